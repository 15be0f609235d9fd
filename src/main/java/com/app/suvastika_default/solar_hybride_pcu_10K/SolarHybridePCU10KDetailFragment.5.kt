package com.app.suvastika_default.solar_hybride_pcu_10K

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

/**
 * Draws the power-flow diagram: dotted lines and moving arrows between the solar, grid, battery
 * and load views, recoloured for each operating mode.
 */
class SolarHybridePCU10KDetailFragment : Fragment(), View.OnClickListener {

    // Solar and load lines in orange, battery and grid lines in green
    private fun MainsSoloarModeSecondCase() {
        visibilAllLine()

        // Every line in this mode gets the same values: dot radius 10, gap 40, speed 1.5, start
        // position 0 and length 500. Each setter repeats the findViewById lookup on the same view.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        // Color.parseColor runs on every call and throws IllegalArgumentException if the hex
        // string is malformed.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)

        // This sets viewLoadSecond's background, while the next line colours viewLoad; the two
        // statements target different views.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineColor(Color.parseColor("#FFA500"))

        // Resets the rotation to 0 so the line draws in its own top-to-bottom direction, whatever
        // rotation the view held before.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        // Only this second battery segment is green; viewBattery above is set to orange.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.GREEN)

        val out = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
        visible(out)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        // This 180 overrides the 0 set a few lines up. It turns the left-to-right line about its
        // centre so its dots travel right to left, like the grid arrow moving -145 px.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN)
    }


    // Solar, battery and load arrows in orange, grid arrows in green
    private fun MainsArrowAnimationModeSecondCase() {
        visibilAllArrow()

        clearAnimation()

        // Create the animation
        val animation = TranslateAnimation(0f, 0f, 0f, 130f)

        // Define animation duration
        animation.setDuration(850);

        animation.setRepeatCount(50);
        // RESTART jumps back to the start each cycle instead of reversing, so the arrow always
        // reads as one-way flow.
        animation.setRepeatMode(Animation.RESTART);

        // setColorFilter(int) tints with SRC_ATOP, replacing the image's colours while keeping its
        // transparency.
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animation);


        // Create the animation
        val animation1 = TranslateAnimation(0f, 145f, 0f, 0f)

        // Define animation duration
        animation1.setDuration(850);

        animation1.setRepeatCount(50);
        animation1.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animation1)

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation2 = TranslateAnimation(0f, 0f, 0f, 255f)

        // Define animation duration
        animation2.setDuration(950);

        animation2.setRepeatCount(50);
        animation2.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animation2)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation3 = TranslateAnimation(0f, 138f, 0f, 0f)

        // Define animation duration
        animation3.setDuration(850);

        // Only 40 repeats: 41 × 850 = 34,850 ms, so this arrow stops about 8.5 s before the arrows
        // set to 50 repeats.
        animation3.setRepeatCount(40);
        animation3.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animation3)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation4 = TranslateAnimation(0f, 0f, 0f, 255f)

        // Define animation duration
        animation4.setDuration(850);

        animation4.setRepeatCount(50);
        animation4.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animation4)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation5 = TranslateAnimation(0f, 0f, 0f, 138f)

        // Define animation duration
        animation5.setDuration(850);

        animation5.setRepeatCount(50);
        animation5.setRepeatMode(Animation.RESTART);

        // Grid arrows are green, matching the green grid lines set in MainsSoloarModeSecondCase.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(animation5)


        // Create the animation
        val animation6 = TranslateAnimation(0f, -145f, 0f, 0f)

        // Define animation duration
        animation6.setDuration(850);

        animation6.setRepeatCount(50);
        animation6.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(animation6)

        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }

    // Animates the solar, battery and load arrows and hides the grid arrows and the remaining load and battery arrows
    private fun SolarArrowAnimationModeCase() {
        // The solar, battery and load arrows below repeat MainsArrowAnimationModeSecondCase
        // exactly. This mode differs in hiding the grid arrows and the extra load and battery
        // arrows.
        visibilAllArrow()

        clearAnimation()

        // Create the animation
        val animation = TranslateAnimation(0f, 0f, 0f, 130f)

        // Define animation duration
        animation.setDuration(850);

        animation.setRepeatCount(50);
        animation.setRepeatMode(Animation.RESTART);

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animation);


        // Create the animation
        val animation1 = TranslateAnimation(0f, 145f, 0f, 0f)

        // Define animation duration
        animation1.setDuration(850);

        animation1.setRepeatCount(50);
        animation1.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animation1)

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation2 = TranslateAnimation(0f, 0f, 0f, 255f)

        // Define animation duration
        animation2.setDuration(950);

        animation2.setRepeatCount(50);
        animation2.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animation2)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation3 = TranslateAnimation(0f, 138f, 0f, 0f)

        // Define animation duration
        animation3.setDuration(850);

        animation3.setRepeatCount(40);
        animation3.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animation3)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation4 = TranslateAnimation(0f, 0f, 0f, 255f)

        // Define animation duration
        animation4.setDuration(850);

        animation4.setRepeatCount(50);
        animation4.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animation4)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))


        // clearAnimation is needed as well as hiding: Android's ViewGroup still draws a child that
        // has an animation set even when it is not VISIBLE, so the arrow would keep showing.
        val gridFirst = requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
        invisible(gridFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()

        val gridSecond = requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
        invisible(gridSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()

        // The third and fourth load arrows and ivArrowTwoBattery are hidden here, and
        // MainsArrowAnimationModeSecondCase does not touch them.
        val loadThird = requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)
        invisible(loadThird)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()

        val loadFourth = requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)
        invisible(loadFourth)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()

        val twoBattery = requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
        invisible(twoBattery)
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()

    }
}
