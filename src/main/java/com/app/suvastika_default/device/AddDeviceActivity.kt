/*
 * Collects a device name and serial number, checks that neither is empty, and sends them with the
 * stored access token through the DeviceModel view model. The response and any failure come back
 * through two LiveData observers registered in observer(). Each observer hides the progress dialog
 * that onClick shows before the request. mInit must run before observer(), because observer()
 * reads the lateinit deviceModel.
 */
package com.app.suvastika_default.device

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.models.DeviceModel
import com.app.suvastika_default.util.SharedPreferenceUtil
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.getString
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showSnackBar
import com.app.suvastika_default.util.showToast

import kotlinx.android.synthetic.main.activity_add_device.*

import retrofit2.HttpException

class AddDeviceActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in mInit. Reading it before then throws UninitializedPropertyAccessException, which
     * is why onCreate calls mInit first.
     */
    lateinit var deviceModel: DeviceModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_device)
        mInit()
        initCall()
        observer()
    }

    private fun observer() {
        // Both outcomes toast the server message. Only a success closes the screen, so after an
        // error the user stays on the form and can correct the input.
        deviceModel.mAddDeviceResponse.observe(this) {
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {
                showToast(this, it.message)
                finish()
            }
        }
        deviceModel.throwable.observe(this) {
            // Every failure dismisses the progress dialog. For HttpException, status 500 goes to
            // getDataForLogOut and other codes go to the general handler; other failures show a toast.
            hideDialog()
            if (it is HttpException) {
                if (it.code() == 500)
                    getDataForLogOut()
                else
                    ValidationUtil.handlerGeneralError(
                        applicationContext,
                        it
                    )
            } else {
                showToast(this, getString(R.string.error_internet))
            }
        }
    }

    private fun mInit() {
        deviceModel = ViewModelProvider(this).get(DeviceModel::class.java)
    }

    private fun initCall() {
        tvAddDevice.setOnClickListener(this)
        ivCross.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCross -> {
                finish()
            }
            R.id.tvAddDevice -> {
                // Validation runs first, then the connectivity check. The dialog is shown only
                // when a request is really sent, so the observers' hideDialog always has a dialog
                // to dismiss.
                if (Validation()) {
                    if (checkInternet(this)) {
                        showDialog(this)
                        // The keys are the request field names that userAddDeviceApi sends with
                        // the token.
                        val hashMap = HashMap<String, String>()
                        hashMap["device_name"] = etDeviceName.getString()
                        hashMap["serial_number"] = etSereialNumber.getString()
                        deviceModel.userAddDeviceApi(
                            SharedPreferenceUtil.getInstance(this).accessToken,
                            hashMap
                        )
                    } else {
                        showToast(this, getString(R.string.error_internet))
                    }
                }
            }
        }
    }

    private fun Validation(): Boolean {
        // Checks stop at the first failure. The serial number is checked before the name, so with
        // both fields empty only the serial number message appears.
        if (etSereialNumber.getString().isEmpty()) {
            etSereialNumber.showSnackBar("Please enter serial number")
            return false
        }
        if (etDeviceName.getString().isEmpty()) {
            etSereialNumber.showSnackBar("Please enter device name")
            return false
        }
        return true
    }
}
