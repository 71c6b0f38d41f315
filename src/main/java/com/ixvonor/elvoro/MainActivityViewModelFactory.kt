/*
 * Creates a Koin-backed ViewModelProvider.Factory that builds MainActivityViewModel and passes the
 * optional qualifier and parameters lambda through unchanged. The Koin scope is read from self
 * each time invoke runs, not when this object is constructed, so every call yields a new factory
 * bound to the activity's current scope.
 */
package com.ixvonor.elvoro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MainActivityViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val self: ComponentActivity
) : () -> ViewModelProvider.Factory {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory {
        val scope = self.getKoinScope()
        return KoinViewModelFactory(MainActivityViewModel::class, scope, qualifier, parameters)
    }
}
