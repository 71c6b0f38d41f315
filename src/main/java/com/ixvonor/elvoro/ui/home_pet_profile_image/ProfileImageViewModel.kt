/*
 * Holds the state for the pet profile image screen. It carries the file manager, the deep-link
 * manager and the pet image repository, and exposes a camera mode that moves between taking and
 * cropping a picture.
 */
package com.ixvonor.elvoro.ui.home_pet_profile_image

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager

import app.media.FileManager

class ProfileImageViewModel(
    private val fileManager: FileManager,
    private val deepLinkManager: DeepLinkManager,
    val petProfileRepo: com.ixvonor.elvoro.ui.home_pet_profile.PetImageRepository,
) : BaseViewModel() {

    private val logTag = "ImageCropViewModel"
    /**
     * Starts in TAKE_PICTURE, so observers first see the capture mode.
     */
    private val cameraViewMode = MutableLiveData(CameraViewMode.TAKE_PICTURE)

    fun getFileManager() = fileManager

    fun getDeepLinkManager() = deepLinkManager

    fun getCameraViewModeLiveData(): LiveData<CameraViewMode> {
        return cameraViewMode
    }

    fun setCameraViewMode(mode: CameraViewMode) {
        // LiveData notifies observers on every assignment, so equal values are skipped to avoid a
        // redundant dispatch.
        if (cameraViewMode.value != mode) {
            cameraViewMode.value = mode
        }
    }

    override val tag: String
        get() = logTag

    enum class CameraViewMode {
        TAKE_PICTURE,
        CROP_PICTURE
    }
}
