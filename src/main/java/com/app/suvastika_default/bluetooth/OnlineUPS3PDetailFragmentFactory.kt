/*
 * Invoking this singleton returns a newly constructed OnlineUPS3PDetailFragment, with no instance
 * kept between calls.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.online_ups_3P.OnlineUPS3PDetailFragment

internal object OnlineUPS3PDetailFragmentFactory : () -> OnlineUPS3PDetailFragment {
    override operator fun invoke(): OnlineUPS3PDetailFragment = OnlineUPS3PDetailFragment()
}
