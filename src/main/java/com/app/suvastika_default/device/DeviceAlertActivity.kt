/*
 * Loads and shows the alert log for one device, identified by the "device_id" int extra. onCreate
 * wires the view model, binds the adapter to a list the activity owns, and registers observers
 * before the request is sent. A successful response refills that list in place and tells the
 * adapter to redraw. A failure hides the loading dialog: an HTTP 500 logs the user out, other HTTP
 * errors go to ValidationUtil, and anything else shows the connectivity message.
 */
package com.app.suvastika_default.device

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.models.DeviceModel
import com.app.suvastika_default.response.DeviceAlertResponse
import com.app.suvastika_default.util.SharedPreferenceUtil
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import kotlinx.android.synthetic.main.activity_device_alert.*
import retrofit2.HttpException

class DeviceAlertActivity : BaseActivity() {

    /**
     * The adapter holds this same list object, so the observer clears and refills it rather than
     * assigning a new list.
     */
    private val deviceAlertList = ArrayList<DeviceAlertResponse.Data>()
    lateinit var deviceModel: DeviceModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_alert)
        // Must run before observer(): deviceModel is lateinit, and reading it unset throws
        // UninitializedPropertyAccessException.
        minit()
        initAdapter()
        ivCross.setOnClickListener { finish() }
        observer()
        // Observers are registered first, so the result the view model posts is delivered to them.
        hitDeviceAlertApi()
    }

    private fun initAdapter() {
        val adapter = DeviceAlertAdapter(this, deviceAlertList)
        rvAlertDetail.adapter = adapter
    }

    private fun observer() {
        deviceModel.mDeviceAlertResponse.observe(this) {
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {
                deviceAlertList.clear()
                deviceAlertList.addAll(it.data)
                rvAlertDetail.adapter?.notifyDataSetChanged()
            }
        }

        deviceModel.throwable.observe(this) {
            hideDialog()
            // Any other throwable hides the dialog and shows the connectivity error message.
            if (it is HttpException) {
                // A server error ends the session
                if (it.code() == 500) {
                    getDataForLogOut()
                } else
                    ValidationUtil.handlerGeneralError(applicationContext, it)
            } else showToast(this, getString(R.string.error_internet))
        }
    }

    private fun minit() {
        deviceModel = ViewModelProvider(this).get(DeviceModel::class.java)
    }

    private fun hitDeviceAlertApi() {
        if (this.checkInternet()) {
            // The dialog shown here is hidden by whichever observer fires, success or failure.
            showDialog(this)
            // A missing extra gives 0, and that id is still sent to the API.
            val deviceId = intent.getIntExtra("device_id", 0)
            val accessToken = SharedPreferenceUtil.getInstance(this).accessToken
            deviceModel.userDeviceAlertApi(accessToken, deviceId)
        } else
            showToast(this, getString(R.string.error_internet))
    }

}
