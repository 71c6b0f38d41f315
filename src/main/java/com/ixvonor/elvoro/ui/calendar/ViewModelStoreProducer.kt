package com.ixvonor.elvoro.ui.calendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the view model store of the owner given by [ownerProducer]. */
internal class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    /**
     * ownerProducer is called on every invocation; the owner is not cached.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
