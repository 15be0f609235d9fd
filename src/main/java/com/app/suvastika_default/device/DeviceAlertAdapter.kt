/*
 * Binds each alert entry to a row showing its log date and error status. It reads the list object
 * passed in by the activity, so entries the activity adds appear once it calls
 * notifyDataSetChanged.
 */
package com.app.suvastika_default.device

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.suvastika_default.R
import com.app.suvastika_default.response.DeviceAlertResponse
import kotlinx.android.synthetic.main.layout_device_alert_row.view.*

class DeviceAlertAdapter(
    val context: Context,
    val deviceAlertList: ArrayList<DeviceAlertResponse.Data>
) :
    RecyclerView.Adapter<DeviceAlertAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_device_alert_row, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.itemView.apply {
            // Positions index the shared list directly; getItemCount keeps them in range.
            val alert = deviceAlertList[position]
            tvTime.text = alert.log_date
            tvAlert.text = alert.status_error
        }
    }

    override fun getItemCount() = deviceAlertList.size


    // The holder keeps no view references, so each bind looks the row's views up through itemView.
    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
    }
}
