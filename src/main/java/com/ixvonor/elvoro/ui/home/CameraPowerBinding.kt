/*
 * Forwards a camera position and power flag to the fragment's power-click handler.
 */
package com.ixvonor.elvoro.ui.home

internal class CameraPowerBinding(private val fragment: NewHomeFragment) :
    (Int, Boolean) -> Unit {
    override fun invoke(position: Int, power: Boolean) = fragment.onCameraPowerClick(position, power)
}
