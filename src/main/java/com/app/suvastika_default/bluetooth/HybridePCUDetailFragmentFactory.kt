/*
 * Creates a new HybridePCUDetailFragment each time this singleton is invoked as a function.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.hybride_pcu.HybridePCUDetailFragment

internal object HybridePCUDetailFragmentFactory : () -> HybridePCUDetailFragment {
    override operator fun invoke(): HybridePCUDetailFragment = HybridePCUDetailFragment()
}
