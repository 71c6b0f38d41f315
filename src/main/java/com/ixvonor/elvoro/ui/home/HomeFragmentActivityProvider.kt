/*
 * Supplies the fragment's host activity only when invoked. The call throws if the fragment is not
 * attached at that moment, because requireActivity does.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class HomeFragmentActivityProvider(private val f: Fragment)
  : () -> FragmentActivity {
  override fun invoke(): FragmentActivity {
    return f.requireActivity()
  }
}
