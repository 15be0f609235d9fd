package com.app.suvastika_default.heavy_duty_ups_1p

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
 * Draws a power-flow diagram using ImageView arrows moved by TranslateAnimation and custom
 * dotted-line views. Every method reads views through requireView(), which throws
 * IllegalStateException when the fragment has no view. Call these only between onCreateView and
 * onDestroyView.
 */
class HeavyDuty1PDetailFragment : Fragment(), View.OnClickListener {



    /**
     * Text labels for the first mains-plus-solar layout. It shows tvLoadOutput and
     * tvLoadOutputHori and hides tvOutput and all load and grid current labels.
     * MainsSoloarModeSecondCase does the opposite for the current labels, and it uses tvOutput1
     * instead of tvOutput.
     */
    private fun MainsSoloarMode() {
        var outputCondition = requireView().findViewById<TextView>(R.id.tvOutput)
        var outputThird = requireView().findViewById<TextView>(R.id.tvInvertVolt3)
        var outputFourth = requireView().findViewById<TextView>(R.id.tvInvertVolt4)
        var solarVolt = requireView().findViewById<TextView>(R.id.tvVoltageSolar)
        var solarOne = requireView().findViewById<TextView>(R.id.tvSolarVolt)
        var solarTwo = requireView().findViewById<TextView>(R.id.tvSolarVolt2)
        var solarCurrent = requireView().findViewById<TextView>(R.id.tvSolarCurrent)
        var solarCurrentTwo = requireView().findViewById<TextView>(R.id.tvSolarCurrent2)
        var loadCurrentFirst =
            requireView().findViewById<TextView>(R.id.tvLoadCurrent)
        var loadCurrentSecond =
            requireView().findViewById<TextView>(R.id.tvLoadCurrentTwo)
        var gridCurrentFirst =
            requireView().findViewById<TextView>(R.id.tvGridCurrent)
        var gridCurrentSecond =
            requireView().findViewById<TextView>(R.id.tvGridCurrent2)
        var loadOutput = requireView().findViewById<TextView>(R.id.tvLoadOutput)
        var horizontalLoadOutput = requireView().findViewById<TextView>(R.id.tvLoadOutputHori)

        visible(loadOutput)
        visible(horizontalLoadOutput)
        gone(outputCondition)
        gone(outputThird)
        gone(outputFourth)
        gone(solarVolt)
        visible(solarCurrent)
        visible(solarOne)
        visible(solarCurrentTwo)
        visible(solarTwo)
        gone(loadCurrentFirst)
        gone(loadCurrentSecond)
        gone(gridCurrentFirst)
        gone(gridCurrentSecond)
        // tvAcVoltage is shown here and hidden in MainsSoloarModeSecondCase. It is the label that
        // tells the two layouts apart when both have run.
        var tvAcMains = requireView().findViewById<TextView>(R.id.tvAcVoltage)
        visible(tvAcMains)
    }
    /**
     * Arrow animations for the first mains-plus-solar layout. Both solar arrows and the first
     * battery arrow are tinted orange_new. The rest are green.
     */
    private fun MainsArrowAnimationMode() {
        clearAnimation()
        // visibilAllArrow shows all ten arrows, so the hides below must come after it. Swapping
        // the order would leave the third and fourth load arrows visible.
        visibilAllArrow()
        var ivArrowLoadThird = requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)
        invisible(ivArrowLoadThird)
        var ivArrowLoadFourth = requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)
        invisible(ivArrowLoadFourth)

        // TranslateAnimation takes fromX, toX, fromY, toY as absolute pixels, not dp. This arrow
        // travels 130 px straight down. At 3x density that is about 43 dp, so its on-screen
        // distance depends on the device.
        var arrowFirst = TranslateAnimation(
            0f,
            0f,
            0f,
            130f
        )
        arrowFirst.duration = 850
        // repeatCount 50 means 51 plays in total: 51 × 850 ms = 43,350 ms, about 43 s. fillAfter
        // is left at its default of false, so afterwards the arrow is drawn back at its layout
        // position.
        arrowFirst.repeatCount = 50
        // RESTART snaps the arrow back to its start point on each repeat, so it reads as a one-way
        // flow rather than a back-and-forth motion.
        arrowFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(
                resources.getColor(R.color.orange_new)
            )
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(arrowFirst)

        val arrowSecond = TranslateAnimation(
            0f, 145f, 0f, 0f
        )
        arrowSecond.duration = 850
        arrowSecond.repeatCount = 50
        arrowSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(arrowSecond)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(
                resources.getColor(R.color.orange_new)
            )


        var arrowBatteryFirst = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        // The battery arrows use 950 ms per pass: 51 × 950 ms = 48,450 ms, so they run about 5 s
        // longer than the 850 ms arrows.
        arrowBatteryFirst.duration = 950
        arrowBatteryFirst.repeatCount = 50
        arrowBatteryFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(arrowBatteryFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(
                resources.getColor(R.color.orange_new)
            )


        var arrowBatterySecond = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        arrowBatterySecond.duration = 950
        arrowBatterySecond.repeatCount = 50
        arrowBatterySecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .startAnimation(arrowBatterySecond)
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).loadImage(
            R.drawable.bottom_arrow, R.drawable.bottom_arrow
        )
        // Both battery arrows move down the same 255 px. Only the tint separates them: the first
        // is orange_new and this one is green.
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .setColorFilter(Color.GREEN)


        var arrowHomeFirst = TranslateAnimation(
            0f,
            138f,
            0f,
            0f
        )
        arrowHomeFirst.duration = 850
        // repeatCount 40 gives 41 × 850 ms = 34,850 ms. This load arrow therefore stops about 8.5
        // s before the 850 ms arrows that repeat 50 times.
        arrowHomeFirst.repeatCount = 40
        arrowHomeFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(arrowHomeFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        var arrowHomeSecond = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        arrowHomeSecond.duration = 850
        arrowHomeSecond.repeatCount = 50
        arrowHomeSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(arrowHomeSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)


        var arrowGridFirst = TranslateAnimation(
            0f,
            0f,
            0f,
            138f
        )
        arrowGridFirst.duration = 850
        arrowGridFirst.repeatCount = 50
        arrowGridFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(arrowGridFirst)


        // The negative toX moves this arrow 145 px to the left. ivSolarArrowSecond moves +145 px
        // to the right.
        var arrowGridSecond = TranslateAnimation(
            0f, -145f, 0f, 0f
        )
        arrowGridSecond.duration = 850
        arrowGridSecond.repeatCount = 50
        arrowGridSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(arrowGridSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }

    /**
     * Text labels for the second mains-plus-solar layout. Load and grid current labels are shown,
     * tvOutput1 is used, and tvAcVoltage is hidden.
     */
    private fun MainsSoloarModeSecondCase() {

        var outputCondition = requireView().findViewById<TextView>(R.id.tvOutput1)
        var outputThird = requireView().findViewById<TextView>(R.id.tvInvertVolt3)
        var outputFourth = requireView().findViewById<TextView>(R.id.tvInvertVolt4)
        var solarVolt = requireView().findViewById<TextView>(R.id.tvVoltageSolar)
        var solarOne = requireView().findViewById<TextView>(R.id.tvSolarVolt)
        var solarTwo = requireView().findViewById<TextView>(R.id.tvSolarVolt2)
        var solarCurrent = requireView().findViewById<TextView>(R.id.tvSolarCurrent)
        var solarCurrentTwo = requireView().findViewById<TextView>(R.id.tvSolarCurrent2)
        var loadCurrentFirst =
            requireView().findViewById<TextView>(R.id.tvLoadCurrent)
        var loadCurrentSecond =
            requireView().findViewById<TextView>(R.id.tvLoadCurrentTwo)
        var gridCurrentFirst =
            requireView().findViewById<TextView>(R.id.tvGridCurrent)
        var gridCurrentSecond =
            requireView().findViewById<TextView>(R.id.tvGridCurrent2)

        visible(outputCondition)
        gone(outputThird)
        gone(outputFourth)
        gone(solarVolt)
        visible(solarCurrent)
        visible(solarOne)
        visible(solarCurrentTwo)
        visible(solarTwo)
        visible(loadCurrentFirst)
        visible(loadCurrentSecond)
        visible(gridCurrentFirst)
        visible(gridCurrentSecond)
        var tvAcMains = requireView().findViewById<TextView>(R.id.tvAcVoltage)
        gone(tvAcMains)
    }

    /**
     * Same arrow set, timings and tints as MainsArrowAnimationMode. The one difference is that
     * loadImage(bottom_arrow) is called on ivArrowTwoBattery only, not on ivArrowBattery.
     */
    private fun MainsArrowAnimationModeSecondCase() {


        // visibilAllArrow has to run before the third and fourth load arrows are hidden; otherwise
        // it would show them again.
        clearAnimation()
        visibilAllArrow()
        var ivArrowLoadThird = requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)
        invisible(ivArrowLoadThird)
        var ivArrowLoadFourth = requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)
        invisible(ivArrowLoadFourth)

        var arrowFirst = TranslateAnimation(
            0f,
            0f,
            0f,
            130f
        )
        arrowFirst.duration = 850
        arrowFirst.repeatCount = 50
        arrowFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(
                resources.getColor(R.color.orange_new)
            )
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(arrowFirst)

        var arrowSecond = TranslateAnimation(
            0f, 145f, 0f, 0f
        )
        arrowSecond.duration = 850
        arrowSecond.repeatCount = 50
        arrowSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(arrowSecond)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(
                resources.getColor(R.color.orange_new)
            )


        var arrowBatteryFirst = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        arrowBatteryFirst.duration = 950
        arrowBatteryFirst.repeatCount = 50
        arrowBatteryFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(arrowBatteryFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(
                resources.getColor(R.color.orange_new)
            )


        var arrowBatterySecond = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        arrowBatterySecond.duration = 950
        arrowBatterySecond.repeatCount = 50
        arrowBatterySecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).startAnimation(arrowBatterySecond)
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .loadImage(
                R.drawable.bottom_arrow, R.drawable.bottom_arrow
            )
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).setColorFilter(Color.GREEN)


        var arrowHomeFirst = TranslateAnimation(
            0f,
            138f,
            0f,
            0f
        )
        arrowHomeFirst.duration = 850
        arrowHomeFirst.repeatCount = 40
        arrowHomeFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(arrowHomeFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        var arrowHomeSecond = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        arrowHomeSecond.duration = 850
        arrowHomeSecond.repeatCount = 50
        arrowHomeSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(arrowHomeSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)


        var arrowGridFirst = TranslateAnimation(
            0f,
            0f,
            0f,
            138f
        )
        arrowGridFirst.duration = 850
        arrowGridFirst.repeatCount = 50
        arrowGridFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(arrowGridFirst)


        var arrowGridSecond = TranslateAnimation(
            0f, -145f, 0f, 0f
        )
        arrowGridSecond.duration = 850
        arrowGridSecond.repeatCount = 50
        arrowGridSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(arrowGridSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }


    /**
     * Starts the arrows first and then sets the labels. MainsSoloarModeSecondCase also hides
     * tvVoltageSolar, so it ends up hidden whichever call runs.
     */
    private fun newapplyMainsSolarCondition() {
        var solarVolt = requireView().findViewById<TextView>(R.id.tvVoltageSolar)
        gone(solarVolt)
        MainsArrowAnimationModeSecondCase()
        MainsSoloarModeSecondCase()
    }



    /**
     * Styles the dotted lines for mains-only flow. The second battery line and the third and
     * fourth load lines are hidden. This matches the arrows hidden in the mains modes.
     */
    private fun MainmodeCoditionForFlowCurrent() {
        visibilAllLine()
        var secondBattery = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
        gone(secondBattery)
        var thirdLoad = requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
        invisible(thirdLoad)
        var fourthLoad = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
        invisible(fourthLoad)
        // Both solar lines get dot speed 0f and are hidden at the end of their block. The load,
        // battery and grid lines get 1.5f.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(
            10f
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(
            500f
        ) // Line length
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(
            Color.WHITE
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.RED) // Dot color
        var viewSolar = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
        invisible(viewSolar)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(
            10f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(
            500f
        ) // Line length
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(
            Color.RED
        ) // Dot color
        var viewSolarSecond = requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
        invisible(viewSolarSecond)

        // viewLoad is a left-to-right line with green dots, matching the green ivArrowLoadFirst
        // that moves +138 px to the right.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f) // Line length
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(
            Color.WHITE
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(
            Color.GREEN
        ) // Dot color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(
            10f
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(
            500f
        ) // Line length
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(
            Color.GREEN
        ) // Dot color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(
            10f
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(
            500f
        ) // Line length
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(
            Color.GREEN
        ) // Dot color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(
            10f
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(
            500f
        ) // Line length
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(
            Color.GREEN
        ) // Dot color

        // viewGrid gets no setBackgroundColor call, unlike the other lines configured here.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(
            500f
        ) // Line length
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(
            Color.GREEN
        ) // Dot color

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(
            10f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f) // Line length
        // Rotating a left-to-right line by 180° makes it run right to left. That matches
        // ivArrowGridSecond, which moves -145 px.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(
                180f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(
            Color.GREEN
        ) // Dot color
    }


    /**
     * Arrows for mains-only flow. Solar arrows, the second battery arrow and the third and fourth
     * load arrows are hidden. The first battery arrow is green here, whereas it is orange_new in
     * the mains-plus-solar modes.
     */
    private fun MainmodeArrowFlow() {
        // visibilAllArrow runs before the hides below; otherwise the unused arrows would reappear.
        visibilAllArrow()
        clearAnimation()
        gone(requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadThird))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth))

        var ivArrowBattery = TranslateAnimation(
            0f, 0f, 0f, 255f
        )
        ivArrowBattery.duration = 950
        ivArrowBattery.repeatCount = 50
        ivArrowBattery.repeatMode = Animation.RESTART
        // Same 255 px downward travel and 950 ms pass as in the mains-plus-solar modes. 51 plays
        // come to 48,450 ms.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(ivArrowBattery)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)


        var arrowHomeFirst = TranslateAnimation(
            0f,
            138f,
            0f,
            0f
        )
        arrowHomeFirst.duration = 850
        // 41 × 850 ms = 34,850 ms, which is shorter than the other arrows in this mode.
        arrowHomeFirst.repeatCount = 40
        arrowHomeFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(arrowHomeFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        var arrowHomeSecond = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        arrowHomeSecond.duration = 850
        arrowHomeSecond.repeatCount = 50
        arrowHomeSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(arrowHomeSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)


        var arrowGridFirst = TranslateAnimation(
            0f,
            0f,
            0f,
            138f
        )
        arrowGridFirst.duration = 850
        arrowGridFirst.repeatCount = 50
        arrowGridFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(arrowGridFirst)


        var arrowGridSecond = TranslateAnimation(
            0f, -145f, 0f, 0f
        )
        arrowGridSecond.duration = 850
        arrowGridSecond.repeatCount = 50
        arrowGridSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(arrowGridSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }

    /**
     * Resets all ten flow arrows to visible so that every mode starts from the same baseline. Each
     * caller then hides the arrows its mode does not use, and must do so after this call.
     */
    private fun visibilAllArrow() {
        visible(requireView().findViewById<ImageView>(R.id.ivArrowBattery))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery))
        visible(requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst))
        visible(requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowLoadThird))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowGridFirst))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowGridSecond))
    }



}
