package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    /**
     * ownerProducer runs on each invoke rather than once at construction.
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
