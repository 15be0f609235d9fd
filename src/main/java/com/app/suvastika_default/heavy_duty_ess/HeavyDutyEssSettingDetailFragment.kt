/*
 * Shows and edits the settings of a Bluetooth-connected energy storage device, hosted inside
 * BleMyDeviceDashboardActivity, which every handler here casts its context to. When the view is
 * created, setData reads the device snapshot JSON and several stored preferences and turns their
 * coded values into display labels. showSpinner then builds each spinner, preselects the row whose
 * label matches, and wires listeners that store a preference, send a value through the activity's
 * callMethodForUpdateSettingValue, or both. Every spinner pairs a touched flag, set by its touch
 * listener and cleared in onResume, with a "Select" row whose id is -1, so that only real user
 * picks trigger writes. A labeled switch swaps a static panel for a dynamic one and sends
 * setting_remote_priority, and a Wi-Fi dialog sends credentials through the activity's send.
 */
package com.app.suvastika_default.heavy_duty_ess

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.app.suvastika_default.R
import com.app.suvastika_default.activity.CustomerSupportActivity
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.device.ModelSpinner
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.github.angads25.toggle.model.ToggleableView
import com.github.angads25.toggle.widget.LabeledSwitch

import org.json.JSONObject

/**
 * Keeps one id, one touched flag and one label per spinner in fields, so listener callbacks and
 * the dialogs can share the last choice without reading the views again.
 */
class HeavyDutyEssSettingDetailFragment : Fragment()  {
    /**
     * Each id holds the ModelSpinner id of the row last reported by that spinner's listener.
     * Several of them are sent to the device as they are, and -1 means the "Select" row.
     */
    var selectedUserTypeId =0
    var selectedBatteryTypeId=0
    var selectedGridChargeId=0
    var selectedGridChargeEnaleDisableId=0
    var selectedLowVoltageId=0
    var selectedAmbientTempId=0
    var selectedBuzzerId=0
    var selectedResourcePriorityId=0
    var selctedAlertSoundId=0

    /**
     * A Spinner reports a selection by itself when its adapter or selection is set in code. These
     * flags, set only by the touch listeners, let onItemSelected tell a user pick apart from those
     * automatic callbacks.
     */
    var selectedUserTypeTouched =false
    var selectedBatteryTypeTouched =false
    var selectedGridChargeTouched=false
    var selectedGridChargeEnaleDisableTouched=false
    var selectedLowVoltageTouched=false
    var selectedAmbientTempTouched=false
    var selectedBuzzerTouched=false
    var selectedResourcePriorityTouched=false
    var selctedAlertSoundTouched=false

    /**
     * Holds the most recent info dialog from showSettingConfirmationDialogOnClick. Each call
     * replaces it, so only the latest one is reachable through this field.
     */
    var settingChangeClick: Dialog? = null
    /**
     * The last state reported by the remote-priority switch. The OK button of
     * showSettingConfirmationDialog reads it when tapped to choose which panel to show and whether
     * to send 1 or 0.
     */
    var setting_change_statu =false

    /**
     * Labels are compared with ModelSpinner names by exact string equality to preselect rows. A
     * label that differs even in spacing leaves its spinner on "Select".
     */
    var selectedUserTypeValue =""
    var selectedBatteryTypeValue=""
    var selectedGridChargeValue=""
    var selectedGridChargeEnaleDisableValue=""
    var selectedLowVoltageValue=""
    var selectedAmbientTempValue=""
    var selectedBuzzerValue=""
    var selectedResourcePriorityValue=""
    var selctedAlertSoundValue=""

    /**
     * showSpinner rebuilds these lists. A row's index in its list equals its spinner position,
     * which is how the listeners go from pos to id and name.
     */
    var userType = ArrayList<ModelSpinner>()
    var alertSoundType = ArrayList<ModelSpinner>()
    var batteryType = ArrayList<ModelSpinner>()
    var gridCharge = ArrayList<ModelSpinner>()
    var gridChargeEnableDisable = ArrayList<ModelSpinner>()
    var lowVoltage = ArrayList<ModelSpinner>()
    var ambientTemp = ArrayList<ModelSpinner>()
    var buzzer = ArrayList<ModelSpinner>()
    var resourcePriority = ArrayList<ModelSpinner>()
    /**
     * Both values come as strings from the device JSON in setData. dcbus is parsed later as a
     * float to choose the resource-priority options.
     */
    var setting_remote_priority =""
    var dcbus =""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.heavyduty_ess_setting_detail_fragment, container, false)
    }

    /**
     * Clears every touched flag when the fragment resumes. Spinners that report their current row
     * again after a return then do not count as user picks and send nothing.
     */
    override fun onResume() {
        super.onResume()
        Constants.FRAGMENT_NAME = "ble_device_setting_fragment"
        selectedUserTypeTouched =false
        selectedLowVoltageTouched=false
        selectedGridChargeTouched=false
        selectedBatteryTypeTouched=false
        selectedGridChargeEnaleDisableTouched=false
        selectedLowVoltageTouched=false
        selectedAmbientTempTouched=false
        selectedBuzzerTouched=false
        selectedResourcePriorityTouched=false
        selctedAlertSoundTouched=false
    }
    /**
     * setData has to run before the spinners are used because it fills the labels and dcbus that
     * showSpinner relies on. If deviceViewData is not valid JSON or lacks a key read there, a
     * JSONException ends view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS =0
        Log.e("onviewcreated","setdata")
        setData()
        // Argument "1" opens the placeholder message, and "2" opens the support message, whose OK
        // button starts CustomerSupportActivity.
        requireView().findViewById<TextView>(R.id.tvUserMannual).setOnClickListener { customerAndMannualDialog("1") }
        requireView().findViewById<TextView>(R.id.tvCustomerSupport).setOnClickListener { customerAndMannualDialog("2") }
        // The two rows below open the same Wi-Fi credential dialog.
        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure).setOnClickListener {
            showWifi_configure_dailog()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure_).setOnClickListener {
            showWifi_configure_dailog()
        }
         // Back is handed to the host activity, so its own back handling decides what happens
         // next.
         requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
             (context as BleMyDeviceDashboardActivity).onBackPressed()
         }

        // Turning the switch on asks for confirmation first, and the dynamic panel only appears
        // after OK. Turning it off shows the static panel at once, with no dialog, and sends 0.
        requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOnToggledListener { toggleableView: ToggleableView, isOn: Boolean ->
            setting_change_statu =isOn
            // The state is saved before the dialog opens so that the dialog's OK handler can read
            // which way the switch moved.
            if(isOn==true){
                showSettingConfirmationDialog()
            }else{
                requireView().findViewById<View>(R.id.includeDyanamic).gone()
                requireView().findViewById<View>(R.id.includeStatic).visible()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority", 0)
            }
        }



    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it closes only through the
     * cross or a valid submit. Submit checks the SSID first and then the password, and each must
     * be non-empty.
     */
    fun showWifi_configure_dailog() {
        val dailog = Dialog(context as BleMyDeviceDashboardActivity)
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dailog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dailog.setCancelable(false)
        dailog.setContentView(R.layout.dialog_login_ssid)
        dailog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dailog.setCanceledOnTouchOutside(false)
        dailog.show()
        dailog.findViewById<ImageView>(R.id.ivCross).setOnClickListener { dailog.dismiss() }
        dailog.findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // If the SSID is empty, only the SSID toast shows, even when the password is empty
            // too. The dialog stays open in both error cases.
            if (dailog.findViewById<EditText>(R.id.etWifiName).getString().length == 0) {
                showToast("Please enter Ssid")
            } else if (dailog.findViewById<EditText>(R.id.etPassword).getString().length == 0) {
                showToast("Please enter password")
            } else {
                // The fields are read after dismiss. Dismissing hides the dialog window but keeps
                // its view objects, so the EditTexts still hold the typed text.
                dailog.dismiss()
                // The credentials are saved to preferences first, and the outgoing message is then
                // built from the saved values, wrapped in "~" separators. For example, SSID "Home"
                // and password "abc" give "~Home~abc~".
                MyApplication.prefsHelper.wifiName = dailog.findViewById<EditText>(R.id.etWifiName).getString()
                MyApplication.prefsHelper.wifiPassword = dailog.findViewById<EditText>(R.id.etPassword).getString()
                (context as BleMyDeviceDashboardActivity).send("~"+MyApplication.prefsHelper.wifiName+"~"+MyApplication.prefsHelper.wifiPassword+"~")
            }
        }
    }

    /**
     * Any type other than "1" is treated as the support case. Unlike the Wi-Fi dialog, this one
     * can be closed with back or an outside tap.
     */
    fun customerAndMannualDialog(type:String){
        val dialog = Dialog(context as BleMyDeviceDashboardActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_customer_mannual_confirmation)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // Stretches the dialog to the full screen width once it is shown, with its height
        // following the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if(type.equals("1")){
            dialog.findViewById<TextView>(R.id.tvText)!!.setText("Comming Soon...")
        }else{
            dialog.findViewById<TextView>(R.id.tvText)!!.setText("Toll-free : 1800-000-0000 ")
        }

        dialog.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            dialog.dismiss()
        }
        // For the support case, OK closes the dialog and then opens CustomerSupportActivity
        // through the fragment's startActivity.
        dialog.findViewById<TextView>(R.id.tvOk)!!.setOnClickListener {
            dialog.dismiss()
            if(type.equals("1")){
                dialog.findViewById<TextView>(R.id.tvText)!!.setText("Comming Soon...")
            }else{
                startActivity(Intent(context as BleMyDeviceDashboardActivity,CustomerSupportActivity::class.java))
            }

        }
    }


    /**
     * Asks the user to confirm turning on remote priority. It opens only from the switch listener
     * when the switch turns on, and each call creates a new dialog.
     */
    fun showSettingConfirmationDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_setting_confirmation)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // Cancel puts the switch and panels back to the stored preference: "0" means off with the
        // static panel, and any other value means on with the dynamic panel.
        // Back or a tap outside turns the switch back off, since the dialog opens only on turning it on.
        dialog.setOnCancelListener { requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false) }
        // Calling dismiss() does not fire the cancel listener set above, so this button restores
        // the switch and panels itself.
        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
            Log.e("valueofsp",setting_remote_priority)
            if(MyApplication.prefsHelper.setting_remote_priority=="0"){
                requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false)
                requireView().findViewById<View>(R.id.includeDyanamic).gone()
                requireView().findViewById<View>(R.id.includeStatic).visible()
            }else{
                requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(true)
                requireView().findViewById<View>(R.id.includeDyanamic).visible()
                requireView().findViewById<View>(R.id.includeStatic).gone()
            }
        }
        // The OK handler shows the shared progress dialog and hides it after a fixed 3000 ms on
        // the activity's main looper. The delay does not wait for any reply from the device.
        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
            showDialog(context as BleMyDeviceDashboardActivity)
            Handler(
                (context as BleMyDeviceDashboardActivity).mainLooper!!
            ).postDelayed({
                hideDialog()
            }, 3000)
            // When the switch is on, the dynamic panel is shown and 1 is sent. When it is off, the
            // static panel is shown and 0 is sent, the same result as turning the switch off
            // directly.
            if(setting_change_statu==true){
                requireView().findViewById<View>(R.id.includeDyanamic).visible()
                requireView().findViewById<View>(R.id.includeStatic).gone()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority",1)
            }else{
                requireView().findViewById<View>(R.id.includeDyanamic).gone()
                requireView().findViewById<View>(R.id.includeStatic).visible()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority",0)
            }
        }

    }

    /**
     * Turns device codes into labels. Remote priority, grid current and dcbus come from the JSON
     * snapshot, while UPS type, battery type and grid enable status come from stored preferences.
     * It ends by calling showSpinner, which matches spinner rows against these labels.
     */
    private fun setData() {
        // Each getString below throws JSONException when its key is missing, which stops setData
        // before any label is set.
        val data = JSONObject(MyApplication.prefsHelper.deviceViewData)
        // Only read to fail early when the key is missing
        data.getString("setting_ups_type")
        // The grid current is only used to pick a label. The value sent to the device comes later
        // from the spinner id.
        val setting_grid_charging_current = data.getString("setting_grid_charging_current")
        // The spinner code reads dcbus to decide which three voltage options resource priority
        // offers.
        dcbus = data.getString("dcbus")
        setting_remote_priority = data.getString("setting_remote_priority")
        // The switch follows the device's remote priority. The Cancel path in
        // showSettingConfirmationDialog tests the stored preference of the same name instead.
        if(setting_remote_priority=="0"){
            requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false)
            requireView().findViewById<View>(R.id.includeDyanamic).gone()
            requireView().findViewById<View>(R.id.includeStatic).visible()
        }else{
            requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(true)
            requireView().findViewById<View>(R.id.includeDyanamic).visible()
            requireView().findViewById<View>(R.id.includeStatic).gone()
        }


        Log.e("datacomming",MyApplication.prefsHelper.deviceViewData+"-----")

        // Codes "1" and "3" give the wide window, and any other value gives the narrow one,
        // including an empty or unknown code. For example, "3" shows "Wide Window(90-290 V)" and
        // "7" shows "Narrow Window(185-265 V)". The UPS spinner stores "1" or "2" back into this
        // preference.
        if(MyApplication.prefsHelper.ups_type.toString()=="1") {
            selectedUserTypeValue ="Wide Window(90-290 V)"
        }else if(MyApplication.prefsHelper.ups_type.toString()=="2"){
            selectedUserTypeValue ="Narrow Window(185-265 V)"
        }else if(MyApplication.prefsHelper.ups_type.toString()=="3"){
            selectedUserTypeValue ="Wide Window(90-290 V)"
        }else{
            selectedUserTypeValue ="Narrow Window(185-265 V)"
        }
        // The label is shown as text here and also picks the matching row of spUpsTypeValue in
        // showSpinner.
        requireView().findViewById<TextView>(R.id.tvUpsTypeValue).setText(selectedUserTypeValue)

        // Codes 1 and 5 map to Tubular, 2 and 6 to SMF, 3 and 7 to Lithium Ion, and 4 or any other
        // value to Lead Acid. The battery spinner only lists Tubular and SMF, so a Lithium Ion or
        // Lead Acid label leaves it on "Select".
        if(MyApplication.prefsHelper.batteryType.toString()=="1") {
            selectedBatteryTypeValue ="Tubular"
        } else if(MyApplication.prefsHelper.batteryType.toString()=="2") {
            selectedBatteryTypeValue ="SMF"
        } else if(MyApplication.prefsHelper.batteryType.toString()=="3") {
            selectedBatteryTypeValue ="Lithium Ion"
        } else if(MyApplication.prefsHelper.batteryType.toString()=="4") {
            selectedBatteryTypeValue ="Lead Acid"
        } else if(MyApplication.prefsHelper.batteryType.toString()=="5") {
            selectedBatteryTypeValue ="Tubular"
        } else if(MyApplication.prefsHelper.batteryType.toString()=="6") {
            selectedBatteryTypeValue ="SMF"
        } else if(MyApplication.prefsHelper.batteryType.toString()=="7") {
            selectedBatteryTypeValue ="Lithium Ion"
        } else{
            selectedBatteryTypeValue ="Lead Acid"
        }
        requireView().findViewById<TextView>(R.id.tvBatteryValue).setText(selectedBatteryTypeValue)

        // Each recognised current string maps to the label with an "A" suffix, and any other
        // string, such as "12" or "", falls back to "10A". These labels match the grid charge
        // spinner rows exactly, so the reported current is preselected.
        if(setting_grid_charging_current == "10") {
            selectedGridChargeValue ="10A"
        } else  if(setting_grid_charging_current == "15") {
            selectedGridChargeValue ="15A"
        } else  if(setting_grid_charging_current == "20") {
            selectedGridChargeValue ="20A"
        } else  if(setting_grid_charging_current == "25") {
            selectedGridChargeValue ="25A"
        }else  if(setting_grid_charging_current == "30") {
            selectedGridChargeValue ="30A"
        }else{
            selectedGridChargeValue ="10A"
        }
        requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(selectedGridChargeValue)

        // Codes "0" and "2" mean Disable, and "1", "3" or anything else mean Enable. The enable
        // spinner stores its own row id, 2 or 3, back here, and this mapping turns that id into
        // the matching label.
        if(MyApplication.prefsHelper.setting_grid_enable_disbale_status.toString() == "0") {
            selectedGridChargeEnaleDisableValue ="Disable"
        } else if(MyApplication.prefsHelper.setting_grid_enable_disbale_status.toString() == "1"){
            selectedGridChargeEnaleDisableValue ="Enable"
        }else  if(MyApplication.prefsHelper.setting_grid_enable_disbale_status.toString() == "2") {
            selectedGridChargeEnaleDisableValue ="Disable"
        } else if(MyApplication.prefsHelper.setting_grid_enable_disbale_status.toString() == "3"){
            selectedGridChargeEnaleDisableValue ="Enable"
        }else {
            selectedGridChargeEnaleDisableValue ="Enable"
        }

        requireView().findViewById<TextView>(R.id.tvGridChargingEnableDisableValue).setText(selectedGridChargeEnaleDisableValue)

        // Called last because the preselection loops in showSpinner compare against the labels set
        // above.
        showSpinner()
    }

    /**
     * An info dialog whose two buttons both only dismiss it. The spinner listeners show it just
     * before or instead of sending their value, and it does not gate the send.
     */
    fun showSettingConfirmationDialogOnClick() {
        settingChangeClick = Dialog(requireContext())
        settingChangeClick!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        settingChangeClick!!.setCancelable(true)
        settingChangeClick!!.setContentView(R.layout.dialog_setting_change_click)
        settingChangeClick!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        settingChangeClick!!.setCanceledOnTouchOutside(true)
        settingChangeClick!!.show()
        settingChangeClick?.findViewById<TextView>(R.id.tvCancelSetting)?.setOnClickListener {
            settingChangeClick?.dismiss()
        }
        settingChangeClick?.findViewById<TextView>(R.id.tvOkSetting)?.setOnClickListener {
            settingChangeClick?.dismiss()
        }
    }

    /**
     * Every block follows the same order. It clears the list, adds "Select" with id -1, adds the
     * options, attaches an adapter, preselects by label, and then sets the touch and selection
     * listeners. Clearing first keeps rows from piling up if this method runs again.
     */
    private fun showSpinner() {
        //User Type
        userType.clear()
        userType.add(ModelSpinner("Select", -1))
        userType.add(ModelSpinner("Wide Window(90-290 V)", 3))
        userType.add(ModelSpinner("Narrow Window(185-265 V)", 2))

        // The adapter shows the list in its given order, so position 0 is always "Select".
        val adapterUserType: ArrayAdapter<*> = ArrayAdapter<ModelSpinner>(requireContext(), R.layout.customize_item_spinner,userType)
        adapterUserType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setAdapter(adapterUserType)
        var userTypeSize = userType.size
        // Stops at the first row whose name equals the stored label. If nothing matches, the
        // spinner stays at position 0, "Select".
        for (a in 0..userTypeSize - 1) {
            if (selectedUserTypeValue.equals(userType.get(a).name)) {
                requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setSelection(a)
                break
            }
        }
        // Returning false leaves the event unconsumed, so the spinner still handles the touch and
        // opens its drop-down after the flag is set.
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                selectedUserTypeTouched = true
                return false
            }
        })
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // The id and label are updated on every callback, including the automatic one
                // after the adapter is set. Only the guarded branch writes anything.
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                    selectedUserTypeId = userType[pos].id
                    selectedUserTypeValue = userType[pos].name
                    // For example, a touched pick of "Wide Window(90-290 V)" stores "1" and sends
                    // setting_ups_type 3, while "Narrow Window(185-265 V)" stores "2" and sends 2.
                    // The stored code and the sent id differ for the same row.
                    if (selectedUserTypeId != -1 && selectedUserTypeTouched) {
                        if(selectedUserTypeValue =="Wide Window(90-290 V)") {
                            MyApplication.prefsHelper.ups_type =  "1"
                        } else {
                            MyApplication.prefsHelper.ups_type =  "2"
                        }
                            Log.e("slslslslsl",selectedUserTypeTouched.toString())
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_ups_type",selectedUserTypeId)

                    }else{
                        Log.e("slslslslsl",selectedUserTypeTouched.toString())
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }

        //Battery Type
        batteryType.clear()
        // Only Tubular (id 5) and SMF (id 6) can be chosen here. The ids are kept in the fields
        // but are not sent by this listener.
        batteryType.add(ModelSpinner("Select", -1))
        batteryType.add(ModelSpinner("Tubular", 5))
        batteryType.add(ModelSpinner("SMF", 6))

        val adapterBatteryType: ArrayAdapter<*> = ArrayAdapter<ModelSpinner>(requireContext(), R.layout.customize_item_spinner,batteryType)
        adapterBatteryType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.spBatteryValue).setAdapter(adapterBatteryType)
        var batteryTypeSize = batteryType.size
        for (a1 in 0..batteryTypeSize - 1) {
            if (selectedBatteryTypeValue.equals(batteryType.get(a1).name)) {
                requireView().findViewById<Spinner>(R.id.spBatteryValue).setSelection(a1)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spBatteryValue).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                selectedBatteryTypeTouched = true
                return false
            }
        })
        requireView().findViewById<Spinner>(R.id.spBatteryValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                    // Like the other spinners, the id and label update even on automatic
                    // callbacks, before the guard below.
                    selectedBatteryTypeId = batteryType[pos].id
                    selectedBatteryTypeValue = batteryType[pos].name

                    // This write only runs after a real touch on a row other than Select. Any
                    // label that is not listed stores "1".
                    if (selectedBatteryTypeId == -1 || !selectedBatteryTypeTouched) return
                    if (selectedBatteryTypeValue.equals("Tubular")) {
                         MyApplication.prefsHelper .batteryType= "1"
                    } else if (selectedBatteryTypeValue.equals("SMF")) {
                         MyApplication.prefsHelper .batteryType = "2"
                    } else if (selectedBatteryTypeValue.equals("Lithium Ion")) {
                        MyApplication.prefsHelper.batteryType = "3"
                    } else {
                         MyApplication.prefsHelper.batteryType= "1"
                    }

                    // A battery change updates only the stored preference and shows the info
                    // dialog. No callMethodForUpdateSettingValue call is made from this listener.
                    if (selectedBatteryTypeId != -1 && selectedBatteryTypeTouched) {
                       showSettingConfirmationDialogOnClick()
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }

        //Set Grid Charge
        gridCharge.clear()
        // Each id equals its current in amperes, and that number is what the device receives. For
        // example, "20A" sends 20.
        gridCharge.add(ModelSpinner("Select", -1))
        gridCharge.add(ModelSpinner("10A", 10))
        gridCharge.add(ModelSpinner("15A", 15))
        gridCharge.add(ModelSpinner("20A", 20))
        gridCharge.add(ModelSpinner("25A", 25))
        gridCharge.add(ModelSpinner("30A", 30))

        val adapterGridCharge: ArrayAdapter<*> = ArrayAdapter<ModelSpinner>(requireContext(), R.layout.customize_item_spinner,gridCharge)
        adapterGridCharge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.spGridChargingValue).setAdapter(adapterGridCharge)
        var gridChargeSize = gridCharge.size
        for (a2 in 0..gridChargeSize - 1) {
            if (selectedGridChargeValue.equals(gridCharge.get(a2).name)) {
                requireView().findViewById<Spinner>(R.id.spGridChargingValue).setSelection(a2)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spGridChargingValue).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                selectedGridChargeTouched = true
                return false
            }
        })
        requireView().findViewById<Spinner>(R.id.spGridChargingValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                    // Because this assignment runs on the automatic first callback too,
                    // selectedGridChargeId already holds the preselected current before any touch.
                    // For example, a device report of "25" leaves it at 25, and the Enable row
                    // below sends that value.
                    selectedGridChargeId = gridCharge[pos].id
                    selectedGridChargeValue = gridCharge[pos].name

                    // The preference receives the row's label, such as "20A", while the device
                    // receives the number 20.
                    if (selectedGridChargeId != -1 && selectedGridChargeTouched) {
                        showSettingConfirmationDialogOnClick()
                         MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = gridCharge[pos].name.toString()
                         (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_grid_charging_current",selectedGridChargeId)
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }

        //Grid Charge ENable / Disable
        gridChargeEnableDisable.clear()
        // Disable (id 2) and Enable (id 3) are the stored ids. What the device receives is decided
        // in the listener and is not the row id.
        gridChargeEnableDisable.add(ModelSpinner("Select", -1))
        gridChargeEnableDisable.add(ModelSpinner("Disable", 2))
        gridChargeEnableDisable.add(ModelSpinner("Enable", 3))

        val adapterGridChargeEnableDisable: ArrayAdapter<*> = ArrayAdapter<ModelSpinner>(requireContext(), R.layout.customize_item_spinner,gridChargeEnableDisable)
        adapterGridChargeEnableDisable.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).setAdapter(adapterGridChargeEnableDisable)
        var gridChargeEnableDisableSize = gridChargeEnableDisable.size
        for (a3 in 0..gridChargeEnableDisableSize - 1) {
            if (selectedGridChargeEnaleDisableValue.equals(gridChargeEnableDisable.get(a3).name)) {
                requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).setSelection(a3)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                selectedGridChargeEnaleDisableTouched = true
                return false
            }
        })
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                    // Disable sends 0 and Select sends nothing. Enable sends the grid current
                    // last picked (for example, after choosing 20A, Enable sends 20), and nothing
                    // while no current has been picked.
                    if(gridChargeEnableDisable[pos].id==2){
                        selectedGridChargeEnaleDisableId = 0
                    }else if(gridChargeEnableDisable[pos].id==-1){
                        selectedGridChargeEnaleDisableId = -1
                    }else{
                        selectedGridChargeEnaleDisableId = selectedGridChargeId
                    }

                    // The label is recorded for every row, including "Select", so a later
                    // showSpinner run preselects whatever was last reported.
                    selectedGridChargeEnaleDisableValue = gridChargeEnableDisable[pos].name

                    // The preference keeps the row id, 2 or 3, which setData later maps back to
                    // Disable or Enable. The value sent under setting_grid_charging is 0 or the
                    // current in amperes.
                    if (selectedGridChargeEnaleDisableId != -1  && selectedGridChargeEnaleDisableTouched) {
                        showSettingConfirmationDialogOnClick()
                        MyApplication.prefsHelper.setting_grid_enable_disbale_status = gridChargeEnableDisable[pos].id.toString()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_grid_charging",selectedGridChargeEnaleDisableId)
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }
        //Low Voltage   0, 3, 5, 8, 10
        lowVoltage.clear()
        // These ids do not follow label order: 0 % is 3, 3 % is 4, 5 % is 2, 8 % is 5 and 10 % is
        // 6. The id is what the device receives, so picking "5 %" sends 2.
        lowVoltage.add(ModelSpinner("Select", -1))
        lowVoltage.add(ModelSpinner("0 %", 3))
        lowVoltage.add(ModelSpinner("3 %", 4))
        lowVoltage.add(ModelSpinner("5 %", 2))
        lowVoltage.add(ModelSpinner("8 %", 5))
        lowVoltage.add(ModelSpinner("10 %", 6))
        val adapterLowVoltage: ArrayAdapter<*> = ArrayAdapter<ModelSpinner>(requireContext(), R.layout.customize_item_spinner,lowVoltage)
        adapterLowVoltage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setAdapter(adapterLowVoltage)
        var lowVoltageSize = lowVoltage.size
        for (a3 in 0..lowVoltageSize - 1) {
            if (selectedLowVoltageValue.equals(lowVoltage.get(a3).name)) {
                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setSelection(a3)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                selectedLowVoltageTouched = true
                return false
            }
        })
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                    // Only the id is updated here. The label field keeps its old value, and the
                    // else branch uses it to restore the shown row.
                    selectedLowVoltageId = lowVoltage[pos].id

                    if (selectedLowVoltageId != -1 && selectedLowVoltageTouched==true) {
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_low_voltage_cut",selectedLowVoltageId)
                    }else{
                        // For an untouched callback or a "Select" pick, the spinner moves back to
                        // the row matching selectedLowVoltageValue. If no row matches, the
                        // selection is left as it is.
                        for (a5 in 0..lowVoltageSize - 1) {
                            if (selectedLowVoltageValue.equals(lowVoltage.get(a5).name)) {
                                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setSelection(a5)
                                break
                            }
                        }
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }
        //Ambient Temprature
        ambientTemp.clear()
        // ATC Disable is id 2 and ATC Enable is id 3. Nothing is read from the device to preselect
        // this spinner other than the current label field.
        ambientTemp.add(ModelSpinner("Select", -1))
        ambientTemp.add(ModelSpinner("ATC Disable", 2))
        ambientTemp.add(ModelSpinner("ATC Enable", 3))
        val adapterAmbientTemp: ArrayAdapter<*> = ArrayAdapter<ModelSpinner>(requireContext(), R.layout.customize_item_spinner,ambientTemp)
        adapterAmbientTemp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).setAdapter(adapterAmbientTemp)
        var sizeAmbientTemp = ambientTemp.size
        for (a4 in 0..sizeAmbientTemp - 1) {
            if (selectedAmbientTempValue.equals(ambientTemp.get(a4).name)) {
                requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).setSelection(a4)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                selectedAmbientTempTouched = true
                return false
            }
        })
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                    selectedAmbientTempId = ambientTemp[pos].id
                    selectedAmbientTempValue = ambientTemp[pos].name
                    // The pick is recorded in the id and label fields, but nothing is stored or
                    // sent for ambient temperature.
                    if (selectedAmbientTempId != -1 && selectedAmbientTempTouched) {
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }
        // Buzzer
        buzzer.clear()
        // Buzzer Disabled is id 2 and Buzzer Enabled is id 3. A touched pick sends that id as
        // setting_buzzer, with no local preference written.
        buzzer.add(ModelSpinner("Select", -1))
        buzzer.add(ModelSpinner("Buzzer Disabled", 2))
        buzzer.add(ModelSpinner("Buzzer Enabled", 3))
        val adapterBuzzer: ArrayAdapter<*> = ArrayAdapter<ModelSpinner>(requireContext(), R.layout.customize_item_spinner,buzzer)
        adapterBuzzer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.spBuzzerValue).setAdapter(adapterBuzzer)
        var sizeBuzzer = buzzer.size
        for (a5 in 0..sizeBuzzer - 1) {
            if (selectedBuzzerValue.equals(buzzer.get(a5).name)) {
                requireView().findViewById<Spinner>(R.id.spBuzzerValue).setSelection(a5)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                selectedBuzzerTouched = true
                return false
            }
        })
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                    selectedBuzzerId = buzzer[pos].id
                    selectedBuzzerValue = buzzer[pos].name
                    if (selectedBuzzerId != -1 && selectedBuzzerTouched) {
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_buzzer",selectedBuzzerId)
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }

        //Resource Priority
        resourcePriority.clear()
        resourcePriority.add(ModelSpinner("Select", -1))
       // The voltage is cut to an int, so "24.9" becomes 24. Values up to 12 give the 13 V set, 13
       // to 24 give the 26 V set, and 25 to 48 give the 52 V set. Above 48, nothing is added, and
       // an empty dcbus leaves only "Select". A non-numeric dcbus makes toFloat throw
       // NumberFormatException.
       if(dcbus!!.length>0) {
           if(dcbus.toFloat().toInt()>0 && dcbus.toFloat().toInt()>12) {
               if(dcbus.toFloat().toInt()>=12 && dcbus.toFloat().toInt()>24) {
                   if (dcbus.toFloat().toInt() < 24 || dcbus.toFloat().toInt() <= 48) {
                       // Every voltage set uses the same ids, 5, 6 and 7, in top-to-bottom order,
                       // so the id sent does not depend on dcbus.
                       resourcePriority.add(ModelSpinner("Enable grid at battery  52.0V", 5))
                       resourcePriority.add(ModelSpinner("Enable grid at battery  50.4V", 6))
                       resourcePriority.add(ModelSpinner("Enable grid at battery  48.0V", 7))
                   }
               }else{
                   resourcePriority.add(ModelSpinner("Enable grid at battery 26.0V", 5))
                   resourcePriority.add(ModelSpinner("Enable grid at battery 25.2V", 6))
                   resourcePriority.add(ModelSpinner("Enable grid at battery 24.0", 7))
               }
           }else{
               resourcePriority.add(ModelSpinner("Enable grid at battery  13V", 5))
               resourcePriority.add(ModelSpinner("Enable grid at battery  12.2V", 6))
               resourcePriority.add(ModelSpinner("Enable grid at battery  11V", 7))
           }
       }

        val adapterResourcePriority: ArrayAdapter<*> = ArrayAdapter<ModelSpinner>(requireContext(), R.layout.customize_item_spinner,resourcePriority)
        adapterResourcePriority.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).setAdapter(adapterResourcePriority)
        var sizeResourcePriority = resourcePriority.size
        for (a6 in 0..sizeResourcePriority - 1) {
            if (selectedResourcePriorityValue.equals(resourcePriority.get(a6).name)) {
                requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).setSelection(a6)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                selectedResourcePriorityTouched = true
                return false
            }
        })
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                    // The label is used for preselection on the next showSpinner run, and the id
                    // is what the device receives.
                    selectedResourcePriorityId = resourcePriority[pos].id
                    selectedResourcePriorityValue = resourcePriority[pos].name
                    if (selectedResourcePriorityId != -1 && selectedResourcePriorityTouched) {
                        showSettingConfirmationDialogOnClick()
                        // This repeats the dcbus branches used to build the options. Each branch
                        // stores the voltage of the option picked. The device receives the
                        // spinner id (5, 6 or 7), not the voltage.
                        if(dcbus!!.length>0) {
                            if(dcbus.toFloat().toInt()>0 && dcbus.toFloat().toInt()>12) {
                                if(dcbus.toFloat().toInt()>=12 && dcbus.toFloat().toInt()>24) {
                                    if (dcbus.toFloat().toInt() < 24 || dcbus.toFloat().toInt() <= 48) {
                                        // pos - 1 skips the "Select" row, so pos 1 picks the first
                                        // voltage. For example, with dcbus "12" and pos 2, the
                                        // stored value is "12.2" and id 6 is sent.
                                        MyApplication.prefsHelper.setting_solar_resource_priorty= listOf("52.0", "50.4", "48.0")[pos - 1]
                                    }
                                }else{
                                    MyApplication.prefsHelper.setting_solar_resource_priorty= listOf("26.0", "25.2", "24.0")[pos - 1]
                                }
                            }else{
                                MyApplication.prefsHelper.setting_solar_resource_priorty= listOf("13.0", "12.2", "11.0")[pos - 1]
                            }
                        }
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_resource_priorty",selectedResourcePriorityId)
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }

        //Alert Sound
        alertSoundType.clear()
        // On is 1 and Off is 2. Unlike the other spinners, this one is preselected by matching the
        // stored numeric status against row ids, not by label.
        alertSoundType.add(ModelSpinner("Select", -1))
        alertSoundType.add(ModelSpinner("On", 1))
        alertSoundType.add(ModelSpinner("Off", 2))

        val alertSound: ArrayAdapter<*> = ArrayAdapter<ModelSpinner>(requireContext(), R.layout.customize_item_spinner,alertSoundType)
        alertSound.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setAdapter(alertSound)
        // The loop compares MyApplication.prefsHelper.selectedAlertSoundStatus with each row id
        // and selects the first match. With no match, the spinner stays on "Select".
        var alertSoundSize = userType.size
        for (a in 0..alertSoundSize - 1) {
            if (MyApplication.prefsHelper.selectedAlertSoundStatus==alertSoundType.get(a).id) {
                requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setSelection(a)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setOnTouchListener(object :
            View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                selctedAlertSoundTouched = true
                return false
            }
        })
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                    selctedAlertSoundId = alertSoundType[pos].id
                    selctedAlertSoundValue = alertSoundType[pos].name
                    // A touched pick of On or Off only stores the id locally and shows the info
                    // dialog. No setting is sent to the device for alert sound.
                    if (selctedAlertSoundId != -1 && selctedAlertSoundTouched) {
                        showSettingConfirmationDialogOnClick()
                        Log.e("slslslslsl",selctedAlertSoundTouched.toString())
                        MyApplication.prefsHelper.selectedAlertSoundStatus= selctedAlertSoundId

                    }else{
                        Log.e("slslslslsl",selectedUserTypeTouched.toString())
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }


    }

}
