package com.app.suvastika_default.heavy_duty_ups_1p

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
import kotlinx.android.synthetic.main.ble_device_detail_fragment_1p.view.*
import kotlinx.android.synthetic.main.custum_toast.view.*

class HeavyDuty1PDetailFragment : Fragment(),View.OnClickListener {

    private var connected = Connected.False
    private var initialStart = true
    private val handler = Handler()
    var timer:Long = 0
    private var countDownTimer: CountDownTimer? = null
    var battryCounterTime = 0
    private var deviceAddress: String? = null
    private var service: SerialService? = null
    private var pendingNewline = false
    private   var hexEnabled: Boolean = false
    private var sendText: TextView? = null
    var count = 0
    var gridChargingValueAiSetManually = 0
    var tempSaveminutes = 0
    var avoidFirstTimeLowVoltageCondtion = 0
    var avoidFirstTimeHighVoltageCondtion = 0
    var lowvoltageerrortimein4Sec = 0
    var highvoltageerrortimein4Sec = 0
    var decreasingSecin4 = 0

    var batteryChargingCountMainMode = 0
    var batteryDischargeCountUpsMode = 0
    var batteryDischargeCountUpsModeOther = 0
    var batteryDischargeCountUpsLowVoltage = 0
    var batteryDischargeCountUpsHighVoltage = 0
    var batteryDischargeCountUpsLowVoltage1 = 0
    var batteryDischargeCountUpsHighVoltage1 = 0
    var outputVoltageDilaUpdateShow20sec = 0
    var atcSensorInstalledStatusMsgShow15sec = 0
    private var runnable: Runnable? = null
    var mipv: String= ""
    var statusVlaueByWhicCallCoonectInResume: Int = 0
    var invertorFrontSwitchIsCallOrNot: Int = 0
    var calculatedBatteryCharging = 0
    var randomOutputVoltage = 0
    var status_front_switch = ""
    var device_id = ""
    var batteryList = ArrayList<Int>()
    var setting_battery_type = ""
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
    var minutes = ""

   private enum class Connected {
        False, Pending, True
    }

    public var stringBuffer = StringBuffer()


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ble_device_detail_fragment_1p, container, false)
    }

    override fun onResume() {
        super.onResume()
        Log.e("resume_method", "onresume1122233")
        // An empty stored battery type falls back to "1", so setting_battery_type is never empty
        // after resume.
        if (MyApplication.prefsHelper.batteryType.isEmpty()){
            setting_battery_type = "1"
        }else{
            setting_battery_type = MyApplication.prefsHelper.batteryType
        }
        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"
        requireActivity().showDialog()

        // Reconnects only when the shared flag equals 1. The cast assumes the host activity is
        // BleMyDeviceDashboardActivity; any other host throws ClassCastException.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }



        // Settings are hidden only when the stored mode is exactly "cloud"; any other value,
        // including empty, shows them.
        if(MyApplication.prefsHelper.modeOfSelection.equals("cloud")) {
            requireView().tvSetting.gone()
        } else {
            requireView().tvSetting.visible()
        }
    }


    private fun startTimer(timervalue: Long){
        countDownTimer = StartTimerCountDown(timervalue,this).start()
    }

    public fun SwitchOnOfDialog(){

        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(true)

        dialog.setContentView(R.layout.dialog_switch_on_off)

        // Transparent background over the fullscreen theme, so only the inflated layout is drawn
        // on the dimmed screen.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)
        // Touching outside or pressing back closes the dialog without sending anything, the same
        // as Cancel.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // The prompt follows status_front_switch: "1" asks to switch off, anything else (including
        // empty) asks to switch on.
        if (status_front_switch.equals("1")) {
            dialog.findViewById<TextView>(R.id.tvTextForTextChange).setText("Do you, want switch off ?")
        }else{
            dialog.findViewById<TextView>(R.id.tvTextForTextChange).setText("Do you, want switch on ?")

        }
        dialog.findViewById<TextView>(R.id.tvOk)
            .setOnClickListener {
                // The state is read again at click time, so a change to status_front_switch after
                // the dialog opened decides what is sent, even if the text says otherwise. "1"
                // sends 2 (off); any other value sends 1 (on).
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
                dialog.dismiss()

            }
    }

    fun showToastCustum(message: String){
        val view =
            LayoutInflater.from(context).inflate(R.layout.custum_toast, null)
        val toast = Toast(context)
        view.tvMessage.text = message
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }



}
