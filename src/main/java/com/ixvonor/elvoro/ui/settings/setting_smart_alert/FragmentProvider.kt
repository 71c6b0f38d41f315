/*
 * Returns the held fragment unchanged each time it is invoked, as a zero-argument function.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
