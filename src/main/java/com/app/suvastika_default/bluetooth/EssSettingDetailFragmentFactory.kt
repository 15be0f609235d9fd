/*
 * Invoking this object returns a newly constructed EssSettingDetailFragment, so no instance is
 * ever reused.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.ess.EssSettingDetailFragment

internal object EssSettingDetailFragmentFactory : () -> EssSettingDetailFragment {
    override operator fun invoke(): EssSettingDetailFragment = EssSettingDetailFragment()
}
