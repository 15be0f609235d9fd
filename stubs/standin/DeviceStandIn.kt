// Stands in for the inverter/UPS/PCU hardware (its BLE serial service and its MQTT status), under Robolectric's Bluetooth shadows.
package standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Proxy
import java.util.UUID

/**
 * A device of one type (an applicationID: "hybride_pcu", "smart", "ess", "heavy_duty_ups_1p",
 * "heavy_duty_ups_ess", "solar_hybride_10kva", "heavy_duty_ups_3p", "online_ups_3p").
 *
 * install() makes the Robolectric Bluetooth shadows know it: BluetoothAdapter.getRemoteDevice(address)
 * gives it with its name, and a GATT connection to it finds the serial service (UART service
 * 6E400001: RX 6E400002 written by the app, TX 6E400003 notifying). advertise() hands it to the LE
 * scans that are running. It keeps a status JSON for its type, sends it as
 * "MSTAT#1#<json>#1#MEND#" in pieces of the MTU once notifications are on, on sendFrame() and after
 * each command; a command is a line "<json>\r\n" like {"timestamp":..,"<key>":"<n>"} (a known key
 * takes "<n>"; status_front_switch_remote 1 turns the front switch on, 2 off) or "~ssid~password~".
 * dropLink() ends the link from the device's side.
 * publishStatus() publishes the status JSON on "/pcupwm/brainy/<serial>" to the MQTT broker that
 * the system property mqtt.broker.url names (default tcp://127.0.0.1:1883).
 */
class DeviceStandIn(
    val type: String,
    val address: String = "C8:F0:9E:A0:D0:44",
    val name: String = "SV BLE " + type,
    val serial: String = address.replace(":", "")
) {
    companion object {
        val SERVICE: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val RX: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val TX: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private val THREE_PHASE = setOf("heavy_duty_ups_3p", "online_ups_3p")
    }

    /** The device's status, as it goes out in each frame. */
    val state = JSONObject()

    /** Every command line the device got, in order. */
    val commands = ArrayList<String>()

    private val handler = Handler(Looper.getMainLooper())
    private val frontSwitchKey = if (type in THREE_PHASE) "Front_S" else "status_front_switch"
    private val rx = BluetoothGattCharacteristic(RX, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE)
    private val tx = BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
    private val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private var link: Link? = null
    private val incoming = StringBuilder()
    lateinit var device: BluetoothDevice
        private set

    init {
        tx.addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(rx)
        service.addCharacteristic(tx)
        val values = if (type in THREE_PHASE) listOf(
            "dcbus" to "96", "INV_status" to "0", "IF_R" to "50.00", "IF_Y" to "50.00", "IF_B" to "50.00",
            "OF_R" to "50.00", "OF_Y" to "50.00", "OF_B" to "50.00", "IPV_R" to "231.00", "IPV_Y" to "229.00",
            "IPV_B" to "230.00", "OPV_R" to "230.00", "OPV_Y" to "230.00", "OPV_B" to "230.00", "load_cap" to "10",
            "Load_R_Per" to "21.00", "Load_Y_per" to "22.00", "Load_B_per" to "23.00", "Batt_V" to "100.00", "Front_S" to "1"
        ) else listOf(
            "dcbus" to "12", "inverter_type" to "4", "status_front_switch" to "1", "status_ups" to "0",
            "status_mains" to "1", "status_solar" to "1", "status_charging" to "0", "mipv" to "231.00", "bv" to "13.20",
            "bw" to "110.25", "bdw" to "0", "load_wattage" to "350.00", "pvw" to "112.00", "at" to "24.71",
            "chg_i" to "7.87", "dsg_i" to "0.00", "dsg_i_2" to "0.00", "battery_percent" to "66", "load_percent" to "35.00",
            "Output_Frequency_Value" to "50.00", "Input_Frequency_Value" to "50.00", "Boost_Voltage" to "14.26",
            "boost_v" to "14.26", "UPS_MODE" to "0", "MAINS_MODE" to "1", "pcu_error" to "0"
        )
        state.put("timestamp", "2024-01-01 10:00:00").put("device_id", serial)
        for ((k, v) in values) state.put(k, v)
        for ((k, v) in listOf(
            "setting_ups_type" to "1", "setting_battery_type" to "0", "setting_grid_charging" to "1",
            "setting_grid_charging_current" to "4", "setting_low_voltage_cut" to "1", "setting_buzzer" to "0",
            "setting_resource_priorty" to "0", "setting_remote_priority" to "0", "setting_priority" to "0",
            "setting_atc" to "1", "status_error" to "0", "Mains_Ok" to "1", "syscap" to (if (type in THREE_PHASE) "10000" else "1100"),
            "months" to "0", "Days" to "12", "hours" to "3", "minutes" to "4", "ssid_pass_resp" to "0"
        )) state.put(k, v)
        if (type !in THREE_PHASE) {
            state.put("charge_sharing", JSONArray(listOf("49.61", "50.39")))
            state.put("load_sharing", JSONArray(listOf("0", "0")))
        }
    }

    /** Registers the device with the Bluetooth shadows; call it inside a Robolectric test. */
    fun install(): DeviceStandIn {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        val shadowDevice = shadow(device)
        call(shadowDevice, "setName", name)
        val interceptor = Class.forName("org.robolectric.shadows.ShadowBluetoothDevice\$BluetoothGattConnectionInterceptor")
        call(shadowDevice, "setGattConnectionInterceptor", Proxy.newProxyInstance(interceptor.classLoader, arrayOf(interceptor)) { proxy, method, args ->
            when (method.name) {
                "onNewGattConnection" -> { accept(args!![0] as BluetoothGatt); null }
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args!![0]
                else -> "DeviceStandIn interceptor"
            }
        })
        return this
    }

    /** One advertisement, seen by every LE scan that runs now. */
    fun advertise() {
        @Suppress("UNCHECKED_CAST")
        val callbacks = call(shadow(BluetoothAdapter.getDefaultAdapter()), "getLeScanCallbacks") as Set<BluetoothAdapter.LeScanCallback>
        for (callback in callbacks.toList()) callback.onLeScan(device, -50, ByteArray(0))
    }

    /** The status as one serial frame. */
    fun frame(): String = "MSTAT#1#" + state + "#1#MEND#"

    /** Sends one frame if a link with notifications on exists; false otherwise. */
    fun sendFrame(): Boolean = link?.send(frame().toByteArray()) ?: false

    /** The device goes out of reach: the radio reports the open link as disconnected. */
    fun dropLink() {
        val l = link ?: return
        link = null
        call(shadow(l.gatt), "notifyDisconnection", address)
    }

    fun publishStatus() {
        val client = MqttClient(System.getProperty("mqtt.broker.url", "tcp://127.0.0.1:1883"), "standin-$serial", MemoryPersistence())
        client.connect()
        client.publish("/pcupwm/brainy/$serial", MqttMessage(state.toString().toByteArray()))
        client.disconnect()
        client.close()
    }

    private fun accept(gatt: BluetoothGatt) {
        val shadowGatt = shadow(gatt)
        call(shadowGatt, "addDiscoverableService", service)
        call(shadowGatt, "allowCharacteristicNotification", tx)
        val l = Link(gatt, call(shadowGatt, "getGattCallback") as BluetoothGattCallback)
        link = l
        call(shadowGatt, "setGattCallback", l)
        // the radio answers later, not inside connectGatt
        handler.post { call(shadowGatt, "notifyConnection", address) }
    }

    private fun received(bytes: ByteArray) {
        incoming.append(String(bytes))
        while (incoming.contains("\r\n")) {
            val line = incoming.substring(0, incoming.indexOf("\r\n"))
            incoming.delete(0, line.length + 2)
            commands.add(line)
            apply(line)
            handler.post { sendFrame() }
        }
    }

    private fun apply(line: String) {
        if (line.startsWith("~")) {
            state.put("ssid_pass_resp", if (line.split("~").size >= 4) "1" else "0")
            return
        }
        val command = try { JSONObject(line) } catch (e: Exception) { return }
        for (key in command.keys()) {
            val value = command.getString(key)
            if (key == "status_front_switch_remote") state.put(frontSwitchKey, if (value == "1") "1" else "0")
            else if (key != "timestamp" && state.has(key)) state.put(key, value)
        }
    }

    /** The app's side of one GATT connection, seen from the device. */
    private inner class Link(val gatt: BluetoothGatt, val app: BluetoothGattCallback) : BluetoothGattCallback() {
        var mtu = 23
        var notifying = false

        fun send(bytes: ByteArray): Boolean {
            if (!notifying) return false
            for (start in bytes.indices step mtu - 3) {
                val piece = bytes.copyOfRange(start, minOf(start + mtu - 3, bytes.size))
                @Suppress("DEPRECATION")
                tx.value = piece
                app.onCharacteristicChanged(gatt, tx, piece)
            }
            return true
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == 0) notifying = false
            app.onConnectionStateChange(gatt, status, newState)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) this.mtu = minOf(mtu, 247)
            app.onMtuChanged(gatt, mtu, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            @Suppress("DEPRECATION")
            notifying = descriptor.uuid == CLIENT_CONFIG && descriptor.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            app.onDescriptorWrite(gatt, descriptor, status)
            if (notifying) handler.post { sendFrame() }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION")
            if (characteristic.uuid == RX) received(characteristic.value)
            app.onCharacteristicWrite(gatt, characteristic, status)
        }
    }

    private fun shadow(o: Any): Any =
        Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Any::class.java).invoke(null, o)!!

    private fun call(target: Any, method: String, vararg args: Any?): Any? =
        target.javaClass.methods.first { it.name == method && it.parameterCount == args.size }.invoke(target, *args)
}
