package com.app.suvastika_default.ess

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.bluetooth.SerialService
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
import com.app.suvastika_default.util.battery_perecentage
import com.app.suvastika_default.util.decimalFormate
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.invisible
import com.app.suvastika_default.util.isJSONValid
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import com.app.suvastika_default.util.visible
import com.dravitor.gruzer.gaugelibrary.HalfGauge
import com.dravitor.gruzer.gaugelibrary.Range
import com.example.testproject.blescan.HorizontalDottedRedLineLtoR
import com.github.anastr.speedviewlib.SpeedView
import java.util.Date
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

class ESSDeviceDetailFragment : Fragment(),View.OnClickListener {
    /**
     * Elapsed time in milliseconds for the on-screen clock. Each tick of the runnable adds 1000,
     * and no code here resets it. A pause followed by a resume therefore carries on from the value
     * it had. For example, after 3725 ticks it holds 3,725,000 and the clock reads 01:02:05.
     */
    var timer : Long = 0
    /**
     * Number of frames handled by updateUiDetailPage. The error alerts fire only when it is even
     * before the increment. The first frame (count 0) alerts, the second does not, the third does,
     * and so on. Frames rejected as invalid JSON do not increase it.
     */
    var count = 0


    /**
     * Stays null until the first valid frame calls countDownStart, which then holds the clock task
     * here. onResume re-posts it only when it is non-null, so the clock cannot start before a
     * frame has arrived. onPause removes it from the handler.
     */
    private var runnable: Runnable? = null
    private var sendText: TextView? = null
    private var connected = Connected.False
    private var deviceAddress: String? = null
    private var service: SerialService? = null

    private var initialStart = true
    private var hexEnabled = false
    private var pendingNewline = false

    var calculatedBatteryCharging = 0
    var stringBuffer = StringBuffer()
    /**
     * Voltage string from the last frame's "mipv" key, shown with a "V" suffix. It is "" until a
     * frame arrives. setValue, setValueSolarHalfgauge and setValueSolarHalfgaugeNewSolarGridMode
     * parse it as a number, and the high and low graphs print it as text.
     */
    var mipv = ""
    /**
     * Front switch flag from the last frame. "1" loads the on image. Any other value loads the off
     * image, and "0" also plays a sound and shows a toast. The two switch click handlers read it
     * to decide whether to send 2 or 1.
     */
    var status_front_switch = ""
    var device_id = ""


    /**
     * Set only in onResume, from the stored battery type. An empty stored value falls back to "1".
     */
    var setting_battery_type = ""
    var setting_resource_priorty = ""
    var setting_grid_charging = ""
    var setting_grid_charging_current = ""

    /**
     * Compared only against "1" in the flow selection of updateUiDetailPage. Any other value,
     * including "", counts as solar off.
     */
    var status_solar = ""
    /**
     * Raw string of the input frequency from the frame, parsed by showInputFrequencyGraph. An
     * empty string leaves the meter untouched.
     */
    var Input_Frequency_Value = ""
    /**
     * Raw string of the output frequency, parsed by showOutputFrequencyGraph in every branch
     * except normal mains. An empty string leaves the meter untouched.
     */
    var Output_Frequency_Value = ""

    /**
     * Set to 1 when the user taps a switch while it reads "1", which sends the remote value 2.
     * Reset to 0 two seconds after a tap that sends 1. While it is 1, a frame reporting the switch
     * off shows the "via application" text instead of the "manually" text.
     */
    var invertorFrontSwitchIsCallOrNot = 0
    /**
     * Mains flag from the last frame. It is used in the flow selection and the voltage title
     * choice. showErrorFunction also reads it to word codes 10 and 11 as "Mains Fail" when it is
     * "0".
     */
    var status_mains = ""
    var atcSensorInstalledStatusMsgShow15sec = 0

    /**
     * UPS flag from the last frame. It is read only in the flow selection, and only in the first
     * and fifth branches.
     */
    var status_ups = ""

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment. It runs the clock task and the delayed release of the click tone.
     */
    private val handler = Handler()



    private enum class Connected {False, Pending, True}

    /**
     * Inflates the ESS detail layout without attaching it to the container. The returned view is
     * what every requireView() call in this class looks up ids in.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.ble_device_detail_fragment_ess, container, false)
    }

    override fun onResume() {
        super.onResume()
        // removeCallbacks runs before postDelayed, so a resume never queues a second copy of the
        // clock task. The clock resumes one second later from the timer value it had reached.
        // Before the first frame runnable is null and nothing is posted.
        runnable?.let { handler.removeCallbacks(it); handler.postDelayed(it, 1000) }

        Log.e("resume_method", "onresume1122233")
        // The !! throws NullPointerException if the stored battery type is null. Only an empty
        // string takes the "1" default.
        if (MyApplication.prefsHelper.batteryType!!.length == 0) {
            setting_battery_type = "1"
        } else {
            setting_battery_type = MyApplication.prefsHelper.batteryType!!
        }
        // Records this screen's name in the shared Constants.FRAGMENT_NAME on every resume.
        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"
        // Opens the dialog that updateUiDetailPage hides first thing when the next frame arrives.
        // onPause and onStop hide it too.
        requireActivity().showDialog()
        // onPause and onStop set this flag to 1, and nothing in this class sets it back. So every
        // resume after the first pause shows "Data not received" and asks the host activity to
        // reconnect through connectionwithBleSecond.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            showToast("Data not received")
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }

        // In "cloud" mode the settings entry is hidden. Any other mode shows it. view!! throws if
        // the view is gone, which cannot happen between onViewCreated and onDestroyView.
        if (MyApplication.prefsHelper.modeOfSelection == "cloud") {
            view!!.findViewById<TextView>(com.app.suvastika_default.R.id.tvSetting).gone()
        } else {
            view!!.findViewById<TextView>(com.app.suvastika_default.R.id.tvSetting).visible()
        }
    }

    /**
     * Reads one status frame (the same JSON over BLE and the cloud) and redraws the gauges, the
     * flow of the mode it reports, the front switch and the alerts. A missing key throws
     * JSONException to the caller.
     */
    @Throws(JSONException::class)
    fun updateUiDetailPage(data_: String) {
        // The dialog is hidden before validation, so even a rejected frame clears it.
        hideDialog()
        // An invalid frame shows "not valid" and returns before any field, preference, counter or
        // clock is touched.
        if (!data_.isJSONValid()) {
            showToast("not valid")
            return
        }
        val data = JSONObject(data_)
        // The raw text is saved before any key is read. A frame that later throws JSONException
        // for a missing key is therefore still stored.
        MyApplication.prefsHelper.deviceViewData = data_
        // The keys are read one by one into fields. If one is missing, getString throws at that
        // point. Fields read before it then hold the new frame and fields after it keep the
        // previous frame's values.
        status_mains = data.getString("status_mains")
        status_solar = data.getString("status_solar")
        status_ups = data.getString("status_ups")
        // Mains_Ok is kept local. It is used only to pick between the first two mains-and-solar
        // branches below.
        val Mains_Ok = data.getString("Mains_Ok")
        mipv = data.getString("mipv")
        status_front_switch = data.getString("status_front_switch")
        Input_Frequency_Value = data.getString("Input_Frequency_Value")
        Output_Frequency_Value = data.getString("Output_Frequency_Value")
        // Can hold several comma-separated codes. The alert loop splits it, but the high/low
        // voltage check below compares the whole string.
        val status_error = data.getString("status_error")

        // The percentage text is made visible on every frame. The two mains-and-solar branches
        // below hide it again through applyMainsSolarCondition and newapplyMainsSolarCondition.
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).visible()
        // dcbus selects the voltage limits and bv is the reading. The result comes back already
        // formatted, and "%" is appended. A non-numeric bv throws NumberFormatException inside
        // getBatteryPercentage.
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).text =
            getBatteryPercentage(data.getString("dcbus"), data.getString("bv")) + "%"
        // Both main gauges are refreshed before the mode is chosen, from the mipv just read. Each
        // call hands four new Range objects to addRange.
        setValue()
        setValueSolarHalfgauge()

        // the flow follows the solar, mains and UPS status flags together with Mains_Ok
        if (status_solar == "1" && status_mains == "1" && status_ups == "0" && Mains_Ok == "1") {
            // Worked cases: solar 1, mains 1, ups 0, Mains_Ok 1 takes this branch. With solar 1,
            // mains 1 and ups 1, the first test fails, and the second fails when Mains_Ok is "1".
            // The case then falls to the SoloarMode branch.
            applyMainsSolarCondition()
        } else if (status_solar == "1" && status_mains == "1" && Mains_Ok == "0") {
            // Mains_Ok "0" with solar and mains on lands here whatever status_ups says.
            newapplyMainsSolarCondition()
        } else if (status_solar == "1" && status_mains == "1") {
            // SoloarMode calls clearAnimation on every arrow. It must run before
            // SolarArrowAnimationModeCase, or the arrows just started would be stopped again.
            SoloarMode()
            SolarArrowAnimationModeCase()
        } else if (status_mains == "1") {
            // Mains without solar always takes this branch. status_ups is not checked here.
            MainmodeCoditionForFlowCurrent()
            MainmodeArrowFlow()
        } else if (status_solar == "1" && status_ups == "1") {
            // Reached only when mains is not "1". Solar and UPS both on select the layout where
            // the second battery line shows in green.
            UpsSolarModeviewCurrentFlow()
            UpsSolarBatteryArrowmode()
        } else if (status_solar == "1") {
            // Solar alone, with mains and UPS off, selects the layout where only the solar and
            // battery arrows move.
            UpsSolarModeviewCurrentFlowSecond()
            UpdateSolarArrowModeViewFlowSecond()
        } else {
            // The fallback covers every remaining case, including a frame where solar, mains and
            // UPS are all "0".
            UpsModeCurrentFlow()
            UpsModeArrowDirection()
        }

        // mains too low (10) or too high (11) blinks the voltage title; normal mains shows the
        // input frequency, every other mode the output frequency
        if (status_mains == "1" && status_error == "10") {
            // Codes are compared against the whole status_error string. "10" alone matches, but
            // "10,7" matches neither this test nor the "11" test. A frame with "10,7" and mains on
            // therefore takes the normal-mains branch.
            setValueForLowVoltageGraph()
            // Turns the title red and starts an endless blink. It keeps blinking until a later
            // frame reaches showVoltageTitle.
            showLowVoltageBlinking()
        } else if (status_mains == "1" && status_error == "11") {
            setValueForHighVoltageGraph()
            showHighVoltageBlinking()
        } else if (status_mains == "1") {
            // Any blink left from an earlier high or low frame is stopped before the normal gauge
            // is drawn.
            showVoltageTitle()
            // This helper parses mipv with toFloat before any emptiness check. An empty or
            // non-numeric mipv throws NumberFormatException at this point, so the input frequency
            // and the switch images are not updated for this frame.
            setValueSolarHalfgaugeNewSolarGridMode()
            showInputFrequencyGraph()
        } else {
            // Outside mains mode the high/low gauge is not touched. It keeps whatever the last
            // mains frame drew, and only the output frequency is shown.
            showVoltageTitle()
            showOutputFrequencyGraph()
        }

        // The same drawable goes to both switch images so they always agree. R.drawable.logo is
        // passed as loadImage's other drawable.
        val switchImage = if (status_front_switch == "1") R.drawable.on else R.drawable.off
        loadImage(requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch), switchImage, R.drawable.logo)
        loadImage(requireView().findViewById<ImageView>(R.id.ivResetSwitch), switchImage, R.drawable.logo)
        // This runs on every frame while the switch reads "0", not every second frame like the
        // error alerts. The sound and toast therefore repeat for as long as the switch stays off.
        if (status_front_switch == "0") {
            normalSound()
            // The marker is 1 only after an app tap that sent 2. Otherwise the user is told to
            // turn the switch on by hand.
            if (invertorFrontSwitchIsCallOrNot == 1) {
                showToastCustum("The UPS front switch is off. Please turn on the front switch via application.")
            } else {
                showToastCustum("The UPS front switch is off. Please turn on the front switch manually")
            }
        }

        // the alerts of status_error (comma-separated codes) come on every second frame
        if (count % 2 == 0) {
            // "".split(",") gives one empty string, which matches no branch, so an empty
            // status_error stays silent. "3,7" gives two codes and two alerts in one frame. "3, 7"
            // gives " 7", which matches nothing.
            for (code in status_error.split(",")) {
                showErrorFunction(code)
            }
        }
        // The increment comes after the parity test, so the very first valid frame (count 0) shows
        // its alerts.
        count++
        if (runnable == null) {
            // The clock starts only once, on the first valid frame. Later frames leave runnable
            // alone, and onPause and onResume take over its scheduling.
            countDownStart()
        }
    }

    /**
     * Inflates the custom toast layout with no parent and puts the message into tvMessage. It then
     * shows it for LENGTH_SHORT. It uses the fragment's context, so it needs the fragment
     * attached. showErrorFunction passes "" for code "0", which shows the layout with an empty
     * message.
     */
    fun showToastCustum(message: String) {
        val layoutInflater = LayoutInflater.from(context).inflate(
            com.app.suvastika_default.R.layout.custum_toast,
            null
        )

        val toast = Toast(context)
        layoutInflater.findViewById<TextView>(com.app.suvastika_default.R.id.tvMessage).text =
            message
        toast.view = layoutInflater
        toast.duration = Toast.LENGTH_SHORT
        toast.show()

    }

    private fun UpdateSolarArrowModeViewFlowSecond() {
        // Arrow layout for solar only. visibilAllArrow and clearAnimation first reset all ten
        // arrows to visible and still. The load and grid arrows are then removed with gone(), so
        // only the solar and battery arrows move. The second battery arrow and the third and
        // fourth load arrows stay visible but still.
        visibilAllArrow()
        clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()
        
        // The arguments are fromX, toX, fromY, toY in pixels, so this arrow slides 130 px down.
        // repeatCount 50 means 51 plays. At 850 ms each that is 43,350 ms, after which it rests
        // until a later frame restarts it.
        val MoveSolarTopToBottom = TranslateAnimation(0f, 0f, 0f, 130f)
        MoveSolarTopToBottom.apply {
            duration = 850
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            // The colour filter is applied inside apply before startAnimation, so the arrow is
            // already orange on its first frame.
            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(
                    resources.getColor(
                            R.color.orange_new
                    )
            )
            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
                .startAnimation(this)
        }
        
        val MoveSolarLeftToRight =
                TranslateAnimation(0f, 145f, 0f, 0f)
        // ivSolarArrowSecond slides 145 px to the right on the same 850 ms cycle as the vertical
        // solar arrow.
        MoveSolarLeftToRight.apply {
            duration = 850
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            
            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
                .startAnimation(this)
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(
                resources.getColor(
                        R.color.orange_new
                )
        )
        
        // The battery arrow uses 950 ms over 255 px. Its 51 plays last 48,450 ms, longer than the
        // 850 ms arrows.
        val MoveBatteryTopToBottom = TranslateAnimation(0f, 0f, 0f, 255f)
        MoveBatteryTopToBottom.apply {
            duration = 950
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .startAnimation(this)
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .setColorFilter(resources.getColor(R.color.orange_new))
            // The drawable is set to bottom_arrow here because UpsModeArrowDirection loads
            // top_arrow into the same view. Without this the battery arrow could keep pointing up
            // while moving down.
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)
        }
    }
    
    private fun UpsSolarBatteryArrowmode() {
        // Arrow layout for solar with UPS. The solar and battery arrows move as in the solar-only
        // case, and both load arrows also move in orange. The grid arrows are removed with gone().
        visibilAllArrow()
        clearAnimation()
        val MoveBottomToTopAlC = TranslateAnimation(0f, 0f, 0f, 130f)
        MoveBottomToTopAlC.apply {
            duration = 850
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(
                    resources.getColor(
                            R.color.orange_new
                    )
            )
            requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
                .startAnimation(this)
        }
        
        val MoveLeftToRightAlC =
                TranslateAnimation(0f, 145f, 0f, 0f)
        MoveLeftToRightAlC.apply {
            duration = 850
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            
            requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
                .startAnimation(this)
        }
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(
                resources.getColor(
                        R.color.orange_new
                )
        )
        
        val MoveBottomToToptop = TranslateAnimation(0f, 0f, 0f, 255f)
        MoveBottomToToptop.apply {
            duration = 950
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .startAnimation(this)
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .setColorFilter(resources.getColor(R.color.orange_new))
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)
        }
        
        // The first load arrow uses repeatCount 40: 41 plays of 850 ms, or 34,850 ms. It stops
        // about 8.5 s before the 850 ms arrows that repeat 50 times.
        val MoveLeftToRightSecAls =
                TranslateAnimation(0f, 138f, 0f, 0f)
        MoveLeftToRightSecAls.apply {
            duration = 850
            repeatCount = 40
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
                .startAnimation(this)
            
            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(
                    resources.getColor(
                            R.color.orange_new
                    )
            )
        }
        
        // The second load arrow moves 255 px down on an 850 ms cycle, faster than the 950 ms
        // battery arrow over the same distance.
        val MoveViewSolarLine = TranslateAnimation(0f, 0f, 0f, 255f)
        MoveViewSolarLine.apply {
            duration = 850
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
                .startAnimation(this)
            
            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
                    resources.getColor(
                            R.color.orange_new
                    )
            )
        }
        
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()
    }
    
    private fun clearAnimation() {
        // Stops the running animation on all ten arrow views without changing their visibility.
        // Callers pair it with visibilAllArrow and then hide what their mode does not use.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).clearAnimation()
        
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()
    }
    
    private fun UpsModeArrowDirection() {
        // UPS-only arrows. Everything except the battery arrow and the first two load arrows is
        // removed with gone(). Those three move in puprle_color.
        visibilAllArrow()
        clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).gone()
        
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()
        // fromY 255 to toY 0 runs the battery arrow upward, the reverse of every other mode's
        // battery arrow.
        val MoveBottomToTop = TranslateAnimation(0f, 0f, 255f, 0f)
        // top_arrow is loaded before the animation starts so the image points the same way the
        // arrow moves. The other modes load bottom_arrow back.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.top_arrow, R.drawable.top_arrow)
        
        MoveBottomToTop.apply {
            duration = 950
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(this)
            requireView().findViewById<ImageView>(R.id.ivArrowBattery)
                .setColorFilter(resources.getColor(R.color.puprle_color))
        }
        // Horizontal load arrow: 138 px right, repeatCount 40, the same timing as in the other
        // modes.
        val MoveLeftToRightFir = TranslateAnimation(0f, 138f, 0f, 0f)
        MoveLeftToRightFir.apply {
            duration = 850
            repeatCount = 40
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(this)
            requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(
                    resources.getColor(
                            R.color.puprle_color
                    )
            )
        }
        
        // Vertical load arrow: 255 px down, 850 ms, repeatCount 50.
        val MoveTopToBottomMid = TranslateAnimation(0f, 0f, 0f, 255f)
        MoveTopToBottomMid.apply {
            duration = 850
            repeatCount = 50
            repeatMode = TranslateAnimation.RESTART
            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(this)
            requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
                    resources.getColor(
                            R.color.puprle_color
                    )
            )
        }
    }
    
    /**
     * Stops the blink and puts back the plain "Voltage" title on its blue background.
     */
    private fun showVoltageTitle() {
        // The animation is cleared before the text and background change, so no frame of the old
        // blink shows over the plain title.
        val title = requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
        title.clearAnimation()
        title.text = "Voltage"
        title.setBackgroundResource(R.drawable.top_rounded_blue_corner_bg)
    }

    private fun showHighVoltageBlinking() {
        // Red background and "High Voltage" text. The same view and blink as the low case, with
        // different words.
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
            .setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text =
                ("High Voltage")
        // Alpha goes from 0 to 1 in 200 ms, then REVERSE runs it back. One blink cycle is
        // therefore 400 ms, after a 20 ms start offset. INFINITE keeps it going until
        // showVoltageTitle calls clearAnimation.
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 200 //You can manage the blinking time with this parameter
        anim.startOffset = 20
        anim.repeatMode = Animation.REVERSE
        anim.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
            .startAnimation(anim)
    }
    
    private fun showLowVoltageBlinking() {
        // Red background and "Low Voltage" text. The blink parameters match
        // showHighVoltageBlinking exactly.
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
            .setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text =
                ("Low Voltage")
        val anim: Animation = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 200 //You can manage the blinking time with this parameter
        anim.startOffset = 20
        anim.repeatMode = Animation.REVERSE //Set animation repeat mode
        anim.repeatCount = Animation.INFINITE
        requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)
            .startAnimation(anim)
    }
    
    private fun UpsSolarModeviewCurrentFlowSecond() {
        // Line layout for solar only. Both solar lines and the main battery line are orange with
        // speed 1.5f. The second battery line is green and made visible again after visibilAllLine
        // removed it. The load lines and both grid lines get speed 0f and red, then invisible().
        // The third and fourth load lines are left visible by visibilAllLine.
        visibilAllLine()
        
        // Each line gets the same set of calls: dot radius 10, gap 40, speed, position 0, length
        // 500, white background, colour. Only speed, colour and visibility differ between the
        // modes.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(
                Color.parseColor(
                        "#FFA500"
                )
        )
        
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))
        
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.RED)
        // invisible() keeps the view's layout space, so the diagram does not shift when the load
        // path is hidden.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .invisible()
        // Rotation is reset to 0 because UpsModeCurrentFlow leaves viewBattery rotated 180.
        // Without the reset the battery dots would keep the UPS direction.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation =
                0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))
        
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.GREEN)
        
        // visibilAllLine calls gone() on viewBatterySecond, so this visible() is what shows it in
        // this mode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .visible()
        
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(
                Color.RED
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .invisible()
        // viewGridSecond is set to 0 here and to 180 a few lines later. It ends at 180 like in
        // every other layout, though it is hidden in this one.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation =
                0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f)
        
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).apply {
            rotation = 180f
        }
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(
                    Color.WHITE
            )
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .invisible()
    }

    /**
     * Plays the notification sound according to the stored alert choice. Value 2 plays nothing.
     * Value 1 and any other value create a new player, start it, and stop and release it 3000 ms
     * later on the host activity's main looper. Each call creates its own player. A frame with the
     * switch off and code "4" on an alerting frame therefore starts two overlapping sounds.
     */
    private fun normalSound() {

        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {
            1 -> {
                val mp: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mp.start()
                Handler(
                    (context as BleMyDeviceDashboardActivity).mainLooper
                ).postDelayed({ mp.stop(); mp.release() }, 3000)
            }
            2 -> {
                // no alert sound for this status
            }
            else -> {
                val mp: MediaPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                mp.start()
                Handler(
                    (context as BleMyDeviceDashboardActivity).mainLooper
                ).postDelayed({ mp.stop(); mp.release() }, 3000)
            }
        }

    }

    /**
     * Paints all three meter sections #666666, turns off the tremble and clamps the needle to
     * 50–60. The test uses the integer part: "49.8" → 49 → 50, "50.7" → 50 → 50, "59.9" → 59 →
     * 59.9, "60.2" → 60 → 60. A non-numeric non-empty value throws NumberFormatException. The
     * meter must have at least three sections for sections[2].
     */
    private fun showOutputFrequencyGraph() {
        if (Output_Frequency_Value.length > 0) {
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0].color = Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2].color = Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1].color = Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).withTremble = false
            if (Output_Frequency_Value.toFloat().toInt() <= 50) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(50.0f, 1000)
            }
            else if(Output_Frequency_Value.toFloat().toInt() >= 60){
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(60.0f, 1000)
            }
            else {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(Output_Frequency_Value.toFloat(), 1000)
            }

        }
    }


    /**
     * Same grey sections and 50–60 clamp as the output graph, on the same meter view, but fed from
     * Input_Frequency_Value. It runs only in the normal-mains branch.
     */
    private fun showInputFrequencyGraph(){
        if (Input_Frequency_Value.length > 0){
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0].color = Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2].color = Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1].color = Color.parseColor("#666666")
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).withTremble = false
            if (Input_Frequency_Value.toFloat().toInt() <= 50) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(50.0f, 1000)
            }
            else if(Input_Frequency_Value.toFloat().toInt() >= 60){
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(60.0f, 1000)
            }
            else {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(Input_Frequency_Value.toFloat(), 1000)
            }

        }
    }



    private fun applyMainsSolarCondition() {
        // The battery percentage text is hidden in this mode. updateUiDetailPage shows it again on
        // every later frame.
        gone(requireView().findViewById<TextView>(R.id.tvVoltageSolar))
        // Lines are configured first and arrows second. The arrow method calls clearAnimation
        // itself, so no earlier animation survives into this mode.
        MainsSoloarMode()
        MainsArrowAnimationMode()
    }

    private fun MainsArrowAnimationMode() {
        // Here clearAnimation runs before visibilAllArrow, the reverse of most arrow methods. The
        // two calls touch different properties, so the result is the same.
        clearAnimation()
        visibilAllArrow()
        // The third and fourth load arrows are hidden with invisible(), not gone(), so their
        // layout space stays. All other eight arrows animate.
        invisible(requireView().findViewById<ImageView>(R.id.ivArrowLoadThird))
        invisible(requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth))
        //Arrow:-1 Solar To Load
        val animation = TranslateAnimation(0.0f, 0f, 0.0f, 130.0f)
        animation.duration = 850
        animation.repeatCount = 50
        animation.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animation)

        //Arrow:-2 From Solar To L-> R
        val animation2 = TranslateAnimation(0.0f, 145.0f, 0.0f, 0.0f)
        animation2.duration = 850
        animation2.repeatCount = 50
        animation2.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animation2)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))

        //Arrow:-3 Solar to Battery
        val animation31 = TranslateAnimation(0.0f, 0f, 0.0f, 255.0f)
        animation31.duration = 950
        animation31.repeatCount = 50
        animation31.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animation31)
        loadImage(
            requireView().findViewById<ImageView>(R.id.ivArrowBattery), R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        );
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))

        //Arrow:-4 second battery arrow
        val animation32 = TranslateAnimation(0.0f, 0f, 0.0f, 255.0f)
        animation32.duration = 950
        animation32.repeatCount = 50
        animation32.repeatMode = Animation.RESTART
        // The second battery arrow moves with the main one over the same 255 px and 950 ms. It is
        // green while the main battery arrow is orange.
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).startAnimation(animation32)
        loadImage(
            requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery),
            R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        );
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).setColorFilter(Color.GREEN)

        //Arrow:-5 first load arrow
        val animation2b = TranslateAnimation(0.0f, 138f, 0.0f, 0.0f)
        animation2b.duration = 850
        animation2b.repeatCount = 40
        animation2b.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animation2b)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        //Arrow:-6 second load arrow
        val animation3 = TranslateAnimation(0.0f, 0f, 0.0f, 255.0f)
        animation3.duration = 850
        animation3.repeatCount = 50
        animation3.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animation3)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)

        //Arrow:-7 Grid |----->Load   | Grid to Load
        val animation4 = TranslateAnimation(0.0f, 0f, 0.0f, 138f)
        animation4.duration = 850
        animation4.repeatCount = 50
        animation4.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(animation4)

        //Arrow:-8 Grid -->R------L | Grid to Load
        val animation5 = TranslateAnimation(0.0f, -145.0f, 0.0f, 0.0f)
        animation5.duration = 850
        animation5.repeatCount = 50
        animation5.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(animation5)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)
    }

    private fun newapplyMainsSolarCondition() {
        // In this mains-fail-with-solar case the arrows are set before the lines.
        // MainsSoloarModeSecondCase never calls clearAnimation, so the arrows just started keep
        // running.
        gone(requireView().findViewById<TextView>(R.id.tvVoltageSolar))
        MainsArrowAnimationModeSecondCase()
        MainsSoloarModeSecondCase()
    }

    private fun MainmodeCoditionForFlowCurrent() {
        // Mains-only lines. The solar lines are set up red with speed 0f and hidden with
        // invisible(). The load, battery and grid lines are green and moving. The second battery
        // line is gone and the third and fourth load lines are invisible.
        visibilAllLine()
        gone(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond))
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird))
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth))

        //Solar line, vertical part (hidden)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.RED)
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar))

        //Solar line, horizontal part (hidden)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.RED)
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond))

        //Load line, horizontal part
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(
            Color.GREEN
        )

        // The second setLineColor repeats the same green, so viewLoad ends green either way.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(
            Color.GREEN
        )

        //Load line, vertical part
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.GREEN)


        //Battery line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation =
            (0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.GREEN)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation =
            (0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.GREEN)


        //Grid line, vertical part
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)


        //Grid line, horizontal part (rotated to run right to left)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500.0f)
        // The 180° rotation is applied after the other settings. The horizontal grid line
        // therefore keeps the flipped orientation the other layouts also give it.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
    }

    // Drives the arrow animations and the dotted line views for the solar, load, battery and
    // grid flows.
    private fun MainmodeArrowFlow(){
        // Mains-only arrows. The solar arrows, the second battery arrow and the third and fourth
        // load arrows are removed with gone(). The battery, both load and both grid arrows move in
        // green.
        visibilAllArrow()

        clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()

        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()

        val lfRrowGridAni = TranslateAnimation(0.0f, 0.0f,  0.0f, 255.0f)
        lfRrowGridAni.duration = 950
        lfRrowGridAni.repeatCount = 50
        lfRrowGridAni.repeatMode = Animation.RESTART
        // The battery arrow runs downward with bottom_arrow loaded, the same direction as in the
        // solar modes but green.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(lfRrowGridAni)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .loadImage(R.drawable.bottom_arrow, R.drawable.bottom_arrow)


        val lfLoadArrowGridAni = TranslateAnimation(0.0f, 138.0f,  0.0f, 0.0f)
        lfLoadArrowGridAni.duration = 850
        lfLoadArrowGridAni.repeatCount = 40
        lfLoadArrowGridAni.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(lfLoadArrowGridAni)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)


        val lfLoadArrowLoadAni = TranslateAnimation(0.0f, 0.0f,  0.0f, 255.0f)
        lfLoadArrowLoadAni.duration = 850
        lfLoadArrowLoadAni.repeatCount = 50
        lfLoadArrowLoadAni.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(lfLoadArrowLoadAni)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)


        val lfLoadArrowSolarAni = TranslateAnimation(0.0f, 0.0f,  0.0f, 138.0f)
        lfLoadArrowSolarAni.duration = 850
        lfLoadArrowSolarAni.repeatCount = 50
        lfLoadArrowSolarAni.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        // The first grid arrow moves 138 px down and the second 145 px left, matching the grid
        // arrows of MainsArrowAnimationMode.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(lfLoadArrowSolarAni)


        val lfLoadGridAni = TranslateAnimation(0.0f, -145.0f,  0.0f, 0.0f)
        lfLoadGridAni.duration = 850
        lfLoadGridAni.repeatCount = 50
        lfLoadGridAni.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(lfLoadGridAni)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }
    private fun visibilAllArrow(){
        // Brings back all ten arrows so that a view hidden by the previous mode reappears. Each
        // arrow method calls it before hiding the arrows its own mode does not use.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).visible()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).visible()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).visible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).visible()

    }
    private fun MainsSoloarMode() {
        // Lines for mains with solar and Mains_Ok "1". The solar and main battery lines are
        // orange. The load lines, the second battery line and both grid lines are green, all at
        // speed 1.5f. The third and fourth load lines are hidden with invisible().
        visibilAllLine()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500")) // Orange color


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500")) // Orange color




        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.GREEN)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.GREEN)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        // Resets the 180° rotation UpsModeCurrentFlow may have left on viewBattery.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500")) // Orange color


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.GREEN)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)


        // viewGridSecond is reset to 0 and set to 180 after the other settings, ending flipped as
        // in the other layouts.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN)

    }

    private fun MainsSoloarModeSecondCase() {
        // Lines for mains and solar with Mains_Ok "0". This is the only layout that shows and
        // styles the third and fourth load lines, in orange together with the solar, load and main
        // battery lines. The second battery and grid lines are green.
        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500.0f)
        // -1 is the int value of opaque white (0xFFFFFFFF), the same as Color.WHITE used by the
        // other layouts.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(-1)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(-1)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(
                Color.parseColor("#FFA500")
            )



        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500.0f)
        // This background call targets viewLoadSecond, which gets it again a few lines below.
        // viewLoad receives no background call in this layout and keeps its earlier one.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(-1)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(-1)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(
                Color.parseColor("#FFA500")
            )

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineWidth(500.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setBackgroundColor(-1)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird)
            .setLineColor(
                Color.parseColor("#FFA500")
            )




        // Rotation is reset on viewLoadFourth before it is styled. No other layout here changes
        // that view's rotation.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setRotation(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setBackgroundColor(-1)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth)
            .setLineColor(
                Color.parseColor("#FFA500")
            )



        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(-1)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(-1)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(
                Color.GREEN
            )

        // Restores the second battery line that visibilAllLine removed with gone().
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .visible()


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(-1)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
    }

    private fun MainsArrowAnimationModeSecondCase() {
        // Arrows for mains with solar and Mains_Ok "0". The solar, battery and first two load
        // arrows move in orange and the grid arrows in green. The second battery arrow and the
        // third and fourth load arrows stay visible but still after clearAnimation.
        visibilAllArrow()
        clearAnimation()
        val mReactAnimation =
            TranslateAnimation(0f, 0f, 0f, 130f)
        mReactAnimation.setDuration(850)
        mReactAnimation.setRepeatCount(50)
        mReactAnimation.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(mReactAnimation)
        val mReactAnimationSecond =
            TranslateAnimation(0f, 145f, 0f, 0f)
        mReactAnimationSecond.setDuration(850)
        mReactAnimationSecond.setRepeatCount(50)
        mReactAnimationSecond.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(mReactAnimationSecond)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))
        val mSecondAnimation = TranslateAnimation(
            0f, 0f, 0f, 255f
        )
        mSecondAnimation.setDuration(950)
        mSecondAnimation.setRepeatCount(50)
        mSecondAnimation.setRepeatMode(Animation.RESTART)
        // ivArrowBattery's drawable is not set here. It keeps whichever image the last mode loaded
        // into it.
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(mSecondAnimation)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))


        val animationXStudentAnimations =
            TranslateAnimation(0f, 138f, 0f, 0f)
        animationXStudentAnimations.setDuration(850)
        animationXStudentAnimations.setRepeatCount(40)
        // repeatCount 40 on the first load arrow, as in the other modes. It stops 8.5 s before the
        // second load arrow.
        animationXStudentAnimations.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .startAnimation(animationXStudentAnimations)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        val animationManyStates =
            TranslateAnimation(0f, 0f, 0f, 255f)
        animationManyStates.setDuration(850)
        animationManyStates.setRepeatCount(50)
        animationManyStates.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(animationManyStates)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
            resources.getColor(R.color.orange_new)
        )



        val animationXOneAction =
            TranslateAnimation(0f, 0f, 0f, 138f)
        animationXOneAction.setDuration(850)
        animationXOneAction.setRepeatCount(50)
        animationXOneAction.setRepeatMode(Animation.RESTART)
        // The grid arrows stay green here while the load and battery arrows turn orange.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
            .startAnimation(animationXOneAction)

        val animationXOneActionSecond =
            TranslateAnimation(0f, -145f, 0f, 0f)
        animationXOneActionSecond.setDuration(850)
        animationXOneActionSecond.setRepeatCount(50)
        animationXOneActionSecond.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
            .startAnimation(animationXOneActionSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }

    private fun SolarArrowAnimationModeCase() {
        // Solar-only-with-mains arrows for the third branch. The solar, battery and first two load
        // arrows move in orange. The grid arrows, the third and fourth load arrows and the second
        // battery arrow are hidden with invisible() and have their animations cleared.
        visibilAllArrow()
        clearAnimation()
        val mReactAnimation =
            TranslateAnimation(0f, 0f, 0f, 130f)
        mReactAnimation.setDuration(850)
        mReactAnimation.setRepeatCount(50)
        mReactAnimation.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(mReactAnimation)
        val mReactAnimationSecond =
            TranslateAnimation(0f, 145f, 0f, 0f)
        mReactAnimationSecond.setDuration(850)
        mReactAnimationSecond.setRepeatCount(50)
        mReactAnimationSecond.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(mReactAnimationSecond)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))
        val mSecondAnimation = TranslateAnimation(
            0f, 0f, 0f, 255f
        )
        mSecondAnimation.setDuration(950)
        mSecondAnimation.setRepeatCount(50)
        mSecondAnimation.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(mSecondAnimation)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))


        val animationXStudentAnimations =
            TranslateAnimation(0f, 138f, 0f, 0f)
        animationXStudentAnimations.setDuration(850)
        animationXStudentAnimations.setRepeatCount(40)
        animationXStudentAnimations.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .startAnimation(animationXStudentAnimations)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        val animationManyStates =
            TranslateAnimation(0f, 0f, 0f, 255f)
        animationManyStates.setDuration(850)
        animationManyStates.setRepeatCount(50)
        animationManyStates.setRepeatMode(Animation.RESTART)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)
            .startAnimation(animationManyStates)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(
            resources.getColor(R.color.orange_new)
        )

        // Each hidden arrow is cleared right after invisible() is called. The earlier
        // clearAnimation already stopped them, so these calls only repeat that step.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()


        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()


        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()

        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
    }

    /**
     * Both mode methods look up every view through requireView(), which throws IllegalStateException
     * when the fragment has no view. So they may run only while the view exists. Every id must also be
     * in the inflated layout: a missing one gives null, and the chained call throws
     * NullPointerException.
     */
    // Solar mode: solar, load and battery lines animate in orange; the third/fourth load lines,
    // their arrows, the second battery line and the grid lines are hidden.
    private fun SoloarMode() {
        // Line layout for the solar-with-mains third branch. Its clearAnimation stops every arrow,
        // which is why updateUiDetailPage calls the arrow method after this one.
        visibilAllLine()
        clearAnimation()
        // The third and fourth load lines and their arrows, plus the second battery arrow, are
        // hidden with invisible(), so their layout space stays.
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird))
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth))
        invisible(requireView().findViewById<ImageView>(R.id.ivArrowLoadThird))
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        invisible(requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth))
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        invisible(requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery))
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500"))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500"))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.parseColor("#FFA500"))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.parseColor("#FFA500"))
        // viewLoadSecond's rotation is reset after its other settings. No layout here rotates it,
        // so this only keeps it upright.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setRotation(0f)
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.RED)
        // The second battery line gets speed 0f and red and is then removed with gone().
        // visibilAllLine had already done that.
        gone(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)
        // The grid lines are styled green with speed 1.5f but then hidden, so none of that styling
        // shows in this mode.
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN)
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond))
    }

    // UPS solar mode: solar, load and battery lines animate; the second battery line is shown
    // in green and the grid lines are hidden.
    private fun UpsSolarModeviewCurrentFlow() {
        // Lines for solar with UPS. This is the one layout that shows the second battery line
        // through the visible(view) helper and not the .visible() extension.
        visibilAllLine()
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500"))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500"))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.parseColor("#FFA500"))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.parseColor("#FFA500"))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.GREEN)
        visible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond))
        // VERTICAL
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.RED)
        // The grid lines are hidden with red and speed 0f, as in the other layouts without grid
        // flow.
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid))
        // HORIZONTAL
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.RED)
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond))
    }

    // Sets up the solar, load, battery and grid line views and their visibility, the alert
    // handling for error codes, and the high and low voltage gauge setup.
    private fun UpsModeCurrentFlow() {
        // Lines for UPS only. The solar and grid lines get speed 0f, red and invisible(). The load
        // and main battery lines move in #0000FF. The second battery line is gone and the third
        // and fourth load lines are invisible.
        visibilAllLine()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.RED)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()


        //Second
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.RED)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()


        //LOAD
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        // #0000FF is used only by this UPS layout for the load and battery lines.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.parseColor("#0000FF"))


        //SECOND LOAD
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.parseColor("#0000FF"))


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        //BATTERY
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        // viewBattery is reset to 0 and then rotated 180°, the only layout that leaves it flipped.
        // Every other layout resets it to 0 before use.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(180f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#0000FF") )
        //SECOND BATTERY
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.RED)
        // Hidden with gone(), the same state visibilAllLine already gives this view.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()


        //GRID
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.RED)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()

        //SECOND GRID
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.RED)


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()

    }

    private fun visibilAllLine() {

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).visible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).visible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).visible()

    }

    private fun showErrorFunction(codeError: String) {
        // Codes are matched as exact strings. "0" shows an empty toast, "1" to "14" show a
        // message, and anything else, such as "15" or " 7", does nothing. Codes 1, 2, 3, 5, 7, 8,
        // 9 and 14 play the high alert; 4, 6, 10, 11, 12 and 13 play the normal sound.
        when (codeError) {
            "0" -> showToastCustum("")
            "1" -> {
                startHighAlertMusic()
                showToastCustum(" \nUPS Short-circuit happened; please check the wiring.")
            }
            "2" -> {
                startHighAlertMusic()
                showToastCustum(" \nShort-circuit shutdown; please reset the reset switch.")
            }
            "3" -> {
                startHighAlertMusic()
                showToastCustum(" \nPlease reduce the load as the battery is very low")
            }
            "4" -> {
                normalSound()
                showToastCustum(
                    " \nBattery low shutdown. Please wait for the Mains Grid to come back.",
                )
            }
            "5" -> {
                startHighAlertMusic()
                showToastCustum(" \nBattery High Warning, the UPS will switch off automatically.")
            }
            "6" -> {
                normalSound()
                showToastCustum(" \nBattery high shutdown please turn on UPS after 2 minutes.")
            }
            "7" -> {
                startHighAlertMusic()
                showToastCustum(" \nOverload status, please reduce the load.")
            }
            "8" -> {
                startHighAlertMusic()
                showToastCustum(" \nOverload shutdown status, please reset the reset switch.")
            }
            "9" -> {
                startHighAlertMusic()
                showToastCustum(" \nMains MCB trip please reduce the load & lift the MCB from the back panel.")
            }
            "10" -> {
                normalSound()
                // For codes 10 and 11 the text depends on the mains flag of the same frame. With
                // status_mains "0" both show "Mains Fail". With "1" they show the low or high
                // mains message.
                if (status_mains == "0") {
                    showToastCustum("Mains Fail")
                } else {
                    showToastCustum(" \nThe mains Voltage is very low and shifted to Battery Mode; please check the Mains power.")
                }
            }
            "11" -> {
                normalSound()
                if (status_mains == "0") {
                    showToastCustum("Mains Fail")
                } else {
                    showToastCustum(" \nThe mains Voltage is very high and shifted to Battery Mode; please check the Mains power.")
                }
            }
            "12" -> {
                normalSound()
                showToastCustum(" \nSolar High Voltage.")
            }
            "13" -> {
                normalSound()
                showToastCustum(" \nSolar High Current.")
            }
            "14" -> {
                startHighAlertMusic()
                showToastCustum(" \nThe Input and Output wiring connections are reversed; please correct the wiring.")
            }
        }
    }

    fun startHighAlertMusic() {
        // Same selection as normalSound but with the high_alert sound. Value 2 is silent, and 1 or
        // any other value plays for 3000 ms before stop and release. Each call creates a new
        // player, so a frame with "1,7" starts two.
        val selectedAlertSoundStatus = MyApplication.prefsHelper.selectedAlertSoundStatus
        when (selectedAlertSoundStatus) {
            1 -> {
                val highAlertPlayer = MediaPlayer.create(context, R.raw.high_alert)
                highAlertPlayer.start()
                // The delayed stop runs on the host activity's main looper, so the fragment must
                // be attached to a BleMyDeviceDashboardActivity when this is called.
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed(
                    { highAlertPlayer.stop(); highAlertPlayer.release() }, 3000
                )
            }

            // Vibrate mode: no sound is played
            2 -> {
            }

            else -> {
                val highAlertPlayer = MediaPlayer.create(context, R.raw.high_alert)
                highAlertPlayer.start()
                Handler((context as BleMyDeviceDashboardActivity).mainLooper).postDelayed(
                    { highAlertPlayer.stop(); highAlertPlayer.release() }, 3000
                )
            }
        }
    }

    /**
     * Sets the high/low gauge to 0–300 with a #026600 band below 150 and a #ff0000 band from 150
     * up. When mipv is non-empty, the needle goes to a fixed 280 while the label shows the real
     * text. For mipv "265.4" the needle sits at 280 and the label reads "265.4V". An empty mipv
     * leaves both untouched.
     */
    private fun setValueForHighVoltageGraph() {
        val range1 = Range()
        range1.setColor(Color.parseColor("#026600"))
        range1.setFrom(0.0)
        range1.setTo(150.0)

        val range2 = Range()
        range2.setColor(Color.parseColor("#ff0000"))
        range2.setFrom(150.0)
        range2.setTo(300.0)

        // Two new ranges go to addRange on every high-voltage frame.
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValue(0.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValue(300.0)

        if (mipv.isNotEmpty()) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValue(280.0)
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                mipv + "V"
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setNeedleColor(Color.BLACK)


        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMinValueTextColor(Color.BLACK)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMaxValueTextColor(Color.BLACK)
    }

    /**
     * Same scale as the high graph, but the band below 150 is #ff8100 and the band above is
     * #026600. The needle is fixed at 20 when mipv is non-empty, with the label showing mipv +
     * "V".
     */
    private fun setValueForLowVoltageGraph() {
        val range1 = Range()
        range1.setColor(Color.parseColor("#ff8100"))
        range1.setFrom(0.0)
        range1.setTo(150.0)

        val range2 = Range()
        range2.setColor(Color.parseColor("#026600"))
        range2.setFrom(150.0)
        range2.setTo(300.0)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMinValue(0.0)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setMaxValue(300.0)

        if (mipv.isNotEmpty()) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValue(20.0)
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                mipv + "V"
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setNeedleColor(Color.BLACK)


        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMinValueTextColor(Color.BLACK)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMaxValueTextColor(Color.BLACK)


    }

    /**
     * Draws the main gauge from 80 to 300 with bands at 80–140, 140–170, 170–250 and 250–300, then
     * points the needle at mipv. An empty mipv keeps the previous needle. A non-empty, non-numeric
     * mipv throws NumberFormatException. A value below 80 or above 300 is passed to the gauge
     * unclamped.
     */
    private fun setValue() {
        val range = Range()
        range.color = Color.parseColor("#ff0000")	//red
        range.from = 80.0
        range.to = 140.0

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")    //orange
        range1.from = 140.0
        range1.to = 170.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")	//Green
        range2.from = 170.0
        range2.to = 250.0

        val range3 = Range()
        range3.color = Color.parseColor("#ff0000")	//red
        range3.from = 250.0
        range3.to = 300.0

        //add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGauge).addRange(range3)

        //set min max and current value
        requireView().findViewById<HalfGauge>(R.id.halfGauge).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGauge).maxValue = 300.0
        // An empty mipv keeps the previous needle.
        if (mipv!=""){
            requireView().findViewById<HalfGauge>(R.id.halfGauge).value = mipv.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGauge).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGauge).maxValueTextColor = Color.BLACK
    }

    /**
     * Same four bands, 80–300 scale and mipv rules as setValue, applied to halfGaugeSolar. Both
     * gauges show the same reading.
     */
    private fun setValueSolarHalfgauge() {
        val range = Range()
        range.color = Color.parseColor("#ff0000")	//red
        range.from = 80.0
        range.to = 140.0

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")    //orange
        range1.from = 140.0
        range1.to = 170.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")	//Green
        range2.from = 170.0
        range2.to = 250.0

        val range3 = Range()
        range3.color = Color.parseColor("#ff0000")	//red
        range3.from = 250.0
        range3.to = 300.0

        //add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range3)

        //set min max and current value
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValue = 300.0
        if (mipv!=""){
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).value = mipv.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValueTextColor = Color.BLACK
    }
    private fun setValueSolarHalfgaugeNewSolarGridMode() {
        // The label is written before the gauge. mipv "229.6" → 229.6f → roundToInt 230 → "230 V".
        // This toFloat has no emptiness check, so an empty mipv throws here and the later != ""
        // guard is never reached.
        requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text=mipv.toFloat().roundToInt().toString() + " V"
        val range = Range()
        range.color = Color.parseColor("#ff0000")	//red
        range.from = 80.0
        range.to = 140.0

        val range1 = Range()
        range1.color = Color.parseColor("#ff8100")    //orange
        range1.from = 140.0
        range1.to = 170.0

        val range2 = Range()
        range2.color = Color.parseColor("#026600")	//Green
        range2.from = 170.0
        range2.to = 250.0

        val range3 = Range()
        range3.color = Color.parseColor("#ff0000")	//red
        range3.from = 250.0
        range3.to = 300.0

        //add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range3)

        //set min max and current value
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0
        if (mipv!=""){
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value = mipv.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).needleColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).valueColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValueTextColor = Color.BLACK
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValueTextColor = Color.BLACK
    }

    private fun countDownStart() {
        // The task re-posts itself one second ahead as its first step. An exception later in the
        // run is caught and printed, and the task keeps ticking. After the view is destroyed,
        // requireView throws on each tick and the catch swallows it.
        runnable = object : Runnable {
            @SuppressLint("SetTextI18n")
            override fun run() {
                try {
                    handler.postDelayed(this, 1000)
                    val date = Date()
                    val currentTimer = timer + 1000
                    // The timer goes up before it is shown. The first run, posted with no delay,
                    // already displays 00:00:01.
                    timer = currentTimer
                    Log.e("value","come"+currentTimer);
                    val second: Long = 1000
                    val minute = second * 60
                    val hour = minute * 60
                    val day = hour * 24

                    val ddays: Long = currentTimer / day
                    // Hours wrap at 24 because days are split off. 90,061,000 ms is 25 h 1 min 1
                    // s: 25 % 24 = 1, minutes = 1501 % 60 = 1, seconds = 90061 % 60 = 1, shown as
                    // "01:01:01".
                    val dhours = currentTimer/ hour %24
                    val dminutes = currentTimer / minute % 60
                    val dseconds: Long = currentTimer / second % 60

                    // %02d pads each part to two digits. Values above 99 cannot occur because each
                    // part is taken modulo 24 or 60.
                    val sh = String.format("%02d", dhours)
                    val sm = String.format("%02d", dminutes)
                    val ss = String.format("%02d", dseconds)
                    val dtime = "$sh:$sm:$ss"
                    requireView().findViewById<TextView>(R.id.tvTimer).text = dtime
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The first tick runs as soon as the main queue reaches it. From then on each run
        // schedules the next one.
        handler.postDelayed(runnable!!, 0)
    }

    override fun onPause() {
        super.onPause()
        // Stops the clock. onResume re-posts the same runnable, so the timer continues from its
        // current value.
        runnable?.let { handler.removeCallbacks(it) }
        hideDialog()
        // Marks that the screen was left. The next onResume then shows "Data not received" and
        // asks the activity to reconnect.
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    override fun onStop() {
        super.onStop()
        // onStop repeats the dialog hide and the reconnect flag, so both hold even if onPause did
        // not run first.
        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired once per created view, after inflation, so every id lookup in
        // initCall finds the new layout.
        initCall()
    }

    private fun initCall() {
        // tvDeviceAlertDialog gets this fragment as click listener, but onClick has no branch for
        // its id, so a tap does nothing.
        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog).setOnClickListener(this@ESSDeviceDetailFragment)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this@ESSDeviceDetailFragment)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this@ESSDeviceDetailFragment)

        // The stored flag flips each time the view is created. When it is true the bottom panel
        // starts hidden and false is saved, so the next creation shows the panel. The !! throws
        // NullPointerException if the stored value is null.
        val bottomViewVisibleGone = MyApplication.prefsHelper.bottom_view_visible_gone
        if (bottomViewVisibleGone!!) {
            requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
            MyApplication.prefsHelper.bottom_view_visible_gone = false
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
            MyApplication.prefsHelper.bottom_view_visible_gone = true
        }

        // The three-dot icon toggles the same stored flag as view creation. Each tap flips the
        // panel and saves the new state.
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {
            val bottomViewVisibleGoneNew = MyApplication.prefsHelper.bottom_view_visible_gone
            if (bottomViewVisibleGoneNew!!) {
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper.bottom_view_visible_gone = false
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper.bottom_view_visible_gone = true
            }
        }

        // The close icon hands the back action to the host activity.
        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {
            (this.context as BleMyDeviceDashboardActivity).onBackPressed()
        }

        // A tap gives a 100 ms vibration, the fade_in animation and a 200 ms pip tone. The
        // ToneGenerator is released 200 ms later on the fragment handler. The vibrator !! throws
        // if no vibrator service is returned.
        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).setOnClickListener {
            val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator!!.vibrate(100)
            val animation = AnimationUtils.loadAnimation(this@ESSDeviceDetailFragment.context as BleMyDeviceDashboardActivity, R.anim.fade_in)
            requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).startAnimation(animation)
            val tg = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            tg.startTone(ToneGenerator.TONE_CDMA_PIP, 200)
            handler.postDelayed({ tg.release() }, 200)

            // Switch on ("1") sends 2 for "status_front_switch_remote" and sets the app-initiated
            // marker. Later frames reporting the switch off then show the "via application" text.
            // Switch off sends 1, and the marker drops to 0 after 2000 ms.
            if (status_front_switch=="1"){
                invertorFrontSwitchIsCallOrNot=1
                (this.context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote",2)
            }else{
                Handler(context?.mainLooper!!).postDelayed(
                        {
                            invertorFrontSwitchIsCallOrNot=0
                        }, 2000)
                (this.context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote",1)
            }
        }

        // Same behaviour as the solar reset switch: vibration, fade, tone and the same 2-or-1
        // request driven by status_front_switch. Either image sends the same request.
        requireView().findViewById<ImageView>(R.id.ivResetSwitch).setOnClickListener {
            val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator!!.vibrate(100)
            val animation = AnimationUtils.loadAnimation(this@ESSDeviceDetailFragment.context as BleMyDeviceDashboardActivity, R.anim.fade_in)
            requireView().findViewById<ImageView>(R.id.ivResetSwitch).startAnimation(animation)
            val tg = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
            tg.startTone(ToneGenerator.TONE_CDMA_PIP, 200)
            handler.postDelayed({ tg.release() }, 200)

            if (status_front_switch=="1"){
                invertorFrontSwitchIsCallOrNot=1
                (this.context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote",2)
            }else{
                Handler(context?.mainLooper!!).postDelayed(
                        {
                            invertorFrontSwitchIsCallOrNot=0
                        }, 2000)
                (this.context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue("status_front_switch_remote",1)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View) {
        // Diagnose starts DiagnoseActivity with request code 2. Setting asks the host activity to
        // replace this fragment with EssSettingDetailFragment and an empty bundle. Other ids fall
        // through with no action.
        when (view.id) {
            com.app.suvastika_solar.R.id.tvDiagnose->{
                startActivityForResult(Intent(context, DiagnoseActivity::class.java),2)
            }
            com.app.suvastika_solar.R.id.tvSetting->{
                val bundle = Bundle()
                (getContext() as BleMyDeviceDashboardActivity).replaceFragment(EssSettingDetailFragment::class.java, bundle)
            }
        }
    }

    /**
     * Maps the dcbus rating to a lower and upper battery voltage, passes them with bv to
     * battery_perecentage and returns the result through decimalFormate. For example, dcbus "48"
     * gives ds 44.8 and df 54.4. Matching is by exact string, so "48.0" or "" falls back to the
     * 330/375 defaults, the same pair as "360".
     */
    fun getBatteryPercentage(dcbus:String,bv:String):String{
        var ds :Double=330.0
        var df : Double=375.0
        MyApplication.prefsHelper.modeOfSelection == "cloud"
        // lower and upper battery voltage for the DC bus rating; other ratings use the 360 V values
        when(dcbus){
             "12"-> {ds=11.2;df=13.8}
             "24"-> {ds=22.4;df=27.2}
             "48"-> {ds=44.8;df=54.4}
             "96"-> {ds=84.0;df=102.0}
             "180"-> {ds=156.0;df=190.0}
             "360"-> {ds=330.0;df=375.0}
             "384"-> {ds=348.0;df=405.0}
        }
        // bv.toFloat throws NumberFormatException for a non-numeric reading. updateUiDetailPage
        // does not catch it.
        val dcbusValue = battery_perecentage(bv.toFloat(), ds, df)

        // The log line casts the context to BleMyDeviceDashboardActivity and reads its
        // battery_minimum_vtg and battery_boost_vtg. This method therefore needs the fragment
        // attached to that activity.
        Log.e("BatteryPerrt","-----"+dcbusValue+"-----"+(this.context as BleMyDeviceDashboardActivity).battery_minimum_vtg.toInt()+"----"+(this.context as BleMyDeviceDashboardActivity).battery_boost_vtg.toInt()+ "--" + bv +"---"+dcbus)

        return dcbusValue.decimalFormate()
    }
}
