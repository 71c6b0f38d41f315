/*
 * Gives the fragment's host activity as a function; each call runs requireActivity, which throws
 * when the fragment is not attached.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
