/*
 * Wraps the given fragment so callers receive that same instance through a Function0 call.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
