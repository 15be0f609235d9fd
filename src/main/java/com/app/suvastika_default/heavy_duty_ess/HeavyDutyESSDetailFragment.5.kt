package com.app.suvastika_default.heavy_duty_ess

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

/**
 * Fragment that shows power flow between solar, battery, load and grid using animated arrow
 * ImageViews and dotted line views. Each mode method resets the views, then tints and animates
 * only the paths used in that mode.
 */
class HeavyDutyESSDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Arrow setup for mains + solar mode. It shows every arrow except the load third and fourth
     * arrows. The solar arrows and the first battery arrow are orange, and the rest are green.
     */
    private fun MainsArrowAnimationMode() {

        clearAnimation()

        // Must run before the two load arrows below are hidden, or it would show them again.
        visibilAllArrow()

        val arrowLoadThird = requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)
        arrowLoadThird.invisible()

        val arrowLoadFourth = requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)
        arrowLoadFourth.invisible()

        // TranslateAnimation takes fromX, toX, fromY, toY as pixel offsets from the view's own
        // position. This one slides the arrow 130 px down. Each cycle takes 850 ms, and 50 repeats
        // make 51 runs, so about 43.4 s (51 × 850 ms = 43,350 ms) before it stops.
        val translateAnimForward = TranslateAnimation(
            0f,
            0f,
            0f,
            130f,
        ).apply {
            duration = 850

            // The repeat count is finite. When the runs end, the arrow stops and, since fillAfter
            // is left at its default, it stays at its original position.
            repeatCount = 50
            // RESTART makes each cycle jump back to the start point instead of sliding back, so
            // the arrow reads as one-way flow.
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(translateAnimForward)

        val translateAnimForward2 = TranslateAnimation(
            0f,
            145f,
            0f,
            0f
        ).apply {
            duration = 850

            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(translateAnimForward2)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))


        // At 950 ms per cycle, 51 runs last 48,450 ms, so the battery arrows animate about 5 s
        // longer than the 850 ms arrows.
        val translateAnimForward3 = TranslateAnimation(
            0f,
            0f,
            0f,
            255f,
        ).apply {
            duration = 950
            repeatCount = 50
            repeatMode = Animation.RESTART

        }
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .startAnimation(translateAnimForward3)
        // The same drawable is passed for both arguments.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))


        val translateAnimForward4 = TranslateAnimation(
            0f,
            0f,
            0f,
            255f,
        ).apply {

            duration = 950
            repeatCount = 50
            repeatMode = Animation.RESTART

        }
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .startAnimation(translateAnimForward4)

        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)

        // The second battery arrow is green while the first is orange, so the two battery paths
        // can be told apart in this mode.
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .setColorFilter(Color.GREEN)


        // Only 40 repeats here. 41 × 850 ms = 34,850 ms, so this load arrow stops about 8.5 s
        // before the other 850 ms arrows.
        val translateAnimForward5 = TranslateAnimation(
            0f,
            138f,
            0f,
            0f
        ).apply {

            duration = 850
            repeatCount = 40
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .startAnimation(translateAnimForward5)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(Color.GREEN)

        val translateAnimForward6 = TranslateAnimation(
            0f,
            0f,
            0f,
            255f,
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(translateAnimForward6)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .setColorFilter(Color.GREEN)




        val translateAnimForward7 = TranslateAnimation(
            0f,
            0f,
            0f,
            138f
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .setColorFilter(Color.GREEN)

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .startAnimation(translateAnimForward7)

        // A negative toX moves the arrow left by 145 px. It runs opposite to the solar second
        // arrow's +145 px path.
        val translateAnimForward8 = TranslateAnimation(
            0f,
            -145f,
            0f,
            0f
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .startAnimation(translateAnimForward8)

        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .setColorFilter(Color.GREEN)



    }

    // Hides the solar voltage and switches arrows and lines to the mains + solar second case
    private fun newapplyMainsSolarCondition() {
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
        MainsArrowAnimationModeSecondCase()
        MainsSoloarModeSecondCase()
    }

    /**
     * Sets up the dotted lines for mains mode. The solar lines get dot speed 0 and are then
     * hidden. The load, battery and grid lines are green with dot speed 1.5. The unused second
     * battery line and the load third and fourth lines are hidden.
     */
    private fun MainmodeCoditionForFlowCurrent() {

        // Runs first so the lines hidden just after it stay hidden.
        visibilAllLine()


        val batterySecond = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
        // gone() here, while the load third and fourth lines use invisible().
        batterySecond.gone()


        val loadThird = requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
        loadThird.invisible()

        val loadFourth = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)

        loadFourth.invisible()


        // Solar
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        // With speed 0 the solar dots stay still even if this view is shown again later without
        // being set up again.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(
            Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.RED)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()

        //Solar Second
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(
            10f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(
            0f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(
            500f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(
            Color.RED
        )

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()

        // Load
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(
            Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN)

        //LoadSecond
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(
                500f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(
                Color.GREEN
            )

        //Battery
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(
            Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.GREEN)


        // Battery again, now with moving dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(
            Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(
            Color.GREEN)

        // Grid
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(
            Color.GREEN)


        // SecondGrid
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(
                500f
            )
        // The 180° view rotation draws this left-to-right line mirrored, so its dots move right to
        // left, the same way as ivArrowGridSecond.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(
                180f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(
                Color.GREEN
            )

    }

    /**
     * Arrow setup for mains-only mode. The solar arrows, the second battery arrow and the load
     * third and fourth arrows are removed. The remaining arrows reuse the same paths and timings
     * as the mains + solar mode.
     */
    private fun MainmodeArrowFlow() {

        // This method shows all arrows before clearing animations, the reverse of the order in
        // MainsArrowAnimationMode. Every hide below must still come after this call.
        visibilAllArrow()

        clearAnimation()

        // gone() here, while the mains + solar mode uses invisible() for the load third and fourth
        // arrows.
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()


        val translateAnimForward3 = TranslateAnimation(
            0f,
            0f,
            0f,
            255f,
        ).apply {
            duration = 950
            repeatCount = 50
            repeatMode = Animation.RESTART

        }
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .startAnimation(translateAnimForward3)
        // Green here and orange in the mains + solar mode. The tint must be set in both modes,
        // because visibilAllArrow does not reset it.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(Color.GREEN)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)


        val translateAnimForward5 = TranslateAnimation(
            0f,
            138f,
            0f,
            0f
        ).apply {

            duration = 850
            repeatCount = 40
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .startAnimation(translateAnimForward5)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(Color.GREEN)

        val translateAnimForward6 = TranslateAnimation(
            0f,
            0f,
            0f,
            255f,
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(translateAnimForward6)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .setColorFilter(Color.GREEN)




        val translateAnimForward7 = TranslateAnimation(
            0f,
            0f,
            0f,
            138f
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .setColorFilter(Color.GREEN)

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .startAnimation(translateAnimForward7)

        val translateAnimForward8 = TranslateAnimation(
            0f,
            -145f,
            0f,
            0f
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .startAnimation(translateAnimForward8)

        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .setColorFilter(Color.GREEN)

    }

    /**
     * Makes all ten arrows visible. It does not reset tint or animation, so an arrow keeps its
     * colour filter from the last mode until a later call sets a new one. Callers hide the arrows
     * they don't need after this call, never before it.
     */
    private fun visibilAllArrow() {

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).visible()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).visible()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).visible()

    }

}
