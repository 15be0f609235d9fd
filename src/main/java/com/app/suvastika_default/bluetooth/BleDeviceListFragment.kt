/*
 * Lists the BLE devices that the hosting dashboard activity finds and lets the user pick one to
 * connect to. The fragment owns listItems and hands that same list to its adapter, so scan results
 * reach the rows through updateAdapter, which refills the list in place and notifies the adapter.
 * scan and StablishConnectToBle call the dashboard directly, which requires the host activity to
 * be a BleMyDeviceDashboardActivity. The dashboard calls hideShowFunction to put the screen back
 * in its not-scanning state.
 */
package com.app.suvastika_default.bluetooth

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.suvastika_default.R
import com.app.suvastika_default.util.Constants
import com.app.suvastika_default.util.gone
import com.app.suvastika_default.util.visible

/**
 * The nearby devices the dashboard's scan found. It starts the scan when shown and again on
 * "Scan again"; a tapped row connects through the dashboard.
 */
class BleDeviceListFragment : Fragment() {

    /**
     * The one list the adapter reads from; it is only cleared and refilled, never replaced, so the
     * adapter always sees the current contents.
     */
    private val listItems = ArrayList<BluetoothDevice>()
    private var adapter: BleDeviceListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ble_device_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Constants.FRAGMENT_NAME = FragmentConstantCode.BLE_DEVICE_LIST_FRAGMENT
        // A "listData" argument seeds the rows before the first scan; without it the list starts
        // empty.
        arguments?.getParcelableArrayList<BluetoothDevice>("listData")?.let {
            listItems.clear()
            listItems.addAll(it)
        }
        adapter = BleDeviceListAdapter(requireContext(), listItems, this)
        val rvDevices = view.findViewById<RecyclerView>(R.id.rvBleDevices)
        rvDevices.layoutManager = LinearLayoutManager(requireContext())
        rvDevices.adapter = adapter
        view.findViewById<TextView>(R.id.tvScanAgain).setOnClickListener { scan() }
        // A scan starts each time the view is created, not only on "Scan again".
        scan()
    }

    private fun scan() {
        requireView().findViewById<ProgressBar>(R.id.progressScan).visible()
        requireView().findViewById<TextView>(R.id.tvScanAgain).gone()
        (activity as BleMyDeviceDashboardActivity).startScan()
    }

    fun updateAdapter(list: ArrayList<BluetoothDevice>) {
        // When the dashboard passes this fragment's own list back, clearing first would also empty
        // the source and leave zero rows, so the copy is skipped and only the notify runs.
        if (list !== listItems) {
            listItems.clear()
            listItems.addAll(list)
        }
        adapter?.notifyDataSetChanged()
        // The "no device" text follows the list: shown for zero rows, hidden otherwise; nothing
        // happens while the fragment has no view.
        view?.findViewById<TextView>(R.id.tvNoDevice)?.let { if (listItems.isEmpty()) it.visible() else it.gone() }
    }

    /**
     * The scan has ended: the progress goes, "Scan again" comes.
     */
    fun hideShowFunction() {
        // Callbacks can arrive after the view is destroyed; then there is nothing to update.
        val v = view ?: return
        v.findViewById<ProgressBar>(R.id.progressScan).gone()
        v.findViewById<TextView>(R.id.tvScanAgain).visible()
    }

    fun StablishConnectToBle(address: String) {
        val dashboard = activity as BleMyDeviceDashboardActivity
        // Scanning stops before the connection starts, and the scan controls are put in their
        // ended state at once.
        dashboard.stopScan()
        hideShowFunction()
        dashboard.connectionwithBle(address)
    }
}
