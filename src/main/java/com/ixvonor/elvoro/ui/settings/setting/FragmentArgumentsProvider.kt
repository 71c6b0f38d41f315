/*
 * Supplies a fragment's arguments Bundle on demand, throwing IllegalStateException when the
 * fragment has no arguments set.
 */
package com.ixvonor.elvoro.ui.settings.setting

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
  public override fun invoke(): Bundle = fragment.arguments ?: throw
      java.lang.IllegalStateException("Fragment ${fragment} has null arguments")
}
