/*
 * Shows the splash layout, stores two preference values, then opens SlectionActivity after two
 * chained 3000 ms delays and finishes itself.
 */
package com.app.suvastika_heavy_duty_igbt

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.app.suvastika_default.activity.SlectionActivity
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_solar.R

class SplashActivity : AppCompatActivity() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        MyApplication.prefsHelper.applicationID = "hybride_pcu"
        mInit()
    }

    private fun mInit() {
        MyApplication.prefsHelper.setting_grid_charging_currenet_enable_disable = "2.5A"
        // The outer post waits 3000 ms, then schedules the inner one for another 3000 ms, so
        // navigation comes about 6 s after onCreate.
        handler.postDelayed({
            handler.postDelayed({
                startActivity(Intent(this@SplashActivity, SlectionActivity::class.java))
                finish()

            }, 3000)
        }, 3000)
    }

    override fun onDestroy() {
        // Clears any pending runnable, so a destroyed splash never launches the next screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
