package com.ixvonor.elvoro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Provides the ViewModelStore of the given activity.
 */
internal class MenuStoreProvider(
    private val self: ComponentActivity
) : () -> ViewModelStore {
    /**
     * The store belongs to the activity, not a fragment, so a ViewModel kept here lasts until the
     * activity's store is cleared.
     */
    override fun invoke(): ViewModelStore = self.viewModelStore
}
