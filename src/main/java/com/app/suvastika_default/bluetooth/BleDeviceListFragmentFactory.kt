/*
 * A function-typed singleton that creates a fresh BleDeviceListFragment on each invoke.
 */
package com.app.suvastika_default.bluetooth

internal object BleDeviceListFragmentFactory : () -> BleDeviceListFragment {
    override operator fun invoke(): BleDeviceListFragment = BleDeviceListFragment()
}
