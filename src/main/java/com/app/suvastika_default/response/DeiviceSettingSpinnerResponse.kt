/*
 * Carries one integer payload along with an error flag and a message.
 */
package com.app.suvastika_default.response

data class DeiviceSettingSpinnerResponse(
    val `data`: Int,
    val isError: Boolean,
    val message: String
)
