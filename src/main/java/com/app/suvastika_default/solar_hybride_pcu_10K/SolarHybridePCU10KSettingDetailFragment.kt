/*
 * Shows the stored settings of a solar hybrid power conditioning unit and sends the user's changes
 * back to the connected device through the host activity. setData parses the saved device JSON and
 * turns each coded value into a label. It also fills dcbus and the selected*Value fields, then
 * calls showSpinner. showSpinner must run after setData because it uses those labels to preselect
 * spinner rows and uses dcbus to choose the resource priority options. A touched flag per spinner
 * lets only user-driven selections send a setting key with a numeric id through
 * callMethodForUpdateSettingValue. The remote priority switch and the Wi-Fi dialog send their
 * values through the same host activity.
 */
package com.app.suvastika_default.solar_hybride_pcu_10K

import android.annotation.SuppressLint
import android.app.Activity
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
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import org.json.JSONObject

/**
 * Every handler casts context to BleMyDeviceDashboardActivity, so the fragment must be attached to
 * that activity; under any other host the first cast throws ClassCastException.
 */
class SolarHybridePCU10KSettingDetailFragment : Fragment() {

    /**
     * Option lists for the spinners, rebuilt by showSpinner. Each adapter holds the same list
     * instance, so clearing and refilling a list changes what its spinner shows.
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
     * Chosen when a switch icon is tapped and read later by the OK handler of
     * showSettingConfirmationDialog. true leads to sending remote priority 1 and showing the
     * dynamic include; false leads to sending 0 and showing the static one.
     */
    var setting_change_statu: Boolean = false
    /**
     * Raw strings copied from the device JSON by setData. dcbus stays empty until then, and
     * showSpinner needs it already filled to build the resource priority list.
     */
    var setting_remote_priority: String = ""
    var dcbus: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View? {
        // Only inflates the layout; every view lookup happens in onViewCreated or later, through
        // requireView.
        return inflater.inflate(R.layout.hybride_pcu_setting_detail_fragment, container, false)
    }

    /**
     * Id and label of the alert sound row; this spinner only writes the chosen id to preferences
     * and sends nothing to the device.
     */
    var selctedAlertSoundId: Int = 0
    /**
     * The touched flags separate user picks from the callbacks Android fires when an adapter is
     * attached or setSelection is called. Only the spinner's touch listener sets a flag to true.
     * Once set, it stays true until onResume, except for the low voltage flag, which its callback
     * can clear.
     */
    var selectedUserTypeTouched = false
    var selctedAlertSoundTouched = false

    /**
     * Ids from the ModelSpinner rows that are passed to callMethodForUpdateSettingValue; -1 marks
     * the "Select" row and is never sent.
     */
    var selectedUserTypeId: Int = 0
    var selectedBatteryTypeId: Int = 0
    var selectedGridChargeId: Int = 0
    var selectedGridChargeEnaleDisableId: Int = 0
    var selectedLowVoltageId: Int = 0
    var selectedAmbientTempId: Int = 0
    var selectedBuzzerId: Int = 0
    var selectedResourcePriorityId: Int = 0


    var selectedBatteryTypeTouched = false
    var selectedGridChargeTouched = false
    var selectedGridChargeEnaleDisableTouched = false
    var selectedLowVoltageTouched = false
    var selectedAmbientTempTouched = false
    var selectedBuzzerTouched = false
    var selectedResourcePriorityTouched = false


    /**
     * Display labels: setData fills them from stored codes, and showSpinner compares them with row
     * names to preselect rows, so a label must match a row name character for character or the
     * spinner stays on "Select".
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
     * Clears every touched flag each time the fragment resumes, so the selection callbacks that
     * fire when the view is shown again are treated as programmatic and send nothing.
     */
    override fun onResume() {
        super.onResume()
        // Records this screen's name in the shared Constants field on every resume.
        Constants.FRAGMENT_NAME = "ble_device_setting_fragment"
        selectedUserTypeTouched = false
        selectedUserTypeTouched = false
        selectedBatteryTypeTouched = false
        selectedGridChargeTouched = false
        selectedGridChargeEnaleDisableTouched = false
        selectedLowVoltageTouched = false
        selectedAmbientTempTouched = false
        selectedBuzzerTouched = false
        selectedResourcePriorityTouched = false
        selctedAlertSoundTouched=false
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the shared BLE status value in Constants each time the view is created.
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 0

        // Starts with the static include shown and the dynamic one hidden; setData may then
        // reverse this based on setting_remote_priority.
        val includeDyanamic = requireView().findViewById<View>(R.id.includeDyanamic)
        includeDyanamic.gone()

        val includeStatic = requireView().findViewById<View>(R.id.includeStatic)
        includeStatic.visible()


        val llElectricity = requireView().findViewById<LinearLayout>(R.id.llElectricity)
        llElectricity.gone()


        val lldyanmicElectricity = requireView().findViewById<LinearLayout>(R.id.lldyanmicElectricity)
        lldyanmicElectricity.gone()




        Log.e("onviewcreated", "setdata")

        // Must run before the click listeners below are used, because it sets dcbus,
        // setting_remote_priority and the labels that the spinners and switch handlers rely on.
        setData()


        // Argument "1" shows the placeholder text; any other value, here "2", shows the customer
        // support string.
        requireView().findViewById<TextView>(R.id.tvUserMannual).setOnClickListener {
            customerAndMannualDialog("1")
        }

        requireView().findViewById<TextView>(R.id.tvCustomerSupport).setOnClickListener {
            customerAndMannualDialog("2")
        }

        // Both Wi-Fi rows open the same credentials dialog.
        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure).setOnClickListener {
            showWifi_configure_dailog()
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_wificonfigure_).setOnClickListener {
            showWifi_configure_dailog()
        }

        // Delegates back navigation to the host activity.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as BleMyDeviceDashboardActivity).onBackPressed()
        }


        // The confirmation dialog only acts when OK is tapped, which happens after this listener
        // returns. By then the flag has been set to false, so OK sends remote priority 0 and shows
        // the static include.
        requireView().findViewById<ImageView>(R.id.img_setting_switch_on).setOnClickListener {
            showSettingConfirmationDialog()
            setting_change_statu = false
        }

        // Shows the static include immediately, before any confirmation. The flag is set to true
        // before the dialog is built, so OK later sends remote priority 1 and switches to the
        // dynamic include.
        requireView().findViewById<ImageView>(R.id.img_setting_switch_off).setOnClickListener {
            val includeDyanamic = requireView().findViewById<View>(R.id.includeDyanamic)
            includeDyanamic.gone()

            val includeStatic = requireView().findViewById<View>(R.id.includeStatic)
            includeStatic.visible()
            setting_change_statu = true
            showSettingConfirmationDialog()
        }

    }

    /**
     * Informational dialog with OK and Cancel buttons that both only dismiss it.
     */
    fun customerAndMannualDialog(type: String) {
        val dialog = Dialog((context as BleMyDeviceDashboardActivity))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_customer_mannual_confirmation)
        // window is non-null for a Dialog created with a context, so the !! cannot fail here; the
        // transparent background lets the layout draw its own shape.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // The width is set after show so the full-width layout overrides the size the dialog
        // window chose when it was shown.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Any value other than "1" falls into the support branch, including unknown ones.
        if (type == "1") {
            dialog.findViewById<TextView>(R.id.tvText).text = "Comming Soon..."
        } else {
            dialog.findViewById<TextView>(R.id.tvText)
                .text = getString(R.string.customer_support)
        }

        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Collects an SSID and a password and sends them to the device. The dialog cannot be cancelled
     * by Back or by touching outside; only the cross icon or a valid submit closes it.
     */
    fun showWifi_configure_dailog() {
        val dialog = Dialog((context as BleMyDeviceDashboardActivity))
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

            // The SSID is checked first, so with both fields empty only the SSID toast appears; a
            // field containing only spaces still passes the emptiness check.
            if (dialog.findViewById<EditText>(R.id.etWifiName).getString().isEmpty()) {
                showToast("Please enter Ssid")
            } else if (dialog.findViewById<EditText>(R.id.etPassword).getString().isEmpty()) {
                showToast("Please enter password")
            } else {
                // Saves both fields to preferences and then sends them read back from preferences,
                // wrapped in tildes: SSID "Home" and password "abc1234" become "~Home~abc1234~".
                dialog.dismiss()
                MyApplication.prefsHelper.wifiName =
                    dialog.findViewById<EditText>(R.id.etWifiName).getString()
                MyApplication.prefsHelper.wifiPassword =
                    dialog.findViewById<EditText>(R.id.etPassword).getString()
                (context as BleMyDeviceDashboardActivity).send("~" + MyApplication.prefsHelper.wifiName + "~" + MyApplication.prefsHelper.wifiPassword + "~")
            }
        }
    }


    /**
     * Confirms a remote priority change. Cancel or tapping outside only dismisses it; OK shows a
     * progress dialog, applies the layout for setting_change_statu and sends the new value.
     */
    fun showSettingConfirmationDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_setting_confirmation)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()


            ((context as BleMyDeviceDashboardActivity)as Activity).showDialog()

            // The progress dialog is hidden after a fixed 3 seconds on the main looper, whatever
            // state the device update is in.
            val handler = Handler((context as BleMyDeviceDashboardActivity).mainLooper)
            handler.postDelayed({
                hideDialog()
            }, 3000) // Delay the task by 3000 milliseconds (3 second)


            // true shows the dynamic include and sends setting_remote_priority 1; false shows the
            // static include and sends 0. The switch icons themselves are not swapped here; only
            // setData sets them.
            if (setting_change_statu) {
                val includeDyanamic = requireView().findViewById<View>(R.id.includeDyanamic)
                includeDyanamic.visible()

                val includeStatic = requireView().findViewById<View>(R.id.includeStatic)
                includeStatic.gone()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "setting_remote_priority",
                    1
                )
            } else {
                val includeDyanamic = requireView().findViewById<View>(R.id.includeDyanamic)
                includeDyanamic.gone()

                val includeStatic = requireView().findViewById<View>(R.id.includeStatic)
                includeStatic.visible()
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "setting_remote_priority",
                    0
                )
            }
        }
    }


    /**
     * Reads the saved device JSON, chooses the visibility of the switch and the includes from
     * setting_remote_priority, and turns each stored code into a label both on screen and in a
     * selected*Value field. It finishes by building the spinners, so spinner preselection always
     * sees the labels set here.
     */
    @SuppressLint("SetTextI18n")
    private fun setData() {
        // Throws JSONException if deviceViewData is not a JSON object or lacks any of the five
        // keys read below; nothing here catches it.
        val jsonData = JSONObject(MyApplication.prefsHelper.deviceViewData)

        // getString returns the value as text even when the JSON holds a number, so a numeric 1
        // still matches the "1" cases below.
        val setting_ups_type = jsonData.getString("setting_ups_type")
        val setting_grid_charging_current =
            jsonData.getString("setting_grid_charging_current")
        val setting_grid_charging = jsonData.getString("setting_grid_charging")
        dcbus = jsonData.getString("dcbus")
        setting_remote_priority = jsonData.getString("setting_remote_priority")
        // Battery type comes from preferences, not from the device JSON; an empty preference is
        // treated as "3", which displays "Lithium Ion".
        var setting_battery_type =
            if (MyApplication.prefsHelper.batteryType.isEmpty()) "3" else MyApplication.prefsHelper.batteryType
        // Any value other than "0" shows the switch-on icon together with the dynamic include.
        if (setting_remote_priority == "0") {
            val imgview = requireView().findViewById<ImageView>(R.id.img_setting_switch_on)
            imgview.gone()

            val imgview1 = requireView().findViewById<ImageView>(R.id.img_setting_switch_off)
            imgview1.visible()


            val includeDyanamic = requireView().findViewById<View>(R.id.includeDyanamic)
            includeDyanamic.gone()

            val includeStatic = requireView().findViewById<View>(R.id.includeStatic)
            includeStatic.visible()
        }else{
            val imgview = requireView().findViewById<ImageView>(R.id.img_setting_switch_on)
            imgview.visible()

            val imgview1 = requireView().findViewById<ImageView>(R.id.img_setting_switch_off)
            imgview1.gone()


            val includeDyanamic = requireView().findViewById<View>(R.id.includeDyanamic)
            includeDyanamic.visible()

            val includeStatic = requireView().findViewById<View>(R.id.includeStatic)
            includeStatic.gone()
        }

        Log.e("datacomming", MyApplication.prefsHelper.deviceViewData + "-----")

        // Codes "1" and "3" display the wide window and every other code the narrow one; the
        // spinner rows carry ids 3 (wide) and 2 (narrow).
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

        requireView().findViewById<TextView>(R.id.tvUpsTypeValue)
            .setText(selectedUserTypeValue)

        // Codes 1 to 4 and 5 to 7 map to the same four labels, and any other code shows "Lead
        // Acid". That label has no spinner row, so that spinner then starts on "Select".
        when (setting_battery_type) {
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


        // Codes "1" to "4" and "5" to "8" map to the same four currents, and an unknown code shows
        // "2.5A". The spinner rows send ids 5 to 8, so for example stored "2" preselects the "5A"
        // row with id 6.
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

        // Low voltage cut is always shown as "5 %", whatever the device reports; that preselects
        // the row with id 2.
        selectedLowVoltageValue = "5 %"

        requireView().findViewById<TextView>(R.id.tvLowVoltageCutValue)
            .setText(selectedLowVoltageValue)
        // The enable state comes from preferences written by the enable/disable spinner, which
        // stores row ids "2" or "3". "0" and "2" display Disable; "1", "3", empty or anything else
        // display Enable.
        val setting_grid_enable_disbale_status = MyApplication.prefsHelper.setting_grid_enable_disbale_status
        when (setting_grid_enable_disbale_status) {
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

        // Buzzer and resource priority labels are fixed here, not read from the device. The
        // resource priority label has two spaces and no decimal, so it matches a row only in the
        // 12V option list.
        selectedBuzzerValue = "Buzzer Enabled"
        requireView().findViewById<TextView>(R.id.tvBuzzerValue).setText(selectedBuzzerValue)

        selectedResourcePriorityValue = "Enable grid at battery  13V"
        requireView().findViewById<TextView>(R.id.tvResourcePriorityValue)
            .setText(selectedResourcePriorityValue)

        // Called last, so every label and dcbus is set before the spinners look them up.
        showSpinner()
    }


    /**
     * Keeps only the most recent change notice; each call replaces the reference with a new
     * dialog.
     */
    var settingChangeClick: Dialog? = null

    /**
     * Shown by the spinner callbacks next to their update calls. Both buttons only dismiss, so the
     * update goes out whichever button is tapped.
     */
    fun showSettingConfirmationDialogOnClick() {
        settingChangeClick = Dialog(requireContext())
        settingChangeClick!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        settingChangeClick!!.setCancelable(true)
        settingChangeClick!!.setContentView(R.layout.dialog_setting_change_click)
        settingChangeClick!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        settingChangeClick!!.setCanceledOnTouchOutside(true)
        settingChangeClick!!.show()

        // The safe calls follow the !! calls above, so the dialog is already known to be non-null
        // here.
        settingChangeClick?.findViewById<TextView>(R.id.tvCancelSetting)?.setOnClickListener {
            settingChangeClick?.dismiss()
        }

        settingChangeClick?.findViewById<TextView>(R.id.tvOkSetting)?.setOnClickListener {
            settingChangeClick?.dismiss()
        }
    }


    /**
     * Builds eight spinners with the same pattern: refill the list, attach an adapter, preselect
     * the row whose name matches the stored label, set a touch listener and set a selection
     * listener. The selection listener always records the row and sends only when the row is not
     * "Select" and the touched flag is set.
     */
    private fun showSpinner() {


        userType.clear()
        // Row 0 is always "Select" with id -1, and every callback treats that id as nothing to
        // send.
        userType.add(ModelSpinner("Select", -1))
        userType.add(ModelSpinner("Wide Window(90-290 V)", 3))
        userType.add(ModelSpinner("Narrow Window(185-265 V)", 2))


        // The closed spinner uses the app's item layout and the open list uses the platform
        // dropdown layout.
        val adapter = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, userType)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).adapter = adapter

        // Stops at the first row whose name equals the label; with no match the spinner keeps
        // position 0, "Select".
        for (i in userType.indices) {
            if (selectedUserTypeValue == userType[i].name) {
                requireView().findViewById<Spinner>(R.id.spUpsTypeValue).setSelection(i)
                break
            }
        }

        // Returning false lets the spinner still open its dropdown; the listener only records that
        // the user touched it.
        requireView().findViewById<Spinner>(R.id.spUpsTypeValue)
            .setOnTouchListener { view, motionEvent ->
                selectedUserTypeTouched = true
                return@setOnTouchListener false
            }

        requireView().findViewById<Spinner>(R.id.spUpsTypeValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Runs for programmatic selections too, so the id and label are always updated
                    // even when nothing is sent.
                    selectedUserTypeId = userType[position].id
                    selectedUserTypeValue = userType[position].name

                    // For example, a touched "Narrow Window(185-265 V)" sends setting_ups_type
                    // with id 2, while the callback from the initial setSelection sends nothing.
                    if (selectedUserTypeId != -1 && selectedUserTypeTouched) {
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_ups_type",
                            selectedUserTypeId
                        )
                    } else {
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>) {}
            }




        // Row ids 7, 5 and 6 are sent to the device, while preferences store 1 to 3 for the same
        // types, so the two codings differ.
        batteryType.clear()
        batteryType.add(ModelSpinner("Select", -1))
        batteryType.add(ModelSpinner("Lithium Ion", 7))
        batteryType.add(ModelSpinner("Tubular", 5))
        batteryType.add(ModelSpinner("Sealed Maintenance Free", 6))

        val adapter1 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, batteryType)
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBatteryValue).adapter = adapter1

        for (i in batteryType.indices) {
            if (selectedBatteryTypeValue == batteryType[i].name) {
                requireView().findViewById<Spinner>(R.id.spBatteryValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spBatteryValue)
            .setOnTouchListener { view, motionEvent ->
                selectedBatteryTypeTouched = true
                return@setOnTouchListener false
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



                    // Runs on every callback, touched or not: "Tubular" stores "1", "Sealed
                    // Maintenance Free" "2", and "Lithium Ion" or "Select" stores "3". An
                    // unmatched "Lead Acid" label therefore leaves the spinner on "Select" and
                    // resets the preference to "3".
                    if (selectedBatteryTypeValue == "Tubular") {
                        MyApplication.prefsHelper.batteryType = "1"
                    } else if (selectedBatteryTypeValue == "Sealed Maintenance Free") {
                        MyApplication.prefsHelper.batteryType = "2"
                    } else if (selectedBatteryTypeValue == "Lithium Ion") {
                        MyApplication.prefsHelper.batteryType = "3"
                    } else {
                        MyApplication.prefsHelper.batteryType = "3"
                    }
                    // A touched pick shows the notice and sends setting_battery_type with the row
                    // id, for example 5 for Tubular.
                    if (selectedBatteryTypeId != -1) {
                        if (selectedBatteryTypeTouched) {
                            showSettingConfirmationDialogOnClick()
                            (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                                "setting_battery_type",
                                selectedBatteryTypeId
                            )
                        }
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>) {}
            }






        // Current rows send ids 5 to 8; selectedGridChargeId set here is also what the Enable row
        // of the next spinner sends.
        gridCharge.clear()
        gridCharge.add(ModelSpinner("Select", -1))
        gridCharge.add(ModelSpinner("2.5A", 5))
        gridCharge.add(ModelSpinner("5A", 6))
        gridCharge.add(ModelSpinner("10A", 7))
        gridCharge.add(ModelSpinner("15A", 8))

        val adapter2 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, gridCharge)
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargingValue).adapter = adapter2

        for (i in gridCharge.indices) {
            if (selectedGridChargeValue == gridCharge[i].name) {
                requireView().findViewById<Spinner>(R.id.spGridChargingValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spGridChargingValue)
            .setOnTouchListener { view, motionEvent ->
                selectedGridChargeTouched = true
                return@setOnTouchListener false
            }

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

                    // Only a touched pick saves the current label, for example "10A", to
                    // preferences and sends setting_grid_charging_current with its id, here 7.
                    if (selectedGridChargeId != -1) {
                        if (selectedGridChargeTouched) {
                            showSettingConfirmationDialogOnClick()
                            MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable =
                                gridCharge[position].name
                            (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                                "setting_grid_charging_current",
                                selectedGridChargeId
                            )
                        }
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>) {}
            }





        // Row ids 2 and 3 are stored in preferences as the enable state; the value actually sent
        // is worked out in the callback.
        gridChargeEnableDisable.clear()
        gridChargeEnableDisable.add(ModelSpinner("Select", -1))
        gridChargeEnableDisable.add(ModelSpinner("Disable", 2))
        gridChargeEnableDisable.add(ModelSpinner("Enable", 3))

        val adapter3 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, gridChargeEnableDisable)
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).adapter = adapter3

        for (i in gridChargeEnableDisable.indices) {
            if (selectedGridChargeEnaleDisableValue == gridChargeEnableDisable[i].name) {
                requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue)
                    .setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue)
            .setOnTouchListener { view, motionEvent ->
                selectedGridChargeEnaleDisableTouched = true
                return@setOnTouchListener false
            }

        requireView().findViewById<Spinner>(R.id.spGridChargEnableDisbaleValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    // "Disable" sends 0, "Select" nothing, otherwise the current grid charging id is sent
                    selectedGridChargeEnaleDisableId =
                        if (gridChargeEnableDisable[position].id == 2) {
                            // For example, with "10A" selected in the current spinner, picking
                            // Enable sends 7 and picking Disable sends 0. Enable sends 0 if the
                            // current spinner has not yet run its callback, since the field starts
                            // at 0.
                            0
                        } else if (gridChargeEnableDisable[position].id == -1) {
                            -1
                        } else {
                            selectedGridChargeId
                        }

                    selectedGridChargeEnaleDisableValue = gridChargeEnableDisable[position].name
                    if (selectedGridChargeEnaleDisableId != -1) {
                        if (selectedGridChargeEnaleDisableTouched) {
                            showSettingConfirmationDialogOnClick()
                            // Stores the row id, "2" or "3", which setData later maps back to
                            // Disable or Enable.
                            MyApplication.prefsHelper.setting_grid_enable_disbale_status =
                                gridChargeEnableDisable[position].id.toString()
                            (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                                "setting_grid_charging",
                                selectedGridChargeEnaleDisableId
                            )
                        }
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>) {}
            }






        // Row ids are not in display order: "5 %" sends 2 and "0 %" sends 3.
        lowVoltage.clear()
        lowVoltage.add(ModelSpinner("Select", -1))
        lowVoltage.add(ModelSpinner("0 %", 3))
        lowVoltage.add(ModelSpinner("3 %", 4))
        lowVoltage.add(ModelSpinner("5 %", 2))
        lowVoltage.add(ModelSpinner("8 %", 5))
        lowVoltage.add(ModelSpinner("10 %", 6))

        val adapter4 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, lowVoltage)
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).adapter = adapter4

        for (i in lowVoltage.indices) {
            if (selectedLowVoltageValue == lowVoltage[i].name) {
                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue)
            .setOnTouchListener { view, motionEvent ->
                selectedLowVoltageTouched = true
                return@setOnTouchListener false
            }

        requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // selectedLowVoltageValue keeps the last entry sent, or the one set in setData,
                    // which an untouched callback or a touched "Select" restores.
                    selectedLowVoltageId = lowVoltage[position].id
                    if (selectedLowVoltageId != -1 && selectedLowVoltageTouched) {
                        selectedLowVoltageValue = lowVoltage[position].name
                        showSettingConfirmationDialogOnClick()
                        (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                            "setting_low_voltage_cut",
                            selectedLowVoltageId
                        )
                    } else {
                        // Picking "Select" also ends here and clears the flag, so the restore that
                        // follows comes back through this callback as untouched and keeps the
                        // previous row, for example "5 %" at index 3.
                        selectedLowVoltageTouched = false
                        // Restore the shown value when the change was not made by the user
                        for (i in lowVoltage.indices) {
                            if (selectedLowVoltageValue == lowVoltage[i].name) {
                                requireView().findViewById<Spinner>(R.id.spLowVoltageCutValue)
                                    .setSelection(i)
                                break
                            }
                        }
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>) {}
            }






        // selectedAmbientTempValue is never filled by setData, so no row matches and this spinner
        // starts on "Select"; its callback only records the id and label.
        ambientTemp.clear()
        ambientTemp.add(ModelSpinner("Select", -1))
        ambientTemp.add(ModelSpinner("ATC Disable", 2))
        ambientTemp.add(ModelSpinner("ATC Enable", 3))

        val adapter5 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, ambientTemp)
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).adapter = adapter5

        for (i in ambientTemp.indices) {
            if (selectedAmbientTempValue == ambientTemp[i].name) {
                requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spAmbientTempratureValue)
            .setOnTouchListener { view, motionEvent ->
                selectedAmbientTempTouched = true
                return@setOnTouchListener false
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
                    if (selectedAmbientTempId != -1) {
                        if (selectedAmbientTempTouched) {

                        }
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>) {}
            }






        // "Buzzer Enabled" from setData preselects the row with id 3; a touched pick sends
        // setting_buzzer with 2 or 3.
        buzzer.clear()
        buzzer.add(ModelSpinner("Select", -1))
        buzzer.add(ModelSpinner("Buzzer Disabled", 2))
        buzzer.add(ModelSpinner("Buzzer Enabled", 3))

        val adapter6 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, buzzer)
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBuzzerValue).adapter = adapter6

        for (i in buzzer.indices) {
            if (selectedBuzzerValue == buzzer[i].name) {
                requireView().findViewById<Spinner>(R.id.spBuzzerValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spBuzzerValue)
            .setOnTouchListener { view, motionEvent ->
                selectedBuzzerTouched = true
                return@setOnTouchListener false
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
                    if (selectedBuzzerId != -1) {
                        if (selectedBuzzerTouched) {
                            showSettingConfirmationDialogOnClick()
                            (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                                "setting_buzzer",
                                selectedBuzzerId
                            )
                        }
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>) {}
            }





        // Only "Select" is added when dcbus is empty. dcbus is parsed as a float and truncated, so
        // text that is not a number throws NumberFormatException here.
        resourcePriority.clear()
        resourcePriority.add(ModelSpinner("Select", -1))
        // Options depend on the battery bank voltage (12V, 24V or 48V)
        if (dcbus.isNotEmpty()) {

            // Traced by value: up to 12 gives the 13V/12.2V/11V rows, 13 to 24 gives the
            // 26.0V/25.2V/24.0 rows, and 25 to 48 gives the 52.0V/50.4V/48.0V rows. A value above
            // 48, for example 60, passes the first two tests but fails the third, so only "Select"
            // remains. In every list the ids are 5, 6 and 7.
            if ((dcbus.toFloat().toInt()) > 0 && (dcbus.toFloat().toInt()) > 12) {
                if ((dcbus.toFloat().toInt()) >= 12 && (dcbus.toFloat().toInt()) > 24) {
                    if ((dcbus.toFloat().toInt()) < 24 || (dcbus.toFloat().toInt()) <= 48) {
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

        val adapter7 =
            ArrayAdapter(requireContext(), R.layout.customize_item_spinner, resourcePriority)
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).adapter = adapter7

        for (i in resourcePriority.indices) {
            if (selectedResourcePriorityValue == resourcePriority[i].name) {
                requireView().findViewById<Spinner>(R.id.spResourcePriorityValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spResourcePriorityValue)
            .setOnTouchListener { view, motionEvent ->
                selectedResourcePriorityTouched = true
                return@setOnTouchListener false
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
                    if (selectedResourcePriorityId != -1) {
                        if (selectedResourcePriorityTouched) {
                            showSettingConfirmationDialogOnClick()


                            // Repeats the dcbus checks from the list building, so the voltage text
                            // saved to preferences matches the list the user picked from; above 48
                            // nothing is saved but the id is still sent.
                            if (dcbus.length> 0) {
                                if ((dcbus.toFloat().toInt()) > 0 && (dcbus.toFloat().toInt()) > 12) {
                                    if ((dcbus.toFloat().toInt()) >= 12 && (dcbus.toFloat().toInt()) > 24) {
                                        if ((dcbus.toFloat().toInt()) < 24 || (dcbus.toFloat().toInt()) <= 48) {
                                            // Ids map in list order: on a 48V bank id 6 saves
                                            // "50.4". The 12V branch saves "13.0", while its row
                                            // reads "13V".
                                            MyApplication.prefsHelper.setting_solar_resource_priorty =  when (selectedResourcePriorityId) { 5 -> "52.0"; 6 -> "50.4"; else -> "48.0" }
                                        }
                                    } else {
                                        MyApplication.prefsHelper.setting_solar_resource_priorty =  when (selectedResourcePriorityId) { 5 -> "26.0"; 6 -> "25.2"; else -> "24.0" }
                                    }
                                } else {
                                    MyApplication.prefsHelper.setting_solar_resource_priorty =  when (selectedResourcePriorityId) { 5 -> "13.0"; 6 -> "12.2"; else -> "11.0" }
                                }

                            }
                            (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                                "setting_resource_priorty",
                                selectedResourcePriorityId
                            )
                        }
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>) {}
            }




        // Alert sound rows use ids 1 and 2 and are matched by id against the stored status, not by
        // label.
        alertSoundType.clear()
        alertSoundType.add(ModelSpinner("Select", -1))
        alertSoundType.add(ModelSpinner("On", 1))
        alertSoundType.add(ModelSpinner("Off", 2))


        val adapter8 = ArrayAdapter(requireContext(), R.layout.customize_item_spinner, alertSoundType)
        adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spAlertSoundValue).adapter = adapter8

        // Iterates userType's indices, which has the same three entries as alertSoundType; for
        // example, stored status 2 selects index 2, "Off".
        for (i in userType.indices) {
            if (MyApplication.prefsHelper.selectedAlertSoundStatus == alertSoundType[i].id) {
                requireView().findViewById<Spinner>(R.id.spAlertSoundValue).setSelection(i)
                break
            }
        }

        requireView().findViewById<Spinner>(R.id.spAlertSoundValue)
            .setOnTouchListener { view, motionEvent ->
                selctedAlertSoundTouched = true
                return@setOnTouchListener false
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

                    // A touched "On" or "Off" shows the notice and only saves the id to
                    // preferences; no device update is sent from this spinner.
                    if (selctedAlertSoundId != -1 && selctedAlertSoundTouched) {
                        showSettingConfirmationDialogOnClick()
                        Log.e("slslslslsl", selctedAlertSoundTouched.toString())
                        MyApplication.prefsHelper.selectedAlertSoundStatus = selctedAlertSoundId
                    } else {
                        Log.e("slslslslsl", selectedUserTypeTouched.toString())
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>) {}
            }
    }
}
