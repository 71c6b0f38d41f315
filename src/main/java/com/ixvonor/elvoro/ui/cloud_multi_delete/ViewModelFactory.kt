/*
 * Builds a ViewModelProvider.Factory for MultipleDeleteViewModel by passing h_2.b the store owner,
 * the optional qualifier and parameters, and a value derived from the fragment.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import np.h_2

class ViewModelFactory(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: aq.a_2?,
    private val parameters: (() -> Any?)?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // ownerProducer runs on every invoke, so the owner is looked up at call time, not at
        // construction.
        return h_2.b(
            ownerProducer.invoke(),
            MultipleDeleteViewModel::class,
            qualifier,
            parameters,
            null,
            cp.a_2.a(fragment)
        )
    }
}
