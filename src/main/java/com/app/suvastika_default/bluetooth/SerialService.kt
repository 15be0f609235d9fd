package com.app.suvastika_default.bluetooth

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.io.IOException

/**
 * Keeps the serial link (SerialSocket) alive while the dashboard is bound or has started it, and
 * hands the link's events to the attached listener on the main thread. Events that come while no
 * listener is attached, or from a link that was replaced or closed, are dropped.
 */
class SerialService : Service(), SerialListener {

    inner class SerialBinder : Binder() {
        val service: SerialService
            get() = this@SerialService
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val binder: IBinder = SerialBinder()
    private var socket: SerialSocket? = null
    private var listener: SerialListener? = null
    private var connected = false

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        disconnect()
        super.onDestroy()
    }

    /**
     * Replaces any earlier link; onSerialConnect or onSerialConnectError follows.
     */
    fun connect(socket: SerialSocket) {
        disconnect()
        this.socket = socket
        connected = true
        socket.connect(this)
    }

    fun disconnect() {
        connected = false
        socket?.disconnect()
        socket = null
    }

    @Throws(IOException::class)
    fun write(data: ByteArray) {
        if (!connected) throw IOException("not connected")
        socket!!.write(data)
    }

    fun attach(listener: SerialListener) {
        this.listener = listener
    }

    fun detach() {
        listener = null
    }

    /**
     * Runs the event on the main thread if the link it came from is still the current one; an
     * error event ends that link.
     */
    private fun deliver(end: Boolean = false, event: (SerialListener) -> Unit) {
        val from = socket
        mainHandler.post {
            if (connected && socket === from) {
                listener?.let(event)
                if (end) disconnect()
            }
        }
    }

    override fun onSerialConnect() = deliver { it.onSerialConnect() }

    override fun onSerialConnectError(e: Exception) = deliver(true) { it.onSerialConnectError(e) }

    override fun onSerialRead(data: ByteArray?) = deliver { it.onSerialRead(data) }

    override fun onSerialIoError(e: Exception) = deliver(true) { it.onSerialIoError(e) }
}
