/*
 * Returns the ViewModelStore of whatever owner the producer yields at call time; nothing is kept
 * between calls.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore
}
