/*
 * Lists countries with code, currency and symbol, plus an error flag and a message.
 */
package com.app.suvastika_default.response

data class ElectricityCountryResponse(
    val `data`: List<Data>,
    val isError: Boolean,
    val message: String
) {
    data class Data(
        val code: String,
        val country: String,
        val currency: String,
        val symbol: String
    )
    {
        /**
         * Puts the country first and the code in parentheses, so India with IN gives India(IN).
         */
        override fun toString(): String {
            return "${country}(${code})"

        }
    }
}
