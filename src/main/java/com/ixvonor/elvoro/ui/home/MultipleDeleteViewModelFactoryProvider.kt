/*
 * Produces a Koin view-model factory for MultipleDeleteViewModel on every invocation. The owner is
 * resolved lazily through ownerProducer, so it is fetched only when the factory is requested.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ixvonor.elvoro.ui.cloud_multi_delete.MultipleDeleteViewModel
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Builds the Koin view-model factory for [MultipleDeleteViewModel] in the fragment's scope. */
class MultipleDeleteViewModelFactoryProvider(
        private val ownerProducer: Function0<ViewModelStoreOwner>,
        private val qualifier: Qualifier?,
        private val parametersProducer: Function0<ParametersHolder>?,
        private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // The qualifier and parameters producer may both be null and are passed through unchanged,
        // while the Koin scope is always taken from the fragment.
        return getViewModelFactory<MultipleDeleteViewModel>(
                owner,
                qualifier,
                parametersProducer,
                null,
                fragment.getKoinScope(),
        )
    }
}
