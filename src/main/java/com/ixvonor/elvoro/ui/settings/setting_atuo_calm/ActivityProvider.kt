/*
 * Supplies the fragment's host activity only when invoked; requireActivity throws if the fragment
 * is detached at that moment.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
