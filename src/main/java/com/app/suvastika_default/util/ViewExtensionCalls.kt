package com.app.suvastika_default.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

/**
 * The helpers of ViewExtensionFuntionKt in the other call form that the screens use: extensions
 * called as plain functions, and plain functions called as extensions.
 */
fun gone(view: View) = view.gone()

fun visible(view: View) = view.visible()

fun invisible(view: View) = view.invisible()

fun loadImage(imageView: ImageView, imageUrl: Any?, errorResId: Int?) = imageView.loadImage(imageUrl, errorResId)

fun getString(editText: EditText) = editText.getString()

fun getString(textView: TextView) = textView.getString()

fun showSnackBar(view: View, message: String?) = view.showSnackBar(message)

fun isValidMobile(value: String) = value.isValidMobile()

fun isValidEmail(value: String) = value.isValidEmail()

fun showToast(context: Context, message: String?) {
    toast?.cancel()
    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
    toast?.show()
}

fun Activity.showDialog() = showDialog(this)

fun Context.checkInternet() = checkInternet(this)

fun String.isJSONValid() = isJSONValid(this)

fun Double.decimalFormate() = decimalFormate(this)
