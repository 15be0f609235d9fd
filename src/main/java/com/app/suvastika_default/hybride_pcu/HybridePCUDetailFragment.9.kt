package com.app.suvastika_default.hybride_pcu

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import java.util.Objects

/**
 * Fragment that draws the power-flow lines between solar, grid, battery and load, and reports
 * device error codes with a message and an optional alert sound.
 */
class HybridePCUDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Compared with "0" in showErrorFunction for codes 10 and 11; any other value, including the
     * initial empty string, counts as mains present.
     */
    private var status_mains = ""
    /**
     * Kept as a string; codes 2 and 8 force it to "0.0" because the output is shut down.
     */
    private var Output_Frequency_Value = ""

    /**
     * UPS-mode layout: only the load and battery lines stay on screen, animated in blue at speed
     * 1.5, while the solar and grid lines are configured but hidden.
     */
    private fun UpsModeCurrentFlow() {

        // Must run first: it makes every line visible, and the steps below then hide the ones that
        // do not apply. Calling it last would undo those hides.
        visibilAllLine()

        //**************************
        //Solar line 1 when UPS Mode

        //viewSolar
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotRadius = 10f // Radius of the dot
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotGap = 40f // Distance between dots
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotSpeed = 0f // Speed of dot movement
        // Restarts the dot animation from the beginning of the line each time the mode is applied.
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar). dotPostion = 0f
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineHeight = 500f // height line  of the line
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineColor = Color.RED
        // Speed 0 and invisible, so a solar line that was shown by visibilAllLine does not appear
        // in this mode.
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()

        //****************
        //Solar line 2

        //viewSolarSecond
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotRadius = 10f // Radius of the dot
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotGap = 40f // Distance between dots
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotSpeed = 0f // Speed of dot movement
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond). dotPostion = 0f
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).lineWidth = 500f
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).lineColor = Color.RED
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()


        //********************
        //Load Line 1

        //viewLoad
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotRadius = 10f // Radius of the dot
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotGap = 40f // Distance between dots
        // A speed above 0 makes the dots move, which marks power flowing to the load.
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotSpeed = 1.5f // Speed of dot movement
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad). dotPostion = 0f
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).lineWidth = 500f
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).lineColor = Color.parseColor("#0000FF")

        //viewLoadSecond
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotRadius = 10f // Radius of the dot
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotGap = 40f // Distance between dots
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotSpeed = 1.5f // Speed of dot movement
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond). dotPostion = 0f
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).lineHeight = 500f
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).lineColor = Color.parseColor("#0000FF")

        // These two load segments are shown by visibilAllLine but play no part in UPS mode.
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()


        //************************
        //Battery line Blue

        //viewBattery
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f

        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotRadius = 10f // Radius of the dot
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotGap = 40f // Distance between dots
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotSpeed = 1.5f // Speed of dot movement
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery). dotPostion = 0f
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).lineHeight = 500f
        // The final rotation is 180, which flips the top-to-bottom line so its dots travel upward.
        // This reads as power drawn out of the battery.
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 180f
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).lineColor = Color.parseColor("#0000FF")

        // viewBatterySecond
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotRadius = 10f // Radius of the dot
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotGap = 40f // Distance between dots
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotSpeed = 1.5f // Speed of dot movement
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond). dotPostion = 0f
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).lineHeight = 500f
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).lineColor = Color.RED
        // Gone rather than invisible, so it also gives up its layout space. visibilAllLine hides
        // it too, so it never appears through either path.
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()


        //************************
        //Grid Line Red When In UPS Mode

        // viewGrid
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotRadius = 10f // Radius of the dot
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotGap = 40f // Distance between dots
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotSpeed = 0f // Speed of dot movement
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid). dotPostion = 0f
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).lineHeight = 500f
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).lineColor = Color.RED
        // Both grid segments are hidden, since the grid is not feeding the load in this mode.
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()

        // viewGridSecond
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 0f
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotRadius = 10f // Radius of the dot
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotGap = 40f // Distance between dots
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotSpeed = 0f // Speed of dot movement
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond). dotPostion = 0f
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineWidth = 500f
        // The final rotation is 180, which reverses the left-to-right line so its dots run right
        // to left.
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineColor = Color.RED
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()


    }

    /**
     * Resets every flow line to visible except viewBatterySecond, which stays gone. Each mode
     * method then hides what it does not need.
     */
    private fun visibilAllLine() {

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).visible()
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).visible()
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).visible()
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).visible()
    }

    /**
     * Maps a device error code, sent as a decimal string "0" to "14", to a sound and a message.
     * Any other string falls through the when and does nothing.
     */
    private fun showErrorFunction(codeError: String) {
        when (codeError) {
            "0" -> {
                // Code 0 passes an empty message and plays no sound.
                showToastCustum("")
            }
            "1" -> {
                // "UPS Short-circuit happened; please check the wiring."
                startHighAlertMusic()
                showToastCustum(" \nUPS Short-circuit happened; please check the wiring.")
            }
            "2" -> {
                // "Short-circuit shutdown; please reset the reset switch."
                startHighAlertMusic()
                // A short-circuit shutdown means there is no output, so the frequency shown is
                // forced to zero.
                Output_Frequency_Value ="0.0"
                showToastCustum(" \nShort-circuit shutdown; please reset the reset switch.")
            }
            "3" -> {
                // "Battery very low"
                startHighAlertMusic()
                showToastCustum(" \nPlease reduce the load as the battery is very low")
            }
            "4" -> {
                // "Battery low shutdown."
                normalSound()
                showToastCustum(" \nBattery low shutdown. Please wait for the Mains Grid to come back.")
            }
            "5" -> {
                // "Battery High Warning"
                startHighAlertMusic()
                showToastCustum(" \nBattery High Warning, the UPS will switch off automatically.")
            }
            "6" -> {
                // " Battery high shutdown "
                normalSound()
                showToastCustum(" \nBattery high shutdown please turn on UPS after 2 minutes.")
            }
            "7" -> {
                // "Overload status"
                startHighAlertMusic()
                showToastCustum(" \nOverload status, please reduce the load.")
            }
            "8" -> {
                // "Overload shutdown status"
                startHighAlertMusic()
                showToastCustum(" \nOverload shutdown status, please reset the reset switch.")
                Output_Frequency_Value ="0.0"
            }
            "9" -> {
                // "Mains MCB trip"
                startHighAlertMusic()
                showToastCustum(" \nMains MCB trip please reduce the load & lift the MCB from the back panel.")
            }
            "10" -> {
                // "The mains Voltage is very low"
                normalSound()
                // When status_mains is "0", the mains supply is absent rather than out of range,
                // so a plain "Mains Fail" replaces the voltage message. The same check applies to
                // code 11.
                if (status_mains=="0"){
                    showToastCustum("Mains Fail")
                }else{
                    showToastCustum(" \nThe mains Voltage is very low and shifted to UPS Mode; please check the Mains power.")
                }
            }
            "11" -> {
                // "The mains Voltage is very high"
                normalSound()
                if (status_mains=="0"){
                    showToastCustum("Mains Fail")
                }else{
                    showToastCustum(" \nThe mains Voltage is very high and shifted to UPS Mode; please check the Mains power.")
                }
            }
            "12" -> {
                // " Solar High Voltage"
                normalSound()
                showToastCustum(" \nSolar High Voltage.")
            }
            "13" -> {
                // "Solar High Current."
                normalSound()
                showToastCustum(" \nSolar High Current.")
            }
            "14" -> {
                // "The Input and Output wiring connections are reversed"
                startHighAlertMusic()
                showToastCustum(" \nThe Input and Output wiring connections are reversed; please correct the wiring.")
            }
        }
    }


    /**
     * Plays the high-alert clip for 3 seconds unless the saved sound setting is 2. The fragment
     * must be attached to a BleMyDeviceDashboardActivity. If context is null, requireNonNull
     * throws; if the host is any other activity, the cast throws.
     */
    fun startHighAlertMusic(){
        // Setting 1 and any other value except 2 behave the same way; only 2 silences the alert.
        when(MyApplication.prefsHelper.selectedAlertSoundStatus){
            1 -> {
                val mediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                mediaPlayer.start()
                // The handler uses the main looper, so the stop runs on the UI thread.
                val mHandler = Handler(
                    (Objects.requireNonNull<Context?>(
                        context,
                        "null cannot be cast to non-null type com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity"
                    ) as BleMyDeviceDashboardActivity).getMainLooper()
                )
                // Each call makes its own MediaPlayer, so alerts raised in quick succession play
                // over each other, and each one stops 3000 ms after it starts.
                mHandler.postDelayed({
                    mediaPlayer.stop()
                }, 3000)
            }
            // Status 2: no alert sound
            2 -> {
            }
            else -> {
                // Same as setting 1, so an unset or unknown setting still plays the alert.
                val mediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                mediaPlayer.start()
                val mHandler = Handler(
                    (Objects.requireNonNull<Context?>(
                        context,
                        "null cannot be cast to non-null type com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity"
                    ) as BleMyDeviceDashboardActivity).getMainLooper()
                )
                mHandler.postDelayed({
                    mediaPlayer.stop()
                }, 3000)
            }
        }

    }
}
