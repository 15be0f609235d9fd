package com.app.suvastika_default.hybride_pcu

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

/**
 * Screen whose resume step picks the battery type, records itself as the current fragment and may
 * reconnect over BLE through the host activity.
 */
class HybridePCUDetailFragment : Fragment(), View.OnClickListener {
    var timer: Long = 0
    private val handler = Handler()
    private var runnable: Runnable? = null
    var count: Int = 0
    var batteryDischargeCountUpsHighVoltage: Int = 0
    var batteryDischargeCountUpsLowVoltage: Int = 0

    var battryCounterTime: Int = 0
    var invertorFrontSwitchIsCallOrNot: Int = 0
    var batteryDischargeCountUpsMode: Int = 0
    var batteryDischargeCountUpsModeOther: Int = 0
    var batteryDischargeCountUpsHighVoltage1: Int = 0
    var batteryDischargeCountUpsLowVoltage1: Int = 0
    var gridChargingValueAiSetManually: Int = 0
    var atcSensorInstalledStatusMsgShow15sec: Int = 0
    var stringBuffer: StringBuffer = StringBuffer()

    var mipv: String = ""
    var status_front_switch: String = ""
    var device_id: String = ""
    var batteryList: ArrayList<Int> = ArrayList()
    var setting_battery_type: String = ""
    var atcActive: String = ""
    var status_solar: String = ""
    var status_mains: String = ""
    var status_ups: String = ""
    var Input_Frequency_Value: String = ""
    var Output_Frequency_Value: String = ""
    var setting_resource_priorty: String = ""
    var setting_grid_charging: String = ""
    var setting_grid_charging_current: String = ""
    var calculatedBatteryCharging: Int = 0
    var statusVlaueByWhicCallCoonectInResume: Int = 0
    var batteryChargingCountMainMode: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.hybride_pcu_device_detail_fragment, container, false)

        return view
    }


    override fun onResume() {
        super.onResume()

        // Battery type "3" is used when none has been stored yet
        if (MyApplication.prefsHelper.getBatteryType().isEmpty()) {
            setting_battery_type = "3"
        } else {
            setting_battery_type = MyApplication.prefsHelper.getBatteryType()
        }
        // Reassigned on every resume, so the shared name matches this screen each time it returns
        // to the front.
        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"
        requireActivity().showDialog()

        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }

        // Settings are hidden in cloud mode
        if (MyApplication.prefsHelper.getModeOfSelection().equals("cloud")) {
            // onResume runs after onCreateView, so requireView() has a view here.
            requireView().findViewById<TextView>(R.id.tvSetting).gone()
        } else {
            requireView().findViewById<TextView>(R.id.tvSetting).visible()

        }

    }


    fun showToastCustum(message: String) {
        val customView =
            LayoutInflater.from(requireContext()).inflate(R.layout.custum_toast, null)
        val toast = Toast(requireContext())

        val textView = customView.findViewById<TextView>(R.id.tvMessage)
        textView.text = message

        toast.view = customView
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }


}
