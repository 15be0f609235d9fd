package com.app.suvastika_default.ess

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

/**
 * Fragment showing the device's flow diagram: dotted lines plus arrows that slide along them.
 * Every method here calls requireView(), so it may run only while the fragment's view exists;
 * before onCreateView or after onDestroyView it throws IllegalStateException.
 */
class ESSDeviceDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Styles every dotted line for the mains-and-solar second case. Orange lines mark the solar,
     * load and first battery paths; green lines mark the second battery and grid paths. Each id
     * must belong to the class in the type argument, or the cast fails at runtime.
     */
    private fun MainsSoloarModeSecondCase() {
        // Runs before any line is styled. Below this, the only visibility change is the explicit
        // visible() on viewBatterySecond; every other call just restyles a line.
        visibilAllLine()
        // Every line gets the same settings: dot radius 10, gap 40, speed 1.5, start position 0
        // and length 500. The setter names differ by class: setLineHeight for the vertical lines,
        // setLineWidth for the horizontal ones.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500.0f)
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(-1)
        // parseColor gives "#RRGGBB" full alpha, so "#FFA500" becomes 0xFFFFA500. A malformed
        // string throws IllegalArgumentException.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(-1)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(
                Color.parseColor("#FFA500")
            )



        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(-1)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(-1)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(
                Color.parseColor("#FFA500")
            )

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineWidth(500.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setBackgroundColor(-1)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setLineColor(
                Color.parseColor("#FFA500")
            )




        // Rotation stays on a View until it is set again, so it is pinned to 0 here to keep this
        // line running top to bottom.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setRotation(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setBackgroundColor(-1)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setLineColor(
                Color.parseColor("#FFA500")
            )



        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(-1)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(-1)
        // Green, like the grid lines, so the second battery path reads apart from the orange
        // paths.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(
                Color.GREEN
            )

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .visible()


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)


        // This 0 is overridden by the 180 set a few calls later. Only the last setRotation on the
        // view counts.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500.0f)
        // Turning the left-to-right line by 180 degrees makes its dots travel right to left. That
        // matches ivArrowGridSecond, which slides by -145 on x.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(-1)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
    }

    /**
     * Starts the sliding arrows for the mains-and-solar second case. Solar, battery and load
     * arrows are tinted orange_new, and both grid arrows are tinted green.
     */
    private fun MainsArrowAnimationModeSecondCase() {
        visibilAllArrow()
        // Called before any startAnimation in this method, so it cannot act on the animations
        // started below.
        clearAnimation()
        // Arguments are fromX, toX, fromY, toY in pixels, so this slides the arrow 130 px straight
        // down from its laid-out spot.
        val mReactAnimation =
            TranslateAnimation(0f, 0f, 0f, 130f)
        mReactAnimation.setDuration(850)
        // Repeat count 50 means 51 runs in all: 51 × 850 ms = 43,350 ms, about 43 s. After that
        // the arrow stops and nothing here restarts it.
        mReactAnimation.setRepeatCount(50)
        // RESTART jumps each run back to the start point, so the arrow always moves in one
        // direction instead of swinging back and forth.
        mReactAnimation.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(mReactAnimation)
        val mReactAnimationSecond =
            TranslateAnimation(0f, 145f, 0f, 0f)
        mReactAnimationSecond.setDuration(850)
        mReactAnimationSecond.setRepeatCount(50)
        mReactAnimationSecond.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(mReactAnimationSecond)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))
        val mSecondAnimation = TranslateAnimation(
            0f, 0f, 0f, 255f
        )
        // The battery arrow travels 255 px in 950 ms. Its 51 runs last 48,450 ms, so it falls out
        // of step with the 850 ms arrows.
        mSecondAnimation.setDuration(950)
        mSecondAnimation.setRepeatCount(50)
        mSecondAnimation.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(mSecondAnimation)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))


        val animationXStudentAnimations =
            TranslateAnimation(0f, 138f, 0f, 0f)
        animationXStudentAnimations.setDuration(850)
        // Only 40 repeats here: 41 × 850 ms = 34,850 ms. This arrow stops about 8.5 s before the
        // other load arrow.
        animationXStudentAnimations.setRepeatCount(40)
        animationXStudentAnimations.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .startAnimation(animationXStudentAnimations)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        val animationManyStates =
            TranslateAnimation(0f, 0f, 0f, 255f)
        animationManyStates.setDuration(850)
        animationManyStates.setRepeatCount(50)
        animationManyStates.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(animationManyStates)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
            resources.getColor(R.color.orange_new)
        )



        val animationXOneAction =
            TranslateAnimation(0f, 0f, 0f, 138f)
        animationXOneAction.setDuration(850)
        animationXOneAction.setRepeatCount(50)
        animationXOneAction.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .startAnimation(animationXOneAction)

        val animationXOneActionSecond =
            TranslateAnimation(0f, -145f, 0f, 0f)
        animationXOneActionSecond.setDuration(850)
        animationXOneActionSecond.setRepeatCount(50)
        animationXOneActionSecond.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .startAnimation(animationXOneActionSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }

    /**
     * Solar-only case. Solar, battery and the first two load arrows animate exactly as in
     * MainsArrowAnimationModeSecondCase. The grid arrows and the third, fourth and second-battery
     * arrows are hidden.
     */
    private fun SolarArrowAnimationModeCase() {
        visibilAllArrow()
        clearAnimation()
        val mReactAnimation =
            TranslateAnimation(0f, 0f, 0f, 130f)
        mReactAnimation.setDuration(850)
        mReactAnimation.setRepeatCount(50)
        mReactAnimation.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(mReactAnimation)
        val mReactAnimationSecond =
            TranslateAnimation(0f, 145f, 0f, 0f)
        mReactAnimationSecond.setDuration(850)
        mReactAnimationSecond.setRepeatCount(50)
        mReactAnimationSecond.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(mReactAnimationSecond)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))
        val mSecondAnimation = TranslateAnimation(
            0f, 0f, 0f, 255f
        )
        mSecondAnimation.setDuration(950)
        mSecondAnimation.setRepeatCount(50)
        mSecondAnimation.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(mSecondAnimation)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))


        val animationXStudentAnimations =
            TranslateAnimation(0f, 138f, 0f, 0f)
        animationXStudentAnimations.setDuration(850)
        animationXStudentAnimations.setRepeatCount(40)
        animationXStudentAnimations.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .startAnimation(animationXStudentAnimations)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        val animationManyStates =
            TranslateAnimation(0f, 0f, 0f, 255f)
        animationManyStates.setDuration(850)
        animationManyStates.setRepeatCount(50)
        animationManyStates.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(animationManyStates)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
            resources.getColor(R.color.orange_new)
        )

        // clearAnimation() removes any repeating translate still attached, so a hidden arrow is
        // not left running its remaining repeats from an earlier mode.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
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
}
