/*
 * Carries one token payload, with an error flag and a message.
 */
package com.app.suvastika_default.response

data class ForgotPasswordResponse(
    val `data`: Data,
    val isError: Boolean,
    val message: String
) {
    data class Data(
        val token: String
    )
}
