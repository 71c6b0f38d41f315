/*
 * Resolves a ViewModelStore lazily from whichever owner the producer returns at call time.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentStoreProvider(private val ownerProducer: Function0<*>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
