package com.app.suvastika_default.heavy_duty_ess

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.visible
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import java.util.Date

class HeavyDutyESSDetailFragment: Fragment(), View.OnClickListener {

    private var mipv = ""
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()
    private var runnable: Runnable? = null
    private var status_front_switch = ""
    private var invertorFrontSwitchIsCallOrNot = 0
    /**
     * Elapsed milliseconds shown by the timer; it is not reset here, so a restarted count
     * continues from the stored value.
     */
    var timer: Long = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCall()
    }

    private fun initCall() {
        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)
        // Each view creation flips the stored flag, so the bottom bar opens in the opposite state
        // from last time; the !! throws if the preference is null.
        if(MyApplication.prefsHelper.bottom_view_visible_gone!!){
            requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
            MyApplication.prefsHelper.bottom_view_visible_gone = false
        }else{
            requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
            MyApplication.prefsHelper.bottom_view_visible_gone = true
        }
        // Same toggle as above, so the stored flag always tracks the bar's current visibility
        // after a tap.
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {
            if(MyApplication.prefsHelper.bottom_view_visible_gone!!){
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper.bottom_view_visible_gone = false
            }else{
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper.bottom_view_visible_gone = true
            }
        }
        // Re-runs onResume directly to reload, then clears the spinner at once rather than waiting
        // for any reply.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            onResume()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        }
        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }
        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).setOnClickListener {
            // The !! throws if the fragment is detached or the vibrator service is absent.
            val v = (context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)!!
            v.vibrate(100L)

            val animation: Animation = AnimationUtils.loadAnimation(context as BleMyDeviceDashboardActivity, R.anim.fade_in)
            requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).startAnimation(animation)

            val toneGen1 = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            toneGen1.startTone(ToneGenerator.TONE_CDMA_PIP, 200)
            // A front switch reading of "1" sends 2 and marks the call as pending; any other
            // reading sends 1.
            if(status_front_switch == "1"){
                invertorFrontSwitchIsCallOrNot = 1
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote", 2)
            }else{
                // Clears the pending mark 2000 ms later; the command itself is sent immediately
                // after this post.
                Handler(context?.mainLooper!!).postDelayed({
                    invertorFrontSwitchIsCallOrNot =0
                }, 2000)
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote", 1)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.app.suvastika_solar.R.id.tvDiagnose -> {
                startActivityForResult(Intent(context, DiagnoseActivity::class.java), 2)
            }

            com.app.suvastika_solar.R.id.tvSetting -> {
                val bundle = Bundle()
                (context as BleMyDeviceDashboardActivity).replaceFragment(HeavyDutyEssSettingDetailFragment::class.java, bundle)
            }
        }
    }

    private enum class Connected {
        False,
        Pending,
        True
    }

    /**
     * The four bands run 80–140, 140–170, 170–250 and 250–300 with no gaps, matching the gauge
     * minimum of 80 and maximum of 300.
     */
    private fun setValueSolarHalfgauge(){
        val range = com.dravitor.gruzer.gaugelibrary.Range()
        range.color = Color.parseColor("#ff0000")   //red
        range.from = 80.0
        range.to = 140.0

        val range2 = com.dravitor.gruzer.gaugelibrary.Range()
        range2.color = Color.parseColor("#ff8100")   //orange
        range2.from = 140.0
        range2.to = 170.0


        val range3 = com.dravitor.gruzer.gaugelibrary.Range()
        range3.color = Color.parseColor("#026600")   //Green
        range3.from = 170.0
        range3.to = 250.0

        val range4 = com.dravitor.gruzer.gaugelibrary.Range()
        range4.color = Color.parseColor("#ff0000")   //red
        range4.from = 250.0
        range4.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range3)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range4)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValue = 300.0

        if(mipv.isNotEmpty()) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).value = mipv.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setNeedleColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValueTextColor = Color.BLACK

    }

    /**
     * Same bands and limits as the solar gauge, applied to the high/low gauge.
     */
    private fun setValueSolarHalfgaugeNewSolarGridMode(){
        val range = com.dravitor.gruzer.gaugelibrary.Range()
        range.color = Color.parseColor("#ff0000")   //red
        range.from = 80.0
        range.to = 140.0

        val range2 = com.dravitor.gruzer.gaugelibrary.Range()
        range2.color = Color.parseColor("#ff8100")   //orange
        range2.from = 140.0
        range2.to = 170.0


        val range3 = com.dravitor.gruzer.gaugelibrary.Range()
        range3.color = Color.parseColor("#026600")   //Green
        range3.from = 170.0
        range3.to = 250.0

        val range4 = com.dravitor.gruzer.gaugelibrary.Range()
        range4.color = Color.parseColor("#ff0000")   //red
        range4.from = 250.0
        range4.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range3)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range4)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0

        if(mipv.isNotEmpty()) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value = mipv.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setNeedleColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor = Color.BLACK

    }


    /*Start timer*/
    private fun countDownStart() {
        runnable = object : Runnable {
            override fun run() {
                try {
                    // Reposting first keeps the tick alive even when the view update below throws
                    // and is caught.
                    handler.postDelayed(this, 1000)
                    val c = Date()
                    timer += 1000
                    Log.e("value", "come" + timer)

                    val diff = timer
                    // Days is computed but not displayed, so hours wrap at 24: 90061000 ms is 1
                    // day 01:01:01 and shows "01:01:01".
                    val Days = diff / (24 * 60 * 60 * 1000)
                    val Hours = diff / (60 * 60 * 1000) % 24
                    val Minutes = diff / (60 * 1000) % 60
                    val Seconds = diff / 1000 % 60

                    val hS = String.format("%02d", Hours)
                    val mS = String.format("%02d", Minutes)
                    val sS = String.format("%02d", Seconds)
                    val formattedDate = "$hS:$mS:$sS"
                    // requireView throws once the view is gone; the catch swallows it while the
                    // handler keeps ticking.
                    requireView().findViewById<TextView>(R.id.tvTimer).text = formattedDate
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // A zero delay runs the first tick immediately, so a count starting from 0 first shows
        // "00:00:01".
        handler.postDelayed(runnable!!, 0)
    }

    override fun onPause() {
        super.onPause()
        // Both onPause and onStop set this flag to 1, so leaving the screen either way marks a
        // fragment change for the BLE connection logic.
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    override fun onStop() {
        super.onStop()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }
}
