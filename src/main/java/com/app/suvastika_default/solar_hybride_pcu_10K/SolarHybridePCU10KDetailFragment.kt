/*
 * Shows the live status of one hybrid PCU unit. Each JSON status frame passed to
 * updateUiDetailPage is saved, parsed into fields and drawn as a battery percentage, two half
 * gauges, a frequency meter, a front switch image and alert toasts. The flags status_solar,
 * status_mains, status_ups and Mains_Ok choose one pair of methods: one sets up the dotted flow
 * lines and one animates the arrows. Each pair first makes every line and arrow visible and stops
 * old animations, then hides what its mode does not use. mipv and the frequency strings are
 * written before the gauge methods read them in the same frame. The host must be
 * BleMyDeviceDashboardActivity, because several calls cast the context to it, and a one-second
 * ticker started by the first frame runs until onDestroyView removes it.
 */
package com.app.suvastika_default.solar_hybride_pcu_10K

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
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
import com.app.suvastika_default.device.DiagnoseActivity
import com.app.suvastika_default.solar.VerticalDottedRedLineTtoB
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.MyApplication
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
import com.github.anastr.speedviewlib.components.Section
import java.util.Date
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

// Detail screen for the 10 kVA solar hybrid PCU.
class SolarHybridePCU10KDetailFragment : Fragment(), View.OnClickListener{
    /**
     * Handler() with no arguments binds to the looper of the thread that builds the fragment. It
     * posts the elapsed-time ticker and the tone release after a switch tap, and onDestroyView
     * removes the ticker from it.
     */
    private val handler = Handler()
    /**
     * Holds the ticker while it runs. Null means no ticker yet, which is the test
     * updateUiDetailPage uses to start one. onDestroyView sets it back to null so a new view
     * starts a fresh ticker. In cloud mode countDownStart never assigns it, so it stays null and
     * every frame asks again.
     */
    private var runnable: Runnable? = null
    /**
     * Battery type code passed to Constants.getBatteryPercentage with every frame. It is re-read
     * from preferences on each onResume, so a type changed elsewhere takes effect on the next
     * return to this screen.
     */
    var setting_battery_type = ""
    var setting_grid_charging = ""
    var setting_grid_charging_current = ""
    var setting_resource_priorty = ""
    /**
     * Elapsed milliseconds shown in tvTimer, raised by 1000 on each tick. onDestroyView does not
     * reset it, so a recreated view keeps counting from the earlier total for as long as this
     * fragment instance lives.
     */
    var timer: Long = 0
    var stringBuffer = StringBuffer()
    var mipv = ""
    /**
     * Front switch state from the latest frame. The image treats "1" as on, and only "0" triggers
     * the shutdown handling. The tap handler sends its command based on this value, not on a local
     * toggle, so a tap before the next frame arrives sends the same command again.
     */
    var status_front_switch = ""
    var device_id = ""
    /**
     * Counts valid frames since the fragment was created. Its parity, read before the increment,
     * decides whether a frame's alert codes are shown.
     */
    var count = 0
    var batteryDischargeCountUpsMode = 0
    var batteryDischargeCountUpsModeOther = 0
    var batteryDischargeCountUpsLowVoltage = 0
    var batteryDischargeCountUpsLowVoltage1 = 0
    var batteryDischargeCountUpsHighVoltage = 0
    var batteryDischargeCountUpsHighVoltage1 = 0
    var batteryChargingCountMainMode = 0
    var statusVlaueByWhicCallCoonectInResume = 0
    var batteryList = ArrayList<Int>()
    var battryCounterTime = 0
    var atcActive = ""
    /**
     * The mode flags are compared only with the strings "1" and "0". Any other text, such as
     * "true", matches no flag test, and a frame whose flags all fail the tests ends in the
     * UPS-only branch.
     */
    var status_solar = ""
    var status_mains = ""
    var status_ups = ""
    var calculatedBatteryCharging = 0
    /**
     * Frequency strings from the latest frame. The meter methods skip drawing when a string is
     * empty and otherwise parse it with toFloat, so a non-numeric value would throw there.
     */
    var Input_Frequency_Value = ""
    var Output_Frequency_Value = ""
    var gridChargingValueAiSetManually = 0
    var atcSensorInstalledStatusMsgShow15sec = 0
    /**
     * Set to 1 when the user switches the unit off from the app, and back to 0 two seconds after
     * an on command. When a frame reports the switch off, this value chooses which of two toast
     * texts is shown.
     */
    var invertorFrontSwitchIsCallOrNot = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.hybride_pcu_10kva_device_detail_fragment,
            container, false
        )
    }

    /**
     * Runs on every return to the screen. It refreshes the battery type, shows a progress dialog
     * that the next frame dismisses, asks the host to reconnect BLE when the pause flag is set,
     * sets the inverter picture, and shows the settings entry only outside cloud mode.
     */
    @SuppressLint("UseRequireInsteadOfGet", "SetTextI18n")
    override fun onResume() {
        super.onResume()

        // Battery type "3" is used when none has been stored yet
        if (MyApplication.prefsHelper.batteryType.isEmpty()) {
            setting_battery_type = "3"
        } else {
            setting_battery_type = MyApplication.prefsHelper.batteryType
        }
        // This preference is overwritten with "3" on every resume, whatever was stored before.
        MyApplication.prefsHelper.setting_grid_enable_disbale_status = "3"
        // Publishes this screen's name in the shared Constants object each time the screen comes
        // to the front.
        Constants.FRAGMENT_NAME = "ble_device_detail_fragment"
        // The dialog stays up until hideDialog runs. That happens at the start of
        // updateUiDetailPage and in onPause and onStop, so if no frame arrives, the dialog stays
        // until the user leaves the screen.
        showDialog(requireActivity() as Activity)

        // onPause and onStop set this flag to 1, so any resume after a pause asks the host to
        // reconnect. The flag is not cleared here, so later resumes reconnect again. The cast
        // throws ClassCastException if the fragment sits in any other activity.
        if (Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS == 1) {
            (context as BleMyDeviceDashboardActivity).connectionwithBleSecond()
        }
        (view!!.findViewById(R.id.tvInverter) as ImageView).setImageDrawable(
            resources.getDrawable(
                R.drawable.solar_hybride10kv, context?.theme
            )
        )

        // Settings are only available when not in cloud mode
        if (MyApplication.prefsHelper.modeOfSelection == "cloud") {
            gone((view!!.findViewById(R.id.tvSetting) as TextView))
        } else {
            visible((view!!.findViewById(R.id.tvSetting) as TextView))
        }
    }



    /**
     * Reads one status frame (the same JSON over BLE and the cloud) and redraws the gauges, the
     * flow of the mode it reports, the front switch and the alerts. A missing key throws
     * JSONException to the caller.
     */
    @Throws(JSONException::class)
    fun updateUiDetailPage(data_: String) {
        // The dialog is dismissed before validation, so even a rejected frame clears the loading
        // dialog shown in onResume.
        hideDialog()
        // A frame that is not valid JSON returns here with only a toast. Every field, the stored
        // preference and every view stay as the previous frame left them.
        if (!data_.isJSONValid()) {
            showToast("not valid")
            return
        }
        val data = JSONObject(data_)
        // The raw text is saved before any key is read. A frame that later throws on a missing key
        // is therefore still the one stored in preferences.
        MyApplication.prefsHelper.deviceViewData = data_
        // getString throws JSONException at the first missing key. Fields read before that key
        // already hold the new values, later ones keep the old frame's values, and nothing below
        // runs. getString also turns an integer 1 into "1", so numeric and text flags compare the
        // same way below.
        status_mains = data.getString("status_mains")
        status_solar = data.getString("status_solar")
        status_ups = data.getString("status_ups")
        val Mains_Ok = data.getString("Mains_Ok")
        mipv = data.getString("mipv")
        status_front_switch = data.getString("status_front_switch")
        Input_Frequency_Value = data.getString("Input_Frequency_Value")
        Output_Frequency_Value = data.getString("Output_Frequency_Value")
        // Kept local as a comma-separated list of codes. It is compared as a whole string for the
        // voltage alerts and split into codes for the toasts.
        val status_error = data.getString("status_error")

        // The percentage view is made visible on every frame, because two of the mode branches
        // below hide it again.
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).visible()
        // The helper derives the percentage from dcbus, bv and the battery type, and "%" is
        // appended to its result.
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).text =
            Constants.getBatteryPercentage(data.getString("dcbus"), data.getString("bv"), setting_battery_type) + "%"
        // The solar gauge is redrawn from the mipv just read on every valid frame, before the mode
        // branch and whatever the mode.
        setValueSolarHalfgauge()

        // the flow follows the solar, mains and UPS status flags together with Mains_Ok
        if (status_solar == "1" && status_mains == "1" && status_ups == "0" && Mains_Ok == "1") {
            // Example: solar "1", mains "1", ups "0" and Mains_Ok "1" pick this branch. The same
            // flags with ups "1" skip it and, because Mains_Ok is not "0", land in the third
            // branch.
            applyMainsSolarCondition()
        } else if (status_solar == "1" && status_mains == "1" && Mains_Ok == "0") {
            // Any ups value reaches this branch when solar and mains are "1" and Mains_Ok is "0".
            // Lines and arrows use the second-case methods.
            newapplyMainsSolarCondition()
        } else if (status_solar == "1" && status_mains == "1") {
            // This branch is reached with solar and mains both "1" when Mains_Ok is not "0" and
            // the first branch failed. Examples are ups "1" with Mains_Ok "1", or any Mains_Ok
            // other than "0" and "1".
            SoloarMode()
            SolarArrowAnimationModeCase()
        } else if (status_mains == "1") {
            // Mains without solar. ups is not checked, so mains "1" with ups "1" and solar "0"
            // still draws mains mode.
            MainmodeCoditionForFlowCurrent()
            MainmodeArrowFlow()
        } else if (status_solar == "1" && status_ups == "1") {
            // Solar with UPS and no mains. Order matters: with mains "1", one of the branches
            // above would already have matched.
            UpsSolarModeviewCurrentFlow()
            UpsSolarBatteryArrowmode()
        } else if (status_solar == "1") {
            // Solar alone, with mains not "1" and ups not "1".
            UpsSolarModeviewCurrentFlowSecond()
            UpdateSolarArrowModeViewFlowSecond()
        } else {
            // All remaining cases fall here, including solar "0" with mains "0" whatever ups says.
            // They draw UPS-only mode.
            UpsModeCurrentFlow()
            UpsModeArrowDirection()
        }

        // mains too low (10) or too high (11) blinks the voltage title; normal mains shows the
        // input frequency, every other mode the output frequency
        if (status_mains == "1" && status_error == "10") {
            // status_error is compared as a whole string. "10" alone picks the low-voltage view,
            // but "10,12" matches neither code and falls to the normal mains branch, while the
            // split below still raises the code 10 toast.
            setValueForLowVoltageGraph()
            // The graph values are set before blinking starts. Both low and high draw on
            // halfGaugeSolarHighLow and share the title view tvHighLowVottageSolarModeTitle.
            showLowVoltageBlinking()
        } else if (status_mains == "1" && status_error == "11") {
            setValueForHighVoltageGraph()
            showHighVoltageBlinking()
        } else if (status_mains == "1") {
            // Stops any blinking left by an earlier low or high frame before the title goes back
            // to plain text.
            requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).clearAnimation()
            requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle).text = "Voltage"
            // The normal grid scale runs from 80 to 300. The low and high views use 100 to 320 on
            // the same gauge, so the scale changes between frames as status_error changes.
            setValueSolarHalfgaugeNewSolarGridMode()
            showInputFrequencyGraph()
        } else {
            // Outside mains mode, the same meter shows the output frequency instead of the input
            // one. The voltage title and any blinking stay as an earlier frame left them.
            showOutputFrequencyGraph()
        }

        // The image follows the switch flag: any value other than "1" shows the off picture, with
        // the logo used while loading. Only exactly "0" runs the shutdown handling below.
        loadImage(
            requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch),
            if (status_front_switch == "1") R.drawable.on else R.drawable.off, R.drawable.logo
        )
        // Runs after the mode methods, so the lines and arrows it hides stay hidden for this frame
        // even though the mode drew them. The next frame's mode method makes them visible again.
        // The sound and the toast repeat on every frame while the switch stays off.
        if (status_front_switch == "0") {
            inverterShutdown()
            normalSound()
            // The flag is 1 only after the user switched off from the app. In that case the
            // message points to switching back on through the app rather than by hand.
            if (invertorFrontSwitchIsCallOrNot == 1) {
                showToastCustum("The UPS front switch is off. Please turn on the front switch via application.")
            } else {
                showToastCustum("The UPS front switch is off. Please turn on the front switch manually")
            }
        }

        // the alerts of status_error (comma-separated codes) come on every second frame
        if (count % 2 == 0) {
            // count is read before the increment. The first frame (count 0) shows alerts, the
            // second (1) does not, and the third (2) does. Codes are split on "," without
            // trimming, so " 12" with a space matches no code.
            for (code in status_error.split(",")) {
                showErrorFunction(code)
            }
        }
        // Incremented on every valid frame that reaches this line, whether or not its alerts were
        // shown. A frame that throws on a missing key earlier does not count.
        count++
        if (runnable == null) {
            countDownStart()
        }
    }

    /**
     * Builds and shows a new short Toast with the custum_toast layout on each call. A frame with
     * several error codes therefore shows several toasts.
     */
    @SuppressLint("InflateParams")
    fun showToastCustum(message: String) {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent because a toast view has no container. The layout must
        // contain a TextView with id tvMessage.
        val layout: View = inflater.inflate(R.layout.custum_toast, null)
        val toast = Toast(context)
        val text = layout.findViewById<TextView>(R.id.tvMessage)
        text.text = message
        toast.view = layout
        toast.duration = Toast.LENGTH_SHORT
        // LENGTH_SHORT applies to every message, including the long alert texts.
        toast.show()
    }

    // Detail screen of the 10K solar hybrid PCU: animated power flow arrows and dotted flow lines.
    private fun UpdateSolarArrowModeViewFlowSecond() {
        // Drawn for solar alone. All arrows are made visible and old animations stopped, then the
        // load and grid arrows are hidden, leaving the two solar arrows and the battery arrow
        // moving in orange. The second battery arrow and the third and fourth load arrows stay
        // visible without animation.
        visibilAllArrow()
        clearAnimation()
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridSecond))

        // TranslateAnimation takes fromX, toX, fromY, toY as pixel offsets, so this moves the
        // arrow 130 px straight down. With repeatCount 50 it runs 51 times at 850 ms each, about
        // 43 s, then stops until a later frame starts it again.
        val first = TranslateAnimation(
            0f, 0f, 0f, 130f
        )
        first.duration = 850
        first.repeatCount = 50
        // RESTART makes each run jump back to the start offset rather than play backwards, so the
        // arrow always appears to travel one way.
        first.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)).startAnimation(first)

        // Moves 145 px to the right along the horizontal leg of the solar path, with the same
        // timing as the first solar arrow.
        val firstFirst = TranslateAnimation(
            0f, 145f, 0f, 0f
        )
        firstFirst.duration = 850
        firstFirst.repeatCount = 50
        firstFirst.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)).startAnimation(
            firstFirst
        )
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )

        // Moves the battery arrow 255 px down over 950 ms, slightly slower than the 850 ms solar
        // arrows.
        val third = TranslateAnimation(
            0f, 0f, 0f, 255f
        )
        third.duration = 950
        third.repeatCount = 50
        third.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).startAnimation(third)
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )
        // The bottom_arrow image is loaded here because UPS-only mode loads top_arrow into the
        // same view. Both the direction and the image have to be set again for each mode.
        loadImage(
            requireView().findViewById<ImageView>(R.id.ivArrowBattery),
            R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        )
    }

    /**
     * Stops the animation on all ten arrows without changing their visibility. Every arrow method
     * calls it before starting new animations, so arrows from the previous mode do not keep
     * moving.
     */
    private fun clearAnimation() {
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)).clearAnimation()
        (requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)).clearAnimation()
    }

    /**
     * Drawn for UPS-only mode. After the hides below, only the battery arrow and the first two
     * load arrows stay visible, all tinted with puprle_color.
     */
    private fun UpsModeArrowDirection() {
        visibilAllArrow()
        clearAnimation()
        gone(requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery))
        gone(requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridSecond))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadThird))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth))
        // fromY 255 and toY 0 move the battery arrow upward, the reverse of the charging modes.
        // top_arrow is loaded to match the direction.
        val third = TranslateAnimation(
            0f,
            0f,255f, 0f
        )
        // The image is loaded before the animation starts, the opposite order from the charging
        // modes. The two calls affect different things, so the order does not change what is
        // shown.
        loadImage(
            requireView().findViewById<ImageView>(R.id.ivArrowBattery),
            R.drawable.top_arrow, R.drawable.top_arrow
        )
        third.duration = 950
        third.repeatCount = 50
        third.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).startAnimation(third)
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).setColorFilter(
            resources.getColor(
                R.color.puprle_color
            )
        )
        // repeatCount 40 gives 41 runs at 850 ms, about 35 s, shorter than the 51 runs of the
        // other arrows. Each new frame restarts every arrow of the chosen mode anyway.
        val first_first = TranslateAnimation(
            0f, 138f, 0f, 0f
        )
        first_first.duration = 850
        first_first.repeatCount = 40
        first_first.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)).startAnimation(
            first_first
        )
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)).setColorFilter(
            resources.getColor(
                R.color.puprle_color
            )
        )
        // Moves the second load arrow 255 px down, completing the path from the horizontal load
        // leg.
        val first_second = TranslateAnimation(
            0f,
            0f, 0f, 255f
        )
        first_second.duration = 850
        first_second.repeatCount = 50
        first_second.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)).startAnimation(
            first_second
        )
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)).setColorFilter(
            resources.getColor(
                R.color.puprle_color
            )
        )

    }

    /**
     * Drawn for solar with UPS and no mains. The solar, battery and first two load arrows move in
     * orange, the battery arrow downward, and both grid arrows are hidden at the end.
     */
    private fun UpsSolarBatteryArrowmode() {
        visibilAllArrow()
        clearAnimation()
        // Same motion as the solar arrows of the other solar modes: 130 px down, then 145 px
        // right.
        val Fourth = TranslateAnimation(
            0f, 0f, 0f, 130f
        )
        Fourth.duration = 850
        Fourth.repeatCount = 50
        Fourth.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)).startAnimation(Fourth)

        val FourthFourth = TranslateAnimation(
            0f,
            145f, 0f, 0f
        )
        FourthFourth.duration = 850
        FourthFourth.repeatCount = 50
        FourthFourth.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)).startAnimation(
            FourthFourth
        )

        (requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )

        val third = TranslateAnimation(
            0f, 0f, 0f, 255f
        )
        third.duration = 950
        third.repeatCount = 50
        third.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).startAnimation(third)
        (requireView().findViewById<ImageView>(R.id.ivArrowBattery)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )
        // Resets the image to bottom_arrow so the arrow points the way it moves, even if UPS-only
        // mode ran before.
        loadImage(
            requireView().findViewById<ImageView>(R.id.ivArrowBattery),
            R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        )
        val first_first = TranslateAnimation(
            0f, 138f, 0f, 0f
        )
        first_first.duration = 850
        first_first.repeatCount = 40
        first_first.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)).startAnimation(
            first_first
        )
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )
        val first_second = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        first_second.duration = 850
        first_second.repeatCount = 50
        first_second.repeatMode = Animation.RESTART
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)).startAnimation(
            first_second
        )
        (requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond)).setColorFilter(
            resources.getColor(
                R.color.orange_new
            )
        )

        // The grid arrows are hidden last, after visibilAllArrow at the top showed them.
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridFirst))
        gone(requireView().findViewById<ImageView>(R.id.ivArrowGridSecond))
    }

    /**
     * Makes the voltage title red and blinking for a high reading. Only the normal-mains branch of
     * updateUiDetailPage clears the animation.
     */
    private fun showHighVoltageBlinking() {
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle))
            .setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)).text =
            "High Voltage"
        // The alpha goes from 0 to 1 in 200 ms, then REVERSE plays it back, so one full fade in
        // and out takes about 400 ms. INFINITE keeps it going until clearAnimation.
        val mAnimation = AlphaAnimation(0.0f, 1.0f)
        mAnimation.duration = 200
        mAnimation.startOffset = 20
        mAnimation.repeatMode = Animation.REVERSE
        mAnimation.repeatCount = Animation.INFINITE
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)).startAnimation(
            mAnimation
        )
    }

    /**
     * Same blink as showHighVoltageBlinking with the title "Low Voltage". Each low-voltage frame
     * starts a new AlphaAnimation on the title, replacing the one already running.
     */
    private fun showLowVoltageBlinking() {
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle))
            .setBackgroundResource(R.drawable.top_rounded_red_corner_bg)
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)).text =
            "Low Voltage"
        val mAnimation = AlphaAnimation(0.0f, 1.0f)
        mAnimation.duration = 200
        mAnimation.startOffset = 20
        mAnimation.repeatMode = Animation.REVERSE
        mAnimation.repeatCount = Animation.INFINITE
        (requireView().findViewById<TextView>(R.id.tvHighLowVottageSolarModeTitle)).startAnimation(
            mAnimation
        )
    }

    /**
     * Lines for solar alone. The solar path and battery line move in orange, the second battery
     * line moves in green and is shown, and the load and grid lines are stopped in red and hidden.
     */
    private fun UpsSolarModeviewCurrentFlowSecond() {
        visibilAllLine()

        // dotRadius 10, dotGap 40 and a length of 500 are the same in every mode. What differs
        // between modes is dotSpeed (1.5 moving, 0 still), line colour, rotation and visibility.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotSpeed = 1.5f
        // dotPostion 0 restarts the dots from the line's start each time a mode is drawn.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineHeight =
            500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineColor =
            Color.parseColor("#FFA500")

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotRadius = 10f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotGap = 40f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotSpeed = 1.5f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotPostion = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).lineWidth = 500f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).lineColor =
            Color.parseColor("#FFA500")

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotRadius = 10f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotGap = 40f
        // A dotSpeed of 0 leaves the dots still. This line is also hidden just below, so it
        // neither moves nor shows.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotSpeed = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotPostion = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).lineWidth = 500f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).lineColor = Color.RED
        // invisible keeps the space the line takes in the layout, unlike gone, so the rest of the
        // diagram does not shift.
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotSpeed = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).lineHeight =
            500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).lineColor =
            Color.RED
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond))


        // viewBattery is reset to rotation 0 because UPS-only mode leaves it at 180. Without this
        // the battery line would stay flipped after that mode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).lineHeight =
            500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).lineColor =
            Color.parseColor("#FFA500")

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).lineHeight =
            500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).lineColor =
            Color.GREEN
        // Shown again after visibilAllLine hid it, so the green second battery line is part of
        // this mode.
        visible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond))



        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotSpeed = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).lineHeight =
            500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).lineColor =
            Color.RED
        invisible(requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid))

        // The second grid line is set to 0 and then to 180 below. The last assignment wins, so it
        // ends rotated 180 degrees, as in every line method. A 180 degree rotation mirrors what
        // the view draws, so its dots travel the opposite way on screen.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotRadius = 10f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotGap = 40f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotSpeed = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotPostion = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineWidth = 500f
        // Final rotation for this view in this mode.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineColor = Color.RED
        invisible(requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond))


    }

    /**
     * Plays the notification sound for 3 s unless the alert sound setting is 2. Setting 1 and
     * every other value take identical branches. Each call creates a new MediaPlayer, so calls
     * close together play overlapping sounds.
     */
    private fun normalSound() {

        // The setting is read on every call, so a change takes effect on the next alert.
        when (MyApplication.prefsHelper.selectedAlertSoundStatus) {
            1 -> {
                val startPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                startPlayer.start()

                /*Stop Music after 3 Sec of playing.*/

                val mainHandler = Handler((context as BleMyDeviceDashboardActivity).getMainLooper())

                val myRunnable = Runnable {
                    startPlayer.stop()
                    startPlayer.release()
                }

                // 3000 ms after the start, the player is stopped and released. A released player
                // must not be used again, and each call keeps its own player inside its own
                // Runnable.
                mainHandler.postDelayed(myRunnable, 3000)
            }
            // Setting 2 plays no sound, but the toast shown by the caller still appears.
            2 -> {
                // Status 2 plays no alert sound
            }
            else -> {
                val startPlayer = MediaPlayer.create(context, R.raw.iphone_notification)
                startPlayer.start()

                /*Stop Music after 3 Sec of playing.*/

                val mainHandler = Handler((context as BleMyDeviceDashboardActivity).getMainLooper())

                val myRunnable = Runnable {
                    startPlayer.stop()
                    startPlayer.release()
                }

                mainHandler.postDelayed(myRunnable, 3000)
            }
        }
    }

    private fun showOutputFrequencyGraph() {

        // Greys the first three sections of the frequency meter and moves the needle to the
        // clamped output frequency over 1000 ms. The integer part picks the case: "0.4" gives 0
        // and the needle goes to 0; "50.6" gives 50 and shows 50; "60.4" shows 60; "55.3" gives 55
        // and shows 55.3. The meter must have at least three sections or the indexing throws
        // IndexOutOfBoundsException.
        if (Output_Frequency_Value.isNotEmpty()) {

            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1] as Section).color =
                Color.parseColor("#666666")

            // Turning off tremble keeps the needle still at the set value instead of jittering
            // around it.
            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).withTremble = false

            // toFloat().toInt() truncates toward zero, so any value below 1 takes the zero case.
            if (Output_Frequency_Value.toFloat().toInt() == 0) {

                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    0f,
                    1000
                )
            } else if (Output_Frequency_Value.toFloat().toInt() <= 50) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    50f,
                    1000
                )
            } else if (Output_Frequency_Value.toFloat().toInt() >= 60) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    60f,
                    1000
                )
            } else {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    Output_Frequency_Value.toFloat(),
                    1000
                )
            }
        }
    }

    /**
     * Same meter and clamping for the input frequency, except there is no zero case. "0" has
     * integer part 0, which is at most 50, so the needle shows 50.
     */
    private fun showInputFrequencyGraph() {

        if (Input_Frequency_Value.isNotEmpty()) {

            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[0] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[2] as Section).color =
                Color.parseColor("#666666")
            (requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).sections[1] as Section).color =
                Color.parseColor("#666666")

            requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).withTremble = false

            // Example: "49.8" gives 49 and shows 50, "59.9" gives 59 and shows 59.9, and "61"
            // shows 60.
            if (Input_Frequency_Value.toFloat().toInt() <= 50) {

                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    50f,
                    1000
                )
            } else if (Input_Frequency_Value.toFloat().toInt() >= 60) {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    60f,
                    1000
                )
            } else {
                requireView().findViewById<SpeedView>(R.id.inputFrequencySolarModeMeter).speedTo(
                    Input_Frequency_Value.toFloat(),
                    1000
                )
            }
        }
    }

    /**
     * Mains and solar with ups "0" and Mains_Ok "1". The battery percentage set at the top of the
     * frame is hidden again, then lines and arrows are drawn.
     */
    private fun applyMainsSolarCondition() {

        // Hidden after updateUiDetailPage made the text visible and filled it. The next frame
        // shows it again before the branch runs, so in this mode it is visible only briefly.
        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
        MainsSoloarMode()
        MainsArrowAnimationMode()
    }

    /**
     * Arrows for mains with solar. The solar and battery arrows are orange, and the second
     * battery, load and grid arrows are green. The third and fourth load arrows are hidden.
     */
    private fun MainsArrowAnimationMode() {

        clearAnimation()
        visibilAllArrow()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()

        // One variable is reused for each new animation. Every startAnimation has already received
        // its own object before the variable is reassigned, so earlier arrows keep theirs.
        var translateAnim = TranslateAnimation(
            0f,
            0f,
            0f,
            130f
        )
        translateAnim.duration = 850
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .setColorFilter(resources.getColor(R.color.orange_new))
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst)
            .startAnimation(translateAnim)

        translateAnim = TranslateAnimation(
            0f,
            145f,
            0f,
            0f
        )
        translateAnim.duration = 850
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .startAnimation(translateAnim)
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond)
            .setColorFilter(resources.getColor(R.color.orange_new))

        translateAnim = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        translateAnim.duration = 950
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(translateAnim)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(
            R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        )
        requireView().findViewById<ImageView>(R.id.ivArrowBattery)
            .setColorFilter(resources.getColor(R.color.orange_new))

        translateAnim = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        translateAnim.duration = 950
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        // The second battery arrow moves down alongside the first, 255 px over 950 ms, tinted
        // green instead of orange.
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).startAnimation(translateAnim)
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).loadImage(
            R.drawable.bottom_arrow,
            R.drawable.bottom_arrow
        )
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).setColorFilter(
            Color.GREEN
        )

        translateAnim = TranslateAnimation(
            0f,
            138f,
            0f,
            0f
        )
        translateAnim.duration = 850
        translateAnim.repeatCount = 40
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(translateAnim)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        translateAnim = TranslateAnimation(
            0f,
            0f,
            0f,
            255f
        )
        translateAnim.duration = 850
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(translateAnim)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)

        // The first grid arrow moves 138 px down, the same distance as the horizontal load arrow
        // but vertical.
        translateAnim = TranslateAnimation(
            0f,
            0f,
            0f,
            138f
        )
        translateAnim.duration = 850
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(translateAnim)

        // A negative toX of -145 moves the second grid arrow 145 px to the left, the reverse of
        // the solar arrow's horizontal move.
        translateAnim = TranslateAnimation(
            0f,
            -145f,
            0f,
            0f
        )
        translateAnim.duration = 850
        translateAnim.repeatCount = 50
        translateAnim.repeatMode = Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(translateAnim)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)
    }

    /**
     * Mains and solar with Mains_Ok "0". Like applyMainsSolarCondition, it hides the battery
     * percentage, but it draws arrows before lines. Lines and arrows are separate views, so the
     * order does not change the result.
     */
    private fun newapplyMainsSolarCondition() {

        requireView().findViewById<TextView>(R.id.tvVoltageSolar).gone()
        MainsArrowAnimationModeSecondCase()
        MainsSoloarModeSecondCase()
    }

    /**
     * Lines for mains without solar. The solar lines are stopped in red and hidden, the load,
     * battery and grid lines move in green, and the third and fourth load lines are hidden.
     */
    private fun MainmodeCoditionForFlowCurrent() {

        visibilAllLine()
        // visibilAllLine has already hidden this line; calling gone again keeps it hidden.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.GREEN)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.GREEN)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(
                Color.WHITE
            )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.GREEN)

        // viewBattery is configured twice. The second block below overrides this one, so the line
        // ends up moving at speed 1.5 rather than still.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.GREEN)


        // These values are the ones that stay: moving green dots on the battery line.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.GREEN)


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)


    }

    /**
     * Arrows for mains alone. The battery, first two load and both grid arrows move in green. The
     * solar arrows, the second battery arrow and the third and fourth load arrows are removed with
     * gone.
     */
    private fun  MainmodeArrowFlow(){
        visibilAllArrow()
        clearAnimation()

        // gone frees the layout space these arrows took, unlike the invisible used in some other
        // modes. The next mode's visibilAllArrow brings them back.
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).gone()
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()

        //Battery arrow Animaton
        val batteryAnimation=TranslateAnimation(0.0f,0.0f,0.0f,255*1.0f)
        batteryAnimation.duration=950
        batteryAnimation.repeatCount=50
        batteryAnimation.repeatMode=Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(batteryAnimation)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).loadImage(R.drawable.bottom_arrow,R.drawable.bottom_arrow)
        //End Battery arrow Animaton

        //Solar  Load arrow /line Animaton and Grid plus arrow Animaton for main mode
        val firstload_AnimationLoadFirst=TranslateAnimation(0.0f,138*1.0f,0.0f,0.0f)
        firstload_AnimationLoadFirst.duration=850
        firstload_AnimationLoadFirst.repeatCount=40
        firstload_AnimationLoadFirst.repeatMode=Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(firstload_AnimationLoadFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(Color.GREEN)

        val firstload_AnimationLoadSecond=TranslateAnimation(0.0f,0.0f,0.0f,255*1.0f)
        firstload_AnimationLoadSecond.duration=850
        firstload_AnimationLoadSecond.repeatCount=50
        firstload_AnimationLoadSecond.repeatMode=Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(firstload_AnimationLoadSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(Color.GREEN)


        //Grid arrow animation
        val firstload_AnimationLoadGridFirst=TranslateAnimation(0.0f,0.0f,0.0f,138*1.0f)
        firstload_AnimationLoadGridFirst.duration=850
        firstload_AnimationLoadGridFirst.repeatCount=50
        firstload_AnimationLoadGridFirst.repeatMode=Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(firstload_AnimationLoadGridFirst)

        val firstload_AnimationLoadGridSecond=TranslateAnimation(0.0f,-145*1.0f,0.0f,0.0f)
        firstload_AnimationLoadGridSecond.duration=850
        firstload_AnimationLoadGridSecond.repeatCount=50
        firstload_AnimationLoadGridSecond.repeatMode=Animation.RESTART
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(firstload_AnimationLoadGridSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }
    /**
     * Makes all ten arrows visible so each mode starts from the same state. Without it, arrows
     * hidden by an earlier mode or by inverterShutdown would stay hidden.
     */
    private fun  visibilAllArrow(){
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
    /**
     * Lines for mains and solar with ups "0" and Mains_Ok "1". The solar and battery lines are
     * orange, the load and grid lines green, and the second battery line green and shown, all
     * moving. The third and fourth load lines are hidden.
     */
    private fun  MainsSoloarMode(){
        visibilAllLine()
        //Solar mode
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineHeight = 500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).lineColor =
            Color.parseColor("#FFA500")
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotRadius =
            10f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotGap = 40f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotSpeed =
            1.5f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotPostion =
            0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).lineWidth =
            500f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).lineColor =
            Color.parseColor("#FFA500")
        //End Solar mode

        //Load mode
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotRadius = 10f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotGap = 40f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotSpeed = 1.5f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotPostion = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).lineWidth = 500f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).lineColor =
            Color.GREEN


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).lineHeight = 500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(
            Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).lineColor =
            Color.GREEN

        //Hide the remaining load lines
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()


        // Hidden after visibilAllLine showed them, so the load path in this mode uses only the
        // first two load lines.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        ///Battery Charging mode
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation =
            (0.0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).lineHeight = 500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(
            Color.WHITE
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).lineColor =
            Color.parseColor("#FFA500")

        //Battery Dischrging mode
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).rotation =  (0.0f)
        // The second battery line runs in green next to the orange charging line, and both move at
        // 1.5.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotRadius = 10F
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotGap = 40f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).lineHeight = 500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(
            Color.WHITE
        )
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).lineColor =
            Color.GREEN

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()


        //Grid mode
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotRadius = 10f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotGap = 40F
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotPostion = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).lineHeight = 500f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).lineColor = Color.GREEN

        // Rotation goes to 0 and then, a few lines down, to 180, so the line ends mirrored as in
        // the other modes.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation =
            (0.0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotRadius =
            10F
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotGap = 40f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotSpeed = 1.5f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotPostion =
            0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineWidth =
            500f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).rotation = 180f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).lineColor =
            Color.GREEN
    }

    /**
     * Draws the power-flow diagram: dotted lines and moving arrows between the solar, grid, battery
     * and load views, recoloured for each operating mode.
     */
    // Solar and load lines in orange, battery and grid lines in green
    private fun MainsSoloarModeSecondCase() {
        // Unlike MainsSoloarMode, the load lines here, including the third and fourth, are orange
        // and visible. This is the only method that configures viewLoadThird and viewLoadFourth.
        // Modes that do not hide them show them with the settings it last gave them, or with the
        // layout's own settings if it has not run yet.
        visibilAllLine()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setLineColor(Color.parseColor("#FFA500"))

        // The third and fourth load lines get the same orange moving dots as the first two, so the
        // load path appears longer in this mode.
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).setLineColor(Color.GREEN)

        // Shown after visibilAllLine hid it at the top, so the second battery line is part of this
        // mode.
        val out = requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
        visible(out)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotSpeed(1.5F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0F)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setLineColor(Color.GREEN)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotSpeed(1.5F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setDotPostion(0F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setRotation(180F)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).setLineColor(Color.GREEN)
    }


    // Solar, battery and load arrows in orange, grid arrows in green
    private fun MainsArrowAnimationModeSecondCase() {
        // Starts from all arrows visible. The second battery arrow and the third and fourth load
        // arrows are neither hidden nor animated here, so they show without moving.
        visibilAllArrow()

        clearAnimation()

        // Create the animation
        val animation = TranslateAnimation(0f, 0f, 0f, 130f)

        // Define animation duration
        animation.setDuration(850);

        animation.setRepeatCount(50);
        animation.setRepeatMode(Animation.RESTART);

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animation);


        // Create the animation
        val animation1 = TranslateAnimation(0f, 145f, 0f, 0f)

        // Define animation duration
        animation1.setDuration(850);

        animation1.setRepeatCount(50);
        animation1.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animation1)

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation2 = TranslateAnimation(0f, 0f, 0f, 255f)

        // Define animation duration
        animation2.setDuration(950);

        animation2.setRepeatCount(50);
        animation2.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animation2)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation3 = TranslateAnimation(0f, 138f, 0f, 0f)

        // Define animation duration
        animation3.setDuration(850);

        animation3.setRepeatCount(40);
        animation3.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animation3)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation4 = TranslateAnimation(0f, 0f, 0f, 255f)

        // Define animation duration
        animation4.setDuration(850);

        animation4.setRepeatCount(50);
        animation4.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animation4)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation5 = TranslateAnimation(0f, 0f, 0f, 138f)

        // Define animation duration
        animation5.setDuration(850);

        animation5.setRepeatCount(50);
        animation5.setRepeatMode(Animation.RESTART);

        // Only the grid arrows are green here; every other animated arrow in this mode uses
        // orange_new.
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).setColorFilter(Color.GREEN)

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).startAnimation(animation5)


        // Create the animation
        val animation6 = TranslateAnimation(0f, -145f, 0f, 0f)

        // Define animation duration
        animation6.setDuration(850);

        animation6.setRepeatCount(50);
        animation6.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).startAnimation(animation6)

        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).setColorFilter(Color.GREEN)

    }

    // Animates the solar, battery and load arrows and hides the grid arrows and the remaining load and battery arrows
    private fun SolarArrowAnimationModeCase() {
        visibilAllArrow()

        clearAnimation()

        // Create the animation
        val animation = TranslateAnimation(0f, 0f, 0f, 130f)

        // Define animation duration
        animation.setDuration(850);

        animation.setRepeatCount(50);
        animation.setRepeatMode(Animation.RESTART);

        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).setColorFilter(resources.getColor(R.color.orange_new))

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivSolarArrowFirst).startAnimation(animation);


        // Create the animation
        val animation1 = TranslateAnimation(0f, 145f, 0f, 0f)

        // Define animation duration
        animation1.setDuration(850);

        animation1.setRepeatCount(50);
        animation1.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).startAnimation(animation1)

        requireView().findViewById<ImageView>(R.id.ivSolarArrowSecond).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation2 = TranslateAnimation(0f, 0f, 0f, 255f)

        // Define animation duration
        animation2.setDuration(950);

        animation2.setRepeatCount(50);
        animation2.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowBattery).startAnimation(animation2)

        requireView().findViewById<ImageView>(R.id.ivArrowBattery).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation3 = TranslateAnimation(0f, 138f, 0f, 0f)

        // Define animation duration
        animation3.setDuration(850);

        animation3.setRepeatCount(40);
        animation3.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).startAnimation(animation3)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).setColorFilter(resources.getColor(R.color.orange_new))


        // Create the animation
        val animation4 = TranslateAnimation(0f, 0f, 0f, 255f)

        // Define animation duration
        animation4.setDuration(850);

        animation4.setRepeatCount(50);
        animation4.setRepeatMode(Animation.RESTART);

        // Apply the animation
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).startAnimation(animation4)

        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).setColorFilter(resources.getColor(R.color.orange_new))


        // The grid arrows and the spare load and battery arrows are hidden with invisible, keeping
        // their layout space, whereas mains-only mode removes similar arrows with gone.
        val gridFirst = requireView().findViewById<ImageView>(R.id.ivArrowGridFirst)
        invisible(gridFirst)
        requireView().findViewById<ImageView>(R.id.ivArrowGridFirst).clearAnimation()

        val gridSecond = requireView().findViewById<ImageView>(R.id.ivArrowGridSecond)
        invisible(gridSecond)
        requireView().findViewById<ImageView>(R.id.ivArrowGridSecond).clearAnimation()

        val loadThird = requireView().findViewById<ImageView>(R.id.ivArrowLoadThird)
        invisible(loadThird)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()

        val loadFourth = requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth)
        invisible(loadFourth)
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()

        val twoBattery = requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery)
        invisible(twoBattery)
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()

    }

    /**
     * Lines for solar and mains when neither of the first two branches matched. The solar, load
     * and battery lines move in orange, the second battery line is stopped and gone, and the grid
     * lines are set to green but hidden.
     */
    private fun SoloarMode() {
        visibilAllLine()
        clearAnimation()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()
        // These three arrows are stopped and hidden here; SolarArrowAnimationModeCase, called
        // right after, hides them again.
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).invisible()
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500f) // Adjust line width
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500f) // Adjust line width
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setRotation(0f)



        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))



        // The second battery line is configured red and still, then removed with gone, so it plays
        // no part in this mode.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotSpeed(0f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()



        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.GREEN)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(0f)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f) // Adjust line width
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180f)
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.GREEN)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()


    }

    /**
     * Lines for solar with UPS and no mains. The solar, load and battery lines move in orange, the
     * second battery line moves in green and is shown, and both grid lines are stopped in red and
     * hidden. The third and fourth load lines are not touched, so visibilAllLine leaves them
     * visible.
     */
    private fun UpsSolarModeviewCurrentFlow() {
        visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.parseColor("#FFA500"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500f) // Adjust line width
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.parseColor("#FFA500"))
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineWidth(500f) // Adjust line width
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#FFA500"))

        // Resetting the rotation to 0 undoes the 180 that UPS-only mode sets, so the battery dots
        // run the normal way here.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setRotation(0f)

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#FFA500"))


        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotSpeed(1.5f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.GREEN)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).visible()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotSpeed(0f) // Adjust speed
        // Set dot position
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setDotPostion(0.0f) // Adjust position
        // Set height of the line
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500f) // Adjust line height
        // Set background color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()


        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(0f)

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f) // Adjust dot radius
        // Set distance between dots
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40f) // Adjust dot gap
        // Set speed of movement
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotSpeed(0f) // Adjust speed
        // Set dot position
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0.0f) // Adjust position
        // Set width of the line
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f) // Adjust line width
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180f)
        // Set background color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        // Set line color
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()


    }

    /**
     * Lines for UPS-only mode. The solar and grid lines are stopped in red and hidden, the load
     * lines and battery line move in #0000FF, and the second battery line is hidden. Here dotSpeed
     * is set as a property while the other values go through setters.
     */
    private fun UpsModeCurrentFlow() {
        this.visibilAllLine()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).dotSpeed = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).dotSpeed = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).dotSpeed = 1.5f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
            .setLineColor(Color.parseColor("#0000FF"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond)
            .setLineColor(Color.parseColor("#0000FF"))

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()

        // Rotation is set to 0 first and then to 180 a few lines below; only the later value
        // stays.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).dotSpeed = 1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineHeight(500f)
        // With 180 degrees the battery line is mirrored, so its dots appear to move the opposite
        // way from the other modes. Most other line methods set it back to 0.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).rotation =
            180f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery)
            .setLineColor(Color.parseColor("#0000FF"))

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).dotSpeed =
            1.5f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond)
            .setLineColor(Color.RED)
        // gone removes the second battery line from the layout in this mode, as visibilAllLine
        // already did.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()

        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotRadius(10f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotGap(40f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).dotSpeed = 0f
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).setDotPostion(0f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineHeight(500f)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid)
            .setLineColor(Color.RED)
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).invisible()

        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotRadius(10f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotGap(40f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).dotSpeed = 0f
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setDotPostion(0f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineWidth(500f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setRotation(180f)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond)
            .setLineColor(Color.RED)
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).invisible()

    }

    /**
     * Shows nine of the ten dotted lines and hides viewBatterySecond. Every line method starts
     * from that state, so a mode that wants the second battery line must call visible after this.
     */
    private fun visibilAllLine() {
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewSolar).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewSolarSecond).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).visible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBattery).visible()
        // The only line this method hides, which is why several modes show it again themselves.
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewGrid).visible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewGridSecond).visible()

    }

    /**
     * Maps one alert code to a sound and a toast. Codes 1, 2, 3, 5, 7, 8, 9, 10, 14 and 18 use the
     * high alert sound, codes 4, 6, 11, 12, 13, 15, 16 and 17 use the normal sound, and any code
     * not listed does nothing. A frame with "3,12" therefore plays both sounds and shows two
     * toasts.
     */
    private fun showErrorFunction(codeError: String) {
        when (codeError) {
            "0" -> {
                showToastCustum("")
            }
            "1" -> {
                startHighAlertMusic()
                // Each message starts with a space and a newline, so the text begins on the
                // toast's second line.
                showToastCustum(" \nShort-circuit shutdown, please reset the front switch")
            }
            "2" -> {
                startHighAlertMusic()
                showToastCustum(" \nBattery low shutdown. Please wait for the Mains Grid to come back.")
            }
            "3" -> {
                startHighAlertMusic()
                showToastCustum(" \nOverload shutdown status, please reset the front switch.")
            }
            "4" -> {
                normalSound()
                showToastCustum(" \nOver Temperature ShutDown")
            }
            "5" -> {
                startHighAlertMusic()
                showToastCustum(" \nNo Load ShutDown.")
            }
            "6" -> {
                normalSound()
                showToastCustum(" \nBattery high shutdown please turn on UPS after 2 minutes.")
            }
            "7" -> {
                startHighAlertMusic()
                showToastCustum(" \nMains MCB trip please reduce the load & lift the MCB from the back panel.")
            }
            "8" -> {
                startHighAlertMusic()
                showToastCustum(" \nBackfeed ShutDown.")
            }
            "9" -> {
                startHighAlertMusic()
                showToastCustum(" \nSoftware ShutDown.")
            }
            "10" -> {
                startHighAlertMusic()
                showToastCustum(" \nUPS Short-circuit happened; please check the wiring.")
            }
            "11" -> {
                normalSound()
                showToastCustum(" \nPlease reduce the load as the battery is very low")
            }
            "12" -> {
                normalSound()
                showToastCustum(" \nOverload status, please reduce the load.")
            }
            "13" -> {
                normalSound()
                showToastCustum(" \nOver Temperature Warning.")
            }
            "14" -> {
                startHighAlertMusic()
                showToastCustum(" \nBattery High Warning.")
            }
            "15" -> {
                normalSound()
                showToastCustum(" \nThe mains Voltage is very low and shifted to UPS Mode; please check the Mains power.")
            }
            "16" -> {
                normalSound()
                showToastCustum(" \nThe mains Voltage is very high and shifted to UPS Mode; please check the Mains power.")
            }
            "17" -> {
                normalSound()
                showToastCustum(" \nOverload warning /Over Temperature warning")
            }
            "18" -> {
                startHighAlertMusic()
                showToastCustum(" \nSolar High Voltage.")
            }
        }

    }

    // Plays the high alert sound for 3 seconds unless the alert sound setting is 2
    fun startHighAlertMusic() {
        // The setting is read on each call. Branch 1 and the default branch are identical, so only
        // 2 silences the sound.
        val playSound: Int = MyApplication.prefsHelper.selectedAlertSoundStatus
        when (playSound) {
            1 -> {
                val player = MediaPlayer.create(context, R.raw.high_alert)
                player.start()
                // Each call gets its own MediaPlayer, which is stopped and released 3000 ms later
                // on the host's main looper. The cast requires the host activity.
                Handler(((context) as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    player.stop()
                    player.release()
                }, 3000)
            }
            2 -> {
            }
            else -> {
                val player = MediaPlayer.create(context, R.raw.high_alert)
                player.start()
                Handler(((context) as BleMyDeviceDashboardActivity).mainLooper).postDelayed({
                    player.stop()
                    player.release()
                }, 3000)
            }
        }
    }

    //setValue for solar high and low graph
    private fun setValueForHighVoltageGraph() {

        // Night mode comes from the current configuration, so the range colours switch to lighter
        // shades on a dark theme.
        val currentNightMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDarkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES

        // Part 1
        val range1 = Range()
        range1.color = if (isDarkMode) Color.parseColor("#ff6666") else Color.RED
        // The scale runs from 100 to 320 in three bands: red from 100 to 160, #ff8100 from 160 to
        // 220, and green from 220 to 320. A reading of 180 falls in the middle band.
        range1.from = 100.0
        range1.to = 160.0

        // Part 2
        val range2 = Range()
        range2.color = if (isDarkMode) Color.parseColor("#ffb366") else Color.parseColor("#ff8100")
        range2.from = 160.0
        range2.to = 220.0
        // Part 3
        val range3 = Range()
        range3.color = if (isDarkMode) Color.parseColor("#009900") else Color.parseColor("#026600")
        range3.from = 220.0
        range3.to = 320.0

        //Add color ranges to gauge
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range3)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 100.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 320.0

        // The needle and the text move only for a non-empty mipv. The text shows the raw string,
        // so "231.5" reads "231.5V" with no space, unlike the rounded "232 V" of the normal grid
        // view.
        if (mipv.isNotEmpty()) {
            //Set current value
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
                .setValue(mipv.toDouble())
            // The text goes to the same view that setValueSolarHalfgaugeNewSolarGridMode fills, so
            // it shows whichever view ran last.
            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                "${mipv}V"
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setNeedleColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setValueColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMinValueTextColor(Color.BLACK)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMaxValueTextColor(Color.BLACK)

    }

    var inverter_status_front_switch: String=""
    var status_cloud_oa: String = ""
    var status_cloud_b1: String = ""
    var status_cloud_b2: String = ""
    var status_cloud_b3: String = ""
    var status_cloud_b4: String = ""
    var status_cloud_ma: String = ""
    var status_cloud_ob: String = ""
    var status_cloud_mb: String = ""
    var status_cloud_mc: String = ""


    var mopv = ""
    var mosolarVoltage = ""
    var mogridVoltage = ""
    var mosolarCurrent = ""
    var mogridCurrent = ""
    var mopower = ""
    var moGridRealPower = ""
    var moApprantPower = ""
    var moBatteryVoltageBms = ""
    var moBatteryCurrentBms = ""
    var moBatteryCapacityBmsPercentage = ""
    var moBatteryRackTemperaturBms = "00"
    var moBatteryTotalCapValue = ""
    var moBatteryTotalCapValueBms = ""
    var moConsumptionApparant = ""
    var moConsumptionReal = ""



    var mideviceLocalHostStatus = ""

    var isFragmentFirstTymLoad = false
    /**
     * Builds the same three bands and scale as setValueForHighVoltageGraph on the same gauge. The
     * two views differ only in the title text set by their blinking methods.
     */
    private fun setValueForLowVoltageGraph() {
        val uiMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        val isNightMode = uiMode == Configuration.UI_MODE_NIGHT_YES
        val range1 = Range()
        range1.color = Color.parseColor(if (isNightMode) "#ff6666" else "#ff0000") //Red
        range1.from = 100.0
        range1.to = 160.0
        val range2 = Range()
        range2.color = Color.parseColor(if (isNightMode) "#ffb366" else "#ff8100") //yellow
        range2.from = 160.0
        range2.to = 220.0

        val range3 = Range()
        range3.color = Color.parseColor(if (isNightMode) "#009900" else "#026600") //Green
        range3.from = 220.0
        range3.to = 320.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range3)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 100.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 320.0
        // An empty mipv leaves the needle and the voltage text at their previous values.
        var valueGenerate = mipv
        if (valueGenerate.length > 0) {

            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                valueGenerate.toDouble()

            requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
                valueGenerate + "V"
        }
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setNeedleColor(
            Color.BLACK
        );
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValueColor(
            Color.BLACK
        )
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMinValueTextColor(Color.BLACK)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMaxValueTextColor(Color.BLACK)
    }

    /**
     * Draws mipv on halfGaugeSolar with a 100 to 320 scale and four coloured ranges, on every
     * valid frame whatever the mode. A reading of 230 lands in the green range from 200 to 250,
     * and 260 in the red range above 250.
     */
    private fun setValueSolarHalfgauge() {

        val range1 = Range()
        range1.color = Color.parseColor("#ff0000") //Red
        range1.from = 0.0
        range1.to = 200.0

        val range2 = Range()
        range2.color = Color.parseColor("#ff8100") //yellow
        range2.from = 100.0
        range2.to = 200.0

        val range6 = Range()
        range6.color = Color.parseColor("#026600") //green
        range6.from = 200.0
        range6.to = 250.0

        val range7 = Range()
        range7.color = Color.parseColor("#ff0000") //red
        range7.from = 250.0
        range7.to = 320.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range6)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).addRange(range7)
        // The scale is fixed at 100 to 320 here and never changes with the mode, unlike the
        // high/low gauge.
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).minValue = 100.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).maxValue = 320.0
        var valueGenerate = mipv

        // Without a value, the needle keeps its last position.
        if (valueGenerate.length > 0) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).value =
                valueGenerate.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setNeedleColor(
            Color.BLACK
        );
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar).setValueColor(
            Color.BLACK
        )
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar)
            .setMinValueTextColor(Color.BLACK)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolar)
            .setMaxValueTextColor(Color.BLACK)
    }

    /**
     * Normal grid view on the shared high/low gauge. The scale runs from 80 to 300: red below 140,
     * yellow to 170, green to 250, and red above.
     */
    private fun setValueSolarHalfgaugeNewSolarGridMode() {

        // The text is rounded to a whole volt with roundToInt, so "229.6" shows "230 V" and
        // "231.5" shows "232 V".
        requireView().findViewById<TextView>(R.id.tvSolarModeInputHighLowVoltagevalue).text =
            mipv.toFloat().roundToInt().toString() + " V"

        val range1 = Range()
        range1.color = Color.parseColor("#ff0000") //Red
        range1.from = 80.0
        range1.to = 140.0

        val range2 = Range()
        range2.color = Color.parseColor("#ff8100") //yellow
        range2.from = 140.0
        range2.to = 170.0

        val range6 = Range()
        range6.color = Color.parseColor("#026600") //green
        range6.from = 170.0
        range6.to = 250.0

        val range7 = Range()
        range7.color = Color.parseColor("#ff0000") //red
        range7.from = 250.0
        range7.to = 300.0

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range1)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range2)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range6)
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).addRange(range7)
        // These limits replace the 100 and 320 set by the low and high views, so the gauge scale
        // follows whichever view the current frame picked.
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).minValue = 80.0
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).maxValue = 300.0
        var valueGenerate = mipv
        if (valueGenerate.length > 0) {
            requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).value =
                valueGenerate.toDouble()
        }

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setNeedleColor(
            Color.BLACK
        );
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow).setValueColor(
            Color.BLACK
        )
        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMinValueTextColor(Color.BLACK)

        requireView().findViewById<HalfGauge>(R.id.halfGaugeSolarHighLow)
            .setMaxValueTextColor(Color.BLACK)
    }

    /**
     * Starts a ticker that updates tvTimer once a second, only outside cloud mode. Example: timer
     * at 3,723,000 ms gives 3723 s, 62 min and 1 h; after the modulo steps that is 3 s, 2 min and
     * 1 h, shown as 01:02:03. Hours wrap at 24, so 25 h shows 01:00:00.
     */
    @SuppressLint("SetTextI18n")
    private fun countDownStart() {

        // In cloud mode no Runnable is built, so tvTimer keeps its layout text and runnable stays
        // null.
        if (MyApplication.prefsHelper.modeOfSelection != "cloud") {
            runnable = object : Runnable {
                @SuppressLint("SetTextI18n")
                override fun run() {
                    try {
                        // The next tick is posted before any work, so an exception caught below
                        // does not stop the ticker.
                        handler.postDelayed(this, 1000)
                        val calendar: Date = Date()
                        timer = timer + 1000

                        Log.e("value", "come" + timer)

                        // Each unit comes from the full millisecond total; the modulo steps below
                        // keep only the part that fits within the next larger unit.
                        var seconds = timer / 1000
                        var minutes = timer / 1000 / 60
                        var hours = timer / 1000 / 60 / 60
                        var days = timer / 1000 / 60 / 60 / 24

                        seconds = seconds % 60
                        minutes = minutes % 60
                        hours = hours % 24

                        var tv_hours_str = String.format("%02d", hours)
                        var tv_minute_str = String.format("%02d", minutes)
                        var tv_seconds_str = String.format("%02d", seconds)

                        // Formatted with two digits per field, so 5 s shows as "05" rather than
                        // "5".
                        requireView().findViewById<TextView>(R.id.tvTimer).text =
                            tv_hours_str + ":" + tv_minute_str + ":" + tv_seconds_str
                    } catch (e: Exception) {
                        // Errors from this update, such as requireView failing with no view
                        // attached, are only printed; the tick posted above still runs.
                        e.printStackTrace()
                    }
                }
            }

            // A delay of 0 runs the first tick at once and adds 1000 ms immediately, so a fresh
            // timer first shows 00:00:01.
            handler.postDelayed(runnable as Runnable, 0)
        }
    }

    /**
     * Dismisses any dialog and sets the BLE flag to 1, so the next onResume asks the host to
     * reconnect.
     */
    override fun onPause() {
        super.onPause()

        hideDialog()
        // Shared flag in Constants, read by onResume to decide whether the host reconnects.
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1

    }

    /**
     * Does the same work as onPause. The flag is already 1 if onPause ran first, so setting it
     * again changes nothing.
     */
    override fun onStop() {
        super.onStop()

        hideDialog()
        Constants.BLE_CONNECT_ON_FRAGMENT_CHANGE_STATUS = 1
    }

    /**
     * Removes the pending tick before the view goes away, because the Runnable reads views through
     * requireView.
     */
    override fun onDestroyView() {
        runnable?.let { handler.removeCallbacks(it) }
        // Cleared so the first frame drawn on a recreated view starts a new ticker; timer itself
        // is kept.
        runnable = null
        super.onDestroyView()
    }

    /**
     * Click handlers are wired once for each view creation, after the layout has been inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCall()
    }

    /**
     * Wires the click handlers and sets the bottom panel's visibility from the stored flag.
     */
    private fun initCall() {

        requireView().findViewById<TextView>(R.id.tvDeviceAlertDialog).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvDiagnose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)


        // The stored flag is flipped each time this runs. true hides the panel and stores false;
        // false shows it and stores true. The panel therefore alternates from one view creation to
        // the next unless the three-dot button is tapped in between. !! throws if the preference
        // is null.
        if (MyApplication.prefsHelper.bottom_view_visible_gone!!) {
            requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
            MyApplication.prefsHelper.bottom_view_visible_gone = false
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
            MyApplication.prefsHelper.bottom_view_visible_gone = true
        }

        // Toggles the bottom panel and stores the new state
        requireView().findViewById<ImageView>(R.id.ivThreeDotIcon).setOnClickListener {

            if (MyApplication.prefsHelper.bottom_view_visible_gone!!) {
                requireView().findViewById<LinearLayout>(R.id.llBottom).gone()
                MyApplication.prefsHelper.bottom_view_visible_gone = false
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBottom).visible()
                MyApplication.prefsHelper.bottom_view_visible_gone = true
            }
        }

        // Closing is handed to the host's back handling; the cast requires the host activity.
        requireView().findViewById<ImageView>(R.id.ivCrossBleDetail).setOnClickListener {
            val mActivity = context as BleMyDeviceDashboardActivity
            mActivity.onBackPressed()
        }

        // Tap feedback is a 100 ms vibration, a fade-in on the switch image and a 200 ms beep. The
        // command sent depends on the last frame's switch state, and the image changes only when a
        // later frame reports the new state.
        requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).setOnClickListener {
            var vibrator: Vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(100)
            val animFadeIn = AnimationUtils.loadAnimation(
                context as BleMyDeviceDashboardActivity,
                R.anim.fade_in
            )
            requireView().findViewById<ImageView>(R.id.ivResetSolarSwitch).startAnimation(animFadeIn)
            // The ToneGenerator plays at volume 100 on the music stream and is released 200 ms
            // later through the fragment's handler, once the tone has ended.
            val toneG = ToneGenerator(AudioManager.STREAM_MUSIC, 100);
            toneG.startTone(ToneGenerator.TONE_CDMA_PIP, 200);
            handler.postDelayed({ toneG.release() }, 200)

            // Example: the last frame reported "1", so value 2 is sent and the flag is set to 1.
            // When the next frame reports "0", the toast points to switching on through the app.
            if (status_front_switch == "1") {

                invertorFrontSwitchIsCallOrNot = 1
                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    2
                )

            } else {
                // With the switch reported off, value 1 is sent and the flag is cleared 2000 ms
                // later. Frames arriving in between still read it as 1.
                Handler(this@SolarHybridePCU10KDetailFragment.context?.mainLooper!!).postDelayed({
                    invertorFrontSwitchIsCallOrNot = 0
                }, 2000)

                (context as BleMyDeviceDashboardActivity).callMethodForUpdateSettingValue(
                    "status_front_switch_remote",
                    1
                )
            }
        }


    }

    /**
     * Two views have cases here. Diagnose opens DiagnoseActivity with request code 2, and settings
     * asks the host to replace this fragment with the settings fragment.
     */
    override fun onClick(p0: View) {

        when (p0.id) {

            com.app.suvastika_solar.R.id.tvDiagnose -> {
                // Started for a result with request code 2, through the fragment's
                // startActivityForResult.
                val intent = Intent(context, DiagnoseActivity::class.java)
                startActivityForResult(intent, 2)
            }

            com.app.suvastika_solar.R.id.tvSetting -> {


                // An empty bundle is passed, so the settings fragment receives no arguments from
                // this screen.
                val bundle = Bundle()
                (context as BleMyDeviceDashboardActivity).replaceFragment(
                    SolarHybridePCU10KSettingDetailFragment::class.java,
                    bundle
                )
            }
        }
    }


    private enum class Connected {
        False, Pending, True
    }

    private fun inverterShutdown() {

        // Hide the flow lines and arrows while the inverter is shut down
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadSecond).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).invisible()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewLoadFourth).invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()
        requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoadThird).invisible()

        // Only the load paths and the second battery line are stopped and hidden. The solar,
        // battery and grid lines and arrows stay as the mode drew them.
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).clearAnimation()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).clearAnimation()

        // Arrows use gone while the lines above use invisible. The next frame's visibilAllLine and
        // visibilAllArrow bring both back before the mode hides its own.
        requireView().findViewById<ImageView>(R.id.ivArrowTwoBattery).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFourth).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<VerticalDottedRedLineTtoB>(R.id.viewBatterySecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadSecond).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadThird).gone()
        requireView().findViewById<ImageView>(R.id.ivArrowLoadFirst).gone()

    }

    /**
     * Sets viewLoad's visibility from the given View visibility constant, except that a switch
     * status of "0" forces it invisible whatever state is asked for. Example: ("0", View.VISIBLE)
     * hides the line, and ("1", View.GONE) removes it from the layout.
     */
    fun loadLineVisibility(forint_switch_status: String, visibilityState: Int) {
        if (forint_switch_status == "0") {
            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad).invisible()
        } else {
            requireView().findViewById<HorizontalDottedRedLineLtoR>(R.id.viewLoad)
                .setVisibility(visibilityState)
        }


    }
}
