/*
 * Plays a timed diagnostic display in which a chain of spinners each turns into an OK mark two
 * seconds after it appears. The "ble" mode from prefs decides whether the BLE row or the Wi-Fi row
 * is shown. callInitially marks step 6 done and starts spinner 1. callRepeadly then uses spinner
 * visibility as its only state: it schedules the next transition and calls itself again. Both
 * close paths return result code 2.
 */
package com.app.suvastika_default.device

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.app.suvastika_default.R
import com.app.suvastika_default.baseclass.BaseActivity
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.visible
import kotlinx.android.synthetic.main.activity_diagnose.*

class DiagnoseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diagnose)
        // Any mode value other than "ble" shows the Wi-Fi row.
        if (MyApplication.prefsHelper.modeOfSelection == "ble") {
            rlWifiComunication.gone()
            rlBleCommunication.visible()
        } else {
            rlWifiComunication.visible()
            rlBleCommunication.gone()
        }
        callInitially()
        ivCross.setOnClickListener {
            // Same result as onBackPressed, so the caller sees code 2 on either way out.
            setResult(2, Intent())
            finish()

        }
    }

    private fun callInitially() {
        // The chain starts at 2 s: step 6 is marked done, then spinner 1 begins.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            tvOk6.visible()
            prgoress6.visibility = View.INVISIBLE
            prgoress1.visible()
            callRepeadly()
        }, 2000)

    }

    // super is not called, so the back press only sets result 2 and finishes.
    override fun onBackPressed() {
        setResult(2, Intent())
        finish()
    }

    // Each step marks itself done after a delay and starts the next spinner
    private fun callRepeadly() {

        // Only one block should fire per pass, which requires the later spinners to start out
        // non-visible. Each transition runs 2 s after the previous one: step 1 at 4 s, step 2 at 6
        // s, and so on.
        if (prgoress1.visibility == View.VISIBLE)
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                tvOk1.visible()
                prgoress1.visibility = View.INVISIBLE
                prgoress2.visible()
                callRepeadly()
            }, 2000)

        if (prgoress2.visibility == View.VISIBLE)
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                tvOk2.visible()
                prgoress2.visibility = View.INVISIBLE
                prgoress3.visible()
                callRepeadly()
            }, 2000)



        if (prgoress3.visibility == View.VISIBLE)
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                tvOk3.visible()
                prgoress3.visibility = View.INVISIBLE
                prgoress4.visible()
                callRepeadly()
            }, 2000)

        if (prgoress4.visibility == View.VISIBLE)
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                tvOk4.visible()
                prgoress4.visibility = View.INVISIBLE
                // The order skips ahead here, going from step 4 to step 7 and then to step 5.
                prgoress7.visible()
                callRepeadly()
            }, 2000)


        if (prgoress7.visibility == View.VISIBLE)
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                tvOk7.visible()
                prgoress7.visibility = View.INVISIBLE
                prgoress5.visible()
                callRepeadly()
            }, 2000)


        // The mode is read again on every pass, and row visibility is reapplied each time.
        if (MyApplication.prefsHelper.modeOfSelection == "ble") {
            rlWifiComunication.gone()
            rlBleCommunication.visible()
            // callInitially has already made prgoress6 INVISIBLE before the first pass, and
            // nothing here shows it again, so this block does not fire.
            if (prgoress6.visibility == View.VISIBLE) {
                Handler(Looper.getMainLooper()).postDelayed({

                    prgoress6.visibility = View.INVISIBLE
                    tvOk6.visible()

                }, 2000)
            }
        } else {
            rlWifiComunication.visible()
            rlBleCommunication.gone()
            // In non-BLE mode the chain ends here, with tvOk5 appearing about 14 s after launch.
            // In BLE mode spinner 5 stays visible.
            if (prgoress5.visibility == View.VISIBLE)

                Handler(Looper.getMainLooper()).postDelayed({
                    prgoress5.visibility = View.INVISIBLE
                    tvOk5.visible()
                }, 2000)
        }
    }

}
