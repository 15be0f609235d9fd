/*
 * Runs a profile-editing screen. It fills its views from the values saved in SharedPreferenceUtil,
 * drives a country, state and city chain of spinners, submits profile updates, and changes email
 * or mobile through a request-then-OTP flow. Each network call goes through SignUpModel, and its
 * result returns through the LiveData handlers that observer() registers. The handlers and the
 * spinner and dialog listeners share the location ids, the contact fields and the pending-change
 * fields. onCreate runs mInit before setData, because setData may already call the model.
 */
package com.app.suvastika_default.signup

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.device.MyDeviceActivity
import com.app.suvastika_default.models.SignUpModel
import com.app.suvastika_default.response.CounStateCityResponse
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.SharedPreferenceUtil
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.isValidEmail
import com.app.suvastika_default.util.isValidMobile
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.mukesh.OtpView

import java.util.Objects

import kotlinx.android.synthetic.main.activity_profile.*

import retrofit2.HttpException

/**
 * Acts as the click listener for the four views wired in initCall; the dialogs attach their own
 * lambdas instead.
 */
class ProfileActivity : BaseActivity(), View.OnClickListener {

    private lateinit var signUpModel: SignUpModel
    /**
     * Holds the latest validation dialog so that its OK button and startTimer can dismiss it; each
     * showValidationDialog call replaces the reference.
     */
    private var validationDialogs: Dialog? = null
    /**
     * Kept as a field so the change-request success handler can close the edit dialog once the
     * server accepts the new value.
     */
    private var editEmailDialogs: Dialog? = null
    /**
     * Kept as a field so both result handlers can dismiss the open OTP dialog, and so the
     * countdown can reach its timer views.
     */
    private var otpVerifyDialogs: Dialog? = null
    /**
     * At most one resend countdown runs through this field; startNewTimer cancels the old one and
     * onDestroy cancels the last one.
     */
    private var otpTimer: CountDownTimer? = null
    /**
     * Set by the edit dialog on submit; the resend and verify requests reuse it unchanged, so all
     * three calls name the same target.
     */
    var updatedemailPhone = ""
    /**
     * Either "mobile" or "email", as passed from onClick; the edit dialog's validation and both
     * change requests key off it.
     */
    var updatedType = ""
    /**
     * Cleared whenever an OTP dialog opens and filled only by the OtpView completion listener.
     */
    var otpValue = ""
    /**
     * Sent with every profile update. Only setData and a successful OTP verification change it;
     * typing in the edit dialog does not.
     */
    var mobileNumber = ""
    var email = ""
    /**
     * Location ids use 0 for "nothing chosen", which is also the id of each spinner's placeholder
     * row, and validation() rejects 0.
     */
    var countryId = 0
    var stateId = 0
    var cityId = 0

    /**
     * The views must exist before mInit and initCall, and the model must exist before setData,
     * because setData may start the country request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        mInit()
        initCall()
        setData()
        observer()
    }

    /**
     * Cancelling here stops further ticks from touching the OTP dialog once the screen is gone.
     */
    override fun onDestroy() {
        otpTimer?.cancel()
        super.onDestroy()
    }

    private fun mInit() {
        signUpModel = ViewModelProvider(this).get(SignUpModel::class.java)
    }

    /**
     * Works only when a saved full name is non-empty. Otherwise the views stay blank, the ids stay
     * 0 and no country list is requested, so the spinners stay empty. The saved ids are loaded
     * before the country request so that the spinners can preselect them when the lists arrive.
     */
    private fun setData() {
        if (SharedPreferenceUtil.getInstance(this@ProfileActivity).fullName != "") {
            tvMobileNumber.text =
                SharedPreferenceUtil.getInstance(this@ProfileActivity).phoneNumber

            tvEmail.text = SharedPreferenceUtil.getInstance(this@ProfileActivity).email
            tvName.text = SharedPreferenceUtil.getInstance(this@ProfileActivity).fullName
            email = SharedPreferenceUtil.getInstance(this@ProfileActivity).email
            mobileNumber = SharedPreferenceUtil.getInstance(this@ProfileActivity).phoneNumber
            etUserName.setText(
                SharedPreferenceUtil.getInstance(this@ProfileActivity).fullName
            )
            countryId =
                SharedPreferenceUtil.getInstance(this@ProfileActivity).countryId!!

            stateId =
                SharedPreferenceUtil.getInstance(this@ProfileActivity).stateId!!
            cityId =
                SharedPreferenceUtil.getInstance(this@ProfileActivity).cityId!!
            // Without a connection only a toast appears; the spinners stay empty until the screen
            // is opened again.
            if (checkInternet(this@ProfileActivity))
                signUpModel.getCountryApi()
            else showToast(this@ProfileActivity, getString(R.string.error_internet))
            Log.e(
                "datcomesss",
                "${SharedPreferenceUtil.getInstance(this@ProfileActivity).countryId}-----${
                    SharedPreferenceUtil.getInstance(
                        this@ProfileActivity
                    ).stateId
                }====${
                    SharedPreferenceUtil.getInstance(
                        this@ProfileActivity
                    ).cityId
                }"
            )
        }
    }

    private fun initCall() {
        ivCross.setOnClickListener(this)
        tvUpdateProfile.setOnClickListener(this)
        ivEditMobile.setOnClickListener(this)
        ivEditEmailIcon.setOnClickListener(this)

    }

    /**
     * Each handler hides the shared loader first, then shows the error message or hands the data
     * on, so a loader shown before a request is always closed by its result.
     */
    private fun observer() {
        signUpModel.mCountryResponse.observe(this@ProfileActivity) {
            hideDialog()
            if (it.isError) {
                showToast(this@ProfileActivity, it.message)
            } else showCountrySpinner(it.data)
        }
        signUpModel.mStateResponse.observe(this@ProfileActivity) {
            hideDialog()
            if (it.isError) {
                showToast(this@ProfileActivity, it.message)
            } else showStateSpinner(it.data)

        }
        signUpModel.mCityResponse.observe(this@ProfileActivity) {
            hideDialog()
            if (it.isError) {
                showToast(this@ProfileActivity, it.message)
            } else showCitySpinner(it.data)
        }
        // The returned profile replaces the saved one, including the ids, so a later visit
        // preselects them.
        signUpModel.mUpdateProfileResponse.observe(this@ProfileActivity) {
            hideDialog()
            if (it.isError) {
                showToast(this@ProfileActivity, it.message)
            } else {
                SharedPreferenceUtil.getInstance(this@ProfileActivity).fullName =
                    it.data.name
                SharedPreferenceUtil.getInstance(this@ProfileActivity).email = it.data.email
                SharedPreferenceUtil.getInstance(this@ProfileActivity).phoneNumber =
                    it.data.mobile_number
                SharedPreferenceUtil.getInstance(this@ProfileActivity).is_profile_created =
                    it.data.is_profile_created

                SharedPreferenceUtil.getInstance(this@ProfileActivity).prefixMob =
                    it.data.mob_prefix

                SharedPreferenceUtil.getInstance(this@ProfileActivity).cityId =
                    it.data.city_id

                SharedPreferenceUtil.getInstance(this@ProfileActivity).stateId =
                    it.data.state_id

                SharedPreferenceUtil.getInstance(this@ProfileActivity).countryId =
                    it.data.country_id

                // The screen moves to MyDeviceActivity and closes only in "cloud" mode; in any
                // other mode it stays open with the new values.
                if (MyApplication.prefsHelper.modeOfSelection == "cloud") {
                    startActivity(Intent(this@ProfileActivity, MyDeviceActivity::class.java))
                    finish()
                }

            }
        }

        // The same handler serves both the first submit and a resend. It closes the edit dialog
        // and any open OTP dialog, then opens a fresh one. Dismissing the old OTP dialog cancels
        // its own countdown before the new dialog starts another.
        signUpModel.mEmailOrPhoneUpdateResponse.observe(this@ProfileActivity) {
            hideDialog()
            if (it.isError) {
                showToast(this@ProfileActivity, it.message)
            } else {
                editEmailDialogs?.dismiss()
                otpVerifyDialogs?.dismiss()

                showOtpVerifyDialog()

            }
        }
        // Once the code is confirmed, the fields, preferences and labels take the server's values,
        // so a later profile update sends the new contact details.
        signUpModel.mEmailOrPhoneUpdateVerifyResponse.observe(this@ProfileActivity) {
            hideDialog()
            if (it.isError) {
                showToast(this@ProfileActivity, it.message)
            } else {
                otpVerifyDialogs?.dismiss()
                mobileNumber = it.data.mobile_number
                email = it.data.email
                SharedPreferenceUtil.getInstance(this@ProfileActivity).email =
                    it.data.email
                SharedPreferenceUtil.getInstance(this@ProfileActivity).phoneNumber =
                    it.data.mobile_number
                tvMobileNumber.text = it.data.mobile_number
                tvEmail.text = it.data.email
            }
        }
        // An HTTP 500 logs the user out. Other HTTP codes go to the general handler. Any non-HTTP
        // throwable hides the loader and shows the connectivity error message.
        signUpModel.throwable.observe(this@ProfileActivity) { throwable ->
            hideDialog()
            if (throwable is HttpException) {
                if (throwable.code() == 500) {
                    getDataForLogOut()
                } else {
                    ValidationUtil.handlerGeneralError(applicationContext, throwable)

                }
            } else {
                showToast(this@ProfileActivity, getString(R.string.error_internet))
            }

        }


    }

    /**
     * Puts a placeholder with id 0 before the server's cities, then selects the row whose id
     * matches cityId. For example, with cityId 12 and rows [placeholder, 5, 12] it selects
     * position 2; an unknown id leaves the placeholder selected.
     */
    private fun showCitySpinner(cityData: ArrayList<CounStateCityResponse.Data>) {
        val cityList = ArrayList<CounStateCityResponse.Data>()

        cityList.add(CounStateCityResponse.Data("abc", 0, "+963", "Select City"))

        cityList.addAll(cityData)
        val countryAdapter = ArrayAdapter(applicationContext, R.layout.customize_item_spinner, cityList)
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spCity.adapter = countryAdapter

        // The preselection runs before the listener is attached, but Spinner reports selections on
        // layout, so the listener still sees the restored row.
        for (i in cityList.indices) {
            if (cityId == cityList[i].id) {
                spCity.setSelection(i)
                break
            }
        }

        spCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                cityList[position].name
                // Picking the placeholder sets cityId back to 0, which validation() then reports
                // as "select city".
                cityId = cityList[position].id


            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    /**
     * Built the same way as the city spinner, with a placeholder of id 0 first. Each selection,
     * including the one restored here, triggers a city request for the chosen country and state.
     */
    private fun showStateSpinner(stateData: ArrayList<CounStateCityResponse.Data>) {
        val stateList = ArrayList<CounStateCityResponse.Data>()

        stateList.add(CounStateCityResponse.Data("xyz", 0, "", "Select State"))

        stateList.addAll(stateData)
        val counStateAdapter = ArrayAdapter(applicationContext, R.layout.customize_item_spinner, stateList)
        counStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spState.adapter = counStateAdapter

        for (i in stateList.indices) {
            if (stateId == stateList[i].id) {
                spState.setSelection(i)
                break
            }
        }

        spState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                stateList[position].name
                // cityId is cleared only when the state really changes. When the restored saved
                // state is reported, its id equals stateId, so the saved city survives for the
                // city spinner to preselect. For example, stateId 7 selected again keeps cityId; a
                // change to 9 sets it to 0.
                if (stateList[position].id != stateId) cityId = 0
                stateId = stateList[position].id
                // Also runs for the placeholder, so the cities are requested with stateId 0.
                hitCityApi(countryId, stateId)


            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }


    /**
     * Unlike the profile update, no loader is shown here, but the city handler still calls
     * hideDialog.
     */
    fun hitCityApi(countryId: Int, stateId: Int) {

        if (checkInternet(this@ProfileActivity))
            signUpModel.getCityApi(countryId, stateId)
        else showToast(this@ProfileActivity, getString(R.string.error_internet))

    }

    /**
     * Heads the chain. A country selection requests its states, the state selection requests its
     * cities, and each list preselects the saved id held in the fields.
     */
    private fun showCountrySpinner(countryData: ArrayList<CounStateCityResponse.Data>) {
        val countryList = ArrayList<CounStateCityResponse.Data>()

        countryList.add(CounStateCityResponse.Data("abc", 0, "+963", "Select Country"))

        countryList.addAll(countryData)
        val countryAdapter = ArrayAdapter(applicationContext, R.layout.customize_item_spinner, countryList)
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spCountry.adapter = countryAdapter

        for (i in countryList.indices) {
            if (countryId == countryList[i].id) {
                spCountry.setSelection(i)
                break
            }
        }

        spCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {

                // A different country resets stateId and cityId; the saved ones stay for the
                // preselection that restores them.
                if (countryList[position].id != countryId) { stateId = 0; cityId = 0 }
                countryId = countryList[position].id
                // Runs on every selection, the restored one included, which is what starts the
                // state list after setData.
                hitStateApi(countryId)

            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    /**
     * With no connection the state list is not requested, so the state and city spinners keep
     * their previous contents.
     */
    private fun hitStateApi(countryId: Int) {

        if (checkInternet(this@ProfileActivity))
            signUpModel.getStateApi(countryId)
        else showToast(this@ProfileActivity, getString(R.string.error_internet))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCross -> {
                finish()
            }
            R.id.ivEditEmailIcon -> {
                // The current label text pre-fills the edit field.
                showEditEmailOrPhoneDialog("email", getString(tvEmail))
            }
            R.id.ivEditMobile -> {
                showEditEmailOrPhoneDialog("mobile", getString(tvMobileNumber))
            }
            // The loader appears only after validation passes. Mobile and email come from the
            // fields rather than the labels, both password entries go as empty strings, and the
            // ids go as decimal strings, for example "12".
            R.id.tvUpdateProfile -> {

                if (checkInternet(this@ProfileActivity)) {
                    if (validation()) {
                        showDialog(this)
                        val map = HashMap<String, String>()

                        map["name"] = getString(etUserName)
                        map["mobile_number"] = mobileNumber
                        map["email"] = email
                        map["confirm_email"] = email
                        map["password"] = ""
                        map["confirm_password"] = ""
                        map["country_id"] = countryId.toString()
                        map["state_id"] = stateId.toString()
                        map["city_id"] = cityId.toString()

                        signUpModel.userUpdateProfileApi(
                            MyApplication.prefsHelper.accessToken,
                            map
                        )
                    }
                } else showToast(this@ProfileActivity, getString(R.string.error_internet))

            }


        }

    }

    /**
     * Each call builds a new dialog that cannot be cancelled by back or outside touches; only OK
     * or startTimer closes it. The content view is set before the message lookup, so tvMsg can be
     * found.
     */
    fun showValidationDialog(msg: String) {
        validationDialogs = Dialog(this)
        validationDialogs?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        validationDialogs?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        validationDialogs?.setCancelable(false)
        validationDialogs?.setContentView(R.layout.dialog_validation)
        Objects.requireNonNull(validationDialogs?.window)!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        validationDialogs?.setCanceledOnTouchOutside(false)
        validationDialogs?.show()
        validationDialogs?.findViewById<TextView>(R.id.tvMsg)?.text = msg
        validationDialogs?.findViewById<TextView>(R.id.tvOkValidation)?.setOnClickListener {

            validationDialogs?.dismiss()
        }

    }


    /**
     * Both type and value are stored at once, but updatedemailPhone is overwritten with the field
     * text on submit. The type picks which of the two layouts is shown and which field is read.
     */
    fun showEditEmailOrPhoneDialog(type: String, value: String) {
        updatedemailPhone = value
        updatedType = type
        editEmailDialogs = Dialog(this)
        editEmailDialogs?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        editEmailDialogs?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        editEmailDialogs?.setCancelable(false)
        editEmailDialogs?.setContentView(R.layout.dialog_edit_email_phone)
        Objects.requireNonNull(editEmailDialogs?.window)!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        editEmailDialogs?.setCanceledOnTouchOutside(false)
        editEmailDialogs?.show()

        editEmailDialogs?.findViewById<ImageView>(R.id.ivCloseIcon)?.setOnClickListener {
            editEmailDialogs?.dismiss()

        }
        // Emptiness is checked before format, so a blank entry gets "Enter …" instead of "Enter
        // valid …". When the entry passes, the dialog stays open until the success handler
        // dismisses it; a failed request leaves it open for another try.
        editEmailDialogs?.findViewById<TextView>(R.id.tvSubmit)?.setOnClickListener {
            val editText = if (type == "mobile") editEmailDialogs?.findViewById<EditText>(R.id.etEditMobileNumber)
            else editEmailDialogs?.findViewById<EditText>(R.id.etEditEmail)
            updatedemailPhone = getString(editText!!)

            if (updatedType == "mobile" && updatedemailPhone.isEmpty()) {
                showValidationDialog("Enter mobile number")
            } else if (updatedType == "mobile" && !updatedemailPhone.isValidMobile()) {
                showValidationDialog("Enter valid mobile number")
            } else if (updatedType == "email" && updatedemailPhone.isEmpty()) {
                showValidationDialog("Enter email")
            } else if (updatedType == "email" && !updatedemailPhone.isValidEmail()) {
                showValidationDialog("Enter valid email")
            } else {
                hitEmailPhoneUpdateApi()
            }
        }

        // Only the layout for the chosen type is visible, and its field is pre-filled with the
        // current value.
        if (type == "mobile") {
            editEmailDialogs?.findViewById<LinearLayout>(R.id.llEditPhoneNumber)?.visible()
            editEmailDialogs?.findViewById<LinearLayout>(R.id.llEditEmail)?.gone()
            editEmailDialogs?.findViewById<EditText>(R.id.etEditMobileNumber)?.setText(value)

        } else {
            editEmailDialogs?.findViewById<LinearLayout>(R.id.llEditPhoneNumber)?.gone()
            editEmailDialogs?.findViewById<LinearLayout>(R.id.llEditEmail)?.visible()
            editEmailDialogs?.findViewById<EditText>(R.id.etEditEmail)?.setText(value)

        }

    }

    /**
     * Used by both submit and resend. Because it reads the stored type and value, a resend repeats
     * exactly the original change request.
     */
    private fun hitEmailPhoneUpdateApi() {
        showDialog(this)

        val map = HashMap<String, String>()

        map["update_type"] = updatedType
        map["email_or_mobile_number"] = updatedemailPhone


        signUpModel.emailOrMobileUpdateApi(
            MyApplication.prefsHelper.accessToken,
            map
        )
    }

    /**
     * Cancels any running countdown first, so two never write to the dialog at once. It counts 30
     * seconds in 1-second ticks, and integer division shows whole seconds: 29,400 ms left shows
     * "29 sec". When it finishes, the countdown text is swapped for the resend link.
     */
    private fun startNewTimer() {
        otpTimer?.cancel()
        otpTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                otpVerifyDialogs?.findViewById<TextView>(R.id.tvTimer)!!.text =
                    "Resend in " + seconds + " sec"
            }

            override fun onFinish() {
                otpVerifyDialogs?.findViewById<TextView>(R.id.tvResendOtp)!!.visibility =
                    View.VISIBLE
                otpVerifyDialogs?.findViewById<TextView>(R.id.tvTimer)!!.visibility = View.GONE
            }
        }.start()
    }

    /**
     * Clears otpValue so that a code from an earlier dialog cannot be submitted.
     */
    fun showOtpVerifyDialog() {
        otpVerifyDialogs = Dialog(this)
        otpVerifyDialogs?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        otpVerifyDialogs?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        otpVerifyDialogs?.setCancelable(false)
        otpVerifyDialogs?.setContentView(R.layout.dialog_otp_verify)
        Objects.requireNonNull(otpVerifyDialogs?.window)!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        otpVerifyDialogs?.setCanceledOnTouchOutside(false)
        otpVerifyDialogs?.show()
        otpValue = ""
        startNewTimer()
        // Captured locally so that dismissing this dialog cancels its own countdown, even after
        // otpTimer points to a newer one.
        val dialogTimer = otpTimer
        otpVerifyDialogs?.setOnDismissListener { dialogTimer?.cancel() }

        val otpView = otpVerifyDialogs?.findViewById<OtpView>(R.id.otp_view)

        otpView!!.setOtpCompletionListener { otp ->
            Log.d("onOtpCompleted=>", "otp entered")
            otpValue = otp

        }
        // Repeats the change request; on success the handler replaces this dialog with a new one
        // and a new countdown.
        otpVerifyDialogs?.findViewById<TextView>(R.id.tvResendOtp)?.setOnClickListener {
            hitEmailPhoneUpdateApi()
        }

        otpVerifyDialogs?.findViewById<ImageView>(R.id.ivOtpVeriyCross)?.setOnClickListener {
            otpVerifyDialogs?.dismiss()
        }

        otpVerifyDialogs?.findViewById<TextView>(R.id.btnEditVerify)?.setOnClickListener {

            // The code is accepted only at exactly 4 characters. otpValue is cleared when the
            // dialog opens and set when the OtpView reports completion.
            if (otpValue.isNotEmpty() && otpValue.length == 4) {
                hitOtpVerifyApi()


            } else {
                showToast(this@ProfileActivity, getString(R.string.please_enter_otp));
            }
        }

    }

    /**
     * Sends the same type and target as the change request, plus the entered code, so the server
     * can match the code to the pending change.
     */
    private fun hitOtpVerifyApi() {
        showDialog(this)
        val map = HashMap<String, String>()

        map["update_type"] = updatedType
        map["email_or_mobile_number"] = updatedemailPhone
        map["otp"] = otpValue


        signUpModel.emailOrMobileUpdateVerifyApi(
            MyApplication.prefsHelper.accessToken,
            map
        )
    }

    /**
     * A single 10-second countdown that dismisses whatever validationDialogs refers to when it
     * ends. That may be a newer dialog than the one shown when the countdown started.
     */
    private fun startTimer() {
        object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                validationDialogs?.dismiss()
            }
        }.start()
    }

    /**
     * Checks the name, country, state and city in that order, and stops at the first failure with
     * its message. Only these validation messages close themselves after 10 seconds, because the
     * edit dialog's messages do not start the timer.
     */
    private fun validation(): Boolean {
        when {
            etUserName.text.toString().isEmpty() -> {
                startTimer()
                showValidationDialog("Enter name")
                return false
            }
            countryId == 0 -> {
                startTimer()
                showValidationDialog("select country")
                return false
            }
            stateId == 0 -> {
                startTimer()
                showValidationDialog("select state")
                return false
            }
            cityId == 0 -> {
                startTimer()
                showValidationDialog("select city")
                return false
            }
            else -> return true

        }
    }
}
