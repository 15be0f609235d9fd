/*
 * Exposes the device-related server calls to screens as LiveData results. Each public method gets
 * an Rx stream from the inherited apiInterface and runs the request on the IO scheduler. It then
 * switches to the Android main thread and passes the result to a private handler, which stores it
 * in the LiveData field for that call. Failures from every call land in the one shared throwable
 * field. The calls need no particular order, and screens may observe before or after calling,
 * since LiveData hands its latest value to observers that become active later.
 */
package com.app.suvastika_default.models

import androidx.lifecycle.MutableLiveData

import com.app.suvastika_default.baseclass.BaseViewModel
import com.app.suvastika_default.response.DeiviceSettingSpinnerResponse
import com.app.suvastika_default.response.DeviceAlertResponse
import com.app.suvastika_default.response.DeviceDetailResponse
import com.app.suvastika_default.response.ElectricityCountryResponse
import com.app.suvastika_default.response.NewDeviceDetailResponse
import com.app.suvastika_default.response.UpdateElectricityUnitValueResponse
import com.app.suvastika_ess.device.DeviceListResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

/**
 * Each field keeps only its most recent value, so calling the same method twice replaces the first
 * result, and observers see only the newest.
 */
public class DeviceModel : BaseViewModel() {

    /**
     * Every request method writes its errors here, so an observer cannot tell from this field
     * alone which request failed; it only sees the error that arrived last.
     */
    val throwable = MutableLiveData<Throwable>()
    val mDeviceListResponse = MutableLiveData<DeviceListResponse>()
    /**
     * Add, delete and feedback replies share the DeviceListResponse type with the list reply, but
     * each has its own field, so a list observer is not triggered by them.
     */
    val mAddDeviceResponse = MutableLiveData<DeviceListResponse>()
    val mDeleteDeviceResponse = MutableLiveData<DeviceListResponse>()
    val mDetailDeviceResponse = MutableLiveData<DeviceDetailResponse>()
    val mAddFeedBackResponse = MutableLiveData<DeviceListResponse>()
    val mDeviceAlertResponse = MutableLiveData<DeviceAlertResponse>()
    val mNewDeviceDetailsResponse = MutableLiveData<NewDeviceDetailResponse>()
    /**
     * Toggle and spinner replies share one response type; separate fields let a screen tell the
     * two outcomes apart.
     */
    val mToggleResponse = MutableLiveData<DeiviceSettingSpinnerResponse>()
    val mDeviceSettingSpinnerResponse= MutableLiveData<DeiviceSettingSpinnerResponse>()
    val mElectricityCountryResponse= MutableLiveData<ElectricityCountryResponse>()
    val mUpdateElectricityUnitResponse= MutableLiveData<UpdateElectricityUnitValueResponse>()


    fun getdDeviceListApi(authrization: String) {
        // The !! throws on the caller's thread if the interface returns null, before any
        // subscription, so that failure never reaches throwable. observeOn(mainThread) is needed
        // because the handlers use LiveData value assignment, which is only allowed on the main
        // thread. A null item makes the inner !! throw inside onNext, and RxJava 2's lambda
        // subscriber passes that exception to the error lambda.
        apiInterface.getdDeviceListApi(authrization)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mDeviceListResponse1 ->
                onSuccessDeviceList(mDeviceListResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    /**
     * Runs on the main thread, replaces any earlier list and notifies active observers.
     */
    private fun onSuccessDeviceList(response: DeviceListResponse) {
        mDeviceListResponse?.value = response
    }


    /**
     * The map is forwarded unchanged, and its keys are not checked here.
     */
    fun userAddDeviceApi(authrization: String,map:HashMap<String,String>) {
        apiInterface.userAddDeviceApi(authrization,map)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAddDeviceResponse1 ->
                onSuccessAddDevice(mAddDeviceResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    private fun onSuccessAddDevice(response: DeviceListResponse) {
        mAddDeviceResponse?.value = response
    }


    /**
     * device_id is a String here, while the alert, new detail, setting, toggle and unit calls take
     * an Int.
     */
    fun userDeletedApi(authrization: String,device_id:String) {
        apiInterface.userDeletedApi(authrization,device_id)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAddDeviceResponse1 ->
                onSuccessDeleteDevice(mAddDeviceResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    private fun onSuccessDeleteDevice(response: DeviceListResponse) {
        mDeleteDeviceResponse?.value = response
    }

    /**
     * Two detail calls exist. This one takes a String id and fills mDetailDeviceResponse, while
     * userDeviceDetailApi takes an Int and fills mNewDeviceDetailsResponse.
     */
    fun userDetailApi(authrization: String,device_id:String) {
        apiInterface.userDetailApi(authrization,device_id)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAddDeviceResponse1 ->
                onSuccessDetailDevice(mAddDeviceResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    private fun onSuccessDetailDevice(response: DeviceDetailResponse) {
        mDetailDeviceResponse?.value = response
    }

    fun userAddFeedbackApi(authrization: String,map:HashMap<String,String>) {
        apiInterface.userAddFeedbackApi(authrization,map)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAddDeviceResponse1 ->
                onSuccessAddFeedback(mAddDeviceResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    private fun onSuccessAddFeedback(response: DeviceListResponse) {
        mAddFeedBackResponse?.value = response
    }

    fun userDeviceAlertApi(authrization: String,device_id:Int) {
        apiInterface.userDeviceAlertApi(authrization,device_id)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAddDeviceResponse1 ->
                onSuccessDeviceAlert(mAddDeviceResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    private fun onSuccessDeviceAlert(response: DeviceAlertResponse) {
        mDeviceAlertResponse?.value = response
    }


    fun userDeviceDetailApi(authrization: String,device_id:Int) {
        apiInterface.userDeviceDetailApi(authrization,device_id)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAddDeviceResponse1 ->
                onSuccessNewDeviceDetails(mAddDeviceResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    private fun onSuccessNewDeviceDetails(response: NewDeviceDetailResponse) {
        mNewDeviceDetailsResponse?.value = response
    }


    /**
     * All four arguments are forwarded unchanged. For example, userSettingSpinnerApi(token, type,
     * 7, 3) sends one request for device 7 with value 3, and its reply lands in
     * mDeviceSettingSpinnerResponse, not mToggleResponse.
     */
    fun userSettingSpinnerApi(authrization: String, apiType: String, device_id:Int,value:Int) {
        apiInterface.userSettingSpinnerApi(authrization, apiType,device_id,value)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAddDeviceResponse1 ->
                onSuccessSettingSpinner(mAddDeviceResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    private fun onSuccessSettingSpinner(response: DeiviceSettingSpinnerResponse) {
        mDeviceSettingSpinnerResponse?.value = response
    }


    /**
     * Here value is a String, unlike the Int value of userSettingSpinnerApi, and the reply goes to
     * mToggleResponse.
     */
    fun userToggleStatusApi(authrization: String, device_id:Int,value:String) {
        apiInterface.userToggleStatusApi(authrization, device_id,value)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAddDeviceResponse1 ->
                onSuccessSwitch(mAddDeviceResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    private fun onSuccessSwitch(response: DeiviceSettingSpinnerResponse) {
        mToggleResponse?.value = response
    }



    /**
     * Needs only the authorization value and takes no device id.
     */
    fun userElectricityCountryApi(authrization: String) {
        apiInterface.userElectricityCountryApi(authrization)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAddDeviceResponse1 ->
                onSuccessElectricityCountryList(mAddDeviceResponse1!!)
            }, { error ->
                onError(error)
            })
    }
    private fun onSuccessElectricityCountryList(response: ElectricityCountryResponse) {
        mElectricityCountryResponse?.value = response
    }


    /**
     * hashMap is sent together with device_id, and the reply goes to
     * mUpdateElectricityUnitResponse.
     */
    fun hitElectricityUnitUpdateApi(authrization: String, device_id:Int,hashMap: HashMap<String, String>) {
        apiInterface.hitElectricityUnitUpdateApi(authrization, device_id,hashMap)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mAddDeviceResponse1 ->
                onSuccessUpdateElectricityUnit(mAddDeviceResponse1!!)
            }, { error ->
                onError(error)
            })
    }

    private fun onSuccessUpdateElectricityUnit(response: UpdateElectricityUnitValueResponse) {
        mUpdateElectricityUnitResponse?.value = response
    }

    /**
     * Every error lambda calls this on the main thread, and a later success does not clear the
     * stored error.
     */
    private fun onError(error: Throwable?) {
        throwable?.setValue(error)
    }
}
