/*
 * Runs the screen where a user enters the one-time code sent to their mobile number. The OtpView
 * completion listener stores the typed code, and the Verify button sends it to LoginWithOtpModel
 * with otp_verification_key. LiveData observers dismiss the progress dialog and react to each
 * response. A successful resend replaces the key and restarts a 30-second countdown. A successful
 * verification saves the session into SharedPreferenceUtil, then opens MyDeviceActivity and
 * finishes this screen.
 */
package com.app.suvastika_default.mobileotp

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.device.MyDeviceActivity
import com.app.suvastika_default.models.LoginWithOtpModel
import com.app.suvastika_default.util.SharedPreferenceUtil
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.mukesh.OtpView
import kotlinx.android.synthetic.main.activity_otp_verification.*

class MobileOtpVerificationActivity : BaseActivity(), View.OnClickListener {
   // Lateinit, so mInit must assign it before observer() or any API call runs, or access throws.
   private lateinit var loginWithOtpModel: LoginWithOtpModel
   // Set only by the OtpView completion listener, so it stays empty until the user finishes
   // entering a code.
   var otpValue: String=""
   var comesFrom :  String=""
   // Starts from the launching intent's extra (or empty if that extra is absent). Each successful
   // resend replaces it, and it is sent along with the code on verify.
   var otp_verification_key               : String = ""
   private var timer: CountDownTimer? = null


   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_otp_verification)

      // Runs first because observer() reads loginWithOtpModel.
      mInit()
      initCall()
      observer()
      // The countdown starts at once, treating the code from the previous screen as just sent.
      startTimer()

      val otpView = findViewById<OtpView>(R.id.otp_view)
      otpView.setOtpCompletionListener { otp ->
         Log.d("onOtpCompleted=>", otp)
         otpValue=otp
      }
   }

   override fun onDestroy() {
      // Cancelling stops further onTick or onFinish callbacks from touching this screen's views
      // after destruction.
      timer?.cancel()
      timer = null
      super.onDestroy()
   }

   private fun hitLoginWithMobileOtpApi() {            // requests a new OTP for the mobile number (resend)
      if (checkInternet(this)) {
         showDialog(this)
         val params: HashMap<String, String> = HashMap()
         params["mobile_number"] = intent.getStringExtra("mobile_number") ?: ""
         // The prefix is fixed, and a missing mobile_number extra is sent as an empty string.
         params["mob_prefix"] = "+91"
         loginWithOtpModel.userLoginWithOtpApi(
            params
         )
      } else {
         showToast(this, getString(R.string.error_internet))
      }
   }

   private fun observer() {
      loginWithOtpModel.throwable.observe(this) {
         hideDialog()
         // Every failed call ends here, so the dialog shown before the request is always
         // dismissed.
         ValidationUtil.handlerGeneralError(applicationContext, it)
      }
      loginWithOtpModel.mLoginMobileWithOtpResponse.observe(this) {
         hideDialog()
         if (it.isError) {
            showToast(this, it.message)
         } else {
            otp_verification_key=it.data.otp_verification_key
            showToast(this, it.message)
            // Hides resend and shows the countdown again until onFinish swaps them back.
            tvResendOtp.gone()
            tvTimer.visible()
            startTimer()
         }
      }

      loginWithOtpModel.mMobileWithOtpVerificationResponse.observe(this) {
         hideDialog()
         if (it.isError) {
            showToast(this, it.message)
         } else {
            // The token is stored twice, e.g. "abc" becomes accessToken "bearer abc" and
            // accessToken_without_bearer "abc".
            SharedPreferenceUtil.getInstance(this).accessToken = "bearer ${it.data.token}"
            SharedPreferenceUtil.getInstance(this).accessToken_without_bearer = it.data.token
            SharedPreferenceUtil.getInstance(this).fullName = it.data.name
            SharedPreferenceUtil.getInstance(this).is_profile_created = it.data.is_profile_created
            SharedPreferenceUtil.getInstance(this).email = it.data.email
            SharedPreferenceUtil.getInstance(this).phoneNumber = it.data.mobile_number
            SharedPreferenceUtil.getInstance(this).prefixMob = it.data.mob_prefix
            SharedPreferenceUtil.getInstance(this).cityId = it.data.city_id
            SharedPreferenceUtil.getInstance(this).stateId = it.data.state_id
            SharedPreferenceUtil.getInstance(this).countryId = it.data.country_id

            // both branches currently open the device screen
            if (it.data.email != ""  && it.data.name !=""){

                startActivity(Intent(this, MyDeviceActivity::class.java))
                finish()
            }
            else{
               startActivity(Intent(this, MyDeviceActivity::class.java))
               finish()
            }
         }
      }
   }
   private fun startTimer() {
      // Cancelling first keeps a resend from leaving two timers writing to tvTimer at once.
      timer?.cancel()
      // Runs 30000 ms with a tick every 1000 ms. Seconds are truncated, e.g. 29400 ms left shows
      // "Resend in 29 sec".
      timer = object : CountDownTimer(30000, 1000) {
         override fun onTick(millisUntilFinished: Long) {
            val sec = millisUntilFinished / 1000
            tvTimer.text ="Resend in $sec sec"
         }

         override fun onFinish() {
            tvResendOtp.visibility = View.VISIBLE
            tvTimer.visibility = View.GONE
         }
      }
      timer?.start()
   }
   private fun hitOtpVerifyApi() {
      // Only a code of exactly 4 characters is sent; anything else shows a toast and makes no
      // request.
      if (otpValue.isNotEmpty() && otpValue.length == 4) {
         showDialog(this)
         val params: HashMap<String, String> = HashMap()
         params["otp_verification_key"] = otp_verification_key
         params["otp"] = otpValue
         loginWithOtpModel.userMobileOtpVerificationApi(
            params
         )
      } else {
         showToast(this, getString(R.string.please_enter_otp))
      }
   }
   // Initialize all event listeners or other methods
   private fun initCall() {
      btnVerify.setOnClickListener(this)
      ivBack.setOnClickListener(this)
      tvResendOtp.setOnClickListener(this)
   }

   private fun mInit() {
      loginWithOtpModel = ViewModelProvider(this).get(LoginWithOtpModel::class.java)
      otp_verification_key= intent.getStringExtra("otp_verification_key") ?: ""
   }


   override fun onClick(v: View) {
      // The internet check for verify happens here, while the resend path checks inside
      // hitLoginWithMobileOtpApi.
      when (v.id) {
         com.app.suvastika_solar.R.id.btnVerify -> {
            if (checkInternet(this)) {
               hitOtpVerifyApi()

            } else {
               showToast(this, getString(R.string.error_internet))
            }
         }
         com.app.suvastika_solar.R.id.ivBack -> {
            finish()
         }
         com.app.suvastika_solar.R.id.tvResendOtp -> {
            hitLoginWithMobileOtpApi()
         }
      }
   }

}
