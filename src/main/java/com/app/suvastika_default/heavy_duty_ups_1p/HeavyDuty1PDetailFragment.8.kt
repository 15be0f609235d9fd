package com.app.suvastika_default.heavy_duty_ups_1p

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
 * Shows the power-flow diagram. Each mode method restyles the same set of dotted line views, so
 * any setting a mode depends on must be set again there rather than assumed from the previous
 * mode.
 */
class HeavyDuty1PDetailFragment : Fragment(), View.OnClickListener {


    /**
     * Solar mode: the solar, load and battery lines animate in orange, the second battery line in
     * green, and both grid lines are stopped and hidden. Like every view!! here, this throws if
     * called while the fragment has no view, before onCreateView or after onDestroyView.
     */
    private fun UpsSolarModeviewCurrentFlow() {
        // Called first so that the visible(), invisible() and gone() calls below decide each
        // line's final state.
        visibilAllLine()

        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).apply {
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(1.5f)
            setDotPostion(0f)
            setLineHeight(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.parseColor("#FFA500"))
        }
        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).apply {
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(1.5f)
            setDotPostion(0f)
            setLineWidth(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.parseColor("#FFA500"))
        }

        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).apply {
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(1.5f)
            setDotPostion(0f)
            setLineWidth(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.parseColor("#FFA500"))
        }

        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).apply {
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(1.5f)
            setDotPostion(0f)
            setLineHeight(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.parseColor("#FFA500"))

        }

        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).apply {
            // Clears the 180-degree turn that UpsModeCurrentFlow gives this same view.
            setRotation(0f)
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(1.5f)
            setDotPostion(0f)
            setLineHeight(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.parseColor("#FFA500"))

        }
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).apply {
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(1.5f)
            setDotPostion(0f)
            setLineHeight(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.GREEN)
            // UpsModeCurrentFlow sets this line gone, so it has to be shown again here.
            visible()
        }

        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).apply {
            setDotRadius(10f)
            setDotGap(40f)
            // Speed 0 keeps the dots still while the line is hidden.
            setDotSpeed(0f)
            setDotPostion(0f)
            setLineHeight(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            invisible()

        }

        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).apply {
            setRotation(0f)
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(0f)
            setDotPostion(0f)
            setLineWidth(500f)
            // This later call overrides the 0 set above, so the line ends up turned 180 degrees.
            setRotation(180f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            invisible()

        }
    }


    /**
     * UPS mode: the solar and grid lines are hidden, and the load and battery lines animate in
     * blue.
     */
    private fun UpsModeCurrentFlow() {
        visibilAllLine()
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).apply {
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(0f)
            setDotPostion(0f)
            setLineHeight(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            invisible()
        }

        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).apply {
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(0f)
            setDotPostion(0f)
            setLineWidth(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            invisible()
        }

        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).apply {
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(1.5f)
            setDotPostion(0f)
            setLineWidth(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.parseColor("#0000FF"))

        }

        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).apply {
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(1.5f)
            setDotPostion(0f)
            setLineHeight(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.parseColor("#0000FF"))

        }

        // Only this mode hides these two, and UpsSolarModeviewCurrentFlow does not set them back.
        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).apply {
            invisible()
        }

        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).apply {
            invisible()
        }

        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).apply {
            setRotation(0f)
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(1.5f)
            setDotPostion(0f)
            setLineHeight(500f)
            // Overrides the 0 above, so the battery line is upside down in this mode, unlike in
            // solar mode.
            setRotation(180f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.parseColor("#0000FF"))
        }

        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).apply {
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(1.5f)
            setDotPostion(0f)
            setLineHeight(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            // Unlike invisible(), gone() also frees this line's space in the layout.
            gone()
        }

        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).apply {
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(0f)
            setDotPostion(0f)
            setLineHeight(500f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            invisible()
        }

        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).apply {
            setRotation(0f)
            setDotRadius(10f)
            setDotGap(40f)
            setDotSpeed(0f)
            setDotPostion(0f)
            setLineWidth(500f)
            setRotation(180f)
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            invisible()
        }
    }

}
