/*
 * A singleton factory whose invoke constructs a new HeavyDuty3PSettingDetailFragment each time it
 * is called.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.heavy_duty_ups_3p.HeavyDuty3PSettingDetailFragment

internal object HeavyDuty3PSettingDetailFragmentFactory : () -> HeavyDuty3PSettingDetailFragment {
    override operator fun invoke(): HeavyDuty3PSettingDetailFragment = HeavyDuty3PSettingDetailFragment()
}
