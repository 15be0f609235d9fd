package com.app.suvastika_default.hybride_pcu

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

class HybridePCUDetailFragment : Fragment(), View.OnClickListener {

    /**
     * This calls requireView(), which throws IllegalStateException when no view exists. It must
     * only run between onCreateView and onDestroyView.
     */
    private fun MainmodeArrowFlow() {
        // Order matters here. Every arrow is made visible first, then the ones this mode does not
        // use are hidden. Without this step, an arrow hidden by an earlier mode would stay hidden.
        visibilAllArrow()
        clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()


        // TranslateAnimation deltas are in pixels, so this moves the arrow 255 px straight down.
        // The distance does not scale with screen density.
        val battery: Animation =
            TranslateAnimation(0f, 0f, 0f, 255f)
        battery.duration = 950
        // repeatMode 1 is Animation.RESTART, so each cycle jumps back to the start instead of
        // reversing. repeatCount 50 gives 51 runs, so at 950 ms the arrow stops after about 48.5
        // s.
        battery.repeatCount = 50
        battery.repeatMode = 1
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(battery)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter( Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow,R.drawable.bottom_arrow)

        val load1: Animation =
            TranslateAnimation(0f, 138f, 0f, 0f)
        load1.duration = 850
        // Only 40 repeats here, so this arrow stops first: 41 runs × 850 ms ≈ 34.9 s. The other
        // 850 ms arrows stop after 51 × 850 ms ≈ 43.4 s.
        load1.repeatCount = 40
        load1.repeatMode = 1
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(load1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter( Color.GREEN)


        val load2: Animation =
            TranslateAnimation(0f, 0f, 0f, 255f)
        load2.duration = 850
        load2.repeatCount = 50
        load2.repeatMode = 1
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(load2)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter( Color.GREEN)



        val grid: Animation =
            TranslateAnimation(0f, 0f, 0f, 138f)
        grid.duration = 850
        grid.repeatCount = 50
        grid.repeatMode = 1
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(grid)
        val gridL: Animation =
            TranslateAnimation(0f, -145f, 0f, 0f)
        gridL.duration = 850
        gridL.repeatCount = 50
        gridL.repeatMode = 1
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(gridL)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter( Color.GREEN)

    }
    private fun visibilAllArrow() {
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
     * Configures every dotted line for this mode and sets each one's colour, direction and
     * visibility. Like the arrow method, it needs the fragment's view to exist.
     */
    private fun MainsSoloarMode() {
        visibilAllLine()


        // Every line in this mode shares the same settings: radius 10, gap 40, speed 1.5 and
        // length 500. Change them together to keep the dots in step.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f);
        // Position 0 restarts the dots from the start of the line each time this mode is applied.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE);
        // Solar lines and the first battery line use orange (#FFA500), while load, grid and the
        // second battery line use green.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500"));





        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500"));




        // Load
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN);



        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.GREEN);



        // This mode draws no third or fourth load segment, so both are hidden.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()


        // Battery
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"));



        // Battery
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setRotation(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.GREEN);

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()


        // Grid
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN);



        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f);
        // This rotation overrides the 0f set above. Turning the view 180° makes the left-to-right
        // dot flow run right to left on screen.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN);

    }
}
