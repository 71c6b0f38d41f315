/*
 * Returns the ViewModelStore of whichever owner the producer yields at call time, so the owner is
 * resolved lazily.
 */
package com.ixvonor.elvoro.ui.live

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
