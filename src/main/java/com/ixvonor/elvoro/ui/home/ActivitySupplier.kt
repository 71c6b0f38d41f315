/*
 * Function object that returns the fragment's host activity each time it is called;
 * requireActivity throws if the fragment is not attached at that moment.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivitySupplier(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
