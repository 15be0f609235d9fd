package com.app.suvastika_default.ess

import android.graphics.Color
import android.view.View
import android.view.animation.AlphaAnimation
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
 * Every view lookup goes through requireView(), so these methods may only run while the fragment's
 * view exists; before onCreateView() returns or after onDestroyView() they throw
 * IllegalStateException.
 */
class ESSDeviceDetailFragment : Fragment(), View.OnClickListener {
    
    /**
     * Only the solar and battery arrows move; the load and grid arrows are hidden.
     */
    private fun UpdateSolarArrowModeViewFlowSecond() {
        visibilAllArrow()
        // Stops the old animation on every arrow, including those this mode does not restart, so
        // none keeps moving from an earlier mode.
        clearAnimation()
        // These hides come after visibilAllArrow(), so that call cannot undo them.
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()
        
        // TranslateAnimation takes raw pixel offsets here (fromX, toX, fromY, toY), so 130 moves
        // the arrow 130 px down, whatever the screen density.
        val MoveSolarTopToBottom = TranslateAnimation(0f, 0f, 0f, 130f)
        // All settings are made inside apply before startAnimation(this), so the animation starts
        // with the duration and repeat values given here.
        MoveSolarTopToBottom.apply {
            duration = 850
            // A repeat count of 50 gives 51 runs: 51 × 850 ms ≈ 43.4 s, after which the arrow
            // stops until a mode method runs again.
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(
                    resources.getColor(
                            R.color.orange_new
                    )
            )
            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
                .startAnimation(this)
        }
        
        val MoveSolarLeftToRight =
                TranslateAnimation(0f, 145f, 0f, 0f)
        MoveSolarLeftToRight.apply {
            duration = 850
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            
            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
                .startAnimation(this)
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(
                resources.getColor(
                        R.color.orange_new
                )
        )
        
        val MoveBatteryTopToBottom = TranslateAnimation(0f, 0f, 0f, 255f)
        MoveBatteryTopToBottom.apply {
            // The battery arrow travels the longer 255 px, so it gets 950 ms per run: 51 × 950 ms
            // ≈ 48.5 s in total.
            duration = 950
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .startAnimation(this)
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .setColorFilter(resources.getColor(R.color.orange_new))
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)
        }
    }
    
    /**
     * The solar, battery and first two load arrows are animated, and the grid arrows are hidden.
     * ivArrowTwoBattery and the third and fourth load arrows are left as visibilAllArrow() set
     * them.
     */
    private fun UpsSolarBatteryArrowmode() {
        visibilAllArrow()
        clearAnimation()
        val MoveBottomToTopAlC = TranslateAnimation(0f, 0f, 0f, 130f)
        MoveBottomToTopAlC.apply {
            duration = 850
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(
                    resources.getColor(
                            R.color.orange_new
                    )
            )
            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
                .startAnimation(this)
        }
        
        val MoveLeftToRightAlC =
                TranslateAnimation(0f, 145f, 0f, 0f)
        MoveLeftToRightAlC.apply {
            duration = 850
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            
            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
                .startAnimation(this)
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(
                resources.getColor(
                        R.color.orange_new
                )
        )
        
        val MoveBottomToToptop = TranslateAnimation(0f, 0f, 0f, 255f)
        MoveBottomToToptop.apply {
            duration = 950
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .startAnimation(this)
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .setColorFilter(resources.getColor(R.color.orange_new))
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)
        }
        
        val MoveLeftToRightSecAls =
                TranslateAnimation(0f, 138f, 0f, 0f)
        MoveLeftToRightSecAls.apply {
            duration = 850
            // Only 40 repeats here: 41 × 850 ms ≈ 34.9 s, so this load arrow stops before the
            // solar and battery arrows.
            repeatCount = 40
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
                .startAnimation(this)
            
            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(
                    resources.getColor(
                            R.color.orange_new
                    )
            )
        }
        
        val MoveViewSolarLine = TranslateAnimation(0f, 0f, 0f, 255f)
        MoveViewSolarLine.apply {
            duration = 850
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
                .startAnimation(this)
            
            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
                    resources.getColor(
                            R.color.orange_new
                    )
            )
        }
        
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()
    }
    
    /**
     * Only the arrow ImageViews are cleared; the blinking voltage title is not touched here.
     */
    private fun clearAnimation() {
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).clearAnimation()
        
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()
    }
    
    /**
     * Only the battery arrow and the first two load arrows are animated; the solar, grid, second
     * battery and third and fourth load arrows are hidden.
     */
    private fun UpsModeArrowDirection() {
        visibilAllArrow()
        clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()
        
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()
        // From and to Y are swapped against the other modes: the arrow starts 255 px below its
        // place and moves up to it.
        val MoveBottomToTop = TranslateAnimation(0f, 0f, 255f, 0f)
        // The drawable and the colour filter stay on the view after clearAnimation(), so every
        // mode that animates the battery arrow sets both again.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.top_arrow, R.drawable.top_arrow)
        
        MoveBottomToTop.apply {
            duration = 950
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(this)
            // Tinted purple here, where the solar modes use orange.
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .setColorFilter(resources.getColor(R.color.puprle_color))
        }
        val MoveLeftToRightFir = TranslateAnimation(0f, 138f, 0f, 0f)
        MoveLeftToRightFir.apply {
            duration = 850
            repeatCount = 40
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(this)
            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(
                    resources.getColor(
                            R.color.puprle_color
                    )
            )
        }
        
        val MoveTopToBottomMid = TranslateAnimation(0f, 0f, 0f, 255f)
        MoveTopToBottomMid.apply {
            duration = 850
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(this)
            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
                    resources.getColor(
                            R.color.puprle_color
                    )
            )
        }
    }
    
    /**
     * Sets the red title background and the "High Voltage" text, then starts the blink.
     */
    private fun showHighVoltageBlinking() {
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
            .setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text =
                ("High Voltage")
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        // Each fade takes 200 ms, and REVERSE turns every second run into a fade-out, so one
        // on/off blink takes about 400 ms plus the offsets.
        anim.duration = 200 //You can manage the blinking time with this parameter
        anim.startOffset = 20
        anim.repeatMode = Animation.REVERSE
        // With INFINITE the blink never ends by itself; it stops only when the title's animation
        // is cleared or replaced, and the next startAnimation() call replaces it.
        anim.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
            .startAnimation(anim)
    }
    
    /**
     * Same blink as showHighVoltageBlinking() with "Low Voltage" text; calling one after the other
     * swaps the text and restarts the blink.
     */
    private fun showLowVoltageBlinking() {
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
            .setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text =
                ("Low Voltage")
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 200 //You can manage the blinking time with this parameter
        anim.startOffset = 20
        anim.repeatMode = Animation.REVERSE //Set animation repeat mode
        anim.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
            .startAnimation(anim)
    }
    
    private fun UpsSolarModeviewCurrentFlowSecond() {
        // Every line gets its radius, gap, speed, position, length and colours set in full, so the
        // result does not depend on what an earlier call left on the view.
        visibilAllLine()
        
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(
                Color.parseColor(
                        "#FFA500"
                )
        )
        
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))
        
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        // Speed 0 keeps the dots still. The load and grid lines are set up this way and then made
        // invisible, leaving only the solar and battery lines moving.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .invisible()
        // Rotation stays on a view, so it is reset to 0 in case an earlier setting is still there.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation =
                0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))
        
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(
                    Color.WHITE
            )
        // The second battery line is green, while the other active lines use orange #FFA500.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.GREEN)
        
        // Made visible after setup, so it appears with its final settings.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .visible()
        
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(
                Color.RED
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .invisible()
        // This 0 is replaced by the 180 set a few lines below, so the line ends up at 180.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation =
                0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f)
        
        // A 180° turn about the view's centre draws this left-to-right line flowing the other way.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).apply {
            rotation = 180f
        }
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .invisible()
    }
    
}
