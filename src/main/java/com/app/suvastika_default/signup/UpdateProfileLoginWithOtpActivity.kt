/*
 * Lets a user who signed in with a one-time code finish their profile by entering a name, an
 * optional 4-character password, and a country, state and city picked from three linked spinners,
 * then sends it to an update-profile call. onCreate sets up the views, registers LiveData
 * observers on SignUpModel and requests the country list. Each spinner choice requests the next
 * list, and the matching observer fills the next spinner when that response arrives. The chosen
 * ids live in countryId, stateId and cityId, where 0 means nothing chosen. A successful update
 * copies the returned profile into SharedPreferenceUtil and, unless the mode is "ble", opens
 * MyDeviceActivity.
 */
package com.app.suvastika_default.signup

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.device.MyDeviceActivity
import com.app.suvastika_default.models.SignUpModel
import com.app.suvastika_default.response.CounStateCityResponse
import com.app.suvastika_default.response.LoginResponse
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.SharedPreferenceUtil
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible

import retrofit2.HttpException

/**
 * Implements View.OnClickListener so a single onClick handles all four views registered in
 * initCall.
 */
class UpdateProfileLoginWithOtpActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in mInit, so observer and every API call must run after mInit or the lateinit
     * access throws.
     */
    private lateinit var signUpModel: SignUpModel
    /**
     * Holds the most recently built validation dialog, so that a startTimer countdown and the OK
     * button can dismiss it; each showValidationDialog call replaces it.
     */
    private var validationDialogs: Dialog? = null
    /**
     * The three ids hold the current spinner selections; 0 matches the placeholder rows and is
     * rejected by chechValidation.
     */
    var countryId = 0
    var stateId = 0
    var cityId = 0
    /**
     * getIntentData runs before mInit, and mInit runs before observer because observer reads
     * signUpModel; the observers are in place before the first country request is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_login_with_otp)
        getIntentData()
        mInit()
        initCall()
        observer()

        // When offline here, the country spinner never gets an adapter, and no other code in this
        // class requests countries again.
        if (checkInternet(this)) signUpModel.getCountryApi()
        else showToast(this, getString(R.string.error_internet))
    }

    /**
     * Reads stored profile fields, not the Intent: the password row shows only when both stored
     * email and full name are empty strings, so email "" with name "A" hides it.
     */
    private fun getIntentData() {
        if (MyApplication.prefsHelper.email == "" && MyApplication.prefsHelper.fullName == "") {
            findViewById<RelativeLayout>(R.id.rlPassword).visible()
            findViewById<View>(R.id.passwordView).visible()
        } else {
            findViewById<RelativeLayout>(R.id.rlPassword).gone()
            findViewById<View>(R.id.passwordView).gone()
        }


        // Email takes priority over phone; if both are empty, neither branch runs and the layout's
        // own visibility stays in effect.
        if (MyApplication.prefsHelper.email.length > 0) {
            findViewById<EditText>(R.id.etEmail).visible()
            findViewById<View>(R.id.viewEmail).visible()
            findViewById<LinearLayout>(R.id.llMobile).gone()
            findViewById<View>(R.id.viewMobile).gone()
        } else if (MyApplication.prefsHelper.phoneNumber.length > 0) {
            findViewById<EditText>(R.id.etEmail).gone()
            findViewById<View>(R.id.viewEmail).gone()
            findViewById<LinearLayout>(R.id.llMobile).visible()
            findViewById<View>(R.id.viewMobile).visible()
        }
    }

    /**
     * Every observer hides the progress dialog first, then shows a toast on error or moves to the
     * next step.
     */
    private fun observer() {
        signUpModel.mCountryResponse.observe(this, Observer {
            hideDialog()
            if (it.isError) showToast(this, it.message)
            else showCountrySpinner(it.data)
        })
        signUpModel.mStateResponse.observe(this, Observer {
            hideDialog()
            if (it.isError) showToast(this, it.message)
            else showStateSpinner(it.data)
        })
        signUpModel.mCityResponse.observe(this, Observer {
            hideDialog()
            if (it.isError) showToast(this, it.message)
            else showCitySpinner(it.data)
        })
        signUpModel.mUpdateProfileResponse.observe(this, Observer {
            hideDialog()
            if (it.isError) showToast(this, it.message)
            else {
                // Copies the returned profile into preferences so later screens see the updated
                // name, contact and location ids.
                SharedPreferenceUtil.getInstance(this).fullName = it.data.name
                SharedPreferenceUtil.getInstance(this).email = it.data.email
                SharedPreferenceUtil.getInstance(this).phoneNumber = it.data.mobile_number
                SharedPreferenceUtil.getInstance(this).prefixMob = it.data.mob_prefix
                SharedPreferenceUtil.getInstance(this).cityId = it.data.city_id
                SharedPreferenceUtil.getInstance(this).stateId = it.data.state_id
                SharedPreferenceUtil.getInstance(this).countryId = it.data.country_id
                SharedPreferenceUtil.getInstance(this).is_profile_created = it.data.is_profile_created
                // Only modes other than "ble" navigate away; in "ble" mode the activity stays open
                // after a successful save.
                if (MyApplication.prefsHelper.modeOfSelection
                    != "ble"
                ) {
                    startActivity(Intent(this, MyDeviceActivity::class.java))
                    finish()
                }
            }
        })
        // HTTP 500 triggers a logout, and other HTTP errors go to the general handler. Any other
        // throwable hides the progress dialog and shows a connection message.
        signUpModel.throwable.observe(this, Observer {
            hideDialog()
            if (it is HttpException) {
                if (it.code() == 500) {
                    getDataForLogOut()
                } else ValidationUtil.handlerGeneralError(applicationContext, it)
            } else showToast(this, getString(R.string.error_internet))
        })
    }

    /**
     * Position 0 is a placeholder with id 0 and server rows follow, so spinner position n maps to
     * cityData[n - 1].
     */
    private fun showCitySpinner(cityData: java.util.ArrayList<CounStateCityResponse.Data>) {
        val cityList = java.util.ArrayList<CounStateCityResponse.Data>()
        cityList.add(CounStateCityResponse.Data("abc", 0, "+963", "Select City"))
        cityList.addAll(cityData)
        val adapter =
            ArrayAdapter<CounStateCityResponse.Data>(applicationContext, R.layout.customize_item_spinner, cityList)
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spCity).adapter = adapter
        // The listener is replaced every time this spinner is rebuilt for a new state.
        findViewById<Spinner>(R.id.spCity).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    var selectedItemText = cityList.get(position).name
                    // Choosing the placeholder sets cityId back to 0, which chechValidation
                    // rejects.
                    cityId = cityList.get(position).id
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
    }

    /**
     * Built the same way as the city spinner, with a placeholder of id 0 at position 0.
     */
    private fun showStateSpinner(stateData: java.util.ArrayList<CounStateCityResponse.Data>) {
        val stateList = java.util.ArrayList<CounStateCityResponse.Data>()
        stateList.add(CounStateCityResponse.Data("xyz", 0, "", "Select State"))
        stateList.addAll(stateData)
        val adapter =
            ArrayAdapter<CounStateCityResponse.Data>(applicationContext, R.layout.customize_item_spinner, stateList)
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spState).adapter = adapter
        findViewById<Spinner>(R.id.spState).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Choosing the placeholder row also runs this, so a city request is sent with
                    // stateId 0.
                    var selectedItemText = stateList.get(position).name
                    stateId = stateList.get(position).id
                    // Each state choice reloads the city list. cityId is reset to 0 here and
                    // stays 0 until a city is picked.
                    cityId = 0
                    hitCityApi(countryId, stateId)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
    }

    /**
     * Rebuilt only from the country response, which is requested just once, in onCreate.
     */
    private fun showCountrySpinner(countryData: java.util.ArrayList<CounStateCityResponse.Data>) {
        val countryList = java.util.ArrayList<CounStateCityResponse.Data>()
        countryList.add(CounStateCityResponse.Data("abc", 0, "+963", "Select Country"))
        countryList.addAll(countryData)
        val adapter =
            ArrayAdapter<CounStateCityResponse.Data>(applicationContext, R.layout.customize_item_spinner, countryList)
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spCountry).adapter = adapter
        findViewById<Spinner>(R.id.spCountry).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The placeholder gives countryId 0, and the state request below is still sent
                    // with that 0.
                    countryId = countryList.get(position).id
                    // Each country choice reloads the state list. stateId and cityId are reset
                    // to 0 here in the same way.
                    stateId = 0
                    cityId = 0
                    hitStateApi(countryId)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
    }

    /**
     * Sends the state request only when online; the result reaches the mStateResponse observer.
     */
    private fun hitStateApi(countryId: Int) {
        if (checkInternet(this)) signUpModel.getStateApi(countryId)
        else showToast(this, getString(R.string.error_internet))
    }

    /**
     * Sends both ids because the city request takes the country and state together.
     */
    fun hitCityApi(countryId: Int, stateId: Int) {
        if (checkInternet(this)) signUpModel.getCityApi(countryId, stateId)
        else showToast(this, getString(R.string.error_internet))
    }

    /**
     * All four views share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    private fun initCall() {
        findViewById<TextView>(R.id.tvCreateProfile).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSkip).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivOpen).setOnClickListener(this)
    }

    /**
     * ViewModelProvider scopes the model to this activity; the fields are prefilled from stored
     * preferences.
     */
    private fun mInit() {
        signUpModel = ViewModelProvider(this).get(SignUpModel::class.java)
        findViewById<EditText>(R.id.etMobileNumber).setText(MyApplication.prefsHelper.phoneNumber)
        findViewById<EditText>(R.id.etName).setText(MyApplication.prefsHelper.fullName)
        findViewById<EditText>(R.id.etEmail).setText(MyApplication.prefsHelper.email)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Validation runs before the connectivity check, so an offline user still sees
            // validation dialogs first.
            R.id.tvCreateProfile -> if (chechValidation()) {
                if (checkInternet(this)) hitSignUpApi()
                else showToast(this, getString(R.string.error_internet))
            }
            // Skip navigates only in "cloud" mode; in any other mode the tap does nothing.
            R.id.tvSkip -> {
                if (MyApplication.prefsHelper.modeOfSelection
                    == "cloud"
                ) {
                    startActivity(Intent(this, MyDeviceActivity::class.java))
                    finish()
                }
            }
            // Shows the password as plain text and swaps the eye icons, then moves the cursor to
            // the end of the text.
            R.id.ivClose -> {
                findViewById<ImageView>(R.id.ivOpen).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.INVISIBLE
                findViewById<EditText>(R.id.etPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
                findViewById<EditText>(R.id.etPassword).setSelection(findViewById<EditText>(R.id.etPassword).length())
            }
            // Masks the password again and restores the other icon, placing the cursor at the end.
            R.id.ivOpen -> {
                findViewById<ImageView>(R.id.ivOpen).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
                findViewById<EditText>(R.id.etPassword).transformationMethod = PasswordTransformationMethod.getInstance()
                findViewById<EditText>(R.id.etPassword).setSelection(findViewById<EditText>(R.id.etPassword).length())
            }
        }
    }

    /**
     * Builds a new non-cancelable dialog on each call; only its OK button or a startTimer
     * countdown closes it.
     */
    fun showValidationDialog(msg: String) {
        validationDialogs = Dialog(this)
        validationDialogs!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        validationDialogs!!.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        validationDialogs!!.setCancelable(false)
        validationDialogs!!.setContentView(R.layout.dialog_validation)
        // A transparent window background leaves only the dialog_validation layout visible.
        validationDialogs!!.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        validationDialogs!!.setCanceledOnTouchOutside(false)
        validationDialogs!!.show()

        // The message is set after show, on views looked up inside the dialog's own content.
        val tvSkip = validationDialogs!!.findViewById<TextView?>(R.id.tvMsg)
        tvSkip?.text = msg
        val tvOk = validationDialogs!!.findViewById<TextView?>(R.id.tvOkValidation)
        tvOk?.setOnClickListener { validationDialogs?.dismiss() }

    }

    /**
     * Checks run in order and the first failure shows a dialog and returns false; the name,
     * country, state and city failures also start the auto-dismiss timer, but the password
     * failures do not, so those dialogs stay until OK is tapped.
     */
    private fun chechValidation(): Boolean {
        if (findViewById<EditText>(R.id.etName).getString().length == 0) {
            startTimer()
            showValidationDialog("Enter name")
            return false
        }
        // The password checks apply only when getIntentData made the password row visible.
        if (findViewById<RelativeLayout>(R.id.rlPassword).visibility == View.VISIBLE)
            if (findViewById<EditText>(R.id.etPassword).getString().length == 0) {
                showValidationDialog("Enter password")
                return false
            }
        if (findViewById<RelativeLayout>(R.id.rlPassword).visibility == View.VISIBLE)
            // The length must be exactly 4, so "abc" and "abcde" fail and "abcd" passes.
            if (findViewById<EditText>(R.id.etPassword).getString().length != 4) {
                showValidationDialog("Password must be 4 character long.")
                return false
            }
        // An id is 0 when its spinner was never touched, when the placeholder was chosen, or when
        // a parent choice reset it.
        if (countryId == 0) {
            startTimer()
            showValidationDialog("select country")
            return false
        }
        if (stateId == 0) {
            startTimer()
            showValidationDialog("select state")
            return false
        }
        if (cityId == 0) {
            startTimer()
            showValidationDialog("select city")
            return false
        }

        return true
    }

    /**
     * A 10,000 ms countdown with 1,000 ms ticks that do nothing; at the end it dismisses whichever
     * dialog validationDialogs holds at that moment, which may be a newer one than the one that
     * started it.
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
     * Shows the progress dialog, which is hidden only by the update-profile or throwable
     * observers; email, mobile_number and confirm_email are sent as empty strings, and the
     * password field's text goes in both password fields.
     */
    private fun hitSignUpApi() {
        showDialog(this)
        val hashMap = HashMap<String, String>()
        hashMap["name"] = findViewById<EditText>(R.id.etName).getString()
        hashMap["email"] = ""
        hashMap["mobile_number"] = ""
        hashMap["confirm_email"] = ""
        hashMap["password"] = findViewById<EditText>(R.id.etPassword).getString()
        hashMap["confirm_password"] = findViewById<EditText>(R.id.etPassword).getString()
        hashMap["country_id"] = countryId.toString()
        hashMap["state_id"] = stateId.toString()
        hashMap["city_id"] = cityId.toString()
        // Sends the stored access token with the form; the result arrives through
        // mUpdateProfileResponse or throwable.
        signUpModel.userUpdateProfileApi(MyApplication.prefsHelper.accessToken, hashMap)


    }


}
