/*
 * Drives BleMyDeviceDashboardActivity through the shadow Bluetooth adapter and a DeviceStandIn.
 * The DeviceStandIn advertises, accepts the connection, sends status frames built from its JSON
 * state and records the commands it receives. openDetail walks the whole path from scan to detail
 * fragment for one device type. The tests then check what the detail and settings fragments show
 * and what they send back. Constants.FRAGMENT_NAME is a static that is reset to the list fragment
 * before each build and read back after navigation. Cloud mode is checked against an MQTT broker
 * that the device publishes its status to.
 */
package com.app.suvastika_default.bluetooth

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.suvastika_default.R
import com.app.suvastika_default.await
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.idle
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.DeviceStandIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BleDashboardTest {

    /**
     * Read on each use, because Robolectric creates a new application for each test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Walks the tree depth first and collects the text of every TextView whose isShown is true, so
     * views under a hidden parent are left out.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /** A view id shown as text. */
    private val viewId = Regex("tv[A-Z]\\w*")

    /**
     * The fragment on top is the last one in the manager that is added, not hidden and has a view.
     * It throws NoSuchElementException when no fragment matches.
     */
    private fun shown(controller: ActivityController<BleMyDeviceDashboardActivity>): Fragment =
        controller.get().supportFragmentManager.fragments.last { it.isAdded && !it.isHidden && it.view != null }

    @Before
    fun setUp() {
        preparePhone(app)
        // A static keeps its value between tests in the same process, so it is set back to the
        // list fragment before each activity is built.
        Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_LIST_FRAGMENT
    }

    /** BLE mode for the type: scan, the row of the stand-in, connect, Continue, one frame on the detail. */
    private fun openDetail(type: String, device: DeviceStandIn): ActivityController<BleMyDeviceDashboardActivity> {
        // The mode and type must be stored before the activity is built, because the type decides
        // which detail fragment the test later finds.
        MyApplication.prefsHelper.modeOfSelection = "ble"
        MyApplication.prefsHelper.applicationID = type
        // install must come before the activity starts scanning, so that the scan and the connect
        // can reach this device.
        device.install()
        val controller = Robolectric.buildActivity(BleMyDeviceDashboardActivity::class.java).setup()
        val activity = controller.get()
        // Waits until the list has registered an LE scan callback; an advertisement sent earlier
        // would have no callback to reach.
        await("LE scan") { shadowOf(BluetoothAdapter.getDefaultAdapter()).leScanCallbacks.isNotEmpty() }
        device.advertise()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvBleDevices)
        // The row is bound a frame after the scan result, and the first adapter position must be
        // this device, checked by its name and address.
        await("device row") { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(device.name, row.findViewById<TextView>(R.id.tvDeviceName).text.toString())
        assertEquals(device.address, row.findViewById<TextView>(R.id.tvMacAddresss).text.toString())
        row.performClick()
        // After the row click the connecting fragment must come up, and the 5 s idle lets its
        // timed steps run before Continue is pressed.
        await("connected") { shown(controller) is BleConnectingwithUpsFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        activity.findViewById<TextView>(R.id.tvContinue).performClick()
        idle()
        // sendFrame returns true only when a frame went over an open link, and this first frame is
        // what fills the detail.
        assertTrue(device.sendFrame())
        idle()
        return controller
    }

    @Test
    fun hybridPcuLiveStatusSettingAndFrontSwitch() {
        val device = DeviceStandIn("hybride_pcu")
        val controller = openDetail("hybride_pcu", device)
        val detail = shown(controller)
        val view = detail.requireView()
        // The detail shows "S/No:" plus the serial, and capacity with DC bus as 1100/12V from the
        // device's default state.
        assertEquals("S/No:" + device.serial, view.findViewById<TextView>(R.id.tvDeviceNameId).text.toString())
        assertEquals("1100/12V", view.findViewById<TextView>(R.id.tvCapacityAndDcBus).text.toString())
        // No shown text may look like a view id (tv followed by a capital letter), since that
        // would mean a field never got a value.
        assertTrue(texts(view).none { it.matches(viewId) })

        // the front switch: on -> off, the next frame shows it
        assertEquals("On", view.findViewById<TextView>(R.id.tvResetSolarStatus).text.toString())
        // The click sends a command that sets status_front_switch to "0" in the device state, and
        // the label then reads Off.
        view.findViewById<View>(R.id.ivResetSolarSwitch).performClick()
        idle()
        assertEquals("0", device.state.getString("status_front_switch"))
        assertEquals("Off", view.findViewById<TextView>(R.id.tvResetSolarStatus).text.toString())

        // the three-dot icon shows or hides the bottom bar with Diagnose in it; Diagnose opens the checklist
        val bottom = view.findViewById<View>(R.id.llBottom)
        // Only a change is checked, not a fixed value, so the test holds whichever way the bar
        // starts.
        val bottomBefore = bottom.visibility
        view.findViewById<View>(R.id.ivThreeDotIcon).performClick()
        assertTrue(bottomBefore != bottom.visibility)
        assertEquals(bottom, view.findViewById<View>(R.id.tvDiagnose).parent)
        view.findViewById<View>(R.id.tvDiagnose).performClick()
        assertEquals(DiagnoseActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)

        // a setting: remote priority on, confirmed in the dialog, reaches the device and its next frame
        view.findViewById<View>(R.id.tvSetting).performClick()
        // The idle lets the fragment transaction commit before shown() looks for the settings
        // fragment.
        idle()
        val setting = shown(controller)
        assertEquals("HybridePCUSettingDetailFragment", setting.javaClass.simpleName)
        // Cancel closes the confirmation and sends nothing
        val sent = device.commands.size
        setting.requireView().findViewById<View>(R.id.img_setting_switch_off).performClick()
        val confirmation = ShadowDialog.getLatestDialog()
        confirmation.findViewById<View>(R.id.tvCancelSetting).performClick()
        idle()
        assertTrue(!confirmation.isShowing && device.commands.size == sent)
        // The second press opens a new confirmation, and its OK sends setting_remote_priority "1"
        // in JSON and stores it in deviceViewData.
        setting.requireView().findViewById<View>(R.id.img_setting_switch_off).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOkSetting).performClick()
        idle()
        assertTrue(device.commands.last().contains("\"setting_remote_priority\":\"1\""))
        assertEquals("1", JSONObject(MyApplication.prefsHelper.deviceViewData).getString("setting_remote_priority"))

        // a spinner choice the user touched: 10 A grid charging current (id 7) goes to the device
        val current = setting.requireView().findViewById<android.widget.Spinner>(R.id.spGridChargingValue)
        // An ACTION_DOWN touch comes first, because the fragment sends only choices that the user
        // touched. setSelection is called with animate false, and the "10A" entry goes out as id
        // 7.
        current.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        current.setSelection((0 until current.adapter.count).first { current.adapter.getItem(it).toString() == "10A" }, false)
        idle()
        assertTrue(device.commands.last().contains("\"setting_grid_charging_current\":\"7\""))
        assertEquals("7", device.state.getString("setting_grid_charging_current"))
        // a touched resource priority keeps the option chosen: the 12 V band's first is 13.0
        val priority = setting.requireView().findViewById<android.widget.Spinner>(R.id.spResourcePriorityValue)
        priority.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Position 1 of the priority list, after the touch, is stored as 13.0, the first value of
        // the 12 V band.
        priority.setSelection(1, false)
        idle()
        assertEquals("13.0", MyApplication.prefsHelper.setting_solar_resource_priorty)
        // the alert sound choice is kept; the OK of its dialog sends no remote priority
        val sound = setting.requireView().findViewById<android.widget.Spinner>(R.id.spAlertSoundValue)
        sound.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Position 2 of the sound list is stored as selectedAlertSoundStatus 2. The OK of its
        // dialog leaves the command count unchanged, so no remote priority is sent.
        sound.setSelection(2, false)
        idle()
        val beforeSound = device.commands.size
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOkSetting).performClick()
        idle()
        assertEquals(beforeSound, device.commands.size)
        assertEquals(2, MyApplication.prefsHelper.selectedAlertSoundStatus)

        // the Wi-Fi dialog keeps the credentials and sends them
        setting.requireView().findViewById<View>(R.id.rl_wificonfigure).performClick()
        // The Wi-Fi dialog sends the name and password as one plain line between tildes, not as
        // JSON, and trim removes the line ending.
        val wifi = ShadowDialog.getLatestDialog()
        wifi.findViewById<android.widget.EditText>(R.id.etWifiName).setText("home")
        wifi.findViewById<android.widget.EditText>(R.id.etPassword).setText("secret")
        wifi.findViewById<View>(R.id.tvSubmit).performClick()
        idle()
        assertEquals("~home~secret~", device.commands.last().trim())
        assertEquals("home", MyApplication.prefsHelper.wifiName)

        // Back from the settings returns to the detail; Back there asks for confirmation
        controller.get().onBackPressed()
        // Back from the settings pops to the same detail fragment object and sets FRAGMENT_NAME
        // back to the detail constant.
        idle()
        assertEquals(detail, shown(controller))
        assertEquals(FragmentConstantCode.BLE_DEVICE_DETAIL_FRAGMENT, Constants.FRAGMENT_NAME)
        // an error code in the next frame shows its message
        device.state.put("status_error", "7")
        assertTrue(device.sendFrame())
        idle()
        assertTrue(shadowOf(app).shownToasts.any {
            it.view?.findViewById<TextView>(R.id.tvMessage)?.text.toString() == " \nOverload status, please reduce the load."
        })
        // code 12 is no short circuit (2) or overload (8) shutdown: the switch still reads Off, not Reset
        device.state.put("status_error", "12")
        assertTrue(device.sendFrame())
        idle()
        assertEquals("Off", detail.requireView().findViewById<TextView>(R.id.tvResetSolarStatus).text.toString())
        // the device drops the link: a dialog offers to connect again, and its OK does
        device.dropLink()
        // Dropping the link must bring up a dialog, and its OkBtn connects again. sendFrame keeps
        // returning false until the link is back, so it is polled.
        idle()
        val lost = ShadowDialog.getLatestDialog()
        assertTrue(lost.isShowing)
        lost.findViewById<View>(R.id.OkBtn).performClick()
        await("connected again") { device.sendFrame() }
        // a pause drops the link; the detail page connects again when it resumes and the live status goes on
        controller.pause().stop().restart().resume()
        // syscap changes to 1200, so a shown 1200/12V proves that a frame sent after the reconnect
        // reached the screen.
        device.state.put("syscap", "1200")
        // Each poll sends a frame, since frames sent before the reconnect do not arrive.
        await("connected after the pause") {
            device.sendFrame()
            idle()
            detail.requireView().findViewById<TextView>(R.id.tvCapacityAndDcBus).text.toString() == "1200/12V"
        }
        // Back on the detail opens a confirmation dialog, and the detail stays on top while it
        // shows.
        controller.get().onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        idle()
        assertEquals(detail, shown(controller))
        controller.pause().stop().destroy()
    }

    @Test
    fun backOnTheListOffersToExit() {
        // No device is installed, so the list stays empty; Back shows a bottom sheet whose YesBtn
        // finishes the activity.
        MyApplication.prefsHelper.modeOfSelection = "ble"
        val controller = Robolectric.buildActivity(BleMyDeviceDashboardActivity::class.java).setup()
        idle()
        controller.get().onBackPressed()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet is com.google.android.material.bottomsheet.BottomSheetDialog && sheet.isShowing)
        idle()
        assertTrue(shown(controller) is BleDeviceListFragment)
        sheet.findViewById<View>(R.id.YesBtn).performClick()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun listingWithBluetoothOffAndLocationOff() {
        MyApplication.prefsHelper.modeOfSelection = "ble"
        // install returns the device, so it can be chained onto the constructor.
        val device = DeviceStandIn("hybride_pcu").install()
        // Bluetooth off while the connect permission is still asked for: the screen opens and leaves it off
        shadowOf(app).denyPermissions(android.Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // with location off the scan is a classic discovery, whose found devices are listed
        shadowOf(app.getSystemService(android.location.LocationManager::class.java))
            .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false)
        // With GPS off the screen starts classic discovery. The test then plays the system's part
        // by broadcasting ACTION_FOUND with the device in EXTRA_DEVICE.
        val controller = Robolectric.buildActivity(BleMyDeviceDashboardActivity::class.java).setup()
        idle()
        assertTrue(!BluetoothAdapter.getDefaultAdapter().isEnabled)
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering)
        app.sendBroadcast(Intent(android.bluetooth.BluetoothDevice.ACTION_FOUND).putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, device.device))
        idle()
        val list = controller.get().findViewById<RecyclerView>(R.id.rvBleDevices)
        await("device row") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(device.name, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvDeviceName).text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun everyOtherTypeGetsItsFrameAndOpensItsSettings() {
        // Each type runs inside its own try, so one failure does not hide the rest. The failures
        // are collected and reported together at the end.
        val types = listOf("smart", "ess", "heavy_duty_ups_1p", "heavy_duty_ups_ess", "solar_hybride_10kva", "heavy_duty_ups_3p", "online_ups_3p")
        val failures = ArrayList<String>()
        for ((i, type) in types.withIndex()) {
            try {
                Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_LIST_FRAGMENT
                // The address differs by loop index, so each type's device is distinct from the
                // ones before it.
                val device = DeviceStandIn(type, address = "C8:F0:9E:A0:D0:4$i")
                val controller = openDetail(type, device)
                val detail = shown(controller)
                assertTrue(type, detail.javaClass.simpleName.contains("Detail"))
                // deviceViewData must hold the last frame exactly as the device's state string.
                assertEquals(type, device.state.toString(), MyApplication.prefsHelper.deviceViewData)
                val shownTexts = texts(detail.requireView())
                // The layouts differ by type, so any one of the serial, 231 or D:12 in a shown
                // text is enough.
                assertTrue(type + " " + shownTexts, shownTexts.any { it.contains(device.serial) || it.contains("231") || it.contains("D:12") })
                assertTrue(type + " " + shownTexts, shownTexts.none { it.matches(viewId) })
                if (type == "online_ups_3p") assertTrue(shownTexts.toString(), "Online UPS" in shownTexts)
                if (type == "heavy_duty_ups_1p" || type == "heavy_duty_ups_ess") {
                    // an empty mains voltage is no reading: the grid shows 0 V
                    device.state.put("mipv", "")
                    assertTrue(type, device.sendFrame())
                    idle()
                    assertEquals(type, "0 V", detail.requireView().findViewById<TextView>(R.id.tvGridValue).text.toString())
                }
                if (type == "heavy_duty_ups_1p" || type == "heavy_duty_ups_3p") {
                    // the minute timer counts the seconds down on the screen
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                    assertTrue(type, detail.requireView().findViewById<TextView>(R.id.tvTimeDecreaseSec).text.startsWith(":5"))
                }
                detail.requireView().findViewById<View>(R.id.tvSetting).performClick()
                idle()
                val setting = shown(controller)
                assertTrue(type + " " + setting.javaClass.simpleName, setting.javaClass.simpleName.contains("SettingDetail"))
                // isResumed checks that the settings fragment is fully running, not merely added.
                assertTrue(type, setting.isResumed)
                if (type == "heavy_duty_ups_1p") {
                    // remote priority on, confirmed in the dialog, reaches the device
                    setting.requireView().findViewById<View>(R.id.scrollIndicatorDown).performClick()
                    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOk).performClick()
                    idle()
                    assertTrue(type, device.commands.last().contains("\"setting_remote_priority\":\"1\""))
                    // and off again sends 0 at once
                    setting.requireView().findViewById<View>(R.id.scrollIndicatorDown).performClick()
                    idle()
                    assertTrue(type, device.commands.last().contains("\"setting_remote_priority\":\"0\""))
                }
                idle()
                // opening the settings leaves the stored battery type (Lithium Ion) as it is
                assertEquals(type, "3", MyApplication.prefsHelper.batteryType)
                // Each type's activity is destroyed before the next type's activity is built.
                controller.pause().stop().destroy()
                idle()
            } catch (e: Throwable) {
                failures.add("$type: $e")
            }
        }
        // The message lists each failed type with its exception, one per line.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    @Test
    fun cloudModeShowsWhatTheDevicePublished() {
        // The finally block clears the broker URL property and stops the broker even when an
        // assertion fails.
        val broker = startBroker()
        try {
            MyApplication.prefsHelper.modeOfSelection = "cloud"
            MyApplication.prefsHelper.applicationID = "hybride_pcu"
            val device = DeviceStandIn("hybride_pcu")
            // A second device of the same type with a different address and syscap 9999, whose
            // status must never reach the screen.
            val other = DeviceStandIn("hybride_pcu", address = "00:11:22:33:44:55")
            other.state.put("syscap", "9999")
            // the extras a device row of MyDeviceActivity passes
            val intent = Intent(app, BleMyDeviceDashboardActivity::class.java).putExtra("device_id", device.serial)
                .putExtra("battery_type", "3").putExtra("battery_minimumVolateg", "11.2").putExtra("battery_boostVoltage", "13.8")
            // The intent carries the extras that a MyDeviceActivity row passes: device_id is the
            // serial, plus the battery type and voltages.
            val controller = Robolectric.buildActivity(BleMyDeviceDashboardActivity::class.java, intent).setup()
            idle()
            val capacity = { shown(controller).view?.findViewById<TextView>(R.id.tvCapacityAndDcBus)?.text?.toString() }
            // Waits for the screen's MQTT client to connect. The 300 ms sleep gives its
            // subscription time to take effect, because a message published before the
            // subscription is not delivered.
            await("subscription") { broker.listConnectedClients().isNotEmpty() }
            Thread.sleep(300)
            // The other device publishes first, so the screen must skip its 9999 and show 1100
            // from this device.
            other.publishStatus()
            device.publishStatus()
            await("status from MQTT") { capacity() == "1100/12V" }
            // the other device's message came first and changed nothing; a later one changes nothing either
            other.publishStatus()
            Thread.sleep(300)
            idle()
            assertEquals("1100/12V", capacity())
            // a serial reply that is not JSON is dropped
            controller.get().onSerialRead("MSTAT#1#no json#1#MEND#".toByteArray())
            assertTrue(!controller.get().isFinishing)
            // Destroying the screen must end its MQTT connection, so the broker's client list
            // empties.
            controller.pause().stop().destroy()
            // the screen's MQTT connection ends with it
            await("MQTT disconnect") { broker.listConnectedClients().isEmpty() }
        } finally {
            System.clearProperty("mqtt.broker.url")
            broker.stopServer()
        }
    }
}
