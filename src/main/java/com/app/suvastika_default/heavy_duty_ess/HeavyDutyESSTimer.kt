/*
 * Counts down timervalue ms in one-second ticks for a HeavyDutyESSDetailFragment, showing the
 * remaining seconds on its label; when a run ends it clears the fragment's seconds and takes one
 * from its saved minutes.
 */
package com.app.suvastika_default.heavy_duty_ess

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.app.suvastika_default.R
import com.app.suvastika_default.util.Constants

class HeavyDutyESSTimer(private val timervalue:Long, private val fragment: HeavyDutyESSDetailFragment)
    : CountDownTimer(timervalue,1000){
    override fun onTick(millisUntilFinished: Long) {
        // Seconds are only shown while the device detail screen is the active one
        if(Constants.FRAGMENT_NAME=="ble_device_detail_fragment")
        // Integer division truncates, so 4500 ms remaining shows as ":4".
        fragment.view!!.findViewById<TextView>(R.id.tvTimeDecreaseSec).text = ":"+((millisUntilFinished)/1000)
    }

    override fun onFinish() {
        fragment.decreasingSecin4=0
        // The guard keeps saved minutes from going below zero.
        if(fragment.tempSaveminutes>0) {
            fragment.tempSaveminutes --
        }
        fragment.view!!.findViewById<TextView>(R.id.tvTimeDecreaseSec).visibility= View.VISIBLE
    }
}
