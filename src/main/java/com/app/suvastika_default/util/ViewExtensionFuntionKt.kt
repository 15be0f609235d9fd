/*
 * Top-level helpers used across the app's screens. They cover view visibility and layout tweaks,
 * toasts and snackbars, regex input checks, timestamp formatting, Glide image loading, bitmap
 * orientation, and a few system queries. Two file-level fields hold shared state: one Toast that
 * each showToast call cancels and replaces, and a Gson built on first use. Most functions stand
 * alone. modifyOrientation routes through rotate and flip, and the String date formatters share
 * one rule for telling seconds from milliseconds by length.
 */
package com.app.suvastika_default.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.location.Location
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.text.InputFilter
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.app.suvastika_default.R
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import java.io.IOException
import java.security.MessageDigest
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the last toast shown by either showToast, so a new message cancels the old one instead of
 * queueing behind it.
 */
var toast: Toast? = null
/**
 * Starts null and is filled in by getGsonInstance on its first call.
 */
var gson: Gson? = null

/**
 * Returns true when the string parses as a JSON object or, failing that, as a JSON array. It
 * returns false only when both parses throw JSONException.
 */
fun View.getParentActivity(s: String?): Boolean {
    try {
        val json = JSONObject(s)
    } catch (exception: JSONException) {
        try {
            val json = JSONArray(s)
        } catch (exception1: JSONException) {
            return false
        }
    }
    return true
}

/**
 * Walks the ContextWrapper chain through baseContext until it finds an AppCompatActivity. It
 * returns null once it reaches a context that is not a wrapper, such as the application context.
 */
fun View.getParentActivity(): AppCompatActivity? {
    var context = context
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

// View's extension functions
fun View.visible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.gone() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

/**
 * Cancelling the shared toast first means rapid calls show only the newest message.
 */
fun AppCompatActivity.showToast(message: String) {
    toast?.cancel()
    toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    toast?.show()
}

fun Fragment.showToast(message: String) {
    toast?.cancel()
    toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
    toast?.show()
}

/**
 * Builds a "dd MMM yyyy" string from a millisecond timestamp and returns nothing.
 */
fun showDateFromTimestamp(timestamp: Long) {
    try {
        val format: DateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        val date = Date(timestamp)
        format.format(date)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Creates the Gson once and hands the same instance back on every later call.
 */
fun getGsonInstance(): Gson {

    if (gson == null) {
        gson = Gson();
    }
    return gson!!;
}


fun View.doBack() {
    setOnClickListener {
        if (context is Activity) {
            (context as Activity).onBackPressed()
        }
    }
}


fun EditText.getString(): String {
    return this.text.toString().trim()
}

fun TextView.getString(): String {
    return this.text.toString().trim()
}

fun String.getString(): String {
    return this.trim()
}

fun EditText.clear() {
    this.setText("")
}

/**
 * Maps a voltage linearly between the minimum and boost voltages onto 0–100. For example, voltage
 * 11.55, minimum 10.5 and boost 12.6 give (1.05 / 2.1) × 100 = 50. Only the upper end is capped,
 * so a voltage below the minimum yields a negative value.
 */
fun battery_perecentage(voltage:Float,battery_minume_voltage:Double,boost_voltage:Double):Double{
    var newVoltage = voltage
    var battery_per=((newVoltage-battery_minume_voltage)/(boost_voltage-battery_minume_voltage))*100
    Log.e("BatteryPer__","---"+battery_per+"-----"+newVoltage+"-----"+battery_minume_voltage+"----"+boost_voltage)
    if (battery_per>100)
    {
        battery_per=100.00
    }
    return battery_per
}

/**
 * The "#" pattern with zero fraction digits rounds to a whole number using DecimalFormat's default
 * half-even rounding. For example, 49.6 becomes "50", 2.5 becomes "2" and 3.5 becomes "4".
 */
fun decimalFormate(data:Double):String{
    val df = DecimalFormat("#");
    df.maximumFractionDigits = 0;
    var decimalParse=df.format(data);
    Log.e("DecimalParser","------"+decimalParse)
    return decimalParse;
}

/**
 * The regex requires the whole string to be non-newline characters, so together with the length
 * check this accepts any single-line string of 8 or more characters.
 */
fun String.isValidPassword(): Boolean = length >= 8 && matches(".{4,}$".toRegex())
fun String.isValidConditionPassword(): Boolean = length >= 8 && matches(".{4,}$".toRegex())

/**
 * Same rule as the String-argument getParentActivity above: valid if it parses as a JSONObject or
 * a JSONArray.
 */
fun isJSONValid(test: String?): Boolean {
    try {
        val json = JSONObject(test)
    } catch (ex: JSONException) {
        try {
            val json = JSONArray(test)
        } catch (ex1: JSONException) {
            return false
        }
    }
    return true
}

const val emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
/**
 * Strings shorter than 3 or longer than 265 characters are rejected before the regex runs.
 */
fun String.isValidEmail(): Boolean = if (length >= 3 && length <= 265)
    matches(emailPattern.toRegex()) else false
/**
 * The length must be exactly 10. At that length, only ten digits starting with 6, 7, 8 or 9 pass,
 * for example "9876543210".
 */
fun String.isValidMobile(): Boolean = length >= 10 && length <= 10 && matches(("^(\\+91[\\-\\s]?)?"
    + "[0]?(91)?[6789]\\d{9}$").toRegex())
fun String.isValidOtp(): Boolean = length == 4

/**
 * A 10-character value is read as seconds and multiplied by 1000; any other length is used as
 * milliseconds. Non-numeric text makes toLong throw NumberFormatException. The three formatters
 * below use the same rule.
 */
fun String.getDate(): String {
    val date = if (length == 10) toLong() * 1000 else toLong()
    val format =
        SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    return format.format(Date(date))
}

fun String.getDateTime(): String {
    val date = if (length == 10) toLong() * 1000 else toLong()
    val format =
        SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
    return format.format(Date(date))
}

fun String.getMessageDateTime(): String {
    val date = if (length == 10) toLong() * 1000 else toLong()
    val format =
        SimpleDateFormat("EEE, hh:mm a", Locale.getDefault())
    return format.format(Date(date))
}

fun String.getTime(): String {
    val date = if (length == 10) toLong() * 1000 else toLong()
    val format =
        SimpleDateFormat("hh:mm a", Locale.getDefault())
    return format.format(Date(date))
}


/**
 * Only the class of the passed instance is used to build the intent. The current activity then
 * finishes, so back does not return to it.
 */
fun AppCompatActivity.switchActivityFinish(activity: AppCompatActivity) {
    startActivity(Intent(this, activity::class.java))
    finish()
}

fun AppCompatActivity.switchActivity(activity: AppCompatActivity) {
    startActivity(Intent(this, activity::class.java))
}

/**
 * The receiving activity reads the string under the extra key "comeAs".
 */
fun AppCompatActivity.switchActivityWithIntent(activity: AppCompatActivity, come_as: String) {
    startActivity(Intent(this, activity::class.java).putExtra("comeAs", come_as))
}

fun Context.isLocationPermissionGranted(): Boolean {
    return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
}
/**
 * Shows the shared progress dialog from ProgressDialogUtils. hideDialog dismisses the same
 * instance.
 */
fun showDialog(activity: Activity) {
    ProgressDialogUtils.getInstance().showProgress(activity, false)
}

fun hideDialog() {
    ProgressDialogUtils.getInstance().hideProgress()
}

fun TextView.underLine() {
    // OR-ing the flag keeps any paint flags already set, such as bold or strike-through.
    paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
    paint.isAntiAlias = true
}

fun View.setAsBackButton() {
    this.setOnClickListener(View.OnClickListener {
        if (context is Activity) {
            (context as Activity).onBackPressed()
        }
    })
}

/**
 * Does nothing when the view has no layout params yet. Reassigning the params makes the view
 * request a new layout with the new size.
 */
fun View.resize(width: Int, height: Int) {
    layoutParams?.let { params ->
        params.width = width
        params.height = height
        layoutParams = params
    }
}

/**
 * Margins change only when the params are MarginLayoutParams; other params types are reassigned
 * unchanged.
 */
fun View.margin(left: Int, top: Int, right: Int, bottom: Int) {
    layoutParams?.let { params ->
        (params as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, right, bottom)
        layoutParams = params
    }
}

fun EditText.setRightDrawable(id: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)
}

fun TextView.setRightDrawable(id: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)
}

fun TextView.setLeftDrawable(id: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
}

/**
 * Assigning filters replaces any filters already on the field, a length limit included. If any
 * character in the inserted chunk is not a letter or digit, the whole chunk is dropped. Returning
 * "" discards it, and returning null keeps the source as typed. For example, pasting "ab c"
 * inserts nothing.
 */
fun EditText.disableSpace() {
    this.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        for (i in start until end) {
            if (!Character.isLetterOrDigit(source[i])) {
                return@InputFilter ""
            }
        }
        null
    })
}

/**
 * Multiplies by the system display density and truncates. At density 2.625, 15.toPx is 39.375,
 * which becomes 39.
 */
val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Button.getString(): String {
    return this.text.toString().trim()
}

fun Boolean.getToInt(): Int {
    return if (this) {
        1
    } else {
        0
    }
}

/**
 * Wraps a plain string as a text/plain body, as used for the non-file fields of a multipart
 * request.
 */
fun getMultiPartyObjects(strVal: String): RequestBody {
    return strVal.toRequestBody("text/plain".toMediaTypeOrNull())
}

fun ImageView.setImageFromDevice(fileUri: String?) {
    if (fileUri != null) {
        setImageBitmap(BitmapFactory.decodeFile(fileUri))
    }
}

/**
 * Returns without loading when the URL or error drawable is null. Glide first shows a 30%-size
 * thumbnail, and the error drawable doubles as the placeholder.
 */
fun ImageView.loadImage(imageUrl: Any?, @DrawableRes errorResId: Int?) {
    if (this.context == null) return
    if (imageUrl == null) return
    if (errorResId == null) return
    Log.d("Glide", "Url: $imageUrl")

    Glide.with(context).load(imageUrl).thumbnail(0.3f).placeholder(errorResId).error(errorResId).into(this)
}

fun ImageView.loadImageFromPath(filePath: String?, @DrawableRes errorResId: Int?) {
    if (this.context == null) return
    if (filePath == null) return
    if (errorResId == null) return
    Log.e("lalal",filePath)

    Glide.with(context).load(filePath).thumbnail(0.3f).placeholder(errorResId).error(errorResId).into(this)
}

fun View.showSnackBar(message: String?) {
    if (message == null) return

    var snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    var view = snackbar.view
    // When the snackbar's view carries FrameLayout.LayoutParams, gravity is set on those params so
    // the bar shows at the top. Any other params type is left as it is.
    var params: FrameLayout.LayoutParams? = view.layoutParams as? FrameLayout.LayoutParams
    if (params != null) {
        params.gravity = Gravity.TOP
        view.layoutParams = params
    }
    snackbar.show()
}

/**
 * matches needs the whole string to be digits, so an empty string returns false.
 */
fun String.isNumberOnly(): Boolean = matches(numberPattern.toRegex())
/**
 * True when at least one ASCII letter appears anywhere on a single line of text.
 */
fun String.getAtLeastOneAlpha(): Boolean = matches(pattern.toRegex())
const val numberPattern = "[0-9]+"
const val pattern = ".*[a-zA-Z]+.*"


/**
 * Logs a Base64 SHA digest of each signing certificate in the app's package info.
 */
fun printHash(pContext:Context) {
    try {
        val info =
            pContext.packageManager.getPackageInfo(pContext.packageName, PackageManager.GET_SIGNATURES)
        for (signature in info.signatures) {
            val md: MessageDigest = MessageDigest.getInstance("SHA")
            md.update(signature.toByteArray())
            val mHash = String(Base64.encode(md.digest(), 0))
            Log.e("HashKey", "printHashKey() Hash Key: $mHash")
        }
    } catch (e: java.lang.Exception) {
    }
}

fun printLog(str: String, value: String){
    Log.e("###", "$str = $value")
}


fun View.invisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View.isVisible() : Boolean{
    return visibility == View.VISIBLE
}

/**
 * The string is used directly as milliseconds, with none of the 10-digit seconds scaling done by
 * getDate.
 */
fun getCalendarDate(bookingDate: String): Calendar {

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = bookingDate.toLong()
    return calendar
}


/**
 * Only Activity contexts are handled. The window token comes from whichever view currently has
 * focus.
 */
fun hideKeyboard(context: Context?) {
    if (context is Activity) {
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = context.currentFocus

        val inputMethodManager = context.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager

        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
fun AppCompatActivity.enableFullScreen(){
    this.window.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
}
/**
 * A missing active network counts as not connected. In that case an error toast is shown and false
 * is returned.
 */
fun checkInternet(context: Context): Boolean {
    try {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (!isConnected) {
            Toast.makeText(context, context.resources.getString(R.string.error_internet), Toast.LENGTH_SHORT).show()
        }
        return isConnected
    } catch (e: NullPointerException) {
        e.printStackTrace()
    }
    return false
}

/**
 * Reports the display height in pixels as a Float, while getScreenWidth returns its width as an
 * Int.
 */
fun getScreenHeight(activity: Activity): Float {
    val display: Display = activity.windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    return outMetrics.heightPixels.toFloat()
}

fun getScreenWidth(activity: Activity): Int {
    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

fun hideSoftKeyboard(activity: Activity) {
    val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
}
/**
 * The output bitmap takes the rotated bounds, so a 90 or 270 degree turn swaps width and height.
 * Passing true enables bilinear filtering.
 */
fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degrees.toFloat())
    return Bitmap.createBitmap(
        bitmap, 0, 0, bitmap.width, bitmap.height,
        matrix, true
    )
}
fun flip(bitmap: Bitmap, horizontal: Boolean, vertical: Boolean): Bitmap {
    val matrix = Matrix()
    // A scale of -1 on an axis mirrors the image along that axis.
    matrix.preScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f)
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
/**
 * Reads the EXIF orientation tag from the file at the path and returns a corrected bitmap.
 * Unhandled values, such as normal, transpose or transverse, return the input bitmap itself. An
 * unreadable file throws IOException.
 */
@Throws(IOException::class)
fun modifyOrientation(bitmap: Bitmap, image_absolute_path: String): Bitmap {
    val ei = ExifInterface(image_absolute_path)
    val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> rotate(bitmap, 90)
        ExifInterface.ORIENTATION_ROTATE_180 -> rotate(bitmap, 180)
        ExifInterface.ORIENTATION_ROTATE_270 -> rotate(bitmap, 270)
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> flip(bitmap, true, false)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> flip(bitmap, false, true)
        else -> bitmap
    }
}
/**
 * Applies only on API 23 and above. The light-status-bar flag makes the status icons dark so they
 * show on white, and assigning it replaces any other system UI flags.
 */
fun AppCompatActivity.statusBarWhite() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        window.statusBarColor = resources.getColor(R.color.white)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }}


/**
 * Location.distanceTo returns metres, so dividing by 1000 gives kilometres; 1500 m becomes 1.5. A
 * null coordinate throws at its !!.
 */
fun calculateDistance(piclati:Double?,piclongi:Double?,droplati:Double?,droplongi:Double?): Double {

     var startPoint =Location("Location A")
     startPoint.latitude=piclati!!
     startPoint.longitude=piclongi!!
     var endPoint=Location("Location B")
     endPoint.latitude=droplati!!
     endPoint.longitude=droplongi!!
     var distance=(startPoint.distanceTo(endPoint)/1000).toDouble()


    return distance
}

/**
 * The view must already be laid out, because a zero width or height makes createBitmap throw
 * IllegalArgumentException.
 */
fun View.getBitmapFromView(): Bitmap { //Define a bitmap with the same size as the view
    val returnedBitmap =
        Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888)
    //Bind a canvas to it
    val canvas = Canvas(returnedBitmap)
    //Get the view's background
    val bgDrawable = this.getBackground()
    if (bgDrawable != null) {
        //has background drawable, then draw it on the canvas
        bgDrawable.draw(canvas)
    } else { //does not have background drawable, then draw white background on the canvas
        canvas.drawColor(Color.WHITE)
    }
    // draw the view on the canvas
    this.draw(canvas)
    //return the bitmap
    return returnedBitmap
}

fun TextView.changeBackGroundAndColor(drawableResId: Int, colorResId: Int) {
    this.background = (ContextCompat.getDrawable(this.context, drawableResId))
    this.setTextColor(ContextCompat.getColor(this.context, colorResId))
}

fun Button.changeBackGroundAndColor(drawableResId: Int, colorResId: Int) {
    this.background = (ContextCompat.getDrawable(this.context, drawableResId))
    this.setTextColor(ContextCompat.getColor(this.context, colorResId))
}

/**
 * Only TOP, BOTTOM, START and END are handled; any other gravity leaves the drawables unchanged.
 * Gravity.LEFT is a different constant from START, so it does nothing.
 */
fun TextView.setDrawable(resId: Int, gravity: Int) {
    when (gravity) {
        Gravity.TOP -> this.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
        Gravity.BOTTOM -> this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId)
        Gravity.START -> this.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
        Gravity.END -> this.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
    }
}

fun EditText.setDrawable(resId: Int, gravity: Int) {
    when (gravity) {
        Gravity.TOP -> this.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
        Gravity.BOTTOM -> this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId)
        Gravity.START -> this.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
        Gravity.END -> this.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
    }
}

/**
 * Logs at error level under the given tag, which defaults to "EmojiZone".
 */
fun showRedLog(message: String, tag : String = "EmojiZone") {
    Log.e(tag, message)
}
