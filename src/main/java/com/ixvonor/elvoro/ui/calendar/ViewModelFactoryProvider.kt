/*
 * Produces a ViewModelProvider.Factory for CalendarViewModel on each call: it casts the owner to
 * ViewModelStoreOwner, takes the fragment's creation extras, and passes them with the qualifier
 * and parameters to resolveViewModel. The cast throws ClassCastException when the owner is not a
 * ViewModelStoreOwner.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import qualifier.Qualifier
import scope.fragmentCreationExtras
import viewmodelfactory.resolveViewModel

class ViewModelFactoryProvider(
    private val ownerProducer: () -> Any,
    private val qualifier: Qualifier?,
    private val parameters: () -> Any,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val storeOwner = ownerProducer() as ViewModelStoreOwner
        val extras = fragmentCreationExtras(fragment)
        return resolveViewModel(
            storeOwner,
            CalendarViewModel::class,
            qualifier,
            parameters,
            null,
            extras
        )
    }
}
