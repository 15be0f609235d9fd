package com.app.suvastika_default.ess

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
import com.app.suvastika_default.util.battery_perecentage
import com.app.suvastika_default.util.decimalFormate
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.visible
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range
import java.util.Date
import kotlin.math.roundToInt

class ESSDeviceDetailFragment : Fragment(),View.OnClickListener{
    private val handler: Handler = Handler()
    private var runnable: Runnable? = null
    var timer: Long = 0
    private var mipv=""
    private var statusFrontSwitch=""
    private var invertorFrontSwitchIsCallOrNot=0

    private fun setValue() {
        val range = Range()
        range.color = Color.parseColor("#ff0000")	//red
        range.from = 80.0
        range.to = 140.0

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")    //orange
        range1.from = 140.0
        range1.to = 170.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")	//Green
        range2.from = 170.0
        range2.to = 250.0

        val range3 = Range()
        range3.color = Color.parseColor("#ff0000")	//red
        range3.from = 250.0
        range3.to = 300.0

        //add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range3)

        //set min max and current value
        requireView().findViewById<HalfGauge>(R.id.halfGauge).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGauge).maxValue = 300.0
        if (mipv!=""){
            requireView().findViewById<HalfGauge>(R.id.halfGauge).value = mipv.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGauge).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).maxValueTextColor = Color.BLACK
    }

    private fun setValueSolarHalfgauge() {
        val range = Range()
        range.color = Color.parseColor("#ff0000")	//red
        range.from = 80.0
        range.to = 140.0

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")    //orange
        range1.from = 140.0
        range1.to = 170.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")	//Green
        range2.from = 170.0
        range2.to = 250.0

        val range3 = Range()
        range3.color = Color.parseColor("#ff0000")	//red
        range3.from = 250.0
        range3.to = 300.0

        //add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range3)

        //set min max and current value
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValue = 300.0
        if (mipv!=""){
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).value = mipv.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValueTextColor = Color.BLACK
    }
    private fun setValueSolarHalfgaugeNewSolarGridMode() {
        // Sets the label without checking for an empty mipv, so mipv must already hold a number
        // here. For example, "229.6" shows as "230 V".
        requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text=mipv.toFloat().roundToInt().toString() + " V"
        val range = Range()
        range.color = Color.parseColor("#ff0000")	//red
        range.from = 80.0
        range.to = 140.0

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")    //orange
        range1.from = 140.0
        range1.to = 170.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")	//Green
        range2.from = 170.0
        range2.to = 250.0

        val range3 = Range()
        range3.color = Color.parseColor("#ff0000")	//red
        range3.from = 250.0
        range3.to = 300.0

        //add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range3)

        //set min max and current value
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0
        if (mipv!=""){
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value = mipv.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor = Color.BLACK
    }

    /**
     * Starts a once-per-second tick that adds 1000 ms to timer and shows it as HH:MM:SS. The time
     * shown is the tick count, not a clock reading.
     */
    private fun countDownStart() {
        runnable = object : Runnable {
            @SuppressLint("SetTextI18n")
            override fun run() {
                try {
                    // Reschedules before doing any work, so a failure later in this run is caught
                    // below and the next tick still happens.
                    handler.postDelayed(this, 1000)
                    val date = Date()
                    val currentTimer = timer + 1000
                    timer = currentTimer
                    Log.e("value","come"+currentTimer);
                    val second: Long = 1000
                    val minute = second * 60
                    val hour = minute * 60
                    val day = hour * 24

                    val ddays: Long = currentTimer / day
                    // Hours wrap at 24 and days are never shown. For example, 90061000 ms is 1
                    // day, 1 h, 1 min, 1 s, and displays as 01:01:01.
                    val dhours = currentTimer/ hour %24
                    val dminutes = currentTimer / minute % 60
                    val dseconds: Long = currentTimer / second % 60

                    val sh = String.format("%02d", dhours)
                    val sm = String.format("%02d", dminutes)
                    val ss = String.format("%02d", dseconds)
                    val dtime = "$sh:$sm:$ss"
                    requireView().findViewById<TextView>(R.id.tvTimer).text = dtime
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The first run happens at once, so the label reads 00:00:01 straight away rather than
        // after one second.
        handler.postDelayed(runnable!!, 0)
    }

    /**
     * Both onPause and onStop set the status to 1, so whichever of them runs leaves it set when
     * the fragment stops being active.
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
        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog).setOnClickListener(this@ESSDeviceDetailFragment)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this@ESSDeviceDetailFragment)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this@ESSDeviceDetailFragment)

        // The stored flag is flipped every time the view is built, so the bottom bar is hidden and
        // shown on alternate visits. True means hide it next. The pref must be non-null because of
        // the !!.
        val bottomViewVisibleGone = MyApplication.prefsHelper.bottom_view_visible_gone
        if (bottomViewVisibleGone!!) {
            requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
            MyApplication.prefsHelper.bottom_view_visible_gone = false
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
            MyApplication.prefsHelper.bottom_view_visible_gone = true
        }

        // Uses the same flip as above, so the icon and the next visit share one stored state.
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {
            val bottomViewVisibleGoneNew = MyApplication.prefsHelper.bottom_view_visible_gone
            if (bottomViewVisibleGoneNew!!) {
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper.bottom_view_visible_gone = false
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper.bottom_view_visible_gone = true
            }
        }

        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {
            (this.context as BleMyDeviceDashboardActivity).onBackPressed()
        }

        // Sends a toggle command. When the front switch reports "1" it sends 2 and marks a call as
        // in progress. Otherwise it sends 1 and clears that mark after 2 seconds.
        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).setOnClickListener {
            // Needs an attached context, because the vibrator lookup is forced non-null.
            val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator!!.vibrate(100)
            val animation = AnimationUtils.loadAnimation(this@ESSDeviceDetailFragment.context as BleMyDeviceDashboardActivity, R.anim.fade_in)
            requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).startAnimation(animation)
            val tg = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            tg.startTone(44, 200)

            if (statusFrontSwitch=="1"){
                invertorFrontSwitchIsCallOrNot=1
                (this.context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote",2)
            }else{
                // The reset runs on the main looper 2000 ms after the tap, whether or not the
                // command has finished.
                Handler(context?.mainLooper!!).postDelayed(
                        {
                            invertorFrontSwitchIsCallOrNot=0
                        }, 2000)
                (this.context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote",1)
            }
        }

        // Does the same as the solar reset button: the same command name, values and 2-second
        // reset.
        requireView().findViewById<ImageView>(R.id.ivResetSwitch).setOnClickListener {
            val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator!!.vibrate(100)
            val animation = AnimationUtils.loadAnimation(this@ESSDeviceDetailFragment.context as BleMyDeviceDashboardActivity, R.anim.fade_in)
            requireView().findViewById<ImageView>(R.id.ivResetSwitch).startAnimation(animation)
            val tg = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            tg.startTone(44, 200)

            if (statusFrontSwitch=="1"){
                invertorFrontSwitchIsCallOrNot=1
                (this.context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote",2)
            }else{
                Handler(context?.mainLooper!!).postDelayed(
                        {
                            invertorFrontSwitchIsCallOrNot=0
                        }, 2000)
                (this.context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote",1)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View) {
        when (view.id) {
            com.app.suvastika_solar.R.id.tvDiagnose->{
                // Request code 2 identifies this launch when the result comes back.
                startActivityForResult(Intent(context, DiagnoseActivity::class.java),2)
            }
            com.app.suvastika_solar.R.id.tvSetting->{
                val bundle = Bundle()
                (getContext() as BleMyDeviceDashboardActivity).replaceFragment(EssSettingDetailFragment::class.java, bundle)
            }
        }
    }

    /**
     * Maps the battery voltage bv onto a percentage between the lower (ds) and upper (df) limits
     * for the DC bus rating. An unmatched rating keeps the 330 to 375 defaults. A non-numeric bv
     * throws from toFloat.
     */
    fun getBatteryPercentage(dcbus:String,bv:String):String{
        var ds :Double=330.0
        var df : Double=375.0
        MyApplication.prefsHelper.modeOfSelection == "cloud"
        // lower and upper battery voltage for the DC bus rating; other ratings use the 360 V values
        when(dcbus){
             "12"-> {ds=11.2;df=13.8}
             "24"-> {ds=22.4;df=27.2}
             "48"-> {ds=44.8;df=54.4}
             "96"-> {ds=84.0;df=102.0}
             "180"-> {ds=156.0;df=190.0}
             "360"-> {ds=330.0;df=375.0}
             "384"-> {ds=348.0;df=405.0}
        }
        val dcbusValue = battery_perecentage(bv.toFloat(), ds, df)

        // Casts the context to BleMyDeviceDashboardActivity, so this must only be called while the
        // fragment is hosted by that activity.
        Log.e("BatteryPerrt","-----"+dcbusValue+"-----"+(this.context as BleMyDeviceDashboardActivity).battery_minimum_vtg.toInt()+"----"+(this.context as BleMyDeviceDashboardActivity).battery_boost_vtg.toInt()+ "--" + bv +"---"+dcbus)

        // Returns the percentage as text formatted by decimalFormate, not as a number.
        return dcbusValue.decimalFormate()
    }

    private enum class Connected {
        False,
        Pending,
        True
    }
}
