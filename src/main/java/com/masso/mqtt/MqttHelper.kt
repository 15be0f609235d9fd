package com.masso.mqtt

import android.content.Context
import android.util.Log
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Live status of one device from the MQTT broker: connects as clientId and subscribes to
 * "/pcupwm/brainy/<serial>" by itself. The broker is the one the system property mqtt.broker.url
 * names (default tcp://127.0.0.1:1883). The session is kept (not clean), so after an automatic
 * reconnect the broker still holds the subscription.
 */
class MqttHelper(context: Context, serial: String, clientId: String) {

    private val topic = "/pcupwm/brainy/$serial"
    private val client = MqttAsyncClient(
        System.getProperty("mqtt.broker.url", "tcp://127.0.0.1:1883"), clientId, MemoryPersistence()
    )

    init {
        val options = MqttConnectOptions()
        options.isAutomaticReconnect = true
        options.isCleanSession = false
        try {
            client.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    client.subscribe(topic, 0)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.w("MqttHelper", "connect failed: " + exception?.message)
                }
            })
        } catch (e: Exception) {
            Log.w("MqttHelper", "connect failed: " + e.message)
        }
    }

    /**
     * The client to set the message callback on.
     */
    fun getMqttAndroidClient(): MqttAsyncClient = client
}
