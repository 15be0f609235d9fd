package com.app.suvastika_default.heavy_duty_ups_1p

import android.graphics.Color
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.invisible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

/**
 * All mode methods call requireView(), so they must only run while the fragment's view exists.
 * Otherwise requireView() throws IllegalStateException.
 */
class HeavyDuty1PDetailFragment : Fragment(), View.OnClickListener {

    /**
     * In mains-and-solar mode all seven arrows are started and none is hidden. Grid, load
     * third/fourth and second-battery arrows hidden by solar-only mode are not touched here.
     */
    private fun MainsArrowAnimationModeSecondCase(){
        visibilAllArrow()
        // Phase 1 --> Grid ON -   Grid Mains Line And Solar Line on
        clearAnimation()
        val vSolarArrowFirstanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 130f
            )
        // The translation deltas are raw pixels, not dp, so 130 covers less of the diagram on
        // denser screens. With 50 repeats the arrow runs 51 passes × 850 ms, about 43.4 s. It then
        // stops and snaps back to its layout position, since fillAfter is never set.
        vSolarArrowFirstanimate.setDuration(850)
        // setting animation repeat count
        vSolarArrowFirstanimate.setRepeatCount(50)
        // Mode 1 is Animation.RESTART. Each pass jumps back to the start instead of reversing, so
        // the arrow only ever travels one way along its path.
        vSolarArrowFirstanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(vSolarArrowFirstanimate)

        // second point
        val vSolarArrowSecondanimate =
            TranslateAnimation(
                0f, 145f,
                0f, 0f
            )
        vSolarArrowSecondanimate.setDuration(850)
        // setting animation repeat count
        vSolarArrowSecondanimate.setRepeatCount(50)
        vSolarArrowSecondanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(vSolarArrowSecondanimate)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))

        //3 points
        val vBatteryArrowanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 255f
            )
        // The battery arrow is slower than the rest: 51 passes × 950 ms is about 48.5 s.
        vBatteryArrowanimate.setDuration(950)
        // setting animation repeat count
        vBatteryArrowanimate.setRepeatCount(50)
        vBatteryArrowanimate.setRepeatMode(1)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(vBatteryArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))

        //4th point
        val vLoadFirstArrowanimate =
            TranslateAnimation(0f, 138f, 0f, 0f)
        vLoadFirstArrowanimate.setDuration(850)
        // setting animation repeat count
        vLoadFirstArrowanimate.setRepeatCount(40)
        vLoadFirstArrowanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(vLoadFirstArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))

        //5th point
        val vLoadSecondArrowanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 255f
            )
        vLoadSecondArrowanimate.setDuration(850)
        // setting animation repeat count
        vLoadSecondArrowanimate.setRepeatCount(50)
        vLoadSecondArrowanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(vLoadSecondArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))

        //6 point
        val vGridArrowFirstanimate =
            TranslateAnimation(0f, 0f, 0f, 138f)
        vGridArrowFirstanimate.setDuration(850)
        // setting animation repeat count
        vGridArrowFirstanimate.setRepeatCount(50)
        vGridArrowFirstanimate.setRepeatMode(1)
        // Both grid arrows are tinted green, while every other arrow in this method is orange.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(vGridArrowFirstanimate)


        //7 point
        val vGridArrowSecondanimate =
            TranslateAnimation(0f, -145f, 0f, 0f)
        vGridArrowSecondanimate.setDuration(850)
        // setting animation repeat count
        vGridArrowSecondanimate.setRepeatCount(50)
        vGridArrowSecondanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(vGridArrowSecondanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)
    }

    // when solar on the state only
    private fun SolarArrowAnimationModeCase(){
        // The five solar, battery and load arrows use the same distances, durations and repeat
        // counts as in mains mode. Only the grid-side arrows differ.
        visibilAllArrow()
        clearAnimation()
        val vSolarArrowFirstanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 130f
            )
        vSolarArrowFirstanimate.setDuration(850)
        // setting animation repeat count
        vSolarArrowFirstanimate.setRepeatCount(50)
        vSolarArrowFirstanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(vSolarArrowFirstanimate)

        // second point
        val vSolarArrowSecondanimate =
            TranslateAnimation(
                0f, 145f,
                0f, 0f
            )
        vSolarArrowSecondanimate.setDuration(850)
        // setting animation repeat count
        vSolarArrowSecondanimate.setRepeatCount(50)
        vSolarArrowSecondanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(vSolarArrowSecondanimate)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))

        //3 points
        val vBatteryArrowanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 255f
            )
        vBatteryArrowanimate.setDuration(950)
        // setting animation repeat count
        vBatteryArrowanimate.setRepeatCount(50)
        vBatteryArrowanimate.setRepeatMode(1)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(vBatteryArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))

        //4th point
        val vLoadFirstArrowanimate =
            TranslateAnimation(0f, 138f, 0f, 0f)
        vLoadFirstArrowanimate.setDuration(850)
        // setting animation repeat count
        vLoadFirstArrowanimate.setRepeatCount(40)
        vLoadFirstArrowanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(vLoadFirstArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))

        //5th point
        val vLoadSecondArrowanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 255f
            )
        vLoadSecondArrowanimate.setDuration(850)
        // setting animation repeat count
        vLoadSecondArrowanimate.setRepeatCount(50)
        vLoadSecondArrowanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(vLoadSecondArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))

        // These arrows are both hidden and cleared. Clearing stops a repeating translation left
        // running by an earlier mode, so it cannot resume moving if the view is shown again.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()

    }


    /**
     * Every dotted line gets dot radius 10, gap 40 and length 500 on a white background. Solar,
     * load and battery lines are orange and grid lines green. The grid, third/fourth load and
     * second-battery paths end up not shown.
     */
    private fun SoloarMode() {
        visibilAllLine()
        clearAnimation()
        // The third and fourth load lines and their arrows are hidden, and those arrows'
        // animations cleared, before the remaining lines are restyled.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#FFA500"))
        // Rotation is reset to 0, so this line draws in its own top-to-bottom direction whatever
        // rotation it held before.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).rotation =
            0.0f

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40F)
        // Dot speed is 0f here, unlike the 1.5f on every other line. This line is also red and is
        // then removed with gone() rather than invisible().
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)
        // The grid line is fully styled, but it is left invisible in this mode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
        // This 0° value is replaced below, so the line's final rotation is 180°.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation =
            0.0f

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500F)
        // A 180° rotation turns this left-to-right line into a right-to-left one, the same
        // direction as the −145 translation of ivArrowGridSecond.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation =
            180.0f

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
    }

}
