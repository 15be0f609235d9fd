/*
 * Shows an inverter's stored settings as labels and lets the user change them through spinners, a
 * switch and a Wi-Fi dialog. The fragment reads its data from a JSON string in
 * prefsHelper.deviceViewData, along with a few separate prefs values. onViewCreated runs setData,
 * which turns each numeric code into a display label and writes it to a text view. setData then
 * calls showSpinner, which fills each spinner, preselects the item whose name equals that label,
 * and attaches listeners that send changes through the host activity's
 * callMethodForUpdateSettingValue as a setting key and an int id. Per-spinner touch flags separate
 * user picks from programmatic ones, and onResume clears them. The remote-priority switch swaps
 * between two included layouts and sends 0 or 1.
 */
package com.app.suvastika_default.ess

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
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
import com.github.angads25.toggle.interfaces.OnToggledListener
import com.github.angads25.toggle.model.ToggleableView
import com.github.angads25.toggle.widget.LabeledSwitch
import kotlinx.android.synthetic.main.ess_setting_detail_fragment.*
import org.json.JSONObject

class EssSettingDetailFragment : Fragment(){
    /**
     * Ids of the latest selection in each spinner. -1 means the "Select" placeholder, and that id
     * is never sent to the device.
     */
    var selectedUserTypeId = 0
    var selctedAlertSoundId = 0
    var selectedBuzzerId = 0
    var selectedResourcePriorityId = 0
    var selectedBatteryTypeId = 0
    var selectedGridChargeId = 0
    var selectedLowVoltageId = 0
    var selectedAmbientTempId = 0
    var selectedGridChargeEnaleDisableId = 0
    /**
     * Set by a spinner's touch listener and checked in its selection callback, so selections made
     * by setSelection or the first layout do not send an update. Only onResume clears them, apart
     * from the low-voltage snap-back, so after one touch any later selection of that spinner also
     * sends.
     */
    var selectedUserTypeTouched = false
    var selectedBuzzerTouched = false
    var selectedResourcePriorityTouched = false
    var selectedBatteryTypeTouched = false
    var selectedGridChargeTouched = false
    var selectedLowVoltageTouched = false
    var selectedAmbientTempTouched = false
    var selectedGridChargeEnaleDisableTouched = false
    var selctedAlertSoundTouched = false
    /**
     * Last state reported by the remote-priority switch. The OK button of the confirmation dialog
     * reads it to choose between sending 1 and 0.
     */
    var setting_change_statu: Boolean  = false
    /**
     * Display labels. setData fills them, and showSpinner finds its preselected index by matching
     * these strings exactly against item names, so the two sets of texts must stay identical.
     */
    var selectedUserTypeValue = ""
    var selectedBatteryTypeValue = ""
    var selectedGridChargeValue = ""
    var selectedGridChargeEnaleDisableValue = ""
    var selectedLowVoltageValue = ""
    var selectedAmbientTempValue = ""
    var selectedBuzzerValue = ""
    var selectedResourcePriorityValue = ""
    var selctedAlertSoundValue = ""
    /**
     * Backing lists for the spinners. showSpinner clears and rebuilds them, and index 0 is always
     * the "Select" item with id -1.
     */
    var userType = java.util.ArrayList<ModelSpinner>()
    var alertSoundType = java.util.ArrayList<ModelSpinner>()
    var batteryType = java.util.ArrayList<ModelSpinner>()
    var gridCharge = java.util.ArrayList<ModelSpinner>()
    var gridChargeEnableDisable = java.util.ArrayList<ModelSpinner>()
    var lowVoltage = java.util.ArrayList<ModelSpinner>()
    var ambientTemp = java.util.ArrayList<ModelSpinner>()
    var buzzer = java.util.ArrayList<ModelSpinner>()
    var resourcePriority = java.util.ArrayList<ModelSpinner>()
    /**
     * Remote-priority code read from the device JSON in setData. A value of "0" means the switch
     * is off and the static layout shows.
     */
    var setting_remote_priority = ""
    /**
     * Holds only the most recent dialog from showSettingConfirmationDialogOnClick, because each
     * call replaces it.
     */
    var settingChangeClick:Dialog ?= null
    /**
     * DC bus voltage read as a string. It picks which battery-voltage set the resource-priority
     * labels and spinner items use.
     */
    var dcbus = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ess_setting_detail_fragment, container, false)
    }

    /**
     * Clears every touched flag when the fragment resumes, so selection callbacks fired after it
     * comes back cannot send a setting until the user touches a spinner again.
     */
    override fun onResume() {
        super.onResume()
        Constants.FRAGMENT_NAME = "ble_device_setting_fragment"
        selectedUserTypeTouched = false
        selectedLowVoltageTouched = false
        selectedGridChargeTouched = false
        selectedBatteryTypeTouched = false
        selectedGridChargeEnaleDisableTouched = false
        selectedLowVoltageTouched = false
        selectedAmbientTempTouched = false
        selectedBuzzerTouched = false
        selectedResourcePriorityTouched = false
        selctedAlertSoundTouched = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets a shared status flag in Constants each time the view is created.
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 0
        Log.e("onviewcreated", "setdata")
        // setData runs before the switch listener below is attached, so restoring the stored
        // switch state cannot reach that listener.
        setData()

        // Type "1" shows placeholder text and any other type shows the customer support string.
        tvUserMannual.setOnClickListener {
            customerAndMannualDialog("1")
        }

        tvCustomerSupport.setOnClickListener {
            customerAndMannualDialog("2")
        }

        // Every cast to BleMyDeviceDashboardActivity in this class requires that activity to host
        // the fragment, or the cast throws ClassCastException.
        ivBack.setOnClickListener {
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }

        // Both Wi-Fi rows open the same credentials dialog.
        rl_wificonfigure.setOnClickListener {
            showWifi_configure_dailog()
        }

        rl_wificonfigure_.setOnClickListener {
            showWifi_configure_dailog()
        }

        // Turning the switch on only opens a confirmation dialog and sends nothing yet. Turning it
        // off swaps the layouts and sends 0 at once, with no confirmation.
        scrollIndicatorDown.setOnToggledListener(object : OnToggledListener {
            override fun onSwitched(labeledSwitch: ToggleableView, isOn: Boolean) {
                setting_change_statu = isOn
                if (isOn) {
                    showSettingConfirmationDialog()
                } else {
                    includeDyanamic.gone()
                    includeStatic.visible()
                    (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority", 0)
                }
            }
        })
    }

    /**
     * Builds a one-off informational dialog in which both buttons only dismiss it. The type
     * argument picks the text.
     */
    fun customerAndMannualDialog(type : String) {
        val dialog = Dialog(context as BleMyDeviceDashboardActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_customer_mannual_confirmation)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        if (dialog.window != null) {
            // The size is set after show(): the width fills the screen and the height wraps the
            // content.
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Comparison is by string value, so only exactly "1" selects the placeholder text.
        if (type.equals("1")){
            dialog.findViewById<TextView>(R.id.tvText).text = "Comming Soon..."
        } else {
            dialog.findViewById<TextView>(R.id.tvText).text = getString(R.string.customer_support)
        }

        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * Opens only when the switch is turned on. OK applies the change and sends it, while Cancel
     * restores the switch and layouts from the stored prefs value.
     */
    fun showSettingConfirmationDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_setting_confirmation)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // Back or a tap outside turns the switch back off, since the dialog opens only on turning it on.
        dialog.setOnCancelListener { scrollIndicatorDown.setOn(false) }

        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
            Log.e("valueofsp",setting_remote_priority)
            // The restore decision uses prefsHelper.setting_remote_priority, not the field logged
            // above: "0" puts the switch off with the static layout, and any other value puts it
            // on with the dynamic layout.
            if (MyApplication.prefsHelper.setting_remote_priority.equals("0")){
                scrollIndicatorDown.setOn(false)
                includeDyanamic.gone()
                includeStatic.visible()
            } else{
                scrollIndicatorDown.setOn(true)
                includeDyanamic.visible()
                includeStatic.gone()
            }
        }

        // Shows the activity's progress dialog and hides it after a fixed 3000 ms, whether or not
        // the device has answered by then.
        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
            (context as BleMyDeviceDashboardActivity).showDialog()

            Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                hideDialog()
            }, 3000)

            // Since this dialog only opens on turning the switch on, this flag is normally true
            // here, so the usual result is sending 1 with the dynamic layout.
            if (setting_change_statu) {
                includeDyanamic.visible()
                includeStatic.gone()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority", 1)
            } else {
                includeDyanamic.gone()
                includeStatic.visible()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority", 0)
            }
        }
    }

    /**
     * Reads the device JSON, maps each coded value to a label and writes it to its text view. It
     * then calls showSpinner, which relies on these labels and on dcbus. org.json throws
     * JSONException if the string is not valid JSON or any requested key is missing. The local
     * names userType, batteryType, gridCharge, lowVoltage, buzzer and resourcePriority shadow the
     * list fields of the same names inside this method.
     */
    private fun setData() {
        val `object` = JSONObject(MyApplication.prefsHelper.deviceViewData)
        val userType = `object`.getString("setting_ups_type")
        val batteryType = `object`.getString("setting_battery_type")
        val gridCharge = `object`.getString("setting_grid_charging_current")
        val lowVoltage = `object`.getString("setting_low_voltage_cut")
        val gridChargeEnable = `object`.getString("setting_grid_charging")
        val buzzer = `object`.getString("setting_buzzer")
        val resourcePriority = `object`.getString("setting_resource_priorty")
        dcbus = `object`.getString("dcbus")
        setting_remote_priority = `object`.getString("setting_remote_priority")
        var battery_type_status = ""
        // The battery label comes from prefsHelper.batteryType, not from the JSON. An empty stored
        // value falls back to "1", which shows Tubular.
        if ((MyApplication.prefsHelper.batteryType).length == 0){
            battery_type_status = "1"
        } else{
            battery_type_status = MyApplication.prefsHelper.batteryType
        }

        // Any value other than exactly "0", including an empty string, shows the switch on with
        // the dynamic layout.
        if (setting_remote_priority == "0") {
           scrollIndicatorDown.setOn(false)
            includeDyanamic.gone()
            includeStatic.visible()
        } else {
            scrollIndicatorDown.setOn(true)
            includeDyanamic.visible()
            includeStatic.gone()
        }

        Log.e("datacomming",MyApplication.prefsHelper.deviceViewData + "-----")

        // Codes "1" and "3" show Wide and every other code shows Narrow. The spinner below sends 3
        // for Wide and 2 for Narrow, so a value it wrote maps back to the same label.
        when(userType){
            "1" -> selectedUserTypeValue = "Wide Window(90-290 V)"
            "2" -> selectedUserTypeValue = "Narrow Window(185-265 V)"
            "3" -> selectedUserTypeValue = "Wide Window(90-290 V)"
            else -> selectedUserTypeValue = "Narrow Window(185-265 V)"
        }

        tvUpsTypeValue.text = selectedUserTypeValue

        // Codes 1-3 are what the battery spinner writes into prefs, and 5-7 are its device ids.
        // Both map to the same three labels. For example, a stored "2" gives "Sealed Maintenance
        // Free", which preselects index 2. "4" or any unknown code gives "Lead Acid", which has no
        // spinner item, so the spinner stays on "Select".
        when (battery_type_status) {
            "1" -> selectedBatteryTypeValue = "Tubular"
            "2" -> selectedBatteryTypeValue = "Sealed Maintenance Free"
            "3" -> selectedBatteryTypeValue = "Lithium Ion"
            "4" -> selectedBatteryTypeValue = "Lead Acid"
            "5" -> selectedBatteryTypeValue = "Tubular"
            "6" -> selectedBatteryTypeValue = "Sealed Maintenance Free"
            "7" -> selectedBatteryTypeValue = "Lithium Ion"
            else -> selectedBatteryTypeValue = "Lead Acid"
        }
        tvBatteryValue.text = selectedBatteryTypeValue

        // Codes 1-4 and the spinner ids 5-8 map to the same current labels. For example, "7" gives
        // "10A", which is index 3 of the spinner. An unknown code falls back to "2.5A".
        when(gridCharge){
            "1" -> selectedGridChargeValue = "2.5A"
            "2" -> selectedGridChargeValue = "5A"
            "3" -> selectedGridChargeValue = "10A"
            "4" -> selectedGridChargeValue = "15A"
            "5" -> selectedGridChargeValue = "2.5A"
            "6" -> selectedGridChargeValue = "5A"
            "7" -> selectedGridChargeValue = "10A"
            "8" -> selectedGridChargeValue = "15A"
            else -> selectedGridChargeValue = "2.5A"
        }
        tvGridChargingValue.text = selectedGridChargeValue

        // Codes 2-6 match the spinner ids below: 3 is "0 %", 4 is "3 %", 2 is "5 %", 5 is "8 %"
        // and 6 is "10 %". "0" and any unknown code give "5 %", while "1" gives "0 %".
        when(lowVoltage){
            "0" ->  selectedLowVoltageValue = "5 %"
            "1" ->  selectedLowVoltageValue = "0 %"
            "2" ->  selectedLowVoltageValue = "5 %"
            "3" ->  selectedLowVoltageValue = "0 %"
            "4" ->  selectedLowVoltageValue = "3 %"
            "5" ->  selectedLowVoltageValue = "8 %"
            "6" ->  selectedLowVoltageValue = "10 %"
            else ->  selectedLowVoltageValue = "5 %"
        }
        tvLowVoltageCutValue.text = selectedLowVoltageValue

        // Comes from prefs, where the enable/disable spinner stores its item id as a string: "2"
        // for Disable and "3" for Enable. "0" and "2" show Disable, and anything else, including
        // empty, shows Enable.
        var setting_grid_enable_disbale_status = MyApplication.prefsHelper.setting_grid_enable_disbale_status
        when(setting_grid_enable_disbale_status){
            "0" ->  selectedGridChargeEnaleDisableValue = "Disable"
            "1" ->  selectedGridChargeEnaleDisableValue = "Enable"
            "2" ->  selectedGridChargeEnaleDisableValue = "Disable"
            "3" ->  selectedGridChargeEnaleDisableValue = "Enable"
            else ->  selectedGridChargeEnaleDisableValue = "Enable"
        }
        tvGridChargingEnableDisableValue.text = selectedGridChargeEnaleDisableValue

        // "1" and the spinner's Enabled id "3" show Enabled. Every other code, including the
        // Disabled id "2", shows Disabled.
        when(buzzer){
            "1" -> selectedBuzzerValue = "Buzzer Enabled"
            "2" -> selectedBuzzerValue = "Buzzer Disabled"
            "3" -> selectedBuzzerValue = "Buzzer Enabled"
            else -> selectedBuzzerValue = "Buzzer Disabled"

        }
        tvBuzzerValue.text = selectedBuzzerValue

        // Codes 1-3 and the spinner ids 5-7 both pick label steps 0-2 in the dcbus-based voltage
        // set. "4" shows "-" and anything else shows "--". Neither dash string is a spinner item,
        // so in those cases the spinner stays on "Select".
        when(resourcePriority){
            "1" -> selectedResourcePriorityValue = resourcePriorityLabel(0)
            "2" -> selectedResourcePriorityValue = resourcePriorityLabel(1)
            "3" -> selectedResourcePriorityValue = resourcePriorityLabel(2)
            "4" -> selectedResourcePriorityValue = "-"
            "5" -> selectedResourcePriorityValue = resourcePriorityLabel(0)
            "6" -> selectedResourcePriorityValue = resourcePriorityLabel(1)
            "7" -> selectedResourcePriorityValue = resourcePriorityLabel(2)
            else -> selectedResourcePriorityValue = "--"
        }
        tvResourcePriorityValue.text = selectedResourcePriorityValue

        // Must run after the labels and dcbus are set, because the spinners preselect by label and
        // the resource-priority items depend on dcbus.
        showSpinner()

    }

    /**
     * Truncates dcbus to whole volts, and a value that is missing or not a number counts as 0.
     * 13..24 picks the 24 V set, 25..48 the 48 V set, and every other value, including 0 and
     * anything above 48, the 12 V set. For example, dcbus "26.7" becomes 26, so step 0 returns
     * "Enable grid at battery  52.0V". The step must be 0, 1 or 2. The strings, including their
     * double spaces, must match the spinner item names built in showSpinner.
     */
    private fun resourcePriorityLabel(step: Int): String {
        val volts = dcbus.toFloatOrNull()?.toInt() ?: 0
        val labels = when {
            volts in 13..24 -> listOf("Enable grid at battery 26.0V", "Enable grid at battery 25.2V", "Enable grid at battery 24.0")
            volts in 25..48 -> listOf("Enable grid at battery  52.0V", "Enable grid at battery  50.4V", "Enable grid at battery  48.0V")
            else -> listOf("Enable grid at battery  13V", "Enable grid at battery  12.2V", "Enable grid at battery  11V")
        }
        return labels[step]
    }

    /**
     * An informational popup shown alongside each sent spinner change. Both buttons only dismiss
     * it, and it blocks nothing.
     */
    fun showSettingConfirmationDialogOnClick() {
        settingChangeClick = Dialog(requireContext())
        settingChangeClick?.requestWindowFeature(Window.FEATURE_NO_TITLE)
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
     * Builds each spinner the same way: clear the list, add "Select" (id -1) and the options, set
     * the adapter, preselect the item whose name equals the label from setData, then attach a
     * touch listener and a selection listener. A selection sends an update only when its id is not
     * -1 and its touched flag is set.
     */
    private  fun showSpinner(){
        userType.clear()
        userType.add(ModelSpinner("Select", -1))
        userType.add(ModelSpinner("Wide Window(90-290 V)", 3))
        userType.add(ModelSpinner("Narrow Window(185-265 V)", 2))

        // ArrayAdapter renders each ModelSpinner through its toString().
        spUpsTypeValue.adapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, userType).apply {
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        // If no name matches, the spinner keeps index 0, the "Select" item.
        for (i in 0 until userType.size) {
            if (selectedUserTypeValue!!.equals(userType[i].name)) {
                spUpsTypeValue.setSelection(i)
                break
            }
        }

        // A touch marks the next selection as made by the user, not by setSelection
        spUpsTypeValue.setOnTouchListener(View.OnTouchListener { v, event ->
            selectedUserTypeTouched = true
            false
        })

        spUpsTypeValue!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                position: Int,
                id: Long
            ) {
                // The item id is asserted non-null, so every item added to these lists needs an
                // id.
                selectedUserTypeId = userType[position].id!!
                selectedUserTypeValue = userType[position].name


                if (selectedUserTypeId != -1 && selectedUserTypeTouched) {
                    Log.e("slslslslsl",selectedUserTypeTouched.toString())
                    (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_ups_type", selectedUserTypeId)
                } else {
                    Log.e("slslslslsl",selectedUserTypeTouched.toString())
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // Device ids 5-7. Lead Acid has no entry, so it can be shown as a label but not chosen
        // here.
        batteryType.clear()
        batteryType.add(ModelSpinner("Select", -1))
        batteryType.add(ModelSpinner("Tubular", 5))
        batteryType.add(ModelSpinner("Sealed Maintenance Free", 6))
        batteryType.add(ModelSpinner("Lithium Ion", 7))



        spBatteryValue.adapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, batteryType).apply {
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        for (i in 0 until batteryType.size) {
            if (selectedBatteryTypeValue!!.equals(batteryType[i].name)) {
                spBatteryValue.setSelection(i)
                break
            }
        }

        spBatteryValue.setOnTouchListener(View.OnTouchListener { v, event ->
            selectedBatteryTypeTouched = true
            false
        })

        spBatteryValue!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedBatteryTypeId = batteryType[position].id!!
                selectedBatteryTypeValue = batteryType[position].name
                // Runs on every selection callback, touched or not, and stores the short code 1-3
                // that setData reads back. "Select" and any other name store "1".
                if (selectedBatteryTypeValue == "Tubular") {
                    MyApplication.prefsHelper.batteryType = "1"
                } else if (selectedBatteryTypeValue == "Sealed Maintenance Free"){
                    MyApplication.prefsHelper.batteryType = "2"
                } else if (selectedBatteryTypeValue == "Lithium Ion"){
                    MyApplication.prefsHelper.batteryType = "3"
                } else {
                    MyApplication.prefsHelper.batteryType = "1"
                }

                // Sends the device id 5-7, not the 1-3 code stored in prefs just above.
                if (selectedBatteryTypeId != -1 && selectedBatteryTypeTouched) {
                    showSettingConfirmationDialogOnClick()
                    (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_battery_type", selectedBatteryTypeId)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // Device ids 5-8 in the same order as setData's labels, so "2.5A" is 5 and "15A" is 8.
        gridCharge.clear()
        gridCharge.add(ModelSpinner("Select", -1))
        gridCharge.add(ModelSpinner("2.5A", 5))
        gridCharge.add(ModelSpinner("5A", 6))
        gridCharge.add(ModelSpinner("10A", 7))
        gridCharge.add(ModelSpinner("15A", 8))

        spGridChargingValue.adapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, gridCharge).apply {
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        for (i in 0 until gridCharge.size) {
            if (selectedGridChargeValue!!.equals(gridCharge[i].name)) {
                spGridChargingValue.setSelection(i)
                break
            }
        }

        spGridChargingValue.setOnTouchListener(View.OnTouchListener { v, event ->
            selectedGridChargeTouched = true
            false
        })

        spGridChargingValue!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedGridChargeId = gridCharge[position].id!!
                selectedGridChargeValue = gridCharge[position].name

                if (selectedGridChargeId != -1 && selectedGridChargeTouched) {
                    showSettingConfirmationDialogOnClick()
                    // Stores the current label, such as "10A", rather than the id.
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = gridCharge[position].name
                    (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_grid_charging_current", selectedGridChargeId)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // Ids 2 and 3 are what prefs store for this setting. The value sent to the device is
        // worked out in the listener below.
        gridChargeEnableDisable.clear()
        gridChargeEnableDisable.add(ModelSpinner("Select", -1))
        gridChargeEnableDisable.add(ModelSpinner("Disable", 2))
        gridChargeEnableDisable.add(ModelSpinner("Enable", 3))

        spGridChargEnableDisbaleValue.adapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, gridChargeEnableDisable).apply {
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        for (i in 0 until gridChargeEnableDisable.size) {
            if (selectedGridChargeEnaleDisableValue!!.equals(gridChargeEnableDisable[i].name)) {
                spGridChargEnableDisbaleValue.setSelection(i)
                break
            }
        }

        spGridChargEnableDisbaleValue.setOnTouchListener(View.OnTouchListener { v, event ->
            selectedGridChargeEnaleDisableTouched = true
            false
        })

        spGridChargEnableDisbaleValue!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Disable sends 0 and Select sends nothing. Enable sends the grid charging current
                // id chosen in the spinner above. For example, with "10A" (id 7) selected there, choosing
                // Enable sends 7. If that spinner sits on "Select", the id is -1 and the check
                // below sends nothing.
                if (gridChargeEnableDisable[position].id == 2){
                    selectedGridChargeEnaleDisableId = 0
                } else{
                    selectedGridChargeEnaleDisableId = if (gridChargeEnableDisable[position].id == -1) -1 else selectedGridChargeId
                }

                selectedGridChargeEnaleDisableValue = gridChargeEnableDisable[position].name
                // Disable yields 0, which passes this check. Prefs get the item id ("2" or "3")
                // that setData reads back, while the device gets 0 or the current id.
                if (selectedGridChargeEnaleDisableId != -1 && selectedGridChargeEnaleDisableTouched) {
                    showSettingConfirmationDialogOnClick()
                    MyApplication.prefsHelper.setting_grid_enable_disbale_status = gridChargeEnableDisable[position].id.toString()
                    (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_grid_charging", selectedGridChargeEnaleDisableId)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // Items are listed by percentage, while their ids follow the device codes, so the position
        // in the list does not equal the id.
        lowVoltage.clear()
        lowVoltage.add(ModelSpinner("Select", -1))
        lowVoltage.add(ModelSpinner("0 %", 3))
        lowVoltage.add(ModelSpinner("3 %", 4))
        lowVoltage.add(ModelSpinner("5 %", 2))
        lowVoltage.add(ModelSpinner("8 %", 5))
        lowVoltage.add(ModelSpinner("10 %", 6))


        spLowVoltageCutValue.adapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, lowVoltage).apply {
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        for (i in 0 until lowVoltage.size) {
            if (selectedLowVoltageValue!!.equals(lowVoltage[i].name)) {
                spLowVoltageCutValue.setSelection(i)
                break
            }
        }

        spLowVoltageCutValue.setOnTouchListener(View.OnTouchListener { v, event ->
            selectedLowVoltageTouched = true
            false
        })

        spLowVoltageCutValue!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedLowVoltageId = lowVoltage[position].id!!

                // A selection that is untouched or on "Select" snaps back to the last label sent,
                // or the one read in setData, and clears the touch so the snap-back sends nothing.
                if (selectedLowVoltageId != -1 && selectedLowVoltageTouched) {
                    selectedLowVoltageValue = lowVoltage[position].name
                    showSettingConfirmationDialogOnClick()
                    (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_low_voltage_cut", selectedLowVoltageId)
                } else{
                    selectedLowVoltageTouched = false
                    for (i in 0 until lowVoltage.size) {
                        if (selectedLowVoltageValue!!.equals(lowVoltage[i].name)) {
                            spLowVoltageCutValue.setSelection(i)
                            break
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // setData never fills selectedAmbientTempValue, so on first build the preselection finds
        // no match and the spinner stays on "Select".
        ambientTemp.clear()
        ambientTemp.add(ModelSpinner("Select", -1))
        ambientTemp.add(ModelSpinner("ATC Disable", 2))
        ambientTemp.add(ModelSpinner("ATC Enable", 3))

        spAmbientTempratureValue.adapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, ambientTemp).apply {
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        for (i in 0 until ambientTemp.size) {
            if (selectedAmbientTempValue!!.equals(ambientTemp[i].name)) {
                spAmbientTempratureValue.setSelection(i)
                break
            }
        }

        spAmbientTempratureValue.setOnTouchListener(View.OnTouchListener { v, event ->
            selectedAmbientTempTouched = true
            false
        })

        spAmbientTempratureValue!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedAmbientTempId = ambientTemp[position].id!!
                selectedAmbientTempValue = ambientTemp[position].name

                // The touch and id check guards an empty body, so this spinner sends nothing to
                // the device.
                if (selectedAmbientTempId != -1 && selectedAmbientTempTouched) {
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // Device ids 2 for Disabled and 3 for Enabled, the same codes setData reads back.
        buzzer.clear()
        buzzer.add(ModelSpinner("Select", -1))
        buzzer.add(ModelSpinner("Buzzer Disabled", 2))
        buzzer.add(ModelSpinner("Buzzer Enabled", 3))

        spBuzzerValue.adapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, buzzer).apply {
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        for (i in 0 until buzzer.size) {
            if (selectedBuzzerValue!!.equals(buzzer[i].name)) {
                spBuzzerValue.setSelection(i)
                break
            }
        }

        spBuzzerValue.setOnTouchListener(View.OnTouchListener { v, event ->
            selectedBuzzerTouched = true
            false
        })

        spBuzzerValue!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedBuzzerId = buzzer[position].id!!
                selectedBuzzerValue = buzzer[position].name
                if (selectedBuzzerId != -1 && selectedBuzzerTouched) {
                    showSettingConfirmationDialogOnClick()
                    (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_buzzer", selectedBuzzerId)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // "Select" is always added. The voltage options depend on dcbus, and an empty dcbus leaves
        // only "Select".
        resourcePriority.clear()
        resourcePriority.add(ModelSpinner("Select", -1))

        // A non-empty dcbus must parse as a number, because toFloat() throws otherwise. Whole
        // volts of 12 or less give the 12 V set, 13..24 the 24 V set and 25..48 the 48 V set.
        // Above 48 the empty branch adds nothing. For example, "26.7" gives 26, which is above 24
        // but not above 48, so the 52.0/50.4/48.0 items are added.
        if (dcbus.length > 0){
            if (dcbus.toFloat().toInt() > 0 && dcbus.toFloat().toInt() > 12){
                if (dcbus.toFloat().toInt() >= 12 && dcbus.toFloat().toInt() > 24){
                    if (dcbus.toFloat().toInt() >= 24 && dcbus.toFloat().toInt() > 48){

                    } else{
                        resourcePriority.add(ModelSpinner("Enable grid at battery  52.0V", 5))
                        resourcePriority.add(ModelSpinner("Enable grid at battery  50.4V", 6))
                        resourcePriority.add(ModelSpinner("Enable grid at battery  48.0V", 7))
                    }
                } else{
                    resourcePriority.add(ModelSpinner("Enable grid at battery 26.0V", 5))
                    resourcePriority.add(ModelSpinner("Enable grid at battery 25.2V", 6))
                    resourcePriority.add(ModelSpinner("Enable grid at battery 24.0", 7))
                }
            } else{
                resourcePriority.add(ModelSpinner("Enable grid at battery  13V", 5))
                resourcePriority.add(ModelSpinner("Enable grid at battery  12.2V", 6))
                resourcePriority.add(ModelSpinner("Enable grid at battery  11V", 7))
            }
        }

        spResourcePriorityValue.adapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, resourcePriority).apply {
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        for (i in 0 until resourcePriority.size) {
            if (selectedResourcePriorityValue!!.equals(resourcePriority[i].name)) {
                spResourcePriorityValue.setSelection(i)
                break
            }
        }

        spResourcePriorityValue.setOnTouchListener(View.OnTouchListener { v, event ->
            selectedResourcePriorityTouched = true
            false
        })

        spResourcePriorityValue!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                selectedResourcePriorityId = resourcePriority[position].id!!
                selectedResourcePriorityValue = resourcePriority[position].name

                // Ids are 5-7, so id minus 5 indexes the three voltage strings. For example, id 6
                // with dcbus "26.7" stores "50.4" as the solar resource priority.
                if (selectedResourcePriorityId != -1 && selectedResourcePriorityTouched) {
                    showSettingConfirmationDialogOnClick()
                    if (dcbus.length > 0){
                        // The checks pick the same voltage set as the list builder. Above 48 the
                        // inner test fails and prefs are left unchanged, but the id is still sent
                        // below.
                        if (dcbus.toFloat().toInt() > 0 && dcbus.toFloat().toInt() > 12){
                            if (dcbus.toFloat().toInt() >= 12 && dcbus.toFloat().toInt() > 24){
                                if (dcbus.toFloat().toInt() < 24 || dcbus.toFloat().toInt() <= 48){
                                    MyApplication.prefsHelper.setting_solar_resource_priorty = listOf("52.0", "50.4", "48.0")[selectedResourcePriorityId - 5]
                                }
                            } else{
                                MyApplication.prefsHelper.setting_solar_resource_priorty = listOf("26.0", "25.2", "24.0")[selectedResourcePriorityId - 5]
                            }
                        } else{
                            MyApplication.prefsHelper.setting_solar_resource_priorty = listOf("13.0", "12.2", "11.0")[selectedResourcePriorityId - 5]
                        }
                    }
                    (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_resource_priorty", selectedResourcePriorityId)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }


        // A local-only setting: the choice is saved in prefs and is not sent to the device.
        alertSoundType.clear()
        alertSoundType.add(ModelSpinner("Select", -1))
        alertSoundType.add(ModelSpinner("On", 1))
        alertSoundType.add(ModelSpinner("Off", 2))

        spAlertSoundValue.adapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, alertSoundType).apply {
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        for (i in 0 until userType.size) {
            // Preselects by the int id stored in prefs, not by name. A stored value that matches
            // no id leaves the spinner on "Select".
            if (MyApplication.prefsHelper.selectedAlertSoundStatus == alertSoundType[i].id!!) {
                spAlertSoundValue.setSelection(i)
                break
            }
        }

        spAlertSoundValue.setOnTouchListener(View.OnTouchListener { v, event ->
            selctedAlertSoundTouched = true
            false
        })

        spAlertSoundValue!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                position: Int,
                id: Long
            ) {
                selctedAlertSoundId = alertSoundType[position].id!!
                selctedAlertSoundValue = alertSoundType[position].name

                if (selctedAlertSoundId != -1 && selctedAlertSoundTouched) {
                    showSettingConfirmationDialogOnClick()

                    Log.e("slslslslsl",selctedAlertSoundTouched.toString())
                    // Stores 1 for On or 2 for Off, which the loop above matches when the screen
                    // is rebuilt.
                    MyApplication.prefsHelper.selectedAlertSoundStatus = selctedAlertSoundId
                } else {
                    Log.e("slslslslsl",selectedUserTypeTouched.toString())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * Collects an SSID and password and sends them to the device. The dialog cannot be cancelled
     * by Back or an outside tap, so only the cross or a valid submit closes it.
     */
    fun showWifi_configure_dailog (){
        var wifi_dailog = Dialog(context as BleMyDeviceDashboardActivity)
        wifi_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (wifi_dailog.window != null) {
            wifi_dailog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        wifi_dailog.setCancelable(false)
        wifi_dailog.setContentView(R.layout.dialog_login_ssid)
        wifi_dailog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        wifi_dailog.setCanceledOnTouchOutside(false)
        wifi_dailog.show()

        wifi_dailog.findViewById<ImageView>(R.id.ivCross).setOnClickListener {
            wifi_dailog.dismiss()
        }

        wifi_dailog.findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // The SSID is checked first, so with both fields empty only the SSID toast appears.
            // Each empty field keeps the dialog open.
            if (getString(wifi_dailog.findViewById<EditText>(R.id.etWifiName)).length==0){
                showToast("Please enter Ssid")
            } else if (getString(wifi_dailog.findViewById<EditText>(R.id.etPassword)).length==0){
                showToast("Please enter password")
            } else {
                wifi_dailog.dismiss()

                // The credentials are saved in prefs before sending, and the send reads them back
                // from prefs. For SSID "Home" and password "pw", the activity's send gets
                // "~Home~pw~".
                MyApplication.prefsHelper.wifiName = getString(wifi_dailog.findViewById<EditText>(R.id.etWifiName))
                MyApplication.prefsHelper.wifiPassword = getString(wifi_dailog.findViewById<EditText>(R.id.etPassword))

                (context as BleMyDeviceDashboardActivity).send("~"+MyApplication.prefsHelper.wifiName+"~"+MyApplication.prefsHelper.wifiPassword+"~")

            }
        }
    }

}
