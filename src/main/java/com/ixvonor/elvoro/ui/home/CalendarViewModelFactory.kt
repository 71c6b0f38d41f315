/*
 * Function object that builds a CalendarViewModel factory on demand. On each invoke it resolves
 * the store owner from ownerProducer and takes extras from the fragment via a(). It then hands
 * these to b, together with the CalendarViewModel class and the Koin qualifier and parameters, and
 * returns the resulting ViewModelProvider.Factory.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ixvonor.elvoro.ui.calendar.CalendarViewModel
import cp.a
import np.b

class CalendarViewModelFactory(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is produced when invoke runs, not when this object is constructed.
        val owner = ownerProducer()
        val extras = fragment.a()
        return b(
            owner,
            CalendarViewModel::class,
            qualifier,
            parameters,
            null,
            extras
        )
    }
}
