/*
 * Runs the account-related network calls for the app's screens: country, state and city lookups,
 * the two sign-up forms, OTP verification and resend, login, forgot and reset password, change
 * password, and profile and email or phone updates. Each public method calls apiInterface, does
 * the request on the RxJava io scheduler and switches back to the Android main thread. On success
 * the response goes into that call's own MutableLiveData, and every failure goes into the one
 * shared throwable LiveData. The code sets no order between calls, so callers pass in any
 * verification key, token or access token each request needs.
 */
package com.app.suvastika_default.models

import androidx.lifecycle.MutableLiveData

import com.app.suvastika_default.baseclass.BaseViewModel
import com.app.suvastika_default.response.CounStateCityResponse
import com.app.suvastika_default.response.ForgotPasswordResponse
import com.app.suvastika_default.response.LoginResponse
import com.app.suvastika_default.response.SignupResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class SignUpModel : BaseViewModel() {
    /**
     * Shared by every request, so an observer cannot tell from this value alone which call failed,
     * and a newer error replaces an older one.
     */
    val throwable=MutableLiveData<Throwable>()
    /**
     * Country, state and city all use CounStateCityResponse but get separate LiveData, so a state
     * or city result never replaces the country list an observer is showing.
     */
    val mCountryResponse= MutableLiveData<CounStateCityResponse>()
    val mStateResponse= MutableLiveData<CounStateCityResponse>()
    val mCityResponse= MutableLiveData<CounStateCityResponse>()
    val mSignUpResponse= MutableLiveData<SignupResponse>()
    /**
     * Kept apart from mSignUpResponse so the ten-field and three-field sign-up calls can be
     * observed on their own without one's result reaching the other's observer.
     */
    val mSignUpResponseNew= MutableLiveData<SignupResponse>()
    val mVerificationResendResponse= MutableLiveData<SignupResponse>()
    val mForgotResendResponse= MutableLiveData<SignupResponse>()
    val mOtpVerifyResponse= MutableLiveData<SignupResponse>()
    val mForgotOtpVerifyResponse= MutableLiveData<SignupResponse>()
    val mForgotResetPasswordResponse= MutableLiveData<SignupResponse>()
    val mLoginResponse=MutableLiveData<LoginResponse>()
    val mForgotPasswordResponse= MutableLiveData<ForgotPasswordResponse>()
    val mChangePasswordResponse= MutableLiveData<SignupResponse>()
    val mUpdateProfileResponse= MutableLiveData<LoginResponse>()
    val mEmailOrPhoneUpdateResponse= MutableLiveData<LoginResponse>()
    val mEmailOrPhoneUpdateVerifyResponse= MutableLiveData<LoginResponse>()
    /**
     * subscribeOn(Schedulers.io()) keeps the request off the UI thread, and
     * observeOn(mainThread()) makes both callbacks run on the main thread, which is where the
     * handlers below set LiveData.value.
     */
    fun getCountryApi(){
        apiInterface.getCountryApi().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessCountry(response) },
            { e -> onError(e) }
        )
    }

    /**
     * Assigning value replaces the previous response, so an observer that attaches later sees only
     * the latest country list.
     */
    private fun onSuccessCountry(response: CounStateCityResponse) {
        mCountryResponse.value=response
    }

    /**
     * The numeric id is turned into a string before the call, so 101 is sent as "101".
     */
    fun getStateApi(country_id:Int){
        apiInterface.getStateApi(country_id.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessState(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessState(response: CounStateCityResponse) {
        mStateResponse.value=response
    }
    /**
     * Both ids are sent as strings, so country 101 and state 5 become "101" and "5". The results
     * go to mCityResponse only.
     */
    fun getCityApi(country_id:Int,state_id:Int){
        apiInterface.getCityApi(country_id.toString(),state_id.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessCity(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessCity(response: CounStateCityResponse) {
        mCityResponse.value=response
    }
   /**
    * All ten strings are passed through unchanged. Nothing here checks that email equals
    * confirm_email or that password equals confirm_password.
    */
   fun userSignUpApi(name: String, email: String, confirm_email: String, password: String, confirm_password: String, country_id: String, state_id: String, city_id: String, mobile_number: String, mob_prefix: String){
       apiInterface.userSignUpApi(name,email,confirm_email,password,confirm_password,country_id,state_id,city_id,mobile_number,mob_prefix).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
           { response -> onSuccessSignUp(response) },
           { e -> onError(e) }
       )
   }
    private fun onSuccessSignUp(response: SignupResponse) {
        mSignUpResponse.value=response
    }
    /**
     * Sends only name, email and password, and its result lands in mSignUpResponseNew, not in
     * mSignUpResponse.
     */
    fun userSignUpNewApi(name: String, email: String, password: String){
        apiInterface.userSignUpNewApi(name,email,password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessSignUpNew(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessSignUpNew(response: SignupResponse) {
        mSignUpResponseNew.value=response
    }
    /**
     * Calls the API method userOtpVerificationApi, whose name differs from this wrapper's, and
     * posts to mOtpVerifyResponse.
     */
    fun userOtpVerifyApi(otp:String,email_verification_key:String){
        apiInterface.userOtpVerificationApi(otp,email_verification_key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessOtpVerify(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessOtpVerify(response: SignupResponse) {
        mOtpVerifyResponse.value=response
    }
    /**
     * Resends the sign-up OTP for the given verification key. The forgot-password resend below
     * uses a token and a separate LiveData instead.
     */
    fun userVerificationResendOtpApi(email_verification_key:String){
        apiInterface.userVerificationResendOtpApi(email_verification_key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessVerificationResendOtp(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessVerificationResendOtp(response: SignupResponse) {
        mVerificationResendResponse.value=response
    }
    fun userForgotResendOtpApi(token:String){
        apiInterface.userForgotResendOtpApi(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessForgotResendOtp(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessForgotResendOtp(response: SignupResponse) {
        mForgotResendResponse.value=response
    }
    /**
     * The map is handed to the API as is, so the caller decides which keys and values make up the
     * request body.
     */
    fun userForgotOtpVerificationApi(hashMap: HashMap<String, String>){
        apiInterface.userForgotOtpVerificationApi(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessForgotOtpVerify(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessForgotOtpVerify(response: SignupResponse) {
        mForgotOtpVerifyResponse.value=response
    }
    /**
     * The reset result goes to mForgotResetPasswordResponse, separate from the OTP check above, so
     * observers of each step see only their own response.
     */
    fun userForgotResetApi(hashMap: HashMap<String, String>){
        apiInterface.userForgotResetApi(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessForgotResetPassword(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessForgotResetPassword(response: SignupResponse) {
        mForgotResetPasswordResponse.value=response
    }
    /**
     * Wraps userLoginNewApi with the caller's map. A successful LoginResponse is posted to
     * mLoginResponse.
     */
    fun userLoginApi(map: HashMap<String, String>){
        apiInterface.userLoginNewApi(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessLogin(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessLogin(response: LoginResponse) {
        mLoginResponse.value=response
    }
    /**
     * The forgot-password response type is ForgotPasswordResponse, unlike the SignupResponse used
     * by the other password calls.
     */
    fun userForgotPasswordApi(email:String){
        apiInterface.userForgotPasswordApi(email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessForgotPassword(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessForgotPassword(response: ForgotPasswordResponse) {
        mForgotPasswordResponse.value=response
    }
    /**
     * The authrization string is passed first, unchanged, followed by the three password fields in
     * this order.
     */
    fun userChangePasswordApi(authrization:String,old_password:String,new_password:String,confirm_passsword:String){
        apiInterface.userChangePasswordApi(authrization,old_password,new_password,confirm_passsword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessChangePassword(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessChangePassword(response: SignupResponse) {
        mChangePasswordResponse.value=response
    }
    /**
     * The access token and the map are passed as given. The updated LoginResponse goes to
     * mUpdateProfileResponse.
     */
    fun userUpdateProfileApi(accessToken:String,map: HashMap<String, String>){
        apiInterface.userUpdateProfileApi(accessToken,map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessUpdateProfile(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessUpdateProfile(response: LoginResponse) {
        mUpdateProfileResponse.value=response
    }
    /**
     * Starts an email or mobile change. Its result goes to mEmailOrPhoneUpdateResponse, and the
     * confirming step uses the method below with its own LiveData.
     */
    fun emailOrMobileUpdateApi(accessToken:String,map: HashMap<String, String>){
        apiInterface.emailOrMobileUpdateApi(accessToken,map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessUpdateEmailOrPhone(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessUpdateEmailOrPhone(response: LoginResponse) {
        mEmailOrPhoneUpdateResponse.value=response
    }

    /**
     * Same arguments as the update call, but it calls the verify endpoint and posts to
     * mEmailOrPhoneUpdateVerifyResponse.
     */
    fun emailOrMobileUpdateVerifyApi(accessToken:String,map: HashMap<String, String>){
        apiInterface.emailOrMobileUpdateVerifyApi(accessToken,map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response -> onSuccessUpdateEmailOrPhoneVerify(response) },
            { e -> onError(e) }
        )
    }
    private fun onSuccessUpdateEmailOrPhoneVerify(response: LoginResponse) {
        mEmailOrPhoneUpdateVerifyResponse.value=response
    }

    /**
     * Every request's error callback ends here. observeOn puts it on the main thread, so the value
     * can be assigned directly.
     */
    private fun onError(e: Throwable) {
        throwable.value=e
    }
}
