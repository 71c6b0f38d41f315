package com.ixvonor.elvoro.ui.calendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Resolves the hosting [FragmentActivity] of the fragment.
 */
internal class FragmentActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {
    /**
     * Throws IllegalStateException when the fragment is not attached to an activity.
     */
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
