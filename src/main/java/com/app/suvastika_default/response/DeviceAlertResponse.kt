/*
 * Lists status errors by log date, with an error flag and a message.
 */
package com.app.suvastika_default.response

data class DeviceAlertResponse(
    val `data`: List<Data>,
    val isError: Boolean,
    val message: String
) {
    data class Data(
        val log_date: String,
        val status_error: String
    )
}
