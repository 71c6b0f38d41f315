/*
 * Calls the owner producer, computes a scope value from the fragment via cp.a_2.a, and hands both,
 * with the qualifier, the parameter producer and a null argument, to np.h_2.b for
 * SoldeNorViewModel.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies a factory for SoldeNorViewModel from the given qualifier and parameters.
 */
class SoldeNorViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: aq.a_2?,
    private val parameters: () -> Any?,
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Evaluated on each invoke, so the owner is never cached by this provider.
        val owner = ownerProducer.invoke()
        val scope = cp.a_2.a(fragment)
        return np.h_2.b(
            owner,
            SoldeNorViewModel::class,
            qualifier,
            parameters,
            null,
            scope,
        )
    }
}
