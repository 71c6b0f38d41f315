package com.ixvonor.elvoro.ui.calendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides the ViewModelStore of the owner returned by [ownerProducer].
 */
internal class ViewModelStoreLookup(
    private val ownerProducer: () -> Any
) : () -> androidx.lifecycle.ViewModelStore  {
    /**
     * The cast throws ClassCastException when the produced owner is not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
