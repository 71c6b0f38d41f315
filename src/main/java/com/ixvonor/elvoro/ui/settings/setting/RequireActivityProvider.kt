/*
 * Returns the fragment's host activity when invoked; requireActivity throws if the fragment is not
 * attached at that moment.
 */
package com.ixvonor.elvoro.ui.settings.setting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
  public override fun invoke(): FragmentActivity = fragment.requireActivity()
}
