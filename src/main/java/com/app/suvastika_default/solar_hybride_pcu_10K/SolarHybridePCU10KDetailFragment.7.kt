package com.app.suvastika_default.solar_hybride_pcu_10K

import android.content.res.Configuration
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

/**
 * Detail screen for the 10K solar hybrid PCU. It drives the dotted flow lines, the fault messages
 * with their alert sound, and the solar input voltage gauge.
 */
class SolarHybridePCU10KDetailFragment : Fragment(), View.OnClickListener {

    private var mipv: String = ""

    /**
     * Sets up the UPS-mode flow: the load and battery lines animate at speed 1.5 in blue, while
     * the solar and grid lines stay still in red and are hidden.
     */
    private fun UpsModeCurrentFlow() {
        // This must run first, because it makes every line visible; the invisible() calls below
        // then hide the solar, grid and third/fourth load lines for this mode.
        this.visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotSpeed = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotSpeed = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotSpeed = 1.5f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#0000FF"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#0000FF"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        // Rotation is set back to 0 before the line is sized, and the final 180 below turns the
        // top-to-bottom line over so its dots run the opposite way.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation =
            180f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#0000FF"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotSpeed =
            1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.RED)
        // viewBatterySecond is hidden with gone(), not invisible(), so it takes no layout space;
        // visibilAllLine also leaves it gone.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotSpeed = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()

        // As with viewBattery, the final 180 rotation turns this left-to-right line over so its
        // dots run right to left.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotSpeed = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()

    }

    /**
     * Resets the flow lines to visible before a mode hides the ones it does not use.
     * viewBatterySecond is the exception and is always set to gone here.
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
     * Codes are matched as exact strings, so a padded value such as " 1" or "01" matches nothing
     * and shows nothing. A code with no branch plays no sound and shows no message.
     */
    private fun showErrorFunction(codeError: String) {
        when (codeError) {
            "0" -> {
                showToastCustum("")
            }
            "1" -> {
                startHighAlertMusic()
                showToastCustum(" \nShort-circuit shutdown, please reset the front switch")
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
                // Codes 4, 6, 11, 12, 13, 15, 16 and 17 use normalSound(); every other code from 1
                // to 18 plays the high alert.
                normalSound()
                showToastCustum(" \nOver Temperature ShutDown")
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
                startHighAlertMusic()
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
                startHighAlertMusic()
                showToastCustum(" \nUPS Short-circuit happened; please check the wiring.")
            }
            "11" -> {
                normalSound()
                showToastCustum(" \nPlease reduce the load as the battery is very low")
            }
            "12" -> {
                normalSound()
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
            "15" -> {
                normalSound()
                showToastCustum(" \nThe mains Voltage is very low and shifted to UPS Mode; please check the Mains power.")
            }
            "16" -> {
                normalSound()
                showToastCustum(" \nThe mains Voltage is very high and shifted to UPS Mode; please check the Mains power.")
            }
            "17" -> {
                normalSound()
                showToastCustum(" \nOverload warning /Over Temperature warning")
            }
            "18" -> {
                startHighAlertMusic()
                showToastCustum(" \nSolar High Voltage.")
            }
        }

    }

    // Plays the high alert sound for 3 seconds unless the alert sound setting is 2
    fun startHighAlertMusic() {
        // Only 2 turns the alert off. Setting 1 and any other stored value both play the same
        // 3-second sound.
        val playSound: Int = MyApplication.prefsHelper.selectedAlertSoundStatus
        when (playSound) {
            1 -> {
                val player = MediaPlayer.create(context, R.raw.high_alert)
                player.start()
                // The cast requires this fragment to be attached to a
                // BleMyDeviceDashboardActivity; with any other host it throws ClassCastException.
                // The delayed stop is posted to that activity's main looper.
                Handler(((context) as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    player.stop()
                }, 3000)
            }
            2 -> {
            }
            else -> {
                val player = MediaPlayer.create(context, R.raw.high_alert)
                player.start()
                Handler(((context) as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    player.stop()
                }, 3000)
            }
        }
    }

    //setValue for solar high and low graph
    private fun setValueForHighVoltageGraph() {

        // The night bits of uiMode decide between the lighter dark-theme band colours and the
        // standard ones.
        val currentNightMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDarkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES

        // Part 1
        val range1 = Range()
        range1.color = if (isDarkMode) Color.parseColor("#ff6666") else Color.RED
        range1.from = 100.0
        range1.to = 160.0

        // Part 2
        val range2 = Range()
        range2.color = if (isDarkMode) Color.parseColor("#ffb366") else Color.parseColor("#ff8100")
        range2.from = 160.0
        range2.to = 220.0
        // Part 3
        val range3 = Range()
        range3.color = if (isDarkMode) Color.parseColor("#009900") else Color.parseColor("#026600")
        range3.from = 220.0
        range3.to = 320.0

        //Add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range3)

        // Keep these two limits in step with range1.from and range3.to if the bands change.
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 100.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 320.0

        // For example, mipv "245" puts the needle in the green 220–320 band and shows "245V" in
        // the label.
        if (mipv.isNotEmpty()) {
            //Set current value
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
                .setValue(mipv.toDouble())
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                "${mipv}V"
        }

        // The needle and the text colours stay black in both themes; only the band colours follow
        // dark mode.
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setNeedleColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMinValueTextColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMaxValueTextColor(Color.BLACK)

    }


}
