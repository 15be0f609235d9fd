/*
 * Runs a serial link over a BLE GATT connection as a chain of callbacks. connect opens GATT, the
 * connected state starts service discovery, and discovery picks the RX and TX characteristics and
 * asks for a larger MTU. The MTU answer, or a refused request, leads to enabling TX notifications,
 * and a successful descriptor write marks the link connected and tells the listener. write splits
 * data into payload-sized pieces queued in writeBuffer, and each write callback sends the next
 * piece, so only one GATT write is outstanding at a time. Failures go through connectError or
 * ioError, which tear the link down with disconnect and then report.
 */
package com.app.suvastika_default.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import java.io.IOException
import java.util.UUID

/**
 * The serial link over BLE GATT: connects to the device, finds its serial service (the UART
 * service 6E400001-...: RX characteristic to write to, TX characteristic that notifies), enables
 * notifications, then writes in pieces that fit the MTU and passes what the device notifies to the
 * listener.
 */
@SuppressLint("MissingPermission")
class SerialSocket(private val context: Context, private val device: BluetoothDevice) : BluetoothGattCallback() {

    companion object {
        val SERIAL_SERVICE: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val SERIAL_RX: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val SERIAL_TX: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        /**
         * Requested MTU; on success payloadSize becomes the granted MTU less the 3-byte ATT
         * header.
         */
        private const val MTU = 512
    }

    private var listener: SerialListener? = null
    private var gatt: BluetoothGatt? = null
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * 20 fits the default MTU of 23 less the 3-byte header; onMtuChanged can raise it.
     */
    private var payloadSize = 20
    private var connected = false
    /**
     * Guarded by its own lock together with writePending, because write runs on the caller's
     * thread while writeNext also runs from GATT callbacks.
     */
    private val writeBuffer = ArrayList<ByteArray>()
    /**
     * Set while a piece is in flight; while it is set, a new write only appends to the queue.
     */
    private var writePending = false

    fun connect(listener: SerialListener) {
        this.listener = listener
        gatt = device.connectGatt(context, false, this)
        if (gatt == null) throw IOException("connectGatt failed")
    }

    fun disconnect() {
        // The listener is cleared first, so callbacks still arriving from this GATT find no
        // listener and report nothing.
        listener = null
        connected = false
        writeCharacteristic = null
        synchronized(writeBuffer) {
            writeBuffer.clear()
            writePending = false
        }
        gatt?.disconnect()
        gatt?.close()
        gatt = null
    }

    @Throws(IOException::class)
    fun write(data: ByteArray) {
        if (!connected || writeCharacteristic == null) throw IOException("not connected")
        synchronized(writeBuffer) {
            // Example: with payloadSize 509, 1200 bytes become pieces of 509, 509 and 182; empty
            // data adds no piece and writeNext ends the chain at once.
            for (start in data.indices step payloadSize) {
                writeBuffer.add(data.copyOfRange(start, minOf(start + payloadSize, data.size)))
            }
            // A piece is already in flight; onCharacteristicWrite will reach the new pieces in
            // order.
            if (writePending) return
            writePending = true
        }
        writeNext()
    }

    private fun writeNext() {
        val piece = synchronized(writeBuffer) {
            // The queue ran dry: clearing the flag here lets the next write start a new chain.
            if (writeBuffer.isEmpty()) {
                writePending = false
                return
            }
            writeBuffer.removeAt(0)
        }
        val characteristic = writeCharacteristic ?: return
        characteristic.value = piece
        // A refused write ends the link, since no onCharacteristicWrite would come to continue the
        // chain.
        if (gatt?.writeCharacteristic(characteristic) != true) ioError(IOException("write failed"))
    }

    private fun connectError(e: Exception) {
        // The listener is read before disconnect clears it, so the error still reaches whoever was
        // listening.
        val l = listener
        disconnect()
        l?.onSerialConnectError(e)
    }

    private fun ioError(e: Exception) {
        val l = listener
        disconnect()
        l?.onSerialIoError(e)
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (!gatt.discoverServices()) connectError(IOException("discoverServices failed"))
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A drop after the link was up is an I/O error; a drop while still connecting
            // (listener set, not yet connected) is a connect error; after disconnect the listener
            // is null and the drop is ignored.
            if (connected) ioError(IOException("gatt status $status")) else if (listener != null) connectError(IOException("gatt status $status"))
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        val service = gatt.getService(SERIAL_SERVICE)
        val rx = service?.getCharacteristic(SERIAL_RX)
        val tx = service?.getCharacteristic(SERIAL_TX)
        if (status != BluetoothGatt.GATT_SUCCESS || rx == null || tx == null) {
            connectError(IOException("serial service not found"))
            return
        }
        writeCharacteristic = rx
        // When the MTU request cannot be sent, notifications are enabled straight away and
        // payloadSize stays 20; otherwise onMtuChanged continues the chain.
        if (!gatt.requestMtu(MTU)) enableNotifications(gatt, tx)
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        // A failed MTU change keeps the previous payloadSize but still goes on to enable
        // notifications.
        if (status == BluetoothGatt.GATT_SUCCESS) payloadSize = mtu - 3
        gatt.getService(SERIAL_SERVICE)?.getCharacteristic(SERIAL_TX)?.let { enableNotifications(gatt, it) }
    }

    private fun enableNotifications(gatt: BluetoothGatt, tx: BluetoothGattCharacteristic) {
        val descriptor = tx.getDescriptor(CLIENT_CONFIG)
        if (!gatt.setCharacteristicNotification(tx, true) || descriptor == null) {
            connectError(IOException("notifications not available"))
            return
        }
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        if (!gatt.writeDescriptor(descriptor)) connectError(IOException("descriptor write failed"))
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        // Only the write of the notification descriptor completes the connect.
        if (descriptor.uuid != CLIENT_CONFIG) return
        if (status != BluetoothGatt.GATT_SUCCESS) {
            connectError(IOException("descriptor write status $status"))
            return
        }
        // Only from here does the link count as connected, so write refuses data until
        // notifications are on.
        connected = true
        listener?.onSerialConnect()
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (!connected) return
        // Each acknowledged write sends the next queued piece.
        if (status != BluetoothGatt.GATT_SUCCESS) ioError(IOException("write status $status")) else writeNext()
    }

    @Deprecated("Deprecated in Java")
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        // The older callback form reads the value from the characteristic and hands it to the
        // newer form, so both share one filter.
        onCharacteristicChanged(gatt, characteristic, characteristic.value)
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        // Data from other characteristics, or before the link is up, is dropped.
        if (connected && characteristic.uuid == SERIAL_TX) listener?.onSerialRead(value)
    }
}
