package com.app.suvastika_default.ess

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
 * Both mode methods look up every view through requireView(), which throws IllegalStateException
 * when the fragment has no view. So they may run only while the view exists. Every id must also be
 * in the inflated layout: a missing one gives null, and the chained call throws
 * NullPointerException.
 */
class ESSDeviceDetailFragment : Fragment(), View.OnClickListener {
    // Solar mode: solar, load and battery lines animate in orange; the third/fourth load lines,
    // their arrows, the second battery line and the grid lines are hidden.
    private fun SoloarMode() {
        // The hides and visibility changes below run after this call, so they are the final state
        // whatever this call sets.
        visibilAllLine()
        clearAnimation()
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird))
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth))
        invisible(requireView().findViewById<ImageView>(R.id.ivArrowLoadThird))
        // A view animation that is still running can keep the arrow drawn after its visibility
        // changes, so it is cleared right after hiding. The same applies to the two arrows below.
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        invisible(requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth))
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        invisible(requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery))
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        // Position goes back to 0f each time a mode is applied, so the dot position from the
        // previous mode does not carry over.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        // The colour string is parsed on every call. parseColor throws IllegalArgumentException
        // for a malformed string, so a replacement must stay in #RRGGBB or #AARRGGBB form.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500"))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500"))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.parseColor("#FFA500"))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.parseColor("#FFA500"))
        // Rotation is set back to 0f so a 180f turn left by another mode does not leave this line
        // running the opposite way.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setRotation(0f)
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        // Speed 0f keeps these dots still. The line is fully set up before being hidden with gone,
        // while the grid lines below are hidden with invisible.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.RED)
        gone(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)
        // The grid line is configured in full before being hidden, so changing its visibility
        // alone would show it green and moving at 1.5f.
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        // The final rotation is 180f. Turning the left-to-right line half a turn about its pivot
        // makes its dots travel right to left.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN)
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond))
    }

    // UPS solar mode: solar, load and battery lines animate; the second battery line is shown
    // in green and the grid lines are hidden.
    private fun UpsSolarModeviewCurrentFlow() {
        // The third and fourth load lines and their arrows are not touched here. They keep
        // whatever visibility and animation the previous mode left.
        visibilAllLine()
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500"))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500"))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.parseColor("#FFA500"))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.parseColor("#FFA500"))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        // In this mode the second battery line is green, visible and moving at 1.5f. SoloarMode
        // instead stops it at 0f in red and hides it.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.GREEN)
        visible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        // Here the grid lines get speed 0f and red, unlike the moving green grid lines in
        // SoloarMode. Both modes keep them hidden.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.RED)
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        // This is the same half turn as in SoloarMode, so dots on this line would run right to
        // left.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.RED)
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond))
    }

}
