/*
 * Lets the user pick one of their devices and send a feedback title and message about it. On every
 * resume the screen asks for the device list with the stored access token and shows a progress
 * dialog. The list observer closes the dialog and fills the spinner, with a placeholder entry at
 * index 0. Picking an item stores its device_id in selectedDeviceId, and submit validation needs
 * that id to be non-zero before the title, message and device_id are posted. mInit must run before
 * observer and hitDeviceDetailApi, because both use the lateinit deviceModel.
 */
package com.app.suvastika_default.signup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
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
import com.app.suvastika_ess.device.DeviceListResponse
import retrofit2.HttpException

class FeedbackActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in mInit from onCreate, which Android always runs before onResume, so
     * hitDeviceDetailApi can use it safely.
     */
    lateinit var deviceModel: DeviceModel
    /**
     * Set by the spinner listener. 0 is the placeholder's id and means no device is chosen, so
     * checkValidation rejects it.
     */
    var selectedDeviceId:Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        // mInit has to come first, because observer reads deviceModel and would throw if it were
        // still unassigned.
        mInit()
        initCall()
        observer()

    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again on every resume, so coming back from another screen rebuilds
        // the spinner with fresh data.
        hitDeviceDetailApi()
    }

    private fun hitDeviceDetailApi() {
        if (checkInternet(this)) {
            // The dialog is closed by the list observer or by the throwable observer, whichever
            // gets the outcome.
            showDialog(this)
            deviceModel.getdDeviceListApi(
                SharedPreferenceUtil.getInstance(this)
                    .accessToken
            )
        } else showToast(this, getString(R.string.error_internet))
    }

    /**
     * Builds a new list instead of changing the response list, so spinner positions line up with
     * deviceList indices. For example, position 2 holds data[1].
     */
    private fun showSpinner(data: java.util.ArrayList<DeviceListResponse.Data.Data_2>) {

        // Placeholder entry with device id 0, meaning no device is selected yet
        val deviceList: java.util.ArrayList<DeviceListResponse.Data.Data_2> = java.util.ArrayList()
        deviceList.add(DeviceListResponse.Data.Data_2("0", 0, "Select Device", "Select", "blanck", "0",0,0,"",""))
        // The response entries come after the placeholder, so each one moves down one index.
        deviceList.addAll(data)
        // The spinner text for each row comes from the item's toString(), because the adapter is
        // given Data_2 objects directly.
        val arrayAdapter =
            ArrayAdapter(applicationContext, R.layout.customize_item_spinner, deviceList)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spDeviceList).adapter = arrayAdapter
        findViewById<Spinner>(R.id.spDeviceList).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View?, poss: Int, id: Long) {

                // The adapter shares deviceList, so the position indexes it directly. Choosing the
                // placeholder sets the id back to 0.
                selectedDeviceId = deviceList[poss].device_id
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    private fun observer() {
            // Observers are tied to the activity's lifecycle, so results are only delivered while
            // the screen is started.
            deviceModel.mDeviceListResponse.observe(this) {
                hideDialog()
                if (it.isError) {
                    showToast(
                        this,
                        it.message
                    )
                } else {
                    showSpinner(it.data.data)
                }
            }
         deviceModel.mAddFeedBackResponse.observe(this) {
            hideDialog()
            if (it.isError) {
                showToast(
                    this,
                    it.message
                )
            } else {
                // Finishing after opening the profile screen means Back does not return to the
                // sent form.
                startActivity(Intent(this, MyProfileActivity::class.java))
                finish()
            }
        }

        // Any failure closes the progress dialog. HTTP 500 is treated as a reason to log out, and
        // other HTTP codes go to the general handler. Non-HTTP throwables show the connectivity error message.
        deviceModel.throwable.observe(this) {
            hideDialog()
            if (it is HttpException) {
                if (it.code() == 500)
                    getDataForLogOut()
                else ValidationUtil.handlerGeneralError(applicationContext, it)
            } else showToast(this, getString(R.string.error_internet))
        }
    }

    private fun initCall() {
        findViewById<ImageView>(R.id.ivCross).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener(this)
    }

    private fun mInit() {
        deviceModel = ViewModelProvider(this)[DeviceModel::class.java]
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivCross -> finish()
            R.id.tvSubmit -> {
                // Validation runs before the connectivity check, so input errors show even when
                // offline.
                if(checkValidation()) {
                    if (checkInternet(this)) {
                        showDialog(this)
                        // Every value is sent as a string. For example, device 7 is sent as
                        // device_id "7".
                        val hashMap = HashMap<String, String>()
                        hashMap["title"] = getString(findViewById<EditText>(R.id.etTitle))
                        hashMap["message"] = getString(findViewById<EditText>(R.id.etMessage))
                        hashMap["device_id"] = selectedDeviceId.toString()

                        deviceModel.userAddFeedbackApi(
                            SharedPreferenceUtil.getInstance(this)
                                .accessToken, hashMap
                        )
                    } else showToast(this, getString(R.string.error_internet))

                }

            }
        }

    }

    /**
     * Checks run in order (device, then title, then message) and stop at the first failure, so
     * only one snackbar shows at a time.
     */
    private fun checkValidation():Boolean {
        return when {

            selectedDeviceId == 0 -> {
                showSnackBar(findViewById<EditText>(R.id.etTitle), "Please selete device")
                return false

            }
            getString(findViewById<EditText>(R.id.etTitle)).isEmpty() -> {
                showSnackBar(findViewById<EditText>(R.id.etTitle), "Please enter title")
                return false

            }
            getString(findViewById<EditText>(R.id.etMessage)).isEmpty() -> {
                showSnackBar(findViewById<EditText>(R.id.etTitle), "Please enter message")
                return false

            }


            else -> true
        }

    }




}
