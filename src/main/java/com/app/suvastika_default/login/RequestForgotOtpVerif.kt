/*
 * Holds an OTP string paired with a token string.
 */
package com.app.suvastika_default.login

data class RequestForgotOtpVerif(val otp:String, val token:String)
