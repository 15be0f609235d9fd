package com.app.suvastika_default.heavy_duty_ess

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

/**
 * Fragment whose mode methods restyle the same fixed set of animated flow-line views in place.
 * Each call overwrites the settings it touches, so a mode must set every property it relies on
 * rather than assume a default. Vertical lines take their length through setLineHeight and
 * horizontal ones through setLineWidth.
 */
class HeavyDutyESSDetailFragment : Fragment(),View.OnClickListener {

    /**
     * Styles the flow lines for this mode. Solar and battery lines use 0xFFFFA500 (#FFA500 with
     * opaque alpha added by parseColor). Load, grid and viewBatterySecond use Color.GREEN. Uses
     * requireView(), so calling it before the view is created or after it is destroyed throws
     * IllegalStateException.
     */
    private fun MainsSoloarMode(){
        // Runs first so every per-line setting below, including the invisible() and visible()
        // calls, is applied after it and is the state left on screen.
        visibilAllLine()
        // Every line gets the same radius 10, gap 40, speed 1.5 and position 0 so the dots look
        // and move alike across the diagram. Changing one line alone makes it drift out of step
        // with the others.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        // parseColor accepts only "#RRGGBB" or "#AARRGGBB" forms and throws
        // IllegalArgumentException otherwise.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.GREEN)


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.GREEN)

        // In this mode the load path uses only viewLoad and viewLoadSecond, so the third and
        // fourth load lines are hidden after visibilAllLine() has run.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        // Rotation is a persistent View property, so it is reset to 0 here in case an earlier call
        // left this line turned.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.GREEN)
        // Made visible explicitly after styling so this line shows whatever state it was left in
        // before.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()

        // viewGrid gets no setBackgroundColor call here, so it keeps whatever background it
        // already had.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)

        // Overridden by the setRotation(180F) below; only the last rotation set in this method is
        // in effect when it returns.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500F)
        // A 180 degree turn mirrors the drawn content, so this left-to-right line appears to run
        // right-to-left. Grid flow is drawn toward the grid without a separate line class.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
    }

    /**
     * Same layout as MainsSoloarMode except for the load path. Here viewLoadThird and
     * viewLoadFourth are styled instead of hidden, and the load lines use 0xFFFFA500 instead of
     * green. Like the first mode, it needs the fragment view to exist.
     */
    private fun MainsSoloarModeSecondCase(){
        // Must stay first. The settings below, including the visible() call on viewBatterySecond,
        // are meant to be the final state.
        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#FFA500"))


        // These two extra load lines are only styled in this mode. They are shown on screen only
        // if an earlier step made them visible, since MainsSoloarMode hides them.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setLineColor(Color.parseColor("#FFA500"))

        // Reset to 0 because rotation persists on the view between mode calls.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setLineColor(Color.parseColor("#FFA500"))

        // Rotation reset so the battery line draws top-to-bottom regardless of the previous mode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.GREEN)
        // Explicit visible() after styling, matching MainsSoloarMode, so the battery line shows in
        // both modes.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()

        // As in the first mode, viewGrid keeps its existing background because none is set here.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)

        // The setRotation(180F) further down replaces this value, so the line ends up turned 180
        // degrees.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500F)
        // Final rotation for viewGridSecond. The 180 degree turn reverses the apparent direction
        // of the left-to-right dots.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
    }

}
