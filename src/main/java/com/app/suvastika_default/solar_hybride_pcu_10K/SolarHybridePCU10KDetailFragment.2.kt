package com.app.suvastika_default.solar_hybride_pcu_10K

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

// Detail screen of the 10K solar hybrid PCU: animated power flow arrows and dotted flow lines.
class SolarHybridePCU10KDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Animates the two solar arrows and a downward battery arrow in orange; the load and grid
     * arrows are hidden.
     */
    private fun UpdateSolarArrowModeViewFlowSecond() {
        // requireView() throws IllegalStateException when the fragment has no view, so every
        // method here may run only while the view exists.
        visibilAllArrow()
        // Stops the animations on all ten arrows, including the ones this mode hides, so nothing
        // from the previous mode keeps moving.
        clearAnimation()
        // These gone calls follow visibilAllArrow() and clearAnimation(), so these arrows end up
        // hidden whatever those calls set.
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridSecond))

        // TranslateAnimation offsets are raw pixels, so 130 px covers a different share of the
        // layout on screens of different density.
        val first = TranslateAnimation(
            0f, 0f, 0f, 130f
        )
        first.duration = 850
        // repeatCount 50 means 51 runs of 850 ms, about 43.35 s. After that the arrow stops moving
        // and is drawn at its layout position.
        first.repeatCount = 50
        first.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)).startAnimation(first)

        // Moves the second solar arrow 145 px to the right while the first one moves down.
        val firstFirst = TranslateAnimation(
            0f, 145f, 0f, 0f
        )
        firstFirst.duration = 850
        firstFirst.repeatCount = 50
        firstFirst.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)).startAnimation(
            firstFirst
        )
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )

        val third = TranslateAnimation(
            0f, 0f, 0f, 255f
        )
        // 51 runs of 950 ms keep the battery arrow moving for about 48.45 s. It travels 255 px,
        // farther than the solar arrows, with a longer run each time.
        third.duration = 950
        third.repeatCount = 50
        third.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).startAnimation(third)
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )
        loadImage(
            requireView().findViewById<ImageView>(R.id.ivArrowBattery),
            R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        )
    }

    /**
     * Covers every arrow the mode methods animate, plus ivArrowLoadThird and ivArrowLoadFourth. It
     * does not touch the voltage title or the dotted lines.
     */
    private fun clearAnimation() {
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)).clearAnimation()
    }

    /**
     * Animates the battery arrow upward and the first two load arrows in purple. The solar, grid
     * and second battery arrows and the third and fourth load arrows are hidden.
     */
    private fun UpsModeArrowDirection() {
        visibilAllArrow()
        clearAnimation()
        gone(requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery))
        gone(requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridSecond))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadThird))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth))
        // The battery arrow runs upward here, from y = 255 px back to 0, and gets top_arrow. The
        // other modes run it downward with bottom_arrow, so the direction and the drawable must be
        // changed together.
        val third = TranslateAnimation(
            0f,
            0f,255f, 0f
        )
        loadImage(
            requireView().findViewById<ImageView>(R.id.ivArrowBattery),
            R.drawable.top_arrow, R.drawable.top_arrow
        )
        third.duration = 950
        third.repeatCount = 50
        third.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).startAnimation(third)
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).setColorFilter(
            resources.getColor(
                R.color.puprle_color
            )
        )
        val first_first = TranslateAnimation(
            0f, 138f, 0f, 0f
        )
        first_first.duration = 850
        // Forty repeats give 41 runs of 850 ms, about 34.85 s, so this load arrow stops about 8.5
        // s before the arrows with 51 runs (43.35 s).
        first_first.repeatCount = 40
        first_first.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)).startAnimation(
            first_first
        )
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)).setColorFilter(
            resources.getColor(
                R.color.puprle_color
            )
        )
        val first_second = TranslateAnimation(
            0f,
            0f, 0f, 255f
        )
        first_second.duration = 850
        first_second.repeatCount = 50
        first_second.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)).startAnimation(
            first_second
        )
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)).setColorFilter(
            resources.getColor(
                R.color.puprle_color
            )
        )

    }

    /**
     * Uses the same solar arrows and downward battery arrow as UpdateSolarArrowModeViewFlowSecond,
     * plus the first two load arrows, all in orange. Only the two grid arrows are hidden here.
     */
    private fun UpsSolarBatteryArrowmode() {
        visibilAllArrow()
        clearAnimation()
        val Fourth = TranslateAnimation(
            0f, 0f, 0f, 130f
        )
        Fourth.duration = 850
        Fourth.repeatCount = 50
        Fourth.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)).startAnimation(Fourth)

        val FourthFourth = TranslateAnimation(
            0f,
            145f, 0f, 0f
        )
        FourthFourth.duration = 850
        FourthFourth.repeatCount = 50
        FourthFourth.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)).startAnimation(
            FourthFourth
        )

        (requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )

        val third = TranslateAnimation(
            0f, 0f, 0f, 255f
        )
        third.duration = 950
        third.repeatCount = 50
        third.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).startAnimation(third)
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )
        loadImage(
            requireView().findViewById<ImageView>(R.id.ivArrowBattery),
            R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        )
        val first_first = TranslateAnimation(
            0f, 138f, 0f, 0f
        )
        first_first.duration = 850
        first_first.repeatCount = 40
        first_first.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)).startAnimation(
            first_first
        )
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )
        val first_second = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        first_second.duration = 850
        first_second.repeatCount = 50
        first_second.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)).startAnimation(
            first_second
        )
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )

        // These are hidden after the animations start. Because visibilAllArrow() ran first, the
        // grid arrows still end up hidden.
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridSecond))
    }

    /**
     * Both voltage methods write the same title view, so the later call sets its text and replaces
     * its blinking animation.
     */
    private fun showHighVoltageBlinking() {
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle))
            .setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)).text =
            "High Voltage"
        // Fades from 0 to 1 in 200 ms and back, so one full blink takes about 400 ms plus the
        // start offset. INFINITE repeats mean it runs until the view's animation is cleared or
        // replaced, and clearAnimation() above never touches this view.
        val mAnimation = AlphaAnimation(0.0f, 1.0f)
        mAnimation.duration = 200
        mAnimation.startOffset = 20
        mAnimation.repeatMode = Animation.REVERSE
        mAnimation.repeatCount = Animation.INFINITE
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)).startAnimation(
            mAnimation
        )
    }

    private fun showLowVoltageBlinking() {
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle))
            .setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)).text =
            "Low Voltage"
        val mAnimation = AlphaAnimation(0.0f, 1.0f)
        mAnimation.duration = 200
        mAnimation.startOffset = 20
        mAnimation.repeatMode = Animation.REVERSE
        mAnimation.repeatCount = Animation.INFINITE
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)).startAnimation(
            mAnimation
        )
    }

    /**
     * Sets the dotted-line layout for this mode. The solar and battery lines move (dotSpeed 1.5)
     * and stay shown, while the load and grid lines get dotSpeed 0 and are made invisible.
     */
    private fun UpsSolarModeviewCurrentFlowSecond() {
        visibilAllLine()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineHeight =
            500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineColor =
            Color.parseColor("#FFA500")

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotRadius = 10f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotGap = 40f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotSpeed = 1.5f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotPostion = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).lineWidth = 500f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).lineColor =
            Color.parseColor("#FFA500")

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotRadius = 10f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotGap = 40f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotSpeed = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotPostion = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).lineWidth = 500f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).lineColor = Color.RED
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotSpeed = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).lineHeight =
            500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).lineColor =
            Color.RED
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond))


        // Rotation is a lasting View property, so it is reset to 0 here in case another mode left
        // this line turned.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).lineHeight =
            500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).lineColor =
            Color.parseColor("#FFA500")

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).lineHeight =
            500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        // The second battery line is the only green one. It is the only line given an explicit
        // visible() call in this method.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).lineColor =
            Color.GREEN
        visible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond))



        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotSpeed = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).lineHeight =
            500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).lineColor =
            Color.RED
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotRadius = 10f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotGap = 40f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotSpeed = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotPostion = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineWidth = 500f
        // The final rotation of 180 degrees, set after the 0 above, turns this horizontal line
        // around, so whatever it draws moves the opposite way on screen.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineColor = Color.RED
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond))


    }

}
