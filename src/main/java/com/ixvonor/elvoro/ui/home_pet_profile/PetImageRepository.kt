package com.ixvonor.elvoro.ui.home_pet_profile

import android.content.Context
import android.graphics.Bitmap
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

    fun setPetImageChanged(changed: Boolean) {
        imageChanged = changed
    }

    /** A new photo waits in the temp file. */
    fun isTempPetImagePathValid(): Boolean = imageChanged && File(getTempPetImagePath()).exists()
}
