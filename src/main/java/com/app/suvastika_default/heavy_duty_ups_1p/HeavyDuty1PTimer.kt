package com.app.suvastika_default.heavy_duty_ups_1p

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.app.suvastika_default.R
import com.app.suvastika_default.util.Constants

/**
 * Ticks every 1000 ms for timervalue ms, showing the remaining seconds on the fragment's view while
 * it has one (the timer runs on after the screen is left).
 */
class HeavyDuty1PTimer(private val timervalue:Long, private val fragment: HeavyDuty1PDetailFragment) : CountDownTimer(timervalue,1000){
    override fun onTick(millisUntilFinished: Long) {
        // Seconds are only shown while the device detail screen is the active one
        if(Constants.FRAGMENT_NAME=="ble_device_detail_fragment")
        // Division floors, so 30500 ms left is shown as ":30".
        fragment.view?.findViewById<TextView>(R.id.tvTimeDecreaseSec)?.text = ":"+((millisUntilFinished)/1000)
    }

    override fun onFinish() {
        // Each finished run clears the seconds and consumes one saved minute, stopping at zero.
        fragment.decreasingSecin4=0
        if(fragment.tempSaveminutes>0){
            fragment.tempSaveminutes--
        }
        fragment.view?.findViewById<TextView>(R.id.tvTimeDecreaseSec)?.visibility= View.VISIBLE
    }
}
