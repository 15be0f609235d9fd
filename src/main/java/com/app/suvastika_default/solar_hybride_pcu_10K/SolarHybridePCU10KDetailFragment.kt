package com.app.suvastika_default.solar_hybride_pcu_10K

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.visible

// Detail screen for the 10 kVA solar hybrid PCU.
class SolarHybridePCU10KDetailFragment : Fragment(), View.OnClickListener{
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * that thread must have one.
     */
    private val handler = Handler()
    private var runnable: Runnable? = null
    var setting_battery_type = ""
    var setting_grid_charging = ""
    var setting_grid_charging_current = ""
    var setting_resource_priorty = ""
    var timer: Long = 0
    var stringBuffer = StringBuffer()
    var mipv = ""
    var status_front_switch = ""
    var device_id = ""
    var count = 0
    var batteryDischargeCountUpsMode = 0
    var batteryDischargeCountUpsModeOther = 0
    var batteryDischargeCountUpsLowVoltage = 0
    var batteryDischargeCountUpsLowVoltage1 = 0
    var batteryDischargeCountUpsHighVoltage = 0
    var batteryDischargeCountUpsHighVoltage1 = 0
    var batteryChargingCountMainMode = 0
    var statusVlaueByWhicCallCoonectInResume = 0
    var batteryList = ArrayList<Int>()
    var battryCounterTime = 0
    var atcActive = ""
    var status_solar = ""
    var status_mains = ""
    var status_ups = ""
    var calculatedBatteryCharging = 0
    var Input_Frequency_Value = ""
    var Output_Frequency_Value = ""
    var gridChargingValueAiSetManually = 0
    var atcSensorInstalledStatusMsgShow15sec = 0
    var invertorFrontSwitchIsCallOrNot = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.hybride_pcu_10kva_device_detail_fragment,
            container, false
        )
    }

    @SuppressLint("UseRequireInsteadOfGet", "SetTextI18n")
    override fun onResume() {
        super.onResume()

        // Battery type "3" is used when none has been stored yet
        if (MyApplication.prefsHelper.getBatteryType().isEmpty()) {
            setting_battery_type = "3"
        } else {
            setting_battery_type = MyApplication.prefsHelper.getBatteryType()
        }
        // Reset to "3" on every resume, so a value left by an earlier screen does not carry over.
        MyApplication.prefsHelper.setting_grid_enable_disbale_status = "3"
        // Set before the dialog and connection calls below, so the screen name is already in place
        // when they run.
        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"
        showDialog(requireActivity() as Activity)

        // Runs only when the flag is 1. The cast assumes this fragment is hosted by
        // BleMyDeviceDashboardActivity; any other host throws ClassCastException.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }
        (view!!.findViewById(R.id.tvInverter) as ImageView).setImageDrawable(
            resources.getDrawable(
                R.drawable.solar_hybride10kv, context?.theme
            )
        )

        // Settings are only available when not in cloud mode
        if (MyApplication.prefsHelper.getModeOfSelection() == "cloud") {
            gone((view!!.findViewById(R.id.tvSetting) as TextView))
        } else {
            visible((view!!.findViewById(R.id.tvSetting) as TextView))
        }
    }



    @SuppressLint("InflateParams")
    fun showToastCustum(message: String) {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the layout params on the root of custum_toast are not
        // applied.
        val layout: View = inflater.inflate(R.layout.custum_toast, null)
        val toast = Toast(context)
        val text = layout.findViewById<TextView>(R.id.tvMessage)
        text.text = message
        toast.view = layout
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

}
