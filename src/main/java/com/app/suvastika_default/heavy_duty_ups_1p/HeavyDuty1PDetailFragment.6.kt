package com.app.suvastika_default.heavy_duty_ups_1p

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

/**
 * Each mode method reaches its lines through view!!, so it may only run while the fragment's view
 * exists, between onCreateView and onDestroyView; outside that window it throws
 * NullPointerException.
 */
class HeavyDuty1PDetailFragment : Fragment(), View.OnClickListener {
    // Flow lines for mains + solar: load fed from grid, battery charging, load branch three/four hidden.
    private fun MainsSoloarMode() {
        // Runs before any per-line change, so the invisible() calls further down come after it and
        // keep their effect.
        visibilAllLine()

        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).also { view ->
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            // Every line restarts at dot position 0 with the same radius, gap and speed, so the
            // lines of one mode animate in step.
            view.setDotPostion(0f)
            view.setLineHeight(500f)
            view.setBackgroundColor(Color.WHITE)
            // Orange marks the solar-side lines and green the grid-side ones. The load lines
            // change between the two colours across the two modes.
            view.setLineColor(Color.parseColor("#FFA500"))
        }
        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).also { view ->
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineWidth(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.parseColor("#FFA500"))
        }
        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).also { view ->
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineWidth(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.GREEN)
        }
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).also { view ->
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineHeight(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.GREEN)
        }
        // Only these two load branches are hidden in this mode. The second case configures and
        // animates them instead.
        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).also { view ->
            view.setRotation(0f)
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineHeight(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.parseColor("#FFA500"))
        }
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).also { view ->
            view.setRotation(0f)
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineHeight(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.GREEN)
            view.visible()
        }
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).also { view ->
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineHeight(500f)
            view.setLineColor(Color.GREEN)
        }
        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).also { view ->
            view.setRotation(0f)
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineWidth(500f)
            // Turning this left-to-right line by 180 degrees makes its dots run right to left.
            // This rotation overrides the setRotation(0f) above, so only 180 takes effect.
            view.setRotation(180F)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.GREEN)
        }

    }

    // Flow lines for mains + solar where solar also feeds the load through all four load branches.
    private fun MainsSoloarModeSecondCase() {
        visibilAllLine()

        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).also { view ->
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineHeight(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.parseColor("#FFA500"))
        }
        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).also { view ->
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineWidth(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.parseColor("#FFA500"))
        }
        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).also { view ->
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineWidth(500f)
            view.setBackgroundColor(Color.WHITE)
            // Here the load lines take the solar orange, matching solar feeding the load, where
            // MainsSoloarMode draws them green.
            view.setLineColor(Color.parseColor("#FFA500"))
        }
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).also { view ->
            view.setBackgroundColor(Color.WHITE)
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineHeight(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.parseColor("#FFA500"))
        }
        // Unlike in MainsSoloarMode, the third and fourth load branches are set up here rather
        // than hidden.
        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).also { view ->
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineWidth(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.parseColor("#FFA500"))
        }
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).also { view ->
            view.setRotation(0f)
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineHeight(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.parseColor("#FFA500"))
        }
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).also { view ->
            view.setRotation(0f)
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineHeight(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.parseColor("#FFA500"))
        }
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).also { view ->
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineHeight(500f)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.GREEN)
            view.visible()
        }
        view!!.findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).also { view ->
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineHeight(500f)
            view.setLineColor(Color.GREEN)
        }
        view!!.findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).also { view ->
            view.setRotation(0f)
            view.setDotRadius(10f)
            view.setDotGap(40f)
            view.setDotSpeed(1.5f)
            view.setDotPostion(0f)
            view.setLineWidth(500f)
            // As in MainsSoloarMode, the final 180-degree rotation overrides the 0 set above and
            // makes this line flow right to left.
            view.setRotation(180F)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.GREEN)
        }

    }

}
