/*
 * Builds on demand the Koin view-model factory for NannyChatViewModel, using the owner, qualifier
 * and parameters given at construction.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Provider for the NannyChat ViewModel factory
 */
class NannyChatViewModelProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner lambda runs on each invoke, not at construction, so the factory uses whatever
        // owner it yields at request time.
        val owner = ownerProducer()
        return fragment.getViewModelFactory<NannyChatViewModel>(
            owner,
            qualifier,
            parameters
        )
    }
}
