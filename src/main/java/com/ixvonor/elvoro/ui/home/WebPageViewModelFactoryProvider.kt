/*
 * Produces a Koin view-model factory for WebPageViewModel when invoked. The owner comes from
 * ownerProducer on each call, and the qualifier and parameters producer pass through as given,
 * including null.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Builds the Koin view-model factory for [WebPageViewModel] in the fragment's scope. */
class WebPageViewModelFactoryProvider(
        private val ownerProducer: Function0<ViewModelStoreOwner>,
        private val qualifier: Qualifier?,
        private val parametersProducer: Function0<ParametersHolder>?,
        private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // The Koin scope passed here is the one obtained from the fragment, not one derived from
        // the owner, so any owner is resolved against that scope.
        return getViewModelFactory<WebPageViewModel>(
                owner,
                qualifier,
                parametersProducer,
                null,
                fragment.getKoinScope(),
        )
    }
}
