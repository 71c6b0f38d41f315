/*
 * Returns the ViewModelStore of whichever owner ownerProducer yields, calling the producer again
 * on each invocation.
 */
package com.ixvonor.elvoro.ui.referral

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
