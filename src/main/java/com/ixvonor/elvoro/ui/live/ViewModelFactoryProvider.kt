/*
 * Produces the ViewModelProvider.Factory that Koin uses to create LiveViewModel for a chosen store
 * owner.
 */
package com.ixvonor.elvoro.ui.live

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Builds the Koin factory for LiveViewModel within the fragment's Koin scope.
class ViewModelFactoryProvider(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner is resolved each time a factory is requested, not at construction. Qualifier and
     * parameters pass straight through to Koin, and state is always null.
     */
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory<LiveViewModel>(
        owner = ownerProducer(),
        qualifier = qualifier,
        parameters = parameters,
        state = null,
        scope = fragment.getKoinScope()
    )

}
