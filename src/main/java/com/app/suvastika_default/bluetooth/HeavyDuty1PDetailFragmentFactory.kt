/*
 * A function-typed singleton whose invoke builds a new HeavyDuty1PDetailFragment on every call.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.heavy_duty_ups_1p.HeavyDuty1PDetailFragment

internal object HeavyDuty1PDetailFragmentFactory : () -> HeavyDuty1PDetailFragment {
    override operator fun invoke(): HeavyDuty1PDetailFragment = HeavyDuty1PDetailFragment()
}
