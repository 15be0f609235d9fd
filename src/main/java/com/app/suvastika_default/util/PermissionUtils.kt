package com.app.suvastika_default.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    private const val TAG = "PermissionUtils"

    // permission names
    const val CONTACTS_PERMISSION = Manifest.permission.READ_CONTACTS
    const val CAMERA_PERMISSION = Manifest.permission.CAMERA
    const val RECORD_AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO

    //-------------------------------------------------------------------------------------------
    // UTIL METHODS
    // -------------------------------------------------------------------------------------------
    /**
     * This method is used to check if the [permission] is granted
     * to the app
     *
     * @param permission name of the permission
     *
     * @return true if the permission is granted, false otherwise
     */
    fun isPermissionGranted(context: Context, permission: String): Boolean {
        // checkSelfPermission returns either PERMISSION_GRANTED or PERMISSION_DENIED, so any
        // result other than granted counts as not granted.
        val state: Int = ContextCompat.checkSelfPermission(context, permission)
        return state == PackageManager.PERMISSION_GRANTED
    }

    /**
     * This method is used to ask for a runtime permission
     *
     * @param permission permission we want to ask the user to allow
     */
    fun askForPermission(activity: Activity, permission: String, reqCode: Int) {
        // Asks for one permission. The answer arrives later in the activity's
        // onRequestPermissionsResult under the same reqCode, not as a return value here.
        ActivityCompat.requestPermissions(activity, arrayOf(permission), reqCode)
    }
}
