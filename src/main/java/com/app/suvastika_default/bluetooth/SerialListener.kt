package com.app.suvastika_default.bluetooth

/**
 * Events of the serial link, delivered by SerialService on the main thread.
 */
interface SerialListener {
    fun onSerialConnect()
    fun onSerialConnectError(e: Exception)
    fun onSerialRead(data: ByteArray?)
    fun onSerialIoError(e: Exception)
}
