/*
 * Runs a device dashboard that talks to a power device in one of two ways: over a Bluetooth serial
 * link, or in "cloud" mode over MQTT. It shows one detail or setting fragment, chosen by the
 * application ID saved in preferences. In local mode it sets up scan callbacks and shows the
 * device list; connectionwithBle then stores the chosen address, and connect hands a SerialSocket
 * to the bound SerialService, whose callbacks (onSerialConnect, onSerialRead, onSerialIoError)
 * drive the screen. Bytes read collect in stringBuffer until a frame between the MSTAT#1# and
 * #1#MEND# markers is complete, and the JSON inside goes to the detail fragment matching
 * applicationID. In cloud mode, MQTT messages on the device's topic feed the same
 * updateUiDetailPage methods. Constants.FRAGMENT_NAME is shared state: replaceFragment sets it,
 * and back handling, receive and onSerialConnect read it to choose what to do.
 */
package com.app.suvastika_default.bluetooth

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.device.MyDeviceActivity
import com.app.suvastika_default.ess.ESSDeviceDetailFragment
import com.app.suvastika_default.ess.EssSettingDetailFragment
import com.app.suvastika_default.heavy_duty_ess.HeavyDutyESSDetailFragment
import com.app.suvastika_default.heavy_duty_ess.HeavyDutyEssSettingDetailFragment
import com.app.suvastika_default.heavy_duty_ups_1p.HeavyDuty1PDetailFragment
import com.app.suvastika_default.heavy_duty_ups_1p.HeavyDuty1PSettingDetailFragment
import com.app.suvastika_default.heavy_duty_ups_3p.HeavyDuty3PDetailFragment
import com.app.suvastika_default.heavy_duty_ups_3p.HeavyDuty3PSettingDetailFragment
import com.app.suvastika_default.hybride_pcu.HybridePCUDetailFragment
import com.app.suvastika_default.hybride_pcu.HybridePCUSettingDetailFragment
import com.app.suvastika_default.online_ups_3P.OnlineUPS3PDetailFragment
import com.app.suvastika_default.online_ups_3P.OnlineUpsSettingDetailFragment
import com.app.suvastika_default.smart.SmartDetailFragment
import com.app.suvastika_default.smart.SmartSettingDetailFragment
import com.app.suvastika_default.solar_hybride_pcu_10K.SolarHybridePCU10KDetailFragment
import com.app.suvastika_default.solar_hybride_pcu_10K.SolarHybridePCU10KSettingDetailFragment
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.isJSONValid
import com.app.suvastika_default.util.showToast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.masso.mqtt.MqttHelper

import java.util.Locale

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own ServiceConnection, so the bindService calls in onCreate and
 * connectionwithBleSecond deliver the SerialService binder here. It is also the SerialListener
 * that the service calls on connect, read and error once attach has registered it.
 */
class BleMyDeviceDashboardActivity : BaseActivity(), View.OnClickListener ,
    ServiceConnection, SerialListener {

    /**
     * Default adapter captured in onCreate. startScan and stopScan dereference it with !!, so they
     * rely on onCreate having run on hardware that has a Bluetooth adapter.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var checkData = false
    /**
     * MAC address set by connectionwithBle and read by connect through getRemoteDevice. An address
     * the adapter rejects ends in onSerialConnectError through the catch in connect.
     */
    private var deviceAddress: String? = null
    /**
     * Filled from intent extras only in cloud mode. getStringExtra(...).toString() turns a missing
     * extra into the text "null", not an empty string.
     */
    var battery_boost_vtg = "0"
    var battery_minimum_vtg = "0"
    /**
     * Receiver for classic discovery results, built and registered in CallConnection. onDestroy
     * unregisters it only when it is non-null, so cloud mode, which never calls CallConnection,
     * skips that step.
     */
    private var discoveryBroadcastReceiver: BroadcastReceiver? = null
    private var discoveryIntentFilter: IntentFilter? = null
    /**
     * Chooses the framing used by send and receive. When false, outgoing payloads are text with
     * the CRLF newline appended, and incoming bytes are decoded as text and gathered into
     * stringBuffer.
     */
    private var hexEnabled = false

    /**
     * NONE means no scan is running: startScan only starts from NONE, stopScan always returns to
     * NONE, and updateScan ignores results while NONE. The receiver sets DISCOVERY_FINISHED when
     * discovery ends on its own, so stopScan does not cancel it again.
     */
    private enum class ScanState {
        NONE, LE_SCAN, DISCOVERY, DISCOVERY_FINISHED
    }

    /**
     * Pending from connect until onSerialConnect sets True; disconnect resets it to False. send
     * writes only while True and otherwise triggers a new connect.
     */
    private enum class Connected {
        False, Pending, True
    }

    /**
     * Legacy LE scan callback created in CallConnection. stopScan must pass this same instance to
     * stopLeScan that startScan gave to startLeScan, or the scan keeps running.
     */
    private var leScanCallback: BluetoothAdapter.LeScanCallback? = null
    /**
     * Posted by startScan to end an LE scan after LE_SCAN_PERIOD, and removed by stopScan when the
     * scan is stopped earlier.
     */
    private var leScanStopCallback: Runnable? = null
    private var listAdapter: ArrayAdapter<BluetoothDevice>? = null
    private var pendingNewline = false
    /**
     * Removed from handler in onStop when it is set.
     */
    private var runnable: Runnable? = null
    /**
     * Bound SerialService, assigned in onServiceConnected and cleared in onServiceDisconnected.
     * Callers either check it for null or assert it, and connect and send catch the resulting
     * exception.
     */
    private var service: SerialService? = null
    /**
     * Kept so onDestroy can disconnect the MQTT client; it is only assigned in cloud mode by
     * startMqtt.
     */
    private var mqttHelper: MqttHelper? = null
    /**
     * In milliseconds: each LE scan stops itself 10 000 ms, that is ten seconds, after startScan
     * posts the stop runnable.
     */
    private val LE_SCAN_PERIOD = 10000L
    private var scanState = ScanState.NONE
    /**
     * Devices shown by the list fragment. updateScan adds only named devices whose name contains
     * "BLE", and replaceFragment passes the list as the "listData" argument.
     */
    private val listItems = ArrayList<BluetoothDevice>()
    /**
     * Created on the thread that builds the activity, so the scan stop runnable runs on that
     * thread's looper.
     */
    private val leScanStopHandler = Handler()


    /**
     * Serial number from the "device_id" extra. startMqtt passes it to MqttHelper, and the message
     * callback builds the expected topic from it.
     */
    private var wifi_serial_number = ""
    private var battery_type_wifi = ""

    private var connected = Connected.False
    /**
     * True until the first automatic connect has been issued. onServiceConnected connects only
     * while it is still true, and connectionwithBle, connectionwithBleSecond and resumeMethod
     * clear it, so the connect on service binding happens at most once.
     */
    private var initialStart = true
    private var wifiUserName = ""
    private var wifiPassword = ""
    /**
     * CR LF pair appended to every outgoing payload in send.
     */
    private val newline = "\r\n"
    /**
     * Gathers raw reads until a whole frame is present. receive replaces it with a new buffer once
     * a frame is cut out, so any bytes after the end marker in the same buffer are discarded with
     * it.
     */
    var stringBuffer: StringBuffer = java.lang.StringBuffer()


    /**
     * Used only in onStop to remove a pending runnable.
     */
    private val handler = Handler()


    //heavy duty 3p
    private val heavyduty3PFragment: HeavyDuty3PDetailFragment by lazy {
        // The factory runs once, on first access through by lazy. replaceFragment, receive and the
        // MQTT callback then all reach this one instance, so updates go to the fragment that was
        // actually added.
        HeavyDuty3PDetailFragmentFactory()
    }

    //heavy duty 1p
    private val heavyduty1PFragment: HeavyDuty1PDetailFragment by lazy {
        HeavyDuty1PDetailFragmentFactory()
    }


    //bleConnectingwithUpsFragment fragment
    private val bleConnectingwithUpsFragment: BleConnectingwithUpsFragment by lazy {
        // The connecting page that onSerialConnect swaps in when a link comes up while the device
        // list is showing.
        BleConnectingwithUpsFragmentFactory()
    }

    //heavy duty ess DETAIL  fragment
    private val heavydutyessFragment: HeavyDutyESSDetailFragment by lazy {
        HeavyDutyESSDetailFragmentFactory()
    }

    //hybride pcu DETAIL  fragment
    private val hybridePcuFragment: HybridePCUDetailFragment by lazy {
        HybridePCUDetailFragmentFactory()
    }

    //online ups DETAIL  fragment
    private val onlineUpsFragment: OnlineUPS3PDetailFragment by lazy {
        OnlineUPS3PDetailFragmentFactory()
    }

    //solar hybride pcu 10K DETAIL  fragment
    private val solarHybridePCU10KFragment: SolarHybridePCU10KDetailFragment by lazy {
        SolarHybridePCU10KDetailFragmentFactory()
    }

    //Ble device list fragment
    private val bleDeviceListFragment: BleDeviceListFragment by lazy {
        // Created on first access from onCreate's addFragment in local mode. updateScan and the
        // scan stop runnable then talk to this same instance.
        BleDeviceListFragmentFactory()
    }

    //Smart detail fragment
    private val smartDetailFragment: SmartDetailFragment by lazy {
        SmartDetailFragmentFactory()
    }

    //ess
    private val essDetailFragment: ESSDeviceDetailFragment by lazy {
        ESSDeviceDetailFragmentFactory()
    }

    //Diagonose fragment
    private val bleDiagnoseFragment: BleDiagnoseFragment by lazy {
        // Shown through replaceFragment under its own page kind, so back press on it falls through
        // to default back handling.
        BleDiagnoseFragmentFactory()
    }

    //Setting fragment with sub fragment start
    private val smartDeviceSettingDetailFragment: SmartSettingDetailFragment by lazy {
        // Setting pages are lazy like the detail pages; each is built at most once and is reused
        // when replaceFragment is asked for its class again.
        SmartSettingDetailFragmentFactory()
    }

    private val essDeviceSettingDetailFragment: EssSettingDetailFragment by lazy {
        EssSettingDetailFragmentFactory()
    }

    //heavy duty 1p
    private val heavyduty1pDeviceSettingDetailFragment: HeavyDuty1PSettingDetailFragment by lazy {
        HeavyDuty1PSettingDetailFragmentFactory()
    }

    //heavy duty 3p
    private val heavyduty3pDeviceSettingDetailFragment: HeavyDuty3PSettingDetailFragment by lazy {
        HeavyDuty3PSettingDetailFragmentFactory()
    }

    //heavy duty ess
    private val heavydutyessDeviceSettingDetailFragment: HeavyDutyEssSettingDetailFragment by lazy {
        HeavyDutyEssSettingDetailFragmentFactory()
    }

    //hybride pcu
    private val hybridePcuSettingDetailFragment: HybridePCUSettingDetailFragment by lazy {
        HybridePCUSettingDetailFragmentFactory()
    }

    //online ups
    private val onlineUpsettingDetailFragment: OnlineUpsSettingDetailFragment by lazy {
        OnlineUpsSettingDetailFragmentFactory()
    }

    //solar hybride pcu 10K
    private val solarhybride10Kvasetting: SolarHybridePCU10KSettingDetailFragment by lazy {
        SolarHybridePCU10KSettingDetailFragmentFactory()
    }

    /**
     * Binds SerialService before choosing a mode and asks for the missing permissions. The binding
     * later arrives in onServiceConnected, which attempts a connect while initialStart is still
     * true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ble_my_device_dashboard)
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        bindService(Intent(this, SerialService::class.java), this, Context.BIND_AUTO_CREATE)
        checkAndRequestPermissions()


        // "cloud" streams data over MQTT, using the device details passed in the intent. Any other
        // mode runs the local Bluetooth flow with scanning and a serial link.
        if (MyApplication.prefsHelper.modeOfSelection == "cloud") {
            val bundle = Bundle()
            wifi_serial_number = intent.getStringExtra("device_id").toString()
            battery_type_wifi = intent.getStringExtra("battery_type").toString()
            battery_boost_vtg =
                intent.getStringExtra("battery_boostVoltage")
                    .toString()
            battery_minimum_vtg = intent.getStringExtra("battery_minimumVolateg")
                .toString()

            //Connect Mqtt
            startMqtt()

            //Open Fragment
            if (MyApplication.prefsHelper.applicationID == "smart") {
                // Each applicationID maps to one detail fragment. An ID that matches no branch
                // adds no fragment at all. The empty bundle only becomes the chosen fragment's
                // arguments.
                replaceFragment(SmartDetailFragment::class.java, bundle)
            } else if (MyApplication.prefsHelper.applicationID == "ess") {
                replaceFragment(ESSDeviceDetailFragment::class.java, bundle)
            } else if (MyApplication.prefsHelper.applicationID == "heavy_duty_ups_3p") {
                replaceFragment(HeavyDuty3PDetailFragment::class.java, bundle)
            } else if (MyApplication.prefsHelper.applicationID == "heavy_duty_ups_1p") {
                replaceFragment(HeavyDuty1PDetailFragment::class.java, bundle)
            } else if (MyApplication.prefsHelper.applicationID == "heavy_duty_ups_ess") {
                replaceFragment(HeavyDutyESSDetailFragment::class.java, bundle)
            } else if (MyApplication.prefsHelper.applicationID == "hybride_pcu") {
                replaceFragment(HybridePCUDetailFragment::class.java, bundle)
            } else if (MyApplication.prefsHelper.applicationID == "online_ups_3p") {
                replaceFragment(OnlineUPS3PDetailFragment::class.java, bundle)
            } else if (MyApplication.prefsHelper.applicationID == "solar_hybride_10kva") {
                replaceFragment(SolarHybridePCU10KDetailFragment::class.java, bundle)
            }


        } else {
            // Local mode shows the device list, then CallConnection builds the scan callbacks and
            // discovery receiver before enableBT turns the adapter on. startScan dereferences
            // those callbacks with !!, so CallConnection must run first.
            initCall()
            //add fragment with ble
            addFragment(bleDeviceListFragment)
            //--------bluetooth Work Start--------
            CallConnection()
            //--------bluetooth Work End--------

            enableBT()

        }

    }


    /**
     * Builds the MQTT helper from the serial number and a 16-character ID made from ANDROID_ID,
     * then installs the callback on the helper's client, which is asserted non-null. Only messages
     * on the serial's topic reach the fragments.
     */
    private fun startMqtt() {
        val mqttHelper =
            MqttHelper(applicationContext, wifi_serial_number, getTagID(this@BleMyDeviceDashboardActivity))
        this.mqttHelper = mqttHelper
        // Connection events are only logged; nothing here resubscribes or shows state after a
        // reconnect or a lost link.
        mqttHelper.getMqttAndroidClient()!!.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String) {
                Log.w("MqttStatus---->", "Connected")
            }

            override fun connectionLost(cause: Throwable) {
                Log.w("MqttStatus---->", "Connected_Lost")
            }

            @Throws(Exception::class)
            override fun messageArrived(topic: String, mqttMessage: MqttMessage) {
                Log.w("MqqttRequest", topic + "" + mqttMessage)
                Log.w("MqqttRequest_serial", wifi_serial_number)

                // The topic must equal the base path plus the serial in all-lowercase or
                // all-uppercase. For example, serial "Ab12" matches "/pcupwm/brainy/ab12" or
                // "/pcupwm/brainy/AB12", but not "/pcupwm/brainy/Ab12".
                if (topic == "/pcupwm/brainy/" + wifi_serial_number.lowercase(Locale.getDefault()) || topic == "/pcupwm/brainy/" + wifi_serial_number.uppercase(
                        Locale.getDefault()
                    )
                ) {
                    Log.w("MqqttRequest_serial", "match----")
                    // The payload text goes to the detail fragment for the current applicationID.
                    // Reaching the lazy property here creates the fragment if nothing else has
                    // yet.
                    if (MyApplication.prefsHelper.applicationID == "smart") {
                        smartDetailFragment.updateUiDetailPage(mqttMessage.toString())
                    } else if (MyApplication.prefsHelper.applicationID == "ess") {
                        essDetailFragment.updateUiDetailPage(mqttMessage.toString())
                    } else if (MyApplication.prefsHelper.applicationID == "heavy_duty_ups_3p") {
                        heavyduty3PFragment.updateUiDetailPage(mqttMessage.toString())
                    } else if (MyApplication.prefsHelper.applicationID == "heavy_duty_ups_1p") {
                        heavyduty1PFragment.updateUiDetailPage(mqttMessage.toString())
                    } else if (MyApplication.prefsHelper.applicationID == "heavy_duty_ups_ess") {
                        heavydutyessFragment.updateUiDetailPage(mqttMessage.toString())
                    } else if (MyApplication.prefsHelper.applicationID == "hybride_pcu") {
                        hybridePcuFragment.updateUiDetailPage(mqttMessage.toString())
                    } else if (MyApplication.prefsHelper.applicationID == "online_ups_3p") {
                        onlineUpsFragment.updateUiDetailPage(mqttMessage.toString())
                    } else if (MyApplication.prefsHelper.applicationID == "solar_hybride_10kva") {
                        solarHybridePCU10KFragment.updateUiDetailPage(mqttMessage.toString())
                    }

                } //you will not get data if devide number does not  match
            }

            override fun deliveryComplete(iMqttDeliveryToken: IMqttDeliveryToken) {}
        })
    }

    /**
     * When the GPS provider is off, shows the dialog that leads to location settings; otherwise it
     * moves on to the permission check.
     */
    private fun checkGPSEnabled() {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsEnableDialog()
        } else {
            checkAndRequestPermissions()

        }
    }

    /**
     * The OK button dismisses the dialog and opens the system location settings. Cancelling by
     * back or by an outside touch only closes the dialog.
     */
    fun showGpsEnableDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_gps_enable)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
            startActivity(
                Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS
                )
            )
        }


    }

    /**
     * Uses its own call to the default adapter rather than the field. enable is asynchronous, so
     * the adapter may still be off when this returns.
     */
    fun enableBT() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // enable is only asked for when the adapter is off, and from Android 12 on only once the
        // connect permission is granted, since enable throws a SecurityException without it.
        if (!bluetoothAdapter.isEnabled && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
            bluetoothAdapter.enable()
        }

    }


    /**
     * Returns the result of enable or disable only when the requested state differs from the
     * current one, and true when they already match. For example, setBluetooth(true) on an enabled
     * adapter makes no call and returns true.
     */
    fun setBluetooth(enable: Boolean): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val isEnabled: Boolean = bluetoothAdapter.isEnabled
        return if (enable && !isEnabled) {
            bluetoothAdapter.enable()
        } else if (!enable && isEnabled) {
            bluetoothAdapter.disable()
        } else {
            // No need to change bluetooth state
            true
        }
    }


    /**
     * Stores the chosen address, then either attaches to the bound service or starts it, and then
     * connects on the UI thread. Both branches of the final if call connect and clear initialStart
     * and differ only in their log text, so the address must be set before this method is called.
     */
    fun connectionwithBle(deviceId: String) {
        Log.e("deviceid_valuye", deviceId)
        deviceAddress = deviceId
        if (service != null) service!!.attach(this) else startService(
            baseContext.let {
                Intent(
                    it,
                    SerialService::class.java
                )
            }
        ) // prevents service destroy on unbind from recreated activity caused by orientation change

        // Runs whether or not a service is bound. Starting a service that is already running only
        // delivers another start command to it.
        this.startService(Intent(this, SerialService::class.java))
        if (initialStart && service != null) {
            Log.e("onResumeCall", "onResume111")
            initialStart = false
            runOnUiThread { connect() }
        } else {
            initialStart = false
            runOnUiThread { connect() }
            Log.e("onResumeCall", "onResume22222")
        }
    }


    /**
     * Reconnect path used by the connection-lost dialog. It reuses the stored deviceAddress,
     * connects on the UI thread, and then binds again with this activity as the connection.
     */
    fun connectionwithBleSecond() {
        //You can connect with Bluettoth Device

        if (service != null) service!!.attach(this) else this.let {
            Intent(
                it,
                SerialService::class.java
            )
        }
            ?.let {
                this.startService(
                    it
                )
            } // prevents service destroy on unbind from recreated activity caused by orientation change

        if (initialStart && service != null) {
            Log.e("onResumeCall", "onResume111")
            initialStart = false
            runOnUiThread { connect() }
        } else {
            runOnUiThread { connect() }
            Log.e("onResumeCall", "onResume22222")
        }
        bindService(
            Intent(this, SerialService::class.java),
            this,
            Context.BIND_AUTO_CREATE
        )
    }


    /**
     * Builds the LE scan callback, the discovery receiver and the scan stop runnable. startScan
     * and stopScan use them with !!, so this must run before either of them.
     */
    fun CallConnection() {
        leScanCallback = BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
            if (device != null) {
                runOnUiThread { updateScan(device) }
            }
        }
        discoveryBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.e("comehere", "comeher")
                if (BluetoothDevice.ACTION_FOUND == intent.action) {
                    val device =
                        intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    // Devices reported as classic-only are skipped. LE, dual-mode and unknown-type
                    // devices go to updateScan.
                    if (device!!.type != BluetoothDevice.DEVICE_TYPE_CLASSIC) runOnUiThread { updateScan(device) }
                }
                if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == intent.action) {
                    scanState = ScanState.DISCOVERY_FINISHED // don't cancel again
                }
            }
        }
        discoveryIntentFilter = IntentFilter()
        discoveryIntentFilter!!.addAction(BluetoothDevice.ACTION_FOUND)
        discoveryIntentFilter!!.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        // Classic discovery, used when location is off, reports through this receiver.
        registerReceiver(discoveryBroadcastReceiver, discoveryIntentFilter)
        // When the timer fires it ends the scan, then lets the list fragment adjust its views
        // through hideShowFunction.
        leScanStopCallback = Runnable {
            stopScan()
            bleDeviceListFragment.hideShowFunction()
        }
    }


    /**
     * From LE_SCAN it removes the pending timer and stops the LE scan; from DISCOVERY it cancels
     * discovery; DISCOVERY_FINISHED needs no call. Every state except NONE ends in NONE, so
     * startScan can run again.
     */
    fun stopScan() {
        if (scanState == ScanState.NONE) return
        when (scanState) {
            ScanState.LE_SCAN -> {
                leScanStopHandler.removeCallbacks(leScanStopCallback!!)
                bluetoothAdapter!!.stopLeScan(leScanCallback)
            }
            ScanState.DISCOVERY -> {
                bluetoothAdapter!!.cancelDiscovery()
            }
             else -> {}
        }
        scanState = ScanState.NONE
    }


    /**
     * Moves from NONE to LE_SCAN, with two fallbacks. Without fine-location permission it resets
     * to NONE and shows a rationale dialog; with both location providers off it uses classic
     * discovery. For example, with permission granted but GPS and network providers off, the state
     * becomes DISCOVERY and startDiscovery runs.
     */
    fun startScan() {
        if (scanState != ScanState.NONE) return
        scanState = ScanState.LE_SCAN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Reset before the early return, so the guard at the top does not block a later
                // startScan.
                scanState = ScanState.NONE
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.location_permission_title)
                builder.setMessage(R.string.location_permission_message)
                builder.setPositiveButton(android.R.string.ok) { dialog, which ->
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        0
                    )
                }
                builder.show()
                return
            }
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var locationEnabled = false
            // Each provider check may throw, and a failure counts as that provider being off.
            // Either provider being on is enough to keep the LE scan.
            try {
                locationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (e: Exception) {
            }
            try {
                locationEnabled =
                    locationEnabled or locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (e: Exception) {
            }
            if (!locationEnabled) scanState = ScanState.DISCOVERY
        }
        if (scanState == ScanState.LE_SCAN) {
            // The stop timer is posted before the scan starts, so the scan ends after
            // LE_SCAN_PERIOD unless stopScan removes the timer first.
            leScanStopHandler.postDelayed(leScanStopCallback!!, LE_SCAN_PERIOD)
            object : AsyncTask<Void?, Void?, Void?>() {
                protected override fun doInBackground(vararg voids: Void?): Void? {
                    // A null UUID filter reports every advertising device. The start call is
                    // issued from an AsyncTask background thread.
                    bluetoothAdapter!!.startLeScan(null, leScanCallback)
                    return null
                }
            }.execute()
        } else {
            // Classic discovery results come through discoveryBroadcastReceiver, which
            // CallConnection registered.
            bluetoothAdapter!!.startDiscovery()
        }
    }


    /**
     * Scanning does not wait for this callback. startScan checks fine-location permission again
     * itself each time it runs.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_ID_MULTIPLE_PERMISSIONS -> {
                if (grantResults.isNotEmpty()) {
                    val result = grantResults[0]
                }
            }
        }
    }

    /**
     * Puts devices with non-empty names first, ordered by name and then by address; nameless
     * devices come after, ordered by address. For example, a device named "Alpha" compared with a
     * nameless device gives -1.
     */
    fun compareTo(a: BluetoothDevice, b: BluetoothDevice): Int {
        val aValid = a.name != null && !a.name.isEmpty()
        val bValid = b.name != null && !b.name.isEmpty()
        return if (aValid && bValid) {
            var ret = a.name.compareTo(b.name)
            if (ret == 0) ret = a.address.compareTo(b.address)
            ret
        } else if (aValid) {
            -1
        } else if (bValid) {
            +1
        } else {
            a.address.compareTo(b.address)
        }
    }

    /**
     * Ignores results while no scan is active or when the device is already listed;
     * BluetoothDevice equality compares addresses. Only names containing "BLE" (case-sensitive)
     * are added, so "UPS-BLE-01" is listed and "ups-ble" is not. The adapter is refreshed for
     * every named device, even one that was not added.
     */
    private fun updateScan(device: BluetoothDevice) {
        if (scanState == ScanState.NONE) return
        if (listItems.contains(device)) return

        runOnUiThread {
            if (!device.name.isNullOrEmpty()) {
                if (device.name.contains("BLE")){
                    listItems.add(device)
                }
                bleDeviceListFragment.updateAdapter(listItems)
                Log.e("LLMDeviceName-->", device.name + "---" + listItems.size)
            } else {
                Log.e("LLMDeviceName-->", "No Name")
            }
        }

    }

    /**
     * Request code shared by checkAndRequestPermissions and onRequestPermissionsResult.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1

    /**
     * Checks five permissions and asks for every ungranted one in a single request. It returns
     * true only when none are missing, and false right after issuing the request.
     */
    private fun checkAndRequestPermissions(): Boolean {


        val bluetooth =
            ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH)
        val bluetoothConnect =
            ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
        val bluetoothScan =
            ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)


        val accessCoarseLocation =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        val accessFineLocation =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val listPermissionsNeeded: MutableList<String> = ArrayList()

        if (bluetoothConnect != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        if (bluetooth != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.BLUETOOTH)
        }

        if (bluetoothScan != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_SCAN)
        }

        if (accessCoarseLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (accessFineLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (listPermissionsNeeded.isNotEmpty()) {

            requestPermissions(
                listPermissionsNeeded.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    /**
     * Adds the fragment on top of the container without removing anything, under an empty back
     * stack name, so back press pops it.
     */
    private fun addFragment(fragment: Fragment) {
        Log.e("hellostatus", "-1")
        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, fragment).addToBackStack("")
            commit()
        }
    }

    /**
     * Replaces the container content and records the step on the back stack. The tag parameter is
     * not applied to the transaction; fragments are reached through the activity's lazy properties
     * instead.
     */
    private fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment).addToBackStack("")
            commit()
        }

    }

    /**
     * Commits the same add-and-back-stack transaction as addFragment; the tag parameter is not
     * used.
     */
    private fun replaceaddFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            add(R.id.container, fragment).addToBackStack("")
            commit()
        }
    }

    /**
     * Commits the same replace transaction as replaceFragment, including the back stack entry.
     */
    private fun replaceFragmentNotBackStack(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment).addToBackStack("")
            commit()
        }
    }


    /**
     * Picks the lazily held instance for the given class and first sets Constants.FRAGMENT_NAME to
     * the page kind that onBackPressed, receive and onSerialConnect read. An instance already
     * added is only shown; otherwise the bundle becomes its arguments and it replaces the
     * container content. Arguments are set only in that branch because a fragment's arguments
     * cannot be changed once its state is saved.
     */
    fun replaceFragment(className: Class<*>, bundle: Bundle) {

        if (className == BleDeviceListFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_LIST_FRAGMENT
            if (bleDeviceListFragment.isAdded) {
                Log.e("hellostatus", "1");

            } else {
                Log.e("hellostatus", "2");

                // The current scan results travel as the "listData" parcelable list. An
                // already-added list fragment keeps its old arguments and gets updates through
                // updateAdapter instead.
                bundle.putParcelableArrayList("listData", listItems)

                bleDeviceListFragment.arguments = bundle
                replaceFragment(
                    bleDeviceListFragment,
                    BleDeviceListFragment::class.java.name
                )

            }
        } else if (className == SmartDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_DETAIL_FRAGMENT
            if (smartDetailFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(smartDetailFragment).commit()
            } else {
                smartDetailFragment.arguments = bundle
                replaceFragment(
                    smartDetailFragment,
                    SmartDetailFragment::class.java.name
                )
            }
        } else if (className == HeavyDuty3PDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_DETAIL_FRAGMENT
            if (heavyduty3PFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(heavyduty3PFragment).commit()
            } else {
                heavyduty3PFragment.arguments = bundle
                replaceFragment(
                    heavyduty3PFragment,
                    HeavyDuty3PDetailFragment::class.java.name
                )
            }
        } else if (className == HeavyDutyESSDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_DETAIL_FRAGMENT
            if (heavydutyessFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(heavydutyessFragment).commit()
            } else {
                heavydutyessFragment.arguments = bundle
                replaceFragment(
                    heavydutyessFragment,
                    HeavyDutyESSDetailFragment::class.java.name
                )
            }
        } else if (className == HybridePCUDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_DETAIL_FRAGMENT
            if (hybridePcuFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(hybridePcuFragment).commit()
            } else {
                hybridePcuFragment.arguments = bundle
                replaceFragment(
                    hybridePcuFragment,
                    HybridePCUDetailFragment::class.java.name
                )
            }
        } else if (className == HeavyDuty1PDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_DETAIL_FRAGMENT
            if (heavyduty1PFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(heavyduty1PFragment).commit()
            } else {
                heavyduty1PFragment.arguments = bundle
                replaceFragment(
                    heavyduty1PFragment,
                    HeavyDuty1PDetailFragment::class.java.name
                )
            }
        } else if (className == OnlineUPS3PDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_DETAIL_FRAGMENT
            if (onlineUpsFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(onlineUpsFragment).commit()
            } else {
                onlineUpsFragment.arguments = bundle
                replaceFragment(
                    onlineUpsFragment,
                    OnlineUPS3PDetailFragment::class.java.name
                )
            }
        } else if (className == SolarHybridePCU10KDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_DETAIL_FRAGMENT
            if (solarHybridePCU10KFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(solarHybridePCU10KFragment).commit()
            } else {
                solarHybridePCU10KFragment.arguments = bundle
                replaceFragment(
                    solarHybridePCU10KFragment,
                    SolarHybridePCU10KDetailFragment::class.java.name
                )
            }
        } else if (className == ESSDeviceDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_DETAIL_FRAGMENT
            if (essDetailFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(essDetailFragment).commit()
            } else {
                essDetailFragment.arguments = bundle
                replaceFragment(
                    essDetailFragment,
                    ESSDeviceDetailFragment::class.java.name
                )
            }
        } else if (className == BleDiagnoseFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DIAGONOSE_FRAGMENT
            if (bleDiagnoseFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(bleDiagnoseFragment).commit()
            } else {
                bleDiagnoseFragment.arguments = bundle
                replaceFragment(
                    bleDiagnoseFragment,
                    BleDiagnoseFragment::class.java.name
                )
            }
        } else if (className == SmartSettingDetailFragment::class.java) {
            // Every setting page shares BLE_SETTING_FRAGMENT. onSerialConnect uses that value to
            // send a reconnected link back to the smart detail page.
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_SETTING_FRAGMENT
            if (smartDeviceSettingDetailFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(smartDeviceSettingDetailFragment).commit()
            } else {
                smartDeviceSettingDetailFragment.arguments = bundle
                replaceFragment(
                    smartDeviceSettingDetailFragment,
                    SmartSettingDetailFragment::class.java.name
                )
            }
        } else if (className == HybridePCUSettingDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_SETTING_FRAGMENT
            if (hybridePcuSettingDetailFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(hybridePcuSettingDetailFragment).commit()
            } else {
                hybridePcuSettingDetailFragment.arguments = bundle
                replaceFragment(
                    hybridePcuSettingDetailFragment,
                    HybridePCUSettingDetailFragment::class.java.name
                )
            }
        } else if (className == OnlineUpsSettingDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_SETTING_FRAGMENT
            if (onlineUpsettingDetailFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(onlineUpsettingDetailFragment).commit()
            } else {
                onlineUpsettingDetailFragment.arguments = bundle
                replaceFragment(
                    onlineUpsettingDetailFragment,
                    OnlineUpsSettingDetailFragment::class.java.name
                )
            }
        } else if (className == SolarHybridePCU10KSettingDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_SETTING_FRAGMENT
            if (solarhybride10Kvasetting.isAdded) {
                supportFragmentManager.beginTransaction().show(solarhybride10Kvasetting).commit()
            } else {
                solarhybride10Kvasetting.arguments = bundle
                replaceFragment(
                    solarhybride10Kvasetting,
                    SolarHybridePCU10KDetailFragment::class.java.name
                )
            }
        } else if (className == EssSettingDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_SETTING_FRAGMENT
            if (essDeviceSettingDetailFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(essDeviceSettingDetailFragment).commit()
            } else {
                essDeviceSettingDetailFragment.arguments = bundle
                replaceFragment(
                    essDeviceSettingDetailFragment,
                    EssSettingDetailFragment::class.java.name
                )
            }
        } else if (className == HeavyDutyEssSettingDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_SETTING_FRAGMENT
            if (heavydutyessDeviceSettingDetailFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(heavydutyessDeviceSettingDetailFragment).commit()
            } else {
                heavydutyessDeviceSettingDetailFragment.arguments = bundle
                replaceFragment(
                    heavydutyessDeviceSettingDetailFragment,
                    HeavyDutyEssSettingDetailFragment::class.java.name
                )
            }
        } else if (className == HeavyDuty3PSettingDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_SETTING_FRAGMENT
            if (heavyduty3pDeviceSettingDetailFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(heavyduty3pDeviceSettingDetailFragment).commit()
            } else {
                heavyduty3pDeviceSettingDetailFragment.arguments = bundle
                replaceFragment(
                    heavyduty3pDeviceSettingDetailFragment,
                    HeavyDuty3PSettingDetailFragment::class.java.name
                )
            }
        } else if (className == HeavyDuty1PSettingDetailFragment::class.java) {
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_SETTING_FRAGMENT
            if (heavyduty1pDeviceSettingDetailFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(heavyduty1pDeviceSettingDetailFragment).commit()
            } else {
                heavyduty1pDeviceSettingDetailFragment.arguments = bundle
                replaceFragment(
                    heavyduty1pDeviceSettingDetailFragment,
                    HeavyDuty1PSettingDetailFragment::class.java.name
                )
            }
        } else if (className == BleConnectingwithUpsFragment::class.java) {
            // The connecting page has its own page kind, so back press there goes to default back
            // handling.
            Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_CONNECTING_WITH_UPS_FRAGMENT
            if (bleConnectingwithUpsFragment.isAdded) {
                supportFragmentManager.beginTransaction().show(bleConnectingwithUpsFragment).commit()
            } else {
                bleConnectingwithUpsFragment.arguments = bundle
                replaceFragment(
                    bleConnectingwithUpsFragment,
                    BleConnectingwithUpsFragment::class.java.name
                )
            }
        }
    }


    /**
     * The when has no branches, so any click routed here does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
        }


    }

    /**
     * OK restarts this activity in a new, cleared task and finishes the current one, so onCreate
     * runs again and, in local mode, shows the device list. Cancel keeps the current page.
     */
    fun showConfirmDialogForPage() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_show_confirmation)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
            startActivity(
                Intent(
                    this,
                    BleMyDeviceDashboardActivity::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
    }

    /**
     * In local mode, the device list asks whether to exit and a detail page asks whether to
     * restart. Setting, diagnose and connecting pages reach the default handling, which pops the
     * back stack.
     */
    override fun onBackPressed() {
        if (MyApplication.prefsHelper.modeOfSelection == "cloud") {
            finishAffinity()
            startActivity(Intent(this, MyDeviceActivity::class.java))
        } else {
            if (Constants.FRAGMENT_NAME == FragmentConstantCode.BLE_DEVICE_LIST_FRAGMENT) {
                showExitDialog()
                return
            } else if (Constants.FRAGMENT_NAME == FragmentConstantCode.BLE_DEVICE_DETAIL_FRAGMENT) {
                showConfirmDialogForPage()
                return
            }
        }
        // This runs in cloud mode and on the other local pages; the dialogs above decide alone.
        super.onBackPressed()
    }



    /**
     * Builds a JSON object with a fixed timestamp string and the key with its value as text, then
     * passes it to send. For example, key "k" with value 5 adds "k":"5" next to the timestamp, and
     * send appends CRLF.
     */
    fun callMethodForUpdateSettingValue(key: String, value: Int) {
        val json = JSONObject()
        try {
            json.put("timestamp", "Wed Jan 04 11:48:17")
            json.put(key, value.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.e("SendDataToBLE", "---call method--->$json")
        send(json.toString())
    }

    /**
     * Yes finishes this activity and the activities below it with the same affinity; No only
     * closes the sheet.
     */
    private fun showExitDialog() {
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val view = layoutInflater.inflate(
            R.layout.dialog_exit,
            null
        )

        view.findViewById<TextView>(R.id.NoBtn).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<TextView>(R.id.YesBtn).setOnClickListener {
            dialog.dismiss()
            finishAffinity()
        }

        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Writes only while connected is True. Otherwise it starts a new connect, asks the user to
     * retry and drops this payload. In text mode the bytes are the string plus CRLF.
     */
    fun send(str: String) {
        // The payload may carry the Wi-Fi credentials, so it is not logged
        Log.e("SendDataToBLE", "---call method--->")
        if (connected != Connected.True) {
            Log.e("SendDataToBLE", "---ble not connect--->")
            connect()
            Toast.makeText(this, "Please retry.", Toast.LENGTH_SHORT).show()
            return
        }
        try {

            val data: ByteArray = if (hexEnabled) {
                val sb = StringBuilder()
                TextUtil.toHexString(sb, TextUtil.fromHexString(str))
                TextUtil.toHexString(sb, newline.toByteArray())
                val msg = sb.toString()
                Log.e("SendDataToBLE", "---hex enabled---$msg")
                TextUtil.fromHexString(msg)
            } else {
                val sendData = str + newline
                val msg = sendData.toByteArray()
                Log.e("SendDataToBLE", "---hex disanable---$msg")
                msg
            }

            if (service != null) {
                Log.e("SendDataToBLE", "---service is not null---$data")
            } else {
                Log.e("SendDataToBLE", "---service is null---$data")
            }
            showToast(this@BleMyDeviceDashboardActivity, "Setting changed successfully")
            // A null service throws here from !!, and that exception, like any exception from
            // write, goes to onSerialIoError, which disconnects and offers to reconnect.
            service!!.write(data)
        } catch (e: java.lang.Exception) {
            onSerialIoError(e)
        }
    }

    /**
     * Frames are text between "MSTAT#1#" and "#1#MEND#" and may be split over many reads; the
     * payload is cut out only once both markers are in the buffer. For example, reads of
     * MSTAT#1#{"a": and then 1}#1#MEND# produce {"a":1} on the second read.
     */
    private fun receive(data: ByteArray) {
        if (hexEnabled) {
            Log.e("dataprint", TextUtil.toHexString(data))
        } else {
            stringBuffer.append(String(data))
            Log.e("dataprint-LLM", String(data))
            if (stringBuffer.toString().contains("MSTAT#1#") && stringBuffer.toString()
                    .contains("#1#MEND#")
            ) {
                val message = stringBuffer.toString().substringAfter("MSTAT#1#")
                    .substringBefore("#1#MEND#")
                stringBuffer = StringBuffer()
                Log.e("FinalData-->", message)


                //This is for wifi to check weather ssid and password is match or not
                if (MyApplication.prefsHelper.modeOfSelection == "cloud") {
                    // A reply that is not JSON or has no ssid_pass_resp is dropped.
                    try {
                        // In cloud mode a frame is the device's reply to the Wi-Fi credentials
                        // sent on connect. Only the value "1" leads to calltoswitchMethod; any
                        // other value leaves the screen as it is.
                        val json = JSONObject(message.trim())
                        val value = json.getString("ssid_pass_resp")
                        if (value == "1") {
                            calltoswitchMethod()
                        }
                    } catch (e: JSONException) {
                    }
                } else {
                    // A frame that fails isJSONValid is dropped, since the buffer has already been
                    // reset.
                    if (isJSONValid(message)) {
                        val json = JSONObject(message)
                        //setting_remote_priority
                        if (MyApplication.prefsHelper.applicationID == "smart" || MyApplication.prefsHelper.applicationID == "ess") {
                            // For smart and ess the frame must carry setting_remote_priority,
                            // because getString throws when the key is absent.
                            MyApplication.prefsHelper.setting_remote_priority =
                                json.getString("setting_remote_priority")
                        }
                        // The raw frame is saved to preferences whatever page is showing. Only a
                        // detail page also gets a live update pushed to it.
                        MyApplication.prefsHelper.deviceViewData = message
                        //You can check here for which fragment data will update
                        if (Constants.FRAGMENT_NAME == FragmentConstantCode.BLE_DEVICE_DETAIL_FRAGMENT) {
                            if (MyApplication.prefsHelper.applicationID == "smart") {
                                smartDetailFragment.updateUiDetailPage(message)
                            } else if (MyApplication.prefsHelper.applicationID == "ess") {
                                essDetailFragment.updateUiDetailPage(message)
                            } else if (MyApplication.prefsHelper.applicationID == "heavy_duty_ups_3p") {
                                heavyduty3PFragment.updateUiDetailPage(message)
                            } else if (MyApplication.prefsHelper.applicationID == "heavy_duty_ups_1p") {
                                heavyduty1PFragment.updateUiDetailPage(message)
                            } else if (MyApplication.prefsHelper.applicationID == "heavy_duty_ups_ess") {
                                heavydutyessFragment.updateUiDetailPage(message)
                            } else if (MyApplication.prefsHelper.applicationID == "hybride_pcu") {
                                hybridePcuFragment.updateUiDetailPage(message)
                            } else if (MyApplication.prefsHelper.applicationID == "online_ups_3p") {
                                onlineUpsFragment.updateUiDetailPage(message)
                            } else if (MyApplication.prefsHelper.applicationID == "solar_hybride_10kva") {
                                solarHybridePCU10KFragment.updateUiDetailPage(message)
                            }
                        }
                    }
                }


            } else {
                // The frame is still incomplete, so the buffer is kept for the next read.
                Log.e("FinalData--Else>", stringBuffer.toString())
            }
        }

    }

    //Blue reciver data handle work end


    override fun onDestroy() {
        // Drops the link while the service is still bound, then stops and unbinds the service,
        // unregisters the discovery receiver and closes MQTT. unbindService throws when nothing is
        // bound, which the catch absorbs.
        super.onDestroy()
        if (connected != Connected.False) disconnect()
        this.stopService(Intent(this, SerialService::class.java))
        try {
            this.unbindService(this)
        } catch (ignored: java.lang.Exception) {
        }
        if (discoveryBroadcastReceiver != null) unregisterReceiver(discoveryBroadcastReceiver)
        // The cloud mode's MQTT connection ends with the screen; disconnect throws when it is not
        // connected, which is ignored here.
        try {
            mqttHelper?.getMqttAndroidClient()?.disconnect()
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Every pause drops the Bluetooth link. After returning, a new connect is needed, for example
     * from send or from the connection-lost dialog.
     */
    override fun onPause() {
        super.onPause()
        disconnect()
    }

    /**
     * Detaches from the service only when the stop is not a configuration change, so a rotation
     * keeps the listener attached. A pending runnable on handler is also removed.
     */
    override fun onStop() {
        Log.e("methodcalled", "onstop")
        super.onStop()
        if (service != null && !isChangingConfigurations) service!!.detach().also {
            Log.e(
                "calll",
                "callonstop"
            )
        }
        if (runnable != null){
            handler.removeCallbacks(runnable!!)
        }
    }

    override fun onResume() {
        Log.e("methodcalled", "onresume")
        super.onResume()
    }

    /**
     * Same conditional detach as onStop, for callers outside the lifecycle.
     */
    fun stopMethod() {
        if (service != null && !isChangingConfigurations) service!!.detach().also {
            Log.e(
                "calll",
                "callonstop"
            )
        }

    }

    /**
     * Connects only if no automatic connect has been attempted since the activity was created and
     * a service is bound.
     */
    fun resumeMethod() {
        if (initialStart && service != null) {
            initialStart = false
            runOnUiThread { connect() }
        }
    }

    /**
     * Opens MyDeviceActivity in a new, cleared task and finishes this one. It is reached once the
     * device answers "1" for the sent credentials.
     */
    fun calltoswitchMethod() {
        val intent = Intent(this@BleMyDeviceDashboardActivity, MyDeviceActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Sets Pending before handing the socket to the service, so send refuses writes until
     * onSerialConnect sets True. Any exception, such as a rejected address or an unbound service,
     * goes to onSerialConnectError and leaves connected at Pending.
     */
    fun connect() {
        try {

            val device: BluetoothDevice =
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress)

            status("connecting...")
            Log.e("datavalue", "onconnect$deviceAddress")
            connected = Connected.Pending
            val socket =
                SerialSocket(
                    applicationContext,
                    device
                )
            service!!.connect(socket)
        } catch (e: java.lang.Exception) {
            onSerialConnectError(e)
        }
    }

    /**
     * Marks the link False first, so send stops writing before the service tears the link down.
     * The safe call lets this run when no service is bound.
     */
    private fun disconnect() {
        connected = Connected.False
        service?.disconnect()
    }

    /**
     * Wraps the text, which trimIndent leaves followed by a single line break, in a span coloured
     * with colorAccent across its whole length.
     */
    private fun status(str: String) {
        val spn = SpannableStringBuilder(
            """
            $str
            
            """.trimIndent()
        )
        spn.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.colorAccent)),
            0,
            spn.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun initCall() {
    }

    /**
     * Attaches this activity as the service's listener, then, on the first binding only, connects
     * to the stored address on the UI thread.
     */
    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        Log.e("blueethestatuus", "connected")
        service = (binder as SerialService.SerialBinder).service
        service!!.attach(this)
        if (initialStart) {
            Log.e("blueethestatuus", "enter inital")
            initialStart = false
            runOnUiThread {
                Log.e("blueethestatuus", "connect bluettoth")
                connect()
            }
        }
    }

    /**
     * After this, code that uses service either checks for null or fails inside connect or send,
     * whose catch blocks route the error to the listener methods.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        Log.e("blueethestatuus", "discconnected")
        service = null
    }

    /**
     * Chooses the next page from the page kind: from the device list it moves to the connecting
     * page, and from a setting page back to the smart detail page. In cloud mode it then sends the
     * stored Wi-Fi name and password framed by tildes, whose reply receive checks for
     * ssid_pass_resp. For example, name "home" and password "pw" are sent as "~home~pw~" plus
     * CRLF.
     */
    override fun onSerialConnect() {
        status("connected")
        Log.e("oserialCalled", "4")
        connected = Connected.True
        Log.e("onserialconnectLLM-->", "yes")
        if (Constants.FRAGMENT_NAME == FragmentConstantCode.BLE_DEVICE_LIST_FRAGMENT) {
            replaceFragmentNotBackStack(
                bleConnectingwithUpsFragment,
                BleConnectingwithUpsFragment::class.java.name
            )
        } else if (Constants.FRAGMENT_NAME == FragmentConstantCode.BLE_SETTING_FRAGMENT) {
            replaceFragmentNotBackStack(
                smartDetailFragment,
                SmartDetailFragment::class.java.name
            )
        } else if (Constants.FRAGMENT_NAME == FragmentConstantCode.BLE_DEVICE_LIST_FRAGMENT) {
            if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {

            }
        }

        if (MyApplication.prefsHelper.modeOfSelection == "cloud") {
            send("~" + MyApplication.prefsHelper.wifiName + "~" + MyApplication.prefsHelper.wifiPassword + "~")
        }


    }


    /**
     * Records the failure text and calls hideDialog. connected stays as connect left it, so send
     * will try to connect again.
     */
    override fun onSerialConnectError(e: java.lang.Exception) {
        status("connection failed: " + e.message)
        Log.e("oserialCalled", "0")
        hideDialog()
    }

    /**
     * A null read is ignored; non-null bytes go to receive, which handles framing.
     */
    override fun onSerialRead(data: ByteArray?) {
        Log.e("oserialCalled", "1")
        if (data != null) {
            receive(data)
        }
    }

    /**
     * Disconnects, then offers a reconnect unless the activity is finishing, so no dialog is
     * opened on a window that is going away.
     */
    override fun onSerialIoError(e: java.lang.Exception) {
        status("connection lost: " + e.message)
        Log.e("oserialCalled", "2")
        disconnect()
        if (!isFinishing) connectionLostDialog()
    }

    /**
     * OK reconnects through connectionwithBleSecond to the last stored address; No leaves the link
     * disconnected.
     */
    private fun connectionLostDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_connection_lost)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        dialog.findViewById<TextView>(R.id.NoBtnConnectionLost).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.OkBtn).setOnClickListener {
            dialog.dismiss()
            connectionwithBleSecond()

        }
    }

    /**
     * Returns the first 16 characters of ANDROID_ID, which is normally 16 hex characters, so
     * usually the whole value. substring throws if the string is shorter.
     */
    fun getTagID(context: Context): String {
        val char_limit = 16
        val device_id = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ).substring(0, char_limit)
        Log.e("DeviceId", "" + device_id)
        return device_id
    }
}

/**
 * Values that replaceFragment stores in Constants.FRAGMENT_NAME. They are only compared for
 * equality, so their text matters only in being distinct.
 */
class FragmentConstantCode {
    companion object {
        const val BLE_DEVICE_LIST_FRAGMENT = "ble_device_list_fragment"
        const val BLE_CONNECTING_WITH_UPS_FRAGMENT = "ble_connecting_with_ups_fragment"
        const val BLE_DEVICE_DETAIL_FRAGMENT = "ble_device_detail_fragment"
        const val BLE_DIAGONOSE_FRAGMENT = "ble_device_diagonose_fragment"
        const val BLE_SETTING_FRAGMENT = "ble_device_setting_fragment"
    }
}
