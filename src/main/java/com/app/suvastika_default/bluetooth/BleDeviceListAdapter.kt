/*
 * Binds scanned Bluetooth devices to rows showing name and address, and passes a tapped device's
 * address to BleDeviceListFragment.StablishConnectToBle. Tapped addresses are kept in
 * highlightedAddresses. onBindViewHolder then restores either the grey highlight or the header's
 * original background each time a row is bound, so recycled rows never carry another device's
 * state.
 */
package com.app.suvastika_default.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.suvastika_default.R

class BleDeviceListAdapter(
    val context: Context,
    val listItems: ArrayList<BluetoothDevice>,
    val bleDeviceListFragment: BleDeviceListFragment
) :
    RecyclerView.Adapter<BleDeviceListAdapter.ViewHolder>() {

    /**
     * Keyed by address rather than position, so the highlight follows the device if listItems is
     * reordered; repeat taps leave the set unchanged.
     */
    private val highlightedAddresses = HashSet<String>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_ble_device_list_row, parent, false)
        return ViewHolder(v)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Captured when the row is created, before any highlight is applied, so a recycled row can
         * be reset to its layout background.
         */
        val defaultHeaderBackground = v.findViewById<RelativeLayout>(R.id.rlHeader).background
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var itemView = holder.itemView
        var item = listItems[position]

        itemView.findViewById<TextView>(R.id.tvDeviceName).text = item.name
        itemView.findViewById<TextView>(R.id.tvMacAddresss).text = item.address
        val header = itemView.findViewById<RelativeLayout>(R.id.rlHeader)
        if (highlightedAddresses.contains(item.address)) {
            header.setBackgroundResource(R.color.new_light_grey_color)
        } else {
            header.background = holder.defaultHeaderBackground
        }
        itemView.setOnClickListener {
            // Highlight the picked row, then connect to that device
            highlightedAddresses.add(item.address)
            itemView.findViewById<RelativeLayout>(R.id.rlHeader)
                .setBackgroundResource(R.color.new_light_grey_color)
            bleDeviceListFragment.StablishConnectToBle(item.address)
        }
    }

    override fun getItemCount(): Int {
        return listItems.size
    }


}
