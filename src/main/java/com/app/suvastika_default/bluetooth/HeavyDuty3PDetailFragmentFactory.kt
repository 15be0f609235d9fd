/*
 * Returns a newly created HeavyDuty3PDetailFragment whenever this singleton is invoked as a
 * no-argument function.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.heavy_duty_ups_3p.HeavyDuty3PDetailFragment

internal object HeavyDuty3PDetailFragmentFactory : () -> HeavyDuty3PDetailFragment {
    override operator fun invoke(): HeavyDuty3PDetailFragment = HeavyDuty3PDetailFragment()
}
