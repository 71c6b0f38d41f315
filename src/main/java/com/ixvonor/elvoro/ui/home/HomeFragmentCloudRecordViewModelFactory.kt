/*
 * Builds, on demand, the factory for HomeCloudRecordViewModel by passing the owner, the qualifier,
 * the parameters provider and the fragment to h.b.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cp.a
import np.h
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel

class HomeFragmentCloudRecordViewModelFactory(
  private val ownerProvider: () -> ViewModelStoreOwner,
  private val qualifier: aq.a?,
  private val parametersProvider: () -> Any?,
  private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

  override fun invoke(): ViewModelProvider.Factory {
    // The owner is resolved here, not in the constructor, so the lookup waits until the factory is
    // first requested.
    val owner = ownerProvider()

    return h.b(
      owner,
      HomeCloudRecordViewModel::class,
      qualifier, parametersProvider, null,
      a(fragment),
    )
  }
}
