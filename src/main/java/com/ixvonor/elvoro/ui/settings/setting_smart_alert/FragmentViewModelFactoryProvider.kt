/*
 * Builds a ViewModelProvider.Factory for DeviceSettingViewModel when invoked, resolving the store
 * owner, computing a scope value from the fragment, and passing both with the qualifier and
 * parameter producer to np.h_2.b.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.devicesetting.DeviceSettingViewModel

class FragmentViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: aq.a_2?,
    private val parameters: () -> Any?,
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner producer runs on every invoke, so the owner is looked up afresh for each
        // factory request.
        val owner = ownerProducer.invoke()
        val scope = cp.a_2.a(fragment)
        return np.h_2.b(
            owner,
            DeviceSettingViewModel::class,
            qualifier,
            parameters,
            null,
            scope,
        )
    }
}
