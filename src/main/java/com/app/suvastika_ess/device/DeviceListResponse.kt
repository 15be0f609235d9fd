/*
 * Models a paged list of devices: the outer response wraps an error flag and message around Data,
 * which holds page numbers, counts and navigation links alongside the current page's device
 * records in Data_2.
 */
package com.app.suvastika_ess.device

data class DeviceListResponse(
    val `data`: Data,
    val isError: Boolean,
    val message: String
) {
    data class Data(
        val current_page: Int,
        val `data`: ArrayList<Data_2>,
        val first_page_url: String,
        val from: Int,
        val last_page: Int,
        val last_page_url: String,
        val links: List<Link>,
        val next_page_url: Any,
        val path: String,
        val per_page: Int,
        val prev_page_url: Any,
        val to: Int,
        val total: Int
    ) {
        data class Data_2(
            val added_on: String,
            val device_id: Int,
            val device_name: String,
            val device_type: String,
            val image_path: String,
            val serial_number: String,
            val minium_vtg:Int=0,
            val boost_vtg:Int=0,
            val battery_type:String,
            val battery_type_id:Any
        ){
            /**
             * Replaces the generated data-class string, so converting a device to text gives only
             * its name.
             */
            override fun toString(): String {
                return device_name
            }
        }

        data class Link(
            val active: Boolean,
            val label: String,
            val url: Any
        )
    }
}
