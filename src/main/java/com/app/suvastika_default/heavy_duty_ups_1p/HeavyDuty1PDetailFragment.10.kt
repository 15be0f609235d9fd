package com.app.suvastika_default.heavy_duty_ups_1p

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
import com.dravitor.gruzer.gaugelibrary.Range
import java.util.Date

class HeavyDuty1PDetailFragment : Fragment(),
    View.OnClickListener {
    private var invertorFrontSwitchIsCallOrNot = 0
    private var mipv = ""
    private val handler: Handler = Handler()
    private var runnable: Runnable? = null
    private var timer: Long = 0
    private var status_front_switch = ""

    private enum class Connected {
        False, Pending, True
    }

    private fun setValueSolarHalfgauge() {
        val range1 = Range()
        range1.color = Color.parseColor("#ff0000")
        // The four ranges run without gaps from 80 to 300, matching the min and max set below. The
        // 80–140 and 250–300 bands share one colour.
        range1.from = 80.0
        range1.to = 140.0
        val range2 = Range()
        range2.color = Color.parseColor("#ff8100")
        range2.from = 140.0
        range2.to = 170.0
        val range3 = Range()
        range3.color = Color.parseColor("#026600")
        range3.from = 170.0
        range3.to = 250.0
        val range4 = Range()
        range4.color = Color.parseColor("#ff0000")
        range4.from = 250.0
        range4.to = 300.0

        //Add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range3)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range4)

        //Set min max
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValue = 300.0

        //Set value color etc
        if (mipv.isNotEmpty()) requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar)
            .setValue(mipv.toDouble())
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).needleColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValueTextColor =
            Color.BLACK
    }

    private fun setValueSolarHalfgaugeNewSolarGridMode() {
        val range1 = Range()
        range1.color = Color.parseColor("#ff0000")
        // The same bands and limits as setValueSolarHalfgauge, applied to halfGaugeSolarHighLow.
        range1.from = 80.0
        range1.to = 140.0
        val range2 = Range()
        range2.color = Color.parseColor("#ff8100")
        range2.from = 140.0
        range2.to = 170.0
        val range3 = Range()
        range3.color = Color.parseColor("#026600")
        range3.from = 170.0
        range3.to = 250.0
        val range4 = Range()
        range4.color = Color.parseColor("#ff0000")
        range4.from = 250.0
        range4.to = 300.0

        //Add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range3)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range4)

        //Set min max
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0

        //Set value color etc
        if (mipv.isNotEmpty()) requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setValue(mipv.toDouble())
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor =
            Color.BLACK
    }

    // Ticks once a second and shows the elapsed time as hh:mm:ss
    private fun countDownStart() {
        runnable = object : Runnable {
            override fun run() {
                try {
                    // Rescheduling comes before any view access, so a failure in the update below
                    // does not stop the ticking.
                    handler.postDelayed(this, 1000)
                    val date = Date()
                    // Elapsed time is counted as 1000 ms per tick rather than read from the clock.
                    // The first run is posted with no delay, so the first text shown is 00:00:01.
                    timer += 1000
                    Log.e("value", "come$timer")
                    val diff = timer
                    val Days = (diff / (24 * 60 * 60 * 1000)).toInt()
                    // Hours wrap at 24 and Days is never shown. Example: timer = 3,725,000 ms
                    // gives 01:02:05.
                    val Hours = (diff / (60 * 60 * 1000) % 24).toInt()
                    val Minutes = (diff / (60 * 1000) % 60).toInt()
                    val Seconds = (diff / 1000 % 60).toInt()
                    val hh = String.format("%02d", Hours)
                    val mm = String.format("%02d", Minutes)
                    val ss = String.format("%02d", Seconds)
                    // requireView() throws once the view is gone; the catch below absorbs it.
                    requireView().findViewById<TextView>(R.id.tvTimer).text = "$hh:$mm:$ss"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        handler.postDelayed(runnable!!, 0)
    }

    private fun initCall() {
        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)
        // The stored flag is flipped on every view creation as well as on every tap. After each
        // step it is true exactly when llBottom is visible, so the panel's state alternates
        // between visits.
        if (MyApplication.prefsHelper!!.bottom_view_visible_gone!!) {
            requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
            MyApplication.prefsHelper!!.bottom_view_visible_gone = false
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
            MyApplication.prefsHelper!!.bottom_view_visible_gone = true
        }
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {
            if (MyApplication.prefsHelper!!.bottom_view_visible_gone!!) {
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper!!.bottom_view_visible_gone = false
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper!!.bottom_view_visible_gone = true
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)
            .setOnRefreshListener {
            // Pull-to-refresh calls onResume() directly, then clears the spinner at once instead
            // of waiting for new data.
            onResume()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing =
                false
        }

        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).setOnClickListener {
            // transform vibration
            val v = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(100)
            // transform image
            val bounce = AnimationUtils.loadAnimation(
                context as BleMyDeviceDashboardActivity, R.anim.fade_in
            )
            requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).startAnimation(bounce)

            // transform music
            val toneGenerator = ToneGenerator(
                AudioManager.STREAM_MUSIC,
                ToneGenerator.MAX_VOLUME
            )
            toneGenerator.startTone(ToneGenerator.TONE_CDMA_PIP, 200)

            // Status "1" sends 2 and sets the pending flag. Any other status sends 1 and clears
            // the flag 2 s later. context!! fails if the fragment is detached.
            if (status_front_switch == "1") {
                invertorFrontSwitchIsCallOrNot = 1;
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    2
                );
            } else {
                Handler(context?.mainLooper!!).postDelayed({
                    invertorFrontSwitchIsCallOrNot = 0
                }, 2000)
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    1
                );
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCall()
    }

    override fun onPause() {
        super.onPause()
        hideDialog()
        // Both onPause and onStop set this flag and hide the dialog, so either exit path leaves
        // them in the same state.
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1;
    }

    override fun onStop() {
        super.onStop()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1;
    }

    override fun onClick(v: View) {
        val i = v.id
        // These ids come from com.app.suvastika_solar.R, not the imported R.
        if (i == com.app.suvastika_solar.R.id.tvSetting) {
            val bundle = Bundle()
            (context as BleMyDeviceDashboardActivity).replaceFragment(
                HeavyDuty1PSettingDetailFragment::class.java,
                bundle
            )
        } else if (i == com.app.suvastika_solar.R.id.tvDiagnose) {
            // Request code 2 marks results that come back from DiagnoseActivity.
            startActivityForResult(
                Intent(context, DiagnoseActivity::class.java),
                2
            )
        }
    }
}
