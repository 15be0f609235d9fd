/*
 * Plays a five-step diagnostic animation in which each step's progress bar is swapped for its OK
 * label 2 s apart. callInitially finishes step one, then callRepeadly re-posts itself on the main
 * looper until step five is done. The only state shared along the way is which progress bars are
 * visible. Tapping the close icon triggers a back press on the host activity.
 */
package com.app.suvastika_default.bluetooth

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.util.visible

class BleDiagnoseFragment : Fragment(),View.OnClickListener{

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ble_diagonese_fragment, container, false)
    }
    /**
     * initCall reads view, which is set only after onCreateView has returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCall()
        callInitially()
    }
    private fun callInitially(){
        Handler(context!!.mainLooper).postDelayed({
            // The view may be destroyed during the delay, so the step is skipped instead of
            // dereferencing a missing view.
            if (view == null) return@postDelayed
            view!!.findViewById<TextView>(R.id.tvOk1).visible()
            view!!.findViewById<ProgressBar>(R.id.prgoress1).visibility = View.INVISIBLE
            view!!.findViewById<ProgressBar>(R.id.prgoress2).visible()
            callRepeadly()
        }, 2000)
    }
    private fun initCall(){
        view!!.findViewById<ImageView>(R.id.ivCross).setOnClickListener(this)
    }
    // Each visible progress step is marked done after 2 s and the next step is started
    private fun callRepeadly(){
        // Each call checks bars two to five in turn and posts one task per visible bar. When only
        // the bar just shown is visible, steps two to five finish at about 4, 6, 8 and 10 s after
        // the view is created.
        if(view!!.findViewById<ProgressBar>(R.id.prgoress2).visibility==View.VISIBLE){
            Handler(context!!.mainLooper).postDelayed({
                if (view == null) return@postDelayed
                view!!.findViewById<TextView>(R.id.tvOk2).visible()
                view!!.findViewById<ProgressBar>(R.id.prgoress2).visibility = View.INVISIBLE
                view!!.findViewById<ProgressBar>(R.id.prgoress3).visible()
                callRepeadly()
            }, 2000)
        }
        if(view!!.findViewById<ProgressBar>(R.id.prgoress3).visibility==View.VISIBLE){
            Handler(context!!.mainLooper).postDelayed({
                if (view == null) return@postDelayed
                view!!.findViewById<TextView>(R.id.tvOk3).visible()
                view!!.findViewById<ProgressBar>(R.id.prgoress3).visibility = View.INVISIBLE
                view!!.findViewById<ProgressBar>(R.id.prgoress4).visible()
                callRepeadly()
            }, 2000)
        }
        if(view!!.findViewById<ProgressBar>(R.id.prgoress4).visibility==View.VISIBLE){
            Handler(context!!.mainLooper).postDelayed({
                if (view == null) return@postDelayed
                view!!.findViewById<TextView>(R.id.tvOk4).visible()
                view!!.findViewById<ProgressBar>(R.id.prgoress4).visibility = View.INVISIBLE
                view!!.findViewById<ProgressBar>(R.id.prgoress5).visible()
                callRepeadly()
            }, 2000)
        }
        // The last step posts no further call, so the chain ends once tvOk5 is shown.
        if(view!!.findViewById<ProgressBar>(R.id.prgoress5).visibility==View.VISIBLE){
            Handler(context!!.mainLooper).postDelayed({
                if (view == null) return@postDelayed
                view!!.findViewById<ProgressBar>(R.id.prgoress5).visibility = View.INVISIBLE
                view!!.findViewById<TextView>(R.id.tvOk5).visible()
            }, 2000)
        }
    }
    /**
     * Only the close icon is handled, and the cast throws if the host is not a
     * BleMyDeviceDashboardActivity.
     */
    override fun onClick(p0: View) {
        when(p0.id){
            com.app.suvastika_solar.R.id.ivCross->{
                (context as BleMyDeviceDashboardActivity).onBackPressed()
            }
        }
    }
}
