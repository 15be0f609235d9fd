/*
 * Lists registered devices with serial number, name and image, and handles two actions per row.
 * The delete icon calls back into the owning MyDeviceActivity with the row's current position and
 * the device id. Tapping the row opens BleMyDeviceDashboardActivity with the device's battery
 * settings as string extras. The device list is the caller's object, so deleting or adding items
 * there changes what this adapter shows.
 */
package com.app.suvastika_default.device

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.suvastika_default.R
import com.app.suvastika_default.bluetooth.BleMyDeviceDashboardActivity
import com.app.suvastika_default.util.loadImage
import com.app.suvastika_ess.device.DeviceListResponse
import kotlinx.android.synthetic.main.layout_my_order_row.view.*

class DeviceListAdapter(
    val context: Context,
    val deviceList: ArrayList<DeviceListResponse.Data.Data_2>,
    val myDeviceActivity: MyDeviceActivity,
) :
    RecyclerView.Adapter<DeviceListAdapter.DeviceListViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceListAdapter.DeviceListViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_my_order_row, parent, false)
        return DeviceListViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: DeviceListAdapter.DeviceListViewHolder, position: Int) {
        holder.itemView.apply {
            // Both click lambdas capture this item, so they act on the entry as it was at the last
            // bind.
            val model = deviceList[position]
            val serialNumber = model.serial_number

            tvSerialNumber.text = serialNumber
            tvDeviceName.text = model.device_name
            val url = model.image_path


            ivProductImage.loadImage(url,R.drawable.logo)

            ivDelete.setOnClickListener {
                // The row's current position (an earlier delete shifts the rows below it), and the id
                // is passed as a string.
                myDeviceActivity.deleteDevice(holder.adapterPosition, model.device_id.toString())
            }

            this.setOnClickListener {

                Log.d("SerialNumber--",model.device_id.toString())

                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so the context passed in matters here.
                val intent = Intent(this@DeviceListAdapter.context,BleMyDeviceDashboardActivity::class.java)

                // The "device_id" key carries the serial number, not device_id. The voltages are
                // converted to strings, so the receiver must read them with getStringExtra and use
                // these exact key spellings.
                intent.putExtra("device_id", model.serial_number)
                intent.putExtra("battery_type", model.battery_type)
                intent.putExtra("battery_minimumVolateg", model.minium_vtg.toString())
                intent.putExtra("battery_boostVoltage", model.boost_vtg.toString())
                this@DeviceListAdapter.context.startActivity(intent)
            }
        }
    }


        // Always follows the current size of the shared list.
        override fun getItemCount() = deviceList.size


        class DeviceListViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
        }
    }
