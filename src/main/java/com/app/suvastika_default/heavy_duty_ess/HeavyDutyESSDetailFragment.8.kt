package com.app.suvastika_default.heavy_duty_ess

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

/**
 * Each *CurrentFlow method rewrites dot size, gap, speed, start position, length, colours and
 * visibility for the lines it touches. The views persist, so any setting a mode does not write
 * keeps the value from the previous mode.
 */
class HeavyDutyESSDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Solar mode: the solar, load and battery lines move at speed 1.5 and both grid lines end
     * hidden with speed 0. requireView() throws IllegalStateException if the fragment has no view,
     * so call this only while the view exists.
     */
    private fun UpsSolarModeviewCurrentFlow() {

        // This runs first so that the invisible() and gone() calls further down are the last
        // visibility change made to those lines in this pass.
        visibilAllLine()


        // Solar  Veritical    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotSpeed(1.5f)
        // 1.5 is the speed for lines showing flow. Lines that are hidden in a mode get 0 in this
        // file.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0f)
        // Vertical lines take their length through setLineHeight and horizontal ones through
        // setLineWidth. Every block uses 500, with radius 10, gap 40 and start position 0.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        // All active lines in solar mode share this colour string. parseColor runs on every call
        // and throws IllegalArgumentException for a malformed string.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        // Solar Horizontal    //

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
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))


        // UPS Line     //

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(
                Color.parseColor("#FFA500")
            )


        // Load Line    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(
                40f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(
                1.5f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(
                500f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(
                Color.parseColor("#FFA500")
            )

        // Battery Line    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(
                40f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(
                1.5f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(
                500f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(
                Color.parseColor("#FFA500")
            )

        // Battery Line    //

        run {
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotRadius(10f)
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotGap(
                    40f
                )
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotSpeed(
                    1.5f
                )
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotPostion(
                    0f
                )
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setLineHeight(
                    500f
                )
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setBackgroundColor(
                    Color.WHITE
                )
            // viewBatterySecond is the only line coloured GREEN, and only this mode shows it.
            // UpsModeCurrentFlow makes it red and removes it with gone().
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setLineColor(
                    Color.GREEN
                )
            // The explicit cast throws ClassCastException if the layout declares another view type
            // under this id. A missing id fails as well, both here and in every findViewById call
            // above.
            val batterySecond: VerticalDottedRedLineTtoB =
                requireView().findViewById<View>(R.id.viewBatterySecond) as VerticalDottedRedLineTtoB
            batterySecond.visible()
        }

        // Grid Line     //


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotRadius(
                10f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(
                40f
            )
        // Both grid lines get speed 0 and red in both modes and are hidden at the end of each
        // method.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(
                500f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(
                Color.RED
            )
        val grid: VerticalDottedRedLineTtoB =
            requireView().findViewById<View>(R.id.viewGrid) as VerticalDottedRedLineTtoB
        // Grid settings are written in full even though the line is hidden right after, in both
        // mode methods.
        grid.invisible()



        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(
            0f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(
                10f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(
                40f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
           .setDotSpeed(
                0f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(
                0f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(
                500f
            )
        // This 180 is the rotation viewGridSecond ends with in both mode methods, so its dot
        // motion appears reversed on screen compared with the unrotated horizontal lines.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(
            180f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(
                Color.RED
            )


        val grid2: HorizontalDottedRedLineLtoR =
            requireView().findViewById<View>(R.id.viewGridSecond) as HorizontalDottedRedLineLtoR
        grid2.invisible()


    }


    /**
     * UPS mode: the solar lines and grid lines are hidden with speed 0, and the load and battery
     * lines move in blue. The second battery line and the third and fourth load lines are taken
     * out of view. The requireView() rule from UpsSolarModeviewCurrentFlow applies here too.
     */
    private fun UpsModeCurrentFlow() {

        visibilAllLine()


        // Solar  Veritical    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(
            500f
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(
            Color.WHITE
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(
            Color.RED
        )


        // In this mode the solar lines are set to red and speed 0, then hidden.
        // UpsSolarModeviewCurrentFlow writes its own colour and speed back before they show.
        val solarVertical: VerticalDottedRedLineTtoB =
            requireView().findViewById<View>(R.id.viewSolar) as VerticalDottedRedLineTtoB
        solarVertical.invisible()


        // Solar Horizontal    //

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(
                10f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(
                40f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(
            0f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(
            0f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(
            500f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(
                Color.RED
            )


        val solarHorizontal: HorizontalDottedRedLineLtoR =
            requireView().findViewById<View>(R.id.viewSolarSecond) as HorizontalDottedRedLineLtoR
        solarHorizontal.invisible()


        // UPS Line     //

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(
                Color.WHITE
            )
        // Blue marks the load and battery lines in this mode, setting them apart from the colour
        // used in solar mode.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(
                Color.parseColor("#0000FF")
            )


        // Load Line    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(
            Color.parseColor("#0000FF")
        )

        // Load Line    //

        run {
            // Only this method touches viewLoadThird and viewLoadFourth. In solar mode they keep
            // whatever visibility visibilAllLine or an earlier call gave them.
            val loadThird: HorizontalDottedRedLineLtoR =
                requireView().findViewById<View>(R.id.viewLoadThird) as HorizontalDottedRedLineLtoR
            loadThird.invisible()

        }
        run {
            val loadFourth: VerticalDottedRedLineTtoB =
                requireView().findViewById<View>(R.id.viewLoadFourth) as VerticalDottedRedLineTtoB
            loadFourth.invisible()
        }

        // Battery Line    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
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
        // Rotation stays on the view between calls. That is why UpsSolarModeviewCurrentFlow resets
        // viewBattery to 0f before configuring it. At 180 degrees the view turns about its pivot,
        // its centre by default, so in this mode the battery dots appear to travel the opposite
        // way on screen.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(180f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(
            Color.parseColor("#0000FF")
        )

        // Battery Line    //

        run {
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
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setLineColor(
                    Color.RED
                )
            // viewBatterySecond is set to red before gone() so that its colour differs from the
            // GREEN used in solar mode.
            val batterySecond: VerticalDottedRedLineTtoB =
                requireView().findViewById<View>(R.id.viewBatterySecond) as VerticalDottedRedLineTtoB
            batterySecond.gone()
        }

        // Grid Line     //


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotRadius(
                10f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(
                40f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(
                500f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(
                Color.RED
            )
        val grid: VerticalDottedRedLineTtoB =
            requireView().findViewById<View>(R.id.viewGrid) as VerticalDottedRedLineTtoB
        grid.invisible()



        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(
            0f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(
                10f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(
                40f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(
                0f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(
                0f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(
                500f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(
            180f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(
                Color.RED
            )


        val grid2: HorizontalDottedRedLineLtoR =
            requireView().findViewById<View>(R.id.viewGridSecond) as HorizontalDottedRedLineLtoR
        grid2.invisible()


    }



}
