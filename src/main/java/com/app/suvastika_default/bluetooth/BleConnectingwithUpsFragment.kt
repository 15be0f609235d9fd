/*
 * Shows a connecting screen for the product picked in MyApplication.prefsHelper, then lets the
 * user continue to that product's detail screen. onViewCreated records the screen name in
 * Constants and has initCall set the header and labels from applicationID. It then schedules the
 * switch from the please-wait panel to the connected panel. Tapping tvContinue goes through the
 * host BleMyDeviceDashboardActivity. In "ble" mode it swaps in the detail fragment that matches
 * applicationID; otherwise it calls calltoswitchMethod.
 */
package com.app.suvastika_default.bluetooth

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.app.suvastika_default.R
import com.app.suvastika_default.ess.ESSDeviceDetailFragment
import com.app.suvastika_default.heavy_duty_ess.HeavyDutyESSDetailFragment
import com.app.suvastika_default.heavy_duty_ups_1p.HeavyDuty1PDetailFragment
import com.app.suvastika_default.heavy_duty_ups_3p.HeavyDuty3PDetailFragment
import com.app.suvastika_default.hybride_pcu.HybridePCUDetailFragment
import com.app.suvastika_default.online_ups_3P.OnlineUPS3PDetailFragment
import com.app.suvastika_default.smart.SmartDetailFragment
import com.app.suvastika_default.solar_hybride_pcu_10K.SolarHybridePCU10KDetailFragment
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.visible

/**
 * Implements View.OnClickListener itself, so initCall can register the fragment as the listener
 * for tvContinue and every tap is routed through onClick.
 */
class BleConnectingwithUpsFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.ble_connecting_with_ups_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Writes this screen's tag into the shared mutable Constants.FRAGMENT_NAME field; any
        // screen that sets it later overwrites the value.
        Constants.FRAGMENT_NAME = "ble_connecting_with_ups_fragment"
        // initCall uses requireView(), so it must run here, after onCreateView has returned the
        // view, and not earlier in the lifecycle.
        initCall()
        // In "ble" mode the connected panel appears after 4000 ms. In any other mode the same
        // three view changes are posted with a 0 ms delay, so they still run on a later pass of
        // the main looper rather than inside onViewCreated.
        if (MyApplication.prefsHelper.modeOfSelection.equals("ble")) {
            // The Handler is not kept anywhere, so the posted callback cannot be cancelled when
            // the view is destroyed. That is why the callback checks view before touching it.
            Handler(context?.mainLooper!!).postDelayed({
                // The screen may have been left before the delay ran out
                if (this@BleConnectingwithUpsFragment.view == null) return@postDelayed
                // All three visibility changes run in one message, so the status include and
                // connected panel appear in the same pass that hides the wait panel.
                requireView().findViewById<View>(R.id.incluedConnectedStatus).visible()
                requireView().findViewById<LinearLayout>(R.id.llPleaseWaitConecctUps).gone()
                requireView().findViewById<LinearLayout>(R.id.llConnectedWithUps).visible()
            }, 4000)
        } else {
            // Same callback as the "ble" branch; only the delay differs.
            Handler(context?.mainLooper!!).postDelayed({
                if (this@BleConnectingwithUpsFragment.view == null) return@postDelayed
                requireView().findViewById<View>(R.id.incluedConnectedStatus).visible()
                requireView().findViewById<LinearLayout>(R.id.llPleaseWaitConecctUps).gone()
                requireView().findViewById<LinearLayout>(R.id.llConnectedWithUps).visible()
            }, 0)
        }
    }

    /**
     * For each known applicationID, sets text_name and tvConnectedUpsName to the same product
     * title and loads a matching drawable into img_header_logo. The checks are separate ifs, but
     * the id strings are all different, so at most one branch runs. An id that matches none of
     * them leaves the layout's own text and image in place.
     */
    private fun initCall() {
        requireView().findViewById<TextView>(R.id.tvContinue).setOnClickListener(this)
        if (MyApplication.prefsHelper.applicationID.equals("ess")) {
            requireView().findViewById<TextView>(R.id.text_name).setText("ESS")
            requireView().findViewById<TextView>(R.id.tvConnectedUpsName).setText("ESS")
            requireView().findViewById<ImageView>(R.id.img_header_logo)
                .loadImage(R.drawable.sukam_logo_ess, R.drawable.sukam_logo_ess)
        }
        if (MyApplication.prefsHelper.applicationID.equals("smart")) {
            requireView().findViewById<TextView>(R.id.text_name).setText("PSW ATC")
            requireView().findViewById<TextView>(R.id.tvConnectedUpsName).setText("PSW ATC")
            requireView().findViewById<ImageView>(R.id.img_header_logo)
                .loadImage(R.drawable.suvastika_psw_atc, R.drawable.suvastika_psw_atc)
        }
        if (MyApplication.prefsHelper.applicationID.equals("hybride_pcu")) {
            requireView().findViewById<TextView>(R.id.text_name).setText("Solar Hybrid PCU")
            requireView().findViewById<TextView>(R.id.tvConnectedUpsName)
                .setText("Solar Hybrid PCU")
            requireView().findViewById<ImageView>(R.id.img_header_logo)
                .loadImage(R.drawable.solor_logo, R.drawable.solor_logo)
        }
        if (MyApplication.prefsHelper.applicationID.equals("heavy_duty_ups_3p")
        ) {
            requireView().findViewById<TextView>(R.id.tvConnectedUpsName)
                .setText("HEAVY DUTY UPS 3P-3P")
            requireView().findViewById<TextView>(R.id.text_name).setText("HEAVY DUTY UPS 3P-3P")
            requireView().findViewById<ImageView>(R.id.img_header_logo).loadImage(
                R.drawable.heavy_duty_ups_3p3p_white,
                R.drawable.heavy_duty_ups_3p3p_white
            )
        }
        if (MyApplication.prefsHelper.applicationID.equals(
                "heavy_duty_ups_1p")) {
            requireView().findViewById<TextView>(R.id.tvConnectedUpsName)
                .setText("Suvastika Heavy Duty UPS")
            requireView().findViewById<TextView>(R.id.text_name)
                .setText("Suvastika Heavy Duty UPS")
            requireView().findViewById<ImageView>(R.id.img_header_logo).loadImage(
                R.drawable.wifi_logo_heavy1p,
                R.drawable.wifi_logo_heavy1p
            )
             }
        // The id here is "heavy_duty_ups_ess", while the title reads ESS (1P-1P). onClick must
        // test the same string to reach HeavyDutyESSDetailFragment.
        if (MyApplication.prefsHelper.applicationID.equals(
                "heavy_duty_ups_ess")) {
            requireView().findViewById<TextView>(R.id.tvConnectedUpsName)
                .setText("Suvastika Heavy Duty ESS (1P-1P)")
            requireView().findViewById<TextView>(R.id.text_name)
                .setText("Suvastika Heavy Duty ESS (1P-1P)")
            requireView().findViewById<ImageView>(R.id.img_header_logo).loadImage(
                R.drawable.su_vastika_igbt_ess_white,
                R.drawable.su_vastika_igbt_ess_white
            )
             }
        if (MyApplication.prefsHelper.applicationID.equals(
                "online_ups_3p")) {
            requireView().findViewById<TextView>(R.id.tvConnectedUpsName)
                .setText("Online UPS 3P-3P")
            requireView().findViewById<TextView>(R.id.text_name)
                .setText("Online UPS 3P-3P")
            requireView().findViewById<ImageView>(R.id.img_header_logo).loadImage(
                R.drawable.sukam_logo,
                R.drawable.sukam_logo
            )
        }
        if (MyApplication.prefsHelper.applicationID.equals("solar_hybride_10kva")) {
            requireView().findViewById<TextView>(R.id.tvConnectedUpsName)
                .setText("Solar Hybrid 10 kVA")
            requireView().findViewById<TextView>(R.id.text_name)
                .setText("Solar Hybrid 10 kVA")
            requireView().findViewById<ImageView>(R.id.img_header_logo).loadImage(
                R.drawable.suvastika_kva_white,
                R.drawable.suvastika_kva_white
            )
        }


    }

    /**
     * Only tvContinue is handled. In "ble" mode the target fragment is chosen with the same id
     * strings as initCall, so a new product needs a branch in both places. An id that matches none
     * makes the tap do nothing. Outside "ble" mode the tap goes to calltoswitchMethod whatever the
     * product.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvContinue -> {
                if (MyApplication.prefsHelper.modeOfSelection.equals("ble")) {
                    // The same empty Bundle is passed to every detail fragment, so they receive no
                    // arguments from this screen.
                    val bundle = Bundle()
                    // Each branch casts context to BleMyDeviceDashboardActivity, so this fragment
                    // must be hosted by that activity; any other host throws ClassCastException on
                    // the tap.
                    if (MyApplication.prefsHelper.applicationID.equals(
                            "smart"
                        )
                    ) {

                        (context as BleMyDeviceDashboardActivity).replaceFragment(
                            SmartDetailFragment::class.java,
                            bundle
                        )
                    }
                    if (MyApplication.prefsHelper.applicationID.equals(
                            "hybride_pcu"
                        )
                    ) {
                        (context as BleMyDeviceDashboardActivity).replaceFragment(
                            HybridePCUDetailFragment::class.java,
                            bundle
                        )
                    }
                    if (MyApplication.prefsHelper.applicationID.equals(
                            "ess"
                        )
                    ) {
                        (context as BleMyDeviceDashboardActivity).replaceFragment(
                            ESSDeviceDetailFragment::class.java,
                            bundle
                        )
                    }
                    if (MyApplication.prefsHelper.applicationID.equals("heavy_duty_ups_3p")) {
                        (context as BleMyDeviceDashboardActivity).replaceFragment(HeavyDuty3PDetailFragment::class.java, bundle)
                    }
                    if (MyApplication.prefsHelper.applicationID.equals("heavy_duty_ups_1p")) {
                        (context as BleMyDeviceDashboardActivity).replaceFragment(
                            HeavyDuty1PDetailFragment::class.java, bundle
                        )
                    }
                    if (MyApplication.prefsHelper.applicationID.equals("heavy_duty_ups_ess")) {
                        (context as BleMyDeviceDashboardActivity).replaceFragment(
                            HeavyDutyESSDetailFragment::class.java, bundle
                        )
                    }
                    if (MyApplication.prefsHelper.applicationID.equals("online_ups_3p")) {
                        (context as BleMyDeviceDashboardActivity).replaceFragment(
                            OnlineUPS3PDetailFragment::class.java, bundle
                        )
                    }
                    if (MyApplication.prefsHelper.applicationID.equals("solar_hybride_10kva")) {
                        (context as BleMyDeviceDashboardActivity).replaceFragment(SolarHybridePCU10KDetailFragment::class.java, bundle)
                    }
                } else {
                    (context as BleMyDeviceDashboardActivity).calltoswitchMethod()
                }
            }

        }
    }
}
