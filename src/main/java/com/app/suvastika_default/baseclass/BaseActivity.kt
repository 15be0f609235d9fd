/*
 * Base activity holding a static tag and counter, plus a helper that shows a server-error toast.
 */
package com.app.suvastika_default.baseclass


import androidx.appcompat.app.AppCompatActivity

import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.showToast

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        var TAG: String? = BaseActivity::class.simpleName
        var count = 0
    }


    /**
     * Shows a generic server error message instead of logging out.
     */
    fun getDataForLogOut() {
        showToast("Internal Server Error")

    }


    /**
     * Hands failures to ValidationUtil's general error handler, with this activity as context.
     */
    private fun onLogoutError(throwable: Throwable) {
        ValidationUtil.handlerGeneralError(this, throwable)

    }
}
