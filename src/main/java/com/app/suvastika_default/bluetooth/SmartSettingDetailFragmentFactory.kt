/*
 * A no-argument function singleton that creates a new SmartSettingDetailFragment each time it is
 * invoked.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.smart.SmartSettingDetailFragment

internal object SmartSettingDetailFragmentFactory : () -> SmartSettingDetailFragment {
    override operator fun invoke(): SmartSettingDetailFragment = SmartSettingDetailFragment()
}
