/*
 * Drives the account screens under Robolectric: each test launches real activities, fills their
 * fields, clicks their buttons and checks the next screen, toasts, dialogs and saved preferences.
 * The server, prefs and helpers such as launch, follow, started, await and signedIn come from
 * StandInApiTest. Codes are never fixed in the tests: each reads the latest code sent to a contact
 * with server.lastCode, and otherCode derives one that cannot match. Accounts and devices that a
 * screen needs are set up with seedAccount, seedDevice or signedIn before that screen opens.
 */
package com.app.suvastika_default

import android.app.Activity
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import com.app.suvastika_default.device.ChangePasswordActivity
import com.app.suvastika_default.device.MyDeviceActivity
import com.app.suvastika_default.login.LoginActivity
import com.app.suvastika_default.mobileotp.LoginWithOtpActivity
import com.app.suvastika_default.mobileotp.MobileOtpVerificationActivity
import com.app.suvastika_default.otpVerification.OtpVerificationActivity
import com.app.suvastika_default.signup.FeedbackActivity
import com.app.suvastika_default.signup.MyProfileActivity
import com.app.suvastika_default.signup.ProfileActivity
import com.app.suvastika_default.signup.SignUpActivity
import com.app.suvastika_default.signup.SignUpNewActivity
import com.app.suvastika_default.signup.UpdateProfileLoginWithOtpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The account jobs of the cloud API (issue 3), through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : StandInApiTest() {

    /**
     * Clicks go straight to the view through performClick, without touch events.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    private fun Activity.spinner(id: Int) = findViewById<Spinner>(id)

    /** Picks the entry named [name] once the spinner's list has come from the server. */
    private fun Activity.pick(id: Int, name: String) {
        val sp = spinner(id)
        settle()
        // The entries arrive from the server, so the pick waits until one whose text equals name
        // is present.
        await("$name in the list") { (0 until (sp.adapter?.count ?: 0)).any { sp.adapter.getItem(it).toString() == name } }
        // the two-argument form lays the spinner out as a tap does (Robolectric's one-argument form calls
        // the listener without a view)
        sp.setSelection((0 until sp.adapter.count).first { sp.adapter.getItem(it).toString() == name }, false)
        settle()
    }

    /**
     * Returns the login screen right after the click; callers check the outcome themselves, by a
     * toast or by the next started screen.
     */
    private fun logIn(contact: String, password: String): Activity {
        val login = launch(LoginActivity::class.java)
        login.type(R.id.etEmail, contact)
        login.type(R.id.etPassword, password)
        login.click(R.id.tvLogin)
        return login
    }

    /**
     * Yields a code that cannot match: "0000" gives "1111", and any other code, such as "4821",
     * gives "0000".
     */
    private fun otherCode(code: String) = if (code == "0000") "1111" else "0000"

    @Test
    fun signUpVerifiesTheAccountWithTheResentCode() {
        val signUp = launch(SignUpNewActivity::class.java)
        signUp.type(R.id.etName, "Asha")
        signUp.type(R.id.etMobileOrEmail, "asha@example.com")
        signUp.type(R.id.etPassword, "1234")
        signUp.click(R.id.tvSignUp)
        // The confirmation dialog names the contact the account was made for.
        assertTrue(dialogShows("asha@example.com"))
        dialog().view<View>(R.id.tvOk).performClick()

        val otp = follow(signUp, OtpVerificationActivity::class.java)
        assertEquals("SignUp", otp.intent.getStringExtra("comes_from"))
        // The resend link is expected only after 31 seconds have passed.
        pass(Duration.ofSeconds(31))
        assertEquals(View.VISIBLE, otp.findViewById<View>(R.id.tvResendOtp).visibility)
        otp.click(R.id.tvResendOtp)
        awaitToast("OTP sent again to asha@example.com")
        // Read after the resend, so this is the resent code; verifying with it shows that the new
        // code is accepted.
        val code = server.lastCode("asha@example.com")!!
        otp.type(R.id.otp_view, otherCode(code))
        otp.click(R.id.btnVerify)
        awaitToast("Invalid OTP")
        otp.type(R.id.otp_view, code)
        otp.click(R.id.btnVerify)
        started(otp, LoginActivity::class.java)
        // The log in with the same password shows that the verified account is usable.
        started(logIn("asha@example.com", "1234"), MyDeviceActivity::class.java)
    }

    @Test
    fun logInWithPasswordRemembersTheUser() {
        server.seedAccount("Asha", "asha@example.com", "9876543210", "1234")
        val login = logIn("asha@example.com", "9999")
        awaitToast("Invalid mobile/email or password")
        // ivClose switches the password field to plain text, as the next assertion checks.
        login.click(R.id.ivClose)
        assertTrue(login.findViewById<TextView>(R.id.etPassword).transformationMethod is HideReturnsTransformationMethod)
        login.type(R.id.etPassword, "1234")
        login.findViewById<CheckBox>(R.id.cbRememberMe).isChecked = true
        login.click(R.id.tvLogin)
        started(login, MyDeviceActivity::class.java)
        assertTrue(prefs.accessToken.startsWith("bearer "))

        // A fresh login screen is prefilled with the remembered email and a checked box.
        val again = launch(LoginActivity::class.java)
        assertEquals("asha@example.com", again.findViewById<TextView>(R.id.etEmail).text.toString())
        assertTrue(again.findViewById<CheckBox>(R.id.cbRememberMe).isChecked)
        // Back asks before leaving; Yes finishes the screen.
        again.onBackPressed()
        assertTrue(dialogShows("Do you want to exit?"))
        dialog().view<View>(R.id.YesBtn).performClick()
        assertTrue(again.isFinishing)

        // with the server out of reach, a log in says so
        server.stop()
        logIn("asha@example.com", "1234")
        awaitToast("No internet connection")
    }

    @Test
    fun forgotPasswordSetsANewOneThatLogsIn() {
        server.seedAccount("Asha", "asha@example.com", "9876543210", "1234")
        val login = launch(LoginActivity::class.java)
        login.click(R.id.tvForgotPassword)
        // A mobile number works as the contact for a reset.
        dialog().view<TextView>(R.id.etDialogEmail).text = "9876543210"
        dialog().view<View>(R.id.tvLogin).performClick()

        val otp = follow(login, OtpVerificationActivity::class.java)
        assertEquals("Forgot", otp.intent.getStringExtra("comes_from"))
        otp.type(R.id.otp_view, server.lastCode("9876543210")!!)
        otp.click(R.id.btnVerify)
        val change = follow(otp, ChangePasswordActivity::class.java)
        // Coming from the forgot flow, the old-password row is hidden.
        assertEquals(View.GONE, change.findViewById<View>(R.id.llOldPassword).visibility)
        change.type(R.id.etNewPassword, "5678")
        change.type(R.id.etConfirmPassword, "5678")
        change.click(R.id.tvSubmit)
        started(change, LoginActivity::class.java)

        // The old password must now fail and the new one succeed.
        logIn("9876543210", "1234")
        awaitToast("Invalid mobile/email or password")
        started(logIn("9876543210", "5678"), MyDeviceActivity::class.java)
    }

    @Test
    fun logInWithMobileOtpUsesTheResentKey() {
        val request = launch(LoginWithOtpActivity::class.java)
        request.type(R.id.etMobileNumber, "9876543210")
        request.click(R.id.btnRequestOtp)
        val verify = follow(request, MobileOtpVerificationActivity::class.java)
        // The key of the first request, compared after the resend.
        val firstKey = verify.otp_verification_key

        pass(Duration.ofSeconds(31))
        verify.click(R.id.tvResendOtp)
        // Resending gives a new key, and the code checked next belongs to it.
        await("a new key") { verify.otp_verification_key != firstKey }
        // a wrong code is refused on the screen, which stays usable
        val code = server.lastCode("9876543210")!!
        verify.type(R.id.otp_view, otherCode(code))
        verify.click(R.id.btnVerify)
        awaitToast("Invalid OTP")
        verify.type(R.id.otp_view, code)
        verify.click(R.id.btnVerify)
        started(verify, MyDeviceActivity::class.java)
        // A successful OTP log in stores the phone number and a bearer token.
        assertEquals("9876543210", prefs.phoneNumber)
        assertTrue(prefs.accessToken.startsWith("bearer "))
    }

    @Test
    fun accountMenuOpensEachScreenAndLogsOut() {
        signedIn()
        // Remember-me is set before logging out, to check that log out keeps it.
        prefs.isRememberMeLogin = true
        prefs.password = "1234"
        val menu = launch(MyProfileActivity::class.java)
        assertEquals("Asha", menu.findViewById<TextView>(R.id.tvUserName).text.toString())
        for ((id, screen) in listOf(
            R.id.rlMyDevice to MyDeviceActivity::class.java, R.id.rlMyProfile to ProfileActivity::class.java,
            R.id.rlFeedback to FeedbackActivity::class.java, R.id.rlChangePassword to ChangePasswordActivity::class.java
        )) {
            menu.click(id)
            // nextStartedActivity takes each started intent off the queue, so each click is
            // checked against its own screen.
            assertEquals(screen.name, shadowOf(menu).nextStartedActivity.component!!.className)
        }
        menu.click(R.id.rlLogOut)
        dialog().view<View>(R.id.YesBtn).performClick()
        started(menu, LoginActivity::class.java)
        // Log out clears the token but keeps the email and the remember-me choice.
        assertEquals("", prefs.accessToken)
        assertEquals("asha@example.com", prefs.email)
        assertEquals(true, prefs.isRememberMeLogin)
    }

    @Test
    fun profileChangesEmailByOtpAndSavesTheNewCity() {
        signedIn()
        val profile = launch(ProfileActivity::class.java)
        // The saved city must be loaded before any edit.
        await("the saved city") { profile.spinner(R.id.spCity).selectedItem?.toString() == "Gurugram" }

        profile.click(R.id.ivEditEmailIcon)
        dialog().view<TextView>(R.id.etEditEmail).text = "asha.k@example.com"
        dialog().view<View>(R.id.tvSubmit).performClick()
        // Submitting the new email replaces the edit dialog with one holding the verify button.
        await("the code dialog") { dialog().findViewById<View>(R.id.btnEditVerify) != null }
        dialog().view<TextView>(R.id.otp_view).text = server.lastCode("asha.k@example.com")
        dialog().view<View>(R.id.btnEditVerify).performClick()
        // The verified email shows on the profile before the update is saved.
        await("the new email") { profile.findViewById<TextView>(R.id.tvEmail).text.toString() == "asha.k@example.com" }

        profile.pick(R.id.spCity, "Faridabad")
        profile.type(R.id.etUserName, "Asha K")
        profile.click(R.id.tvUpdateProfile)
        started(profile, MyDeviceActivity::class.java)
        assertEquals("Asha K", prefs.fullName)
        assertEquals("asha.k@example.com", prefs.email)
        // The chosen city, Faridabad, is saved by its id.
        assertEquals(122, prefs.cityId)
    }

    @Test
    fun profileOfAnOtpLoginIsCreatedOrSkipped() {
        // An account with no name, no email and no created profile, as an OTP log in leaves it.
        signedIn(name = "", email = "", profile = false)
        val create = launch(UpdateProfileLoginWithOtpActivity::class.java)
        // For such an account the form asks for a password and shows the mobile row.
        assertEquals(View.VISIBLE, create.findViewById<View>(R.id.rlPassword).visibility)
        assertEquals(View.VISIBLE, create.findViewById<View>(R.id.llMobile).visibility)
        // Country, state and city are picked in that order, each pick waiting for its entry to
        // appear.
        create.pick(R.id.spCountry, "India")
        create.pick(R.id.spState, "Delhi")
        create.pick(R.id.spCity, "New Delhi")
        create.type(R.id.etName, "Ravi")
        create.type(R.id.etPassword, "4321")
        create.click(R.id.tvCreateProfile)
        started(create, MyDeviceActivity::class.java)
        assertEquals("Ravi", prefs.fullName)
        // Creating the profile flags it as created and saves the chosen city's id.
        assertEquals(1, prefs.is_profile_created)
        assertEquals(111, prefs.cityId)

        val skip = launch(UpdateProfileLoginWithOtpActivity::class.java)
        // Skip goes to the devices screen without filling anything.
        skip.click(R.id.tvSkip)
        started(skip, MyDeviceActivity::class.java)
    }

    @Test
    fun changePasswordFromTheMenuNeedsTheOldOne() {
        signedIn()
        val change = launch(ChangePasswordActivity::class.java)
        assertEquals(View.VISIBLE, change.findViewById<View>(R.id.llOldPassword).visibility)
        // A wrong old password is refused, so no change is made.
        change.type(R.id.etOldPassword, "0000")
        change.type(R.id.etNewPassword, "5678")
        change.type(R.id.etConfirmPassword, "5678")
        change.click(R.id.tvSubmit)
        awaitToast("Old password is wrong")
        change.type(R.id.etOldPassword, "1234")
        change.click(R.id.tvSubmit)
        started(change, LoginActivity::class.java)
        // The new password then works for a log in.
        started(logIn("asha@example.com", "5678"), MyDeviceActivity::class.java)
    }

    @Test
    fun feedbackIsSentForAChosenDevice() {
        // The device is seeded for the account that signedIn returns, so it appears in the
        // feedback screen's device list.
        server.seedDevice(signedIn(), "Home PCU", "SN100")
        val feedback = launch(FeedbackActivity::class.java)
        feedback.pick(R.id.spDeviceList, "Home PCU")
        feedback.type(R.id.etTitle, "Display")
        feedback.type(R.id.etMessage, "The screen flickers")
        feedback.click(R.id.tvSubmit)
        // Sending feedback returns to the account menu.
        started(feedback, MyProfileActivity::class.java)
    }

    @Test
    fun olderSignUpFormRegistersWithPlaceAndMobile() {
        val form = launch(SignUpActivity::class.java)
        // The older form needs a place, a confirmed email and password, and a mobile number.
        form.pick(R.id.spCountry, "India")
        form.pick(R.id.spState, "Haryana")
        form.pick(R.id.spCity, "Gurugram")
        form.type(R.id.etName, "Asha")
        form.type(R.id.etEmail, "asha@example.com")
        form.type(R.id.etConfirmEmail, "asha@example.com")
        form.type(R.id.etPassword, "1234")
        form.type(R.id.etConfirmPassword, "1234")
        form.type(R.id.etMobileNumber, "9876543210")
        form.click(R.id.tvSignUp)
        val otp = follow(form, OtpVerificationActivity::class.java)
        // The code sent to the email verifies the new account.
        otp.type(R.id.otp_view, server.lastCode("asha@example.com")!!)
        otp.click(R.id.btnVerify)
        started(otp, LoginActivity::class.java)
    }

    @Test
    fun formsRefuseAnEmptyField() {
        // Each screen is submitted with its fields empty and must refuse with its first message,
        // shown as a dialog, a toast or a snackbar depending on the screen.
        val signUp = launch(SignUpNewActivity::class.java)
        signUp.click(R.id.tvSignUp)
        assertTrue(dialogShows("Enter name"))

        val login = launch(LoginActivity::class.java)
        login.click(R.id.tvLogin)
        assertTrue(dialogShows("Enter Mobile or Email"))

        val request = launch(LoginWithOtpActivity::class.java)
        request.click(R.id.btnRequestOtp)
        assertTrue(dialogShows("Please enter valid mobile number"))

        // The OTP screen is launched here with no extras.
        val otp = launch(OtpVerificationActivity::class.java)
        otp.click(R.id.btnVerify)
        assertEquals(otp.getString(R.string.please_enter_otp), toast())

        val form = launch(SignUpActivity::class.java)
        form.click(R.id.tvSignUp)
        assertEquals(form.getString(R.string.enter_first_name), toast())

        // The screens below need a signed-in account.
        signedIn()
        val change = launch(ChangePasswordActivity::class.java)
        // With only the old password filled, the missing new password is the first complaint.
        change.type(R.id.etOldPassword, "1234")
        change.click(R.id.tvSubmit)
        assertTrue(dialogShows("Please enter new password"))

        val profile = launch(ProfileActivity::class.java)
        // The prefilled name is cleared so that the name check fires.
        profile.type(R.id.etUserName, "")
        profile.click(R.id.tvUpdateProfile)
        assertTrue(dialogShows("Enter name"))

        val create = launch(UpdateProfileLoginWithOtpActivity::class.java)
        create.type(R.id.etName, "")
        create.click(R.id.tvCreateProfile)
        assertTrue(dialogShows("Enter name"))

        val feedback = launch(FeedbackActivity::class.java)
        feedback.click(R.id.tvSubmit)
        await("the snackbar") { shows(feedback, "Please selete device") }
        // Only the first missing field is reported, not the title as well.
        assertFalse(shows(feedback, "Please enter title"))
    }
}
