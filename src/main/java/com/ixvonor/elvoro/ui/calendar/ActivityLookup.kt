/*
 * Supplies the fragment's hosting activity on demand; requireActivity throws if the fragment is
 * detached.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class ActivityLookup(private val fragment: Fragment) : () -> FragmentActivity{
    override fun invoke(): FragmentActivity = fragment.requireActivity()

}
