package com.app.suvastika_default.heavy_duty_ess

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

class HeavyDutyESSDetailFragment : Fragment(), View.OnClickListener {
    private var mipv: String = ""

    private fun UpdateSolarArrowModeViewFlowSecond() {
        visibilAllArrow()
        clearAnimation()

        // These arrows play no part in this flow. They are hidden after visibilAllArrow() and
        // clearAnimation() have run.
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()

        // Offsets are in pixels. The arrow slides 130 px down and jumps back on each RESTART.
        val ivAnimation1: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 130f)
        ivAnimation1.duration = 850
        // repeatCount counts extra runs, so the arrow moves 51 times: 51 × 850 ms ≈ 43 s. After
        // that it stops at its laid-out position.
        ivAnimation1.repeatCount = 50
        ivAnimation1.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(ivAnimation1)


        //solar and battery
        val ivAnimation2: TranslateAnimation = TranslateAnimation(0f, 145f, 0f, 0f)
        ivAnimation2.duration = 850
        ivAnimation2.repeatCount = 50
        ivAnimation2.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(ivAnimation2)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))

        //battery and load
        val ivAnimation3: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 255f)
        ivAnimation3.duration = 950
        ivAnimation3.repeatCount = 50
        ivAnimation3.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(ivAnimation3)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow,R.drawable.bottom_arrow)

    }

    /**
     * Stops every arrow animation, including some that no mode here starts, so a mode switch never
     * leaves the previous mode's motion running.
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

        //battery and load
        val ivAnimation3: TranslateAnimation = TranslateAnimation(0f, 0f, 255f, 0f)
        // UPS mode runs the battery arrow upward (fromY 255 to 0), so the drawable is swapped to
        // top_arrow. The solar modes load bottom_arrow again, because the ImageView keeps
        // whichever image was loaded last.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.top_arrow,R.drawable.top_arrow)
        ivAnimation3.duration = 950
        ivAnimation3.repeatCount = 50
        ivAnimation3.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(ivAnimation3)
        // Purple marks the UPS flow, while the solar flows tint the same arrows orange. The tint
        // stays until another mode sets it again.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.puprle_color))

        //load
        val ivAnimation4: TranslateAnimation = TranslateAnimation(0f, 138f, 0f, 0f)
        ivAnimation4.duration = 850
        // With 40 repeats the arrow runs 41 × 850 ms ≈ 35 s, so it stops before the others in this
        // mode. Those take 51 × 850 ms ≈ 43 s and 51 × 950 ms ≈ 48 s.
        ivAnimation4.repeatCount = 40
        ivAnimation4.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(ivAnimation4)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.puprle_color))


        val ivAnimation5: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 255f)
        ivAnimation5.duration = 850
        ivAnimation5.repeatCount = 50
        ivAnimation5.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(ivAnimation5)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.puprle_color))

    }

    private fun UpsSolarBatteryArrowmode() {
        visibilAllArrow()
        clearAnimation()

        //solar
        val ivAnimation1: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 130f)
        ivAnimation1.duration = 850
        ivAnimation1.repeatCount = 50
        ivAnimation1.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(ivAnimation1)


        //solar and battery
        val ivAnimation2: TranslateAnimation = TranslateAnimation(0f, 145f, 0f, 0f)
        ivAnimation2.duration = 850
        ivAnimation2.repeatCount = 50
        ivAnimation2.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(ivAnimation2)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))

        //battery and load
        val ivAnimation3: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 255f)
        ivAnimation3.duration = 950
        ivAnimation3.repeatCount = 50
        ivAnimation3.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(ivAnimation3)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow,R.drawable.bottom_arrow)

        //load
        val ivAnimation4: TranslateAnimation = TranslateAnimation(0f, 138f, 0f, 0f)
        ivAnimation4.duration = 850
        ivAnimation4.repeatCount = 40
        ivAnimation4.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(ivAnimation4)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))


        val ivAnimation5: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 255f)
        ivAnimation5.duration = 850
        ivAnimation5.repeatCount = 50
        ivAnimation5.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(ivAnimation5)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))

        // Grid arrows are hidden last. clearAnimation() has already stopped their animations.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()

    }



    private fun showHighVoltageBlinking() {
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "High Voltage"
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 200

        anim.startOffset = 20
        anim.repeatMode = Animation.REVERSE
        // With REVERSE and INFINITE, the title fades in over 200 ms, fades out over 200 ms, and
        // repeats until its animation is cleared. clearAnimation() does not touch this view, so
        // the blink outlives arrow-mode changes.
        anim.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(anim)
        // mipv must parse as a float, or toFloat throws NumberFormatException. roundToInt rounds
        // halves up, so "229.5" shows "230 V", and NaN throws.
        requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text = "${mipv.toFloat().roundToInt()} V"
    }

    private fun showLowVoltageBlinking() {
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "Low Voltage"
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 200

        anim.startOffset = 20
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(anim)
        // Same parsing rule as the high-voltage case. The two methods differ only in the title
        // text.
        requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text = "${mipv.toFloat().roundToInt()} V"
    }
}
