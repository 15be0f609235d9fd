/*
 * Shows the live state of a three-phase UPS from JSON packets that the hosting
 * BleMyDeviceDashboardActivity passes to updateUiDetailPage, and turns the error codes in each
 * packet into toasts and sounds. Each packet is copied into the string fields, and the mode, gauge
 * and alert helpers read those fields, so they must be written before showMainModeData or
 * showUpsData runs. Both the mains layout and the UPS layout are drawn into one included view,
 * picked by whether all three input phase voltages are non-zero. Two self-reposting runnables on
 * one Handler keep elapsed clocks until onDestroyView clears them.
 */
package com.app.suvastika_default.heavy_duty_ups_3p

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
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
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.bluetooth.SerialService
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.battery_perecentage
import com.app.suvastika_default.util.decimalFormate
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.isJSONValid
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.dravitor.gruzer.gaugelibrary.Range
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.ble_device_detail_fragment_heavy_duty_ups_3p.*
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own click listener for the diagnose and setting buttons. It reaches the host through
 * casts of context to BleMyDeviceDashboardActivity, so it must be attached to that activity, and
 * the cast throws once the fragment is detached.
 */
class HeavyDuty3PDetailFragment : Fragment(), View.OnClickListener {
    /**
     * Holds the HeavyDuty3PTimer from the last startTimer call. Each call replaces the reference.
     */
    private var countDownTimer: CountDownTimer? = null
    private var deviceAddress: String? = null
    /**
     * Minutes value parsed from the first packet that passes the decreasingSecin4 gate. It stays 0
     * when that packet's minutes string is empty.
     */
    var tempSaveminutes: Int = 0
    /**
     * Throttle for error alerts. Alerts fire when count is 0 or 4, and the step at 4 resets it to
     * 1 before the increment. With errors in every packet the counts run 0 (alert), 1, 2, 3, 4
     * (alert, back to 2), 3, 4 (alert). So after the first alert, every third packet that has
     * errors raises one. Packets without errors leave count unchanged.
     */
    var count: Int = 0
    /**
     * Latest dialog built by ScreenTimerDialog. The screen-clock runnable writes MM:SS into it on
     * every tick and dismisses it five seconds after showing it.
     */
    var ScreenDialog: Dialog? = null
    private var runnable: Runnable? = null
    private var screenRunnable: Runnable? = null
    private var clockRunnable: Runnable? = null
    private var service: SerialService? = null
    private var hexEnabled = false
    private var sendText: TextView? = null
    private var pendingNewline = false
    private var connected = Connected.False
    private var initialStart = true


    var statusVlaueByWhicCallCoonectInResume = 0
    var batteryDischargeCountUpsMode = 0
    var batteryDischargeCountUpsModeOther = 0
    var batteryDischargeCountUpsLowVoltage = 0
    var batteryDischargeCountUpsLowVoltage1 = 0
    var batteryDischargeCountUpsHighVoltage = 0
    var batteryDischargeCountUpsHighVoltage1 = 0
    var batteryChargingCountMainMode = 0
    var battryCounterTime = 0
    var calculatedBatteryCharging = 0
    var gridChargingValueAiSetManually = 0
    var atcSensorInstalledStatusMsgShow15sec = 0
    var invertorFrontSwitchIsCallOrNot = 0
    /**
     * Counts UPS-mode packets since the last mains-mode packet. showUpsData adds one and
     * showMainModeData sets it to 0, and updateUiDetailPage starts the screen clock only while it
     * is 0.
     */
    var countScreenTime = 0

    var stringBuffer = StringBuffer()
    var mipv = ""
    /**
     * Holds the packet's Front_S value. When it is "0", errors only play normalSound with no
     * toasts. SwitchOnOfDialog reads it to choose between the switch-off and switch-on prompt and
     * command.
     */
    var status_front_switch = ""
    var device_id = ""
    var batteryList: ArrayList<Int> = java.util.ArrayList()
    /**
     * onResume sets this back to "3" each time, and both battery-type switches read it.
     */
    var setting_battery_type = "3"
    var ble_battery_type = "Lithium"
    var atcActive = ""


    var status_solar = ""
    var status_mains = "0"
    var status_ups = ""
    /**
     * Both frequencies are taken from the Y phase (IF_Y and OF_Y). They drive the single frequency
     * meter, using input in mains mode and output in UPS mode.
     */
    var Input_Frequency_Value = ""
    var Output_Frequency_Value = ""
    var setting_resource_priorty = ""
    var setting_grid_charging = ""
    var setting_grid_charging_current = ""
    var IPV_R = ""
    var IPV_Y = ""
    var IPV_B = ""
    var OPV_R = ""
    var OPV_Y = ""
    var OPV_B = ""
    /**
     * In showUpsData, codes "1" to "6" select a fixed overload label. Any other value shows the
     * average of the three phase load percentages instead.
     */
    var load_cap = ""
    var Load_R_Per = ""
    var Load_Y_per = ""
    var Load_B_per = ""
    var Batt_V = ""
    /**
     * Set to "MainsMode" or "UpsMode" by the two mode painters. It is passed to the gauge setters,
     * which show input voltages for "MainsMode" and output voltages otherwise.
     */
    var In_which_Mode_is = ""

    /**
     * Milliseconds counted by the countDownStart runnable, adding 1000 per tick, and shown in
     * tvTimer as HH:MM:SS.
     */
    var timer: Long = 0L

    /**
     * One-shot gate for the minutes and timer block in updateUiDetailPage. The first packet raises
     * it from 0 to 1, so later packets skip that block.
     */
    var decreasingSecin4 = 0

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Both
     * clock runnables are posted here, and onDestroyView clears everything queued on it.
     */
    private val handler = Handler()

    /**
     * The synthetic view properties used throughout resolve against the view returned here. Any of
     * them touched before this returns, or after the view is destroyed, fails.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.ble_device_detail_fragment_heavy_duty_ups_3p, container, false)
        return view
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onResume() {
        // Runs each time the fragment comes to the front. It refreshes the battery-type label,
        // shows the loading dialog and, after a pause, asks the activity to reconnect.
        super.onResume()
        Log.e("resume_method", "onResume1122233")
        // Because the type is assigned just before the switch, the "3" branch (Lithium Ion) is the
        // one taken.
        setting_battery_type = "3"
        // The settings entry is hidden when the stored mode is "cloud" and shown for any other
        // mode value.
        if (MyApplication.prefsHelper.modeOfSelection == "cloud") {
            gone(tvSetting)
        } else {
            visible(tvSetting)
        }

        when (setting_battery_type) {
            "1" -> {
                tvSolarBatteryValue.text = "Tubular"
                loadImage(ivSolarBatteryType, R.drawable.tubular_new1, R.drawable.logo)
            }
            "2" -> {
                tvSolarBatteryValue.text = "SMF"
                loadImage(ivSolarBatteryType, R.drawable.sealed_maintenance_free1, R.drawable.logo)
            }
            "3" -> {
                tvSolarBatteryValue.text = "Lithium Ion "
                loadImage(ivSolarBatteryType, R.drawable.lithium_icon, R.drawable.logo)
            }
            "4" -> {
                tvSolarBatteryValue.text = "Lead Acid"
                loadImage(ivSolarBatteryType, R.drawable.lead_acid, R.drawable.logo)
            }
            "5" -> {
                tvSolarBatteryValue.text = "Tubular"
                loadImage(ivSolarBatteryType, R.drawable.tubular_new1, R.drawable.logo)
            }
            "6" -> {
                tvSolarBatteryValue.text = "SMF"
                loadImage(ivSolarBatteryType, R.drawable.sealed_maintenance_free1, R.drawable.logo)
            }

            "7" -> {
                tvSolarBatteryValue.text = "Lithium Ion"
                loadImage(ivSolarBatteryType, R.drawable.lithium_icon, R.drawable.logo)
            }

            else -> {
                tvSolarBatteryValue.text = "Tubular"
                loadImage(ivUpsBatteryModeImage, R.drawable.tubular_new1, R.drawable.logo)
            }
        }

        // Publishes which screen is in front through the shared Constants object.
        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"
        // The loading dialog stays up until the next packet reaches updateUiDetailPage, or until
        // onPause or onStop hides it.
        showDialog(requireActivity())
        // onPause and onStop set this flag to 1. Coming back after either of them therefore asks
        // the activity to re-open its connection through connectionwithBleSecond.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }

    }

    @SuppressLint("CommitPrefEdits")
    fun SwitchOnOfDialog() {
        // Builds a full-screen, no-title dialog with a transparent window, so only the content of
        // dialog_switch_on_off shows over the dimmed screen. Tapping outside or pressing back
        // closes it without sending anything.
        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_switch_on_off)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        // The prompt text is fixed when the dialog opens. The OK handler reads status_front_switch
        // again when tapped, so a packet that arrives in between decides the command.
        if (status_front_switch == "1") {
            val tvTextForTextChange = dialog.findViewById<TextView>(R.id.tvTextForTextChange)
            tvTextForTextChange.text = "Do you, want switch off ?"
        } else {
            val tvTextForTextChange = dialog.findViewById<TextView>(R.id.tvTextForTextChange)
            tvTextForTextChange.text = "Do you, want switch on ?"
        }


        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            // Sends 2 under the key "status_front_switch_remote" when the switch reads "1", and 1
            // for any other value. The dialog closes before the activity call in both cases.
            if (status_front_switch == "1") {
                dialog.dismiss()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    2
                )
            } else {
                dialog.dismiss()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    1
                )
            }
        }
        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }
    }


    /**
     * Inflates custum_toast and puts the message into tvMessage. The system queues toasts, so a
     * packet that lists several error codes shows their messages one after another, each for the
     * short duration.
     */
    fun showToastCustum(messageForToast: String) {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.custum_toast, null)
        val toast = Toast(context)
        layout.findViewById<TextView>(R.id.tvMessage).text = messageForToast
        toast.view = layout
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }


    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    @Throws(JSONException::class)
    fun updateUiDetailPage(data: String) {
        // The loading dialog is dismissed before any check, so even an invalid or ignored packet
        // clears it.
        hideDialog()
        // Packets are processed only when the stored mode is "ble" or "cloud". With any other mode
        // the call does nothing else.
        if (MyApplication.prefsHelper.modeOfSelection == "ble" || MyApplication.prefsHelper.modeOfSelection == "cloud") {
            // Text that is not valid JSON only raises the "not valid" toast. No field or view
            // changes.
            if (isJSONValid(data)) {
                val jsonObject = JSONObject(data)
                // The raw packet is stored before any key is read. A packet that later fails on a
                // missing key is still kept as the latest device data.
                MyApplication.prefsHelper.deviceViewData = data

                // getString throws JSONException when a key is absent. That ends the whole update
                // partway through, with the fields read so far already overwritten.
                val dcBus = jsonObject.getString("dcbus")
                val inv_status = jsonObject.getString("INV_status")
                val if_r = jsonObject.getString("IF_R")
                val if_y = jsonObject.getString("IF_Y")
                val if_b = jsonObject.getString("IF_B")
                val of_r = jsonObject.getString("OF_R")
                val of_y = jsonObject.getString("OF_Y")
                val of_b = jsonObject.getString("OF_B")
                IPV_R = jsonObject.getString("IPV_R")
                IPV_Y = jsonObject.getString("IPV_Y")
                IPV_B = jsonObject.getString("IPV_B")
                OPV_R = jsonObject.getString("OPV_R")
                OPV_Y = jsonObject.getString("OPV_Y")
                OPV_B = jsonObject.getString("OPV_B")
                load_cap = jsonObject.getString("load_cap")
                Load_R_Per = jsonObject.getString("Load_R_Per")
                Load_Y_per = jsonObject.getString("Load_Y_per")
                Load_B_per = jsonObject.getString("Load_B_per")
                Batt_V = jsonObject.getString("Batt_V")
                device_id = jsonObject.getString("device_id")
                val status_error = jsonObject.getString("status_error")

                status_front_switch = jsonObject.getString("Front_S")
                Input_Frequency_Value = jsonObject.getString("IF_Y")
                Output_Frequency_Value = jsonObject.getString("OF_Y")
                val mains_Ok = jsonObject.getString("Mains_Ok")
                val syscap = jsonObject.getString("syscap")

                val months = jsonObject.getString("months")
                val days = jsonObject.getString("Days")
                val hours = jsonObject.getString("hours")
                val minutes = jsonObject.getString("minutes")
                // All four parts must be non-empty. For example, months "2", Days "5", hours "3"
                // and minutes "40" give "   MM:2 DD:5 Hr:3 Min:40 Sec" in tvUserName. If any part
                // is empty, the title changes to "Device Detail" and tvUserName keeps its old
                // text.
                if (months.length > 0 && days.length > 0 && hours.length > 0 && minutes.length > 0) {
                    tvUserName.text = "   MM:" + months + " DD:" + days + " Hr:" + hours + " Min:" + minutes + " Sec"
                    visible(tvDigitalWarrentyTitle)
                } else {
                    tvDigitalWarrentyTitle.text = "Device Detail"
                }


                // Joins capacity and bus voltage, for example syscap "10" and dcbus "180" give
                // "10KVA/180V".
                tvCapacityAndDcBus.text = syscap + "KVA/" + dcBus + "V"

                // Runs for the first packet only. minutes "40" parses to 40, whose text "40"
                // equals the field, so the one-minute timer starts. minutes "05" parses to 5, and
                // "5" differs from "05", so no timer starts. An empty minutes string leaves 0, and
                // "0" differs from "", so again no timer starts. A non-numeric value throws
                // NumberFormatException out of this method.
                if (decreasingSecin4 == 0) {
                    if (minutes.length > 0) {
                        tempSaveminutes = minutes.toInt()
                    }
                    decreasingSecin4++
                    if (tempSaveminutes.toString() == minutes) {
                        startTimer(60000)
                    }
                }


                // The ATC row is hidden when the stored battery type is "3" and shown for every
                // other value.
                if (MyApplication.prefsHelper.batteryType == "3") {
                    gone(tvMainModeAtcTitle)
                    gone(tvMainModeAtcValue)
                } else {
                    visible(tvMainModeAtcTitle)
                    visible(tvMainModeAtcValue)
                }


                tvDeviceNameId.text = "S/No:" + device_id
                // status_error is a comma-separated code list such as "0,12,10". After the loop, s
                // holds the text of the last code that set it, str holds the last item, and
                // enableAlert has collected the codes that were accepted. If every phase is
                // non-zero, "0,12,10" leaves enableAlert as "12,10," and str as "10". Items with
                // spaces, such as " 3" from "1, 3", or codes above 26, match no branch.
                val splitedStringList = status_error.split(",")
                var enableAlert = ""
                var s = ""
                var str = ""
                for (i in splitedStringList.indices) {
                    str = splitedStringList[i]

                    when (str) {
                        "0" -> {
                            s += ""
                            enableAlert += ""
                        }

                        "1" -> {
                            s = getString(R.string.e1)
                            enableAlert += "1" + ","
                        }

                        "2" -> {
                            enableAlert += "2" + ","
                            s = getString(R.string.e2)
                        }

                        "3" -> {
                            enableAlert += "3" + ","
                            s = getString(R.string.e3)
                        }

                        "4" -> {
                            enableAlert += "4" + ","
                            s = getString(R.string.e4)
                        }

                        "5" -> {
                            enableAlert += "5" + ","
                            s = getString(R.string.e5)
                        }

                        "6" -> {
                            enableAlert += "6" + ","
                            s = getString(R.string.e6)
                        }

                        "7" -> {
                            enableAlert += "7" + ","
                            s = getString(R.string.e7)
                        }

                        "8" -> {
                            enableAlert += "8" + ","
                            s = getString(R.string.e8)
                        }

                        "9" -> {
                            enableAlert += "9" + ","
                            s = getString(R.string.e9)
                        }

                        "10" -> {
                            enableAlert += "10" + ","
                            s = getString(R.string.e10)
                        }

                        "11" -> {
                            enableAlert += "11" + ","
                            s = getString(R.string.e11)
                        }

                        "12" -> {
                            // Codes 12 and 13 are counted only when all three input voltages
                            // truncate to a non-zero integer. IPV_R of "0.4" truncates to 0, so
                            // both codes are skipped. An empty or non-numeric phase value throws
                            // here.
                            if (IPV_Y.toDouble().toInt() == 0 || IPV_R.toDouble().toInt() == 0 || IPV_B.toDouble().toInt() == 0) {
                                s += ""
                                enableAlert += ""
                            } else {
                                enableAlert += "12" + ","
                                s = getString(R.string.e12)
                            }
                        }

                        "13" -> {
                            if (IPV_Y.toDouble().toInt() == 0 || IPV_R.toDouble().toInt() == 0 || IPV_B.toDouble().toInt() == 0) {
                                s += ""
                                enableAlert += ""
                            } else {
                                enableAlert += "13" + ","
                                s = getString(R.string.e13)
                            }
                        }

                        "14" -> {
                            enableAlert += "14" + ","
                            s = getString(R.string.e14)
                        }

                        "15" -> {
                            enableAlert += "15" + ","
                            s = getString(R.string.e15)
                        }

                        "16" -> {
                            enableAlert += "16" + ","
                            s = getString(R.string.e16)
                        }

                        "17" -> {
                            enableAlert += "17" + ","
                            s = getString(R.string.e17)
                        }

                        "18" -> {
                            enableAlert += "18" + ","
                            s = getString(R.string.e18)
                        }

                        "19" -> {
                            enableAlert += "19" + ","
                            s = getString(R.string.e19)
                        }

                        "20" -> {
                            enableAlert += "20" + ","
                            s = getString(R.string.e20)
                        }

                        "21" -> {
                            enableAlert += "21" + ","
                            s = getString(R.string.e21)
                        }
                        "22" -> {
                            enableAlert += "22" + ","
                            s = getString(R.string.e22)
                        }

                        "23" -> {
                            enableAlert += "23" + ","
                            s = getString(R.string.e23)
                        }

                        "24" -> {
                            enableAlert += "24" + ","
                            s = getString(R.string.e24)
                        }
                        "25" -> {
                            enableAlert += "25" + ","
                            s = getString(R.string.e25)
                        }

                        "26" -> {
                            enableAlert += "26" + ","
                            // Code 26 fills s with a literal, but s only has to be non-empty for
                            // the check below. The toast text comes from showErrorFunction, which
                            // uses R.string.e26.
                            s = " \n" + "Short circuit fault/shutdown."
                        }
                    }
                }


                // s is non-empty only when at least one listed code from 1 to 26 was accepted. The
                // alert itself then follows the count throttle.
                if (s.isNotEmpty()) {

                    if (count == 0) {
                        // With the front switch reading "0", an alert is only normalSound,
                        // whatever the codes are.
                        if (status_front_switch == "0") {
                            normalSound()
                        } else {
                            // Every arm of this chain runs the same loop, so each listed code goes
                            // to showErrorFunction whatever the mains and UPS state. Inside the
                            // loop, s is the loop index and shadows the message string.
                            if (status_mains == "0" && str == "10" && status_ups == "1") {
                                for (s in splitedStringList.indices) {
                                    // The catch is per item, so an exception from one code, such
                                    // as a failed phase parse for 12 or 13, does not stop the
                                    // remaining codes.
                                    try {
                                        showErrorFunction(splitedStringList[s])
                                    } catch (e: Exception) {

                                    }
                                }
                            } else if (status_mains == "0" && str == "10" && status_ups == "0") {
                                for (s in splitedStringList.indices) {
                                    try {
                                        showErrorFunction(splitedStringList[s])
                                    } catch (e: Exception) {

                                    }
                                }
                            } else if (status_mains == "1" && str == "10" && status_ups == "1") {
                                for (s in splitedStringList.indices) {
                                    try {
                                        showErrorFunction(splitedStringList[s])
                                    } catch (e: Exception) {

                                    }
                                }
                            } else {
                                for (s in splitedStringList.indices) {
                                    try {
                                        showErrorFunction(splitedStringList[s])
                                    } catch (e: Exception) {

                                    }
                                }
                            }
                        }
                    } else if (count == 4) {

                        if (status_front_switch == "0") {
                            normalSound()
                        } else {
                            if (status_mains == "0" && str == "10" && status_ups == "1") {
                                for (s in splitedStringList.indices) {
                                    try {
                                        showErrorFunction(splitedStringList[s])
                                    } catch (e: Exception) {

                                    }
                                }
                            } else if (status_mains == "0" && str == "10" && status_ups == "0") {
                                for (s in splitedStringList.indices) {
                                    try {
                                        showErrorFunction(splitedStringList[s])
                                    } catch (e: Exception) {

                                    }
                                }
                            } else if (status_mains == "1" && str == "10" && status_ups == "1") {
                                for (s in splitedStringList.indices) {
                                    try {
                                        showErrorFunction(splitedStringList[s])
                                    } catch (e: Exception) {

                                    }
                                }
                            } else {
                                for (s in splitedStringList.indices) {
                                    try {
                                        showErrorFunction(splitedStringList[s])
                                    } catch (e: Exception) {

                                    }
                                }
                            }
                        }
                        // Setting 1 here and incrementing below leaves 2, so the next alert comes
                        // two error packets later, at 4.
                        count = 1
                    }
                    count++
                }


                // Writes the serial again. Nothing has changed device_id since the earlier write.
                tvDeviceNameId.text = "S/No:" + device_id
                // The load-percentage row depends only on literals, so it shows "0 %" with the
                // plain load_percentage icon whatever the packet holds.
                if ("0".isNotEmpty()) {
                    tvUpsModeLoadPercentage.text = "0" + " %"
                    if ("0" == "0" || "0" == "0.0" || "0" == "0.00") {
                        loadImage(ivUpsModeLoadPercentage, R.drawable.load_percentage, R.drawable.logo)

                    } else {
                        if ("0".toDouble().toInt() > 100) {
                            loadImage(ivUpsModeLoadPercentage, R.drawable.load_percentage_high_load, R.drawable.logo)
                        } else {
                            loadImage(ivUpsModeLoadPercentage, R.drawable.load_percentage_green, R.drawable.logo)
                        }
                    }

                }

                // Repeats the battery-type mapping from onResume. The value normally stays "3" as
                // onResume set it, because setting_battery_type is public and writable.
                when (setting_battery_type) {
                    "1" -> {
                        tvSolarBatteryValue.text = "Tubular"
                        loadImage(ivSolarBatteryType, R.drawable.tubular_new1, R.drawable.logo)
                    }
                    "2" -> {
                        tvSolarBatteryValue.text = "SMF"
                        loadImage(ivSolarBatteryType, R.drawable.sealed_maintenance_free1, R.drawable.logo)
                    }
                    "3" -> {
                        tvSolarBatteryValue.text = "Lithium Ion "
                        loadImage(ivSolarBatteryType, R.drawable.lithium_icon, R.drawable.logo)
                    }
                    "4" -> {
                        tvSolarBatteryValue.text = "Lead Acid"
                        loadImage(ivSolarBatteryType, R.drawable.lead_acid, R.drawable.logo)
                    }
                    "5" -> {
                        tvSolarBatteryValue.text = "Tubular"
                        loadImage(ivSolarBatteryType, R.drawable.tubular_new1, R.drawable.logo)
                    }
                    "6" -> {
                        tvSolarBatteryValue.text = "SMF"
                        loadImage(ivSolarBatteryType, R.drawable.sealed_maintenance_free1, R.drawable.logo)
                    }

                    "7" -> {
                        tvSolarBatteryValue.text = "Lithium Ion"
                        loadImage(ivSolarBatteryType, R.drawable.lithium_icon, R.drawable.logo)
                    }

                    else -> {
                        tvSolarBatteryValue.text = "Tubular"
                        loadImage(ivUpsBatteryModeImage, R.drawable.tubular_new1, R.drawable.logo)
                    }
                }

                // Hides every mode-specific include and shows only the shared layout. Both mode
                // painters below draw into that layout.
                gone(includeMainsMode)
                gone(includeUpsMode)
                gone(includeUpsModeLowVoltage)
                gone(includeUpsModeHighVoltage)
                gone(includenDataFound)
                visible(includelayoutSolar)

                // Checks the label's current on-screen text. "0", "0.0 W", "0.00 W", "0.000 W" and
                // "0.0000 W" make it invisible, which keeps its space. Any other text, including
                // "0 W", makes it visible.
                if (tvBatteryDischargingWattageValue.text.toString() != "0" && tvBatteryDischargingWattageValue.text?.toString() != "0.0 W" && tvBatteryDischargingWattageValue.text
                        .toString() != "0.00 W" && tvBatteryDischargingWattageValue.text.toString() != "0.000 W" && tvBatteryDischargingWattageValue.text.toString() != "0.0000 W"
                ) {
                    visible(tvBatteryDischargingWattageValue)
                } else {
                    invisible(tvBatteryDischargingWattageValue)
                }

                // These mode flags live in the shared Constants object. The first packet that
                // finds UPS_HIGH_MODE at 0 sets it to 1 and starts the HH:MM:SS clock. Later
                // packets skip this block until something resets the flag.
                if (Constants.UPS_HIGH_MODE == 0) {
                    Constants.MAINS_MODE = 0
                    Constants.UPS_MODE = 0
                    Constants.UPS_HIGH_MODE = 1
                    Constants.UPS_LOW_MODE = 0
                    // runnable holds whichever clock runnable was created last. If the screen
                    // clock was started before this, removing runnable stops it, while
                    // screenRunnable still refers to it.
                    if (runnable != null) {
                        handler.removeCallbacks(runnable!!)
                    }
                    countDownStart()
                }


                // Clears the secondary status line and the two charging wattage labels, and sets
                // the load header to blue, before the mode branch below decides what to show.
                gone(tvSolarModeStatusSecond)
                gone(tvGridCchargingWattageValue)
                gone(tvGridToBatteryChargingWattageValue)
                tvLoadTitle.setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)

                // Mains mode needs all three input voltages to truncate to non-zero. IPV_R
                // "230.5", IPV_Y "229" and IPV_B "0.6" fall to the UPS branch, because "0.6"
                // truncates to 0.
                if (IPV_R.toFloat().toInt() != 0 && IPV_Y.toFloat().toInt() != 0 && IPV_B.toFloat().toInt() != 0) {

                    // This is a substring test on the whole list, and 13 is tested before 12. A
                    // list holding both codes therefore shows low voltage. The UPS layout is
                    // painted, then the grid header blinks red.
                    if (status_error.contains("13")) {
                        showUpsData(dcBus)
                        showLowVoltageBlinking()
                        visible(tvSolarModeStatusSecond)
                        tvSolarModeStatusSecond.text = "Mains Low Voltage"
                        var voltage = ""
                        // The heading takes the first phase, in R, Y, B order, whose reading is
                        // between 1 and 159. IPV_R 230 with IPV_Y 150 gives "Grid/Y/150" and "150
                        // V". If no phase is in that range, the heading keeps its previous text
                        // and tvGridValue keeps the Y value set by showUpsData.
                        if (IPV_R.toFloat().toInt() > 0 && IPV_R.toFloat().toInt() < 160) {
                            voltage = IPV_R
                            tvGridTitleHeading.text = "Grid/R/" + voltage.toFloat().toInt()
                            tvGridValue.text = "${voltage.toFloat().toInt()} V"
                        } else if (IPV_Y.toFloat().toInt() > 0 && IPV_Y.toFloat().toInt() < 160) {
                            voltage = IPV_Y
                            tvGridTitleHeading.text = "Grid/Y/" + voltage.toFloat().toInt()
                            tvGridValue.text = "${voltage.toFloat().toInt()} V"
                        } else if (IPV_B.toFloat().toInt() > 0 && IPV_B.toFloat().toInt() < 160) {
                            voltage = IPV_B
                            tvGridTitleHeading.text = "Grid/B/" + voltage.toFloat().toInt()
                            tvGridValue.text = "${voltage.toFloat().toInt()} V"
                        }
                        loadImage(ivSolarGridCharging, R.drawable.electric_grid_green, R.drawable.electric_grid_green)
                    } else if (status_error.contains("12")) {
                        showUpsData(dcBus)
                        showHighVoltageBlinking()
                        visible(tvSolarModeStatusSecond)
                        tvSolarModeStatusSecond.text = "Mains High Voltage"
                        var voltage = ""
                        // Same choice for readings above 260. IPV_R 240, IPV_Y 250 and IPV_B 275
                        // give "Grid/B/275".
                        if (IPV_R.toFloat().toInt() > 0 && IPV_R.toFloat().toInt() > 260) {
                            voltage = IPV_R
                            tvGridTitleHeading.text = "Grid/R/" + voltage.toFloat().toInt()
                            tvGridValue.text = "${voltage.toFloat().toInt()} V"
                        } else if (IPV_Y.toFloat().toInt() > 0 && IPV_Y.toFloat().toInt() > 260) {
                            voltage = IPV_Y
                            tvGridTitleHeading.text = "Grid/Y/" + voltage.toFloat().toInt()
                            tvGridValue.text = "${voltage.toFloat().toInt()} V"
                        } else if (IPV_B.toFloat().toInt() > 0 && IPV_B.toFloat().toInt() > 260) {
                            voltage = IPV_B
                            tvGridTitleHeading.text = "Grid/B/" + voltage.toFloat().toInt()
                            tvGridValue.text = "${voltage.toFloat().toInt()} V"
                        }
                        loadImage(ivSolarGridCharging, R.drawable.electric_grid_green, R.drawable.electric_grid_green)

                    } else {
                        // Normal mains operation. It stops any low or high voltage blink and
                        // resets the grid header to plain blue "Grid".
                        showMainModeData(dcBus)
                        tvGridTitle.clearAnimation()
                        gone(tvSolarModeStatusSecond)
                        tvGridTitle.setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                        tvGridTitleHeading.text = "Grid"
                        loadImage(ivSolarGridCharging, R.drawable.electric_grid_green, R.drawable.electric_grid_green)
                    }
                } else {
                    // The check runs before showUpsData increments countScreenTime. Only the first
                    // UPS packet after mains mode, or after start, starts the screen clock. The
                    // voltage-fault branches above call showUpsData without starting it.
                    if (countScreenTime == 0) {
                        countDownStartForScreen()
                    }
                    showUpsData(dcBus)
                    tvGridTitle.clearAnimation()
                    gone(tvSolarModeStatusSecond)
                    tvGridTitle.setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                    tvGridTitleHeading.text = "Grid"
                }

            } else {
                showToast(requireContext(), "not valid")
            }
        }
    }


    /**
     * HeavyDuty3PTimer shows the seconds left, and its finish takes a minute off and reopens the
     * minutes gate in updateUiDetailPage. Each call assigns a new timer to countDownTimer.
     */
    private fun startTimer(timervalue: Long) {
        // CountDownTimer.start returns the same timer, so the field holds the running instance.
        countDownTimer = HeavyDuty3PTimer(timervalue, this).start()
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables", "ResourceAsColor")
    private fun showMainModeData(dcBus: String) {
        // Returning to mains sets the UPS packet count and the screen-clock milliseconds to zero.
        // A running screen clock keeps ticking and counts up again from zero.
        In_which_Mode_is = "MainsMode"
        countScreenTime = 0
        timerScreen = 0L

        invisible(rlBoostAndAtc)
        gone(rlSetLoadType)
        gone(tvLoadPercentTtitle)
        tvLoadValue.text = ""
        tvLoadTitle.text = "ByPass"


        tvSolarModeStatus.text = "Mains Mode"
        tvR_VoltageTtitle.text = "R-Voltage"
        tvY_Voltage_Title.text = "Y-Voltage"
        tvB_VottageSolarModeTitle.text = "B-Voltage"
        loadImage(ivSolarGridCharging, R.drawable.electric_grid_green, R.drawable.electric_grid_green)
        gone(tvGridToBatteryChargingWattageValue)

        tvminusPlus2.text = "-"
        tvminusPlus1.text = "-"
        tvLoadTitle.setBackgroundResource(R.drawable.top_rounded_green_corner_bg)

        visible(tvVoltageSolar)


        // Battery voltage window (min/max) for the DC bus rating
        var minVoltage = 330.0
        // Bus ratings other than "96", "384" and "180" use the 330 to 375 window. For example,
        // dcbus "180" selects 156 to 190, and that window with Batt_V goes to battery_perecentage.
        // A non-numeric Batt_V throws before the call.
        var maxVoltage = 375.0
        when (dcBus) {
            "96" -> {
                minVoltage = 84.0
                maxVoltage = 102.0
            }

            "384" -> {
                minVoltage = 348.0
                maxVoltage = 405.0
            }

            "180" -> {
                minVoltage = 156.0
                maxVoltage = 190.0
            }
        }
        val finalPercentage = battery_perecentage(Batt_V.toFloat(), minVoltage, maxVoltage)
        tvVoltageSolar.text = "${decimalFormate(finalPercentage)}%"

        loadImage(ivSolarBatteryImage, R.drawable.battery_new_charging, R.drawable.logo)




        // In mains mode each gauge shows its phase input voltage plus 8.
        setValueforGauge_R(In_which_Mode_is)
        setValueforGauge_Y(In_which_Mode_is)
        setValueforGauge_B(In_which_Mode_is)
        // Prints the parsed float, so "230" shows as "230.0 V" and "230.5" as "230.5 V". The UPS
        // painter rounds instead.
        tvGridValue.text = "${IPV_Y.toFloat()} V"



        // Order matters. The line views are configured green first, then the arrows are reset and
        // restarted, and then the shared frequency meter switches to input frequency.
        MainmodeCoditionForFlowCurrent()
        MainmodeArrowFlow()
        showInputFrequencyGraph()
    }

    private fun showUpsData(dcBus: String) {
        // Paints the UPS layout: labels, battery percentage with the discharge image,
        // output-voltage gauges, output frequency, per-phase load, an imbalance toast and the
        // load-capacity text. It also counts one more UPS packet for the screen-clock gate.
        tvSolarModeStatus.text = "UPS Mode"
        countScreenTime = countScreenTime + 1
        In_which_Mode_is = "UpsMode"
        visible(tvLoadWattageValue)
        invisible(rlBoostAndAtc)
        tvLoadTitle.text = "Load"
        visible(rlMainInputVoltageLayout)
        tvSolarModeStatus.text = "UPS Mode"
        tvR_VoltageTtitle.text = "Voltage-R | o"
        tvY_Voltage_Title.text = "Voltage-Y | o"
        tvB_VottageSolarModeTitle.text = "Voltage-B | o"

        visible(tvVoltageSolar)


        // Battery voltage window (min/max) for the DC bus rating
        var minVoltage = 330.0
        var maxVoltage = 375.0
        when (dcBus) {
            "96" -> {
                minVoltage = 84.0
                maxVoltage = 102.0
            }

            "384" -> {
                minVoltage = 348.0
                maxVoltage = 405.0
            }

            "180" -> {
                minVoltage = 156.0
                maxVoltage = 190.0
            }
        }
        // Same bus-voltage window as showMainModeData. For example, dcbus "96" uses 84 to 102 with
        // Batt_V.
        val finalPercentage = battery_perecentage(Batt_V.toFloat(), minVoltage, maxVoltage)
        tvVoltageSolar.text = "${decimalFormate(finalPercentage)}%"

        loadImage(ivSolarBatteryImage, R.drawable.new_battery_discarging, R.drawable.logo)


        tvminusPlus2.text = "+"
        tvminusPlus1.text = "+"
        setValueforGauge_R(In_which_Mode_is)
        setValueforGauge_Y(In_which_Mode_is)
        setValueforGauge_B(In_which_Mode_is)
        showOutputFrequencyGraph()

        // Rounds to a whole volt, so "229.6" shows "230 V".
        tvGridValue.text = IPV_Y.toFloat().roundToInt().toString() + " V"

        visible(rlSetLoadType)

        // Formats with Locale.US so the decimal point is a dot, then parses the result back. Float
        // parsing trims the trailing space. "33.456" becomes "33.46 ", then 33.46 and "33.46 %".
        // "50" ends as "50.0 %".
        val r_Value = String.format(Locale.US, "%.2f ", Load_R_Per.toFloat())
        val y_Value = String.format(Locale.US, "%.2f ", Load_Y_per.toFloat())
        val b_Value = String.format(Locale.US, "%.2f ", Load_B_per.toFloat())

        tvRvoltageValue.text = r_Value.toFloat().toString() + " %"
        tvYvoltageValue.text = y_Value.toFloat().toString() + " %"
        tvBvoltageValue.text = b_Value.toFloat().toString() + " %"


        // Each phase value is truncated before the comparison with 33, so 33.9 does not count. At
        // most one toast appears per packet, and combinations are tested first. R 40, Y 20, B 35
        // gives the "R & B" message. The toast repeats on every UPS packet while the imbalance
        // lasts.
        if (Load_R_Per.toFloat().toInt() > 33 && Load_Y_per.toFloat().toInt() > 33 && Load_B_per.toFloat().toInt() > 33) {
            showToastCustum("Load balancing is not appropriate against Phase R & Y & B ")
        } else if (Load_R_Per.toFloat().toInt() > 33 && Load_Y_per.toFloat().toInt() > 33) {
            showToastCustum("Load balancing is not appropriate against Phase R & Y")
        } else if (Load_R_Per.toFloat().toInt() > 33 && Load_B_per.toFloat().toInt() > 33) {
            showToastCustum("Load balancing is not appropriate against Phase R & B")
        } else if (Load_Y_per.toFloat().toInt() > 33 && Load_B_per.toFloat().toInt() > 33) {
            showToastCustum("Load balancing is not appropriate against Phase Y & B")
        } else if (Load_Y_per.toFloat().toInt() > 33) {
            showToastCustum("Load balancing is not appropriate against Phase Y")
        } else if (Load_B_per.toFloat().toInt() > 33) {
            showToastCustum("Load balancing is not appropriate against Phase B")
        } else if (Load_R_Per.toFloat().toInt() > 33) {
            showToastCustum("Load balancing is not appropriate against Phase R")
        }

        loadImage(ivSolarGridCharging, R.drawable.electric_grid_red, R.drawable.electric_grid_red)

        // Overload codes "1" to "6" map to 300, 200, 150, 125, 110 and 100 percent. Any other
        // value averages the three phases. 30, 45 and 15 give 30 and "30.00 %". This format call
        // uses the default locale, so a decimal comma can appear.
        when (load_cap) {
            "1" -> {
                tvLoadValue.text = "300 %"
            }

            "2" -> {
                tvLoadValue.text = "200 %"
            }

            "3" -> {
                tvLoadValue.text = "150 %"
            }

            "4" -> {
                tvLoadValue.text = "125 %"
            }

            "5" -> {
                tvLoadValue.text = "110 %"
            }

            "6" -> {
                tvLoadValue.text = "100 %"
            }

            else -> {
                val currentLoadCapValue = (Load_R_Per.toFloat() + Load_Y_per.toFloat() + Load_B_per.toFloat()) / 3
                tvLoadValue.text = String.format("%.2f ", currentLoadCapValue) + "%"
            }
        }




        // The line views are set first, then the arrows, the same order the mains painter uses.
        UpsModeCurrentFlow()
        UpsModeArrowDirection()
    }


    private fun countDownStartForScreen() {
        // Removes only the earlier screen runnable before a new one is made, so restarts do not
        // stack two ticking copies.
        screenRunnable?.let { handler.removeCallbacks(it) }
        runnable = object : Runnable {
            override fun run() {
                try {
                    // Reposting comes first in each tick, so an exception later in the tick, which
                    // the catch logs, does not stop the clock.
                    handler.postDelayed(this, 1000L)
                    val currentDate = Date()
                    timerScreen += 1000L

                    Log.e("value", "come" + timerScreen)
                    // Only minutes and seconds are shown, with minutes taken modulo 60. A
                    // timerScreen of 3,725,000 ms shows "02:05", and the hour is dropped.
                    val days = timerScreen / (1000 * 60 * 60 * 24)
                    val hours = (timerScreen / (1000 * 60 * 60)) % 24
                    val minutes = (timerScreen / (1000 * 60)) % 60
                    val seconds = (timerScreen / 1000) % 60

                    val formattedMinutes = String.format("%02d", minutes)
                    val formattedSeconds = String.format("%02d", seconds)

                    val formattedTime =
                        formattedMinutes + ":" +
                                formattedSeconds

                    ScreenDialog?.findViewById<TextView>(R.id.tvScreenTimerText)?.text = formattedTime

                    // Every 3 minutes show the screen timer dialog for 5 seconds
                    if (timerScreen.toInt() % 180000 == 0) {
                        Log.e("comesinthissceetion", "${minutes.rem(2) == 0L}" + " -----" + minutes)
                        // At 180000, 360000 and every further multiple, a new dialog replaces
                        // ScreenDialog. The dismiss is posted on the activity's main looper,
                        // outside the fragment handler, so onDestroyView does not cancel it. A
                        // detached fragment makes the cast throw, and the catch absorbs it.
                        ScreenTimerDialog(formattedTime)
                        Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                            ScreenDialog?.dismiss()
                        }, 5000)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The first tick runs at once. The runnable is kept in screenRunnable so onViewCreated can
        // repost it for a new view.
        handler.postDelayed(runnable!!, 0L)
        screenRunnable = runnable
    }


    fun ScreenTimerDialog(time: String) {

        // Every call builds a fresh dialog and overwrites ScreenDialog. The timer text inside is
        // filled in by the next clock tick, about a second later, not from the argument.
        ScreenDialog = Dialog(requireContext())
        ScreenDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        ScreenDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        ScreenDialog?.setCancelable(true)
        ScreenDialog?.setContentView(R.layout.dialog_screen_timer)
        ScreenDialog?.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        ScreenDialog?.window!!.setGravity(Gravity.CENTER)
        ScreenDialog?.setCanceledOnTouchOutside(true)
        ScreenDialog?.show()


    }

    private fun clearAnimation() {
        // Stops the arrow animations so each painter can restart its own set from the beginning.
        ivArrowBattery.clearAnimation()
        ivArrowTwoBattery.clearAnimation()
        ivSolarArrowFirst.clearAnimation()
        ivSolarArrowSecond.clearAnimation()
        ivArrowLoadFirst.clearAnimation()
        ivArrowLoadSecond.clearAnimation()
        ivArrowLoadThird.clearAnimation()
        ivArrowLoadFourth.clearAnimation()
        ivArrowGridFirst.clearAnimation()
        ivArrowGridSecond.clearAnimation()
    }

    private fun showHighVoltageBlinking() {
        tvGridTitle.setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        // The grid header fades from invisible to opaque in 200 ms and back, without end. It stops
        // only when the mains or UPS branch clears the header's animation.
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 200 //You can manage the time of the blink with this parameter
        anim.startOffset = 20
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Animation.INFINITE
        tvGridTitle.startAnimation(anim)
    }


    private fun showLowVoltageBlinking() {
        // Same red blink as the high-voltage case, used for mains low voltage.
        tvGridTitle.setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 200 //You can manage the time of the blink with this parameter
        anim.startOffset = 20
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Animation.INFINITE
        tvGridTitle.startAnimation(anim)
    }

    private fun normalSound() {
        // An alert-sound setting of 2 stays silent. A setting of 1, and every other value, plays
        // the notification sound. After 3000 ms a handler on the activity's main looper stops and
        // releases it. Each call creates its own player, so overlapping calls play over one
        // another.
        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {
            1 -> {
                val mediaPlayer: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mediaPlayer.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    // below line is use to perform a task   after specific period
                    mediaPlayer.stop()
                    mediaPlayer.release()
                }, 3000)
            }

            2 -> {
            }

            else -> {
                val mediaPlayer: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mediaPlayer.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    // below line is use to perform a task   after specific period
                    mediaPlayer.stop()
                    mediaPlayer.release()
                }, 3000)
            }
        }
    }

    private fun showOutputFrequencyGraph() {
        // An empty value leaves the meter untouched. Otherwise its three sections turn grey. Zero
        // sets a 0 to 70 scale and shows 0. Truncated values up to 50 show 50, 60 and above show
        // 60, and values in between show as read on a 30 to 70 scale. For example, "49.8" shows
        // 50, "55.3" shows 55.3 and "60.7" shows 60.
        if (Output_Frequency_Value.isNotEmpty()) {
            inputFrequencySolarModeMeter.sections[0].color = Color.parseColor("#666666")
            inputFrequencySolarModeMeter.sections[2].color = Color.parseColor("#666666")
            inputFrequencySolarModeMeter.sections[1].color = Color.parseColor("#666666")
            inputFrequencySolarModeMeter.isWithTremble = false
            if (Output_Frequency_Value.toFloat().toInt() == 0) {
                inputFrequencySolarModeMeter.maxSpeed = 70f
                inputFrequencySolarModeMeter.minSpeed = 0F
                inputFrequencySolarModeMeter.speedTo(Output_Frequency_Value.toFloat(), 1000)
            } else if (Output_Frequency_Value.toFloat().toInt() <= 50) {
                inputFrequencySolarModeMeter.maxSpeed = 70f
                inputFrequencySolarModeMeter.minSpeed = 30F
                inputFrequencySolarModeMeter.speedTo(50f, 1000)
            } else if (Output_Frequency_Value.toFloat().toInt() >= 60) {
                inputFrequencySolarModeMeter.maxSpeed = 70f
                inputFrequencySolarModeMeter.minSpeed = 30F
                inputFrequencySolarModeMeter.speedTo(60f, 1000)
            } else {
                inputFrequencySolarModeMeter.maxSpeed = 70f
                inputFrequencySolarModeMeter.minSpeed = 30F
                inputFrequencySolarModeMeter.speedTo(Output_Frequency_Value.toFloat(), 1000)
            }
        }
    }

    private fun showInputFrequencyGraph() {
        // Unlike the output version, this keeps whatever scale was set last and has no zero case.
        // An input of "0" truncates to 0, which is at most 50, so the needle goes to 50.
        if (Input_Frequency_Value.isNotEmpty()) {
            inputFrequencySolarModeMeter.sections[0].color = Color.parseColor("#666666")
            inputFrequencySolarModeMeter.sections[2].color = Color.parseColor("#666666")
            inputFrequencySolarModeMeter.sections[1].color = Color.parseColor("#666666")
            inputFrequencySolarModeMeter.isWithTremble = false
            if (Input_Frequency_Value.toFloat()
                    .toInt() <= 50
            ) inputFrequencySolarModeMeter.speedTo(
                50f,
                1000
            ) else if (Input_Frequency_Value.toFloat().toInt() >= 60) inputFrequencySolarModeMeter.speedTo(60f, 1000) else inputFrequencySolarModeMeter.speedTo(
                Input_Frequency_Value.toFloat(), 1000
            )
        }
    }

    private fun MainmodeCoditionForFlowCurrent() {
        // Shows every line view, then sets the load, battery and grid lines green with moving dots
        // for mains mode. viewBattery is set twice, and the second set (speed 1.5, height 450) is
        // what remains. The horizontal battery line and the second grid line are turned 180
        // degrees.
        visibilAllLine()
        viewLoad.dotRadius = 10f
        viewLoad.dotGap = 40f
        viewLoad.dotSpeed = 1.5f
        viewLoad.dotPostion = 0f
        viewLoad.lineWidth = 500f
        viewLoad.setBackgroundColor(Color.WHITE)
        viewLoad.lineColor = Color.GREEN
        viewLoad.lineColor = Color.GREEN

        viewLoadSecond.dotRadius = 10f
        viewLoadSecond.dotGap = 40f
        viewLoadSecond.dotSpeed = 1.5f
        viewLoadSecond.dotPostion = 0f
        viewLoadSecond.lineHeight = 450f
        viewLoadSecond.setBackgroundColor(Color.WHITE)
        viewLoadSecond.lineColor = Color.GREEN

        viewBattery.rotation = 0f
        viewBattery.dotRadius = 10f
        viewBattery.dotGap = 40f
        viewBattery.dotSpeed = 0f
        viewBattery.dotPostion = 0f
        viewBattery.lineHeight = 500f
        viewBattery.setBackgroundColor(Color.WHITE)
        viewBattery.lineColor = Color.GREEN


        viewBattery.rotation = 0f
        viewBattery.dotRadius = 10f
        viewBattery.dotGap = 40f
        viewBattery.dotSpeed = 1.5f
        viewBattery.dotPostion = 0f
        viewBattery.lineHeight = 450f
        viewBattery.setBackgroundColor(Color.WHITE)
        viewBattery.lineColor = Color.GREEN


        viewBatteryHorizontal.dotRadius = 10f
        viewBatteryHorizontal.dotGap = 40f
        viewBatteryHorizontal.dotSpeed = 1.5f
        viewBatteryHorizontal.dotPostion = 0f
        viewBatteryHorizontal.lineWidth = 500f
        viewBatteryHorizontal.rotation = 180f
        viewBatteryHorizontal.setBackgroundColor(Color.WHITE)
        viewBatteryHorizontal.lineColor = Color.GREEN


        viewGrid.dotRadius = 10f
        viewGrid.dotGap = 40f
        viewGrid.dotSpeed = 1.5f
        viewGrid.dotPostion = 0f
        viewGrid.lineHeight = 500f
        viewGrid.lineColor = Color.GREEN

        viewGridSecond.dotRadius = 10f
        viewGridSecond.dotGap = 40f
        viewGridSecond.dotSpeed = 1.5f
        viewGridSecond.dotPostion = 0f
        viewGridSecond.lineWidth = 500f
        viewGridSecond.rotation = 180f
        viewGridSecond.setBackgroundColor(Color.WHITE)
        viewGridSecond.lineColor = Color.GREEN
    }

    private fun MainmodeArrowFlow() {
        // Starts from every arrow visible with no animation, then hides the solar arrows, the
        // spare load arrows and the second battery arrow, leaving battery, load and grid arrows.
        visibilAllArrow()
        clearAnimation()
        invisible(viewSolar)
        invisible(viewSolarSecond)
        invisible(viewLoadThird)
        invisible(viewLoadFourth)
        gone(ivSolarArrowFirst)
        gone(ivSolarArrowSecond)
        gone(ivArrowTwoBattery)
        gone(ivArrowLoadThird)
        gone(ivArrowLoadFourth)


        // The four-float TranslateAnimation takes absolute pixel offsets, so the battery arrow
        // slides 210 px down. repeatCount 50 means 51 plays, about 48 s at 950 ms each. Each
        // packet restarts it through clearAnimation, so it keeps moving while packets arrive.
        val ttb = TranslateAnimation(
            0F,             // fromXDelta
            0F, // toXDelta
            0F,             // fromYDelta
            210F, // toYDelta
        )
        ttb.duration = 950
        ttb.repeatCount = 50
        ttb.repeatMode = Animation.RESTART

        // The image is loaded after the animation starts. The animation belongs to the view, so
        // the new arrow image moves with it.
        ivArrowBattery.startAnimation(ttb)
        ivArrowBattery.setColorFilter(Color.GREEN)
        loadImage(ivArrowBattery, R.drawable.bottom_arrow, R.drawable.bottom_arrow)

        val ttb3 = TranslateAnimation(
            0F,             // fromXDelta
            -145F, // toXDelta
            0F,             // fromYDelta
            0F, // toYDelta
        )
        ttb3.duration = 950
        ttb3.repeatCount = 50
        ttb3.repeatMode = Animation.RESTART
        ivArrowBatteryHorizontal.startAnimation(ttb3)
        ivArrowBatteryHorizontal.setColorFilter(Color.GREEN)
        loadImage(ivArrowBatteryHorizontal, R.drawable.left_arrow, R.drawable.left_arrow)


//                Load
        val ttb5 = TranslateAnimation(
            0F,             // fromXDelta
            138F, // toXDelta
            0F,             // fromYDelta
            0F, // toYDelta
        )
        ttb5.duration = 850
        ttb5.repeatCount = 40
        ttb5.repeatMode = Animation.RESTART
        ivArrowLoadFirst.startAnimation(ttb5)
        ivArrowLoadFirst.setColorFilter(Color.GREEN)


        val ttb6 = TranslateAnimation(
            0F,             // fromXDelta
            0F, // toXDelta
            0F,             // fromYDelta
            190F, // toYDelta
        )
        ttb6.duration = 850
        ttb6.repeatCount = 50
        ttb6.repeatMode = Animation.RESTART

        ivArrowLoadSecond.startAnimation(ttb6)
        ivArrowLoadSecond.setColorFilter(Color.GREEN)


        // Grid arrows move 170 px down and then 145 px left, matching the green mains flow.
        val ttb1 = TranslateAnimation(
            0F,             // fromXDelta
            0F, // toXDelta
            0F,             // fromYDelta
            170F, // toYDelta
        )
        ttb1.duration = 850
        ttb1.repeatCount = 50
        ttb1.repeatMode = Animation.RESTART
        ivArrowGridFirst.setColorFilter(Color.GREEN)
        ivArrowGridFirst.startAnimation(ttb1)


        val ttb2 = TranslateAnimation(
            0F,             // fromXDelta
            -145F, // toXDelta
            0F,             // fromYDelta
            0F, // toYDelta
        )
        ttb2.duration = 850
        ttb2.repeatCount = 50
        ttb2.repeatMode = Animation.RESTART
        ivArrowGridSecond.startAnimation(ttb2)
        ivArrowGridSecond.setColorFilter(Color.GREEN)
    }

    private fun visibilAllArrow() {
        // Baseline for both arrow painters, which then hide the arrows their mode does not use.
        visible(ivArrowBattery)
        visible(ivArrowTwoBattery)
        visible(ivSolarArrowFirst)
        visible(ivSolarArrowSecond)
        visible(ivArrowLoadFirst)
        visible(ivArrowLoadSecond)
        visible(ivArrowLoadThird)
        visible(ivArrowLoadFourth)
        visible(ivArrowGridFirst)
        visible(ivArrowGridSecond)
    }

    private fun UpsModeCurrentFlow() {
        // In UPS mode the load, battery and horizontal battery lines turn blue with moving dots.
        // viewBattery ends up turned 180 degrees, so its dots run the other way from mains mode.
        // The solar and grid lines are set red and still, then hidden.
        visibilAllLine()
        viewSolar.dotRadius = 10f
        viewSolar.dotGap = 40f
        viewSolar.dotSpeed = 0f
        viewSolar.dotPostion = 0f
        viewSolar.lineHeight = 450f
        viewSolar.setBackgroundColor(Color.WHITE)
        viewSolar.lineColor = Color.RED
        invisible(viewSolar)


        viewSolarSecond.dotRadius = 10f
        viewSolarSecond.dotGap = 40f
        viewSolarSecond.dotSpeed = 0f
        viewSolarSecond.dotPostion = 0f
        viewSolarSecond.lineWidth = 500f
        viewSolarSecond.setBackgroundColor(Color.WHITE)
        viewSolarSecond.lineColor = Color.RED
        invisible(viewSolarSecond)


        viewLoad.dotRadius = 10f
        viewLoad.dotGap = 40f
        viewLoad.dotSpeed = 1.5f
        viewLoad.dotPostion = 0f
        viewLoad.lineWidth = 500f
        viewLoad.setBackgroundColor(Color.WHITE)
        viewLoad.lineColor = Color.parseColor("#0000FF")


        viewLoadSecond.dotRadius = 10f
        viewLoadSecond.dotGap = 40f
        viewLoadSecond.dotSpeed = 1.5f
        viewLoadSecond.dotPostion = 0f
        viewLoadSecond.lineHeight = 500f
        viewLoadSecond.setBackgroundColor(Color.WHITE)
        viewLoadSecond.lineColor = Color.parseColor("#0000FF")


        invisible(viewLoadThird)
        invisible(viewLoadFourth)


        viewBattery.rotation = 0f
        viewBattery.dotRadius = 10f
        viewBattery.dotGap = 40f
        viewBattery.dotSpeed = 1.5f
        viewBattery.dotPostion = 0f
        viewBattery.lineHeight = 500f
        viewBattery.rotation = 180f
        viewBattery.setBackgroundColor(Color.WHITE)
        viewBattery.lineColor = Color.parseColor("#0000FF")


        viewBatteryHorizontal.dotRadius = 10f
        viewBatteryHorizontal.dotGap = 40f
        viewBatteryHorizontal.dotSpeed = 1.5f
        viewBatteryHorizontal.dotPostion = 0f
        viewBatteryHorizontal.lineWidth = 500f
        viewBatteryHorizontal.setBackgroundColor(Color.WHITE)
        viewBatteryHorizontal.lineColor = Color.parseColor("#0000FF")





        viewGrid.dotRadius = 10f
        viewGrid.dotGap = 40f
        viewGrid.dotSpeed = 0f
        viewGrid.dotPostion = 0f
        viewGrid.lineHeight = 500f
        viewGrid.setBackgroundColor(Color.WHITE)
        viewGrid.lineColor = Color.RED
        invisible(viewGrid)

        viewGridSecond.rotation = 0f
        viewGridSecond.dotRadius = 10f
        viewGridSecond.dotGap = 40f
        viewGridSecond.dotSpeed = 0f
        viewGridSecond.dotPostion = 0f
        viewGridSecond.lineWidth = 500f
        viewGridSecond.rotation = 180f
        viewGridSecond.setBackgroundColor(Color.WHITE)
        viewGridSecond.lineColor = Color.RED
        invisible(viewGridSecond)
    }

    private fun UpsModeArrowDirection() {
        // Leaves the battery and load arrows. Grid and solar arrows are hidden because no mains
        // power flows in this mode.
        visibilAllArrow()
        clearAnimation()
        gone(ivArrowTwoBattery)
        gone(ivSolarArrowFirst)
        gone(ivSolarArrowSecond)
        gone(ivArrowGridFirst)
        gone(ivArrowGridSecond)
        gone(ivArrowLoadThird)
        gone(ivArrowLoadFourth)


        // Moves from 200 px down back to 0 with the top arrow image, so the battery arrow travels
        // upward, the reverse of the mains flow.
        val ttb = TranslateAnimation(
            0F,             // fromXDelta
            0F, // toXDelta
            200F,             // fromYDelta
            0F, // toYDelta
        )
        loadImage(ivArrowBattery, R.drawable.top_arrow, R.drawable.top_arrow)
        ttb.duration = 950
        ttb.repeatCount = 50
        ttb.repeatMode = Animation.RESTART
        ivArrowBattery.startAnimation(ttb)
        // The colour comes through resources.getColor without a theme, and the same colour is used
        // on every UPS arrow.
        ivArrowBattery.setColorFilter(resources.getColor(R.color.puprle_color))


        // Moves from 145 px left back to 0 with the right arrow, so the horizontal battery arrow
        // travels right.
        val ttb3 = TranslateAnimation(
            -145F,             // fromXDelta
            0F, // toXDelta
            0F,             // fromYDelta
            0F, // toYDelta
        )
        ttb3.duration = 850
        ttb3.repeatCount = 50
        ttb3.repeatMode = Animation.RESTART
        ivArrowBatteryHorizontal.startAnimation(ttb3)
        loadImage(ivArrowBatteryHorizontal, R.drawable.right_arrow, R.drawable.right_arrow)
        ivArrowBatteryHorizontal.setColorFilter(resources.getColor(R.color.puprle_color))


        val ttb5 = TranslateAnimation(
            0F,             // fromXDelta
            138F, // toXDelta
            0F,             // fromYDelta
            0F, // toYDelta
        )
        ttb5.duration = 850
        ttb5.repeatCount = 40
        ttb5.repeatMode = Animation.RESTART
        ivArrowLoadFirst.startAnimation(ttb5)
        ivArrowLoadFirst.setColorFilter(resources.getColor(R.color.puprle_color))


        val ttb6 = TranslateAnimation(
            0F,             // fromXDelta
            0F, // toXDelta
            0F,             // fromYDelta
            190F, // toYDelta
        )
        ttb6.duration = 850
        ttb6.repeatCount = 50
        ttb6.repeatMode = Animation.RESTART
        ivArrowLoadSecond.startAnimation(ttb6)
        ivArrowLoadSecond.setColorFilter(resources.getColor(R.color.puprle_color))
    }

    private fun visibilAllLine() {
        // Baseline for both flow painters. The UPS painter hides some of these lines again
        // afterwards.
        visible(viewSolar)
        visible(viewSolarSecond)
        visible(viewLoad)
        visible(viewLoadSecond)
        visible(viewLoadThird)
        visible(viewLoadFourth)
        visible(viewBattery)
        visible(viewBatteryHorizontal)
        visible(viewGrid)
        visible(viewGridSecond)
    }


    private fun showErrorFunction(s: String) {
        // Plays a sound and shows a toast for one code. Codes 1, 11, 14 and 16 to 19 use
        // normalSound. Codes 2 to 10, 15 and 20 to 26 use startHighAlertMusic. Codes 12 and 13
        // sound and toast only when all three input phases truncate to non-zero. "0" shows an
        // empty toast, so "0,5" gives a blank toast before the code-5 one. Any other code does
        // nothing.
        when (s) {
            "0" -> {
                showToastCustum("")
            }

            "1" -> {
                normalSound()
                showToastCustum(getString(R.string.e1))
            }

            "2" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e2))
            }

            "3" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e3))
            }

            "4" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e4))
            }

            "5" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e5))
            }

            "6" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e6))
            }

            "7" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e7))
            }

            "8" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e8))
            }

            "9" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e9))
            }

            "10" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e10))
            }

            "11" -> {
                normalSound()
                showToastCustum(getString(R.string.e11))
            }

            "12" -> {
                if (IPV_Y.toDouble().toInt() == 0 || IPV_R.toDouble().toInt() == 0 || IPV_B.toDouble().toInt() == 0) {
                } else {
                    normalSound()
                    showToastCustum(getString(R.string.e12))
                }
            }

            "13" -> {
                if (IPV_Y.toDouble().toInt() == 0 || IPV_R.toDouble().toInt() == 0 || IPV_B.toDouble().toInt() == 0) {
                } else {
                    normalSound()
                    showToastCustum(getString(R.string.e13))
                }
            }

            "14" -> {
                normalSound()
                showToastCustum(getString(R.string.e14))
            }

            "15" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e15))
            }

            "16" -> {
                normalSound()
                showToastCustum(getString(R.string.e16))
            }

            "17" -> {
                normalSound()
                showToastCustum(getString(R.string.e17))
            }

            "18" -> {
                normalSound()
                showToastCustum(getString(R.string.e18))
            }

            "19" -> {
                normalSound()
                showToastCustum(getString(R.string.e19))
            }

            "20" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e20))
            }

            "21" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e21))
            }

            "22" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e22))
            }

            "23" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e23))
            }

            "24" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e24))
            }

            "25" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e25))
            }

            "26" -> {
                startHighAlertMusic()
                showToastCustum(getString(R.string.e26))
            }
        }
    }

    fun startHighAlertMusic() {
        // Same pattern as normalSound with the high_alert sound. A setting of 2 is silent, and any
        // other value plays for up to 3000 ms before stopping and releasing.
        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {
            1 -> {
                val mediaPlayer: MediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                mediaPlayer.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    // below line is use to perform a task   after specific period
                    mediaPlayer.stop()
                    mediaPlayer.release()
                }, 3000)
            }

            2 -> {
            }

            else -> {
                val mediaPlayer: MediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
                mediaPlayer.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    // below line is use to perform a task   after specific period
                    mediaPlayer.stop()
                    mediaPlayer.release()
                }, 3000)
            }
        }
    }


    private fun setValue() {
        // Gives halfGauge four colour bands: red 80 to 140, orange 140 to 170, green 170 to 250
        // and red 250 to 300. The scale is 80 to 300. It shows mipv when that is non-empty and
        // keeps the previous value otherwise.
        val range = Range()
        range.color = Color.parseColor("#ff0000")
        range.from =
            80.0
        range.to = 140.0
        val range2 = Range()
        range2.color = Color.parseColor("#ff8100")
        range2.from =
            140.0
        range2.to = 170.0
        val range3 = Range()
        range3.color = Color.parseColor("#026600")
        range3.from =
            170.0
        range3.to = 250.0
        val range4 = Range()
        range4.color = Color.parseColor("#ff0000")
        range4.from =
            250.0
        range4.to = 300.0
        halfGauge.addRange(range)
        halfGauge.addRange(range2)
        halfGauge.addRange(range3)
        halfGauge.addRange(range4)
        halfGauge.minValue =
            80.0
        halfGauge.maxValue = 300.0
        if (mipv.isNotEmpty()) {
            halfGauge.value =
                mipv.toDouble()
        }
        halfGauge.needleColor = Color.BLACK
        halfGauge.valueColor = Color.BLACK
        halfGauge.minValueTextColor = Color.BLACK
        halfGauge.maxValueTextColor = Color.BLACK
    }

    private fun setValueSolarHalfgauge() {
        val range = Range()
        range.color = Color.parseColor("#ff0000")
        range.from =
            80.0
        range.to = 140.0
        val range2 = Range()
        range2.color = Color.parseColor("#ff8100")
        range2.from =
            140.0
        range2.to = 170.0
        val range3 = Range()
        range3.color = Color.parseColor("#026600")
        range3.from =
            170.0
        range3.to = 250.0
        val range4 = Range()
        range4.color = Color.parseColor("#ff0000")
        range4.from =
            250.0
        range4.to = 300.0
    }

    private fun setValueforGauge_R(comeInFrom: String) {
        // Adds the same four bands and 80 to 300 scale to the R gauge on each call. "MainsMode"
        // shows the input voltage plus 8. IPV_R "222.6" puts the needle at 230.6 and the label at
        // "230 V", since 222 + 8 = 230. Other modes show the output voltage truncated, so "229.7"
        // shows "229 V". An empty string leaves the previous reading.
        val range = Range()
        range.color = Color.parseColor("#ff0000")
        range.from =
            80.0
        range.to = 140.0
        val range2 = Range()
        range2.color = Color.parseColor("#ff8100")
        range2.from =
            140.0
        range2.to = 170.0
        val range3 = Range()
        range3.color = Color.parseColor("#026600")
        range3.from =
            170.0
        range3.to = 250.0
        val range4 = Range()
        range4.color = Color.parseColor("#ff0000")
        range4.from =
            250.0
        range4.to = 300.0
        halfGauge_R.addRange(range)
        halfGauge_R.addRange(range2)
        halfGauge_R.addRange(range3)
        halfGauge_R.addRange(range4)
        halfGauge_R.minValue =
            80.0
        halfGauge_R.maxValue = 300.0

        if (comeInFrom == "MainsMode") {
            if (IPV_R.isNotEmpty()) {
                halfGauge_R.value =
                    (IPV_R.toDouble() + 8)
                tvhalfGauge_R_Value.text = "${IPV_R.toFloat().toInt() + 8} V"
            }
        } else {
            if (OPV_R.isNotEmpty()) {
                halfGauge_R.value = OPV_R.toDouble()
                tvhalfGauge_R_Value.text = "${OPV_R.toFloat().toInt()} V"
            }
        }
        halfGauge_R.needleColor = Color.BLACK
        halfGauge_R.valueColor = Color.BLACK
        halfGauge_R.minValueTextColor = Color.BLACK
        halfGauge_R.maxValueTextColor = Color.BLACK
    }

    private fun setValueforGauge_Y(comeInFrom: String) {
        // Y-phase copy of setValueforGauge_R, reading IPV_Y in mains mode and OPV_Y otherwise.
        // IPV_Y "229" shows 237 V.
        val range = Range()
        range.color = Color.parseColor("#ff0000")
        range.from =
            80.0
        range.to = 140.0
        val range2 = Range()
        range2.color = Color.parseColor("#ff8100")
        range2.from =
            140.0
        range2.to = 170.0
        val range3 = Range()
        range3.color = Color.parseColor("#026600")
        range3.from =
            170.0
        range3.to = 250.0
        val range4 = Range()
        range4.color = Color.parseColor("#ff0000")
        range4.from =
            250.0
        range4.to = 300.0
        halfGauge_Y.addRange(range)
        halfGauge_Y.addRange(range2)
        halfGauge_Y.addRange(range3)
        halfGauge_Y.addRange(range4)
        halfGauge_Y.minValue =
            80.0
        halfGauge_Y.maxValue = 300.0
        if (comeInFrom == "MainsMode") {
            if (IPV_Y.isNotEmpty()) {
                halfGauge_Y.value =
                    IPV_Y.toDouble() + 8
                tvhalfGauge_Y_Value.text = "${IPV_Y.toFloat().toInt() + 8} V"
            }
        } else {
            if (OPV_Y.isNotEmpty()) {
                halfGauge_Y.value = OPV_Y.toDouble()
                tvhalfGauge_Y_Value.text = "${OPV_Y.toFloat().toInt()} V"
            }
        }
        halfGauge_Y.needleColor = Color.BLACK
        halfGauge_Y.valueColor = Color.BLACK
        halfGauge_Y.minValueTextColor = Color.BLACK
        halfGauge_Y.maxValueTextColor = Color.BLACK
    }

    private fun setValueforGauge_B(comeInFrom: String) {
        // B-phase copy of setValueforGauge_R, reading IPV_B in mains mode and OPV_B otherwise.
        // OPV_B "231.2" shows "231 V".
        val range = Range()
        range.color = Color.parseColor("#ff0000")
        range.from =
            80.0
        range.to = 140.0
        val range2 = Range()
        range2.color = Color.parseColor("#ff8100")
        range2.from =
            140.0
        range2.to = 170.0
        val range3 = Range()
        range3.color = Color.parseColor("#026600")
        range3.from =
            170.0
        range3.to = 250.0
        val range4 = Range()
        range4.color = Color.parseColor("#ff0000")
        range4.from =
            250.0
        range4.to = 300.0
        halfGauge_B.addRange(range)
        halfGauge_B.addRange(range2)
        halfGauge_B.addRange(range3)
        halfGauge_B.addRange(range4)
        halfGauge_B.minValue =
            80.0
        halfGauge_B.maxValue = 300.0
        if (comeInFrom == "MainsMode") {
            if (IPV_B.isNotEmpty()) {
                halfGauge_B.value =
                    IPV_B.toDouble() + 8
                tvhalfGauge_B_Value.text = "${IPV_B.toFloat().toInt() + 8} V"

            }
        } else {
            if (OPV_B.isNotEmpty()) {
                halfGauge_B.value = OPV_B.toDouble()
                tvhalfGauge_B_Value.text = "${OPV_B.toFloat().toInt()} V"
            }
        }
        halfGauge_B.needleColor = Color.BLACK
        halfGauge_B.valueColor = Color.BLACK
        halfGauge_B.minValueTextColor = Color.BLACK
        halfGauge_B.maxValueTextColor = Color.BLACK
    }

    /**
     * Milliseconds counted by the screen-clock runnable. showMainModeData sets it to zero, and the
     * 180000 ms multiples decide when the dialog appears.
     */
    var timerScreen: Long = 0L


    private fun countDownStart() {
        // Builds the HH:MM:SS clock in tvTimer. Hours are taken modulo 24. A timer of 3,725,000 ms
        // shows "01:02:05", and 25 hours shows "01:00:00". The runnable is kept in clockRunnable
        // so onViewCreated can repost it.
        runnable = object : Runnable {
            override fun run() {
                try {
                    // Reposts before updating, so a failed tick still schedules the next one. A
                    // tick that runs without a view throws at tvTimer, and the catch logs it.
                    handler.postDelayed(this, 1000L)
                    val currentDate = Date()
                    timer += 1000L

                    Log.e("value", "come" + timer)
                    val days = timer / (1000 * 60 * 60 * 24)
                    val hours = (timer / (1000 * 60 * 60)) % 24
                    val minutes = (timer / (1000 * 60)) % 60
                    val seconds = (timer / 1000) % 60

                    val formattedHours = String.format("%02d", hours)
                    val formattedMinutes = String.format("%02d", minutes)
                    val formattedSeconds = String.format("%02d", seconds)

                    val formattedTime =
                        formattedHours + ":" +
                                formattedMinutes + ":" +
                                formattedSeconds

                    tvTimer.text = formattedTime
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        handler.postDelayed(runnable!!, 0L)
        clockRunnable = runnable

    }

    override fun onPause() {
        // Leaving the screen hides the loading dialog and raises the flag, so the next onResume
        // asks the activity to reconnect.
        super.onPause()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    override fun onStop() {
        // Repeats the onPause steps, which covers a stop that does not go through this fragment's
        // onPause first.
        super.onStop()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment instance and its clock fields outlive the view. When a new view is built,
        // the stored runnables are posted again and carry on from their saved millisecond counts,
        // because onDestroyView removed them.
        super.onViewCreated(view, savedInstanceState)
        initCall()
        clockRunnable?.let { handler.post(it) }
        screenRunnable?.let { handler.post(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes both clock runnables and anything else queued on this fragment's handler.
        // Dismiss and sound-stop posts on the activity looper are not affected.
        handler.removeCallbacksAndMessages(null)
    }

    private fun initCall() {
        // tvDeviceAlertDialog is registered here but has no branch in onClick, so tapping it does
        // nothing.
        tvDeviceAlertDialog.setOnClickListener(this)
        tvDiagnose.setOnClickListener(this)
        tvSetting.setOnClickListener(this)


        // The stored flag records whether llBottom was visible after the last toggle. Each new
        // view flips it again. A bar left visible (true) opens hidden and stores false, and one
        // left hidden opens visible and stores true. The null-assertion throws if the preference
        // is null.
        if (MyApplication.prefsHelper.bottom_view_visible_gone!!) {
            gone(llBottom)
            MyApplication.prefsHelper.bottom_view_visible_gone = false
        } else {
            visible(llBottom)
            MyApplication.prefsHelper.bottom_view_visible_gone = true
        }

        // The three-dot icon toggles the bar and keeps the stored flag equal to its visibility.
        ivThreeDotIcon.setOnClickListener {
            if (MyApplication.prefsHelper.bottom_view_visible_gone!!) {
                gone(llBottom)
                MyApplication.prefsHelper.bottom_view_visible_gone = false
            } else {
                visible(llBottom)
                MyApplication.prefsHelper.bottom_view_visible_gone = true
            }
        }

        // The close icon hands over to the activity's back handling.
        ivCrossBleDetail.setOnClickListener {
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }
    }

    override fun onClick(view: View) {
        // Diagnose opens DiagnoseActivity with request code 2. Setting asks the activity to
        // replace this fragment with HeavyDuty3PSettingDetailFragment, passing an empty bundle.
        // Any other id is ignored.
        when (view.id) {
            com.app.suvastika_solar.R.id.tvDiagnose -> {
                startActivityForResult(
                    Intent(context, DiagnoseActivity::class.java), 2
                )
            }
            com.app.suvastika_solar.R.id.tvSetting -> {
                val bundle = Bundle()
                (context as BleMyDeviceDashboardActivity).replaceFragment(
                    HeavyDuty3PSettingDetailFragment::class.java,
                    bundle
                )

            }
        }
    }

    /**
     * Three connection states. The connected field starts at False.
     */
    private enum class Connected {
        False,
        Pending,
        True
    }

}
