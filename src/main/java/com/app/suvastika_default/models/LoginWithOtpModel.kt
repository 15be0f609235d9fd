/*
 * Sends two map-based requests, a login request and an OTP verification request, each forwarded
 * unchanged to the API interface. Both run on the IO scheduler and deliver on the main thread.
 * Each posts its reply to its own LiveData field of the same response type, and failures from
 * either request share throwable. The code does not itself enforce that verification follows the
 * first request.
 */
package com.app.suvastika_default.models

import androidx.lifecycle.MutableLiveData

import com.app.suvastika_default.baseclass.BaseViewModel
import com.app.suvastika_default.response.LoginMobileWithOtpResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class LoginWithOtpModel : BaseViewModel() {
    val throwable = MutableLiveData<Throwable>()
    val mLoginMobileWithOtpResponse = MutableLiveData<LoginMobileWithOtpResponse>()
    /**
     * This field is separate from mLoginMobileWithOtpResponse, so observers can tell the
     * verification reply from the login reply.
     */
    val mMobileWithOtpVerificationResponse = MutableLiveData<LoginMobileWithOtpResponse>()

    fun userLoginWithOtpApi(map: HashMap<String, String>) {
        // The !! throws synchronously if the interface returns null. A null item instead throws
        // inside onNext and is passed to the error lambda.
        apiInterface.userMobileWithOtpApi(map)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mLoginMobileWithOtpResponse1 ->
                onSuccessLoginwithOtp(mLoginMobileWithOtpResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    private fun onSuccessLoginwithOtp(addVisitorPresets: LoginMobileWithOtpResponse) {
        mLoginMobileWithOtpResponse!!.value = addVisitorPresets
    }


    fun userMobileOtpVerificationApi(map: HashMap<String, String>) {
        apiInterface.MobileOtpVerificationApi(map)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mLoginMobileWithOtpResponse1 ->
                onSuccessMobileOtpVerification(mLoginMobileWithOtpResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    private fun onSuccessMobileOtpVerification(addVisitorPresets: LoginMobileWithOtpResponse) {
        mMobileWithOtpVerificationResponse!!.value = addVisitorPresets
    }

    /**
     * Both requests report here, so a login error and a verification error look the same to an
     * observer.
     */
    private fun onError(error: Throwable?) {
        throwable?.setValue(error)
    }

}
