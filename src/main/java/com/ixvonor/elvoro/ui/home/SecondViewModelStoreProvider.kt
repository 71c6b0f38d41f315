package com.ixvonor.elvoro.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

/** Returns the view-model store of the owner produced by [ownerProducer]. */
class SecondViewModelStoreProvider(private val ownerProducer: Function0<*>) :
        Function0<ViewModelStore> {
    /**
     * Calls the producer every time; a result that is not a ViewModelStoreOwner throws
     * ClassCastException.
     */
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
