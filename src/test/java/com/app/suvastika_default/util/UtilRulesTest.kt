/*
 * Robolectric tests that pin the app's utility rules: which toast the general error handler shows
 * for each kind of failure, the mobile, e-mail and OTP validators, the battery percentage
 * arithmetic and the JSON check. The error cases build Retrofit HttpExceptions through httpError.
 * They read the result through toastAfter, which clears the toast record, runs the call and drains
 * the main looper, so a posted toast is shown before its text is read.
 */
package com.app.suvastika_default.util

import android.os.Looper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class UtilRulesTest {

    /**
     * Response.error accepts only codes of 400 and up, so this helper serves the failure cases
     * alone; the body is typed as JSON so the handler can read a message field from it.
     */
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    /**
     * Returns null when the block shows no toast, which the null-context case below relies on; the
     * reset comes first so a toast from an earlier case is never read again.
     */
    private fun toastAfter(block: () -> Unit): String? {
        ShadowToast.reset()
        block()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun errorHandlingByStatusCode() {
        val context = RuntimeEnvironment.getApplication()
        // Each of these codes shows the message field of its body, whereas 404 with an empty
        // object gives the generic text.
        for (code in listOf(400, 403, 405, 418)) {
            assertEquals("wrong code", toastAfter {
                ValidationUtil.handlerGeneralError(context, httpError(code, """{"message":"wrong code","error":"x"}"""))
            })
        }
        assertEquals("Some things went wrong!!", toastAfter { ValidationUtil.handlerGeneralError(context, httpError(404, "{}")) })
        assertEquals("Some things went wrong!!", toastAfter { ValidationUtil.handlerGeneralError(context, IOException("down")) })
        // 401 with no readable body still logs out: the stored session is cleared
        SharedPreferenceUtil.getInstance(context).accessToken = "stale"
        assertEquals("Access Token Expired! Please Login", toastAfter { ValidationUtil.handlerGeneralError(context, httpError(401, "")) })
        assertEquals("", SharedPreferenceUtil.getInstance(context).accessToken)
        // A 400 whose body is not JSON gives the generic text rather than an exception.
        assertEquals("Some things went wrong!!", toastAfter { ValidationUtil.handlerGeneralError(context, httpError(400, "not json")) })
        // With a null context the handler shows nothing, so the latest toast stays null.
        assertNull(toastAfter { ValidationUtil.handlerGeneralError(null, httpError(400, "{}")) })
    }

    @Test
    fun stringValidators() {
        assertTrue("9876543210".isValidMobile())
        // Same length as the passing number but a different first digit, so the rule depends on
        // the leading digit as well as on the ten-digit length.
        assertFalse("5876543210".isValidMobile())
        assertFalse("987654321".isValidMobile())
        assertTrue("user.name@mail.example.com".isValidEmail())
        assertFalse("user@mail".isValidEmail())
        assertFalse("a@".isValidEmail())
        assertTrue("1234".isValidOtp())
        assertFalse("12345".isValidOtp())
    }

    @Test
    fun batteryPercentage() {
        // 12 V bank: SMF (type 1) runs 10.5..14.4, the others 11.2..13.8; rounded half-even
        assertEquals("38", Constants.getBatteryPercentage("12", "12.0", "1"))
        // Worked: 12.0 V on SMF is (12.0-10.5)/(14.4-10.5) = 38.46 %, shown as 38; on type 3 it is
        // (12.0-11.2)/(13.8-11.2) = 30.77 %, shown as 31.
        assertEquals("31", Constants.getBatteryPercentage("12", "12.0", "3"))
        // 15.0 V would be above 100 % on the SMF range, but the string form caps it at 100, while
        // the raw function below is not capped: (10-11)/(15-11)*100 = -25.
        assertEquals("100", Constants.getBatteryPercentage("12", "15.0", "1"))
        assertEquals(-25.0, battery_perecentage(10.0f, 11.0, 15.0), 0.001)
        // An empty bank voltage gives "0.0", a format unlike the whole-number results.
        assertEquals("0.0", Constants.getBatteryPercentage("", "12.0", "1"))
    }

    @Test
    fun jsonValidity() {
        assertTrue(isJSONValid("""{"a":1}"""))
        assertTrue(isJSONValid("""[1,2]"""))
        // A device status line of '#'-separated fields is not JSON.
        assertFalse(isJSONValid("MSTAT#1#"))
    }
}
