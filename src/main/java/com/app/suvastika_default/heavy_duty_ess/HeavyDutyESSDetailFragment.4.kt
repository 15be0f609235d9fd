package com.app.suvastika_default.heavy_duty_ess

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

class HeavyDutyESSDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Empty until a reading arrives; both frequency graphs skip drawing while their value is
     * empty.
     */
    private var status_error = ""
    private var status_front_switch = ""
    private var Input_Frequency_Value = ""
    private var Output_Frequency_Value = ""


    private fun UpsSolarModeviewCurrentFlowSecond() {
        // Runs first, so the invisible() calls below are applied after it and keep the load and
        // grid lines hidden.
        visibilAllLine()

        with(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)) {
            dotRadius = 10f
            dotGap = 40f
            dotSpeed = 1.5f
            dotPostion = 0f
            lineHeight = 500f
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.parseColor("#FFA500"))
        }

        with(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)) {
            dotRadius = 10f
            dotGap = 40f
            dotSpeed = 1.5f
            dotPostion = 0f
            lineWidth = 500f
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.parseColor("#FFA500"))
        }

        with(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)) {
            dotRadius = 10f
            dotGap = 40f
            // Speed 0 holds the dots still; with invisible() this line shows no flow in this mode.
            dotSpeed = 0f
            dotPostion = 0f
            lineWidth = 500f
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            invisible()
        }

        with(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)) {
            dotRadius = 10f
            dotGap = 40f
            dotSpeed = 0f
            dotPostion = 0f
            lineHeight = 500f
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            invisible()
        }


        // Only the solar and battery lines animate here, at 1.5; batterySecond is drawn green and
        // the others orange.
        with(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)) {
            rotation = 0f
            dotRadius = 10f
            dotGap = 40f
            dotSpeed = 1.5f
            dotPostion = 0f
            lineHeight = 500f
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.parseColor("#FFA500"))

        }

        with(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)) {
            dotRadius = 10f
            dotGap = 40f
            dotSpeed = 1.5f
            dotPostion = 0f
            lineHeight = 500f
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.GREEN)
            visible()
        }

        with(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)) {
            dotRadius = 10f
            dotGap = 40f
            dotSpeed = 0f
            dotPostion = 0f
            lineHeight = 500f
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            invisible()
        }

        with(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)) {
            rotation = 0f
            dotRadius = 10f
            dotGap = 40f
            dotSpeed = 0f
            dotPostion = 0f
            lineWidth = 500f
            // The final rotation is 180, which overrides the 0 set above and mirrors the
            // left-to-right line so its dots travel right to left.
            rotation = 180f
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            invisible()
        }

    }

    private fun normalSound() {
        // Status 2 stays silent; every other status plays the alert and stops it after three seconds
        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {
            1 -> {
                val mediaPlayer: MediaPlayer =
                    MediaPlayer.create(context, R.raw.iphone_notification)
                mediaPlayer.start()
                // The host activity must be BleMyDeviceDashboardActivity, or this cast throws
                // ClassCastException.
                val looper = (context as BleMyDeviceDashboardActivity).mainLooper
                // Posting to the main looper stops playback 3000 ms after it starts.
                android.os.Handler(looper).postDelayed(Runnable {
                    mediaPlayer.stop()
                }, 3000)
            }

            2 -> {
            }

            else -> {
                val mediaPlayer: MediaPlayer =
                    MediaPlayer.create(
                        context,
                        R.raw.iphone_notification
                    )
                mediaPlayer.start()
                val looper = (context as BleMyDeviceDashboardActivity).mainLooper
                android.os.Handler(looper).postDelayed(Runnable {
                    mediaPlayer.stop()
                }, 3000)
            }

        }

    }

    private fun showOutputFrequencyGraph() {
        // Empty means no reading yet, so the meter is left alone; a non-empty value that isn't
        // numeric throws NumberFormatException at toFloat().
        if (Output_Frequency_Value.length > 0) {
            // The meter must have at least three sections, or these indices throw.
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0].setColor(
                Color.parseColor("#666666")
            )
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2].setColor(
                Color.parseColor("#666666")
            )
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1].setColor(
                Color.parseColor("#666666")
            )
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).setWithTremble(
                false
            )
            // Front switch "0" zeroes the needle on a 0 to 70 scale whatever the error or
            // frequency.
            if (status_front_switch == "0") {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .setMaxSpeed(70f)
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .setMinSpeed(0f)
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(0f, 1000)
            } else {
                // Matching is by substring, so codes 11 to 14 must be tested before the single
                // digits below; otherwise "11" would match "1" and zero the needle.
                if (status_error.contains("11") || status_error.contains("12") ||status_error.contains("13")
                    || status_error.contains("14")) {
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .setMaxSpeed(70f)
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .setMinSpeed(30f)
                    // toFloat().toInt() truncates before comparing: "50.9" gives 50 and pins the
                    // needle at 50, "60.4" gives 60 and pins it at 60, and "59.8" gives 59 and
                    // shows 59.8.
                    if (Output_Frequency_Value.toFloat().toInt() <= 50) {
                        requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                            .speedTo(50f, 1000)
                    } else if (Output_Frequency_Value.toFloat().toInt() >= 60) {
                        requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                            .speedTo(60f, 1000)
                    } else {
                        requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                            .speedTo(Output_Frequency_Value.toFloat(), 1000)
                    }
                }else  if (status_error.contains("1") || status_error.contains("2") ||status_error.contains("3")
                    || status_error.contains("4") ||status_error.contains("5") || status_error.contains("6")
                    || status_error.contains("8") ||status_error.contains("9")) {
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .setMaxSpeed(70f)
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .setMinSpeed(0f)
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .speedTo(0f, 1000)
                }else{
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .setMaxSpeed(70f)
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .setMinSpeed(30f)
                    if (Output_Frequency_Value.toFloat().toInt() <= 50) {
                        requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                            .speedTo(50f, 1000)
                    } else if (Output_Frequency_Value.toFloat().toInt() >= 60) {
                        requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                            .speedTo(60f, 1000)
                    } else {
                        requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                            .speedTo(Output_Frequency_Value.toFloat(), 1000)
                    }
                }

            }
        }

    }

    /**
     * Drives the same meter as the output graph, so whichever runs last sets what is shown.
     */
    private fun showInputFrequencyGraph() {
        if (Input_Frequency_Value.length > 0) {
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0].setColor(
                Color.parseColor("#666666")
            )
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2].setColor(
                Color.parseColor("#666666")
            )
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1].setColor(
                Color.parseColor("#666666")
            )
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).setWithTremble(
                false
            )

            // The scale is 30 to 70, but the needle is held between 50 and 60.
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).setMaxSpeed(70f)
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).setMinSpeed(30f)
            if (Input_Frequency_Value.toFloat().toInt() <= 50) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(50f, 1000)
            } else if (Input_Frequency_Value.toFloat().toInt() >= 60) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(60f, 1000)
            } else {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(Input_Frequency_Value.toFloat(), 1000)
            }
        }

    }

    private fun applyMainsSolarCondition() {
        // gone() takes the label out of the layout too, not only out of sight.
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
        MainsSoloarMode()
        MainsArrowAnimationMode()
    }

}
