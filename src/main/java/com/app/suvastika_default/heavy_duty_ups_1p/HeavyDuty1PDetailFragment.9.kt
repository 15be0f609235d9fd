package com.app.suvastika_default.heavy_duty_ups_1p

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.visible
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

class HeavyDuty1PDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Shown on the output dial when the load is above zero.
     */
    private var randomOutputVoltage: Int = 0
    /**
     * Empty means no reading. The gauge methods then leave the value and label untouched.
     */
    private var mipv: String = ""
    private var status_front_switch: String = ""
    private var status_error: String = ""
    /**
     * Parsed as a float and truncated to an Int before comparing with zero.
     */
    private var load_percent: String = ""

    private fun showErrorFunction(codeError: String) {
        // This matches the whole code string, unlike the digit checks on the output dial. Codes
        // 15, 16 and any other value do nothing. "0" shows an empty message with no sound.
        when (codeError) {
            "0" -> {
                showToastCustum(
                    ""
                )
            }
            "1" -> {
                //1	Short-circuit shutdown, please reset the front switch
                startHighAlertMusic()
                showToastCustum(
                    " \nShort-circuit shutdown, please reset the front switch."
                )
            }
            "2" -> {
                //2	Battery low shutdown. Please wait for the Mains Grid to come back
                startHighAlertMusic()
                showToastCustum(
                    " \nBattery low shutdown. Please wait for the Mains Grid to come back."
                )
            }
            "3" -> {
                //3	Overload shutdown status, please reset the front switch
                startHighAlertMusic()
                showToastCustum(
                    " \nOverload shutdown status, please reset the front switch."
                )
            }
            "4" -> {
                //4	Over Temperature ShutDown
                normalSound()
                showToastCustum(
                    " \nOver Temperature ShutDown."
                )
            }
            "5" -> {
                //5	No Load ShutDown
                startHighAlertMusic()
                showToastCustum(
                    " \nNo Load ShutDown."
                )
            }
            "6" -> {
                //6	Battery high shutdown please turn on UPS after 2 minutes
                normalSound()
                showToastCustum(
                    " \nBattery high shutdown please turn on UPS after 2 minutes."
                )
            }
            "7" -> {
                //7	Mains MCB trip please reduce the load & lift the MCB from the back panel
                normalSound()
                showToastCustum(
                    " \nMains MCB trip please reduce the load & lift the MCB from the back panel."
                )
            }
            "8" -> {
                //8	Backfeed ShutDown
                startHighAlertMusic()
                showToastCustum(
                    " \nBackfeed ShutDown."
                )
            }
            "9" -> {
                //9	Software ShutDown
                startHighAlertMusic()
                showToastCustum(
                    " \nSoftware ShutDown."
                )
            }
            "10" -> {
                //10	UPS Short-circuit happened; please check the wiring
                normalSound()
                showToastCustum(
                    " \nUPS Short-circuit happened; please check the wiring."
                )
            }
            "11" -> {
                //11	Please reduce the load as the battery is very low.
                normalSound()
                showToastCustum(
                    " \nPlease reduce the load as the battery is very low."
                )
            }
            "12" -> {
                //12	Overload status, please reduce the load
                startHighAlertMusic()
                showToastCustum(
                    " \nOverload status, please reduce the load."
                )
            }
            "13" -> {
                // 13	Over Temperature Warning
                normalSound()
                showToastCustum(
                    " \nOver Temperature Warning."
                )
            }
            "14" -> {
                // 14	Battery High Warning
                startHighAlertMusic()
                showToastCustum(
                    " \nBattery High Warning."
                )
            }
            "17" -> {
                startHighAlertMusic()
                showToastCustum(
                    " \nOver temperature warning."
                )
            }
        }
    }

    fun startHighAlertMusic() {
        // Setting 2 is silent. 1 and every other value play the high alert.
        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {
            1 -> {
                val mp: MediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                // The handler below casts the context to BleMyDeviceDashboardActivity, so this
                // must run while hosted by that activity or the cast throws. The stop is posted to
                // its main looper 3000 ms later.
                mp.start()

                // Stop the music after 3 seconds (3000 milliseconds)
                val handler = Handler((context as BleMyDeviceDashboardActivity).mainLooper)
                handler.postDelayed({
                    mp.stop()
                }, 3000)
            }
            2 -> {
                // No sound for this setting
            }
            else -> {
                val mp: MediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                mp.start()

                // Stop the music after 3 seconds (3000 milliseconds)
                val handler = Handler((context as BleMyDeviceDashboardActivity).mainLooper)
                handler.postDelayed({
                    mp.stop()
                }, 3000)
            }
        }
    }

    /**
     * Turns on every flow line except viewBatterySecond, which is hidden.
     */
    private fun visibilAllLine() {
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).visible()
    }

    /**
     * Stays within 0..6; only setVoltageGraphUseAiForOutputVoltage changes it.
     */
    private var outputVoltageDilaUpdateShow20sec: Int = 0


    private fun setValueForHighVoltageGraph() {
        // add color ranges to gauge
        val range1 = Range()
        // Two bands split the 0–300 scale at 150: green below, red above.
        range1.color = Color.parseColor("#026600")
        range1.from = 0.0
        range1.to = 150.0

        val range2 = Range()
        range2.color = Color.parseColor("#ff0000")
        range2.from = 150.0
        range2.to = 300.0

        //add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)

        //set min max and current value
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 0.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0

        if (mipv.isNotEmpty()) {
            // The needle is pinned at 280, inside the red 150–300 band, while the label shows the
            // raw mipv text.
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value = 280.0

            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                mipv + "V"
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValueTextColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValueTextColor(Color.BLACK)
    }

    private fun setVoltageGraphUseAiForOutputVoltage() {

        //add color ranges to gauge
        val range6 = Range()

        // The bands tile 0–300 with no gaps: red to 140, orange to 170, green to 250, red again to
        // 300.
        range6.color = Color.parseColor("#ff0000")
        range6.from = 0.0
        range6.to = 140.0

        val range4 = Range()
        range4.color = Color.parseColor("#ff8100")
        range4.from = 140.0
        range4.to = 170.0

        val range5 = Range()
        range5.color = Color.parseColor("#026600")
        range5.from = 170.0
        range5.to = 250.0

        val range7 = Range()
        range7.color = Color.parseColor("#ff0000")
        range7.from = 250.0
        range7.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range6)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range4)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range5)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range7)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 0.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0
        Log.e(
            "outputVoltageDilaUpdateShow20sec",
            outputVoltageDilaUpdateShow20sec.toString()
        )


        // A front switch of "0" forces 0V and does not advance the refresh counter, so the
        // seven-call cycle resumes from the same count once the switch reads anything else.
        if (status_front_switch == "0") {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                0.0
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                0.toString() + "V"
        } else {
            // The dial is refreshed only on the first of every seven calls
            if (outputVoltageDilaUpdateShow20sec == 0) {
                outputVoltageDilaUpdateShow20sec += 1
                // These are substring matches, not code comparisons, so any status containing one
                // of these digits skips this branch. Codes "11" to "14" all contain "1" and reach
                // the final branch through the next test. "10" and "17" also contain "1" but match
                // none of "11" to "14", so they show 0V. "0", "7" and an empty status keep the
                // live reading.
                if (!(status_error.contains("1") ||
                    status_error.contains("2") ||
                    status_error.contains("3") ||
                    status_error.contains("4") ||
                    status_error.contains("5") ||
                    status_error.contains("6") ||
                    status_error.contains("8") ||
                    status_error.contains("9"))
                ) {
                    // An empty load percent leaves the dial and label as they were. toFloat()
                    // throws on text that is not a number. The fraction is dropped before the zero
                    // test, so "0.6" counts as no load and shows 220V.
                    if (load_percent.isNotEmpty()) {
                        val loadPer: Int = load_percent.toFloat().toInt()
                        if (loadPer == 0) {
                            // A zero load shows a fixed 220V instead of randomOutputVoltage.
                            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                                220.0
                            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                                220.toString() + "V"
                        } else {
                            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                                randomOutputVoltage.toDouble()
                            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                                randomOutputVoltage.toString() + "V"
                        }
                    }
                } else if (!(status_error.contains("11")
                    || status_error.contains("12")
                    || status_error.contains("13")
                    || status_error.contains("14"))
                ) {
                    // Reached when the status holds a shutdown digit and none of the codes 11 to
                    // 14, so the output is shown as 0V.
                    requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                        0.0
                    requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                        0.toString() + "V"
                } else {
                    // Codes 11 to 14 are warnings, so they get the same load-based reading as the
                    // no-error branch.
                    if (load_percent.isNotEmpty()) {
                        val loadPer: Int = load_percent.toFloat().toInt()
                        if (loadPer == 0) {
                            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                                220.0
                            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                                220.toString() + "V"
                        } else {
                            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                                randomOutputVoltage.toDouble()
                            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                                randomOutputVoltage.toString() + "V"
                        }
                    }
                }
            } else if (outputVoltageDilaUpdateShow20sec == 6) {
                // The counter runs 0, 1, ... 6, then back to 0. With a steady non-zero switch the
                // dial is refreshed on calls 1, 8, 15 and so on.
                outputVoltageDilaUpdateShow20sec = 0

            } else {
                outputVoltageDilaUpdateShow20sec += 1
            }
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValueTextColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValueTextColor(Color.BLACK)
    }

    private fun setValueForLowVoltageGraph() {
        // add color ranges to gauge
        val range1 = Range()
        // Same split at 150 as the high-voltage dial, but orange below and green above.
        range1.color = Color.parseColor("#ff8100")
        range1.from = 0.0
        range1.to = 150.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")
        range2.from = 150.0
        range2.to = 300.0

        //add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)

        //set min max and current value
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 0.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0

        if (mipv.isNotEmpty()) {
            // The needle is pinned at 20, inside the orange 0–150 band, while the label shows the
            // raw mipv text.
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value = 20.0

            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                mipv + "V"
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValueTextColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValueTextColor(Color.BLACK)
    }

    private fun setValue() {

        // This dial starts at 80, so the first red band covers only 80–140. The other bands match
        // the output dial.
        val range6 = Range()
        range6.color = Color.parseColor("#ff0000")
        range6.from = 80.0
        range6.to = 140.0

        val range4 = Range()
        range4.color = Color.parseColor("#ff8100")
        range4.from = 140.0
        range4.to = 170.0

        val range5 = Range()
        range5.color = Color.parseColor("#026600")
        range5.from = 170.0
        range5.to = 250.0

        val range7 = Range()
        range7.color = Color.parseColor("#ff0000")
        range7.from = 250.0
        range7.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range6)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range4)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range5)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range7)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGauge).maxValue = 300.0

        if (mipv.isNotEmpty()) {
            requireView().findViewById<HalfGauge>(R.id.halfGauge).value = mipv.toDouble()
        }
        requireView().findViewById<HalfGauge>(R.id.halfGauge).needleColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).setMinValueTextColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).setMaxValueTextColor(Color.BLACK)

    }


}
