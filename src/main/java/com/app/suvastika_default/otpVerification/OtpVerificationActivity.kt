/*
 * Runs the 4-digit OTP check for either the sign-up or the forgot-password flow, chosen by the
 * "comes_from" extra. The OtpView stores the finished code in otpValue, and Verify sends it with
 * the "email_verification_key" extra through SignUpModel. Observers on the model's LiveData hide
 * the progress dialog and route the user: sign-up success goes to login, and forgot-password
 * success goes to ChangePasswordActivity with the returned token. A 30-second countdown keeps the
 * resend link hidden, and each successful resend restarts it.
 */
package com.app.suvastika_default.otpVerification

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.device.ChangePasswordActivity
import com.app.suvastika_default.login.LoginActivity
import com.app.suvastika_default.models.SignUpModel
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.mukesh.OtpView
import retrofit2.HttpException

class OtpVerificationActivity : BaseActivity(), View.OnClickListener {
    private lateinit var signUpModel: SignUpModel
    var otpValue: String = ""
    var comesFrom: String = ""
    private var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verification)
        mInit()
        // mInit must run before observer(), because observer() reads the lateinit signUpModel and
        // would throw if it were not yet assigned.
        initCall()
        observer()
        startTimer()
        findViewById<OtpView>(R.id.otp_view).setOtpCompletionListener {
            Log.d("onOtpCompleted=>", it)
            // otpValue changes only when the view reports a completed code, so Verify sends the
            // last completed value.
            otpValue = it
        }
    }

    private fun startTimer() {
        // The timer counts 30000 ms in 1000 ms ticks and starts when the screen opens.
        countDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 29400 ms remaining shows as 29 sec.
                val secondRemaining = millisUntilFinished / 1000
                findViewById<TextView>(R.id.tvTimer).text = "Resend in " + secondRemaining + " sec"
            }

            override fun onFinish() {
                // The resend link appears only after the countdown ends, so a resend cannot start
                // while a timer is still running.
                findViewById<TextView>(R.id.tvResendOtp).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTimer).visibility = View.GONE
            }
        }.start()

    }

    override fun onDestroy() {
        // Cancelling stops pending ticks from writing to the views of a destroyed activity.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    private fun hitOtpVerifyApi() {
        // Only a code of exactly four characters reaches the API; anything else shows a toast and
        // no dialog.
        if (otpValue.isNotEmpty() && otpValue.length == 4) {
            showDialog(this)
            // Only the exact value "Forgot" picks the forgot-password endpoint; an empty or any
            // other value uses sign-up verification.
            if (comesFrom == "Forgot") {
                val map = HashMap<String, String>()
                map["otp"] = otpValue
                // A missing key extra is sent as an empty token, not as null.
                map["token"] = intent.getStringExtra("email_verification_key") ?: ""
                signUpModel.userForgotOtpVerificationApi(map)
            } else {
                signUpModel.userOtpVerifyApi(
                    otpValue,
                    intent.getStringExtra("email_verification_key") ?: ""
                )
            }

        } else {
            showToast(this, getString(R.string.please_enter_otp))
        }
    }

    private fun observer() {
        signUpModel.mOtpVerifyResponse.observe(this) { it ->
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {
                showToast(this, it.message)
                val intent = Intent(this, LoginActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the back stack, so Back cannot return
                // to this screen after verification.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK.or(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent)
                finish()
            }
        }
        signUpModel.mVerificationResendResponse.observe(this) {
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {
                showToast(this, it.message)
                // On a successful resend the views go back to the countdown state before the timer
                // restarts.
                gone(findViewById<TextView>(R.id.tvResendOtp))
                visible(findViewById<TextView>(R.id.tvTimer))
                startTimer()
            }
        }
        signUpModel.mForgotResendResponse.observe(this) {
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {
                showToast(this, it.message)
                gone(findViewById<TextView>(R.id.tvResendOtp))
                visible(findViewById<TextView>(R.id.tvTimer))
                startTimer()
            }
        }
        signUpModel.mForgotOtpVerifyResponse.observe(this) {
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {
                showToast(this, it.message)
                val intent = Intent(this, ChangePasswordActivity::class.java)
                intent.putExtra("comes_from", "Otp")
                // The token from the forgot-password response is handed on so the next screen can
                // change the password.
                intent.putExtra("token", it.data.token)
                startActivity(intent)
                finish()
            }
        }
        // This single error stream serves all four requests, so each failure also closes the
        // dialog opened by showDialog.
        signUpModel.throwable.observe(this, Observer {
            hideDialog()
            if (it is HttpException) {
                // HTTP 500 triggers logout and other HTTP codes go to the general handler.
                // Non-HTTP errors show the connectivity error message.
                if (it.code() == 500) {
                    getDataForLogOut()
                } else {
                    ValidationUtil.handlerGeneralError(applicationContext, it)
                }
            } else showToast(this, getString(R.string.error_internet))
        })
    }

    private fun initCall() {
        findViewById<TextView>(R.id.btnVerify).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvResendOtp).setOnClickListener(this)
    }

    private fun mInit() {
        signUpModel = ViewModelProvider(this).get(SignUpModel::class.java)
        comesFrom = intent.getStringExtra("comes_from") ?: ""
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.btnVerify ->
                hitOtpVerifyApi()
            R.id.ivBack ->
                finish()
            R.id.tvResendOtp ->
                hitVerificationResendOtpApi()

        }
    }

    private fun hitVerificationResendOtpApi() {
        showDialog(this)
        if (comesFrom == "Forgot") {
            // Both resend paths send the same key extra, and they differ only in the endpoint the
            // model calls.
            signUpModel.userForgotResendOtpApi(intent.getStringExtra("email_verification_key") ?: "")
        } else {
            signUpModel.userVerificationResendOtpApi(
                intent.getStringExtra("email_verification_key") ?: ""
            )
        }
    }
}
