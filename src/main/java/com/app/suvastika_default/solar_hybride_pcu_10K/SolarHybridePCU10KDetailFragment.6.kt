package com.app.suvastika_default.solar_hybride_pcu_10K

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

/**
 * Fragment holding dotted-line views (viewSolar, viewLoad, viewBattery, viewGrid and their
 * companions). Each mode function sets every line up again in place, looking each view up afresh
 * with findViewById.
 */
class SolarHybridePCU10KDetailFragment() : Fragment(), View.OnClickListener {

    /**
     * Sets up the lines for solar mode. Solar, load and battery lines are orange at speed 1.5, the
     * second battery line is red at speed 0 and removed with gone(), and both grid lines are green
     * but hidden. requireView() throws IllegalStateException when the fragment has no view, so
     * call this only between onCreateView and onDestroyView.
     */
    private fun SoloarMode() {
        // This runs before the invisible() and gone() calls below, so those calls decide the final
        // visibility of the views they touch.
        visibilAllLine()
        clearAnimation()
        // The third and fourth load lines and their arrows, plus the second battery arrow, stay
        // hidden in this mode.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        // A hidden arrow that still has an animation attached is still drawn by its parent
        // ViewGroup, so the animation is cleared as well as the view being hidden.
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
        // Every line in both modes gets the same radius 10, gap 40, position 0, length 500 and
        // white background. Only speed, colour, rotation and visibility differ from line to line.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500f) // Adjust line width
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500f) // Adjust line width
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        // Rotation stays on a view until it is changed, so it is reset to 0 here to keep a
        // rotation set earlier from carrying into this mode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setRotation(0f)



        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))



        // Unlike the other lines in this mode, this one gets speed 0 and red, and it ends hidden
        // with gone() rather than invisible(). UpsSolarModeviewCurrentFlow sets it up again (speed
        // 1.5, green) before showing it.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotSpeed(0f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()



        // viewGrid ends hidden in both modes. Only its colour (green here, red in the other mode)
        // and speed differ.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()


        // Rotation is reset to 0 here and set to 180 further down, so only the 180 remains when
        // the view is drawn.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(0f)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f) // Adjust line width
        // The final rotation is 180, which turns the view half a turn about its pivot (the centre
        // unless changed), so this left-to-right line is shown running right to left.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180f)
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()


    }

    /**
     * Sets up the lines for UPS solar mode. Solar, load and battery lines are orange at speed 1.5,
     * the second battery line is green and shown, and both grid lines are red at speed 0 and
     * hidden. Unlike SoloarMode, this neither clears animations nor hides the third and fourth
     * load views or the battery arrow, so those keep whatever state they already had.
     * requireView() throws IllegalStateException when the fragment has no view, so call this only
     * while the view exists.
     */
    private fun UpsSolarModeviewCurrentFlow() {
        // This runs first, so the visible() and invisible() calls further down decide the final
        // visibility of those views.
        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500f) // Adjust line width
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500f) // Adjust line width
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        // Rotation stays on the view, so it is reset to 0 before this mode's dot settings are
        // applied.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.GREEN)
        // The line is shown only after all its properties are set, which undoes the gone() applied
        // in SoloarMode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()

        // Speed 0 and red here, against 1.5 and green in SoloarMode. The line is still hidden at
        // the end.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(0f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()


        // As in SoloarMode, the 0 set here is replaced by 180 further down.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(0f)

        // Speed 0 and red here, against 1.5 and green in SoloarMode. Like viewGrid, it ends
        // hidden.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(0f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f) // Adjust line width
        // As in SoloarMode, the final rotation of 180 turns this left-to-right line so it is shown
        // running right to left.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180f)
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()


    }

}
