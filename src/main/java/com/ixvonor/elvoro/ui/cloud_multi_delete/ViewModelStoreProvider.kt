/*
 * Each invoke calls ownerProducer again and returns that owner's ViewModelStore, so the store is
 * resolved lazily.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
