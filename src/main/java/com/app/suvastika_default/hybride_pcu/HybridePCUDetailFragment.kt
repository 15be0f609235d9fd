/*
 * Shows a live dashboard for a hybrid power unit. updateUiDetailPage takes one JSON status string,
 * stores it, and rewrites the text, images, gauges and animated power-flow lines for whichever
 * mains, solar and UPS state the four status flags select. The flow drawing is split into helpers
 * that first reset lines or arrows (visibilAllLine, visibilAllArrow, clearAnimation) and then
 * style and animate the ones that state needs; a final pass over the error codes can hide the
 * whole flow again. Parsed values are kept in fields, so the gauge, frequency-meter and error
 * helpers must run after updateUiDetailPage assigns them within the same update. A Handler ticks a
 * one-second run-time counter, started once through a shared Constants flag and re-posted in
 * onResume, and the pause and stop callbacks set a global BLE flag so the host activity reconnects
 * when the screen returns.
 */
package com.app.suvastika_default.hybride_pcu

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.visible
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.os.Vibrator
import android.util.Log
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.isJSONValid
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.showToast
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import com.github.anastr.speedviewlib.SpeedView
import com.github.anastr.speedviewlib.components.Section
import java.util.Date
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.hybride_pcu_device_detail_fragment.view.*
import org.json.JSONException
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView

/**
 * Needs BleMyDeviceDashboardActivity as its host: reconnecting, sounds, back navigation, settings
 * navigation and the reset-switch command all cast the context to that type, so attaching the
 * fragment to any other activity throws ClassCastException at the first of those calls. It handles
 * clicks for the bottom-bar TextViews registered in initCall.
 */
class HybridePCUDetailFragment : Fragment(), View.OnClickListener {
    /**
     * Milliseconds of run time shown in tvTimer. Each tick of the countdown runnable adds 1000,
     * and nothing in this class sets it back to 0, so the value keeps growing across pauses and
     * resumes of the same instance.
     */
    var timer: Long = 0
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * fragment, normally the main thread; the timer ticks and the tone release are posted here, so
     * they run on the UI thread and may touch views.
     */
    private val handler = Handler()
    /**
     * Null until countDownStart builds it. onResume, onDestroy and the UPS_HIGH_MODE start all
     * test for null before removing or posting, so they do nothing before the first start.
     */
    private var runnable: Runnable? = null
    /**
     * Paces the error toasts. Starting at 0, the first update with an error shows it and leaves 1;
     * the next leaves 2 without showing; the one after shows, resets to 0 and the closing
     * increment makes it 1 again. The value only moves on updates that carry a recognised non-zero
     * error code.
     */
    var count: Int = 0
    var batteryDischargeCountUpsHighVoltage: Int = 0
    var batteryDischargeCountUpsLowVoltage: Int = 0

    var battryCounterTime: Int = 0
    /**
     * Set to 1 right after the reset button sends the command with value 2, and back to 0 two
     * seconds after the command with value 1; decides whether the "front switch is off" toast says
     * "via application" or "manually".
     */
    var invertorFrontSwitchIsCallOrNot: Int = 0
    var batteryDischargeCountUpsMode: Int = 0
    var batteryDischargeCountUpsModeOther: Int = 0
    var batteryDischargeCountUpsHighVoltage1: Int = 0
    var batteryDischargeCountUpsLowVoltage1: Int = 0
    var gridChargingValueAiSetManually: Int = 0
    /**
     * Counts consecutive updates whose temperature is negative; any reading of 0 or above resets
     * it to 0, so the sensor warning cycle restarts at the next negative reading.
     */
    var atcSensorInstalledStatusMsgShow15sec: Int = 0
    var stringBuffer: StringBuffer = StringBuffer()

    /**
     * Input voltage text from the latest status ("mipv"). The gauge helpers read it after
     * updateUiDetailPage assigns it, so calling one of them before the assignment would draw the
     * previous update's voltage.
     */
    var mipv: String = ""
    /**
     * "1" or "0" from the latest status. Besides the display, the reset-switch click reads it to
     * choose which command value to send, so a click acts on the state of the last parsed update.
     */
    var status_front_switch: String = ""
    var device_id: String = ""
    var batteryList: ArrayList<Int> = ArrayList()
    /**
     * Battery type code. onResume seeds it from preferences (or "3"), and every update sets it
     * again; it picks the battery label and icon and enables the lithium boost-voltage text for
     * "3" and "7".
     */
    var setting_battery_type: String = ""
    var atcActive: String = ""
    /**
     * The status flags are compared as exact strings "0" and "1"; with Mains_Ok they select one
     * mode branch of updateUiDetailPage, and showErrorFunction reads status_mains to choose the
     * "Mains Fail" text for codes 10 and 11.
     */
    var status_solar: String = ""
    var status_mains: String = ""
    var status_ups: String = ""
    /**
     * Frequency texts kept for the meter helpers, which parse them with toFloat; an empty value
     * leaves the meter alone, while a non-numeric non-empty value throws NumberFormatException
     * inside those helpers.
     */
    var Input_Frequency_Value: String = ""
    var Output_Frequency_Value: String = ""
    /**
     * Resource priority code. Only "1", "2" and "3" set the battery voltage threshold used for the
     * grid-to-battery line; any other value leaves the threshold at 0.0.
     */
    var setting_resource_priorty: String = ""
    var setting_grid_charging: String = ""
    /**
     * Grid charging current code; each update maps "1" to "4" onto an ampere label stored in
     * preferences, and "0" or "0.0" make the grid title show a current of 2.5.
     */
    var setting_grid_charging_current: String = ""
    /**
     * battery_percent parsed with toInt. The mains-only branch shows the charging state only while
     * this is above 0 and otherwise writes "Updating".
     */
    var calculatedBatteryCharging: Int = 0
    var statusVlaueByWhicCallCoonectInResume: Int = 0
    var batteryChargingCountMainMode: Int = 0

    /**
     * Only inflates the layout. Listeners are attached later in onViewCreated through initCall,
     * and every view lookup in this class goes through requireView, which throws
     * IllegalStateException until this method has returned a view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.hybride_pcu_device_detail_fragment, container, false)

        return view
    }


    /**
     * Runs on every return to the screen: restarts a pending timer tick, reloads the battery type,
     * records the screen name, shows the progress dialog and asks the host to reconnect when the
     * previous pause or stop left the BLE flag at 1.
     */
    override fun onResume() {
        super.onResume()
        // Removing before posting leaves exactly one pending tick; if the old post were still
        // queued and this only posted, the runnable would be scheduled twice and the timer would
        // advance two seconds per second.
        runnable?.let { handler.removeCallbacks(it); handler.postDelayed(it, 1000) }

        // Battery type "3" is used when none has been stored yet
        if (MyApplication.prefsHelper.batteryType.isEmpty()) {
            setting_battery_type = "3"
        } else {
            setting_battery_type = MyApplication.prefsHelper.batteryType
        }
        // Stored in the shared Constants object, so the value is global: whichever screen resumes
        // last overwrites it.
        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"
        // The dialog stays up until the next status reaches updateUiDetailPage, whose first step
        // dismisses it, or until onPause or onStop hides it.
        requireActivity().showDialog()

        // onPause and onStop set this flag to 1, so every return to the screen after leaving it
        // asks the host activity to connect again.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }

        // Settings are hidden in cloud mode
        if (MyApplication.prefsHelper.modeOfSelection.equals("cloud")) {
            requireView().findViewById<TextView>(R.id.tvSetting).gone()
        } else {
            requireView().findViewById<TextView>(R.id.tvSetting).visible()

        }

    }


    /**
     * Inflates the custom toast layout with no parent, writes the message into its tvMessage and
     * shows it for Toast.LENGTH_SHORT. requireContext throws IllegalStateException when the
     * fragment is detached, so a status arriving after the screen was left fails here. Several
     * calls in one update queue several toasts one after another.
     */
    fun showToastCustum(message: String) {
        val customView =
            LayoutInflater.from(requireContext()).inflate(R.layout.custum_toast, null)
        val toast = Toast(requireContext())

        val textView = customView.findViewById<TextView>(R.id.tvMessage)
        textView.text = message

        toast.view = customView
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }



    // Reads the device status JSON and refreshes the mains, solar, UPS and battery views.
    @Throws(JSONException::class)
    fun updateUiDetailPage(data_: String) {
        // Dismissed first, so the dialog closes even when the payload is then rejected as invalid
        // JSON or the selected mode is neither "ble" nor "cloud".
        hideDialog()
        // Any other modeOfSelection ignores the payload completely: nothing is parsed, stored or
        // redrawn.
        if ((MyApplication.prefsHelper.modeOfSelection == "ble") || (MyApplication.prefsHelper.modeOfSelection == "cloud")) {

            // An invalid payload only produces the short "not valid" toast; the screen and the
            // stored deviceViewData keep the previous update's content.
            if (!isJSONValid(data_)) {
                showToast(requireContext(), "not valid")
            } else {

                // Every getString below throws JSONException for a missing key; the method
                // declares it, so the exception leaves to the caller and the screen stays partly
                // updated up to the step that failed.
                val data = JSONObject(data_)
                // The raw text is stored before any key is read, so a payload that later fails on
                // a missing key is still kept as the last device data.
                MyApplication.prefsHelper.deviceViewData = data_
                status_mains = data.getString("status_mains")
                status_solar = data.getString("status_solar")
                val pvw = data.getString("pvw")
                val bw = data.getString("bw")
                // The value is not kept, but getString still runs, so "bdw", and likewise
                // "inverter_type" below, must be present or the whole update stops with
                // JSONException.
                data.getString("bdw")
                mipv = data.getString("mipv")
                val battery_percent = data.getString("battery_percent")
                val dc_bus = data.getString("dcbus")
                device_id = data.getString("device_id")
                data.getString("inverter_type")
                val temp_from_ble = data.getString("at")
                setting_grid_charging = data.getString("setting_grid_charging")
                setting_resource_priorty = data.getString("setting_resource_priorty")
                // With no stored battery type the device's setting_battery_type must still exist,
                // because it is read, yet "3" is what the screen uses; a stored preference always
                // wins over the device value.
                if (MyApplication.prefsHelper.batteryType.isEmpty()) {
                    setting_battery_type = data.getString("setting_battery_type")
                    setting_battery_type = "3"
                } else {
                    setting_battery_type = MyApplication.prefsHelper.batteryType
                }

                status_ups = data.getString("status_ups")
                val setting_ups_type = data.getString("setting_ups_type")
                val voltage = data.getString("bv")
                val status_error = data.getString("status_error")
                status_front_switch = data.getString("status_front_switch")
                val load_wattage = data.getString("load_wattage")
                val load_percent = data.getString("load_percent")
                Input_Frequency_Value = data.getString("Input_Frequency_Value")
                Output_Frequency_Value = data.getString("Output_Frequency_Value")
                // With the front switch off the output frequency is forced to "0.0", so the later
                // showOutputFrequencyGraph call drives the meter to 0 whatever the device
                // reported.
                if (status_front_switch == "0") {
                    Output_Frequency_Value = "0.0"
                }
                Log.e("OutputFrequency", "-----" + Output_Frequency_Value)
                val Mains_Ok = data.getString("Mains_Ok")
                setting_grid_charging_current = data.getString("setting_grid_charging_current")

                val syscap = data.getString("syscap")
                val months = data.getString("months")
                val days = data.getString("Days")
                val hours = data.getString("hours")
                val minutes = data.getString("minutes")

                // Battery percentage is derived from the DC bus, the battery voltage and the
                // chosen type; the mode branches print it and compare its toInt value with 100 or
                // 0.
                val batteryPercentage = Constants.getBatteryPercentage(dc_bus, voltage, setting_battery_type)

                // Device run time as sent, without padding: months "2", Days "5", hours "13" and
                // minutes "7" give "M:2 D:5 | 13:7".
                requireView().findViewById<TextView>(R.id.tvUserName).text = "M:" + months + " D:" + days + " | " + hours + ":" + minutes
                // For example syscap "3000" and dcbus "48" give "3000/48V".
                requireView().findViewById<TextView>(R.id.tvCapacityAndDcBus).text = syscap + "/" + dc_bus + "V"
                // This reads the stored preference, not setting_battery_type: with no stored type
                // the local value is "3" but the ATC rows stay visible, because the preference is
                // empty rather than "3".
                if(MyApplication.prefsHelper.batteryType=="3"){
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcTitle).gone()
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).gone()
                }else{
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcTitle).visible()
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).visible()
                }
                requireView().findViewById<TextView>(R.id.tvDeviceNameId).text = "S/No:"+device_id

                // An empty setting_ups_type keeps the title from the previous update; "1" and "3"
                // select "Voltage | W", every other non-empty value "Voltage | N".
                if(setting_ups_type.isNotEmpty()){
                    when (setting_ups_type) {
                        "1","3" -> {
                            requireView().findViewById<TextView>(R.id.tvVoltageTtitle).text = "Voltage | W"
                        }
                        else -> {
                            requireView().findViewById<TextView>(R.id.tvVoltageTtitle).text = "Voltage | N"
                        }
                    }
                }

                // Error codes arrive comma separated, e.g. "3,10" becomes ["3","10"]; an empty
                // status_error yields one empty element, which matches no case and leaves
                // lastErrorCode as "".
                val errorBytes = status_error.split(",")

                var showLastInput = ""
                var ErrorList = ""
                var lastErrorCode = ""

                // For every recognised non-zero code ErrorList grows and showLastInput is
                // overwritten, so after the loop it holds the message of the last such code; "0"
                // and unknown codes change neither. Code "2" also stops the flow animations here,
                // before any mode branch runs.
                for (byteType in errorBytes) {
                    when (byteType) {
                        "0" -> {
                            showLastInput = "" + showLastInput
                            ErrorList = "" + ErrorList
                        }

                        "1" -> {
                            ErrorList += "1,"
                            showLastInput = " \nUPS Short-cicuit happened; please check the wiring."
                        }

                        "2" -> {
                            ErrorList += "2,"
                            hideAnimationLines()
                            showLastInput = " \nShort-circuit shutdown; please reset the reset switch."
                        }

                        "3" -> {
                            ErrorList += "3,"
                            showLastInput = " \nBattery low warning, Please reduce the Load."
                        }
                        "4" -> {
                            ErrorList += "4,"
                            showLastInput = " \nBattery low shutdown. Please wait for the Mains Grid to come back."
                        }

                        "5" -> {
                            ErrorList += "5,"
                            showLastInput = " \nBattery High Warning, the UPS will switch off automatically."
                        }

                        "6" -> {
                            ErrorList += "6,"
                            showLastInput = " \nBattery high shutdown please turn on UPS after 2 minutes."
                        }

                        "7" -> {
                            ErrorList += "7,"
                            showLastInput = " \nOverload status, please reduce the load."
                        }

                        "8" -> {
                            ErrorList += "8,"
                            showLastInput = " \nOverload shutdown status, please reset the reset switch."
                        }

                        "9" -> {
                            ErrorList += "9,"
                            showLastInput = " \nMains MCB trip please reduce the load & lift the MCB from the back panel."
                        }

                        "10" -> {
                            ErrorList += "10,"
                            showLastInput = " \nThe mains Voltage is very low and shifted to UPS Mode; please check the Mains power."
                        }

                        "11" -> {
                            ErrorList += "11,"
                            showLastInput = " \nThe mains Voltage is very high and shifted to UPS Mode; please check the Mains power."
                        }

                        "12" -> {
                            ErrorList += "12,"
                            showLastInput = " \nSolar High Voltage."
                        }

                        "13" -> {
                            ErrorList += "13,"
                            showLastInput = " \nSolar High Current Wait for 3.5 minutes to restart the PCU."
                        }

                        "14" -> {
                            ErrorList += "14,"
                            showLastInput = " \nThe Input and Output wiring connections are reversed; please correct the wiring."
                        }
                    }
                    // Takes every element, whatever its value, so the last element wins: for
                    // "3,10" it is "10", for "10,0" it is "0".
                    lastErrorCode = byteType
                }

                // This warning ignores the error pacing: with the switch at "0" every update plays
                // the sound and shows the toast, and the first two mode branches show it once more
                // further down.
                if (status_front_switch == "0") {
                    normalSound()
                    if (invertorFrontSwitchIsCallOrNot == 1) {
                        showToastCustum("The UPS front switch is off. Please turn on the front switch via application.")
                    } else {
                        showToastCustum("The UPS front switch is off. Please turn on the front switch manually")
                    }
                }
                Log.e("lastErrorCode",lastErrorCode)
                // Toasts for error codes start only when at least one recognised non-zero code was
                // seen; then every element, including "0", is passed to showErrorFunction, and "0"
                // shows an empty toast.
                if (showLastInput.isNotEmpty()) {
                    // With count at 0 the codes are announced and count ends at 1; an update that
                    // finds 1 announces nothing and leaves 2; one that finds 2 announces, resets
                    // to 0 and ends at 1. After the first announcement, codes are therefore
                    // repeated on every second update that carries them.
                    if (count == 0) {

                        // All four conditions lead to the same loop. Each call is wrapped in its
                        // own try, so a failing toast or sound for one code does not stop the
                        // codes after it.
                        if (status_mains == "0" && lastErrorCode == "10" && status_ups == "1") {
                            for (item in errorBytes) {
                                try {
                                    showErrorFunction(item)
                                }catch (e:Exception){}
                            }

                        } else if (status_mains == "0" && lastErrorCode == "10" && status_ups == "0") {
                            for (item in errorBytes) {
                                try {
                                    showErrorFunction(item)
                                }catch (e:Exception){}
                            }
                        } else if (status_mains == "1" && lastErrorCode == "10" && status_ups == "1") {
                            for (item in errorBytes) {
                                try {
                                    showErrorFunction(item)
                                }catch (e:Exception){}
                            }
                        } else {
                            for (item in errorBytes) {
                                try {
                                    showErrorFunction(item)
                                }catch (e:Exception){}
                            }
                        }

                    } else if (count == 2) {

                        // At the second step the switch warning takes precedence: with the switch
                        // off only that toast and sound appear, the error codes are skipped for
                        // this round, and count is still reset.
                        if (status_front_switch == "0") {
                            normalSound()
                            if (invertorFrontSwitchIsCallOrNot == 1) {
                                showToastCustum("The UPS front switch is off. Please turn on the front switch via application.")
                            } else {
                                showToastCustum("The UPS front switch is off. Please turn on the front switch manually")
                            }
                        }else if (status_mains == "0" && lastErrorCode == "10" && status_ups == "1") {
                            for (item in errorBytes) {
                                try {
                                    showErrorFunction(item)
                                }catch (e:Exception){}
                            }
                        } else if (status_mains == "0" && lastErrorCode == "10" && status_ups == "0") {
                            for (item in errorBytes) {
                                try {
                                    showErrorFunction(item)
                                }catch (e:Exception){}
                            }
                        } else if (status_mains == "1" && lastErrorCode == "10" && status_ups == "1") {
                            for (item in errorBytes) {
                                try {
                                    showErrorFunction(item)
                                }catch (e:Exception){}
                            }
                        } else {
                            for (item in errorBytes) {
                                try {
                                    showErrorFunction(item)
                                }catch (e:Exception){}
                            }
                        }

                        // Together with the increment that follows, this leaves count at 1, so the
                        // next error update stays silent.
                        count = 0

                    }
                    count++
                }


                requireView().findViewById<TextView>(R.id.tvDeviceNameId).text="S/No:"+device_id
                if(setting_ups_type.isNotEmpty()){
                    when (setting_ups_type) {
                        "1","3" -> {
                            requireView().findViewById<TextView>(R.id.tvVoltageSolarTtitle).text = "Voltage | W"
                        }
                        else -> {
                            requireView().findViewById<TextView>(R.id.tvVoltageSolarTtitle).text = "Voltage | N"

                        }
                    }
                }

                // The label says "Reset" instead of "On" or "Off" when code "2" or "8" is present.
                // contains compares whole list elements, so "12" does not count as "2"; for "1,8"
                // the label is "Reset".
                if (status_front_switch == "1") {
                    Log.e("comesgtett","here onnn")

                    loadImage(requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch), R.drawable.on,R.drawable.logo)
                    if (!errorBytes.contains("2") && !errorBytes.contains("8")) {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus).text = "On"
                    } else {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus).text = "Reset"
                    }
                } else if (status_front_switch == "0") {
                    Log.e("comesgtett","here offf")

                    loadImage(requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch), R.drawable.off,R.drawable.logo)
                    if (!errorBytes.contains("2") && !errorBytes.contains("8")) {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus).text = "Off"
                    } else {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus).text = "Reset"
                    }
                    // Turning the switch off stops every flow line and arrow; a mode branch below
                    // may show and animate some of them again in the same update.
                    hideAnimationLines()
                }


                // The battery voltage is printed as sent, e.g. "52.4" gives "52.4 V".
                requireView().findViewById<TextView>(R.id.tvUpsModeBatteryVoltage).text = "$voltage" + " V"
                // An empty load_percent keeps the previous label and icon. The listed zero
                // spellings get the neutral icon; any other text is parsed and truncated, so
                // "100.9" still counts as 100 and gets the green icon, while "101" and above get
                // the high-load icon. "0.000" is not in the list, parses to 0 and is drawn green.
                if(load_percent.isNotEmpty()){
                    requireView().findViewById<TextView>(R.id.tvUpsModeLoadPercentage).text = "$load_percent %"
                    if (load_percent == "0" || load_percent == "0.0" || load_percent == "0.00") {
                        loadImage( requireView().findViewById<ImageView>(R.id.ivUpsModeLoadPercentage), R.drawable.load_percentage,R.drawable.logo)
                    } else {
                        if (load_percent.toDouble().toInt() > 100) {
                            loadImage( requireView().findViewById<ImageView>(R.id.ivUpsModeLoadPercentage), R.drawable.load_percentage_high_load,R.drawable.logo)
                        } else {
                            loadImage( requireView().findViewById<ImageView>(R.id.ivUpsModeLoadPercentage), R.drawable.load_percentage_green,R.drawable.logo)
                        }

                    }
                }

                // With an empty UPS type the suffix stays empty, so the battery label reads e.g.
                // "Lithium " with a trailing space.
                var width = ""
                if(setting_ups_type.isNotEmpty()){
                    when (setting_ups_type) {
                        "1","3" -> {
                            width = "| Wide"
                        }
                        else -> {
                            width = "| Narrow"
                        }
                    }
                }
                // Codes share pictures: "1" and "5" tubular, "2" and "6" sealed maintenance free,
                // "3" lithium, "4" lead acid, and "7" as well as any other value lithium ion.
                when (setting_battery_type) {
                    "1","5" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text="Tubular "+width
                        loadImage(requireView().findViewById<ImageView>(R.id.ivSolarBatteryType), R.drawable.tubular_new1,R.drawable.logo)
                    }

                    "2","6" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text="Sealed Maintenance Free "+width
                        loadImage(requireView().findViewById<ImageView>(R.id.ivSolarBatteryType), R.drawable.sealed_maintenance_free1,R.drawable.logo)
                    }

                    "3" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text="Lithium "+width
                        loadImage(requireView().findViewById<ImageView>(R.id.ivSolarBatteryType), R.drawable.lithium_icon,R.drawable.logo)
                    }

                    "4" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text="Lead Acid "+width
                        loadImage(requireView().findViewById<ImageView>(R.id.ivSolarBatteryType), R.drawable.lead_acid,R.drawable.logo)
                    }
                    "7" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text="Lithium Ion "+width
                        loadImage(requireView().findViewById<ImageView>(R.id.ivSolarBatteryType), R.drawable.lithium_icon,R.drawable.logo)
                    }
                    else -> {

                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text="Lithium Ion "+width
                        loadImage(requireView().findViewById<ImageView>(R.id.ivSolarBatteryType), R.drawable.lithium_icon,R.drawable.logo)

                    }
                }

                // Placed after mipv is assigned, because the gauge reads the field; earlier it
                // would draw the previous update's input voltage.
                setValueSolarHalfgauge()
                // toInt accepts only whole numbers, so a battery_percent such as "85.5" throws
                // NumberFormatException and ends the update at this point.
                calculatedBatteryCharging = battery_percent.toInt()
                // The two solar labels differ: pvw "850.7" shows "850 W" here after truncation and
                // "850.7 W" in tvSolarTopValue, which prints the raw text.
                requireView().findViewById<TextView>(R.id.tvSolarValue).text = pvw.toFloat().toInt().toString()+" W"
                requireView().findViewById<TextView>(R.id.tvSolarTopValue).text = pvw+" W"
                requireView().findViewById<TextView>(R.id.tvLoadValue).text = load_percent+" %"
                // Truncated here, so mipv "229.8" shows "229 V", while
                // tvSolarModeInputVoltagevalue below rounds the same value to "230 V".
                requireView().findViewById<TextView>(R.id.tvGridValue).text = "" + mipv.toFloat().toInt()+" V"

                // Every mode include is hidden and the solar layout shown, so whatever the flags
                // report, the rest of this method draws into the solar layout.
                requireView().findViewById<View>(R.id.includeMainsMode).gone()
                requireView().findViewById<View>(R.id.includeUpsMode).gone()
                requireView().findViewById<View>(R.id.includeUpsModeLowVoltage).gone()
                requireView().findViewById<View>(R.id.includeUpsModeHighVoltage).gone()
                requireView().findViewById<View>(R.id.includenDataFound).gone()
                requireView().findViewById<View>(R.id.includelayoutSolar).visible()
                requireView().findViewById<TextView>(R.id.tvPvWattageValue).text = pvw.toFloat().toInt().toString()+" W"

                // The comparison uses truncated whole numbers while the difference uses the full
                // values. With pvw "850.4" and load "300", 850 > 300 gives 550.40; with pvw "200"
                // and load "350.5" the else path gives 150.50. "%.2f " adds a trailing space
                // before " W".
                if (load_wattage.toFloat() > (0.00).toFloat()) {
                    if (pvw.toFloat().toInt() > (load_wattage.toFloat()).toInt()) {
                        val calculatedWattage = (pvw.toFloat()) - (load_wattage.toFloat())

                        bw.toFloat()
                        val formattedNumber = "%.2f ".format(calculatedWattage)

                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text=""+formattedNumber + " W"
                    } else {
                        val calculatedWattage = (load_wattage.toFloat()) - (pvw.toFloat())
                        val formattedNumber = "%.2f ".format(calculatedWattage)

                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text=""+formattedNumber + " W"
                    }
                } else {

                    // With no load the whole PV wattage is shown, and the label is hidden only
                    // when PV truncates to 0, e.g. "0.7".
                    val formattedNumber = "%.2f ".format(pvw.toFloat())

                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text=""+formattedNumber + " W"

                    if(pvw.toFloat().toInt()==0){
                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).invisible()
                    }else{
                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).visible()
                    }

                }

                requireView().findViewById<TextView>(R.id.tvLoadWattageValue).text=""+ load_wattage +" W"

                if(pvw.toFloat().toInt()==0){
                    requireView().findViewById<TextView>(R.id.tvPvWattageValue).gone()
                }else{
                    requireView().findViewById<TextView>(R.id.tvPvWattageValue).visible()
                }

                // Reads back the text just written and compares it with these exact strings; only
                // an exact match hides the label, and this decision replaces the visibility chosen
                // in the block above.
                val checkbatteryvalueBeforeShowAndblinking =requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()
                if(checkbatteryvalueBeforeShowAndblinking!="0" && checkbatteryvalueBeforeShowAndblinking!="0.0 W" && checkbatteryvalueBeforeShowAndblinking!="0.00 W" && checkbatteryvalueBeforeShowAndblinking!="0.000 W" && checkbatteryvalueBeforeShowAndblinking!="0.0000 W"){
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).visible()
                }else{
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).invisible()
                }

                // Hidden when the load wattage truncates to 0, so "0.8" hides it as well.
                if(load_wattage.toFloat().toInt()==0){
                    requireView().findViewById<TextView>(R.id.tvLoadWattageValue).gone()
                }else{
                    requireView().findViewById<TextView>(R.id.tvLoadWattageValue).visible()
                }
                loadImage(requireView().findViewById<ImageView>(R.id.ivMainModeBoostVotageSolar), R.drawable.boost,R.drawable.logo)
                // An empty temperature leaves the ATC labels as they were. A positive value is
                // truncated only for the test and shown as sent with the Celsius sign on a new
                // line, e.g. "31.5" gives "31.5\n℃"; exactly 0 hides the solar ATC value but keeps
                // tvMainModeAtcValue visible and resets the warning counter.
                if(temp_from_ble.isNotEmpty()){
                    if(temp_from_ble.toFloat().toInt()>0){
                        requireView().findViewById<TextView>(R.id.tvMainModeAtcValueSolar).visible()
                        requireView().findViewById<TextView>(R.id.tvMainModeAtcValueSolar).text = temp_from_ble+"\n\u2103"
                    }else{
                        requireView().findViewById<TextView>(R.id.tvMainModeAtcValueSolar).gone()
                    }

                    // a negative temperature means the sensor is missing; the warning repeats every 4th update
                    if(temp_from_ble.toDouble().toInt()<0){
                        requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).gone()
                        // Counter values 0 and 4, 8 and so on pass this test, so the warning shows
                        // on the 1st, 5th and 9th consecutive negative reading.
                        if(atcSensorInstalledStatusMsgShow15sec==0 || atcSensorInstalledStatusMsgShow15sec % 4 == 0){
                            showToastCustum("The temperature sensor is not installed; please check and install it properly to get the values")
                        }
                        atcSensorInstalledStatusMsgShow15sec++

                    }else{
                        requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).visible()
                        atcSensorInstalledStatusMsgShow15sec=0
                    }

                }

                // Lithium types "3" and "7" get a boost voltage from the truncated DC bus: up to
                // 12 gives "14.6 V", 13 to 24 gives "29.2 V", 25 to 48 gives "54 V" and above 48
                // gives "14.8 V"; e.g. dcbus "48" is above 24 but not above 48, so "54 V". Other
                // types keep the previous text.
                if(setting_battery_type=="3" || setting_battery_type=="7"){
                    if(dc_bus.isNotEmpty()){
                        if (dc_bus.toFloat().toInt() > 0 && dc_bus.toFloat().toInt() > 12) {
                            if (dc_bus.toFloat().toInt() >= 12 && dc_bus.toFloat().toInt() > 24) {
                                if (dc_bus.toFloat().toInt() >= 24 && dc_bus.toFloat().toInt() > 48) {
                                    requireView().findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text = "14.8" + " V"
                                } else {
                                    requireView().findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text = "54" + " V"
                                }
                            } else {
                                requireView().findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text = "29.2" + " V"
                            }
                        } else {
                            requireView().findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text = "14.6" + " V"
                        }
                    }

                }

                // Rounded, so "229.5" shows "230 V".
                requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text = "" + mipv.toFloat().roundToInt() + " V"

                // Red grid icon when the input voltage truncates to 0, e.g. "0.9"; green
                // otherwise.
                if(mipv.toFloat().toInt()==0){
                    loadImage(requireView().findViewById<ImageView>(R.id.ivSolarGridCharging),R.drawable.electric_grid_red,R.drawable.electric_grid_red)

                }else{
                    loadImage(requireView().findViewById<ImageView>(R.id.ivSolarGridCharging),R.drawable.electric_grid_green,R.drawable.electric_grid_green)

                }


                // The mode flags live in Constants and outlive this fragment, so the timer starts
                // only on the first update that finds UPS_HIGH_MODE at 0; while it stays 1, later
                // updates and later instances skip this. Removing the old runnable first keeps a
                // single one ticking.
                if (Constants.UPS_HIGH_MODE == 0) {
                    Constants.MAINS_MODE = 0
                    Constants.UPS_MODE = 0
                    Constants.UPS_HIGH_MODE = 1
                    Constants.UPS_LOW_MODE = 0
                    if (runnable != null) {
                        handler.removeCallbacks(runnable!!)
                    }
                    countDownStart()
                }

                // Codes become stored labels: "1" gives "2.5A", "2" "5A", "3" "10A", "4" "15A",
                // and any other value "0".
                if (setting_grid_charging_current == "1") {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "2.5A"

                } else if (setting_grid_charging_current == "2") {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "5A"

                } else if (setting_grid_charging_current == "3") {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "10A"

                } else if (setting_grid_charging_current == "4") {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "15A"

                }else {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "0"
                }

                // Stored status "2" draws "D" in red, "3" draws "E" in green, and any other value
                // is rewritten to "3" and drawn as enabled. The current after the slash is the
                // stored label without "A": code "3" shows "/10". Codes "0" and "0.0" show and
                // store "2.5"; an unmapped code such as "5" was stored as "0" above and shows
                // "/0".
                if( MyApplication.prefsHelper.setting_grid_enable_disbale_status=="2"){
                    requireView().findViewById<TextView>(R.id.tvGridTitleHeading).text="Grid/"
                    requireView().findViewById<TextView>(R.id.tvGridTitleEnableDisable).text="D"
                    requireView().findViewById<TextView>(R.id.tvGridTitleEnableDisable).setTextColor(Color.parseColor("#FF0000"))

                    if(setting_grid_charging_current != "0" && setting_grid_charging_current != "0.0"){
                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent).text="/"+ MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable.replace("A","")
                    }else{
                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable= "2.5"

                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent).text="/"+ "2.5"

                    }

                }else if( MyApplication.prefsHelper.setting_grid_enable_disbale_status=="3"){
                    requireView().findViewById<TextView>(R.id.tvGridTitleHeading).text="Grid/"
                    requireView().findViewById<TextView>(R.id.tvGridTitleEnableDisable).text="E"
                    requireView().findViewById<TextView>(R.id.tvGridTitleEnableDisable).setTextColor(Color.parseColor("#00FF00"))
                    if(setting_grid_charging_current != "0" && setting_grid_charging_current != "0.0"){
                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent).text="/"+ MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable.replace("A","")
                    }else{
                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent).text="/"+ "2.5"
                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable= "2.5"

                    }

                }else{
                    MyApplication.prefsHelper.setting_grid_enable_disbale_status = "3"
                    requireView().findViewById<TextView>(R.id.tvGridTitleHeading).text="Grid/"
                    requireView().findViewById<TextView>(R.id.tvGridTitleEnableDisable).text="E"
                    requireView().findViewById<TextView>(R.id.tvGridTitleEnableDisable).setTextColor(Color.parseColor("#00FF00"))
                    if(setting_grid_charging_current != "0" && setting_grid_charging_current != "0.0"){
                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent).text="/"+ MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable.replace("A","")
                    }else{
                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable= "2.5"

                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent).text="/"+ "2.5"

                    }
                }


                // The grid charging labels get the rounded battery wattage, e.g. bw "123.6" gives
                // " 124 W", and start hidden; the mode branch decides whether they appear.
                requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).gone()
                requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).text=" "+ bw.toFloat().roundToInt()+" W"
                requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).gone()
                requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).text= " "+ bw.toFloat().roundToInt()+" W"
                requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).gone()
                // Blue is the default title background for this update; mains branches switch it
                // to green when the load is bypassed.
                requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)

                // the screen state follows the solar, mains and UPS status flags together with Mains_Ok
                if (status_solar == "1" && status_mains == "1" && status_ups == "0" && Mains_Ok=="1") {

                    // Branch for solar and mains both present, UPS off and mains OK, all four
                    // flags matching exactly. applyMainsSolarCondition first puts every line and
                    // arrow into the mains-plus-solar pattern; the statements below then replace
                    // parts of it.
                    applyMainsSolarCondition()

                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).gone()

                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="Mains Mode"
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Solar & Grid Charging"

                    // In bypass the load value is blanked and the title reads "ByPass".
                    requireView().findViewById<TextView>(R.id.tvLoadValue).text = ""
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "ByPass"

                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).visible()

                    requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).visible()
                    requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).visible()

                    // Picks the battery direction from truncated PV and load wattage: pvw "850"
                    // and load "300.7" give 850 > 300, drawn as charging; pvw "200" is drawn as
                    // discharging. An empty pvw keeps the previous drawing.
                    if(pvw.isNotEmpty()){
                        if (pvw.toFloat().toInt() > load_wattage.toFloat().toInt()) {
                            requireView().findViewById<TextView>(R.id.tvminusPlus2).text="-"
                            requireView().findViewById<TextView>(R.id.tvminusPlus1).text="-"
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
                            // A battery at 100 shows the full image with the raw battery_percent
                            // value; any other value shows "Charging N %" with the charging
                            // animation.
                            if (batteryPercentage.toInt() == 100) {
                                requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = ""+calculatedBatteryCharging+" "+"%"

                                loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.main_green_battery_full,R.drawable.logo)

                            } else {
                                requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Charging "+batteryPercentage+" "+"%"

                                loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.battery_new_charging,R.drawable.logo)

                            }
                            // Rotation is reset to 0 before styling, so a 180° turn left by an
                            // earlier discharging update no longer reverses the dots on this line.
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(resources.getColor(R.color.orange_new))

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth((500f))
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(resources.getColor(R.color.orange_new))

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).rotation = 0f

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(resources.getColor(R.color.orange_new))


                            // TranslateAnimation takes fromX, toX, fromY, toY, so this slides the
                            // battery arrow 255 px down. A repeat count of 50 plays it 51 times,
                            // 51 × 950 ms ≈ 48.5 s, after which it stops unless a later update
                            // starts it again.
                            loadImage(requireView().findViewById<ImageView>(R.id.ivArrowBattery), R.drawable.bottom_arrow,
                                R.drawable.bottom_arrow)
                            val anim = TranslateAnimation(
                                0f, 0f, 0f, 255.0f
                            )
                            anim.duration = 950
                            anim.repeatCount = 50
                            anim.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(anim)
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )

                            // The second load arrow moves 130 px down and the first 138 px right,
                            // each 51 × 850 ms ≈ 43.4 s.
                            val anim2 = TranslateAnimation(
                                0f, 0f, 0f, 130.0f
                            )
                            anim2.duration = 850
                            anim2.repeatCount = 50
                            anim2.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(anim2)

                            val ainm = TranslateAnimation(
                                0f, 138.0f, 0f, 0.0f
                            )
                            ainm.duration = 850
                            ainm.repeatCount = 50
                            ainm.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(ainm)
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )


                            // Visibility is set after the animations: the charging path shows the
                            // battery and first two load lines and hides load lines three and four
                            // and both grid lines; invisible keeps their space, so the diagram
                            // does not shift.
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()

                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()

                            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).visible()

                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()

                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).invisible()

                        }else {
                            // Discharging: the signs become "+" and the percentage moves to
                            // tvVoltageSolar. The second battery line ends at 180°, so its dots
                            // run opposite to viewBattery's, and it and load lines three and four
                            // are drawn blue.
                            requireView().findViewById<TextView>(R.id.tvminusPlus2).text="+"
                            requireView().findViewById<TextView>(R.id.tvminusPlus1).text="+"
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).visible()
                            requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Discharging"+"..."

                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).text =batteryPercentage + "%"
                            loadImage( requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.new_battery_discarging,R.drawable.logo)

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation = 0f

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation = 180f

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.parseColor("#0000FF"))

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotRadius(10f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotGap(40f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotSpeed(1.5f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0f)

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineWidth((500f))
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineColor(Color.parseColor("#0000FF"))

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).rotation = 0f

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineColor(Color.parseColor("#0000FF"))


                            // The upward arrow starts 255 px below and slides up to its place, the
                            // reverse of the charging arrow, tinted purple.
                            loadImage( requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery), R.drawable.top_arrow,
                                R.drawable.top_arrow)
                            val anim = TranslateAnimation(
                                0f, 0f, 255.0f, 0f
                            )
                            anim.duration = 950
                            anim.repeatCount = 50
                            anim.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).startAnimation(anim)
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )

                            val anim22 = TranslateAnimation(
                                0f, 0f, 0f, 150.0f
                            )
                            anim22.duration = 850
                            anim22.repeatCount = 50
                            anim22.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).startAnimation(anim22)

                            val ainm2 = TranslateAnimation(
                                0f, 160.0f, 0f, 0.0f
                            )
                            ainm2.duration = 850
                            ainm2.repeatCount = 50
                            ainm2.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).startAnimation(ainm2)
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )


                            // The downward arrow is hidden and its animation cleared, so it does
                            // not resume moving if a later update makes it visible again.
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).invisible()

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()

                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).visible()

                            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).visible()

                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).visible()

                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()

                        }
                    }

                    // The switch warning appears again here, in addition to the one near the top
                    // of the method, so an off switch in this mode gives two toasts and two sounds
                    // per update.
                    if (status_front_switch == "0") {
                        normalSound()
                        if (invertorFrontSwitchIsCallOrNot == 1) {
                            showToastCustum("The UPS front switch is off. Please turn on the front switch via application.")
                        } else {
                            showToastCustum("The UPS front switch is off. Please turn on the front switch manually")
                        }

                    }

                    requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).visible()
                    requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).visible()

                    // Exact equality: only a status_error of exactly "10" matches, so a list such
                    // as "3,10" falls through to the mains view here, unlike the contains checks
                    // of the next branch.
                    if (status_error == "10" && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvLoadValue).text = load_wattage+" W"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Mains Low Voltage"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()

                        // The gauge ranges and value are set before the layout is shown, and the
                        // title then blinks "Low Voltage" until a later mains update clears it.
                        setValueForLowVoltageGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarModeTop).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()

                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()

                        showLowVoltageBlinking()

                        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()

                        requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()

                        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
                        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()
                        requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).invisible()
                        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).invisible()


                    } else if (status_error == "11" && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvLoadValue).text = load_wattage+" W"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Mains High Voltage"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).visible()
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarModeTop).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                        setValueForHighVoltageGraph()
                        showHighVoltageBlinking()
                        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                        requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()
                        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
                        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()
                        requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).invisible()
                        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).invisible()

                    } else {
                        // Normal mains view: the load is bypassed and the frequency meter is
                        // visible. The meter receives the output frequency target here and the
                        // input frequency target at the end of this block.
                        requireView().findViewById<TextView>(R.id.tvLoadValue).text = ""
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "ByPass"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="Mains Mode"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Solar & Grid Charging"

                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).gone()

                        requireView().findViewById<RelativeLayout>(R.id.rlSolarModeTop).gone()

                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).visible()

                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).gone()

                        // Reads Output_Frequency_Value, which the switch-off rule or error codes
                        // "2" and "8" may already have set to "0.0" during this update.
                        showOutputFrequencyGraph()

                        setValueSolarHalfgaugeNewSolarGridMode()
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_green_corner_bg)
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text="Voltage"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_green_corner_bg)
                        // Stops any blinking left by an earlier low or high voltage update;
                        // without it the title would keep fading in and out though it now reads
                        // "Voltage".
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).clearAnimation()

                        // Runs after the charge or discharge drawing above, so its line styles and
                        // arrow animations take over from those for this update.
                        applyMainsSolarCondition()

                        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).visible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).visible()
                        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).visible()
                        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).visible()

                        showInputFrequencyGraph()

                    }

                    // Status "2" marks grid charging as off, so the grid-to-battery line and the
                    // upward battery arrow are hidden with their animation cleared.
                    if( MyApplication.prefsHelper.setting_grid_enable_disbale_status=="2"){
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).invisible()
                        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
                        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()

                    }else{

                        // Threshold from truncated DC bus and priority "1"/"2"/"3": up to 12 gives
                        // 13.0, 12.2 or 11.0; 13 to 24 gives 26.0, 25.2 or 24.0; 25 to 48 gives
                        // 52.0, 50.4 or 48.0. A bus above 48 or another priority leaves 0.0.
                        var minimum_volt = 0.0

                        if(dc_bus.isNotEmpty()){
                            if (dc_bus.toFloat().toInt() > 0 && dc_bus.toFloat().toInt() > 12) {
                                if (dc_bus.toFloat().toInt() >= 12 && dc_bus.toFloat().toInt() > 24) {
                                    if (dc_bus.toFloat().toInt() < 24 || dc_bus.toFloat().toInt() <= 48) {
                                        if(setting_resource_priorty=="1"){
                                            minimum_volt = 52.0
                                        }else  if(setting_resource_priorty=="2"){
                                            minimum_volt = 50.4
                                        }else  if(setting_resource_priorty=="3"){
                                            minimum_volt = 48.0
                                        }
                                    }
                                } else {
                                    if(setting_resource_priorty=="1"){
                                        minimum_volt = 26.0
                                    }else  if(setting_resource_priorty=="2"){
                                        minimum_volt = 25.2
                                    }else  if(setting_resource_priorty=="3"){
                                        minimum_volt = 24.0
                                    }
                                }
                            } else {
                                if(setting_resource_priorty=="1"){
                                    minimum_volt = 13.0
                                }else  if(setting_resource_priorty=="2"){
                                    minimum_volt = 12.2
                                }else  if(setting_resource_priorty=="3"){
                                    minimum_volt = 11.0
                                }

                            }
                        }

                        // Shows grid-to-battery charging when the threshold is at or above the
                        // battery voltage: bus "24", priority "2" gives 25.2, and voltage "24.8"
                        // shows the line. A threshold of 0.0 shows it only for a voltage of 0 or
                        // below. This path never hides, so failing the test keeps the visibility
                        // set earlier.
                        if(minimum_volt>=voltage.toDouble()){
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).visible()
                            requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).visible()
                            requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).visible()
                        }

                    }

                } else if (status_solar == "1" && status_mains == "1" && (status_ups=="1" || status_ups=="0") && Mains_Ok=="0") {
                    // Branch for solar and mains present while Mains_Ok is "0", with UPS either
                    // "0" or "1"; because Mains_Ok must be "0", it never overlaps the previous
                    // branch. The second-case helpers set arrows first, then lines.
                    newapplyMainsSolarCondition()

                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).gone()

                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="Mains Mode"
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Solar & Grid Charging"

                    requireView().findViewById<TextView>(R.id.tvLoadValue).text  = ""
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "ByPass"

                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).visible()

                    requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).visible()
                    requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).visible()

                    if(pvw.isNotEmpty()){
                        if (pvw.toFloat().toInt() > load_wattage.toFloat().toInt()) {
                            requireView().findViewById<TextView>(R.id.tvminusPlus2).text="-"
                            requireView().findViewById<TextView>(R.id.tvminusPlus1).text="-"
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
                            // Unlike the first branch, a full battery here prints the computed
                            // percentage rather than the raw battery_percent.
                            if (batteryPercentage.toInt() == 100) {
                                requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = batteryPercentage+" "+"%"
                                loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.main_green_battery_full,R.drawable.logo)

                            } else {
                                requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Charging "+batteryPercentage+" "+"%"
                                loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.battery_new_charging,R.drawable.logo)

                            }
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(resources.getColor(R.color.orange_new))

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth((500f))
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(resources.getColor(R.color.orange_new))

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).rotation = 0f

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(resources.getColor(R.color.orange_new))


                            loadImage( requireView().findViewById<ImageView>(R.id.ivArrowBattery), R.drawable.bottom_arrow,
                                R.drawable.bottom_arrow)
                            val anim = TranslateAnimation(
                                0f, 0f, 0f, 255.0f
                            )
                            anim.duration = 950
                            anim.repeatCount = 50
                            anim.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(anim)
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )

                            val anim2 = TranslateAnimation(
                                0f, 0f, 0f, 130.0f
                            )
                            anim2.duration = 850
                            anim2.repeatCount = 50
                            anim2.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(anim2)

                            val ainm = TranslateAnimation(
                                0f, 138.0f, 0f, 0.0f
                            )
                            ainm.duration = 850
                            ainm.repeatCount = 50
                            ainm.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(ainm)
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )


                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()

                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).visible()
                            // Here the hidden arrows also have their animations cleared, so an
                            // upward arrow started in a discharging update does not resume when
                            // shown again.
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()

                            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).visible()

                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()

                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()

                        }else {
                            requireView().findViewById<TextView>(R.id.tvminusPlus2).text="+"
                            requireView().findViewById<TextView>(R.id.tvminusPlus1).text="+"
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).visible()
                            requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Discharging"+"..."

                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).text =batteryPercentage + "%"
                            loadImage( requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.new_battery_discarging,R.drawable.logo)

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation = 0f

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation = 180f

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.parseColor("#0000FF"))

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotRadius(10f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotGap(40f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotSpeed(1.5f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0f)

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineWidth((500f))
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineColor(Color.parseColor("#0000FF"))

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).rotation = 0f

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineColor(Color.parseColor("#0000FF"))


                            loadImage( requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery), R.drawable.top_arrow,
                                R.drawable.top_arrow)
                            val anim = TranslateAnimation(
                                0f, 0f, 255.0f, 0f
                            )
                            anim.duration = 950
                            anim.repeatCount = 50
                            anim.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).startAnimation(anim)
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )

                            val anim22 = TranslateAnimation(
                                0f, 0f, 0f, 150.0f
                            )
                            anim22.duration = 850
                            anim22.repeatCount = 50
                            anim22.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).startAnimation(anim22)

                            val ainm2 = TranslateAnimation(
                                0f, 160.0f, 0f, 0.0f
                            )
                            ainm2.duration = 850
                            ainm2.repeatCount = 50
                            ainm2.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).startAnimation(ainm2)
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )


                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).invisible()

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()

                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).visible()

                            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).visible()

                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).visible()

                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()

                        }
                    }

                    if (status_front_switch == "0") {
                        normalSound()
                        if (invertorFrontSwitchIsCallOrNot == 1) {
                            showToastCustum("The UPS front switch is off. Please turn on the front switch via application.")
                        } else {
                            showToastCustum("The UPS front switch is off. Please turn on the front switch manually")
                        }
                    }

                    requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).visible()
                    requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).visible()

                    // contains tests the raw text, so "3,10" selects the low voltage view; "10,11"
                    // also selects low voltage, because the "11" test is reached only when "10" is
                    // absent.
                    if (status_error.contains("10") && status_mains == "1") {
                        // In this branch the load value is a percentage, whereas the first branch
                        // shows wattage for the same case.
                        requireView().findViewById<TextView>(R.id.tvLoadValue).text = load_percent+" %"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Mains Low Voltage"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarModeTop).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                        setValueForLowVoltageGraph()
                        showLowVoltageBlinking()
                        requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()
                        requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).invisible()
                        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).invisible()

                    } else if (status_error.contains("11") && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvLoadValue).text = load_percent+" %"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Mains High Voltage"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarModeTop).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                        setValueForHighVoltageGraph()
                        showHighVoltageBlinking()
                        requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()
                        requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).invisible()
                        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).invisible()

                    } else {
                        requireView().findViewById<TextView>(R.id.tvLoadValue).text = ""
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "ByPass"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="Mains Mode"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Solar & Grid Charging"
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarModeTop).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).gone()
                        showOutputFrequencyGraph()
                        setValueSolarHalfgaugeNewSolarGridMode()
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text="Voltage"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_green_corner_bg)
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).clearAnimation()
                        // Restyles lines and restarts arrows after the charge or discharge
                        // drawing, so its pattern wins for this update.
                        newapplyMainsSolarCondition()
                        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).visible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).visible()
                        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).visible()
                        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).visible()

                        // The grid-enable test sits inside the normal mains view here, so the low
                        // and high voltage views leave the battery lines as drawn above.
                        if( MyApplication.prefsHelper.setting_grid_enable_disbale_status=="2"){
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
                        }else{
                            var minimum_volt = 0.0

                            if(dc_bus.isNotEmpty()){
                                if (dc_bus.toFloat().toInt() > 0 && dc_bus.toFloat().toInt() > 12) {
                                    if (dc_bus.toFloat().toInt() >= 12 && dc_bus.toFloat().toInt() > 24) {
                                        if (dc_bus.toFloat().toInt() < 24 || dc_bus.toFloat().toInt() <= 48) {
                                            if(setting_resource_priorty=="1"){
                                                minimum_volt = 52.0
                                            }else  if(setting_resource_priorty=="2"){
                                                minimum_volt = 50.4
                                            }else  if(setting_resource_priorty=="3"){
                                                minimum_volt = 48.0
                                            }
                                        }
                                    } else {
                                        if(setting_resource_priorty=="1"){
                                            minimum_volt = 26.0
                                        }else  if(setting_resource_priorty=="2"){
                                            minimum_volt = 25.2
                                        }else  if(setting_resource_priorty=="3"){
                                            minimum_volt = 24.0
                                        }
                                    }
                                } else {
                                    if(setting_resource_priorty=="1"){
                                        minimum_volt = 13.0
                                    }else  if(setting_resource_priorty=="2"){
                                        minimum_volt = 12.2
                                    }else  if(setting_resource_priorty=="3"){
                                        minimum_volt = 11.0
                                    }
                                }
                            }

                            // Hides the grid-to-battery line when the threshold is below the
                            // battery voltage and shows it otherwise: bus "48", priority "1" gives
                            // 52.0, so "53.1" hides it and "51.0" shows it.
                            if(minimum_volt<voltage.toDouble()){
                                requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).invisible()
                                requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
                                requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
                            }else{
                                requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()
                                requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).visible()
                            }
                        }
                    }

                } else if (status_solar == "1" && status_mains == "1" && status_ups == "1" && Mains_Ok=="1") {
                    // Branch for solar, mains OK and UPS on. The boost row is hidden and the
                    // battery line is styled orange with a rotation picked from PV against load;
                    // SoloarMode below restyles the line but does not set its rotation, so the 0°
                    // or 180° chosen here stays.
                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="Solar Mode"
                    requireView().findViewById<TextView>(R.id.tvLoadValue).text = load_percent+" %"
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                    requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
                    if(pvw.isNotEmpty()){
                        if (pvw.toFloat().toInt() > load_wattage.toFloat().toInt()) {
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
                            if (batteryPercentage.toInt() == 100) {
                                requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = batteryPercentage+" "+"%"
                                loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.main_green_battery_full,R.drawable.logo)
                            } else {
                                requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Charging "+batteryPercentage+"%"
                                loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.battery_new_charging,R.drawable.logo)
                            }
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))
                        } else {
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
                            // 180° reverses the battery dots for the discharging case; the 0 set
                            // just before resets any earlier value first.
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 180f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).visible()
                            requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Discharging"+"..."
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).text = batteryPercentage + "%"
                            loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.new_battery_discarging,R.drawable.logo)
                        }
                    }
                    // Lines first, then arrows: the arrow helper makes all arrows visible and then
                    // hides the grid, third and fourth load, and second battery arrows with their
                    // animations cleared.
                    SoloarMode()
                    SolarArrowAnimationModeCase()
                    // Same contains tests as the previous branch, with status texts naming solar
                    // low or high voltage.
                    if (status_error.contains("10") && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvLoadValue).text = load_percent+" %"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Solar Low Voltage"
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        setValueForLowVoltageGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                        showLowVoltageBlinking()
                        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                    } else if (status_error.contains("11") && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvLoadValue).text = load_percent+" %"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Solar High Voltage"
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        setValueForHighVoltageGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                        showHighVoltageBlinking()
                        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                    } else {
                        // Normal solar view: output frequency is shown and both grid lines are
                        // hidden, because no grid flow is drawn in this mode.
                        requireView().findViewById<TextView>(R.id.tvLoadValue).text = load_percent+" %"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="Solar Mode"
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).gone()
                        showOutputFrequencyGraph()
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text="Voltage"
                        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                    }

                } else if (status_solar == "0" && status_mains == "1" && status_ups == "0" && Mains_Ok=="1") {
                    // Branch for mains only, no solar, UPS off and mains OK; the load is bypassed
                    // and the signs show "-".
                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).visible()
                    requireView().findViewById<TextView>(R.id.tvLoadValue).text = ""
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "ByPass"
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="Mains Mode"
                    requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
                    requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).gone()
                    requireView().findViewById<TextView>(R.id.tvminusPlus2).text="-"
                    requireView().findViewById<TextView>(R.id.tvminusPlus1).text="-"
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_green_corner_bg)
                    // With battery_percent above 0 the battery wattage is shown twice: bw "95.46"
                    // gives "95.46  W" in the discharging label and " 95 W" in the grid charging
                    // label.
                    if (calculatedBatteryCharging > 0) {
                        loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.battery_new_charging,R.drawable.logo)
                        requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Charging "+batteryPercentage+"%"
                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).visible()
                        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).visible()
                        requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).gone()
                        val formattedNumber = "%.2f ".format(bw.toFloat())
                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text=""+formattedNumber + " W"
                        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).text=" "+ bw.toFloat().roundToInt()+" W"
                        requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).text=" "+ bw.toFloat().roundToInt()+" W"
                    } else {
                        requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Updating"
                    }
                    // The line helper draws solar lines red, still and hidden, and the arrow
                    // helper removes the solar arrows, so only grid, load and battery flow remain.
                    MainmodeCoditionForFlowCurrent()
                    MainmodeArrowFlow()
                    requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlSolarModeTop).gone()
                    showInputFrequencyGraph()
                    // Both paths rewrite tvSolarPercentBatteryValue, so whatever the block above
                    // wrote is replaced in this update. Status "2" draws the battery full and
                    // hides its flow; any other status shows charging with the battery line and
                    // arrow.
                    if( MyApplication.prefsHelper.setting_grid_enable_disbale_status=="2"){
                        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).invisible()
                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).invisible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).invisible()
                        requireView().findViewById<ImageView>(R.id.ivArrowBattery).invisible()
                        requireView().findViewById<ImageView>(R.id.ivArrowBattery).clearAnimation()
                        loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.main_green_battery_full,R.drawable.logo)
                        requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = batteryPercentage+" "+"%"
                    } else {
                        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).visible()
                        loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.battery_new_charging,R.drawable.logo)
                        requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Charging "+batteryPercentage+" "+"%"
                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).visible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).visible()
                        requireView().findViewById<ImageView>(R.id.ivArrowBattery).visible()
                    }

                } else if (status_solar == "1" && status_mains == "0" && status_ups == "1" && Mains_Ok=="0") {
                    // Branch for solar on, mains absent, UPS on. The base lines and arrows are set
                    // first, so the PV against load drawing below can replace the battery and load
                    // parts.
                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).visible()
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Solar & Battery"
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                    UpsSolarModeviewCurrentFlow()
                    UpsSolarBatteryArrowmode()
                    if(pvw.isNotEmpty()){
                        // Same charging and discharging drawing as in the first branch, chosen
                        // from truncated PV and load wattage.
                        if (pvw.toFloat().toInt() > load_wattage.toFloat().toInt()) {
                            requireView().findViewById<TextView>(R.id.tvminusPlus2).text="-"
                            requireView().findViewById<TextView>(R.id.tvminusPlus1).text="-"
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
                            if (batteryPercentage.toInt() == 100) {
                                requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = batteryPercentage+" "+"%"
                                loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.main_green_battery_full,R.drawable.logo)
                            } else {
                                requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Charging "+batteryPercentage+" "+"%"
                                loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.battery_new_charging,R.drawable.logo)
                            }
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(resources.getColor(R.color.orange_new))

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth((500f))
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(resources.getColor(R.color.orange_new))

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).rotation = 0f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(resources.getColor(R.color.orange_new))

                            loadImage(requireView().findViewById<ImageView>(R.id.ivArrowBattery), R.drawable.bottom_arrow,
                                R.drawable.bottom_arrow)
                            val anim = TranslateAnimation(
                                0f, 0f, 0f, 255.0f
                            )
                            anim.duration = 950
                            anim.repeatCount = 50
                            anim.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(anim)
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )

                            val anim2 = TranslateAnimation(
                                0f, 0f, 0f, 130.0f
                            )
                            anim2.duration = 850
                            anim2.repeatCount = 50
                            anim2.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(anim2)

                            val ainm = TranslateAnimation(
                                0f, 138.0f, 0f, 0.0f
                            )
                            ainm.duration = 850
                            ainm.repeatCount = 50
                            ainm.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(ainm)
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).invisible()
                        } else {
                            requireView().findViewById<TextView>(R.id.tvminusPlus2).text="+"
                            requireView().findViewById<TextView>(R.id.tvminusPlus1).text="+"
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).visible()
                            requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Discharging"+"..."
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).text = batteryPercentage + "%"
                            loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.new_battery_discarging,R.drawable.logo)

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation = 0f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation = 180f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.parseColor("#0000FF"))

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotRadius(10f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotGap(40f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotSpeed(1.5f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineWidth((500f))
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineColor(Color.parseColor("#0000FF"))

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).rotation = 0f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineColor(Color.parseColor("#0000FF"))

                            loadImage(requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery), R.drawable.top_arrow,
                                R.drawable.top_arrow)
                            val anim = TranslateAnimation(
                                0f, 0f, 255.0f, 0f
                            )
                            anim.duration = 950
                            anim.repeatCount = 50
                            anim.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).startAnimation(anim)
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )

                            val anim22 = TranslateAnimation(
                                0f, 0f, 0f, 150.0f
                            )
                            anim22.duration = 850
                            anim22.repeatCount = 50
                            anim22.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).startAnimation(anim22)

                            val ainm2 = TranslateAnimation(
                                0f, 160.0f, 0f, 0.0f
                            )
                            ainm2.duration = 850
                            ainm2.repeatCount = 50
                            ainm2.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).startAnimation(ainm2)
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).invisible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).visible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()
                        }
                    }
                    // Exact equality again, so only a single code of "10" or "11" selects the
                    // voltage views in this branch.
                    if (status_error == "10" && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Solar Low Voltage"
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        setValueForLowVoltageGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                    } else if (status_error == "11" && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Solar High Voltage"
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        setValueForHighVoltageGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).gone()
                        showOutputFrequencyGraph()
                        // In plain UPS mode the load wattage label is hidden.
                        requireView().findViewById<TextView>(R.id.tvLoadWattageValue).invisible()
                    }

                } else if (status_solar == "1" && status_mains == "0" && status_ups == "0" && Mains_Ok=="0") {
                    // Branch for solar on, mains and UPS off, Mains_Ok "0". Unlike the previous
                    // branch, the charging case here hides all load lines and arrows.
                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).visible()
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Solar & Battery"
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                    requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
                    UpsSolarModeviewCurrentFlowSecond()
                    UpdateSolarArrowModeViewFlowSecond()
                    if(pvw.isNotEmpty()){
                        if (pvw.toFloat().toInt() > load_wattage.toFloat().toInt()) {
                            requireView().findViewById<TextView>(R.id.tvminusPlus2).text="-"
                            requireView().findViewById<TextView>(R.id.tvminusPlus1).text="-"
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
                            if (batteryPercentage.toInt() == 100) {
                                requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = batteryPercentage+" "+"%"
                                loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.main_green_battery_full,R.drawable.logo)
                            } else {
                                requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Charging "+batteryPercentage+" "+"%"
                                loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.battery_new_charging,R.drawable.logo)
                            }
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(resources.getColor(R.color.orange_new))

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth((500f))
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(resources.getColor(R.color.orange_new))

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).rotation = 0f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(resources.getColor(R.color.orange_new))

                            loadImage(requireView().findViewById<ImageView>(R.id.ivArrowBattery), R.drawable.bottom_arrow,
                                R.drawable.bottom_arrow)
                            val anim = TranslateAnimation(
                                0f, 0f, 0f, 255.0f
                            )
                            anim.duration = 950
                            anim.repeatCount = 50
                            anim.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(anim)
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )

                            val anim2 = TranslateAnimation(
                                0f, 0f, 0f, 130.0f
                            )
                            anim2.duration = 850
                            anim2.repeatCount = 50
                            anim2.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(anim2)

                            val ainm = TranslateAnimation(
                                0f, 138.0f, 0f, 0.0f
                            )
                            ainm.duration = 850
                            ainm.repeatCount = 50
                            ainm.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(ainm)
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(
                                resources.getColor(R.color.orange_new)
                            )

                            // Charging with UPS off: battery line and downward arrow stay visible,
                            // and every load line and arrow is hidden with its animation cleared.
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).invisible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).invisible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()
                        } else {
                            requireView().findViewById<TextView>(R.id.tvminusPlus2).text="+"
                            requireView().findViewById<TextView>(R.id.tvminusPlus1).text="+"
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).visible()
                            requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Discharging"+"..."
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).text = batteryPercentage + "%"
                            loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.new_battery_discarging,R.drawable.logo)

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation = 0f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation = 180f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.parseColor("#0000FF"))

                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotRadius(10f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotGap(40f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotSpeed(1.5f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0f)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineWidth((500f))
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineColor(Color.parseColor("#0000FF"))

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).rotation = 0f
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotRadius(10f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotGap(40f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotSpeed(1.5f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotPostion(0f)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineHeight((500f))
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setBackgroundColor(Color.WHITE)
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineColor(Color.parseColor("#0000FF"))

                            loadImage(requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery), R.drawable.top_arrow,
                                R.drawable.top_arrow)
                            val anim = TranslateAnimation(
                                0f, 0f, 255.0f, 0f
                            )
                            anim.duration = 950
                            anim.repeatCount = 50
                            anim.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).startAnimation(anim)
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )

                            val anim22 = TranslateAnimation(
                                0f, 0f, 0f, 150.0f
                            )
                            anim22.duration = 850
                            anim22.repeatCount = 50
                            anim22.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).startAnimation(anim22)

                            val ainm2 = TranslateAnimation(
                                0f, 160.0f, 0f, 0.0f
                            )
                            ainm2.duration = 850
                            ainm2.repeatCount = 50
                            ainm2.repeatMode = Animation.RESTART
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).startAnimation(ainm2)
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).setColorFilter(
                                resources.getColor(R.color.puprle_color)
                            )

                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).invisible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
                            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowBattery).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).visible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).invisible()
                            requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()
                        }
                    }
                    // These layout settings run for every case of this branch; the error checks
                    // below then switch to the voltage layout where needed.
                    requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlSolarModeTop).gone()
                    showOutputFrequencyGraph()
                    if (status_error == "10" && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Solar Low Voltage"
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        setValueForLowVoltageGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                    } else if (status_error == "11" && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Solar High Voltage"
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        setValueForHighVoltageGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).gone()
                        showOutputFrequencyGraph()
                    }

                } else if (status_solar == "0" && status_mains == "0" && status_ups == "1" && Mains_Ok=="0") {
                    // Branch for battery only: no solar, no mains, UPS on. A battery percentage
                    // above 0 shows discharging; 0 or below shows "Updating".
                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                    requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                    requireView().findViewById<TextView>(R.id.tvVoltageSolar).visible()
                    if (batteryPercentage.toInt() > 0) {
                        requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Discharging"+"..."
                        requireView().findViewById<TextView>(R.id.tvVoltageSolar).text = batteryPercentage + "%"
                        loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.new_battery_discarging,R.drawable.logo)
                        requireView().findViewById<TextView>(R.id.tvminusPlus2).text="+"
                        requireView().findViewById<TextView>(R.id.tvminusPlus1).text="+"
                    } else {
                        requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Updating"
                    }
                    requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                    if (status_error == "10" && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Low Voltage"
                        setValueForLowVoltageGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).rotation = 0f
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight((500f))
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(resources.getColor(R.color.orange_new))
                    } else if (status_error == "11" && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS High Voltage"
                        setValueForHighVoltageGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                    } else {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                        showOutputFrequencyGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).gone()
                        // In the plain UPS view the battery wattage label shows the load
                        // percentage instead, e.g. "45%".
                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text = load_percent + "%"
                        requireView().findViewById<TextView>(R.id.tvLoadWattageValue).invisible()
                    }
                    // Runs after the error checks, so this battery-only flow pattern sets the
                    // final line and arrow styles for the update.
                    UpsModeCurrentFlow()
                    UpsModeArrowDirection()
                    // PV truncating to 0, e.g. "0.4", hides the solar lines and arrows again.
                    if (pvw.toFloat().toInt() == 0) {
                        hideSolarValues()
                    }

                } else {
                    // Fallback for any flag combination not listed above, e.g. solar "0", mains
                    // "1", UPS "1". It is drawn as UPS; the plain UPS case ends by hiding the
                    // whole flow.
                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()
                    requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                    requireView().findViewById<TextView>(R.id.tvVoltageSolar).visible()
                    if (batteryPercentage.toInt() > 0) {
                        requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Discharging"+"..."
                        requireView().findViewById<TextView>(R.id.tvVoltageSolar).text = batteryPercentage + "%"
                        loadImage(requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage), R.drawable.new_battery_discarging,R.drawable.logo)
                        requireView().findViewById<TextView>(R.id.tvminusPlus2).text="+"
                        requireView().findViewById<TextView>(R.id.tvminusPlus1).text="+"
                    } else {
                        requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Updating"
                    }
                    requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                    if (status_error == "10" && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Low Voltage"
                        setValueForLowVoltageGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                        showLowVoltageBlinking()
                        UpsModeCurrentFlow()
                        UpsModeArrowDirection()
                    } else if (status_error == "11" && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS High Voltage"
                        setValueForHighVoltageGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).visible()
                        showHighVoltageBlinking()
                        UpsModeCurrentFlow()
                        UpsModeArrowDirection()
                    } else {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                        showOutputFrequencyGraph()
                        requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).gone()
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text="Voltage"
                        // With no voltage error the fallback hides all lines and arrows, so this
                        // combination shows no flow.
                        hideAnimationLines()
                    }
                }

                // these error codes stop the flow animation
                for (errorCode in errorBytes) {
                    // Runs after the mode branch, so these codes override whatever flow it drew;
                    // "4,10" hides all lines and arrows even where the branch animated them.
                    when (errorCode) {
                        "1", "2", "4", "5", "6", "9", "13" -> hideAnimationLines()
                    }
                }

            }

        }

    }

    /**
     * Stops all flow drawing: arrow animations are cleared, lines become invisible and keep their
     * space, arrows become gone, and the PV and grid charging wattage labels are hidden.
     * ivArrowTwoBattery is neither cleared nor hidden here. A later mode drawing must call
     * visibilAllLine, visibilAllArrow or visible to bring items back.
     */
    private fun hideAnimationLines() {
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .gone()
        requireView().findViewById<TextView>(R.id.tvPvWattageValue)
            .gone()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .gone()
        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue)
            .invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .invisible()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .gone()

    }

    /**
     * Removes only the solar part of the diagram: both solar lines invisible, both solar arrows
     * stopped and gone; battery, load and grid drawing stay.
     */
    private fun hideSolarValues() {
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .invisible()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .gone()
    }

    /**
     * Arrows for solar with mains and UPS off. All arrows are made visible and stopped, load and
     * grid arrows are removed, then the two solar arrows and the downward battery arrow are
     * animated in orange. The third and fourth load arrows and the second battery arrow stay
     * visible but still unless the caller hides them.
     */
    private fun UpdateSolarArrowModeViewFlowSecond() {
        visibilAllArrow()
        clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()

        val firstArrow = TranslateAnimation(
            0f, 0f,  // from X, to X
            0f, 130f // from Y, to Y
        )
        firstArrow.duration = 850 // Duration of the animation in milliseconds.
        firstArrow.repeatCount = 50 // Repeat count for the animation.
        firstArrow.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(firstArrow)

        val secondArrow = TranslateAnimation(

            0f, 145f,  // from X, to X
            0f, 0f // from Y, to Y
        )
        secondArrow.duration = 850 // Duration of the animation in milliseconds.
        secondArrow.repeatCount = 50 // Repeat count for the animation.
        secondArrow.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(secondArrow)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))


        val firstArrowLoadOne = TranslateAnimation(

            0f, 0f,  // from X, to X
            0f, 255f // from Y, to Y
        )
        firstArrowLoadOne.duration = 950 // Duration of the animation in milliseconds.
        firstArrowLoadOne.repeatCount = 50 // Repeat count for the animation.
        firstArrowLoadOne.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .startAnimation(firstArrowLoadOne)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)


    }

    /**
     * Stops all ten arrow animations without changing visibility; the arrow helpers pair it with
     * visibilAllArrow so each starts from visible, still arrows.
     */
    private fun clearAnimation() {
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()
    }

    /**
     * Arrows for battery-only UPS mode: the battery arrow moves up in purple and the two load
     * arrows carry the flow on in purple; solar, grid, third and fourth load, and second battery
     * arrows are removed.
     */
    private fun UpsModeArrowDirection() {
        visibilAllArrow()
        clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .gone()

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)
            .gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)
            .gone()
        // Starts 255 px below and moves up; the same ImageView gets the top arrow picture here,
        // and other helpers switch it back to the bottom arrow.
        val firstArrowLoadOne = TranslateAnimation(
            0f, 0f,  // from X, to X
            255f, 0f // from Y, to Y
        )
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.top_arrow, R.drawable.top_arrow)
        firstArrowLoadOne.duration = 950 // Duration of the animation in milliseconds.
        firstArrowLoadOne.repeatCount = 50 // Repeat count for the animation.
        firstArrowLoadOne.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .startAnimation(firstArrowLoadOne)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.puprle_color))

        val SecondArrowLoadOne = TranslateAnimation(

            0f, 138f,  // from X, to X
            0f, 0f // from Y, to Y
        )
        SecondArrowLoadOne.duration = 850 // Duration of the animation in milliseconds.
        // 40 repeats give 41 × 850 ms ≈ 34.9 s, so this arrow stops earlier than the ones with 50
        // repeats.
        SecondArrowLoadOne.repeatCount = 40 // Repeat count for the animation.
        SecondArrowLoadOne.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .startAnimation(SecondArrowLoadOne)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(resources.getColor(R.color.puprle_color))

        val ThirdArrowLoadOne = TranslateAnimation(

            0f, 0f,  // from X, to X
            0f, 255f // from Y, to Y
        )
        ThirdArrowLoadOne.duration = 850 // Duration of the animation in milliseconds.
        ThirdArrowLoadOne.repeatCount = 50 // Repeat count for the animation.
        ThirdArrowLoadOne.repeatMode = Animation.RESTART // Repeat mode for the animation.
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(ThirdArrowLoadOne)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .setColorFilter(resources.getColor(R.color.puprle_color))


    }

    /**
     * Arrows for solar with UPS on and no mains: both solar arrows, the downward battery arrow and
     * the two load arrows are animated in orange and the grid arrows removed; the second battery
     * arrow and the third and fourth load arrows stay visible but still.
     */
    private fun UpsSolarBatteryArrowmode() {
        visibilAllArrow()
        clearAnimation()
        val topsolar = TranslateAnimation(0f, 0f, 0f, 130f)
        topsolar.duration = 850
        topsolar.repeatCount = 50
        topsolar.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new));
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(topsolar)


        val topsolar01 = TranslateAnimation(0f, 145f, 0f, 0f)
        topsolar01.duration = 850
        topsolar01.repeatCount = 50
        topsolar01.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(topsolar01)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new));






        val bottombattery = TranslateAnimation(0f, 0f, 0f, 255f)
        bottombattery.duration = 950
        bottombattery.repeatCount = 50
        bottombattery.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .startAnimation(bottombattery)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new));

        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow,R.drawable.bottom_arrow)

        val topLoadFirst = TranslateAnimation(0f, 138f, 0f, 0f)
        topLoadFirst.duration = 850
        topLoadFirst.repeatCount = 40
        topLoadFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(topLoadFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(resources.getColor(R.color.orange_new));

        val topLoadSecond = TranslateAnimation(0f, 0f, 0f, 255f)
        topLoadSecond.duration = 850
        topLoadSecond.repeatCount = 50
        topLoadSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(topLoadSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .setColorFilter(resources.getColor(R.color.orange_new));

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()




    }

    /**
     * Red title reading "High Voltage" that fades from 0 to 1 opacity in 200 ms after a 20 ms
     * offset and reverses endlessly; it blinks until clearAnimation is called on this TextView,
     * which the mains-view paths do when resetting the title to "Voltage".
     */
    private fun showHighVoltageBlinking() {
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg);
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setText("High Voltage");
        val startAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
        startAnimation.duration = 200
        startAnimation.startOffset = 20
        startAnimation.repeatMode = Animation.REVERSE
        startAnimation.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(startAnimation)
    }

    /**
     * Same endless blink and red background as showHighVoltageBlinking, with the text "Low
     * Voltage"; the background stays red until a caller sets another one.
     */
    private fun showLowVoltageBlinking() {

        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg);
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setText("Low Voltage");
        val startAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
        startAnimation.duration = 200
        startAnimation.startOffset = 20
        startAnimation.repeatMode = Animation.REVERSE
        startAnimation.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(startAnimation)
    }

    /**
     * Lines for solar with mains and UPS off: the two solar lines and viewBattery move in orange,
     * the second battery line is green and shown, while load and grid lines are set still in red
     * and hidden.
     */
    private fun UpsSolarModeviewCurrentFlowSecond() {
        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).invisible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).invisible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.GREEN)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        // The 0 set earlier clears any previous angle; the final 180° reverses the dots of this
        // horizontal grid line.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
    }

    // Plays the notification sound for 3 seconds; status 2 plays nothing
    private fun normalSound() {
        // The host is cast to the dashboard activity for its main looper, so each call creates its
        // own MediaPlayer and releases it 3000 ms later; overlapping calls play at the same time.
        when (MyApplication.prefsHelper.selectedAlertSoundStatus){
            1-> {
                val mediaPlayer: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mediaPlayer.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({ mediaPlayer.stop(); mediaPlayer.release() }, 3000)
            }
            // Status 2 is the silent setting; nothing is created or posted.
            2-> {

            }
            else-> {
                val mediaPlayer: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mediaPlayer.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({ mediaPlayer.stop(); mediaPlayer.release() }, 3000)
            }
        }
    }
    /**
     * Greys sections 0 to 2, so the meter layout must define at least three sections or the lookup
     * throws IndexOutOfBoundsException. Tremble is off, so the needle rests on its target. An
     * empty value keeps the meter as it was.
     */
    private fun showOutputFrequencyGraph()
    {
        if(Output_Frequency_Value.length>0)
        {
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0] as Section)
                .color = Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2] as Section)
                .color = Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1] as Section)
                .color = Color.parseColor("#666666")

            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).setWithTremble(false)
            // Truncation picks the case: "0.4" gives 0, "50.6" truncates to 50 and shows 50,
            // "55.3" shows 55.3, "61" shows 60; each needle move takes 1000 ms.
            if(Output_Frequency_Value.toFloat().toInt()==0)
            {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(0f,1000)
            }
            else if(Output_Frequency_Value.toFloat().toInt()<=50)
            {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(50f,1000)
            }
            else if(Output_Frequency_Value.toFloat().toInt()>=60)
            {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(60f,1000)
            }
            else
            {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    Output_Frequency_Value.toFloat(),1000)
            }



        }

    }

    /**
     * Hides the solar voltage label and applies the mains-plus-solar pattern, lines before arrows.
     */
    private fun applyMainsSolarCondition() {
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()

        MainsSoloarMode()
        MainsArrowAnimationMode()
    }

    /**
     * Arrows for mains plus solar: all visible and stopped, third and fourth load arrows hidden;
     * solar arrows and the downward battery arrow animate in orange, the second battery arrow,
     * load arrows and grid arrows in green.
     */
    private fun MainsArrowAnimationMode() {
        clearAnimation()
        visibilAllArrow()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
        val animate: Animation = TranslateAnimation(0f, 0f, 0f, 130f)
        animate.duration = 850
        animate.repeatCount = 50
        animate.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animate)
        val animate1: Animation = TranslateAnimation(0f, 145f, 0f, 0f)
        animate1.duration = 850
        animate1.repeatCount = 50
        animate1.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animate1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))

        val animate2: Animation = TranslateAnimation(0f, 0f, 0f, 255f)
        animate2.duration = 950
        animate2.repeatCount = 50
        animate2.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animate2)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))
        val animate3: Animation = TranslateAnimation(0f, 0f, 0f, 255f)
        animate3.duration = 950
        animate3.repeatCount = 50
        animate3.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).startAnimation(animate3)
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)
        // The second battery arrow gets the bottom arrow picture and green tint, so in this
        // pattern both battery arrows move down.
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).setColorFilter(Color.GREEN)
        val animate4: Animation = TranslateAnimation(0f, 138f, 0f, 0f)
        animate4.duration = 850
        animate4.repeatCount = 40
        animate4.repeatMode = Animation.RESTART


        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animate4)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)
        val animate5: Animation = TranslateAnimation(0f, 0f, 0f, 255f)
        animate5.duration = 850
        animate5.repeatCount = 50
        animate5.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animate5)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)


        val animate6: Animation = TranslateAnimation(0f, 0f, 0f, 138f)
        animate6.duration = 850
        animate6.repeatCount = 50
        animate6.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(animate6)
        // A negative toX moves the second grid arrow 145 px to the left.
        val animate7: Animation = TranslateAnimation(0f, -145f, 0f, 0f)
        animate7.duration = 850
        animate7.repeatCount = 50
        animate7.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(animate7)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)
    }

    /**
     * Hides the solar voltage label, then sets arrows before lines; the two helpers touch
     * different views, so the order does not change the result.
     */
    private fun newapplyMainsSolarCondition() {
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()

        MainsArrowAnimationModeSecondCase()
        MainsSoloarModeSecondCase()
    }

    private fun showInputFrequencyGraph() {
        // Same greying, tremble setting and three-section requirement as showOutputFrequencyGraph.
        // "49.7" truncates to 49 and shows 50; "59.99" truncates to 59 and shows 59.99.
        if (Input_Frequency_Value.isNotEmpty()) {
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0].setColor(Color.parseColor("#666666"))
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2].setColor(Color.parseColor("#666666"))
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1].setColor(Color.parseColor("#666666"))

            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).setWithTremble(false);
            // Non-zero readings are held between 50 and 60 on the meter
            if (Input_Frequency_Value.toFloat().toInt() == 0) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(0f, 1000)
            } else if(Input_Frequency_Value.toFloat().toInt()<=50) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(50f, 1000)
            }
            else if(Input_Frequency_Value.toFloat().toInt()>=60) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(60f, 1000)
            }
            else {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    Input_Frequency_Value.toFloat(),
                    1000
                )
            }
        }
    }



    /**
     * Lines for mains only: both solar lines still, red and hidden; load and battery lines move in
     * green; grid lines green; the second battery line is removed and load lines three and four
     * hidden. viewGrid gets no background colour here.
     */
    private fun MainmodeCoditionForFlowCurrent() {
        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius((10F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight((500F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.RED);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius((10F))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth((500F))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.RED);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius((10F))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth((500F))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN);

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius((10F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.GREEN);

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0F
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius((10F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.GREEN);

        // viewBattery is styled twice in a row; this second pass sets speed 1.5, so that value is
        // the one that holds.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0F
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius((10F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.GREEN);

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius((10F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight((500F))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN);

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius((10F))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN);
    }

    /**
     * Arrows for mains only: solar, second battery, and third and fourth load arrows removed;
     * battery, load and grid arrows animate in green with the battery picture set to the bottom
     * arrow.
     */
    private fun MainmodeArrowFlow() {
        visibilAllArrow()
        clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()


        val battery: Animation =
            TranslateAnimation(0f, 0f, 0f, 255f)
        battery.duration = 950
        battery.repeatCount = 50
        // The value 1 is Animation.RESTART, the same mode the other helpers use by name.
        battery.repeatMode = 1
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(battery)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter( Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow,R.drawable.bottom_arrow)

        val load1: Animation =
            TranslateAnimation(0f, 138f, 0f, 0f)
        load1.duration = 850
        load1.repeatCount = 40
        load1.repeatMode = 1
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(load1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter( Color.GREEN)


        val load2: Animation =
            TranslateAnimation(0f, 0f, 0f, 255f)
        load2.duration = 850
        load2.repeatCount = 50
        load2.repeatMode = 1
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(load2)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter( Color.GREEN)



        val grid: Animation =
            TranslateAnimation(0f, 0f, 0f, 138f)
        grid.duration = 850
        grid.repeatCount = 50
        grid.repeatMode = 1
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(grid)
        val gridL: Animation =
            TranslateAnimation(0f, -145f, 0f, 0f)
        gridL.duration = 850
        gridL.repeatCount = 50
        gridL.repeatMode = 1
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(gridL)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter( Color.GREEN)

    }
    /**
     * Makes all ten arrows visible; each flow helper then hides the ones its mode does not use.
     */
    private fun visibilAllArrow() {
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).visible()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).visible()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).visible()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).visible()

    }
    /**
     * Lines for mains plus solar: solar and battery lines move in orange, load lines in green, the
     * second battery line is green and shown, grid lines green; load lines three and four hidden.
     */
    private fun MainsSoloarMode() {
        visibilAllLine()


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500"));





        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500"));




        // Load
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN);



        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.GREEN);



        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()


        // Battery
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"));



        // Battery
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setRotation(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.GREEN);

        // visibilAllLine left this line gone, so it must be shown again after styling.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()


        // Grid
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f);
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN);



        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE);
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN);

    }

    // Configures the dotted line views and runs the arrow animations for the different power-flow modes.
    // Puts every power-flow line into this mode: 10 px dots, 40 px apart, speed 1.5, starting at
    // offset 0, 500 px long. Solar and load lines are orange; the battery-second and grid lines
    // are green.
    private fun MainsSoloarModeSecondCase() {
        // Uses the layout's synthetic view properties through view!!, so calling it after the view
        // is destroyed throws NullPointerException. visibilAllLine runs first and leaves load
        // lines three and four visible, so in this case they are drawn moving, unlike
        // MainsSoloarMode.
        visibilAllLine()
        view!!.viewSolar.dotRadius = 10f
        view!!.viewSolar.dotGap = 40f
        view!!.viewSolar.dotSpeed = 1.5f
        view!!.viewSolar.dotPostion = 0f
        view!!.viewSolar.lineHeight = 500f
        view!!.viewSolar.setBackgroundColor(Color.WHITE)
        view!!.viewSolar.setLineColor(Color.parseColor("#FFA500"))

        view!!.viewSolarSecond.dotRadius = 10f
        view!!.viewSolarSecond.dotGap = 40f
        view!!.viewSolarSecond.dotSpeed = 1.5f
        view!!.viewSolarSecond.dotPostion = 0f
        view!!.viewSolarSecond.lineWidth = 500f
        view!!.viewSolarSecond.setBackgroundColor(Color.WHITE)
        view!!.viewSolarSecond.setLineColor(Color.parseColor("#FFA500"))

        view!!.viewLoad.dotRadius = 10f
        view!!.viewLoad.dotGap = 40f
        view!!.viewLoad.dotSpeed = 1.5f
        view!!.viewLoad.dotPostion = 0f
        view!!.viewLoad.lineWidth = 500f
        view!!.viewLoad.setBackgroundColor(Color.WHITE)  // bg color white
        view!!.viewLoad.setLineColor(Color.parseColor("#FFA500"))



        view!!.viewLoadSecond.dotRadius = 10f
        view!!.viewLoadSecond.dotGap = 40f
        view!!.viewLoadSecond.dotSpeed = 1.5f
        view!!.viewLoadSecond.dotPostion = 0f
        view!!.viewLoadSecond.lineHeight = 500f
        view!!.viewLoadSecond.setBackgroundColor(Color.WHITE)
        view!!.viewLoadSecond.setLineColor(Color.parseColor("#FFA500"))


        view!!.viewLoadThird.dotRadius = 10f
        view!!.viewLoadThird.dotGap = 40f
        view!!.viewLoadThird.dotSpeed = 1.5f
        view!!.viewLoadThird.dotPostion = 0f
        view!!.viewLoadThird.lineWidth = 500f
        view!!.viewLoadThird.setBackgroundColor(Color.WHITE)
        view!!.viewLoadThird.setLineColor(Color.parseColor("#FFA500"))


        view!!.viewLoadFourth.setRotation(0f)
        view!!.viewLoadFourth.dotRadius = 10f
        view!!.viewLoadFourth.dotGap = 40f
        view!!.viewLoadFourth.dotSpeed = 1.5f
        view!!.viewLoadFourth.dotPostion = 0f
        view!!.viewLoadFourth.lineHeight = 500f
        view!!.viewLoadFourth.setBackgroundColor(Color.WHITE)
        view!!.viewLoadFourth.setLineColor(Color.parseColor("#FFA500"))

        view!!.viewBattery.setRotation(0f)
        view!!.viewBattery.dotRadius = 10f
        view!!.viewBattery.dotGap = 40f
        view!!.viewBattery.dotSpeed = 1.5f
        view!!.viewBattery.dotPostion = 0f
        view!!.viewBattery.lineHeight = 500f
        view!!.viewBattery.setBackgroundColor(Color.WHITE)
        view!!.viewBattery.setLineColor(Color.parseColor("#FFA500"))



        view!!.viewBatterySecond.dotRadius = 10f
        view!!.viewBatterySecond.dotGap = 40f
        view!!.viewBatterySecond.dotSpeed = 1.5f
        view!!.viewBatterySecond.dotPostion = 0f
        view!!.viewBatterySecond.lineHeight = 500f
        view!!.viewBatterySecond.setBackgroundColor(Color.WHITE)
        view!!.viewBatterySecond.setLineColor(Color.GREEN)
        // Brings back the second battery line that visibilAllLine set to gone.
        visible(view!!.viewBatterySecond)


        view!!.viewGrid.dotRadius = 10f
        view!!.viewGrid.dotGap = 40f
        view!!.viewGrid.dotSpeed = 1.5f
        view!!.viewGrid.dotPostion = 0f
        view!!.viewGrid.lineHeight = 500f
        view!!.viewGrid.setLineColor(Color.GREEN)

        view!!.viewGridSecond.setRotation(0f)
        view!!.viewGridSecond.dotRadius = 10f
        view!!.viewGridSecond.dotGap = 40f
        view!!.viewGridSecond.dotSpeed = 1.5f
        view!!.viewGridSecond.dotPostion = 0f
        view!!.viewGridSecond.lineWidth = 500f
        view!!.viewGridSecond.setRotation(180f)
        view!!.viewGridSecond.setBackgroundColor(Color.WHITE)
        view!!.viewGridSecond.setLineColor(Color.GREEN)

    }

    /**
     * Arrows for the second mains-plus-solar case: solar, battery and load arrows animate in
     * orange and grid arrows in green. The battery picture is not reloaded, so it keeps whichever
     * arrow image the last helper set, and the second battery arrow and third and fourth load
     * arrows stay visible but still.
     */
    private fun MainsArrowAnimationModeSecondCase() {
        visibilAllArrow()
        clearAnimation()

        var  anim = TranslateAnimation(
            0f, 0f,
            0f, 130f
        )
        anim.duration = 850
        anim.repeatCount = 50
        anim.repeatMode = Animation.RESTART
        view!!.ivSolarArrowFirst.setColorFilter(resources.getColor(R.color.orange_new))
        view!!.ivSolarArrowFirst.startAnimation(anim)

        var  anim4 = TranslateAnimation(
            0f,145f,
            0f,0f
        )
        anim4.duration =  850
        anim4.repeatCount = 50
        anim4.repeatMode = Animation.RESTART
        view!!.ivSolarArrowSecond.startAnimation(anim4)
        view!!.ivSolarArrowSecond.setColorFilter(resources.getColor(R.color.orange_new))


        var  anim8 = TranslateAnimation(
            0f, 0f,
            0f, 255f
        )
        anim8.duration = 950
        anim8.repeatCount = 50
        anim8.repeatMode = Animation.RESTART
        view!!.ivArrowBattery.startAnimation(anim8)
        view!!.ivArrowBattery.setColorFilter(resources.getColor(R.color.orange_new))

        var  anim9 = TranslateAnimation(
            0f,138f,
            0f,0f
        )
        anim9.duration = 850
        anim9.repeatCount = 40
        anim9.repeatMode = Animation.RESTART
        view!!.ivArrowLoadFirst.startAnimation(anim9)
        view!!.ivArrowLoadFirst.setColorFilter(resources.getColor(R.color.orange_new))

        var  anim10 = TranslateAnimation(
            0f, 0f,
            0f, 255f
        )
        anim10.duration = 850
        anim10.repeatCount = 50
        anim10.repeatMode = Animation.RESTART
        view!!.ivArrowLoadSecond.startAnimation(anim10)
        view!!.ivArrowLoadSecond.setColorFilter(resources.getColor(R.color.orange_new))

        var  anim5 = TranslateAnimation(
            0f,0f,
            0f,138f
        )
        anim5.duration =  850
        anim5.repeatCount = 50
        anim5.repeatMode = Animation.RESTART
        view!!.ivArrowGridFirst.setColorFilter(Color.GREEN)
        view!!.ivArrowGridFirst.startAnimation(anim5)


        var  anim6 = TranslateAnimation(
            0f,-145f,
            0f,0f
        )
        anim6.duration =  850
        anim6.repeatCount = 50
        anim6.repeatMode = Animation.RESTART
        view!!.ivArrowGridSecond.startAnimation(anim6)
        view!!.ivArrowGridSecond.setColorFilter(Color.GREEN)
    }

    /**
     * Arrows for solar mode: solar, battery and load arrows animate in orange; grid, third and
     * fourth load, and second battery arrows are hidden with animations cleared. The battery
     * picture is not reloaded here either.
     */
    private fun SolarArrowAnimationModeCase() {
        visibilAllArrow()
        clearAnimation()

        var  anim = TranslateAnimation(
            0f, 0f,
            0f, 130f
        )
        anim.duration = 850
        anim.repeatCount = 50
        anim.repeatMode = Animation.RESTART
        view!!.ivSolarArrowFirst.setColorFilter(resources.getColor(R.color.orange_new))
        view!!.ivSolarArrowFirst.startAnimation(anim)

        var  anim4 = TranslateAnimation(
            0f,145f,
            0f,0f
        )
        anim4.duration =  850
        anim4.repeatCount = 50
        anim4.repeatMode = Animation.RESTART
        view!!.ivSolarArrowSecond.startAnimation(anim4)
        view!!.ivSolarArrowSecond.setColorFilter(resources.getColor(R.color.orange_new))


        var  anim8 = TranslateAnimation(
            0f, 0f,
            0f, 255f
        )
        anim8.duration = 950
        anim8.repeatCount = 50
        anim8.repeatMode = Animation.RESTART
        view!!.ivArrowBattery.startAnimation(anim8)
        view!!.ivArrowBattery.setColorFilter(resources.getColor(R.color.orange_new))

        var  anim9 = TranslateAnimation(
            0f,138f,
            0f,0f
        )
        anim9.duration = 850
        anim9.repeatCount = 40
        anim9.repeatMode = Animation.RESTART
        view!!.ivArrowLoadFirst.startAnimation(anim9)
        view!!.ivArrowLoadFirst.setColorFilter(resources.getColor(R.color.orange_new))

        var  anim10 = TranslateAnimation(
            0f, 0f,
            0f, 255f
        )
        anim10.duration = 850
        anim10.repeatCount = 50
        anim10.repeatMode = Animation.RESTART
        view!!.ivArrowLoadSecond.startAnimation(anim10)
        view!!.ivArrowLoadSecond.setColorFilter(resources.getColor(R.color.orange_new))

        // Each hidden arrow also has its animation cleared, so it does not resume when later made
        // visible.
        invisible(view!!.ivArrowGridFirst)
        view!!.ivArrowGridFirst.clearAnimation()


        invisible(view!!.ivArrowGridSecond)
        view!!.ivArrowGridSecond.clearAnimation()

        invisible(view!!.ivArrowLoadThird)
        view!!.ivArrowLoadThird.clearAnimation()


        invisible(view!!.ivArrowLoadFourth)
        view!!.ivArrowLoadFourth.clearAnimation()

        invisible(view!!.ivArrowTwoBattery)
        view!!.ivArrowTwoBattery.clearAnimation()

    }

    /**
     * Lines for solar mode: solar, load and battery lines move in orange, load lines three and
     * four and their arrows hidden, grid lines styled and hidden. viewBattery's rotation is not
     * set here, so the caller's choice of 0° or 180° remains.
     */
    private fun SoloarMode() {
        visibilAllLine()

        clearAnimation()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f)
         requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor( Color.parseColor("#FFA500"))


        // load mahiti par
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#FFA500"))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setRotation(0f)

            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.RED)

        // The second battery line is styled still and red and then removed, so it takes no space
        // in solar mode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
    }

    /**
     * Lines for solar with UPS on and no mains: solar, load and battery lines move in orange, the
     * second battery line is green and shown, and both grid lines are set still in red and hidden.
     */
    private fun UpsSolarModeviewCurrentFlow() {
        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))


        // load mahiti par
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))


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

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.RED)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(0f)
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
     * Lines for battery-only UPS mode. Property assignments such as dotRadius reach the same
     * setters the other helpers call by name. Solar lines are still, red and hidden; load lines
     * move in blue; viewBattery ends rotated 180° in blue; the second battery line is removed and
     * grid lines are still, red and hidden.
     */
    private fun UpsModeCurrentFlow() {

        visibilAllLine()

        //**************************
        //Solar line 1 when UPS Mode

        //viewSolar
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotRadius = 10f // Radius of the dot
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotGap = 40f // Distance between dots
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotSpeed = 0f // Speed of dot movement
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar). dotPostion = 0f
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineHeight = 500f // height line  of the line
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineColor = Color.RED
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
        // The final 180° reverses the battery dots; setting 0 before it clears any earlier angle.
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
        requireView(). findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()

        // viewGridSecond
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 0f
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotRadius = 10f // Radius of the dot
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotGap = 40f // Distance between dots
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotSpeed = 0f // Speed of dot movement
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond). dotPostion = 0f
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineWidth = 500f
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineColor = Color.RED
        requireView(). findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()


    }

    /**
     * Shows every line except the second battery line, which it removes; helpers that need that
     * line make it visible again after calling this.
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
     * One toast and one sound per code. Codes 1, 2, 3, 5, 7, 8, 9 and 14 use the high alert; 4, 6,
     * 10, 11, 12 and 13 the normal sound. "0" shows an empty toast, and unknown codes do nothing.
     */
    private fun showErrorFunction(codeError: String) {
        when (codeError) {
            "0" -> {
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
                // Errors are shown before the mode branches of updateUiDetailPage, so this "0.0"
                // reaches the frequency meter later in the same update; code "8" below does the
                // same.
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
                // With mains reported absent the toast reads "Mains Fail"; otherwise the low
                // voltage text. Code 11 follows the same rule.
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
     * Same three-second playback as normalSound, using the high alert sound. Status 1 and any
     * value other than 2 play it.
     */
    fun startHighAlertMusic(){
        when(MyApplication.prefsHelper.selectedAlertSoundStatus){
            1 -> {
                val mediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                mediaPlayer.start()
                // requireNonNull throws NullPointerException with the given message when the
                // fragment has no context, e.g. after detaching, before the cast is tried.
                val mHandler = Handler(
                    (Objects.requireNonNull<Context?>(
                        context,
                        "null cannot be cast to non-null type com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity"
                    ) as BleMyDeviceDashboardActivity).getMainLooper()
                )
                mHandler.postDelayed({
                    mediaPlayer.stop()
                    mediaPlayer.release()
                }, 3000)
            }
            // Status 2: no alert sound
            2 -> {
            }
            else -> {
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
                    mediaPlayer.release()
                }, 3000)
            }
        }

    }

    /**
     * Two bands on the high-low gauge from 0 to 300: below 150 one colour, 150 to 300 another.
     * addRange runs on every call, and nothing here removes ranges added by earlier calls.
     */
    private fun setValueForHighVoltageGraph() {

        val sectionOne = Range()
        sectionOne.setColor(Color.parseColor("#026600"))
        sectionOne.setFrom(0.0)
        sectionOne.setTo(150.0)

        val sectionTwo = Range()
        sectionTwo.setColor(Color.parseColor("#ff0000"))
        sectionTwo.setFrom(150.0)
        sectionTwo.setTo(300.0)


        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionOne)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionTwo)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValue(0.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValue(300.0)

        // An empty mipv leaves the needle and label as they were; otherwise the label has no space
        // before the unit, e.g. "265.0V".
        if (mipv.length > 0)
        {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
                .setValue(mipv.toDouble())
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue)
                .setText(mipv + "V")
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor =
            Color.BLACK
    }

    /**
     * Same two bands and scale as setValueForHighVoltageGraph with the colours of the lower band
     * swapped, so the lower half draws in the warning colour and the upper half in the colour the
     * high-voltage gauge uses below 150.
     */
    private fun setValueForLowVoltageGraph() {

        val sectionOne = Range()
        sectionOne.setColor(Color.parseColor("#ff8100"))
        sectionOne.setFrom(0.0)
        sectionOne.setTo(150.0)

        val sectionTwo = Range()
        sectionTwo.setColor(Color.parseColor("#026600"))
        sectionTwo.setFrom(150.0)
        sectionTwo.setTo(300.0)


        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionOne)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionTwo)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValue(0.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValue(300.0)

        if (mipv.length > 0)
        {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
                .setValue(mipv.toDouble())
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue)
                .setText(mipv + "V")
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor =
            Color.BLACK
    }

    /**
     * Four bands on the solar gauge from 80 to 300: 80 to 140, 140 to 170, 170 to 250 and 250 to
     * 300. An input of "230" falls in the 170 to 250 band.
     */
    private fun setValueSolarHalfgauge() {

        val sectionOne = Range()
        sectionOne.setColor(Color.parseColor("#ff0000"))
        sectionOne.setFrom(80.0)
        sectionOne.setTo(140.0)

        val sectionTwo = Range()
        sectionTwo.setColor(Color.parseColor("#ff8100"))
        sectionTwo.setFrom(140.0)
        sectionTwo.setTo(170.0)

        val sectionThree = Range()
        sectionThree.setColor(Color.parseColor("#026600"))
        sectionThree.setFrom(170.0)
        sectionThree.setTo(250.0)

        val sectionFour = Range()
        sectionFour.setColor(Color.parseColor("#ff0000"))
        sectionFour.setFrom(250.0)
        sectionFour.setTo(300.0)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(sectionOne)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(sectionTwo)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(sectionThree)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(sectionFour)


        // The scale starts at 80, so lower readings sit below the first band.
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setMinValue(80.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setMaxValue(300.0)


        if (mipv.length > 0) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setValue(mipv.toDouble())
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValueTextColor = Color.BLACK

    }

    /**
     * Puts the four solar bands on the high-low gauge that the voltage graphs also use, so in the
     * mains view that gauge reads 80 to 300.
     */
    private fun setValueSolarHalfgaugeNewSolarGridMode() {

        // Rounded label, e.g. "229.6" gives "230 V". This runs before the empty check below, so an
        // empty mipv throws NumberFormatException here.
        requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue)
            .setText("${(mipv.toFloat()).roundToInt()} V")

        val sectionOne = Range()
        sectionOne.setColor(Color.parseColor("#ff0000"))
        sectionOne.setFrom(80.0)
        sectionOne.setTo(140.0)

        val sectionTwo = Range()
        sectionTwo.setColor(Color.parseColor("#ff8100"))
        sectionTwo.setFrom(140.0)
        sectionTwo.setTo(170.0)

        val sectionThree = Range()
        sectionThree.setColor(Color.parseColor("#026600"))
        sectionThree.setFrom(170.0)
        sectionThree.setTo(250.0)

        val sectionFour = Range()
        sectionFour.setColor(Color.parseColor("#ff0000"))
        sectionFour.setFrom(250.0)
        sectionFour.setTo(300.0)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionOne)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionTwo)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionThree)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(sectionFour)


        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValue(80.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValue(300.0)


        if (mipv.length > 0) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValue(mipv.toDouble())
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor = Color.BLACK

    }

    /**
     * Outside cloud mode, builds a runnable that posts itself again every second and shows the
     * accumulated time as hh:mm:ss, then posts it with no delay, so the first tick shows
     * "00:00:01". In cloud mode nothing is created and runnable stays as it was.
     */
    private fun countDownStart() {
        if (MyApplication.prefsHelper.modeOfSelection != "cloud") {
            runnable = object : Runnable {
                @SuppressLint("StringFormatInvalid")
                override fun run() {
                    try {
                        // Re-posting first keeps the timer alive even when the formatting or view
                        // update below throws, since the exception is caught after the next tick
                        // is already queued.
                        handler.postDelayed(this, 1000)


                        val date = Date()
                        timer += 1000
                        this@HybridePCUDetailFragment.timer = timer
                        Log.e("value", "come" + timer)
                        val diff: Long = timer

                        // Hours wrap at 24 and days are not shown: 3 723 000 ms gives "01:02:03",
                        // and 90 000 000 ms (25 h) gives "01:00:00".
                        val day = TimeUnit.MILLISECONDS.toDays(diff)
                        val hour = TimeUnit.MILLISECONDS.toHours(diff) % 24
                        val min = TimeUnit.MILLISECONDS.toMinutes(diff) % 60
                        val sec = (diff / 1000) % 60

                        val sec1 = String.format("%02d", sec)
                        val min1 = String.format("%02d", min)

                        val hour1 = String.format("%02d", hour)

                        val diffStr = "$hour1:$min1:$sec1"
                        // view!! throws NullPointerException while the fragment has no view; that
                        // tick is skipped and the timer keeps counting.
                        try {
                            val tvTimer: TextView? =
                                view!!.findViewById<TextView>(R.id.tvTimer)
                            tvTimer?.text = diffStr
                        } catch (e: NullPointerException) {
                            // The view is gone; skip this tick.
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // runnable is non-null here, having just been assigned.
            handler.postDelayed(runnable!!, 0)
        }
    }

    /**
     * Hides the dialog and marks that BLE must reconnect on resume. The timer runnable is not
     * removed here, so it keeps ticking while paused; onResume replaces the pending post.
     */
    override fun onPause() {
        super.onPause()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    /**
     * Same as onPause, so the flag is set even when a stop follows without a pause handled here.
     */
    override fun onStop() {
        super.onStop()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    /**
     * Removes the pending tick before the fragment is destroyed, so the runnable no longer
     * re-posts itself.
     */
    override fun onDestroy() {
        runnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    /**
     * initCall runs here because it looks views up through requireView, which only works once the
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCall()
    }

    /**
     * Wires the bottom-bar clicks to onClick and sets the lambdas for the menu icon, close button
     * and reset switch.
     */
    private fun initCall() {
        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)
        // The stored flag is applied and then inverted: stored true hides the bar and stores
        // false, and a tap then shows it and stores true. So each time the view is created the bar
        // takes the opposite state of the last toggle. The !! throws if the preference yields
        // null.
        if (MyApplication.prefsHelper.bottom_view_visible_gone!!) {
            requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
            MyApplication.prefsHelper.bottom_view_visible_gone = false

        } else {
            requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
            MyApplication.prefsHelper.bottom_view_visible_gone = true

        }
        // Toggles the bar with the same stored flag, so the state survives recreating the view.
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {
            if (MyApplication.prefsHelper.bottom_view_visible_gone!!) {
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper.bottom_view_visible_gone = false
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper.bottom_view_visible_gone = true
            }

        }
        // Closing delegates to the host's back handling; the cast requires the dashboard activity.
        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {
            (requireContext() as BleMyDeviceDashboardActivity).onBackPressed()
        }

        // Feedback first: a 100 ms vibration (the !! throws when no vibrator service exists), a
        // fade-in on the button and a 200 ms tone.
        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).setOnClickListener {
            val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator!!.vibrate(100)
            val pushDown: Animation =
                AnimationUtils.loadAnimation(
                    requireContext() as BleMyDeviceDashboardActivity,
                    R.anim.fade_in
                )
            requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).startAnimation(pushDown)
            // The generator is released on the handler 200 ms later, matching the tone length.
            val toneGenerator = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            toneGenerator.startTone(ToneGenerator.TONE_CDMA_PIP, 200)
            handler.postDelayed({ toneGenerator.release() }, 200)

            // Sends value 2 when the last status showed the switch on and 1 otherwise, so the
            // command depends on the last parsed status, not on the button picture.
            if (status_front_switch == "1") {
                invertorFrontSwitchIsCallOrNot = 1
                (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    2
                )
            }else {
                // The flag returns to 0 only after 2000 ms, so a status arriving sooner still
                // picks the "via application" text.
                Handler(context?.getMainLooper()!!).postDelayed({
                    invertorFrontSwitchIsCallOrNot = 0
                }, 2000)
                (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    1
                )
            }
        }
    }

    /**
     * Routes bottom-bar clicks by view id; tvDeviceAlertDialog is registered in initCall but has
     * no case, so it falls into the empty else.
     */
    override fun onClick(view: View) {
        when (view.id) {

            // Opens the diagnose screen with request code 2.
            com.app.suvastika_solar.R.id.tvDiagnose -> {
                startActivityForResult(
                    Intent(context, DiagnoseActivity::class.java),
                    2
                )
            }

            // Replaces this screen with the settings fragment through the host, passing an empty
            // Bundle.
            com.app.suvastika_solar.R.id.tvSetting -> {
                val bundle = Bundle()
                (requireContext() as BleMyDeviceDashboardActivity).replaceFragment(
                    HybridePCUSettingDetailFragment::class.java,
                    bundle
                )
            }
            else -> {}
        }
    }
}
