/*
 * Calling this object as a function returns a new SmartDetailFragment on every call.
 */
package com.app.suvastika_default.bluetooth

import com.app.suvastika_default.smart.SmartDetailFragment

internal object SmartDetailFragmentFactory : () -> SmartDetailFragment {
    override operator fun invoke(): SmartDetailFragment = SmartDetailFragment()
}
