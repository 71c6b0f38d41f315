/*
 * Builds a Koin view model factory for HomeCloudRecordViewModel when invoked. It binds the factory
 * to the store owner that ownerProducer returns, the given qualifier and parameters, and the
 * fragment's Koin scope. Nothing is resolved until invoke runs, so the owner and scope are read at
 * that moment.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

/**
 * Resolves a Koin-scoped ViewModelFactory for Fragment ViewModels.
 */
internal class CloudRecordViewModelFactory(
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
            HomeCloudRecordViewModel::class,
            qualifier,
            parameters,
            null,
            fragment.getKoinScope()
        )
}
