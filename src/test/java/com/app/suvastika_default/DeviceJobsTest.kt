/*
 * Drives the device screens through Robolectric against an ApiStandInServer that each test seeds
 * first. The token from signedIn() owns the seeded devices, alerts and energy figures, and the
 * screens then fetch them through the API. Waiting works by idling the main looper and stepping 16
 * ms frames until the expected text appears, because rows are laid out a frame after the answer
 * lands. The tests cover listing and deleting devices, adding one and seeing it after a resume,
 * the alert log and savings of one device, and the timed diagnose checklist in cloud and BLE mode.
 */
package com.app.suvastika_default

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.suvastika_default.device.AddDeviceActivity
import com.app.suvastika_default.device.DeviceAlertActivity
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.device.MyDeviceActivity
import com.app.suvastika_default.device.TotalSavingActivity
import com.app.suvastika_default.signup.MyProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** My devices (issue 4), through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest : StandInApiTest() {

    /**
     * findViewById is not null-checked here, so an id missing from the layout fails the test with
     * a null pointer exception rather than a failed assertion.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.visibility(id: Int) = findViewById<View>(id).visibility

    /**
     * The alert and saving screens are launched with this explicit intent, and its "device_id"
     * extra is the integer that server.seedDevice returned.
     */
    private fun forDevice(cls: Class<*>, id: Int) = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("device_id", id)

    /** Waits until the list shows [text] (rows are laid out a frame after the answer). */
    private fun awaitShown(activity: Activity, text: String) = await("\"$text\" shown") {
        // Each poll moves app time on by one 16 ms frame, so pending layout and posted work run
        // before shows() walks the view tree. await also idles the looper and gives up after ten
        // seconds.
        pass(Duration.ofMillis(16))
        shows(activity, text)
    }

    @Test
    fun myDevicesListsDeletesAndLeaves() {
        // signedIn seeds the account and stores its bearer token in prefs, and the raw token it
        // returns owns the next two devices.
        val token = signedIn()
        server.seedDevice(token, "Home PCU", "SN100")
        server.seedDevice(token, "Office PCU", "SN200")
        // A device under a second seeded account, so the list can be checked to hold only the
        // signed-in token's devices.
        server.seedDevice(server.seedAccount("Ravi", "ravi@example.com", "9123456780", "1111"), "Ravi's PCU", "SN900")
        val screen = Robolectric.buildActivity(MyDeviceActivity::class.java).setup()
        val list = screen.get()
        // Waiting for the second name means the rows are bound, so the serial can then be checked
        // at once.
        awaitShown(list, "Office PCU")
        assertTrue(shows(list, "SN100"))
        assertFalse(shows(list, "Ravi's PCU"))

        // one row after the other: the second row has moved up when its delete is confirmed
        for (name in listOf("Home PCU", "Office PCU")) {
            // The rows are looked up again on each pass because after the first delete the list
            // rebinds and the remaining row moves up. A child kept from the first pass would be
            // out of date.
            val rows = list.findViewById<RecyclerView>(R.id.rvDeviceList)
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvDeviceName).text == name }
                .findViewById<View>(R.id.ivDelete).performClick()
            // The OK of the delete confirmation sends the deletion. The wait needs both the row
            // gone and the dialog closed, so that dialog() on the next pass returns the new
            // confirmation.
            dialog().view<View>(R.id.tvOk).performClick()
            await("$name removed") { pass(Duration.ofMillis(16)); !shows(list, name) && !dialog().isShowing }
        }
        // The test relies on a resume reloading the list, and with both devices deleted the
        // empty-list view must become visible.
        screen.pause().resume()
        await("the empty list") { list.visibility(R.id.tvNoDevice) == View.VISIBLE }

        // started() polls the shadow until an intent for MyProfileActivity comes out; it does not
        // launch that screen.
        list.click(R.id.ivMenu)
        started(list, MyProfileActivity::class.java)
        // Back on the list must ask to exit in a dialog instead of closing the screen.
        list.onBackPressed()
        assertTrue(dialogShows("Do you want to exit?"))
    }

    @Test
    fun addedDeviceShowsOnReturnToTheList() {
        // An account with no devices, so the list opens on its empty state.
        signedIn()
        val screen = Robolectric.buildActivity(MyDeviceActivity::class.java).setup()
        val list = screen.get()
        await("the empty list") { list.visibility(R.id.tvNoDevice) == View.VISIBLE }

        list.click(R.id.ivAddDevice)
        // follow launches AddDeviceActivity with the exact intent that the list started.
        val add = follow(list, AddDeviceActivity::class.java)
        add.click(R.id.tvAddDevice)
        // Submitting the empty form first shows this validation text on screen; shows() checks
        // visible views, not toasts.
        awaitShown(add, "Please enter serial number")
        add.findViewById<TextView>(R.id.etSereialNumber).text = "SN300"
        add.findViewById<TextView>(R.id.etDeviceName).text = "Garage UPS"
        add.click(R.id.tvAddDevice)
        // The add request answers off the main thread, so the finishing of the add screen is
        // polled.
        await("the add screen closed") { add.isFinishing }

        // On resume the list fetches again, so the new device shows and the empty view goes to
        // GONE.
        screen.pause().resume()
        awaitShown(list, "Garage UPS")
        assertEquals(View.GONE, list.visibility(R.id.tvNoDevice))
    }

    @Test
    fun alertLogAndSavingsOfADevice() {
        // seedDevice returns the device id that the alerts, the energy figures and the intent
        // extra below all use.
        val id = server.seedDevice(signedIn(), "Home PCU", "SN100")
        server.seedAlert(id, "2026-12-01 10:15", "Battery Low")
        server.seedAlert(id, "2026-12-02 11:40", "Overload")
        // Two periods are seeded, and the kWh field is expected to show the days30 figure, 40.5,
        // not the week1 figure.
        server.seedEnergy(id, "days30", 40.5)
        server.seedEnergy(id, "week1", 10.5)
        val alerts = launch(DeviceAlertActivity::class.java, forDevice(DeviceAlertActivity::class.java, id))
        awaitShown(alerts, "Battery Low")
        assertTrue(shows(alerts, "Overload"))
        assertTrue(shows(alerts, "2026-12-02 11:40"))

        val saving = launch(TotalSavingActivity::class.java, forDevice(TotalSavingActivity::class.java, id))
        // The kWh field stays empty until the answer is bound, so a non-empty text marks the end
        // of the load.
        await("the savings") { saving.findViewById<TextView>(R.id.tvKwhValue).text.isNotEmpty() }
        assertEquals("40.5", saving.findViewById<TextView>(R.id.tvKwhValue).text.toString())
        assertEquals("84.00", saving.findViewById<TextView>(R.id.tvThisInrValue).text.toString())
    }

    @Test
    fun diagnoseChecksEachStepAndClosesWithItsResult() {
        // The mode stored in prefs when DiagnoseActivity is created decides which rows it shows:
        // cloud shows the Wi-Fi row and hides the BLE row.
        prefs.modeOfSelection = "cloud"
        val cloud = launch(DiagnoseActivity::class.java)
        assertEquals(View.VISIBLE, cloud.visibility(R.id.rlWifiComunication))
        assertEquals(View.GONE, cloud.visibility(R.id.rlBleCommunication))
        // By the inline note each step takes two seconds and the Wi-Fi step comes last. At 13 s
        // its tick is still INVISIBLE, and at 16 s every tick in the list below is visible.
        pass(Duration.ofSeconds(13))
        assertEquals(View.INVISIBLE, cloud.visibility(R.id.tvOk5))  // the Wi-Fi step is last, two seconds a step
        pass(Duration.ofSeconds(3))
        for (ok in listOf(R.id.tvOk1, R.id.tvOk2, R.id.tvOk3, R.id.tvOk4, R.id.tvOk7, R.id.tvOk5))
            // The resource entry name is the assertion message, so a failure names the step whose
            // tick is missing.
            assertEquals(cloud.resources.getResourceEntryName(ok), View.VISIBLE, cloud.visibility(ok))
        // The cross closes the checklist with result code 2, the same code that Back gives in BLE
        // mode below.
        cloud.click(R.id.ivCross)
        assertEquals(2, shadowOf(cloud).resultCode)
        assertTrue(cloud.isFinishing)

        prefs.modeOfSelection = "ble"
        // In BLE mode the Wi-Fi row is GONE, and the tvOk6 tick shows after two seconds.
        val ble = launch(DiagnoseActivity::class.java)
        assertEquals(View.GONE, ble.visibility(R.id.rlWifiComunication))
        pass(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, ble.visibility(R.id.tvOk6))
        ble.onBackPressed()
        assertEquals(2, shadowOf(ble).resultCode)
    }
}
