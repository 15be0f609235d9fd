package com.app.suvastika_default.heavy_duty_ups_3p

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import com.app.suvastika_default.R
import com.app.suvastika_default.util.Constants

/**
 * One run covers timervalue ms; seconds are shown per tick while the fragment has its view, and
 * minutes drop by one when a run completes.
 */
class HeavyDuty3PTimer(private val timervalue:Long, private val fragment: HeavyDuty3PDetailFragment)
    :CountDownTimer(timervalue,1000){
    override fun onTick(millisUntilFinished: Long) {
        // Seconds are only shown while the device detail screen is the active one
        if(Constants.FRAGMENT_NAME=="ble_device_detail_fragment")
        // Remaining milliseconds are floored to whole seconds: 9999 ms becomes ":9".
        fragment.view?.findViewById<TextView>(R.id.tvTimeDecreaseSec)?.text = ":"+((millisUntilFinished)/1000)
    }

    override fun onFinish() {
        fragment.decreasingSecin4=0
        // Minutes only decrease while positive, so zero stays zero.
        if(fragment.tempSaveminutes>0){
            fragment.tempSaveminutes--
        }
        fragment.view?.findViewById<TextView>(R.id.tvTimeDecreaseSec)?.visibility= View.VISIBLE
    }
}
