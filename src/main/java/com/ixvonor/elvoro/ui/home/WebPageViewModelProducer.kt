/*
 * Builds on demand the Koin view-model factory for WebPageViewModel from the owner, qualifier and
 * parameters given at construction, serving as a factory producer.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Provider for the WebPage ViewModel factory
 */
class WebPageViewModelProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner lambda runs on each invoke, so the factory is tied to the owner current at
        // request time, not at construction.
        val owner = ownerProducer()
        return fragment.getViewModelFactory<WebPageViewModel>(
            owner,
            qualifier,
            parameters
        )
    }
}
