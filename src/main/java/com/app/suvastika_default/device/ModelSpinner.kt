/*
 * Pairs a name with an id; toString returns only the name, for display.
 */
package com.app.suvastika_default.device

class ModelSpinner(
    var name:String="",
    var id:Int = 0,
)  {

    override fun toString(): String {
       return name
    }
}
