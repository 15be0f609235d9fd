/*
 * Lets the user choose between cloud and Bluetooth communication, after showing a product logo
 * picked from the stored application ID. On creation, mInitCall swaps the logo and wires both
 * choice rows to onClick. It then checks the GPS provider and offers a dialog that opens location
 * settings. A tap saves the chosen mode in MyApplication.prefsHelper, starts the next screen and
 * finishes this one.
 */
package com.app.suvastika_default.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.device.MyDeviceActivity
import com.app.suvastika_default.login.LoginActivity
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.SharedPreferenceUtil
import com.app.suvastika_default.util.loadImage

class SlectionActivity:AppCompatActivity(),View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selection)
        mInitCall()


    }

    private fun mInitCall() {
        Log.e("ApplicationID" ,MyApplication.prefsHelper.applicationID)
        // These are separate ifs on exact string matches, so at most one matches. An ID that
        // matches none, including an empty one, leaves whatever logo the layout declares.
        if(MyApplication.prefsHelper.applicationID.equals("ess")){
            findViewById<ImageView>(R.id.img_logo).loadImage(
                R.drawable.sukam_logo_ess,
                R.drawable.sukam_logo_ess
            )
        }
        if(MyApplication.prefsHelper.applicationID.equals("smart")){
            findViewById<ImageView>(R.id.img_logo).loadImage(
                R.drawable.suvastika_psw_atc,
                R.drawable.suvastika_psw_atc
            )
        }
        if(MyApplication.prefsHelper.applicationID.equals("hybride_pcu")){
            findViewById<ImageView>(R.id.img_logo).loadImage(
                R.drawable.soalr_white_logo,
                R.drawable.soalr_white_logo
            )
        }
        if(MyApplication.prefsHelper.applicationID.equals("heavy_duty_ups_3p")){
            findViewById<ImageView>(R.id.img_logo).loadImage(
                R.drawable.heavy_duty_ups_3p3p_white,
                R.drawable.heavy_duty_ups_3p3p_white
            )
        }
        if(MyApplication.prefsHelper.applicationID.equals("heavy_duty_ups_1p")){
            findViewById<ImageView>(R.id.img_logo).loadImage(
                R.drawable.wifi_logo_heavy1p,
                R.drawable.wifi_logo_heavy1p
            )
        }
        if(MyApplication.prefsHelper.applicationID.equals("heavy_duty_ups_ess")){
            findViewById<ImageView>(R.id.img_logo).loadImage(
                R.drawable.su_vastika_igbt_ess_white,
                R.drawable.su_vastika_igbt_ess_white
            )
        }
        if(MyApplication.prefsHelper.applicationID.equals("online_ups_3p")){
            findViewById<ImageView>(R.id.img_logo).loadImage(
                R.drawable.sukam_logo,
                R.drawable.sukam_logo
            )
        }
        // Unlike the blocks above, this if has no braces, so only the loadImage call depends on it
        // and the listener setup below always runs.
        if(MyApplication.prefsHelper.applicationID.equals("solar_hybride_10kva"))
            findViewById<ImageView>(R.id.img_logo).loadImage(
                R.drawable.suvastika_kva_white,
                R.drawable.suvastika_kva_white
            )

        findViewById<LinearLayout>(R.id.rlCloudCommunication).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.rlBleCommunication).setOnClickListener(this)

        // The GPS check runs only from here during onCreate, so coming back from the settings
        // screen does not check again or show the dialog again.
        checkGPSEnabled()

    }

    fun showGpsEnableDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back press and outside taps close the dialog without opening settings; only tvOk leads
        // there.
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_gps_enable)
        (dialog.window)!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        dialog.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    private fun checkGPSEnabled() {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is tested, so a device with just network location enabled still
        // gets the dialog.
        if (!manager.isProviderEnabled( LocationManager.GPS_PROVIDER)) {
            showGpsEnableDialog()
        }
    }

    override fun onClick(p0: View) {
        when (p0.id) {
            R.id.rlCloudCommunication ->{
                MyApplication.prefsHelper.modeOfSelection ="cloud"
                // An empty stored access token counts as logged out and sends the user to
                // LoginActivity; any other value goes straight to MyDeviceActivity.
                if ( SharedPreferenceUtil.getInstance(this).accessToken.isEmpty()){
                    startActivity(Intent(this, LoginActivity::class.java))
                    // Every branch finishes after starting the next screen, so pressing back there
                    // does not return to this chooser.
                    finish()
                }
                else{
                    startActivity(Intent(this, MyDeviceActivity::class.java))
                    finish()
                }
            }
            R.id.rlBleCommunication ->{
                // Bluetooth mode skips the token check and always opens
                // BleMyDeviceDashboardActivity.
                MyApplication.prefsHelper.modeOfSelection ="ble"
                startActivity(Intent(this, BleMyDeviceDashboardActivity::class.java))
                finish()
            }
        }
    }
}
