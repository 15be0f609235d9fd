/*
 * Turns JSON status frames from a three-phase online UPS into a live dashboard screen.
 * updateUiDetailPage is the entry point for each frame. It stores the raw frame and decodes the
 * comma-separated status_error codes into toasts and sounds. It then uses the three input phase
 * voltages to pick a mains layout or a UPS layout, and feeds the gauges, the frequency meter, the
 * animated flow lines and the arrows. Fields such as IPV_R, OPV_R, Load_R_Per and In_which_Mode_is
 * carry the latest readings into those helpers, while count, countScreenTime, timerScreen and
 * timer hold state across frames. One Handler drives two self-reposting one-second runnables.
 * onResume re-posts them and can ask the host activity to reconnect, and onPause and onStop set
 * Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS so that the next resume does reconnect.
 */
package com.app.suvastika_default.online_ups_3P

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.bluetooth.SerialService
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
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
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import com.github.anastr.speedviewlib.SpeedView

import java.util.Date

import kotlin.math.roundToInt

import org.json.JSONObject

import pl.droidsonroids.gif.GifImageView

/**
 * Casts its context to BleMyDeviceDashboardActivity in many places, so it must be hosted by that
 * activity; any other host makes those casts throw ClassCastException. Clicks on the settings and
 * diagnose labels reach onClick through the View.OnClickListener implementation registered in
 * initCall.
 */
class OnlineUPS3PDetailFragment : Fragment(), View.OnClickListener {

    private var service: SerialService? = null
    var stringBuffer: StringBuffer = StringBuffer()
    private var sendText: TextView? = null
    /**
     * The single Handler on which both timer runnables post and re-post themselves. onResume
     * re-arms them on it, and onDestroy clears everything queued on it at once.
     */
    private val handler = Handler()
    /**
     * Holds whichever runnable countDownStart or countDownStartForScreen built most recently,
     * because both builders assign to it. Code that removes "runnable" therefore removes the
     * latest-built loop, which is not necessarily the elapsed-time timer.
     */
    private var runnable: Runnable? = null
    /**
     * Reference to the screen-timer loop, kept so that onResume can re-post it and
     * countDownStartForScreen can remove the previous loop before starting a new one.
     */
    private var screenRunnable: Runnable? = null
    /**
     * Reference to the elapsed-time loop from countDownStart, kept so that onResume can re-post it
     * after the fragment returns to the foreground.
     */
    private var timerRunnable: Runnable? = null
    private var pendingNewline = false
    private var hexEnabled = false
    /**
     * Milliseconds counted by the screen-timer loop, 1000 per tick. The mains branch of
     * updateUiDetailPage resets it to 0, so the count restarts whenever a frame is in mains mode.
     */
    var timerScreen: Long = 0
    /**
     * Number of UPS-mode frames seen since the last mains-mode frame. The screen timer is started
     * only while this is 0, so a run of UPS frames starts just one loop.
     */
    var countScreenTime = 0
    /**
     * Alert throttle counter. It persists across frames as a field, and only the count == 2 branch
     * in updateUiDetailPage sets it back to 0.
     */
    var count: Int = 0
    /**
     * The most recent screen-timer dialog. The screen loop writes the running mm:ss text into it
     * on each tick and dismisses it five seconds after showing it.
     */
    var ScreenDialog: Dialog? = null
    private enum class Connected { False, Pending, True }

    private lateinit var deviceAddress: String
    private var connected: Connected = Connected.False
    private var initialStart: Boolean = true
    var mipv = ""
    /**
     * Copied from the frame's Front_S key. SwitchOnOfDialog reads it to choose between offering
     * switch off ("1") and switch on (anything else). The alert block reads it to choose between a
     * single sound ("0") and per-code toasts.
     */
    var status_front_switch = ""
    var device_id = ""
    var calculatedBatteryCharging = 0
    var gridChargingValueAiSetManually = 0
    var statusVlaueByWhicCallCoonectInResume = 0
    /**
     * Milliseconds counted by the elapsed-time loop in countDownStart. Nothing shown here resets
     * it, so it keeps growing for the life of the fragment instance.
     */
    var timer: Long = 0
    var batteryDischargeCountUpsMode = 0
    var batteryDischargeCountUpsModeOther = 0

    var batteryDischargeCountUpsHighVoltage = 0
    var batteryDischargeCountUpsHighVoltage1 = 0

    var batteryDischargeCountUpsLowVoltage = 0

    var batteryDischargeCountUpsLowVoltage1 = 0

    var battryCounterTime = 0

    var batteryList = ArrayList<Int>()

    /**
     * Selects the battery label and image. onResume overwrites it with "3" each time the fragment
     * resumes.
     */
    var setting_battery_type = "3"

    var atcActive = ""

    var status_solar = ""
    /**
     * Read by the alert branches and by codes "10" and "11" in showErrorFunction. With its default
     * "0", those two codes toast "Mains Fail" instead of a low-battery message.
     */
    var status_mains = "0"

    /**
     * Compared with "1" and "0" in the alert branches. It starts empty, so neither of those
     * comparisons matches until something assigns it.
     */
    var status_ups = ""
    /**
     * Both frequency fields are taken from the Y phase (IF_Y and OF_Y). The meter helpers skip
     * drawing while these are empty, and parse them with toFloat once they are not.
     */
    var Input_Frequency_Value = ""
    var Output_Frequency_Value = ""
    var setting_resource_priorty = ""
    var setting_grid_charging = ""
    var setting_grid_charging_current = ""
    var invertorFrontSwitchIsCallOrNot = 0

    var IPV_R = ""
    var IPV_Y = ""
    var IPV_B = ""

    /**
     * Output phase voltages. The gauge helpers show these whenever In_which_Mode_is is anything
     * other than "MainsMode".
     */
    var OPV_R = ""
    var OPV_Y = ""
    var OPV_B = ""

    /**
     * Per-phase load percentages. They are shown as text in UPS mode, averaged when load_cap has
     * no fixed label, and tested against 33 for the balance toasts.
     */
    var Load_R_Per = ""
    var Load_Y_per = ""
    var Load_B_per = ""

    var atcSensorInstalledStatusMsgShow15sec = 0
    /**
     * Set to "MainsMode" or "UpsMode" by updateUiDetailPage before the gauges are drawn. The
     * setValueforGauge helpers use it to choose between the IPV and OPV readings.
     */
    var In_which_Mode_is = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.ble_device_detail_fragment_online_ups_3p,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // removeCallbacks runs before postDelayed so that resuming never leaves two copies of a
        // loop queued. Both references stay null until the first frame starts the loops, so on a
        // first resume these lines do nothing.
        timerRunnable?.let { handler.removeCallbacks(it); handler.postDelayed(it, 1000) }
        screenRunnable?.let { handler.removeCallbacks(it); handler.postDelayed(it, 1000) }

        // Because the value is set to "3" just above, the when below always takes the Lithium Ion
        // branch on resume.
        setting_battery_type = "3"
        when (setting_battery_type) {
            "1" -> {
                requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text = "Tubular"
                requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.tubular_new1, R.drawable.logo)
            }

            "2" -> {
                requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text =
                    "Sealed Maintenance Free "
                requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.sealed_maintenance_free1, R.drawable.logo)
            }

            "3" -> {
                requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text = "Lithium Ion "
                requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.lithium_icon, R.drawable.logo)
            }

            "4" -> {
                requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text = "Lead Acid"
                requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.lead_acid, R.drawable.logo)
            }

            "5" -> {
                requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text = "Tubular"
                requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.tubular_new1, R.drawable.logo)
            }

            "6" -> {
                requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text =
                    "Sealed Maintenance Free"
                requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.sealed_maintenance_free1, R.drawable.logo)
            }

            "7" -> {
                requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text =
                    "Lithium Ion"
                requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.lithium_icon, R.drawable.logo)
            }

            else -> {
                requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text = "Tubular"
                requireView().findViewById<ImageView>(R.id.ivUpsBatteryModeImage).loadImage(R.drawable.tubular_new1, R.drawable.logo)
            }
        }

        // Marks this screen as the active fragment in shared Constants. showDialog is paired with
        // the hideDialog call at the top of updateUiDetailPage, so the dialog stays up until the
        // first frame arrives.
        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"
        requireActivity().showDialog()
        // The flag is set to 1 by onPause and onStop. A resume after leaving the screen therefore
        // asks the host activity to reconnect, while a flag at any other value skips the call.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }
        // In cloud mode the settings entry is hidden; in any other mode it is shown again, so
        // switching modes between resumes restores it.
        if (MyApplication.prefsHelper.modeOfSelection =="cloud"){
            requireView().findViewById<TextView>(R.id.tvSetting).gone()
        }else{
            requireView().findViewById<TextView>(R.id.tvSetting).visible()
        }

    }


    /**
     * Asks the user to confirm a front-switch toggle. When the last Front_S was "1" the setting
     * status_front_switch_remote is sent with 2; otherwise it is sent with 1. The dialog is
     * dismissed before the request goes to the host activity. Cancel and touches outside the
     * dialog only close it.
     */
    fun SwitchOnOfDialog() {

        val dialogg = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val ac = dialogg.window
        ac?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        dialogg.setCancelable(true)
        dialogg.setContentView(R.layout.dialog_switch_on_off)
        dialogg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogg.window!!.setGravity(Gravity.CENTER)
        dialogg.setCanceledOnTouchOutside(true)
        dialogg.show()


        // The question shown follows status_front_switch from the last parsed frame, so before any
        // frame has arrived (empty string) the dialog offers switch on.
        if (status_front_switch == "1") {
            dialogg.findViewById<TextView>(R.id.tvTextForTextChange).text = "Do you, want switch off ?"
        } else {
            dialogg.findViewById<TextView>(R.id.tvTextForTextChange).text = "Do you, want switch on ?"

        }

        dialogg.findViewById<TextView>(R.id.tvOk).setOnClickListener(View.OnClickListener {
            if (status_front_switch == "1") {
                dialogg.dismiss()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    2
                )

            } else {
                dialogg.dismiss()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    1
                )
            }


        })

        dialogg.findViewById<TextView>(R.id.tvCancel).setOnClickListener(View.OnClickListener {
            dialogg.dismiss()

        })
    }


    /**
     * Inflates custum_toast with no parent, puts the message into tvMessage and shows it briefly.
     * Each call builds a new Toast, so several calls in a row show one toast after another.
     */
    fun showToastCustum(message: String){
        val inflater = LayoutInflater.from(requireContext())
        val customView = inflater.inflate(R.layout.custum_toast, null)

        val toast = Toast(requireContext())

        customView.findViewById<TextView>(R.id.tvMessage).text = message

        toast.view = customView
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
   
    /**
     * Handles one incoming frame. It hides the waiting dialog, checks the selection mode and JSON
     * validity, and saves the raw text to prefsHelper.deviceViewData. It reads every required key,
     * decodes and throttles the error alerts, and then picks mains or UPS layout from the three
     * input voltages. Lines, arrows, gauges and the frequency meter are redrawn on each accepted
     * frame. The two timer loops are started from here: countDownStart once per process while
     * Constants.UPS_HIGH_MODE is 0, and the screen loop when a UPS frame follows a mains frame.
     */
    fun updateUiDetailPage(data_: String) {
        hideDialog()
        // Frames arriving while the mode is neither "ble" nor "cloud" are dropped without a
        // message, although the dialog has already been hidden above.
        if (MyApplication.prefsHelper.modeOfSelection == "ble" || MyApplication.prefsHelper.modeOfSelection == "cloud") {


            // Text that fails isJSONValid never reaches the parser and only produces the "not
            // valid" toast at the end of this method.
            if (data_.isJSONValid()) {

                Log.d("BleData", "--Recived----" + data_)
                
                val jsonObject = JSONObject(data_)
                
                // The frame is stored before any key is read, so a frame that later throws on a
                // missing key is still saved.
                MyApplication.prefsHelper.deviceViewData=data_

                // JSONObject.getString throws JSONException when a key is absent. Every key read
                // in this block must therefore be present in each frame, or the method stops at
                // that point with nothing redrawn.
                val dcbus = jsonObject.getString("dcbus")
                val invStatus = jsonObject.getString("INV_status")
                val ifr = jsonObject.getString("IF_R")
                val ify = jsonObject.getString("IF_Y")
                val ifb = jsonObject.getString("IF_B")

                val ofr = jsonObject.getString("OF_R")
                val ofy = jsonObject.getString("OF_Y")
                val ofb = jsonObject.getString("OF_B")

                IPV_R = jsonObject.getString("IPV_R")
                IPV_Y = jsonObject.getString("IPV_Y")
                IPV_B = jsonObject.getString("IPV_B")

                OPV_R = jsonObject.getString("OPV_R")
                OPV_Y = jsonObject.getString("OPV_Y")
                OPV_B = jsonObject.getString("OPV_B")

                val loadCap = jsonObject.getString("load_cap")
                Load_R_Per = jsonObject.getString("Load_R_Per")
                Load_Y_per = jsonObject.getString("Load_Y_per")
                Load_B_per = jsonObject.getString("Load_B_per")
                val batt_V = jsonObject.getString("Batt_V")
                device_id = jsonObject.getString("device_id")
                val status_error = jsonObject.getString("status_error")
                status_front_switch = jsonObject.getString("Front_S")
                Input_Frequency_Value = jsonObject.getString("IF_Y")
                Output_Frequency_Value = jsonObject.getString("OF_Y")
                val MainsOK = jsonObject.getString("Mains_Ok")
                val syscap = jsonObject.getString("syscap")


                // The label joins syscap and dcbus; for example, syscap "10" and dcbus "384" show
                // "10/384V".
                requireView().findViewById<TextView>(R.id.tvCapacityAndDcBus).text = "$syscap/" + dcbus + "V"

                // The ATC title and value are hidden only when the stored battery type preference
                // is "3"; any other stored value shows them.
                if ((MyApplication.prefsHelper.batteryType == "3")) {
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcTitle).gone()
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).gone()
                } else {
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcTitle).visible()
                    requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).visible()
                    
                }
                requireView().findViewById<TextView>(R.id.tvDeviceNameId).text = "S/No:" + device_id

                // split(",") always returns at least one element. "0" gives ["0"], "8,10" gives
                // ["8", "10"], and an empty status_error gives [""], which matches no case below.
                val namesList = status_error.split(",")
                var lastErrorCode = ""
                var messages = ""
                var idsying = ""
                for (i in namesList.indices) {
                    lastErrorCode = namesList[i]
                    
                    // Each recognised code from 1 to 26 appends its id plus a comma to idsying and
                    // a line to messages. "0" and unrecognised strings append nothing, so codes
                    // such as " 8" with a space are ignored.
                    when (lastErrorCode) {
                        "0" -> {
                            messages += ""
                            idsying += ""
                        }

                        "1" -> {
                            idsying = idsying + "1,"
                            messages += " \nNo load Shutdown."
                             
                        }

                        "2" -> {
                            idsying = idsying + "2,"
                            messages += " \nOutput voltage high fault."
                             
                        }

                        "3" -> {
                            idsying = idsying + "3,"
                            messages += " \nBOutput voltage low fault."
                             
                        }

                        "4" -> {
                            idsying = idsying + "4,"
                            messages += " \nOutput voltage fail fault."
                             
                        }

                        "5" -> {
                            idsying = idsying + "5,"
                            messages += " \nOutput voltage low/high/fail due to R phase."
                             
                        }

                        "6" -> {
                            idsying = idsying + "6,"
                            messages += " \nOutput voltage low/high/fail due to Y phase."
                             
                        }

                        "7" -> {
                            idsying = idsying + "7,"
                            messages += " \nOutput voltage low/high/fail due to B phase    ."
                             
                        }

                        "8" -> {
                            idsying = idsying + "8,"
                            messages += " \nBattery voltage high fault/shutdown."
                             
                        }

                        "9" -> {
                            idsying = idsying + "9,"
                            messages += " \nBattery voltage high warning."
                             
                        }

                        "10" -> {
                            idsying = idsying + "10,"
                            messages += " \nBattery voltage low fault/shutdown."

                        }

                        "11" -> {
                            idsying = idsying + "11,"
                            messages += " \nBattery voltage low warning."
                             
                        }

                        "12" -> {
                            idsying = idsying + "12,"
                            messages += " \nInput voltage high fault."
                             
                        }

                        "13" -> {
                            idsying = idsying + "13,"
                            messages += " \nnput voltage low fault."
                             
                        }

                        "14" -> {
                            idsying = idsying + "14,"
                            messages += " \nInput voltage fail fault."
                             
                        }

                        "15" -> {
                            idsying = idsying + "15,"
                            messages += " \nOutput voltage low/high/fail due to R phase."
                             
                        }

                        "16" -> {
                            idsying = idsying + "16,"
                            messages += " \nOutput voltage low/high/fail due to Y phase."
                             
                        }

                        "17" -> {
                            idsying = idsying + "17,"
                            messages += " \nOutput voltage low/high/fail due to B phase."
                             
                        }

                        "18" -> {
                            idsying = idsying + "18,"
                            messages += " \nSystem Reset switch is pressed; No action."
                             
                        }

                        "19" -> {
                            idsying = idsying + "19,"
                            messages += " \nNo load Shutdown Active."
                             
                        }

                        "20" -> {
                            idsying = idsying + "20,"
                            messages += " \nOutput current high fault/shutdown."
                             
                        }

                        "21" -> {
                            idsying = idsying + "21,"
                            messages += " \nOutput current high warning."
                             
                        }

                        "22" -> {
                            idsying = idsying + "22,"
                            messages += " \nOutput current high fault/warning due to R phase."

                        }

                        "23" -> {
                            idsying = idsying + "23,"
                            messages += " \nOutput current high fault/warning due to Y phase."
                             
                        }

                        "24" -> {
                            idsying = idsying + "24,"
                            messages += " \nOutput current high fault/warning due to B phase."
                             
                        }

                        "25" -> {
                            idsying = idsying + "25,"
                            messages += " \nShort circuit warning."
                             
                        }

                        "26" -> {
                            idsying = idsying + "26,"
                            messages += " \nShort circuit fault/shutdown."
                             
                        }
                    }
                    Log.e("namesList", namesList.toString())

                }

                Log.e("lastErrorCode", lastErrorCode)



                // messages stays empty when every entry was "0" or unrecognised. Such frames skip
                // the whole alert block and leave count unchanged, so quiet frames do not advance
                // the throttle.
                if (messages.length > 0) {
                    // Alerts are throttled by count, which only changes on frames whose
                    // status_error yields at least one message. From 0, the first such frame
                    // alerts and leaves count at 1. The second frame is silent and lifts count to
                    // 2. The count == 2 branch then sets 0 and the increment below brings it to 1,
                    // so frames 1, 3, 5 and so on sound.
                    if (count == 0) {
                        // With the front switch at "0", a single normalSound plays no matter how
                        // many codes are listed, and no toast is shown.
                        if (status_front_switch == "0") {
                            normalSound()
                        } else {
                            // After the loop, lastErrorCode holds only the last entry of
                            // status_error, so these tests look at the final code alone; e.g.
                            // "8,10" leaves "10". Every branch below toasts each listed code in
                            // order.
                            if (status_mains == "0" && lastErrorCode == "10" && status_ups == "1") {
                                for (i in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[i])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains == "0" && lastErrorCode == "10" && status_ups == "0") {
                                for (i in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[i])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains == "1" && lastErrorCode == "10" && status_ups == "1") {
                                for (i in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[i])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else {
                                for (i in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[i])
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    } else if (count == 2) {
                        // Runs on the third error frame of a cycle, with the same alert choice as
                        // the count == 0 branch, before the counter is reset.
                        if (status_front_switch == "0") {
                            normalSound()
                        } else {
                            if (status_mains == "0" && lastErrorCode == "10" && status_ups == "1") {
                                for (i in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[i])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains == "0" && lastErrorCode == "10" && status_ups == "0") {
                                for (i in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[i])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else if (status_mains == "1" && lastErrorCode == "10" && status_ups == "1") {
                                for (i in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[i])
                                    } catch (e: Exception) {
                                    }
                                }
                            } else {
                                for (i in namesList.indices) {
                                    try {
                                        showErrorFunction(namesList[i])
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }

                        count = 0
                    }
                    count++

                }
                // The serial label was already written from the same device_id earlier in this
                // method, so this repeats that text.
                requireView().findViewById<TextView>(R.id.tvDeviceNameId).text = "S/No:" + device_id

                if ("0".length > 0) {
                    requireView().findViewById<TextView>(R.id.tvUpsModeLoadPercentage).text = "0 %"
                    if ("0" != "0" && "0" != "0.0" && "0" != "0.00") {
                        if ("0".toDouble().toInt() > 100) {
                            requireView().findViewById<ImageView>(R.id.ivUpsModeLoadPercentage).loadImage(R.drawable.load_percentage_high_load, R.drawable.logo)
                        } else {
                            requireView().findViewById<ImageView>(R.id.ivUpsModeLoadPercentage).loadImage(R.drawable.load_percentage_green, R.drawable.logo)

                        }
                    } else {
                        requireView().findViewById<ImageView>(R.id.ivUpsModeLoadPercentage).loadImage(R.drawable.load_percentage, R.drawable.logo)
                    }
                }

                // With the value set in onResume, this when takes the Lithium Ion branch on each
                // frame, as it did on resume.
                when (setting_battery_type) {
                    "1" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text = "Tubular"
                        requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.tubular_new1, R.drawable.logo)
                    }

                    "2" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text =
                            "Sealed Maintenance Free "
                        requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.sealed_maintenance_free1, R.drawable.logo)
                    }

                    "3" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text = "Lithium Ion "
                        requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.lithium_icon, R.drawable.logo)
                    }

                    "4" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text = "Lead Acid"
                        requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.lead_acid, R.drawable.logo)
                    }

                    "5" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text = "Tubular"
                        requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.tubular_new1, R.drawable.logo)
                    }

                    "6" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text =
                            "Sealed Maintenance Free"
                        requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.sealed_maintenance_free1, R.drawable.logo)
                    }

                    "7" -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text =
                            "Lithium Ion"
                        requireView().findViewById<ImageView>(R.id.ivSolarBatteryType).loadImage(R.drawable.lithium_icon, R.drawable.logo)
                    }

                    else -> {
                        requireView().findViewById<TextView>(R.id.tvSolarBatteryValue).text = "Tubular"
                        requireView().findViewById<ImageView>(R.id.ivUpsBatteryModeImage).loadImage(R.drawable.tubular_new1, R.drawable.logo)
                    }
                }

                // Each frame hides the four mode includes and the no-data include and shows only
                // the solar layout, which holds every view the mode branches below update.
                requireView().findViewById<View>(R.id.includeMainsMode).gone()
                requireView().findViewById<View>(R.id.includeUpsMode).gone()
                requireView().findViewById<View>(R.id.includeUpsModeLowVoltage).gone()
                requireView().findViewById<View>(R.id.includeUpsModeHighVoltage).gone()
                requireView().findViewById<View>(R.id.includenDataFound).gone()
                requireView().findViewById<View>(R.id.includelayoutSolar).visible()


                // Reads the text already on tvBatteryDischargingWattageValue rather than any value
                // from the frame, and hides the view when that text is one of the listed zero
                // forms. For example, "0.00 W" becomes invisible and "12.5 W" stays visible.
                val toCheckIsDataGoingUpsModeOrNot =
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).text.toString()

                if (toCheckIsDataGoingUpsModeOrNot != "0" && toCheckIsDataGoingUpsModeOrNot != "0.0 W" && toCheckIsDataGoingUpsModeOrNot != "0.00 W" && toCheckIsDataGoingUpsModeOrNot != "0.000 W" && toCheckIsDataGoingUpsModeOrNot != "0.0000 W") {
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).visible()
                } else {
                    requireView().findViewById<TextView>(R.id.tvBatteryDischargingWattageValue).invisible()
                }

                // Constants.UPS_HIGH_MODE is set to 1 right after the check, so the elapsed-time
                // loop is started by the first frame that finds it at 0. Later frames skip this
                // block until something else resets the flag.
                if (Constants.UPS_HIGH_MODE == 0) {
                    Constants.MAINS_MODE = 0
                    Constants.UPS_MODE = 0

                    Constants.UPS_HIGH_MODE = 1
                    Constants.UPS_LOW_MODE = 0

                    // Because runnable is shared with the screen loop, this cancels whichever loop
                    // was built last, then countDownStart builds and posts a new elapsed-time
                    // loop.
                    runnable?.let { handler.removeCallbacks(it) }
                    countDownStart()
                }

                // The secondary status line and both grid charging wattages start hidden on each
                // frame. Only the UPS branch can show the secondary line again.
                requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).gone()
                requireView().findViewById<TextView>(R.id.tvGridCchargingWattageValue).gone()
                requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).gone()
                requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)

                // Values are truncated before the test, so "0.7" counts as 0 and "230.4" as 230.
                // All three phases nonzero leads to the mains check; any phase at 0 sends the
                // frame to UPS mode.
                if ((IPV_R.toFloat().toInt() != 0 && IPV_Y.toFloat().toInt() != 0 && IPV_B.toFloat().toInt() != 0)) {
                    // Mains layout also needs Mains_Ok "1" and INV_status "0". If the phases are
                    // nonzero but either flag differs, neither branch runs and the mode views keep
                    // whatever the previous frame drew.
                    if (MainsOK == "1" && invStatus == "0") {
                        In_which_Mode_is = "MainsMode"
                        // Resetting both counters means the next UPS-mode frame starts a fresh
                        // screen timer from 00:00.
                        countScreenTime = 0
                        timerScreen = 0
                        requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()
                        requireView().findViewById<RelativeLayout>(R.id.rlSetLoadType).gone()


                        requireView().findViewById<TextView>(R.id.tvLoadValue).text = ""
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text =
                            "Online UPS"

                        // load_cap codes 1 to 6 map to fixed capacity labels from 300 % down to
                        // 100 %. Any other value falls back to the mean of the three phase loads.
                        when (loadCap) {
                            "1" -> {
                                requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                                    "300 %"
                            }

                            "2" -> {
                                requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                                    "200 %"
                            }

                            "3" -> {
                                requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                                    "150 %"
                            }

                            "4" -> {
                                requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                                    "125 %"
                            }

                            "5" -> {
                                requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                                    "110 %"
                            }

                            "6" -> {
                                requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                                    "100 %"
                            }

                            else -> {
                                // The mean of the three phase strings. For example, 30, 33 and 36
                                // give 33.0, shown as "33.00 %". A non-numeric phase makes toFloat
                                // throw.
                                val findValue =
                                    (Load_R_Per.toFloat() + Load_Y_per.toFloat() + Load_B_per.toFloat()) / 3
                                requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                                    String.format("%.2f ", findValue) + "%"
                            }
                        }

                        requireView().findViewById<TextView>(R.id.tvR_VoltageTtitle).text = "R-Voltage"
                        requireView().findViewById<TextView>(R.id.tvY_Voltage_Title).text = "Y-Voltage"
                        requireView().findViewById<TextView>(R.id.tvB_VottageSolarModeTitle).text = "B-Voltage"
                        requireView().findViewById<ImageView>(R.id.ivSolarGridCharging).loadImage(R.drawable.electric_grid_green, R.drawable.electric_grid_green)
                        requireView().findViewById<TextView>(R.id.tvGridToBatteryChargingWattageValue).gone()
                        requireView().findViewById<TextView>(R.id.tvminusPlus2).text = "-"
                        requireView().findViewById<TextView>(R.id.tvminusPlus1).text = "-"
                        requireView().findViewById<TextView>(R.id.tvLoadTitle).setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)

                        requireView().findViewById<TextView>(R.id.tvVoltageSolar).visible()
                        var calculatedMinBatteryValue: Double
                        var calculatedMaxBatteryValue: Double

                        // Picks the battery voltage window for the DC bus. For example, dcbus "48"
                        // uses 44.8 to 54.4, and any unlisted bus uses 330 to 375. The window and
                        // Batt_V go to battery_perecentage, and its result is shown with
                        // decimalFormate and a percent sign.
                        when (dcbus) {
                            "12" -> {
                                calculatedMinBatteryValue = 11.2
                                calculatedMaxBatteryValue = 13.8
                            }

                            "24" -> {
                                calculatedMinBatteryValue = 22.4
                                calculatedMaxBatteryValue = 27.2
                            }

                            "48" -> {
                                calculatedMinBatteryValue = 44.8
                                calculatedMaxBatteryValue = 54.4
                            }

                            "96" -> {
                                calculatedMinBatteryValue = 84.0
                                calculatedMaxBatteryValue = 102.0
                            }

                            "180" -> {
                                calculatedMinBatteryValue = 156.0
                                calculatedMaxBatteryValue = 190.0
                            }

                            "384" -> {
                                calculatedMinBatteryValue = 348.0
                                calculatedMaxBatteryValue = 405.0
                            }

                            else -> {
                                calculatedMinBatteryValue = 330.0
                                calculatedMaxBatteryValue = 375.0
                            }
                        }

                        val batteryPerentageCalculated = battery_perecentage(
                            batt_V.toFloat(), calculatedMinBatteryValue, calculatedMaxBatteryValue
                        )

                        requireView().findViewById<TextView>(R.id.tvVoltageSolar).text =
                            batteryPerentageCalculated.decimalFormate() + "%"

                        requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage).loadImage(R.drawable.battery_new_charging, R.drawable.logo)
                        requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text =
                            ""
                        // In_which_Mode_is was just set to "MainsMode", so each gauge shows its
                        // input phase voltage.
                        setValueforGauge_R(In_which_Mode_is)
                        setValueforGauge_Y(In_which_Mode_is)
                        setValueforGauge_B(In_which_Mode_is)
                        // The grid label shows the Y-phase input rounded to a whole volt; for
                        // example, "229.6" becomes "230 V".
                        requireView().findViewById<TextView>(R.id.tvGridValue).text =
                            IPV_Y.toFloat().roundToInt().toString() + " V"

                        // The lines are set up before the arrows, because MainmodeArrowFlow hides
                        // several lines that visibilAllLine inside the first call makes visible.
                        MainmodeCoditionForFlowCurrent()
                        MainmodeArrowFlow()
                        // Mains mode shows the input frequency on the shared meter, while UPS mode
                        // shows the output frequency on the same view.
                        showInputFrequencyGraph()  //input frequency

                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text = "UPS Mode"
                    // The screen loop starts only on the first UPS frame after a mains frame or
                    // after creation. The counter then rises on each UPS frame, so later frames
                    // leave the running loop alone.
                    if (countScreenTime == 0) {
                        countDownStartForScreen()
                    }
                    countScreenTime++
                    In_which_Mode_is = "UpsMode"
                    requireView().findViewById<TextView>(R.id.tvLoadWattageValue).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlBoostAndAtc).invisible()
                    requireView().findViewById<TextView>(R.id.tvLoadTitle).text = "Load"
                    requireView().findViewById<RelativeLayout>(R.id.rlMainInputVoltageLayout)
                        .visible()
                    requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text = "UPS Mode"
                    requireView().findViewById<TextView>(R.id.tvR_VoltageTtitle).text =
                        "R-Voltage | o"
                    requireView().findViewById<TextView>(R.id.tvY_Voltage_Title).text =
                        "Y-Voltage | o"
                    requireView().findViewById<TextView>(R.id.tvB_VottageSolarModeTitle).text =
                        "B-Voltage | o"
                    requireView().findViewById<TextView>(R.id.tvVoltageSolar).visible()
                    requireView().findViewById<TextView>(R.id.tvSolarPercentBatteryValue).text = ""


                    var calculatedMinBatteryValue: Double
                    var calculatedMaxBatteryValue: Double


                    // The UPS branch knows only three bus voltages. Any other dcbus, including 12,
                    // 24 and 48, uses the 330 to 375 window here, unlike the mains branch.
                    when (dcbus) {

                        "96" -> {
                            calculatedMinBatteryValue = 84.0
                            calculatedMaxBatteryValue = 102.0
                        }

                        "180" -> {
                            calculatedMinBatteryValue = 156.0
                            calculatedMaxBatteryValue = 190.0
                        }

                        "384" -> {
                            calculatedMinBatteryValue = 348.0
                            calculatedMaxBatteryValue = 405.0
                        }

                        else -> {
                            calculatedMinBatteryValue = 330.0
                            calculatedMaxBatteryValue = 375.0
                        }
                    }

                    val batteryPerentageCalculated = battery_perecentage(
                        batt_V.toFloat(), calculatedMinBatteryValue, calculatedMaxBatteryValue
                    )

                    requireView().findViewById<TextView>(R.id.tvVoltageSolar).text =
                        batteryPerentageCalculated.decimalFormate() + "%"

                    // The battery animation changes to the discharging image, and the sign labels
                    // turn to "+" in place of the "-" shown in mains mode.
                    requireView().findViewById<GifImageView>(R.id.ivSolarBatteryImage).loadImage(R.drawable.new_battery_discarging, R.drawable.logo)

                    requireView().findViewById<TextView>(R.id.tvminusPlus2).text = "+"
                    requireView().findViewById<TextView>(R.id.tvminusPlus1).text = "+"
                    setValueforGauge_R(In_which_Mode_is)
                    setValueforGauge_Y(In_which_Mode_is)
                    setValueforGauge_B(In_which_Mode_is)
                    // The meter is driven from OF_Y here; the gauges below read OPV values because
                    // In_which_Mode_is is "UpsMode".
                    showOutputFrequencyGraph()
                    requireView().findViewById<TextView>(R.id.tvGridValue).text = IPV_Y.toFloat().roundToInt().toString() + " V"

                    requireView().findViewById<RelativeLayout>(R.id.rlSetLoadType).visible()

                    // Phase loads are shown as received with a percent sign appended, so "33.456"
                    // appears as "33.456 %".
                    requireView().findViewById<TextView>(R.id.tvRvoltageValue).text = "$Load_R_Per %"
                    requireView().findViewById<TextView>(R.id.tvYvoltageValue).text = "$Load_Y_per %"
                    requireView().findViewById<TextView>(R.id.tvBvoltageValue).text = "$Load_B_per %"

                    // Each phase is truncated and tested against 33, and only the first matching
                    // combination toasts, checked in the order all three, R&Y, R&B, Y&B, Y, B, R.
                    // For example, R 40.5, Y 20 and B 35 toast "R & B", while 33.9 truncates to 33
                    // and does not count.
                    if (Load_R_Per.toFloat().toInt() > 33 && Load_Y_per.toFloat()
                            .toInt() > 33 && Load_B_per.toFloat().toInt() > 33
                    ) {
                        showToastCustum("Load balancing is not appropriate against Phase R & Y & B ")
                    } else if (Load_R_Per.toFloat().toInt() > 33 && Load_Y_per.toFloat()
                            .toInt() > 33
                    ) {
                        showToastCustum("Load balancing is not appropriate against Phase R & Y")
                    } else if (Load_R_Per.toFloat().toInt() > 33 && Load_B_per.toFloat()
                            .toInt() > 33
                    ) {
                        showToastCustum("Load balancing is not appropriate against Phase R & B")
                    } else if (Load_Y_per.toFloat().toInt() > 33 && Load_B_per.toFloat()
                            .toInt() > 33
                    ) {
                        showToastCustum("Load balancing is not appropriate against Phase Y & B")
                    } else if (Load_Y_per.toFloat().toInt() > 33) {
                        showToastCustum("Load balancing is not appropriate against Phase Y")
                    } else if (Load_B_per.toFloat().toInt() > 33) {
                        showToastCustum("Load balancing is not appropriate against Phase B")
                    } else if (Load_R_Per.toFloat().toInt() > 33) {
                        showToastCustum("Load balancing is not appropriate against Phase R")
                    }

                    requireView().findViewById<ImageView>(R.id.ivSolarGridCharging).loadImage(R.drawable.electric_grid_red, R.drawable.electric_grid_red)


                    // Same capacity mapping as the mains branch, except for how the fallback
                    // average is formatted.
                    when (loadCap) {
                        "1" -> {
                            requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                                "300 %"
                        }

                        "2" -> {
                            requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                                "200 %"
                        }

                        "3" -> {
                            requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                                "150 %"
                        }

                        "4" -> {
                            (requireView().findViewById<TextView>(R.id.tvLoadValue)).text =
                                "125 %"
                        }

                        "5" -> {
                            requireView().findViewById<TextView>(R.id.tvLoadValue).text =
                                "110 %"
                        }

                        "6" -> {
                            (requireView().findViewById<TextView>(R.id.tvLoadValue)).text =
                                "100 %"
                        }

                        else -> {
                            // The fallback uses Float.toString, so 30, 33 and 36 show "33.0" with
                            // no percent sign, unlike the "33.00 %" shown in mains mode.
                            val findValue =
                                (Load_R_Per.toFloat() + Load_Y_per.toFloat() + Load_B_per.toFloat()) / 3
                            (requireView().findViewById<TextView>(R.id.tvLoadValue)).text =
                                findValue.toString()
                        }
                    }

                    // Lines are configured before the arrows, as in mains mode. Both helpers
                    // recolour the load and battery paths and hide the solar and grid ones.
                    UpsModeCurrentFlow()
                    UpsModeArrowDirection()

                    if ((IPV_R.toFloat().toInt() != 0 && IPV_Y.toFloat()
                            .toInt() != 0 && IPV_B.toFloat().toInt() != 0)
                    ) {
                        if ("13" in status_error) {
                            requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text =
                                "Mains Low Voltage"
                            requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond)
                                .visible()
                        } else if ("12" in status_error) {
                            requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).text =
                                "Mains High Voltage"
                            requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond)
                                .visible()
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatus).text =
                            "UPS Mode"
                        showOutputFrequencyGraph()
                        requireView().findViewById<TextView>(R.id.tvSolarModeStatusSecond).gone()
                    }

                }


            } else {
                showToast("not valid")
            }

        }
    }


    /**
     * Builds and starts the screen-timer loop. The previous screen loop is removed first, so
     * starting again never leaves two loops adding to timerScreen. Each tick adds 1000 ms, writes
     * mm:ss into any open screen dialog, and at each multiple of 180000 ms opens a new dialog that
     * closes five seconds later.
     */
    private fun countDownStartForScreen() {
        screenRunnable?.let { handler.removeCallbacks(it) }
        runnable = object : Runnable {
            override fun run() {
                try {
                    // The loop re-posts itself before doing any work, so an exception later in the
                    // tick is caught and logged and the timer keeps running.
                    handler.postDelayed(this, 1000)
                    Date()
                    timerScreen += 1000
                    Log.e("value", "come$timerScreen")
                    // The milliseconds are split into days, hours, minutes and seconds by
                    // successive division and remainder; only minutes and seconds are shown.
                    var different = timerScreen
                    val secondsInMilli: Long = 1000
                    val minutesInMilli = secondsInMilli * 60
                    val hoursInMilli = minutesInMilli * 60
                    val daysInMilli = hoursInMilli * 24

                    val elapsedDays = different / daysInMilli
                    different %= daysInMilli

                    val elapsedHours = different / hoursInMilli
                    different %= hoursInMilli

                    val elapsedMinutes = different / minutesInMilli
                    different %= minutesInMilli

                    val elapsedSeconds = different / secondsInMilli
                    val minutes =
                        String.format("%02d", elapsedMinutes % 60)
                    val seconds = String.format("%02d", elapsedSeconds % 60)
                    // Hours are dropped from the text. For example, 3,725,000 ms is 1 h 2 min 5 s
                    // and shows "02:05", and 180,000 ms shows "03:00".
                    val timer1 = "$minutes:$seconds"

                    // The safe call does nothing before the first dialog exists. After that it
                    // keeps updating the latest dialog's text, even while it is dismissed.
                    ScreenDialog?.findViewById<TextView>(R.id.tvScreenTimerText)?.text = timer1

                    // every three minutes show the screen timer dialog for five seconds
                    if (timerScreen.toInt() % 180000 == 0) {
                        Log.e("comesinthissceetion", ((elapsedMinutes % 2) == 0L).toString() + " -----" + elapsedMinutes)
                        ScreenTimerDialog(timer1)
                        // The five-second dismissal is posted through a separate Handler on the
                        // host's main looper, so it is not cleared by removeCallbacks on the
                        // fragment's handler.
                        Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({

                            ScreenDialog?.dismiss()
                        }, 5000)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Stores the loop for onResume, then the run scope function posts it with no delay, so the
        // first tick lands at once and reads "00:01".
        screenRunnable = runnable
        runnable?.run { handler.postDelayed(this, 0) }
    }

    /**
     * Creates a new dialog on each call and replaces the ScreenDialog reference, so the screen
     * loop always updates and dismisses the latest one. The time argument is not used here; the
     * loop fills the text on its next tick.
     */
    fun ScreenTimerDialog(time: String) {
        ScreenDialog = Dialog(requireContext())

        ScreenDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        ScreenDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        ScreenDialog?.setCancelable(true)
        ScreenDialog?.setContentView(R.layout.dialog_screen_timer)
        ScreenDialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        ScreenDialog!!.window!!.setGravity(Gravity.CENTER)
        ScreenDialog?.setCanceledOnTouchOutside(true)
        ScreenDialog?.show()


    }

    /**
     * Stops the running animations on ten arrow views so that the mode helpers can start fresh
     * ones without stacking old translations.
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

   
    private fun showHighVoltageBlinking() {
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 200

        anim.startOffset = 20

        anim.repeatMode = Animation.REVERSE

        anim.repeatCount = Animation.INFINITE
    }
  
    private fun showLowVoltageBlinking() {
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 200

        anim.startOffset = 20

        anim.repeatMode = Animation.REVERSE

        anim.repeatCount = Animation.INFINITE
    }

    /**
     * Plays the notification clip unless selectedAlertSoundStatus is 2, which is silent. Every
     * other value, including 1, plays the same clip. Each call creates its own MediaPlayer, so
     * overlapping alerts play together.
     */
    private fun normalSound() {
        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {

            1 -> {
                val mediaPlayer: MediaPlayer =
                    MediaPlayer.create(requireContext(), R.raw.iphone_notification)
                mediaPlayer.start() // no need to call prepare(); create() does that for you
                // After 3000 ms the player is stopped and released, which cuts longer clips at
                // three seconds and frees the player for this call.
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    mediaPlayer.stop()
                    mediaPlayer.release()

                }, 3000)
            }

            2 -> {}
            else -> {
                val mediaPlayer: MediaPlayer =
                    MediaPlayer.create(requireContext(), R.raw.iphone_notification)
                mediaPlayer.start() // no need to call prepare(); create() does that for you
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    mediaPlayer.stop()
                    mediaPlayer.release()

                }, 3000)
            }
        }
    }

    /**
     * Draws the output frequency on the shared meter after greying its first three sections, so
     * the meter must have at least three sections or sections[2] throws.
     */
    private fun showOutputFrequencyGraph() {
        if (Output_Frequency_Value.length > 0) {
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0].color =
                Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2].color =
                Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1].color =
                Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).withTremble =
                (false)

            // The test truncates first, so values below 51 pin to 50 and values of 60 or more pin
            // to 60. For example, "50.4" shows 50, "55.2" shows 55.2 and "61.0" shows 60, each
            // moving there over 1000 ms.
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

    /**
     * Same drawing and clamping as the output meter, driven by the Y-phase input frequency for
     * mains mode.
     */
    private fun showInputFrequencyGraph() {
        if (Input_Frequency_Value.length > 0) {
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0].color =
                Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2].color =
                Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1].color =
                Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).withTremble =
                (false)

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
     * Paints the mains-mode power paths green with moving dots on the load, battery and grid
     * lines. It starts with visibilAllLine because the UPS helper may have hidden the grid lines.
     */
    private fun MainmodeCoditionForFlowCurrent() {
        visibilAllLine()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.GREEN)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.GREEN)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(450f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.GREEN)


        // viewBattery is configured twice. The second block runs later and wins, leaving dot speed
        // 1.5 and height 450 instead of speed 0 and height 500.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.GREEN)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(450f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.GREEN)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setLineWidth(500f)
        // The 180 degree rotation turns the left-to-right line around, so its dots travel the
        // other way.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .rotation = 180f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setBackgroundColor(Color.WHITE)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setLineColor(Color.GREEN)


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)

    }


    /**
     * Shows all arrows, stops their old animations, then hides the solar and fourth-load items and
     * starts green translations on the battery, load and grid arrows.
     */
    private fun MainmodeArrowFlow() {
        visibilAllArrow()
        clearAnimation()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()



        val ivSolarFirst = requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
        ivSolarFirst.gone()
        val ivSolarSecond = requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
        ivSolarSecond.gone()

        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()


        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()

        // Moves the battery arrow from its place to 210 px below it, pointing down in mains mode.
        val animOnceGrid = TranslateAnimation(
            0f,
            0f,
            0f,
            210f
        ) // values are the x-y coordinates of the start and the end positions respectively

        animOnceGrid.duration =
            950 // duration of the animation in milliseconds
        // A repeat count of 50 plays 51 runs, so at 950 ms each the arrow moves for about 48.45 s.
        // Each new frame restarts it, so it keeps moving while frames arrive.
        animOnceGrid.repeatCount = 50
        animOnceGrid.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animOnceGrid) // apply the animation to the ImageView
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)


        val animOnce = TranslateAnimation(
            0f,
            -145f,
            0f,
            0f
        ) // values are the x-y coordinates of the start and the end positions respectively

        animOnce.duration =
            950 // duration of the animation in milliseconds
        animOnce.repeatCount = 50
        animOnce.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowBatteryHorizontal)
            .startAnimation(animOnce) // apply the animation to the ImageView
        requireView().findViewById<ImageView>(R.id.ivArrowBatteryHorizontal)
            .setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowBatteryHorizontal)
            .loadImage(R.drawable.left_arrow, R.drawable.left_arrow)

        // The first load arrow repeats 40 times, so 41 runs of 850 ms stop after 34.85 s unless
        // another frame restarts it.
        val animLoadFirst = TranslateAnimation(0f, 138f, 0f, 0f)
        animLoadFirst.duration = 850
        animLoadFirst.repeatCount = 40
        animLoadFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animLoadFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        val animLoadSecond = TranslateAnimation(0f, 0f, 0f, 190f)
        animLoadSecond.duration = 850
        animLoadSecond.repeatCount = 50
        animLoadSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animLoadSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)

        val animGridFirst = TranslateAnimation(0f, 0f, 0f, 170f)
        animGridFirst.duration = 850
        animGridFirst.repeatCount = 50
        animGridFirst.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(animGridFirst)

        val animGridSecond = TranslateAnimation(0f, -145f, 0f, 0f)
        animGridSecond.duration = 850
        animGridSecond.repeatCount = 50
        animGridSecond.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(animGridSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }


    /**
     * Makes the ten arrows visible so that each mode helper can then hide just the ones it does
     * not use.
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
     * Sets the UPS-mode paths: load and battery lines blue with moving dots, solar and grid lines
     * set to red and still, then hidden. It calls visibilAllLine first and hides items afterwards,
     * so visibility ends as this method leaves it.
     */
    private fun UpsModeCurrentFlow() {
        visibilAllLine()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(450f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.RED)
        // The solar line is configured and then hidden in the same call, so only the settings
        // remain for whatever later makes it visible again.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(0f)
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
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#0000FF"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#0000FF"))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        // Rotation is set to 0 and then to 180 in this block, so the battery line ends reversed
        // compared with mains mode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 180f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#0000FF"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .setLineColor(Color.parseColor("#0000FF"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()

    }

    /**
     * Reverses the mains arrow motion for UPS mode: the battery arrow moves up and the horizontal
     * arrow moves right, and the load arrows move as in mains mode but tinted with puprle_color.
     * Grid and solar arrows are hidden.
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

        // Starts 200 px below and moves back to its place, so the arrow climbs, matching the
        // top_arrow image loaded next.
        val animOnceGrid = TranslateAnimation(
            0f,
            0f,
            200f,
            0f
        ) // values are the x-y coordinates of the start and the end positions respectively
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.top_arrow, R.drawable.top_arrow)
        animOnceGrid.duration =
            950 // duration of the animation in milliseconds
        animOnceGrid.repeatCount = 50
        animOnceGrid.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animOnceGrid) // apply the animation to the ImageView
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.puprle_color))


        val animOnce = TranslateAnimation(
            -145f,
            0f,
            0f,
            0f
        ) // values are the x-y coordinates of the start and the end positions respectively

        animOnce.duration =
            850 // duration of the animation in milliseconds
        animOnce.repeatCount = 50
        animOnce.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowBatteryHorizontal)
            .startAnimation(animOnce) // apply the animation to the ImageView
        requireView().findViewById<ImageView>(R.id.ivArrowBatteryHorizontal)
            .loadImage(R.drawable.right_arrow, R.drawable.right_arrow)
        requireView().findViewById<ImageView>(R.id.ivArrowBatteryHorizontal)
            .setColorFilter(resources.getColor(R.color.puprle_color))         //purple.......


        // The first load arrow again repeats 40 times, so it stops after 41 × 850 ms = 34.85 s
        // unless a new frame restarts it.
        val anim = TranslateAnimation(0f, 138f, 0f, 0f)

        anim.duration = 850
        anim.repeatCount = 40
        anim.repeatMode = Animation.RESTART

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(anim)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(resources.getColor(R.color.puprle_color))       //purple.......


        val animOnce25 = TranslateAnimation(
            0f,
            0f,
            0f,
            190f
        ) // values are the x-y coordinates of the start and the end positions respectively
        animOnce25.duration =
            850 // duration of the animation in milliseconds
        animOnce25.repeatCount = 50
        animOnce25.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animOnce25)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .setColorFilter(resources.getColor(R.color.puprle_color))
    }


    /**
     * Makes all ten dotted lines visible. The mode helpers call this first and then hide the lines
     * their mode does not use.
     */
    private fun visibilAllLine() {
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).visible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewBatteryHorizontal)
            .visible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).visible()
    }

    /**
     * Plays a sound and shows one toast for one status_error code. Code "8" uses the high-alert
     * clip; codes 1 to 26 other than 8 use the normal clip; anything else does nothing.
     */
    private fun showErrorFunction(codeError: String) {
        when (codeError) {
            "0" -> {
                // "0" shows an empty custom toast with no sound.
                showToastCustum("")
            }

            "1" -> {
                normalSound()
                showToastCustum(" \nNo load Shutdown.")

            }

            "2" -> {
                normalSound()
                showToastCustum(" \nOutput voltage high fault.")

            }

            "3" -> {
                normalSound()
                showToastCustum(" \nOutput voltage low fault.")

            }

            "4" -> {
                normalSound()
                showToastCustum(" \nOutput voltage fail fault.")

            }

            "5" -> {
                normalSound()
                showToastCustum(" \nOutput voltage low/high/fail due to R phase.")

            }

            "6" -> {
                normalSound()
                showToastCustum(" \nOutput voltage low/high/fail due to Y phase.")

            }

            "7" -> {
                normalSound()
                showToastCustum(" \nOutput voltage low/high/fail due to B phase.")

            }

            "8" -> {
                startHighAlertMusic()
                showToastCustum(" \nBattery voltage high fault/shutdown.")

            }

            "9" -> {
                normalSound()
                showToastCustum(" \nBattery voltage high warning.")

            }

            "10" -> {
                normalSound()
                // Codes "10" and "11" report "Mains Fail" while status_mains is "0". Any other
                // status_mains value gives the battery-voltage message.
                if (status_mains == "0") {
                    showToastCustum("Mains Fail")

                } else {
                    showToastCustum(" \nTBattery voltage low fault/shutdown.")

                }


            }

            "11" -> {
                normalSound()
                if (status_mains == "0") {
                    showToastCustum("Mains Fail")
                } else {
                    showToastCustum(" \nBattery voltage low warning.")

                }
            }

            "12" -> {
                normalSound()
                showToastCustum(" \nInput voltage high fault.")

            }

            "13" -> {
                normalSound()
                showToastCustum(" \nInput voltage low fault.")

            }

            "14" -> {
                normalSound()
                showToastCustum(" \nInput voltage fail fault.")

            }

            "15" -> {
                normalSound()
                showToastCustum(" \nOutput voltage low/high/fail due to R phase.")


            }

            "16" -> {

                normalSound()
                showToastCustum(" \nOutput voltage low/high/fail due to Y phase.")

            }

            "17" -> {
                normalSound()
                showToastCustum(" \nOutput voltage low/high/fail due to B phase.")


            }

            "18" -> {
                normalSound()
                showToastCustum(" \nSystem Reset switch is pressed; No action.")

            }

            "19" -> {
                normalSound()
                showToastCustum(" \nNo load Shutdown Active.")

            }

            "20" -> {
                normalSound()
                showToastCustum(" \nOutput current high fault/shutdown.")

            }

            "21" -> {
                normalSound()
                showToastCustum(" \nOutput current high warning.")

            }

            "22" -> {
                normalSound()
                showToastCustum(" \nOutput current high fault/warning due to R phase.")

            }

            "23" -> {
                normalSound()
                showToastCustum(" \nOutput current high fault/warning due to Y phase.")

            }

            "24" -> {
                normalSound()
                showToastCustum(" \nOutput current high fault/warning due to B phase.")

            }

            "25" -> {
                normalSound()
                showToastCustum(" \nShort circuit warning.")

            }

            "26" -> {
                normalSound()
                showToastCustum(" \nShort circuit fault/shutdown.")

            }
        }

    }

  
    /**
     * Same play-and-stop rule as normalSound, with the high_alert clip: status 2 is silent, and
     * every other value plays for three seconds before the player is released.
     */
    fun startHighAlertMusic() {
        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {
            1 -> {
                val mediaPlayer: MediaPlayer =
                    MediaPlayer.create(requireContext(), R.raw.high_alert)
                mediaPlayer.start() // no need to call prepare(); create() does that for you
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    mediaPlayer.stop()
                    mediaPlayer.release()

                }, 3000)
            }

            2 -> {}
            else -> {
                val mediaPlayer: MediaPlayer =
                    MediaPlayer.create(requireContext(), R.raw.high_alert)
                mediaPlayer.start() // no need to call prepare(); create() does that for you
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    mediaPlayer.stop()
                    mediaPlayer.release()

                }, 3000)
            }
        }

    }

    private fun setValue() {
        val range = Range()
        range.color = Color.parseColor("#ff0000")
        range.from = 80.0
        range.to = 140.0

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")
        range1.from = 140.0
        range1.to = 170.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")
        range2.from = 170.0
        range2.to = 250.0

        val range3 = Range()
        range3.color = Color.parseColor("#ff0000")
        range3.from = 250.0
        range3.to = 300.0


        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range3)

        requireView().findViewById<HalfGauge>(R.id.halfGauge).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGauge).maxValue = 300.0

        if (mipv.length > 0) {
            requireView().findViewById<HalfGauge>(R.id.halfGauge).value = mipv.toDouble()
        }


        requireView().findViewById<HalfGauge>(R.id.halfGauge).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).maxValueTextColor = Color.BLACK

    }

    private fun setValueSolarHalfgauge() {

        val range = Range()
        range.color = Color.parseColor("#ff0000")
        range.from = 80.0
        range.to = 140.0

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")
        range1.from = 140.0
        range1.to = 170.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")
        range2.from = 170.0
        range2.to = 250.0

        val range3 = Range()
        range3.color = Color.parseColor("#ff0000")
        range3.from = 250.0
        range3.to = 300.0
    }

    /**
     * Adds the four voltage bands to halfGauge_R (80–140, 140–170, 170–250, 250–300) on every
     * call, sets limits of 80 to 300, and shows IPV_R in mains mode or OPV_R otherwise. It is
     * called on every frame by both mode branches.
     */
    private fun setValueforGauge_R(InWhichModeCallMethod: String) {
        val range = Range()
        range.color = Color.parseColor("#ff0000")
        range.from = 80.0
        range.to = 140.0

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")
        range1.from = 140.0
        range1.to = 170.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")
        range2.from = 170.0
        range2.to = 250.0

        val range3 = Range()
        range3.color = Color.parseColor("#ff0000")
        range3.from = 250.0
        range3.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGauge_R).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_R).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_R).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_R).addRange(range3)

        requireView().findViewById<HalfGauge>(R.id.halfGauge_R).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGauge_R).maxValue = 300.0



        // "MainsMode" selects the input reading; any other string, including empty, selects the
        // output. The text label rounds, so "229.6" shows "230 V".
        if (InWhichModeCallMethod == "MainsMode") {

            if (IPV_R.length > 0) {
                requireView().findViewById<HalfGauge>(R.id.halfGauge_R).value = IPV_R.toDouble()
                requireView().findViewById<TextView>(R.id.tvhalfGauge_R_Value).text =
                    IPV_R.toFloat().roundToInt().toString() + " V"
            }
        } else {
            if (OPV_R.length > 0) {
                requireView().findViewById<HalfGauge>(R.id.halfGauge_R).value = OPV_R.toDouble()

                requireView().findViewById<TextView>(R.id.tvhalfGauge_R_Value).text =
                    OPV_R.toFloat().roundToInt().toString() + " V"
            }
        }


        requireView().findViewById<HalfGauge>(R.id.halfGauge_R).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge_R).setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_R).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge_R).maxValueTextColor = Color.BLACK
    }

    /**
     * Same band setup and input/output choice as setValueforGauge_R, applied to halfGauge_Y with
     * the Y-phase readings.
     */
    private fun setValueforGauge_Y(InWhichModeCallMethod: String) {
        val range = Range()
        range.color = Color.parseColor("#ff0000")
        range.from = 80.0
        range.to = 140.0

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")
        range1.from = 140.0
        range1.to = 170.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")
        range2.from = 170.0
        range2.to = 250.0

        val range3 = Range()
        range3.color = Color.parseColor("#ff0000")
        range3.from = 250.0
        range3.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).addRange(range3)

        requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).maxValue = 300.0


        if (InWhichModeCallMethod == "MainsMode") {

            if (IPV_Y.length > 0) {
                requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).value = IPV_Y.toDouble()
                requireView().findViewById<TextView>(R.id.tvhalfGauge_Y_Value).text =
                    IPV_Y.toFloat().roundToInt().toString() + " V"
            }
        } else {
            if (OPV_Y.length > 0) {
                requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).value = OPV_Y.toDouble()
                requireView().findViewById<TextView>(R.id.tvhalfGauge_Y_Value).text =
                    OPV_Y.toFloat().roundToInt().toString() + " V"
            }
        }

        requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge_Y).maxValueTextColor = Color.BLACK
    }

    /**
     * Same band setup and input/output choice as setValueforGauge_R, applied to halfGauge_B with
     * the B-phase readings.
     */
    private fun setValueforGauge_B(InWhichModeCallMethod: String) {
        val range = Range()
        range.color = Color.parseColor("#ff0000")
        range.from = 80.0
        range.to = 140.0

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")
        range1.from = 140.0
        range1.to = 170.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")
        range2.from = 170.0
        range2.to = 250.0

        val range3 = Range()
        range3.color = Color.parseColor("#ff0000")
        range3.from = 250.0
        range3.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGauge_B).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_B).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_B).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_B).addRange(range3)

        requireView().findViewById<HalfGauge>(R.id.halfGauge_B).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGauge_B).maxValue = 300.0

        if (InWhichModeCallMethod == "MainsMode") {

            if (IPV_B.length > 0) {
                requireView().findViewById<HalfGauge>(R.id.halfGauge_B).value = IPV_B.toDouble()
                requireView().findViewById<TextView>(R.id.tvhalfGauge_B_Value).text =
                    IPV_B.toFloat().roundToInt().toString() + " V"
            }
        } else {
            if (OPV_B.length > 0) {
                requireView().findViewById<HalfGauge>(R.id.halfGauge_B).value = OPV_B.toDouble()
                requireView().findViewById<TextView>(R.id.tvhalfGauge_B_Value).text =
                    OPV_B.toFloat().roundToInt().toString() + " V"
            }
        }

        requireView().findViewById<HalfGauge>(R.id.halfGauge_B).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge_B).setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGauge_B).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge_B).maxValueTextColor = Color.BLACK
    }

    /**
     * Builds the elapsed-time loop that writes HH:MM:SS into tvTimer every second and stores it in
     * timerRunnable for onResume. Unlike the screen loop it does not remove an earlier copy first,
     * so each call adds another loop that increments the same timer field.
     */
    private fun countDownStart() {
        runnable = object : Runnable {
            override fun run() {
                try {
                    // Re-posting comes first, so an exception from requireView after the view is
                    // gone is caught and logged while the loop keeps ticking.
                    handler.postDelayed(this, 1000)
                    Date()
                    timer += 1000
                    Log.e("value", "come$timer")
                    var different = timer
                    val secondsInMilli: Long = 1000
                    val minutesInMilli = secondsInMilli * 60
                    val hoursInMilli = minutesInMilli * 60
                    val daysInMilli = hoursInMilli * 24

                    val elapsedDays = different / daysInMilli
                    different %= daysInMilli

                    val elapsedHours = different / hoursInMilli
                    different %= hoursInMilli

                    val elapsedMinutes = different / minutesInMilli
                    different %= minutesInMilli

                    val elapsedSeconds = different / secondsInMilli
                    val hours =
                        String.format("%02d", elapsedHours % 24)
                    val minutes =
                        String.format("%02d", elapsedMinutes % 60)
                    val seconds = String.format("%02d", elapsedSeconds % 60)
                    // Hours wrap at 24 and days are dropped. For example, 90,061,000 ms (1 d 1 h 1
                    // min 1 s) shows "01:01:01".
                    val timer1 = "$hours:$minutes:$seconds"
                    requireView().findViewById<TextView>(R.id.tvTimer).setText(timer1)


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The run scope function posts the loop with no delay, so tvTimer reads "00:00:01" right
        // away.
        timerRunnable = runnable
        runnable?.run { handler.postDelayed(this, 0) }
    }

  
    /**
     * Hides the waiting dialog and sets the flag that makes the next onResume call
     * connectionwithBleSecond. The timer loops are not removed here and keep posting while paused.
     */
    override fun onPause() {
        super.onPause()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1


    }

    /**
     * Repeats the onPause steps, so a stop that follows a pause leaves the same state.
     */
    override fun onStop() {
        super.onStop()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1

    }

    /**
     * removeCallbacksAndMessages(null) drops everything queued on this handler, which ends both
     * timer loops before the fragment is destroyed.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Click wiring happens after the view exists, because initCall looks views up through
     * requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCall()

    }

    /**
     * Registers the click targets, applies the stored bottom-bar state, and wires the three-dot
     * toggle and the close icon.
     */
    private fun initCall() {
        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)


        // The stored flag is flipped as it is applied. For example, a stored true hides the bar
        // and saves false, so the next view creation shows it. The !! requires the preference to
        // be non-null.
        if (MyApplication.prefsHelper.bottom_view_visible_gone!!) {
            requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
            MyApplication.prefsHelper.bottom_view_visible_gone = false
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
            MyApplication.prefsHelper.bottom_view_visible_gone = true
        }

        // Each tap flips the bar between hidden and shown and saves the new state, using the same
        // rule as on creation.
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {
            if (MyApplication.prefsHelper.bottom_view_visible_gone!!) {
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper.bottom_view_visible_gone = false
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper.bottom_view_visible_gone = true
            }

        }

        // The close icon delegates to the host activity's back handling, which then decides where
        // navigation goes.
        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {

            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }
    }

    /**
     * Routes clicks from the views registered in initCall. tvDeviceAlertDialog is also registered
     * there but matches no branch here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            
            
            R.id.tvDiagnose -> {
                // Starts DiagnoseActivity with request code 2.
                startActivityForResult(
                    Intent(requireContext(), DiagnoseActivity::class.java),
                    2
                )
            }

            // Asks the host to replace this fragment with OnlineUpsSettingDetailFragment, passing
            // an empty Bundle.
            R.id.tvSetting -> {
                val bundle = Bundle()
                (context as BleMyDeviceDashboardActivity).replaceFragment(
                    OnlineUpsSettingDetailFragment::class.java,
                    bundle
                )
            }
            
        }
    }


}
