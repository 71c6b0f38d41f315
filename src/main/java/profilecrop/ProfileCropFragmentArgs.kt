package profilecrop

import android.os.Bundle
import androidx.navigation.NavArgs
import com.ixvonor.elvoro.ui.home_pet_profile.components.PetImageType

/** The photo to crop (a URI) and the pet photo slot it is for. */
data class ProfileCropFragmentArgs(
    val cropImage: String = "",
    val imageType: PetImageType = PetImageType.CLOSE_UP,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileCropFragmentArgs = ProfileCropFragmentArgs(
            bundle.getString("cropImage") ?: "",
            (bundle.getSerializable("imageType") as? PetImageType) ?: PetImageType.CLOSE_UP,
        )
    }
}
