package com.ixvonor.elvoro.ui.home

/**
 * Function wrapper for camera list selection
 */
class CameraListSelectedFunction(private val fragment: NewHomeFragment) : (Int) -> Unit {
    /**
     * Forwards the selected position unchanged; no range check happens here.
     */
    override fun invoke(position: Int) {
        fragment.onCameraListSelected(position)
    }
}
