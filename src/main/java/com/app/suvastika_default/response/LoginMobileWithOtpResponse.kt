/*
 * Holds a login reply as immutable values: an error flag, a message and a nested Data record of
 * account, verification and token fields, with only the generated equals, hashCode, copy and
 * toString.
 */
package com.app.suvastika_default.response

data class LoginMobileWithOtpResponse(
    val `data`: Data,
    val isError: Boolean,
    val message: String
) {
    /**
     * Every property is non-nullable. The three Any-typed fields accept any non-null value, so
     * callers must check and cast them before use.
     */
    data class Data(
        val otp_verification_key: String,
        val city_id: Int,
        val country_id: Int,
        val created_at: String,
        val email: String,
        val email_link: String,
        val email_link_send_on: Any,
        val email_otp: String,
        val email_otp_sent_on: String,
        val email_verified: Int,
        val expires_in: String,
        val extra: Any,
        val is_active: Int,
        val is_profile_created: Int,
        val last_logedin_date: String,
        val last_loggedin_ip: String,
        val mob_prefix: String,
        val mobile_number: String,
        val mobile_otp: String,
        val mobile_otp_sent_on: String,
        val mobile_verified: Int,
        val name: String,
        val password: String,
        val password_salt: Any,
        val state_id: Int,
        val token: String,
        val token_type: String,
        val updated_at: String
    )
}
