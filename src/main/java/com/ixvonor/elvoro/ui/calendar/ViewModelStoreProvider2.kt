package com.ixvonor.elvoro.ui.calendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides the ViewModelStore of the owner returned by [ownerProducer].
 */
internal class ViewModelStoreProvider2(
    private val ownerProducer: () -> Any
) : () -> ViewModelStore {
    /**
     * Throws ClassCastException when the produced owner is not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
