package com.app.suvastika_default.heavy_duty_ups_1p

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import com.github.anastr.speedviewlib.SpeedView
import com.github.anastr.speedviewlib.components.Section

class HeavyDuty1PDetailFragment : Fragment(), View.OnClickListener {
    /**
     * These start empty. An empty frequency skips its gauge update, and an empty status_error or
     * status_front_switch matches no condition, so it reads as no error with the switch not at
     * "0".
     */
    private var status_error = ""
    private var Input_Frequency_Value = ""
    private var Output_Frequency_Value = ""
    private var status_front_switch = ""

    /**
     * In solar mode the solar, solar second and battery lines animate at speed 1.5 in orange, and
     * battery second animates in green. Load, load second, grid and grid second are set stationary
     * at speed 0 in red and hidden. Every line uses radius 10, gap 40 and length 500.
     */
    private fun UpsSolarModeviewCurrentFlowSecond() {
        // The visible() and invisible() calls below come after this call, so they take effect
        // last.
        visibilAllLine()
        //Solar Icon
        //Top To Bottom
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))
        //Solar Second
        // Left To Right
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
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
        //Load Icon
        // Left To Right
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).invisible()
        //Load Second Icon
        //Top To Bottom
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).invisible()

        //Battery Icon
        //Top To Bottom
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))
        //Battery Second Icon
        //Top To Bottom
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.GREEN)
        // Battery second is the only green line, and it is shown explicitly in this mode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()
        //Grid Icon
        //Top To Bottom
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
        //viewGridSecond
        // Rotated by 180 degrees, so it runs Right To Left
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        // setRotation is absolute, so this 180 replaces the 0 set above and the final angle is
        // 180.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
    }

    /**
     * Setting 1 and any value other than 2 play the same notification for at most 3000 ms, while 2
     * stays silent.
     */
    private fun normalSound() {
        val index = MyApplication.prefsHelper.selectedAlertSoundStatus
        if (index != 1) {
            // Alert sound setting 2 plays nothing
            if (index != 2) {
                val mediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mediaPlayer.start()
                // The cast needs the fragment attached to a BleMyDeviceDashboardActivity, or it
                // throws ClassCastException. stop() is posted to the main looper and runs after 3
                // seconds.
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({ mediaPlayer.stop() }, 3000)
            }
        } else {
            val mediaPlayer =
                MediaPlayer.create(context, R.raw.iphone_notification)
            mediaPlayer.start()
            Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed(
                { mediaPlayer.stop() },
                3000
            )
        }
    }
    /**
     * Shares the inputFrequencySolarModeMeter gauge with showInputFrequencyGraph, so whichever
     * runs last sets the needle. The gauge needs at least three sections, and all three are
     * painted the same grey.
     */
    private fun showOutputFrequencyGraph() {

        if (Output_Frequency_Value.isNotEmpty()) {
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1] as Section).color =
                Color.parseColor("#666666")
            // Tremble is off so the needle holds the set value instead of jittering around it.
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                .withTremble = false
            // This is checked first, so a front switch of "0" drops the needle to 0 whatever
            // status_error holds.
            if (this.status_front_switch=="0") {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).maxSpeed = 70f
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).minSpeed = 0f
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(0.0f, 1000)
            }
            else if (!this.status_error.contains("1") && !this.status_error.contains("2") && !this.status_error.contains("3") && !this.status_error.contains("4") && !this.status_error.contains("5") && !this.status_error.contains("6") && !this.status_error.contains("8") && !this.status_error.contains("9")) {
                // The error checks are substring matches. "10" counts as containing 1, while "7"
                // or "0" alone count as no error and reach this branch.
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).maxSpeed = 70f
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).minSpeed = 30f
                // toInt() truncates before the bounds check, so the needle stays within 50 to 60:
                // "50.8" shows 50, "55.3" shows 55.3 and "60.4" shows 60. Output_Frequency_Value
                // must parse as a float, or toFloat() throws NumberFormatException.
                if (Output_Frequency_Value.toFloat().toInt() <= 50) {
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .speedTo(50.0f, 1000)
                } else if (Output_Frequency_Value.toFloat().toInt() >= 60) {
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .speedTo(60.0f, 1000)
                } else {
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .speedTo(Output_Frequency_Value.toFloat(), 1000)
                }
            }
            // Error codes 11 to 14 still show the frequency; other error codes reset the gauge
            else if (!this.status_error.contains("11") && !this.status_error.contains("12") && !this.status_error.contains("13") && !this.status_error.contains("14")) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).maxSpeed = 70f
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).minSpeed = 0f
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(0.0f, 1000)
            }

            else{
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).maxSpeed = 70f
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).minSpeed = 30f
                if (Output_Frequency_Value.toFloat().toInt() <= 50) {
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .speedTo(50.0f, 1000)
                } else if (Output_Frequency_Value.toFloat().toInt() >= 60) {
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .speedTo(60.0f, 1000)
                } else {
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .speedTo(Output_Frequency_Value.toFloat(), 1000)
                }
            }
        }
    }
    /**
     * Unlike the output graph, this ignores the front switch and error status. It applies the same
     * grey sections, 30 to 70 range and 50 to 60 clamp, and throws NumberFormatException on a
     * non-numeric value.
     */
    private fun showInputFrequencyGraph() {
        if (Input_Frequency_Value.isNotEmpty()) {
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1] as Section).color =
                Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                .withTremble = false
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).maxSpeed = 70f
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).minSpeed = 30f
            if (Input_Frequency_Value.toFloat().toInt() <= 50) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(50.0f, 1000)
            } else if (Input_Frequency_Value.toFloat().toInt() >= 60) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(60.0f, 1000)
            } else {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(Input_Frequency_Value.toFloat(), 1000)
            }
        }

    }
    private fun applyMainsSolarCondition() {
        // gone() also removes the view's layout space, unlike invisible().
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
        MainsSoloarMode()
        MainsArrowAnimationMode()
    }
}
