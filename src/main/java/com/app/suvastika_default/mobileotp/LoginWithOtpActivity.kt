/*
 * This screen takes a mobile number, checks it and asks LoginWithOtpModel for a login OTP.
 * onCreate sets the layout, then gets the view model, then wires clicks and observers, because
 * observer() reads the lateinit model. A tap on the request button passes an internet check and
 * validation, shows a progress dialog and sends the number. The model's response or throwable
 * LiveData then hides the dialog and either opens the verification screen or reports the error.
 */
package com.app.suvastika_default.mobileotp

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.login.LoginActivity
import com.app.suvastika_default.models.LoginWithOtpModel
import com.app.suvastika_default.signup.SignUpNewActivity
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.isValidMobile
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast

import kotlinx.android.synthetic.main.login_with_otp.*

import retrofit2.adapter.rxjava2.HttpException

class LoginWithOtpActivity :BaseActivity(), View.OnClickListener {
    /**
     * Set in mInit; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var loginWithOtpModel: LoginWithOtpModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_with_otp)
        mInit()
        initCall()
        observer()
    }

    private fun observer() {
        // This activity is the owner, so updates arrive only while it is at least started and stop
        // once it is destroyed.
        loginWithOtpModel.mLoginMobileWithOtpResponse.observe(this, Observer {
            hideDialog()
            if (it.isError) {
                showToast(this,it.message)
            }
            else{
                val intent = Intent(this, MobileOtpVerificationActivity::class.java)
                // The next screen gets the response's verification key and the number as the field
                // holds it when the response arrives.
                intent.putExtra("otp_verification_key", it.data.otp_verification_key)
                intent.putExtra("mobile_number", etMobileNumber.getString())
                startActivity(intent)
                finish()
            }
        })
        loginWithOtpModel.throwable.observe(this, Observer {
            hideDialog()
            ValidationUtil.handlerGeneralError(applicationContext,it)
            if (it is HttpException) {
                // Only HTTP 500 leads on to getDataForLogOut; other codes stop after the general
                // error handling.
                if (it.code() == 500) {
                    getDataForLogOut()
                }
            }
        })

    }

    private fun initCall() {
        btnRequestOtp.setOnClickListener(this)
        tvSignUp.setOnClickListener(this)
        tvLoginWithPass.setOnClickListener(this)
    }

    private fun mInit() {
        loginWithOtpModel = ViewModelProvider(this).get(LoginWithOtpModel::class.java)
    }

    override fun onClick(v: View) {
        when(v.id)
        {
            R.id.btnRequestOtp->{
                // With no connection, no dialog is shown and no request is made.
                if(checkInternet(this)){
                    hitLoginWithMobileOtpApi()
                }
                else{
                    showToast(this,getString(R.string.error_internet))
                }
            }

            R.id.tvSignUp->{
                startActivity(Intent(this, SignUpNewActivity::class.java))
                // Finishing here means Back from the sign-up or password screen does not return to
                // this screen.
                finish()
            }

            R.id.tvLoginWithPass->{
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }
    }

    private fun hitLoginWithMobileOtpApi() {
        if(validation()) {
            showDialog(this)
            val input = HashMap<String, String>()
            // The number is sent as typed, and the +91 prefix goes separately as mob_prefix.
            input["mobile_number"] = etMobileNumber.getString()
            input["mob_prefix"] = "+91"
            loginWithOtpModel.userLoginWithOtpApi(input)
        }
    }

    fun showValidationDialog(msg: String){
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Neither Back nor a tap outside closes the dialog; only the OK view does.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_validation)
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        val tvMsg = dialog.findViewById<TextView>(R.id.tvMsg)
        tvMsg?.text = msg
        dialog.findViewById<TextView>(R.id.tvOkValidation)?.setOnClickListener {
            dialog.dismiss()
        }
    }
    private fun validation(): Boolean {
        // An invalid number shows the dialog and stops hitLoginWithMobileOtpApi before any
        // progress dialog or request.
        if(!isValidMobile(etMobileNumber.getString())){ showValidationDialog("Please enter valid mobile number");return false }
        else return true
    }
}
