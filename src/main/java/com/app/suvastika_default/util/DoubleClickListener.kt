package com.app.suvastika_default.util

import android.view.View

abstract class DoubleClickListener : View.OnClickListener {

    // The time in which the second tap should be done in order to qualify as
    // a
    // double click
    companion object{
        private const  val DOUBLE_CLICK_TIME_DELTA: Long = 300//milliseconds
    }

    private var lastClickTime: Long = 0

     override fun onClick(v: View) {
        val clickTime = System.currentTimeMillis()

        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            onDoubleClick(v)
            lastClickTime = 0

        } else {
            lastClickTime = clickTime
        }
    }

    abstract fun onDoubleClick(v: View)

}
