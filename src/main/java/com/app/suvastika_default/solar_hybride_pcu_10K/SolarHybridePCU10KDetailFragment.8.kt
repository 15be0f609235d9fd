package com.app.suvastika_default.solar_hybride_pcu_10K

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.visible
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import java.util.Date
import kotlin.math.roundToInt

class SolarHybridePCU10KDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Set to 1 when 2 is sent for the remote front switch; reset to 0 two seconds after 1 is sent.
     */
    var invertorFrontSwitchIsCallOrNot: Int = 0
    /**
     * The countdown runnable posts itself to this handler every second.
     */
    private val handler: Handler = Handler()
    private var runnable: Runnable? = null
    var inverter_status_front_switch: String=""
    /**
     * Elapsed milliseconds for the timer display, advanced by 1000 on each tick.
     */
    var timer: Long = 0
    var status_cloud_oa: String = ""
    var status_cloud_b1: String = ""
    var status_cloud_b2: String = ""
    var status_cloud_b3: String = ""
    var status_cloud_b4: String = ""
    var status_cloud_ma: String = ""
    var status_cloud_ob: String = ""
    var status_cloud_mb: String = ""
    var status_cloud_mc: String = ""

    var mipv = ""

    var mopv = ""
    var mosolarVoltage = ""
    var mogridVoltage = ""
    var mosolarCurrent = ""
    var mogridCurrent = ""
    var mopower = ""
    var moGridRealPower = ""
    var moApprantPower = ""
    var moBatteryVoltageBms = ""
    var moBatteryCurrentBms = ""
    var moBatteryCapacityBmsPercentage = ""
    /**
     * Starts as "00" where the other readings start empty.
     */
    var moBatteryRackTemperaturBms = "00"
    var moBatteryTotalCapValue = ""
    var moBatteryTotalCapValueBms = ""
    var moConsumptionApparant = ""
    var moConsumptionReal = ""

    var status_front_switch = ""


    var mideviceLocalHostStatus = ""

    var isFragmentFirstTymLoad = false
    /**
     * Picks lighter band colours in night mode. The scale runs from 100 to 320 V.
     */
    private fun setValueForLowVoltageGraph() {
        val uiMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        // The mask keeps only the night-mode bits of uiMode before comparing.
        val isNightMode = uiMode == Configuration.UI_MODE_NIGHT_YES
        val range1 = Range()
        range1.color = Color.parseColor(if (isNightMode) "#ff6666" else "#ff0000") //Red
        range1.from = 100.0
        range1.to = 160.0
        val range2 = Range()
        range2.color = Color.parseColor(if (isNightMode) "#ffb366" else "#ff8100") //yellow
        range2.from = 160.0
        range2.to = 220.0

        val range3 = Range()
        range3.color = Color.parseColor(if (isNightMode) "#009900" else "#026600") //Green
        range3.from = 220.0
        range3.to = 320.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeLowVoltage).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range3)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 100.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 320.0
        var valueGenerate = mipv
        if (valueGenerate.length > 0) {

            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                valueGenerate.toDouble()

            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                valueGenerate + "V"
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setNeedleColor(
            Color.BLACK
        );
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValueColor(
            Color.BLACK
        )
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMinValueTextColor(Color.BLACK)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMaxValueTextColor(Color.BLACK)
    }

    /**
     * Four coloured bands on a 100 to 320 V scale, added in the order listed.
     */
    private fun setValueSolarHalfgauge() {

        val range1 = Range()
        range1.color = Color.parseColor("#ff0000") //Red
        range1.from = 0.0
        range1.to = 200.0

        val range2 = Range()
        range2.color = Color.parseColor("#ff8100") //yellow
        range2.from = 100.0
        range2.to = 200.0

        val range6 = Range()
        range6.color = Color.parseColor("#026600") //green
        range6.from = 200.0
        range6.to = 250.0

        val range7 = Range()
        range7.color = Color.parseColor("#ff0000") //red
        range7.from = 250.0
        range7.to = 320.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range6)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range7)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValue = 100.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValue = 320.0
        var valueGenerate = mipv

        // The needle is moved only when mipv is non-empty; text that isn't numeric throws
        // NumberFormatException.
        if (valueGenerate.length > 0) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).value =
                valueGenerate.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setNeedleColor(
            Color.BLACK
        );
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setValueColor(
            Color.BLACK
        )
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar)
            .setMinValueTextColor(Color.BLACK)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar)
            .setMaxValueTextColor(Color.BLACK)
    }

    /**
     * Unlike the gauge value below, the label parse has no empty check, so mipv must parse as a
     * number. For example, "231.6" is shown as "232 V".
     */
    private fun setValueSolarHalfgaugeNewSolarGridMode() {

        requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
            mipv.toFloat().roundToInt().toString() + " V"

        val range1 = Range()
        range1.color = Color.parseColor("#ff0000") //Red
        range1.from = 80.0
        range1.to = 140.0

        val range2 = Range()
        range2.color = Color.parseColor("#ff8100") //yellow
        range2.from = 140.0
        range2.to = 170.0

        val range6 = Range()
        range6.color = Color.parseColor("#026600") //green
        range6.from = 170.0
        range6.to = 250.0

        val range7 = Range()
        range7.color = Color.parseColor("#ff0000") //red
        range7.from = 250.0
        range7.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range6)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range7)
        // This mode uses an 80 to 300 V scale, matching the bands above.
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0
        var valueGenerate = mipv
        if (valueGenerate.length > 0) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                valueGenerate.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setNeedleColor(
            Color.BLACK
        );
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValueColor(
            Color.BLACK
        )
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMinValueTextColor(Color.BLACK)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMaxValueTextColor(Color.BLACK)
    }

    /**
     * Runs a one-second elapsed-time display, and only when the selected mode is not "cloud". For
     * example, timer 3_725_000 ms is 3725 s and shows 01:02:05; hours wrap at 24 and days are not
     * shown.
     */
    @SuppressLint("SetTextI18n")
    private fun countDownStart() {

        if (MyApplication.prefsHelper.getModeOfSelection() != "cloud") {
            runnable = object : Runnable {
                @SuppressLint("SetTextI18n")
                override fun run() {
                    try {
                        // Re-posting before the work keeps the tick going even if the view update
                        // below throws, since the exception is caught.
                        handler.postDelayed(this, 1000)
                        val calendar: Date = Date()
                        timer = timer + 1000

                        Log.e("value", "come" + timer)

                        var seconds = timer / 1000
                        var minutes = timer / 1000 / 60
                        var hours = timer / 1000 / 60 / 60
                        var days = timer / 1000 / 60 / 60 / 24

                        seconds = seconds % 60
                        minutes = minutes % 60
                        hours = hours % 24

                        var tv_hours_str = String.format("%02d", hours)
                        var tv_minute_str = String.format("%02d", minutes)
                        var tv_seconds_str = String.format("%02d", seconds)

                        requireView().findViewById<TextView>(R.id.tvTimer).text =
                            tv_hours_str + ":" + tv_minute_str + ":" + tv_seconds_str
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // A zero delay runs the first tick at once, and timer is incremented before display,
            // so the first text shown is 00:00:01.
            handler.postDelayed(runnable as Runnable, 0)
        }
    }

    /**
     * onPause and onStop both dismiss the dialog and set the fragment-change status to 1, so
     * either path leaves the same state.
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

    /**
     * Running this on each view creation flips the stored bottom-panel flag. A stored true hides
     * the panel and stores false, so the next creation shows it again.
     */
    private fun initCall() {

        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)


        // The non-null assertion throws if the preference helper returns null.
        if (MyApplication.prefsHelper.getBottom_view_visible_gone()!!) {
            requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
            MyApplication.prefsHelper.setBottom_view_visible_gone(false)
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
            MyApplication.prefsHelper.setBottom_view_visible_gone(true)
        }

        // Toggles the bottom panel and stores the new state
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {

            if (MyApplication.prefsHelper.getBottom_view_visible_gone()!!) {
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper.setBottom_view_visible_gone(false)
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper.setBottom_view_visible_gone(true)
            }
        }

        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {
            // The host must be BleMyDeviceDashboardActivity or the cast throws ClassCastException.
            val mActivity = context as BleMyDeviceDashboardActivity
            mActivity.onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).setOnClickListener {
            // Vibrates for 100 ms as touch feedback.
            var vibrator: Vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(100)
            val animFadeIn = AnimationUtils.loadAnimation(
                context as BleMyDeviceDashboardActivity,
                R.anim.fade_in
            )
            requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).startAnimation(animFadeIn)
            // Volume 100 is the top of ToneGenerator's 0 to 100 scale; tone type 44 plays for 200
            // ms.
            val toneG = ToneGenerator(AudioManager.STREAM_MUSIC, 100);
            toneG.startTone(44, 200);

            // When the front switch reports "1", 2 is sent and the flag is set to 1. Otherwise 1
            // is sent and the flag is cleared to 0 after two seconds.
            if (status_front_switch == "1") {

                invertorFrontSwitchIsCallOrNot = 1
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    2
                )

            } else {
                // This throws if the fragment is detached, because context is then null and the
                // non-null assertion fails.
                Handler(this@SolarHybridePCU10KDetailFragment.context?.mainLooper!!).postDelayed({
                    invertorFrontSwitchIsCallOrNot = 0
                }, 2000)

                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    1
                )
            }
        }


    }

    /**
     * Request code 2 identifies the result from DiagnoseActivity.
     */
    override fun onClick(p0: View) {

        when (p0.id) {

            com.app.suvastika_solar.R.id.tvDiagnose -> {
                val intent = Intent(context, DiagnoseActivity::class.java)
                startActivityForResult(intent, 2)
            }

            com.app.suvastika_solar.R.id.tvSetting -> {


                // The setting fragment is opened with an empty bundle.
                val bundle = Bundle()
                (context as BleMyDeviceDashboardActivity).replaceFragment(
                    SolarHybridePCU10KSettingDetailFragment::class.java,
                    bundle
                )
            }
        }
    }


    private enum class Connected {
        False, Pending, True
    }

    private fun inverterShutdown() {

        // Hide the flow lines and arrows while the inverter is shut down
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).invisible()
        // invisible keeps each line's layout space, while gone below removes the view from layout.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()

        // Animations are cleared before the views are set gone, so the arrows stop rather than
        // being hidden mid-animation.
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).gone()

    }

    /**
     * A switch status of "0" always hides the load line, whatever visibilityState is. Otherwise
     * visibilityState is applied as given: View.VISIBLE, INVISIBLE or GONE.
     */
    fun loadLineVisibility(forint_switch_status: String, visibilityState: Int) {
        if (forint_switch_status == "0") {
            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).invisible()
        } else {
            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
                .setVisibility(visibilityState)
        }


    }

}
