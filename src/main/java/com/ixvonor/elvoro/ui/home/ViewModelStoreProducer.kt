/*
 * Supplies a ViewModelStore by calling the owner lambda on each invoke and returning that owner's
 * store.
 */
package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Helper class to provide ViewModelStore
 */
class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
