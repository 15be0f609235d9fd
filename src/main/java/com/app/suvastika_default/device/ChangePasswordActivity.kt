/*
 * Runs one of two password flows, chosen by the "comes_from" intent extra. "Otp" means a reset:
 * the old-password row is hidden and the new password is sent with the "token" extra. Any other
 * value means a change: the old password is sent with the stored access token. Because
 * checkValidation tests the row's visibility, the mode set in mInit decides both which fields are
 * checked and which API onClick calls. Either success sends the user to LoginActivity in a fresh
 * task, and the eye icons switch each field between masked and plain text.
 */
package com.app.suvastika_default.device

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.login.LoginActivity
import com.app.suvastika_default.models.SignUpModel
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible

import kotlinx.android.synthetic.main.activity_change_password.*

import retrofit2.HttpException

class ChangePasswordActivity : BaseActivity(), View.OnClickListener {
    lateinit var signUpModel: SignUpModel
    /**
     * Filled from intent extras in mInit. A missing extra leaves "" here, which selects
     * change-password mode.
     */
    var comesFrom = ""
    var token = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        mInit()
        initCall()
        observer()
    }

    private fun observer() {
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, so Back from the
        // login screen cannot return here.
        signUpModel.mForgotResetPasswordResponse.observe(this) {
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {
                showToast(this, it.message)
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                finish()
            }
        }
        // The change flow ends the same way as the reset flow: toast the message and restart at
        // login with a cleared task.
        signUpModel.mChangePasswordResponse.observe(this) {
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {
                showToast(this, it.message)
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                finish()
            }
        }
        signUpModel.throwable.observe(this) {
            hideDialog()
            // Non-HTTP errors show the connectivity error message. Status 500 triggers logout, and
            // other codes go to the general handler.
            if (it is HttpException) {
                if (it.code() == 500)
                    getDataForLogOut()
                else
                    ValidationUtil.handlerGeneralError(
                        applicationContext,
                        it
                    )
            } else showToast(this, getString(R.string.error_internet))
        }
    }

    private fun mInit() {
        signUpModel = ViewModelProvider(this).get(SignUpModel::class.java)
        // The elvis operator turns a missing extra into "". The match with "Otp" below is exact
        // and case-sensitive, so "otp" selects change mode.
        comesFrom = intent.getStringExtra("comes_from") ?: ""
        token = intent.getStringExtra("token") ?: ""

        // Hiding this row also turns off the old-password check, because checkValidation tests the
        // row's visibility rather than comesFrom.
        if (comesFrom == "Otp") {
            llOldPassword.gone()
        } else {
            llOldPassword.visible()
        }
    }

    private fun initCall() {
        tvSubmit.setOnClickListener(this)
        ivCross.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        ivOpen.setOnClickListener(this)
        ivCloseNew.setOnClickListener(this)
        ivOpenNew.setOnClickListener(this)
        ivCloseConfirm.setOnClickListener(this)
        ivOpenConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCross -> {
                finish()
            }
            // Each field has an open and closed icon pair, and only one of the pair is visible at
            // a time. Tapping ivClose shows the text as plain characters and swaps in ivOpen;
            // tapping ivOpen masks it again. setSelection puts the cursor after the last character
            // once the transformation changes.
            R.id.ivClose -> {
                ivOpen.visibility = View.VISIBLE
                ivClose.visibility = View.INVISIBLE
                etOldPassword.transformationMethod = (HideReturnsTransformationMethod.getInstance())
                etOldPassword.setSelection(etOldPassword.length())
            }
            R.id.ivOpen -> {
                ivOpen.visibility = View.INVISIBLE
                ivClose.visibility = View.VISIBLE
                etOldPassword.transformationMethod = (PasswordTransformationMethod.getInstance())
                etOldPassword.setSelection(etOldPassword.length())
            }
            // Same toggle pattern as above, for the new-password field.
            R.id.ivCloseNew -> {
                ivOpenNew.visibility = View.VISIBLE
                ivCloseNew.visibility = View.INVISIBLE
                etNewPassword.transformationMethod = (HideReturnsTransformationMethod.getInstance())
                etNewPassword.setSelection(etNewPassword.length())
            }
            R.id.ivOpenNew -> {
                ivOpenNew.visibility = View.INVISIBLE
                ivCloseNew.visibility = View.VISIBLE
                etNewPassword.transformationMethod = (PasswordTransformationMethod.getInstance())
                etNewPassword.setSelection(etNewPassword.length())
            }
            // Same toggle pattern, for the confirm field.
            R.id.ivCloseConfirm -> {
                ivOpenConfirm.visibility = View.VISIBLE
                ivCloseConfirm.visibility = View.INVISIBLE
                etConfirmPassword.transformationMethod =
                    (HideReturnsTransformationMethod.getInstance())
                etConfirmPassword.setSelection(etConfirmPassword.length())
            }
            R.id.ivOpenConfirm -> {
                ivOpenConfirm.visibility = View.INVISIBLE
                ivCloseConfirm.visibility = View.VISIBLE
                etConfirmPassword.transformationMethod =
                    (PasswordTransformationMethod.getInstance())
                etConfirmPassword.setSelection(etConfirmPassword.length())
            }
            R.id.tvSubmit -> {
                if (checkValidation()) {
                    if (checkInternet(this)) {
                        // The same comesFrom value that hid or showed the old-password row decides
                        // the API here.
                        if (comesFrom == "Otp")
                            hitResetApi()
                        else
                            hitChangePasswordApi()
                    } else {
                        showToast(this, getString(R.string.error_internet))
                    }
                }
            }
        }
    }

    private fun hitChangePasswordApi() {
        // The dialog stays up until one of the observers in observer() receives the response or a
        // throwable.
        showDialog(this)
        signUpModel.userChangePasswordApi(
            authrization = MyApplication.prefsHelper.accessToken,
            old_password = etOldPassword.getString(),
            new_password = etNewPassword.getString(),
            confirm_passsword = etConfirmPassword.getString()
        )
    }

    private fun hitResetApi() {
        showDialog(this)
        // The reset body carries the token from the intent rather than the access token, and it
        // holds no old password.
        val map = HashMap<String, String>()
        map.apply {
            this["new_password"] = etNewPassword.getString()
            this["confirm_password"] = etConfirmPassword.getString()
            this["token"] = token
        }
        signUpModel.userForgotResetApi(map)
    }

    /*
    * For Show validation Dialog
    * */
    fun showValidationDialog(msg: String) {
        // Builds a dialog without a title that neither Back nor an outside touch can cancel, so
        // only the OK view closes it.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.addFlags(2)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_validation)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        // Both lookups use nullable casts. If the layout lacks a view, its text or click listener
        // is skipped without a crash, but the dialog still cannot be dismissed.
        val tvMsg = dialog.findViewById(R.id.tvMsg) as TextView?
        tvMsg?.text = msg

        val tvOkValidation = dialog.findViewById(R.id.tvOkValidation) as TextView?
        tvOkValidation?.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun checkValidation(): Boolean {
        // The old password is required only while its row is visible, that is, in change mode.
        if (llOldPassword.visibility == View.VISIBLE) {
            if (etOldPassword.getString().isEmpty()) {
                showValidationDialog("Please enter old password")
                return false
            }
        }
        if (etNewPassword.getString().isEmpty()) {
            showValidationDialog("Please enter new password")
            return false
        }
        // The length must be exactly 4: "abc" (3) and "abcde" (5) both fail, while "ab12" passes.
        if (etNewPassword.getString().isNotEmpty() && etNewPassword.getString().length != 4) {
            showValidationDialog("Password must be 4 character long.")
            return false
        }
        // The comparison is exact and case-sensitive, so "abcd" against "ABCD" fails. Because it
        // runs after the length check, the confirm field is compared only once the new password
        // has 4 characters.
        if (!etNewPassword.getString().equals(etConfirmPassword.getString())) {
            showValidationDialog("Confirm new password does not match with new password")
            return false
        }
        // Every check returns at its first failure, so the user sees at most one validation dialog
        // per tap.
        return true
    }
}
