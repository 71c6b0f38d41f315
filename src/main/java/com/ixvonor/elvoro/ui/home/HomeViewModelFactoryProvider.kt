/*
 * Produces a Koin view-model factory for HomeViewModel each time it is invoked. It calls the owner
 * producer first, then passes that owner, the optional qualifier and the optional parameters
 * producer to getViewModelFactory.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Builds the Koin view-model factory for [HomeViewModel] in the fragment's scope. */
class HomeViewModelFactoryProvider(
        private val ownerProducer: Function0<ViewModelStoreOwner>,
        private val qualifier: Qualifier?,
        private val parametersProducer: Function0<ParametersHolder>?,
        private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // The scope always comes from fragment.getKoinScope(), even when the owner is a different
        // store owner.
        return getViewModelFactory<HomeViewModel>(
                owner,
                qualifier,
                parametersProducer,
                null,
                fragment.getKoinScope(),
        )
    }
}
