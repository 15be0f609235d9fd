/*
 * A singleton used as a no-argument function that returns a new BleDiagnoseFragment.
 */
package com.app.suvastika_default.bluetooth

internal object BleDiagnoseFragmentFactory : () -> BleDiagnoseFragment {
    override operator fun invoke(): BleDiagnoseFragment = BleDiagnoseFragment()
}
