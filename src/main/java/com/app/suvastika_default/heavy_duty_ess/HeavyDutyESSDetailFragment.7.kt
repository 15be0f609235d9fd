package com.app.suvastika_default.heavy_duty_ess

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.gone
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

/**
 * Every view here is looked up through requireView(), which throws IllegalStateException when the
 * fragment has no view. These methods may only run between onCreateView and onDestroyView.
 */
class HeavyDutyESSDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Starts the five orange arrows used in solar mode plus the two green grid arrows, each
     * repeating independently.
     */
    private fun MainsArrowAnimationModeSecondCase() {
        // visibilAllArrow() and clearAnimation() run before any arrow is started here, so nothing
        // from the previous mode is left running.
        visibilAllArrow()
        clearAnimation()

        // ABSOLUTE values are raw pixels. X stays 0 and Y goes from 0 to 130 px, so each pass
        // moves the arrow 130 px down the screen. Because the unit is pixels, the physical
        // distance shrinks on denser screens.
        val moveUp1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 130f
        ).apply {
            duration = 850
            // With RESTART and repeatCount 50, the pass runs 51 times: 51 × 850 ms ≈ 43.4 s. After
            // that the arrow stops and returns to its start offset.
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(moveUp1)

        val moveRightGrid1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 145f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART
        }

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(moveRightGrid1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))
        val moveDown1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 255f
        ).apply {
            // 950 ms per pass instead of 850, so this arrow drifts out of step with the others.
            // Its 51 passes end after about 48.5 s.
            duration = 950
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(moveDown1)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))

        val moveUpGrid1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 138f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            duration = 850
            // Only 40 repeats here: 41 × 850 ms ≈ 34.9 s, so this arrow stops about 8.5 s before
            // the arrows set to 50.
            repeatCount = 40
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(moveUpGrid1)
         requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))
        
        val gridToLoad1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 255f
        ).apply {
            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(gridToLoad1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))

        // Grid arrows are drawn green
        val travelTime = 850L
        // travelTime is shared by both grid arrows so they cycle in step. Change it here rather
        // than in each animation.
        val moveUp1Grid = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 138f
        ).apply {
            duration = travelTime
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(moveUp1Grid)

        // X goes from 0 to -145 px, the mirror of the +145 used for ivSolarArrowSecond, so this
        // arrow runs leftward.
        val gridToBattery3 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, -145f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            duration = travelTime
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(gridToBattery3)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)
    }

    /**
     * Starts the same five orange arrows as MainsArrowAnimationModeSecondCase, with identical
     * timings, then hides the grid and extra load/battery arrows. Edit both methods together to
     * keep the modes matching.
     */
    private fun SolarArrowAnimationModeCase() {

        visibilAllArrow()
        clearAnimation()

        val moveUp1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 130f
        ).apply {
            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(moveUp1)

        val moveRightGrid1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 145f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART
        }

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(moveRightGrid1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))
        val moveDown1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 255f
        ).apply {
            duration = 950
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(moveDown1)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))
        val moveUpGrid1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 138f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            duration = 850
            repeatCount = 40
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(moveUpGrid1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))
        
        val gridToLoad1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 255f
        ).apply {
            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(gridToLoad1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))

        // Grid and extra load/battery arrows stay hidden in solar mode
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
        // Each arrow is hidden and also has its animation cleared. A view whose parent still sees
        // an attached animation can keep being drawn even when it is not visible.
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
     * Sets up the dotted lines for this mode. Solar, load and battery lines are shown moving,
     * viewBatterySecond is removed, the grid lines are hidden, and the third and fourth load views
     * are hidden along with their arrows.
     */
    private fun SoloarMode() {
        visibilAllLine()
        // visibilAllLine() runs first, so the hiding calls below have the last word on visibility.
        clearAnimation()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()

        // Every line below gets the same radius 10, gap 40, start position 0 and a 500 px length.
        // Keep these matched so dots on adjoining segments look and move alike.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        // The same hex string is parsed again for each orange line. The arrows use
        // R.color.orange_new instead, so the two colours can differ.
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
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.parseColor("#FFA500"))
        // Rotation is set explicitly, so this line keeps its unrotated top-to-bottom direction
        // even if it was rotated earlier.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).rotation =
            0f

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        // Speed is 0 here, unlike the 1.5 on every other line. This line is also drawn red and
        // then hidden with gone(), where the grid lines use invisible().
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)
        // Grid lines are configured in full before being hidden. Only their visibility separates
        // them from the lines shown above.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        // Final rotation is 180 degrees, overriding the 0 set at the top of this block. This
        // left-to-right line is therefore drawn flipped, and its dots travel right to left,
        // opposite to viewSolarSecond and viewLoad.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
    }
}
