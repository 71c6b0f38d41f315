/*
 * Returns the ViewModelStore of whatever ownerProducer yields on each call; an owner that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
