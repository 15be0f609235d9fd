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

class HeavyDutyESSDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Tracks the link state, with Pending between a connect request and its result.
     */
    private enum class Connected {
        False, Pending, True
    }

    var stringBuffer = StringBuffer()
    private var connected: Connected = Connected.False
    private val handler = Handler()
    var mipv = ""

    private var pendingNewline = false

    var setting_battery_type = ""

    private var service: SerialService? = null
    private var initialStart = true

    private var sendText: TextView? = null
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

    var status_solar = ""
    var status_mains = ""
    var status_ups = ""

    var Input_Frequency_Value = ""
    var Output_Frequency_Value = ""
    var status_error = ""

    var setting_resource_priorty = ""
    var setting_grid_charging = ""
    var setting_grid_charging_current = ""

    var load_percent = ""
    var status_front_switch = ""
    var minutes = ""

    var batteryDischargeCountUpsMode = 0
    var batteryDischargeCountUpsModeOther = 0
    var batteryDischargeCountUpsLowVoltage = 0
    var batteryDischargeCountUpsLowVoltage1 = 0
    var batteryDischargeCountUpsHighVoltage = 0
    var batteryDischargeCountUpsHighVoltage1 = 0
    var invertorFrontSwitchIsCallOrNot = 0
    var battryCounterTime = 0
    var outputVoltageDilaUpdateShow20sec = 0
    var highvoltageerrortimein4Sec = 0
    var lowvoltageerrortimein4Sec = 0
    var avoidFirstTimeLowVoltageCondtion = 0
    var avoidFirstTimeHighVoltageCondtion = 0
    var calculatedBatteryCharging = 0
    var atcSensorInstalledStatusMsgShow15sec = 0
    var batteryChargingCountMainMode = 0
    var statusVlaueByWhicCallCoonectInResume = 0
    var decreasingSecin4 = 0
    var timer: Long = 0
    private lateinit var runnable: Runnable
    var count = 0
    var randomOutputVoltage = 0
    var tempSaveminutes = 0


    var gridChargingValueAiSetManually = 0


    private var hexEnabled = false
    override fun onResume() {
        super.onResume()
        Log.e("resume_method", "onresume1122233")
        // Default to battery type "1" when none is stored
        if (MyApplication.prefsHelper.batteryType.length == 0){
            setting_battery_type = "1"
        } else {
            setting_battery_type = MyApplication.prefsHelper.batteryType
        }

        // Global marker that other code can compare against to tell this screen is the current
        // one.
        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"


        showDialog(requireActivity())

        // Reconnects only when the shared flag is exactly 1. The context must be a
        // BleMyDeviceDashboardActivity, or the cast throws ClassCastException.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }


        // Settings are hidden in cloud mode
        if (MyApplication.prefsHelper.modeOfSelection.equals("cloud")) {
            // requireView() is valid here because onResume runs after onCreateView has returned
            // the view.
            gone(requireView().findViewById<TextView>(R.id.tvSetting))
        } else {
            visible(requireView().findViewById<TextView>(R.id.tvSetting))

        }



    }

    private fun startTimer(timervalue: Long) {


        // Ticks every 1000 ms. For example, startTimer(60000) gives about 60 ticks before
        // onFinish. The new timer replaces the countDownTimer reference without cancelling an
        // earlier one.
        countDownTimer = object : CountDownTimer(timervalue, 1000) {

            override fun onTick(millisUntilFinished: Long) {

                // Holds the remaining milliseconds, so timer falls toward 0 and keeps its last
                // tick value after the countdown ends.
                timer = millisUntilFinished
                Log.e("timer1", millisUntilFinished.toString())


            }

            override fun onFinish() {
                // The setting is stored as the string "false", not a boolean.
                MyApplication.prefsHelper.isEnabledSetting = "false"
                Log.e("finish", "Finish")

            }
        }.start()


    }

    fun SwitchOnOfDialog() {

        // Full-screen theme with a transparent window background, so only the inflated layout
        // shows, centred over a dimmed screen.
        val dialog =
            Dialog(this.requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window? = dialog.getWindow()
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_switch_on_off)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.getWindow()!!.setGravity(Gravity.CENTER)

        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // Only "1" counts as switched on, so any other value, including an empty status, makes the
        // prompt offer to switch on.
        if (status_front_switch.equals("1")) {
            dialog.findViewById<TextView>(R.id.tvTextForTextChange).text = "Do you, want switch off ?"
        } else {
            dialog.findViewById<TextView>(R.id.tvTextForTextChange).text = "Do you, want switch on ?"

        }

        // 2 switches the unit off, 1 switches it on
        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {

            // The command sent is the opposite of the current status. This handler reads
            // status_front_switch when tapped, not when the dialog opened.
            if (status_front_switch.equals("1")) {
                // The dialog is dismissed before the command is sent, so it closes whichever
                // branch runs.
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
     * The layout is inflated without a parent and shown for LENGTH_SHORT. A null message leaves
     * the text empty.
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


}
