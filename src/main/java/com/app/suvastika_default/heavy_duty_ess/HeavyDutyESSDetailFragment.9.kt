package com.app.suvastika_default.heavy_duty_ess

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.visible
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range

// Detail screen of a heavy-duty ESS device: flow lines, alert sounds and
// error messages, and the voltage gauges.
class HeavyDutyESSDetailFragment : Fragment(), View.OnClickListener {

    private var mipv: String = ""
    /**
     * This counter cycles 0 to 6 and gates how often the output dial is refreshed.
     */
    private var outputVoltageDilaUpdateShow20sec: Int = 0
    private var randomOutputVoltage: Int = 0

    private fun visibilAllLine() {
        visible(requireView().findViewById(R.id.viewSolar))
        visible(requireView().findViewById(R.id.viewSolarSecond))
        visible(requireView().findViewById(R.id.viewLoad))
        visible(requireView().findViewById(R.id.viewLoadSecond))
        visible(requireView().findViewById(R.id.viewLoadThird))
        visible(requireView().findViewById(R.id.viewLoadFourth))
        visible(requireView().findViewById(R.id.viewBattery))
        // The second battery line is the only one hidden when all flow lines are shown.
        gone(requireView().findViewById(R.id.viewBatterySecond))
        visible(requireView().findViewById(R.id.viewGrid))
        visible(requireView().findViewById(R.id.viewGridSecond))
    }

    /**
     * Codes are matched as exact strings. Any value not listed, such as "15" or "", triggers
     * neither a sound nor a message.
     */
    private fun showErrorFunction(codeError: String) {
        when (codeError) {
            "0" -> {
                // "0" means no error. No sound plays and the message is empty.
                showToastCustum("")
            }

            "1" -> {
                // Codes 1, 2, 3, 5, 8, 9, 12 and 14 use the high alert. Codes 4, 6, 7, 10, 11 and
                // 13 use normalSound().
                startHighAlertMusic()
                showToastCustum(" \nShort-circuit shutdown, please reset the front switch.")
            }

            "2" -> {
                startHighAlertMusic()
                showToastCustum(" \nBattery low shutdown. Please wait for the Mains Grid to come back.")
            }

            "3" -> {
                startHighAlertMusic()
                showToastCustum(" \nOverload shutdown status, please reset the front switch.")
            }

            "4" -> {
                normalSound()
                showToastCustum(" \nOver Temperature ShutDown.")
            }

            "5" -> {
                startHighAlertMusic()
                showToastCustum(" \nNo Load ShutDown.")
            }

            "6" -> {
                normalSound()
                showToastCustum(" \nBattery high shutdown please turn on UPS after 2 minutes.")
            }

            "7" -> {
                normalSound()
                showToastCustum(" \nMains MCB trip please reduce the load & lift the MCB from the back panel.")
            }

            "8" -> {
                startHighAlertMusic()
                showToastCustum(" \nBackfeed ShutDown.")
            }

            "9" -> {
                startHighAlertMusic()
                showToastCustum(" \nSoftware ShutDown.")
            }

            "10" -> {
                normalSound()
                showToastCustum(" \nUPS Short-circuit happened; please check the wiring.")
            }

            "11" -> {
                normalSound()
                showToastCustum(" \nPlease reduce the load as the battery is very low.")
            }

            "12" -> {
                startHighAlertMusic()
                showToastCustum(" \nOverload status, please reduce the load.")
            }

            "13" -> {
                normalSound()
                showToastCustum(" \nOver Temperature Warning.")
            }

            "14" -> {
                startHighAlertMusic()
                showToastCustum(" \nBattery High Warning.")
            }
        }
    }

    fun startHighAlertMusic() {
        val readd = MyApplication.prefsHelper.selectedAlertSoundStatus
        // Value 2 is silent. 1 and every other value, including an unset one, play the alert.
        when (readd) {
            1 -> {
                val result: MediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                result.start()
                // The host activity must be BleMyDeviceDashboardActivity, or this cast throws. The
                // stop is posted to its main looper, which caps each alert at 3 seconds.
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    result.stop()
                }, 3000)
            }

            2 -> {

            }

            else -> {
                val result: MediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                result.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    result.stop()
                }, 3000)
            }
        }
    }


    private fun setValueForHighVoltageGraph() {
        var highColorRange = Range()
        highColorRange.setColor(Color.parseColor("#026600")) //green
        highColorRange.setFrom(0.00)
        highColorRange.setTo(150.00)

        var lowColorRange = Range()
        lowColorRange.setColor(Color.parseColor("#ff0000")) //red
        lowColorRange.setFrom(150.0)
        lowColorRange.setTo(300.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(highColorRange)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(lowColorRange)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 0.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0

        // An empty mipv means no reading yet. The needle and label are then left untouched.
        if (mipv.length > 0) {
            // The needle is pinned at 280, inside the red band, whatever mipv holds. Only the
            // label carries the actual reading.
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value = 280.0
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                "${mipv}V"
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor =
            Color.BLACK

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor =
            Color.BLACK

    }

    //STATUS front switch
    private var status_front_switch: String = ""
    /**
     * This holds a status code string. setVoltageGraphUseAiForOutputVoltage reads it by substring,
     * not by exact value.
     */
    private var status_error: String = ""
    /**
     * A numeric string, possibly fractional. Empty means no load reading yet.
     */
    private var load_percent: String = ""
    /**
     * The four bands cover 0 to 300 with no gaps: red up to 140, orange up to 170, green up to
     * 250, red up to 300.
     */
    private fun setVoltageGraphUseAiForOutputVoltage() {
        var lowColorRange = Range()
        lowColorRange.setColor(Color.parseColor("#ff0000")) //red
        lowColorRange.setFrom(0.0)
        lowColorRange.setTo(140.0)

        var lowMidColorRange = Range()
        lowMidColorRange.setColor(Color.parseColor("#ff8100")) //orange
        lowMidColorRange.setFrom(140.0)
        lowMidColorRange.setTo(170.0)

        var midColorRange = Range()
        midColorRange.setColor(Color.parseColor("#026600")) //green
        midColorRange.setFrom(170.0)
        midColorRange.setTo(250.0)

        var highColorRange = Range()
        highColorRange.setColor(Color.parseColor("#ff0000")) //red
        highColorRange.setFrom(250.0)
        highColorRange.setTo(300.0)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(lowColorRange)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .addRange(lowMidColorRange)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(midColorRange)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(highColorRange)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 0.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0


        Log.e("outputVoltageDilaUpdateShow20sec", "$outputVoltageDilaUpdateShow20sec")
        // While the switch reads "0" the counter is not advanced. When the switch comes back on,
        // the pending count resumes from where it stopped.
        if (status_front_switch == "0") {
            //front switch is off, so the dial shows no output
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value = 0.0
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                "0V"
        } else {
            //the dial is refreshed only on every seventh call
            if (outputVoltageDilaUpdateShow20sec == 0) {
                outputVoltageDilaUpdateShow20sec++
                if (status_error.contains("1") //1 Shortcurcuit
                    || status_error.contains("2") // 2 batterylow
                    || status_error.contains("3") // 3 Overload
                    || status_error.contains("4") // 4 Over temperature
                    || status_error.contains("5") // 5 No Load
                    || status_error.contains("6") // 6 high battery
                    || status_error.contains("8") // 8 Backfeed
                    || status_error.contains("9") // 9 Software shutdown
                ) {
                    // This separates warnings from plain shutdowns. A status holding "11" to "14"
                    // still shows an output voltage. Any other status that passed the outer test,
                    // "10" among them, shows 0V.
                    if (status_error.contains("11")
                        || status_error.contains("12")
                        || status_error.contains("13")
                        || status_error.contains("14")
                    ) {
                        // An empty load_percent leaves the dial and label as they were. A
                        // non-numeric value makes toFloat() throw.
                        if (load_percent.length > 0) {
                            // toInt() truncates, so any load below 1% (for example "0.7" gives 0)
                            // shows a fixed 220V instead of randomOutputVoltage.
                            if (load_percent.toFloat()
                                    .toInt() == 0
                            ) {
                                requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                                    220.0
                                requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                                    "220V"
                            } else {
                                requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                                    randomOutputVoltage.toDouble()
                                requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                                    "${randomOutputVoltage}V"
                            }
                        }
                    } else {
                        //shutdown without a warning, so the dial shows no output
                        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                            0.0
                        requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                            "0V"
                    }
                } else {
                    // Statuses that match none of the shutdown digits, such as "7", take this path
                    // and show an output voltage like a normal state.
                    if (load_percent.length > 0) {
                        if (load_percent.toFloat()
                                .toInt() == 0
                        ) {
                            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                                220.0

                            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                                "220V"
                        } else {
                            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                                randomOutputVoltage.toDouble()
                            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                                "${randomOutputVoltage}V"
                        }
                    }
                }
            } else if (outputVoltageDilaUpdateShow20sec == 6) {
                outputVoltageDilaUpdateShow20sec = 0
            } else outputVoltageDilaUpdateShow20sec++
        }


        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor =
            Color.BLACK

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor =
            Color.BLACK

    }

    private fun setValueForLowVoltageGraph() {
        var lowColorRange = Range()
        lowColorRange.setColor(Color.parseColor("#ff8100")) //orange
        lowColorRange.setFrom(0.0)
        lowColorRange.setTo(150.0)

        var highColorRange = Range()
        highColorRange.setColor(Color.parseColor("#026600")) //green
        highColorRange.setFrom(150.0)
        highColorRange.setTo(300.0)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(lowColorRange)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(highColorRange)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 0.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0

        if (mipv.length > 0) {
            // The needle is pinned at 20, inside the orange band. Only the label shows mipv.
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value = 20.0

            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                "${mipv}V"
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor =
            Color.BLACK

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor =
            Color.BLACK

    }

    private fun setValue() {
        var lowColorRange = Range()
        lowColorRange.setColor(Color.parseColor("#ff0000")) //red
        lowColorRange.setFrom(80.0)
        lowColorRange.setTo(140.0)

        var lowMidColorRange = Range()
        lowMidColorRange.setColor(Color.parseColor("#ff8100")) //orange
        lowMidColorRange.setFrom(140.0)
        lowMidColorRange.setTo(170.0)

        var midColorRange = Range()
        midColorRange.setColor(Color.parseColor("#026600")) //green
        midColorRange.setFrom(170.0)
        midColorRange.setTo(250.0)

        var highColorRange = Range()
        highColorRange.setColor(Color.parseColor("#ff0000")) //red
        highColorRange.setFrom(250.0)
        highColorRange.setTo(300.0)

        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(lowColorRange)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(lowMidColorRange)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(midColorRange)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(highColorRange)

        // This scale starts at 80, not 0, so the first red band covers 80 to 140.
        requireView().findViewById<HalfGauge>(R.id.halfGauge).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGauge).maxValue = 300.0

        if (mipv.length > 0) {
            requireView().findViewById<HalfGauge>(R.id.halfGauge).value = mipv.toDouble()
        }
        requireView().findViewById<HalfGauge>(R.id.halfGauge).needleColor =
            Color.BLACK

        requireView().findViewById<HalfGauge>(R.id.halfGauge).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).maxValueTextColor =
            Color.BLACK

    }


}
