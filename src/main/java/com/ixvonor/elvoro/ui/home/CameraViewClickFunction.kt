package com.ixvonor.elvoro.ui.home

/**
 * Function wrapper for camera view click
 */
class CameraViewClickFunction(private val fragment: NewHomeFragment) : (Int) -> Unit {
    /**
     * Forwards the clicked id unchanged to the fragment.
     */
    override fun invoke(id: Int) {
        fragment.onCameraViewClick(id)
    }
}
