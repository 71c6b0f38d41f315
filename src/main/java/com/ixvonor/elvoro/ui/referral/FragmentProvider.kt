/*
 * Wraps one fragment in a no-argument function that returns that same fragment.
 */
package com.ixvonor.elvoro.ui.referral

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : (() -> Fragment) {
    override fun invoke(): Fragment = fragment
}
