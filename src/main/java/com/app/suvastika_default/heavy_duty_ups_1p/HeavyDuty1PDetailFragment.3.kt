package com.app.suvastika_default.heavy_duty_ups_1p

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.loadImage
import kotlin.math.roundToInt

class HeavyDuty1PDetailFragment : Fragment(), View.OnClickListener {
    /**
     * Must hold text that parses as a float before either blinking method runs, because toFloat()
     * throws NumberFormatException otherwise. For example "229.6" is shown as "230 V".
     */
    private var mipv=""
    /**
     * Only the two solar arrows and the downward battery arrow animate. The load and grid arrows
     * are hidden.
     */
    private fun UpdateSolarArrowModeViewFlowSecond(){

        visibilAllArrow()
        clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()
        //solar input, first arrow
        val animAi2 = TranslateAnimation(0f, 0f, 0f, 130f)
        animAi2.duration = 850
        // RESTART with repeatCount 50 plays the move 51 times, about 51 × 850 ms = 43.35 s, then
        // the arrow stops.
        animAi2.repeatCount = 50
        animAi2.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animAi2)

        //solar input, second arrow

        val animAi3 = TranslateAnimation(0f, 145f, 0f, 0f)
        animAi3.duration = 850
        animAi3.repeatCount = 50
        animAi3.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animAi3)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))

        //battery arrow pointing down
        val animAi4 = TranslateAnimation(0f, 0f, 0f, 255f)
        animAi4.duration = 950
        // 51 runs × 950 ms = 48.45 s, so the battery arrow outlasts the 850 ms arrows.
        animAi4.repeatCount = 50
        animAi4.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animAi4)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))
        // UpsModeArrowDirection swaps this view to top_arrow and the drawable persists across
        // modes, so the downward image has to be set again here.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)

    }
    /**
     * Every mode calls this first so the previous mode's arrows stop moving before new animations
     * start. Without it, arrows from two modes could run together.
     */
    private fun clearAnimation(){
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
     * The battery arrow points up and feeds only the first two load arrows. Solar, grid and the
     * third and fourth load arrows are hidden. All three battery-powered arrows are purple.
     */
    private fun UpsModeArrowDirection(){
        visibilAllArrow()
        clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()

        //bat to load
        val animAi11 = TranslateAnimation(0f, 0f, 255f, 0f)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.top_arrow, R.drawable.top_arrow)
        animAi11.duration = 950
        animAi11.repeatCount = 50
        animAi11.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animAi11)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.puprle_color))

        //bat to first laod
        val animAi13 = TranslateAnimation(0f, 138f, 0f, 0f)
        animAi13.duration = 850
        // repeatCount 40 gives 41 runs × 850 ms = 34.85 s, so this arrow stops about 8.5 s before
        // the 50-repeat arrows.
        animAi13.repeatCount = 40
        animAi13.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animAi13)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(resources.getColor(R.color.puprle_color))


        val animAi16 = TranslateAnimation(0f, 0f, 0f, 255f)
        animAi16.duration = 850
        animAi16.repeatCount = 50
        animAi16.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animAi16)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .setColorFilter(resources.getColor(R.color.puprle_color))

    }
    /**
     * This works like UpdateSolarArrowModeViewFlowSecond but also animates the first two load
     * arrows. Those load arrows are orange here, not purple, and only the grid arrows are hidden.
     */
    private fun UpsSolarBatteryArrowmode(){

        visibilAllArrow()
        clearAnimation()

        //solar input, first arrow
        val animAi2 = TranslateAnimation(0f, 0f, 0f, 130f)
        animAi2.duration = 850
        animAi2.repeatCount = 50
        animAi2.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animAi2)
        //solar input, second arrow

        val animAi3 = TranslateAnimation(0f, 145f, 0f, 0f)
        animAi3.duration = 850
        animAi3.repeatCount = 50
        animAi3.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animAi3)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))

        //battery arrow pointing down
        val animAi4 = TranslateAnimation(0f, 0f, 0f, 255f)
        animAi4.duration = 950
        animAi4.repeatCount = 50
        animAi4.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animAi4)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)



            //bat to first laod
            val animAi13 = TranslateAnimation(0f, 138f, 0f, 0f)
            animAi13.duration = 850
            animAi13.repeatCount = 40
            animAi13.repeatMode = Animation.RESTART

            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animAi13)
            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
                .setColorFilter(resources.getColor(R.color.orange_new))


            val animAi16 = TranslateAnimation(0f, 0f, 0f, 255f)
            animAi16.duration = 850
            animAi16.repeatCount = 50
            animAi16.repeatMode = Animation.RESTART

            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animAi16)
            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
                .setColorFilter(resources.getColor(R.color.orange_new))

        // These views are hidden after clearAnimation(), so no grid animation is running on them.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()


    }

    /**
     * AlphaAnimation from 0 to 1 with REVERSE and INFINITE fades the title in over 200 ms, then
     * out over 200 ms, and never stops on its own. The clearAnimation() helper does not touch this
     * text view, so the blink survives mode changes until the view's animation is cleared or
     * replaced.
     */
    private fun showHighVoltageBlinking() {
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text="High Voltage"
        val blinkAnimation = AlphaAnimation(0.0f, 1.0f)
        blinkAnimation.duration = 200
        blinkAnimation.startOffset = 20
        blinkAnimation.repeatMode = Animation.REVERSE
        blinkAnimation.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(blinkAnimation)
        // roundToInt() rounds to the nearest whole volt, with ties going up. For example 12.5
        // becomes 13.
        requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text   = "${mipv.toFloat().roundToInt()} V"
    }
    private fun showLowVoltageBlinking() {
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text="Low Voltage"
        val blinkAnimation = AlphaAnimation(0.0f, 1.0f)
        blinkAnimation.duration = 200
        blinkAnimation.startOffset = 20
        blinkAnimation.repeatMode = Animation.REVERSE
        blinkAnimation.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(blinkAnimation)
        requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text   = "${mipv.toFloat().roundToInt()} V"

    }
}
