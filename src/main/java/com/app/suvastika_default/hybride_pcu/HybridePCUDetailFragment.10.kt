package com.app.suvastika_default.hybride_pcu

import android.annotation.SuppressLint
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
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.visible
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class HybridePCUDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Handler() with no looper binds to the looper of the thread that builds the fragment, which
     * also runs each tick.
     */
    private val handler = Handler()
    private var runnable: Runnable? = null
    /**
     * Elapsed milliseconds shown by tvTimer, raised by 1000 on each tick.
     */
    var timer: Long = 0
    /**
     * Voltage reading as text; empty means no value, and the gauges then keep their needle where
     * it was.
     */
    private var mipv = ""
    private var status_front_switch = ""
    private var invertorFrontSwitchIsCallOrNot = 0
    private fun setValueForHighVoltageGraph() {

        // Two bands split the 0–300 scale at 150. The low-voltage variant uses the same split with
        // other colours.
        val sectionOne = Range()
        sectionOne.setColor(Color.parseColor("#026600"))
        sectionOne.setFrom(0.0)
        sectionOne.setTo(150.0)

        val sectionTwo = Range()
        sectionTwo.setColor(Color.parseColor("#ff0000"))
        sectionTwo.setFrom(150.0)
        sectionTwo.setTo(300.0)


        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionOne)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionTwo)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValue(0.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValue(300.0)

        if (mipv.length > 0)
        {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
                .setValue(mipv.toDouble())
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue)
                .setText(mipv + "V")
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor =
            Color.BLACK
    }

    private fun setValueForLowVoltageGraph() {

        val sectionOne = Range()
        sectionOne.setColor(Color.parseColor("#ff8100"))
        sectionOne.setFrom(0.0)
        sectionOne.setTo(150.0)

        val sectionTwo = Range()
        sectionTwo.setColor(Color.parseColor("#026600"))
        sectionTwo.setFrom(150.0)
        sectionTwo.setTo(300.0)


        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionOne)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionTwo)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValue(0.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValue(300.0)

        if (mipv.length > 0)
        {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
                .setValue(mipv.toDouble())
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue)
                .setText(mipv + "V")
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor =
            Color.BLACK
    }

    private fun setValueSolarHalfgauge() {

        val sectionOne = Range()
        sectionOne.setColor(Color.parseColor("#ff0000"))
        sectionOne.setFrom(80.0)
        sectionOne.setTo(140.0)

        val sectionTwo = Range()
        sectionTwo.setColor(Color.parseColor("#ff8100"))
        sectionTwo.setFrom(140.0)
        sectionTwo.setTo(170.0)

        val sectionThree = Range()
        sectionThree.setColor(Color.parseColor("#026600"))
        sectionThree.setFrom(170.0)
        sectionThree.setTo(250.0)

        val sectionFour = Range()
        sectionFour.setColor(Color.parseColor("#ff0000"))
        sectionFour.setFrom(250.0)
        sectionFour.setTo(300.0)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(sectionOne)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(sectionTwo)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(sectionThree)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(sectionFour)


        // The scale starts at 80, matching the lowest band, so readings under 80 fall below the
        // drawn range.
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setMinValue(80.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setMaxValue(300.0)


        if (mipv.length > 0) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setValue(mipv.toDouble())
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValueTextColor = Color.BLACK

    }

    private fun setValueSolarHalfgaugeNewSolarGridMode() {

        // Unlike the other gauge methods, this has no empty check, so mipv must parse as a number
        // here. Example: "229.6" is shown as "230 V".
        requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue)
            .setText("${(mipv.toFloat()).roundToInt()} V")

        // Same four bands as setValueSolarHalfgauge, drawn on the high/low gauge: 80–140, 140–170,
        // 170–250 and 250–300.
        val sectionOne = Range()
        sectionOne.setColor(Color.parseColor("#ff0000"))
        sectionOne.setFrom(80.0)
        sectionOne.setTo(140.0)

        val sectionTwo = Range()
        sectionTwo.setColor(Color.parseColor("#ff8100"))
        sectionTwo.setFrom(140.0)
        sectionTwo.setTo(170.0)

        val sectionThree = Range()
        sectionThree.setColor(Color.parseColor("#026600"))
        sectionThree.setFrom(170.0)
        sectionThree.setTo(250.0)

        val sectionFour = Range()
        sectionFour.setColor(Color.parseColor("#ff0000"))
        sectionFour.setFrom(250.0)
        sectionFour.setTo(300.0)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionOne)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionTwo)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionThree)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionFour)


        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValue(80.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValue(300.0)


        if (mipv.length > 0) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValue(mipv.toDouble())
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor = Color.BLACK

    }

    /**
     * The elapsed-time label only counts when the selected mode is not "cloud"; otherwise no
     * runnable is created.
     */
    private fun countDownStart() {
        if (MyApplication.prefsHelper.modeOfSelection != "cloud") {
            runnable = object : Runnable {
                @SuppressLint("StringFormatInvalid")
                override fun run() {
                    try {
                        // Rescheduling first keeps the once-a-second loop alive even when the
                        // formatting or view lookup below throws.
                        handler.postDelayed(this, 1000)


                        val date = Date()
                        timer += 1000
                        this@HybridePCUDetailFragment.timer = timer
                        Log.e("value", "come" + timer)
                        val diff: Long = timer

                        // Example: timer = 3,725,000 ms gives hour 1, min 2, sec 5, shown as
                        // "01:02:05". Hours are taken mod 24, so the text goes back to "00" after
                        // a full day.
                        val day = TimeUnit.MILLISECONDS.toDays(diff)
                        val hour = TimeUnit.MILLISECONDS.toHours(diff) % 24
                        val min = TimeUnit.MILLISECONDS.toMinutes(diff) % 60
                        val sec = (diff / 1000) % 60

                        val sec1 = String.format("%02d", sec)
                        val min1 = String.format("%02d", min)

                        val hour1 = String.format("%02d", hour)

                        val diffStr = "$hour1:$min1:$sec1"
                        try {
                            // view!! throws when the fragment has no view; the catch below skips
                            // only this tick, and the next one is already posted.
                            val tvTimer: TextView? =
                                view!!.findViewById<TextView>(R.id.tvTimer)
                            tvTimer?.text = diffStr
                        } catch (e: NullPointerException) {
                            // The view is gone; skip this tick.
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The first tick runs at once, and timer is raised before formatting, so the label
            // starts at "00:00:01".
            handler.postDelayed(runnable!!, 0)
        }
    }

    /**
     * onPause and onStop both hide the dialog and set the flag, so whichever runs first leaves the
     * same state.
     */
    override fun onPause() {
        super.onPause()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    override fun onStop() {
        super.onStop()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCall()
    }

    private fun initCall() {
        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)
        // The stored flag flips on every view creation. true hides llBottom and stores false, so
        // the panel alternates from one opening to the next. !! throws if the preference is null.
        if (MyApplication.prefsHelper.bottom_view_visible_gone!!) {
            requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
            MyApplication.prefsHelper.bottom_view_visible_gone = false

        } else {
            requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
            MyApplication.prefsHelper.bottom_view_visible_gone = true

        }
        // The three-dot icon uses the same toggle and writes the new state back to the same
        // preference.
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {
            if (MyApplication.prefsHelper.bottom_view_visible_gone!!) {
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper.bottom_view_visible_gone = false
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper.bottom_view_visible_gone = true
            }

        }
        // The host must be BleMyDeviceDashboardActivity; any other host makes this cast throw
        // ClassCastException.
        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {
            (requireContext() as BleMyDeviceDashboardActivity).onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).setOnClickListener {
            val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator!!.vibrate(100)
            val pushDown: Animation =
                AnimationUtils.loadAnimation(
                    requireContext() as BleMyDeviceDashboardActivity,
                    R.anim.fade_in
                )
            requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).startAnimation(pushDown)
            // Volume 100 is the top of ToneGenerator's 0–100 range.
            val vebs = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            vebs.startTone(44, 200)

            // A current state of "1" sends 2 for status_front_switch_remote; any other value,
            // including empty, sends 1.
            if (status_front_switch == "1") {
                invertorFrontSwitchIsCallOrNot = 1
                (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    2
                )
            }else {
                // This branch clears the flag only after 2000 ms, on the main looper. context!!
                // throws if the fragment has already been detached.
                Handler(context?.getMainLooper()!!).postDelayed({
                    invertorFrontSwitchIsCallOrNot = 0
                }, 2000)
                (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    1
                )
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {

            com.app.suvastika_solar.R.id.tvDiagnose -> {
                // Request code 2 identifies the diagnose result when it comes back to this
                // fragment.
                startActivityForResult(
                    Intent(context, DiagnoseActivity::class.java),
                    2
                )
            }

            com.app.suvastika_solar.R.id.tvSetting -> {
                val bundle = Bundle()
                (requireContext() as BleMyDeviceDashboardActivity).replaceFragment(
                    HybridePCUSettingDetailFragment::class.java,
                    bundle
                )
            }
            else -> {}
        }
    }

}
