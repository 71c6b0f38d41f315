/*
 * Returns the viewModelStore of whatever owner the wrapped lambda yields, looked up anew on each
 * invoke.
 */
package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Helper class to provide ViewModelStore
 */
class ViewModelStoreProducer2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
