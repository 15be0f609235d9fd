package com.app.suvastika_default.bluetooth

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.ServerSocket
import java.util.Properties

/** The phone the dashboard runs on: permissions granted, GPS on, SerialService bound by the system. */
fun preparePhone(app: Application) {
    shadowOf(app).grantPermissions(
        Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    )
    shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    val service = Robolectric.setupService(SerialService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, SerialService::class.java), service.onBind(Intent(app, SerialService::class.java))
    )
    // the alert sounds play as media of 100 ms
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
}

/** A real MQTT broker on a free port of 127.0.0.1 (telemetry off), named by mqtt.broker.url. */
fun startBroker(): Server {
    val port = ServerSocket(0).use { it.localPort }
    val broker = Server()
    broker.startServer(MemoryConfig(Properties().apply {
        setProperty("host", "127.0.0.1")
        setProperty("port", port.toString())
        setProperty("persistence_enabled", "false")
        setProperty("telemetry_enabled", "false")
    }))
    System.setProperty("mqtt.broker.url", "tcp://127.0.0.1:$port")
    return broker
}
