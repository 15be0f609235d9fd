/*
 * Drives the app in Robolectric from its splash screen onward against the local API server
 * (ApiStandInServer) and an MQTT broker, printing what each screen shows. Control moves by virtual
 * time: idle advances the main looper, follow builds whichever activity the previous one started
 * from its recorded intent, and show prints the activity's class, its visible fragments and every
 * shown, non-blank TextView under the window. Both server URLs are set as system properties before
 * any activity is built, and both servers are stopped in finally even when a screen throws.
 */
package com.app.suvastika_heavy_duty_igbt

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.preparePhone
import com.app.suvastika_default.bluetooth.startBroker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ApiStandInServer
import standin.DeviceStandIn
import java.time.Duration

/**
 * The app from its launcher, with the stand-ins running (the API server, an MQTT broker and a hybrid
 * PCU device), printing each screen it reaches. The README's start command runs it; with
 * -Dstart.choose=ble or cloud it then taps that choice on the selection screen.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherRun {

    /**
     * idleFor runs every main-looper task due within the given virtual time, so delayed posts fire
     * without real waiting; with 0 only tasks already due run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Walks the view tree depth first; buttons and edit fields are TextView subclasses, so their
     * texts are listed too.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown && it.text.isNotBlank() }?.text?.toString())

    private fun show(activity: Activity) {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filter { it.isVisible }?.joinToString { it.javaClass.simpleName }
        println("== screen: ${activity.javaClass.simpleName}" + if (fragments.isNullOrEmpty()) "" else " ($fragments)")
        texts(activity.window.decorView).forEach { println("   | $it") }
    }

    /** Opens the activity that the given one started, as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun follow(from: Activity): Activity {
        // nextStartedActivity takes the recorded intent off the shadow's queue; a null intent, or
        // one without an explicit component, fails on the next line.
        val intent = shadowOf(from).nextStartedActivity
        val next = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // One virtual second lets the new screen's posted work run before its texts are printed.
        idle(1000)
        show(next)
        return next
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val api = ApiStandInServer().start(0)
        System.setProperty("api.base.url", api.baseUrl)
        val broker = startBroker()
        preparePhone(app)
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            show(splash)
            // Six virtual seconds let any work the splash posts with a delay run before its
            // started activity is read.
            idle(6000)
            val selection = follow(splash)
            when (System.getProperty("start.choose")) {
                "ble" -> {
                    // Installed before the tap, so the device is in place before the dashboard
                    // activity is built.
                    val device = DeviceStandIn("hybride_pcu").install()
                    selection.findViewById<View>(R.id.rlBleCommunication).performClick()
                    // Built from the intent the tap recorded rather than through follow, so the
                    // device can advertise between the dashboard's setup and its printout.
                    val dashboard = Robolectric.buildActivity(
                        com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity::class.java,
                        shadowOf(selection).nextStartedActivity).setup().get()
                    idle(500)
                    // Advertises only once an LE scan callback is registered with the shadow
                    // adapter.
                    if (shadowOf(BluetoothAdapter.getDefaultAdapter()).leScanCallbacks.isNotEmpty()) device.advertise()
                    idle(1000)
                    show(dashboard)
                }
                "cloud" -> {
                    selection.findViewById<View>(R.id.rlCloudCommunication).performClick()
                    follow(selection)
                }
            }
        } finally {
            // Runs even when a step fails, so neither server outlives the test.
            broker.stopServer()
            api.stop()
        }
    }
}
