/*
 * Invokes the owner producer on every call and returns that owner's ViewModelStore, caching
 * neither.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SoldeNorViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore
}
