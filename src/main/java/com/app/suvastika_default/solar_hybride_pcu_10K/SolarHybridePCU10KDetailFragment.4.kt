package com.app.suvastika_default.solar_hybride_pcu_10K

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

/**
 * Draws the power-flow diagram for this unit with animated arrows and dotted lines, one setup
 * method per operating mode.
 */
class SolarHybridePCU10KDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Must run only while the fragment has a view, because requireView() throws
     * IllegalStateException before onCreateView or after onDestroyView. It shows the main-mode
     * arrows (battery, first and second load, both grid) and hides the solar, second battery and
     * third and fourth load arrows.
     */
    private fun  MainmodeArrowFlow(){
        visibilAllArrow()
        clearAnimation()

        // The hides must come after visibilAllArrow(). Swapping the order would leave every arrow
        // showing.
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()

        //Battery arrow Animaton
        val batteryAnimation=TranslateAnimation(0.0f,0.0f,0.0f,255*1.0f)
        batteryAnimation.duration=950
        // A repeat count of 50 means 51 runs in all, so the arrow moves for 51 × 950 ms ≈ 48.5 s
        // and then stops.
        batteryAnimation.repeatCount=50
        batteryAnimation.repeatMode=Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(batteryAnimation)
        // The green filter tints the arrow drawable to mark power flowing in this mode.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow,R.drawable.bottom_arrow)
        //End Battery arrow Animaton

        //Solar  Load arrow /line Animaton and Grid plus arrow Animaton for main mode
        val firstload_AnimationLoadFirst=TranslateAnimation(0.0f,138*1.0f,0.0f,0.0f)
        // The arrow slides 138 px to the right from its layout position, then jumps back on each
        // RESTART.
        firstload_AnimationLoadFirst.duration=850
        // This repeat count is 40 where the others use 50, so this arrow stops first: 41 runs ×
        // 850 ms = 34.85 s, against 51 × 850 ms = 43.35 s for the other load and grid arrows.
        firstload_AnimationLoadFirst.repeatCount=40
        firstload_AnimationLoadFirst.repeatMode=Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(firstload_AnimationLoadFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        // Vertical slide of 255 px downward, the same distance as the battery arrow.
        val firstload_AnimationLoadSecond=TranslateAnimation(0.0f,0.0f,0.0f,255*1.0f)
        firstload_AnimationLoadSecond.duration=850
        firstload_AnimationLoadSecond.repeatCount=50
        firstload_AnimationLoadSecond.repeatMode=Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(firstload_AnimationLoadSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)


        //Grid arrow animation
        val firstload_AnimationLoadGridFirst=TranslateAnimation(0.0f,0.0f,0.0f,138*1.0f)
        // Downward slide of 138 px, shorter than the 255 px used on the battery and second load
        // arrows.
        firstload_AnimationLoadGridFirst.duration=850
        firstload_AnimationLoadGridFirst.repeatCount=50
        firstload_AnimationLoadGridFirst.repeatMode=Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(firstload_AnimationLoadGridFirst)

        // The negative toX moves this arrow 145 px left, the opposite way to the first load arrow.
        val firstload_AnimationLoadGridSecond=TranslateAnimation(0.0f,-145*1.0f,0.0f,0.0f)
        firstload_AnimationLoadGridSecond.duration=850
        firstload_AnimationLoadGridSecond.repeatCount=50
        firstload_AnimationLoadGridSecond.repeatMode=Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(firstload_AnimationLoadGridSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }
    /**
     * Makes all ten arrows visible so each mode starts from the same state. Callers then hide the
     * arrows their mode does not use.
     */
    private fun  visibilAllArrow(){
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
    /**
     * Sets up the dotted flow lines for mains-plus-solar mode. Solar input and battery charging
     * are drawn orange; load, grid and battery discharging are drawn green. The third and fourth
     * load lines are hidden.
     */
    private fun  MainsSoloarMode(){
        visibilAllLine()
        //Solar mode
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotRadius = 10f
        // All lines in this mode share radius 10, gap 40, speed 1.5 and start position 0. Keep
        // them matched when tuning one so the dots move in step.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineHeight = 500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineColor =
            Color.parseColor("#FFA500")
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotRadius =
            10f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotGap = 40f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotSpeed =
            1.5f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotPostion =
            0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).lineWidth =
            500f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).lineColor =
            Color.parseColor("#FFA500")
        //End Solar mode

        //Load mode
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotRadius = 10f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotGap = 40f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotSpeed = 1.5f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotPostion = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).lineWidth = 500f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).lineColor =
            Color.GREEN


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).lineHeight = 500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(
            Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).lineColor =
            Color.GREEN

        //Hide the remaining load lines
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        ///Battery Charging mode
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation =
            (0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).lineHeight = 500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(
            Color.WHITE
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).lineColor =
            Color.parseColor("#FFA500")

        //Battery Dischrging mode
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation =  (0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotRadius = 10F
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).lineHeight = 500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(
            Color.WHITE
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).lineColor =
            Color.GREEN

        // This is the only line in this mode that is made visible again after visibilAllLine().
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()


        //Grid mode
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotGap = 40F
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).lineHeight = 500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).lineColor = Color.GREEN

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation =
            (0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotRadius =
            10F
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotGap = 40f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotSpeed = 1.5f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotPostion =
            0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineWidth =
            500f
        // This final rotation of 180 replaces the 0 set above. Turning the left-to-right line half
        // a turn makes it draw mirrored, so its dots run right to left toward the grid side.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineColor =
            Color.GREEN
    }
}
