/*
 * Looks up the ViewModelStore of the producer's owner only when invoked, not at construction.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider(private val ownerProducer: Function0<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
