package com.app.suvastika_default.ess

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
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
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import com.github.anastr.speedviewlib.SpeedView

class ESSDeviceDetailFragment : Fragment(),View.OnClickListener {

    /**
     * An empty string means no reading yet, and the graph methods skip drawing until a value
     * arrives.
     */
    private var Input_Frequency_Value = ""

    private var Output_Frequency_Value = ""

    private fun normalSound() {

        // Status 2 is silent, and every other value, including unset ones, plays the sound.
        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {
            1 -> {
                val mp: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mp.start()
                // The context is cast to BleMyDeviceDashboardActivity, so this throws if the
                // fragment is hosted elsewhere or is detached. Playback is cut off after 3000 ms.
                Handler(
                    (context as BleMyDeviceDashboardActivity).mainLooper
                ).postDelayed({ mp.stop() }, 3000)
            }
            2 -> {
                // no alert sound for this status
            }
            else -> {
                val mp: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mp.start()
                Handler(
                    (context as BleMyDeviceDashboardActivity).mainLooper
                ).postDelayed({ mp.stop() }, 3000)
            }
        }

    }

    /**
     * This writes to inputFrequencySolarModeMeter, the same meter showInputFrequencyGraph drives,
     * so the needle shows whichever of the two ran last.
     */
    private fun showOutputFrequencyGraph() {
        if (Output_Frequency_Value.length > 0) {
            // Setting all three sections to one grey removes any coloured band. The meter must
            // have at least three sections, or the indexing throws.
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0].color = Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2].color = Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1].color = Color.parseColor("#666666")
            // Tremble is off so the needle rests exactly on the value and does not jitter around
            // it.
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).withTremble = false
            // The value is truncated before the range test, so only whole hertz are compared. For
            // example, "50.9" becomes 50 and the needle is pinned at 50, "59.9" becomes 59 and is
            // shown as 59.9, and "60.4" becomes 60 and is pinned at 60. A non-numeric string
            // throws NumberFormatException.
            if (Output_Frequency_Value.toFloat().toInt() <= 50) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(50.0f, 1000)
            }
            else if(Output_Frequency_Value.toFloat().toInt() >= 60){
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(60.0f, 1000)
            }
            else {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(Output_Frequency_Value.toFloat(), 1000)
            }

        }
    }


    private fun showInputFrequencyGraph(){
        if (Input_Frequency_Value.length > 0){
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0].color = Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2].color = Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1].color = Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).withTremble = false
            // The value is truncated before the range test, as in showOutputFrequencyGraph. For
            // example, "49.5" pins the needle at 50, and "55.2" is shown as 55.2.
            if (Input_Frequency_Value.toFloat().toInt() <= 50) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(50.0f, 1000)
            }
            else if(Input_Frequency_Value.toFloat().toInt() >= 60){
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(60.0f, 1000)
            }
            else {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(Input_Frequency_Value.toFloat(), 1000)
            }

        }
    }



    /**
     * The solar voltage text is hidden before the mode and arrows are applied for mains with
     * solar.
     */
    private fun applyMainsSolarCondition() {
        gone(requireView().findViewById<TextView>(R.id.tvVoltageSolar))
        MainsSoloarMode()
        MainsArrowAnimationMode()
    }

    private fun MainsArrowAnimationMode() {
        // Old animations are cleared and all arrows shown before this mode hides the third and
        // fourth load arrows.
        clearAnimation()
        visibilAllArrow()
        invisible(requireView().findViewById<ImageView>(R.id.ivArrowLoadThird))
        invisible(requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth))
        //Arrow:-1 Solar To Load
        val animation = TranslateAnimation(0.0f, 0f, 0.0f, 130.0f)
        animation.duration = 850
        // A repeat count of 50 gives 51 runs, so this arrow stops after about 51 × 850 = 43,350
        // ms.
        animation.repeatCount = 50
        animation.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animation)

        //Arrow:-2 From Solar To L-> R
        val animation2 = TranslateAnimation(0.0f, 145.0f, 0.0f, 0.0f)
        animation2.duration = 850
        animation2.repeatCount = 50
        animation2.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animation2)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))

        //Arrow:-3 Solar to Battery
        val animation31 = TranslateAnimation(0.0f, 0f, 0.0f, 255.0f)
        // The battery arrows use 950 ms, so they run 51 × 950 = 48,450 ms and drift out of step
        // with the 850 ms arrows.
        animation31.duration = 950
        animation31.repeatCount = 50
        animation31.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animation31)
        loadImage(
            requireView().findViewById<ImageView>(R.id.ivArrowBattery), R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        );
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))

        //Arrow:-4 second battery arrow
        val animation32 = TranslateAnimation(0.0f, 0f, 0.0f, 255.0f)
        animation32.duration = 950
        animation32.repeatCount = 50
        animation32.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).startAnimation(animation32)
        loadImage(
            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery),
            R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        );
        // The second battery arrow is tinted green, while the first keeps the orange solar tint.
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).setColorFilter(Color.GREEN)

        //Arrow:-5 first load arrow
        val animation2b = TranslateAnimation(0.0f, 138f, 0.0f, 0.0f)
        animation2b.duration = 850
        // A repeat count of 40 stops this arrow sooner than the rest, after 41 × 850 = 34,850 ms.
        animation2b.repeatCount = 40
        animation2b.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animation2b)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        //Arrow:-6 second load arrow
        val animation3 = TranslateAnimation(0.0f, 0f, 0.0f, 255.0f)
        animation3.duration = 850
        animation3.repeatCount = 50
        animation3.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animation3)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)

        //Arrow:-7 Grid |----->Load   | Grid to Load
        val animation4 = TranslateAnimation(0.0f, 0f, 0.0f, 138f)
        animation4.duration = 850
        animation4.repeatCount = 50
        animation4.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(animation4)

        //Arrow:-8 Grid -->R------L | Grid to Load
        val animation5 = TranslateAnimation(0.0f, -145.0f, 0.0f, 0.0f)
        animation5.duration = 850
        animation5.repeatCount = 50
        animation5.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(animation5)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)
    }

    private fun newapplyMainsSolarCondition() {
        gone(requireView().findViewById<TextView>(R.id.tvVoltageSolar))
        // The arrows are set up before the mode here, which is the reverse of
        // applyMainsSolarCondition.
        MainsArrowAnimationModeSecondCase()
        MainsSoloarModeSecondCase()
    }

    private fun MainmodeCoditionForFlowCurrent() {
        visibilAllLine()
        // Gone removes the second battery line from layout, while the third and fourth load lines
        // below stay invisible and keep their space.
        gone(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond))
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird))
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth))

        //Solar line, vertical part (hidden)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40.0f)
        // A speed of 0 keeps the dots still. This line is also hidden below, so solar shows no
        // flow in this mode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.RED)
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar))

        //Solar line, horizontal part (hidden)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.RED)
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond))

        //Load line, horizontal part
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40.0f)
        // A speed of 1.5 animates the load dots, marking current flowing to the load.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(
            Color.GREEN
        )

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(
            Color.GREEN
        )

        //Load line, vertical part
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.GREEN)


        //Battery line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation =
            (0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.GREEN)
        // This block repeats the battery setup above and overrides it. The speed that takes effect
        // is 1.5, so the battery dots move, not the 0 set earlier.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation =
            (0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.GREEN)


        //Grid line, vertical part
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)


        //Grid line, horizontal part (rotated to run right to left)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500.0f)
        // A 180° rotation makes this left-to-right line run right to left, matching the grid arrow
        // that moves to -145 on x.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
    }

}
