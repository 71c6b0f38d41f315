/*
 * Function object that returns the fragment's host activity on each call via requireActivity,
 * which throws when detached.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
