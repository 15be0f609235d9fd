package com.app.suvastika_default.ess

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

// Drives the arrow animations and the dotted line views for the solar, load, battery and
// grid flows.
class ESSDeviceDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Shows the five arrows used in this mode and sets each moving in a repeating green animation.
     * All ten arrows are first made visible and then the unused ones are hidden.
     */
    private fun MainmodeArrowFlow(){
        // This must run before the gone() calls below. Otherwise arrows hidden by an earlier mode
        // would stay hidden, or the arrows this mode hides would reappear.
        visibilAllArrow()

        clearAnimation()

        // Both solar arrows, the second battery arrow and the third and fourth load arrows have no
        // part in this mode.
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()

        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()

        // The arguments are fromX, toX, fromY, toY in pixels, so the arrow slides 255 px down.
        // With repeatCount 50 it plays 51 times, restarting from the top each time. That is about
        // 51 × 950 ms ≈ 48.5 s, after which it stops.
        val lfRrowGridAni = TranslateAnimation(0.0f, 0.0f,  0.0f, 255.0f)
        lfRrowGridAni.duration = 950
        lfRrowGridAni.repeatCount = 50
        lfRrowGridAni.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(lfRrowGridAni)
        // The tint is green, as on every arrow this mode animates.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)


        // The arrow moves 138 px to the right. repeatCount is 40 here, not 50, so this arrow stops
        // first: 41 × 850 ms ≈ 34.9 s, against about 43.4 s for the other 850 ms arrows.
        val lfLoadArrowGridAni = TranslateAnimation(0.0f, 138.0f,  0.0f, 0.0f)
        lfLoadArrowGridAni.duration = 850
        lfLoadArrowGridAni.repeatCount = 40
        lfLoadArrowGridAni.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(lfLoadArrowGridAni)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)


        // The arrow moves 255 px down, the same path as the battery arrow but on an 850 ms cycle.
        val lfLoadArrowLoadAni = TranslateAnimation(0.0f, 0.0f,  0.0f, 255.0f)
        lfLoadArrowLoadAni.duration = 850
        lfLoadArrowLoadAni.repeatCount = 50
        lfLoadArrowLoadAni.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(lfLoadArrowLoadAni)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)


        // The arrow moves 138 px down.
        val lfLoadArrowSolarAni = TranslateAnimation(0.0f, 0.0f,  0.0f, 138.0f)
        lfLoadArrowSolarAni.duration = 850
        lfLoadArrowSolarAni.repeatCount = 50
        lfLoadArrowSolarAni.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(lfLoadArrowSolarAni)


        // A negative toX moves the arrow 145 px to the left.
        val lfLoadGridAni = TranslateAnimation(0.0f, -145.0f,  0.0f, 0.0f)
        lfLoadGridAni.duration = 850
        lfLoadGridAni.repeatCount = 50
        lfLoadGridAni.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(lfLoadGridAni)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }
    private fun visibilAllArrow(){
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
     * Sets up the dotted lines for this mode. Every line gets a 10 radius, a 40 gap, a 1.5 speed,
     * a start position of 0 and a 500 length. The solar lines and the first battery line are
     * orange. The load lines, the grid lines and the second battery line are green.
     */
    private fun MainsSoloarMode() {
        // All lines are made visible first, so the two load lines hidden below stay hidden only in
        // this mode.
        visibilAllLine()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500")) // Orange color


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500")) // Orange color




        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.GREEN)

        // The third and fourth load lines are not used in this mode.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        // The rotation is reset because another mode may have left this view rotated.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500")) // Orange color


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.GREEN)
        // This line is made visible explicitly, in addition to the visibilAllLine() call above.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()

        // Unlike the other lines, no background color is set here, so this view keeps whatever
        // background it already had.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)


        // The rotation is reset to 0 and then set to 180 further down, so the final value is
        // always 180.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        // Turning this left-to-right line by 180 degrees makes its dots run from right to left.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN)

    }
}
