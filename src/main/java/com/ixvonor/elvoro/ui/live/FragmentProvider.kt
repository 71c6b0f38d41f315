/*
 * Wraps one fixed Fragment as a no-argument function that always returns that same instance.
 */
package com.ixvonor.elvoro.ui.live

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
