/*
 * Returns the ViewModelStore of whichever owner ownerProducer yields when called, rather than a
 * cached one.
 */
package com.ixvonor.elvoro.ui.diary

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProviderLambda(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
