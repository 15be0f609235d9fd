/*
 * Covers the start of the app without any server. The splash writes default prefs and, after a
 * delay, opens the mode selection. The selection screen picks cloud or BLE mode and sends cloud
 * users to login or to their devices, depending on the stored access token. When the GPS provider
 * is off, the selection screen shows a dialog that leads to the system location settings. The GPS
 * state is set on the LocationManager shadow before each selection screen is built.
 */
package com.app.suvastika_default.activity

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.device.MyDeviceActivity
import com.app.suvastika_default.login.LoginActivity
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_heavy_duty_igbt.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Turns the GPS provider on or off on the shadow LocationManager, which the selection screen
     * consults.
     */
    private fun gps(on: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on)
    }

    /**
     * Turns GPS on so no dialog gets in the way, builds a new selection screen, clicks the option
     * and checks that the screen finishes. It then returns the intent that the screen started;
     * nextStartedActivity takes that intent off the shadow's queue.
     */
    private fun selectionClick(id: Int): Intent {
        gps(true)
        val activity = Robolectric.buildActivity(SlectionActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(id).performClick()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun launcherOpensTheSelectionAfterItsTwoDelays() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash stores the application id and the default grid charging current at setup,
        // before any delay runs.
        assertEquals("hybride_pcu", MyApplication.prefsHelper.applicationID)
        assertEquals("2.5A", MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable)
        // At 5900 ms nothing has started yet, and 200 ms later the selection screen has started.
        // The two delays together end between these two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(SlectionActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun selectionRoutesByModeAndToken() {
        // An empty token sends the cloud choice to login and also stores "cloud" as the mode; any
        // non-empty token goes to MyDeviceActivity.
        MyApplication.prefsHelper.accessToken = ""
        assertEquals(LoginActivity::class.java.name, selectionClick(R.id.rlCloudCommunication).component!!.className)
        assertEquals("cloud", MyApplication.prefsHelper.modeOfSelection)

        MyApplication.prefsHelper.accessToken = "token"
        assertEquals(MyDeviceActivity::class.java.name, selectionClick(R.id.rlCloudCommunication).component!!.className)

        // The BLE choice opens the Bluetooth dashboard whatever the token holds, and stores "ble"
        // as the mode.
        assertEquals(BleMyDeviceDashboardActivity::class.java.name, selectionClick(R.id.rlBleCommunication).component!!.className)
        assertEquals("ble", MyApplication.prefsHelper.modeOfSelection)
    }

    @Test
    fun gpsDialogOnlyWhenTheProviderIsOff() {
        gps(true)
        // With GPS on, no dialog is created at all, so the latest dialog is null.
        Robolectric.buildActivity(SlectionActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())

        gps(false)
        val activity = Robolectric.buildActivity(SlectionActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog's OK closes it and starts the system location source settings.
        dialog.findViewById<TextView>(R.id.tvOk).performClick()
        assertTrue(!dialog.isShowing)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
