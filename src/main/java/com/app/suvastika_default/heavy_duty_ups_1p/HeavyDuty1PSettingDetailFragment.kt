/*
 * Shows the UPS settings for a single-phase device and lets the user change them. The settings
 * come from a JSON string in preferences. onViewCreated calls setData, which parses that JSON,
 * sets the remote-priority switch and which of two included layouts is visible, and fills the
 * read-only labels. setData then calls showSpinner, which builds every spinner, preselects it by
 * matching a stored label and attaches its listeners. Changes are sent through the host activity's
 * callMethodForUpdateSettingValue, and some are also written back to preferences. Each spinner has
 * a Touched flag, set by its touch listener and cleared in onResume, so only user-driven
 * selections act.
 */
package com.app.suvastika_default.heavy_duty_ups_1p

import android.app.Dialog
import android.content.Intent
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
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.github.angads25.toggle.widget.LabeledSwitch
import org.json.JSONObject

/**
 * Every handler that talks to the device casts context to BleMyDeviceDashboardActivity, so this
 * fragment only works when that activity hosts it.
 */
class HeavyDuty1PSettingDetailFragment : Fragment() {

    /**
     * Each setting has three fields: an Id holding the ModelSpinner id last selected (-1 means the
     * "Select" entry), a Touched flag, and a Value holding the selected label. The listeners check
     * Id != -1 together with Touched before saving or sending anything.
     */
    var selectedUserTypeId = 0
    var selectedUserTypeTouched = false
    var selectedBatteryTypeId = 0
    var selectedBatteryTypeTouched = false
    var selectedGridChargeId = 0
    var selectedGridChargeTouched = false
    var selectedGridChargeEnaleDisableId = 0
    var selectedGridChargeEnaleDisableTouched = false
    var selectedLowVoltageId = 0
    var selectedLowVoltageTouched = false
    var selectedAmbientTempId = 0
    var selectedAmbientTempTouched = false
    var selectedBuzzerId = 0
    var selectedBuzzerTouched = false
    var selectedResourcePriorityId = 0
    var selectedResourcePriorityTouched = false
    var selctedAlertSoundId = 0
    var selctedAlertSoundTouched = false
    /**
     * Holds the most recent dialog from showSettingConfirmationDialogOnClick; every call replaces
     * it with a new Dialog instance.
     */
    var settingChangeClick: Dialog? = null
    /**
     * Mirrors the last state reported by the switch's toggle listener; the OK button of
     * showSettingConfirmationDialog reads it to choose between sending 1 and 0.
     */
    var setting_change_statu = false


    /**
     * These labels are matched by exact string equality against spinner item names to pick the
     * initial position. A label with no match leaves the spinner at position 0, "Select". The low
     * voltage, ambient, buzzer and resource priority values start empty and setData does not
     * assign them, so those spinners open on "Select".
     */
    var selectedUserTypeValue: String = ""
    var selectedBatteryTypeValue: String = ""
    var selectedGridChargeValue: String = ""
    var selectedGridChargeEnaleDisableValue = ""
    var selectedLowVoltageValue = ""
    var selectedAmbientTempValue = ""
    var selectedBuzzerValue = ""
    var selectedResourcePriorityValue = ""
    var selctedAlertSoundValue = ""


    /**
     * These lists back the spinner adapters, and listeners index them with the spinner position,
     * so item order here is the order shown. showSpinner clears and refills each one, always with
     * "Select" (id -1) first.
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
     * Both hold raw strings copied from the device JSON in setData. dcbus decides which voltage
     * options the resource priority spinner offers and which voltage string is saved.
     */
    var setting_remote_priority = ""
    var dcbus = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.heavy_duty_1p_setting_detail_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Records this screen's name in a shared global each time the fragment resumes.
        Constants.FRAGMENT_NAME = "ble_device_setting_fragment"
        // Clears every Touched flag, so selection callbacks that fire while the spinners are shown
        // again save and send nothing until the user touches a spinner.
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
        // Resets a shared global status value to 0 before the settings are loaded.
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 0
        Log.e("onviewcreated", "setdata")
        // setData uses requireView(), so it can only run from here on, once the view exists.
        // JSONObject.getString throws a JSONException if the stored JSON lacks one of the keys it
        // reads.
        setData()
        requireView().findViewById<TextView>(R.id.tvUserMannual).setOnClickListener {
            // The same dialog serves both links: "1" selects the manual text, and any other value
            // selects the support text and the support screen.
            customerAndMannualDialog("1")
        }
        requireView().findViewById<TextView>(R.id.tvCustomerSupport).setOnClickListener {
            customerAndMannualDialog("2")
        }
        // Two separate views open the same Wi-Fi credentials dialog.
        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure).setOnClickListener {
            showWifi_configure_dailog()
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure_).setOnClickListener {
            showWifi_configure_dailog()
        }

        // Back navigation is left to the host activity.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }


        // Turning the switch on only asks for confirmation, and the layout changes in the dialog.
        // Turning it off switches to the static layout at once, with no dialog, and sends 0.
        requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOnToggledListener { toggleableView, isOn ->
            setting_change_statu = isOn
            if (isOn) {
                showSettingConfirmationDialog()
            } else {
                gone(requireView().findViewById<View>(R.id.includeDyanamic))
                visible(requireView().findViewById<View>(R.id.includeStatic))
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority", 0)
            }
        }


    }

    /**
     * Asks for Wi-Fi credentials and sends them to the device through the host activity. The
     * dialog cannot be closed with back or an outside tap, only with the cross or a valid submit.
     */
    fun showWifi_configure_dailog() {
        val dialog = Dialog(context as BleMyDeviceDashboardActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_login_ssid)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()


        // The cross only closes the dialog; nothing is saved or sent.
        dialog.findViewById<ImageView>(R.id.ivCross).setOnClickListener {

            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // The SSID is checked before the password, so a tap with both fields empty shows only
            // the SSID toast.
            if (getString(dialog.findViewById<EditText>(R.id.etWifiName)).isEmpty()
            ) {
                showToast(
                    requireContext(),
                    "Please enter Ssid"
                )
            } else if (getString(dialog.findViewById<EditText>(R.id.etPassword)).isEmpty()
            ) {
                showToast(
                    requireContext(),
                    "Please enter password"
                )
            } else {
                // After dismissing, both values are saved to preferences and then sent framed by
                // tildes. For example, SSID "home" and password "abc" are sent as "~home~abc~".
                dialog.dismiss()
                MyApplication.prefsHelper.wifiName =
                    getString(dialog.findViewById<EditText>(R.id.etWifiName))
                MyApplication.prefsHelper.wifiPassword =
                    getString(dialog.findViewById<EditText>(R.id.etPassword))
                (context as BleMyDeviceDashboardActivity).send("~" + MyApplication.prefsHelper.wifiName + "~" + MyApplication.prefsHelper.wifiPassword + "~")
            }
        }
    }


    /**
     * Shows an informational dialog that can be cancelled with back or an outside tap. For type
     * "1" the OK button only closes it. For any other type OK closes it and opens
     * CustomerSupportActivity.
     */
    fun customerAndMannualDialog(type: String) {
        val dialog = Dialog(context as BleMyDeviceDashboardActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_customer_mannual_confirmation)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // The window size is set after show() so that the full-width layout applies to the window
        // now on screen.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The message depends only on type; the layout's own text is replaced in both branches.
        if (type == "1") {
            dialog.findViewById<TextView>(R.id.tvText).setText("Comming Soon...")
        } else {
            dialog.findViewById<TextView>(R.id.tvText).setText("Toll-free : 1800-555-0100 ")
        }

        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
            if (type == "1") {
                dialog.findViewById<TextView>(R.id.tvText).setText("Comming Soon...")
            } else {
                startActivity(
                    Intent(
                        (context as BleMyDeviceDashboardActivity),
                        CustomerSupportActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Confirms switching on remote priority. It opens only from the switch's "on" branch, and the
     * choice is sent to the device only when OK is pressed.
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
        dialog.setOnCancelListener { requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false) }
        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
            Log.e("valueofsp", setting_remote_priority)
            // Cancel restores the switch and layouts from the preference value, not from the field
            // parsed in setData. "0" means off, and any other string means on.
            if (MyApplication.prefsHelper.setting_remote_priority == "0") {
                requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false)
                gone(requireView().findViewById<View>(R.id.includeDyanamic))
                visible(requireView().findViewById<View>(R.id.includeStatic))
            } else {
                requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(true)
                visible(requireView().findViewById<View>(R.id.includeDyanamic))
                gone(requireView().findViewById<View>(R.id.includeStatic))
            }
        }



        // OK closes this dialog and shows the util progress dialog. It then swaps the layouts and
        // sends setting_remote_priority as 1 or 0, according to the last switch state.
        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
            // The progress dialog is hidden on a fixed 3000 ms timer on the main looper, whatever
            // becomes of the update call.
            showDialog((context as BleMyDeviceDashboardActivity))
            Handler(context?.mainLooper!!).postDelayed({
                hideDialog()
            }, 3000)
            if (setting_change_statu) {
                visible(requireView().findViewById<View>(R.id.includeDyanamic))
                gone(requireView().findViewById<View>(R.id.includeStatic))
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority", 1)
            } else {
                gone(requireView().findViewById<View>(R.id.includeDyanamic))
                visible(requireView().findViewById<View>(R.id.includeStatic))
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority", 0)
            }
        }
    }

    /**
     * Fills the screen from MyApplication.prefsHelper.deviceViewData and separate preferences. It
     * must finish before showSpinner, because the spinners preselect from the labels it sets here.
     */
    private fun setData() {
        val mainObject: JSONObject = JSONObject(MyApplication.prefsHelper.deviceViewData)
        mainObject.getString("setting_ups_type")
        // Kept as the raw JSON string, for example "20"; the when block below turns it into a
        // label.
        var gridChargingCurrent = mainObject.getString("setting_grid_charging_current")
        dcbus = mainObject.getString("dcbus")
        // "0" means remote priority is off; any other string is treated as on.
        setting_remote_priority = mainObject.getString("setting_remote_priority")




        // The switch and the two included layouts are always set together: off shows
        // includeStatic, on shows includeDyanamic.
        if (setting_remote_priority == "0") {
            requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false)
            gone(requireView().findViewById<View>(R.id.includeDyanamic))
            visible(requireView().findViewById<View>(R.id.includeStatic))
        } else {
            requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(true)
            visible(requireView().findViewById<View>(R.id.includeDyanamic))
            gone(requireView().findViewById<View>(R.id.includeStatic))
        }


        Log.e("datacomming", MyApplication.prefsHelper.deviceViewData + "-----")
        // Reads the ups_type preference, not the JSON's setting_ups_type. Codes "1" and "3" give
        // the wide label; "2" and anything else give the narrow label. For example, "3" gives
        // "Wide Window(90-290 V)", which preselects position 1 of the UPS type spinner.
        when (MyApplication.prefsHelper.ups_type) {
            "1" -> {
                selectedUserTypeValue = "Wide Window(90-290 V)"
            }
            "2" -> {
                selectedUserTypeValue = "Narrow Window(185-265 V)"
            }
            "3" -> {
                selectedUserTypeValue = "Wide Window(90-290 V)"
            }
            else -> {
                selectedUserTypeValue = "Narrow Window(185-265 V)"
            }
        }


        requireView().findViewById<TextView>(R.id.tvUpsTypeValue).setText(selectedUserTypeValue)
        // Codes 1 and 5 map to Tubular, 2 and 6 to SMF, 3 and 7 to Lithium Ion, and 4 or anything
        // else to Lead Acid. The battery spinner lists only Tubular and SMF, so the last two
        // labels leave it on "Select".
        when (MyApplication.prefsHelper.batteryType) {
            "1" -> {
                selectedBatteryTypeValue = "Tubular"
            }
            "2" -> {
                selectedBatteryTypeValue = "SMF"
            }
            "3" -> {
                selectedBatteryTypeValue = "Lithium Ion"
            }
            "4" -> {
                selectedBatteryTypeValue = "Lead Acid"
            }

            "5" -> {
                selectedBatteryTypeValue = "Tubular"
            }
            "6" -> {
                selectedBatteryTypeValue = "SMF"
            }
            "7" -> {
                selectedBatteryTypeValue = "Lithium Ion"
            }
            else -> {
                selectedBatteryTypeValue = "Lead Acid"
            }
        }

        requireView().findViewById<TextView>(R.id.tvBatteryValue).setText(selectedBatteryTypeValue)
        // Only "10" to "30" in steps of 5 are recognised. Any other value, such as "12", shows
        // "10A" and so preselects the 10A entry.
        when (gridChargingCurrent) {
            "10" -> {
                selectedGridChargeValue = "10A"
            }
            "15" -> {
                selectedGridChargeValue = "15A"
            }
            "20" -> {
                selectedGridChargeValue = "20A"
            }
            "25" -> {
                selectedGridChargeValue = "25A"
            }
            "30" -> {
                selectedGridChargeValue = "30A"
            }
            else -> {
                selectedGridChargeValue = "10A"
            }
        }
        requireView().findViewById<TextView>(R.id.tvGridChargingValue)
            .setText(selectedGridChargeValue)
        // "0" and "2" show Disable, and "1", "3" or anything else show Enable. The spinner
        // listener stores its item id, "2" or "3", in this preference.
        when (MyApplication.prefsHelper.setting_grid_enable_disbale_status) {
            "0" -> {
                selectedGridChargeEnaleDisableValue = "Disable"
            }
            "1" -> {
                selectedGridChargeEnaleDisableValue = "Enable"
            }

            "2" -> {
                selectedGridChargeEnaleDisableValue = "Disable"
            }
            "3" -> {
                selectedGridChargeEnaleDisableValue = "Enable"
            }

            else -> {
                selectedGridChargeEnaleDisableValue = "Enable"
            }
        }
        requireView().findViewById<TextView>(R.id.tvGridChargingEnableDisableValue)
            .setText(selectedGridChargeEnaleDisableValue)





        //When the user manually change the setting
        showSpinner()
    }

    /**
     * Shows a notice each time a setting is changed. Both buttons only dismiss it, and the update
     * has already been sent or saved by the caller, so the buttons do not gate anything. The ?.
     * calls skip attaching a listener if the layout lacks that view.
     */
    fun showSettingConfirmationDialogOnClick() {
        settingChangeClick = Dialog(requireContext())
        settingChangeClick!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        settingChangeClick!!.setCancelable(true)
        settingChangeClick!!.setContentView(R.layout.dialog_setting_change_click)
        settingChangeClick!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        settingChangeClick!!.setCanceledOnTouchOutside(true)
        settingChangeClick!!.show()
        settingChangeClick!!.findViewById<TextView>(R.id.tvCancelSetting)?.setOnClickListener {
            settingChangeClick?.dismiss()
        }
        settingChangeClick!!.findViewById<TextView>(R.id.tvOkSetting)?.setOnClickListener {
            settingChangeClick?.dismiss()
        }
    }

    /**
     * For each setting, this fills the list and binds a fresh ArrayAdapter, then preselects by
     * label and installs a touch listener and a selection listener. One adapter variable is reused
     * for every spinner. Preselection runs before the listeners are attached, and Touched is false
     * at that point, so the opening selection sends nothing.
     */
    private fun showSpinner() {
        userType.clear()
        // The ids 3 and 2 are what goes to the device as setting_ups_type. The preference instead
        // stores "1" for wide and "2" for narrow, so picking the wide window saves "1" and sends
        // 3.
        userType.add(ModelSpinner("Select", -1))
        userType.add(ModelSpinner("Wide Window(90-290 V)", 3))
        userType.add(ModelSpinner("Narrow Window(185-265 V)", 2))

        var adapter = ArrayAdapter<ModelSpinner>(
            requireContext(), R.layout.customize_item_spinner,
            userType
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).adapter = adapter

        // Stops at the first item whose name equals the stored label; with no match, setSelection
        // is not called.
        for (i in userType.indices) {
            if (selectedUserTypeValue == userType[i].name) {
                requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setSelection(i)
                break
            }
        }

        // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown
        // after the flag is set.
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setOnTouchListener { v, event ->
            selectedUserTypeTouched = true
            false
        }
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Id and label are updated on every selection, including the programmatic one;
                    // only the block below depends on the Touched flag.
                    selectedUserTypeId = userType[position].id
                    selectedUserTypeValue = userType[position].name
                    if (selectedUserTypeId != -1 && selectedUserTypeTouched) {
                        if (selectedUserTypeValue == "Wide Window(90-290 V)") {
                            MyApplication.prefsHelper.ups_type = "1"
                        } else {
                            MyApplication.prefsHelper.ups_type = "2"
                        }
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_ups_type", selectedUserTypeId
                        )
                    }else{
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }

        //Battery Type
        batteryType.clear()
        batteryType.add(ModelSpinner("Select", -1))
        // Battery choices only update the batteryType preference and show the notice; this spinner
        // makes no update call to the device.
        batteryType.add(ModelSpinner("Tubular", 5))
        batteryType.add(ModelSpinner("SMF", 6))
        adapter = ArrayAdapter<ModelSpinner>(
            requireContext(), R.layout.customize_item_spinner,
            batteryType
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBatteryValue).adapter = adapter
        for (i in batteryType.indices) {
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
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedBatteryTypeId = batteryType[position].id
                    selectedBatteryTypeValue = batteryType[position].name
                    // This mapping runs only for a touched selection other than "Select", so
                    // the preselection made when the screen opens leaves batteryType as stored.
                    // Any label other than the three listed saves "1".
                    if (selectedBatteryTypeId == -1 || !selectedBatteryTypeTouched) return
                    if (selectedBatteryTypeValue == "Tubular") {
                        MyApplication.prefsHelper.batteryType = "1"
                    } else if (selectedBatteryTypeValue == "SMF") {
                        MyApplication.prefsHelper.batteryType = "2"
                    } else if (selectedBatteryTypeValue == "Lithium Ion") {
                        MyApplication.prefsHelper.batteryType = "3"
                    } else {
                        MyApplication.prefsHelper.batteryType = "1"
                    }

                    if (selectedBatteryTypeId != -1 && selectedBatteryTypeTouched) {
                        showSettingConfirmationDialogOnClick()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }

        //Grid Charging
        gridCharge.clear()
        gridCharge.add(ModelSpinner("Select", -1))
        // Each id equals the amperage and is sent unchanged; choosing "20A" sends 20 as
        // setting_grid_charging_current.
        gridCharge.add(ModelSpinner("10A", 10))
        gridCharge.add(ModelSpinner("15A", 15))
        gridCharge.add(ModelSpinner("20A", 20))
        gridCharge.add(ModelSpinner("25A", 25))
        gridCharge.add(ModelSpinner("30A", 30))

        adapter = ArrayAdapter<ModelSpinner>(
            requireContext(), R.layout.customize_item_spinner,
            gridCharge
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargingValue).adapter = adapter
        for (i in gridCharge.indices) {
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
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // This is also set by the preselection callback when the screen opens, and the
                    // Enable/Disable listener reuses it.
                    selectedGridChargeId = gridCharge[position].id
                    selectedGridChargeValue = gridCharge[position].name
                    if (selectedGridChargeId != -1 && selectedGridChargeTouched) {
                        showSettingConfirmationDialogOnClick()
                        // Stores the label, for example "20A", in this preference, while the
                        // device receives the numeric id.
                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =
                            gridCharge[position].name
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_grid_charging_current", selectedGridChargeId
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }


        //Grid Charging Enable/Disable
        gridChargeEnableDisable.clear()
        gridChargeEnableDisable.add(ModelSpinner("Select", -1))
        // The preference stores these ids as "2" or "3", which setData maps back to Disable or
        // Enable on the next load.
        gridChargeEnableDisable.add(ModelSpinner("Disable", 2))
        gridChargeEnableDisable.add(ModelSpinner("Enable", 3))
        adapter = ArrayAdapter<ModelSpinner>(
            requireContext(), R.layout.customize_item_spinner,
            gridChargeEnableDisable
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).adapter = adapter
        for (i in gridChargeEnableDisable.indices) {
            if (selectedGridChargeEnaleDisableValue == gridChargeEnableDisable[i].name) {
                requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue)
                    .setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue)
            .setOnTouchListener { v, event ->
                selectedGridChargeEnaleDisableTouched = true
                false
            }
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Disable always sends 0, Select sends nothing, and Enable sends the grid-current id chosen above
                    // (for example 15 after "15A"). If the current spinner sits on "Select",
                    // Enable yields -1 and the check below sends nothing.
                    if (gridChargeEnableDisable[position].id == 2) {
                        selectedGridChargeEnaleDisableId = 0
                    } else {
                        // Because selectedGridChargeId is refreshed by the grid spinner's opening
                        // preselection, a stored current of "20" makes Enable send 20 even if the
                        // current spinner was never touched.
                        selectedGridChargeEnaleDisableId = if (gridChargeEnableDisable[position].id == -1) -1 else selectedGridChargeId
                    }
                    selectedGridChargeEnaleDisableValue = gridChargeEnableDisable[position].name
                    if (selectedGridChargeEnaleDisableId != -1 && selectedGridChargeEnaleDisableTouched) {
                        showSettingConfirmationDialogOnClick()
                        // The preference receives the item id ("2" or "3"), whereas the device
                        // receives 0 or the amperage computed above.
                        MyApplication.prefsHelper.setting_grid_enable_disbale_status =
                            gridChargeEnableDisable[position].id.toString()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_grid_charging", selectedGridChargeEnaleDisableId
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }

        //Low Voltage
        lowVoltage.clear()
        lowVoltage.add(ModelSpinner("Select", -1))
        // The ids do not follow the order of the labels: "0 %" is 3, "3 %" is 4, "5 %" is 2, "8 %"
        // is 5 and "10 %" is 6. The id is what gets sent as setting_low_voltage_cut.
        lowVoltage.add(ModelSpinner("0 %", 3))
        lowVoltage.add(ModelSpinner("3 %", 4))
        lowVoltage.add(ModelSpinner("5 %", 2))
        lowVoltage.add(ModelSpinner("8 %", 5))
        lowVoltage.add(ModelSpinner("10 %", 6))
        adapter = ArrayAdapter<ModelSpinner>(
            requireContext(), R.layout.customize_item_spinner,
            lowVoltage
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).adapter = adapter
        for (i in lowVoltage.indices) {
            if (selectedLowVoltageValue == lowVoltage[i].name) {
                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue)
            .setOnTouchListener { v, event ->
                selectedLowVoltageTouched = true
                false
            }
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedLowVoltageId = lowVoltage[position].id
                    // Only this spinner resets itself on an untouched or "Select" callback; every
                    // other spinner just ignores such callbacks.
                    if (selectedLowVoltageId != -1 && selectedLowVoltageTouched) {
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_low_voltage_cut", selectedLowVoltageId
                        )
                    } else {
                        // This looks for the entry named selectedLowVoltageValue. That field is
                        // never assigned in this class and stays empty, so the loop finds no match
                        // and the selection is left as it is.
                        for (i in lowVoltage.indices) {
                            if (selectedLowVoltageValue == lowVoltage[i].name) {
                                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue)
                                    .setSelection(i)
                                break
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

        //Ambient Temperature
        ambientTemp.clear()
        ambientTemp.add(ModelSpinner("Select", -1))
        // Ambient temperature selections only record the id and label; this class makes no
        // preference write or update call for them.
        ambientTemp.add(ModelSpinner("ATC Disable", 2))
        ambientTemp.add(ModelSpinner("ATC Enable", 3))
        adapter = ArrayAdapter<ModelSpinner>(
            requireContext(), R.layout.customize_item_spinner,
            ambientTemp
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).adapter = adapter
        for (i in ambientTemp.indices) {
            if (selectedAmbientTempValue == ambientTemp[i].name) {
                requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue)
            .setOnTouchListener { v, event ->
                selectedAmbientTempTouched = true
                false
            }
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedAmbientTempId = ambientTemp[position].id
                    selectedAmbientTempValue = ambientTemp[position].name
                    if (selectedAmbientTempId != -1 && selectedAmbientTempTouched) {

                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }


        //Buzzer
        buzzer.clear()
        buzzer.add(ModelSpinner("Select", -1))
        // The ids 2 and 3 are sent unchanged as setting_buzzer; no preference is written.
        buzzer.add(ModelSpinner("Buzzer Disabled", 2))
        buzzer.add(ModelSpinner("Buzzer Enabled", 3))
        adapter = ArrayAdapter<ModelSpinner>(
            requireContext(), R.layout.customize_item_spinner,
            buzzer
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).adapter = adapter
        for (i in buzzer.indices) {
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
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedBuzzerId = buzzer[position].id
                    selectedBuzzerValue = buzzer[position].name
                    if (selectedBuzzerId != -1 && selectedBuzzerTouched) {
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_buzzer", selectedBuzzerId
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }

        //Solar Resource Priority
        resourcePriority.clear()
        resourcePriority.add(ModelSpinner("Select", -1))
        // The options depend on dcbus, parsed as a float and cut to an Int. Up to 12 gives the 12
        // V set, 13 to 24 the 24 V set, and 25 to 48 the 48 V set. For example, "24.9" becomes 24
        // and picks the second set, while "12.5" becomes 12 and picks the first. An empty dcbus or
        // a value above 48 leaves only "Select". toFloat throws NumberFormatException on
        // non-numeric text.
        if (dcbus != null && dcbus.isNotEmpty()) {
            if (dcbus != null && dcbus.toFloat().toInt() <= 12) {
                // Ids 5, 6 and 7 are the same in every band; only the label text differs, and the
                // id alone is sent to the device.
                resourcePriority.add(ModelSpinner("Enable grid at battery  13V", 5))
                resourcePriority.add(ModelSpinner("Enable grid at battery  12.2V", 6))
                resourcePriority.add(ModelSpinner("Enable grid at battery  11V", 7))
            } else if (dcbus != null && dcbus.toFloat().toInt() >= 12 && dcbus.toFloat().toInt() <= 24) {
                resourcePriority.add(ModelSpinner("Enable grid at battery 26.0V", 5))
                resourcePriority.add(ModelSpinner("Enable grid at battery 25.2V", 6))
                resourcePriority.add(ModelSpinner("Enable grid at battery 24.0", 7))
            } else if (dcbus != null && dcbus.toFloat().toInt() >= 24 && dcbus.toFloat().toInt() <= 48) {
                resourcePriority.add(ModelSpinner("Enable grid at battery  52.0V", 5))
                resourcePriority.add(ModelSpinner("Enable grid at battery  50.4V", 6))
                resourcePriority.add(ModelSpinner("Enable grid at battery  48.0V", 7))
            }
        }


        adapter = ArrayAdapter<ModelSpinner>(
            requireContext(), R.layout.customize_item_spinner,
            resourcePriority
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).adapter = adapter
        for (i in resourcePriority.indices) {
            // selectedResourcePriorityValue starts empty, so this spinner always opens on
            // "Select".
            if (selectedResourcePriorityValue == resourcePriority[i].name) {
                requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue)
            .setOnTouchListener { v, event ->
                selectedResourcePriorityTouched = true
                false
            }
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedResourcePriorityId = resourcePriority[position].id
                    selectedResourcePriorityValue = resourcePriority[position].name
                    if (selectedResourcePriorityId != -1 && selectedResourcePriorityTouched) {
                        showSettingConfirmationDialogOnClick()
                        // The preference stores a voltage string chosen by id within the same
                        // dcbus bands as above, with id 7 or any other id taking the last branch.
                        // For example, dcbus "48" with id 6 saves "50.4", and the device is sent
                        // 6.
                        if (dcbus.isNotEmpty()) {
                            if (dcbus.toFloat().toInt() <= 12) {
                                MyApplication.prefsHelper.setting_solar_resource_priorty = when (selectedResourcePriorityId) { 5 -> "13.0"; 6 -> "12.2"; else -> "11.0" }
                            } else if (dcbus != null && dcbus.toFloat().toInt() >= 12 && dcbus.toFloat().toInt() <= 24) {
                                MyApplication.prefsHelper.setting_solar_resource_priorty = when (selectedResourcePriorityId) { 5 -> "26.0"; 6 -> "25.2"; else -> "24.0" }
                            } else if (dcbus != null && dcbus.toFloat().toInt() >= 24 && dcbus.toFloat().toInt() <= 48) {
                                MyApplication.prefsHelper.setting_solar_resource_priorty = when (selectedResourcePriorityId) { 5 -> "52.0"; 6 -> "50.4"; else -> "48.0" }
                            }
                        }

                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_resource_priorty", selectedResourcePriorityId
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }

        //Alert Sound Type
        alertSoundType.clear()
        alertSoundType.add(ModelSpinner("Select", -1))
        // Alert sound is kept only in the Int preference selectedAlertSoundStatus; nothing is sent
        // to the device.
        alertSoundType.add(ModelSpinner("On", 1))
        alertSoundType.add(ModelSpinner("Off", 2))

        adapter = ArrayAdapter<ModelSpinner>(
            requireContext(), R.layout.customize_item_spinner,
            alertSoundType
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).adapter = adapter

        // Preselection matches by id against the stored status rather than by label; a stored 2
        // selects "Off" at position 2.
        for (i in 0 until userType.size) {
            if (MyApplication.prefsHelper.selectedAlertSoundStatus == alertSoundType[i].id) {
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
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selctedAlertSoundId = alertSoundType[position].id
                    selctedAlertSoundValue = alertSoundType[position].name
                    if (selctedAlertSoundId != -1 && selctedAlertSoundTouched) {
                        showSettingConfirmationDialogOnClick()
                        Log.e("slslslslsl", selctedAlertSoundTouched.toString())
                        // Saves the chosen id, 1 or 2, right away; the notice from
                        // showSettingConfirmationDialogOnClick does not affect it.
                        MyApplication.prefsHelper.selectedAlertSoundStatus = selctedAlertSoundId
                    } else {
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            }
    }

}
