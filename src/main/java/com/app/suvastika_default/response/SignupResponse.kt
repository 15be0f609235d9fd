/*
 * Holds a signup reply: error flag, message, and a Data record with a verification key and token.
 */
package com.app.suvastika_default.response

data class SignupResponse(
    val data: Data,
    val isError: Boolean,
    val message: String
) {
    data class Data(
        val email_verification_key: String,
        val token: String
    )
}
