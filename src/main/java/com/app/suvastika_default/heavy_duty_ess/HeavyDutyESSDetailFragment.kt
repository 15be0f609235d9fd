/*
 * Shows live readings from a heavy-duty ESS device. updateUiDetailPage parses each JSON payload,
 * copies selected keys into fields, and picks mains mode, battery mode or a fallback battery
 * layout from status_mains, status_ups and Mains_Ok. It then calls helper methods that restyle the
 * dotted flow lines, start arrow animations, move the frequency meter and the half gauges, show
 * toasts and play alert sounds. The helpers read fields that updateUiDetailPage has just stored
 * (mipv, status_error, status_front_switch, load_percent and the frequency strings), so they only
 * make sense after a payload has been parsed. Counter fields live across payloads and throttle
 * repeated toasts, warnings and gauge refreshes. Every cast of context assumes the host is
 * BleMyDeviceDashboardActivity, which also carries the front-switch commands.
 */
package com.app.suvastika_default.heavy_duty_ess

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.bluetooth.SerialService
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.visible
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.os.Vibrator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.battery_perecentage
import com.app.suvastika_default.util.decimalFormate
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.isJSONValid
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.showToast
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import com.github.anastr.speedviewlib.SpeedView
import java.util.Date
import java.util.Random
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView

/**
 * Implements View.OnClickListener so that initCall can register the fragment itself for
 * tvDeviceAlertDialog, tvDiagnose and tvSetting; onClick then branches on the clicked view id.
 */
class HeavyDutyESSDetailFragment : Fragment(), View.OnClickListener {

    private enum class Connected {
        False, Pending, True
    }

    var stringBuffer = StringBuffer()
    private var connected: Connected = Connected.False
    private val handler = Handler()
    /**
     * Raw "mipv" string from the latest payload, stored before any check, so it can be empty.
     * updateUiDetailPage works on a local copy that turns empty into "0", but
     * showHighVoltageBlinking, showLowVoltageBlinking, the high/low gauge methods and
     * setValueSolarHalfgauge read this field directly and need it to parse as a number.
     */
    var mipv = ""

    private var pendingNewline = false

    /**
     * onResume fills this from the stored battery type, or "1" when nothing is stored. Each
     * payload then overwrites it with the stored value as it stands, which may be empty. "3" and
     * "7" select the fixed boost-voltage table in updateUiDetailPage, and any other value selects
     * the temperature-based formula.
     */
    var setting_battery_type = ""

    private var service: SerialService? = null
    private var initialStart = true

    private var sendText: TextView? = null
    /**
     * Holds the timer started by startTimer. A second call replaces the reference with a new
     * timer.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ble_device_detail_heavyduty_ess, container, false)
    }

    var device_id = ""
    var batteryList = arrayListOf<Int>()
    private var deviceAddress: String? = null

    var atcActive = ""

    /**
     * status_solar is set to "0" on every payload, so the status_solar == "0" part of each mode
     * test in updateUiDetailPage always holds. The mode then depends only on status_mains,
     * status_ups and Mains_Ok.
     */
    var status_solar = ""
    var status_mains = ""
    var status_ups = ""

    /**
     * Both frequency strings are read by the meter methods. An empty string skips that meter's
     * update and leaves the previous needle in place.
     */
    var Input_Frequency_Value = ""
    var Output_Frequency_Value = ""
    /**
     * Comma-separated code list from the "pcu_error" key. updateUiDetailPage splits it for the
     * toasts, but most other checks use substring contains. So "12" also satisfies contains("1")
     * and contains("2"), and "10" satisfies contains("1").
     */
    var status_error = ""

    var setting_resource_priorty = ""
    var setting_grid_charging = ""
    /**
     * Code from "setting_grid_charging_current". "1" to "4" are turned into ampere labels stored
     * in preferences, and "0" or "0.0" makes the grid title fall back to 2.5.
     */
    var setting_grid_charging_current = ""

    var load_percent = ""
    //STATUS front switch
    var status_front_switch = ""
    /**
     * Kept as a field only for the one-time timer check on the first payload, which compares it
     * with tempSaveminutes.
     */
    var minutes = ""

    var batteryDischargeCountUpsMode = 0
    var batteryDischargeCountUpsModeOther = 0
    var batteryDischargeCountUpsLowVoltage = 0
    var batteryDischargeCountUpsLowVoltage1 = 0
    var batteryDischargeCountUpsHighVoltage = 0
    var batteryDischargeCountUpsHighVoltage1 = 0
    /**
     * Set to 1 when a reset-switch tap sends the off command (2). Reset to 0 two seconds after a
     * tap sends the on command (1).
     */
    var invertorFrontSwitchIsCallOrNot = 0
    var battryCounterTime = 0
    /**
     * Cycle counter for setVoltageGraphUseAiForOutputVoltage. It runs 0, 1, …, 6 and back to 0,
     * and the gauge value is only rewritten at 0, so the gauge is rewritten once every seven
     * calls.
     */
    var outputVoltageDilaUpdateShow20sec = 0
    /**
     * Throttles the high-voltage toast. 0 shows the toast and moves to 1, then 2, and on 3 it
     * resets to 0. So one toast appears for every three updates that reach the high-voltage
     * warning.
     */
    var highvoltageerrortimein4Sec = 0
    var lowvoltageerrortimein4Sec = 0
    /**
     * Counts battery-mode payloads with low mains voltage before the warning is shown. Starting
     * from 0, the first such payload raises it to 1 and the second to 2, and only from the third
     * does the count pass "> 1" and show the warning. It is cleared only in the mains-mode branch.
     */
    var avoidFirstTimeLowVoltageCondtion = 0
    // Skip the first readings before reporting mains high/low voltage
    var avoidFirstTimeHighVoltageCondtion = 0
    /**
     * Integer copy of "battery_percent". When the key is empty, the previous value stays, so the
     * mains-mode battery text can show an older percentage.
     */
    var calculatedBatteryCharging = 0
    /**
     * Throttle for the temperature-sensor toast. The toast shows when the counter is 0 or a
     * multiple of 4, which is once every four qualifying payloads, and the counter is reset to 0
     * when the reading is not negative.
     */
    var atcSensorInstalledStatusMsgShow15sec = 0
    var batteryChargingCountMainMode = 0
    var statusVlaueByWhicCallCoonectInResume = 0
    /**
     * Gate for the one-time timer start. The first payload raises it from 0 to 1, and nothing in
     * this fragment lowers it again, so the block runs once per fragment instance.
     */
    var decreasingSecin4 = 0
    /**
     * Milliseconds shared by two timers. startTimer's ticks write the remaining time into it,
     * while countDownStart adds 1000 on each run and formats the total as HH:MM:SS.
     */
    var timer: Long = 0
    /**
     * Self-reposting runnable created by countDownStart. updateUiDetailPage removes it from the
     * handler when the global UPS_HIGH_MODE flag is still 0.
     */
    private var runnable: Runnable? = null
    /**
     * Error-toast throttle. It stays 0 until the first payload with a decoded error, then
     * alternates 1, 2. Errors are shown when it is 0 or 2, and it is reset to 0 after showing at
     * 2.
     */
    var count = 0
    /**
     * Redrawn on every payload as 217 + nextInt(9), which gives an integer from 217 to 225
     * inclusive. setVoltageGraphUseAiForOutputVoltage shows it when the load is non-zero.
     */
    var randomOutputVoltage = 0
    /**
     * Integer form of the first payload's minutes. It is compared back against the minutes string
     * to decide whether startTimer runs.
     */
    var tempSaveminutes = 0


    var gridChargingValueAiSetManually = 0


    private var hexEnabled = false
    /**
     * Runs on each lifecycle resume and also when the swipe-refresh listener in initCall calls it
     * directly. So a pull-to-refresh shows the progress dialog again and can trigger another
     * reconnection request.
     */
    override fun onResume() {
        super.onResume()
        Log.e("resume_method", "onresume1122233")
        // Default to battery type "1" when none is stored
        if (MyApplication.prefsHelper.batteryType.length == 0){
            setting_battery_type = "1"
        } else {
            setting_battery_type = MyApplication.prefsHelper.batteryType
        }

        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"


        // The dialog shown here stays up until a payload arrives, because updateUiDetailPage calls
        // hideDialog first; onPause and onStop also call hideDialog.
        showDialog(requireActivity())

        // onPause and onStop set this global flag to 1, so a resume after the fragment was paused
        // asks the host activity to reconnect. Nothing in this method clears the flag.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }


        // Settings are hidden in cloud mode
        if (MyApplication.prefsHelper.modeOfSelection.equals("cloud")) {
            gone(requireView().findViewById<TextView>(R.id.tvSetting))
        } else {
            visible(requireView().findViewById<TextView>(R.id.tvSetting))

        }



    }

    /**
     * Starts a one-second-tick CountDownTimer over timervalue milliseconds. For startTimer(60000),
     * timer receives roughly 59000, 58000 and so on. After one minute, onFinish stores "false" in
     * the isEnabledSetting preference.
     */
    private fun startTimer(timervalue: Long) {


        countDownTimer = object : CountDownTimer(timervalue, 1000) {

            override fun onTick(millisUntilFinished: Long) {

                // Overwrites the shared timer field, so countDownStart's HH:MM:SS display jumps to
                // the remaining countdown time whenever both are running.
                timer = millisUntilFinished
                Log.e("timer1", millisUntilFinished.toString())


            }

            override fun onFinish() {
                MyApplication.prefsHelper.isEnabledSetting = "false"
                Log.e("finish", "Finish")

            }
        }.start()


    }

    /**
     * Confirmation dialog for the front switch. The prompt and the command both depend on
     * status_front_switch: "1" asks to switch off and sends 2, any other value asks to switch on
     * and sends 1.
     */
    fun SwitchOnOfDialog() {

        val dialog =
            Dialog(this.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window? = dialog.getWindow()
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_switch_on_off)
        // A transparent window background leaves only the inflated layout visible over the dimmed
        // activity.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.getWindow()!!.setGravity(Gravity.CENTER)

        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // The prompt text is chosen from the field's value when the dialog opens.
        if (status_front_switch.equals("1")) {
            dialog.findViewById<TextView>(R.id.tvTextForTextChange).text = "Do you, want switch off ?"
        } else {
            dialog.findViewById<TextView>(R.id.tvTextForTextChange).text = "Do you, want switch on ?"

        }

        // 2 switches the unit off, 1 switches it on
        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {

            // The field is read again when OK is pressed, so a payload that arrives while the
            // dialog is open changes which command is sent.
            if (status_front_switch.equals("1")) {
                dialog.dismiss()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote", 2
                )

            } else {
                dialog.dismiss()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote", 1
                )
            }


        }
        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }
    }


    /**
     * Inflates custum_toast, puts message into its tvMessage view and shows it as a short
     * custom-view toast. All error, warning and sensor messages in this fragment go through here,
     * and an empty message still shows an empty toast.
     */
    fun showToastCustum(message: String?) {
        val layout: View =
            LayoutInflater.from(context).inflate(R.layout.custum_toast, null)
        //setting the text in the TextView
        val toast = Toast(context)
        layout.findViewById<TextView>(R.id.tvMessage).setText(message)
        toast.setView(layout) //setting the view of custom toast layout
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.show()
    }



    // Parses the device data JSON and refreshes the heavy duty ESS detail screen views.
    @Throws(JSONException::class)
    fun updateUiDetailPage(data_: String) {
        // Called before any check, so the progress dialog from onResume is dismissed even when the
        // payload is rejected or the mode is neither "ble" nor "cloud".
        hideDialog()
        // In any other selection mode the payload is ignored and no view changes.
        if (MyApplication.prefsHelper.modeOfSelection.equals("ble") || MyApplication.prefsHelper.modeOfSelection.equals("cloud")) {
            // Invalid JSON only triggers the "not valid" toast in the else branch at the bottom of
            // this method.
            if (isJSONValid(data_)) {
                val obj = JSONObject(data_)
                // The raw payload is saved to preferences before any key is read. Every getString
                // that follows throws JSONException on a missing key, which ends the update
                // part-way with the earlier views already changed.
                MyApplication.prefsHelper.deviceViewData=data_
                status_mains = obj.getString("MAINS_MODE")
                // Fixed to "0" here, so the solar condition in the mode tests further down always
                // passes.
                status_solar = "0"
                // pvw and bw must parse as floats, because later lines call toFloat on them
                // without an empty check.
                val pvw = obj.getString("pvw")
                val bw = obj.getString("bw")
                val bdw = obj.getString("bdw")
                // The field keeps the raw value, possibly empty, for the helper methods. The local
                // copy declared next is what this method's own comparisons and texts use.
                mipv = obj.getString("mipv")
                // An empty mipv means no reading; the checks in this method read it as "0".
                val mipv = if (this.mipv.isEmpty()) "0" else this.mipv
                val battery_percent = obj.getString("battery_percent")
                val dcbus = obj.getString("dcbus")
                device_id = obj.getString("device_id")
                setting_grid_charging = obj.getString("setting_grid_charging")

                // Both branches return the stored battery type, so this always copies the
                // preference as it is. An empty preference leaves the field empty, replacing the
                // "1" default set in onResume.
                setting_battery_type = if (MyApplication.prefsHelper.batteryType.length == 0) {
                    MyApplication.prefsHelper.batteryType
                } else {
                    MyApplication.prefsHelper.batteryType
                }
                status_ups = obj.getString("status_ups")
                val UPS_MODE = obj.getString("UPS_MODE")
                val bv = obj.getString("bv")
                status_error = obj.getString("pcu_error")
                status_front_switch = obj.getString("status_front_switch")
                load_percent = obj.getString("load_percent")
                Input_Frequency_Value = obj.getString("Input_Frequency_Value")
                Output_Frequency_Value = obj.getString("Output_Frequency_Value")
                val Mains_Ok = obj.getString("Mains_Ok")
                val chgi = obj.getString("chg_i")
                setting_grid_charging_current = obj.getString("setting_grid_charging_current")

                //time
                val syscap = obj.getString("syscap")
                // months, Days, hours and minutes together form the warranty clock. With "3",
                // "12", "5" and "40", tvUserName reads "   MM:3 DD:12 Hr:5 Min:40 Sec"; if any of
                // them is empty, the title text becomes "Device Detail".
                val months = obj.getString("months")
                val Days = obj.getString("Days")
                val hours = obj.getString("hours")
                minutes = obj.getString("minutes")
                if (months.length > 0 && Days.length > 0 && hours.length > 0 && minutes.length > 0) {
                    view!!.findViewById<TextView>(R.id.tvUserName).text = "   MM:$months DD:$Days Hr:$hours Min:$minutes Sec"
                    visible(view!!.findViewById<TextView>(R.id.tvDigitalWarrentyTitle))
                } else {
                    view!!.findViewById<TextView>(R.id.tvDigitalWarrentyTitle).text = "Device Detail"
                }
                // Joins syscap and dcbus as given, for example "5" and "48" become "5/48V".
                view!!.findViewById<TextView>(R.id.tvCapacityAndDcBus).text = syscap + "/" + dcbus + "V"
                // Runs only on the first payload. minutes.toInt needs an integer string. The timer
                // starts only when the number prints back identically: "7" gives 7 and "7"
                // matches, but "07" gives 7 and "7" differs, and an empty minutes leaves 0, which
                // does not match "".
                if (decreasingSecin4 == 0) {

                    if (minutes.length > 0) {
                        tempSaveminutes = minutes.toInt()
                    }
                    decreasingSecin4++
                    if (tempSaveminutes.toString().equals(minutes)) {
                        startTimer(60000)
                    }
                }
                // Battery type "3" hides the temperature title and value. The check uses the
                // stored preference, not setting_battery_type.
                if (MyApplication.prefsHelper.batteryType.equals("3")) {
                    gone(view!!.findViewById<TextView>(R.id.tvMainModeAtcTitle))
                    gone(view!!.findViewById<TextView>(R.id.tvMainModeAtcValue))
                } else {
                    visible(view!!.findViewById<TextView>(R.id.tvMainModeAtcTitle))
                    visible(view!!.findViewById<TextView>(R.id.tvMainModeAtcValue))
                }

                // Serial number label from device_id, set again in the solar block further down.
                view!!.findViewById<TextView>(R.id.tvDeviceNameId).text = "S/No:$device_id"

                // "0" and "3" give the "W" suffix, while "2" and every other non-empty value give
                // "N". An empty UPS_MODE leaves the title as it was.
                if (UPS_MODE.isNotEmpty()) {
                    when (UPS_MODE) {
                        "0" -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageTtitle).text = "Voltage | W"
                        }

                        "2" -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageTtitle).text = "Voltage | N"
                        }

                        "3" -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageTtitle).text = "Voltage | W"
                        }

                        else -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageTtitle).text = "Voltage | N"
                        }
                    }
                }

                // Splitting does not trim, so "2, 12" gives " 12", which matches no case. An empty
                // status_error gives a single "" entry that also matches nothing.
                val namesList = status_error.split(",")
                var lastErrorCode = ""
                var halfDecode = ""
                var fullDecode = ""
                // fullDecode ends up holding the message of the last recognised non-zero code,
                // because each case replaces it. "0" keeps the previous text, and halfDecode
                // collects codes 2 to 14 with trailing commas, so "2,12" produces "2,12,".
                for (i in namesList) {
                    // After the loop this holds the last list entry, not the last decoded one, so
                    // the lastErrorCode == "10" tests below look only at the final code.
                    lastErrorCode = i
                    when (lastErrorCode) {
                        "0" -> {
                            fullDecode = "" + fullDecode
                            halfDecode = "" + halfDecode
                        }

                        "1" -> {
                            fullDecode =
                                " \nShort-circuit shutdown, please reset the front switch."
                        }

                        "2" -> {
                            halfDecode = "" + halfDecode + "2,"
                            fullDecode =
                                " \nBattery low shutdown. Please wait for the Mains Grid to come back."
                        }

                        "3" -> {
                            halfDecode = "" + halfDecode + "3,"
                            fullDecode =
                                " \nOverload shutdown status, please reset the front switch."
                        }

                        "4" -> {
                            halfDecode = "" + halfDecode + "4,"
                            fullDecode = " \nOver Temperature ShutDown."
                        }

                        "5" -> {
                            halfDecode = "" + halfDecode + "5,"
                            fullDecode = " \nNo Load ShutDown."
                        }

                        "6" -> {
                            halfDecode = "" + halfDecode + "6,"
                            fullDecode =
                                " \nBattery high shutdown please turn on UPS after 2 minutes."
                        }

                        "7" -> {
                            halfDecode = "" + halfDecode + "7,"
                            fullDecode =
                                " \nMains MCB trip please reduce the load & lift the MCB from the back panel."
                        }

                        "8" -> {
                            halfDecode = "" + halfDecode + "8,"
                            fullDecode = " \nBackfeed ShutDown."
                        }

                        "9" -> {
                            halfDecode = "" + halfDecode + "9,"
                            fullDecode = " \nSoftware ShutDown."
                        }

                        "10" -> {
                            halfDecode = "" + halfDecode + "10,"
                            fullDecode =
                                " \nUPS Short-circuit happened; please check the wiring."
                        }

                        "11" -> {
                            halfDecode = "" + halfDecode + "11,"
                            fullDecode =
                                " \nPlease reduce the load as the battery is very low."
                        }

                        "12" -> {
                            halfDecode = "" + halfDecode + "12,"
                            fullDecode = " \nOverload status, please reduce the load."
                        }

                        "13" -> {
                            halfDecode = "" + halfDecode + "13,"
                            fullDecode = " \nOver Temperature Warning."
                        }

                        "14" -> {
                            halfDecode = "" + halfDecode + "14,"
                            fullDecode = " \nBattery High Warning."
                        }
                    }

                    Log.e("namesList", namesList.toString())

                }
                Log.e("lastErrorCode", lastErrorCode)

                // Toasts only follow when at least one code from 1 to 14 was recognised. "0" alone
                // leaves fullDecode empty, so count is not touched either.
                if (fullDecode.length > 0) {
                    if (count == 0) {
                        // A front switch reported as "0" suppresses the toasts, but count is still
                        // advanced below. In the other case, all four status_mains/status_ups
                        // combinations run the same loop over every code.
                        if (status_front_switch.equals("0")) {
                        } else {
                            if (status_mains.equals("0") && lastErrorCode == "10" && status_ups == "1") {
                                for (i in namesList) {
                                    try {
                                        // Each code gets its own try, so a failure while showing
                                        // one code's toast or sound does not stop the remaining
                                        // codes. Every code also starts its own alert sound, so
                                        // "2,12" plays two overlapping sounds.
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains.equals("0") && lastErrorCode == "10" && status_ups == "0") {
                                for (i in namesList) {
                                    try {
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains.equals("1") && lastErrorCode == "10" && status_ups == "1") {
                                for (i in namesList) {
                                    try {
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            }else{
                                for (i in namesList) {
                                    try {
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    } else if (count == 2) {
                        if (status_front_switch.equals("0")) {

                        } else {
                            if (status_mains.equals("0") && lastErrorCode == "10" && status_ups == "1") {
                                for (i in namesList) {
                                    try {
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains.equals("0") && lastErrorCode == "10" && status_ups == "0") {
                                for (i in namesList) {
                                    try {
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains.equals("1") && lastErrorCode == "10" && status_ups == "1") {
                                for (i in namesList) {
                                    try {
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            }else{
                                for (i in namesList) {
                                    try {
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                        // Resetting to 0 before the count++ below leaves count at 1, so the
                        // dialogs show on every second update with an error.
                        count = 0

                    }
                    // Advanced after either showing branch and also on count == 1, which moves
                    // count to 2 so the next error payload shows again.
                    count++
                }

                //SOLAR MODE
                view!!.findViewById<TextView>(R.id.tvDeviceNameId).text = "S/No:$device_id"

                if (UPS_MODE.isNotEmpty()) {
                    when (UPS_MODE) {
                        "0" -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageSolarTtitle).text = "Input Voltage | W"
                        }

                        "2" -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageSolarTtitle).text = "Input Voltage | N"
                        }

                        "3" -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageSolarTtitle).text = " Input Voltage | W"
                        }

                        else -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageSolarTtitle).text = " Input Voltage | N"
                        }
                    }
                }
                // Only "1" and "0" change the switch image; any other value leaves it unchanged.
                if (status_front_switch.equals("1")) {
                    Log.e("comesgtett", "here onnn")
                    view!!.findViewById<ImageView>(R.id.ivResetSolarSwitch).loadImage(
                        R.drawable.on, R.drawable.logo
                    )

                    // Because contains matches substrings, any code containing the digit 1 or 3,
                    // such as "10", "12" or "13", also labels the switch "Reset".
                    if (status_error.contains("1") || status_error.contains("3")) {
                        view!!.findViewById<TextView>(R.id.tvResetSolarStatus).text = "Reset"
                    } else {
                        view!!.findViewById<TextView>(R.id.tvResetSolarStatus).text = "On"
                    }
                } else if (status_front_switch.equals("0")) {
                    Log.e("comesgtett", "here offf")
                    view!!.findViewById<ImageView>(R.id.ivResetSolarSwitch).loadImage(
                        R.drawable.off, R.drawable.logo
                    )
                    if (status_error.contains("1") || status_error.contains("3")) {
                        view!!.findViewById<TextView>(R.id.tvResetSolarStatus).text = "Reset"
                    } else {
                        view!!.findViewById<TextView>(R.id.tvResetSolarStatus).text = "Off"
                    }
                }

                view!!.findViewById<TextView>(R.id.tvUpsModeBatteryVoltage).text = "$bv V"
                // The icon depends on the truncated value. Zero strings get the plain icon,
                // "120.5" truncates to 120 and gets the high-load icon, and "100.9" truncates to
                // 100 and stays green.
                if (load_percent.length > 0) {
                    view!!.findViewById<TextView>(R.id.tvUpsModeLoadPercentage).text = "$load_percent %"
                    if (load_percent == "0" || load_percent == "0.0" || load_percent == "0.00") {
                        view!!.findViewById<ImageView>(R.id.ivUpsModeLoadPercentage).loadImage(
                            R.drawable.load_percentage, R.drawable.logo
                        )
                    } else {
                        if (load_percent.toDouble().toInt() > 100) {
                            view!!.findViewById<ImageView>(R.id.ivUpsModeLoadPercentage).loadImage(
                                R.drawable.load_percentage_high_load, R.drawable.logo
                            )
                        } else {
                            view!!.findViewById<ImageView>(R.id.ivUpsModeLoadPercentage).loadImage(
                                R.drawable.load_percentage_green, R.drawable.logo
                            )

                        }
                    }
                    if (UPS_MODE.isNotEmpty()) {
                        when (UPS_MODE) {
                            "0" -> {

                            }

                            "2" -> {

                            }

                            "3" -> {

                            }

                            else -> {

                            }
                        }
                    }
                }

                // Redraws halfGaugeSolar from the mipv field, whose value only changes when the
                // field is non-empty.
                setValueSolarHalfgauge()
                // toInt on the string requires a whole number, so "85" works and "85.5" does not.
                if (battery_percent.length > 0) {
                    calculatedBatteryCharging = battery_percent.toInt()
                }
                // The main label truncates while the top label keeps the raw text, for example
                // "123.7" shows "123 W" and "123.7 W".
                view!!.findViewById<TextView>(R.id.tvSolarValue).text = "${pvw.toFloat().toInt()} W"
                view!!.findViewById<TextView>(R.id.tvSolarTopValue).text = "${pvw} W"
                view!!.findViewById<TextView>(R.id.tvLoadValue).text = " W"
                // Uses the local mipv, so an empty reading shows "0 V" here.
                view!!.findViewById<TextView>(R.id.tvGridValue).text = "${mipv.toFloat().toInt()} V"

                // Four mode includes and the no-data include are sent to gone and the solar layout
                // to visible, so every mode below is drawn inside includelayoutSolar.
                gone(view!!.findViewById<View>(R.id.includeMainsMode))
                gone(view!!.findViewById<View>(R.id.includeUpsMode))
                gone(view!!.findViewById<View>(R.id.includeUpsModeLowVoltage))
                gone(view!!.findViewById<View>(R.id.includeUpsModeHighVoltage))
                gone(view!!.findViewById<View>(R.id.includenDataFound))
                visible(view!!.findViewById<View>(R.id.includelayoutSolar))
                view!!.findViewById<TextView>(R.id.tvPvWattageValue).text = "${pvw.toFloat().toInt()} W"
                view!!.findViewById<TextView>(R.id.tvLoadWattageValue).text = "$load_percent %"

                // Drawn once per payload, so the output gauge shows a single value from 217 to 225
                // until the next payload.
                randomOutputVoltage = Random().nextInt(9)+217//random

                // A PV wattage that truncates to 0 hides the wattage label; anything from 1 W up
                // shows it.
                if(pvw.toFloat().toInt()==0){
                    gone(view!!.findViewById<TextView>(R.id.tvPvWattageValue))
                }else{
                    visible(view!!.findViewById<TextView>(R.id.tvPvWattageValue))
                }
                // The check reads the label's current text, which is what the mode branches wrote
                // on the previous payload, not a value from this payload.
                if(view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()!="0" && view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()!="0.0 W" && view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()!="0.00 W" && view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()!="0.000 W" && view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()!="0.0000 W"){
                    visible(view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                }else{
                    invisible(view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                }


                view!!.findViewById<ImageView>(R.id.ivMainModeBoostVotageSolar).loadImage(
                    R.drawable.boost, R.drawable.logo
                )
                // AtcSensor is the literal "0" here, so "> 0" fails and tvMainModeAtcValueSolar is
                // passed to gone on every payload.
                val AtcSensor = "0"
                if (AtcSensor.isNotEmpty()) {
                    if (AtcSensor.toFloat().toInt() > 0) {
                        visible(view!!.findViewById<TextView>(R.id.tvMainModeAtcValueSolar))
                        view!!.findViewById<TextView>(R.id.tvMainModeAtcValueSolar).text = "0\n℃"
                    } else {
                        gone(view!!.findViewById<TextView>(R.id.tvMainModeAtcValueSolar))
                    }
                    // atcValue is the literal "0", so the negative test fails and the else branch
                    // runs: tvMainModeAtcValue is made visible and the sensor toast counter
                    // returns to 0.
                    val atcValue = "0"
                    if(atcValue.toDouble().toInt()<0){
                        gone(view!!.findViewById<TextView>(R.id.tvMainModeAtcValue))
                        if(atcSensorInstalledStatusMsgShow15sec==0 || (atcSensorInstalledStatusMsgShow15sec%4)==0) {
                            showToastCustum("The temperature sensor is not installed; please check and install it properly to get the values")
                        }
                        atcSensorInstalledStatusMsgShow15sec++;
                    }else{
                        visible(view!!.findViewById<TextView>(R.id.tvMainModeAtcValue))
                        atcSensorInstalledStatusMsgShow15sec=0
                    }
                }

                // The table uses the truncated dcbus. Values up to 12, including 0 and negatives,
                // give "14.6"; 13 to 24 give "29.2"; 25 to 48 give "54 "; above 48 give "14.8".
                // For example, "48.9" truncates to 48 and gives "54 ". An empty dcbus leaves the
                // text unchanged.
                if (setting_battery_type.equals("3") || setting_battery_type.equals("7")) {
                    if (dcbus.length > 0) {
                        if (dcbus.toFloat().toInt() > 0) {
                            if (dcbus.toFloat().toInt() > 12) {
                                if (dcbus.toFloat().toInt() >= 12) {
                                    if (dcbus.toFloat().toInt() > 24) {
                                        if (dcbus.toFloat().toInt() >= 24) {
                                            if (dcbus.toFloat().toInt() > 48) {
                                                view!!.findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                                                    "14.8"
                                            } else {
                                                view!!.findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                                                    "54 "
                                            }
                                        } else {
                                            view!!.findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                                                "29.2"
                                        }
                                    } else {
                                        view!!.findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                                            "29.2"
                                    }
                                } else {
                                    view!!.findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                                        "14.6"
                                }

                            } else {
                                view!!.findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                                    "14.6"
                            }
                        } else {
                            view!!.findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                                "14.6"
                        }
                    }

                } else {
                    // The boost value drops by 0.18 for each tens digit and 0.018 for each units
                    // digit of the sensor reading, starting from 14.85. A reading of 25 gives
                    // 14.85 − 0.36 − 0.09 = 14.40, shown as "14.40 "; the fixed "0" here gives
                    // "14.85 ".
                    if (AtcSensor.length > 0) {
                        var intATC = AtcSensor.toDouble().toInt()
                        var tensDigit = intATC / 10;
                        var onesDigit = intATC % 10;

                        var howmuchDecreaseInTens = 0.18 * tensDigit;
                        var howmuchDecreaseInUnits = onesDigit * 0.018;
                        var finalBoostValueForFloatOrEQ =
                            14.85 - howmuchDecreaseInTens.toFloat() - howmuchDecreaseInUnits.toFloat()
                        view!!.findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                            String.format("%.2f ", finalBoostValueForFloatOrEQ)

                    }

                }

                // Rounds rather than truncates, so "229.6" shows "230 V", while the grid icon test
                // below truncates.
                view!!.findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text = "${mipv.toFloat().roundToInt()} V"
                // A reading that truncates to 0, including the empty-to-"0" case, gets the red
                // grid icon; any higher reading gets the green one.
                if (mipv.toFloat().toInt() == 0) {
                    view!!.findViewById<ImageView>(R.id.ivSolarGridCharging).loadImage(
                        R.drawable.electric_grid_red, R.drawable.electric_grid_red
                    )
                }else{
                    view!!.findViewById<ImageView>(R.id.ivSolarGridCharging).loadImage(
                        R.drawable.electric_grid_green, R.drawable.electric_grid_green
                    )
                }
                // This file only ever sets UPS_HIGH_MODE to 1, so the global flags are rewritten
                // and countDownStart's runnable is removed the first time this code sees 0.
                if (Constants.UPS_HIGH_MODE == 0) {
                    Constants.MAINS_MODE = 0
                    Constants.UPS_MODE = 0
                    Constants.UPS_HIGH_MODE = 1
                    Constants.UPS_LOW_MODE = 0
                    if (runnable != null) {
                        handler.removeCallbacks(runnable!!)
                    }
                }
                //setting_grid_charging_current
                if (setting_grid_charging_current == "1") {
                    // "1", "2", "3" and "4" become "2.5A", "5A", "10A" and "15A"; every other
                    // value, including "0", stores "0".
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "2.5A"
                } else if (setting_grid_charging_current == "2") {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "5A"
                } else if (setting_grid_charging_current == "3") {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "10A"
                } else if (setting_grid_charging_current == "4") {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "15A"
                } else {
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "0"
                }

                // The three branches differ only in spacing: status "2" prints " / " and the
                // others print "/ ". A current of "0" or "0.0" overrides the stored label with
                // "2.5". Otherwise the label stored just above is shown, so "3" displays "/ 10A".
                if (MyApplication.prefsHelper.setting_grid_enable_disbale_status.equals("2")) {
                    view!!.findViewById<TextView>(R.id.tvGridTitleHeading).text = "Grid "
                    if (setting_grid_charging_current.equals("0") || setting_grid_charging_current.equals(
                            "0.0"
                        )
                    ) {
                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "2.5"
                        view!!.findViewById<TextView>(R.id.tvGridTitleShowCurrent).text =
                            "/ 2.5"
                    } else {

                        view!!.findViewById<TextView>(R.id.tvGridTitleShowCurrent).text =
                            " / ${MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable}"
                    }

                } else if (MyApplication.prefsHelper.setting_grid_enable_disbale_status.equals("3")) {
                    view!!.findViewById<TextView>(R.id.tvGridTitleHeading).text = "Grid "
                    if (setting_grid_charging_current.equals("0") || setting_grid_charging_current.equals(
                            "0.0"
                        )
                    ) {

                        view!!.findViewById<TextView>(R.id.tvGridTitleShowCurrent).text =
                            "/ 2.5"
                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "2.5"


                    } else {

                        view!!.findViewById<TextView>(R.id.tvGridTitleShowCurrent).text =
                            "/ ${MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable}"
                    }
                } else {
                    view!!.findViewById<TextView>(R.id.tvGridTitleHeading).text = "Grid "
                    if (setting_grid_charging_current.equals("0") || setting_grid_charging_current.equals(
                            "0.0"
                        )
                    ) {

                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "2.5"
                        view!!.findViewById<TextView>(R.id.tvGridTitleShowCurrent).text =
                            "/ 2.5"

                    } else {

                        view!!.findViewById<TextView>(R.id.tvGridTitleShowCurrent).text =
                            "/ ${MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable}"
                    }
                }

                // Cleared on every payload; only the low/high voltage paths and the fallback
                // battery branch make it visible again.
                gone(view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                val batteryWattage = bw.toFloat()
                // "%.2f " followed by " W" turns 123.456 into "123.46  W" with two spaces. The
                // label is then passed to gone, and the mains branch makes it visible again.
                view!!.findViewById<TextView>(R.id.tvGridCchargingWattageValue).text = String.format("%.2f ", batteryWattage)+" W"
                gone(view!!.findViewById<TextView>(R.id.tvGridCchargingWattageValue))
                // Rounded form of the same wattage, for example 123.5 becomes " 124 W", also
                // hidden until a branch shows it.
                view!!.findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).text = " "+bw.toFloat().roundToInt()+" W"
                gone(view!!.findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue))
                // The default blue header is replaced with green only in the mains-mode branch.
                view!!.findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)

                // Blink the load value in red while the overload warning (12) is active
                if (status_error.contains("12")) {
                    view!!.findViewById<TextView>(R.id.tvLoadValue).setTextColor(Color.parseColor("#FF0000"))
                    // Fades 0→1 over 200 ms and back with REVERSE and INFINITE repeats, so the
                    // load value blinks with a 400 ms cycle until a payload without "12" clears
                    // the animation.
                    val animation: Animation = AlphaAnimation(0.0f, 1.0f)
                    animation.duration = 200
                    animation.startOffset = 20
                    animation.repeatMode = Animation.REVERSE
                    animation.repeatCount = Animation.INFINITE
                    view!!.findViewById<TextView>(R.id.tvLoadValue).startAnimation(animation)
                } else {
                    view!!.findViewById<TextView>(R.id.tvLoadValue).clearAnimation()
                    view!!.findViewById<TextView>(R.id.tvLoadValue).setTextColor(Color.parseColor("#666666"))
                }

                // Mains mode needs mains "1", ups "0" and Mains_Ok "1"; the battery branch needs
                // mains "0", ups "1" and Mains_Ok "0". Every other combination, for example mains
                // "0" with ups "0", falls into the last branch, which also shows "Battery Mode".
                if (status_solar.equals("0") && status_mains.equals("1") && status_ups.equals("0") && Mains_Ok.equals(
                        "1"
                    )
                ) {
                    //MAINS MODE
                    avoidFirstTimeHighVoltageCondtion = 0
                    // Both warning delays restart only here. After mains has been seen, the next
                    // low or high battery-mode reading again needs two payloads before its warning
                    // appears.
                    avoidFirstTimeLowVoltageCondtion = 0
                    view!!.findViewById<TextView>(R.id.tvInputFrequencyText).text="Input Frequency"
                    invisible(view!!.findViewById<RelativeLayout>(R.id.rlBoostAndAtc))
                    view!!.findViewById<TextView>(R.id.tvLoadValue).text = ""
                    view!!.findViewById<TextView>(R.id.tvLoadTitle).text = "ByPass"
                    view!!.findViewById<TextView>(R.id.tvSolarModeStatus).text = "Mains Mode"
                    gone(view!!.findViewById<TextView>(R.id.tvVoltageSolar))
                    gone(view!!.findViewById<TextView>(R.id.tvLoadWattageValue))
                    gone(view!!.findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue))
                    view!!.findViewById<TextView>(R.id.tvminusPlus2).text = "-"
                    view!!.findViewById<TextView>(R.id.tvminusPlus1).text = "-"
                    view!!.findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_green_corner_bg)

                    // Both branches share the image and wattage logic. The non-positive branch
                    // ends by overwriting the text with "Charging 1 %", so a percentage of 0 shows
                    // "Charging 1 %".
                    if (calculatedBatteryCharging > 0) {
                        if (calculatedBatteryCharging == 100) {
                            view!!.findViewById<GifImageView>(R.id.ivSolarBatteryImage).loadImage(
                                R.drawable.main_green_battery_full, R.drawable.logo
                            )
                            view!!.findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "$calculatedBatteryCharging %"
                        } else {
                            view!!.findViewById<GifImageView>(R.id.ivSolarBatteryImage).loadImage(
                                R.drawable.battery_new_charging, R.drawable.logo
                            )
                            view!!.findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                                "Charging $calculatedBatteryCharging %"
                        }
                        visible(view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                        visible(view!!.findViewById<TextView>(R.id.tvGridCchargingWattageValue))
                        gone(view!!.findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue))
                        val finalvalue = bw.toFloat()
                        // Both wattage labels get the same battery wattage in "%.2f " + " W" form.
                        view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text = String.format("%.2f ", finalvalue)+" W"
                        view!!.findViewById<TextView>(R.id.tvGridCchargingWattageValue).text = String.format("%.2f ", finalvalue)+" W"
                        view!!.findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).text = " "+bw.toFloat().roundToInt()+" W"
                    } else {
                        if (calculatedBatteryCharging == 100) {
                            view!!.findViewById<GifImageView>(R.id.ivSolarBatteryImage).loadImage(
                                R.drawable.main_green_battery_full, R.drawable.logo
                            )
                            view!!.findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "$calculatedBatteryCharging %"
                        } else {
                            view!!.findViewById<GifImageView>(R.id.ivSolarBatteryImage).loadImage(
                                R.drawable.battery_new_charging, R.drawable.logo
                            )
                            view!!.findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                                "Charging $calculatedBatteryCharging %"

                        }
                        visible(view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                        visible(view!!.findViewById<TextView>(R.id.tvGridCchargingWattageValue))
                        gone(view!!.findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue))
                        val finalvalue = bw.toFloat()
                        view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text = String.format("%.2f ", finalvalue)+" W"
                        view!!.findViewById<TextView>(R.id.tvGridCchargingWattageValue).text = String.format("%.2f ", finalvalue)+" W"
                        view!!.findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).text = " "+bw.toFloat().roundToInt()+" W"
                        view!!.findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                            "Charging 1 %"
                    }


                    // The lines are configured first and the arrows afterwards. MainmodeArrowFlow
                    // clears old animations before starting new ones, so arrows from a previous
                    // mode do not keep moving.
                    MainmodeCoditionForFlowCurrent()
                    MainmodeArrowFlow()

                    // Mains mode shows the frequency and input-voltage layouts and hides the
                    // high/low voltage layout, the switch row and the solar top layout.
                    visible(view!!.findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                    gone(view!!.findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                    gone(view!!.findViewById<RelativeLayout>(R.id.rlSwitchOnOff))
                    visible(view!!.findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout))
                    gone(view!!.findViewById<RelativeLayout>(R.id.rlSolarModeTop))


                    // In mains mode the meter shows the input frequency; both battery branches use
                    // the output frequency instead.
                    showInputFrequencyGraph()

                } else if (status_solar.equals("0") && status_mains.equals("0") && status_ups.equals(
                        "1"
                    ) && Mains_Ok.equals("0")
                ) {
                    //INVERTER MODE
                    view!!.findViewById<TextView>(R.id.tvInputFrequencyText).text="Output Frequency"
                    // In this branch status_mains is "0", status_ups is "1" and Mains_Ok is "0".
                    visible(view!!.findViewById<TextView>(R.id.tvLoadWattageValue))
                    invisible(view!!.findViewById<RelativeLayout>(R.id.rlBoostAndAtc))
                    // Written and then immediately passed to gone, so the later visibility check
                    // for this label sees the load percentage text on the next payload.
                    view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text = "$load_percent %"
                    view!!.findViewById<TextView>(R.id.tvLoadValue).text = "$load_percent %"

                    gone(view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                    view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).clearAnimation()
                    view!!.findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                    gone(view!!.findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout))
                    view!!.findViewById<TextView>(R.id.tvSolarModeStatus).text = "Battery Mode"
                    visible(view!!.findViewById<TextView>(R.id.tvVoltageSolar))
                    view!!.findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Discharging..."
                    // The match is on the exact dcbus string. "180", "96", "360" and "384" each
                    // pass bv with their own lower and upper bounds, and any other string, such as
                    // "180.0", uses the 330–375 pair.
                    when (dcbus)
                    {
                        "180" -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageSolar).text = decimalFormate(
                                battery_perecentage(
                                    bv.toFloat(),
                                    156.00,
                                    190.0
                                )
                            ) + "%"
                        }
                        "96" -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageSolar).text = decimalFormate(
                                battery_perecentage(
                                    bv.toFloat(),
                                    84.00,
                                    102.0
                                )
                            ) + "%"
                        }
                        "360" -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageSolar).text = decimalFormate(
                                battery_perecentage(
                                    bv.toFloat(),
                                    330.00,
                                    375.0
                                )
                            ) + "%"
                        }
                        "384" -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageSolar).text = decimalFormate(
                                battery_perecentage(
                                    bv.toFloat(),
                                    348.00,
                                    405.0
                                )
                            ) + "%"
                        }
                        else -> {
                            view!!.findViewById<TextView>(R.id.tvVoltageSolar).text = decimalFormate(
                                battery_perecentage(
                                    bv.toFloat(),
                                    330.00,
                                    375.0
                                )
                            ) + "%"
                        }
                    }

                    // Battery branches always use the discharging animation and "+" signs,
                    // whatever the battery percentage.
                    view!!.findViewById<GifImageView>(R.id.ivSolarBatteryImage).loadImage(
                        R.drawable.new_battery_discarging, R.drawable.logo
                    )
                    view!!.findViewById<TextView>(R.id.tvminusPlus2).text = "+"
                    view!!.findViewById<TextView>(R.id.tvminusPlus1).text = "+"

                    gone(view!!.findViewById<RelativeLayout>(R.id.rlSwitchOnOff))
                    visible(view!!.findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                    visible(view!!.findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))

                    // With UPS_MODE "0", a truncated mipv from 1 to 109 counts as low and above
                    // 260 as high; other modes use below 195 and above 240. In this branch
                    // status_ups is already "1". For example, mode "2" with "250.4" gives 250 and
                    // counts as high, while 0 counts as neither.
                    var lowMainsInputVoltage = false
                    var highMainsInputVoltage = false
                    if (UPS_MODE == "0") {
                        if (mipv.toFloat().toInt() > 0 && mipv.toFloat().toInt() < 110 ) {
                            if(status_ups == "1"){
                                lowMainsInputVoltage = true
                                highMainsInputVoltage = false
                            }else{
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = false
                            }
                        } else if (mipv.toFloat().toInt() > 0 && mipv.toFloat().toInt() > 260) {
                            if(status_ups == "1"){
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = true
                            }else{
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = false
                            }
                        }
                    } else {
                        if (mipv.toFloat().toInt() > 0 && mipv.toFloat().toInt() < 195 ) {
                            if(status_ups == "1"){
                                lowMainsInputVoltage = true
                                highMainsInputVoltage = false
                            }else{
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = false
                            }
                        } else if (mipv.toFloat().toInt() > 0 && mipv.toFloat().toInt() > 240) {
                            if(status_ups == "1"){
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = true
                            }else{
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = false
                            }
                        }
                    }

                    // Both warning paths first wait for their delay counter, then switch the gauge
                    // and title to the warning, play normalSound on every qualifying payload, and
                    // show the toast on one payload in three.
                    if (lowMainsInputVoltage && !highMainsInputVoltage) {
                        if (avoidFirstTimeLowVoltageCondtion > 1) {
                            view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond).text = "Mains Low Voltage"
                            setValueForLowVoltageGraph()
                            showOutputFrequencyGraph()
                            visible(view!!.findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                            visible(view!!.findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))

                            visible(view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                            showLowVoltageBlinking()
                            normalSound()
                            // Sequence 0→toast, 1, 2, 3→reset to 0, so toasts appear on the 1st,
                            // 4th, 7th and later qualifying payloads.
                            if (lowvoltageerrortimein4Sec == 0) {
                                lowvoltageerrortimein4Sec++
                                showToastCustum(" \nThe mains Voltage is very low and shifted to Battery Mode; please check the Mains power.")
                            } else {
                                lowvoltageerrortimein4Sec++
                                if (lowvoltageerrortimein4Sec == 3) {
                                    lowvoltageerrortimein4Sec = 0
                                }
                            }
                        } else {
                            avoidFirstTimeLowVoltageCondtion++
                        }
                    } else if (!lowMainsInputVoltage && highMainsInputVoltage) {
                        if (avoidFirstTimeHighVoltageCondtion > 1) {
                            view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond).text = "Mains High Voltage"
                            setValueForHighVoltageGraph()
                            visible(view!!.findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                            showOutputFrequencyGraph()
                            visible(view!!.findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))

                            visible(view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                            showHighVoltageBlinking()
                            normalSound()
                            if (highvoltageerrortimein4Sec == 0) {
                                highvoltageerrortimein4Sec++
                                showToastCustum(" \nThe mains Voltage is very high and shifted to Battery Mode; please check the Mains power.")
                            } else {
                                highvoltageerrortimein4Sec++
                                if (highvoltageerrortimein4Sec == 3) {
                                    highvoltageerrortimein4Sec = 0
                                }
                            }
                        } else {
                            avoidFirstTimeHighVoltageCondtion++
                        }
                    } else {
                        // Normal battery display: the output frequency meter, the multi-band
                        // output gauge (refreshed one call in seven) and a blue title with the
                        // UPS_MODE suffix.
                        view!!.findViewById<TextView>(R.id.tvSolarModeStatus).text = "Battery Mode"
                        showOutputFrequencyGraph()
                        visible(view!!.findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                        setVoltageGraphUseAiForOutputVoltage()
                        visible(view!!.findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))

                        gone(view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                        view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                        if (UPS_MODE.isNotEmpty()) {
                            when (UPS_MODE) {
                                "0" -> {
                                    view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "Output Voltage | W"
                                }

                                "2" -> {
                                    view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "Output Voltage | N"
                                }

                                "3" -> {
                                    view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "Output Voltage | W"
                                }

                                else -> {
                                    view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "Output Voltage | N"
                                }
                            }
                        }
                    }
                    // Battery flow: lines and arrows show power leaving the battery towards the
                    // load, with solar and grid lines hidden.
                    UpsModeCurrentFlow()
                    UpsModeArrowDirection()
                } else {
                    //INVERTER MODE
                    view!!.findViewById<TextView>(R.id.tvInputFrequencyText).text="Output Frequency"
                    // Fallback branch for any status combination not matched above. It shows raw
                    // bv volts instead of a percentage, and the status_ups checks below can leave
                    // both flags false, for example when status_ups is "0".
                    visible(view!!.findViewById<TextView>(R.id.tvLoadWattageValue))
                    invisible(view!!.findViewById<RelativeLayout>(R.id.rlBoostAndAtc))
                    view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text = "$load_percent %"
                    gone(view!!.findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout))
                    view!!.findViewById<TextView>(R.id.tvSolarModeStatus).text = "Battery Mode"
                    view!!.findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                    visible(view!!.findViewById<TextView>(R.id.tvVoltageSolar))
                    gone(view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                    view!!.findViewById<TextView>(R.id.tvLoadValue).text = "$load_percent %"
                    view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).clearAnimation()
                    view!!.findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Discharging..."
                    view!!.findViewById<TextView>(R.id.tvVoltageSolar).text = "${bv} V"
                    view!!.findViewById<GifImageView>(R.id.ivSolarBatteryImage).loadImage(
                        R.drawable.new_battery_discarging, R.drawable.logo
                    )
                    view!!.findViewById<TextView>(R.id.tvminusPlus2).text = "+"
                    view!!.findViewById<TextView>(R.id.tvminusPlus1).text = "+"
                    gone(view!!.findViewById<RelativeLayout>(R.id.rlSwitchOnOff))
                    visible(view!!.findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                    visible(view!!.findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                    // Made visible before the voltage checks, so during the two-payload warning
                    // delay this label keeps whatever text it had.
                    visible(view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond))

                    var lowMainsInputVoltage = false
                    var highMainsInputVoltage = false
                    // Same thresholds as the battery branch, but here status_ups can differ from
                    // "1", and then neither warning fires.
                    if (UPS_MODE == "0") {
                        if (mipv.toFloat().toInt() > 0 && mipv.toFloat().toInt() < 110 ) {
                            if(status_ups == "1"){
                                lowMainsInputVoltage = true
                                highMainsInputVoltage = false
                            }else{
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = false
                            }
                        } else if (mipv.toFloat().toInt() > 0 && mipv.toFloat().toInt() > 260) {
                            if(status_ups == "1"){
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = true
                            }else{
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = false
                            }
                        }
                    } else {
                        if (mipv.toFloat().toInt() > 0 && mipv.toFloat().toInt() < 195 ) {
                            if(status_ups == "1"){
                                lowMainsInputVoltage = true
                                highMainsInputVoltage = false
                            }else{
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = false
                            }
                        } else if (mipv.toFloat().toInt() > 0 && mipv.toFloat().toInt() > 240) {
                            if(status_ups == "1"){
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = true
                            }else{
                                lowMainsInputVoltage = false
                                highMainsInputVoltage = false
                            }
                        }
                    }

                    if (lowMainsInputVoltage && !highMainsInputVoltage) {
                        if (avoidFirstTimeLowVoltageCondtion > 1) {
                            view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond).text = "Mains Low Voltage"
                            setValueForLowVoltageGraph()
                            showOutputFrequencyGraph()
                            visible(view!!.findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                            visible(view!!.findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))

                            visible(view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                            showLowVoltageBlinking()
                            normalSound()
                            if (lowvoltageerrortimein4Sec == 0) {
                                lowvoltageerrortimein4Sec++
                                showToastCustum(" \nThe mains Voltage is very low and shifted to Battery Mode; please check the Mains power.")
                            }else {
                                lowvoltageerrortimein4Sec++
                                if (lowvoltageerrortimein4Sec == 3) {
                                    lowvoltageerrortimein4Sec = 0
                                }
                            }
                        } else {
                            avoidFirstTimeLowVoltageCondtion++
                        }
                    } else if (!lowMainsInputVoltage && highMainsInputVoltage) {
                        if (avoidFirstTimeHighVoltageCondtion > 1) {
                            view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond).text = "Mains High Voltage"
                            setValueForHighVoltageGraph()
                            visible(view!!.findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                            showOutputFrequencyGraph()
                            visible(view!!.findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))

                            visible(view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                            showHighVoltageBlinking()
                            normalSound()
                            if (highvoltageerrortimein4Sec == 0) {
                                highvoltageerrortimein4Sec++
                                showToastCustum(" \nThe mains Voltage is very high and shifted to Battery Mode; please check the Mains power.")
                            } else {
                                highvoltageerrortimein4Sec++
                                if (highvoltageerrortimein4Sec == 3) {
                                    highvoltageerrortimein4Sec = 0
                                }
                            }
                        } else {
                            avoidFirstTimeHighVoltageCondtion++
                        }
                    } else {
                        // Same normal battery display as the earlier branch, except that the
                        // output gauge is updated after the title rather than before.
                        view!!.findViewById<TextView>(R.id.tvSolarModeStatus).text = "Battery Mode"
                        showOutputFrequencyGraph()
                        visible(view!!.findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                        visible(view!!.findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                        gone(view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                        view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                        if (UPS_MODE.isNotEmpty()) {
                            when (UPS_MODE) {
                                "0" -> {
                                    view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "Output Voltage | W"
                                }

                                "2" -> {
                                    view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "Output Voltage | N"
                                }

                                "3" -> {
                                    view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "Output Voltage | W"
                                }

                                else -> {
                                    view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "Output Voltage | N"
                                }
                            }
                        }
                        setVoltageGraphUseAiForOutputVoltage()
                    }
                    UpsModeCurrentFlow()
                    UpsModeArrowDirection()

                }
            } else {//json not valid
                // Reached only for payloads that fail the JSON check; the progress dialog was
                // already dismissed at the top.
                showToast(
                    requireContext(),
                    "not valid"
                )
            }
        }
    }

    /**
     * Solar-to-battery-to-load arrows, all orange. Load and grid arrows are passed to gone after
     * visibilAllArrow has shown them.
     */
    private fun UpdateSolarArrowModeViewFlowSecond() {
        visibilAllArrow()
        clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()

        // The four-float constructor uses absolute pixel offsets: this arrow slides 130 px down in
        // 850 ms. repeatCount 50 means 51 runs, about 43 s, after which it stops.
        val ivAnimation1: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 130f)
        ivAnimation1.duration = 850
        ivAnimation1.repeatCount = 50
        ivAnimation1.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(ivAnimation1)


        //solar and battery
        val ivAnimation2: TranslateAnimation = TranslateAnimation(0f, 145f, 0f, 0f)
        ivAnimation2.duration = 850
        ivAnimation2.repeatCount = 50
        ivAnimation2.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(ivAnimation2)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))

        //battery and load
        val ivAnimation3: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 255f)
        ivAnimation3.duration = 950
        ivAnimation3.repeatCount = 50
        ivAnimation3.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(ivAnimation3)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow,R.drawable.bottom_arrow)

    }

    /**
     * Stops the animation on each of the ten arrow images without changing their visibility. The
     * arrow methods call it after visibilAllArrow and before starting new animations.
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
     * Battery discharge arrows. The battery arrow swaps to top_arrow and slides from 255 px back
     * to 0, the opposite direction to the charging methods, and is tinted purple together with the
     * load arrows.
     */
    private fun UpsModeArrowDirection() {
        visibilAllArrow()
        clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()

        //battery and load
        val ivAnimation3: TranslateAnimation = TranslateAnimation(0f, 0f, 255f, 0f)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.top_arrow,R.drawable.top_arrow)
        ivAnimation3.duration = 950
        ivAnimation3.repeatCount = 50
        ivAnimation3.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(ivAnimation3)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.puprle_color))

        //load
        val ivAnimation4: TranslateAnimation = TranslateAnimation(0f, 138f, 0f, 0f)
        // repeatCount 40 gives 41 runs of 850 ms, about 35 s, shorter than the 51-run arrows.
        ivAnimation4.duration = 850
        ivAnimation4.repeatCount = 40
        ivAnimation4.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(ivAnimation4)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.puprle_color))


        val ivAnimation5: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 255f)
        ivAnimation5.duration = 850
        ivAnimation5.repeatCount = 50
        ivAnimation5.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(ivAnimation5)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.puprle_color))

    }

    /**
     * Shows solar, battery and load flow together in orange, and hides the grid arrows once the
     * animations are set up.
     */
    private fun UpsSolarBatteryArrowmode() {
        visibilAllArrow()
        clearAnimation()

        //solar
        val ivAnimation1: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 130f)
        ivAnimation1.duration = 850
        ivAnimation1.repeatCount = 50
        ivAnimation1.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(ivAnimation1)


        //solar and battery
        val ivAnimation2: TranslateAnimation = TranslateAnimation(0f, 145f, 0f, 0f)
        ivAnimation2.duration = 850
        ivAnimation2.repeatCount = 50
        ivAnimation2.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(ivAnimation2)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))

        //battery and load
        val ivAnimation3: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 255f)
        ivAnimation3.duration = 950
        ivAnimation3.repeatCount = 50
        ivAnimation3.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(ivAnimation3)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow,R.drawable.bottom_arrow)

        //load
        val ivAnimation4: TranslateAnimation = TranslateAnimation(0f, 138f, 0f, 0f)
        ivAnimation4.duration = 850
        ivAnimation4.repeatCount = 40
        ivAnimation4.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(ivAnimation4)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))


        val ivAnimation5: TranslateAnimation = TranslateAnimation(0f, 0f, 0f, 255f)
        ivAnimation5.duration = 850
        ivAnimation5.repeatCount = 50
        ivAnimation5.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(ivAnimation5)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()

    }



    /**
     * Red blinking "High Voltage" header using the same 200 ms REVERSE/INFINITE fade as the load
     * blink. The input-voltage text comes from the mipv field, which must parse as a float here.
     */
    private fun showHighVoltageBlinking() {
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "High Voltage"
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 200

        anim.startOffset = 20
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(anim)
        requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text = "${mipv.toFloat().roundToInt()} V"
    }

    /**
     * Same red blinking header as the high-voltage case with the "Low Voltage" text, and the same
     * requirement that the mipv field parse as a float.
     */
    private fun showLowVoltageBlinking() {
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "Low Voltage"
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 200

        anim.startOffset = 20
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).startAnimation(anim)
        requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text = "${mipv.toFloat().roundToInt()} V"
    }

    /**
     * Configures the custom dotted lines through Kotlin property setters inside with blocks. Solar
     * and battery lines get speed 1.5 and orange, viewBatterySecond is green and visible, and load
     * and grid lines get speed 0, red and invisible.
     */
    private fun UpsSolarModeviewCurrentFlowSecond() {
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
            // Rotation is set to 0 and then to 180; only the last value, 180, stays on the view.
            rotation = 180f
            setBackgroundColor(Color.WHITE)
            setLineColor(Color.RED)
            invisible()
        }

    }

    /**
     * Plays iphone_notification through MediaPlayer and posts a stop and release 3000 ms later on
     * the host activity's main looper. Selection 1 and the else branch behave identically; only 2
     * plays nothing.
     */
    private fun normalSound() {
        // Status 2 stays silent; every other status plays the alert and stops it after three seconds
        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {
            1 -> {
                val mediaPlayer: MediaPlayer =
                    MediaPlayer.create(context, R.raw.iphone_notification)
                mediaPlayer.start()
                val looper = (context as BleMyDeviceDashboardActivity).mainLooper
                android.os.Handler(looper).postDelayed(Runnable {
                    mediaPlayer.stop(); mediaPlayer.release()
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
                    mediaPlayer.stop(); mediaPlayer.release()
                }, 3000)
            }

        }

    }

    /**
     * Sets up the shared frequency meter with three grey sections and no tremble. A front switch
     * of "0" sets the range 0–70 and drops the needle to 0, and an empty Output_Frequency_Value
     * skips the method entirely.
     */
    private fun showOutputFrequencyGraph() {
        if (Output_Frequency_Value.length > 0) {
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
            if (status_front_switch == "0") {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .setMaxSpeed(70f)
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .setMinSpeed(0f)
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                    .speedTo(0f, 1000)
            } else {
                // Codes 11 to 14 are checked before the single digits because contains("1") is
                // also true for "11" to "14". With one of them present the needle is clamped to
                // 50–60; "10" on its own falls into the next test and drops the needle to 0.
                if (status_error.contains("11") || status_error.contains("12") ||status_error.contains("13")
                    || status_error.contains("14")) {
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .setMaxSpeed(70f)
                    requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter)
                        .setMinSpeed(30f)
                    // The truncated value decides the clamp: "49.8" gives 49 and shows 50, "59.9"
                    // gives 59 and shows the raw 59.9, and "60.2" gives 60 and shows 60.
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
                    // Shutdown codes drop the needle to 0 and widen the range down to 0. "7"
                    // contains none of the listed digits, so it reaches the normal clamp in the
                    // else branch.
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
     * Input-frequency meter for mains mode. It uses the same grey sections and the same 50–60
     * clamp on the truncated value, but has no front-switch or error checks.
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

    /**
     * Marks tvVoltageSolar gone, then sets up the lines before the arrows for the mains-plus-solar
     * layout.
     */
    private fun applyMainsSolarCondition() {
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
        MainsSoloarMode()
        MainsArrowAnimationMode()
    }

    /**
     * Mains-plus-solar arrows: solar arrows orange, the battery arrow orange and the second
     * battery arrow green, both sliding down 255 px, load arrows green, and grid arrows green
     * sliding down 138 px and left 145 px.
     */
    private fun MainsArrowAnimationMode() {

        clearAnimation()

        visibilAllArrow()

        val arrowLoadThird = requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)
        arrowLoadThird.invisible()

        val arrowLoadFourth = requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)
        arrowLoadFourth.invisible()

        // Absolute pixel offsets from 0 to 130 on Y; with RESTART each run jumps back to the
        // start.
        val translateAnimForward = TranslateAnimation(
            0f,
            0f,
            0f,
            130f,
        ).apply {
            duration = 850

            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(translateAnimForward)

        val translateAnimForward2 = TranslateAnimation(
            0f,
            145f,
            0f,
            0f
        ).apply {
            duration = 850

            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(translateAnimForward2)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))


        val translateAnimForward3 = TranslateAnimation(
            0f,
            0f,
            0f,
            255f,
        ).apply {
            duration = 950
            repeatCount = 50
            repeatMode = Animation.RESTART

        }
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .startAnimation(translateAnimForward3)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))


        val translateAnimForward4 = TranslateAnimation(
            0f,
            0f,
            0f,
            255f,
        ).apply {

            duration = 950
            repeatCount = 50
            repeatMode = Animation.RESTART

        }
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .startAnimation(translateAnimForward4)

        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)

        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
            .setColorFilter(Color.GREEN)


        val translateAnimForward5 = TranslateAnimation(
            0f,
            138f,
            0f,
            0f
        ).apply {

            duration = 850
            repeatCount = 40
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .startAnimation(translateAnimForward5)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(Color.GREEN)

        val translateAnimForward6 = TranslateAnimation(
            0f,
            0f,
            0f,
            255f,
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(translateAnimForward6)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .setColorFilter(Color.GREEN)




        val translateAnimForward7 = TranslateAnimation(
            0f,
            0f,
            0f,
            138f
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .setColorFilter(Color.GREEN)

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .startAnimation(translateAnimForward7)

        // A negative X offset slides the second grid arrow 145 px to the left.
        val translateAnimForward8 = TranslateAnimation(
            0f,
            -145f,
            0f,
            0f
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .startAnimation(translateAnimForward8)

        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .setColorFilter(Color.GREEN)



    }

    // Hides the solar voltage and switches arrows and lines to the mains + solar second case
    private fun newapplyMainsSolarCondition() {
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
        MainsArrowAnimationModeSecondCase()
        MainsSoloarModeSecondCase()
    }

    /**
     * Mains-only lines: the solar lines are red, stopped and invisible, while load, battery and
     * grid lines are green and moving. viewGridSecond is turned 180 degrees.
     */
    private fun MainmodeCoditionForFlowCurrent() {

        visibilAllLine()


        val batterySecond = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
        // visibilAllLine has already passed this view to gone; it is passed again before the
        // remaining lines are configured.
        batterySecond.gone()


        val loadThird = requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
        loadThird.invisible()

        val loadFourth = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)

        loadFourth.invisible()


        // Solar
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        // Solar lines get speed 0 and red before being made invisible, so if another method shows
        // them later they appear stopped until reconfigured.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(
            Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.RED)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()

        //Solar Second
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(
            10f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(
            0f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(
            500f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(
            Color.RED
        )

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()

        // Load
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(
            Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN)

        //LoadSecond
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(
                500f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(
                Color.GREEN
            )

        //Battery
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(
            Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.GREEN)


        // Battery again, now with moving dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(
            Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(
            Color.GREEN)

        // Grid
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(
            Color.GREEN)


        // SecondGrid
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(
                500f
            )
        // Set to 180 degrees after the other properties; the grid lines are the only ones rotated
        // in this method.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(
                180f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(
                Color.GREEN
            )

    }

    /**
     * Mains-only arrows: battery, load and grid arrows animate in green, and the solar arrows, the
     * second battery arrow and the extra load arrows are passed to gone.
     */
    private fun MainmodeArrowFlow() {

        visibilAllArrow()

        clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()


        // The battery arrow slides down 255 px in 950 ms and uses bottom_arrow, the reverse of the
        // discharge arrow in UpsModeArrowDirection.
        val translateAnimForward3 = TranslateAnimation(
            0f,
            0f,
            0f,
            255f,
        ).apply {
            duration = 950
            repeatCount = 50
            repeatMode = Animation.RESTART

        }
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .startAnimation(translateAnimForward3)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(Color.GREEN)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)


        val translateAnimForward5 = TranslateAnimation(
            0f,
            138f,
            0f,
            0f
        ).apply {

            duration = 850
            repeatCount = 40
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .startAnimation(translateAnimForward5)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(Color.GREEN)

        val translateAnimForward6 = TranslateAnimation(
            0f,
            0f,
            0f,
            255f,
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(translateAnimForward6)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .setColorFilter(Color.GREEN)




        val translateAnimForward7 = TranslateAnimation(
            0f,
            0f,
            0f,
            138f
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .setColorFilter(Color.GREEN)

        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .startAnimation(translateAnimForward7)

        val translateAnimForward8 = TranslateAnimation(
            0f,
            -145f,
            0f,
            0f
        ).apply {

            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART

        }


        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .startAnimation(translateAnimForward8)

        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .setColorFilter(Color.GREEN)

    }

    /**
     * Makes all ten arrow images visible. Each arrow method calls this first and then hides the
     * arrows its mode does not use.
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
     * Mains-plus-solar lines. Solar, load, battery and grid all move, solar and battery in orange,
     * load and grid in green, and viewBatterySecond is made visible in green after visibilAllLine
     * hid it.
     */
    private fun MainsSoloarMode(){
        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.GREEN)


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.GREEN)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.GREEN)
        // visibilAllLine passes this view to gone, so it appears only when a flow method calls
        // visible on it as here.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)

        // Rotation goes 0 and then 180 again, so the grid line ends at 180 degrees whatever its
        // previous state.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
    }

    /**
     * Second mains-plus-solar case. It differs from MainsSoloarMode by colouring the load lines
     * orange and by configuring and showing viewLoadThird and viewLoadFourth instead of hiding
     * them.
     */
    private fun MainsSoloarModeSecondCase(){
        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#FFA500"))


        // The extra load lines stay visible from visibilAllLine and are styled here as a second
        // orange branch.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.GREEN)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(40F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
    }

    /**
     * Arrows for the second mains-plus-solar case. Solar, battery and load arrows are orange and
     * grid arrows green, and all ten arrows stay visible because nothing here hides them.
     */
    private fun MainsArrowAnimationModeSecondCase() {
        visibilAllArrow()
        clearAnimation()

        // Giving Animation.ABSOLUTE for each axis gives the same pixel offsets as the four-float
        // constructor used elsewhere.
        val moveUp1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 130f
        ).apply {
            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(moveUp1)

        val moveRightGrid1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 145f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART
        }

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(moveRightGrid1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))
        val moveDown1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 255f
        ).apply {
            duration = 950
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(moveDown1)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))

        val moveUpGrid1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 138f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            duration = 850
            repeatCount = 40
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(moveUpGrid1)
         requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))
        
        val gridToLoad1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 255f
        ).apply {
            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(gridToLoad1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))

        // Grid arrows are drawn green
        val travelTime = 850L
        // The grid arrows share an 850 ms travel time and 51 runs each.
        val moveUp1Grid = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 138f
        ).apply {
            duration = travelTime
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(moveUp1Grid)

        val gridToBattery3 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, -145f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            duration = travelTime
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(gridToBattery3)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)
    }

    /**
     * Solar-only arrows: orange solar, battery and load arrows. Grid arrows, the extra load arrows
     * and the second battery arrow are made invisible rather than gone, so they keep their space
     * in the layout.
     */
    private fun SolarArrowAnimationModeCase() {

        visibilAllArrow()
        clearAnimation()

        val moveUp1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 130f
        ).apply {
            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(moveUp1)

        val moveRightGrid1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 145f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART
        }

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(moveRightGrid1)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))
        val moveDown1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 255f
        ).apply {
            duration = 950
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(moveDown1)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))
        val moveUpGrid1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 138f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f
        ).apply {
            duration = 850
            repeatCount = 40
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(moveUpGrid1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))
        
        val gridToLoad1 = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 255f
        ).apply {
            duration = 850
            repeatCount = 50
            repeatMode = Animation.RESTART
        }
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(gridToLoad1)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))

        // Grid and extra load/battery arrows stay hidden in solar mode
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
        // clearAnimation at the top has already stopped these arrows; calling it again here after
        // invisible leaves them still.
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

    /**
     * Solar-only lines: solar, load and battery lines move in orange, viewBatterySecond is red and
     * gone, and both grid lines are green but invisible.
     */
    private fun SoloarMode() {
        visibilAllLine()
        clearAnimation()

        // The extra load lines and arrows, and the second battery arrow, are hidden and their
        // animations cleared before the main lines are styled.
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
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.parseColor("#FFA500"))
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).rotation =
            0f

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()

        // Rotation 0 and then 180, as in the other grid setups, so the final orientation does not
        // depend on the previous mode.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()
    }

    /**
     * Solar-with-battery lines: solar, load and battery lines move in orange, viewBatterySecond is
     * shown in green, and both grid lines are stopped, red and invisible.
     */
    private fun UpsSolarModeviewCurrentFlow() {

        visibilAllLine()


        // Solar  Veritical    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        // Solar Horizontal    //

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40f)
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


        // UPS Line     //

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(
                Color.parseColor("#FFA500")
            )


        // Load Line    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(
                40f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(
                1.5f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(
                500f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(
                Color.parseColor("#FFA500")
            )

        // Battery Line    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(
                40f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(
                1.5f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(
                500f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(
                Color.parseColor("#FFA500")
            )

        // Battery Line    //

        run {
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotRadius(10f)
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotGap(
                    40f
                )
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotSpeed(
                    1.5f
                )
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotPostion(
                    0f
                )
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setLineHeight(
                    500f
                )
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setBackgroundColor(
                    Color.WHITE
                )
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setLineColor(
                    Color.GREEN
                )
            // The view is fetched again and cast explicitly only so it can be made visible; the
            // cast expects the layout to hold a VerticalDottedRedLineTtoB under this id.
            val batterySecond: VerticalDottedRedLineTtoB =
                requireView().findViewById<View>(R.id.viewBatterySecond) as VerticalDottedRedLineTtoB
            batterySecond.visible()
        }

        // Grid Line     //


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotRadius(
                10f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(
                40f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(
                500f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(
                Color.RED
            )
        // The cast requires viewGrid to be a VerticalDottedRedLineTtoB; after speed 0 and red it
        // is made invisible.
        val grid: VerticalDottedRedLineTtoB =
            requireView().findViewById<View>(R.id.viewGrid) as VerticalDottedRedLineTtoB
        grid.invisible()



        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(
            0f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(
                10f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(
                40f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
           .setDotSpeed(
                0f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(
                0f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(
                500f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(
            180f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(
                Color.RED
            )


        val grid2: HorizontalDottedRedLineLtoR =
            requireView().findViewById<View>(R.id.viewGridSecond) as HorizontalDottedRedLineLtoR
        grid2.invisible()


    }


    /**
     * Battery-only lines: load and battery lines move in blue #0000FF, solar and grid lines are
     * stopped, red and invisible, the extra load lines are invisible and viewBatterySecond is
     * gone.
     */
    private fun UpsModeCurrentFlow() {

        visibilAllLine()


        // Solar  Veritical    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(
            500f
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(
            Color.WHITE
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(
            Color.RED
        )


        // The solar line is styled before being hidden so it is in a stopped red state if a later
        // method only changes its visibility.
        val solarVertical: VerticalDottedRedLineTtoB =
            requireView().findViewById<View>(R.id.viewSolar) as VerticalDottedRedLineTtoB
        solarVertical.invisible()


        // Solar Horizontal    //

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(
                10f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(
                40f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(
            0f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(
            0f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(
            500f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(
                Color.RED
            )


        val solarHorizontal: HorizontalDottedRedLineLtoR =
            requireView().findViewById<View>(R.id.viewSolarSecond) as HorizontalDottedRedLineLtoR
        solarHorizontal.invisible()


        // UPS Line     //

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(
                Color.parseColor("#0000FF")
            )


        // Load Line    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(
            Color.parseColor("#0000FF")
        )

        // Load Line    //

        run {
            val loadThird: HorizontalDottedRedLineLtoR =
                requireView().findViewById<View>(R.id.viewLoadThird) as HorizontalDottedRedLineLtoR
            loadThird.invisible()

        }
        run {
            val loadFourth: VerticalDottedRedLineTtoB =
                requireView().findViewById<View>(R.id.viewLoadFourth) as VerticalDottedRedLineTtoB
            loadFourth.invisible()
        }

        // Battery Line    //

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f)
        // The battery line is turned 180 degrees after its dot settings; the other flow methods
        // reset it to 0, so each mode sets it explicitly.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(180f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(
            Color.parseColor("#0000FF")
        )

        // Battery Line    //

        run {
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotRadius(10f)
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotGap(40f)
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotSpeed(1.5f)
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setDotPostion(0f)
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setLineHeight(500f)
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setBackgroundColor(
                    Color.WHITE
                )
            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
                .setLineColor(
                    Color.RED
                )
            val batterySecond: VerticalDottedRedLineTtoB =
                requireView().findViewById<View>(R.id.viewBatterySecond) as VerticalDottedRedLineTtoB
            // Unlike the solar flow methods, battery-only mode keeps the second battery line gone
            // and red.
            batterySecond.gone()
        }

        // Grid Line     //


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotRadius(
                10f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(
                40f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(
                0f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(
                500f
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(
                Color.RED
            )
        val grid: VerticalDottedRedLineTtoB =
            requireView().findViewById<View>(R.id.viewGrid) as VerticalDottedRedLineTtoB
        grid.invisible()



        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(
            0f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(
                10f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(
                40f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(
                0f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(
                0f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(
                500f
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(
            180f
        )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(
                Color.RED
            )


        val grid2: HorizontalDottedRedLineLtoR =
            requireView().findViewById<View>(R.id.viewGridSecond) as HorizontalDottedRedLineLtoR
        grid2.invisible()


    }

    // Detail screen of a heavy-duty ESS device: flow lines, alert sounds and
    // error messages, and the voltage gauges.
    private fun visibilAllLine() {
        // Shows every flow line except viewBatterySecond, which is passed to gone. Each flow
        // method calls this first and then hides or shows lines for its own mode.
        visible(requireView().findViewById(R.id.viewSolar))
        visible(requireView().findViewById(R.id.viewSolarSecond))
        visible(requireView().findViewById(R.id.viewLoad))
        visible(requireView().findViewById(R.id.viewLoadSecond))
        visible(requireView().findViewById(R.id.viewLoadThird))
        visible(requireView().findViewById(R.id.viewLoadFourth))
        visible(requireView().findViewById(R.id.viewBattery))
        gone(requireView().findViewById(R.id.viewBatterySecond))
        visible(requireView().findViewById(R.id.viewGrid))
        visible(requireView().findViewById(R.id.viewGridSecond))
    }

    /**
     * Shows one error code's toast and picks its sound. Codes 1, 2, 3, 5, 8, 9, 12 and 14 use
     * startHighAlertMusic, and codes 4, 6, 7, 10, 11 and 13 use normalSound. "0" shows an empty
     * toast with no sound, and any other string does nothing.
     */
    private fun showErrorFunction(codeError: String) {
        when (codeError) {
            "0" -> {
                // An empty custom toast still appears on screen; updateUiDetailPage only calls
                // this method when at least one non-zero code was decoded.
                showToastCustum("")
            }

            "1" -> {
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

    /**
     * Same structure as normalSound but with high_alert. Selection 2 is silent, and selection 1
     * and any other value play for 3 s before stop and release on the host's main looper.
     */
    fun startHighAlertMusic() {
        val selectedAlertSoundStatus = MyApplication.prefsHelper.selectedAlertSoundStatus
        when (selectedAlertSoundStatus) {
            1 -> {
                val result: MediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                result.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    result.stop(); result.release()
                }, 3000)
            }

            // Selection 2 returns without creating a player, so errors under that selection only
            // show toasts.
            2 -> {

            }

            else -> {
                val result: MediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                result.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    result.stop(); result.release()
                }, 3000)
            }
        }
    }


    /**
     * High-voltage gauge: green from 0 to 150 and red from 150 to 300. The needle is placed at 280
     * whatever the reading, while the label shows the raw mipv text with "V".
     */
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

        if (mipv.length > 0) {
            // The needle is fixed at 280, in the red band, and only the text reflects the real
            // reading; an empty mipv leaves both unchanged.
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

    /**
     * Output-voltage gauge in battery mode with bands red 0–140, orange 140–170, green 170–250 and
     * red 250–300. The shown value comes from load_percent and randomOutputVoltage, not from a
     * received voltage.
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
        // A front switch reported as "0" sets 0 V on every call, bypassing the seven-call cycle.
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
                    // Reached when a shutdown digit is present. Any of 11 to 14 also matches it,
                    // so "12" passes both tests and uses the load-based value, while "10" alone
                    // matches only the first test and shows 0 V.
                    if (status_error.contains("11")
                        || status_error.contains("12")
                        || status_error.contains("13")
                        || status_error.contains("14")
                    ) {
                        // An empty load_percent leaves the gauge unchanged. A load that truncates
                        // to 0, such as "0.0", shows a fixed 220 V; any other load shows
                        // randomOutputVoltage, for example 221 V.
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
                    } else {
                        //shutdown without a warning, so the dial shows no output
                        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                            0.0
                        requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                            "0V"
                    }
                } else {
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
                // At 6 the counter returns to 0 without touching the gauge, so the next call
                // refreshes it.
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

    /**
     * Low-voltage gauge: orange from 0 to 150 and green from 150 to 300. The needle is fixed at 20
     * and the label carries the raw mipv text.
     */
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
            // Like the high-voltage gauge, the needle position is fixed and only the text shows
            // the actual reading.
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

        // With the minimum at 80, the first red band from 80 to 140 starts exactly at the gauge's
        // lower edge.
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

    /**
     * The click and refresh listeners are set once the view exists, because initCall looks
     * everything up through requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCall()
    }

    /**
     * Registers the three text buttons with onClick and sets lambdas for the other controls. The
     * bottom bar toggle stores its state in the bottom_view_visible_gone preference, which must
     * not be null.
     */
    private fun initCall() {
        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)
        // Each call flips the stored flag: true hides llBottom and stores false, false shows it
        // and stores true. So the bar alternates between shown and hidden each time the fragment's
        // view is created.
        if(MyApplication.prefsHelper.bottom_view_visible_gone!!){
            requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
            MyApplication.prefsHelper.bottom_view_visible_gone = false
        }else{
            requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
            MyApplication.prefsHelper.bottom_view_visible_gone = true
        }
        // The three-dot icon applies the same flip as initCall, so pressing it toggles the bar and
        // the stored flag together.
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {
            if(MyApplication.prefsHelper.bottom_view_visible_gone!!){
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper.bottom_view_visible_gone = false
            }else{
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper.bottom_view_visible_gone = true
            }
        }
        // Calls onResume directly to re-run the resume setup, then stops the spinner at once
        // without waiting for data.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            onResume()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
        }
        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }
        // Tap feedback is a 100 ms vibration, a fade_in animation and a 200 ms tone whose
        // generator is released after 200 ms. Unlike SwitchOnOfDialog, the command is sent
        // straight away: "1" sends 2 (off), anything else sends 1 (on).
        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).setOnClickListener {
            val v = (context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)!!
            v.vibrate(100L)

            val animation: Animation = AnimationUtils.loadAnimation(context as BleMyDeviceDashboardActivity, R.anim.fade_in)
            requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).startAnimation(animation)

            val toneGen1 = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            toneGen1.startTone(ToneGenerator.TONE_CDMA_PIP, 200)
            handler.postDelayed({ toneGen1.release() }, 200)
            if(status_front_switch == "1"){
                invertorFrontSwitchIsCallOrNot = 1
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote", 2)
            }else{
                // The two-second delay clears the flag even if the on command fails; the command
                // itself is sent right after the delay is posted.
                Handler(context?.mainLooper!!).postDelayed({
                    invertorFrontSwitchIsCallOrNot =0
                }, 2000)
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote", 1)
            }
        }
    }

    /**
     * tvDiagnose opens DiagnoseActivity with request code 2, and tvSetting replaces this fragment
     * with HeavyDutyEssSettingDetailFragment using an empty bundle. Clicks from other registered
     * views, such as tvDeviceAlertDialog, match no case and do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.app.suvastika_solar.R.id.tvDiagnose -> {
                startActivityForResult(Intent(context, DiagnoseActivity::class.java), 2)
            }

            com.app.suvastika_solar.R.id.tvSetting -> {
                val bundle = Bundle()
                (context as BleMyDeviceDashboardActivity).replaceFragment(HeavyDutyEssSettingDetailFragment::class.java, bundle)
            }
        }
    }

    /**
     * Same four bands as setValue, from 80 to 300, applied to halfGaugeSolar with Kotlin property
     * syntax. updateUiDetailPage calls it on every payload before the mode branches.
     */
    private fun setValueSolarHalfgauge(){
        val range = com.dravitor.gruzer.gaugelibrary.Range()
        range.color = Color.parseColor("#ff0000")   //red
        range.from = 80.0
        range.to = 140.0

        val range2 = com.dravitor.gruzer.gaugelibrary.Range()
        range2.color = Color.parseColor("#ff8100")   //orange
        range2.from = 140.0
        range2.to = 170.0


        val range3 = com.dravitor.gruzer.gaugelibrary.Range()
        range3.color = Color.parseColor("#026600")   //Green
        range3.from = 170.0
        range3.to = 250.0

        val range4 = com.dravitor.gruzer.gaugelibrary.Range()
        range4.color = Color.parseColor("#ff0000")   //red
        range4.from = 250.0
        range4.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range3)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range4)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValue = 300.0

        if(mipv.isNotEmpty()) {
            // Reads the mipv field, not the local "0" substitute, so an empty reading leaves the
            // needle where it was.
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).value = mipv.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setNeedleColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValueTextColor = Color.BLACK

    }

    /**
     * Same bands and range as setValueSolarHalfgauge, but on the shared halfGaugeSolarHighLow that
     * the battery-mode methods also draw on.
     */
    private fun setValueSolarHalfgaugeNewSolarGridMode(){
        val range = com.dravitor.gruzer.gaugelibrary.Range()
        range.color = Color.parseColor("#ff0000")   //red
        range.from = 80.0
        range.to = 140.0

        val range2 = com.dravitor.gruzer.gaugelibrary.Range()
        range2.color = Color.parseColor("#ff8100")   //orange
        range2.from = 140.0
        range2.to = 170.0


        val range3 = com.dravitor.gruzer.gaugelibrary.Range()
        range3.color = Color.parseColor("#026600")   //Green
        range3.from = 170.0
        range3.to = 250.0

        val range4 = com.dravitor.gruzer.gaugelibrary.Range()
        range4.color = Color.parseColor("#ff0000")   //red
        range4.from = 250.0
        range4.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range3)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range4)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0

        if(mipv.isNotEmpty()) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value = mipv.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setNeedleColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor = Color.BLACK

    }


    /*Start timer*/
    private fun countDownStart() {
        // The runnable reposts itself first, so it keeps ticking every second even when the view
        // update below throws. It stops only when updateUiDetailPage removes it from the handler.
        runnable = object : Runnable {
            override fun run() {
                try {
                    handler.postDelayed(this, 1000)
                    val c = Date()
                    // Adds one second per run to the shared timer, which startTimer's ticks may
                    // also overwrite.
                    timer += 1000
                    Log.e("value", "come" + timer)

                    val diff = timer
                    // For timer = 3,725,000 ms: hours 3,725,000 / 3,600,000 = 1, minutes 62 % 60 =
                    // 2 and seconds 3725 % 60 = 5, giving "01:02:05". Hours wrap at 24, so 25
                    // hours shows "01:00:00".
                    val Days = diff / (24 * 60 * 60 * 1000)
                    val Hours = diff / (60 * 60 * 1000) % 24
                    val Minutes = diff / (60 * 1000) % 60
                    val Seconds = diff / 1000 % 60

                    val hS = String.format("%02d", Hours)
                    val mS = String.format("%02d", Minutes)
                    val sS = String.format("%02d", Seconds)
                    val formattedDate = "$hS:$mS:$sS"
                    // requireView throws once the view is gone; the catch below logs the exception
                    // and the already posted next run keeps trying.
                    requireView().findViewById<TextView>(R.id.tvTimer).text = formattedDate
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        handler.postDelayed(runnable!!, 0)
    }

    /**
     * Setting the global flag to 1 makes the next onResume ask the host activity to reconnect.
     */
    override fun onPause() {
        super.onPause()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    /**
     * Same dialog dismissal and reconnect flag as onPause; both write the same value, so the order
     * between them does not matter.
     */
    override fun onStop() {
        super.onStop()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }
}
