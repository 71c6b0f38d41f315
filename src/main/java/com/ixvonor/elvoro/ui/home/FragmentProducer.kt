package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment

/**
 * Helper class to provide Fragment owner
 */
class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the fragment captured at construction.
     */
    override fun invoke(): Fragment = fragment
}
