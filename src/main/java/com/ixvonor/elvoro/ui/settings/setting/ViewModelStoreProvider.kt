/*
 * Returns the ViewModelStore of an owner that is produced on demand, so the owner is looked up on
 * every invoke.
 */
package com.ixvonor.elvoro.ui.settings.setting

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
  public override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
