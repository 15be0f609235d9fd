package com.app.suvastika_default.heavy_duty_ups_1p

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
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.isJSONValid
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import org.json.JSONException
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView
import java.util.Random
import kotlin.math.roundToInt

/**
 * Fragment that renders one device status payload per call to updateUiDetailPage. The counters
 * below keep state between calls to hold back voltage warnings for a few updates and to space out
 * repeated toasts.
 */
class HeavyDuty1PDetailFragment : Fragment(), View.OnClickListener {
    private val handler = Handler()
    private var runnable: Runnable? = null
    private var atcSensorInstalledStatusMsgShow15sec = 0
    /**
     * Counts high-voltage updates seen before the high-voltage warning is shown. It is reset to 0
     * only when mains mode is detected.
     */
    private var avoidFirstTimeHighVoltageCondtion = 0
    /**
     * Counts low-voltage updates seen before the low-voltage warning is shown. It is reset to 0
     * only when mains mode is detected.
     */
    private var avoidFirstTimeLowVoltageCondtion = 0
    private var calculatedBatteryCharging = 0
    /**
     * Paces the error dialogs. It starts at 0, advances only on updates that carry a known error
     * message, and then settles at 2.
     */
    private var count = 0
    /**
     * Cycles 0, 1, 2 while high voltage persists. The toast fires only when it is 0, so on every
     * third such update.
     */
    private var highvoltageerrortimein4Sec = 0
    private var lowvoltageerrortimein4Sec = 0
    private var randomOutputVoltage = 0
    private var tempSaveminutes = 0
    /**
     * Becomes 1 after the first payload, so the minute-timer setup runs once per fragment
     * instance.
     */
    private var decreasingSecin4 = 0
    private var mipv = ""
    private var status_front_switch = ""
    private var device_id = ""
    private var setting_battery_type = ""
    private var status_solar = ""
    private var status_mains = ""
    private var status_ups = ""
    private var Input_Frequency_Value = ""
    private var Output_Frequency_Value = ""
    private var status_error = ""
    private var setting_grid_charging = ""
    private var setting_grid_charging_current = ""
    private var load_percent = ""
    private var minutes = ""

    @Throws(JSONException::class)
    fun updateUiDetailPage(data_: String) {
        // Dismissed first, so the dialog closes even when the mode is neither ble nor cloud or the
        // payload is rejected.
        hideDialog()
        // Only ble and cloud modes are rendered. Any other mode leaves the screen unchanged.
        if (MyApplication.prefsHelper.modeOfSelection.equals("ble") || MyApplication.prefsHelper.modeOfSelection.equals(
                "cloud"
            )
        ) {
            if (isJSONValid(data_)) {
                val obj = JSONObject(data_)
                // The raw payload is stored before any field is read, so it is already saved even
                // if a later getString throws.
                MyApplication.prefsHelper.deviceViewData = (data_)
                status_mains = obj.getString("MAINS_MODE")
                // Solar status is fixed at "0", so the mode checks further down depend only on
                // MAINS_MODE, status_ups and Mains_Ok.
                status_solar = "0"
                val pvw = obj.getString("pvw")
                val bw = obj.getString("bw")
                val bdw = obj.getString("bdw")
                mipv = obj.getString("mipv")
                val battery_percent = obj.getString("battery_percent")
                val dcbus = obj.getString("dcbus")
                device_id = obj.getString("device_id")
                setting_grid_charging = obj.getString("setting_grid_charging")
                // The battery type comes from stored preferences, not from the payload.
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

                val PvccBattery = obj.getString("syscap")

                val months = obj.getString("months")
                val Days = obj.getString("Days")
                val hours = obj.getString("hours")
                minutes = obj.getString("minutes")
                // The warranty line is shown only when all four parts are non-empty, for example "
                // MM:2 DD:5 Hr:3 Min:10 Sec". Otherwise the title falls back to "Device Detail".
                if (months.length > 0 && Days.length > 0 && hours.length > 0 && minutes.length > 0) {
                    requireView().findViewById<TextView>(R.id.tvUserName).text =
                        ("   MM:" + months + " DD:" + Days + " Hr:" + hours + " Min:" + minutes + " Sec")
                    visible(requireView().findViewById<TextView>(R.id.tvDigitalWarrentyTitle))
                } else {
                    requireView().findViewById<TextView>(R.id.tvDigitalWarrentyTitle).text =
                        ("Device Detail")
                }
                // Shown as capacity over DC bus, for example syscap "100" and dcbus "24" give
                // "100/24V".
                requireView().findViewById<TextView>(R.id.tvCapacityAndDcBus).text =
                    PvccBattery + "/" + dcbus + "V"
                // Runs once per instance, because decreasingSecin4 is never reset to 0.
                if (decreasingSecin4 == 0) {
                    if (minutes.length > 0) {
                        // An empty minutes field leaves tempSaveminutes at 0. toInt throws on
                        // values such as "5.0".
                        tempSaveminutes = minutes.toInt()
                    }
                    decreasingSecin4 += 1
                    // The round trip matches only plain integers: "10" becomes 10 and then "10"
                    // again and matches, while "05" becomes "5" and does not. The timer is then
                    // not started.
                    if (tempSaveminutes.toString() == minutes) {
                        // In cloud mode the 60000 timer is never started.
                        if (!MyApplication.prefsHelper.modeOfSelection.equals("cloud")) {
                            startTimer(60000)
                        }
                    }
                }
                // Battery type "3" is shown as Lithium Ion below. For that type both ATC views are
                // hidden.
                if (MyApplication.prefsHelper.batteryType == "3") {
                    gone(requireView().findViewById<TextView>(R.id.tvMainModeAtcTitle))
                    gone(requireView().findViewById<TextView>(R.id.tvMainModeAtcValue))
                } else {
                    visible(requireView().findViewById<TextView>(R.id.tvMainModeAtcTitle))
                    visible(requireView().findViewById<TextView>(R.id.tvMainModeAtcValue))
                }

                requireView().findViewById<TextView>(R.id.tvDeviceNameId).text =
                    ("S/No:" + device_id)

                // UPS_MODE "0" and "3" label the voltage as W and any other non-empty value as N.
                // An empty UPS_MODE leaves the previous title.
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

                // The split does not trim. "4,12" gives ["4", "12"], " 12" would match no code,
                // and an empty pcu_error gives [""], which also matches nothing.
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

                // errorvalue holds the last list element even when it is an unknown code. The "10"
                // checks below compare against that element only.
                Log.e("errorvalyeyey", errorvalue)
                // Dialogs are considered only when a known code produced a message. Code "0" and
                // unknown codes alone never reach here, and count does not advance for them.
                if (errorrowvalue.length > 0) {
                    // With count at 0 the errors are shown and count becomes 1. At 1 nothing is
                    // shown and count becomes 2. At 2 they are shown, count is set to 1 and then
                    // back to 2. So the first update shows, the second is skipped, and every later
                    // one shows.
                    if (count == 0) {
                        // With the front switch reported as "0", no error dialog is shown, but
                        // count still advances.
                        if (status_front_switch != "0") {
                            if ((status_mains == "0" && errorvalue == "10") && status_ups == "1") {
                                for (detector in namesList.indices) {
                                    try {
                                        // Every element of the list is passed on, including "0"
                                        // and unknown codes. An exception for one code is
                                        // swallowed so the remaining codes are still shown.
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
                        count = 1
                    }
                    count++
                }

                //set device id to header
                requireView().findViewById<TextView>(R.id.tvDeviceNameId).text =
                    ("S/No:" + device_id)

                // Here "2" joins the N group explicitly. The "3" and fallback labels carry a
                // leading space.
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
                    loadImage(
                        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch),
                        R.drawable.on,
                        R.drawable.logo
                    )
                    // contains matches substrings, so any code containing the digit 1 or 3 shows
                    // "Reset". This includes "10" to "14" as well as "1" and "3".
                    if (status_error.contains("1") || status_error.contains("3")) {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus)
                            .setText("Reset")
                    } else {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus).setText("On")
                    }
                } else if (status_front_switch == "0") {
                    Log.e("comesgtett", "here offf");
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
                    requireView().findViewById<TextView>(R.id.tvUpsModeLoadPercentage).text =
                        load_percent + " %"
                    // Only these three spellings count as zero. Any other zero spelling, such as
                    // "0.000", takes the parse path and shows green.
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
                            requireView().findViewById(R.id.ivUpsBatteryModeImage),
                            R.drawable.tubular_new1,
                            R.drawable.logo
                        )
                    }
                }
                setValueSolarHalfgauge()

                // An empty battery_percent keeps the value from the previous update. A decimal
                // such as "50.5" makes toInt throw.
                if (battery_percent.length > 0) {
                    calculatedBatteryCharging = battery_percent.toInt()
                }

                // Truncated here but raw on the next line, so "12.9" shows as "12 W" and "12.9 W".
                requireView().findViewById<TextView>(R.id.tvSolarValue).text =
                    pvw.toFloat().toInt().toString() + " W"
                requireView().findViewById<TextView>(R.id.tvSolarTopValue).text = "$pvw W"
                requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                    " W"
                // Truncated here but rounded for the solar-mode input voltage below: "229.6" shows
                // as 229 V here and 230 V there.
                requireView().findViewById<TextView>(R.id.tvGridValue).text =
                    mipv.toFloat().toInt().toString() + " V"

                // Every update hides all mode includes and shows only the solar layout. The
                // mode-specific views inside it are set further down.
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

                // nextInt(9) returns 0 to 8, so this stays between 217 and 225 inclusive.
                randomOutputVoltage = Random().nextInt(9) + 217;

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
                    if ("0".toFloat().toInt() > 0) {
                        visible(requireView().findViewById<TextView>(R.id.tvMainModeAtcValueSolar))
                        requireView().findViewById<TextView>(R.id.tvMainModeAtcValueSolar).text =
                            "0\n℃"
                    } else {
                        gone(requireView().findViewById<TextView>(R.id.tvMainModeAtcValueSolar))
                    }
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
                    if ("0".length > 0) {
                        val initialScvValue = "0".toDouble().toInt()
                        val tensCorrection = (initialScvValue / 10 * 0.18).toFloat()
                        val unitsCorrection: Float = (initialScvValue % 10 * 0.018).toFloat()
                        val SCV = 14.85 - tensCorrection - unitsCorrection
                        requireView().findViewById<TextView>(R.id.tvMainModeBoostValueSolar).text =
                            java.lang.String.format("%.2f ", SCV)
                    }
                } else {
                    // For battery types 3 and 7 the value is chosen by truncated DC bus: up to 12
                    // gives 14.6, 13 to 24 gives 29.2, 25 to 48 gives 54, and above 48 gives 14.8.
                    // For example, 12.9 truncates to 12. An empty dcbus leaves the previous text.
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
                requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text =
                    mipv.toFloat().roundToInt().toString() + " V"

                //button is grid charging or not
                if (mipv.toFloat().toInt() == 0) {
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
                    Constants.MAINS_MODE = 0
                    Constants.UPS_MODE = 0
                    Constants.UPS_HIGH_MODE = 1
                    Constants.UPS_LOW_MODE = 0
                    if (runnable != null)
                        // removeCallbacks drops any pending post of this runnable from the
                        // handler.
                        handler.removeCallbacks(runnable!!)

                }

                //store the grid charging current
                if (setting_grid_charging_current == "1") {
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

                // All three status branches set the same heading. A "0" or "0.0" current
                // overwrites the stored "0" with "2.5", without a unit. Any other current shows
                // the string stored just above, for example "/ 10A".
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
                // String.format uses the default locale, so the decimal separator follows it. With
                // a dot separator, bw "12.345" gives "12.35" followed by two spaces and "W".
                var calculatedBatteryChargingcurrent = bw.toFloat()

                requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).text =
                    String.format("%.2f ", calculatedBatteryChargingcurrent) + " W"

                gone(requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue))
                // roundToInt rounds halves up, so "12.5" shows as 13 W. The view is hidden right
                // after, and only the mode branches decide whether it stays hidden.
                requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).text =
                    " " + bw.toFloat()
                        .roundToInt() + " W"
                gone(requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue))

                requireView().findViewById<TextView>(R.id.tvLoadTitle)
                    .setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)

                //check overload error
                if (status_error.contains("12")) {
                    requireView().findViewById<TextView>(R.id.tvLoadValue)
                        .setTextColor(Color.parseColor("#FF0000"))

                    // Create a fade in and fade out animation
                    val fadeIn = AlphaAnimation(0f, 1f)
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

                    avoidFirstTimeHighVoltageCondtion = 0
                    avoidFirstTimeLowVoltageCondtion = 0

                    //update input frequency for mains
                    requireView().findViewById<TextView>(R.id.tvInputFrequencyText).text =
                        "Input Frequency"


                    //updating the mains mode to reset the boost and atc
                    invisible(requireView().findViewById(R.id.rlBoostAndAtc))
                    requireView().findViewById<TextView>(R.id.tvLoadValue).setText("");
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).setText("ByPass");

                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text =
                        "Mains Mode"
                    gone(requireView().findViewById<TextView>(R.id.tvVoltageSolar))
                    gone(requireView().findViewById<TextView>(R.id.tvLoadWattageValue))
                    gone(requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue))
                    requireView().findViewById<TextView>(R.id.tvminusPlus2).text = "-"
                    requireView().findViewById<TextView>(R.id.tvminusPlus1).text = "-"
                    requireView().findViewById<TextView>(R.id.tvLoadTitle)
                        .setBackgroundResource(R.drawable.top_rounded_green_corner_bg)
                    //check if charging or discharging mode
                    if (calculatedBatteryCharging > 0) {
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

                        // When the percentage is 0 or below, the text set above is replaced, so
                        // the label always reads "Charging 1 %".
                        requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                            "Charging 1 %"
                    }
                    MainmodeCoditionForFlowCurrent();

                    MainmodeArrowFlow();
                    visible(requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency))
                    gone(requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout))
                    gone(requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff))
                    visible(requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout))
                    gone(requireView().findViewById<RelativeLayout>(R.id.rlSolarModeTop))

                    showInputFrequencyGraph();

                } else if (status_solar == "0" && status_mains == "0" && status_ups == "1" && Mains_Ok == "0") {
                    //update input frequency for ups mode
                    requireView().findViewById<TextView>(R.id.tvInputFrequencyText).text =
                        "Output Frequency"


                    //updating the boost and atc
                    visible(requireView().findViewById(R.id.tvLoadWattageValue))
                    invisible(requireView().findViewById(R.id.rlBoostAndAtc))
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
                    var isHighVoltage = false
                    // UPS_MODE "0" uses a wide window: low below 110 V, high above 260 V. Other
                    // modes use 195 V and 240 V. A truncated reading of 0 never counts as low or
                    // high, and 110 or 260 itself counts as normal.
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
                    if (isLowVoltage == false) {
                        if (isHighVoltage == true) {
                            // The warning appears only from the third qualifying update. The
                            // counter goes 0, then 1, then 2, and is shown once it exceeds 1. It
                            // is not reset by normal readings in between, only by mains mode.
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
                                // Gives a toast on the first update of the cycle, then skips two.
                                // The counter runs 1, 2, then 3, which wraps to 0, so the next
                                // update toasts again.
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
                            setVoltageGraphUseAiForOutputVoltage()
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
                        }
                    } else {
                        // Same debounce as high voltage: shown from the third qualifying
                        // low-voltage update onward.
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
                    UpsModeCurrentFlow();
                    UpsModeArrowDirection();
                } else {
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
                    // The second status line is made visible here. The normal-voltage path below
                    // hides it again, so it stays only for a confirmed low or high warning.
                    visible(requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond))

                    var isLowVoltage = false
                    var isHighVoltage = false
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
                    // Low voltage is checked before high. The thresholds make the two exclusive,
                    // so at most one warning runs per update.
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
                        // Same labelling as the branch above: "0" and "3" give W, others N, and an
                        // empty UPS_MODE keeps the previous label.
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
                        setVoltageGraphUseAiForOutputVoltage()
                    }
                    UpsModeCurrentFlow();
                    UpsModeArrowDirection();
                }
            } else {
                // Reached only in ble or cloud mode when the payload is not valid JSON. Nothing
                // else on screen changes.
                showToast("not valid");
            }
        }
    }

}
