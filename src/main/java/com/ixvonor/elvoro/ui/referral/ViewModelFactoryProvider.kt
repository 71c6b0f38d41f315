/*
 * Creates the factory that builds ReferralViewModel through Koin, resolving it in the fragment's
 * Koin scope with the given qualifier and parameters.
 */
package com.ixvonor.elvoro.ui.referral

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import logging.Logger
import org.koin.core.annotation.KoinInternalApi

class ViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val fragment: Fragment
) : (() -> ViewModelProvider.Factory) {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is used only in the debug message below and does not affect the factory that
        // is returned.
        val owner = ownerProducer()
        val scope = fragment.getKoinScope()

        Logger.debug("ReferralViewModel factory for $owner")
        // A new factory object is created on every invocation.
        return KoinViewModelFactory(ReferralViewModel::class, scope, qualifier, parameters)
    }
}
