/*
 * Lets the user choose a pet profile photo, crop it inside a round hole overlay and save a small
 * copy before going back. Setup configures the toolbar, builds a three-column grid of device
 * images and opens the system photo picker. Any chosen or tapped image is decoded with Glide on
 * the IO dispatcher, limited to 1920 px, and shown in the crop view on the main thread. Done sends
 * the cropped bitmap to the view model's repository, which marks the image as changed, then pops
 * back. The grid's camera action asks for camera permissions and navigates to the camera screen
 * from the permission callback.
 */
package com.ixvonor.elvoro.ui.home_pet_profile_image

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.adamstyrc.cookiecutter.CookieCutterShape
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import ui.base.compose_component.ToolBarWithTitle
import app.databinding.ProfileAlbumFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import ui.effect.clickableOnClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.photo.picker.PhotoPickerAdapter
import app.adapters.ThemeColors
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.showToast

class ProfileAlbumFragment : BaseMVVMFragment<ProfileAlbumFragmentBinding>() {

    override val logTag = "ImageCropFragment"


    override val viewModel: ProfileImageViewModel by viewModel()
    override val layoutId get() = R.layout.profile_album_fragment

    override fun initViews() {
        binding.viewModel = viewModel
    }

    /**
     * Backs the grid; the adapter is handed this same list instance.
     */
    private val deviceImageUris = ArrayList<Uri>()
    override fun initViewModel() {

        setToolBarState(ToolBarState.ShowTitle(
            composeComponent = {
                ToolBarWithTitle(
                    title = getString(R.string.pet_photo_select_photo_nav),
                    startContent = {
                        Text(
                            modifier = Modifier.clickableOnClick {
                                // Cancel leaves without saving anything.
                                findNavController().popBackStack()
                            },
                            text = getString(R.string.g_cancel),
                            color = ThemeColors.greyBlueDark,
                            fontSize = 17.sp
                        )
                    },
                    endContent = {
                        Text(
                            modifier = Modifier.clickableOnClick {
                                Logger.info("Crop Image Done")
                                // The spinner shown here is dismissed inside saveTmpPetImage once
                                // the save finishes.
                                showLoading()
                                val bitmap = binding.petImageCropView.croppedBitmap!!
                                saveTmpPetImage(bitmap)
                            },
                            text = getString(R.string.g_done),
                            color = ThemeColors.greyBlueDark,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                )
            }
        ))

        binding.petImageCropView.params.apply {
            setShape(CookieCutterShape.HOLE)
            l((binding.petImageCropView.params.f() * 1.25).toInt())
        }

        setupImageGrid()
        // Runs on every setup, so the picker opens as soon as the screen does; cancelling it leads
        // to onPhotoPickerResult popping back.
        photoPickerLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    override fun initListeners() {}

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        createPermissionCallback {
            navigateToCameraFragment()
        }
    )

    private val photoPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            onPhotoPickerResult(uri)
        }

    /**
     * A null uri means the picker was dismissed with no selection, so the screen closes instead of
     * showing an empty crop view.
     */
    fun onPhotoPickerResult(uri: Uri?) {
        if (uri != null) {
            Logger.info("$logTag PhotoPicker, Selected URI: $uri")
            loadCropViewImage(uri)
        } else {
            Logger.info("$logTag PhotoPicker, No media selected")
            findNavController().popBackStack()
        }
    }

    private fun navigateToCameraFragment() {
        // Navigates only through the helper, which receives the current and target destination ids
        // together with the directions.
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.profileAlbumFragment,
            R.id.profileCameraFragment,
            ProfileAlbumDirections.toProfileCameraFragment()
        )
    }

    fun setupImageGrid() {
        // If the fragment is detached, the grid is left without a layout manager or adapter.
        val context = context ?: return

        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val dividerItemDecoration2 = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)

        // Three columns scrolling vertically; the two decorations draw dividers both between rows
        // and between columns.
        val gridLayoutManager = GridLayoutManager(context, 3).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        binding.imageFromDeviceRecycler.apply {
            addItemDecoration(dividerItemDecoration)
            addItemDecoration(dividerItemDecoration2)
            layoutManager = gridLayoutManager
            // A tapped image goes straight to the crop view, and the camera action starts the
            // permission request.
            adapter = PhotoPickerAdapter(
                context,
                deviceImageUris,
                { uri -> loadCropViewImage(uri) },
                { requestCameraPermission() }
            )
        }
    }

    private fun loadCropViewImage(imageUri: Uri?) {
        if (imageUri == null) {
            // A null uri clears the crop view without showing the spinner.
            binding.petImageCropView.setImageBitmap(null)
        } else {
            showLoading()
            context?.let {
                // Glide's blocking get() runs off the main thread; the result is shown on the main thread
                lifecycleScope.launch(Dispatchers.IO) {
                    val picFromStorage: Bitmap = try {
                        // Both caches are disabled so each pick is decoded fresh from the uri;
                        // submit().get() blocks, which is why this runs on IO.
                        Glide.with(it)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .load(imageUri)
                            .submit()
                            .get()
                    } catch (e: Exception) {
                        // On failure the crop view keeps whatever it showed before and only the
                        // spinner is hidden.
                        Logger.info("$logTag PhotoPicker, Image could not be loaded: $e")
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                        }
                        return@launch
                    }

                    // Only oversized images are scaled: a 4000x3000 photo becomes 1920x1440, while
                    // a 1920x1080 one is kept as is.
                    var postProcessedBitmap = if (picFromStorage.width > 1920 || picFromStorage.height > 1920) {
                        downscaleBitmap(picFromStorage)
                    } else {
                        picFromStorage
                    }

                    withContext(Dispatchers.Main) {
                        binding.petImageCropView.setImageBitmap(postProcessedBitmap)
                        dismissLoading()
                    }
                }
            }
        }
    }

    private fun requestCameraPermission() {
        permissionsLauncher.launch(getCameraPermissions())
    }

    // Scales the longer side down to 1920 px, keeping the aspect ratio
    private fun downscaleBitmap(bitmap: Bitmap): Bitmap {
        val targetSize = 1920
        // Height over width. For a 3000x4000 portrait this is about 1.333, so the else branch
        // gives 1920 / 1.333 = 1440 and returns a 1440x1920 bitmap. A square image also takes the
        // else branch and becomes 1920x1920.
        val aspectRatio = bitmap.height.toDouble() / bitmap.width.toDouble()

        return if (bitmap.width > bitmap.height) {
            val targetHeight = (targetSize * aspectRatio).toInt()
            Bitmap.createScaledBitmap(bitmap, targetSize, targetHeight, false)
        } else {
            val targetWidth = (targetSize / aspectRatio).toInt()
            Bitmap.createScaledBitmap(bitmap, targetWidth, targetSize, false)
        }
    }

    private fun saveTmpPetImage(bitmap: Bitmap) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Images wider than 360 px are stored as a 360x360 copy
            val isSaved = if (bitmap.width <= 360) {
                viewModel.petProfileRepo.saveTempImage(bitmap)
            } else {
                viewModel.petProfileRepo.saveTempImage(
                    Bitmap.createScaledBitmap(bitmap, 360, 360, false)
                )
            }
            dismissLoading()
            // A successful save marks the pet image as changed, and a failed one shows a toast.
            // The screen pops back in both cases.
            if (isSaved) {
                viewModel.petProfileRepo.setPetImageChanged(true)
            } else {
                showToast(getString(R.string.name_set_fail_msg))
            }

            withContext(Dispatchers.Main) {
                // Navigation has to run on the main thread, so it switches back from IO here.
                findNavController().popBackStack()
            }
        }
    }

    /**
     * This override only logs a loading timeout and does nothing else.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
