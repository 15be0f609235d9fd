/*
 * Shows the signed-in user's devices in a list and reloads them from the server on every resume. A
 * row can be deleted after a confirmation dialog. Requests go through the DeviceModel view model
 * with the stored access token. Results come back through its LiveData fields, and the observers
 * registered in onCreate apply them to deviceList and the RecyclerView. The index of the row being
 * deleted is kept in pos from the time the dialog opens until the delete response removes that
 * row. Back press asks before closing the whole task, and the menu button replaces this screen
 * with the profile screen.
 */
package com.app.suvastika_default.device

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.models.DeviceModel
import com.app.suvastika_default.signup.MyProfileActivity
import com.app.suvastika_default.util.SharedPreferenceUtil
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.app.suvastika_ess.device.DeviceListResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.activity_my_device.*
import kotlinx.android.synthetic.main.dialog_exit.*
import retrofit2.HttpException

class MyDeviceActivity : BaseActivity(), View.OnClickListener {
    lateinit var deviceModel: DeviceModel
    /**
     * Backing list for the adapter created in initAdapter. The observers clear, refill and shrink
     * this same instance rather than replacing it, then notify the adapter instead of re-creating
     * it.
     */
    var deviceList: ArrayList<DeviceListResponse.Data.Data_2> = ArrayList()
    var deleteDialog: Dialog? = null
    /**
     * Row index of the device chosen for deletion. It is set in deleteDeviceDialog and read by the
     * delete observer to remove that row.
     */
    var pos = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_device)
        // mInit must run first because the lateinit deviceModel is read by observer() and by the
        // API calls. No load starts here; onResume issues the first request after onCreate.
        mInit()
        initCall()
        initAdapter()
        observer()
    }

    private fun hitDeviceDetailApi() {
        // With no connection no loader is shown and no request is made, so the list keeps its
        // previous contents.
        if (checkInternet(this)) {
            showDialog(this)
            deviceModel.getdDeviceListApi(
                SharedPreferenceUtil.getInstance(this)
                    .accessToken
            )
        } else {
            showToast(this, getString(R.string.error_internet))
        }
    }

    // ---------Setup Adapter---------------
    private fun initAdapter() {
        val deviceModelAdapter = DeviceListAdapter(this, deviceList, this)
        rvDeviceList.adapter = deviceModelAdapter
    }

    /*--------------------life cycle of android------------------------*/
    override fun onResume() {
        super.onResume()
        hitDeviceDetailApi()
    }

    /*-------------------observer calling here-------------------*/

    private fun observer() {
        // Each successful response replaces the whole list. On an empty result the empty-state
        // text is shown and the RecyclerView is hidden.
        deviceModel.mDeviceListResponse.observe(this, Observer {
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {
                deviceList.clear()
                deviceList.addAll(it.data.data)

                if (deviceList.isEmpty()) {
                    tvNoDevice.visible()
                    rvDeviceList.gone()
                } else {
                    tvNoDevice.gone()
                    rvDeviceList.visible()
                    rvDeviceList.adapter?.notifyDataSetChanged()
                }
            }
        })


        deviceModel.mDeleteDeviceResponse.observe(this, Observer {
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {
                // The dialog is closed and the row removed only on success. notifyItemRemoved
                // updates just that row; for example, pos 2 of 5 leaves 4 rows, with the later
                // ones shifted up.
                deleteDialog?.dismiss()
                deviceList.removeAt(pos)
                rvDeviceList.adapter?.notifyItemRemoved(pos)
            }
        })

        // Shared error stream for both requests. Every error hides the loader, but an open delete
        // dialog stays open.
        deviceModel.throwable.observe(this, Observer {
            hideDialog()
            if (it is HttpException) {
                // An HTTP 500 ends the session through getDataForLogOut. Failures that are not
                // HttpException show the connectivity error message.
                if (it.code() == 500) {
                    getDataForLogOut()
                } else {
                    ValidationUtil.handlerGeneralError(applicationContext, it)
                }
            } else showToast(this, getString(R.string.error_internet))
        })


    }


    /*----------------------init------------------------*/

    private fun mInit() {
        deviceModel = ViewModelProvider(this)[DeviceModel::class.java]

    }

    /*------------------------set click listeners------------*/

    private fun initCall() {
        ivAddDevice.setOnClickListener(this)
        ivMenu.setOnClickListener(this)
    }

    /*------------------click event for pos and id------------------*/

    fun deleteDevice(pos: Int, deviceId: String) {
        deleteDeviceDialog(pos, deviceId)
    }

    /*----------------add delete device dialog here-----------------*/

    private fun deleteDeviceDialog(position: Int, deleteId: String) {

        // Stored before any request so the delete observer knows which row to drop.
        pos = position
        deleteDialog = Dialog(this)
        deleteDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        deleteDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        deleteDialog?.setCancelable(false)
        deleteDialog?.setContentView(R.layout.dialog_delete_device)
        deleteDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        deleteDialog?.setCanceledOnTouchOutside(true)
        deleteDialog?.show()


        deleteDialog?.findViewById<ImageView>(R.id.ivCross)?.setOnClickListener {
            deleteDialog?.dismiss()
        }

        // Confirming sends the delete but leaves the dialog open; the delete observer closes it
        // when the server reports success. ivCross closes it without a request.
        deleteDialog?.findViewById<TextView>(R.id.tvOk)?.setOnClickListener {
            if (checkInternet(this)) {
                showDialog(this)
                deviceModel.userDeletedApi(
                    SharedPreferenceUtil.getInstance(this)
                        .accessToken, deleteId
                )
            } else {
                showToast(this, getString(R.string.error_internet))
            }
        }


    }


    override fun onBackPressed() {
        // Back never navigates directly; it opens the exit sheet instead.
        showExitDialog()
    }

    private fun showExitDialog() {
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val view = layoutInflater.inflate(R.layout.dialog_exit, null)
        dialog.setContentView(view)

        dialog.NoBtn.setOnClickListener {
            dialog.dismiss()
        }
        dialog.YesBtn.setOnClickListener {
            dialog.dismiss()
            // finishAffinity closes this activity and every activity below it in the same task,
            // not just this screen.
            finishAffinity()
        }
        dialog.show()


    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivAddDevice -> {
                // No result is awaited; a newly added device shows up because onResume reloads the
                // list on return.
                val intent = Intent(this, AddDeviceActivity::class.java)
                startActivity(intent)
            }

            R.id.ivMenu -> {
                val intent = Intent(this, MyProfileActivity::class.java).apply {
                    // NEW_TASK with CLEAR_TASK starts the profile screen in a fresh task, clearing
                    // the existing back stack, and finish() ends this screen as well.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                finish()
            }
        }
    }
}
