package com.app.suvastika_default.ess

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible

class ESSDeviceDetailFragment : Fragment(),View.OnClickListener {
    var timer : Long = 0
    var count = 0


    private var runnable: Runnable? = null
    private var sendText: TextView? = null
    private var connected = Connected.False
    private var deviceAddress: String? = null
    private var service: SerialService? = null

    private var initialStart = true
    private var hexEnabled = false
    private var pendingNewline = false

    var calculatedBatteryCharging = 0
    var stringBuffer = StringBuffer()
    var mipv = ""
    var status_front_switch = ""
    var device_id = ""


    var setting_battery_type = ""
    var setting_resource_priorty = ""
    var setting_grid_charging = ""
    var setting_grid_charging_current = ""

    var status_solar = ""
    var Input_Frequency_Value = ""
    var Output_Frequency_Value = ""

    var invertorFrontSwitchIsCallOrNot = 0
    var status_mains = ""
    var atcSensorInstalledStatusMsgShow15sec = 0

    var status_ups = ""

    private val handler = Handler()



    /**
     * Tracks the link in three states so a pending connection is not treated as either connected
     * or disconnected.
     */
    private enum class Connected {False, Pending, True}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.ble_device_detail_fragment_ess, container, false)
    }

    override fun onResume() {
        super.onResume()

        Log.e("resume_method", "onresume1122233")
        // An empty stored battery type falls back to "1"; a null one throws on the non-null
        // assertion.
        if (MyApplication.prefsHelper.getBatteryType()!!.length == 0) {
            setting_battery_type = "1"
        } else {
            setting_battery_type = MyApplication.prefsHelper.getBatteryType()!!
        }
        // This is set on every resume, so the shared name points back to this fragment after
        // another screen has replaced it.
        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"
        requireActivity().showDialog()
        // A flag value of 1 reports missing data and asks the host activity to reconnect; the cast
        // throws if this fragment sits in any other activity.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            showToast("Data not received")
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }

        // The settings entry is hidden in cloud mode and shown for every other mode.
        if (MyApplication.prefsHelper.getModeOfSelection() == "cloud") {
            // The view is non-null here because onResume runs after onCreateView has returned the
            // inflated layout.
            view!!.findViewById<TextView>(com.app.suvastika_default.R.id.tvSetting).gone()
        } else {
            view!!.findViewById<TextView>(com.app.suvastika_default.R.id.tvSetting).visible()
        }
    }

    fun showToastCustum(message: String) {
        val layoutInflater = LayoutInflater.from(context).inflate(
            com.app.suvastika_default.R.layout.custum_toast,
            null
        )

        val toast = Toast(context)
        layoutInflater.findViewById<TextView>(com.app.suvastika_default.R.id.tvMessage).text =
            message
        toast.view = layoutInflater
        toast.duration = Toast.LENGTH_SHORT
        toast.show()

    }


}
