/*
 * Function object that asks ownerProducer for an owner on each call and returns that owner's
 * ViewModelStore, resolving the owner only when invoked.
 */
package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
