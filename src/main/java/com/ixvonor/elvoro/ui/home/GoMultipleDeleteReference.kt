/*
 * Wraps HomeFragment.navigateToMultipleDelete as a no-argument callback object.
 */
package com.ixvonor.elvoro.ui.home

internal class GoMultipleDeleteReference(
    private val receiver: HomeFragment
) : Function0<Unit> {

    override fun invoke() {
        receiver.navigateToMultipleDelete()
    }
}
