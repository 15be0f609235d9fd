/*
 * Shows the settings of a connected device and lets the user change them through spinners and a
 * remote-priority switch. setData reads the last device snapshot as JSON from
 * prefsHelper.deviceViewData. It turns each numeric code into a label, fills the summary texts and
 * the switch, then calls showSpinner, which builds each spinner and preselects the row whose label
 * matches. A spinner's change goes to the host activity's callMethodForUpdateSettingValue as a
 * numeric code, but only when its touched flag shows the user handled that spinner. The switch
 * goes through a confirmation dialog, and other dialogs collect Wi-Fi credentials or show help
 * text, all assuming a BleMyDeviceDashboardActivity host.
 */
package com.app.suvastika_default.smart

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.device.ModelSpinner
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import org.json.JSONObject

/**
 * Its state lives in the fields below, the views and the shared prefsHelper values. Most methods
 * look their views up again through requireView, so they must run between onViewCreated and the
 * destruction of the view, when requireView would throw IllegalStateException.
 */
class SmartSettingDetailFragment : Fragment() {
    /**
     * Each setting keeps three fields. Id is the device code of the row last selected. Value is
     * the label used both for the summary text and to find the spinner row to preselect. Touched
     * turns true when the user touches that spinner and decides whether a selection is sent.
     */
    var selectedUserTypeId = 0
    var selectedUserTypeValue = ""
    var selectedUserTypeTouched = false
    var selectedBatteryTypeId = 0
    var selectedBatteryTypeValue = ""
    var selectedBatteryTypeTouched = false
    var selectedGridChargeId = 0
    var selectedGridChargeValue = ""
    var selectedGridChargeTouched = false
    var selectedGridChargeEnaleDisableId = 0
    var selectedGridChargeEnaleDisableValue = ""
    var selectedGridChargeEnaleDisableTouched = false
    var selectedLowVoltageId = 0
    var selectedLowVoltageValue = ""
    var selectedLowVoltageTouched = false
    var selectedAmbientTempId = 0
    var selectedAmbientTempValue = ""
    var selectedAmbientTempTouched = false
    var selectedBuzzerId = 0
    var selectedBuzzerValue = ""
    var selectedBuzzerTouched = false
    var selectedResourcePriorityId = 0
    var selectedResourcePriorityValue = ""
    var selectedResourcePriorityTouched = false
    /**
     * Alert sound uses the same three fields, but its choice is only stored in
     * prefsHelper.selectedAlertSoundStatus, and its preselection is matched by id rather than by
     * label.
     */
    var selctedAlertSoundId = 0
    var selctedAlertSoundValue = ""
    var selctedAlertSoundTouched = false
    /**
     * Option lists for the spinners are cleared and refilled each time showSpinner runs, so
     * repeated calls do not duplicate rows. Each list starts with a Select entry whose id is -1,
     * which the listeners treat as no choice and never send.
     */
    var userType: ArrayList<ModelSpinner> = ArrayList()
    var alertSoundType: ArrayList<ModelSpinner> = ArrayList()
    var batteryType: ArrayList<ModelSpinner> = ArrayList()
    var gridCharge: ArrayList<ModelSpinner> = ArrayList()
    var gridChargeEnableDisable: ArrayList<ModelSpinner> = ArrayList()
    var lowVoltage: ArrayList<ModelSpinner> = ArrayList()
    var ambientTemp: ArrayList<ModelSpinner> = ArrayList()
    var buzzer: ArrayList<ModelSpinner> = ArrayList()
    var resourcePriority: ArrayList<ModelSpinner> = ArrayList()
    /**
     * Holds the most recent dialog from showSettingConfirmationDialogOnClick. Each call replaces
     * it, so only the latest dialog is reachable through this field.
     */
    var settingChangeClick: Dialog? = null;
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.smart_device_setting_detail_fragment, container, false)

        return view
    }
    /**
     * Publishes this fragment's name in the shared Constants holder and clears every touched flag.
     * Selections the spinners report while the view is restored are then not sent until the user
     * touches a spinner again.
     */
    override fun onResume() {
        super.onResume()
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
    /**
     * Sets the default layout: the static panel is shown, the dynamic panel is hidden, and several
     * rows in both are hidden. setData then reads the stored snapshot and may switch panels. Last,
     * the help, Wi-Fi, back and switch buttons are wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets a shared status value in Constants to 0 each time the view is created.
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 0
        requireView().findViewById<View>(R.id.includeDyanamic).gone()
        requireView().findViewById<View>(R.id.includeStatic).visible()
        requireView().findViewById<LinearLayout>(R.id.llElectricity).gone()
        requireView().findViewById<LinearLayout>(R.id.lldyanmicElectricity).gone()
        requireView().findViewById<View>(R.id.viewStaticSolarResourcePriority).gone()
        requireView().findViewById<RelativeLayout>(R.id.rlStaticSolarResourcePriority).gone()
        requireView().findViewById<LinearLayout>(R.id.llDyanmicSolarResorcePriority).gone()
        requireView().findViewById<View>(R.id.viewDyanmicSolarResorcePriority).gone()
        requireView().findViewById<LinearLayout>(R.id.llGridCharging).gone()
        requireView().findViewById<View>(R.id.viewGridChrging).gone()
        requireView().findViewById<RelativeLayout>(R.id.rlStaticGridCharging).gone()
        requireView().findViewById<View>(R.id.viewStaticGridCharging).gone()
        Log.e("onviewcreated", "setdata")

        // Must run here, after the view exists, because setData writes the summary texts and
        // builds the spinners through requireView.
        setData()

        // The plain and the _1 variants of the manual and support links open the same dialog, with
        // "1" for the manual text and "2" for the support text.
        requireView().findViewById<TextView>(R.id.tvUserMannual).setOnClickListener {
            customerAndMannualDialog("1")
        }
        requireView().findViewById<TextView>(R.id.tvCustomerSupport).setOnClickListener {
            customerAndMannualDialog("2")
        }
        requireView().findViewById<TextView>(R.id.tvUserMannual_1).setOnClickListener {
            customerAndMannualDialog("1")
        }
        requireView().findViewById<TextView>(R.id.tvCustomerSupport_1).setOnClickListener {
            customerAndMannualDialog("2")
        }
        // Both Wi-Fi rows open the same credentials dialog.
        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure).setOnClickListener {
           showWifi_configure_dailog()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure_).setOnClickListener {
            showWifi_configure_dailog()
        }

        // Back is handed to the host activity's onBackPressed, so the activity decides what
        // happens to this fragment.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }
        // The on image is visible while remote priority is non-zero, so tapping it asks to turn it
        // off. The flag is set to false, which makes OK send 0. Setting it right after show() is
        // enough, because the dialog buttons can only be clicked later.
        requireView().findViewById<ImageView>(R.id.img_setting_switch_on).setOnClickListener{
            showSettingConfirmationDialog()
            setting_change_statu = false
        }
        // Tapping the off image shows the static panel and sets the flag to true, so OK sends 1
        // and shows the dynamic panel. Cancel restores the panels from the stored preference.
        requireView().findViewById<ImageView>(R.id.img_setting_switch_off).setOnClickListener{
            requireView().findViewById<View>(R.id.includeDyanamic).gone()
            requireView().findViewById<View>(R.id.includeStatic).visible()
            setting_change_statu = true
            showSettingConfirmationDialog()
        }
    }

    /**
     * Collects a Wi-Fi name and password and sends them to the device through the host activity.
     */
    fun showWifi_configure_dailog(){
        val dialog = Dialog(context as BleMyDeviceDashboardActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.getWindow()?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Back presses and outside taps do not close this dialog, so only the cross or a valid
        // submit dismisses it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_login_ssid)
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        dialog.findViewById<ImageView>(R.id.ivCross).setOnClickListener {
            dialog.dismiss()
        }

        // Both fields must be non-empty. An empty field shows a toast and keeps the dialog open.
        // On success the values are saved in prefsHelper, and the message is built from the saved
        // values, each wrapped in tildes: name Home and password abc give ~Home~abc~.
        dialog.findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            if (getString(dialog.findViewById<EditText>(R.id.etWifiName)).length==0){
                showToast(requireContext(),"Please enter Ssid")
                return@setOnClickListener
            }
            if (getString(dialog.findViewById<EditText>(R.id.etPassword)).length==0){
                showToast(requireContext(),"Please enter password")
                return@setOnClickListener
            }
            dialog.dismiss()
            MyApplication.prefsHelper.wifiName=getString(dialog.findViewById<EditText>(R.id.etWifiName))
            MyApplication.prefsHelper.wifiPassword =getString(dialog.findViewById<EditText>(R.id.etPassword))
            (context as BleMyDeviceDashboardActivity).send("~"+MyApplication.prefsHelper.wifiName+"~"+MyApplication.prefsHelper.wifiPassword+"~")


        }

    }
    /**
     * Shows a dismissible text dialog for the manual and support links. Type "1" gives a
     * placeholder text, and any other value gives the customer_support string resource. Both
     * buttons only dismiss it.
     */
    fun customerAndMannualDialog(type : String) {
        val dialog = Dialog(context as BleMyDeviceDashboardActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_customer_mannual_confirmation)
        val window = dialog.getWindow()
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // The layout is set after show(), so the window spans the full width while its height
        // follows its content.
        dialog.getWindow()?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (type=="1"){
            dialog.findViewById<TextView>(R.id.tvText).text="Comming Soon..."
        }else{
            dialog.findViewById<TextView>(R.id.tvText).text=getString(R.string.customer_support)
        }
        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()

        }
    }
    /**
     * Direction of the pending remote-priority change, chosen by the switch taps. True means OK
     * sends 1 and shows the dynamic panel; false means OK sends 0 and shows the static panel.
     */
    var setting_change_statu : Boolean = false;
    /**
     * Asks the user to confirm a remote-priority change. Cancel puts the switch and panels back
     * according to the stored preference. OK applies the direction in setting_change_statu and
     * sends it to the device.
     */
    fun showSettingConfirmationDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_setting_confirmation)
        val window = dialog.getWindow()
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
            Log.e("valueofsp", setting_remote_priority)
            // The rollback reads prefsHelper.setting_remote_priority, not the field filled by
            // setData. A value of "0" gives the off image and static panel; any other value gives
            // the on image and dynamic panel.
            if(MyApplication.prefsHelper.setting_remote_priority == "0") {
                requireView().findViewById<ImageView>(R.id.img_setting_switch_on).gone()
                requireView().findViewById<ImageView>(R.id.img_setting_switch_off).visible()
                requireView().findViewById<View>(R.id.includeDyanamic).gone()
                requireView().findViewById<View>(R.id.includeStatic).visible()
            }
            else{
                requireView().findViewById<ImageView>(R.id.img_setting_switch_on).visible()
                requireView().findViewById<ImageView>(R.id.img_setting_switch_off).gone()
                requireView().findViewById<View>(R.id.includeDyanamic).visible()
                requireView().findViewById<View>(R.id.includeStatic).gone()
            }
        }
        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
            showDialog(context as BleMyDeviceDashboardActivity)
            // showDialog is called at once, and hideDialog is posted on the activity's main looper
            // 3000 ms later, without waiting for any reply from the device.
            Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({ hideDialog() }, 3000)
            if(setting_change_statu)
            {
                requireView().findViewById<ImageView>(R.id.img_setting_switch_on).visible()
                requireView().findViewById<ImageView>(R.id.img_setting_switch_off).gone()
                requireView().findViewById<View>(R.id.includeDyanamic).visible()
                requireView().findViewById<View>(R.id.includeStatic).gone()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority",1)
            }
            else{
                requireView().findViewById<ImageView>(R.id.img_setting_switch_on).gone()
                requireView().findViewById<ImageView>(R.id.img_setting_switch_off).visible()
                requireView().findViewById<View>(R.id.includeDyanamic).gone()
                requireView().findViewById<View>(R.id.includeStatic).visible()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority",0)
            }
        }
    }

    /**
     * Remote-priority code from the last snapshot, set by setData. "0" selects the static panel
     * and any other value the dynamic one.
     */
    var setting_remote_priority =""
    /**
     * Reads the stored snapshot with JSONObject.getString, which throws JSONException if the text
     * is not a JSON object or a key is missing; numeric JSON values come back as text, so the
     * comparisons below work on strings. Several codes map to one label, for example 1 and 5 both
     * mean Tubular. The spinners send one code from each group, so a value that is sent and read
     * back shows the same label.
     */
    private fun setData() {
        val jsonObject = JSONObject(MyApplication.prefsHelper.deviceViewData)
        val setting_ups_type =  jsonObject.getString("setting_ups_type")
        val setting_battery_type =  jsonObject.getString("setting_battery_type")
        val setting_grid_charging_current =  jsonObject.getString("setting_grid_charging_current")
        val setting_low_voltage_cut =  jsonObject.getString("setting_low_voltage_cut")
        val setting_grid_charging =  jsonObject.getString("setting_grid_charging")
        val setting_buzzer =  jsonObject.getString("setting_buzzer")
        val setting_resource_priorty =  jsonObject.getString("setting_resource_priorty")
        setting_remote_priority =  jsonObject.getString("setting_remote_priority")

// Battery type comes from prefsHelper.batteryType, which the battery spinner writes, not from the
// snapshot. An empty preference counts as "1", which shows Tubular.
var batteryValue = ""
        if(MyApplication.prefsHelper.batteryType.length==0)
        {
            batteryValue = "1"
        }
        else{
            batteryValue = MyApplication.prefsHelper.batteryType
        }


        // "0" shows the off image and static panel, and any other code shows the on image and
        // dynamic panel, replacing the defaults set in onViewCreated.
        if(setting_remote_priority == "0") {
            requireView().findViewById<ImageView>(R.id.img_setting_switch_on).gone()
            requireView().findViewById<ImageView>(R.id.img_setting_switch_off).visible()
            requireView().findViewById<View>(R.id.includeDyanamic).gone()
            requireView().findViewById<View>(R.id.includeStatic).visible()
        }
        else{
            requireView().findViewById<ImageView>(R.id.img_setting_switch_on).visible()
            requireView().findViewById<ImageView>(R.id.img_setting_switch_off).gone()
            requireView().findViewById<View>(R.id.includeDyanamic).visible()
            requireView().findViewById<View>(R.id.includeStatic).gone()
        }

       Log.e("datacomming",MyApplication.prefsHelper.deviceViewData+"-----")

        // Codes 1 and 3 mean the wide window and 2 the narrow one; any other code also shows the
        // narrow label. showSpinner matches this label to preselect a row, so "3" gives the wide
        // label and preselects row 1.
        if(setting_ups_type.equals("1")) {
            selectedUserTypeValue = "Wide Window(90-290 V)"
        }
        else if(setting_ups_type.equals("2")) {
            selectedUserTypeValue = "Narrow Window(185-265 V)"
        }
        else if(setting_ups_type.equals("3")) {
            selectedUserTypeValue = "Wide Window(90-290 V)"
        }
        else {
            selectedUserTypeValue = "Narrow Window(185-265 V)"
        }
        requireView().findViewById<TextView>(R.id.tvUpsTypeValue).text =selectedUserTypeValue

        // Codes 1-3 and 5-7 give the three types the spinner offers. Code 4 and every other value
        // show Lead Acid, which has no spinner row, so that spinner stays on Select.
        if(batteryValue.equals("1")) {
            selectedBatteryTypeValue = "Tubular"
        }
        else if(batteryValue.equals("2")) {
            selectedBatteryTypeValue = "Sealed Maintenance Free"
        }
        else if(batteryValue.equals("3")) {
            selectedBatteryTypeValue = "Lithium Ion"
        }
        else if(batteryValue.equals("4")) {
            selectedBatteryTypeValue = "Lead Acid"
        }
        else if(batteryValue.equals("5")) {
            selectedBatteryTypeValue = "Tubular"
        }
        else if(batteryValue.equals("6")) {
            selectedBatteryTypeValue = "Sealed Maintenance Free"
        }
        else if(batteryValue.equals("7")) {
            selectedBatteryTypeValue = "Lithium Ion"
        }
        else {
            selectedBatteryTypeValue = "Lead Acid"
        }
        requireView().findViewById<TextView>(R.id.tvBatteryValue).text =selectedBatteryTypeValue

        // Codes 1-4 and 5-8 both give 2.5A, 5A, 10A and 15A in order. Anything else shows --,
        // which matches no spinner row. For example, "7" gives 10A and preselects row 3 of the
        // grid-charge spinner.
        if(setting_grid_charging_current.equals("1")) {
            selectedGridChargeValue = "2.5A"
        }
        else if(setting_grid_charging_current.equals("2")) {
            selectedGridChargeValue = "5A"
        }
        else if(setting_grid_charging_current.equals("3")) {
            selectedGridChargeValue = "10A"
        }
        else if(setting_grid_charging_current.equals("4")) {
            selectedGridChargeValue = "15A"
        }
        else if(setting_grid_charging_current.equals("5")) {
            selectedGridChargeValue = "2.5A"
        }
        else if(setting_grid_charging_current.equals("6")) {
            selectedGridChargeValue = "5A"
        }
        else if(setting_grid_charging_current.equals("7")) {
            selectedGridChargeValue = "10A"
        }
        else if(setting_grid_charging_current.equals("8")) {
            selectedGridChargeValue = "15A"
        }
        else {
            selectedGridChargeValue = "--"
        }
        requireView().findViewById<TextView>(R.id.tvGridChargingValue).text =selectedGridChargeValue

        // Codes 0, 2 and any unknown value give 5 %, codes 1 and 3 give 0 %, and codes 4, 5 and 6
        // give 3 %, 8 % and 10 %. These agree with the ids the low-voltage spinner sends: choosing
        // 3 % sends 4, which reads back here as 3 %.
        if(setting_low_voltage_cut.equals("0")) {
            selectedLowVoltageValue = "5 %"
        }
        else if(setting_low_voltage_cut.equals("1")) {
            selectedLowVoltageValue = "0 %"
        }
        else if(setting_low_voltage_cut.equals("2")) {
            selectedLowVoltageValue = "5 %"
        }
        else if(setting_low_voltage_cut.equals("3")) {
            selectedLowVoltageValue = "0 %"
        }
        else if(setting_low_voltage_cut.equals("4")) {
            selectedLowVoltageValue = "3 %"
        }
        else if(setting_low_voltage_cut.equals("5")) {
            selectedLowVoltageValue = "8 %"
        }
        else if(setting_low_voltage_cut.equals("6")) {
            selectedLowVoltageValue = "10 %"
        }
        else {
            selectedLowVoltageValue = "5 %"
        }
        requireView().findViewById<TextView>(R.id.tvLowVoltageCutValue).text =selectedLowVoltageValue

        // Codes 0 and 2 and unknown values mean Disable, and codes 1 and 3 mean Enable. The
        // spinner sends 2 or 3.
        if(setting_grid_charging.equals("0")) {
            selectedGridChargeEnaleDisableValue = "Disable"
        }
        else if(setting_grid_charging.equals("1")) {
            selectedGridChargeEnaleDisableValue = "Enable"
        }
        else if(setting_grid_charging.equals("2")) {
            selectedGridChargeEnaleDisableValue = "Disable"
        }
        else if(setting_grid_charging.equals("3")) {
            selectedGridChargeEnaleDisableValue = "Enable"
        }
        else {
            selectedGridChargeEnaleDisableValue = "Disable"
        }
        requireView().findViewById<TextView>(R.id.tvGridChargingEnableDisableValue).text =selectedGridChargeEnaleDisableValue

        // Codes 1 and 3 mean enabled, and 2 or anything else means disabled, matching the ids 3
        // and 2 that the buzzer spinner sends.
        if(setting_buzzer.equals("1")) {
            selectedBuzzerValue = "Buzzer Enabled"
        }
        else if(setting_buzzer.equals("2")) {
            selectedBuzzerValue = "Buzzer Disabled"
        }
        else if(setting_buzzer.equals("3")) {
            selectedBuzzerValue = "Buzzer Enabled"
        }
        else {
            selectedBuzzerValue = "Buzzer Disabled"
        }
        requireView().findViewById<TextView>(R.id.tvBuzzerValue).text =selectedBuzzerValue

        // Codes 1-3 and 5-7 give the same three thresholds. Code 4 gives -, which is also a
        // spinner row with id 4. Any other code shows --.
        if(setting_resource_priorty.equals("1")) {
            selectedResourcePriorityValue = "Enable grid when battery at 13 V"
        }
        else if(setting_resource_priorty.equals("2")) {
            selectedResourcePriorityValue = "Enable grid when battery at 12.2 V"
        }
        else if(setting_resource_priorty.equals("3")) {
            selectedResourcePriorityValue = "Enable grid when battery at 11 V"
        }
        else if(setting_resource_priorty.equals("4")){
            selectedResourcePriorityValue = "-"
        }
        else if(setting_resource_priorty.equals("5")) {
            selectedResourcePriorityValue = "Enable grid when battery at 13 V"
        }
        else if(setting_resource_priorty.equals("6")) {
            selectedResourcePriorityValue = "Enable grid when battery at 12.2 V"
        }
        else if(setting_resource_priorty.equals("7")) {
            selectedResourcePriorityValue = "Enable grid when battery at 11 V"
        }
        else {
            selectedResourcePriorityValue = "--"
        }
        requireView().findViewById<TextView>(R.id.tvResourcePriorityValue).text =selectedResourcePriorityValue
        // Spinners are built last because their preselection reads the labels set above.
        showSpinner()
    }

    /**
     * Shows an information dialog after a spinner change is sent. Both of its buttons only dismiss
     * it.
     */
    fun showSettingConfirmationDialogOnClick() {
        settingChangeClick = Dialog(requireContext())
        settingChangeClick?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        settingChangeClick?.setCancelable(true)
        settingChangeClick?.setContentView(R.layout.dialog_setting_change_click)
        val window = settingChangeClick?.getWindow()
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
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
     * Builds every spinner in the same steps: refill its list, attach an adapter, preselect the
     * row whose label equals the stored Value, then attach a touch listener and a selection
     * listener. Setting the adapter and the selection can deliver a selection callback later,
     * during layout, after the listeners are attached. That is why each listener checks its
     * touched flag before sending.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showSpinner() {
        userType.clear()
        userType.add(ModelSpinner("Select", -1))
        userType.add(ModelSpinner("Wide Window(90-290 V)", 3))
        userType.add(ModelSpinner("Narrow Window(185-265 V)", 2))


        // Rows use customize_item_spinner in the closed spinner and the platform
        // simple_spinner_dropdown_item in the open list. ArrayAdapter shows each item's toString.
        val adapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, userType)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setAdapter(adapter)
        // Preselects by label. If no row matches, the spinner keeps its first row, Select.
        val size = userType.size
        for (i in 0 until size) {
            if (selectedUserTypeValue == userType.get(i).name) {
                requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setSelection(i)
                break
            }
        }

        // Touch flags tell user selections apart from programmatic ones
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setOnTouchListener(View.OnTouchListener { v, event ->
            selectedUserTypeTouched = true
            // Returning false leaves the touch to the spinner, so its dropdown still opens. The
            // flag stays true until onResume clears it.
            false
        })
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Every callback updates Id and Value, but only a touched spinner on a real
                    // row sends. The sent id is 3 for the wide window and 2 for the narrow one,
                    // and setData maps both codes back to the same labels.
                    selectedUserTypeId = userType[position].id
                    selectedUserTypeValue = userType[position].name
                    if (selectedUserTypeId != -1 && selectedUserTypeTouched) {
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_ups_type",selectedUserTypeId)
                    } else {
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }

        // Battery ids 5, 6 and 7 are the codes sent to the device for the three types.
        batteryType.clear()
        batteryType.add(ModelSpinner("Select", -1))
        batteryType.add(ModelSpinner("Tubular", 5))
        batteryType.add(ModelSpinner("Sealed Maintenance Free", 6))
        batteryType.add(ModelSpinner("Lithium Ion", 7))



        val adapter1 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, batteryType)
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBatteryValue).setAdapter(adapter1)
        val size1 = batteryType.size
        for (i in 0 until size1) {
            if (selectedBatteryTypeValue == batteryType.get(i).name) {
                requireView().findViewById<Spinner>(R.id.spBatteryValue).setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spBatteryValue).setOnTouchListener(OnTouchListener { v, event ->
            selectedBatteryTypeTouched = true
            false
        })
        requireView().findViewById<Spinner>(R.id.spBatteryValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedBatteryTypeId = batteryType[position].id
                    selectedBatteryTypeValue = batteryType[position].name
                    // Every callback also writes the preference that setData reads, including the
                    // programmatic first one and a touched Select. Tubular is stored as 1, Sealed
                    // Maintenance Free as 2, Lithium Ion as 3, and Select or anything else as 1.
                    if(selectedBatteryTypeValue == "Tubular"){
                        MyApplication.prefsHelper.batteryType = "1";
                    }
                    else if(selectedBatteryTypeValue =="Sealed Maintenance Free"){
                        MyApplication.prefsHelper.batteryType = "2";
                    }
                    else if(selectedBatteryTypeValue == "Lithium Ion"){
                        MyApplication.prefsHelper.batteryType = "3";
                    }
                    else{
                        MyApplication.prefsHelper.batteryType = "1";
                    }

                    // A touched real row shows the information dialog and then sends the row's id;
                    // for example, Lithium Ion sends 7 under setting_battery_type.
                    if (selectedBatteryTypeId != -1 && selectedBatteryTypeTouched) {
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_battery_type",selectedBatteryTypeId)
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }


        // Grid current ids 5-8 are sent for 2.5A through 15A, and setData maps both 1-4 and 5-8
        // back to these labels.
        gridCharge.clear()
        gridCharge.add(ModelSpinner("Select", -1))
        gridCharge.add(ModelSpinner("2.5A", 5))
        gridCharge.add(ModelSpinner("5A", 6))
        gridCharge.add(ModelSpinner("10A", 7))
        gridCharge.add(ModelSpinner("15A", 8))
        val adapter2 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, gridCharge)
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargingValue).setAdapter(adapter2)
        val size2 = gridCharge.size
        for (i in 0 until size2) {
            if (selectedGridChargeValue == gridCharge.get(i).name) {
                requireView().findViewById<Spinner>(R.id.spGridChargingValue)!!.setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spGridChargingValue).setOnTouchListener(OnTouchListener { v, event ->
            selectedGridChargeTouched = true
            false
        })
        requireView().findViewById<Spinner>(R.id.spGridChargingValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedGridChargeId = gridCharge[position].id
                    selectedGridChargeValue = gridCharge[position].name
                    if (selectedGridChargeId != -1 && selectedGridChargeTouched) {
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_grid_charging_current",selectedGridChargeId)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }




        // Disable is sent as 2 and Enable as 3 under setting_grid_charging.
        gridChargeEnableDisable.clear()
        gridChargeEnableDisable.add(ModelSpinner("Select", -1))
        gridChargeEnableDisable.add(ModelSpinner("Disable", 2))
        gridChargeEnableDisable.add(ModelSpinner("Enable", 3))

        val adapter3 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, gridChargeEnableDisable)
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).setAdapter(adapter3)
        val size3= gridChargeEnableDisable.size
        for (i in 0 until size3) {
            if (selectedGridChargeEnaleDisableValue == gridChargeEnableDisable.get(i).name) {
                requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue)
                    .setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).setOnTouchListener(
            OnTouchListener { v, event ->
                selectedGridChargeEnaleDisableTouched = true
                false
            }
        )
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>, view: View?, position: Int, id: Long
                ) {
                    // Same flow as the grid-current spinner: record the row, then show the
                    // information dialog and send only when the spinner was touched and the row is
                    // not Select.
                    selectedGridChargeEnaleDisableId = gridChargeEnableDisable[position].id
                    selectedGridChargeEnaleDisableValue = gridChargeEnableDisable[position].name
                    if (selectedGridChargeEnaleDisableId != -1 && selectedGridChargeEnaleDisableTouched) {

                        showSettingConfirmationDialogOnClick()


                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_grid_charging",selectedGridChargeEnaleDisableId)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }



        // Rows are ordered by percentage, but their ids are not: 0 % is 3, 3 % is 4, 5 % is 2, 8 %
        // is 5 and 10 % is 6. These are the codes setData decodes to the same labels.
        lowVoltage.clear()
        lowVoltage.add(ModelSpinner("Select", -1))
        lowVoltage.add(ModelSpinner("0 %", 3))
        lowVoltage.add(ModelSpinner("3 %", 4))
        lowVoltage.add(ModelSpinner("5 %", 2))
        lowVoltage.add(ModelSpinner("8 %", 5))
        lowVoltage.add(ModelSpinner("10 %", 6))

        val adapter4 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, lowVoltage)
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setAdapter(adapter4)

        val size4 = lowVoltage.size
        for (i in 0 until size4) {
            if (selectedLowVoltageValue == lowVoltage.get(i).name) {
                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setOnTouchListener(OnTouchListener { v, event ->
            selectedLowVoltageTouched = true
            false
        })
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // selectedLowVoltageValue keeps the last label sent, or the one setData chose.
                    // Both an untouched selection and a touched "Select" return the spinner to
                    // that row and send nothing.
                    selectedLowVoltageId = lowVoltage[position].id
                    // For a sent choice, for example 8 %, the label is stored and id 5 is sent
                    // under setting_low_voltage_cut.
                    if (selectedLowVoltageId != -1 && selectedLowVoltageTouched) {
                        selectedLowVoltageValue = lowVoltage[position].name
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_low_voltage_cut",selectedLowVoltageId)
                    } else {
                        // Clearing the flag means the restoring setSelection below, whose callback
                        // arrives later, also lands in this branch and settles without sending.
                        // Restoring the row that is already selected triggers no further callback,
                        // and the user must touch the spinner again to send.
                        selectedLowVoltageTouched = false
                        // Restore the stored selection for non-user changes
                        val size = lowVoltage.size
                        for (i in 0 until size) {
                            if (selectedLowVoltageValue == lowVoltage.get(i).name) {
                                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setSelection(i)
                                break
                            }
                        }
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}
            }



        ambientTemp.clear()
        ambientTemp.add(ModelSpinner("Select", -1))
        ambientTemp.add(ModelSpinner("ATC Disable", 2))
        ambientTemp.add(ModelSpinner("ATC Enable", 3))

        val adapter5 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, ambientTemp)
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).setAdapter(adapter5)

        val size5 = ambientTemp.size
        for (i in 0 until size5) {
            if (selectedAmbientTempValue == ambientTemp.get(i).name) {
                requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue)
                    .setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).setOnTouchListener(
            OnTouchListener { v, event ->
                selectedAmbientTempTouched = true
                false
            }
        )
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>, view: View?, position: Int, id: Long
                ) {
                    selectedAmbientTempId = ambientTemp[position].id
                    selectedAmbientTempValue = ambientTemp[position].name
                    if (selectedAmbientTempId != -1 && selectedAmbientTempTouched) {
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }


        // Ids 2 and 3 are sent for Disabled and Enabled under setting_buzzer.
        buzzer.clear()
        buzzer.add(ModelSpinner("Select", -1))
        buzzer.add(ModelSpinner("Buzzer Disabled", 2))
        buzzer.add(ModelSpinner("Buzzer Enabled", 3))

        val adapter6 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, buzzer)
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).setAdapter(adapter6)

        val size6 = buzzer.size
        for (i in 0 until size6) {
            if (selectedBuzzerValue == buzzer.get(i).name) {
                requireView().findViewById<Spinner>(R.id.spBuzzerValue).setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).setOnTouchListener(OnTouchListener { v, event ->
            selectedBuzzerTouched = true
            false
        })
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>, view: View?, position: Int, id: Long
                ) {
                    selectedBuzzerId = buzzer[position].id
                    selectedBuzzerValue = buzzer[position].name
                    if (selectedBuzzerId != -1 && selectedBuzzerTouched) {
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_buzzer",selectedBuzzerId)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }


        resourcePriority.clear()
        resourcePriority.add(ModelSpinner("Select", -1))
        resourcePriority.add(ModelSpinner("Enable grid when battery at 13 V", 5))
        resourcePriority.add(ModelSpinner("Enable grid when battery at 12.2 V", 6))
        resourcePriority.add(ModelSpinner("Enable grid when battery at 11 V", 7))
        // The - row comes last but carries id 4, the code setData shows as -, so a snapshot
        // holding 4 preselects it.
        resourcePriority.add(ModelSpinner("-", 4))

        val adapter7 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, resourcePriority)
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).setAdapter(adapter7)
        val size7 =resourcePriority.size
        for (i in 0 until size7) {
            if (selectedResourcePriorityValue == resourcePriority.get(i).name) {
                requireView().findViewById<Spinner>(R.id.spResourcePriorityValue)
                    .setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).setOnTouchListener(
            OnTouchListener { v, event ->
                selectedResourcePriorityTouched = true
                false
            }
        )
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override  fun onItemSelected(
                    parent: AdapterView<*>, view: View?, position: Int, id: Long
                ) {
                    selectedResourcePriorityId = resourcePriority[position].id
                    selectedResourcePriorityValue = resourcePriority[position].name
                    if (selectedResourcePriorityId != -1 && selectedResourcePriorityTouched) {

                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_resource_priorty",selectedResourcePriorityId)
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}
            }

        // Alert sound ids 1 and 2 are never sent to the device; they are only kept in the
        // preference.
        alertSoundType.clear()
        alertSoundType.add(ModelSpinner("Select", -1))
        alertSoundType.add(ModelSpinner("On", 1))
        alertSoundType.add(ModelSpinner("Off", 2))


        val adapter8 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, alertSoundType)
        adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setAdapter(adapter8)
        val size8 = userType.size
        for (i in 0 until size8) {
            // Preselection compares the stored id with each row's id, so a stored 1 selects On and
            // 2 selects Off. Any other stored value leaves Select.
            if (MyApplication.prefsHelper.selectedAlertSoundStatus == alertSoundType.get(i).id) {
                requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setOnTouchListener(View.OnTouchListener { v, event ->
            selctedAlertSoundTouched = true
            false
        })
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selctedAlertSoundId = alertSoundType[position].id
                    selctedAlertSoundValue = alertSoundType[position].name
                    // A touched On or Off shows the information dialog and stores the id. Nothing
                    // is passed to the activity.
                    if (selctedAlertSoundId != -1 && selctedAlertSoundTouched) {
                        showSettingConfirmationDialogOnClick()
                        Log.e("slslslslsl", selctedAlertSoundTouched.toString())
                        MyApplication.prefsHelper.selectedAlertSoundStatus= selctedAlertSoundId;

                    } else {
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }

    }
}
