package com.app.suvastika_default.heavy_duty_ess

import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.battery_perecentage
import com.app.suvastika_default.util.decimalFormate
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.isJSONValid
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import java.util.Random
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView

// Parses the device data JSON and refreshes the heavy duty ESS detail screen views.
class HeavyDutyESSDetailFragment : Fragment(), View.OnClickListener {
    private var count = 0
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    private val handler = Handler()
    private var runnable: Runnable? = null
    /**
     * Counters that pace the mains high and low voltage toasts. Each cycles from 0 to 2.
     */
    private var highvoltageerrortimein4Sec = 0
    private var lowvoltageerrortimein4Sec = 0

    // Skip the first readings before reporting mains high/low voltage
    private var avoidFirstTimeHighVoltageCondtion = 0
    private var avoidFirstTimeLowVoltageCondtion = 0

    private var minutes = ""
    private var tempSaveminutes = 0
    private var decreasingSecin4 = 0
    private var status_mains = ""
    private var status_solar = ""
    private var status_ups = ""
    private var status_error = ""
    private var Input_Frequency_Value = ""
    private var Output_Frequency_Value = ""
    private var setting_grid_charging_current = ""
    private var setting_grid_charging = ""
    private var load_percent = ""
    private var mipv = ""
    private var device_id = ""
    private var setting_battery_type = ""
    private var status_front_switch = ""
    private var randomOutputVoltage = 0
    /**
     * Kept across updates, so an empty battery_percent reuses the last value.
     */
    private var calculatedBatteryCharging = 0
    /**
     * Counts consecutive readings with the ATC sensor missing and paces its toast.
     */
    private var atcSensorInstalledStatusMsgShow15sec:Int = 0

    /**
     * Parses one device payload and redraws the whole screen. The view must exist because every
     * lookup uses view!!. Parsing errors from getString and the numeric conversions propagate to
     * the caller.
     */
    @Throws(JSONException::class)
    fun updateUiDetailPage(data_: String) {
        // The dialog is hidden before validation, so it is dismissed even when the payload is
        // rejected.
        hideDialog()
        // Any selection mode other than ble or cloud makes this a no-op after the dialog is
        // hidden, and no error is shown.
        if (MyApplication.prefsHelper.modeOfSelection.equals("ble") || MyApplication.prefsHelper.modeOfSelection.equals("cloud")) {
            if (isJSONValid(data_)) {
                val obj = JSONObject(data_)
                // The raw payload is stored before any field is read. A missing key makes a later
                // getString throw JSONException, which leaves this payload saved and the screen
                // only partly updated.
                MyApplication.prefsHelper.deviceViewData=data_
                // getString throws when the key is absent, so every key read here must be present
                // in both the ble and cloud payloads.
                status_mains = obj.getString("MAINS_MODE")
                status_solar = "0"
                val pvw = obj.getString("pvw")
                val bw = obj.getString("bw")
                val bdw = obj.getString("bdw")
                mipv = obj.getString("mipv")
                val battery_percent = obj.getString("battery_percent")
                val dcbus = obj.getString("dcbus")
                device_id = obj.getString("device_id")
                setting_grid_charging = obj.getString("setting_grid_charging")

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
                val months = obj.getString("months")
                val Days = obj.getString("Days")
                val hours = obj.getString("hours")
                minutes = obj.getString("minutes")
                // The uptime line needs all four time fields. Otherwise only the title text
                // changes, and tvUserName keeps its earlier value.
                if (months.length > 0 && Days.length > 0 && hours.length > 0 && minutes.length > 0) {
                    view!!.findViewById<TextView>(R.id.tvUserName).text = "   MM:$months DD:$Days Hr:$hours Min:$minutes Sec"
                    visible(view!!.findViewById<TextView>(R.id.tvDigitalWarrentyTitle))
                } else {
                    view!!.findViewById<TextView>(R.id.tvDigitalWarrentyTitle).text = "Device Detail"
                }
                view!!.findViewById<TextView>(R.id.tvCapacityAndDcBus).text = syscap + "/" + dcbus + "V"
                // decreasingSecin4 becomes 1 here, so this block runs once per fragment instance.
                // The timer starts only when minutes is a plain integer that prints back
                // unchanged: "5" starts it, while "05" or an empty value does not. minutes.toInt()
                // throws on input such as "5.0".
                if (decreasingSecin4 == 0) {

                    if (minutes.length > 0) {
                        tempSaveminutes = minutes.toInt()
                    }
                    decreasingSecin4++
                    if (tempSaveminutes.toString().equals(minutes)) {
                        startTimer(60000)
                    }
                }
                // Battery type "3" hides the ATC title and value. Every other type shows them.
                if (MyApplication.prefsHelper.batteryType.equals("3")) {
                    gone(view!!.findViewById<TextView>(R.id.tvMainModeAtcTitle))
                    gone(view!!.findViewById<TextView>(R.id.tvMainModeAtcValue))
                } else {
                    visible(view!!.findViewById<TextView>(R.id.tvMainModeAtcTitle))
                    visible(view!!.findViewById<TextView>(R.id.tvMainModeAtcValue))
                }

                view!!.findViewById<TextView>(R.id.tvDeviceNameId).text = "S/No:$device_id"

                // Modes "0" and "3" label W, every other non-empty mode labels N, and an empty
                // mode keeps the previous title.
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

                // pcu_error is a comma-separated list of codes. Code "0" and unknown codes change
                // nothing, "1" sets only fullDecode, and codes 2 to 14 also append "n," to
                // halfDecode. fullDecode ends as the message of the last known nonzero code.
                // Example: "2,12" gives halfDecode "2,12," and the overload message.
                val namesList = status_error.split(",")
                var errorvalyeyey = ""
                var halfDecode = ""
                var fullDecode = ""
                for (i in namesList) {
                    // After the loop this holds the last list entry, not the last decoded one, so
                    // the errorvalyeyey == "10" tests below look only at the final code.
                    errorvalyeyey = i
                    when (errorvalyeyey) {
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
                Log.e("errorvalyeyey", errorvalyeyey)

                // Dialogs are considered only when at least one known nonzero code was decoded.
                // count advances even when the front switch is "0" and showErrorFunction is not
                // called, so the pacing above still moves on.
                if (fullDecode.length > 0) {
                    if (count == 0) {
                        if (status_front_switch.equals("0")) {
                        } else {
                            if (status_mains.equals("0") && errorvalyeyey == "10" && status_ups == "1") {
                                for (i in namesList) {
                                    // Each code gets its own try so that an exception while
                                    // showing one code does not stop the remaining codes; the
                                    // exception is dropped.
                                    try {
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains.equals("0") && errorvalyeyey == "10" && status_ups == "0") {
                                for (i in namesList) {
                                    try {
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains.equals("1") && errorvalyeyey == "10" && status_ups == "1") {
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
                            if (status_mains.equals("0") && errorvalyeyey == "10" && status_ups == "1") {
                                for (i in namesList) {
                                    try {
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains.equals("0") && errorvalyeyey == "10" && status_ups == "0") {
                                for (i in namesList) {
                                    try {
                                        showErrorFunction(i)
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains.equals("1") && errorvalyeyey == "10" && status_ups == "1") {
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
                        // Resetting to 1 before the count++ below leaves count at 2, so this
                        // branch runs again on every later update with an error. Sequence: 1st
                        // error update shows dialogs, 2nd skips them, 3rd and every one after
                        // shows them.
                        count = 1

                    }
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
                // Front switch values other than "1" and "0" leave the switch image and its label
                // as they were.
                if (status_front_switch.equals("1")) {
                    Log.e("comesgtett", "here onnn")
                    view!!.findViewById<ImageView>(R.id.ivResetSolarSwitch).loadImage(
                        R.drawable.on, R.drawable.logo
                    )

                    // contains() matches substrings, so codes such as "10", "11", "12" and "13"
                    // also produce "Reset", not only "1" and "3".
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
                if (load_percent.length > 0) {
                    view!!.findViewById<TextView>(R.id.tvUpsModeLoadPercentage).text = "$load_percent %"
                    // Zero is detected only by these exact strings. Other zero forms such as
                    // "0.000" fall through to the numeric check and show green.
                    if (load_percent == "0" || load_percent == "0.0" || load_percent == "0.00") {
                        view!!.findViewById<ImageView>(R.id.ivUpsModeLoadPercentage).loadImage(
                            R.drawable.load_percentage, R.drawable.logo
                        )
                    } else {
                        // The value is truncated before the comparison, so 100.9 still counts as
                        // 100 and shows green.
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

                setValueSolarHalfgauge()
                // toInt() throws on a fractional value such as "85.5". An empty value keeps the
                // previous reading.
                if (battery_percent.length > 0) {
                    calculatedBatteryCharging = battery_percent.toInt()
                }
                // toFloat() throws on an empty or non-numeric pvw, which aborts the rest of the
                // update.
                view!!.findViewById<TextView>(R.id.tvSolarValue).text = "${pvw.toFloat().toInt()} W"
                view!!.findViewById<TextView>(R.id.tvSolarTopValue).text = "${pvw} W"
                // Placeholder only: mains mode clears this text and the battery branches replace
                // it with the load percentage.
                view!!.findViewById<TextView>(R.id.tvLoadValue).text = " W"
                view!!.findViewById<TextView>(R.id.tvGridValue).text = "${mipv.toFloat().toInt()} V"

                // Every update hides the other mode layouts and shows the solar layout, so the
                // branches below only adjust views inside it.
                gone(view!!.findViewById<View>(R.id.includeMainsMode))
                gone(view!!.findViewById<View>(R.id.includeUpsMode))
                gone(view!!.findViewById<View>(R.id.includeUpsModeLowVoltage))
                gone(view!!.findViewById<View>(R.id.includeUpsModeHighVoltage))
                gone(view!!.findViewById<View>(R.id.includenDataFound))
                visible(view!!.findViewById<View>(R.id.includelayoutSolar))
                view!!.findViewById<TextView>(R.id.tvPvWattageValue).text = "${pvw.toFloat().toInt()} W"
                view!!.findViewById<TextView>(R.id.tvLoadWattageValue).text = "$load_percent %"

                // nextInt(9) returns 0 to 8, so the value lies between 217 and 225 inclusive and
                // is redrawn on every update.
                randomOutputVoltage = Random().nextInt(9)+217//random

                if(pvw.toFloat().toInt()==0){
                    gone(view!!.findViewById<TextView>(R.id.tvPvWattageValue))
                }else{
                    visible(view!!.findViewById<TextView>(R.id.tvPvWattageValue))
                }
                // This reads the text left by the previous update, because the mode branches below
                // rewrite it afterwards. Only the listed literal zero strings count as zero.
                if(view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()!="0" && view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()!="0.0 W" && view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()!="0.00 W" && view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()!="0.000 W" && view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()!="0.0000 W"){
                    visible(view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                }else{
                    invisible(view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                }


                view!!.findViewById<ImageView>(R.id.ivMainModeBoostVotageSolar).loadImage(
                    R.drawable.boost, R.drawable.logo
                )
                // AtcSensor is the constant "0", so the solar ATC value is hidden and the boost
                // formula below receives 0.
                val AtcSensor = "0"
                if (AtcSensor.isNotEmpty()) {
                    if (AtcSensor.toFloat().toInt() > 0) {
                        visible(view!!.findViewById<TextView>(R.id.tvMainModeAtcValueSolar))
                        view!!.findViewById<TextView>(R.id.tvMainModeAtcValueSolar).text = "0\n℃"
                    } else {
                        gone(view!!.findViewById<TextView>(R.id.tvMainModeAtcValueSolar))
                    }
                    // atcValue is the constant "0", so the else branch runs and the sensor toast
                    // counter is reset on each update.
                    val atcValue = "0"
                    if(atcValue.toDouble().toInt()<0){
                        gone(view!!.findViewById<TextView>(R.id.tvMainModeAtcValue))
                        // The toast shows when the counter is 0 or a multiple of 4, that is on the
                        // 1st, 5th, 9th and later consecutive readings below zero.
                        if(atcSensorInstalledStatusMsgShow15sec==0 || (atcSensorInstalledStatusMsgShow15sec%4)==0) {
                            showToastCustum("The temperature sensor is not installed; please check and install it properly to get the values")
                        }
                        atcSensorInstalledStatusMsgShow15sec++;
                    }else{
                        visible(view!!.findViewById<TextView>(R.id.tvMainModeAtcValue))
                        atcSensorInstalledStatusMsgShow15sec=0
                    }
                }

                // For battery types "3" and "7" the boost text depends on dcbus (truncated): above
                // 48 it is "14.8", 25 to 48 it is "54 ", 13 to 24 it is "29.2", and 12 or below it
                // is "14.6". An empty dcbus leaves the previous text.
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
                    // The boost value drops 0.18 per ten degrees and 0.018 per single degree from
                    // 14.85. Example: 25 gives 14.85 - 0.36 - 0.09 = 14.40. With AtcSensor at "0"
                    // the result is 14.85.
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

                // roundToInt here differs from toInt used for tvGridValue: a reading of 229.6
                // shows 230 here and 229 there.
                view!!.findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text = "${mipv.toFloat().roundToInt()} V"
                // Any reading below 1 truncates to 0 and shows the red grid icon.
                if (mipv.toFloat().toInt() == 0) {
                    view!!.findViewById<ImageView>(R.id.ivSolarGridCharging).loadImage(
                        R.drawable.electric_grid_red, R.drawable.electric_grid_red
                    )
                }else{
                    view!!.findViewById<ImageView>(R.id.ivSolarGridCharging).loadImage(
                        R.drawable.electric_grid_green, R.drawable.electric_grid_green
                    )
                }
                // Constants holds flags shared across screens. This block runs only while
                // UPS_HIGH_MODE is 0, then sets it to 1, so later updates skip it until something
                // else clears the flag. It also cancels any pending posts of runnable.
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

                // All three branches set the same heading and differ only in spacing: status "2"
                // shows " / x", while the others show "/ x". A zero current always shows "/ 2.5".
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

                gone(view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond))
                // bw must be numeric. These labels are filled and hidden here, and mains mode
                // makes tvGridCchargingWattageValue visible again.
                val batteryWattage = bw.toFloat()
                view!!.findViewById<TextView>(R.id.tvGridCchargingWattageValue).text = String.format("%.2f ", batteryWattage)+" W"
                gone(view!!.findViewById<TextView>(R.id.tvGridCchargingWattageValue))
                view!!.findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).text = " "+bw.toFloat().roundToInt()+" W"
                gone(view!!.findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue))
                // The blue background is the default and is set before the mode branches. Mains
                // mode then switches it to green, so this line must stay ahead of them.
                view!!.findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)

                // Blink the load value in red while the overload warning (12) is active
                if (status_error.contains("12")) {
                    view!!.findViewById<TextView>(R.id.tvLoadValue).setTextColor(Color.parseColor("#FF0000"))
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

                // Mains mode needs all four flags. status_solar is set to "0" above on every
                // update, so only the mains, ups and Mains_Ok values decide the branch.
                if (status_solar.equals("0") && status_mains.equals("1") && status_ups.equals("0") && Mains_Ok.equals(
                        "1"
                    )
                ) {
                    //MAINS MODE
                    avoidFirstTimeHighVoltageCondtion = 0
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

                    // Both branches set the same views. A percentage of 0 or less ends with the
                    // label "Charging 1 %". An empty battery_percent keeps the previous value,
                    // because calculatedBatteryCharging is a field.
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


                    MainmodeCoditionForFlowCurrent()
                    MainmodeArrowFlow()

                    visible(view!!.findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                    gone(view!!.findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                    gone(view!!.findViewById<RelativeLayout>(R.id.rlSwitchOnOff))
                    visible(view!!.findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout))
                    gone(view!!.findViewById<RelativeLayout>(R.id.rlSolarModeTop))


                    showInputFrequencyGraph()

                } else if (status_solar.equals("0") && status_mains.equals("0") && status_ups.equals(
                        "1"
                    ) && Mains_Ok.equals("0")
                ) {
                    //INVERTER MODE
                    view!!.findViewById<TextView>(R.id.tvInputFrequencyText).text="Output Frequency"
                    visible(view!!.findViewById<TextView>(R.id.tvLoadWattageValue))
                    invisible(view!!.findViewById<RelativeLayout>(R.id.rlBoostAndAtc))
                    // The text is set before the view is hidden, so it is ready whenever another
                    // path makes the view visible.
                    view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text = "$load_percent %"
                    view!!.findViewById<TextView>(R.id.tvLoadValue).text = "$load_percent %"

                    gone(view!!.findViewById<TextView>(R.id.tvBatteryDischargingWattageValue))
                    view!!.findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).clearAnimation()
                    view!!.findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                    gone(view!!.findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout))
                    view!!.findViewById<TextView>(R.id.tvSolarModeStatus).text = "Battery Mode"
                    visible(view!!.findViewById<TextView>(R.id.tvVoltageSolar))
                    view!!.findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = "Discharging..."
                    // dcbus selects the voltage range passed to battery_perecentage. The match is
                    // on the exact string, so "96.0" goes to the default, which uses the same 330
                    // to 375 range as "360".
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

                    view!!.findViewById<GifImageView>(R.id.ivSolarBatteryImage).loadImage(
                        R.drawable.new_battery_discarging, R.drawable.logo
                    )
                    view!!.findViewById<TextView>(R.id.tvminusPlus2).text = "+"
                    view!!.findViewById<TextView>(R.id.tvminusPlus1).text = "+"

                    gone(view!!.findViewById<RelativeLayout>(R.id.rlSwitchOnOff))
                    visible(view!!.findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                    visible(view!!.findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))

                    var lowMainsInputVoltage = false
                    var highMainsInputVoltage = false
                    // Thresholds depend on UPS_MODE: "0" flags low below 110 and high above 260,
                    // any other mode flags low below 195 and high above 240. A reading of 0 flags
                    // neither. The value is truncated first, so 109.9 counts as 109.
                    if (UPS_MODE == "0") {
                        if (mipv.toFloat().toInt() > 0 && mipv.toFloat().toInt() < 110 ) {
                            // A flag is raised only while status_ups is "1". Otherwise both flags
                            // stay false and the plain battery-mode view is shown.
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

                    // The skip counter has to pass 1 first: the first two low readings only
                    // increment it, and the third shows the warning. It is reset only when mains
                    // mode is seen, so the skip applies once per return from mains mode.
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
                            // Toast pacing for the warning: counter 0 shows the toast, 1 and 2
                            // only count, and reaching 3 resets it to 0. The toast therefore
                            // appears on every third reported reading.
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
                            // Same pacing as the low-voltage toast: one toast, then two silent
                            // readings before the counter wraps to 0.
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
                    UpsModeCurrentFlow()
                    UpsModeArrowDirection()
                } else {
                    //INVERTER MODE
                    view!!.findViewById<TextView>(R.id.tvInputFrequencyText).text="Output Frequency"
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
                    visible(view!!.findViewById<TextView>(R.id.tvSolarModeStatusSecond))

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
                // On invalid JSON nothing is stored or redrawn; only the toast is shown.
                showToast(
                    this,
                    "not valid"
                )
            }
        }
    }
}
