/*
 * Models a device-detail reply as three nested, immutable data classes. The outer wrapper carries
 * an error flag and a message beside a Data record, and Data holds a SolarElectricitySavings
 * record. Every property is a non-null val, so code that builds these objects must supply every
 * value. Readings are split between String and Int, so callers must parse the String fields before
 * doing arithmetic on them.
 */
package com.app.suvastika_default.response

/**
 * Wrapper that puts isError and message beside data; because data is non-null, even an error reply
 * needs a Data instance to be constructed.
 */
data class NewDeviceDetailResponse(
    val data: Data,
    val isError: Boolean,
    val message: String
) {
    /**
     * Flat record of device identity, readings, settings and status. Several settings come in
     * pairs, such as setting_ups_type and setting_ups_type_is, stored as separate Int properties
     * with nothing here keeping them consistent. It is nested rather than inner, so it holds no
     * reference to the wrapper.
     */
    data class Data(
        val at: String,
        val battery_percent: String,
        val bdw: Int,
        val boost_v: String,
        val bv: String,
        val bw: String,
        val charge_sharing_1: String,
        val charge_sharing_2: String,
        val chg_i: String,
        val created_at: String,
        val dcbus: String,
        val device_id: Int,
        val device_name: String,
        val device_serial: String,
        val device_type: String,
        val dsg_i: String,
        val id: Int,
        val load_percent: Int,
        val load_sharing_1: String,
        val load_sharing_2: String,
        val load_wattage: Int,
        val mains_charging_timer: String,
        val mipf: String,
        val mipv: String,
        val power_fail_timer: String,
        val pv_u: String,
        val pvw: String,
        val setting_atc: Int,
        val setting_battery_type: Int,
        val setting_battery_type_is: Int,
        val setting_buzzer: Int,
        val solar_electricity_savings: SolarElectricitySavings,
        val setting_grid_charging: Int,
        val setting_grid_charging_is: Int,
        val setting_grid_charging_current: Int,
        val setting_low_voltage_cut: Int,
        val setting_low_voltage_cut_is: Int,
        val setting_priority: String,
        val setting_remote_priority: Int,
        val setting_resource_priority: Int,
        val setting_ups_type: Int,
        val setting_ups_type_is: Int,
        val solar_mode_timer: String,
        val status_charging: Int,
        val status_error: String,
        val status_error_is: String,
        val status_front_switch: String,
        val status_mains: String,
        val status_settings: String,
        val status_solar: String,
        val status_ups: String,
        val syscap: String,
        val timestamp: String,
        val updated_at: String,
        val warranty_1: String,
        val warranty_2: String,
        val electricity_unit_charge: String,
        val currency: String
    ) {
        // Holds one group of fields for each of six periods: today, week1 to week4, and days30.
        // Each group has start, end, kwg and saving, giving 24 String properties, so sums or
        // comparisons across periods need conversion first.
        data class SolarElectricitySavings(
            val days30_end: String,
            val days30_kwg: String,
            val days30_saving: String,
            val days30_start: String,
            val today_end: String,
            val today_kwg: String,
            val today_saving: String,
            val today_start: String,
            val week1_end: String,
            val week1_kwg: String,
            val week1_saving: String,
            val week1_start: String,
            val week2_end: String,
            val week2_kwg: String,
            val week2_saving: String,
            val week2_start: String,
            val week3_end: String,
            val week3_kwg: String,
            val week3_saving: String,
            val week3_start: String,
            val week4_end: String,
            val week4_kwg: String,
            val week4_saving: String,
            val week4_start: String
        )
    }
}
