/*
 * Builds a Koin view model factory for DeviceSettingViewModel when invoked. It uses the store
 * owner from ownerProducer, the given qualifier and parameters, and the fragment's Koin scope, all
 * read at invocation time.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.devicesetting.DeviceSettingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

/**
 * Resolves a Koin-scoped ViewModelFactory for Fragment ViewModels.
 */
internal class NannyReportViewModelFactory(
    private val ownerProducer: () -> Any,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * The cast throws ClassCastException if ownerProducer returns anything other than a
     * ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(
        ownerProducer() as ViewModelStoreOwner,
        DeviceSettingViewModel::class,
        qualifier,
        parameters,
        null,
        fragment.getKoinScope()
    )
}
