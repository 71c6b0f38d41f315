/*
 * Function object that always returns the fragment it was built with.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment

private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
