/*
 * Displays a device's settings from the JSON snapshot saved in prefsHelper.deviceViewData and lets
 * the user change them through spinners and a remote-priority switch. Each change goes to the
 * hosting BleMyDeviceDashboardActivity as a setting key plus an integer code through
 * callMethodForUpdateSettingValue. onViewCreated runs setData, which turns stored codes into
 * labels for the text views and then calls showSpinner to build each spinner and preselect the row
 * matching those labels or ids. Each spinner pairs a touch listener, which only raises its Touched
 * flag, with a selection listener that sends a code only when that flag is set and the row is not
 * "Select". onResume clears the flags, and setting_change_statu together with the
 * settingChangeClick dialog decides whether a confirmed switch shows the dynamic or the static
 * layout.
 */
package com.app.suvastika_default.hybride_pcu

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
import com.app.suvastika_default.util.visible
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.hideDialog

import org.json.JSONObject

/**
 * Every cast of context to BleMyDeviceDashboardActivity throws if the fragment is hosted by
 * another activity, or if it runs after the fragment is detached and context is null. This
 * fragment therefore has to live inside that activity.
 */
class HybridePCUSettingDetailFragment : Fragment() {
    /**
     * Labels currently shown or chosen for each setting. setData fills most of them from stored
     * codes, and the preselection loops compare them with row names, so they must equal the row
     * text exactly, double spaces included.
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
     * Device codes of the row each spinner last reported. "Select" rows report -1, and the fields
     * stay 0 until a listener first runs. setData also sets selectedResourcePriorityId, which
     * drives that spinner's preselection.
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
     * Set true by a spinner's touch listener and cleared in onResume. A selection listener sends
     * only while its flag is true, which tells user picks apart from the setAdapter and
     * setSelection calls made here. Except for the low-voltage flag, a flag stays true after a
     * send until the next onResume.
     */
    var selectedUserTypeTouched: Boolean = false
    var selectedGridChargeTouched: Boolean = false
    var selectedBatteryTypeTouched: Boolean = false
    var selectedGridChargeEnaleDisableTouched: Boolean = false
    var selectedLowVoltageTouched: Boolean = false
    var selectedAmbientTempTouched: Boolean = false
    var selectedBuzzerTouched: Boolean = false
    var selectedResourcePriorityTouched: Boolean = false
    var selctedAlertSoundTouched: Boolean = false
    /**
     * Holds the newest change-confirmation dialog so the alert-sound listener can replace its OK
     * handler after showing it. Each call of showSettingConfirmationDialogOnClick or
     * confirmationDailog overwrites it.
     */
    var settingChangeClick: Dialog? = null
    /**
     * Direction of a pending remote-priority change. When true, confirming sends
     * setting_remote_priority 1 and shows the dynamic layout; when false, it sends 0 and shows the
     * static layout.
     */
    var setting_change_statu: Boolean = false

    /**
     * Row lists backing the spinners. showSpinner clears and refills each list before building its
     * adapter, so a position passed to a selection listener indexes straight into the matching
     * list.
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
     * Raw setting_remote_priority string from the snapshot. Only "1" shows the switch as on.
     */
    var setting_remote_priority: String = ""
    /**
     * Raw dcbus string from the snapshot. Each use parses it with toFloat().toInt(), which drops
     * the fraction (25.9 becomes 25) and throws NumberFormatException for non-numeric text. An
     * empty string adds no resource priority rows.
     */
    var dcbus:String =""



    /**
     * This method only inflates the layout. All view lookups happen in onViewCreated or later,
     * where requireView() has a view to return.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.hybride_pcu_setting_detail_fragment, container, false)

    }


    /**
     * Clears every Touched flag, so no selection callback sends anything until the user touches
     * that spinner again.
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
        selectedBuzzerTouched =false
        selectedResourcePriorityTouched = false
        selctedAlertSoundTouched = false
    }

    /**
     * Wires the buttons and loads data once the view exists. Every requireView() call below needs
     * the view created by onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 0
        // Starts with the static layout and both electricity sections hidden. setData runs next
        // and switches to the dynamic layout when the stored remote priority is "1", so these
        // lines must come before it.
        requireView().findViewById<View>(R.id.includeDyanamic).gone()
        requireView().findViewById<View>(R.id.includeStatic).visible()
        requireView().findViewById<LinearLayout>(R.id.llElectricity).gone()

        requireView().findViewById<LinearLayout>(R.id.lldyanmicElectricity).gone()
        Log.e("onviewcreated", "setdata")
        // setData throws if deviceViewData is not valid JSON or lacks any key it reads, because
        // org.json getString throws JSONException for a missing key.
        setData()

        // Both info links open the same dialog. "1" shows the coming-soon text and "2" the
        // customer support string.
        requireView().findViewById<TextView>(R.id.tvUserMannual).setOnClickListener {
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

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }

        // Tapping the on image prepares a switch to off: confirming shows the off image and the
        // static layout and sends 0. The images change only after OK, so cancelling leaves the
        // switch as it was.
        requireView().findViewById<ImageView>(R.id.img_setting_switch_on).setOnClickListener {
            setting_change_statu = false
            showSettingConfirmationDialogOnClick()
        }
        // Tapping the off image shows the static layout at once, before any confirmation, then
        // asks to turn remote priority on. OK shows the on image and the dynamic layout and sends
        // 1.
        requireView().findViewById<ImageView>(R.id.img_setting_switch_off).setOnClickListener {
            requireView().findViewById<View>(R.id.includeDyanamic).gone()
            requireView().findViewById<View>(R.id.includeStatic).visible()
            setting_change_statu = true
            showSettingConfirmationDialogOnClick()
        }
    }

    /**
     * Any type other than "1" shows the customer support text. Both buttons only dismiss.
     * setLayout is applied after show() so the window spans the screen width.
     */
    fun customerAndMannualDialog(type: String) {
        val dialog = Dialog(context as BleMyDeviceDashboardActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_customer_mannual_confirmation)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (type == "1") {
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
     * Collects an SSID and a password, saves them in prefsHelper and sends them to the device as
     * one tilde-delimited string. Back and outside touches cannot cancel the dialog; only the
     * cross or a valid submit closes it.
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
        dialog.findViewById<ImageView>(R.id.ivCross).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // The SSID is checked first, so with both fields empty only the SSID toast appears and
            // the dialog stays open.
            if (dialog.findViewById<EditText>(R.id.etWifiName).getString().isEmpty()) {
                showToast("Please enter Ssid")
            } else if (dialog.findViewById<EditText>(R.id.etPassword).getString().isEmpty()) {
                showToast("Please enter password")
            } else {
                dialog.dismiss()
                // The values are stored before sending, and the string sent is built from the
                // prefsHelper values just written. If they read back as Home and abc, send
                // receives ~Home~abc~.
                MyApplication.prefsHelper.wifiName = dialog.findViewById<EditText>(R.id.etWifiName).getString()
                MyApplication.prefsHelper.wifiPassword = dialog.findViewById<EditText>(R.id.etPassword).getString()

                (context as BleMyDeviceDashboardActivity).send("~" + MyApplication.prefsHelper.wifiName + "~" + MyApplication.prefsHelper.wifiPassword + "~")
            }
        }
    }

    /**
     * A confirmation variant that also shows the host activity's progress dialog and hides it 3000
     * ms later through a Handler on the activity's main looper. It then switches layouts and sends
     * setting_remote_priority according to setting_change_statu. Unlike
     * showSettingConfirmationDialogOnClick, it leaves the switch images unchanged and binds only
     * the OK button.
     */
    fun showSettingConfirmationDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_setting_confirmation)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
            (context as BleMyDeviceDashboardActivity).showDialog()
            Handler(((context as BleMyDeviceDashboardActivity).mainLooper)).postDelayed({
                hideDialog()
            }, 3000)
            if (setting_change_statu) {
                requireView().findViewById<View>(R.id.includeDyanamic).visible()
                requireView().findViewById<View>(R.id.includeStatic).gone()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority", 1)
            } else {
                requireView().findViewById<View>(R.id.includeDyanamic).gone()
                requireView().findViewById<View>(R.id.includeStatic).visible()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_remote_priority", 0)
            }
        }
    }

    /**
     * Reads the stored snapshot and maps each setting code to the label placed in the static text
     * views and the selected*Value fields. It ends by calling showSpinner, whose preselection
     * reads those fields, so the spinners must be built after this mapping.
     */
    private fun setData() {
        var deviceViewSettingData = JSONObject(MyApplication.prefsHelper.deviceViewData)
        var setting_ups_type = deviceViewSettingData.getString("setting_ups_type")
        var setting_battery_type = deviceViewSettingData.getString("setting_battery_type")
        var setting_grid_charging_current = deviceViewSettingData.getString("setting_grid_charging_current")
        var setting_low_voltage_cut = deviceViewSettingData.getString("setting_low_voltage_cut")
        var setting_grid_charging = deviceViewSettingData.getString("setting_grid_charging")
        var setting_buzzer = deviceViewSettingData.getString("setting_buzzer")
        var setting_resource_priorty = deviceViewSettingData.getString("setting_resource_priorty")
         // Kept in a field because showSpinner and the resource priority listener both choose rows
         // and voltages from it.
         dcbus = deviceViewSettingData.getString("dcbus")
        Log.d("ResourcePriorty--", "----" + MyApplication.prefsHelper.deviceViewData)
        setting_remote_priority = deviceViewSettingData.getString("setting_remote_priority")
        Log.d("SettingRemotePriority", setting_remote_priority + "-----")
        // The battery label comes from prefsHelper.batteryType, which the battery spinner writes
        // as "1", "2" or "3". An empty preference counts as "3" and shows Lithium Ion.
        var  battery_type =  if (MyApplication.prefsHelper.batteryType.length==0){
             "3"
         }
         else{
           MyApplication.prefsHelper.batteryType
         }

        // Only the exact string "1" turns the switch on. Any other value, including empty, shows
        // it off with the static layout.
        if (setting_remote_priority == "1") {
            requireView().findViewById<ImageView>(R.id.img_setting_switch_on).visible()
            requireView().findViewById<ImageView>(R.id.img_setting_switch_off).gone()
            requireView().findViewById<View>(R.id.includeDyanamic).visible()
            requireView().findViewById<View>(R.id.includeStatic).gone()

        } else {
            requireView().findViewById<ImageView>(R.id.img_setting_switch_on).gone()
            requireView().findViewById<ImageView>(R.id.img_setting_switch_off).visible()
            requireView().findViewById<View>(R.id.includeDyanamic).gone()
            requireView().findViewById<View>(R.id.includeStatic).visible()
        }

        Log.e("datacomming", MyApplication.prefsHelper.deviceViewData + "-----")

        // Codes 1 and 3 show the wide window and every other code shows the narrow one; for
        // example "2" or "0" gives Narrow Window(185-265 V). The spinner rows for these labels
        // carry ids 3 and 2.
        selectedUserTypeValue = when (setting_ups_type) {
            "1" -> {
                "Wide Window(90-290 V)"
            }
            "2" -> {
                "Narrow Window(185-265 V)"
            }
            "3" -> {
                "Wide Window(90-290 V)"
            }

            else -> {
                "Narrow Window(185-265 V)"
            }
        }
        requireView().findViewById<TextView>(R.id.tvUpsTypeValue).text = selectedUserTypeValue


        // Codes 1-3 and 5-7 share labels in the same order, so 5 shows Tubular like 1. Code 4 and
        // unknown codes fall to Lead Acid, which has no spinner row. The battery spinner then
        // stays on "Select", and its listener stores "3" in the preference.
        selectedBatteryTypeValue = when (battery_type) {
            "1" -> {
                "Tubular"
            }
            "2" -> {
                "Sealed Maintenance Free"
            }

            "3" -> {
                "Lithium Ion"
            }

            "4" -> {
                "Lead Acid"
            }

            "5" -> {
                "Tubular"
            }
            "6" -> {
                "Sealed Maintenance Free"
            }

            "7" -> {
                "Lithium Ion"
            }

            else -> {
                "Lead Acid"
            }
        }
        requireView().findViewById<TextView>(R.id.tvBatteryValue).text = selectedBatteryTypeValue


        // Codes 1-4 and 5-8 map to the same four currents, so code 3 and code 7 both show 10A.
        // Unknown codes show 2.5A. The spinner rows with these labels carry ids 5-8.
        selectedGridChargeValue = when (setting_grid_charging_current) {
            "1" -> {
                "2.5A"
            }
            "2" -> {
                "5A"
            }
            "3" -> {
                "10A"
            }
            "4" -> {
                "15A"
            }
            "5" -> {
                "2.5A"
            }
            "6" -> {
                "5A"
            }
            "7" -> {
                "10A"
            }
            "8" -> {
                "15A"
            }

            else -> {
                "2.5A"
            }
        }
        requireView().findViewById<TextView>(R.id.tvGridChargingValue).text = selectedGridChargeValue

        // Codes 0 and 2 give 5 %, 1 and 3 give 0 %, 4 gives 3 %, 5 gives 8 %, 6 gives 10 %, and
        // anything else gives 5 %. Preselection goes by label, so a loaded "1" selects the 0 %
        // row, whose id is 3.
        selectedLowVoltageValue = when (setting_low_voltage_cut) {
            "0" -> {
                "5 %"
            }
            "1" -> {
                "0 %"
            }
            "2" -> {
                "5 %"
            }
            "3" -> {
                "0 %"
            }
            "4" -> {
                "3 %"
            }
            "5" -> {
                "8 %"
            }
            "6" -> {
                "10 %"
            }

            else -> {
                "5 %"
            }
        }
        requireView().findViewById<TextView>(R.id.tvLowVoltageCutValue).text = selectedLowVoltageValue

        // The grid enable state comes from a preference, not the snapshot. "0" and "2" show
        // Disable; every other value, including empty, shows Enable. The grid enable spinner's
        // listener writes this preference back as "2" or "3".
        var setting_grid_enable_disbale_status = MyApplication.prefsHelper.setting_grid_enable_disbale_status
        selectedGridChargeEnaleDisableValue = when (setting_grid_enable_disbale_status) {
            "0" -> {
                "Disable"
            }
            "1" -> {
                "Enable"
            }
            "2" -> {
                "Disable"
            }
            "3" -> {
                "Enable"
            }

            else -> {
                "Enable"
            }
        }
        requireView().findViewById<TextView>(R.id.tvGridChargingEnableDisableValue).text = selectedGridChargeEnaleDisableValue


        // Codes 1 and 3 show enabled and every other code shows disabled. The spinner ids are 2
        // for disabled and 3 for enabled.
        selectedBuzzerValue = when (setting_buzzer) {
            "1" -> {
                "Buzzer Enabled"
            }
            "2" -> {
                "Buzzer Disabled"
            }
            "3" -> {
                "Buzzer Enabled"
            }


            else -> {
                "Buzzer Disabled"
            }
        }
        requireView().findViewById<TextView>(R.id.tvBuzzerValue).text = selectedBuzzerValue

        // These labels are the 13V, 12.2V and 11 V texts whatever dcbus is; code 4 shows "-" and
        // unknown codes show "--". The spinner's row texts depend on dcbus, so it is preselected
        // by the id computed next rather than by label.
        selectedResourcePriorityValue = when (setting_resource_priorty) {
            "1" -> {
                "Enable grid at battery  13V"
            }
            "2" -> {
                "Enable grid at battery  12.2V"
            }
            "3" -> {
                "Enable grid when battery at 11 V"
            }
            "4" -> {
                "-"
            }
            "5" -> {
                "Enable grid at battery  13V"
            }
            "6" -> {
                "Enable grid at battery  12.2V"
            }
            "7" -> {
                "Enable grid when battery at 11 V"
            }
            else -> {
                "--"
            }
        }
        // Folds codes 1-3 and 5-7 onto the spinner ids 5-7, so "2" and "6" both give 6. Code 4 and
        // any other value give -1, which matches the "Select" row.
        selectedResourcePriorityId = when (setting_resource_priorty) {
            "1", "5" -> 5
            "2", "6" -> 6
            "3", "7" -> 7
            else -> -1
        }
        requireView().findViewById<TextView>(R.id.tvResourcePriorityValue).text = selectedResourcePriorityValue
        showSpinner() // call spinner here and set values

    }

    /**
     * Builds a new confirmation dialog and stores it in settingChangeClick. OK switches the images
     * and layouts and sends setting_remote_priority 1 or 0 according to setting_change_statu as it
     * stands when OK is pressed. Cancel only dismisses. The alert-sound listener reuses this
     * dialog and then replaces its OK handler.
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
            if (setting_change_statu) {
                requireView().findViewById<ImageView>(R.id.img_setting_switch_on).visible()
                requireView().findViewById<ImageView>(R.id.img_setting_switch_off).gone()
                requireView().findViewById<View>(R.id.includeDyanamic).visible()
                requireView().findViewById<View>(R.id.includeStatic).gone()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "setting_remote_priority",
                    1
                )
            } else {
                requireView().findViewById<ImageView>(R.id.img_setting_switch_on).gone()
                requireView().findViewById<ImageView>(R.id.img_setting_switch_off).visible()
                requireView().findViewById<View>(R.id.includeDyanamic).gone()
                requireView().findViewById<View>(R.id.includeStatic).visible()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "setting_remote_priority",
                    0
                )
            }
        }
    }

    /**
     * Same as showSettingConfirmationDialogOnClick except that no Cancel handler is bound, so the
     * dialog closes only through OK, back or an outside touch.
     */
    fun confirmationDailog() {
        settingChangeClick = Dialog(requireContext())
        settingChangeClick?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        settingChangeClick?.setCancelable(true)
        settingChangeClick?.setContentView(R.layout.dialog_setting_change_click)
        settingChangeClick?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        settingChangeClick?.setCanceledOnTouchOutside(true)
        settingChangeClick?.show()
        settingChangeClick?.findViewById<TextView>(R.id.tvOkSetting)?.setOnClickListener {
            settingChangeClick?.dismiss()
            if (setting_change_statu) {
                requireView().findViewById<ImageView>(R.id.img_setting_switch_on).visible()
                requireView().findViewById<ImageView>(R.id.img_setting_switch_off).gone()
                requireView().findViewById<View>(R.id.includeDyanamic).visible()
                requireView().findViewById<View>(R.id.includeStatic).gone()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "setting_remote_priority",
                    1
                )
            } else {
                requireView().findViewById<ImageView>(R.id.img_setting_switch_on).gone()
                requireView().findViewById<ImageView>(R.id.img_setting_switch_off).visible()
                requireView().findViewById<View>(R.id.includeDyanamic).gone()
                requireView().findViewById<View>(R.id.includeStatic).visible()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "setting_remote_priority",
                    0
                )
            }
        }
    }

    /**
     * Builds each spinner in the same pattern. It refills the row list with "Select" (id -1)
     * first, attaches an ArrayAdapter, and preselects the row matching what setData loaded. It
     * then adds a touch listener and a selection listener. A Spinner reports its current selection
     * to a newly set listener, so each listener first sees the preselected row with its Touched
     * flag false and sends nothing.
     */
    private fun showSpinner() {
        //User Type
        userType.clear()
        userType.add(ModelSpinner("Select", -1))
        userType.add(ModelSpinner("Wide Window(90-290 V)", 3))
        userType.add(ModelSpinner("Narrow Window(185-265 V)", 2))
         var customeAdapterForSin = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, userType)
        customeAdapterForSin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).adapter = customeAdapterForSin
        // Preselection goes by label, so "Wide Window(90-290 V)" lands on row 1, id 3. A label
        // with no matching row leaves row 0, "Select".
        for (i in 0 until userType.size) {
            if (selectedUserTypeValue == userType[i].name) {
                requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setSelection(i)
                break
            }
        }
        // Returning false lets the spinner still handle the touch and open its drop-down. The
        // listener only marks that the next selection comes from the user.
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
                    // Both fields update on every selection, including preselection and "Select".
                    // Only a touched non-Select row sends setting_ups_type, with id 3 or 2.
                    selectedUserTypeId = userType[position].id
                    selectedUserTypeValue = userType[position].name
                    if(selectedUserTypeId != -1 && selectedUserTypeTouched ){
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_ups_type", selectedUserTypeId)
                    }
                    else{
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

        //Battery Type
        batteryType.clear()
        // Battery rows carry ids 7, 5 and 6 and include no Lead Acid row.
        batteryType.add(ModelSpinner("Select", -1))
        batteryType.add(ModelSpinner("Lithium Ion", 7))
        batteryType.add(ModelSpinner("Tubular", 5))
        batteryType.add(ModelSpinner("Sealed Maintenance Free", 6))

        var customeAdapterForSin1 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, batteryType)
        customeAdapterForSin1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBatteryValue).adapter = customeAdapterForSin1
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
                    // The preference is rewritten on every selection, touched or not. Tubular
                    // gives "1", Sealed Maintenance Free gives "2", and Lithium Ion or "Select"
                    // gives "3"; setData reads this back on the next visit.
                    if (selectedBatteryTypeValue == "Tubular") {
                        MyApplication.prefsHelper.batteryType = "1"
                    } else if (selectedBatteryTypeValue == "Sealed Maintenance Free") {
                        MyApplication.prefsHelper.batteryType = "2"
                    } else if (selectedBatteryTypeValue == "Lithium Ion") {
                        MyApplication.prefsHelper.batteryType = "3"
                    } else {
                        MyApplication.prefsHelper.batteryType = "3"
                    }
                    // Only a touched non-Select row sends setting_battery_type. It sends the row
                    // id (5, 6 or 7), not the preference code just stored.
                    if (selectedBatteryTypeId != -1 && selectedBatteryTypeTouched) {
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_battery_type",
                            selectedBatteryTypeId
                        )
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

        //grid charge
        gridCharge.clear()
        gridCharge.add(ModelSpinner("Select", -1))
        gridCharge.add(ModelSpinner("2.5A", 5))
        gridCharge.add(ModelSpinner("5A", 6))
        gridCharge.add(ModelSpinner("10A", 7))
        gridCharge.add(ModelSpinner("15A", 8))

        var customeAdapterForSin2 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, gridCharge)
        customeAdapterForSin2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargingValue).adapter =
            customeAdapterForSin2
        // Matches by label, so a loaded code of "2" or "6" shows 5A and selects row 2, id 6.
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
                    // The grid enable spinner reads selectedGridChargeId when Enable is chosen, so
                    // this field must track this spinner's latest row.
                    selectedGridChargeId = gridCharge[position].id
                    selectedGridChargeValue = gridCharge[position].name
                    if (selectedGridChargeId != -1 && selectedGridChargeTouched) {
                        // Only on a touched non-Select pick, the chosen label (such as 10A) is
                        // stored in this preference, then setting_grid_charging_current is sent
                        // with an id from 5 to 8.
                        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =  gridCharge[position].name
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_grid_charging_current",
                            selectedGridChargeId
                        )
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

        //grid charge Enable Disable
        gridChargeEnableDisable.clear()
        // Ids 2 and 3 are also the values written to setting_grid_enable_disbale_status, which
        // setData maps back to Disable and Enable.
        gridChargeEnableDisable.add(ModelSpinner("Select", -1))
        gridChargeEnableDisable.add(ModelSpinner("Disable", 2))
        gridChargeEnableDisable.add(ModelSpinner("Enable", 3))

        var customeAdapterForSin4 =
            ArrayAdapter(
                requireContext(),
                R.layout.customize_item_spinner,
                gridChargeEnableDisable
            )
        customeAdapterForSin4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).adapter =
            customeAdapterForSin4
        // Matches the label that setData derived from the preference, so "3" or an empty
        // preference selects Enable, row 2.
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
                    // Disabling sends a charging current of 0, enabling resends the selected current
                    val gridChargeCurrent: Int
                    // Choosing Enable while the current spinner shows 10A sends
                    // setting_grid_charging_current 7. Choosing Disable sends 0 whatever current
                    // is selected.
                    if(gridChargeEnableDisable[position].id ==2) {
                        gridChargeCurrent = 0
                        selectedGridChargeEnaleDisableId = 2
                    }else{
                        gridChargeCurrent = selectedGridChargeId
                        // "Select" keeps its -1 id, and nothing is sent while either this id or
                        // the current is -1.
                        selectedGridChargeEnaleDisableId = gridChargeEnableDisable[position].id
                    }
                    selectedGridChargeEnaleDisableValue = gridChargeEnableDisable[position].name
                    // This is stored even for untouched selections, so every preselection on
                    // screen open rewrites the preference. "Select" is not stored.
                    if (selectedGridChargeEnaleDisableId != -1) MyApplication.prefsHelper.setting_grid_enable_disbale_status = gridChargeEnableDisable[position].id.toString()
                    // Sends only when all three hold: the pick was touched, the row is not
                    // "Select", and the current is not -1.
                    if (selectedGridChargeEnaleDisableId != -1 && gridChargeCurrent != -1 && selectedGridChargeEnaleDisableTouched) {
                        MyApplication.prefsHelper.setting_grid_enable_disbale_status = gridChargeEnableDisable[position].id.toString()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("setting_grid_charging_current", gridChargeCurrent)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

        //Low voltage cut
        lowVoltage.clear()
        // The rows are ordered by percentage but their ids are not: 0 % is 3, 3 % is 4, 5 % is 2,
        // 8 % is 5 and 10 % is 6.
        lowVoltage.add(ModelSpinner("Select", -1))
        lowVoltage.add(ModelSpinner("0 %", 3))
        lowVoltage.add(ModelSpinner("3 %", 4))
        lowVoltage.add(ModelSpinner("5 %", 2))
        lowVoltage.add(ModelSpinner("8 %", 5))
        lowVoltage.add(ModelSpinner("10 %", 6))

        var customeAdapterForSin5 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, lowVoltage)
        customeAdapterForSin5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).adapter =
            customeAdapterForSin5
        for (i in lowVoltage.indices) {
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
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Unlike the other spinners, the label field changes only when a value is
                    // sent, so it keeps the last confirmed label for the snap-back below.
                    selectedLowVoltageId = lowVoltage[position].id
                    if (selectedLowVoltageId != -1 && selectedLowVoltageTouched) {
                        selectedLowVoltageValue = lowVoltage[position].name
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_low_voltage_cut",
                            selectedLowVoltageId
                        )

                    } else {
                        // Clearing the flag means the setSelection below, and any later selection,
                        // sends nothing until the next touch.
                        selectedLowVoltageTouched = false
                        // Choosing "Select", or any untouched selection, snaps the spinner back to
                        // the last label sent, or the one loaded by setData, and sends nothing.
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


        //ambient temprature
        ambientTemp.clear()
        // Ambient temperature rows carry ids 2 and 3.
        ambientTemp.add(ModelSpinner("Select", -1))
        ambientTemp.add(ModelSpinner("ATC Disable", 2))
        ambientTemp.add(ModelSpinner("ATC Enable", 3))

        var customeAdapterForSin6 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, ambientTemp)
        customeAdapterForSin6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).adapter =
            customeAdapterForSin6
        // selectedAmbientTempValue starts empty and only this spinner's listener assigns it, so on
        // the first build no row matches and row 0, "Select", stays selected.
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

        // buzzer
        buzzer.clear()
        // Buzzer rows carry id 2 for disabled and 3 for enabled, matching the codes setData reads
        // as disabled and enabled.
        buzzer.add(ModelSpinner("Select", -1))
        buzzer.add(ModelSpinner("Buzzer Disabled", 2))
        buzzer.add(ModelSpinner("Buzzer Enabled", 3))

        var customeAdapterForSin7 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, buzzer)
        customeAdapterForSin7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).adapter = customeAdapterForSin7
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
                    // Sends setting_buzzer with 2 or 3, and only for a touched non-Select pick.
                    if (selectedBuzzerId != -1 && selectedBuzzerTouched) {
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_buzzer",
                            selectedBuzzerId
                        )

                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

        // resource priority
        resourcePriority.clear()
        resourcePriority.add(ModelSpinner("Select", -1))
        if (dcbus.length>0) {
            // Rows depend on the whole-volt part of dcbus. A value of 12 or less (12.9 becomes 12)
            // gives the 13V, 12.2V and 11 V rows. A value of 13 to 24 (24.6 becomes 24) gives the
            // 26.0V, 25.2V and 24.0 rows. A value of 25 to 48 gives the 100%, 50% and 35% rows.
            // Anything above 48 adds none. Every set reuses ids 5, 6 and 7.
            if (dcbus.toFloat().toInt() > 0 && dcbus.toFloat().toInt() > 12) {
                if (dcbus.toFloat().toInt() >= 12 && dcbus.toFloat().toInt() > 24) {
                    if (dcbus.toFloat().toInt() < 24 || dcbus.toFloat().toInt() <= 48) {
                        resourcePriority.add(ModelSpinner("Enable grid at battery  100%", 5))
                        resourcePriority.add(ModelSpinner("Enable grid at battery  50%", 6))
                        resourcePriority.add(ModelSpinner("Enable grid at battery  35%", 7))
                    }

                } else {
                    resourcePriority.add(ModelSpinner("Enable grid at battery 26.0V", 5))
                    resourcePriority.add(ModelSpinner("Enable grid at battery 25.2V", 6))
                    resourcePriority.add(ModelSpinner("Enable grid at battery 24.0", 7))
                }
            } else {
                resourcePriority.add(ModelSpinner("Enable grid at battery  13V", 5))
                resourcePriority.add(ModelSpinner("Enable grid at battery  12.2V", 6))
                resourcePriority.add(ModelSpinner("Enable grid when battery at 11 V", 7))
            }
        }
        var customeAdapterForSin8 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, resourcePriority)
        customeAdapterForSin8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).adapter =
            customeAdapterForSin8
        // Matching is by id, so the code from setData selects its row in every dcbus band.
        for (i in resourcePriority.indices) {
            // A selectedResourcePriorityId of -1 from setData selects "Select". With dcbus above
            // 48 or empty, "Select" is the only row, so it is chosen whatever the id.
            if (selectedResourcePriorityId == resourcePriority[i].id) {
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
                    // On a touched non-Select pick, stores a threshold voltage in
                    // setting_solar_resource_priorty using the same dcbus bands as the rows, then
                    // sends setting_resource_priorty with id 5, 6 or 7. For example, dcbus 30.0
                    // with the 50% row stores "50.4", dcbus 13.2 with id 7 stores "24.0", and
                    // dcbus 12.0 with id 5 stores "13.0".
                    if (selectedResourcePriorityId != -1 && selectedResourcePriorityTouched) {
                        if (dcbus.length>0) {
                            if (dcbus.toFloat().toInt() > 0 && dcbus.toFloat().toInt() > 12) {
                                if (dcbus.toFloat().toInt() >= 12 && dcbus.toFloat().toInt() > 24) {
                                    if (dcbus.toFloat().toInt() < 24 || dcbus.toFloat().toInt() <= 48
                                    ) {
                                        MyApplication.prefsHelper.setting_solar_resource_priorty =
                                            when (selectedResourcePriorityId) { 5 -> "52.0"; 6 -> "50.4"; else -> "48.0" }
                                    }
                                } else {
                                    MyApplication.prefsHelper.setting_solar_resource_priorty =
                                        when (selectedResourcePriorityId) { 5 -> "26.0"; 6 -> "25.2"; else -> "24.0" }
                                }
                            } else {
                                MyApplication.prefsHelper.setting_solar_resource_priorty =
                                    when (selectedResourcePriorityId) { 5 -> "13.0"; 6 -> "12.2"; else -> "11.0" }
                            }
                        }
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_resource_priorty",
                            selectedResourcePriorityId
                        )
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }


        //alert sound type
        alertSoundType.clear()
        // Alert sound stays on the phone. Ids 1 (On) and 2 (Off) are stored in
        // selectedAlertSoundStatus, and no setting key is sent to the activity.
        alertSoundType.add(ModelSpinner("Select", -1))
        alertSoundType.add(ModelSpinner("On", 1))
        alertSoundType.add(ModelSpinner("Off", 2))

        var customeAdapterForSin8a =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, alertSoundType)
        customeAdapterForSin8a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).adapter = customeAdapterForSin8a
        for (i in 0 until userType.size) {
            // Compares ids with the stored status, so 1 selects On, 2 selects Off and any other
            // value leaves "Select".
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
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    selctedAlertSoundId = alertSoundType[position].id
                    selctedAlertSoundValue = alertSoundType[position].name
                    if(selctedAlertSoundId != -1 && selctedAlertSoundTouched ){
                        // Opens the shared confirmation dialog, whose Cancel handler only
                        // dismisses it.
                        showSettingConfirmationDialogOnClick()
                        // Here the dialog only confirms the choice: its OK closes it and sends no
                        // remote priority.
                        settingChangeClick?.findViewById<TextView>(R.id.tvOkSetting)?.setOnClickListener { settingChangeClick?.dismiss() }
                        Log.e("slslslslsl", selctedAlertSoundTouched.toString())
                        // The new id is stored as soon as the row is picked, so dismissing or
                        // cancelling the dialog does not undo the choice.
                        MyApplication.prefsHelper.selectedAlertSoundStatus = selctedAlertSoundId
                    }
                    else{
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }


    }


}
