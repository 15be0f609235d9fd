/*
 * Shows solar electricity savings for one device: energy and savings values for a 30-day period
 * and for four weekly periods. Each week's start and end are shown as a range. onCreate wires the
 * view model, its observers and the date rows, then requests the details for the device_id passed
 * in the launching intent. The from and to date rows share one date picker. fromToDateStatus, set
 * by onClick before the picker opens, decides which label the chosen date is written to. The
 * picked dates are only displayed; the request carries just the token and device id.
 */
package com.app.suvastika_default.device

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.app.suvastika_default.R
import com.app.suvastika_default.models.DeviceModel
import com.app.suvastika_default.util.SharedPreferenceUtil
import com.app.suvastika_default.util.ValidationUtil
import com.app.suvastika_default.util.checkInternet
import com.app.suvastika_default.util.hideDialog
import com.app.suvastika_default.util.showDialog
import com.app.suvastika_default.util.showToast
import kotlinx.android.synthetic.main.activity_total_saving.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TotalSavingActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var deviceModel: DeviceModel
    /**
     * "1" targets tvFromDate; any other value, including the initial empty string, targets
     * tvToDate.
     */
    var fromToDateStatus = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_total_saving)
        mInit()
        observer()
        initCall()

        hitDeviceSettingDetailApi()


    }

    private fun mInit() {
        deviceModel = ViewModelProvider(this)[DeviceModel::class.java]
        val calendar: Calendar = Calendar.getInstance()
        // Both labels start as today's date in day-month-year form with a four-digit year.
        val simpleFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        tvToDate.text = (simpleFormat.format(calendar.time))
        tvFromDate.text = (simpleFormat.format(calendar.time))

        rlFromDate.setOnClickListener(this)
        rlToDate.setOnClickListener(this)
    }

    private fun openCalendar() {

        // The picker always opens on today, not on the date currently shown in the label.
        val myCalendar: Calendar = Calendar.getInstance()
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                // monthOfYear is zero-based like Calendar.MONTH, so index 2 is formatted as "03".
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                val mSimpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                if (fromToDateStatus == "1") {
                    tvFromDate.text = mSimpleDateFormat.format(myCalendar.time)
                } else {
                    tvToDate.text = mSimpleDateFormat.format(myCalendar.time)
                }


            }
        val datePicker = DatePickerDialog(
            this, dateSetListener, myCalendar[Calendar.YEAR],
            myCalendar[Calendar.MONTH],
            myCalendar[Calendar.DAY_OF_MONTH]
        )

        // Earlier days are disabled in the picker, so both the from and to dates can only be today
        // or later.
        datePicker.datePicker.minDate = System.currentTimeMillis() - 1000
        datePicker.show()
    }


    private fun hitDeviceSettingDetailApi() {
        if (checkInternet(this)) {
            showDialog(this)
            deviceModel.userDeviceDetailApi(
                SharedPreferenceUtil.getInstance(this).accessToken,
                intent.getIntExtra("device_id", 0)
            )
        } else {
            showToast(this, getString(R.string.error_internet))
        }


    }

    private fun initCall() {


    }

    private fun observer() {
        // Each week label is built as start + " to " + end from the server's strings as they are.
        // The kWh and savings values below are also shown unformatted.
        deviceModel.mNewDeviceDetailsResponse.observe(this, Observer {
            hideDialog()
            if (it.isError) {
                showToast(this, it.message)
            } else {


                tvThisweekDateTime.text =
                    it.data.solar_electricity_savings.week1_start + " to " + it.data.solar_electricity_savings.week1_end
                tvweek2DateTime.text =
                    it.data.solar_electricity_savings.week2_start + " to " + it.data.solar_electricity_savings.week2_end
                tvWeek3DateTime.text =
                    it.data.solar_electricity_savings.week3_start + " to " + it.data.solar_electricity_savings.week3_end
                tvweek4DateTime.text =
                    it.data.solar_electricity_savings.week4_start + " to " + it.data.solar_electricity_savings.week4_end


                //--------------kwg and saving set----------------//
                tvKwhValue.text = it.data.solar_electricity_savings.days30_kwg
                tvInrValue.text = it.data.solar_electricity_savings.days30_saving
                tvThisKwhValue.text = it.data.solar_electricity_savings.week1_kwg
                tvThisInrValue.text = it.data.solar_electricity_savings.week1_saving
                tvWeek2KwhValue.text = it.data.solar_electricity_savings.week2_kwg
                tvWeek2InrValue.text = it.data.solar_electricity_savings.week2_saving
                tvWeek3KwhValue.text = it.data.solar_electricity_savings.week3_kwg
                tvWeek3InrValue.text = it.data.solar_electricity_savings.week3_saving
                tvWeek4KwhValue.text = it.data.solar_electricity_savings.week4_kwg
                tvWeek4InrValue.text = it.data.solar_electricity_savings.week4_saving

            }
        })


        // Every error here, HTTP or not, goes to the general error handler; unlike the device list
        // screen, there is no logout on 500.
        deviceModel.throwable.observe(this, Observer {
            hideDialog()
            ValidationUtil.handlerGeneralError(applicationContext, it)
        })

    }

    /**
     * The status must be set before openCalendar, since the picker's listener reads it when a date
     * is chosen.
     */
    override fun onClick(p0: View) {
        when (p0.id) {
            R.id.rlFromDate -> {
                fromToDateStatus = "1"
                openCalendar()
            }
            R.id.rlToDate -> {
                fromToDateStatus = "2"
                openCalendar()

            }
        }
    }
}
