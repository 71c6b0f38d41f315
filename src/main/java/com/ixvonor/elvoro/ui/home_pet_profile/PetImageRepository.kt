package com.ixvonor.elvoro.ui.home_pet_profile

import android.content.Context
import android.graphics.Bitmap
import com.ixvonor.elvoro.ui.home_pet_profile.components.PetImageType
import counter.CounterRepository
import java.io.File

/**
 * The pet photo taken or picked for the profile being edited: one temp file in the cache folder,
 * and whether it is new since the last save.
 */
class PetImageRepository(private val context: Context) {
    private var imageChanged = false

    fun getTempPetImagePath(): String = File(context.cacheDir, "pet_profile_temp.jpg").absolutePath

    fun getTempFilePath(): String = getTempPetImagePath()

    /** Writes the photo to the temp file; false when it could not be written. */
    fun saveTempImage(bitmap: Bitmap): Boolean = try {
        File(getTempPetImagePath()).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    } catch (e: java.io.IOException) {
        false
    }

    /** A new file for each photo the camera takes, so that a retake is read afresh. */
    fun getCameraPhotoPath(): String = File(context.cacheDir, "pet_camera_${System.currentTimeMillis()}.jpg").absolutePath

    /**
     * Keeps a cropped photo for its slot: a close-up is the profile photo that saving the profile
     * sends, the full body goes to a file of its own.
     */
    fun savePetImage(type: PetImageType, bitmap: Bitmap): Boolean {
        val saved = if (type == PetImageType.FULL_BODY) {
            write(File(context.cacheDir, "pet_profile_full_body.jpg"), bitmap)
        } else {
            saveTempImage(bitmap).also { if (it) imageChanged = true }
        }
        if (saved) CounterRepository.add(type.name)
        return saved
    }

    private fun write(file: File, bitmap: Bitmap): Boolean = try {
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    } catch (e: java.io.IOException) {
        false
    }

    fun setPetImageChanged(changed: Boolean) {
        imageChanged = changed
    }

    /** A new photo waits in the temp file. */
    fun isTempPetImagePathValid(): Boolean = imageChanged && File(getTempPetImagePath()).exists()
}
