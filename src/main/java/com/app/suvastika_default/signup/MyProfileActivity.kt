/*
 * Profile menu screen that shows the stored phone number and full name. It leads to the device,
 * profile, feedback and change-password screens, and to logout. Several actions depend on
 * modeOfSelection being "cloud". Change password is only shown in that mode, and the close button,
 * Back and My Device only go to MyDeviceActivity then. Logout asks for confirmation in a bottom
 * sheet. It then clears the preferences but keeps email, password and remember-me, and starts
 * LoginActivity as the root of a new task.
 */
package com.app.suvastika_default.signup

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.device.ChangePasswordActivity
import com.app.suvastika_default.device.MyDeviceActivity
import com.app.suvastika_default.login.LoginActivity
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.SharedPreferenceUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class MyProfileActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)
        mInit()
        initCall()
        // These values are read once in onCreate, so changes saved elsewhere show only when the
        // activity is recreated.
        findViewById<TextView>(R.id.tvMobileNumber).text = MyApplication.prefsHelper.phoneNumber
        findViewById<TextView>(R.id.tvUserName).text = MyApplication.prefsHelper.fullName

        // Any mode other than "cloud" hides the change-password row, so its click branch can only
        // fire in cloud mode.
        if(MyApplication.prefsHelper.modeOfSelection == "cloud")
            findViewById<RelativeLayout>(R.id.rlChangePassword).visibility = View.VISIBLE
        else
            findViewById<RelativeLayout>(R.id.rlChangePassword).visibility = View.GONE

    }

    private fun initCall() {
        findViewById<RelativeLayout>(R.id.rlMyDevice).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlMyProfile).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlFeedback).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlChangePassword).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.rlLogOut).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCross).setOnClickListener(this)
    }


    private fun mInit() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCross -> {
                // In cloud mode, CLEAR_TASK with NEW_TASK removes every activity in the task, so
                // MyDeviceActivity becomes the only screen. In other modes the close button does
                // nothing.
                if(MyApplication.prefsHelper.modeOfSelection == "cloud") {
                    val intent = Intent(this, MyDeviceActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }

            }
            R.id.rlMyDevice -> {
                // Outside cloud mode this row does nothing when tapped.
                if(MyApplication.prefsHelper.modeOfSelection == "cloud")
                    startActivity(Intent(this, MyDeviceActivity::class.java))
            }

            R.id.rlMyProfile -> {
                Log.e("ddddddd", MyApplication.prefsHelper.fullName+"-----"+MyApplication.prefsHelper.email)
                val isProfileCreated = MyApplication.prefsHelper.is_profile_created
                // 0 means no profile exists yet, so the user goes to the profile update screen.
                // Any other value opens ProfileActivity.
                if (isProfileCreated == 0){
                    startActivity(Intent(this, UpdateProfileLoginWithOtpActivity::class.java))
                }else
                    startActivity(Intent(this, ProfileActivity::class.java))
            }
            R.id.rlFeedback -> {
                startActivity(Intent(this, FeedbackActivity::class.java))
            }
            R.id.rlChangePassword -> {
                startActivity(Intent(this, ChangePasswordActivity::class.java))
            }


            R.id.rlLogOut -> {

                showLogoutDialog()
            }
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed finishes this activity first. In cloud mode, MyDeviceActivity then
        // becomes the root of a fresh task. In other modes this is a plain back.
        super.onBackPressed()
        if(MyApplication.prefsHelper.modeOfSelection == "cloud") {
            val intent = Intent(this, MyDeviceActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    private fun showLogoutDialog() {
        // The buttons are found with safe calls, so if a button is missing from the layout it
        // simply gets no listener.
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val view = layoutInflater.inflate(R.layout.dialog_logout, null)
        dialog.setContentView(view)
        dialog.findViewById<TextView>(R.id.NoBtn)?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.YesBtn)?.setOnClickListener {
            dialog.dismiss()
            // Saved login details survive clearing the preferences
            val email = MyApplication.prefsHelper.email
            // These are read into locals before deletePreferences, because they are written back
            // once it has cleared the stored values.
            val pass = MyApplication.prefsHelper.password
            val rememberMe = MyApplication.prefsHelper.isRememberMeLogin
            SharedPreferenceUtil.getInstance(this).deletePreferences()
            MyApplication.prefsHelper.email = email
            MyApplication.prefsHelper.password = pass
            MyApplication.prefsHelper.isRememberMeLogin = rememberMe
            // Login opens as the only activity in a new task, so Back cannot return to screens
            // from the logged-in session.
            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)

            finish()


        }
        dialog.show()
    }

    private fun showExitDialog() {
        val dialog =
            BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val view = layoutInflater.inflate(R.layout.dialog_exit, null)
        dialog.setContentView(view)
        dialog.findViewById<TextView>(R.id.NoBtn)?.setOnClickListener {
            dialog.dismiss()
        }


        dialog.findViewById<TextView>(R.id.YesBtn)?.setOnClickListener {
            dialog.dismiss()

            finishAffinity()

        }
        dialog.show()
    }


}
