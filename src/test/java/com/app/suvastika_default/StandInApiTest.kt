package com.app.suvastika_default

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.SharedPreferenceUtil
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.ApiStandInServer
import java.time.Duration

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [cond] holds (Rx results and other threads' work land there). */
fun await(what: String, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        if (cond()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}

/** Base of the screen tests: a fresh stand-in API server per test, and looper helpers. */
abstract class StandInApiTest {
    lateinit var server: ApiStandInServer
    val prefs: SharedPreferenceUtil get() = MyApplication.prefsHelper

    @Before
    fun startServer() {
        server = ApiStandInServer().start(0)
        // read by RetrofitUtil when a view model first calls the API
        System.setProperty("api.base.url", server.baseUrl)
        // SharedPreferenceUtil keeps its first instance in a static; give this test's application its own
        SharedPreferenceUtil::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MyApplication.prefsHelper = SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopServer() = server.stop()

    /** Lets [d] of app time pass (count-down timers, delayed posts). */
    fun pass(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

    /** Lets the answers in flight land, a frame apart as on a device (a spinner's list loads its next list). */
    fun settle() = repeat(20) {
        pass(Duration.ofMillis(16))
        Thread.sleep(10)
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** Waits for [from] to start an activity of [cls] and returns its intent. */
    fun started(from: Activity, cls: Class<*>): Intent {
        var intent: Intent? = null
        await("start of ${cls.simpleName}") {
            intent = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == cls.name } ?: intent
            intent != null
        }
        return intent!!
    }

    /** Follows the next start of [cls] from [from] and launches it. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T = launch(cls, started(from, cls))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun awaitToast(text: String) = await("toast \"$text\"") { toast() == text }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    fun <T : View> Dialog.view(id: Int): T = findViewById(id)

    fun type(view: View, text: String) = (view as TextView).setText(text)

    /** Whether a view under [root] shows [text] (toasts aside: validation dialogs, snackbars, rows). */
    fun shows(root: View, text: String): Boolean = when {
        root.visibility != View.VISIBLE -> false
        root is TextView && root.text.toString() == text -> true
        root is ViewGroup -> (0 until root.childCount).any { shows(root.getChildAt(it), text) }
        else -> false
    }

    fun shows(activity: Activity, text: String) = shows(activity.window.decorView, text)

    fun dialogShows(text: String) = ShadowDialog.getLatestDialog()?.let { it.isShowing && shows(it.window!!.decorView, text) } == true

    /** A signed-in cloud session as the login screen leaves it, for an account seeded in the store. */
    fun signedIn(
        name: String = "Asha", email: String = "asha@example.com", mobile: String = "9876543210",
        password: String = "1234", profile: Boolean = true
    ): String {
        val token = server.seedAccount(name, email, mobile, password, profile)
        prefs.accessToken = "bearer $token"
        prefs.accessToken_without_bearer = token
        prefs.fullName = name
        prefs.email = email
        prefs.phoneNumber = mobile
        prefs.countryId = if (profile) 1 else 0
        prefs.stateId = if (profile) 12 else 0
        prefs.cityId = if (profile) 121 else 0
        prefs.is_profile_created = if (profile) 1 else 0
        prefs.modeOfSelection = "cloud"
        return token
    }
}
