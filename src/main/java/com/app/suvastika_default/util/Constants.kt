/*
 * Holds app-wide values in one companion object: mutable mode and status fields shared by whoever
 * reads or writes them, relative server paths joined after BASE_URL, input-validation regexes, two
 * sample JSON readings, and a table of minimum and boost battery voltages per DC bus level.
 * getBatteryPercentage is the one method. It matches the dcbus string against the table's bus
 * levels and picks the SMF or plain voltage pair from batteryType. It then passes the voltage
 * reading and that pair to battery_perecentage, and returns decimalFormate's result. Because the
 * vars live in a companion object, the process has one shared copy of each.
 */
package com.app.suvastika_default.util

import android.util.Log

/**
 * Declares no instance members; everything is reached statically as Constants.NAME through the
 * companion object.
 */
interface Constants {
    companion object{

        /**
         * This var and the Int vars below start at empty or zero and are mutable process-wide
         * state; a write from any class is seen by every later reader, and nothing in this file
         * resets them.
         */
        var BUILD_TYPE="";

        var UPS_MODE=0;
        var MAINS_MODE=0;
        var UPS_HIGH_MODE=0;
        var UPS_LOW_MODE=0;

        var BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS=0;

        const val  INTENT_CLASS_MAIN_ACTIVITY = ".MainActivity"
        const val  INTENT_ACTION_DISCONNECT = ".Disconnect"
        const val  NOTIFICATION_CHANNEL = ".Channel"
        const val  NOTIFY_MANAGER_START_FOREGROUND_SERVICE = 1001



        const val SPLASH_SCREEN_TIME = 3000L

        /**
         * Ends with a slash, and the API paths below have none at the start, so plain
         * concatenation joins them with exactly one slash.
         */
        val BASE_URL="https://203.0.113.10/appdev/";

        /**
         * Starts equal to BASE_URL but, being a var, can be reassigned at runtime; pdf_url is
         * built from BASE_URL once when the companion initialises, so reassigning URL_type does
         * not change it.
         */
        var URL_type=BASE_URL;


        val pdf_url = BASE_URL+"api/agent/consumer/orders/pdf/"

        var FRAGMENT_NAME="ble_device_list_fragment";
        /**
         * Sample device reading as a JSON string whose dcbus, bv and setting_battery_type keys
         * line up with getBatteryPercentage's parameters; here status_ups is 1 and status_mains 0,
         * with a nonzero discharge current and zero charge current. Unlike dummy_data2 it is a var
         * and can be replaced.
         */
        var dummy_data1="{\"timestamp\":\"2023-04-26 14:02:40\",\"device_id\":\"C8F09EA0D044\",\"inverter_type\":\"4\",\"setting_grid_charging_current\":\"4\",\"setting_buzzer\":\"0\",\"setting_resource_priorty\":\"\",\"status_front_switch\":\"1\",\"status_ups\":\"1\",\"status_mains\":\"0\",\"status_solar\":\"1\",\"status_error\":\"10\",\"status_charging\":\"0\",\"setting_ups_type\":\"1\",\"setting_battery_type\":\"0\",\"setting_grid_charging\":\"0\",\"setting_priority\":\"0\",\"setting_low_voltage_cut\":\"1\",\"setting_atc\":\"1\",\"mipv\":\"157.00\",\"bv\":\"13.47\",\"bw\":\"0.00\",\"bdw\":\"410.26\",\"load_wattage\":\"423.26\",\"pvw\":\"13.00\",\"at\":\"24.71\",\"chg_i\":\"0.00\",\"dsg_i\":\"31.42\",\"battery_percent\":\"0\",\"load_percent\":\"41.00\",\"Output_Frequency_Value\":\"50.05\",\"Input_Frequency_Value\":\"31.41\",\"Boost_Voltage\":\"14.26\",\"setting_remote_priority\":\"1\",\"Mains_Ok\":\"0\",\"months\":\"0\",\"Days\":\"124\",\"hours\":\"0\",\"minutes\":\"4\",\"charge_sharing\":[\"0\",\"0\"],\"load_sharing\":[\"97\",\"3\"],\"warranty\":[23,29],\"syscap\":\"1100\",\"dcbus\":\"12\"}"

        /**
         * Same keys as dummy_data1 but with status_mains 1, a charge current and zero discharge,
         * and an empty Output_Frequency_Value where the other sample has a number.
         */
        val dummy_data2="{\"timestamp\":\"2023-04-26 13:45:58\",\"device_id\":\"C8F09EA0D044\",\"inverter_type\":\"4\",\"setting_grid_charging_current\":\"4\",\"setting_buzzer\":\"0\",\"setting_resource_priorty\":\"\",\"status_front_switch\":\"1\",\"status_ups\":\"0\",\"status_mains\":\"1\",\"status_solar\":\"1\",\"status_error\":\"0\",\"status_charging\":\"0\",\"setting_ups_type\":\"1\",\"setting_battery_type\":\"0\",\"setting_grid_charging\":\"1\",\"setting_priority\":\"0\",\"setting_low_voltage_cut\":\"1\",\"setting_atc\":\"1\",\"mipv\":\"186.00\",\"bv\":\"14.00\",\"bw\":\"110.25\",\"bdw\":\"0\",\"load_wattage\":\"0\",\"pvw\":\"112.00\",\"at\":\"24.71\",\"chg_i\":\"7.87\",\"dsg_i\":\"0.00\",\"battery_percent\":\"66\",\"load_percent\":\"0.00\",\"Output_Frequency_Value\":\"\",\"Input_Frequency_Value\":\"31.25\",\"Boost_Voltage\":\"14.26\",\"setting_remote_priority\":\"1\",\"Mains_Ok\":\"1\",\"months\":\"0\",\"Days\":\"157\",\"hours\":\"0\",\"minutes\":\"4\",\"charge_sharing\":[\"49.61\",\"50.39\"],\"load_sharing\":[\"0\",\"0\"],\"warranty\":[23,29],\"syscap\":\"1100\",\"dcbus\":\"12\"}"



        /**
         * Bounds come in pairs per nominal bus level; getBatteryPercentage uses the _SMF pair when
         * batteryType is "1" and the plain pair otherwise, passing minimum before boost. For 12
         * the SMF span is 10.5 to 14.4 and the plain span 11.2 to 13.8.
         */
        const val   Minimum_Voltg_Battery_12_SMF   =10.5;
        const val    Boost_Voltg_Battery_Lithium_12_SMF =14.4;
        const val    Minimum_Voltg_Battery_12    =11.2;
        const val     Boost_Voltg_Battery_Lithium_12   =13.8;

        const val     Minimum_Voltg_Battery_24_SMF   =21.0;
        const val     Boost_Voltg_Battery_Lithium_24_SMF =28.8;

        const val     Minimum_Voltg_Battery_24    =22.4;
        const val     Boost_Voltg_Battery_Lithium_24   =27.2;

        const val     Minimum_Voltg_Battery_48_SMF   =42.0;
        const val     Boost_Voltg_Battery_Lithium_48_SMF =57.6;

        const val     Minimum_Voltg_Battery_48    =44.8;
        const val     Boost_Voltg_Battery_Lithium_48   =54.4;


        const val    Minimum_Voltg_Battery_90_SMF    =88.0;
        const val    Boost_Voltg_Battery_Lithium_90_SMF   =116.0;

        const val    Minimum_Voltg_Battery_90     =76.0;
        const val    Boost_Voltg_Battery_Lithium_90    =96.0;


        const val     Minimum_Voltg_Battery_96_SMF    =84.0;
        const val     Boost_Voltg_Battery_Lithium_96_SMF   =115.2;

        /**
         * The 96 minimum is 84.0 in both pairs, so for that bus level only the boost value changes
         * with battery type.
         */
        const val    Minimum_Voltg_Battery_96     =84.0;
        const val    Boost_Voltg_Battery_Lithium_96    =102.0;



        const val   Minimum_Voltg_Battery_180_SMF  =157.5;
        const val    Boost_Voltg_Battery_Lithium_180_SMF =216.0;

        const val     Minimum_Voltg_Battery_180    =156.0;
        const val     Boost_Voltg_Battery_Lithium_180   =190.0;


        const val    Minimum_Voltg_Battery_360_SMF  =330.0;
        const val   Boost_Voltg_Battery_Lithium_360_SMF =375.0;

        /**
         * The 360 pairs, like the 384 pairs below, hold identical SMF and plain values, so battery
         * type makes no difference for dcbus "360", "384" or any unmatched dcbus that falls to the
         * else branch.
         */
        const val    Minimum_Voltg_Battery_360     =330.0;
        const val    Boost_Voltg_Battery_Lithium_360    =375.0;


        const val     Minimum_Voltg_Battery_384_SMF  =348.0;
        const val    Boost_Voltg_Battery_Lithium_384_SMF =405.0;

        const val    Minimum_Voltg_Battery_384     =348.0;
        const val    Boost_Voltg_Battery_Lithium_384    =405.0;


        const val COME_AS = "comeAs"
//APIS

        const val LOGIN_NEW = "api/consumer/signin"

        /**
         * Each path has no leading slash, so appending it to BASE_URL or URL_type yields a single
         * separator.
         */
        const val SIGN_UP_NEW = "api/consumer/signup"


        const val LOGIN = "api/consumer/login"
        const val LOGIN_WITH_MOBILE_OTP = "api/consumer/login-by-phone"

        const val OTP_VERIFY = "api/consumer/verification-account"
        const val VERIFICATION_RESEND_OTP = "api/consumer/verification-resent-otp"

        const val FORGOT_PASSWORD = "api/consumer/forgot-password"
        const val FORGOT_OTP_VERIFY = "api/consumer/reset-password-link-check"
        const val FORGOT_RESEND_OTP = "api/consumer/reset-password-resent-otp"
        const val FORGOT_RESET_PASSWORD = "api/consumer/reset-password"
        const val MOBILE_OTP_VERIFICATION= "api/consumer/login-otp-verified"

        const val CHANGE_PASSWORD= "api/consumer/change-password"
        const val UPDATE_PROFILE= "api/consumer/profile-update"

        const val ADD_FEEDBACK= "api/consumer/feedback/add"



        const val ADD_DEVICE= "api/consumer/device/add"
        const val DELETE_DEVICE= "api/consumer/device/delete"
        const val DETAIL_DEVICE= "api/consumer/device/detail"
        const val DEVICE_LIST= "api/consumer/device/list"
        const val GET_COUNTRY= "api/country/list"

        const val DEVEICE_ALERT= "api/consumer/device/alertlog"

        const val DEVEICE_DETAIL= "api/consumer/device/detailv2"

        const val GET_STATE= "api/state/list"
        const val GET_CITY= "api/city/list"

        const val ELECTRICITY_COUNTRY_API= "api/consumer/common/currencies"
        const val EMAIL_OR_PHONE_UPDATE= "api/consumer/email-or-mobile-update-otp"
        const val EMAIL_OR_PHONE_UPDATE_VERIFY= "api/consumer/email-or-mobile-update-otp-verify"

        /**
         * Accepts an optional +91 with an optional dash or space, an optional 0, an optional 91,
         * then ten digits starting with 6 to 9; "9876543210", "+91-9876543210" and "919876543210"
         * match, while "5876543210" does not.
         */
        const val PHONE_REJEX ="^(\\+91[\\-\\s]?)?[0]?(91)?[6789]\\d{9}$"
        const val EMAIL_PATTERN="^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
        const val PASSWORD_PATTERN ="{4,}$"

        const val  less :Long= 500;

        /**
         * Returns "0.0" without computing when any argument is empty; otherwise bv must parse as a
         * Float, since toFloat() throws NumberFormatException on text such as "abc" and nothing
         * here catches it. Traced with dummy_data1: dcbus "12", bv "13.47" and batteryType "0"
         * take the "12" branch and call battery_perecentage(13.47f, 11.2, 13.8).
         */
        fun getBatteryPercentage(dcbus:String,bv:String,batteryType:String): String {
            // Logs at error level on every call, before the empty check, so rejected calls still
            // leave a log line.
            Log.e("BatteryType","-----"+batteryType)
            if (dcbus.isNotEmpty() && bv.isNotEmpty() && batteryType.isNotEmpty()){
                // Matching uses exact strings: "12.0" or " 12" is not "12" and falls to the else
                // branch, which uses the 360 bounds.
                when (dcbus){
                    "12"->{

                        // Only the exact string "1" selects the SMF pair; "0", "2" or any other
                        // non-empty text gets the plain pair.
                        var percentage_ = if(batteryType.equals("1")) {

                            battery_perecentage(bv.toFloat(), Minimum_Voltg_Battery_12_SMF, Boost_Voltg_Battery_Lithium_12_SMF)

                        } else{
                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_12, Boost_Voltg_Battery_Lithium_12)//check battery perecentage,current voltage, minimum voltage, max voltage
                        }
                        return  decimalFormate( percentage_);//format of two digit round
                    }
                    "24"->{

                        var percentage_ = if(batteryType.equals("1")) {

                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_24_SMF,Boost_Voltg_Battery_Lithium_24_SMF)

                            }
                        else {
                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_24,Boost_Voltg_Battery_Lithium_24)//check battery perecentage,current voltage, minimum voltage, max voltage
                            }
                        return  decimalFormate( percentage_);//format of two digit round
                        }

                    "48"->{

                        var percentage_ = if(batteryType.equals("1")) {

                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_48_SMF,Boost_Voltg_Battery_Lithium_48_SMF)

                            }
                        else {
                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_48,Boost_Voltg_Battery_Lithium_48)//check battery perecentage,current voltage, minimum voltage, max voltage
                            }
                        return  decimalFormate( percentage_);//format of two digit round
                        }

                    "90"->{

                        var percentage_ = if(batteryType.equals("1")) {
                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_90_SMF,Boost_Voltg_Battery_Lithium_90_SMF)
                            }
                        else {
                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_90,Boost_Voltg_Battery_Lithium_90)//check battery perecentage,current voltage, minimum voltage, max voltage
                            }
                        return  decimalFormate( percentage_);//format of two digit round
                        }
                    "96"->{

                        var percentage_ = if(batteryType.equals("1")) {

                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_96_SMF,Boost_Voltg_Battery_Lithium_96_SMF)

                        }
                        else {
                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_96,Boost_Voltg_Battery_Lithium_96)//check battery perecentage,current voltage, minimum voltage, max voltage
                        }
                        return  decimalFormate( percentage_);//format of two digit round
                        }
                    "180"->{

                        var percentage_ = if(batteryType.equals("1")) {

                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_180_SMF,Boost_Voltg_Battery_Lithium_180_SMF)

                        }
                        else {
                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_180,Boost_Voltg_Battery_Lithium_180)//check battery perecentage,current voltage, minimum voltage, max voltage
                        }
                        return  decimalFormate( percentage_);//format of two digit round

                        }
                    "360"->{

                        var percentage_ = if(batteryType.equals("1")) {

                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_360_SMF,Boost_Voltg_Battery_Lithium_360_SMF)

                        }
                        else {
                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_360,Boost_Voltg_Battery_Lithium_360)//check battery perecentage,current voltage, minimum voltage, max voltage


                        }
                        return  decimalFormate( percentage_);//format of two digit round
                        }
                    "384"->{

                        var percentage_ = if(batteryType.equals("1")) {

                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_384_SMF,Boost_Voltg_Battery_Lithium_384_SMF)

                        }
                        else {
                            battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_384,Boost_Voltg_Battery_Lithium_384)//check battery perecentage,current voltage, minimum voltage, max voltage

                        }
                        return  decimalFormate( percentage_);//format of two digit round
                        }

                    else ->{
                            // Catch-all for any non-empty dcbus not listed above; it reuses the
                            // 360 bounds instead of returning "0.0".
                            var percentage_ = if(batteryType.equals("1")) {
                                battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_360_SMF,Boost_Voltg_Battery_Lithium_360_SMF)

                                }
                            else {
                                    battery_perecentage(bv.toFloat(),Minimum_Voltg_Battery_360,Boost_Voltg_Battery_Lithium_360)//check battery perecentage,current voltage, minimum voltage, max voltage

                                }
                            return  decimalFormate( percentage_);//format of two digit round
                    }
                }

            }


            // Reached only when an input is empty, since every when branch returns.
            return "0.0";
        }

    }
}
