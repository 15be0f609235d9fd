/*
 * Renders a live status screen for a UPS or inverter from JSON snapshots that the host
 * BleMyDeviceDashboardActivity passes to updateUiDetailPage. Each snapshot is saved to prefs, and
 * its comma-separated error codes drive sounds and custom toasts. status_ups, status_mains,
 * Mains_Ok and the last error code then pick which panel is visible: mains, UPS, low-voltage or
 * high-voltage. Fields carry state from one snapshot to the next: alert throttling, a five-reading
 * battery window, a cycling wattage index and a sensor-toast counter. Global Constants mode flags
 * decide when countDownStart restarts the elapsed-mode timer, and onPause/onStop set a flag that
 * makes the next onResume ask the activity to reconnect.
 */
package com.app.suvastika_default.smart

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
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
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.isJSONValid
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range
import com.github.anastr.speedviewlib.SpeedView

import java.util.Date

import kotlin.math.roundToInt

import org.json.JSONException
import org.json.JSONObject

import pl.droidsonroids.gif.GifImageView

/**
 * Acts as the click listener for the tvDiagnose, tvSetting and tvDeviceAlertDialog views
 * registered in initCall; the other clickable views get lambdas instead. Every cast of context in
 * this class is to BleMyDeviceDashboardActivity, so the fragment must be attached to that activity
 * or those casts throw ClassCastException.
 */
class SmartDetailFragment : Fragment(), View.OnClickListener {

    private var deviceAddress: String? = null
    private var service: SerialService? = null
    private var connected = Connected.False

    private var initialStart = true
    private var hexEnabled = false
    private var pendingNewline = false
    private var sendText: TextView? = null

    var stringBuffer = StringBuffer()
    /**
     * Holds the mains input voltage text from the mipv key of the latest valid snapshot. setValue,
     * setValueForHighVoltageGraph and setValueForLowVoltageGraph all read this field, so they show
     * the value from the snapshot being processed only because updateUiDetailPage assigns it
     * before calling them. setValue and the mains label parse it as a number, so non-numeric text
     * throws NumberFormatException there.
     */
    var mipv: String = ""
    /**
     * Raw status_front_switch value of the latest snapshot. The screen treats "1" as On and "0" as
     * Off. SwitchOnOfDialog and the ivResetSwitch click both send command value 2 when it is "1"
     * and 1 otherwise, so this must be current before either runs.
     */
    var status_front_switch: String = ""
    /**
     * Chooses between the two front-switch-off toasts: 1 gives the "via application" text and 0
     * gives the "manually" text. The ivResetSwitch click sets it to 1 when the user switches off
     * from the app. It sets it back to 0 two seconds after a switch-on request.
     */
    var invertorFrontSwitchIsCallOrNot: Int = 0
    var count: Int = 0
    var device_id: String = ""
    /**
     * Elapsed milliseconds in the current mode. countDownStart resets it to 0, and each tick of
     * runnable adds 1000. onResume reschedules the tick without touching this value, so the count
     * continues after the screen returns.
     */
    var timer: Long = 0

    /**
     * These two fields form the battery smoothing window used in mains mode. The counter rises
     * from 0 to 5 while the first five readings are appended. After that the list stays at five
     * entries and works as a sliding window. Every non-mains branch clears both, so re-entering
     * mains mode starts a fresh fill.
     */
    var battryCounterTime: Int = 0
    var batteryList = ArrayList<Int>()
    /**
     * Battery type code used to pick labels and images and to choose the lithium rules ("3" or
     * "7") for boost voltage and grid-charging wattage. A non-empty prefs value always wins. The
     * snapshot's setting_battery_type is used only when prefs are empty.
     */
    var setting_battery_type: String = ""

    var status_mains: String = ""
    var batteryDischargeCountUpsMode: Int = 0
    var batteryDischargeCountUpsModeOther: Int = 0
    var batteryDischargeCountUpsLowVoltage1: Int = 0
    var batteryDischargeCountUpsLowVoltage: Int = 0
    var batteryChargingCountMainMode: Int = 0
    var batteryDischargeCountUpsHighVoltage1: Int = 0
    var batteryDischargeCountUpsHighVoltage: Int = 0
    /**
     * Counts consecutive snapshots with a negative temperature reading. The sensor-missing toast
     * shows when the counter is 0 or a multiple of 4. Any reading of zero or above resets it to 0.
     */
    var atcSensorInstalledStatusMsgShow15sec: Int = 0
    var atcActive: String = ""
    var status_ups: String = ""
    var setting_ups_type: String = ""
    var statusVlaueByWhicCallCoonectInResume: Int = 0
    /**
     * The current self-reposting timer tick. Before countDownStart replaces it, each caller
     * removes the pending post of the old runnable, so only one chain of ticks is scheduled at a
     * time.
     */
    private var runnable: Runnable? = null
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * fragment. The timer ticks and the tone release are posted through this handler.
     */
    private val handler = Handler()
    var mp: MediaPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ble_device_detail_fragment_smart, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Removes any pending tick before reposting it one second later. This prevents a second
        // post of the same runnable stacking up when the screen resumes. timer keeps its value, so
        // the count carries on from where it was.
        runnable?.let { handler.removeCallbacks(it); handler.postDelayed(it, 1000) }
        Log.e("resume_method","onresume1122233")
        // Falls back to type "1" until a snapshot arrives. If prefs are still empty when it does,
        // updateUiDetailPage replaces this with the snapshot's own setting_battery_type.
        if (MyApplication.prefsHelper.batteryType.isEmpty()) {
            setting_battery_type = "1"
        } else {
            setting_battery_type = MyApplication.prefsHelper.batteryType
        }

        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"
        // The progress dialog stays up until the next snapshot reaches updateUiDetailPage, whose
        // first step hides it. onPause and onStop also hide it, so it does not outlive the screen.
        showDialog(requireActivity() as Activity)
        // onPause and onStop set this flag to 1. A resume after leaving the screen therefore asks
        // the host activity to reconnect through connectionwithBleSecond.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }
        // The settings entry is hidden in cloud mode and shown for any other mode. requireView is
        // usable here because onResume runs after onViewCreated has attached the layout.
        if(MyApplication.prefsHelper.modeOfSelection=="cloud") {
            val tvVia = requireView().findViewById<TextView>(R.id.tvSetting)
            tvVia.gone()
        }else{
            val tvVia = requireView().findViewById<TextView>(R.id.tvSetting)
            tvVia.visible()
        }
    }

    /**
     * Shows a full-screen confirmation dialog for toggling the front switch. The prompt and the
     * command are fixed from status_front_switch at the moment the dialog opens; a later snapshot
     * does not change them. OK dismisses first, then sends status_front_switch_remote through the
     * host activity: 2 when the switch reads "1", otherwise 1. Cancel, back or an outside touch
     * only dismisses.
     */
    fun SwitchOnOfDialog() {

        // Uses the full-screen no-title theme with a transparent window background and centre
        // gravity. Only the dialog layout's own content is drawn, centred over the dimmed screen.
        val dialog = Dialog(
            requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_switch_on_off)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        if (status_front_switch == "1") {
            dialog.findViewById<TextView>(R.id.tvTextForTextChange).text = "Do you, want switch off ?"
        } else {
            dialog.findViewById<TextView>(R.id.tvTextForTextChange).text = "Do you, want switch on ?"
        }

        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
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
     * Plays the notification sound for three seconds unless the saved alert-sound setting is 2,
     * which stays silent. Setting 1 and every other value, including unset, take the same sound
     * path. Each call builds its own MediaPlayer, shadowing the mp field, and stops and releases
     * it through a handler on the activity's main looper. Calls that overlap therefore play at the
     * same time.
     */
    fun normalSound() {
        val selectedSoundStatus = MyApplication.prefsHelper.selectedAlertSoundStatus
        when (selectedSoundStatus) {
            1 -> {
                // MediaPlayer.create returns null when the player cannot be prepared. Because this
                // local is declared non-null, such a failure throws at this assignment instead of
                // reaching start.
                val mp: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mp.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    mp.stop()
                    mp.release()
                }, 3000)
            }

            2 -> {
            }

            else -> {
                val mp: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mp.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    mp.stop()
                    mp.release()
                }, 3000)
            }
        }
    }

    /**
     * Plays the high_alert sound for three seconds, then stops and releases it. Unlike
     * normalSound, it does not read the saved alert-sound setting, so the sound-off choice does
     * not silence it.
     */
    fun startHighAlertMusic() {
        val mp: MediaPlayer = MediaPlayer.create(context, R.raw.high_alert)
        mp.start()
        Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({

            mp.stop()
            mp.release()
        }, 3000)
    }

    /**
     * Inflates the custom toast layout with no parent, puts the message into tvMessage and shows
     * it for the short duration. Each call creates a new Toast, so several calls in one snapshot
     * queue up one after another.
     */
    fun showToastCustum(message: String) {
        var layout = LayoutInflater.from(context).inflate(R.layout.custum_toast,null)
        var toast = Toast(context)
        layout.findViewById<TextView>(R.id.tvMessage).setText(message)
        toast.setView(layout)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Index into the fixed wattage tables used when the battery reads "100". Values 0 to 7 each
     * write one entry and then the index is incremented. At 8 the else branch sets it to 0 and
     * writes nothing, and the increment makes it 1. So after index 7 the label keeps its text for
     * one snapshot and the next cycle starts at index 1. Only the "not 100, no load" branch sets
     * it back to 0.
     */
    var gridChargingValueAiSetManually: Int = 0

    /**
     * Entry point for each device snapshot. Nothing beyond hiding the dialog happens unless
     * modeOfSelection is "ble" or "cloud". Every key read with getString or getJSONArray must be
     * present, or JSONException propagates to the caller and the rest of the screen stays as it
     * was. The boost key is "Boost_Voltage" in ble mode and "boost_v" otherwise.
     */
    @Throws(JSONException::class)
    fun updateUiDetailPage(data_: String) {
        hideDialog()

        if (MyApplication.prefsHelper.modeOfSelection == "ble" || MyApplication.prefsHelper.modeOfSelection == "cloud") {

            if (data_.isJSONValid()) {

                val obj = JSONObject(data_)
                // The raw snapshot is stored in prefs before any key is read. It is therefore
                // saved even when a later lookup throws.
                MyApplication.prefsHelper.deviceViewData = data_
                // charge_sharing must be a JSON array whose first two elements are strings. The
                // copy below casts each element to String, and list.get(0) and list.get(1) throw
                // when there are fewer than two.
                val chargeSharing = obj.getJSONArray("charge_sharing")
                status_mains = obj.getString("status_mains")
                var load_current: String
                var min_temp: String
                val pvw: String = obj.getString("pvw")
                // load_current comes from key bw and min_temp from key bdw. load_current later
                // drives the grid-charging icon and wattage and, together with pvw, the
                // empty-panel case.
                load_current = obj.getString("bw")
                min_temp = obj.getString("bdw")
                mipv = obj.getString("mipv")
                var batteryPercent: String = obj.getString("battery_percent")

                var dv: String = obj.getString("dcbus")
                device_id = obj.getString("device_id")
                var inverter_type: String = obj.getString("inverter_type")
                var atc: String = obj.getString("at")
                var setting_grid_charging: String = obj.getString("setting_grid_charging")

                // Prefs take priority over the device here, the same rule onResume follows. A type
                // chosen in prefs is therefore never overwritten by the snapshot.
                if (MyApplication.prefsHelper.batteryType.isEmpty()) {
                    setting_battery_type = obj.getString("setting_battery_type")
                } else {
                    setting_battery_type = MyApplication.prefsHelper.batteryType
                }


                status_ups = obj.getString("status_ups")
                setting_ups_type = obj.getString("setting_ups_type")

                var boost_v: String = obj.getString("bv")
                var status_error: String = obj.getString("status_error")
                status_front_switch = obj.getString("status_front_switch")
                var load_wattage: String = obj.getString("load_wattage")
                var load_percent: String = obj.getString("load_percent")
                var Input_Frequency_Value: String = obj.getString("Input_Frequency_Value")
                var Output_Frequency_Value: String = obj.getString("Output_Frequency_Value")
                var Boost_Voltage: String = ""
                if (MyApplication.prefsHelper.modeOfSelection == "ble") {
                    Boost_Voltage = obj.getString("Boost_Voltage")
                } else {
                    Boost_Voltage = obj.getString("boost_v")
                }

                var setting_remote_priority: String = obj.getString("setting_remote_priority")
                var Mains_Ok: String = obj.getString("Mains_Ok")
                var chg_i: String = obj.getString("chg_i")
                var setting_low_voltage_cut: String = obj.getString("setting_low_voltage_cut")
                var months = obj.getString("months")
                var days = obj.getString("Days")
                var hours = obj.getString("hours")
                var min = obj.getString("minutes")
                // Builds the runtime label from four keys. For example, months "2", Days "5",
                // hours "3" and minutes "07" give "M:2 D:5 | 3:07". The values are inserted
                // unpadded, exactly as the device sends them.
                requireView().findViewById<TextView>(R.id.tvUserName).setText("M:"+months+" D:"+days+" | "+hours+":"+min)
                requireView().findViewById<TextView>(R.id.tvMainModeAtcTitle).visible()
                requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).visible()
                requireView().findViewById<TextView>(R.id.tvDeviceNameId).setText("S/No:" + device_id)
                // ups types "1" and "3" give the W title and every other non-empty value gives N.
                // An empty setting_ups_type leaves the title from the previous snapshot.
                if (setting_ups_type.isNotEmpty()) {

                    if (setting_ups_type == "1") {
                        requireView().findViewById<TextView>(R.id.tvVoltageTtitle).setText("Voltage | W")
                    } else if (setting_ups_type == "2") {
                        requireView().findViewById<TextView>(R.id.tvVoltageTtitle).setText("Voltage | N")
                    } else if (setting_ups_type == "3") {
                        requireView().findViewById<TextView>(R.id.tvVoltageTtitle).setText("Voltage | W")
                    } else {
                        requireView().findViewById<TextView>(R.id.tvVoltageTtitle).setText("Voltage | N")
                    }
                }



                val list = ArrayList<String>()
                val len = chargeSharing.length()
                for (i in 0 until len) {
                    list.add(chargeSharing.get(i) as String)
                }
                var chargingFirst: String = list.get(0)
                var chargingSecond: String = list.get(1)

                // status_error is a comma list with "0" for no error. For "3,7", namesList is
                // ["3","7"]. For "0" alone, no case sets a message, so no alert runs.
                val namesList = status_error.split(",")
                var lastErrorCode =""
                var showToast: String = ""
                var noteForUser: String = ""
                // showToast is assigned, not appended, in every non-zero case. After the loop it
                // holds the text of the last recognised non-zero code, and later code reads only
                // whether it is empty. An unrecognised code such as "15" sets nothing and on its
                // own triggers no alert.
                namesList.forEachIndexed { index, s ->
                    lastErrorCode = s
                    when (s) {
                        "0" -> {
                            showToast += ""
                            noteForUser += ""
                        }

                        "1" -> {
                            noteForUser += "1,"
                            showToast = " \nUPS Short-cicuit happened; please check the wiring."

                        }

                        "2" -> {
                            //shutdown
                            noteForUser += "2,"
                            showToast = " \nShort-circuit shutdown; please reset the reset switch."

                        }

                        "3" -> {
                            noteForUser += "3,"
                            showToast = " \nBattery low warning, Please reduce the Load."
                        }

                        "4" -> {
                            noteForUser += "4,"
                            showToast = " \nBattery low shutdown. Please wait for the Mains Grid to come back."

                            //shutdown
                        }

                        "5" -> {
                            noteForUser += "5,"
                            showToast = " \nBattery High Warning, the UPS will switch off automatically."

                        }

                        "6" -> {
                            noteForUser += "6,"
                            showToast = " \nBattery high shutdown please turn on UPS after 2 minutes."
                            //shutdown

                        }

                        "7" -> {
                            noteForUser += "7,"
                            showToast = " \nOverload status, please reduce the load."
                        }

                        "8" -> {
                            noteForUser += "8,"
                            showToast = " \nOverload shutdown status, please reset the reset switch."
                            //shutdown
                        }

                        "9" -> {
                            noteForUser += "9,"
                            showToast = " \nMains MCB trip please reduce the load & lift the MCB from the back panel."
                        }

                        "10" -> {
                            noteForUser += "10,"
                            showToast = " \nThe mains Voltage is very low and shifted to UPS Mode; please check the Mains power."
                        }

                        "11" -> {
                            noteForUser += "11,"
                            showToast = " \nThe mains Voltage is very high and shifted to UPS Mode; please check the Mains power."
                        }

                        "12" -> {
                            noteForUser += "12,"
                            showToast = " \nSolar High Voltage."
                        }

                        "13" -> {
                            noteForUser += "13,"
                            showToast = " \nSolar High Current."
                        }

                        "14" -> {
                            noteForUser += "14,"
                            showToast = " \nThe Input and Output wiring connections are reversed; please correct the wiring."
                        }
                    }
                    Log.e("namesList", namesList.toString())


                }

                // lastErrorCode holds the last code of the comma list once the loop ends. Every
                // later check against "10" or "11" therefore looks only at the last code. For
                // example, "10,3" ends as "3", and "3,10" ends as "10".
                Log.e("lastErrorCode", lastErrorCode)
                // Alerts run before the mode panels below are updated, so any view text read
                // during the alerts still shows the previous snapshot's state.
                if (showToast.isNotEmpty()) {
                    // Trace of count: the first update with errors shows alerts and moves count to
                    // 1. The next update matches no branch and moves it to 2. From then on, branch
                    // 2 resets count to 0 and the increment brings it to 1, so alerts show on
                    // every second update with errors.
                    when (count) {
                        0 -> {

                            if (status_front_switch == "0") {
                                normalSound()
                                if (invertorFrontSwitchIsCallOrNot == 1) {
                                    showToastCustum("The UPS front switch is off. Please turn on the front switch via application.")
                                } else {
                                    showToastCustum("The UPS front switch is off. Please turn on the front switch manually")
                                }
                            } else if (status_mains == "0" && lastErrorCode == "10" && status_ups == "1") {

                                for (i in namesList.indices) {
                                    try {
                                        // Each code starts its own sound and toast. A list like
                                        // "3,7" therefore plays two overlapping three-second
                                        // sounds and queues two toasts.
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

                        2 -> {
                            if (status_front_switch == "0") {
                                normalSound()
                                if (invertorFrontSwitchIsCallOrNot == 1) {
                                    showToastCustum("The UPS front switch is off. Please turn on the front switch via application.")
                                } else {
                                    showToastCustum("The UPS front switch is off. Please turn on the front switch manually")
                                }
                            } else if (status_mains == "0" && lastErrorCode == "10" && status_ups == "1") {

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


                            count = 0
                        }
                    }
                    count++
                }



                requireView().findViewById<TextView>(R.id.tvDeviceNameId).setText("S/No:" + device_id)
                // Shows On or Off with the matching image for "1" or "0"; any other value leaves
                // these views as they were. When codes 2 or 8 appear anywhere in the list, both of
                // which ask the user to reset the reset switch, the status text becomes "Reset"
                // instead.
                if (status_front_switch == "1") {/// status front switch
                    requireView().findViewById<TextView>(R.id.tvResetStatus).setText("On")
                    val ivCallDetailImageView: ImageView = requireView().findViewById(R.id.ivResetSwitch)
                    ivCallDetailImageView.loadImage(R.drawable.on, R.drawable.logo)
                    if (namesList.contains("2") || namesList.contains("8")) {
                        requireView().findViewById<TextView>(R.id.tvtvSwitch).setText("Switch")
                        requireView().findViewById<TextView>(R.id.tvResetStatus).setText("Reset")
                    } else {
                        requireView().findViewById<TextView>(R.id.tvtvSwitch).setText("Switch")
                    }
                } else if (status_front_switch == "0") {
                    requireView().findViewById<TextView>(R.id.tvResetStatus).setText("Off")
                    val ivCallDetailImageView: ImageView = requireView().findViewById(R.id.ivResetSwitch)
                    ivCallDetailImageView.loadImage(R.drawable.off, R.drawable.logo)
                    if (namesList.contains("2") || namesList.contains("8")) {
                        requireView().findViewById<TextView>(R.id.tvtvSwitch).setText("Switch")
                        requireView().findViewById<TextView>(R.id.tvResetStatus).setText("Reset")
                    } else {
                        requireView().findViewById<TextView>(R.id.tvtvSwitch).setText("Switch")
                    }
                }





                // The percent is shown as sent. The smoothed average computed in mains mode
                // chooses only the mains battery image, never this text.
                requireView().findViewById<TextView>(R.id.tvUpsModeBatteryVoltage).setText("$batteryPercent %")

                // The three zero spellings compared as strings get the plain load icon. Other
                // values are parsed and truncated before the test against 100. For example,
                // "120.5" gives 120 and the high-load icon, while "100.9" gives 100 and the green
                // one. Text that is not a number throws NumberFormatException out of this method.
                if (load_percent.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.tvUpsModeLoadPercentage).setText("$load_percent %")
                    if (load_percent == "0" || load_percent == "0.0" || load_percent == "0.00") {
                        val ivCallDetailImageView: ImageView =
                            requireView().findViewById(R.id.ivUpsModeLoadPercentage)
                        ivCallDetailImageView.loadImage(
                            R.drawable.load_percentage,
                            R.drawable.logo
                        )
                    } else {
                        if (load_percent.toDouble().toInt() > 100) {
                            val ivCallDetailImageView: ImageView =
                                requireView().findViewById(R.id.ivUpsModeLoadPercentage)
                            ivCallDetailImageView.loadImage(
                                R.drawable.load_percentage_high_load,
                                R.drawable.logo
                            )
                        } else {
                            val ivCallDetailImageView: ImageView =
                                requireView().findViewById(R.id.ivUpsModeLoadPercentage)
                            ivCallDetailImageView.loadImage(
                                R.drawable.load_percentage_green,
                                R.drawable.logo
                            )
                        }
                    }
                }
                // Maps the type code to a label and image: "1" and "5" are Tubular, "2" and "6"
                // Sealed Maintenance Free, "3" and "7" Lithium Ion, "4" Lead Acid. Any other value
                // falls back to Tubular.
                when (setting_battery_type) {
                    "1" -> {
                        requireView().findViewById<TextView>(R.id.tvUpsModeBatteryTypeValue)
                            .setText("Tubular")
                        val ivCallDetailImageView1: ImageView =
                            requireView().findViewById(R.id.ivUpsBatteryModeImage)
                        ivCallDetailImageView1.loadImage(R.drawable.tubular_new1, R.drawable.logo)
                    }

                    "2" -> {
                        requireView().findViewById<TextView>(R.id.tvUpsModeBatteryTypeValue)
                            .setText("Sealed Maintenance Free")
                        val ivCallDetailImageView1: ImageView =
                            requireView().findViewById(R.id.ivUpsBatteryModeImage)
                        ivCallDetailImageView1.loadImage(
                            R.drawable.sealed_maintenance_free1,
                            R.drawable.logo
                        )
                    }

                    "3" -> {
                        requireView().findViewById<TextView>(R.id.tvUpsModeBatteryTypeValue)
                            .setText("Lithium Ion")
                        val ivCallDetailImageView1: ImageView =
                            requireView().findViewById(R.id.ivUpsBatteryModeImage)
                        ivCallDetailImageView1.loadImage(R.drawable.lithium_icon, R.drawable.logo)
                    }

                    "4" -> {
                        requireView().findViewById<TextView>(R.id.tvUpsModeBatteryTypeValue)
                            .setText("Lead Acid")
                        val ivCallDetailImageView1: ImageView =
                            requireView().findViewById(R.id.ivUpsBatteryModeImage)
                        ivCallDetailImageView1.loadImage(R.drawable.lead_acid, R.drawable.logo)
                    }
                    "5" -> {
                        requireView().findViewById<TextView>(R.id.tvUpsModeBatteryTypeValue)
                            .setText("Tubular")
                        val ivCallDetailImageView1: ImageView =
                            requireView().findViewById(R.id.ivUpsBatteryModeImage)
                        ivCallDetailImageView1.loadImage(R.drawable.tubular_new1, R.drawable.logo)
                    }

                    "6" -> {
                        requireView().findViewById<TextView>(R.id.tvUpsModeBatteryTypeValue)
                            .setText("Sealed Maintenance Free")
                        val ivCallDetailImageView1: ImageView =
                            requireView().findViewById(R.id.ivUpsBatteryModeImage)
                        ivCallDetailImageView1.loadImage(
                            R.drawable.sealed_maintenance_free1,
                            R.drawable.logo
                        )
                    }
                    "7" -> {
                        requireView().findViewById<TextView>(R.id.tvUpsModeBatteryTypeValue)
                            .setText("Lithium Ion")
                        val ivCallDetailImageView1: ImageView =
                            requireView().findViewById(R.id.ivUpsBatteryModeImage)
                        ivCallDetailImageView1.loadImage(R.drawable.lithium_icon, R.drawable.logo)
                    }
                    else->{
                        requireView().findViewById<TextView>(R.id.tvUpsModeBatteryTypeValue)
                            .setText("Tubular")
                        val ivCallDetailImageView1: ImageView =
                            requireView().findViewById(R.id.ivUpsBatteryModeImage)
                        ivCallDetailImageView1.loadImage(R.drawable.tubular_new1, R.drawable.logo)
                    }
                }



                // Branch order matters. The mains branch catches status_ups "0", status_mains "1",
                // Mains_Ok "1" first, so the two later "0"/"1" branches are reached only when
                // Mains_Ok is not "1". When status_ups and status_mains are both "1" but none of
                // the inner tests match, no panel changes and the previous screen stays. Anything
                // that matches no branch falls into the final UPS layout.
                if (status_ups == "1" && status_mains == "0") {

                    requireView().findViewById<TextView>(R.id.tvModeTitle).setText("UPS Mode")
                    requireView().findViewById<TextView>(R.id.tvModeStatus)
                        .setText("(Mains Fail)")
                    // Clears the battery window so that re-entering mains mode starts a fresh
                    // five-reading fill, instead of averaging readings taken before the mains
                    // failure.
                    battryCounterTime = 0
                    batteryList.clear()
                    batteryDischargeCountUpsModeOther = 0
                    batteryDischargeCountUpsLowVoltage1 = 0
                    batteryDischargeCountUpsLowVoltage = 0
                    batteryChargingCountMainMode = 0
                    batteryDischargeCountUpsHighVoltage1 = 0
                    batteryDischargeCountUpsHighVoltage = 0
                    // lastMode is saved as "1" for UPS, "2" for mains, "3" for high voltage and
                    // "4" for low voltage, as the branches below set it.
                    MyApplication.prefsHelper.lastMode = "1"
                    // The four Constants mode flags act as a one-hot marker shared beyond this
                    // fragment. The timer restarts only on a transition into this mode. Repeated
                    // snapshots in the same mode keep it counting, because the flag is already 1.
                    if (Constants.UPS_MODE == 0) {
                        Constants.UPS_MODE = 1
                        Constants.MAINS_MODE = 0
                        Constants.UPS_HIGH_MODE = 0
                        Constants.UPS_LOW_MODE = 0
                        runnable?.let {
                            handler.removeCallbacks(it)
                        }

                        countDownStart()
                    }

                    // The frequency is parsed as a float and truncated for the range tests. "50.7"
                    // truncates to 50 and is shown as 50.00 Hz. "59.9" truncates to 59 and is
                    // shown as sent, and anything from 60 up shows 60.00 Hz. getSections needs at
                    // least three sections on the meter, or get(2) throws.
                    if (Output_Frequency_Value.isNotEmpty()) {
                        requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter).getSections()
                            .get(0).setColor(Color.parseColor("#666666"));
                        requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter).getSections()
                            .get(2).setColor(Color.parseColor("#666666"));
                        requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter).getSections()
                            .get(1).setColor(Color.parseColor("#666666"));
                        requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter).setWithTremble(
                            false
                        );
                        if (Output_Frequency_Value.isNotEmpty()) {
                            if (Output_Frequency_Value.toFloat().toInt() <= 50) {
                                requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter)
                                    .speedTo(50f, 1000);
                                requireView().findViewById<TextView>(R.id.tvUpsModeOutputFrequency)
                                    .setText("50.00" + " Hz")
                            } else if (Output_Frequency_Value.toFloat().toInt() >= 60) {
                                requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter)
                                    .speedTo(60f, 1000);
                                requireView().findViewById<TextView>(R.id.tvUpsModeOutputFrequency)
                                    .setText("60.00" + " Hz")
                            } else {
                                requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter)
                                    .speedTo(Output_Frequency_Value.toFloat(), 1000);
                                requireView().findViewById<TextView>(R.id.tvUpsModeOutputFrequency)
                                    .setText(Output_Frequency_Value + " Hz")
                            }

                        }
                    }
                    requireView().findViewById<View>(R.id.includeMainsMode).gone()
                    requireView().findViewById<View>(R.id.includeUpsMode).visible()
                    requireView().findViewById<LinearLayout>(R.id.llOutPutFrequency).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlLowVoltage).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlHigVoltage).gone()


                } else if (status_ups == "0" && status_mains == "1" && Mains_Ok == "1") {

                    // pvw must parse as a number. load_current is compared as text, so only
                    // exactly "0.00" hides both panels; "0" or "0.0" go on to the full mains
                    // display.
                    if (pvw.toDouble() > 0.0 && load_current == "0.00") {
                        requireView().findViewById<View>(R.id.includeMainsMode).gone()
                        requireView().findViewById<View>(R.id.includeUpsMode).gone()
                    } else {
                        batteryDischargeCountUpsMode = 0
                        batteryDischargeCountUpsModeOther = 0
                        batteryDischargeCountUpsLowVoltage = 0
                        batteryDischargeCountUpsLowVoltage1 = 0
                        batteryDischargeCountUpsHighVoltage = 0
                        batteryDischargeCountUpsHighVoltage1 = 0

                        // This front-switch toast is not held back by count. It fires on every
                        // mains-mode snapshot while the switch reads "0", in addition to any alert
                        // from the error block.
                        if (status_front_switch == "0") {
                            normalSound()
                            if (invertorFrontSwitchIsCallOrNot == 1) {
                                showToastCustum("The UPS front switch is off. Please turn on the front switch via application.")
                            } else {
                                showToastCustum("The UPS front switch is off. Please turn on the front switch manually")
                            }
                        }
                        requireView().findViewById<View>(R.id.includeMainsMode).visible()
                        requireView().findViewById<View>(R.id.includeUpsModeHighVoltage).gone()
                        requireView().findViewById<View>(R.id.includeUpsModeLowVoltage).gone()
                        requireView().findViewById<View>(R.id.includeUpsMode).gone()
                        requireView().findViewById<View>(R.id.includenDataFound).gone()

                        MyApplication.prefsHelper.lastMode = "2"
                        if (Constants.MAINS_MODE == 0) {
                            Constants.MAINS_MODE = 1
                            Constants.UPS_MODE = 0
                            Constants.UPS_HIGH_MODE = 0
                            Constants.UPS_LOW_MODE = 0
                            runnable?.let {
                                handler.removeCallbacks(it)
                            }
                            countDownStart()
                        }
                        // setValue reads the mipv field assigned earlier in this method, so the
                        // gauge needle matches this snapshot.
                        setValue()
                        requireView().findViewById<TextView>(R.id.tvVoltage).setText(dv + "V")
                        requireView().findViewById<TextView>(R.id.tvMainModeInputVoltagevalue)
                            .setText(mipv.toFloat().roundToInt().toString() + " V")
                        // Uses the same clamp as the output meter: truncated values of 50 or less
                        // show 50.00 Hz, 60 or more show 60.00 Hz, and values in between are shown
                        // as sent.
                        if (Input_Frequency_Value.isNotEmpty()) {
                            if (Input_Frequency_Value.toFloat().toInt() <= 50) {
                                requireView().findViewById<SpeedView>(R.id.inputFrequencyMainModeMeter)
                                    .speedTo(50f, 1000);
                                requireView().findViewById<TextView>(R.id.tvManiModeInputFrequency)
                                    .setText("50.00" + " Hz")
                            } else if (Input_Frequency_Value.toFloat().toInt() >= 60) {
                                requireView().findViewById<SpeedView>(R.id.inputFrequencyMainModeMeter)
                                    .speedTo(60f, 1000);
                                requireView().findViewById<TextView>(R.id.tvManiModeInputFrequency)
                                    .setText("60.00" + " Hz")
                            } else {
                                requireView().findViewById<SpeedView>(R.id.inputFrequencyMainModeMeter)
                                    .speedTo(Input_Frequency_Value.toFloat(), 1000);
                                requireView().findViewById<TextView>(R.id.tvManiModeInputFrequency)
                                    .setText(Input_Frequency_Value + " Hz")
                            }

                            requireView().findViewById<SpeedView>(R.id.inputFrequencyMainModeMeter)
                                .getSections().get(0).setColor(Color.parseColor("#666666"));
                            requireView().findViewById<SpeedView>(R.id.inputFrequencyMainModeMeter)
                                .getSections().get(2).setColor(Color.parseColor("#666666"));
                            requireView().findViewById<SpeedView>(R.id.inputFrequencyMainModeMeter)
                                .getSections().get(1).setColor(Color.parseColor("#666666"));
                            requireView().findViewById<SpeedView>(R.id.inputFrequencyMainModeMeter).setWithTremble(
                                false
                            );
                        }

                        //calculation start

                        if (battryCounterTime == 5) {
                            Log.e("batterysize", batteryList.size.toString())
                            // shift the window left by one and append the newest reading
                            for (i in 0 until batteryList.size) {
                                if (i != batteryList.size - 1) {
                                    batteryList.set(i, batteryList.get(i + 1))
                                }
                            }
                            batteryList.removeLast()
                            // battery_percent must be an integer string here. String.toInt throws
                            // NumberFormatException on text such as "95.5", both here and in the
                            // fill branch below.
                            batteryList.add(batteryPercent.toInt())
                            var DISCHARGING_BATTERY_VALUE: Int = 0
                            for (i in 0 until batteryList.size) {
                                DISCHARGING_BATTERY_VALUE += batteryList.get(i)
                                Log.e(
                                    "batterysize",
                                    batteryList[i].toString() + "------" + DISCHARGING_BATTERY_VALUE
                                )
                            }
                            DISCHARGING_BATTERY_VALUE =
                                DISCHARGING_BATTERY_VALUE / batteryList.size

                            requireView().findViewById<TextView>(R.id.tvMainModeBatteryPercent).setText("$batteryPercent %")
                            if (DISCHARGING_BATTERY_VALUE == 100) {
                                val ivCallDetailImageView: GifImageView = requireView().findViewById(R.id.BatteryModeImage)
                                ivCallDetailImageView.loadImage(R.drawable.main_green_battery_full, R.drawable.logo)
                            } else {
                                val ivCallDetailImageView: GifImageView = requireView().findViewById(R.id.BatteryModeImage)
                                ivCallDetailImageView.loadImage(R.drawable.battery_new_charging, R.drawable.logo)
                            }
                        } else {
                            batteryList.add(batteryPercent.toInt())
                            battryCounterTime++
                            requireView().findViewById<TextView>(R.id.tvMainModeBatteryPercent)
                                .setText("Updating")
                        }

                        //calculation end
                        requireView().findViewById<TextView>(R.id.tvDeviceNameId)
                            .setText("S/No:" + device_id)

                        // Three cases pick the grid-charging display. No load with the battery at
                        // "100" cycles a fixed table. No load below 100 resets the table index and
                        // shows the rounded load. A positive load shows the charging icon, then
                        // the table when the battery is at "100" or the rounded load otherwise.
                        // The "3"/"7" types use a table of 1 to 2 W entries, the others 8 to 18 W.
                        if (load_current.isNotEmpty()) {
                            if (load_current.toDouble() <= 0.00 && batteryPercent == "100") {
                                Log.e("comesincondition", "0")
                                val ivCallDetailImageView: ImageView =
                                    requireView().findViewById(R.id.ivGridCharging)
                                ivCallDetailImageView.loadImage(
                                    R.drawable.grid_charging_image_new_fullpng,
                                    R.drawable.logo
                                )
                                // Lithium types step through the 1 and 2 W entries. The shared
                                // index advances by one per snapshot, and the wrap from 8 back to
                                // 1 is described on gridChargingValueAiSetManually.
                                if (setting_battery_type == "3" || setting_battery_type == "7") {
                                    when (gridChargingValueAiSetManually) {
                                        0 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 1 W")
                                        }

                                        1 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 2 W")
                                        }

                                        2 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 2 W")
                                        }

                                        3 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 1 W")
                                        }

                                        4 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 1 W")
                                        }

                                        5 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 2 W")
                                        }

                                        6 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 1 W")
                                        }

                                        7 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 2 W")
                                        }

                                        else -> {
                                            gridChargingValueAiSetManually = 0
                                        }
                                    }
                                    gridChargingValueAiSetManually++
                                } else {
                                    // Non-lithium types step through the 8 to 18 W entries with
                                    // the same index and the same wrap rule.
                                    when (gridChargingValueAiSetManually) {
                                        0 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 15 W")
                                        }

                                        1 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 18 W")
                                        }

                                        2 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 14 W")
                                        }

                                        3 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 11 W")
                                        }

                                        4 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 8 W")
                                        }

                                        5 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 12 W")
                                        }

                                        6 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 16 W")
                                        }

                                        7 -> {
                                            requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 13 W")
                                        }

                                        else -> {
                                            gridChargingValueAiSetManually = 0
                                        }
                                    }
                                    gridChargingValueAiSetManually++
                                }
                            } else if (load_current.toDouble() <= 0.00 && batteryPercent != "100") {
                                gridChargingValueAiSetManually = 0
                                val ivCallDetailImageView: ImageView =
                                    requireView().findViewById(R.id.ivGridCharging)
                                ivCallDetailImageView.loadImage(
                                    R.drawable.grid_charging_new_charging,
                                    R.drawable.logo
                                )
                                requireView().findViewById<TextView>(R.id.tvGridChargingValue)
                                    .setText(" ${load_current.toFloat().roundToInt()} W")

                            } else if (load_current.toDouble() > 0.00) {
                                Log.e("comesincondition", "2")
                                val ivCallDetailImageView: ImageView =
                                    requireView().findViewById(R.id.ivGridCharging)
                                ivCallDetailImageView.loadImage(
                                    R.drawable.grid_charging_new_charging,
                                    R.drawable.logo
                                )

                                if (batteryPercent == "100") {
                                    if (setting_battery_type == "3" || setting_battery_type == "7") {
                                        when (gridChargingValueAiSetManually) {
                                            0 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 1 W")
                                            }

                                            1 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 2 W")
                                            }

                                            2 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 2 W")
                                            }

                                            3 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 1 W")
                                            }

                                            4 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 1 W")
                                            }

                                            5 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 2 W")
                                            }

                                            6 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 1 W")
                                            }

                                            7 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 2 W")
                                            }

                                            else -> {
                                                gridChargingValueAiSetManually = 0
                                            }
                                        }
                                        gridChargingValueAiSetManually++
                                    } else {
                                        when (gridChargingValueAiSetManually) {
                                            0 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 15 W")
                                            }

                                            1 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 18 W")
                                            }

                                            2 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 14 W")
                                            }

                                            3 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 11 W")
                                            }

                                            4 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 8 W")
                                            }

                                            5 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 12 W")
                                            }

                                            6 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 16 W")
                                            }

                                            7 -> {
                                                requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(" 13 W")
                                            }

                                            else -> {
                                                gridChargingValueAiSetManually = 0
                                            }
                                        }
                                        gridChargingValueAiSetManually++
                                    }

                                } else {
                                    // Below 100 percent the real load is rounded and shown; for
                                    // example, "37.6" shows " 38 W". The table index is left
                                    // unchanged on this path.
                                    requireView().findViewById<TextView>(R.id.tvGridChargingValue)
                                        .setText(" ${load_current.toFloat().roundToInt()} W")
                                }
                            }
                        }
                        // Uses the same type-code mapping as the UPS panel, but writes to the
                        // mains-mode label and image.
                        when (setting_battery_type) {
                            "1" -> {
                                requireView().findViewById<TextView>(R.id.tvMainModeBatteryType).setText("Tubular")
                                val ivCallDetailImageView: ImageView = requireView().findViewById(R.id.ivMainModeBatteryType)
                                ivCallDetailImageView.loadImage(R.drawable.tubular_new1, R.drawable.logo)
                            }
                            "2" -> {
                                requireView().findViewById<TextView>(R.id.tvMainModeBatteryType).setText("Sealed Maintenance Free")
                                val ivCallDetailImageView: ImageView = requireView().findViewById(R.id.ivMainModeBatteryType)
                                ivCallDetailImageView.loadImage(R.drawable.sealed_maintenance_free1, R.drawable.logo)
                            }

                            "3" -> {
                                requireView().findViewById<TextView>(R.id.tvMainModeBatteryType).setText("Lithium Ion")
                                val ivCallDetailImageView: ImageView = requireView().findViewById(R.id.ivMainModeBatteryType)
                                ivCallDetailImageView.loadImage(R.drawable.lithium_icon, R.drawable.logo)
                            }
                            "4" -> {
                                requireView().findViewById<TextView>(R.id.tvMainModeBatteryType).setText("Lead Acid")
                                val ivCallDetailImageView: ImageView = requireView().findViewById(R.id.ivMainModeBatteryType)
                                ivCallDetailImageView.loadImage(R.drawable.lead_acid, R.drawable.logo)
                            } "5" -> {
                                requireView().findViewById<TextView>(R.id.tvMainModeBatteryType).setText("Tubular")
                                val ivCallDetailImageView: ImageView = requireView().findViewById(R.id.ivMainModeBatteryType)
                                ivCallDetailImageView.loadImage(R.drawable.tubular_new1, R.drawable.logo)
                            }

                            "6" -> {
                                requireView().findViewById<TextView>(R.id.tvMainModeBatteryType).setText("Sealed Maintenance Free")
                                val ivCallDetailImageView: ImageView = requireView().findViewById(R.id.ivMainModeBatteryType)
                                ivCallDetailImageView.loadImage(R.drawable.sealed_maintenance_free1, R.drawable.logo)
                            }
                            "7" -> {
                                requireView().findViewById<TextView>(R.id.tvMainModeBatteryType).setText("Lithium Ion")
                                val ivCallDetailImageView: ImageView = requireView().findViewById(R.id.ivMainModeBatteryType)
                                ivCallDetailImageView.loadImage(R.drawable.lithium_icon, R.drawable.logo)
                            }else->{
                                requireView().findViewById<TextView>(R.id.tvMainModeBatteryType).setText("Tubular")
                                val ivCallDetailImageView: ImageView = requireView().findViewById(R.id.ivMainModeBatteryType)
                                ivCallDetailImageView.loadImage(R.drawable.tubular_new1, R.drawable.logo)
                            }
                        }


                        val ivBoostVotage: ImageView = requireView().findViewById(R.id.ivMainModeBoostVotage)
                        ivBoostVotage.loadImage(R.drawable.boost, R.drawable.logo)
                        // The temperature is shown as sent, followed by a line break and the
                        // degree-Celsius sign.
                        requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).setText(atc + "\n\u2103")
                        //atc sensorinstall status showing.
                        if (atc.isNotEmpty()) {
                            if (atc.toDouble().toInt() < 0) {
                                requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).gone()
                                if (atcSensorInstalledStatusMsgShow15sec==0 || atcSensorInstalledStatusMsgShow15sec%4==0) {
                                    showToastCustum("The temperature sensor is not installed; please check and install it properly to get the values")
                                }
                                atcSensorInstalledStatusMsgShow15sec++
                            } else {
                                requireView().findViewById<TextView>(R.id.tvMainModeAtcValue).visible()
                                atcSensorInstalledStatusMsgShow15sec=0
                            }
                        }
                        // For lithium types the boost label depends only on the truncated dv.
                        // Nested tests give: 12 or less is "14.6", 13 to 24 is "29.2", 25 to 48 is
                        // "54 ", and above 48 is "14.8". For example, "24.9" truncates to 24 and
                        // shows "29.2". An empty dv leaves the previous label.
                        if(setting_battery_type == "3" || setting_battery_type == "7") {
                            if (dv.isNotEmpty()) {
                                if (dv.toFloat().toInt() > 0) {
                                    if (dv.toFloat().toInt() > 12) {
                                        if (dv.toFloat().toInt() >= 12) {
                                            if (dv.toFloat().toInt() > 24) {
                                                if (dv.toFloat().toInt() >= 24) {
                                                    if (dv.toFloat().toInt() > 48) {
                                                        requireView().findViewById<TextView>(R.id.tvMainModeBoostValue).setText("14.8")
                                                    } else {
                                                        requireView().findViewById<TextView>(R.id.tvMainModeBoostValue).setText("54 ")
                                                    }
                                                } else {
                                                    requireView().findViewById<TextView>(R.id.tvMainModeBoostValue).setText("29.2")
                                                }
                                            } else {
                                                requireView().findViewById<TextView>(R.id.tvMainModeBoostValue).setText("29.2")
                                            }
                                        } else {
                                            requireView().findViewById<TextView>(R.id.tvMainModeBoostValue).setText("14.6")
                                        }
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tvMainModeBoostValue).setText("14.6")
                                    }
                                } else {
                                    requireView().findViewById<TextView>(R.id.tvMainModeBoostValue).setText("14.6")
                                }
                            }
                        } else {
                            // Boost_Voltage is checked here only for emptiness; the label comes
                            // from the temperature alone. Integer division and remainder split the
                            // whole-degree temperature, so the result equals 14.85 minus 0.018 per
                            // degree. At 27: 27/10 is 2, giving 0.36, and 27%10 is 7, giving
                            // 0.126, so the label is "14.36 ". At -5 the result is 14.94, because
                            // Kotlin's remainder keeps the sign.
                            if (Boost_Voltage.isNotEmpty() && atc.isNotEmpty()) {
                                // boost voltage compensated by the battery temperature
                                var atcc = atc.toDouble().toInt()
                                val atc2: Float = (atcc / 10 * 0.18).toFloat()
                                var ff1: Float = atc2
                                var ffs : Double = 14.85
                                var finalToatl1 = (ffs - ff1)
                                val atc11: Float = (atcc % 10 * 0.018).toFloat()
                                var ff11: Float = atc11
                                var finalToatl11 = (finalToatl1 - ff11)
                                // String.format uses the default locale, so in locales with a
                                // decimal comma the label reads "14,36 ".
                                requireView().findViewById<TextView>(R.id.tvMainModeBoostValue)
                                    .setText(  "%.2f ".format(finalToatl11))
                            }
                        }
                    }
                } else if (status_ups == "1" && status_mains == "1") {
                    // chg_i is compared as text, so only exactly "0.00" counts as no charge
                    // current. This branch resets a different set of counters than the mains
                    // branch. batteryDischargeCountUpsHighVoltage is not touched here, while the
                    // low-voltage branch below leaves batteryDischargeCountUpsLowVoltage alone.
                    if (Mains_Ok == "0" && chg_i == "0.00" && lastErrorCode == "11") {   ///mode of is if have error value 11 is come
                        requireView().findViewById<TextView>(R.id.tvModeTitle).setText("UPS Mode")
                        requireView().findViewById<TextView>(R.id.tvModeStatus)
                            .setText("(Mains On-High Voltage)")
                        battryCounterTime = 0
                        batteryList.clear()
                        batteryDischargeCountUpsMode = 0
                        batteryDischargeCountUpsModeOther = 0
                        batteryDischargeCountUpsLowVoltage = 0
                        batteryDischargeCountUpsLowVoltage1 = 0
                        batteryDischargeCountUpsHighVoltage1 = 0
                        batteryChargingCountMainMode = 0
                        MyApplication.prefsHelper.lastMode = "3"

                        requireView().findViewById<View>(R.id.includeMainsMode).gone()
                        requireView().findViewById<View>(R.id.includeUpsMode).visible()
                        requireView().findViewById<LinearLayout>(R.id.llOutPutFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlLowVoltage).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlHigVoltage).visible()

                        if (Constants.UPS_HIGH_MODE == 0) {
                            Constants.MAINS_MODE = 0
                            Constants.UPS_MODE = 0
                            Constants.UPS_HIGH_MODE = 1
                            Constants.UPS_LOW_MODE = 0
                            runnable?.let {
                                handler.removeCallbacks(it)
                            }
                            countDownStart()
                        }
                        setValueForHighVoltageGraph()
                    } else if (Mains_Ok == "0" && chg_i == "0.00" && (lastErrorCode == "10")) {
                        requireView().findViewById<TextView>(R.id.tvModeTitle).setText("UPS Mode")
                        requireView().findViewById<TextView>(R.id.tvModeStatus)
                            .setText("(Mains On-Low Voltage)")
                        battryCounterTime = 0
                        batteryList.clear()

                        setValueForLowVoltageGraph()
                        requireView().findViewById<View>(R.id.includeMainsMode).gone()
                        requireView().findViewById<View>(R.id.includeUpsMode).visible()
                        requireView().findViewById<LinearLayout>(R.id.llOutPutFrequency).gone()
                        requireView().findViewById<RelativeLayout>(R.id.rlLowVoltage).visible()
                        requireView().findViewById<RelativeLayout>(R.id.rlHigVoltage).gone()

                        batteryDischargeCountUpsMode = 0
                        batteryDischargeCountUpsModeOther = 0
                        batteryDischargeCountUpsLowVoltage1 = 0
                        batteryDischargeCountUpsHighVoltage = 0
                        batteryDischargeCountUpsHighVoltage1 = 0
                        batteryChargingCountMainMode = 0
                        MyApplication.prefsHelper.lastMode = "4"

                        if (Constants.UPS_LOW_MODE == 0) {
                            Constants.MAINS_MODE = 0
                            Constants.UPS_MODE = 0
                            Constants.UPS_HIGH_MODE = 0
                            Constants.UPS_LOW_MODE = 1
                            runnable?.let {
                                handler.removeCallbacks(it)
                            }
                            countDownStart()
                        }
                        setValueForLowVoltageGraph()
                    }
                } else if (status_ups == "0" && status_mains == "1" && lastErrorCode == "10") {
                    requireView().findViewById<TextView>(R.id.tvModeTitle).setText("UPS Mode")
                    requireView().findViewById<TextView>(R.id.tvModeStatus)
                        .setText("(Mains On-Low Voltage)")
                    battryCounterTime = 0
                    batteryList.clear()

                    requireView().findViewById<View>(R.id.includeMainsMode).gone()
                    requireView().findViewById<View>(R.id.includeUpsMode).visible()
                    requireView().findViewById<LinearLayout>(R.id.llOutPutFrequency).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlLowVoltage).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlHigVoltage).gone()

                    batteryDischargeCountUpsMode = 0
                    batteryDischargeCountUpsModeOther = 0
                    batteryDischargeCountUpsLowVoltage = 0
                    batteryDischargeCountUpsHighVoltage = 0
                    batteryDischargeCountUpsHighVoltage1 = 0
                    batteryChargingCountMainMode = 0
                    MyApplication.prefsHelper.lastMode = "4"

                    if (Constants.UPS_LOW_MODE == 0) {
                        Constants.MAINS_MODE = 0
                        Constants.UPS_MODE = 0
                        Constants.UPS_HIGH_MODE = 0
                        Constants.UPS_LOW_MODE = 1
                        runnable?.let {
                            handler.removeCallbacks(it)
                        }
                        countDownStart()
                    }

                    setValueForLowVoltageGraph()
                } else if (status_ups == "0" && status_mains == "1" && lastErrorCode == "11") {   ///mode of is if have error value 11 is come
                    requireView().findViewById<TextView>(R.id.tvModeTitle).setText("UPS Mode")
                    requireView().findViewById<TextView>(R.id.tvModeStatus)
                        .setText("(Mains On-High Voltage)")
                    battryCounterTime = 0
                    batteryList.clear()

                    setValueForHighVoltageGraph()

                    MyApplication.prefsHelper.lastMode = "3"

                    requireView().findViewById<View>(R.id.includeMainsMode).gone()
                    requireView().findViewById<View>(R.id.includeUpsMode).visible()
                    requireView().findViewById<LinearLayout>(R.id.llOutPutFrequency).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlLowVoltage).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlHigVoltage).visible()


                    batteryDischargeCountUpsMode = 0
                    batteryDischargeCountUpsModeOther = 0
                    batteryDischargeCountUpsLowVoltage = 0
                    batteryDischargeCountUpsLowVoltage1 = 0
                    batteryDischargeCountUpsHighVoltage = 0
                    batteryChargingCountMainMode = 0

                    if (Constants.UPS_HIGH_MODE == 0) {
                        Constants.MAINS_MODE = 0
                        Constants.UPS_MODE = 0
                        Constants.UPS_HIGH_MODE = 1
                        Constants.UPS_LOW_MODE = 0
                        runnable?.let {
                            handler.removeCallbacks(it)
                        }
                        countDownStart()
                    }
                } else {
                    Log.e("othersection", "other section")

                    battryCounterTime = 0
                    batteryList.clear()
                    batteryDischargeCountUpsMode = 0
                    batteryDischargeCountUpsLowVoltage = 0
                    batteryDischargeCountUpsLowVoltage1 = 0
                    batteryDischargeCountUpsHighVoltage = 0
                    batteryDischargeCountUpsHighVoltage1 = 0
                    batteryChargingCountMainMode = 0
                    MyApplication.prefsHelper.lastMode = "1"
                    if (Constants.UPS_MODE == 0) {
                        Constants.UPS_MODE = 1
                        Constants.MAINS_MODE = 0
                        Constants.UPS_HIGH_MODE = 0
                        Constants.UPS_LOW_MODE = 0
                        runnable?.let {
                            handler.removeCallbacks(it)
                        }
                        countDownStart()
                    }

                    requireView().findViewById<View>(R.id.includeMainsMode).gone()
                    requireView().findViewById<View>(R.id.includeUpsMode).visible()
                    requireView().findViewById<LinearLayout>(R.id.llOutPutFrequency).visible()
                    requireView().findViewById<RelativeLayout>(R.id.rlLowVoltage).gone()
                    requireView().findViewById<RelativeLayout>(R.id.rlHigVoltage).gone()
                    if (Output_Frequency_Value.isNotEmpty()) {
                        requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter).getSections()
                            .get(0).setColor(Color.parseColor("#666666"));
                        requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter).getSections()
                            .get(2).setColor(Color.parseColor("#666666"));
                        requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter).getSections()
                            .get(1).setColor(Color.parseColor("#666666"));
                        requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter).setWithTremble(
                            false
                        );
                        if (Output_Frequency_Value.isNotEmpty()) {
                            if (Output_Frequency_Value.toFloat().toInt() <= 50) {
                                requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter)
                                    .speedTo(50f, 1000);
                                requireView().findViewById<TextView>(R.id.tvUpsModeOutputFrequency)
                                    .setText("50.00" + " Hz")
                            } else if (Output_Frequency_Value.toFloat().toInt() >= 60) {
                                requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter)
                                    .speedTo(60f, 1000);
                                requireView().findViewById<TextView>(R.id.tvUpsModeOutputFrequency)
                                    .setText("60.00" + " Hz")
                            } else {
                                requireView().findViewById<SpeedView>(R.id.outputFrequencyUpsModeMeter)
                                    .speedTo(Output_Frequency_Value.toFloat(), 1000);
                                requireView().findViewById<TextView>(R.id.tvUpsModeOutputFrequency)
                                    .setText(Output_Frequency_Value + " Hz")
                            }

                        }
                    }

                    requireView().findViewById<TextView>(R.id.tvVoltage).setText(dv + "V")

                    requireView().findViewById<TextView>(R.id.tvDeviceNameId)
                        .setText("S/No:" + device_id)
                }

            } else {
                showToast(requireContext(), "not valid")
            }
        }

    }


    /**
     * Gives each code its sound and toast. Codes 1, 2, 3, 5, 7, 8, 9 and 14 use
     * startHighAlertMusic, which ignores the sound setting. Codes 4, 6, 10, 11, 12 and 13 use
     * normalSound, which respects it. "0" shows an empty toast with no sound, and unknown codes do
     * nothing. The code-3 text here is not the same as the text built in updateUiDetailPage.
     */
    private fun showErrorFunction(codeError: String) {

        when (codeError) {
            "0" -> {
                showToastCustum("")
            }

            "1" -> {
                startHighAlertMusic()
                showToastCustum(" \nUPS Short-circuit happened; please check the wiring.")
            }

            "2" -> {
                startHighAlertMusic()
                showToastCustum(" \nShort-circuit shutdown; please reset the reset switch.")
            }

            "3" -> {
                startHighAlertMusic()
                showToastCustum(" \nPlease reduce the load as the battery is very low")
            }

            "4" -> {
                normalSound()
                showToastCustum(" \nBattery low shutdown. Please wait for the Mains Grid to come back.")
            }

            "5" -> {
                startHighAlertMusic()
                showToastCustum(" \nBattery High Warning, the UPS will switch off automatically.")
            }

            "6" -> {
                normalSound()
                showToastCustum(" \nBattery high shutdown please turn on UPS after 2 minutes.")
            }

            "7" -> {
                startHighAlertMusic()
                showToastCustum(" \nOverload status, please reduce the load.")
            }

            "8" -> {
                startHighAlertMusic()
                showToastCustum(" \nOverload shutdown status, please reset the reset switch.")
            }

            "9" -> {
                startHighAlertMusic()
                showToastCustum(" \nMains MCB trip please reduce the load & lift the MCB from the back panel.")
            }

            "10" -> {
                normalSound()
                // This reads the mode subtitle before updateUiDetailPage rewrites it for the
                // current snapshot. The short "Mains Fail" text therefore appears when the
                // previous snapshot left the screen in the mains-fail UPS mode.
                if (requireView().findViewById<TextView>(R.id.tvModeStatus).text.toString() == "(Mains Fail)") {
                    showToastCustum("Mains Fail")
                } else {
                    showToastCustum(" \nThe mains Voltage is very low and shifted to UPS Mode; please check the Mains power.")
                }
            }

            "11" -> {
                normalSound()
                showToastCustum(" \nThe mains Voltage is very high and shifted to UPS Mode; please check the Mains power.")
            }

            "12" -> {
                normalSound()
                showToastCustum(" \nSolar High Voltage.")
            }

            "13" -> {
                normalSound()
                showToastCustum(" \nSolar High Current.")
            }

            "14" -> {
                startHighAlertMusic()
                showToastCustum(" \nThe Input and Output wiring connections are reversed; please correct the wiring.")
            }
        }

    }


    /**
     * Configures the high-voltage gauge on a 0 to 300 scale with two ranges split at 150. It runs
     * on every high-voltage snapshot, adding both ranges and resetting the colours each time.
     */
    private fun setValueForHighVoltageGraph() {

        val range1 = Range()
        range1.color = Color.parseColor("#026600")
        range1.from = 0.0
        range1.to = 150.0
        val range2 = Range()
        range2.color = Color.parseColor("#ff0000")
        range2.from = 150.0
        range2.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeHighVoltage).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeHighVoltage).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeHighVoltage).minValue = 0.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeHighVoltage).maxValue = 300.0

        if (mipv.isNotEmpty()) {
            // The needle is set to a fixed 280 whenever mipv is present, while the text shows the
            // real reading. For example, mipv "265" leaves the needle at 280 with "265V" below it.
            requireView().findViewById<HalfGauge>(R.id.halfGaugeHighVoltage).value = 280.0
            requireView().findViewById<TextView>(R.id.tvUpsModeHighVoltage).setText(mipv + "V")
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeHighVoltage).setNeedleColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeHighVoltage).setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeHighVoltage).setMinValueTextColor(Color.BLACK)  // set text color of minimum range value
        requireView().findViewById<HalfGauge>(R.id.halfGaugeHighVoltage).setMaxValueTextColor(Color.BLACK)  // set text color of maximum range value
    }

    /**
     * Mirrors the high-voltage setup on the low-voltage gauge: the same 0 to 300 scale split at
     * 150, with the two range colours swapped.
     */
    private fun setValueForLowVoltageGraph() {

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")
        range1.from = 0.0
        range1.to = 150.0
        val range2 = Range()
        range2.color = Color.parseColor("#026600")
        range2.from = 150.0
        range2.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeLowVoltage).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeLowVoltage).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeLowVoltage).minValue = 0.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeLowVoltage).maxValue = 300.0

        if (mipv.isNotEmpty()) {
            // The needle is set to a fixed 20 here, while the label carries the actual mipv text.
            requireView().findViewById<HalfGauge>(R.id.halfGaugeLowVoltage).value = 20.0
            requireView().findViewById<TextView>(R.id.tvUpsModeLowVoltage).setText(mipv + "V")
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeLowVoltage).setNeedleColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeLowVoltage).setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeLowVoltage).setMinValueTextColor(Color.BLACK)  // set text color of minimum range value
        requireView().findViewById<HalfGauge>(R.id.halfGaugeLowVoltage).setMaxValueTextColor(Color.BLACK)  // set text color of maximum range value
    }


    /**
     * Mains gauge with four ranges covering 80 to 300, split at 140, 170 and 250. Unlike the two
     * fixed-needle gauges, its needle follows the parsed mipv value.
     */
    private fun setValue() {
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

        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range3)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range4)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGauge).maxValue = 300.0

        if (mipv.isNotEmpty()) {
            requireView().findViewById<HalfGauge>(R.id.halfGauge).value = mipv.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGauge).setNeedleColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).setMinValueTextColor(Color.BLACK)  // set text color of minimum range value
        requireView().findViewById<HalfGauge>(R.id.halfGauge).setMaxValueTextColor(Color.BLACK)  // set text color of maximum range value
    }


    /**
     * Starts a self-reposting one-second tick that adds 1000 ms to timer and shows it as HH:MM:SS.
     * timer is reset to 0 here, so the count restarts from zero on each mode change.
     */
    private fun countDownStart() {
        timer = 0
        runnable = object : Runnable {
            override fun run() {
                try {
                    // Reposting happens first, inside the try. A tick whose view work throws, such
                    // as requireView after the view is gone, is logged and the chain still
                    // continues one second later.
                    handler.postDelayed(this, 1000)
                    val date: Date = Date()
                    timer = timer + 1000
                    Log.e("value", "come" + timer)
                    val diff: Long = timer
                    // The text has no day part, so hours wrap after 24. For example, 3,725,000 ms
                    // shows "01:02:05", and 90,000,000 ms (25 hours) shows "01:00:00".
                    val days = diff / (24 * 60 * 60 * 1000)
                    val hours = diff / (60 * 60 * 1000) % 24
                    val minutes = diff / (60 * 1000) % 60
                    val seconds = diff / 1000 % 60
                    val value = "" +
                            String.format("%02d", hours) + ":" + String.format(
                        "%02d", minutes
                    ) + ":" + String.format("%02d", seconds)
                    requireView().findViewById<TextView>(R.id.tvTimer).setText(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        runnable?.let {
            // A zero delay makes the first tick run as soon as the main thread is free. timer
            // becomes 1000 on that run, so the display starts at 00:00:01.
            handler.postDelayed(it, 0)
        }
    }

    /**
     * The timer chain is not stopped here; it keeps posting until onDestroy, and onResume only
     * reschedules it. Setting the flag makes the next onResume ask the host activity to reconnect.
     */
    override fun onPause() {
        super.onPause()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    override fun onStop() {
        super.onStop()
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    /**
     * Removing the pending post ends the chain, because each tick schedules the next one only
     * while it is running.
     */
    override fun onDestroy() {
        runnable?.let {
            handler.removeCallbacks(it)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wiring happens here, not in onCreateView, because initCall goes through requireView,
        // which needs the view that onCreateView has just returned.
        initCall()
    }

    private fun initCall() {
        // onClick has branches for tvDiagnose and tvSetting. A click on tvDeviceAlertDialog
        // matches neither branch and causes no action.
        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)

        // Toggles the bottom bar and saves the new state to prefs. The !! means an unset
        // preference throws on the first tap. The bar's starting visibility is not read from the
        // preference here.
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {
            val status = MyApplication.prefsHelper.bottom_view_visible_gone
            if (status!!) {
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper.bottom_view_visible_gone = false
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper.bottom_view_visible_gone = true
            }
        }

        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }

        // Gives feedback before sending the command: a 100 ms vibration, the fade animation, and a
        // 200 ms tone whose generator is released after 200 ms on the handler. It then sends the
        // opposite of the current switch state through the host activity.
        requireView().findViewById<ImageView>(R.id.ivResetSwitch).setOnClickListener {
            val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator!!.vibrate(100)
            val buttonShake = AnimationUtils.loadAnimation(context as BleMyDeviceDashboardActivity, R.anim.fade_in)
            requireView().findViewById<ImageView>(R.id.ivResetSwitch).startAnimation(buttonShake)
            val toneGen = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            toneGen.startTone(ToneGenerator.TONE_CDMA_PIP, 200)
            handler.postDelayed({ toneGen.release() }, 200)
            if (status_front_switch == "1") {
                // Marks a switch-off from the app. If the device then reports the switch as "0",
                // the warning tells the user to turn it on via the application.
                invertorFrontSwitchIsCallOrNot = 1
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    2
                )
            } else {
                // Clears the marker two seconds after a switch-on request. In that window,
                // snapshots that still show the switch off keep the "via application" wording.
                Handler(context?.mainLooper!!).postDelayed({
                    invertorFrontSwitchIsCallOrNot = 0
                }, 2000)

                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    1
                )
            }
        }
    }


    /**
     * Diagnose opens DiagnoseActivity with request code 2. Settings asks the host activity to
     * replace this fragment with SmartSettingDetailFragment, passing an empty bundle.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvDiagnose -> {
                val intent = Intent(context, DiagnoseActivity::class.java)
                startActivityForResult(intent, 2)
            }
            R.id.tvSetting -> {
                val bundle = Bundle()
                (context as BleMyDeviceDashboardActivity).replaceFragment(
                    SmartSettingDetailFragment::class.java,
                    bundle
                )
            }
        }
    }


    /**
     * Three connection states. The connected field starts as False.
     */
    private enum class Connected {
        False, Pending, True
    }


}
