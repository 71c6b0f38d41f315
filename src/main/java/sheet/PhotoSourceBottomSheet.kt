/*
 * Offers the camera or the album for one pet image slot, and passes that slot back to whichever
 * callback the tap picks.
 */
package sheet

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import bottomsheet.BaseBottomSheet
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.home_pet_profile.components.PetImageType
import components.AppTextButton

/**
 * Where the photo for a slot comes from: the camera (which asks for its permission first when it
 * isn't granted) or the album. Nothing shows without a slot.
 */
@Composable
fun PhotoSourceBottomSheet(
    currentPetImageType: PetImageType?,
    onCameraSelected: (PetImageType) -> Unit,
    onAlbumSelected: (PetImageType) -> Unit,
    onRequestPermissions: (PetImageType) -> Unit,
    onDismiss: () -> Unit,
) {
    // With no slot the function returns before composing anything, so no sheet is shown.
    val type = currentPetImageType ?: return
    val context = LocalContext.current
    BaseBottomSheet(true, onDismiss, title = stringResource(R.string.pet_photo_title), sheetName = "photo_source") {
        AppTextButton(stringResource(R.string.pet_photo_camera), Modifier.fillMaxWidth()) {
            // The permission is checked at tap time, so a grant given after the sheet appeared is
            // seen.
            val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            // The slot goes along with the permission request, so the caller can continue with the
            // same slot once the permission is granted.
            if (granted) onCameraSelected(type) else onRequestPermissions(type)
        }
        AppTextButton(stringResource(R.string.pet_photo_album), Modifier.fillMaxWidth()) { onAlbumSelected(type) }
    }
}
