/*
 * Runs a sign-up screen that fills three linked spinners and then registers the user through the
 * SignUpModel view model. On create it loads countries. Picking a country requests its states, and
 * picking a state requests its cities. Each LiveData observer hides the progress dialog, then
 * either shows a toast or fills the matching spinner. countryId, stateId and cityId hold the
 * current picks, and 0 means nothing is chosen. After the checks in chechValidation pass, the
 * sign-up request is sent, and a successful response opens OTP verification with the returned
 * email verification key.
 */
package com.app.suvastika_default.signup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.login.LoginActivity
import com.app.suvastika_default.models.SignUpModel
import com.app.suvastika_default.otpVerification.OtpVerificationActivity
import com.app.suvastika_default.response.CounStateCityResponse
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.isValidEmail
import com.app.suvastika_default.util.isValidMobile
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import kotlinx.android.synthetic.main.activity_sign_up.*
import retrofit2.HttpException

class SignUpActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set only in mInit, so any use before mInit runs throws UninitializedPropertyAccessException.
     */
    private lateinit var signUpModel: SignUpModel
    /**
     * These ids are the only link between the spinner listeners and chechValidation. A value of 0
     * comes from a placeholder row and fails validation.
     */
    var countryId = 0
    var stateId = 0
    var cityId = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)

        // Must run first, because observer() and the country request both use signUpModel.
        mInit()

        initCall()

        // Observers are registered before the country request is made, so its response is
        // delivered to showCountrySpinner.
        observer()

        if (checkInternet(this)) {
            signUpModel.getCountryApi()
        } else {
            showToast(this, getString(R.string.error_internet))
        }
    }

    private fun observer() {
        // Each observer is bound to this activity's lifecycle, so it stops getting updates once
        // the activity is destroyed.
        signUpModel.mCountryResponse.observe(this, {
            hideDialog()

            if (it.isError) {
                showToast(this, it.message)
            } else {
                showCountrySpinner(it.data)
            }
        })

        signUpModel.mStateResponse.observe(this, {
            hideDialog()

            if (it.isError) {
                showToast(this, it.message)
            } else {
                showStateSpinner(it.data)
            }
        })

        signUpModel.mCityResponse.observe(this, {
            hideDialog()

            if (it.isError) {
                showToast(this, it.message)
            } else {
                showCitySpinner(it.data)
            }
        })

        signUpModel.mSignUpResponse.observe(this, {
            hideDialog()

            if (it.isError) {
                showToast(this, it.message)
            } else {

                // The sign-up screen is not finished here, so Back from OTP verification returns
                // to the filled form.
                val intent = Intent(this, OtpVerificationActivity::class.java)
                intent.putExtra("comes_from", "SignUp")
                intent.putExtra("email_verification_key", it.data.email_verification_key)
                startActivity(intent)
            }
        })



        // HTTP 500 triggers logout handling, and other HTTP codes go to the general handler. Any
        // other throwable closes the dialog and shows the connectivity error message.
        signUpModel.throwable.observe(this, {
            hideDialog()
            if (it is HttpException) {
                when {
                    it.code() == 500 -> {
                        getDataForLogOut()
                    }

                    else -> {
                        ValidationUtil.handlerGeneralError(applicationContext, it)
                    }
                }
            } else {
                showToast(this, getString(R.string.error_internet))
            }
        })
    }

    /**
     * Adds a placeholder as position 0, so a spinner position indexes list directly. With three
     * cities, position 2 selects cityData[1].
     */
    private fun showCitySpinner(cityData: ArrayList<CounStateCityResponse.Data>) {
        val list = ArrayList<CounStateCityResponse.Data>()
        // Placeholder entry with id 0, rejected by validation
        list.add(CounStateCityResponse.Data("abc", 0, "+963", "Select City"))
        list.addAll(cityData)
        val adapter = ArrayAdapter(
            applicationContext, R.layout.customize_item_spinner,
            list
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Setting a new adapter replaces any cities from an earlier state choice.
        spCity.adapter = adapter
        spCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                position: Int, id: Long
            ) {
                val item = list[position].name
                cityId = list[position].id

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    private fun showStateSpinner(stateData: ArrayList<CounStateCityResponse.Data>) {
        val list = ArrayList<CounStateCityResponse.Data>()
        // The state placeholder also carries id 0, so stateId stays 0 until a real state is
        // chosen.
        list.add(CounStateCityResponse.Data("xyz", 0, "", "Select State"))
        list.addAll(stateData)
        val adapter = ArrayAdapter(
            applicationContext, R.layout.customize_item_spinner,
            list
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spState.adapter = adapter
        spState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                position: Int, id: Long
            ) {
                val item = list[position].name
                stateId = list[position].id
                // Each state change, including the initial placeholder selection, reloads cities.
                // cityId is reset to 0 here and stays 0 until a real city is picked.
                cityId = 0
                // Reads the countryId field when it runs. While the state placeholder is selected,
                // this sends stateId 0.
                hitCityApi(countryId, stateId)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * The top of the cascade: every country choice resets the state and city picks and asks for a
     * new state list.
     */
    private fun showCountrySpinner(countryData: ArrayList<CounStateCityResponse.Data>) {
        val countryList = ArrayList<CounStateCityResponse.Data>()
        countryList.add(
            CounStateCityResponse.Data(
                "abc",
                0,
                "+963",
                "Select Country"
            )
        )
        countryList.addAll(countryData)
        val adapter =
            ArrayAdapter(applicationContext, R.layout.customize_item_spinner, countryList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spCountry.adapter = adapter
        spCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                position: Int, l: Long
            ) {
                // Selecting the placeholder sets countryId to 0, which also blocks validation.
                countryId = countryList[position].id
                // stateId and cityId drop back to 0 here, and the state list is requested again.
                stateId = 0
                cityId = 0
                // Called for the placeholder too, so a state request can go out with country id 0.
                hitStateApi(countryId)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * With no connection it only shows a toast. The state spinner keeps its old entries while
     * stateId is already 0, so validation still fails until a new state is picked.
     */
    private fun hitStateApi(countryId: Int) {
        if (checkInternet(this)) {
            signUpModel.getStateApi(countryId)
        } else {
            showToast(this, getString(R.string.error_internet))
        }
    }

     /**
      * Same connectivity check as hitStateApi. Unlike its siblings it is public.
      */
     fun hitCityApi(countryId: Int, stateId: Int) {
        if (checkInternet(this)) {
            signUpModel.getCityApi(countryId, stateId)
        } else {
            showToast(this, getString(R.string.error_internet))
        }
    }


    /**
     * Both text views go to this activity's onClick, which tells them apart by view id.
     */
    private fun initCall() {
        tvSignUp.setOnClickListener(this)

        tvSignIn.setOnClickListener(this)

    }

    private fun mInit() {
        signUpModel = ViewModelProvider(this).get(SignUpModel::class.java)
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.tvSignIn -> {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
                // Finishing removes the sign-up screen from the back stack, so Back from login
                // does not return here.
                finish()
            }

            R.id.tvSignUp -> {
                if (chechValidation()) {
                    if (checkInternet(this)) {
                        // The dialog opened here is closed by the mSignUpResponse observer or the
                        // throwable observer, whichever receives the result.
                        showDialog(this)
                        hitSignUpApi()
                    } else {
                        showToast(this, getString(R.string.error_internet))
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false. So
     * only one problem is reported per tap: with both name and email empty, only the name message
     * appears. The email and password pairs are compared as exact, case-sensitive strings.
     */
    private fun chechValidation(): Boolean {
        if (etName.getString().length == 0) {
            showToast(this, getString(R.string.enter_first_name))
            return false
        } else if (etEmail.getString().length == 0) {
            showToast(this, "Enter e-mail")
            return false
        } else if (!etEmail.getString().isValidEmail()) {
            showToast(this, "Enter valid email")
            return false
        } else if (etEmail.getString() != etConfirmEmail.getString()) {
            showToast(this, "Confirm e-mail does not match with e-mail")
            return false
        } else if (etPassword.getString().length == 0) {
            showToast(this, "Enter password")
            return false
        } else if (etConfirmPassword.getString().length == 0) {
            showToast(this, "Enter confirm password")
            return false
        } else if (etPassword.getString() != etConfirmPassword.getString()) {
            showToast(this, "Confirm password does not match with password")
            return false
        } else if (countryId == 0) {
            showToast(this, "Please select country")
            return false
        } else if (stateId == 0) {
            showToast(this, "Please select state")
            return false
        } else if (cityId == 0) {
            showToast(this, "Please select city")
            return false
        } else if (etMobileNumber.getString().length == 0) {
            showToast(this, getString(R.string.enter_mobile_number))
            return false
        } else if (!etMobileNumber.getString().isValidMobile()) {
            showToast(this, "Enter valid mobile number")
            return false
        } else return true
    }

    /**
     * Called only after chechValidation passed, so all three ids are non-zero here. They are sent
     * as strings, for example countryId 5 becomes "5".
     */
    private fun hitSignUpApi() {
        signUpModel.userSignUpApi(
            etName.getString(),
            etEmail.getString(),
            etConfirmEmail.getString(),
            etPassword.getString(),
            etConfirmPassword.getString(),
            countryId.toString(),
            stateId.toString(),
            cityId.toString(),
            etMobileNumber.getString(),
            "+91"

        )
    }
}
