/*
 * A singleton used as a no-argument function that returns a freshly built
 * HeavyDutyEssSettingDetailFragment each time.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.heavy_duty_ess.HeavyDutyEssSettingDetailFragment

internal object HeavyDutyEssSettingDetailFragmentFactory : () -> HeavyDutyEssSettingDetailFragment {
    override operator fun invoke(): HeavyDutyEssSettingDetailFragment = HeavyDutyEssSettingDetailFragment()
}
