/*
 * Runs a Camera2 back-camera preview, captures one JPEG still, shows it in a cookie-cutter crop
 * view, and saves the cropped result as a temporary pet image. initViewModel finds the camera ids
 * and picks a size, onStart opens the camera through initializeCamera, and the shutter button runs
 * captureImageSuspend and then saveJpegSuspend before switching to crop mode and loading the file.
 * The lateinit camera, cameraSession and imageReader are assigned only by initializeCamera, and
 * photoUri is written by saveJpegSuspend and read by loadCropViewImage. Camera callbacks run on
 * cameraThread and image callbacks on imageReaderThread, and both threads are quit in onDestroy.
 */
package com.ixvonor.elvoro.ui.home_pet_profile_image

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.adamstyrc.cookiecutter.CookieCutterShape
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.custom.AutoFitSurfaceView
import app.databinding.ProfileCameraFragmentBinding
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeoutException

class ProfileCameraFragment : BaseMVVMFragment<ProfileCameraFragmentBinding>() {
    companion object {
        /**
         * Used both as the ImageReader's maxImages and as the capacity of the capture queue, so
         * the reader and the queue agree on how many unreleased images can exist at once.
         */
        const val MAX_IMAGES = 3

        /**
         * Pairs the captured JPEG Image with its capture metadata and format; being Closeable lets
         * the shutter handler's use block release the Image back to the reader once the bytes are
         * saved.
         */
        data class CombinedCaptureResult(
            val image: Image,
            val metadata: CaptureResult,
            val format: Int,
        ) : Closeable {
            override fun close() = image.close()
        }

        /**
         * How long captureImageSuspend waits after onCaptureCompleted for a matching image before
         * resuming with a TimeoutException.
         */
        const val CAPTURE_TIMEOUT_MS = 5_000L
    }

    override val logTag = "ProfileCameraFragment"
    private val profileViewModel: ProfileImageViewModel by viewModel()

    override val layoutId = R.layout.profile_camera_fragment
    override val viewModel: ProfileImageViewModel get() = profileViewModel

    private var _viewBinding: ProfileCameraFragmentBinding? = null
    override val bindingOrNull: ProfileCameraFragmentBinding? get() = _viewBinding

    override fun setBinding(binding: ProfileCameraFragmentBinding?) {
        _viewBinding = binding
    }

    /**
     * Lazy caches its first value, so if it is first read while the fragment has no context it
     * stays null, and every safe call on it below is then skipped.
     */
    private val cameraManager: CameraManager? by lazy { context?.getSystemService(CameraManager::class.java) }
    /**
     * Assigned only in initializeCamera; closeCamera catches Throwable, which covers the
     * uninitialized-property error when onStop runs before any camera was opened.
     */
    private lateinit var camera: CameraDevice
    private var frontCameraId: String? = null
    private var frontCameraCharacteristics: CameraCharacteristics? = null
    private var backCameraId: String? = null
    private var backCameraCharacteristics: CameraCharacteristics? = null

    /**
     * Set by choosePreviewSize; when null, both the surface view and the ImageReader fall back to
     * 1920x1080.
     */
    private var previewSize: android.util.Size? = null

    /**
     * Started when the fragment is constructed so its looper exists for cameraHandler; camera
     * state, session and capture callbacks are delivered here.
     */
    private val cameraThread = HandlerThread("CameraThread")
        .apply { start() }
    private val cameraHandler = Handler(cameraThread.looper)

    /**
     * Receives the image-available listener and the capture timeout runnable, keeping them off the
     * camera thread.
     */
    private val imageReaderThread = HandlerThread("imageReaderThread").apply { start() }
    private val imageReaderHandler = Handler(imageReaderThread.looper)
    private lateinit var imageReader: ImageReader

    lateinit var cameraView: AutoFitSurfaceView
    /**
     * Content URI of the most recently saved capture, produced through FileProvider in
     * saveJpegSuspend and passed to loadCropViewImage.
     */
    private var photoUri: Uri? = null
    private lateinit var cameraSession: CameraCaptureSession

    /**
     * Registered as a field initializer, so it exists before the fragment starts; navigateToAlbum
     * is passed as the action for the permission result callback.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        createAnyPermissionCallback { navigateToAlbum() },
    )

    override fun initViews() {
        binding.viewModel = profileViewModel
    }

    /**
     * findCameraIds must run before choosePreviewSize, because the size is read from
     * backCameraCharacteristics.
     */
    override fun initViewModel() {
        findCameraIds()
        choosePreviewSize()

        cameraView = binding.cameraView
        binding.petImageCropView.params.apply {
            o(CookieCutterShape.HOLE)
            l((f() * 1.25).toInt())
        }
        profileViewModel.setCameraViewMode(ProfileImageViewModel.CameraViewMode.TAKE_PICTURE)

        // Uses the same fallback as the ImageReader in initializeCamera, so the preview and
        // capture sizes match.
        cameraView.setPreviewSize(previewSize?.width ?: 1920, previewSize?.height ?: 1080)

        binding.albumShortcutBtn.setDebouncedClickListener {
            permissionLauncher.launch(getStoragePermissions())
        }

        binding.toolbarLeftImage.setDebouncedClickListener { handleBackPress() }
        binding.toolbarLeftTextview.setDebouncedClickListener { handleBackPress() }
        // Crops the current crop-view contents and hands the bitmap to saveTmpPetImage, which
        // dismisses the loading view shown here.
        binding.toolbarRightTextview.setDebouncedClickListener {
            showLoading()
            val bitmap = binding.petImageCropView.getCroppedBitmap()!!
            saveTmpPetImage(bitmap)
        }

        // Shows the newest gallery image on the album shortcut; the placeholder is used while
        // loading and when latestImageUri returns null.
        context?.let {
            Glide.with(it)
                .load(latestImageUri())
                .placeholder(R.drawable.ic_pet_default_generic)
                .into(binding.albumShortcutBtn)
        }
    }

    override fun initListeners() {
    }

    /**
     * In crop mode, back returns to picture-taking and reopens the camera instead of leaving the
     * screen; a null mode does nothing.
     */
    override fun handleBackPress() {
        when (profileViewModel.getCameraViewModeLiveData().value) {
            ProfileImageViewModel.CameraViewMode.TAKE_PICTURE -> super.handleBackPress()
            ProfileImageViewModel.CameraViewMode.CROP_PICTURE -> {
                profileViewModel.setCameraViewMode(ProfileImageViewModel.CameraViewMode.TAKE_PICTURE)
                initializeCamera()
            }
            else -> {}
        }
    }

    override fun dismissLoadingView() {
        Logger.error("$logTag loadingTimeout")
    }

    /**
     * quitSafely lets messages that are already due finish before each looper stops.
     */
    override fun onDestroy() {
        Logger.error("$logTag onDestroy() ")
        cameraThread.quitSafely()
        imageReaderThread.quitSafely()
        super.onDestroy()
    }

    /**
     * Refreshes the album thumbnail, since the newest gallery image may have changed while the
     * fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        context?.let {
            Glide.with(it)
                .load(latestImageUri())
                .placeholder(R.drawable.ic_pet_default_generic)
                .into(binding.albumShortcutBtn)
        }
    }

    override fun onStart() {
        super.onStart()
        // The camera is opened only in picture-taking mode; in crop mode the shutter path has
        // already closed it.
        if (profileViewModel.getCameraViewModeLiveData().value == ProfileImageViewModel.CameraViewMode.TAKE_PICTURE) {
            initializeCamera()
        }
    }

    override fun onStop() {
        // Mirrors onStart: in crop mode the camera is already closed, so only picture-taking mode
        // closes it here.
        if (profileViewModel.getCameraViewModeLiveData().value == ProfileImageViewModel.CameraViewMode.TAKE_PICTURE) {
            closeCamera()
        }
        super.onStop()
    }

    private fun navigateToAlbum() {
        val action = ProfileCameraDirections.actionToProfileAlbum()
        // Passes the expected source and target destination ids along with the generated action to
        // the navigation helper.
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.profileCameraFragment,
            R.id.profileAlbumFragment,
            action,
        )
    }

    /**
     * Decodes the image with Glide off the main thread, because submit().get() blocks; caching is
     * disabled so a file rewritten at the same temp path is decoded fresh rather than served from
     * an earlier load.
     */
    private fun loadCropViewImage(imageUri: Uri?) {
        showLoading()
        context?.let { context ->
            lifecycleScope.launch(Dispatchers.IO) {
                val bitmap = Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(imageUri)
                    .submit()
                    .get()

                withContext(Dispatchers.Main) {
                    binding.petImageCropView.setImageBitmap(bitmap)
                    dismissLoading()
                }
            }
        }
    }

    private fun saveTmpPetImage(bitmap: Bitmap) {
        // Any bitmap wider than 360 px is scaled to exactly 360x360 whatever its height, for
        // example 1080x1080 becomes 360x360, while a 300-px-wide bitmap is saved as is; filtering
        // is off.
        lifecycleScope.launch(Dispatchers.IO) {
            // Downscale to 360x360 when wider than 360 px
            val ret = if (bitmap.width > 360) {
                profileViewModel.petProfileRepo.saveTempImage(
                    Bitmap.createScaledBitmap(bitmap, 360, 360, false),
                )
            } else {
                profileViewModel.petProfileRepo.saveTempImage(bitmap)
            }

            dismissLoading()
            // A successful save flags the pet image as changed and a failure shows a toast; in
            // both cases the fragment then pops back.
            if (ret) {
                profileViewModel.petProfileRepo.setPetImageChanged(true)
            } else {
                showToast(getString(R.string.name_set_fail_msg))
            }

            // Navigation must run on the main thread, while this block is on IO.
            lifecycleScope.launch(Dispatchers.Main) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * The order matters: the camera is opened, the ImageReader is recreated, and the session is
     * created with both the preview and reader surfaces, because capture requests may only target
     * surfaces that were configured in the session. Only then are the repeating preview and the
     * shutter listener set up. Returns the launched Job.
     */
    fun initializeCamera() = lifecycleScope.launch(Dispatchers.Main) {
        Logger.info("$logTag initializeCamera")
        // Open the selected camera
        camera = openCameraSuspend(cameraManager, backCameraId, cameraHandler)
        // Called again on every onStart and on every return from crop mode, so the previous reader
        // is closed before it is replaced.
        if (::imageReader.isInitialized) imageReader.close()
        // Initialize an image reader which will be used to capture still photos
        imageReader = ImageReader.newInstance(
            previewSize?.width ?: 1920, previewSize?.height ?: 1080,
            ImageFormat.JPEG, MAX_IMAGES,
        )

        // Creates list of Surfaces where the camera will output frames
        val targets = listOf(cameraView.holder.surface, imageReader.surface)
        // Start a capture session using our open camera and list of Surfaces where frames will go
        cameraSession = createCaptureSessionSuspend(camera, targets, cameraHandler)

        // The repeating preview request targets only the surface view, so the reader receives
        // JPEGs only from the still capture.
        val captureRequest = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            .apply { addTarget(cameraView.holder.surface) }

        // This will keep sending the capture request as frequently as possible until the
        // session is terminated
        cameraSession.setRepeatingRequest(captureRequest.build(), null, cameraHandler)

        // The button disables itself so overlapping captures cannot start; it is re-enabled
        // through post, which runs on the view's thread, after the image has been saved.
        binding.btnTakePicture.setDebouncedClickListener { it ->
            it.isEnabled = false

            lifecycleScope.launch(Dispatchers.IO) {
                // use closes the CombinedCaptureResult, and therefore its Image, after the bytes
                // have been written.
                captureImageSuspend().use { result ->
                    Logger.debug("$logTag Result received: $result")

                    // Save the result to disk
                    val jpegFile = saveJpegSuspend(result)
                    Logger.debug("$logTag Image saved: ${jpegFile.absolutePath}")

                    // Switching to crop mode also makes onStop skip closeCamera; the file that was
                    // just written is then loaded through photoUri.
                    lifecycleScope.launch(Dispatchers.Main) {
                        profileViewModel.setCameraViewMode(ProfileImageViewModel.CameraViewMode.CROP_PICTURE)
                        closeCamera()
                        loadCropViewImage(photoUri)
                    }
                    it.post { it.isEnabled = true }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Throws(CameraAccessException::class)
    private suspend fun openCameraSuspend(
        manager: CameraManager?,
        cameraId: String?,
        handler: Handler? = null,
    ): CameraDevice = suspendCancellableCoroutine { cont ->
        cameraId?.let {
            // Suspends until onOpened resumes with the device; onError resumes with an exception
            // only if the continuation is still active, and a disconnect finishes the whole
            // activity.
            manager?.openCamera(
                it,
                object : CameraDevice.StateCallback() {
                    override fun onOpened(device: CameraDevice) = cont.resume(device) { }
                    override fun onDisconnected(device: CameraDevice) {
                        Logger.info("$logTag Camera $it has been disconnected")
                        requireActivity().finish()
                    }

                    override fun onError(device: CameraDevice, error: Int) {
                        // Translates the StateCallback error code into readable text for the log
                        // and the exception message.
                        val msg = when (error) {
                            CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "Fatal (device)"
                            CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "Device policy"
                            CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "Camera in use"
                            CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "Fatal (service)"
                            CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "Maximum cameras in use"
                            else -> "Unknown"
                        }
                        val exc = RuntimeException("Camera $it error: ($error) $msg")
                        Logger.info("$logTag ${exc.message} $exc")
                        if (cont.isActive) cont.resumeWithException(exc)
                    }
                },
                handler,
            )
        }
    }

    /**
     * Starts a [CameraCaptureSession] and returns the configured session (as the result of the
     * suspend coroutine)
     */
    @Throws(CameraAccessException::class)
    private suspend fun createCaptureSessionSuspend(
        device: CameraDevice,
        targets: List<Surface>,
        handler: Handler? = null,
    ): CameraCaptureSession = suspendCoroutine { cont ->
        @Suppress("DEPRECATION")
        device.createCaptureSession(
            targets,
            object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) =
                    cont.resume(session)

                // The exception propagates into initializeCamera's coroutine, so no preview
                // request is issued.
                override fun onConfigureFailed(session: CameraCaptureSession) {
                    val exc = RuntimeException("Camera ${device.id} session configuration failed")
                    Logger.error("$logTag ${exc.message}")
                    cont.resumeWithException(exc)
                }
            },
            handler,
        )
    }

    /**
     * Copies plane 0, which holds the whole compressed JPEG, writes it to the repository's temp
     * path and resumes with that File. photoUri is set before the write, so it is updated even
     * when the write fails.
     */
    private suspend fun saveJpegSuspend(result: CombinedCaptureResult): File =
        suspendCoroutine { cont ->
            // Read the JPEG bytes
            val buffer = result.image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)

            val jpegFilePath = profileViewModel.petProfileRepo.getTempFilePath()
            photoUri = context?.run {
                // The authority must match a FileProvider declared for the app, otherwise
                // getUriForFile throws.
                FileProvider.getUriForFile(
                    this,
                    "com.ixvonor.elvoro.file_provider",
                    File(jpegFilePath),
                )
            }

            // Write the bytes to disk
            try {
                FileOutputStream(File(jpegFilePath)).use { it.write(bytes) }
                cont.resume(File(jpegFilePath))
            } catch (exc: IOException) {
                Logger.error("$logTag Unable to write JPEG image to file $exc")
                cont.resumeWithException(exc)
            }
        }

    /**
     * Helper function used to capture a still image using the [CameraDevice.TEMPLATE_STILL_CAPTURE]
     * template. It performs synchronization between the [CaptureResult] and the [Image] resulting
     * from the single capture, and outputs a [CombinedCaptureResult] object.
     */
    private suspend fun captureImageSuspend(): CombinedCaptureResult =
        suspendCoroutine { cont ->
            // Drain any images still pending in the reader
            while (true) imageReader.acquireNextImage() ?: break

            // The listener is installed before the capture is issued, so the resulting image
            // cannot arrive unobserved; it collects images on imageReaderThread.
            val imageQueue = ArrayBlockingQueue<Image>(MAX_IMAGES)
            imageReader.setOnImageAvailableListener({ reader ->
                val image = reader.acquireNextImage()
                Logger.debug("$logTag Image available in queue: ${image.timestamp}")
                imageQueue.add(image)
            }, imageReaderHandler)

            val captureRequest =
                cameraSession.device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                    .apply { addTarget(imageReader.surface) }
            // Asks the camera to encode the JPEG rotated 90 degrees; the value is fixed rather
            // than derived from the sensor or device orientation.
            captureRequest.set(CaptureRequest.JPEG_ORIENTATION, 90)
            cameraSession.capture(
                captureRequest.build(),
                object : CameraCaptureSession.CaptureCallback() {
                    override fun onCaptureStarted(
                        session: CameraCaptureSession,
                        request: CaptureRequest,
                        timestamp: Long,
                        frameNumber: Long,
                    ) {
                        super.onCaptureStarted(session, request, timestamp, frameNumber)
                    }

                    override fun onCaptureCompleted(
                        session: CameraCaptureSession,
                        request: CaptureRequest,
                        result: TotalCaptureResult,
                    ) {
                        super.onCaptureCompleted(session, request, result)
                        // The sensor timestamp is matched against Image.timestamp to pair this
                        // result with its image.
                        val resultTimestamp = result.get(CaptureResult.SENSOR_TIMESTAMP)
                        Logger.debug("$logTag Capture result received: $resultTimestamp")

                        val exc = TimeoutException("Image dequeuing took too long")
                        val timeoutRunnable = Runnable { cont.resumeWithException(exc) }
                        // The timeout is posted on the reader thread and removed once a matching
                        // image is found.
                        imageReaderHandler.postDelayed(timeoutRunnable, CAPTURE_TIMEOUT_MS)

                        // take() blocks, so this loop runs in the continuation's context. An image
                        // is accepted when its timestamp equals resultTimestamp or its format is
                        // DEPTH_JPEG; for example, with a JPEG image, timestamp 100 against result
                        // 100 is accepted, while 90 loops again.
                        lifecycleScope.launch(cont.context) {
                            while (true) {
                                val image = imageQueue.take()
                                if (image.format != ImageFormat.DEPTH_JPEG &&
                                    image.timestamp != resultTimestamp
                                ) continue
                                Logger.debug("$logTag Matching image dequeued: ${image.timestamp}")

                                // Remove timeout task
                                imageReaderHandler.removeCallbacks(timeoutRunnable)
                                // Detaches the listener and closes any images still queued,
                                // freeing reader slots for the next capture.
                                imageReader.setOnImageAvailableListener(null, null)
                                while (imageQueue.size > 0) {
                                    imageQueue.take().close()
                                }

                                // The format is taken from the reader, which initializeCamera
                                // creates as JPEG.
                                cont.resume(
                                    CombinedCaptureResult(
                                        image, result, imageReader.imageFormat,
                                    ),
                                )
                                break
                            }
                        }
                    }
                },
                cameraHandler,
            )
        }

    private fun closeCamera() {
        // Catches Throwable so a camera that was never opened or is already closed only logs an
        // error.
        try {
            camera.close()
            Logger.info("$logTag close camera")
        } catch (e: Throwable) {
            Logger.error("$logTag Error closing camera $e")
        }
    }

    /**
     * Picks the first id for each lens facing and caches its characteristics; if there is no such
     * camera, the id and its characteristics stay null.
     */
    fun findCameraIds() {
        val cameraIds = cameraManager?.cameraIdList
        frontCameraId = cameraIds?.firstOrNull {
            cameraManager?.getCameraCharacteristics(it)
                ?.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        }
        frontCameraCharacteristics = frontCameraId?.let { cameraManager?.getCameraCharacteristics(it) }
        backCameraId = cameraIds?.firstOrNull {
            cameraManager?.getCameraCharacteristics(it)
                ?.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        }
        backCameraCharacteristics = backCameraId?.let { cameraManager?.getCameraCharacteristics(it) }
    }

    /**
     * Picks the largest size up to 1920x1080 that the back camera supports for both [SurfaceHolder]
     * output (camera preview) and JPEG output.
     */
    fun choosePreviewSize() {
        // Only sizes offered for both outputs are scored, and any size above 1920x1080 scores 0.
        // For example, among 3840x2160, 1920x1080 and 1280x720, 1920x1080 wins with 2073600. If
        // every size is too large, all score 0 and maxByOrNull returns the first one; an empty set
        // gives null.
        previewSize = backCameraCharacteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(SurfaceHolder::class.java)
            ?.intersect(
                backCameraCharacteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.getOutputSizes(
                    ImageFormat.JPEG,
                )?.toList() as Iterable<Size>,
            )
            ?.maxByOrNull { if (it.height <= 1080 && it.width <= 1920) it.height * it.width else 0 }
    }

    @SuppressLint("Recycle")
    fun latestImageUri(): Uri? {
        val mimeTypes = arrayOf(
            "image/jpeg",
            "image/png",
        )
        var photoUri: Uri? = null

        context?.contentResolver?.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.SIZE,
            ),
            // Select only JPEG and PNG images
            "${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=?",
            mimeTypes,
            "${MediaStore.Images.Media.DATE_MODIFIED} DESC",
        )?.let { cursor ->
            // Cache column indices
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
            val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE)

            // Rows are newest first, so the first row with a nonzero size wins; for example, a
            // newest row of size 0 is skipped and a next row of size 2048 with id 42 yields
            // EXTERNAL_CONTENT_URI/42.
            while (cursor.moveToNext()) {
                val id = cursor.getString(idColumn)
                val size = cursor.getInt(sizeColumn)
                if (size > 0) {
                    photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    break
                }
            }
            // Logs the total number of matching rows, not the position of the chosen one.
            Logger.info("$logTag image file number: ${cursor.count}")
            cursor.close()
        }
        return photoUri
    }
}
