/*
 * Function object that asks ownerProducer for an owner on each call and returns that owner's
 * ViewModelStore, so the owner is resolved lazily.
 */
package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
