/*
 * Supplies a fresh ESSDeviceDetailFragment each time this singleton is invoked as a function.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.ess.ESSDeviceDetailFragment

internal object ESSDeviceDetailFragmentFactory : () -> ESSDeviceDetailFragment {
    override operator fun invoke(): ESSDeviceDetailFragment = ESSDeviceDetailFragment()
}
