/*
 * Calling this singleton as a function yields a fresh HeavyDuty1PSettingDetailFragment on each
 * call, never a cached one.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.heavy_duty_ups_1p.HeavyDuty1PSettingDetailFragment

internal object HeavyDuty1PSettingDetailFragmentFactory : () -> HeavyDuty1PSettingDetailFragment {
    override operator fun invoke(): HeavyDuty1PSettingDetailFragment = HeavyDuty1PSettingDetailFragment()
}
