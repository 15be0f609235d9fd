package com.app.suvastika_default.hybride_pcu

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import com.github.anastr.speedviewlib.SpeedView
import com.github.anastr.speedviewlib.components.Section

class HybridePCUDetailFragment: Fragment(), View.OnClickListener {
    private var Output_Frequency_Value:String=""
    private fun UpsSolarBatteryArrowmode() {
        // Arrows are made visible and cleared before any new animation starts, so the animations
        // below are the ones left running.
        visibilAllArrow()
        clearAnimation()
        // Offsets are in pixels. With repeatCount 50 and RESTART the arrow runs 51 times, about 51
        // × 850 ms = 43.35 s, and then stops instead of looping forever.
        val topsolar = TranslateAnimation(0f, 0f, 0f, 130f)
        topsolar.duration = 850
        topsolar.repeatCount = 50
        topsolar.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new));
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(topsolar)


        val topsolar01 = TranslateAnimation(0f, 145f, 0f, 0f)
        topsolar01.duration = 850
        topsolar01.repeatCount = 50
        topsolar01.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(topsolar01)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new));






        // The battery arrow uses a longer 255 px drop and 950 ms steps. It runs 51 × 950 ms ≈
        // 48.45 s.
        val bottombattery = TranslateAnimation(0f, 0f, 0f, 255f)
        bottombattery.duration = 950
        bottombattery.repeatCount = 50
        bottombattery.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .startAnimation(bottombattery)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new));

        // The image is set after the animation starts. The running animation and the orange filter
        // stay on the same view.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow,R.drawable.bottom_arrow)

        val topLoadFirst = TranslateAnimation(0f, 138f, 0f, 0f)
        topLoadFirst.duration = 850
        // Only 40 repeats here, so this arrow stops first, after 41 × 850 ms ≈ 34.85 s.
        topLoadFirst.repeatCount = 40
        topLoadFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(topLoadFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(resources.getColor(R.color.orange_new));

        val topLoadSecond = TranslateAnimation(0f, 0f, 0f, 255f)
        topLoadSecond.duration = 850
        topLoadSecond.repeatCount = 50
        topLoadSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(topLoadSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .setColorFilter(resources.getColor(R.color.orange_new));

        // Grid arrows are hidden because there is no grid flow in this mode.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()




    }

    private fun showHighVoltageBlinking() {
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg);
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setText("High Voltage");
        // Alpha goes 0 → 1 in 200 ms and REVERSE brings it back, so one blink takes 400 ms. With
        // INFINITE it blinks until the animation is cleared.
        val startAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
        startAnimation.duration = 200
        startAnimation.startOffset = 20
        startAnimation.repeatMode = Animation.REVERSE
        startAnimation.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(startAnimation)
    }

    private fun showLowVoltageBlinking() {

        // Same red background and blink as showHighVoltageBlinking; only the title text differs.
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg);
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setText("Low Voltage");
        val startAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
        startAnimation.duration = 200
        startAnimation.startOffset = 20
        startAnimation.repeatMode = Animation.REVERSE
        startAnimation.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(startAnimation)
    }

    private fun UpsSolarModeviewCurrentFlowSecond() {
        // In this mode the solar and battery lines flow at speed 1.5 in orange, and the second
        // battery line is green and visible. The load and grid lines are set to speed 0 in red and
        // hidden.
        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        // Speed 0 keeps the dots still, and the line is hidden below anyway.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).invisible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).invisible()

        // Rotation is reset to 0 so this line runs top to bottom whatever rotation it had before.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.GREEN)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        // Rotation is set to 0 and then to 180. Only the final 180 takes effect, flipping this
        // left-to-right line so it runs right to left.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
    }

    // Plays the notification sound for 3 seconds; status 2 plays nothing
    private fun normalSound() {
        when (MyApplication.prefsHelper.selectedAlertSoundStatus){
            1-> {
                val mediaPlayer: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mediaPlayer.start()
                // The context is cast to BleMyDeviceDashboardActivity, so this throws if the
                // fragment is hosted by another activity. The player is stopped on the main looper
                // 3000 ms after it starts.
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({ mediaPlayer.stop() }, 3000)
            }
            2-> {

            }
            else-> {
                // Any status other than 1 or 2 behaves the same as status 1.
                val mediaPlayer: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mediaPlayer.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({ mediaPlayer.stop() }, 3000)
            }
        }
    }
    private fun showOutputFrequencyGraph()
    {
        // Empty means no reading has arrived yet, so the meter keeps its last state. The field
        // starts empty, so nothing is drawn until a value is stored.
        if(Output_Frequency_Value.length>0)
        {
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0] as Section)
                .color = Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2] as Section)
                .color = Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1] as Section)
                .color = Color.parseColor("#666666")

            // Tremble is turned off so the needle rests exactly on the clamped value.
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).setWithTremble(false)
            // Value is truncated to an Int only for the range checks: "0.4" gives 0 and shows 0,
            // "37" shows 50, "50.9" gives 50 and shows 50, "72" shows 60, and "59.7" gives 59, so
            // the needle goes to the exact 59.7. Negative input also lands at 50. A non-numeric
            // string throws NumberFormatException here.
            if(Output_Frequency_Value.toFloat().toInt()==0)
            {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(0f,1000)
            }
            else if(Output_Frequency_Value.toFloat().toInt()<=50)
            {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(50f,1000)
            }
            else if(Output_Frequency_Value.toFloat().toInt()>=60)
            {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(60f,1000)
            }
            else
            {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    Output_Frequency_Value.toFloat(),1000)
            }



        }

    }
}
