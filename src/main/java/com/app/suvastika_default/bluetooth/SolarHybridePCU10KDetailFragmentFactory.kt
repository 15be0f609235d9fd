/*
 * Invoking this singleton as a function returns a freshly constructed
 * SolarHybridePCU10KDetailFragment on each call.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.solar_hybride_pcu_10K.SolarHybridePCU10KDetailFragment

internal object SolarHybridePCU10KDetailFragmentFactory : () -> SolarHybridePCU10KDetailFragment {
    override operator fun invoke(): SolarHybridePCU10KDetailFragment = SolarHybridePCU10KDetailFragment()
}
