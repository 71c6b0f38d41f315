/*
 * Builds, on demand, the Koin ViewModelProvider.Factory for DailyDiaryViewModel, resolving the
 * store owner when called and using the fragment's Koin scope.
 */
package com.ixvonor.elvoro.ui.diary

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ViewModelFactoryProviderLambda(private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?,
    private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is fetched only when the factory is requested, and the qualifier and
        // parameters pass straight through to Koin.
        return getViewModelFactory<DailyDiaryViewModel>(ownerProducer(), qualifier, parameters, null,
                fragment.getKoinScope())
    }
}
