/*
 * Receives one device's status over MQTT. The constructor starts an asynchronous connect with
 * automatic reconnect and a clean session, and subscribes to the device topic once the first
 * connect succeeds. Each callback that a caller sets on the client from getMqttAndroidClient is
 * wrapped, so its events run on the main thread and the wrapper subscribes again after each
 * automatic reconnect. Connect and subscribe failures are only logged.
 */
package com.masso.mqtt

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Live status of one device from the MQTT broker: connects as clientId and subscribes to
 * "/pcupwm/brainy/<serial>" by itself, again after each automatic reconnect. The broker is the one
 * the system property mqtt.broker.url names (default tcp://127.0.0.1:1883). The callback set on
 * the client runs on the main thread, as the screens it updates need.
 */
class MqttHelper(context: Context, serial: String, clientId: String) {

    private val topic = "/pcupwm/brainy/$serial"
    private val mainHandler = Handler(Looper.getMainLooper())
    private val client = object : MqttAsyncClient(
        System.getProperty("mqtt.broker.url", "tcp://127.0.0.1:1883"), clientId, MemoryPersistence()
    ) {
        // Wrapping here covers callers that set their callback on the client directly; a null
        // callback stays null.
        override fun setCallback(callback: MqttCallback?) {
            super.setCallback(callback?.let { MainThreadCallback(it) })
        }
    }

    init {
        val options = MqttConnectOptions()
        options.isAutomaticReconnect = true
        // With a clean session the broker keeps no subscriptions across connections, so subscribe
        // has to be repeated after reconnects.
        options.isCleanSession = true
        try {
            client.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    subscribe()
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.w("MqttHelper", "connect failed: " + exception?.message)
                }
            })
        } catch (e: Exception) {
            Log.w("MqttHelper", "connect failed: " + e.message)
        }
    }

    private fun subscribe() {
        try {
            // QoS 0: each message is delivered at most once.
            client.subscribe(topic, 0)
        } catch (e: Exception) {
            Log.w("MqttHelper", "subscribe failed: " + e.message)
        }
    }

    /**
     * The client to set the message callback on.
     */
    fun getMqttAndroidClient(): MqttAsyncClient = client

    private inner class MainThreadCallback(val target: MqttCallback) : MqttCallbackExtended {

        /**
         * An exception from the screen's handler is logged instead of being thrown on the main
         * thread.
         */
        private fun onMain(event: () -> Unit) {
            mainHandler.post {
                try {
                    event()
                } catch (e: Exception) {
                    Log.w("MqttHelper", "callback failed", e)
                }
            }
        }

        override fun connectComplete(reconnect: Boolean, serverURI: String) {
            // The first connect subscribes from onSuccess, so only reconnects subscribe here; this
            // runs on the client's thread, before the event is posted.
            if (reconnect) subscribe()
            // Callers that set a plain MqttCallback get no connectComplete event.
            onMain { (target as? MqttCallbackExtended)?.connectComplete(reconnect, serverURI) }
        }

        override fun connectionLost(cause: Throwable?) = onMain { target.connectionLost(cause) }

        override fun messageArrived(topic: String, message: MqttMessage) = onMain { target.messageArrived(topic, message) }

        override fun deliveryComplete(token: IMqttDeliveryToken?) = onMain { target.deliveryComplete(token) }
    }
}
