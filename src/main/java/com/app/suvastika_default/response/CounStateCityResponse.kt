/*
 * Models a response listing records that have a code, id, prefix and name, plus an error flag and
 * a message.
 */
package com.app.suvastika_default.response

import java.util.ArrayList

data class CounStateCityResponse(
    val `data`: ArrayList<Data>,
    val isError: Boolean,
    val message: String
) {
    data class Data(


        val code: String,
        val id: Int,
        val mob_prefix: String,
        val name: String

    ){
        /**
         * Renders each record as only its name.
         */
        override fun toString(): String {
            return name
        }
    }
}
