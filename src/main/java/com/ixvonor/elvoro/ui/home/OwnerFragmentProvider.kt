/*
 * Function object that returns the same fragment it was given on every call.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment

private class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
