/*
 * Models the reply to a login request: an error flag and message wrap a nested Data record with
 * the account's profile, verification flags, OTP values and token details.
 */
package com.app.suvastika_default.response

data class LoginResponse(
    val data: Data,
    val isError: Boolean,
    val message: String
) {
    data class Data(
        val city_id: Int,
        val country_id: Int,
        val created_at: String,
        val email: String,
        val email_link: String,
        val email_link_send_on: String,
        val email_otp: String,
        val email_otp_sent_on: String,
        val email_verified: Int,
        val expires_in: String,
        val extra: String? = "abc",
        val is_active: Int,
        val last_logedin_date: String,
        val last_loggedin_ip: String,
        val mob_prefix: String,
        val mobile_number: String,
        val mobile_otp: String? = "",
        val mobile_otp_sent_on: String? = "abc",
        val mobile_verified: Int,
        val name: String,
        val is_profile_created: Int,
        val password: String,
        val password_salt: String? = "abc",
        val state_id: Int,
        val token: String,
        val token_type: String,
        val updated_at: String
    )
}
