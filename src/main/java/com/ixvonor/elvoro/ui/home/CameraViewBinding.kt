/*
 * Forwards a camera position to the fragment's view-click handler as a function.
 */
package com.ixvonor.elvoro.ui.home

internal class CameraViewBinding(private val fragment: NewHomeFragment) : (Int) -> Unit {
    override fun invoke(position: Int) = fragment.onCameraViewClick(position)
}
