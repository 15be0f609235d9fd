package com.app.suvastika_default.hybride_pcu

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

/**
 * Shows animated flow arrows and dotted lines between the solar, battery, grid and load views.
 * Every helper looks views up through requireView(), so it must run only while the fragment's view
 * exists, or it throws IllegalStateException.
 */
class HybridePCUDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Resets the whole diagram. Animations are cleared before the arrows are hidden, because a
     * view with a running animation can keep being drawn after its visibility changes.
     */
    private fun hideAnimationLines() {
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .gone()
        requireView().findViewById<TextView>(R.id.tvPvWattageValue)
            .gone()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .gone()
        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .invisible()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .gone()

    }

    /**
     * Touches only the solar path. Battery, grid and load views keep their current animation and
     * visibility.
     */
    private fun hideSolarValues() {
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .invisible()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .gone()
    }

    /**
     * Solar mode: the two solar arrows and the battery arrow animate, tinted orange. Old
     * animations are cleared first so arrows from another mode stop moving.
     */
    private fun UpdateSolarArrowModeViewFlowSecond() {
        visibilAllArrow()
        clearAnimation()

        // These run after visibilAllArrow, so these gone() calls are the last visibility change
        // for these four arrows.
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()

        // Offsets are absolute pixels, not dp, so the on-screen travel changes with display
        // density.
        val firstArrow = TranslateAnimation(
            0f, 0f,  // from X, to X
            0f, 130f // from Y, to Y
        )
        firstArrow.duration = 850 // Duration of the animation in milliseconds.
        // repeatCount counts extra runs: 50 gives 51 plays, 51 × 850 ms = 43.35 s, after which the
        // arrow stays still.
        firstArrow.repeatCount = 50 // Repeat count for the animation.
        firstArrow.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(firstArrow)

        val secondArrow = TranslateAnimation(

            0f, 145f,  // from X, to X
            0f, 0f // from Y, to Y
        )
        secondArrow.duration = 850 // Duration of the animation in milliseconds.
        secondArrow.repeatCount = 50 // Repeat count for the animation.
        secondArrow.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(secondArrow)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))


        val firstArrowLoadOne = TranslateAnimation(

            0f, 0f,  // from X, to X
            0f, 255f // from Y, to Y
        )
        // 51 × 950 ms = 48.45 s, so the battery arrow keeps moving about 5 s after the solar
        // arrows stop.
        firstArrowLoadOne.duration = 950 // Duration of the animation in milliseconds.
        firstArrowLoadOne.repeatCount = 50 // Repeat count for the animation.
        firstArrowLoadOne.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .startAnimation(firstArrowLoadOne)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))
        // The downward image matches the 0 → 255 px downward travel. UpsModeArrowDirection swaps
        // in top_arrow for the reverse path.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)


    }

    /**
     * Stops animations only. Visibility and colour filters stay as they are. This includes
     * ivArrowTwoBattery, which hideAnimationLines never touches.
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
     * UPS mode: the battery arrow runs upward and the first two load arrows animate, all tinted
     * purple. Solar, grid and the third and fourth load arrows are hidden.
     */
    private fun UpsModeArrowDirection() {
        visibilAllArrow()
        clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .gone()

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)
            .gone()
        // From Y 255 to 0, the reverse of the solar-mode battery path, so the arrow moves up on
        // the same track.
        val firstArrowLoadOne = TranslateAnimation(
            0f, 0f,  // from X, to X
            255f, 0f // from Y, to Y
        )
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.top_arrow, R.drawable.top_arrow)
        firstArrowLoadOne.duration = 950 // Duration of the animation in milliseconds.
        firstArrowLoadOne.repeatCount = 50 // Repeat count for the animation.
        firstArrowLoadOne.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .startAnimation(firstArrowLoadOne)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.puprle_color))

        val SecondArrowLoadOne = TranslateAnimation(

            0f, 138f,  // from X, to X
            0f, 0f // from Y, to Y
        )
        SecondArrowLoadOne.duration = 850 // Duration of the animation in milliseconds.
        // 40 repeats, not 50: 41 × 850 ms = 34.85 s, so this arrow stops 8.5 s before
        // ivArrowLoadSecond (51 × 850 ms = 43.35 s).
        SecondArrowLoadOne.repeatCount = 40 // Repeat count for the animation.
        SecondArrowLoadOne.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .startAnimation(SecondArrowLoadOne)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(resources.getColor(R.color.puprle_color))

        val ThirdArrowLoadOne = TranslateAnimation(

            0f, 0f,  // from X, to X
            0f, 255f // from Y, to Y
        )
        ThirdArrowLoadOne.duration = 850 // Duration of the animation in milliseconds.
        ThirdArrowLoadOne.repeatCount = 50 // Repeat count for the animation.
        ThirdArrowLoadOne.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(ThirdArrowLoadOne)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .setColorFilter(resources.getColor(R.color.puprle_color))


    }


}
