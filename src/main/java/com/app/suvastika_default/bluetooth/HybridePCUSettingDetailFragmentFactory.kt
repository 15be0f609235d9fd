/*
 * A function-typed singleton whose invoke returns a brand-new HybridePCUSettingDetailFragment on
 * every call.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.hybride_pcu.HybridePCUSettingDetailFragment

internal object HybridePCUSettingDetailFragmentFactory : () -> HybridePCUSettingDetailFragment {
    override operator fun invoke(): HybridePCUSettingDetailFragment = HybridePCUSettingDetailFragment()
}
