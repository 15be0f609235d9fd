package com.app.suvastika_default.hybride_pcu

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
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import com.github.anastr.speedviewlib.SpeedView

/**
 * Every method here finds its views through requireView(), so each one must run between
 * onCreateView and onDestroyView. Outside that window requireView() throws IllegalStateException.
 */
class HybridePCUDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Starts empty, and while it stays empty the frequency meter is left untouched. Any other
     * value must parse as a float, or toFloat() throws NumberFormatException.
     */
    private var Input_Frequency_Value: String = ""

    /**
     * The solar voltage text is hidden before the mode and arrow setup.
     * newapplyMainsSolarCondition runs its own two steps in the reverse order.
     */
    private fun applyMainsSolarCondition() {
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()

        MainsSoloarMode()
        MainsArrowAnimationMode()
    }

    private fun MainsArrowAnimationMode() {
        // Earlier animations are cleared before the arrows are shown again. Then only the load
        // path's third and fourth arrows are hidden.
        clearAnimation()
        visibilAllArrow()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
        // The arguments are fromX, toX, fromY, toY in pixels, so this arrow slides 130 px straight
        // down. repeatCount 50 gives 51 runs of 850 ms, which is about 43.4 s, after which it
        // stops.
        val animate: Animation = TranslateAnimation(0f, 0f, 0f, 130f)
        animate.duration = 850
        animate.repeatCount = 50
        animate.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animate)
        // This arrow slides 145 px to the right.
        val animate1: Animation = TranslateAnimation(0f, 145f, 0f, 0f)
        animate1.duration = 850
        animate1.repeatCount = 50
        animate1.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animate1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))

        // The battery arrows travel 255 px down at 950 ms each. With 51 runs that is about 48.5 s.
        val animate2: Animation = TranslateAnimation(0f, 0f, 0f, 255f)
        animate2.duration = 950
        animate2.repeatCount = 50
        animate2.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animate2)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))
        val animate3: Animation = TranslateAnimation(0f, 0f, 0f, 255f)
        animate3.duration = 950
        animate3.repeatCount = 50
        animate3.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).startAnimation(animate3)
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).setColorFilter(Color.GREEN)
        // This one has repeatCount 40, so it runs 41 × 850 ms ≈ 34.9 s, which ends before the
        // other arrows stop.
        val animate4: Animation = TranslateAnimation(0f, 138f, 0f, 0f)
        animate4.duration = 850
        animate4.repeatCount = 40
        animate4.repeatMode = Animation.RESTART


        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animate4)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)
        val animate5: Animation = TranslateAnimation(0f, 0f, 0f, 255f)
        animate5.duration = 850
        animate5.repeatCount = 50
        animate5.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animate5)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)


        val animate6: Animation = TranslateAnimation(0f, 0f, 0f, 138f)
        animate6.duration = 850
        animate6.repeatCount = 50
        animate6.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(animate6)
        // A negative toX moves this grid arrow 145 px to the left, the opposite way from the solar
        // and load arrows.
        val animate7: Animation = TranslateAnimation(0f, -145f, 0f, 0f)
        animate7.duration = 850
        animate7.repeatCount = 50
        animate7.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(animate7)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)
    }

    private fun newapplyMainsSolarCondition() {
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()

        MainsArrowAnimationModeSecondCase()
        MainsSoloarModeSecondCase()
    }

    private fun showInputFrequencyGraph() {
        if (Input_Frequency_Value.isNotEmpty()) {
            // This indexes sections 0 to 2, so the meter must have at least three sections or an
            // IndexOutOfBoundsException is thrown.
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0].setColor(Color.parseColor("#666666"))
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2].setColor(Color.parseColor("#666666"))
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1].setColor(Color.parseColor("#666666"))

            // With tremble off, the needle rests exactly on the value it is sent.
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).setWithTremble(false);
            // Non-zero readings are held between 50 and 60 on the meter
            if (Input_Frequency_Value.toFloat().toInt() == 0) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(0f, 1000)
            } else if(Input_Frequency_Value.toFloat().toInt()<=50) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(50f, 1000)
            }
            else if(Input_Frequency_Value.toFloat().toInt()>=60) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(60f, 1000)
            }
            else {
                // The raw float, not the truncated integer, is shown here, so fractions between 51
                // and 60 keep their decimals.
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    Input_Frequency_Value.toFloat(),
                    1000
                )
            }
        }
    }



    private fun MainmodeCoditionForFlowCurrent() {
        // All lines are made visible first, and then the ones this mode does not use are hidden or
        // made gone.
        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()
        // Both solar lines are given a full style and then hidden. Making them visible later will
        // show the dots with these settings, at speed 0.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius((10F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight((500F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.RED);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius((10F))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth((500F))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.RED);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius((10F))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth((500F))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN);

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius((10F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.GREEN);

        // Rotation is reset to 0 so no earlier rotation flips this line's direction.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0F
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius((10F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.GREEN);

        // These settings are applied last, so they are the ones that take effect. viewBattery ends
        // with dot speed 1.5 and green dots.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0F
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius((10F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.GREEN);

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius((10F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight((500F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN);

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius((10F))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500F)
        // Rotating the left-to-right line by 180 degrees makes its dots run right to left. This
        // matches the leftward ivArrowGridSecond animation.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN);
    }

}
