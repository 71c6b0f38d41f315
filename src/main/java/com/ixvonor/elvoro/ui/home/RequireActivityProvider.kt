/*
 * Looks up the fragment's host activity again at each call.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function0

/** Supplies the activity that hosts [fragment]. */
class RequireActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return fragment.requireActivity()
    }
}
