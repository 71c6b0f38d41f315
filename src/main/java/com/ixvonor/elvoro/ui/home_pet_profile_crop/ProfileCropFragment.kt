/*
 * Shows a square cropper for one pet photo and saves the cropped result for the image type passed
 * in the navigation arguments. The image named by args.cropImage is loaded through
 * viewModel.loadImage, and PhotoCropScreen collects the view model's source bitmap into
 * MainContent, where the cropper is drawn. Confirm raises a flag that makes ImageCropper produce
 * the crop; onCropSuccess saves it through the profile repository and pops the back stack. Retake
 * sets the selected image type, which opens PhotoSourceBottomSheet; the chosen source becomes a
 * PhotoAction that GetPhotoAction turns into a camera or picker launch. Results from either launch
 * go back through loadImage, the same call used for the first image. Camera permission is asked
 * through a fragment-level launcher that remembers the pending type in permissionImageType.
 */
package com.ixvonor.elvoro.ui.home_pet_profile_crop

import kotlinx.coroutines.Dispatchers

import android.Manifest
import android.content.Context
import android.net.Uri

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.smarttoolfactory.cropper.ImageCropper
import com.smarttoolfactory.cropper.model.AspectRatio
import com.smarttoolfactory.cropper.model.OutlineType
import com.smarttoolfactory.cropper.model.RoundedCornerCropShape
import com.smarttoolfactory.cropper.settings.CropDefaults
import com.smarttoolfactory.cropper.settings.CropOutlineProperty
import com.smarttoolfactory.cropper.settings.CropProperties
import com.smarttoolfactory.cropper.settings.CropStyle
import com.smarttoolfactory.cropper.settings.CropType
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseFragment2
import com.ixvonor.elvoro.ui.home_pet_profile.PetProfileViewModel
import com.ixvonor.elvoro.ui.home_pet_profile.components.PetImageType

import counter.CounterRepository

import app.databinding.ComposeFragmentBinding as FragmentProfileCropBinding

import java.io.File

import kotlinx.coroutines.launch

import logging.Logger
import app.util.findNavControllerOrNull

import org.koin.androidx.viewmodel.ext.android.viewModel

import profilecrop.ProfileCropFragmentArgs
import profilecrop.ProfileCropViewModel

import scaffold.AppScaffold as BaseScreen

import sheet.PhotoSourceBottomSheet

import theme.AppColors as Palette
import theme.typography

import theme.AppColors.OnDark as ColorType
import theme.AppColors as ThemeColors

import components.AppText
import widget.TitleBar

/**
 * Hosts its whole screen in the composeView of the binding; observeViewModel, initData and
 * initListeners are left empty, and all wiring happens in initUI.
 */
class ProfileCropFragment : BaseFragment2<FragmentProfileCropBinding>() {

    /**
     * cropImage is parsed as a URI string for the first load, and imageType picks the titles, the
     * description and the slot the cropped bitmap is saved under.
     */
    val args: ProfileCropFragmentArgs by navArgs()

    val screenTag = "ProfileCropFragment"

    override val logTag: String get() = screenTag

    override val layoutId: Int
        get() = R.layout.fragment_profile_crop

    override val viewModel: ProfileCropViewModel by viewModel()

    override fun observeViewModel() {
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    /**
     * The binding lives in fragmentBinding; the base class writes it through setBinding and reads
     * it back through bindingOrNull.
     */
    override val bindingOrNull: FragmentProfileCropBinding? get() = fragmentBinding

    override fun setBinding(binding: FragmentProfileCropBinding?) {
        this.fragmentBinding = binding
    }

    var fragmentBinding: FragmentProfileCropBinding? = null

    override fun initUI() {
        requireBinding().composeView.setContent {
            val context = LocalContext.current
            // The URI is parsed again on each recomposition, but the LaunchedEffect is keyed on
            // the raw string, so loadImage runs once per distinct cropImage value rather than on
            // every recomposition.
            val decodedUri = Uri.parse(args.cropImage)
            LaunchedEffect(args.cropImage) {
                viewModel.loadImage(context, decodedUri)
            }

            // Shows 0 in the title bar until CounterRepository's flow emits its first value.
            val selectedCount by CounterRepository.countFlow().collectAsState(initial = 0)

            BaseScreen(
                modifier = Modifier.background(Color.Black),
                topBar = {
                    TitleBar(
                        stringResource(id = R.string.global_back),
                        selectedCount,
                        textColor = ThemeColors.color(ColorType.TEXT_PRIMARY)
                    )
                },
                content = {
                    PhotoCropScreen(modifier = Modifier.semantics { })

                    GetPhotoAction()

                    if (viewModel.getSelectedImageType() != null) {
                        // The sheet is composed only while a selected image type is set. Every
                        // callback clears that type first, so the sheet closes whichever path is
                        // taken; the camera and album callbacks then post a PhotoAction that
                        // GetPhotoAction reads on its next composition.
                        PhotoSourceBottomSheet(
                            currentPetImageType = viewModel.getSelectedImageType(),
                            onCameraSelected = {
                                viewModel.setSelectedImageType(null)
                                viewModel.setPhotoAction(
                                    PetProfileViewModel.PhotoAction(it, PetProfileViewModel.PetPhotoSource.CAMERA_PHOTO)
                                )
                            },
                            onAlbumSelected = {
                                viewModel.setSelectedImageType(null)
                                viewModel.setPhotoAction(
                                    PetProfileViewModel.PhotoAction(it, PetProfileViewModel.PetPhotoSource.ALBUM_PHOTO)
                                )
                            },
                            onRequestPermissions = {
                                viewModel.setSelectedImageType(null)
                                requestPermissionsFor(it)
                            },
                            onDismiss = { viewModel.setSelectedImageType(null) }
                        )
                    }
                }
            )
        }
    }

    /**
     * The permission callback receives only the granted flag, so the type the request was made for
     * is kept here between launch and result.
     */
    private var permissionImageType: PetImageType? = null

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, which
     * the Activity Result API requires.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val type = permissionImageType
        // A denial, or a result with no pending type, leaves things unchanged and starts no
        // camera.
        if (granted && type != null) {
            viewModel.setPhotoAction(PetProfileViewModel.PhotoAction(type, PetProfileViewModel.PetPhotoSource.CAMERA_PHOTO))
        }
    }

    /** Asks for the camera; once it is granted, the photo for the type is taken. */
    private fun requestPermissionsFor(type: PetImageType) {
        permissionImageType = type
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Builds a fixed crop setup: a static crop with no handles, zoom up to 3x, a square aspect
     * ratio and a rounded-rectangle outline with 7 percent corners. The overlay ratio of 0.8
     * matches the 0.8-width bordered box drawn in MainContent, and since drawOverlay is false,
     * that box is the only visible frame.
     */
    @Composable
    fun PhotoCropScreen(modifier: Modifier) {
        Logger.debug("$logTag PhotoCropScreen() ")

        val bitmap by viewModel.getSourceBitmap().collectAsState()

        MainContent(
            bitmap?.asImageBitmap(),
            CropDefaults.properties(
                cropType = CropType.Static,
                handleSize = 0f,
                maxZoom = 3f,
                cropOutlineProperty = CropOutlineProperty(
                    OutlineType.RoundedRect,
                    RoundedCornerCropShape(id = 0, title = "", shape = RoundedCornerShape(7, 7, 7, 7))
                ),
                aspectRatio = AspectRatio(1f),
                overlayRatio = 0.8f,
                pannable = true,
                fling = true,
                fixedAspectRatio = true
            ),
            CropDefaults.style(
                drawOverlay = false,
                drawGrid = false,
                backgroundColor = Color(0x4C000000)
            )
        )
    }

    @Composable
    fun MainContent(bitmap: ImageBitmap? = null, cropProperties: CropProperties, cropStyle: CropStyle) {

        // The remember initializer only takes effect on first composition, so the LaunchedEffect
        // below copies each new bitmap in. That is how a retaken photo replaces the old one.
        var imageBitmap by remember { mutableStateOf(bitmap) }

        // Set by the confirm button to ask the cropper for the cropped image
        var isCropperShown by remember { mutableStateOf(false) }

        // True while the cropper is producing the cropped image
        var isCropDone by remember { mutableStateOf(false) }

        LaunchedEffect(bitmap) {
            imageBitmap = bitmap
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Cropper
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Until a bitmap arrives, the square area stays black and shows only the frame.
                if (imageBitmap != null) {
                    // Cropping starts when crop becomes true after a Confirm tap. onCropStart
                    // blocks further taps, and onCropSuccess saves the bitmap under
                    // args.imageType, resets both flags and pops the back stack. If no nav
                    // controller is found, the screen stays open after saving.
                    ImageCropper(
                        Modifier
                            .fillMaxSize()
                            .clipToBounds(),
                        imageBitmap!!,
                        "Image Cropper",
                        cropStyle,
                        cropProperties,
                        crop = isCropperShown,
                        onCropStart = { isCropDone = true },
                        onCropSuccess = { croppedPhoto ->
                            Logger.debug("$logTag PhotoCropper() onCropSuccess")
                            viewModel.getProfileRepository()
                                .savePetImage(args.imageType, croppedPhoto.asAndroidBitmap())
                            isCropDone = false
                            isCropperShown = false
                            this@ProfileCropFragment.findNavControllerOrNull()?.popBackStack()
                        }
                    )
                }

                // Drawn after the cropper so it sits on top, centered, 80 percent of the width and
                // square.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(24.dp))
                        .border(0.7.dp, Color.White, RoundedCornerShape(24.dp))
                        .align(Alignment.Center)
                )
            }

            // Text
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 24.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This when is used as an expression with no else, so it must cover every
                // PetImageType value; adding a value means adding a branch here or the code will
                // not compile.
                AppText(
                    text = when (args.imageType) {
                        PetImageType.FULL_BODY -> getString(R.string.profile_photo_full_body_title)
                        PetImageType.CLOSE_UP -> getString(R.string.profile_photo_close_up_title)
                        PetImageType.ONBOARDING_CLOSE_UP -> getString(R.string.onboarding_photo_title)
                    },
                    style = typography().title,
                    color = ThemeColors.color(ColorType.TEXT_PRIMARY),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                )
                // Only FULL_BODY has its own description; every other type shares the general crop
                // text.
                AppText(
                    text = when (args.imageType) {
                        PetImageType.FULL_BODY -> getString(R.string.profile_photo_body_crop_desc)
                        else -> getString(R.string.profile_photo_crop_desc)
                    },
                    style = typography().body,
                    color = ThemeColors.color(ColorType.TEXT_PRIMARY),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }

            // Buttons

            Row(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 24.dp, end = 24.dp, bottom = 50.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Bottom
            ) {

                // Setting the selected type to this screen's imageType is what makes initUI show
                // the photo source sheet.
                Button(
                    onClick = {
                        viewModel.setSelectedImageType(args.imageType)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, ThemeColors.color(ColorType.TEXT_PRIMARY)),
                ) {
                    AppText(
                        text = getString(R.string.global_retake),
                        color = ThemeColors.color(ColorType.TEXT_PRIMARY),
                        style = typography().buttonText
                    )
                }

                Spacer(Modifier.size(12.dp))

                Button(
                    onClick = {
                        if (!isCropDone) {
                            isCropperShown = true
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Palette.primary
                    )
                ) {
                    AppText(
                        text = getString(R.string.global_confirm),
                        style = typography().buttonText
                    )
                }
            }
        }
    }

    /**
     * Reads the pending PhotoAction on each composition and launches the matching camera or picker
     * request. It then clears the action, so each action starts at most one launch.
     */
    @Composable
    fun GetPhotoAction() {

        val action by viewModel.getPhotoAction().collectAsState()

        val context = LocalContext.current

        // TakePicture reports only success or failure, so the URI the photo was written to is
        // remembered here for onPictureTaken to read.
        val photoUri = remember { mutableStateOf<Uri?>(null) }

        val takePictureLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { isSuccess -> onPictureTaken(context, photoUri, isSuccess) }

        val pickMedia = rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri -> onAlbumPicked(context, uri) }

        when (action?.source) {

            PetProfileViewModel.PetPhotoSource.CAMERA_PHOTO -> {
                // The camera writes to the repository's camera path. FileProvider turns that path
                // into a content URI the camera app can write to, which works only if the
                // authority string matches a provider declared in the manifest whose paths include
                // this file.
                val photoDirectory = viewModel.getProfileRepository().getCameraPhotoPath()
                val photoFile = File(photoDirectory)
                Logger.debug("$logTag CAMERA_PHOTO() $photoDirectory")
                val takePhotoUri = FileProvider.getUriForFile(
                    LocalContext.current,
                    "com.ixvonor.elvoro.file_provider",
                    photoFile
                )
                // The URI is stored before launching so the result callback can find it.
                setPhotoUri(photoUri, takePhotoUri)
                takePictureLauncher.launch(takePhotoUri)
            }

            PetProfileViewModel.PetPhotoSource.ALBUM_PHOTO -> {
                // ImageOnly limits the system picker to images, excluding videos.
                val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                pickMedia.launch(request)
                Logger.debug("$logTag ALBUM_PHOTO() ")
            }

            else -> {
            }
        }

        // Runs for every action, including null, so an action is consumed right after its launch.
        viewModel.setPhotoAction(null)
    }

    private fun getPhotoUri(photo: MutableState<Uri?>): Uri? = photo.value

    private fun setPhotoUri(photo: MutableState<Uri?>, value: Uri?) {
        photo.value = value
    }

    /**
     * On success, the photo is loaded from the stored URI on the IO dispatcher inside
     * lifecycleScope, so the load is cancelled if the fragment's lifecycle ends. If no URI was
     * stored, nothing is loaded. A failed or cancelled capture is only logged.
     */
    private fun onPictureTaken(context: Context, photoUri: MutableState<Uri?>, isSuccess: Boolean) {
        if (isSuccess) {
            lifecycleScope.launch(Dispatchers.IO) {
                getPhotoUri(photoUri)?.let { uri ->
                    viewModel.loadImage(context, uri)
                }
            }
            viewModel.setPhotoAction(null)
            Logger.debug("$logTag PetProfileScreen() success. Uri: ${getPhotoUri(photoUri)}")
        } else {
            Logger.debug("$logTag PetProfileScreen() cancelled or failed.")
        }
    }

    /**
     * The picker returns null when the user backs out, which is only logged. Unlike the camera
     * path, a picked image is loaded on the calling thread, not on the IO dispatcher.
     */
    private fun onAlbumPicked(context: Context, uri: Uri?) {
        if (uri != null) {
            viewModel.setPhotoAction(null)
            viewModel.loadImage(context, uri)
        } else {
            Logger.debug("$logTag GetPhotoAction() uri is null")
        }
    }
}
