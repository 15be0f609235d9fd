package com.app.suvastika_default.hybride_pcu

import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.isJSONValid
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import org.json.JSONException
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView
import kotlin.math.roundToInt

class HybridePCUDetailFragment : Fragment(), View.OnClickListener {

    private var atcSensorInstalledStatusMsgShow15sec = 0

    private var calculatedBatteryCharging = 0

    private var count = 0

    private var invertorFrontSwitchIsCallOrNot = 0

    private var runnable: Runnable? = null
    private val handler = Handler()

    private var mipv = ""
    private var status_front_switch = ""
    private var device_id = ""
    private var setting_battery_type = ""
    private var status_solar = ""
    private var status_mains = ""
    private var status_ups = ""
    private var Input_Frequency_Value = ""
    private var Output_Frequency_Value = ""
    private var setting_resource_priorty = ""
    private var setting_grid_charging = ""
    private var setting_grid_charging_current = ""

    // Reads the device status JSON and refreshes the mains, solar, UPS and battery views.
    @Throws(JSONException::class)
    fun updateUiDetailPage(data_: String) {
        hideDialog()
        if ((MyApplication.prefsHelper.modeOfSelection == "ble") || (MyApplication.prefsHelper.modeOfSelection == "cloud")) {

            if (!isJSONValid(data_)) {
                showToast(this, "not valid")
            } else {

                val data = JSONObject(data_)
                MyApplication.prefsHelper.setDeviceViewData(data_)
                status_mains = data.getString("status_mains")
                status_solar = data.getString("status_solar")
                val pvw = data.getString("pvw")
                val bw = data.getString("bw")
                data.getString("bdw")
                mipv = data.getString("mipv")
                val battery_percent = data.getString("battery_percent")
                val dc_bus = data.getString("dcbus")
                device_id = data.getString("device_id")
                data.getString("inverter_type")
                val temp_from_ble = data.getString("at")
                setting_grid_charging = data.getString("setting_grid_charging")
                setting_resource_priorty = data.getString("setting_resource_priorty")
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

                val batteryPercentage = Constants.getBatteryPercentage(dc_bus, voltage, setting_battery_type)

                requireView().findViewById<TextView>(R.id.tvUserName).text = "M:" + months + " D:" + days + " | " + hours + ":" + minutes
                requireView().findViewById<TextView>(R.id.tvCapacityAndDcBus).text = syscap + "/" + dc_bus + "V"
                if(MyApplication.prefsHelper.batteryType=="3"){
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcTitle).gone()
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).gone()
                }else{
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcTitle).visible()
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).visible()
                }
                requireView().findViewById<TextView>(R.id.tvDeviceNameId).text = "S/No:"+device_id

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

                val errorBytes = status_error.split(",")

                var showLastInput = ""
                var ErrorList = ""
                var lastErrorCode = ""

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
                    lastErrorCode = byteType
                }

                if (status_front_switch == "0") {
                    normalSound()
                    if (invertorFrontSwitchIsCallOrNot == 1) {
                        showToastCustum("The UPS front switch is off. Please turn on the front switch via application.")
                    } else {
                        showToastCustum("The UPS front switch is off. Please turn on the front switch manually")
                    }
                }
                Log.e("errorvalyeyey",lastErrorCode)
                if (showLastInput.isNotEmpty()) {
                    if (count == 0) {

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

                        count = 1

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

                if (status_front_switch == "1") {
                    Log.e("comesgtett","here onnn")

                    loadImage(requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch), R.drawable.on,R.drawable.logo)
                    if (!status_error.contains("2") && !status_error.contains("8")) {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus).text = "On"
                    } else {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus).text = "Reset"
                    }
                } else if (status_front_switch == "0") {
                    Log.e("comesgtett","here offf")

                    loadImage(requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch), R.drawable.off,R.drawable.logo)
                    if (!status_error.contains("2") && !status_error.contains("8")) {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus).text = "Off"
                    } else {
                        requireView().findViewById<TextView>(R.id.tvResetSolarStatus).text = "Reset"
                    }
                    hideAnimationLines()
                }


                requireView().findViewById<TextView>(R.id.tvUpsModeBatteryVoltage).text = "$voltage" + " V"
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

                setValueSolarHalfgauge()
                calculatedBatteryCharging = battery_percent.toInt()
                requireView().findViewById<TextView>(R.id.tvSolarValue).text = pvw.toFloat().toInt().toString()+" W"
                requireView().findViewById<TextView>(R.id.tvSolarTopValue).text = pvw+" W"
                requireView().findViewById<TextView>(R.id.tvLoadValue).text = load_percent+" %"
                requireView().findViewById<TextView>(R.id.tvGridValue).text = "" + mipv.toFloat().toInt()+" V"

                requireView().findViewById<View>(R.id.includeMainsMode).gone()
                requireView().findViewById<View>(R.id.includeUpsMode).gone()
                requireView().findViewById<View>(R.id.includeUpsModeLowVoltage).gone()
                requireView().findViewById<View>(R.id.includeUpsModeHighVoltage).gone()
                requireView().findViewById<View>(R.id.includenDataFound).gone()
                requireView().findViewById<View>(R.id.includelayoutSolar).visible()
                requireView().findViewById<TextView>(R.id.tvPvWattageValue).text = pvw.toFloat().toInt().toString()+" W"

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

                val checkbatteryvalueBeforeShowAndblinking =requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()
                if(checkbatteryvalueBeforeShowAndblinking!="0" && checkbatteryvalueBeforeShowAndblinking!="0.0 W" && checkbatteryvalueBeforeShowAndblinking!="0.00 W" && checkbatteryvalueBeforeShowAndblinking!="0.000 W" && checkbatteryvalueBeforeShowAndblinking!="0.0000 W"){
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).visible()
                }else{
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).invisible()
                }

                if(load_wattage.toFloat().toInt()==0){
                    requireView().findViewById<TextView>(R.id.tvLoadWattageValue).gone()
                }else{
                    requireView().findViewById<TextView>(R.id.tvLoadWattageValue).visible()
                }
                loadImage(requireView().findViewById<ImageView>(R.id.ivMainModeBoostVotageSolar), R.drawable.boost,R.drawable.logo)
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
                        if(atcSensorInstalledStatusMsgShow15sec==0 || atcSensorInstalledStatusMsgShow15sec % 4 == 0){
                            showToastCustum("The temperature sensor is not installed; please check and install it properly to get the values")
                        }
                        atcSensorInstalledStatusMsgShow15sec++

                    }else{
                        requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).visible()
                        atcSensorInstalledStatusMsgShow15sec=0
                    }

                }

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

                requireView().findViewById<TextView>(R.id.tvSolarModeInputVoltagevalue).text = "" + mipv.toFloat().roundToInt() + " V"

                if(mipv.toFloat().toInt()==0){
                    loadImage(requireView().findViewById<ImageView>(R.id.ivSolarGridCharging),R.drawable.electric_grid_red,R.drawable.electric_grid_red)

                }else{
                    loadImage(requireView().findViewById<ImageView>(R.id.ivSolarGridCharging),R.drawable.electric_grid_green,R.drawable.electric_grid_green)

                }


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
                    requireView().findViewById<TextView>(R.id.tvGridTitleEnableDisable).text="/E"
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


                requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).gone()
                requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).text=" "+ bw.toFloat().roundToInt()+" W"
                requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).gone()
                requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).text= " "+ bw.toFloat().roundToInt()+" W"
                requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).gone()
                requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)

                // the screen state follows the solar, mains and UPS status flags together with Mains_Ok
                if (status_solar == "1" && status_mains == "1" && status_ups == "0" && Mains_Ok=="1") {

                    applyMainsSolarCondition()

                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).gone()

                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="Mains Mode"
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Solar & Grid Charging"

                    requireView().findViewById<TextView>(R.id.tvLoadValue).text = ""
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "ByPass"

                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).visible()

                    requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).visible()
                    requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).visible()

                    if(pvw.isNotEmpty()){
                        if (pvw.toFloat().toInt() > load_wattage.toFloat().toInt()) {
                            requireView().findViewById<TextView>(R.id.tvminusPlus2).text="-"
                            requireView().findViewById<TextView>(R.id.tvminusPlus1).text="-"
                            requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
                            if (batteryPercentage.toInt() == 100) {
                                requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = ""+calculatedBatteryCharging+" "+"%"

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

                    if (status_error == "10" && status_mains == "1") {
                        requireView().findViewById<TextView>(R.id.tvLoadValue).text = load_wattage+" W"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Mains Low Voltage"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).gone()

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
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_green_corner_bg)
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text="Voltage"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_green_corner_bg)
                        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).clearAnimation()

                        applyMainsSolarCondition()

                        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).visible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).visible()
                        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).visible()
                        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).visible()

                        showInputFrequencyGraph()

                    }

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

                        if(minimum_volt>=voltage.toDouble()){
                            requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()
                            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).visible()
                            requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).visible()
                            requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).visible()
                        }

                    }

                } else if (status_solar == "1" && status_mains == "1" && (status_ups=="1" || status_ups=="0") && Mains_Ok=="0") {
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

                    if (status_error.contains("10") && status_mains == "1") {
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
                        setValueForLowVoltageGraph()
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
                        newapplyMainsSolarCondition()
                        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).visible()
                        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).visible()
                        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).visible()
                        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).visible()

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
                    SoloarMode()
                    SolarArrowAnimationModeCase()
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
                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).visible()
                    requireView().findViewById<TextView>(R.id.tvLoadValue).text = ""
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "ByPass"
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="Mains Mode"
                    requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
                    requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).gone()
                    requireView().findViewById<TextView>(R.id.tvminusPlus2).text="-"
                    requireView().findViewById<TextView>(R.id.tvminusPlus1).text="-"
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_green_corner_bg)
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
                    MainmodeCoditionForFlowCurrent()
                    MainmodeArrowFlow()
                    requireView().findViewById<RelativeLayout>(R.id.rlInputOutputFrequency).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlSolarHighLowVoltageLayout).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlSwitchOnOff).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlSolarModeTop).gone()
                    showInputFrequencyGraph()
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
                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text="UPS Mode"
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).visible()
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text="Solar & Battery"
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                    UpsSolarModeviewCurrentFlow()
                    UpsSolarBatteryArrowmode()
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
                        requireView().findViewById<TextView>(R.id.tvLoadWattageValue).invisible()
                    }

                } else if (status_solar == "1" && status_mains == "0" && status_ups == "0" && Mains_Ok=="0") {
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
                        requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text = load_percent + "%"
                        requireView().findViewById<TextView>(R.id.tvLoadWattageValue).invisible()
                    }
                    UpsModeCurrentFlow()
                    UpsModeArrowDirection()
                    if (pvw.toFloat().toInt() == 0) {
                        hideSolarValues()
                    }

                } else {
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
                        hideAnimationLines()
                    }
                }

                // these error codes stop the flow animation
                for (errorCode in errorBytes) {
                    when (errorCode) {
                        "1", "2", "4", "5", "6", "9", "13" -> hideAnimationLines()
                    }
                }

            }

        }

    }
}
