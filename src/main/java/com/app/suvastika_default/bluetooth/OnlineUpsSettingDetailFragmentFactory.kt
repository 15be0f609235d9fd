/*
 * A singleton factory that builds a fresh OnlineUpsSettingDetailFragment each time it is invoked
 * as a function.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.online_ups_3P.OnlineUpsSettingDetailFragment

internal object OnlineUpsSettingDetailFragmentFactory : () -> OnlineUpsSettingDetailFragment {
    override operator fun invoke(): OnlineUpsSettingDetailFragment = OnlineUpsSettingDetailFragment()
}
