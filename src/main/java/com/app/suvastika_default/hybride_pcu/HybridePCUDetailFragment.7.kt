package com.app.suvastika_default.hybride_pcu

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.visible
import kotlinx.android.synthetic.main.fragment_hybride_pcu_detail.view.*

// Configures the dotted line views and runs the arrow animations for the different power-flow modes.
class HybridePCUDetailFragment : Fragment(), View.OnClickListener {

    // Puts every power-flow line into this mode: 10 px dots, 40 px apart, speed 1.5, starting at
    // offset 0, 500 px long. Solar and load lines are orange; the battery-second and grid lines
    // are green.
    private fun MainsSoloarModeSecondCase() {
        visibilAllLine()
        view!!.viewSolar.dotRadius = 10f
        view!!.viewSolar.dotGap = 40f
        view!!.viewSolar.dotSpeed = 1.5f
        view!!.viewSolar.dotPostion = 0f
        view!!.viewSolar.lineHeight = 500f
        view!!.viewSolar.setBackgroundColor(Color.WHITE)
        view!!.viewSolar.setLineColor(Color.parseColor("#FFA500"))

        view!!.viewSolarSecond.dotRadius = 10f
        view!!.viewSolarSecond.dotGap = 40f
        view!!.viewSolarSecond.dotSpeed = 1.5f
        view!!.viewSolarSecond.dotPostion = 0f
        view!!.viewSolarSecond.lineWidth = 500f
        view!!.viewSolarSecond.setBackgroundColor(Color.WHITE)
        view!!.viewSolarSecond.setLineColor(Color.parseColor("#FFA500"))

        view!!.viewLoad.dotRadius = 10f
        view!!.viewLoad.dotGap = 40f
        view!!.viewLoad.dotSpeed = 1.5f
        view!!.viewLoad.dotPostion = 0f
        view!!.viewLoad.lineWidth = 500f
        view!!.viewLoadSecond.setBackgroundColor(Color.WHITE)  // bg color white
        view!!.viewLoad.setLineColor(Color.parseColor("#FFA500"))



        view!!.viewLoadSecond.dotRadius = 10f
        view!!.viewLoadSecond.dotGap = 40f
        view!!.viewLoadSecond.dotSpeed = 1.5f
        view!!.viewLoadSecond.dotPostion = 0f
        view!!.viewLoadSecond.lineHeight = 500f
        view!!.viewLoadSecond.setBackgroundColor(Color.WHITE)
        view!!.viewLoadSecond.setLineColor(Color.parseColor("#FFA500"))


        view!!.viewLoadThird.dotRadius = 10f
        view!!.viewLoadThird.dotGap = 40f
        view!!.viewLoadThird.dotSpeed = 1.5f
        view!!.viewLoadThird.dotPostion = 0f
        view!!.viewLoadThird.lineWidth = 500f
        view!!.viewLoadThird.setBackgroundColor(Color.WHITE)
        view!!.viewLoadThird.setLineColor(Color.parseColor("#FFA500"))


        // Rotation is reset to 0 so this line is drawn unrotated, whatever it was set to before.
        view!!.viewLoadFourth.setRotation(0f)
        view!!.viewLoadFourth.dotRadius = 10f
        view!!.viewLoadFourth.dotGap = 40f
        view!!.viewLoadFourth.dotSpeed = 1.5f
        view!!.viewLoadFourth.dotPostion = 0f
        view!!.viewLoadFourth.lineHeight = 500f
        view!!.viewLoadFourth.setBackgroundColor(Color.WHITE)
        view!!.viewLoadFourth.setLineColor(Color.parseColor("#FFA500"))

        view!!.viewBattery.setRotation(0f)
        view!!.viewBattery.dotRadius = 10f
        view!!.viewBattery.dotGap = 40f
        view!!.viewBattery.dotSpeed = 1.5f
        view!!.viewBattery.dotPostion = 0f
        view!!.viewBattery.lineHeight = 500f
        view!!.viewBattery.setBackgroundColor(Color.WHITE)
        view!!.viewBattery.setLineColor(Color.parseColor("#FFA500"))



        view!!.viewBatterySecond.dotRadius = 10f
        view!!.viewBatterySecond.dotGap = 40f
        view!!.viewBatterySecond.dotSpeed = 1.5f
        view!!.viewBatterySecond.dotPostion = 0f
        view!!.viewBatterySecond.lineHeight = 500f
        view!!.viewBatterySecond.setBackgroundColor(Color.WHITE)
        view!!.viewBatterySecond.setLineColor(Color.GREEN)
        visible(view!!.viewBatterySecond)


        view!!.viewGrid.dotRadius = 10f
        view!!.viewGrid.dotGap = 40f
        view!!.viewGrid.dotSpeed = 1.5f
        view!!.viewGrid.dotPostion = 0f
        view!!.viewGrid.lineHeight = 500f
        // viewGrid gets no background colour here, so it keeps whatever it already had.
        view!!.viewGrid.setLineColor(Color.GREEN)

        view!!.viewGridSecond.setRotation(0f)
        view!!.viewGridSecond.dotRadius = 10f
        view!!.viewGridSecond.dotGap = 40f
        view!!.viewGridSecond.dotSpeed = 1.5f
        view!!.viewGridSecond.dotPostion = 0f
        view!!.viewGridSecond.lineWidth = 500f
        // This later call wins, so viewGridSecond ends up turned 180 degrees and runs the other
        // way from the unrotated lines.
        view!!.viewGridSecond.setRotation(180f)
        view!!.viewGridSecond.setBackgroundColor(Color.WHITE)
        view!!.viewGridSecond.setLineColor(Color.GREEN)

    }

    // Starts looping arrows along every path: solar, battery and load arrows in orange, grid
    // arrows in green.
    private fun MainsArrowAnimationModeSecondCase() {
        visibilAllArrow()
        // This runs before any startAnimation below, so whatever it stops cannot cancel the
        // animations this mode starts.
        clearAnimation()

        // Slides the arrow from its place to 130 px down (fromX, toX, fromY, toY), then jumps back
        // and repeats.
        var  anim = TranslateAnimation(
            0f, 0f,
            0f, 130f
        )
        anim.duration = 850
        // 50 repeats means 51 runs: 51 × 850 ms ≈ 43.4 s, after which the arrow stops and sits at
        // its layout position.
        anim.repeatCount = 50
        anim.repeatMode = Animation.RESTART
        view!!.ivSolarArrowFirst.setColorFilter(resources.getColor(R.color.orange_new))
        view!!.ivSolarArrowFirst.startAnimation(anim)

        var  anim4 = TranslateAnimation(
            0f,145f,
            0f,0f
        )
        anim4.duration =  850
        anim4.repeatCount = 50
        anim4.repeatMode = Animation.RESTART
        view!!.ivSolarArrowSecond.startAnimation(anim4)
        view!!.ivSolarArrowSecond.setColorFilter(resources.getColor(R.color.orange_new))


        var  anim8 = TranslateAnimation(
            0f, 0f,
            0f, 255f
        )
        // The slower 950 ms over 255 px loops for 51 × 950 ms ≈ 48.5 s, longer than the 850 ms
        // arrows.
        anim8.duration = 950
        anim8.repeatCount = 50
        anim8.repeatMode = Animation.RESTART
        view!!.ivArrowBattery.startAnimation(anim8)
        view!!.ivArrowBattery.setColorFilter(resources.getColor(R.color.orange_new))

        var  anim9 = TranslateAnimation(
            0f,138f,
            0f,0f
        )
        anim9.duration = 850
        // Only 40 repeats: 41 × 850 ms ≈ 34.9 s, so this arrow stops before the others.
        anim9.repeatCount = 40
        anim9.repeatMode = Animation.RESTART
        view!!.ivArrowLoadFirst.startAnimation(anim9)
        view!!.ivArrowLoadFirst.setColorFilter(resources.getColor(R.color.orange_new))

        var  anim10 = TranslateAnimation(
            0f, 0f,
            0f, 255f
        )
        anim10.duration = 850
        anim10.repeatCount = 50
        anim10.repeatMode = Animation.RESTART
        view!!.ivArrowLoadSecond.startAnimation(anim10)
        view!!.ivArrowLoadSecond.setColorFilter(resources.getColor(R.color.orange_new))

        var  anim5 = TranslateAnimation(
            0f,0f,
            0f,138f
        )
        anim5.duration =  850
        anim5.repeatCount = 50
        anim5.repeatMode = Animation.RESTART
        view!!.ivArrowGridFirst.setColorFilter(Color.GREEN)
        view!!.ivArrowGridFirst.startAnimation(anim5)


        // A negative toX moves the arrow 145 px to the left, opposite to the solar arrow's +145.
        var  anim6 = TranslateAnimation(
            0f,-145f,
            0f,0f
        )
        anim6.duration =  850
        anim6.repeatCount = 50
        anim6.repeatMode = Animation.RESTART
        view!!.ivArrowGridSecond.startAnimation(anim6)
        view!!.ivArrowGridSecond.setColorFilter(Color.GREEN)
    }

    // Same solar, battery and load arrows as the mains mode, but the grid and the extra load and
    // battery arrows are hidden and stopped.
    private fun SolarArrowAnimationModeCase() {
        visibilAllArrow()
        clearAnimation()

        var  anim = TranslateAnimation(
            0f, 0f,
            0f, 130f
        )
        anim.duration = 850
        anim.repeatCount = 50
        anim.repeatMode = Animation.RESTART
        view!!.ivSolarArrowFirst.setColorFilter(resources.getColor(R.color.orange_new))
        view!!.ivSolarArrowFirst.startAnimation(anim)

        var  anim4 = TranslateAnimation(
            0f,145f,
            0f,0f
        )
        anim4.duration =  850
        anim4.repeatCount = 50
        anim4.repeatMode = Animation.RESTART
        view!!.ivSolarArrowSecond.startAnimation(anim4)
        view!!.ivSolarArrowSecond.setColorFilter(resources.getColor(R.color.orange_new))


        var  anim8 = TranslateAnimation(
            0f, 0f,
            0f, 255f
        )
        anim8.duration = 950
        anim8.repeatCount = 50
        anim8.repeatMode = Animation.RESTART
        view!!.ivArrowBattery.startAnimation(anim8)
        view!!.ivArrowBattery.setColorFilter(resources.getColor(R.color.orange_new))

        var  anim9 = TranslateAnimation(
            0f,138f,
            0f,0f
        )
        anim9.duration = 850
        anim9.repeatCount = 40
        anim9.repeatMode = Animation.RESTART
        view!!.ivArrowLoadFirst.startAnimation(anim9)
        view!!.ivArrowLoadFirst.setColorFilter(resources.getColor(R.color.orange_new))

        var  anim10 = TranslateAnimation(
            0f, 0f,
            0f, 255f
        )
        anim10.duration = 850
        anim10.repeatCount = 50
        anim10.repeatMode = Animation.RESTART
        view!!.ivArrowLoadSecond.startAnimation(anim10)
        view!!.ivArrowLoadSecond.setColorFilter(resources.getColor(R.color.orange_new))

        // Hiding an arrow does not stop its animation, so clearAnimation ends any loop still
        // running on it.
        invisible(view!!.ivArrowGridFirst)
        view!!.ivArrowGridFirst.clearAnimation()


        invisible(view!!.ivArrowGridSecond)
        view!!.ivArrowGridSecond.clearAnimation()

        invisible(view!!.ivArrowLoadThird)
        view!!.ivArrowLoadThird.clearAnimation()


        invisible(view!!.ivArrowLoadFourth)
        view!!.ivArrowLoadFourth.clearAnimation()

        invisible(view!!.ivArrowTwoBattery)
        view!!.ivArrowTwoBattery.clearAnimation()

    }

}
