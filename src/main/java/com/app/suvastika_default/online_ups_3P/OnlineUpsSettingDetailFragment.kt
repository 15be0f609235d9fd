/*
 * Shows and edits the settings of a connected online UPS. setData parses the device snapshot
 * stored as JSON in MyApplication.prefsHelper.deviceViewData and turns each setting code into a
 * label; showSpinner then fills one spinner per setting and preselects the entry whose name equals
 * that label. Changes go to the device through
 * BleMyDeviceDashboardActivity.callMethodForUpdateSettingValue with a setting key and the chosen
 * entry's id, and some choices are also written to prefsHelper. Each spinner has a touched flag,
 * set by its touch listener and cleared in onResume, and a selection is sent only while that flag
 * is set, so the selections made from code while the screen is filled send nothing. A
 * remote-priority switch swaps two included panels and sends setting_remote_priority, and further
 * dialogs handle Wi-Fi credentials, a locally stored battery type and support text.
 */
package com.app.suvastika_default.online_ups_3P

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
import android.widget.AdapterView.OnItemSelectedListener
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
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.github.angads25.toggle.widget.LabeledSwitch

import org.json.JSONObject

/**
 * Keeps, for each setting, a parallel set of fields (id, label, entry list, touched flag) that the
 * spinner listeners in showSpinner read and write; every cast of requireContext() to
 * BleMyDeviceDashboardActivity throws ClassCastException if the host is another activity.
 */
class OnlineUpsSettingDetailFragment : Fragment() {
    /**
     * Id of the entry that each spinner's listener last reported, with -1 for the "Select" entry;
     * most of these ids are what callMethodForUpdateSettingValue receives, while the grid
     * enable/disable id is derived in its own listener rather than copied from an entry.
     */
    var selectedUserTypeId: Int = 0
    var selectedBatteryTypeId: Int = 0
    var selectedGridChargeId: Int = 0
    var selectedGridChargeEnaleDisableId: Int = 0
    var selectedLowVoltageId: Int = 0
    var selectedAmbientTempId: Int = 0
    var selectedBuzzerId: Int = 0
    var selectedResourcePriorityId: Int = 0
    var selctedAlertSoundId: Int = 0

    /**
     * Labels for each setting. setData fills most of them from device codes, and showSpinner
     * preselects the entry whose name equals the label character for character, so a label with no
     * matching entry leaves that spinner on "Select" at position 0.
     */
    var selectedUserTypeValue: String = ""
    var selectedBatteryTypeValue: String = ""
    var selectedGridChargeValue: String = ""
    var selectedGridChargeEnaleDisableValue: String = ""
    var selectedLowVoltageValue: String = ""
    var selectedAmbientTempValue: String = ""
    var selectedBuzzerValue: String = ""
    var selectedResourcePriorityValue: String = ""
    var selctedAlertSoundValue: String = ""

    /**
     * Entry lists backing the spinners. Each is cleared and refilled before use (alertSoundType in
     * both showAlertSpinner and showSpinner), so rebuilding does not stack entries, and each
     * begins with "Select" carrying id -1.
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
     * Holds the dialog most recently created by showSettingConfirmationDialogOnClick; every call
     * replaces it with a new dialog, and its buttons act on whatever dialog the field then holds.
     */
    var settingChangeClick: Dialog? = null
    /**
     * Last state reported by the remote-priority switch listener; the OK button of
     * showSettingConfirmationDialog reads it to choose between sending 1 and 0.
     */
    var setting_change_statu: Boolean = false
    /**
     * setting_remote_priority from the JSON, kept as a string; setData uses it to set the switch
     * and panels. The Cancel button of showSettingConfirmationDialog logs this field but decides
     * by the value stored in prefsHelper instead.
     */
    var setting_remote_priority: String = ""
    /**
     * DC bus value from the JSON, kept as a string and converted with toFloat().toInt(), so "25.9"
     * becomes 25 and a non-numeric value throws NumberFormatException. It chooses the voltage band
     * for the resource priority options and labels; an empty string gives no options in
     * showSpinner and the lowest label set in resourcePriorityLabel.
     */
    var dcbus: String = ""


    /**
     * Set to true by each spinner's touch listener and reset to false in onResume. A selection is
     * sent only when its flag is true, which tells a user pick apart from the selections that
     * setAdapter and setSelection cause while the screen is built. Apart from the low voltage
     * listener, nothing clears a flag before the next onResume.
     */
    var selectedUserTypeTouched: Boolean = false
    var selectedBatteryTypeTouched: Boolean = false
    var selectedGridChargeTouched: Boolean = false
    var selectedGridChargeEnaleDisableTouched: Boolean = false
    var selectedLowVoltageTouched: Boolean = false
    var selectedAmbientTempTouched: Boolean = false
    var selectedBuzzerTouched: Boolean = false
    var selectedResourcePriorityTouched: Boolean = false
    var selctedAlertSoundTouched: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container, since the fragment manager adds the returned
        // view itself.
        return inflater.inflate(
            R.layout.online_ups_device_setting_detail_fragment,
            container,
            false
        )
    }

    /**
     * Runs every time the fragment returns to the foreground: it records the fragment name in
     * Constants and clears every touched flag, so the spinners send nothing after resuming until
     * the user touches one again.
     */
    override fun onResume() {
        super.onResume()
        Constants.FRAGMENT_NAME = "ble_device_setting_fragment"
        selectedUserTypeTouched = false
        selectedBatteryTypeTouched = false
        selectedGridChargeTouched = false
        selectedGridChargeEnaleDisableTouched = false
        selectedLowVoltageTouched = false
        selectedAmbientTempTouched = false
        selectedBuzzerTouched = false
        selectedResourcePriorityTouched = false
        selctedAlertSoundTouched = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 0

        // The DoubleClickListener's onDoubleClick opens the battery type dialog, which only
        // changes the locally stored battery type.
        requireView().findViewById<View>(R.id.viewDoubleClick).setOnClickListener(object : DoubleClickListener() {
            override fun onDoubleClick(v: View) {
                SettingBatteryTypeDialog()
            }
        })
        // Both Wi-Fi rows open the same credentials dialog.
        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure).setOnClickListener {
            showWifi_configure_dailog()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure_).setOnClickListener {
            showWifi_configure_dailog()
        }


        // These rows are hidden on every view creation. showSpinner still builds the buzzer
        // spinner and its listener, but a view that is gone receives no touches, so its touched
        // flag stays false and it sends nothing while hidden.
        requireView().findViewById<LinearLayout>(R.id.llbuzzer).gone()
        requireView().findViewById<View>(R.id.viewBuzzer).gone()
        requireView().findViewById<View>(R.id.viewBatteryResrveMode).gone()
        requireView().findViewById<LinearLayout>(R.id.llBtteryResrveMode).gone()




        Log.e("onviewcreated","setdata"
        )
        // Order matters: setData must run before the switch listener below is attached, so the
        // setOn it performs from the JSON sends nothing. setData ends with showSpinner, which
        // builds the alert sound spinner again with the same entries and listeners, replacing the
        // adapter and listeners set here.
        showAlertSpinner()
        setData()
        // Type "1" shows a coming-soon text and any other value the customer_support string.
        requireView().findViewById<TextView>(R.id.tvUserMannual).setOnClickListener {
            customerAndMannualDialog("1")
        }
        requireView().findViewById<TextView>(R.id.tvCustomerSupport).setOnClickListener {
            customerAndMannualDialog("2")
        }
        // The back arrow hands over to the host activity's back handling.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (requireContext() as BleMyDeviceDashboardActivity).onBackPressed()
        }


        // Turning the switch on only opens showSettingConfirmationDialog, which sends 1 when OK is
        // pressed; turning it off swaps the panels and sends setting_remote_priority 0 at once,
        // without asking for confirmation.
        requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOnToggledListener { _, isOn ->
            setting_change_statu = isOn
            if (isOn) {
                showSettingConfirmationDialog()
            } else {
                requireView().findViewById<View>(R.id.includeDyanamic).gone()
                requireView().findViewById<View>(R.id.includeStatic).visible()
                (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "setting_remote_priority", 0
                )

            }
        }
    }

    /**
     * Collects a Wi-Fi SSID and password and sends them to the device as one string. The dialog
     * cannot be cancelled by back or by an outside tap, so it closes only through the cross or a
     * submit with both fields filled.
     */
    fun showWifi_configure_dailog() {
        val dialogc = Dialog(requireContext() as BleMyDeviceDashboardActivity)
        dialogc.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogc.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialogc.setCancelable(false)
        dialogc.setContentView(R.layout.dialog_login_ssid)
        dialogc.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogc.setCanceledOnTouchOutside(false)
        dialogc.show()
        dialogc.findViewById<ImageView>(R.id.ivCross).setOnClickListener {
            dialogc.dismiss()

        }
        dialogc.findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // The SSID is checked first, then the password; an empty field shows a toast and
            // leaves the dialog open with its text intact.
            val length = dialogc.findViewById<EditText>(R.id.etWifiName).getString().length
            if (length == 0) {
                showToast("Please enter Ssid")
            } else {
                if (dialogc.findViewById<EditText>(R.id.etPassword).getString().length == 0
                ) {
                    showToast("Please enter password")
                } else {
                    dialogc.dismiss()
                    // Both values are stored in prefsHelper first and then read back from it to
                    // build the message, so the message carries whatever prefsHelper returns for
                    // them.
                    MyApplication.prefsHelper.wifiName = dialogc.findViewById<EditText>(R.id.etWifiName).getString()
                    // The message frames the two values with "~", so SSID "Home" and password
                    // "pass1" give "~Home~pass1~".
                    MyApplication.prefsHelper.wifiPassword = dialogc.findViewById<EditText>(R.id.etPassword).getString()
                    (requireContext() as BleMyDeviceDashboardActivity).send(
                        "~" + MyApplication.prefsHelper.wifiName + "~" + MyApplication.prefsHelper.wifiPassword + "~"
                    )


                }
            }

        }
    }

    /**
     * Builds the alert sound spinner from prefsHelper.selectedAlertSoundStatus, with On as id 1,
     * Off as id 2 and Select as -1. The choice is kept only in prefsHelper and no device command
     * is sent for it; showSpinner repeats this setup later, so the listeners in effect are the
     * ones set there.
     */
    private fun showAlertSpinner() {
        alertSoundType.clear()
        alertSoundType.add(ModelSpinner("Select", -1))
        alertSoundType.add(ModelSpinner("On", 1))
        alertSoundType.add(ModelSpinner("Off", 2))

        val alertSoundAdapter =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, alertSoundType)
        alertSoundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setAdapter(alertSoundAdapter)
        // Preselection matches by id, not by label: a stored status of 2 selects "Off" at position
        // 2, while any value other than 1 or 2 finds no entry and the spinner stays on "Select".
        for (i in 0 until alertSoundType.size) {
            if (MyApplication.prefsHelper.selectedAlertSoundStatus == alertSoundType[i].id) {
                requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setSelection(i)
                break
            }
        }

        // Returning false lets the spinner handle the touch as usual and open its list; the
        // listener only records that the user has touched it.
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setOnTouchListener { v, event ->
            selctedAlertSoundTouched = true

            false
        }


        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setOnItemSelectedListener(object :
            OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selctedAlertSoundId = alertSoundType.get(position).id.toInt()
                selctedAlertSoundValue = alertSoundType.get(position).name.toString()


                // Only a touch-driven choice of On or Off shows the acknowledgement and saves the
                // status; choosing Select saves nothing, so the previous stored status stays.
                if (selctedAlertSoundId != -1&&selctedAlertSoundTouched) {
                    showSettingConfirmationDialogOnClick()
                    Log.e(
                        "slslslslsl",
                        ""+selctedAlertSoundTouched.toString()
                    )
                    MyApplication.prefsHelper.selectedAlertSoundStatus = selctedAlertSoundId
                }
                else{
                    Log.e(
                        "slslslslsl",
                        ""+selectedUserTypeTouched.toString()
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
    }

    /**
     * Lets the user pick a battery type that is stored only in prefsHelper.batteryType, with code
     * "1" for Tubular, "2" for Sealed Maintenance Free and "3" for Lithium; nothing is sent to the
     * device. Each radio click writes its code at once, so OK, back and an outside tap all keep
     * the last click.
     */
    fun SettingBatteryTypeDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_setting_battery_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(true)

        dialog.show()
        // The initial check follows the stored code. Any other value, including an empty one,
        // checks Tubular without writing "1", so the stored value stays as it was until a button
        // is clicked.
        if (MyApplication.prefsHelper.batteryType == "1") {
            dialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(true)
            dialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(false)
            dialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(false)
        } else if (MyApplication.prefsHelper.batteryType == "2") {
            dialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(false)
            dialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(false)
            dialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(true)
            MyApplication.prefsHelper.batteryType = "2"
        } else if (MyApplication.prefsHelper.batteryType == "3") {
            dialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(false)
            dialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(true)
            dialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(false)
            MyApplication.prefsHelper.batteryType = "3"
        } else {
            dialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(true)
            dialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(false)
            dialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(false)
        }
        // Every click handler checks its own button and unchecks the other two by hand, which
        // keeps exactly one checked whether or not the layout groups the buttons.
        dialog.findViewById<RadioButton>(R.id.rbtnTublar).setOnClickListener {
            dialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(true)
            dialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(false)
            dialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(false)
            MyApplication.prefsHelper.batteryType = "1"

        }
        dialog.findViewById<RadioButton>(R.id.rbtnLithium).setOnClickListener {
            dialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(false)
            dialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(true)
            dialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(false)
            MyApplication.prefsHelper.batteryType = "3"

        }
        dialog.findViewById<RadioButton>(R.id.rbtnSmf).setOnClickListener {
            dialog.findViewById<RadioButton>(R.id.rbtnTublar).setChecked(false)
            dialog.findViewById<RadioButton>(R.id.rbtnLithium).setChecked(false)
            dialog.findViewById<RadioButton>(R.id.rbtnSmf).setChecked(true)
            MyApplication.prefsHelper.batteryType = "2"
        }
        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Shows a text dialog whose OK and Cancel buttons both only dismiss it; back and outside taps
     * also close it.
     */
    fun customerAndMannualDialog(type: String) {
        val customerDialog = Dialog(requireContext() as BleMyDeviceDashboardActivity)
        customerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        customerDialog.setCancelable(true)
        customerDialog.setContentView(R.layout.dialog_customer_mannual_confirmation)
        customerDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        customerDialog.setCanceledOnTouchOutside(true)
        customerDialog.show()
        customerDialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        if (type == "1") {
            customerDialog.findViewById<TextView>(R.id.tvText).setText("Comming Soon...")
        } else {
            customerDialog.findViewById<TextView>(R.id.tvText).setText(getString(R.string.customer_support))
        }
        customerDialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            customerDialog.dismiss()
        }
        customerDialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            customerDialog.dismiss()


        }


    }

    /**
     * Confirms turning remote priority on, and is opened only by the switch listener when the
     * switch turns on. OK sends the state held in setting_change_statu, Cancel restores switch and
     * panels from the stored preference, and back or an outside tap turns the switch off through
     * the cancel listener.
     */
    fun showSettingConfirmationDialog() {
        val settingChange = Dialog(requireContext())
        settingChange.requestWindowFeature(Window.FEATURE_NO_TITLE)
        settingChange.setCancelable(true)
        settingChange.setContentView(R.layout.dialog_setting_confirmation)
        settingChange.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        settingChange.setCanceledOnTouchOutside(true)
        settingChange.show()
        // Back or a tap outside turns the switch back off, since the dialog opens only on turning it on.
        settingChange.setOnCancelListener { requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false) }
        settingChange.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            settingChange.dismiss()
            Log.e("valueofsp",""+ setting_remote_priority)
            // The Cancel button calls dismiss(), which does not run the cancel listener above; it
            // restores the state from prefsHelper.setting_remote_priority, where "0" means off and
            // any other value, empty included, means on.
            if (MyApplication.prefsHelper.setting_remote_priority == "0") {
                requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false)
                requireView().findViewById<View>(R.id.includeDyanamic).gone()
                requireView().findViewById<View>(R.id.includeStatic).visible()
            } else {
                requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(true)
                requireView().findViewById<View>(R.id.includeDyanamic).visible()
                requireView().findViewById<View>(R.id.includeStatic).gone()
            }


        }
        settingChange.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            settingChange.dismiss()

            // A progress dialog is shown and hidden after a fixed 3000 ms on the main looper,
            // whether or not the device has answered by then.
            val activity = (requireContext() as BleMyDeviceDashboardActivity)
            activity.showDialog()
            Handler(activity.mainLooper).postDelayed({
                hideDialog()
            }, 3000)

            // The dialog opens only when the switch turns on, so setting_change_statu is normally
            // true here and 1 is sent; the else branch covers the flag having turned false before
            // OK was pressed.
            if (setting_change_statu) {
                requireView().findViewById<View>(R.id.includeDyanamic).visible()
                requireView().findViewById<View>(R.id.includeStatic).gone()
                (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "setting_remote_priority", 1
                )
            } else {
                requireView().findViewById<View>(R.id.includeDyanamic).gone()
                requireView().findViewById<View>(R.id.includeStatic).visible()
                (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "setting_remote_priority", 0
                )

            }

        }
    }

    /**
     * Sets the labels from the JSON snapshot and then calls showSpinner, which depends on those
     * labels, on dcbus and on the view. deviceViewData must be non-null because of the !!, and it
     * must hold every key read below, since JSONObject.getString throws JSONException for a
     * missing key. Several settings map two code ranges to one label, so a code equal to a spinner
     * id, such as "6" for 5A, gives that entry's label.
     */
    private fun setData() {
        val reader = JSONObject(MyApplication.prefsHelper.deviceViewData!!)


        val setting_ups_type = reader.getString("setting_ups_type")
        val setting_battery_type = reader.getString("setting_battery_type")
        var setting_grid_charging_current = reader.getString("setting_grid_charging_current")
        var setting_low_voltage_cut = reader.getString("setting_low_voltage_cut")
        var setting_grid_charging = reader.getString("setting_grid_charging")
        var buzzerStatus = reader.getString("setting_buzzer")
        var resourcePriorityStatus = reader.getString("setting_resource_priorty")
        // dcbus must be set before resourcePriorityLabel is used below and before showSpinner
        // builds the resource priority list.
        dcbus = reader.getString("dcbus")
        setting_remote_priority = reader.getString("setting_remote_priority")


        // The battery label comes from the locally stored batteryType, with an empty value treated
        // as "1" (Tubular); both the battery dialog and the battery spinner listener write that
        // preference.
        var lithiumBatteryStatus =
            if (MyApplication.prefsHelper?.batteryType.toString().length == 0) "1" else MyApplication.prefsHelper.batteryType.toString()

        // "0" means off; any other value shows the remote-priority panel with the switch on. The
        // switch listener is attached only after setData returns, so this setOn sends nothing.
        if (setting_remote_priority == "0") {
            requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(false)
            requireView().findViewById<View>(R.id.includeDyanamic).gone()
            requireView().findViewById<View>(R.id.includeStatic).visible()
        } else {
            requireView().findViewById<LabeledSwitch>(R.id.scrollIndicatorDown).setOn(true)
            requireView().findViewById<View>(R.id.includeDyanamic).visible()
            requireView().findViewById<View>(R.id.includeStatic).gone()
        }
        Log.e("datacomming",""+ MyApplication.prefsHelper.deviceViewData.toString()+"-----")
        // Codes "1" and "3" give the wide label and every other code the narrow one; the spinner
        // entry for wide has id 3 and narrow id 2, so a code of "1" preselects the id 3 entry.
        when (setting_ups_type) {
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


        // Codes 1 and 5, 2 and 6, and 3 and 7 share labels; any other value gives "Lead Acid",
        // which is not a spinner entry, so the battery spinner then starts on Select.
        when (lithiumBatteryStatus) {
            "1" -> {
                selectedBatteryTypeValue = "Tubular"

            }
            "2" -> {
                selectedBatteryTypeValue = "Sealed Maintenance Free"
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
                selectedBatteryTypeValue = "Sealed Maintenance Free"
            }
            "7" -> {
                selectedBatteryTypeValue = "Lithium Ion"
            }
            else -> {
                selectedBatteryTypeValue = "Lead Acid"
            }
        }
        requireView().findViewById<TextView>(R.id.tvBatteryValue)
            .setText(selectedBatteryTypeValue)



        // Codes 1 to 4 and 5 to 8 give the same four currents and any other code gives "2.5A". The
        // spinner ids for these labels are 5 to 8, so code "2" or "6" gives "5A" and preselects
        // the entry with id 6.
        when (setting_grid_charging_current) {
            "1" -> {
                selectedGridChargeValue = "2.5A"
            }
            "2" -> {
                selectedGridChargeValue = "5A"
            }
            "3" -> {
                selectedGridChargeValue = "10A"
            }
            "4" -> {
                selectedGridChargeValue = "15A"
            }
            "5" -> {
                selectedGridChargeValue = "2.5A"
            }
            "6" -> {
                selectedGridChargeValue = "5A"
            }
            "7" -> {
                selectedGridChargeValue = "10A"
            }
            "8" -> {
                selectedGridChargeValue = "15A"
            }
            else -> {
                selectedGridChargeValue = "2.5A"
            }
        }
        requireView().findViewById<TextView>(R.id.tvGridChargingValue)
            .setText(selectedGridChargeValue)


        // "0", "2" and unknown codes give "5 %", while "1" and "3" give "0 %". Spinner ids are 2
        // for 5 %, 3 for 0 %, 4 for 3 %, 5 for 8 % and 6 for 10 %, so for codes 2 to 6 the label
        // is that of the entry with the same id; code "3", for instance, shows 0 %.
        when (setting_low_voltage_cut) {
            "0" -> {
                selectedLowVoltageValue = "5 %"
            }
            "1" -> {
                selectedLowVoltageValue = "0 %"
            }
            "2" -> {
                selectedLowVoltageValue = "5 %"
            }
            "3" -> {
                selectedLowVoltageValue = "0 %"
            }
            "4" -> {
                selectedLowVoltageValue = "3 %"
            }
            "5" -> {
                selectedLowVoltageValue = "8 %"
            }
            "6" -> {
                selectedLowVoltageValue = "10 %"
            }
            else -> {
                selectedLowVoltageValue = "5 %"
            }
        }
        requireView().findViewById<TextView>(R.id.tvLowVoltageCutValue)
            .setText(selectedLowVoltageValue)


        // The grid charging state comes from prefsHelper, not from the JSON; the enable/disable
        // listener stores the chosen entry id there ("2" for Disable, "3" for Enable). "0" and "2"
        // show Disable, while "1", "3", an empty value and anything else show Enable.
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


        // "1" and "3" give enabled and every other code disabled; the spinner uses id 3 for
        // enabled and 2 for disabled.
        when (buzzerStatus) {
            "1" -> {
                selectedBuzzerValue = "Buzzer Enabled"
            }
            "2" -> {
                selectedBuzzerValue = "Buzzer Disabled"
            }

            "3" -> {
                selectedBuzzerValue = "Buzzer Enabled"
            }
            else -> {
                selectedBuzzerValue = "Buzzer Disabled"
            }
        }
        requireView().findViewById<TextView>(R.id.tvBuzzerValue)
            .setText(selectedBuzzerValue)

        // Codes 1 to 3 and 5 to 7 pick the first to third option of the band chosen by dcbus. "4"
        // gives "-" and other codes give "--", neither of which is a spinner entry, so the spinner
        // then starts on Select.
        when (resourcePriorityStatus) {
            "1" -> {
                selectedResourcePriorityValue = resourcePriorityLabel(0)
            }
            "2" -> {
                selectedResourcePriorityValue = resourcePriorityLabel(1)
            }
            "3" -> {
                selectedResourcePriorityValue = resourcePriorityLabel(2)
            }
            "4" -> {
                selectedResourcePriorityValue = "-"
            }
            "5" -> {
                selectedResourcePriorityValue = resourcePriorityLabel(0)
            }
            "6" -> {
                selectedResourcePriorityValue = resourcePriorityLabel(1)
            }
            "7" -> {
                selectedResourcePriorityValue = resourcePriorityLabel(2)
            }
            else -> {
                selectedResourcePriorityValue = "--"
            }
        }
        requireView().findViewById<TextView>(R.id.tvResourcePriorityValue)
            .setText(selectedResourcePriorityValue)
        // Must run last, once every label above is set, because its preselection loops compare
        // entries against those labels.
        showSpinner()

    }

    /**
     * Shows an acknowledgement dialog that callers open just before they send or store a setting;
     * both its buttons only dismiss it, and the send does not wait for it.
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
    // Label of the resource priority option at the given position (0 to 2) of the set chosen by
    // the dcbus bands used in showSpinner.
    private fun resourcePriorityLabel(level: Int): String {
        // For dcbus "25.9", bus is 25, which is above 24, so level 1 gives "Enable grid at battery
        // 50.4V"; for "12.0", bus is 12 and the 13 V set applies. Above 48 this still returns the
        // 52.0 V set, while showSpinner adds no options there, so the label matches no entry. The
        // spacing inside each string must match showSpinner's strings exactly for preselection,
        // and a level outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        val bus = if (dcbus.length > 0) dcbus.toFloat().toInt() else 0
        val labels = if (bus > 24) {
            arrayOf("Enable grid at battery  52.0V", "Enable grid at battery  50.4V", "Enable grid at battery  48.0V")
        } else if (bus > 12) {
            arrayOf("Enable grid at battery 26.0V", "Enable grid at battery 25.2V", "Enable grid at battery 24.0")
        } else {
            arrayOf("Enable grid at battery  13V", "Enable grid at battery  12.2V", "Enable grid at battery  11V")
        }
        return labels[level]
    }

    /**
     * Builds every setting spinner in the same way: refill its list with "Select" (-1) first, set
     * the adapter, preselect the entry whose name equals the label from setData, attach a touch
     * listener that sets the touched flag, and attach a selection listener that sends the entry id
     * under a setting key when the id is not -1 and the flag is set. The settings differ in which
     * preferences they also write and whether they show the acknowledgement dialog.
     */
    private fun showSpinner() {
        userType.clear()
        userType.add(ModelSpinner("Select", -1))
        userType.add(ModelSpinner("Wide Window(90-290 V)", 3))
        userType.add(ModelSpinner("Narrow Window(185-265 V)", 2))

        val userTypeAdapter =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, userType)
        userTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setAdapter(userTypeAdapter)

        for (i in 0 until userType.size) {

            if (selectedUserTypeValue == userType[i].name) {
                requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setOnTouchListener { v, event ->
            selectedUserTypeTouched = true

            false
        }


        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setOnItemSelectedListener(object :
            OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedUserTypeId = userType[position].id.toInt()
                selectedUserTypeValue = userType[position].name.toString()

                // The UPS type sends 3 for wide or 2 for narrow; unlike most settings it shows no
                // acknowledgement dialog.
                if (selectedUserTypeId != -1&&selectedUserTypeTouched) {
                    Log.e("slslslslsl",""+selectedUserTypeTouched.toString())
                    (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                        "setting_ups_type",
                        selectedUserTypeId
                    )
                }
                else{
                    Log.e("slslslslsl",""+selectedUserTypeTouched.toString())
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
        batteryType.clear()
        batteryType.add(ModelSpinner("Select", -1))
        batteryType.add(ModelSpinner("Tubular", 5))
        batteryType.add(ModelSpinner("Sealed Maintenance Free", 6))
        batteryType.add(ModelSpinner("Lithium Ion", 7))
        val batteryTypeAdapter =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, batteryType)
        batteryTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBatteryValue).setAdapter(batteryTypeAdapter)

        for (i in 0 until batteryType.size) {
            if (selectedBatteryTypeValue == batteryType[i].name) {
                requireView().findViewById<Spinner>(R.id.spBatteryValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spBatteryValue).setOnTouchListener { v, event ->
            selectedBatteryTypeTouched = true

            false
        }

        requireView().findViewById<Spinner>(R.id.spBatteryValue).setOnItemSelectedListener(object :
            OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedBatteryTypeId = batteryType[position].id.toInt()
                selectedBatteryTypeValue = batteryType[position].name.toString()
                // This preference write lies outside the touch check, so every selection the
                // listener reports, including setSelection during the build and "Select", rewrites
                // batteryType: "1" for Tubular, "2" for Sealed Maintenance Free, "3" for Lithium
                // Ion and "1" otherwise. With a stored "3", the preselection lands on Lithium Ion
                // and writes "3" again. The device receives the spinner id 5, 6 or 7, which
                // differs from these codes.
                if (selectedBatteryTypeValue == "Tubular") {
                    MyApplication.prefsHelper.batteryType = "1"
                } else if (selectedBatteryTypeValue == "Sealed Maintenance Free") {
                    MyApplication.prefsHelper.batteryType = "2"
                } else if (selectedBatteryTypeValue == "Lithium Ion") {
                    MyApplication.prefsHelper.batteryType = "3"
                } else {
                    MyApplication.prefsHelper.batteryType = "1"
                }
                if (selectedBatteryTypeId != -1&&selectedBatteryTypeTouched) {
                    showSettingConfirmationDialogOnClick()
                    (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                        "setting_battery_type",
                        selectedBatteryTypeId
                    )

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })


        gridCharge.clear()

        gridCharge.add(ModelSpinner("Select", -1))
        gridCharge.add(ModelSpinner("2.5A", 5))
        gridCharge.add(ModelSpinner("5A", 6))
        gridCharge.add(ModelSpinner("10A", 7))
        gridCharge.add(ModelSpinner("15A", 8))
        val gridChargeAdapter =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, gridCharge)
        gridChargeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargingValue).setAdapter(gridChargeAdapter)

        for (i in 0 until gridCharge.size) {
            if (selectedGridChargeValue == gridCharge[i].name) {
                requireView().findViewById<Spinner>(R.id.spGridChargingValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spGridChargingValue).setOnTouchListener { v, event ->
            selectedGridChargeTouched = true

            false
        }
        requireView().findViewById<Spinner>(R.id.spGridChargingValue).setOnItemSelectedListener(object :
            OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedGridChargeId = gridCharge[position].id.toInt()
                selectedGridChargeValue = gridCharge[position].name.toString()
                // Sends the current's id, 5 to 8, and stores its label in prefsHelper.
                // selectedGridChargeId is set even without a touch, so after the build it holds
                // the preselected id, such as 7 for a device code of "3", and the enable/disable
                // listener reuses it when Enable is chosen.
                if (selectedGridChargeId != -1&&selectedGridChargeTouched) {
                    showSettingConfirmationDialogOnClick()
                    MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =
                        gridCharge[position].name.toString()
                    (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                        "setting_grid_charging_current", selectedGridChargeId
                    )

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
        gridChargeEnableDisable.clear()
        gridChargeEnableDisable.add(ModelSpinner("Select", -1))
        gridChargeEnableDisable.add(ModelSpinner("Disable", 2))
        // Disable has id 2 and Enable id 3; the listener stores these ids in prefsHelper, where
        // setData reads them back.
        gridChargeEnableDisable.add(ModelSpinner("Enable", 3))
        val gridChargeEnableDisableAdapter = ArrayAdapter(
            requireContext(), R.layout.customize_item_spinner, gridChargeEnableDisable
        )
        gridChargeEnableDisableAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue)
            .setAdapter(gridChargeEnableDisableAdapter)

        for (i in 0 until gridChargeEnableDisable.size) {
            if (selectedGridChargeEnaleDisableValue == gridChargeEnableDisable[i].name) {
                requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue)
                    .setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).setOnTouchListener { v, event ->
            selectedGridChargeEnaleDisableTouched = true

            false
        }
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue)
            .setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Disable always sends 0 and Select nothing. Enable sends the id currently held for the
                    // charging-current spinner (5 to 8 after a selection there), so the enable
                    // command carries the current. If that spinner sits on "Select", the id is -1
                    // and nothing is sent.
                    if (gridChargeEnableDisable[position].id == 2) {
                        selectedGridChargeEnaleDisableId = 0
                    } else {
                        selectedGridChargeEnaleDisableId = if (gridChargeEnableDisable[position].id == -1) -1 else selectedGridChargeId.toInt()
                    }

                    selectedGridChargeEnaleDisableValue =
                        gridChargeEnableDisable[position].name.toString()
                    // With the charging spinner on 10A (id 7), a touched pick of Enable sends
                    // setting_grid_charging 7 and stores "3"; a pick of Disable sends 0 and stores
                    // "2".
                    if (selectedGridChargeEnaleDisableId != -1&&selectedGridChargeEnaleDisableTouched) {
                        showSettingConfirmationDialogOnClick()
                        MyApplication.prefsHelper.setting_grid_enable_disbale_status =
                            gridChargeEnableDisable[position].id.toString()
                        (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_grid_charging",
                            selectedGridChargeEnaleDisableId
                        )

                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            })
        lowVoltage.clear()
        lowVoltage.add(ModelSpinner("Select", -1))
        // The ids do not follow the list order: position 1 (0 %) has id 3 and position 3 (5 %) has
        // id 2. They equal the device codes that setData maps to these labels.
        lowVoltage.add(ModelSpinner("0 %", 3))
        lowVoltage.add(ModelSpinner("3 %", 4))
        lowVoltage.add(ModelSpinner("5 %", 2))
        lowVoltage.add(ModelSpinner("8 %", 5))
        lowVoltage.add(ModelSpinner("10 %", 6))
        val lowVoltageAdapter =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, lowVoltage)
        lowVoltageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setAdapter(lowVoltageAdapter)

        for (i in 0 until lowVoltage.size) {
            if (selectedLowVoltageValue == lowVoltage[i].name) {
                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setOnTouchListener { v, event ->
            selectedLowVoltageTouched = true
            false
        }
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setOnItemSelectedListener(
            object : OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // selectedLowVoltageValue is updated only when a value is sent. It keeps the
                    // last label set, so the else branch can return the spinner to it when
                    // "Select" is picked or the event did not follow a touch.
                    selectedLowVoltageId = lowVoltage[position].id.toInt()

                    if (selectedLowVoltageId != -1 && selectedLowVoltageTouched) {
                        selectedLowVoltageValue = lowVoltage[position].name.toString()
                        showSettingConfirmationDialogOnClick()
                        (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_low_voltage_cut", selectedLowVoltageId
                        )


                    } else {
                        // Put the spinner back on the last value set
                        selectedLowVoltageTouched = false
                        // With the flag cleared, the selection caused by this setSelection reaches
                        // the listener as an untouched one and falls into this branch again, which
                        // sends nothing. If the last value sent was "8 %" and Select is picked,
                        // the spinner returns to position 4.
                        for (i in 0 until lowVoltage.size) {
                            if (selectedLowVoltageValue == lowVoltage[i].name) {
                                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue)
                                    .setSelection(i)
                                break
                            }
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            })

        ambientTemp.clear()
        ambientTemp.add(ModelSpinner("Select", -1))
        ambientTemp.add(ModelSpinner("ATC Disable", 2))
        ambientTemp.add(ModelSpinner("ATC Enable", 3))
        val ambientTempAdapter =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, ambientTemp)
        ambientTempAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue)
            .setAdapter(ambientTempAdapter)

        // setData sets no ambient temperature label, so on the first build this finds no match and
        // the spinner starts on Select; selections are only recorded in the two ambient fields.
        for (i in 0 until ambientTemp.size) {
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
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue)
            .setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedAmbientTempId = ambientTemp[position].id.toInt()
                    selectedAmbientTempValue = ambientTemp[position].name.toString()
                    if (selectedAmbientTempId != -1 && selectedAmbientTempTouched) {
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            })
        buzzer.clear()
        buzzer.add(ModelSpinner("Select", -1))

        // Ids 2 (disabled) and 3 (enabled) line up with the labels setData gives for buzzer codes.
        buzzer.add(ModelSpinner("Buzzer Disabled", 2))
        buzzer.add(ModelSpinner("Buzzer Enabled", 3))
        val buzzerAdapter =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, buzzer)
        buzzerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).setAdapter(buzzerAdapter)

        for (i in 0 until buzzer.size) {
            if (selectedBuzzerValue == buzzer[i].name) {
                requireView().findViewById<Spinner>(R.id.spBuzzerValue).setSelection(i)
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).setOnTouchListener { v, event ->
            selectedBuzzerTouched = true
            false
        }
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).setOnItemSelectedListener(object :
            OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedBuzzerId = buzzer[position].id.toInt()
                selectedBuzzerValue = buzzer[position].name.toString()
                if (selectedBuzzerId != -1&&selectedBuzzerTouched) {
                    showSettingConfirmationDialogOnClick()

                    (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                        "setting_buzzer",
                        selectedBuzzerId
                    )

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })


        // Each pair of conditions reduces to one test on the truncated bus: above 12, above 24,
        // above 48. A bus of 12 or less gives the 13/12.2/11 V set, 13 to 24 the 26/25.2/24 set,
        // 25 to 48 the 52/50.4/48 set, and above 48 no option besides Select; an empty dcbus adds
        // nothing. All sets use ids 5, 6 and 7, so "48.7" becomes 48 and gives the 52.0 V set.
        resourcePriority.clear()
        resourcePriority.add(ModelSpinner("Select", -1))
        if (dcbus.length > 0) {
            if (dcbus.toFloat().toInt() > 0 && dcbus.toFloat().toInt() > 12) {
                if (dcbus.toFloat().toInt() >= 12 && dcbus.toFloat().toInt() > 24) {
                    if (dcbus.toFloat().toInt() >= 24 && dcbus.toFloat().toInt() > 48) {

                    } else {
                        resourcePriority.add(ModelSpinner("Enable grid at battery  52.0V", 5))
                        resourcePriority.add(ModelSpinner("Enable grid at battery  50.4V", 6))
                        resourcePriority.add(ModelSpinner("Enable grid at battery  48.0V", 7))

                    }
                } else {
                    resourcePriority.add(ModelSpinner("Enable grid at battery 26.0V", 5))
                    resourcePriority.add(ModelSpinner("Enable grid at battery 25.2V", 6))
                    resourcePriority.add(ModelSpinner("Enable grid at battery 24.0", 7))
                }
            } else {
                resourcePriority.add(ModelSpinner("Enable grid at battery  13V", 5))
                resourcePriority.add(ModelSpinner("Enable grid at battery  12.2V", 6))
                resourcePriority.add(ModelSpinner("Enable grid at battery  11V", 7))

            }

        }

        val resourcePriorityAdapter =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, resourcePriority)
        resourcePriorityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue)
            .setAdapter(resourcePriorityAdapter)

        for (i in 0 until resourcePriority.size) {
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
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue)
            .setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectedResourcePriorityId = resourcePriority[position].id.toInt()
                    selectedResourcePriorityValue = resourcePriority[position].name.toString()
                    // As with the other settings, the acknowledgement dialog is shown before the
                    // preference write and the send.
                    if (selectedResourcePriorityId != -1&&selectedResourcePriorityTouched) {
                        showSettingConfirmationDialogOnClick()
                        // Stores the voltage of the chosen option as a string in
                        // setting_solar_resource_priorty, using the same bands as the list above,
                        // and then sends the id. For dcbus "26.4", bus 26 selects the top band, so
                        // id 6 stores "50.4"; id 7 falls to the else branch and stores that band's
                        // lowest voltage.
                        if (dcbus.length > 0) {
                            if (dcbus.toFloat().toInt() > 0 && dcbus.toFloat().toInt() > 12) {
                                if (dcbus.toFloat().toInt() >= 12 && dcbus.toFloat()
                                        .toInt() > 24
                                ) {
                                    if (dcbus.toFloat().toInt() >= 24 && dcbus.toFloat()
                                            .toInt() > 48
                                    ) {

                                    } else {
                                        MyApplication.prefsHelper.setting_solar_resource_priorty =
                                            when (selectedResourcePriorityId) {
                                                5 -> "52.0"
                                                6 -> "50.4"
                                                else -> "48.0"
                                            }
                                    }
                                } else {
                                    MyApplication.prefsHelper.setting_solar_resource_priorty =
                                        when (selectedResourcePriorityId) {
                                            5 -> "26.0"
                                            6 -> "25.2"
                                            else -> "24.0"
                                        }

                                }
                            } else {
                                MyApplication.prefsHelper.setting_solar_resource_priorty =
                                    when (selectedResourcePriorityId) {
                                        5 -> "13.0"
                                        6 -> "12.2"
                                        else -> "11.0"
                                    }

                            }

                        }

                        (requireContext() as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_resource_priorty",
                            selectedResourcePriorityId
                        )

                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            })
        // Builds the alert sound spinner again with the same entries, replacing the adapter and
        // listeners set in showAlertSpinner; preselection again matches the stored status by id.
        alertSoundType.clear()
        alertSoundType.add(ModelSpinner("Select", -1))
        alertSoundType.add(ModelSpinner("On", 1))
        alertSoundType.add(ModelSpinner("Off", 2))

        val alertSoundAdapter =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, alertSoundType)
        alertSoundAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setAdapter(alertSoundAdapter)
        for (i in 0 until alertSoundType.size) {
            if (MyApplication.prefsHelper.selectedAlertSoundStatus == alertSoundType[i].id) {
                requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setOnTouchListener { v, event ->
            selctedAlertSoundTouched = true

            false
        }


        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setOnItemSelectedListener(object :
            OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selctedAlertSoundId = alertSoundType.get(position).id.toInt()
                selctedAlertSoundValue = alertSoundType.get(position).name.toString()

                if (selctedAlertSoundId != -1&&selctedAlertSoundTouched) {
                    showSettingConfirmationDialogOnClick()
                    Log.e(
                        "slslslslsl",
                        ""+selctedAlertSoundTouched.toString()
                    )
                    // Only the preference changes here, and no command goes to the device for the
                    // alert sound.
                    MyApplication.prefsHelper.selectedAlertSoundStatus = selctedAlertSoundId
                }
                else{
                    Log.e(
                        "slslslslsl",
                        ""+selectedUserTypeTouched.toString()
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })

    }
}
