/*
 * Returns the wrapped activity's ViewModelStore, read from it each time invoke runs.
 */
package com.ixvonor.elvoro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProvider(
    private val self: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = self.viewModelStore
}
