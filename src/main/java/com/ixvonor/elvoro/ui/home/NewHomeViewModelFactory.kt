/*
 * Supplies the NewHomeViewModel factory lazily. Each invocation takes the store owner from
 * ownerProducer and the value cp.a_2.a returns for the fragment, then passes both to np.h_2.b
 * together with the qualifier and parameters.
 */
package com.ixvonor.elvoro.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class NewHomeViewModelFactory(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: aq.a_2?,
    private val parameters: (() -> Any?)?,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        val scope = cp.a_2.a(fragment)
        return np.h_2.b(owner, NewHomeViewModel::class, qualifier, parameters, null, scope)
    }
}
