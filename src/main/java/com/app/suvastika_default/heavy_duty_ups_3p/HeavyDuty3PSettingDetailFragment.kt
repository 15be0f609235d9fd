/*
 * Shows a device's settings, read from the JSON string in
 * MyApplication.prefsHelper.deviceViewData, and lets the user change them through spinners, a
 * remote-priority switch and several dialogs. onViewCreated wires the views and then calls
 * setData. setData parses the JSON, turns each numeric code into a label, fills the read-only
 * TextViews, picks the static or dynamic include from setting_remote_priority, and ends by calling
 * showSpinner. showSpinner gives each spinner a leading "Select" entry with id -1 and preselects
 * the entry setData chose. On a user pick it passes a key and the entry id to the host activity's
 * callMethodForUpdateSettingValue, while per-spinner touched flags, cleared in onResume, keep the
 * selections made during wiring from being sent.
 */
package com.app.suvastika_default.heavy_duty_ups_3p

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.device.ModelSpinner
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.DoubleClickListener
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.visible
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.hideDialog
import com.github.angads25.toggle.widget.LabeledSwitch

import org.json.JSONObject

/**
 * Must be hosted by BleMyDeviceDashboardActivity, because many handlers cast context to it and
 * would throw ClassCastException under any other host.
 */
class HeavyDuty3PSettingDetailFragment : Fragment() {

    /**
     * Id of the entry last selected in the UPS type spinner. It is -1 while "Select" is shown.
     */
    var selectedUserTypeId = 0
    /**
     * Each *Touched flag is set by its spinner's touch listener and cleared in onResume. An item
     * callback sends a value only while its flag is true, which separates user picks from the
     * selections made in code. No send path clears the flag, so it stays true until the next
     * onResume.
     */
    var selectedUserTypeTouched = false
    var selectedBatteryTypeId = 0
    var selectedBatteryTypeTouched = false
    var selectedGridChargeId = 0
    var selectedGridChargeTouched = false
    var selectedGridChargeEnaleDisableId = 0
    var selectedGridChargeEnaleDisableTouched = false

    /**
     * Holds the alert sound id (1 On, 2 Off, -1 Select). It is kept only in
     * prefsHelper.selectedAlertSoundStatus and is not passed to callMethodForUpdateSettingValue.
     */
    var selctedAlertSoundId =0

    var selctedAlertSoundTouched = false
    var selctedAlertSoundValue = ""
    var selectedLowVoltageId = 0
    var selectedAmbientTempId = 0
    var selectedBuzzerId = 0
    var selectedResourcePriorityId = 0
    var selectedLowVoltageTouched = false
    var selectedAmbientTempTouched = false
    var selectedBuzzerTouched = false
    var selectedResourcePriorityTouched = false
    /**
     * Holds the dialog most recently opened by showSettingConfirmationDialogOnClick. Each call
     * replaces the reference without dismissing the earlier dialog.
     */
    var settingChangeClick: Dialog? = null
    /**
     * Last state reported by the remote-priority switch. The OK handler of
     * showSettingConfirmationDialog reads it to decide whether to send 1 or 0.
     */
    var setting_change_statu = false

    /**
     * Display labels shared between the two steps. setData derives them from the device codes, and
     * showSpinner preselects each spinner by matching these strings against entry names, so the
     * label text in both places must stay identical.
     */
    var selectedUserTypeValue = ""
    var selectedBatteryTypeValue = ""
    var selectedGridChargeValue = ""
    var selectedGridChargeEnaleDisableValue = ""
    var selectedLowVoltageValue = ""
    var selectedAmbientTempValue = ""
    var selectedBuzzerValue = ""
    var selectedResourcePriorityValue = ""
    /**
     * Backing lists for the spinner adapters. showSpinner clears them before refilling, so running
     * it again does not duplicate entries.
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
     * Raw remote-priority code from the JSON. "0" selects the static include, and any other value
     * selects the dynamic one.
     */
    var setting_remote_priority = ""

    /**
     * Raw DC bus reading from the JSON. showSpinner parses it as a float and truncates it to
     * choose which voltage thresholds the resource-priority spinner offers.
     */
    var dcbus = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates the layout. All lookups go through requireView(), which works only once
        // the view exists, so the wiring lives in onViewCreated.
        return inflater.inflate(R.layout.heavy_duty3p_device_setting_detail_fragment, container, false)
    }

    /**
     * Clearing every touched flag here means the selections made on return to the screen, whether
     * restored or set in code, cannot resend a setting until the user touches a spinner again.
     */
    override fun onResume() {
        super.onResume()
        // Publishes this screen's name in the shared Constants, where other code can see which
        // screen is showing.
        Constants.FRAGMENT_NAME = "ble_device_setting_fragment"
        selectedUserTypeTouched=false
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS=0
        // A double tap on this view opens the hidden battery type picker
        requireView().findViewById<View>(R.id.viewDoubleClick).setOnClickListener(object :
            DoubleClickListener() {
            override fun onDoubleClick(v: View) {
                SettingBatteryTypeDialog()
            }

        })

        // The buzzer and battery reserve rows are hidden here. The buzzer spinner is still wired
        // in showSpinner, even though its row is out of sight.
        val llbuzzer= requireView().findViewById<LinearLayout>(R.id.llbuzzer)
        gone(llbuzzer)
        val viewBuzzer= requireView().findViewById<View>(R.id.viewBuzzer)
        gone(viewBuzzer)
        val viewBatteryResrveMode= requireView().findViewById<View>(R.id.viewBatteryResrveMode)
        gone(viewBatteryResrveMode)

        val llBtteryResrveMode= requireView().findViewById<LinearLayout>(R.id.llBtteryResrveMode)
        gone(llBtteryResrveMode)

        Log.e("onviewcreated","setdata")

        // Order matters: setData must run before the spinners exist, since it fills the labels and
        // dcbus they depend on. setData calls showSpinner itself, and showSpinner rebuilds the
        // alert sound spinner that this call just set up.
        showAlertSpinner()
        setData()
        // Both Wi-Fi rows open the same credentials dialog.
        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure_).setOnClickListener {

            showWifi_configure_dailog()
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure).setOnClickListener {
            showWifi_configure_dailog()
        }
        // "1" opens the manual text, and any other value shows the support text.
        requireView().findViewById<TextView>(R.id.tvUserMannual).setOnClickListener {
            customerAndMannualDialog("1")
        }

        requireView().findViewById<TextView>(R.id.tvCustomerSupport).setOnClickListener {
            customerAndMannualDialog("2")

        }

        // Back navigation is handed to the host activity.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener{
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }
        // Turning the switch on does not send anything yet; the confirmation dialog decides the
        // layout and the value to send. Turning it off takes effect at once: the static include is
        // shown and 0 is sent.
        requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOnToggledListener { toggleableView, isOn ->

            setting_change_statu=isOn
            if (isOn){
                showSettingConfirmationDialog()
            }else{
                gone(requireView().findViewById<View>(R.id.includeDyanamic))
                visible(requireView().findViewById<View>(R.id.includeStatic))
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority",0)

            }
        }

    }
    /**
     * Builds the alert sound spinner and preselects the entry whose id equals the stored status.
     * For example, a stored 2 selects index 2, "Off". A stored value matching no entry leaves
     * index 0, "Select". A pick is saved locally only.
     */
    private fun showAlertSpinner(){
        alertSoundType.clear()
        alertSoundType.add(ModelSpinner("Select", -1))
        alertSoundType.add(ModelSpinner("On", 1))
        alertSoundType.add(ModelSpinner("Off", 2))
        val typeAdapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, alertSoundType)
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).adapter = typeAdapter
        val len1 = alertSoundType.size
        for (i in 0 until len1) {
            if (MyApplication.prefsHelper.selectedAlertSoundStatus==alertSoundType[i].id) {
                requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setSelection(i)
                break
            }
        }

        // The touch flag tells a user pick apart from a programmatic selection
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setOnTouchListener { v, event ->
            selctedAlertSoundTouched = true
            false
        }
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // The position indexes alertSoundType directly, because the adapter was built
                    // from that same list.
                    selctedAlertSoundId = alertSoundType[position].id
                    selctedAlertSoundValue = alertSoundType[position].name
                    // The first callback comes from the preselection while the flag is still
                    // false, so restoring the stored value does not save it again or open the
                    // dialog.
                    if (selctedAlertSoundId != -1 && selctedAlertSoundTouched) {
                        showSettingConfirmationDialogOnClick()

                       Log.e("slslslslsl",selctedAlertSoundTouched.toString())
                        MyApplication.prefsHelper.selectedAlertSoundStatus=selctedAlertSoundId
                    }else{
                        Log.e("slslslslsl",selectedUserTypeTouched.toString())

                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}

            }

    }
     /**
      * Collects Wi-Fi credentials. Back and outside taps cannot close the dialog, so only the
      * cross or a successful submit dismisses it. Submit requires both fields to be non-empty,
      * saves them to prefsHelper and sends them as one tilde-framed string. For example, name
      * "home" and password "abc" become "~home~abc~".
      */
     fun showWifi_configure_dailog() {

        val ssidDailog = Dialog(context as BleMyDeviceDashboardActivity)
        ssidDailog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        ssidDailog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        ssidDailog.setCancelable(false)
        ssidDailog.setContentView(R.layout.dialog_login_ssid)

        ssidDailog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        ssidDailog .setCanceledOnTouchOutside(false)

        ssidDailog .show()




        ssidDailog .findViewById<ImageView>(R.id.ivCross).setOnClickListener {
            ssidDailog .dismiss()

        }
        ssidDailog .findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // The SSID is checked first, so with both fields empty only the SSID toast appears.
            if(ssidDailog .findViewById<EditText>(R.id.etWifiName).getString().length == 0){
                showToast("Please enter Ssid")
            }else if(ssidDailog .findViewById<EditText>(R.id.etPassword).getString().length == 0){
                showToast("Please enter password")
            }else{

                // The dialog keeps its content view after dismiss, so the field lookups below
                // still read the typed text.
                ssidDailog .dismiss()

                MyApplication.prefsHelper.wifiName = ssidDailog .findViewById<EditText>(R.id.etWifiName).getString()
                MyApplication.prefsHelper.wifiPassword = ssidDailog .findViewById<EditText>(R.id.etPassword).getString()

                (context as BleMyDeviceDashboardActivity).send("~${MyApplication.prefsHelper.wifiName}~${MyApplication.prefsHelper.wifiPassword}~")
            }
        }

    }
    /**
     * Hidden picker, opened by the double tap, that edits only the locally stored battery type.
     * Tubular is "1", Sealed Maintenance Free "2" and Lithium "3". Each tap writes the pref at
     * once, so OK just closes. Nothing is sent to the device here, and tvBatteryValue keeps its
     * old text until setData runs again.
     */
    fun SettingBatteryTypeDialog() {

        val batteryTypeDialog = Dialog(requireContext())
        batteryTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        batteryTypeDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        batteryTypeDialog.setCancelable(true)
        batteryTypeDialog.setContentView(R.layout.dialog_setting_battery_dialog)

        batteryTypeDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        batteryTypeDialog.window!!.setGravity(Gravity.CENTER)
        batteryTypeDialog.setCanceledOnTouchOutside(true)

        batteryTypeDialog.show()


        // Reflects the stored value in the buttons. An empty or unknown value shows Tubular
        // checked but leaves the pref untouched until a button is tapped.
        if (MyApplication.prefsHelper.batteryType =="1"){
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(true)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(false)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(false)
        }else if (MyApplication.prefsHelper.batteryType =="2"){
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(false)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(false)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(true)
            MyApplication.prefsHelper.batteryType ="2"

        }else if (MyApplication.prefsHelper.batteryType =="3"){
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(false)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(true)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(false)
            MyApplication.prefsHelper.batteryType ="3"

        }else{
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(true)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(false)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(false)
        }
        // Each click checks its own button and clears the other two by hand, so exactly one button
        // stays checked.
        batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnTublar).setOnClickListener {
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(true)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(false)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(false)
            MyApplication.prefsHelper.batteryType ="1"
        }
        batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnLithium).setOnClickListener {
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(false)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(true)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(false)
            MyApplication.prefsHelper.batteryType ="3"
        }
        batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnSmf).setOnClickListener {
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(false)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(false)
            batteryTypeDialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(true)
            MyApplication.prefsHelper.batteryType ="2"
        }

        batteryTypeDialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            batteryTypeDialog.dismiss()
        }
    }


    /**
     * Info dialog whose text depends on type: "1" shows the manual placeholder, and anything else
     * shows the support line. Both buttons only dismiss it.
     */
    fun customerAndMannualDialog(type:String) {

        val customerAndMannualDialogDailog = Dialog(context as BleMyDeviceDashboardActivity)
        customerAndMannualDialogDailog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        customerAndMannualDialogDailog.setCancelable(true)
        customerAndMannualDialogDailog.setContentView(R.layout.dialog_customer_mannual_confirmation)

        customerAndMannualDialogDailog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        customerAndMannualDialogDailog.setCanceledOnTouchOutside(true)

        customerAndMannualDialogDailog.show()
        // Set after show() so that the full width applies to the window actually on screen.
        customerAndMannualDialogDailog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        if (type == "1"){
            customerAndMannualDialogDailog.findViewById<TextView>(R.id.tvText).setText("Comming Soon...")
        }else{
            customerAndMannualDialogDailog.findViewById<TextView>(R.id.tvText).setText("Toll-free : 0000-000-0000 ")
        }

        customerAndMannualDialogDailog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
        customerAndMannualDialogDailog.dismiss()
        }
        customerAndMannualDialogDailog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
        customerAndMannualDialogDailog.dismiss()
            }

    }
    /**
     * Confirms turning on the remote-priority switch. Cancel restores the switch and layout from
     * the stored prefsHelper.setting_remote_priority, not from the field read out of the JSON. OK
     * shows a progress dialog for three seconds, then switches the layout and sends 1 or 0
     * according to setting_change_statu. Because the dialog opens only when the switch turns on,
     * that flag is normally true here.
     */
    fun showSettingConfirmationDialog() {

        val settingChangeDialog = Dialog(requireContext())
        settingChangeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        settingChangeDialog.setCancelable(true)
        settingChangeDialog.setContentView(R.layout.dialog_setting_confirmation)

        settingChangeDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        settingChangeDialog.setCanceledOnTouchOutside(true)

        settingChangeDialog.show()
        // Back or a tap outside turns the switch back off, since the dialog opens only on turning it on.
        settingChangeDialog.setOnCancelListener { requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false) }
        settingChangeDialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            settingChangeDialog.dismiss()
            Log.e("valueofsp",setting_remote_priority)
            if (MyApplication.prefsHelper.setting_remote_priority == "0"){
                requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false)
                gone(requireView().findViewById<View>(R.id.includeDyanamic))
                visible(requireView().findViewById<View>(R.id.includeStatic))

            }else{
                requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(true)
                visible(requireView().findViewById<View>(R.id.includeDyanamic))
                gone(requireView().findViewById<View>(R.id.includeStatic))

            }

        }
        settingChangeDialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            settingChangeDialog.dismiss()
            // The progress dialog is hidden after a fixed 3000 ms on the main looper, whether or
            // not the device has answered.
            showDialog(context as BleMyDeviceDashboardActivity)
            Handler(
                (context as BleMyDeviceDashboardActivity).mainLooper).postDelayed(
                Runnable {
                    hideDialog()
                },
                3000
            )

            if (setting_change_statu){
                visible(requireView().findViewById<View>(R.id.includeDyanamic))
                gone(requireView().findViewById<View>(R.id.includeStatic))
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority",1)

            }else{
                gone(requireView().findViewById<View>(R.id.includeDyanamic))
                visible(requireView().findViewById<View>(R.id.includeStatic))
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority",0)

            }
        }

    }
    /**
     * Reads the cached device JSON, fills every read-only label and then builds the spinners.
     * org.json's getString throws JSONException if the string does not parse or a listed key is
     * missing, so every key read below must be present. The labels set here are what showSpinner
     * matches against for preselection.
     */
    private fun setData(){

        val jsonObject = JSONObject(MyApplication.prefsHelper.deviceViewData)
        val setting_ups_type = jsonObject.getString("setting_ups_type")
        val setting_battery_type = jsonObject.getString("setting_battery_type")

        val setting_grid_charging_current = jsonObject.getString("setting_grid_charging_current")
        val setting_low_voltage_cut = jsonObject.getString("setting_low_voltage_cut")
        val setting_grid_charging = jsonObject.getString("setting_grid_charging")
        val setting_buzzer = jsonObject.getString("setting_buzzer")
        val setting_resource_priorty = jsonObject.getString("setting_resource_priorty")
        dcbus = jsonObject.getString("dcbus")
        setting_remote_priority = jsonObject.getString("setting_remote_priority")

        // The battery type shown comes from the locally stored choice, defaulting to "1"
        val storedBatteryType = if (MyApplication.prefsHelper.batteryType.length == 0) "1" else MyApplication.prefsHelper.batteryType

        // Mirrors the device's remote-priority state on the switch and chooses the include shown.
        // The switch is only set here; no value is sent.
        if (setting_remote_priority == "0"){
            requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false)
            gone(requireView().findViewById<View>(R.id.includeDyanamic))
            visible(requireView().findViewById<View>(R.id.includeStatic))
        }else{
            requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(true)
            visible(requireView().findViewById<View>(R.id.includeDyanamic))
            gone(requireView().findViewById<View>(R.id.includeStatic))
        }
        Log.e("datacomming",MyApplication.prefsHelper.deviceViewData+"-----")

        // Codes "1" and "3" show Wide, while "2" and any other value show Narrow. These labels
        // match the spinner entries with ids 3 and 2, so code "1" preselects the entry with id 3.
        when (setting_ups_type) {
            "1" -> selectedUserTypeValue = "Wide Window(90-290 V)"
            "2" -> selectedUserTypeValue = "Narrow Window(185-265 V)"
            "3" -> selectedUserTypeValue = "Wide Window(90-290 V)"
            else -> {
                selectedUserTypeValue = "Narrow Window(185-265 V)"
            }
        }
        // The text view and the spinner show the same setting; which one is visible depends on the
        // static or dynamic include chosen above.
        requireView().findViewById<TextView>(R.id.tvUpsTypeValue).setText(selectedUserTypeValue)

        // Codes 1–3 and 5–7 map to the same three types, and "4" or anything else gives Lead Acid.
        // The battery spinner lists only Sealed Maintenance Free (6) and Lithium Ion (7), so
        // Tubular or Lead Acid leaves that spinner on "Select".
        when (storedBatteryType) {
            "1" -> selectedBatteryTypeValue = "Tubular"
            "2" -> selectedBatteryTypeValue = "Sealed Maintenance Free"
            "3" -> selectedBatteryTypeValue = "Lithium Ion"
            "4" -> selectedBatteryTypeValue = "Lead Acid"
            "5" -> selectedBatteryTypeValue = "Tubular"
            "6" -> selectedBatteryTypeValue = "Sealed Maintenance Free"
            "7" -> selectedBatteryTypeValue = "Lithium Ion"
            else -> {
                selectedBatteryTypeValue = "Lead Acid"
            }
        }
        requireView().findViewById<TextView>(R.id.tvBatteryValue).setText(selectedBatteryTypeValue)


        // Codes 1–4 and 5–8 name the same four currents, and unknown codes fall back to 2.5A. For
        // example, "3" gives "10A", which preselects spinner index 3, whose id is 7.
        when (setting_grid_charging_current) {
            "1" -> selectedGridChargeValue = "2.5A"
            "2" -> selectedGridChargeValue = "5A"
            "3" -> selectedGridChargeValue = "10A"
            "4" -> selectedGridChargeValue = "15A"
            "5" -> selectedGridChargeValue = "2.5A"
            "6" -> selectedGridChargeValue = "5A"
            "7" -> selectedGridChargeValue = "10A"
            "8" -> selectedGridChargeValue = "15A"
            else -> {
                selectedGridChargeValue = "2.5A"
            }
        }
        requireView().findViewById<TextView>(R.id.tvGridChargingValue).setText(selectedGridChargeValue)


        // For example, "4" gives "3 %", which matches the low-voltage entry at index 2 with id 4.
        // "0", "2" and unknown codes all give "5 %", which selects id 2.
        when (setting_low_voltage_cut) {
            "0" -> selectedLowVoltageValue = "5 %"
            "1" -> selectedLowVoltageValue = "0 %"
            "2" -> selectedLowVoltageValue = "5 %"
            "3" -> selectedLowVoltageValue = "0 %"
            "4" -> selectedLowVoltageValue = "3 %"
            "5" -> selectedLowVoltageValue = "8 %"
            "6" -> selectedLowVoltageValue = "10 %"
            else -> {
                selectedLowVoltageValue = "5 %"
            }
        }
        requireView().findViewById<TextView>(R.id.tvLowVoltageCutValue).setText(selectedLowVoltageValue)


        // Comes from the local pref rather than the JSON. The enable/disable spinner writes its
        // list id there ("2" or "3"), which this mapping turns back into the same label. Empty or
        // unknown values show Enable.
        selectedGridChargeEnaleDisableValue = when (MyApplication.prefsHelper.setting_grid_enable_disbale_status) {
            "0" -> "Disable"
            "1" -> "Enable"
            "2" -> "Disable"
            "3" -> "Enable"
            else -> {
                "Enable"
            }
        }
        requireView().findViewById<TextView>(R.id.tvGridChargingEnableDisableValue).setText(selectedGridChargeEnaleDisableValue)


        // Odd codes show Enabled, and "2" or anything else shows Disabled. These strings equal the
        // buzzer spinner's entry names.
        when (setting_buzzer) {
            "1" -> selectedBuzzerValue = "Buzzer Enabled"
            "2" -> selectedBuzzerValue = "Buzzer Disabled"
            "3" -> selectedBuzzerValue = "Buzzer Enabled"
            else -> {
                selectedBuzzerValue = "Buzzer Disabled"
            }
        }
        requireView().findViewById<TextView>(R.id.tvBuzzerValue).setText(selectedBuzzerValue)


        // The text uses the 12 V wording whatever dcbus is. "4" shows "-" and unknown codes show
        // "--".
        when (setting_resource_priorty) {
            "1" -> selectedResourcePriorityValue = "Enable grid at battery  13V"
            "2" -> selectedResourcePriorityValue = "Enable grid at battery  12.2V"
            "3" -> selectedResourcePriorityValue = "Enable grid when battery at 11 V"
            "4" -> selectedResourcePriorityValue = "-"
            "5" -> selectedResourcePriorityValue = "Enable grid at battery  13V"
            "6" -> selectedResourcePriorityValue = "Enable grid at battery  12.2V"
            "7" -> selectedResourcePriorityValue = "Enable grid when battery at 11 V"
            else -> {
                selectedResourcePriorityValue = "--"
            }
        }
        // The spinner lookup is done by id rather than label, because the spinner's labels change
        // with dcbus.
        requireView().findViewById<TextView>(R.id.tvResourcePriorityValue).setText(selectedResourcePriorityValue)
        // For example, "2" or "6" gives id 6, the 12.2 V, 25.2 V or 50.4 V entry depending on the
        // bus. Anything else gives -1, which leaves "Select".
        selectedResourcePriorityId = when (setting_resource_priorty) {
            "1", "5" -> 5
            "2", "6" -> 6
            "3", "7" -> 7
            else -> -1
        }


        // Called last so that every label, selectedResourcePriorityId and dcbus are already set
        // when the spinners preselect.
        showSpinner()
    }

    /**
     * Notice shown after a user changes a setting. Both buttons only dismiss it. The callers send
     * the setting right after showing it, without waiting for either button.
     */
    fun showSettingConfirmationDialogOnClick() {

        settingChangeClick = Dialog(requireContext())
        settingChangeClick!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        settingChangeClick?.setCancelable(true)
        settingChangeClick?.setContentView(R.layout.dialog_setting_change_click)

        settingChangeClick?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        settingChangeClick?.setCanceledOnTouchOutside(true)

        settingChangeClick?.show()

        settingChangeClick?.findViewById<TextView>(R.id.tvCancelSetting)?.setOnClickListener {
            settingChangeClick?.dismiss()
        }
        settingChangeClick?.findViewById<TextView>(R.id.tvOkSetting)?.setOnClickListener {
            settingChangeClick?.dismiss()
        }

    }
    /**
     * Builds every setting spinner the same way. Each list starts with "Select" (id -1), an
     * adapter is attached, the entry matching setData's choice is preselected, a touch listener
     * sets the touched flag, and the item listener sends the entry id under a setting key once the
     * flag is set and the id is not -1. Some callbacks also save a local copy in prefsHelper.
     */
    private fun showSpinner(){

        // UserType
        userType.clear()
        userType.add(ModelSpinner("Select", -1))
        // These ids are what setting_ups_type receives. Wide sends 3 and Narrow sends 2, not the
        // display codes 1 or 2.
        userType.add(ModelSpinner("Wide Window(90-290 V)", 3))
        userType.add(ModelSpinner("Narrow Window(185-265 V)", 2))


        val typeAdapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, userType)
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).adapter = typeAdapter
        val len1 = userType.size
        // The match is by exact label. If no entry matches, the spinner stays at index 0,
        // "Select".
        for (i in 0 until len1) {
            if (selectedUserTypeValue == userType[i].name) {
                requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setOnTouchListener { v, event ->
            selectedUserTypeTouched = true
            false
        }

        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    selectedUserTypeId = userType[position].id
                    selectedUserTypeValue = userType[position].name
                    // This branch runs only after a real touch. The preselection callback arrives
                    // with the flag still false and sends nothing.
                    if (selectedUserTypeId != -1 && selectedUserTypeTouched) {

                        Log.e("slslslslsl",selectedUserTypeTouched.toString())
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_ups_type",selectedUserTypeId)
                    }else{
                        Log.e("slslslslsl",selectedUserTypeTouched.toString())

                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}

            }

        // BatteryType
        batteryType.clear()
        // Only two battery types can be sent from here, as ids 6 and 7.
        batteryType.add(ModelSpinner("Select", -1))
        batteryType.add(ModelSpinner("Sealed Maintenance Free", 6))
        batteryType.add(ModelSpinner("Lithium Ion", 7))


        val typeAdapter1 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, batteryType)
        typeAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBatteryValue).adapter = typeAdapter1
        val len2 = batteryType.size
        for (i in 0 until len2) {
            if (selectedBatteryTypeValue == batteryType[i].name) {
                requireView().findViewById<Spinner>(R.id.spBatteryValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spBatteryValue).setOnTouchListener { v, event ->
            selectedBatteryTypeTouched = true
            false
        }

        requireView().findViewById<Spinner>(R.id.spBatteryValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    selectedBatteryTypeId = batteryType[position].id
                    selectedBatteryTypeValue = batteryType[position].name


                    // Runs on every callback, including the first one caused by preselection, and
                    // rewrites the local battery pref from the label. "Select" writes "1". So a
                    // stored "4" or an unknown value shows "Select" and becomes "1" as soon as the
                    // spinner is built.
                    if (selectedBatteryTypeValue ==  "Tubular"){
                        MyApplication.prefsHelper.batteryType ="1"

                    }else if(selectedBatteryTypeValue ==  "Sealed Maintenance Free"){
                        MyApplication.prefsHelper.batteryType ="2"

                    }else if(selectedBatteryTypeValue == "Lithium Ion"){
                        MyApplication.prefsHelper.batteryType ="3"
                    }else{
                        MyApplication.prefsHelper.batteryType ="1"

                    }

                    // Shows the notice and sends 6 or 7 as setting_battery_type.
                    if (selectedBatteryTypeId != -1 && selectedBatteryTypeTouched) {
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_battery_type",selectedBatteryTypeId)
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}

            }

        // gridCharge
        gridCharge.clear()
        // The ids 5 to 8 are what setting_grid_charging_current receives. The labels match
        // setData's output, so device code 2 or 6 preselects "5A".
        gridCharge.add(ModelSpinner("Select", -1))
        gridCharge.add(ModelSpinner("2.5A", 5))
        gridCharge.add(ModelSpinner("5A", 6))
        gridCharge.add(ModelSpinner("10A", 7))
        gridCharge.add(ModelSpinner("15A", 8))


        val typeAdapter2 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, gridCharge)
        typeAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargingValue).adapter = typeAdapter2
        val len3 = gridCharge.size
        for (i in 0 until len3) {
            if (selectedGridChargeValue == gridCharge[i].name) {
                requireView().findViewById<Spinner>(R.id.spGridChargingValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spGridChargingValue).setOnTouchListener { v, event ->
            selectedGridChargeTouched = true
            false
        }

        requireView().findViewById<Spinner>(R.id.spGridChargingValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // The enable/disable spinner reads selectedGridChargeId, so this callback,
                    // including the preselection one, sets what "Enable" will send.
                    selectedGridChargeId = gridCharge[position].id
                    selectedGridChargeValue = gridCharge[position].name

                    if (selectedGridChargeId != -1 && selectedGridChargeTouched) {
                        showSettingConfirmationDialogOnClick()
                        // Stores the chosen current's label, such as "10A", in the local pref.
                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = gridCharge[position].name
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_grid_charging_current",selectedGridChargeId)

                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}

            }


        // gridChargeEnableDisable
        gridChargeEnableDisable.clear()
        // List ids 2 and 3 are not sent directly. The listener below turns them into 0 or the
        // current id.
        gridChargeEnableDisable.add(ModelSpinner("Select", -1))
        gridChargeEnableDisable.add(ModelSpinner("Disable", 2))
        gridChargeEnableDisable.add(ModelSpinner("Enable", 3))


        val typeAdapter3 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, gridChargeEnableDisable)
        typeAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).adapter = typeAdapter3
        val len4 = gridChargeEnableDisable.size
        for (i in 0 until len4) {
            if (selectedGridChargeEnaleDisableValue == gridChargeEnableDisable[i].name) {
                requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).setOnTouchListener { v, event ->
            selectedGridChargeEnaleDisableTouched = true
            false
        }

        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                    // "Disable" sends 0, "Select" nothing, "Enable" the currently selected grid charging current
                    if (gridChargeEnableDisable[position].id == 2){
                        // Example: with "10A" selected (id 7), Enable sends 7 and Disable sends 0.
                        // With the current spinner on "Select", selectedGridChargeId is -1, so
                        // Enable sends nothing and saves nothing.
                        selectedGridChargeEnaleDisableId =0
                    }else{
                        selectedGridChargeEnaleDisableId = if (gridChargeEnableDisable[position].id == -1) -1 else selectedGridChargeId
                    }

                    selectedGridChargeEnaleDisableValue = gridChargeEnableDisable[position].name
                    if (selectedGridChargeEnaleDisableId != -1 && selectedGridChargeEnaleDisableTouched) {
                        showSettingConfirmationDialogOnClick()
                        // Saves the list id, 2 or 3, not the sent value. setData maps it back to
                        // the same label.
                        MyApplication.prefsHelper.setting_grid_enable_disbale_status = gridChargeEnableDisable[position].id.toString()

                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_grid_charging",selectedGridChargeEnaleDisableId)



                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}

            }



        //lowVoltage
        lowVoltage.clear()
        // The entries are ordered by percentage, while the ids that setting_low_voltage_cut
        // receives follow a different order.
        lowVoltage.add(ModelSpinner("Select", -1))
        lowVoltage.add(ModelSpinner("0 %", 3))
        lowVoltage.add(ModelSpinner("3 %", 4))
        lowVoltage.add(ModelSpinner("5 %", 2))
        lowVoltage.add(ModelSpinner("8 %", 5))
        lowVoltage.add(ModelSpinner("10 %", 6))

        val typeAdapter4 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, lowVoltage)
        typeAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).adapter = typeAdapter4
        val len5 = lowVoltage.size
        for (i in 0 until len5) {
            if (selectedLowVoltageValue == lowVoltage[i].name) {
                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setOnTouchListener { v, event ->
            selectedLowVoltageTouched = true
            false
        }
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    selectedLowVoltageId = lowVoltage[position].id
                    // The else branch covers both an untouched callback and a user picking
                    // "Select". In the latter case the spinner snaps back to the last label sent,
                    // or the one from setData, and the snap-back sends nothing.
                    if (selectedLowVoltageId != -1 && selectedLowVoltageTouched) {
                        // The label changes only on a sent pick, so selectedLowVoltageValue always
                        // holds the last label sent or the one from setData.
                        selectedLowVoltageValue = lowVoltage[position].name
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_low_voltage_cut",selectedLowVoltageId)
                    }else{
                        // Clearing the flag keeps the snap-back selection below, and any callback
                        // after it, from sending until the user touches the spinner again.
                        selectedLowVoltageTouched = false
                        // Restore the spinner to the value last reported by the device
                        for (i in 0 until lowVoltage.size) {
                            if (selectedLowVoltageValue == lowVoltage[i].name) {
                                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setSelection(i)
                                break
                            }
                        }
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}

            }


        //ambientTemp
        ambientTemp.clear()
        // setData never sets selectedAmbientTempValue, so its empty string matches no entry and
        // this spinner starts on "Select".
        ambientTemp.add(ModelSpinner("Select", -1))
        ambientTemp.add(ModelSpinner("ATC Disable", 2))
        ambientTemp.add(ModelSpinner("ATC Enable", 3))

        val typeAdapter5 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, ambientTemp)
        typeAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).adapter = typeAdapter5
        val len6 = ambientTemp.size
        for (i in 0 until len6) {
            if (selectedAmbientTempValue == ambientTemp[i].name) {
                requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).setOnTouchListener { v, event ->
            selectedAmbientTempTouched = true
            false
        }
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // The choice is only recorded in the fields; this listener makes no call to
                    // the activity.
                    selectedAmbientTempId = ambientTemp[position].id
                    selectedAmbientTempValue = ambientTemp[position].name

                    if (selectedAmbientTempId != -1 && selectedAmbientTempTouched) {
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}

            }

        //buzzer
        buzzer.clear()
        // The entry names equal setData's buzzer labels. A pick sends 2 for Disabled or 3 for
        // Enabled as setting_buzzer.
        buzzer.add(ModelSpinner("Select", -1))
        buzzer.add(ModelSpinner("Buzzer Disabled", 2))
        buzzer.add(ModelSpinner("Buzzer Enabled", 3))

        val typeAdapter6 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, buzzer)
        typeAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).adapter = typeAdapter6
        val len7 = buzzer.size
        for (i in 0 until len7) {
            if (selectedBuzzerValue == buzzer[i].name) {
                requireView().findViewById<Spinner>(R.id.spBuzzerValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spBuzzerValue).setOnTouchListener { v, event ->
            selectedBuzzerTouched = true
            false
        }

        requireView().findViewById<Spinner>(R.id.spBuzzerValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    selectedBuzzerId = buzzer[position].id
                    selectedBuzzerValue = buzzer[position].name

                    if (selectedBuzzerId != -1 && selectedBuzzerTouched) {
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_buzzer",selectedBuzzerId)
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}

            }

        //                                                                                      resourcePriority
        resourcePriority.clear()
        // If dcbus is empty, only "Select" is offered.
        resourcePriority.add(ModelSpinner("Select", -1))

        // Thresholds depend on the DC bus voltage class (12 V, 24 V or 48 V system)
        if (dcbus.length > 0) {
            // toFloat() throws NumberFormatException on non-numeric text. toInt() truncates, so
            // "24.9" gives 24 and uses the 24 V set, while "25.1" gives 25 and uses the 48 V set.
            // Values above 48 add no entries.
            var dcbus_data = dcbus.toFloat().toInt()
            if (dcbus_data <= 12) {
                resourcePriority.add(ModelSpinner("Enable grid at battery  13V", 5))
                resourcePriority.add(ModelSpinner("Enable grid at battery  12.2V", 6))
                resourcePriority.add(ModelSpinner("Enable grid at battery  11V", 7))
            }else if(dcbus_data <= 24) {
                resourcePriority.add(ModelSpinner("Enable grid at battery 26.0V", 5))
                resourcePriority.add(ModelSpinner("Enable grid at battery 25.2V", 6))
                resourcePriority.add(ModelSpinner("Enable grid at battery 24.0", 7))
            } else if(dcbus_data <= 48) {
                resourcePriority.add(ModelSpinner("Enable grid at battery  52.0V", 5))
                resourcePriority.add(ModelSpinner("Enable grid at battery  50.4V", 6))
                resourcePriority.add(ModelSpinner("Enable grid at battery  48.0V", 7))
            }
        }



        // Every bus band uses ids 5, 6 and 7, so the id from setData fits whichever label set was
        // built.
        val typeAdapter7 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, resourcePriority)
        typeAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).adapter = typeAdapter7
        val len8 = resourcePriority.size
        for (i in 0 until len8) {
            // Matched by id rather than label, since selectedResourcePriorityId was computed in
            // setData from the device code.
            if (selectedResourcePriorityId == resourcePriority[i].id) {
                requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).setOnTouchListener { v, event ->
            selectedResourcePriorityTouched = true
            false
        }



        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    selectedResourcePriorityId = resourcePriority[position].id
                    selectedResourcePriorityValue = resourcePriority[position].name
                    if (selectedResourcePriorityId != -1 && selectedResourcePriorityTouched) {
                        showSettingConfirmationDialogOnClick()

                        // Uses the same dcbus bands as the list to save the chosen threshold
                        // voltage. For example, a dcbus of "24.5" truncates to 24, and id 6 saves
                        // "25.2".
                        if (dcbus.length > 0) {
                            var dcbus_data = dcbus.toFloat().toInt()
                            if (dcbus_data <= 12) {
                                MyApplication.prefsHelper.setting_solar_resource_priorty = when (selectedResourcePriorityId) { 5 -> "13.0"; 6 -> "12.2"; else -> "11.0" }
                            }else if(dcbus_data <= 24) {
                                MyApplication.prefsHelper.setting_solar_resource_priorty = when (selectedResourcePriorityId) { 5 -> "26.0"; 6 -> "25.2"; else -> "24.0" }
                            } else if(dcbus_data <= 48) {
                                MyApplication.prefsHelper.setting_solar_resource_priorty = when (selectedResourcePriorityId) { 5 -> "52.0"; 6 -> "50.4"; else -> "48.0" }
                            }
                        }

                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_resource_priorty",selectedResourcePriorityId)
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}

            }


        // Rebuilds the alert sound spinner set up in showAlertSpinner, replacing its adapter and
        // both listeners with equivalent ones.
        alertSoundType.clear()
        alertSoundType.add(ModelSpinner("Select", -1))
        alertSoundType.add(ModelSpinner("On", 1))
        alertSoundType.add(ModelSpinner("Off", 2))
        val typeAdapter8 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, alertSoundType)
        typeAdapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).adapter = typeAdapter8
        val len9 = userType.size
        for (i in 0 until len9) {
            if (MyApplication.prefsHelper.selectedAlertSoundStatus==alertSoundType[i].id) {
                requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setOnTouchListener { v, event ->
            selctedAlertSoundTouched = true
            false
        }
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    selctedAlertSoundId = alertSoundType[position].id
                    selctedAlertSoundValue = alertSoundType[position].name
                    if (selctedAlertSoundId != -1 && selctedAlertSoundTouched) {
                        showSettingConfirmationDialogOnClick()

                        Log.e("slslslslsl",selctedAlertSoundTouched.toString())
                        // The alert sound is saved only in prefsHelper, and the next build
                        // preselects from that stored value.
                        MyApplication.prefsHelper.selectedAlertSoundStatus=selctedAlertSoundId
                    }else{
                        Log.e("slslslslsl",selectedUserTypeTouched.toString())

                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}

            }
    }
}
