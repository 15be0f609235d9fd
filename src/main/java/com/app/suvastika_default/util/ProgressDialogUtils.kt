/*
 * Keeps at most one progress dialog for the app in a single shared instance: showProgress first
 * dismisses the current dialog through hideProgress, then shows a new spinner on a transparent
 * background.
 */
package com.app.suvastika_default.util

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * One progress dialog at a time for the whole app: showProgress replaces the one that is showing.
 */
class ProgressDialogUtils private constructor() {
    private var dialog: Dialog? = null

    fun showProgress(activity: Activity, cancelable: Boolean) {
        hideProgress()
        // For a finishing activity no dialog is shown and dialog stays null.
        if (activity.isFinishing) return
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(cancelable)
            show()
        }
    }

    fun hideProgress() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    companion object {
        private val instance = ProgressDialogUtils()
        fun getInstance() = instance
    }
}
