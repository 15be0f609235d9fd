package com.app.suvastika_default.solar_hybride_pcu_10K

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
import com.github.anastr.speedviewlib.components.Section

class SolarHybridePCU10KDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Readings are held as text. An empty string means no reading yet, and the graph methods do
     * nothing while it stays empty.
     */
    private var Input_Frequency_Value = ""
    private var Output_Frequency_Value = ""

    /**
     * Status 2 is silent. Status 1 and every other value play the notification. The context is
     * cast to BleMyDeviceDashboardActivity, so this throws ClassCastException if the fragment is
     * hosted anywhere else.
     */
    private fun normalSound() {

        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {
            1 -> {
                val startPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                startPlayer.start()

                /*Stop Music after 3 Sec of playing.*/

                val mainHandler = Handler((context as BleMyDeviceDashboardActivity).getMainLooper())

                // Posted to the main looper, so stop() runs on the UI thread 3000 ms after start,
                // whatever thread called this method.
                val myRunnable = Runnable {
                    startPlayer.stop()
                }

                mainHandler.postDelayed(myRunnable, 3000)
            }
            2 -> {
                // Status 2 plays no alert sound
            }
            else -> {
                val startPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                startPlayer.start()

                /*Stop Music after 3 Sec of playing.*/

                val mainHandler = Handler((context as BleMyDeviceDashboardActivity).getMainLooper())

                // The same 3 s cut-off as status 1, so the default case sounds the same as status
                // 1.
                val myRunnable = Runnable {
                    startPlayer.stop()
                }

                mainHandler.postDelayed(myRunnable, 3000)
            }
        }
    }

    /**
     * Each reading is cut to a whole number before the range checks, so "50.9" gives 50 and pins
     * the needle at 50, "59.9" gives 59 and shows 59.9 exactly, and "60.4" gives 60 and pins it at
     * 60. A value that is not a number throws NumberFormatException.
     */
    private fun showOutputFrequencyGraph() {

        // Sections 0 to 2 are all greyed, so the meter must have at least three sections or this
        // throws IndexOutOfBoundsException.
        if (Output_Frequency_Value.isNotEmpty()) {

            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1] as Section).color =
                Color.parseColor("#666666")

            // With tremble turned off, the needle stays exactly on the value passed to speedTo.
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).withTremble = false

            // The zero check must come before the "<= 50" check, or 0 would be pinned at 50 like
            // every other low reading.
            if (Output_Frequency_Value.toFloat().toInt() == 0) {

                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    0f,
                    1000
                )
            } else if (Output_Frequency_Value.toFloat().toInt() <= 50) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    50f,
                    1000
                )
            } else if (Output_Frequency_Value.toFloat().toInt() >= 60) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    60f,
                    1000
                )
            } else {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    Output_Frequency_Value.toFloat(),
                    1000
                )
            }
        }
    }

    /**
     * Same clamping as the output graph but with no zero branch, so a reading of 0 or "0.7" puts
     * the needle at 50, not 0. Only values strictly between 50 and 60 after truncation show their
     * own value.
     */
    private fun showInputFrequencyGraph() {

        if (Input_Frequency_Value.isNotEmpty()) {

            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1] as Section).color =
                Color.parseColor("#666666")

            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).withTremble = false

            if (Input_Frequency_Value.toFloat().toInt() <= 50) {

                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    50f,
                    1000
                )
            } else if (Input_Frequency_Value.toFloat().toInt() >= 60) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    60f,
                    1000
                )
            } else {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    Input_Frequency_Value.toFloat(),
                    1000
                )
            }
        }
    }

    /**
     * The voltage label is hidden first, then the mode is applied, then the arrows are animated.
     */
    private fun applyMainsSolarCondition() {

        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
        MainsSoloarMode()
        MainsArrowAnimationMode()
    }

    /**
     * The steps run in order: clear any running animations, show every arrow, then hide the third
     * and fourth load arrows. If the order is changed, arrows from the previous mode stay visible.
     * TranslateAnimation arguments are fromX, toX, fromY and toY in pixels.
     */
    private fun MainsArrowAnimationMode() {

        clearAnimation()
        visibilAllArrow()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()

        // The first solar arrow moves 130 px down each cycle and is tinted orange, matching the
        // second solar arrow.
        var translateAnim = TranslateAnimation(
            0f,
            0f,
            0f,
            130f
        )
        translateAnim.duration = 850
        // A repeatCount of 50 with RESTART means 51 runs, so this arrow moves for 51 × 850 ms =
        // 43.35 s and then stops.
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(translateAnim)

        // A positive toX moves the arrow 145 px to the right each cycle.
        translateAnim = TranslateAnimation(
            0f,
            145f,
            0f,
            0f
        )
        translateAnim.duration = 850
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(translateAnim)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))

        translateAnim = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        // Battery arrows use a 950 ms cycle, so 51 runs last 48.45 s, longer than the 850 ms
        // arrows.
        translateAnim.duration = 950
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(translateAnim)
        // The drawable is set again here so the battery arrow always points down in this mode,
        // whatever image an earlier mode left on it.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(
            R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        )
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))

        translateAnim = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        translateAnim.duration = 950
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).startAnimation(translateAnim)
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).loadImage(
            R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        )
        // The second battery arrow is drawn green, not orange, which sets it apart from the first
        // battery arrow.
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).setColorFilter(
            Color.GREEN
        )

        translateAnim = TranslateAnimation(
            0f,
            138f,
            0f,
            0f
        )
        translateAnim.duration = 850
        // Only 40 repeats here, so this load arrow stops after 41 × 850 ms = 34.85 s, earlier than
        // the other arrows.
        translateAnim.repeatCount = 40
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(translateAnim)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        translateAnim = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        translateAnim.duration = 850
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(translateAnim)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)

        translateAnim = TranslateAnimation(
            0f,
            0f,
            0f,
            138f
        )
        translateAnim.duration = 850
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(translateAnim)

        // A negative toX moves this grid arrow 145 px to the left, against the solar arrow above.
        translateAnim = TranslateAnimation(
            0f,
            -145f,
            0f,
            0f
        )
        translateAnim.duration = 850
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(translateAnim)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)
    }

    /**
     * Unlike applyMainsSolarCondition, this variant starts the arrow animations before applying
     * the mode.
     */
    private fun newapplyMainsSolarCondition() {

        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
        MainsArrowAnimationModeSecondCase()
        MainsSoloarModeSecondCase()
    }

    /**
     * A dot speed of 0 freezes the solar dots, and those lines are then made invisible. The load,
     * battery and grid lines run at 1.5 in green, so only those paths appear to carry current.
     */
    private fun MainmodeCoditionForFlowCurrent() {

        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        // At speed 0 the dots stay at position 0, so the solar line is static even when it is
        // shown.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.GREEN)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.GREEN)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.GREEN)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.GREEN)


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.GREEN)


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        // Turning the view 180 degrees mirrors its drawing, so this left-to-right line shows its
        // dots moving right to left.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)


    }
}
