/*
 * Invoking this object as a function produces a new HeavyDutyESSDetailFragment on every call.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.heavy_duty_ess.HeavyDutyESSDetailFragment

internal object HeavyDutyESSDetailFragmentFactory : () -> HeavyDutyESSDetailFragment {
    override operator fun invoke(): HeavyDutyESSDetailFragment = HeavyDutyESSDetailFragment()
}
