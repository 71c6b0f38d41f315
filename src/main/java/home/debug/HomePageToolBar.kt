/*
 * Builds the home screen's top toolbar, with a tappable logo on the left and a horizontal row of
 * round pet avatars on the right, plus an optional add button. HomePageToolBar collects the pet
 * profile list from the view model as Compose state and passes it to PetProfileList.
 * PetProfileList asks FileManager for each pet's image path and draws a PetAvatar for each
 * non-empty path. Taps go back out through onPetClicked as an index and a PetProfileStatus. A logo
 * tap runs debugAction.
 */
package home.debug

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.adapters.ThemeColors
import app.media.FileManager
import app.media.Utility
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import com.ixvonor.elvoro.ui.home.NewHomeViewModel
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import ui.effect.clickableOnClick

@Composable
fun LogoDebugButton(
    debugAction: () -> Unit
) {
    // The logo fills the toolbar's full height and is scaled with Fit, so the 56dp row height sets
    // its size.
    Image(
        painter = painterResource(R.drawable.ic_home_elvoro_for_android_logo),
        contentDescription = "homepage_elvoro_logo",
        modifier = Modifier
            .padding(start = 4.dp)
            .fillMaxHeight()
            .clickableOnClick {
                // Call the passed-in debug action
                debugAction()
            },
        contentScale = ContentScale.Fit
    )
}

@Composable
fun HomePageToolBar(
    fileManager: FileManager,
    viewModel: NewHomeViewModel,
    onPetClicked: (Int, PetProfileViewModel.PetProfileStatus) -> Unit,
    debugAction: () -> Unit
) {
    // Each new list from the flow updates this state and recomposes the toolbar with the new pets.
    val res = viewModel.getPetProfilesFlow().collectAsState()

    // Logo and pet profile list in a row
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LogoDebugButton(debugAction = { debugAction() })

        PetProfileList(
            fileManager = fileManager,
            petProfileState = res.value,
            onPetClicked = onPetClicked
        )
    }

}

@Composable
fun PetAvatar(size: Dp, imagePath: String, index: Int, onPetClicked: (Int, PetProfileViewModel.PetProfileStatus) -> Unit) {
    // Both memory and disk caching are off, so each load reads imagePath again and a file
    // rewritten at the same path shows its new content.
    val request = ImageRequest.Builder(LocalContext.current)
            .data(imagePath)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .build()

    AsyncImage(
        model = request,
        contentDescription = "ic_pet_edit_$index",
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(ThemeColors.sand)
            .clickableOnClick {
                // The list index chooses the edit status: 0 gives middle, 1 gives left, 2 gives
                // right, and any other index falls back to middle. For example, tapping the second
                // avatar (index 1) sends EDIT_LEFT_PET.
                when(index) {
                    0 -> {
                        onPetClicked.invoke(index, PetProfileViewModel.PetProfileStatus.EDIT_MIDDLE_PET)
                    }
                    1 -> {
                        onPetClicked.invoke(index, PetProfileViewModel.PetProfileStatus.EDIT_LEFT_PET)
                    }
                    2 -> {
                        onPetClicked.invoke(index, PetProfileViewModel.PetProfileStatus.EDIT_RIGHT_PET)
                    }
                    else -> {
                        onPetClicked.invoke(index, PetProfileViewModel.PetProfileStatus.EDIT_MIDDLE_PET)
                    }
                }
            },
        placeholder = painterResource(id = R.drawable.ic_pet_default_generic),
        error = painterResource(id = R.drawable.ic_pet_default_generic),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun PetProfileList(fileManager: FileManager, petProfileState: List<PetProfilesItem>, onPetClicked: (Int, PetProfileViewModel.PetProfileStatus) -> Unit) {
    val size = 36.dp

    LazyRow(
        modifier = Modifier.fillMaxHeight().wrapContentWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp), // Space between items
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are keyed by petId, so Compose can track each avatar across list changes, and two
        // pets with the same id would clash. The content type is the list size, so every item gets
        // the same type.
        items(
            count = petProfileState.size,
            key = { index ->
                "${petProfileState[index].petId}"
            },
            contentType = { petProfileState.size },
        ) {
                index ->
            petProfileState[index].run {
                fileManager.getPetImagePath(this).run {
                    // A pet with an empty image path draws nothing, but its index still counts. A
                    // later pet keeps its own list index, and that index, not its on-screen
                    // position, picks its edit status.
                    if (this.isNotEmpty())  {
                        PetAvatar(size = size, this, index, onPetClicked)
                    }
                }
            }
        }

        // Add a new pet if needed
        item {
            run {
                // The add button shows only while there are fewer than three pets. With 2 pets it
                // appears, and with 3 this item stays empty.
                if (petProfileState.size < 3) {
                    Image(
                        painter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_pet_add_new)),
                        contentDescription = "ic_pet_add",
                        modifier = Modifier
                            .size(size)
                            .clip(CircleShape)
                            .clickableOnClick {
                                // Index 0 is sent here only to fill the callback's first argument.
                                // ADD_NEW_PET is what marks this tap.
                                onPetClicked.invoke(0, PetProfileViewModel.PetProfileStatus.ADD_NEW_PET)
                            }
                    )
                }
            }
        }
    }
}
