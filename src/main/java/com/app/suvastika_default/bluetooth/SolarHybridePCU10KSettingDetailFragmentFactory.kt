/*
 * A function-typed singleton whose invoke builds a new SolarHybridePCU10KSettingDetailFragment
 * every time, so callers never share an instance.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.solar_hybride_pcu_10K.SolarHybridePCU10KSettingDetailFragment

internal object SolarHybridePCU10KSettingDetailFragmentFactory : () -> SolarHybridePCU10KSettingDetailFragment {
    override operator fun invoke(): SolarHybridePCU10KSettingDetailFragment = SolarHybridePCU10KSettingDetailFragment()
}
