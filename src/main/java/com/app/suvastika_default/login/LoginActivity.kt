/*
 * Runs the sign-in screen: it reads a mobile number or email and a password, checks that neither
 * is empty, and sends them through SignUpModel.userLoginApi. Results come back through the
 * LiveData fields that observer() watches. A good login saves the session fields through
 * SharedPreferenceUtil, saves or clears the remember-me data in prefsHelper, and opens
 * MyDeviceActivity. A forgot-password dialog sends the entered text to userForgotPasswordApi, and
 * a good reply moves to OtpVerificationActivity. In onCreate, mInit must run before observer(),
 * because observer() reads the lateinit signUpModel that mInit assigns.
 */
package com.app.suvastika_default.login

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.device.MyDeviceActivity
import com.app.suvastika_default.mobileotp.LoginWithOtpActivity
import com.app.suvastika_default.models.SignUpModel
import com.app.suvastika_default.otpVerification.OtpVerificationActivity
import com.app.suvastika_default.signup.SignUpNewActivity
import com.app.suvastika_default.util.MyApplication.Companion.prefsHelper
import com.app.suvastika_default.util.SharedPreferenceUtil
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.activity_login.*

import java.util.HashMap

import retrofit2.HttpException

/**
 * All tappable views route to the single onClick below, which picks the action by view id.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {
    /**
     * Mirrors the remember-me checkbox; the login success handler reads it to decide whether to
     * keep the credentials in prefsHelper.
     */
    var isRemember = false
    /**
     * Holds a copy of etEmail's text, refreshed on each keystroke by the watcher in onCreate.
     */
    var emailOrPhone: String = ""
    /**
     * Points at the most recent validation dialog so the timer in startTimer can close it later.
     */
    private var validationDialogs: Dialog? = null
    /**
     * Kept as a field so the forgot-password success observer can dismiss the dialog before
     * opening the OTP screen.
     */
    var forgotDialog: Dialog? = null
    /**
     * Assigned in mInit; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var  signUpModel: SignUpModel
    var digitsOnly = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        mInit()
        observer()
        initCall()

        // On every text change this copies the whole field into emailOrPhone; each branch assigns
        // the same full text.
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                digitsOnly = TextUtils.isDigitsOnly(etEmail.text)
                Log.e("lllll",digitsOnly.toString())

                if (digitsOnly && etEmail.text.toString().length==0 ) {
                    emailOrPhone = etEmail.text.toString()

                }

                else if (digitsOnly) {
                    emailOrPhone = etEmail.text.toString()

                }else {
                    emailOrPhone = etEmail.text.toString()
                }

            }

            override fun afterTextChanged(s: Editable) {}
        })

        Log.e("fgggsgsggs",prefsHelper.isRememberMeLogin.toString())
        // Fills the form from the saved remember-me values. isRemember is set by hand here because
        // the checkbox listener is only attached further down and would not see this change.
        if (prefsHelper.isRememberMeLogin == true){
            etEmail.setText(prefsHelper.email)
            etPassword.setText(prefsHelper.password)
            cbRememberMe.isChecked = true
            isRemember = true
        }


        // From here on, every toggle of the checkbox updates isRemember.
        cbRememberMe.setOnCheckedChangeListener { compoundButton, b -> isRemember = compoundButton.isChecked }




    }

    /**
     * Registers three observers on the view model, tied to this activity's lifecycle: login
     * result, forgot-password result and request failures. Each one first hides the progress
     * dialog that was shown before the request.
     */
    private fun observer() {
        signUpModel.mLoginResponse.observe(this) {
            hideDialog()
            if (it.isError) {
                showToast(this,it.message)
            } else {
                
             showToast(this,it.message)
                SharedPreferenceUtil.getInstance(this).accessToken = it.data.token
                // This overwrites the value set on the line above, so accessToken ends up with the
                // prefix; for a token "abc" it holds "bearer abc", while
                // accessToken_without_bearer holds "abc".
                SharedPreferenceUtil.getInstance(this).accessToken = "bearer "+it.data.token
                SharedPreferenceUtil.getInstance(this).accessToken_without_bearer = it.data.token
                SharedPreferenceUtil.getInstance(this).fullName = it.data.name
                SharedPreferenceUtil.getInstance(this).email = it.data.email
                SharedPreferenceUtil.getInstance(this).phoneNumber = it.data.mobile_number
                SharedPreferenceUtil.getInstance(this).is_profile_created = it.data.is_profile_created
                SharedPreferenceUtil.getInstance(this).prefixMob = it.data.mob_prefix
                SharedPreferenceUtil.getInstance(this).cityId = it.data.city_id





                SharedPreferenceUtil.getInstance(this).stateId = it.data.state_id
                SharedPreferenceUtil.getInstance(this).countryId = it.data.country_id

                val _countryId=SharedPreferenceUtil.getInstance(this).countryId
                val _stateId=SharedPreferenceUtil.getInstance(this).stateId
                Log.e("datcomesss", "$_countryId-----$_stateId")


                //---------------------------- remove keyboard ------------------------------------
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // Closes the soft keyboard before leaving this screen.
                imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0)



                //---------------------------- remember me keep logged in ------------------------------------
                if (isRemember){
                    // When remember-me is on, the email and password are taken from the fields as
                    // they are now, so the next launch can refill them. When it is off, only the
                    // flag is cleared.
                    prefsHelper.isRememberMeLogin = true
                    prefsHelper.password = etPassword.getString()
                    prefsHelper.email = etEmail.getString()
                }else {
                    prefsHelper.isRememberMeLogin = false

                }


                startActivity(Intent(this,
                    MyDeviceActivity::class.java))
                // Finishing here keeps the login screen out of the back stack once the user is
                // signed in.
                finish()

            }

        }


        //-------------------------------- Forgot Password------------------------------------------------
        signUpModel.mForgotPasswordResponse.observe(this){
            hideDialog()
            if (it.isError){
                showToast(this,it.message)
            }else {
                // The forgot dialog is closed, but this activity stays open under the OTP screen.
                forgotDialog?.dismiss()

                val intent = Intent(this, OtpVerificationActivity::class.java)
                intent.putExtra("comes_from", "Forgot")
                // The server token from the forgot-password reply goes to the OTP screen as
                // email_verification_key, with comes_from set to "Forgot".
                intent.putExtra("email_verification_key", it.data.token)
                startActivity(intent)

            }
        }




        // Handles failures from either request. An HTTP 500 calls getDataForLogOut, other HTTP
        // codes go to ValidationUtil.handlerGeneralError, and any other exception shows the
        // internet error toast.
        signUpModel.throwable.observe(this) { e ->
            hideDialog()
            if (e is HttpException) {
                if (e.code() == 500) {
                    getDataForLogOut()
                } else {
                    ValidationUtil.handlerGeneralError(applicationContext, e)
                }
            } else {
                showToast(this, getString(R.string.error_internet))
            }
        }
    }

    /**
     * Sends clicks from all six views to onClick.
     */
    private fun initCall() {

        tvLogin.setOnClickListener(this)
        tvForgotPassword.setOnClickListener(this)
        tvSignUp.setOnClickListener(this)
        tvLoginWithOtp.setOnClickListener(this)
        ivOpen.setOnClickListener(this)
        ivClose.setOnClickListener(this)
    }


    /**
     * Picks the logo from prefsHelper.applicationID. Each check is a separate if, so an id with no
     * match leaves whatever image the layout sets.
     */
    private fun mInit() {
        //---------------------------------Logo change--------------------------------
        if (prefsHelper.applicationID.equals("ess")){
            img_logo_login.loadImage(R.drawable.login_logo_ess,R.drawable.login_logo_ess)
        }
        if (prefsHelper.applicationID.equals("smart")){
            img_logo_login.loadImage(R.drawable._psw_login,R.drawable._psw_login)
        }
        if (prefsHelper.applicationID.equals("hybride_pcu")){
            img_logo_login.loadImage(R.drawable.logo,R.drawable.logo)
        }
        if (prefsHelper.applicationID.equals("heavy_duty_ups_3p")){
            img_logo_login.loadImage(R.drawable.heavy_duty_ups_3p3p_app_logo,R.drawable.heavy_duty_ups_3p3p_app_logo)
        }
        if (prefsHelper.applicationID.equals("heavy_duty_ups_1p")){
            img_logo_login.loadImage(R.drawable.loginlogo_igbt,R.drawable.loginlogo_igbt)
        }
        if (prefsHelper.applicationID.equals("heavy_duty_ups_ess")){
            img_logo_login.loadImage(R.drawable.heavyduty_igbt_ess_login,R.drawable.heavyduty_igbt_ess_login)
        }
        if (prefsHelper.applicationID.equals("online_ups_3p")){
            img_logo_login.loadImage(R.drawable.logo_online3p,R.drawable.logo_online3p)
        }
        if (prefsHelper.applicationID.equals("solar_hybride_10kva")){
            img_logo_login.loadImage(R.drawable.suvastika_solar_login,R.drawable.suvastika_solar_login)
        }





        // ViewModelProvider returns the same SignUpModel for this activity across configuration
        // changes, so a reply still reaches the observers after a rotation.
        signUpModel = ViewModelProvider(this).get(SignUpModel::class.java)


    }

    override fun onClick(v: View) {
        when (v.id) {
            // ivOpen and ivClose swap visibility so only one eye icon shows at a time. Tapping
            // ivClose reveals the password and tapping ivOpen masks it again.
            R.id.ivClose -> {
                ivOpen.visibility = View.VISIBLE
                ivClose.visibility = View.INVISIBLE
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Moves the cursor back to the end of the text after the transformation is
                // swapped.
                etPassword.setSelection(etPassword.length())
            }
            R.id.ivOpen -> {

                ivOpen.visibility = View.INVISIBLE
                ivClose.visibility = View.VISIBLE
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                etPassword.setSelection(etPassword.length())
            }
            R.id.tvLogin -> {
                // The login request is sent only after both fields pass checkValidation and
                // checkInternet reports a connection. The progress dialog shown here is closed by
                // one of the observers when the reply or an error arrives.
                if (checkValidation()) {
                    if (checkInternet(this)) {
                        showDialog(this)
                        // The request body uses the keys mobile_or_email and password, with the
                        // values read straight from the fields.
                        val hashMap: HashMap<String, String> = HashMap()
                        hashMap.put("mobile_or_email",etEmail.getString())
                        hashMap.put("password", etPassword.getString())
                        signUpModel.userLoginApi(hashMap)

                    } else {
                        showToast(this,getString(R.string.error_internet))

                    }
                }


            }
            R.id.tvForgotPassword, ->{
                forgotPasswordDialog()
            }

            R.id.tvSignUp -> {startActivity(Intent(this, SignUpNewActivity::class.java))}
            R.id.tvLoginWithOtp -> {startActivity(Intent(this, LoginWithOtpActivity::class.java))}
        }
    }


    /**
     * Checks the email field first, so when both fields are empty only "Enter Mobile or Email" is
     * shown. Each failure starts the ten-second auto-dismiss timer and returns false.
     */
    private fun checkValidation(): Boolean {
        if (etEmail.getString().length == 0) {
            startTimer()
            showValidationDialog("Enter Mobile or Email")
            return false
        }
         else if (etPassword.getString().length == 0) {
            startTimer()
            showValidationDialog("Enter password")
            return false
        }

        return true
    }

    //----------- ------------------------------Validation Dialog------------------------------------------
    fun showValidationDialog(msg: String) {
        // A new dialog is built on each call and replaces the reference. Because it cannot be
        // cancelled, only the OK button or the timer closes it.
        validationDialogs = Dialog(this)
        validationDialogs!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        validationDialogs?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        validationDialogs?.setCancelable(false)
        validationDialogs?.setContentView(R.layout.dialog_validation)
        validationDialogs?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        validationDialogs?.setCanceledOnTouchOutside(false)
        validationDialogs?.show()
        (validationDialogs?.findViewById<View>(R.id.tvMsg) as TextView?)?.text = msg
        (validationDialogs?.findViewById<View>(R.id.tvOkValidation) as TextView?)?.setOnClickListener {

            validationDialogs?.dismiss()
        }
    }



    //----------------------------------------Forgot Password Dialog----------------------------------------------
    fun forgotPasswordDialog() {
        // This local digitsOnly hides the class field of the same name inside this dialog's
        // listeners.
        var digitsOnly = false
        var dialogEmailOrPhone: String = ""


        forgotDialog = Dialog(this)
        forgotDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        forgotDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        forgotDialog?.setCancelable(false)
        forgotDialog?.setContentView(R.layout.dialog_forgot)
        forgotDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        forgotDialog?.setCanceledOnTouchOutside(false)

        forgotDialog?.show()
        (forgotDialog?.findViewById<View>(R.id.ivCross) as ImageView?)!!.setOnClickListener {

            forgotDialog?.dismiss()
        }

        (forgotDialog?.findViewById<View>(R.id.tvLoginDialog) as TextView?)!!.setOnClickListener{
            forgotDialog?.dismiss()
        }

        (forgotDialog?.findViewById<View>(R.id.tvLogin) as TextView?)!!.setOnClickListener {


            // The emptiness check reads the EditText directly. The API call sends
            // dialogEmailOrPhone, which the watcher below fills as the user types.
            if (forgotDialog?.findViewById<EditText>(R.id.etDialogEmail)!!.getString().length == 0) {

                showToast(this,"Please enter e-mail")

            } else {//------------------------------ Api Integation ----------------------------------
                showDialog(this)

                signUpModel.userForgotPasswordApi(
                    dialogEmailOrPhone
                )


            }


        }


        // Keeps dialogEmailOrPhone equal to the dialog field's full text after every change; all
        // three branches assign the same value.
        forgotDialog?.findViewById<EditText>(R.id.etDialogEmail)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                digitsOnly = TextUtils.isDigitsOnly(forgotDialog?.findViewById<EditText>(R.id.etDialogEmail)!!.text)
                Log.e("lllll",digitsOnly.toString())

                if (digitsOnly && forgotDialog?.findViewById<EditText>(R.id.etDialogEmail)!!.text.toString().length==0) {
                    dialogEmailOrPhone = forgotDialog?.findViewById<EditText>(R.id.etDialogEmail)!!.text.toString()

                }

                else if (digitsOnly) {
                    dialogEmailOrPhone = forgotDialog?.findViewById<EditText>(R.id.etDialogEmail)!!.text.toString()

                }else {
                    dialogEmailOrPhone = forgotDialog?.findViewById<EditText>(R.id.etDialogEmail)!!.text.toString()
                }

            }

            override fun afterTextChanged(s: Editable) {}
        })




    }


    /**
     * Back shows the exit sheet instead of simply closing the activity.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    private fun showExitDialog() {
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val view: View = layoutInflater.inflate(R.layout.dialog_exit, null)

        dialog.setContentView(view)

        val nobtn: TextView = dialog.findViewById(R.id.NoBtn)!!

        nobtn.setOnClickListener {
            dialog.dismiss()
        }


        val yesbtn: TextView = dialog.findViewById(R.id.YesBtn)!!

        yesbtn.setOnClickListener {
            dialog.dismiss()

            // finishAffinity closes this activity and the activities below it in the same task.
            finishAffinity()
        }

        dialog.show()

    }


    // Closes the validation dialog automatically after 10 seconds
    private fun startTimer() {
        // The timer runs for 10,000 ms with 1,000 ms ticks, and onTick does nothing. Each failed
        // validation starts another timer, and when one finishes it dismisses whichever dialog
        // validationDialogs points to at that moment.
        object : CountDownTimer(1000 * 10, 1000.toLong()) {
            override fun onTick(l: Long) {

            }

            override fun onFinish() {
                if (validationDialogs != null) {
                    validationDialogs?.dismiss()
                }
            }
        }.start()
    }

}
