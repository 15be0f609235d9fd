/*
 * Holds the server reply to an electricity unit value update.
 */
package com.app.suvastika_default.response

data class UpdateElectricityUnitValueResponse(val data:String, val isError:Boolean, val message:String)
