/*
 * Holds the crop page's state and loads the photo to crop. loadImage decodes the URI on the IO
 * dispatcher in two passes, reading only the bounds first and then a downsampled bitmap, and
 * publishes the result through sourceBitmap's StateFlow. photoAction is a StateFlow the page
 * observes and clears by setting null; selectedImageType is Compose state, so reads during
 * composition recompose when it changes.
 */
package profilecrop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.home_pet_profile.PetImageRepository
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel.PhotoAction
import com.ixvonor.elvoro.ui.home_pet_profile.components.PetImageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The profile-crop page's state: the photo being cropped, the photo slot whose source sheet is open,
 * and a pending request to take or pick another photo.
 */
class ProfileCropViewModel(private val petImageRepository: PetImageRepository) : BaseViewModel() {
    override val tag = "ProfileCropViewModel"

    private val sourceBitmap = MutableStateFlow<Bitmap?>(null)
    private val photoAction = MutableStateFlow<PhotoAction?>(null)
    private val selectedImageType = mutableStateOf<PetImageType?>(null)
    private var loadedUri: Uri? = null

    fun getSourceBitmap(): StateFlow<Bitmap?> = sourceBitmap

    fun getPhotoAction(): StateFlow<PhotoAction?> = photoAction

    fun setPhotoAction(action: PhotoAction?) {
        photoAction.value = action
    }

    fun getSelectedImageType() = selectedImageType.value

    fun setSelectedImageType(type: PetImageType?) {
        selectedImageType.value = type
    }

    fun getProfileRepository() = petImageRepository

    /** Decodes the photo at the URI, at most MAX_SIDE pixels a side; the same URI is read once. */
    fun loadImage(context: Context, uri: Uri) {
        // loadedUri is set before the decode starts, so a repeat call for the same URI returns at
        // once, even while a load is still running or after one has failed.
        if (uri == loadedUri) return
        loadedUri = uri
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resolver = context.contentResolver
                // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
                // allocates no pixels.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
                var sample = 1
                // The sample size doubles until the longest side fits. For 5000 by 3000: 5000 is
                // over 2048, so 2; 2500 is still over, so 4; 1250 fits. If the bounds could not be
                // read, outWidth is -1 and the sample stays 1.
                while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
                val options = BitmapFactory.Options().apply { inSampleSize = sample }
                // A second stream is opened because the bounds pass consumed the first. A null
                // stream or undecodable data leaves the value null.
                sourceBitmap.value = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: Exception) {
                // A failure is only logged, and sourceBitmap keeps its earlier value.
                Logger.warn("$tag loadImage($uri): $e")
            }
        }
    }

    companion object {
        const val MAX_SIDE = 2048
    }
}
