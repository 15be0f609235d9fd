/*
 * Turns one JSON status reading from the device into a full dashboard. updateUiDetailPage parses
 * the reading, copies the values that other methods need into properties, and sets the labels,
 * icons and gauges. It then picks a mains branch, a UPS branch or a fallback branch from the
 * status flags. Each branch calls one helper for the dotted flow lines, one for the animated
 * arrows, and the frequency and voltage dial helpers, which read the properties set earlier in the
 * same call. onResume raises a loading dialog that the next reading or onPause/onStop hides, and
 * front-switch requests go back through the host activity, which must be a
 * BleMyDeviceDashboardActivity for its casts to succeed.
 */
package com.app.suvastika_default.heavy_duty_ups_1p

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.bluetooth.SerialService
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.isJSONValid
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import com.github.anastr.speedviewlib.SpeedView
import com.github.anastr.speedviewlib.components.Section
import java.util.Date
import java.util.Random
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.ble_device_detail_fragment_1p.view.*
import kotlinx.android.synthetic.main.custum_toast.view.*
import org.json.JSONException
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView

/**
 * Fragment that renders one device status payload per call to updateUiDetailPage. The counters
 * keep state between calls to hold back voltage warnings for a few updates and to space out
 * repeated toasts.
 */
class HeavyDuty1PDetailFragment : Fragment(),View.OnClickListener {

    private var connected = Connected.False
    private var initialStart = true
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * constructs the fragment. The countDownStart ticks, the runnable removal in
     * updateUiDetailPage and the delayed ToneGenerator release after a switch tap all go through
     * this one handler.
     */
    private val handler = Handler()
    /**
     * Elapsed milliseconds shown by countDownStart, which adds 1000 per tick. Nothing in this
     * class resets it, so starting the ticker again continues from the old total instead of from
     * 00:00:00.
     */
    var timer:Long = 0
    /**
     * Holds the HeavyDuty1PTimer returned by startTimer. startTimer runs at most once per fragment
     * instance, because decreasingSecin4 guards the call in updateUiDetailPage.
     */
    private var countDownTimer: CountDownTimer? = null
    var battryCounterTime = 0
    private var deviceAddress: String? = null
    private var service: SerialService? = null
    private var pendingNewline = false
    private   var hexEnabled: Boolean = false
    private var sendText: TextView? = null
    /**
     * Cycle counter for the error toasts in updateUiDetailPage. It moves only on readings whose
     * error list holds at least one known code from 1 to 14, and after the first such reading it
     * holds 1 or 2.
     */
    var count = 0
    var gridChargingValueAiSetManually = 0
    /**
     * Snapshot of the minutes field, taken on the first valid reading. An empty minutes field
     * leaves it at 0.
     */
    var tempSaveminutes = 0
    /**
     * Counts low-voltage readings that were held back. The warning is drawn once the value is
     * above 1, so two qualifying readings are swallowed first. Only the mains-mode branch sets it
     * back to 0.
     */
    var avoidFirstTimeLowVoltageCondtion = 0
    /**
     * High-voltage twin of avoidFirstTimeLowVoltageCondtion, with the same rule: two qualifying
     * readings are swallowed, and the mains-mode branch sets it back to 0.
     */
    var avoidFirstTimeHighVoltageCondtion = 0
    /**
     * Spaces out the low-voltage toast. It steps 0, 1, 2 and back to 0 on drawn warnings, and the
     * toast fires only at 0, so one drawn warning in three shows it. A normal reading does not
     * reset it, so the next warning resumes mid-cycle.
     */
    var lowvoltageerrortimein4Sec = 0
    /**
     * High-voltage twin of lowvoltageerrortimein4Sec: the toast shows at 0, then the counter steps
     * 1 and 2 before wrapping back to 0.
     */
    var highvoltageerrortimein4Sec = 0
    /**
     * 0 until the first valid reading, then 1 for good. This makes the minutes snapshot and the
     * startTimer call happen once per fragment instance.
     */
    var decreasingSecin4 = 0

    var batteryChargingCountMainMode = 0
    var batteryDischargeCountUpsMode = 0
    var batteryDischargeCountUpsModeOther = 0
    var batteryDischargeCountUpsLowVoltage = 0
    var batteryDischargeCountUpsHighVoltage = 0
    var batteryDischargeCountUpsLowVoltage1 = 0
    var batteryDischargeCountUpsHighVoltage1 = 0
    /**
     * Position in the seven-step cycle of setVoltageGraphUseAiForOutputVoltage. At 0 the dial is
     * written and the value becomes 1. Values 1 to 5 only step up, and 6 wraps back to 0.
     */
    var outputVoltageDilaUpdateShow20sec = 0
    /**
     * Counts readings in which the temperature-sensor check failed. The toast shows when the count
     * is 0 or a multiple of 4. Because it is tested before the increment, failing readings 1, 5, 9
     * and so on raise it. A passing reading resets it to 0.
     */
    var atcSensorInstalledStatusMsgShow15sec = 0
    /**
     * Set only by countDownStart. updateUiDetailPage removes its pending callbacks when
     * Constants.UPS_HIGH_MODE is still 0, and removeCallbacks is skipped while it is null.
     */
    private var runnable: Runnable? = null
    /**
     * Must hold text that parses as a float before either blinking method runs, because toFloat()
     * throws NumberFormatException otherwise. For example "229.6" is shown as "230 V".
     * Empty means no reading. The gauge methods then leave the value and label untouched.
     */
    var mipv: String= ""
    var statusVlaueByWhicCallCoonectInResume: Int = 0
    /**
     * Set to 1 at once when the switch icon is tapped while status_front_switch is "1". It is set
     * to 0 two seconds after a tap in any other state.
     */
    var invertorFrontSwitchIsCallOrNot: Int = 0
    /**
     * Battery percentage from the last reading whose battery_percent was non-empty. An empty value
     * keeps the previous number, and a fresh fragment starts at 0.
     */
    var calculatedBatteryCharging = 0
    /**
     * Picked again on every valid reading in the range 217 to 225. The output dial shows it only
     * on the readings where its seven-step cycle writes the dial.
     */
    var randomOutputVoltage = 0
    /**
     * Front-switch state from the reading. "1" is treated as on and "0" as off. Any other value
     * leaves the switch icon and its label untouched in updateUiDetailPage.
     */
    var status_front_switch = ""
    var device_id = ""
    var batteryList = ArrayList<Int>()
    /**
     * Battery-type code. 1 and 5 show Tubular, 2 and 6 SMF, 3 and 7 Lithium Ion, 4 Lead Acid, and
     * anything else Tubular. Codes 3 and 7 also switch the boost figure to the dcbus table.
     */
    var setting_battery_type = ""
    var atcActive = ""
    var status_solar = ""
    var status_mains = ""
    var status_ups = ""
    var Input_Frequency_Value = ""
    var Output_Frequency_Value = ""
    /**
     * Comma-separated error codes such as "3,12". Later tests use String.contains, so "12" also
     * matches checks for "1" and "2".
     */
    var status_error = ""
    var setting_resource_priorty = ""
    var setting_grid_charging = ""
    /**
     * Grid charging current code. 1 to 4 map to 2.5A, 5A, 10A and 15A in the stored preference,
     * and other values store "0".
     */
    var setting_grid_charging_current = ""
    /**
     * Load as text, for example "37.5". The gauge helpers call toFloat on it when it is non-empty,
     * so a non-empty value that does not parse throws there.
     */
    var load_percent = ""
    var minutes = ""

   private enum class Connected {
        False, Pending, True
    }

    public var stringBuffer = StringBuffer()


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Passes false so the view is not attached to container twice; the fragment machinery adds
        // it. The click wiring happens afterwards in onViewCreated through initCall.
        return inflater.inflate(R.layout.ble_device_detail_fragment_1p, container, false)
    }

    override fun onResume() {
        super.onResume()
        Log.e("resume_method", "onresume1122233")
        // Defaults the type to "1" (Tubular) when nothing is stored. Note that updateUiDetailPage
        // copies the stored value again on every reading, even when it is empty.
        if (MyApplication.prefsHelper.batteryType.isEmpty()){
            setting_battery_type = "1"
        }else{
            setting_battery_type = MyApplication.prefsHelper.batteryType
        }
        // Global marker of the active screen, written on each resume so other code can read which
        // fragment is in front.
        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"
        // Raises the loading indicator. hideDialog at the top of updateUiDetailPage, onPause or
        // onStop takes it down, so it stays up until the first reading arrives or the fragment
        // leaves the foreground.
        requireActivity().showDialog()

        // onPause and onStop set this flag to 1, so the first resume after leaving asks the host
        // activity to reconnect. The cast needs the host to be a BleMyDeviceDashboardActivity, or
        // it throws ClassCastException.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }



        // In cloud mode the settings entry is hidden, so onClick never sees a tap on tvSetting
        // there. Any other mode string shows it.
        if(MyApplication.prefsHelper.modeOfSelection.equals("cloud")) {
            requireView().tvSetting.gone()
        } else {
            requireView().tvSetting.visible()
        }
    }


    private fun startTimer(timervalue: Long){
        // The timer gets this fragment and the duration in milliseconds, and the started instance
        // is kept in countDownTimer. The only call in this class passes 60000.
        countDownTimer = HeavyDuty1PTimer(timervalue,this).start()
    }

    public fun SwitchOnOfDialog(){

        // Uses a full-screen theme with a transparent background and centred gravity, so only the
        // dialog_switch_on_off layout shows over a dimmed screen. Touching outside cancels it.
        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(true)

        dialog.setContentView(R.layout.dialog_switch_on_off)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // The question follows the current state: "1" asks to switch off, and any other value,
        // including an empty one before the first reading, asks to switch on.
        if (status_front_switch.equals("1")) {
            dialog.findViewById<TextView>(R.id.tvTextForTextChange).setText("Do you, want switch off ?")
        }else{
            dialog.findViewById<TextView>(R.id.tvTextForTextChange).setText("Do you, want switch on ?")

        }
        dialog.findViewById<TextView>(R.id.tvOk)
            .setOnClickListener {
                // Sends the opposite state: "1" (on) sends 2, and anything else sends 1. This is
                // the same mapping the ivResetSolarSwitch tap uses in initCall. The dialog is
                // dismissed before the request goes out.
                if (status_front_switch.equals("1")) {
                    dialog.dismiss()
                    (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote",2)
                }else{
                    dialog.dismiss()
                    (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote",1)
                }
            }
        dialog.findViewById<TextView>(R.id.tvCancel)
            .setOnClickListener {
                // Cancel only dismisses, so no request is sent.
                dialog.dismiss()

            }
    }

    fun showToastCustum(message: String){
        // The toast layout is inflated with a null parent because a toast view has no parent.
        // LayoutInflater.from needs a non-null context, so this must run while the fragment is
        // attached.
        val view =
            LayoutInflater.from(context).inflate(R.layout.custum_toast, null)
        val toast = Toast(context)
        view.tvMessage.text = message
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        // LENGTH_SHORT toasts queue up, so a reading that raises several codes shows its messages
        // one after another.
        toast.show()
    }

    /**
     * Main entry for one reading. A missing key makes JSONObject.getString throw JSONException,
     * which leaves the method because nothing here catches it. Number parsing on malformed fields
     * throws NumberFormatException the same way, so a bad field stops the update partway through.
     * Every view access goes through requireView, so a call made while the fragment has no view
     * throws IllegalStateException.
     */
    @Throws(JSONException::class)
    fun updateUiDetailPage(data_: String) {
        // Runs before the mode check, so even a rejected or ignored reading takes down the loading
        // indicator raised in onResume.
        hideDialog()
        // Mode strings other than "ble" and "cloud" make this method do nothing beyond hiding the
        // dialog.
        if (MyApplication.prefsHelper.modeOfSelection.equals("ble") || MyApplication.prefsHelper.modeOfSelection.equals(
                "cloud"
            )
        ) {
            if (isJSONValid(data_)) {
                val obj = JSONObject(data_)
                // The raw text is saved before any field is read, so the preference holds the
                // reading even if a later getString or number parse throws.
                MyApplication.prefsHelper.deviceViewData = (data_)
                // org.json getString turns numbers and booleans into their string form, so a JSON
                // 1 arrives as "1". The string comparisons below depend on that.
                status_mains = obj.getString("MAINS_MODE")
                // Forced to "0" on every reading. Both branch conditions further down require "0",
                // so only the mains, UPS and Mains_Ok flags decide the branch.
                status_solar = "0"
                val pvw = obj.getString("pvw")
                val bw = obj.getString("bw")
                val bdw = obj.getString("bdw")
                // Copied to the property first because setValueSolarHalfgauge, the blinking
                // methods and the high and low graph helpers read the property, not the local
                // value that follows.
                mipv = obj.getString("mipv")
                // An empty mipv means no reading; the checks in this method read it as "0".
                val mipv = if (this.mipv.isEmpty()) "0" else this.mipv
                val battery_percent = obj.getString("battery_percent")
                val dcbus = obj.getString("dcbus")
                device_id = obj.getString("device_id")
                setting_grid_charging = obj.getString("setting_grid_charging")
                // Both arms assign the same stored value. An empty preference therefore leaves
                // setting_battery_type empty, replacing the "1" default from onResume, and the
                // battery-type switch below falls through to its else arm.
                if (MyApplication.prefsHelper.batteryType.length == 0) {
                    setting_battery_type = (MyApplication.prefsHelper.batteryType)
                } else {
                    setting_battery_type = (MyApplication.prefsHelper.batteryType)
                }
                status_ups = (obj.getString("status_ups"))
                val UPS_MODE = obj.getString("UPS_MODE")
                val bv = obj.getString("bv")
                val dsgI2 = obj.getString("dsg_i_2")
                status_error = (obj.getString("pcu_error"))
                status_front_switch = (obj.getString("status_front_switch"))
                load_percent = (obj.getString("load_percent"))
                Input_Frequency_Value = obj.getString("Input_Frequency_Value")
                Output_Frequency_Value = obj.getString("Output_Frequency_Value")
                val Mains_Ok = obj.getString("Mains_Ok")
                val chg_i = obj.getString("chg_i")
                setting_grid_charging_current =
                    obj.getString("setting_grid_charging_current")

                // syscap is shown beside dcbus, for example "150/24V" for syscap "150" and dcbus
                // "24".
                val PvccBattery = obj.getString("syscap")

                val months = obj.getString("months")
                val Days = obj.getString("Days")
                val hours = obj.getString("hours")
                minutes = obj.getString("minutes")
                // The warranty line needs all four parts non-empty, for example "   MM:3 DD:12
                // Hr:5 Min:40 Sec". If any part is empty, the header reads "Device Detail" and
                // tvUserName keeps its previous text.
                if (months.length > 0 && Days.length > 0 && hours.length > 0 && minutes.length > 0) {
                    requireView().findViewById<TextView>(R.id.tvUserName).text =
                        ("   MM:" + months + " DD:" + Days + " Hr:" + hours + " Min:" + minutes + " Sec")
                    visible(requireView().findViewById<TextView>(R.id.tvDigitalWarrentyTitle))
                } else {
                    requireView().findViewById<TextView>(R.id.tvDigitalWarrentyTitle).text =
                        ("Device Detail")
                }
                requireView().findViewById<TextView>(R.id.tvCapacityAndDcBus).text =
                    PvccBattery + "/" + dcbus + "V"
                // First valid reading only. With minutes "7", tempSaveminutes becomes 7, "7" ==
                // "7", and the 60-second timer starts unless the mode is cloud. With "07" the
                // comparison is "7" against "07", so no timer starts. An empty minutes value
                // leaves 0, and "0" against "" also starts nothing. A non-numeric non-empty value
                // makes toInt throw.
                if (decreasingSecin4 == 0) {
                    if (minutes.length > 0) {
                        tempSaveminutes = minutes.toInt()
                    }
                    decreasingSecin4 += 1
                    if (tempSaveminutes.toString() == minutes) {
                        if (!MyApplication.prefsHelper.modeOfSelection.equals("cloud")) {
                            startTimer(60000)
                        }
                    }
                }
                // Reads the stored preference directly rather than setting_battery_type. Only type
                // "3" hides the ATC rows; type "7", also Lithium Ion, keeps them visible.
                if (MyApplication.prefsHelper.batteryType == "3") {
                    gone(requireView().findViewById<TextView>(R.id.tvMainModeAtcTitle))
                    gone(requireView().findViewById<TextView>(R.id.tvMainModeAtcValue))
                } else {
                    visible(requireView().findViewById<TextView>(R.id.tvMainModeAtcTitle))
                    visible(requireView().findViewById<TextView>(R.id.tvMainModeAtcValue))
                }

                requireView().findViewById<TextView>(R.id.tvDeviceNameId).text =
                    ("S/No:" + device_id)

                // Modes "0" and "3" label the voltage tile with W and every other non-empty mode
                // with N. An empty mode leaves the title as it was.
                if (UPS_MODE.length > 0) {
                    when (UPS_MODE) {
                        "0" -> {
                            requireView().findViewById<TextView>(R.id.tvVoltageTtitle)
                                .setText("Voltage | W")
                        }
                        "3" -> {
                            requireView().findViewById<TextView>(R.id.tvVoltageTtitle)
                                .setText("Voltage | W")
                        }
                        else -> {
                            requireView().findViewById<TextView>(R.id.tvVoltageTtitle)
                                .setText("Voltage | N")
                        }
                    }

                }

                // "3,12" splits into ["3","12"]. An empty error string splits into [""], which
                // matches no case, so nothing below is shown.
                val namesList = status_error.split(",")
                var errorsend = ""
                var errorrowvalue = ""
                var errorvalue = ""
                for (i in namesList.indices) {

                    errorvalue = namesList.get(i)
                    // only the last known code's message is kept; unknown codes leave it unchanged
                    when (errorvalue) {
                        "0" -> {
                            errorrowvalue = "" + errorrowvalue
                            errorsend = "" + errorsend
                        }
                        "1" -> {
                            errorrowvalue = " \nShort-circuit shutdown, please reset the front switch."
                        }
                        "2" -> {
                            errorsend = errorsend + "2,"
                            errorrowvalue = " \nShort-circuit shutdown; please reset the reset switch."
                        }
                        "3" -> {
                            errorsend = errorsend + "3,"
                            errorrowvalue = "\" \\nPlease reduce the load as the battery is very low\""
                        }
                        "4" -> {
                            errorsend = errorsend + "4,"
                            errorrowvalue = " \nOver Temperature ShutDown."
                        }
                        "5" -> {
                            errorsend = errorsend + "5,"
                            errorrowvalue = " \nNo Load ShutDown."
                        }
                        "6" -> {
                            errorsend = errorsend + "6,"
                            errorrowvalue = " \nBattery high shutdown please turn on UPS after 2 minutes."
                        }
                        "7" -> {
                            errorsend = errorsend + "7,"
                            errorrowvalue = " \nMains MCB trip please reduce the load & lift the MCB from the back panel."
                        }
                        "8" -> {
                            errorsend = errorsend + "8,"
                            errorrowvalue = " \nBackfeed ShutDown."
                        }
                        "9" -> {
                            errorsend = errorsend + "9,"
                            errorrowvalue = " \nSoftware ShutDown."
                        }
                        "10" -> {
                            errorsend = errorsend + "10,"
                            errorrowvalue = " \nUPS Short-circuit happened; please check the wiring."
                        }
                        "11" -> {
                            errorsend = errorsend + "11,"
                            errorrowvalue = " \nPlease reduce the load as the battery is very low."
                        }
                        "12" -> {
                            errorsend = errorsend + "12,"
                            errorrowvalue = " \nOverload status, please reduce the load."
                        }
                        "13" -> {
                            errorsend = errorsend + "13,"
                            errorrowvalue = " \nOver Temperature Warning."
                        }
                        "14" -> {
                            errorsend = errorsend + "14,"
                            errorrowvalue = " \nBattery High Warning."
                        }
                        else -> {
                        }
                    }
                    Log.e("namesList", namesList.toString())
                }

                Log.e("lastErrorCode", errorvalue)
                // Non-empty only when the list held at least one code from 1 to 14. A list of just
                // "0", or only codes such as "17", skips the toast block, and count stays where it
                // was.
                if (errorrowvalue.length > 0) {
                    // With count at 0 the errors are shown and count becomes 1. At 1 nothing is
                    // shown and count becomes 2. At 2 they are shown, count is set to 0 and then
                    // to 1. So every second update shows.
                    if (count == 0) {
                        // With the switch reported off ("0") nothing is shown, but count still
                        // advances at the end of the block, so the alternation keeps running.
                        if (status_front_switch != "0") {
                            // All four arms run the same loop, so the result does not depend on
                            // the mains, UPS or last-code tests. Each code goes to
                            // showErrorFunction in list order, and each call is wrapped so that an
                            // exception on one code does not stop the rest.
                            if ((status_mains == "0" && errorvalue == "10") && status_ups == "1") {
                                for (detector in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[detector])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if ((status_mains == "0" && errorvalue == "10") && status_ups == "0") {
                                for (detector in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[detector])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if ((status_mains == "1" && errorvalue == "10") && status_ups == "1") {
                                for (detector in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[detector])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else {
                                for (detector in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[detector])
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    } else if (count == 2) {

                        if (status_front_switch != "0") {
                            if ((status_mains == "0" && errorvalue == "10") && status_ups == "1") {
                                for (detector in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[detector])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if ((status_mains == "0" && errorvalue == "10") && status_ups == "0") {
                                for (detector in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[detector])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if ((status_mains == "1" && errorvalue == "10") && status_ups == "1") {
                                for (detector in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[detector])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else {
                                for (detector in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[detector])
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                        count = 0
                    }
                    count++
                }

                //set device id to header
                requireView().findViewById<TextView>(R.id.tvDeviceNameId).text =
                    ("S/No:" + device_id)

                // Input title: mode "0" gives W, "2" gives N, "3" gives W with a leading space,
                // and any other non-empty mode gives N with a leading space. An empty mode leaves
                // the title unchanged.
                if (UPS_MODE.length > 0) {
                    when (UPS_MODE) {
                        "0" -> {
                            requireView().findViewById<TextView>(R.id.tvVoltageSolarTtitle)
                                .setText("Input Voltage | W")
                        }
                        "2" -> {
                            requireView().findViewById<TextView>(R.id.tvVoltageSolarTtitle)
                                .setText("Input Voltage | N")
                        }
                        "3" -> {
                            requireView().findViewById<TextView>(R.id.tvVoltageSolarTtitle)
                                .setText(" Input Voltage | W")
                        }
                        else -> {
                            requireView().findViewById<TextView>(R.id.tvVoltageSolarTtitle)
                                .setText(" Input Voltage | N")
                        }
                    }
                }

                //update front switch
                if (status_front_switch == "1") {
                    Log.e("comesgtett", "here onnn");
                    // Shows the on artwork, with the logo as the second drawable passed to
                    // loadImage.
                    loadImage(
                        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch),
                        R.drawable.on,
                        R.drawable.logo
                    )
                    // The match is by substring, so a list such as "12" or "10" also contains "1"
                    // and shows "Reset". A plain "7" keeps "On".
                    if (status_error.contains("1") || status_error.contains("3")) {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus)
                            .setText("Reset")
                    } else {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus).setText("On")
                    }
                } else if (status_front_switch == "0") {
                    Log.e("comesgtett", "here offf");
                    // Off artwork. The label follows the same substring rule, showing "Reset" or
                    // "Off".
                    loadImage(
                        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch),
                        R.drawable.off,
                        R.drawable.logo
                    )
                    if (status_error.contains("1") || status_error.contains("3")) {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus)
                            .setText("Reset")
                    } else {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus).setText("Off")
                    }
                }
                //set battery voltage
                requireView().findViewById<TextView>(R.id.tvUpsModeBatteryVoltage).text =
                    "$bv V"
                // set load percentage
                if (load_percent.length > 0) {
                    // Skipped when load_percent is empty, so the label and the icon keep the
                    // values from the previous reading.
                    requireView().findViewById<TextView>(R.id.tvUpsModeLoadPercentage).text =
                        load_percent + " %"
                    // "0", "0.0" and "0.00" give the idle icon; any other text is parsed. For
                    // example, "105.7" truncates to 105 and gives the high-load icon, while
                    // "100.9" truncates to 100 and stays green. A form such as "0.000" is parsed
                    // and gives 0, which is green. Text that does not parse throws here.
                    if (load_percent != "0" && load_percent != "0.0" && load_percent != "0.00") {
                        if (load_percent.toDouble()
                                .toInt() > 100
                        ) {
                            loadImage(
                                requireView().findViewById(R.id.ivUpsModeLoadPercentage),
                                R.drawable.load_percentage_high_load,
                                R.drawable.logo
                            )
                        } else {
                            loadImage(
                                requireView().findViewById(R.id.ivUpsModeLoadPercentage),
                                R.drawable.load_percentage_green,
                                R.drawable.logo
                            )
                        }
                    } else {
                        loadImage(
                            requireView().findViewById(R.id.ivUpsModeLoadPercentage),
                            R.drawable.load_percentage,
                            R.drawable.logo
                        )
                    }
                }
                //update battery type
                when (setting_battery_type) {
                    "1" -> {
                        // Codes 1 and 5 share the Tubular artwork, 2 and 6 share SMF, and 3 and 7
                        // share Lithium Ion. Code 4 is Lead Acid, and any other code falls back to
                        // Tubular.
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue)
                            .setText("Tubular")
                        loadImage(
                            requireView().findViewById(R.id.ivSolarBatteryType),
                            R.drawable.tubular_new1,
                            R.drawable.logo
                        )
                    }

                    "2" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue)
                            .setText("SMF")
                        loadImage(
                            requireView().findViewById(R.id.ivSolarBatteryType),
                            R.drawable.sealed_maintenance_free1,
                            R.drawable.logo
                        )
                    }
                    "3" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue)
                            .setText("Lithium Ion")
                        loadImage(
                            requireView().findViewById(R.id.ivSolarBatteryType),
                            R.drawable.lithium_icon,
                            R.drawable.logo
                        )
                    }
                    "4" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue)
                            .setText("Lead Acid")
                        loadImage(
                            requireView().findViewById(R.id.ivSolarBatteryType),
                            R.drawable.lead_acid,
                            R.drawable.logo
                        )
                    }
                    "5" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue)
                            .setText("Tubular")
                        loadImage(
                            requireView().findViewById(R.id.ivSolarBatteryType),
                            R.drawable.tubular_new1,
                            R.drawable.logo
                        )
                    }
                    "6" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue)
                            .setText("SMF")
                        loadImage(
                            requireView().findViewById(R.id.ivSolarBatteryType),
                            R.drawable.sealed_maintenance_free1,
                            R.drawable.logo
                        )
                    }
                    "7" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue)
                            .setText("Lithium Ion")
                        loadImage(
                            requireView().findViewById(R.id.ivSolarBatteryType),
                            R.drawable.lithium_icon,
                            R.drawable.logo
                        )
                    }
                    else -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue)
                            .setText("Tubular")
                        loadImage(
                            requireView().findViewById(R.id.ivSolarBatteryType),
                            R.drawable.tubular_new1,
                            R.drawable.logo
                        )
                    }
                }
                // Runs on every valid reading and reads the property mipv. A non-empty value that
                // does not parse as a double throws inside the helper, while an empty one leaves
                // the needle where it was.
                setValueSolarHalfgauge()

                // Must be a whole number such as "87". A decimal such as "87.5" makes toInt throw.
                // An empty value keeps the previous percentage.
                if (battery_percent.length > 0) {
                    calculatedBatteryCharging = battery_percent.toInt()
                }

                // pvw must parse as a float; "1234.7" shows as "1234 W" because toInt truncates.
                // The top label repeats the raw text, "1234.7 W".
                requireView().findViewById<TextView>(R.id.tvSolarValue).text =
                    pvw.toFloat().toInt().toString() + " W"
                requireView().findViewById<TextView>(R.id.tvSolarTopValue).text = "$pvw W"
                requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                    " W"
                // Uses the local mipv, so an empty reading shows "0 V". The value is truncated, so
                // "229.6" gives "229 V", while the mode panel further down rounds it to "230 V".
                requireView().findViewById<TextView>(R.id.tvGridValue).text =
                    mipv.toFloat().toInt().toString() + " V"

                // Every valid reading resets the include layouts so that only the solar layout is
                // visible. The branches below then work inside that one layout.
                gone(requireView().findViewById(R.id.includeMainsMode))
                gone(requireView().findViewById(R.id.includeUpsMode))
                gone(requireView().findViewById(R.id.includeUpsModeLowVoltage))
                gone(requireView().findViewById(R.id.includeUpsModeHighVoltage))
                gone(requireView().findViewById(R.id.includenDataFound))
                visible(requireView().findViewById(R.id.includelayoutSolar))

                //update default UI the solar value
                requireView().findViewById<TextView>(R.id.tvPvWattageValue).text =
                    pvw.toFloat().toInt().toString() + " W"
                requireView().findViewById<TextView>(R.id.tvLoadWattageValue).text =
                    "$load_percent %"

                // nextInt(9) returns 0 to 8, so the value lies between 217 and 225.
                // setVoltageGraphUseAiForOutputVoltage shows it when the load is non-zero.
                randomOutputVoltage = Random().nextInt(9) + 217;

                // Truncation decides visibility, so "0.8" counts as 0 and hides the label.
                if (pvw.toFloat().toInt() == 0) {
                    gone(requireView().findViewById<TextView>(R.id.tvPvWattageValue))
                } else {
                    visible(requireView().findViewById<TextView>(R.id.tvPvWattageValue))
                }
                //set value the battery
                if (requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString() != "0" &&
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString() != "0.0 W" &&
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString() != "0.00 W" &&
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString() != "0.000 W" &&
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString() != "0.0000 W"
                ) {
                    // The test reads the text left on the view by the previous reading or by the
                    // layout, because this reading has not written it yet. "0" or the "0.0 W" to
                    // "0.0000 W" forms make it invisible, and any other text makes it visible.
                    visible(requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                } else {
                    invisible(requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                }
                loadImage(
                    requireView().findViewById(R.id.ivMainModeBoostVotageSolar),
                    R.drawable.boost,
                    R.drawable.logo
                )

                //atc in setting page

                if ("0".length > 0) {
                    // The value tested is the literal "0". It parses to 0, so this test is false
                    // and tvMainModeAtcValueSolar is marked gone on every reading.
                    if ("0".toFloat().toInt() > 0) {
                        visible(requireView().findViewById<TextView>(R.id.tvMainModeAtcValueSolar))
                        requireView().findViewById<TextView>(R.id.tvMainModeAtcValueSolar).text =
                            "0\n℃"
                    } else {
                        gone(requireView().findViewById<TextView>(R.id.tvMainModeAtcValueSolar))
                    }
                    // 0 is not below 0, so the else arm runs. tvMainModeAtcValue becomes visible
                    // and the sensor-message counter goes back to 0. This overrides the type "3"
                    // hiding done earlier in the same reading.
                    if ("0".toDouble().toInt() < 0) {
                        gone(requireView().findViewById<TextView>(R.id.tvMainModeAtcValue))
                        if (atcSensorInstalledStatusMsgShow15sec == 0 || atcSensorInstalledStatusMsgShow15sec % 4 == 0) {
                            showToastCustum(
                                "The temperature sensor is not installed; " +
                                        "please check and install it properly to get the values"
                            )
                        }
                        atcSensorInstalledStatusMsgShow15sec++
                    } else {
                        visible(requireView().findViewById<TextView>(R.id.tvMainModeAtcValue))
                        atcSensorInstalledStatusMsgShow15sec = 0

                    }
                }

                //boost
                if (setting_battery_type != "3" && setting_battery_type != "7") {
                    // For battery codes other than 3 and 7 the boost voltage comes from a
                    // correction formula, here applied to the literal "0".
                    if ("0".length > 0) {
                        // Each tens step removes 0.18 and each unit step removes 0.018 from 14.85.
                        // An input of 37 gives 37/10 = 3, so 0.54, and 37%10 = 7, so 0.126, for
                        // 14.184 shown as "14.18 ". With the literal 0 the label reads "14.85 ".
                        val initialScvValue = "0".toDouble().toInt()
                        val tensCorrection = (initialScvValue / 10 * 0.18).toFloat()
                        val unitsCorrection: Float = (initialScvValue % 10 * 0.018).toFloat()
                        val SCV = 14.85 - tensCorrection - unitsCorrection
                        requireView().findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                            java.lang.String.format("%.2f ", SCV)
                    }
                } else {
                    // For lithium codes the figure follows the bus voltage. "12.9" truncates to 12
                    // and gives 14.6, "24" gives 29.2, "48.5" truncates to 48 and gives "54 ", and
                    // anything above 48 gives 14.8. An empty dcbus keeps the previous figure.
                    if (dcbus.length > 0) {
                        if (dcbus.toFloat().toInt() <= 12) {
                            requireView().findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                                "14.6"
                        } else if (dcbus.toFloat().toInt() in 13..24) {
                            requireView().findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                                "29.2"
                        } else if (dcbus.toFloat().toInt() in 25..48) {
                            requireView().findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                                "54 "
                        } else {
                            requireView().findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                                "14.8"
                        }
                    }
                }
                // Rounds rather than truncates: 229.5 and 229.6 both show "230 V". The blinking
                // helpers later overwrite this label with the same rounding, using the property
                // mipv.
                requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text =
                    mipv.toFloat().roundToInt().toString() + " V"

                //button is grid charging or not
                if (mipv.toFloat().toInt() == 0) {
                    // A value under 1 V after truncation, such as "0.6", counts as no grid and
                    // shows the red icon. Anything from 1 V up shows the green one.
                    loadImage(
                        requireView().findViewById(R.id.ivSolarGridCharging),
                        R.drawable.electric_grid_red,
                        R.drawable.electric_grid_red
                    )
                } else {
                    loadImage(
                        requireView().findViewById(R.id.ivSolarGridCharging),
                        R.drawable.electric_grid_green,
                        R.drawable.electric_grid_green
                    )
                }


                ///////////// ups mode high voltage//////////
                if (Constants.UPS_HIGH_MODE == 0) {
                    // Runs only while Constants.UPS_HIGH_MODE is 0. After the first pass it is 1,
                    // so later readings skip this block while it stays 1. Removing the callbacks
                    // stops the countDownStart ticker if it was running.
                    Constants.MAINS_MODE = 0
                    Constants.UPS_MODE = 0
                    Constants.UPS_HIGH_MODE = 1
                    Constants.UPS_LOW_MODE = 0
                    if (runnable != null)
                        handler.removeCallbacks(runnable!!)

                }

                //store the grid charging current
                if (setting_grid_charging_current == "1") {
                    // Codes "1" to "4" store 2.5A, 5A, 10A and 15A. Any other code stores "0", and
                    // the block below may then overwrite that with "2.5".
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =
                        "2.5A"

                } else if (setting_grid_charging_current == "2") {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =
                        "5A"

                } else if (setting_grid_charging_current == "3") {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =
                        "10A"

                } else if (setting_grid_charging_current == "4") {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =
                        "15A"
                } else {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =
                        "0"

                }

                // All three grid-status arms set the same heading and differ only in spacing. A
                // current of "0" or "0.0" stores "2.5" and shows "/ 2.5". Code "3" shows "/ 10A"
                // (" / 10A" for status "2"), and an unmapped code such as "5" shows "/ 0".
                if (MyApplication.prefsHelper.setting_grid_enable_disbale_status == "2") {
                    requireView().findViewById<TextView>(R.id.tvGridTitleHeading).setText("Grid ")
                    if (setting_grid_charging_current == "0" || setting_grid_charging_current == "0.0") {
                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =
                            "2.5"
                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent)
                            .setText("/ 2.5")
                    } else {
                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent)
                            .setText(" / " + MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable)
                    }

                } else if (MyApplication.prefsHelper.setting_grid_enable_disbale_status == "3") {
                    requireView().findViewById<TextView>(R.id.tvGridTitleHeading).setText("Grid ")
                    if (setting_grid_charging_current == "0" || setting_grid_charging_current == "0.0") {
                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent)
                            .setText("/ 2.5")
                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =
                            "2.5"

                    } else {
                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent)
                            .setText("/ " + MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable)

                    }

                } else {
                    requireView().findViewById<TextView>(R.id.tvGridTitleHeading).setText("Grid ")
                    if (setting_grid_charging_current == "0" || setting_grid_charging_current == "0.0") {
                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =
                            "2.5"
                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent)
                            .setText("/ 2.5")

                    } else {
                        requireView().findViewById<TextView>(R.id.tvGridTitleShowCurrent)
                            .setText("/ " + MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable)
                    }
                }

                //update second status message value
                gone(requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond));
                // bw must parse as a float. 12.5 formats as "12.50 " and then gains " W", giving
                // "12.50  W" with two spaces. The format follows the device's default locale, so
                // some locales use a decimal comma.
                var calculatedBatteryChargingcurrent = bw.toFloat()

                requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).text =
                    String.format("%.2f ", calculatedBatteryChargingcurrent) + " W"

                // The value is written and then hidden. The mains branch shows this label again,
                // and the UPS and fallback branches leave it hidden.
                gone(requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue))
                requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).text =
                    " " + bw.toFloat()
                        .roundToInt() + " W"
                gone(requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue))

                // Blue is the default header. The mains branch switches it to green after this
                // line runs.
                requireView().findViewById<TextView>(R.id.tvLoadTitle)
                    .setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)

                //check overload error
                if (status_error.contains("12")) {
                    // The match is by substring, so "3,12" makes the load value red and blinking.
                    // The else arm clears the blink started by an earlier overload reading and
                    // restores grey.
                    requireView().findViewById<TextView>(R.id.tvLoadValue)
                        .setTextColor(Color.parseColor("#FF0000"))

                    // Create a fade in and fade out animation
                    val fadeIn = AlphaAnimation(0f, 1f)
                    // A 200 ms fade from 0 to full opacity that reverses and repeats with no end.
                    // It runs until clearAnimation in the else arm of a later reading stops it.
                    fadeIn.duration = 200
                    fadeIn.startOffset = 20
                    fadeIn.repeatMode = Animation.REVERSE
                    fadeIn.repeatCount = Animation.INFINITE

                    // Apply the fade in/out animation to the TextView
                    requireView().findViewById<TextView>(R.id.tvLoadValue).startAnimation(fadeIn)
                } else {
                    requireView().findViewById<TextView>(R.id.tvLoadValue).clearAnimation()
                    requireView().findViewById<TextView>(R.id.tvLoadValue)
                        .setTextColor(Color.parseColor("#666666"))
                }


                ///////// codition for mains mode//////////
                if (status_solar == "0" && status_mains == "1" && status_ups == "0" && Mains_Ok == "1") {

                    // Mains mode needs mains "1", UPS "0" and Mains_Ok "1". Entering it clears
                    // both voltage-warning delays, so a later UPS-mode warning has to be held back
                    // for two readings again.
                    avoidFirstTimeHighVoltageCondtion = 0
                    avoidFirstTimeLowVoltageCondtion = 0

                    //update input frequency for mains
                    requireView().findViewById<TextView>(R.id.tvInputFrequencyText).text =
                        "Input Frequency"


                    //updating the mains mode to reset the boost and atc
                    invisible(requireView().findViewById(R.id.rlBoostAndAtc))
                    // In bypass the load tile shows no value, and the ATC block is made invisible.
                    requireView().findViewById<TextView>(R.id.tvLoadValue).setText("");
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).setText("ByPass");

                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text =
                        "Mains Mode"
                    gone(requireView().findViewById<TextView>(R.id.tvVoltageSolar))
                    gone(requireView().findViewById<TextView>(R.id.tvLoadWattageValue))
                    gone(requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue))
                    // "-" signs mark charging on these two labels, and the UPS branches switch
                    // them to "+".
                    requireView().findViewById<TextView>(R.id.tvminusPlus2).text = "-"
                    requireView().findViewById<TextView>(R.id.tvminusPlus1).text = "-"
                    requireView().findViewById<TextView>(R.id.tvLoadTitle)
                        .setBackgroundResource(R.drawable.top_rounded_green_corner_bg)
                    //check if charging or discharging mode
                    if (calculatedBatteryCharging > 0) {
                        // 100 shows the full-battery image and the bare percentage, and 1 to 99
                        // show the charging animation with "Charging N %". The else arm below
                        // covers 0 and negative values.
                        if (calculatedBatteryCharging == 100) {
                            loadImage(
                                requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage),
                                R.drawable.main_green_battery_full,
                                R.drawable.logo
                            )
                            requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                                "$calculatedBatteryCharging %"
                        } else {
                            loadImage(
                                requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage),
                                R.drawable.battery_new_charging,
                                R.drawable.logo
                            )
                            requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                                "Charging $calculatedBatteryCharging %"
                        }
                        // In mains mode the battery and grid wattage labels both show bw formatted
                        // to two decimals, while the grid-to-battery label stays gone.
                        visible(requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                        visible(requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue))
                        gone(requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue))

                        //update all the wattage value
                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text =
                            java.lang.String.format("%.2f ", calculatedBatteryChargingcurrent) + " W"

                        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).text =
                            java.lang.String.format("%.2f ", calculatedBatteryChargingcurrent) + " W"
                        requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).text =
                            " " + bw.toFloat()
                                .roundToInt() + " W"

                    } else {
                        if (calculatedBatteryCharging == 100) {
                            loadImage(
                                requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage),
                                R.drawable.main_green_battery_full,
                                R.drawable.logo
                            )
                            requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                                "$calculatedBatteryCharging %"
                        } else {
                            loadImage(
                                requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage),
                                R.drawable.battery_new_charging,
                                R.drawable.logo
                            )
                            requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                                "Charging $calculatedBatteryCharging %"
                        }

                        visible(requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                        visible(requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue))
                        gone(requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue))

                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text =
                            java.lang.String.format("%.2f ", calculatedBatteryChargingcurrent) + " W"
                        requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).text =
                            java.lang.String.format("%.2f ", calculatedBatteryChargingcurrent) + " W"
                        requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).text =
                            " " + bw.toFloat()
                                .roundToInt() + " W"

                        // Reached for a percentage of 0 or below. The text written a few lines up,
                        // for example "Charging 0 %", is replaced with "Charging 1 %".
                        requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                            "Charging 1 %"
                    }
                    // The order matters. The dotted lines are set first, then the arrows, then the
                    // panels, and the input-frequency needle last, because showInputFrequencyGraph
                    // only reads Input_Frequency_Value, which was stored earlier in this call.
                    MainmodeCoditionForFlowCurrent();

                    MainmodeArrowFlow();
                    visible(requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                    gone(requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                    gone(requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff))
                    visible(requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout))
                    gone(requireView().findViewById<RelativeLayout>(R.id.rlSolarModeTop))

                    // Mains mode drives the shared frequency gauge from the input frequency. The
                    // UPS and fallback branches drive the same gauge from the output frequency.
                    showInputFrequencyGraph();

                } else if (status_solar == "0" && status_mains == "0" && status_ups == "1" && Mains_Ok == "0") {
                    //update input frequency for ups mode
                    requireView().findViewById<TextView>(R.id.tvInputFrequencyText).text =
                        "Output Frequency"


                    //updating the boost and atc
                    visible(requireView().findViewById(R.id.tvLoadWattageValue))
                    // UPS branch: mains "0", UPS "1" and Mains_Ok "0". The battery is shown
                    // discharging, the load label shows the percentage, and the blink left by an
                    // earlier voltage warning is cleared from the dial header.
                    invisible(requireView().findViewById(R.id.rlBoostAndAtc))
                    // The load percentage is written into the battery wattage label and the label
                    // is then hidden, so in this branch the figure appears only on tvLoadValue.
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text =
                        "$load_percent %"
                    requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                        "$load_percent %"
                    gone(requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                    requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).clearAnimation()
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).setText("Load");
                    gone(requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout));
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text =
                        "UPS Mode"
                    visible(requireView().findViewById<TextView>(R.id.tvVoltageSolar))
                    requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                        "Discharging..."
                    requireView().findViewById<TextView>(R.id.tvVoltageSolar).text =
                        "$bv V"
                    loadImage(
                        requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage),
                        R.drawable.new_battery_discarging,
                        R.drawable.logo
                    )
                    requireView().findViewById<TextView>(R.id.tvminusPlus2).text = "+"
                    requireView().findViewById<TextView>(R.id.tvminusPlus1).text = "+"
                    gone(requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff))

                    visible(requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                    visible(requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))

                    //check the mains voltage against the low and high limits
                    var isLowVoltage = false
                    // Recomputed on every reading from the local mipv. A 0 V reading, or an empty
                    // one read as "0", never counts as a fault because of the > 0 test.
                    var isHighVoltage = false
                    // Mode "0" uses a wide window: below 110 V is low and above 260 V is high.
                    // Other modes use 195 and 240. A reading of 182.4 truncates to 182, which is
                    // low for mode "2" but normal for mode "0".
                    if (UPS_MODE == "0") {
                        if (mipv.toFloat()
                                .toInt() > 0 && mipv.toFloat().toInt() < 110 && status_ups == "1"
                        ) {
                            isLowVoltage = true;
                        } else if (mipv.toFloat()
                                .toInt() > 0 && mipv.toFloat().toInt() > 260 && status_ups == "1"
                        ) {
                            isHighVoltage = true;
                        }
                    } else {
                        if (mipv.toFloat()
                                .toInt() > 0 && mipv.toFloat().toInt() < 195 && status_ups == "1"
                        ) {
                            isLowVoltage = true;
                        } else if (mipv.toFloat()
                                .toInt() > 0 && mipv.toFloat().toInt() > 240 && status_ups == "1"
                        ) {
                            isHighVoltage = true;
                        }
                    }
                    // High is only tested when low is false. The two cannot both be true, because
                    // each needs the value on opposite sides of the window.
                    if (isLowVoltage == false) {
                        if (isHighVoltage == true) {
                            // From 0 the counter steps to 1 and then 2 on the first two high
                            // readings without drawing anything. The third and later readings draw
                            // the warning. The counter stays at 2 until the mains branch clears
                            // it.
                            if (avoidFirstTimeHighVoltageCondtion > 1) {
                                requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text =
                                    "Mains High Voltage"
                                setValueForHighVoltageGraph()
                                visible(requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                                showOutputFrequencyGraph();
                                visible(requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                                visible(requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                                showHighVoltageBlinking()
                                normalSound()
                                // At 0 the toast shows and the counter becomes 1. The next two
                                // drawn warnings step it to 2 and then 3, which wraps to 0, so the
                                // toast shows on one drawn warning in three.
                                if (highvoltageerrortimein4Sec == 0) {
                                    highvoltageerrortimein4Sec += 1
                                    showToastCustum(" \nThe mains Voltage is very high and shifted to Battery Mode; please check the Mains power.")
                                } else {
                                    highvoltageerrortimein4Sec += 1
                                    if (highvoltageerrortimein4Sec == 3) {
                                        highvoltageerrortimein4Sec = 0
                                    }
                                }
                            } else {
                                avoidFirstTimeHighVoltageCondtion += 1
                            }
                        } else {
                            // Normal UPS output. The dial is redrawn by
                            // setVoltageGraphUseAiForOutputVoltage, which writes a value only on
                            // the first call of its seven-call cycle, and the red warning header
                            // goes back to blue.
                            requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text =
                                "UPS Mode"
                            showOutputFrequencyGraph();
                            visible(requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                            setVoltageGraphUseAiForOutputVoltage()
                            visible(requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                            gone(requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                            requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
                                .setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                            // Output title: modes "0" and "3" give W, and other non-empty modes
                            // give N. This overwrites the "High Voltage" or "Low Voltage" text set
                            // while a warning was showing.
                            if (UPS_MODE.length > 0) {
                                when (UPS_MODE) {
                                    "0" -> {
                                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
                                            .setText("Output Voltage | W")
                                    }
                                    "3" -> {
                                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
                                            .setText("Output Voltage | W")
                                    }
                                    else -> {
                                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
                                            .setText("Output Voltage | N")
                                    }
                                }
                            }
                        }
                    } else {
                        // Same two-reading hold-back and toast spacing as the high-voltage arm,
                        // using the low-voltage counters.
                        if (avoidFirstTimeLowVoltageCondtion > 1) {
                            requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text =
                                "Mains Low Voltage"
                            setValueForLowVoltageGraph()
                            showOutputFrequencyGraph();
                            visible(requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                            visible(requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                            visible(requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                            showLowVoltageBlinking()
                            normalSound()
                            if (lowvoltageerrortimein4Sec == 0) {
                                lowvoltageerrortimein4Sec += 1
                                showToastCustum(" \nThe mains Voltage is very low and shifted to Battery Mode; please check the Mains power.")
                            } else {
                                lowvoltageerrortimein4Sec += 1
                                if (lowvoltageerrortimein4Sec == 3) {
                                    lowvoltageerrortimein4Sec = 0
                                }
                            }
                        } else {
                            avoidFirstTimeLowVoltageCondtion += 1
                        }
                    }
                    // The UPS flow lines and arrows run after the warning handling, whatever the
                    // voltage case.
                    UpsModeCurrentFlow();
                    UpsModeArrowDirection();
                } else {
                    // Reached whenever the flags fit neither pattern. For example mains "1" with
                    // UPS "1", or mains "0" and UPS "1" with Mains_Ok "1". The screen is then laid
                    // out as UPS mode.
                    requireView().findViewById<TextView>(R.id.tvInputFrequencyText).text =
                        "Output Frequency"
                    visible(requireView().findViewById(R.id.tvLoadWattageValue))
                    invisible(requireView().findViewById(R.id.rlBoostAndAtc))
                    gone(requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout));
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text =
                        "UPS Mode"
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).setText("Load");
                    visible(requireView().findViewById<TextView>(R.id.tvVoltageSolar))
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text =
                        "$load_percent %"
                    gone(requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                    requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                        "$load_percent %"
                    requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).clearAnimation()
                    requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                        "Discharging..."
                    requireView().findViewById<TextView>(R.id.tvVoltageSolar).text =
                        "$bv V"
                    loadImage(
                        requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage),
                        R.drawable.new_battery_discarging,
                        R.drawable.logo
                    )
                    requireView().findViewById<TextView>(R.id.tvminusPlus2).text = "+"
                    requireView().findViewById<TextView>(R.id.tvminusPlus1).text = "+"
                    gone(requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff))

                    visible(requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                    visible(requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                    // Made visible before the checks. In the normal case it is hidden again below.
                    // While a warning is still being held back it stays visible with whatever text
                    // it last held.
                    visible(requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond))

                    var isLowVoltage = false
                    var isHighVoltage = false
                    // Same thresholds as the UPS branch. status_ups may be "0" here, and then
                    // neither flag can be set and the normal output view is drawn.
                    if (UPS_MODE == "0") {
                        if (mipv.toFloat()
                                .toInt() > 0 && mipv.toFloat().toInt() < 110 && status_ups == "1"
                        ) {
                            isLowVoltage = true;
                        } else if (mipv.toFloat()
                                .toInt() > 0 && mipv.toFloat().toInt() > 260 && status_ups == "1"
                        ) {
                            isHighVoltage = true;
                        }
                    } else {
                        if (mipv.toFloat()
                                .toInt() > 0 && mipv.toFloat().toInt() < 195 && status_ups == "1"
                        ) {
                            isLowVoltage = true;
                        } else if (mipv.toFloat()
                                .toInt() > 0 && mipv.toFloat().toInt() > 240 && status_ups == "1"
                        ) {
                            isHighVoltage = true;
                        }
                    }
                    // Low is tested first here, while the UPS branch tests high first inside its
                    // not-low arm. The outcome is the same, because a reading cannot be both.
                    if (isLowVoltage) {
                        if (avoidFirstTimeLowVoltageCondtion > 1) {
                            requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text =
                                "Mains Low Voltage"
                            setValueForLowVoltageGraph()
                            showOutputFrequencyGraph();
                            visible(requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                            visible(requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                            visible(requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                            showLowVoltageBlinking()
                            normalSound()
                            if (lowvoltageerrortimein4Sec == 0) {
                                lowvoltageerrortimein4Sec += 1
                                showToastCustum(" \nThe mains Voltage is very low and shifted to Battery Mode; please check the Mains power.")
                            } else {
                                lowvoltageerrortimein4Sec += 1
                                if (lowvoltageerrortimein4Sec == 3) {
                                    lowvoltageerrortimein4Sec = 0
                                }
                            }
                        } else {
                            avoidFirstTimeLowVoltageCondtion += 1
                        }
                    } else if (isHighVoltage) {
                        if (avoidFirstTimeHighVoltageCondtion > 1) {
                            requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text =
                                "Mains High Voltage"
                            setValueForHighVoltageGraph()
                            visible(requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                            showOutputFrequencyGraph();
                            visible(requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                            visible(requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                            showHighVoltageBlinking()
                            normalSound()
                            if (highvoltageerrortimein4Sec == 0) {
                                highvoltageerrortimein4Sec += 1
                                showToastCustum(" \nThe mains Voltage is very high and shifted to Battery Mode; please check the Mains power.")
                            } else {
                                highvoltageerrortimein4Sec += 1
                                if (highvoltageerrortimein4Sec == 3) {
                                    highvoltageerrortimein4Sec = 0
                                }
                            }
                        } else {
                            avoidFirstTimeHighVoltageCondtion += 1
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text =
                            "UPS Mode"
                        showOutputFrequencyGraph();
                        visible(requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                        visible(requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                        gone(requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
                            .setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                        if (UPS_MODE.length > 0) {
                            when (UPS_MODE) {
                                "0" -> {
                                    requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
                                        .setText("Output Voltage | W")
                                }
                                "3" -> {
                                    requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
                                        .setText("Output Voltage | W")
                                }
                                else -> {
                                    requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
                                        .setText("Output Voltage | N")
                                }
                            }
                        }
                        // The dial is redrawn after the title is restored, so a value written on
                        // this call appears under the normal output header.
                        setVoltageGraphUseAiForOutputVoltage()
                    }
                    UpsModeCurrentFlow();
                    UpsModeArrowDirection();
                }
            } else {
                // Text that isJSONValid rejects only produces this toast. No fields or counters
                // change.
                showToast("not valid");
            }
        }
    }

    private fun UpdateSolarArrowModeViewFlowSecond(){

        // The arrows are made visible and their animations cleared first, so arrows left over from
        // a previous mode neither keep moving nor stay hidden. The load and grid arrows are then
        // marked gone for this solar-and-battery layout.
        visibilAllArrow()
        clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()
        //solar input, first arrow
        val animAi2 = TranslateAnimation(0f, 0f, 0f, 130f)
        // TranslateAnimation takes fromX, toX, fromY, toY, so this moves the arrow 130 px down. A
        // repeat count of 50 means 51 runs of 850 ms, about 43 s, after which the arrow stops
        // until another mode call restarts it.
        animAi2.duration = 850
        animAi2.repeatCount = 50
        animAi2.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animAi2)

        //solar input, second arrow

        val animAi3 = TranslateAnimation(0f, 145f, 0f, 0f)
        animAi3.duration = 850
        animAi3.repeatCount = 50
        animAi3.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animAi3)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))

        //battery arrow pointing down
        val animAi4 = TranslateAnimation(0f, 0f, 0f, 255f)
        // The battery arrow travels 255 px down over 950 ms per run, so 51 runs last about 48 s.
        animAi4.duration = 950
        animAi4.repeatCount = 50
        animAi4.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animAi4)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))
        // The image is switched to the downward arrow because UpsModeArrowDirection replaces it
        // with an upward one.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)

    }
    private fun clearAnimation(){
        // Stops the motion on all ten arrows but leaves their visibility alone. Every mode method
        // pairs this call with visibilAllArrow and then hides the arrows it does not use.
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
    private fun UpsModeArrowDirection(){
        // Battery-to-load layout. The second battery arrow, both solar arrows, both grid arrows
        // and the third and fourth load arrows are marked gone.
        visibilAllArrow()
        clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()

        //bat to load
        val animAi11 = TranslateAnimation(0f, 0f, 255f, 0f)

        // The upward image is loaded and the animation runs from 255 px below to 0, so the arrow
        // moves up out of the battery.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.top_arrow, R.drawable.top_arrow)
        animAi11.duration = 950
        animAi11.repeatCount = 50
        animAi11.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animAi11)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.puprle_color))

        //bat to first laod
        val animAi13 = TranslateAnimation(0f, 138f, 0f, 0f)
        animAi13.duration = 850
        // This load arrow repeats 40 times, 41 runs of 850 ms or about 35 s, so it stops before
        // the battery arrow, whose 51 runs take about 48 s.
        animAi13.repeatCount = 40
        animAi13.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animAi13)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(resources.getColor(R.color.puprle_color))


        val animAi16 = TranslateAnimation(0f, 0f, 0f, 255f)
        animAi16.duration = 850
        animAi16.repeatCount = 50
        animAi16.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animAi16)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .setColorFilter(resources.getColor(R.color.puprle_color))

    }
    private fun UpsSolarBatteryArrowmode(){

        // Solar feeding both battery and load: the solar, battery and first two load arrows all
        // animate with the orange_new tint. The grid arrows are hidden, and the second battery
        // arrow and the third and fourth load arrows stay visible but without motion.
        visibilAllArrow()
        clearAnimation()

        //solar input, first arrow
        val animAi2 = TranslateAnimation(0f, 0f, 0f, 130f)
        animAi2.duration = 850
        animAi2.repeatCount = 50
        animAi2.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animAi2)
        //solar input, second arrow

        val animAi3 = TranslateAnimation(0f, 145f, 0f, 0f)
        animAi3.duration = 850
        animAi3.repeatCount = 50
        animAi3.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animAi3)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))

        //battery arrow pointing down
        val animAi4 = TranslateAnimation(0f, 0f, 0f, 255f)
        animAi4.duration = 950
        animAi4.repeatCount = 50
        animAi4.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animAi4)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)



            //bat to first laod
            val animAi13 = TranslateAnimation(0f, 138f, 0f, 0f)
            animAi13.duration = 850
            animAi13.repeatCount = 40
            animAi13.repeatMode = Animation.RESTART

            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animAi13)
            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
                .setColorFilter(resources.getColor(R.color.orange_new))


            val animAi16 = TranslateAnimation(0f, 0f, 0f, 255f)
            animAi16.duration = 850
            animAi16.repeatCount = 50
            animAi16.repeatMode = Animation.RESTART

            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animAi16)
            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
                .setColorFilter(resources.getColor(R.color.orange_new))

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()


    }

    private fun showHighVoltageBlinking() {
        // Shows a red header reading "High Voltage" with a 200 ms reversing blink that never ends.
        // The next normal reading stops it through clearAnimation and resets the background and
        // title.
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text="High Voltage"
        val blinkAnimation = AlphaAnimation(0.0f, 1.0f)
        blinkAnimation.duration = 200
        blinkAnimation.startOffset = 20
        blinkAnimation.repeatMode = Animation.REVERSE
        blinkAnimation.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(blinkAnimation)
        // The property mipv must parse as a float, as its KDoc requires; 262.6 shows as "263 V".
        requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text   = "${mipv.toFloat().roundToInt()} V"
    }
    private fun showLowVoltageBlinking() {
        // Low-voltage counterpart with the same red header and endless blink; only the title text
        // differs.
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text="Low Voltage"
        val blinkAnimation = AlphaAnimation(0.0f, 1.0f)
        blinkAnimation.duration = 200
        blinkAnimation.startOffset = 20
        blinkAnimation.repeatMode = Animation.REVERSE
        blinkAnimation.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(blinkAnimation)
        requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text   = "${mipv.toFloat().roundToInt()} V"

    }

    private fun UpsSolarModeviewCurrentFlowSecond() {
        // Solar charging the battery while the load side is idle. The solar and battery lines move
        // at speed 1.5, and the load and grid lines are set to speed 0 and made invisible.
        // viewBatterySecond, which visibilAllLine marks gone, is turned visible again here.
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
        // The rotation is first reset to 0 and then set to 180, so the final state is a view
        // turned half a turn whatever its rotation was before.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
    }

    private fun normalSound() {
        // Reads the stored alert-sound setting. Both arms below play the same clip, so every
        // setting except 2 gets sound.
        val index = MyApplication.prefsHelper.selectedAlertSoundStatus
        if (index != 1) {
            // Alert sound setting 2 plays nothing
            if (index != 2) {
                // Each call creates its own MediaPlayer, so warnings that fire close together
                // overlap. Each player is stopped and released 3000 ms later on the host
                // activity's main looper, which requires the context to be a
                // BleMyDeviceDashboardActivity.
                val mediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mediaPlayer.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({ mediaPlayer.stop(); mediaPlayer.release() }, 3000)
            }
        } else {
            val mediaPlayer =
                MediaPlayer.create(context, R.raw.iphone_notification)
            mediaPlayer.start()
            Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed(
                { mediaPlayer.stop(); mediaPlayer.release() },
                3000
            )
        }
    }
    private fun showOutputFrequencyGraph() {

        // An empty output frequency leaves the gauge untouched. Indexing sections 0 to 2 needs the
        // gauge to hold at least three sections; all three are set to the same grey.
        if (Output_Frequency_Value.isNotEmpty()) {
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1] as Section).color =
                Color.parseColor("#666666")
            // withTremble is set to false, so the needle stays still on the value it is given.
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                .withTremble = false
            // With the switch reported off, the gauge spans 0 to 70 and the needle goes to 0 over
            // 1000 ms, whatever frequency the reading reported.
            if (this.status_front_switch=="0") {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).maxSpeed = 70f
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).minSpeed = 0f
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(0.0f, 1000)
            }
            else if (!this.status_error.contains("1") && !this.status_error.contains("2") && !this.status_error.contains("3") && !this.status_error.contains("4") && !this.status_error.contains("5") && !this.status_error.contains("6") && !this.status_error.contains("8") && !this.status_error.contains("9")) {
                // Reached when no digit 1, 2, 3, 4, 5, 6, 8 or 9 appears anywhere in the error
                // text, for example "0" or "7". Because the test is by substring, "10" does not
                // qualify, since it contains "1".
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).maxSpeed = 70f
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).minSpeed = 30f
                // The needle is held between 50 and 60. "49.8" truncates to 49 and shows 50,
                // "50.4" shows 50, "59.9" shows 59.9 exactly, and "60.2" shows 60.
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
                // Reached for a list such as "10" or "3", which contain a shutdown digit but none
                // of 11 to 14. The gauge spans 0 to 70 and falls to 0.
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).maxSpeed = 70f
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).minSpeed = 0f
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(0.0f, 1000)
            }

            else{
                // Reached when "11", "12", "13" or "14" appears. For example "12" passes the digit
                // test above and lands here, so the frequency is still shown with the same 50 to
                // 60 limits.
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
    private fun showInputFrequencyGraph() {
        // Mains mode only. There is no error or switch check: any non-empty input frequency is
        // shown with the 30 to 70 span and the 50 to 60 limits.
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
            // Truncation picks the case. "50.9" becomes 50 and shows 50, "55.3" shows 55.3
            // exactly, and "61" shows 60. A value that does not parse throws
            // NumberFormatException.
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
        // Hides the battery voltage label, then draws the lines and arrows for mains with solar.
        // MainsSoloarMode runs before MainsArrowAnimationMode.
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
        MainsSoloarMode()
        MainsArrowAnimationMode()
    }

    private fun MainsArrowAnimationMode() {
        // Here the animations are cleared before the arrows are made visible, the reverse of the
        // order in the UPS helpers; both orders reach the same state.
        clearAnimation()
        visibilAllArrow()
        var ivArrowLoadThird = requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)
        // The third and fourth load arrows are made invisible rather than gone, so they keep their
        // place in the layout.
        invisible(ivArrowLoadThird)
        var ivArrowLoadFourth = requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)
        invisible(ivArrowLoadFourth)

        var arrowFirst = TranslateAnimation(
            0f,
            0f,
            0f,
            130f
        )
        arrowFirst.duration = 850
        arrowFirst.repeatCount = 50
        arrowFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(
                resources.getColor(R.color.orange_new)
            )
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(arrowFirst)

        val arrowSecond = TranslateAnimation(
            0f, 145f, 0f, 0f
        )
        arrowSecond.duration = 850
        arrowSecond.repeatCount = 50
        arrowSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(arrowSecond)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(
                resources.getColor(R.color.orange_new)
            )


        var arrowBatteryFirst = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        arrowBatteryFirst.duration = 950
        arrowBatteryFirst.repeatCount = 50
        arrowBatteryFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(arrowBatteryFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(
                resources.getColor(R.color.orange_new)
            )


        var arrowBatterySecond = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        arrowBatterySecond.duration = 950
        arrowBatterySecond.repeatCount = 50
        arrowBatterySecond.repeatMode = Animation.RESTART
        // The second battery arrow moves down in parallel with the first, tinted Color.GREEN,
        // while the first uses the orange_new tint.
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .startAnimation(arrowBatterySecond)
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).loadImage(
            R.drawable.bottom_arrow, R.drawable.bottom_arrow
        )
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .setColorFilter(Color.GREEN)


        var arrowHomeFirst = TranslateAnimation(
            0f,
            138f,
            0f,
            0f
        )
        // The load arrows are tinted Color.GREEN in this mode, showing the grid feeding the load.
        arrowHomeFirst.duration = 850
        arrowHomeFirst.repeatCount = 40
        arrowHomeFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(arrowHomeFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        var arrowHomeSecond = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        arrowHomeSecond.duration = 850
        arrowHomeSecond.repeatCount = 50
        arrowHomeSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(arrowHomeSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)


        var arrowGridFirst = TranslateAnimation(
            0f,
            0f,
            0f,
            138f
        )
        // The grid arrow travels 138 px down over 850 ms per run, for 51 runs.
        arrowGridFirst.duration = 850
        arrowGridFirst.repeatCount = 50
        arrowGridFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(arrowGridFirst)


        var arrowGridSecond = TranslateAnimation(
            0f, -145f, 0f, 0f
        )
        // A negative toX moves the second grid arrow 145 px to the left, the reverse of the solar
        // arrow's rightward move.
        arrowGridSecond.duration = 850
        arrowGridSecond.repeatCount = 50
        arrowGridSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(arrowGridSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }




    private fun newapplyMainsSolarCondition() {
        // Same idea as applyMainsSolarCondition, but here the arrows are set before the lines, and
        // the second-case variants feed the load from solar as well.
        var solarVolt = requireView().findViewById<TextView>(R.id.tvVoltageSolar)
        gone(solarVolt)
        MainsArrowAnimationModeSecondCase()
        MainsSoloarModeSecondCase()
    }



    private fun MainmodeCoditionForFlowCurrent() {
        // Mains-only line layout. The second battery line is gone, the third and fourth load lines
        // and both solar lines are invisible, and the load, battery and grid lines move at speed
        // 1.5.
        visibilAllLine()
        var secondBattery = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
        gone(secondBattery)
        var thirdLoad = requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
        invisible(thirdLoad)
        var fourthLoad = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
        invisible(fourthLoad)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(
            10f
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(
            500f
        ) // Line length
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(
            Color.WHITE
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.RED) // Dot color
        var viewSolar = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
        invisible(viewSolar)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(
            10f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(
            500f
        ) // Line length
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(
            Color.RED
        ) // Dot color
        var viewSolarSecond = requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
        invisible(viewSolarSecond)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f) // Line length
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(
            Color.WHITE
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(
            Color.GREEN
        ) // Dot color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(
            10f
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(
            500f
        ) // Line length
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(
            Color.GREEN
        ) // Dot color
        // viewBattery is configured twice. The second pass sets the dot speed to 1.5, replacing
        // the 0 from the first, so the battery line ends up moving.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(
            10f
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(
            500f
        ) // Line length
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(
            Color.GREEN
        ) // Dot color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(
            10f
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(
            500f
        ) // Line length
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(
            Color.GREEN
        ) // Dot color

        // viewGrid gets no background colour here, unlike the other lines, so it keeps whatever
        // background it had before.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(
            500f
        ) // Line length
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(
            Color.GREEN
        ) // Dot color

        // The grid's second line is rotated 180 degrees after its size is set, matching the UPS
        // and solar helpers, so all modes leave it with the same rotation.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(
            10f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f) // Line length
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(
                180f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(
            Color.GREEN
        ) // Dot color
    }


    private fun MainmodeArrowFlow() {
        // Mains-only arrows: the battery, first two load and both grid arrows animate, tinted
        // Color.GREEN. The solar arrows, the second battery arrow and the third and fourth load
        // arrows are marked gone.
        visibilAllArrow()
        clearAnimation()
        gone(requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadThird))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth))

        var ivArrowBattery = TranslateAnimation(
            0f, 0f, 0f, 255f
        )
        ivArrowBattery.duration = 950
        ivArrowBattery.repeatCount = 50
        ivArrowBattery.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(ivArrowBattery)
        // The tint is set after startAnimation; the order does not change the result, because the
        // colour filter applies to the image, not to the animation.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)


        var arrowHomeFirst = TranslateAnimation(
            0f,
            138f,
            0f,
            0f
        )
        arrowHomeFirst.duration = 850
        arrowHomeFirst.repeatCount = 40
        arrowHomeFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(arrowHomeFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        var arrowHomeSecond = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        arrowHomeSecond.duration = 850
        arrowHomeSecond.repeatCount = 50
        arrowHomeSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(arrowHomeSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)


        var arrowGridFirst = TranslateAnimation(
            0f,
            0f,
            0f,
            138f
        )
        arrowGridFirst.duration = 850
        arrowGridFirst.repeatCount = 50
        arrowGridFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(arrowGridFirst)


        var arrowGridSecond = TranslateAnimation(
            0f, -145f, 0f, 0f
        )
        arrowGridSecond.duration = 850
        arrowGridSecond.repeatCount = 50
        arrowGridSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(arrowGridSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }

    private fun visibilAllArrow() {
        // Resets the ten arrows to visible. Each mode method calls this first and then hides only
        // the arrows that mode does not use.
        visible(requireView().findViewById<ImageView>(R.id.ivArrowBattery))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery))
        visible(requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst))
        visible(requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowLoadThird))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowGridFirst))
        visible(requireView().findViewById<ImageView>(R.id.ivArrowGridSecond))
    }

    /*
     * Each mode method reaches its lines through view!!, so it may only run while the fragment's view
     * exists, between onCreateView and onDestroyView; outside that window it throws
     * NullPointerException.
     */
    // Flow lines for mains + solar: load fed from grid, battery charging, load branch three/four hidden.
    private fun MainsSoloarMode() {
        // Inside each also block the lambda parameter named view shadows the fragment's view
        // property, so the calls inside act on the dotted line, not on the fragment root.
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
        // Load branches three and four stay invisible in this layout, so the load is drawn through
        // the first two branches only.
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
            // visibilAllLine marks viewBatterySecond gone, so this call is needed for the second
            // battery line to appear.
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
            // The rotation is set to 0 and then 180; the later call wins.
            view.setRotation(180F)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.GREEN)
        }

    }

    // Flow lines for mains + solar where solar also feeds the load through all four load branches.
    private fun MainsSoloarModeSecondCase() {
        // Unlike MainsSoloarMode, this variant gives all four load branches the #FFA500 colour and
        // moving dots, so viewLoadThird and viewLoadFourth stay visible after visibilAllLine.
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
            view.setRotation(180F)
            view.setBackgroundColor(Color.WHITE)
            view.setLineColor(Color.GREEN)
        }

    }

    private fun MainsArrowAnimationModeSecondCase(){
        // Seven arrows animate here. The grid pair is tinted Color.GREEN and the rest use the
        // orange_new tint. No arrow is hidden, so the second battery arrow and the third and
        // fourth load arrows stay visible without motion.
        visibilAllArrow()
        // Phase 1 --> Grid ON -   Grid Mains Line And Solar Line on
        clearAnimation()
        val vSolarArrowFirstanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 130f
            )
        vSolarArrowFirstanimate.setDuration(850)
        // setting animation repeat count
        vSolarArrowFirstanimate.setRepeatCount(50)
        // 1 is the value of Animation.RESTART, so each run starts again from the beginning, the
        // same as the other helpers that use the named constant.
        vSolarArrowFirstanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(vSolarArrowFirstanimate)

        // second point
        val vSolarArrowSecondanimate =
            TranslateAnimation(
                0f, 145f,
                0f, 0f
            )
        vSolarArrowSecondanimate.setDuration(850)
        // setting animation repeat count
        vSolarArrowSecondanimate.setRepeatCount(50)
        vSolarArrowSecondanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(vSolarArrowSecondanimate)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))

        //3 points
        val vBatteryArrowanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 255f
            )
        vBatteryArrowanimate.setDuration(950)
        // setting animation repeat count
        vBatteryArrowanimate.setRepeatCount(50)
        vBatteryArrowanimate.setRepeatMode(1)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(vBatteryArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))

        //4th point
        val vLoadFirstArrowanimate =
            TranslateAnimation(0f, 138f, 0f, 0f)
        vLoadFirstArrowanimate.setDuration(850)
        // setting animation repeat count
        vLoadFirstArrowanimate.setRepeatCount(40)
        vLoadFirstArrowanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(vLoadFirstArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))

        //5th point
        val vLoadSecondArrowanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 255f
            )
        vLoadSecondArrowanimate.setDuration(850)
        // setting animation repeat count
        vLoadSecondArrowanimate.setRepeatCount(50)
        vLoadSecondArrowanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(vLoadSecondArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))

        //6 point
        val vGridArrowFirstanimate =
            TranslateAnimation(0f, 0f, 0f, 138f)
        vGridArrowFirstanimate.setDuration(850)
        // setting animation repeat count
        vGridArrowFirstanimate.setRepeatCount(50)
        vGridArrowFirstanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(vGridArrowFirstanimate)


        //7 point
        val vGridArrowSecondanimate =
            TranslateAnimation(0f, -145f, 0f, 0f)
        vGridArrowSecondanimate.setDuration(850)
        // setting animation repeat count
        vGridArrowSecondanimate.setRepeatCount(50)
        vGridArrowSecondanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(vGridArrowSecondanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)
    }

    // when solar on the state only
    private fun SolarArrowAnimationModeCase(){
        // Solar-only arrows: the solar, battery and first two load arrows animate with the
        // orange_new tint, and the grid arrows are hidden.
        visibilAllArrow()
        clearAnimation()
        val vSolarArrowFirstanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 130f
            )
        vSolarArrowFirstanimate.setDuration(850)
        // setting animation repeat count
        vSolarArrowFirstanimate.setRepeatCount(50)
        vSolarArrowFirstanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(vSolarArrowFirstanimate)

        // second point
        val vSolarArrowSecondanimate =
            TranslateAnimation(
                0f, 145f,
                0f, 0f
            )
        vSolarArrowSecondanimate.setDuration(850)
        // setting animation repeat count
        vSolarArrowSecondanimate.setRepeatCount(50)
        vSolarArrowSecondanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(vSolarArrowSecondanimate)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))

        //3 points
        val vBatteryArrowanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 255f
            )
        vBatteryArrowanimate.setDuration(950)
        // setting animation repeat count
        vBatteryArrowanimate.setRepeatCount(50)
        vBatteryArrowanimate.setRepeatMode(1)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(vBatteryArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))

        //4th point
        val vLoadFirstArrowanimate =
            TranslateAnimation(0f, 138f, 0f, 0f)
        vLoadFirstArrowanimate.setDuration(850)
        // setting animation repeat count
        vLoadFirstArrowanimate.setRepeatCount(40)
        vLoadFirstArrowanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(vLoadFirstArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))

        //5th point
        val vLoadSecondArrowanimate =
            TranslateAnimation(
                0f, 0f,
                0f, 255f
            )
        vLoadSecondArrowanimate.setDuration(850)
        // setting animation repeat count
        vLoadSecondArrowanimate.setRepeatCount(50)
        vLoadSecondArrowanimate.setRepeatMode(1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(vLoadSecondArrowanimate)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))

        // The grid arrows, the third and fourth load arrows and the second battery arrow are made
        // invisible and stopped one by one. This is needed because visibilAllArrow made them
        // visible and only clearAnimation ran before.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()

    }


    private fun SoloarMode() {
        // Solar-only line layout. Solar, load and battery lines move, while the grid pair is
        // configured and then made invisible. The second battery line is configured with speed 0
        // and then marked gone.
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


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#FFA500"))
        // Rotation is reset to 0 here because UpsModeCurrentFlow-style helpers may have turned
        // other lines, and this line must point the default way in solar mode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).rotation =
            0.0f

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()
        // Reset to 0 and then set to 180 a few lines later, so the grid's second line ends up
        // rotated half a turn while staying invisible.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation =
            0.0f

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation =
            180.0f

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
    }

    private fun UpsSolarModeviewCurrentFlow() {
        // Solar supplying both the load and the battery. The load and battery lines move with the
        // #FFA500 colour, the second battery line is shown in Color.GREEN, and both grid lines are
        // idle at speed 0 and invisible.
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
            visible()
        }

        // Idle lines are set to speed 0 and Color.RED before being hidden, so a later mode that
        // only makes them visible would show them still and red.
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


    private fun UpsModeCurrentFlow() {
        // Battery supplying the load. Solar and grid lines are idle and invisible, the two load
        // lines and the battery line move in #0000FF, and the second battery line is gone.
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

        // Load branches three and four are hidden without being reconfigured, so they keep the
        // settings from the last mode that set them.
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
            // The battery line is rotated 180 degrees here, while the mains and solar helpers
            // leave it at 0, so UPS mode draws it turned half a turn from the charging layouts.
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

    private fun showErrorFunction(codeError: String) {
        // Plays a sound and shows one toast per known code. Codes 1, 2, 3, 5, 8, 9, 12, 14 and 17
        // use startHighAlertMusic, and 4, 6, 7, 10, 11 and 13 use normalSound. Codes 15 and 16, or
        // any other text, do nothing.
        when (codeError) {
            "0" -> {
                // Reached when "0" sits in a list with another known code, for example "0,12". It
                // shows a toast with empty text and plays no sound.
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
                // Code 17 is handled here but is missing from the list in updateUiDetailPage's
                // loop. A list of just "17" therefore leaves the message empty and is never shown,
                // while "17,12" shows both.
                startHighAlertMusic()
                showToastCustum(
                    " \nOver temperature warning."
                )
            }
        }
    }

    fun startHighAlertMusic() {
        // Setting 1 and any setting other than 2 play the same high_alert clip. The player is
        // stopped and released after 3000 ms on the host activity's main looper.
        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {
            1 -> {
                val mp: MediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                mp.start()

                // Stop the music after 3 seconds (3000 milliseconds)
                val handler = Handler((context as BleMyDeviceDashboardActivity).mainLooper)
                handler.postDelayed({
                    mp.stop()
                    mp.release()
                }, 3000)
            }
            // Setting 2 is the silent option, matching the rule in normalSound.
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
                    mp.release()
                }, 3000)
            }
        }
    }

    private fun visibilAllLine() {
        // Nine lines are made visible and viewBatterySecond is marked gone. Each flow helper
        // starts from this base and then hides or shows the lines its mode differs in.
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



    private fun setValueForHighVoltageGraph() {
        // add color ranges to gauge
        val range1 = Range()
        // Only two bands: 0 to 150 and 150 to 300. The needle is parked at 280 rather than at the
        // measured value, which goes into the text label instead.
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
            // A fixed 280, inside the 150 to 300 band, while the label shows the raw property
            // text, for example "262.5V". An empty property leaves both unchanged.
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

        // Four bands: #ff0000 from 0 to 140, #ff8100 from 140 to 170, #026600 from 170 to 250, and
        // #ff0000 again from 250 to 300. The value 220 and the random 217 to 225 all fall in the
        // 170 to 250 band.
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


        // With the switch reported off, the dial and its label show 0 V on every call, and the
        // seven-step counter does not move.
        if (status_front_switch == "0") {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                0.0
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                0.toString() + "V"
        } else {
            // The dial is refreshed only on the first of every seven calls
            if (outputVoltageDilaUpdateShow20sec == 0) {
                outputVoltageDilaUpdateShow20sec += 1
                // Same substring rule as showOutputFrequencyGraph: the first arm runs only if none
                // of the digits 1, 2, 3, 4, 5, 6, 8 or 9 appears anywhere. "0" and "7" pass, while
                // "12" goes on to the second test.
                if (!(status_error.contains("1") ||
                    status_error.contains("2") ||
                    status_error.contains("3") ||
                    status_error.contains("4") ||
                    status_error.contains("5") ||
                    status_error.contains("6") ||
                    status_error.contains("8") ||
                    status_error.contains("9"))
                ) {
                    if (load_percent.isNotEmpty()) {
                        // The load is truncated, so "0.4" counts as 0 and shows 220 V, while
                        // "12.7" becomes 12 and shows randomOutputVoltage, for example 221 V. An
                        // empty load_percent leaves the dial unchanged.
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
                } else if (!(status_error.contains("11")
                    || status_error.contains("12")
                    || status_error.contains("13")
                    || status_error.contains("14"))
                ) {
                    // A shutdown-style list such as "10" or "3" without any of 11 to 14 shows 0 V.
                    requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                        0.0
                    requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                        0.toString() + "V"
                } else {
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
                // Counter values 1 to 5 only step up and 6 wraps to 0, so the dial is written on
                // one call in seven.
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
        // Two bands: #ff8100 from 0 to 150 and #026600 from 150 to 300. The needle is parked at
        // 20, in the lower band, while the label carries the measured text.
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
            // A fixed 20, with the label showing the raw property text, for example "182.4V". An
            // empty property leaves both unchanged.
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

        // Works on the separate halfGauge view, with a scale from 80 to 300 and the red band
        // starting at 80 instead of 0.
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
            // Shows the measured value directly, unlike the high and low graph helpers, which park
            // the needle. A non-empty property that does not parse as a double throws
            // NumberFormatException.
            requireView().findViewById<HalfGauge>(R.id.halfGauge).value = mipv.toDouble()
        }
        requireView().findViewById<HalfGauge>(R.id.halfGauge).needleColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).setMinValueTextColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).setMaxValueTextColor(Color.BLACK)

    }

    private fun setValueSolarHalfgauge() {
        // Same four bands and 80 to 300 scale as setValue, on halfGaugeSolar. updateUiDetailPage
        // calls this on every valid reading.
        val range1 = Range()
        range1.color = Color.parseColor("#ff0000")
        range1.from = 80.0
        range1.to = 140.0
        val range2 = Range()
        range2.color = Color.parseColor("#ff8100")
        range2.from = 140.0
        range2.to = 170.0
        val range3 = Range()
        range3.color = Color.parseColor("#026600")
        range3.from = 170.0
        range3.to = 250.0
        val range4 = Range()
        range4.color = Color.parseColor("#ff0000")
        range4.from = 250.0
        range4.to = 300.0

        //Add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range3)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range4)

        //Set min max
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValue = 300.0

        //Set value color etc
        if (mipv.isNotEmpty()) requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar)
            .setValue(mipv.toDouble())
        // The needle and text colours are set on each call after the value, using property syntax
        // here where the other helpers call the setters.
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).needleColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValueTextColor =
            Color.BLACK
    }

    private fun setValueSolarHalfgaugeNewSolarGridMode() {
        // Same bands, scale and value rule as setValueSolarHalfgauge, but applied to
        // halfGaugeSolarHighLow, the dial the UPS voltage helpers also draw on.
        val range1 = Range()
        range1.color = Color.parseColor("#ff0000")
        range1.from = 80.0
        range1.to = 140.0
        val range2 = Range()
        range2.color = Color.parseColor("#ff8100")
        range2.from = 140.0
        range2.to = 170.0
        val range3 = Range()
        range3.color = Color.parseColor("#026600")
        range3.from = 170.0
        range3.to = 250.0
        val range4 = Range()
        range4.color = Color.parseColor("#ff0000")
        range4.from = 250.0
        range4.to = 300.0

        //Add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range3)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range4)

        //Set min max
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0

        //Set value color etc
        if (mipv.isNotEmpty()) requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setValue(mipv.toDouble())
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor =
            Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor =
            Color.BLACK
    }

    // Ticks once a second and shows the elapsed time as hh:mm:ss
    private fun countDownStart() {
        // Each run posts itself again and then adds 1000 to timer, so the label advances one
        // second per tick until updateUiDetailPage removes the callbacks.
        runnable = object : Runnable {
            override fun run() {
                try {
                    // The next tick is scheduled before the view work, so an exception from
                    // requireView after the view is gone is caught and logged while the ticker
                    // keeps running.
                    handler.postDelayed(this, 1000)
                    val date = Date()
                    timer += 1000
                    Log.e("value", "come$timer")
                    val diff = timer
                    // Worked example: timer 3,725,000 gives Hours 3725000/3600000 = 1, Minutes 62
                    // % 60 = 2 and Seconds 3725 % 60 = 5, shown as "01:02:05". Days is computed
                    // but not shown, and hours wrap after 24.
                    val Days = (diff / (24 * 60 * 60 * 1000)).toInt()
                    val Hours = (diff / (60 * 60 * 1000) % 24).toInt()
                    val Minutes = (diff / (60 * 1000) % 60).toInt()
                    val Seconds = (diff / 1000 % 60).toInt()
                    val hh = String.format("%02d", Hours)
                    val mm = String.format("%02d", Minutes)
                    val ss = String.format("%02d", Seconds)
                    requireView().findViewById<TextView>(R.id.tvTimer).text = "$hh:$mm:$ss"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // A delay of 0 makes the first tick run as soon as the handler's looper is free, so the
        // first display is 00:00:01.
        handler.postDelayed(runnable!!, 0)
    }

    private fun initCall() {
        // The three text entries share onClick through this fragment. tvDeviceAlertDialog matches
        // neither id tested there, so its taps do nothing.
        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)
        // Flips the stored flag each time the view is built. A stored true hides the bar and
        // stores false, and a stored false shows it and stores true. The !! operators throw
        // NullPointerException if the helper or the flag is null.
        if (MyApplication.prefsHelper!!.bottom_view_visible_gone!!) {
            requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
            MyApplication.prefsHelper!!.bottom_view_visible_gone = false
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
            MyApplication.prefsHelper!!.bottom_view_visible_gone = true
        }
        // The three-dot icon applies the same flip, so the stored flag always records whether the
        // bar was last shown.
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {
            if (MyApplication.prefsHelper!!.bottom_view_visible_gone!!) {
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper!!.bottom_view_visible_gone = false
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper!!.bottom_view_visible_gone = true
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)
            .setOnRefreshListener {
            // Pull-to-refresh calls onResume directly. That raises the loading dialog again, may
            // trigger the reconnect, and re-applies the settings visibility. The spinner is
            // cleared at once rather than when data arrives.
            onResume()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing =
                false
        }

        // The close icon delegates to the host activity's back handling, which needs the host to
        // be a BleMyDeviceDashboardActivity.
        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).setOnClickListener {
            // transform vibration
            val v = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(100)
            // transform image
            val bounce = AnimationUtils.loadAnimation(
                context as BleMyDeviceDashboardActivity, R.anim.fade_in
            )
            requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).startAnimation(bounce)

            // transform music
            val toneGenerator = ToneGenerator(
                AudioManager.STREAM_MUSIC,
                ToneGenerator.MAX_VOLUME
            )
            // Plays a 200 ms pip at full music-stream volume. The generator is released 200 ms
            // later through the shared handler.
            toneGenerator.startTone(ToneGenerator.TONE_CDMA_PIP, 200)
            handler.postDelayed({ toneGenerator.release() }, 200)

            // Requests the opposite state: on ("1") sends 2, and anything else sends 1, the same
            // mapping as SwitchOnOfDialog.
            if (status_front_switch == "1") {
                invertorFrontSwitchIsCallOrNot = 1;
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    2
                );
            } else {
                // For the switch-on request, invertorFrontSwitchIsCallOrNot is cleared 2000 ms
                // later on the context's main looper. The !! throws if the context is already
                // gone.
                Handler(context?.mainLooper!!).postDelayed({
                    invertorFrontSwitchIsCallOrNot = 0
                }, 2000)
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    1
                );
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click wiring needs the inflated view, so it runs here and not in onCreateView, which
        // only returns the inflated layout.
        initCall()
    }

    override fun onPause() {
        super.onPause()
        // Drops the loading indicator and arms the reconnect flag that onResume checks.
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1;
    }

    override fun onStop() {
        super.onStop()
        // Same steps as onPause, so the flag is set again even if only one of the two callbacks
        // runs before the next resume.
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1;
    }

    override fun onClick(v: View) {
        val i = v.id
        // Ids are compared against the fully qualified R class written in this method rather than
        // the imported R, so a tap acts only when the resource ids match.
        if (i == com.app.suvastika_solar.R.id.tvSetting) {
            // Opens the settings fragment through the host activity with an empty bundle.
            val bundle = Bundle()
            (context as BleMyDeviceDashboardActivity).replaceFragment(
                HeavyDuty1PSettingDetailFragment::class.java,
                bundle
            )
        } else if (i == com.app.suvastika_solar.R.id.tvDiagnose) {
            // Starts DiagnoseActivity with request code 2.
            startActivityForResult(
                Intent(context, DiagnoseActivity::class.java),
                2
            )
        }
    }
}
