/*
 * Wraps one device record with id, name, serial and type, plus an error flag and a message.
 */
package com.app.suvastika_default.response

data class DeviceDetailResponse(
    val `data`: Data,
    val isError: Boolean,
    val message: String
) {
    data class Data(

        val device_id: String,
        val device_name: String,
        val device_serial: String,
        val device_type: String
    )
}
