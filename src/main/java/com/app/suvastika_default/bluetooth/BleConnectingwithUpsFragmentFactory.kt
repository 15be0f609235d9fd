/*
 * Invoking this singleton as a function returns a new BleConnectingwithUpsFragment each time.
 */
package com.app.suvastika_default.bluetooth

internal object BleConnectingwithUpsFragmentFactory : () -> BleConnectingwithUpsFragment {
    override operator fun invoke(): BleConnectingwithUpsFragment = BleConnectingwithUpsFragment()
}
