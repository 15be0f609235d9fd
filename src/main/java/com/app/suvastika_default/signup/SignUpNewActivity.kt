/*
 * Runs a sign-up screen that collects a name, a mobile number or email, and a four-character
 * password, then checks them in order. A confirmation dialog follows, and only its OK button sends
 * the data through SignUpModel. A text watcher keeps emailOrPhone and digitsOnly in step with the
 * contact field, and chechValidation reads those fields rather than the view. Results come back on
 * two LiveData streams: a response opens OtpVerificationActivity or shows an error toast, and a
 * throwable is routed by HTTP code. Each validation failure shows a dialog that the user or a
 * ten-second timer closes.
 */
package com.app.suvastika_default.signup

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
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.login.LoginActivity
import com.app.suvastika_default.models.SignUpModel
import com.app.suvastika_default.otpVerification.OtpVerificationActivity
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.isValidEmail
import com.app.suvastika_default.util.isValidMobile
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast

import retrofit2.HttpException

class SignUpNewActivity : BaseActivity(), View.OnClickListener {
    private lateinit var signUpModel: SignUpModel
    /**
     * Holds the current text of etMobileOrEmail. It is rewritten on every text change and stays
     * empty until the user types.
     */
    var emailOrPhone = ""
    /**
     * Decides whether chechValidation treats the contact as a mobile number or as an email.
     * TextUtils.isDigitsOnly returns true for empty text, so a cleared field leaves this true, but
     * the empty check in chechValidation runs first.
     */
    var digitsOnly = false
    /**
     * Kept as a field so the response observer can dismiss the dialog after a successful sign-up.
     */
    private var confirmDetailsDialogs: Dialog? = null
    /**
     * Each validation failure replaces this reference with a new dialog, so only the latest one
     * can be dismissed through it.
     */
    private var showValidationDialogs: Dialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_new)
        // mInit must run before observer, because observer reads the lateinit signUpModel and
        // would throw if it were still unset.
        mInit()
        initCall()
        observer()

        findViewById<EditText>(R.id.etMobileOrEmail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Recomputed on every keystroke from the whole field text, not from the changed
                // characters.
                digitsOnly = TextUtils.isDigitsOnly(findViewById<EditText>(R.id.etMobileOrEmail).text)
                Log.e("lllll", digitsOnly.toString())
                // All three branches assign the same current text, so emailOrPhone always mirrors
                // the field, and only digitsOnly tells the two input kinds apart.
                if (digitsOnly && findViewById<EditText>(R.id.etMobileOrEmail).text.toString().isEmpty()) {
                    emailOrPhone = findViewById<EditText>(R.id.etMobileOrEmail).text.toString()
                } else if (digitsOnly)
                    emailOrPhone = findViewById<EditText>(R.id.etMobileOrEmail).text.toString()
                else
                    emailOrPhone = findViewById<EditText>(R.id.etMobileOrEmail).text.toString()


            }

        })
    }

    private fun observer() {
        // The progress dialog is hidden before either branch. On success the confirmation dialog
        // is closed and the verification key is passed on with comes_from set to "SignUp".
        signUpModel.mSignUpResponseNew.observe(this, Observer {
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {
                confirmDetailsDialogs?.dismiss()
                val intent = Intent(this, OtpVerificationActivity::class.java)
                intent.putExtra("comes_from", "SignUp")
                intent.putExtra("email_verification_key", it.data.email_verification_key)
                startActivity(intent)
            }
        })

        signUpModel.throwable.observe(this, Observer {
            hideDialog()
            // Only HttpException is handled: code 500 goes to getDataForLogOut(), and other codes
            // go to the general handler. Other throwables show the connectivity error message.
            if (it is HttpException) {
                if (it.code() == 500) {
                    getDataForLogOut()
                } else {
                    ValidationUtil.handlerGeneralError(
                        applicationContext, it
                    )
                }
            } else {
                showToast(this, getString(R.string.error_internet))
            }


        })

    }

    private fun startTimer() {
        // Runs for 10000 ms with a 1000 ms tick. onTick does nothing, so only onFinish matters.
        // Timers are never cancelled, so each one dismisses whatever dialog showValidationDialogs
        // points to when it finishes.
        object : CountDownTimer(10000, 1000) {
            override fun onFinish() {
                showValidationDialogs?.dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {

            }

        }.start()

    }

    private fun initCall() {
        findViewById<TextView>(R.id.tvSignUp).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSignIn).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivOpen).setOnClickListener(this)

    }

    private fun mInit() {
        signUpModel = ViewModelProvider(this).get(SignUpModel::class.java)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Tapping the closed-eye icon shows the password as plain text and swaps the icons.
            // The selection call then puts the cursor at the end of the text.
            R.id.ivClose -> {
                findViewById<ImageView>(R.id.ivOpen).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.INVISIBLE
                findViewById<EditText>(R.id.etPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
                findViewById<EditText>(R.id.etPassword).setSelection(findViewById<EditText>(R.id.etPassword).length())
            }

            // This branch reverses ivClose: it masks the password again and restores the icons.
            R.id.ivOpen -> {
                findViewById<ImageView>(R.id.ivOpen).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
                findViewById<EditText>(R.id.etPassword).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<EditText>(R.id.etPassword).setSelection(findViewById<EditText>(R.id.etPassword).length())
            }

            // Finishing this screen means the back button will not return here from LoginActivity.
            R.id.tvSignIn -> {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }

            // Runs validation first, then the connectivity check, then the confirmation dialog. No
            // request is sent from this branch.
            R.id.tvSignUp -> {
                if (chechValidation()) {
                    if (checkInternet(this)) {
                        showConfirmDetailDialog()
                    } else
                        showToast(this, getString(R.string.error_internet))

                }

            }
        }
    }

    private fun chechValidation(): Boolean {
        if (findViewById<EditText>(R.id.etName).getString().isEmpty()) {
            showValidationDialog("Enter name")
            startTimer()
            return false
        } else if (emailOrPhone.isEmpty()) {
            startTimer()
            showValidationDialog("Enter Mobile or Email")
            return false
        } else if (digitsOnly) {
            Log.e("datttavalue", "1")
            if (!isValidMobile(emailOrPhone)) {
                Log.e("datttavalue", "2")
                startTimer()
                showValidationDialog("Enter valid mobile number")
                return false
            }

        } else {
            Log.e("datttavalue", "3")
            if (!isValidEmail(emailOrPhone)) {
                Log.e("datttavalue", "4")
                startTimer()
                showValidationDialog("Enter valid email")
                return false
            }
        }
        // Password checks run only after the contact check passes.
        if (findViewById<EditText>(R.id.etPassword).getString().isEmpty()) {
            startTimer()
            showValidationDialog("Enter password")
            return false
        } else if (findViewById<EditText>(R.id.etPassword).getString().isNotEmpty() && (findViewById<EditText>(R.id.etPassword).getString().length != 4)) {
            startTimer()
            showValidationDialog("Password must be 4 character long.")
            return false
        } else {
            return true
        }

    }

    private fun hitSignUpApi() {

        // Sends emailOrPhone as captured by the text watcher, while the name and password are read
        // from their views at call time.
        signUpModel.userSignUpNewApi(
            findViewById<EditText>(R.id.etName).getString(), emailOrPhone, findViewById<EditText>(R.id.etPassword).getString()
        )
    }

    /**
     * Builds a new non-cancelable dialog on every call and fills it with the entered contact and
     * name. OK shows progress and sends the request but leaves the dialog open; the response
     * observer dismisses it on success. The cross icon closes it without sending anything.
     */
    fun showConfirmDetailDialog() {
        confirmDetailsDialogs = Dialog(this)
        confirmDetailsDialogs?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        confirmDetailsDialogs?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        confirmDetailsDialogs?.setCancelable(false)
        confirmDetailsDialogs?.setContentView(R.layout.dialog_filter)
        confirmDetailsDialogs?.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        confirmDetailsDialogs?.setCanceledOnTouchOutside(false)
        confirmDetailsDialogs?.show()
        confirmDetailsDialogs?.findViewById<TextView>(R.id.tvMobileOrEmail)?.text =
            findViewById<EditText>(R.id.etMobileOrEmail).text.toString()
        confirmDetailsDialogs?.findViewById<TextView>(R.id.tvName)?.text =
            findViewById<EditText>(R.id.etName).text.toString()
        confirmDetailsDialogs?.findViewById<TextView>(R.id.tvOk)?.setOnClickListener {
            showDialog(this)
            hitSignUpApi()
        }
        confirmDetailsDialogs?.findViewById<ImageView>(R.id.ivCross)?.setOnClickListener {
            confirmDetailsDialogs?.dismiss()
        }

    }

    /**
     * Shows msg in a dialog that cannot be cancelled by back or an outside touch. It closes
     * through its OK button or through the timer started by chechValidation.
     */
    fun showValidationDialog(msg: String) {
        showValidationDialogs = Dialog(this)
        showValidationDialogs?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        showValidationDialogs?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        showValidationDialogs?.setCancelable(false)
        showValidationDialogs?.setContentView(R.layout.dialog_validation)
        showValidationDialogs?.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        showValidationDialogs?.setCanceledOnTouchOutside(false)
        showValidationDialogs?.show()
        showValidationDialogs?.findViewById<TextView>(R.id.tvMsg)?.text = msg
        showValidationDialogs?.findViewById<TextView>(R.id.tvOkValidation)?.setOnClickListener {
            showValidationDialogs?.dismiss()

        }

    }

}
