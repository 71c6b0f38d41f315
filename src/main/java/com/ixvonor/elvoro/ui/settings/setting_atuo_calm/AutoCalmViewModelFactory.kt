/*
 * Produces a ViewModelProvider.Factory on demand by handing the produced owner, the qualifier, the
 * parameters and a value derived from the fragment to h_2.b.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import np.h_2

// Builds the Koin view model factory for AutoCalmViewModel.
class AutoCalmViewModelFactory(
    private val ownerProducer: Function0<*>,
    private val qualifier: aq.a_2?,
    private val parameters: Function0<*>?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = h_2.b(
        ownerProducer() as ViewModelStoreOwner,
        AutoCalmViewModel::class,
        qualifier,
        parameters,
        null,
        cp.a_2.a(fragment)
    )
}
