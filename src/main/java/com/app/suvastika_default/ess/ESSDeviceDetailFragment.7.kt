package com.app.suvastika_default.ess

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
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR

// Sets up the solar, load, battery and grid line views and their visibility, the alert
// handling for error codes, and the high and low voltage gauge setup.
class ESSDeviceDetailFragment : Fragment(), View.OnClickListener {
    /**
     * mipv is only ever shown in the gauge's text label. While it is empty, the label is not
     * written.
     */
    private var mipv = ""
    /**
     * Only compared with "0" in showErrorFunction for codes 10 and 11.
     */
    private var status_mains = ""

    /**
     * Configures every flow line for UPS mode. Only viewLoad, viewLoadSecond and viewBattery stay
     * visible, with a dot speed of 1.5; solar and grid lines get speed 0 and are hidden at the end
     * of their blocks.
     */
    private fun UpsModeCurrentFlow() {
        // This must run first. It makes every line visible, and the invisible() and gone() calls
        // below then hide the ones UPS mode does not use. Running it last would show them all
        // again.
        visibilAllLine()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.RED)

        // The solar lines are fully configured but left invisible in this mode. Their dot speed of
        // 0 keeps them static if they are later made visible.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()


        //Second
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.RED)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()


        //LOAD
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        // A dot speed of 1.5 makes these lines move. The load and battery paths are the only
        // animated, blue lines in this mode.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.parseColor("#0000FF"))


        //SECOND LOAD
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.parseColor("#0000FF"))


        // Shown by visibilAllLine just above and hidden again here, so only the first two load
        // segments remain.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        //BATTERY
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        // The later rotation of 180 replaces the earlier rotation of 0, so the line is drawn
        // reversed compared with an unrotated VerticalDottedRedLineTtoB.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(180f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#0000FF") )
        //SECOND BATTERY
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.RED)
        // viewBatterySecond is set gone both here and in visibilAllLine, so it is never shown by
        // this fragment.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()


        //GRID
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.RED)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()

        //SECOND GRID
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        // The line ends up rotated 180 degrees, like viewBattery, before it is hidden.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.RED)


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()

    }

    /**
     * Shows every flow line except viewBatterySecond. Callers hide the lines their mode does not
     * use after calling this.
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
     * Maps a device error code to a toast and a sound. Any code outside "0" to "14" matches no
     * branch, so nothing is shown or played. Code "0" plays no sound and passes an empty message.
     */
    private fun showErrorFunction(codeError: String) {
        when (codeError) {
            "0" -> showToastCustum("")
            "1" -> {
                // Codes 1, 2, 3, 5, 7, 8, 9 and 14 use the high alert. Codes 4, 6 and 10 to 13 use
                // normalSound().
                startHighAlertMusic()
                showToastCustum(" \nUPS Short-circuit happened; please check the wiring.")
            }
            "2" -> {
                startHighAlertMusic()
                showToastCustum(" \nShort-circuit shutdown; please reset the reset switch.")
            }
            "3" -> {
                startHighAlertMusic()
                showToastCustum(" \nPlease reduce the load as the battery is very low")
            }
            "4" -> {
                normalSound()
                showToastCustum(
                    " \nBattery low shutdown. Please wait for the Mains Grid to come back.",
                )
            }
            "5" -> {
                startHighAlertMusic()
                showToastCustum(" \nBattery High Warning, the UPS will switch off automatically.")
            }
            "6" -> {
                normalSound()
                showToastCustum(" \nBattery high shutdown please turn on UPS after 2 minutes.")
            }
            "7" -> {
                startHighAlertMusic()
                showToastCustum(" \nOverload status, please reduce the load.")
            }
            "8" -> {
                startHighAlertMusic()
                showToastCustum(" \nOverload shutdown status, please reset the reset switch.")
            }
            "9" -> {
                startHighAlertMusic()
                showToastCustum(" \nMains MCB trip please reduce the load & lift the MCB from the back panel.")
            }
            "10" -> {
                normalSound()
                // Codes 10 and 11 use status_mains. A value of "0" gives the short "Mains Fail"
                // text. Any other value, including the initial empty string, gives the low or high
                // mains voltage message.
                if (status_mains == "0") {
                    showToastCustum("Mains Fail")
                } else {
                    showToastCustum(" \nThe mains Voltage is very low and shifted to Battery Mode; please check the Mains power.")
                }
            }
            "11" -> {
                normalSound()
                if (status_mains == "0") {
                    showToastCustum("Mains Fail")
                } else {
                    showToastCustum(" \nThe mains Voltage is very high and shifted to Battery Mode; please check the Mains power.")
                }
            }
            "12" -> {
                normalSound()
                showToastCustum(" \nSolar High Voltage.")
            }
            "13" -> {
                normalSound()
                showToastCustum(" \nSolar High Current.")
            }
            "14" -> {
                startHighAlertMusic()
                showToastCustum(" \nThe Input and Output wiring connections are reversed; please correct the wiring.")
            }
        }
    }

    /**
     * Preference value 2 plays nothing. Every other value, including 1 and any unset default,
     * plays the high alert clip.
     */
    fun startHighAlertMusic() {
        val selectedAlertSoundStatus = MyApplication.prefsHelper.selectedAlertSoundStatus
        when (selectedAlertSoundStatus) {
            1 -> {
                // A new player is created on each call. It is started now and stopped 3000 ms
                // later on the activity's main looper, so repeated alerts within 3 s overlap.
                val highAlertPlayer = MediaPlayer.create(context, R.raw.high_alert)
                highAlertPlayer.start()
                // The fragment's context must be a BleMyDeviceDashboardActivity. Any other host
                // activity, or a detached fragment with a null context, makes this cast throw.
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed(
                    { highAlertPlayer.stop() }, 3000
                )
            }

            // Vibrate mode: no sound is played
            2 -> {
            }

            else -> {
                val highAlertPlayer = MediaPlayer.create(context, R.raw.high_alert)
                highAlertPlayer.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed(
                    { highAlertPlayer.stop() }, 3000
                )
            }
        }
    }

    /**
     * High voltage gauge with a green band from 0 to 150 and a red band from 150 to 300. The two
     * bands meet at 150 and together cover the full 0 to 300 scale set below.
     */
    private fun setValueForHighVoltageGraph() {
        val range1 = Range()
        range1.setColor(Color.parseColor("#026600"))
        range1.setFrom(0.0)
        range1.setTo(150.0)

        val range2 = Range()
        range2.setColor(Color.parseColor("#ff0000"))
        range2.setFrom(150.0)
        range2.setTo(300.0)

        // addRange is called on every invocation of this method.
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)

        // Min and max match the outer edges of the two ranges, 0 and 300.
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValue(0.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValue(300.0)

        if (mipv.isNotEmpty()) {
            // The needle is set to 280, inside the red 150 to 300 band. mipv only feeds the text
            // label, for example "230" is shown as "230V".
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValue(280.0)
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                mipv + "V"
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setNeedleColor(Color.BLACK)


        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMinValueTextColor(Color.BLACK)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMaxValueTextColor(Color.BLACK)
    }

    /**
     * Low voltage gauge with the colours reversed from the high gauge. The orange band runs from 0
     * to 150 and the green band from 150 to 300, on the same halfGaugeSolarHighLow view.
     */
    private fun setValueForLowVoltageGraph() {
        val range1 = Range()
        range1.setColor(Color.parseColor("#ff8100"))
        range1.setFrom(0.0)
        range1.setTo(150.0)

        val range2 = Range()
        range2.setColor(Color.parseColor("#026600"))
        range2.setFrom(150.0)
        range2.setTo(300.0)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValue(0.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValue(300.0)

        if (mipv.isNotEmpty()) {
            // The needle is set to 20, inside the orange 0 to 150 band. The label again shows mipv
            // with a "V" suffix.
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValue(20.0)
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                mipv + "V"
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setNeedleColor(Color.BLACK)


        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMinValueTextColor(Color.BLACK)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMaxValueTextColor(Color.BLACK)


    }

}
