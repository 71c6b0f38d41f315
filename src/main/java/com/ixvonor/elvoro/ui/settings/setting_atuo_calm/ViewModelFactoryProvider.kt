package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.devicesetting.DeviceSettingViewModel
import np.h_2

// Builds the Koin view model factory for the view model shared with the owner's store.
class ViewModelFactoryProvider(
    private val ownerProducer: Function0<*>,
    private val qualifier: aq.a_2?,
    private val parameters: Function0<*>?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner is produced on every call, not once; a producer returning a
     * non-ViewModelStoreOwner throws ClassCastException here.
     */
    override fun invoke(): ViewModelProvider.Factory = h_2.b(
        ownerProducer() as ViewModelStoreOwner,
        DeviceSettingViewModel::class,
        qualifier,
        parameters,
        null,
        cp.a_2.a(fragment)
    )
}
