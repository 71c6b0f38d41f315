/*
 * Lets the user choose between a default and a custom snack call sound, record a custom clip with
 * AudioRecorder into the view model's temp path, play it back with MediaPlayer and, on back press,
 * save, apply the default or just leave. Nearly all state lives in the activity-shared
 * AutoTrackingViewModel as LiveData (snackCallType, isRecording, hasRecording, isPlaying,
 * playTime), and updateButtonStates derives the enabled flags from it. initViews must run before
 * observeViewModel, which attaches the recorder callback and reads tempPath. Recorder and Timer
 * callbacks hop to the main thread before touching LiveData values.
 */
package com.ixvonor.elvoro.ui.setting_snack_call

import android.Manifest
import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.ixvonor.elvoro.R
import eventlog.EventLogManager as Analytics
import com.ixvonor.elvoro.databinding.SnackCallBinding
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.extension.ViewExtensions
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import com.ixvonor.elvoro.ui.base.DialogHelper
import com.ixvonor.elvoro.ui.viewmodel.AutoTrackingViewModel
import com.ixvonor.elvoro.util.AudioRecorder
import app.media.Utility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import java.io.File
import java.util.Timer
import java.util.TimerTask

/**
 * Fragment for managing snack call settings and features
 */
class SnackCallFragment : BaseBindingFragment<SnackCallBinding>() {
    override val logTag: String = "SnackCallFragment"

    override val viewModel: AutoTrackingViewModel by sharedViewModel()

    override val layoutId: Int = R.layout.snackcall_fragment

    /**
     * Created in initViews only when a context exists; every use is a safe call, so each call is a
     * no-op while it is null.
     */
    private var recorder: AudioRecorder? = null
    /**
     * Replaced by each startPlayback and released on completion, on stop and in onDestroyView.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Polls the player position every 10 ms while playing; a new Timer is made for each playback.
     */
    private var playbackTimer: Timer? = null


    /**
     * Makes the first dataReady emission the only one that copies the cached recording for this
     * fragment instance.
     */
    private var dataLoaded = false

    // Permission management
    private val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started; the record click returns right after launching, so recording begins
     * only on a later tap.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            permissionCallback {
            }
        )

    /**
     * Exposes the view model to the layout's data-binding expressions.
     */
    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        context?.let {
            recorder = AudioRecorder(it)
            viewModel.recordPath = "${it.filesDir}/${viewModel.fileName}"
            viewModel.tempPath = "${it.filesDir}/temp_${viewModel.fileName}"
        }
        recorder?.setOutputPath(viewModel.tempPath)

        // Only toggles the recorder; isRecording and hasRecording change later through the
        // recorder callbacks, not here.
        ViewExtensions.setDebouncedClickListener(binding.recordBtn) {
            if (viewModel.isRecording.value == true) {
                recorder?.stopRecording()
            } else {
                if (!hasPermissions(permissions)) {
                    permissionLauncher.launch(permissions)
                    return@setDebouncedClickListener
                }
                recorder?.startRecording()
            }
        }

        // A null isPlaying takes the else branch, where stopPlayback does nothing because it acts
        // only when isPlaying is true.
        ViewExtensions.setDebouncedClickListener(binding.playPauseBtn) {
            if (viewModel.isPlaying.value == false) {
                startPlayback()
            } else {
                stopPlayback()
            }
        }

        // Playback is stopped before deleting so the player and its timer are released first.
        ViewExtensions.setDebouncedClickListener(binding.deleteBtn) {
            if (viewModel.isPlaying.value == true) {
                stopPlayback()
            }
            viewModel.deleteRecording()
        }
    }

    override fun observeViewModel() {
        // The view model is shared, so transient flags are reset on each view creation;
        // initialSnackCallType is snapshotted here so handleBackPress can tell whether the type
        // changed, and hasRecording ends up reflecting whether the temp file already exists.
        viewModel.apply {
            isPlaying.value = false
            isRecording.value = false
            hasChangedSnackCall.value = false
            hasRecording.value = false
            initialSnackCallType.value = snackCallType.value
            hasRecording.value = File(tempPath).exists()
        }
        updateButtonStates()

        viewModel.dataReady.safeObserve(viewLifecycleOwner) {
            if (!dataLoaded) {
                dataLoaded = true
                ensureFilesDirectory()
                applyRecordingFile()
            }
        }

        // Logs the chosen type ("Default", "Custom" or an empty label) and then calls the base
        // back handler directly, skipping this class's override so the save logic is not run
        // again.
        viewModel.saveSucceeded.safeObserve(viewLifecycleOwner) {
            val snackCallType = when (viewModel.snackCallType.value) {
                SnackCallType.Default -> "Default"
                SnackCallType.Custom -> "Custom"
                else -> ""
            }
            val params = hashMapOf("Treat Toss Sound Type" to snackCallType)
            Analytics.logEvent("Camera Treat Toss Sound Set", params, viewModel.currentPageName, viewModel.currentPageId)

            super.handleBackPress()
        }

        viewModel.exitRequested.safeObserve(viewLifecycleOwner) {
            if (isViewActive()) {
                viewModel.setExiting(true)
                runOnExit {
                    navigateUp()
                }
            }
        }

        // On a failed save the dialog's OK button marks the view model as exiting and leaves the
        // screen.
        viewModel.saveFailed.safeObserve(viewLifecycleOwner) {
            if (isViewActive()) {
                val errorMessage = getString(R.string.treat_toss_sound_set_fail_msg)
                DialogHelper.showDialog(
                    this,
                    errorMessage,
                    nPButtonText = getString(R.string.g_ok),
                    nPButtonOnClick = { _, _ ->
                        viewModel.setExiting(true)
                        navigateUp()
                    })
            }
        }

        // Every state change from the recorder is applied inside lifecycleScope on
        // Dispatchers.Main because LiveData.value may only be set on the main thread.
        recorder?.setCallback(object : AudioRecorder.Callback {
            override fun onRecordStart() {
                viewModel.hasChangedSnackCall.value = true
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.isRecording.value = true
                    viewModel.recordingTime.value = 0
                    updateButtonStates()
                }
            }

            override fun onRecordPause() {}

            override fun onRecordStop() {
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.isRecording.value = false
                    viewModel.hasRecording.value = true
                    updateButtonStates()
                }
            }

            // A forced stop leaves no usable clip, so hasRecording becomes false, unlike a normal
            // stop.
            override fun onRecordForceStop() {
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.isRecording.value = false
                    viewModel.hasRecording.value = false
                    updateButtonStates()
                }
            }

            override fun onTimeChange(time: Int) {
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.recordingTime.value = time
                }
            }
        })

        // Keeps the two radio controls in sync with the type; updateButtonStates runs first so the
        // enabled flags follow the new type.
        viewModel.snackCallType.safeObserve(viewLifecycleOwner) { type ->
            Timber.i("$logTag snackCallType type: $type")
            updateButtonStates()
            when (type) {
                SnackCallType.Default -> {
                    binding.defaultRecording.setRadioCheck(true)
                    binding.customRecording.setChecked(false)
                }

                SnackCallType.Custom -> {
                    binding.defaultRecording.setRadioCheck(false)
                    binding.customRecording.setChecked(true)
                }

                else -> {}
            }
        }

        viewModel.isRecording.safeObserve(viewLifecycleOwner) {
        }

        // recordingTime and playTime both write timeText, so whichever changed last is displayed.
        viewModel.recordingTime.safeObserve(viewLifecycleOwner) {
            binding.timeText.text = formatTime(it)
        }

        viewModel.playTime.safeObserve(viewLifecycleOwner) {
            Timber.e("$logTag playing time: $it")
            binding.timeText.text = formatTime(it)
        }

        // When a recording exists, its duration is read by creating a throwaway MediaPlayer on the
        // temp file and releasing it at once; without a recording the displayed play time resets
        // to 0.
        viewModel.hasRecording.safeObserve(viewLifecycleOwner) {
            Timber.i("$logTag isSnackCallDataExist(): $it")
            val tempFile = File(viewModel.tempPath)
            Timber.i("$logTag viewModel.snackCallTempPath isExist: ${tempFile.exists()}")

            updateButtonStates()

            lifecycleScope.launch(Dispatchers.Main) {
                // Give the recorder a moment to finish writing the file
                if (!tempFile.exists()) {
                    // Waits 100 ms only when the file is still missing; if it is still absent
                    // afterwards, playTime is left unchanged.
                    delay(100)
                }
                if (!it) {
                    viewModel.playTime.value = 0
                } else {
                    context?.let { context ->
                        if (tempFile.exists()) {
                            delay(50)
                            MediaPlayer.create(context, Uri.fromFile(tempFile))?.also {
                                viewModel.playTime.value = it.duration
                                it.release()
                            }
                        }
                    }
                }
            }
        }

        viewModel.loadSnackCall()
    }

    /**
     * Flags are posted, not set, so they apply on a later main-thread pass. Example: Custom with
     * no recording gives custom enabled and save disabled; after a recording stops, hasRecording
     * is true, so custom is disabled and save enabled. Delete is enabled while recording or once a
     * clip exists.
     */
    private fun updateButtonStates() {
        val isDeleteEnabled = (viewModel.isRecording.value == true || viewModel.hasRecording.value == true)
        viewModel.isDeleteEnabled.postValue(isDeleteEnabled)

        val isCustomEnabled = (viewModel.snackCallType.value == SnackCallType.Custom && viewModel.hasRecording.value == false)
        viewModel.isCustomEnabled.postValue(isCustomEnabled)

        val isSaveEnabled = (viewModel.snackCallType.value == SnackCallType.Custom && viewModel.hasRecording.value == true)
        viewModel.isSaveEnabled.postValue(isSaveEnabled)
    }

    override fun onLoadingTimeout() {
        Timber.e("$logTag loadingTimeout")
    }

    /**
     * Handles back button press for snack call settings
     */
    override fun handleBackPress() {
        // Back press is swallowed while recording. Otherwise the outcome depends on the current
        // type, whether a recording was made in this visit, whether a clip exists and whether the
        // type differs from the snapshot taken in observeViewModel.
        setBackCallbackEnabled(true)
        if (viewModel.isRecording.value == true) return

        Timber.i("$logTag onBackPress(), ${viewModel.snackCallType.value} ")

        when (viewModel.snackCallType.value) {
            SnackCallType.Default -> {
                Timber.i("$logTag Default snack call")
                // Choosing Default discards any temp clip, then applies the default only if the
                // type actually changed.
                val file = File(viewModel.tempPath)
                if (file.exists()) {
                    file.delete()
                }

                if (viewModel.initialSnackCallType.value != viewModel.snackCallType.value) {
                    viewModel.applyDefaultSnackCall()
                } else {
                    super.handleBackPress()
                }
            }

            SnackCallType.Custom -> {
                Timber.i("$logTag Custom snack call, hasChangeSnackCall: ${viewModel.hasChangedSnackCall.value}")
                // A new recording was made: save it, or if it was later deleted, fall back to
                // Default and apply that.
                if (viewModel.hasChangedSnackCall.value == true) {
                    if (viewModel.hasRecording.value == true) {
                        viewModel.saveSnackCall()
                    } else {
                        viewModel.snackCallType.value = SnackCallType.Default
                        viewModel.applyDefaultSnackCall()
                    }
                } else {
                    // No new recording but the type was switched to Custom: save an existing clip,
                    // else revert the type and leave without applying anything.
                    if (viewModel.initialSnackCallType.value != viewModel.snackCallType.value) {
                        if (viewModel.hasRecording.value == true) {
                            viewModel.saveSnackCall()
                        } else {
                            viewModel.snackCallType.value = SnackCallType.Default
                            super.handleBackPress()
                        }
                    } else {
                        super.handleBackPress()
                    }
                }
            }

            else -> {
                super.handleBackPress()
            }
        }
    }

    private fun ensureFilesDirectory() {
        context?.let {
            File(it.filesDir.absolutePath).also { dir ->
                if (!dir.exists()) {
                    dir.mkdirs()
                }
            }
        }
    }

    /**
     * Selecting Default cancels an in-progress recording before switching the type; unchecking
     * either control does nothing.
     */
    private fun setupRadioListeners() {
        binding.defaultRecording.setOnRadioCheckedChangeListener { _, isChecked ->
            Timber.i("$logTag click defaultRecording, isChecked: $isChecked")
            if (isChecked) {
                if (viewModel.isRecording.value == true) {
                    recorder?.cancelRecording()
                }
                viewModel.snackCallType.value = SnackCallType.Default
            }
        }

        binding.customRecording.setOnCheckedChangeListener { _, isChecked ->
            Timber.i("$logTag click customRecording, isChecked: $isChecked")
            if (isChecked) {
                viewModel.snackCallType.value = SnackCallType.Custom
            }
        }
    }

    /**
     * Copies "<cacheDir>/record.wav" into tempPath and applies it; if the cache file is missing or
     * the copy fails, the recording state is reset instead.
     */
    private fun applyRecordingFile() {
        val path = context?.let { "${it.cacheDir}/record.wav" }
        if (path != null && File(path).exists()) {
            if (viewModel.fileManager.copyFile(path, viewModel.tempPath)) {
                viewModel.applyRecording(File(path), true)
            } else {
                viewModel.resetRecording()
            }
        } else {
            viewModel.resetRecording()
        }
    }

    /**
     * Values of 5900 or more are shown as 6000, e.g. 5950 displays as 6000 while 5899 is shown
     * unchanged.
     */
    private fun formatTime(time: Int): String {
        // Times close to the limit are shown as the full duration
        val t = if (time >= 5900) 6000 else time
        return Utility.formatCentiseconds(t)
    }

    /**
     * Does nothing without a recording. The timer is created first but scheduled only from the
     * prepared listener, so polling starts when playback starts.
     */
    private fun startPlayback() {
        if (viewModel.hasRecording.value != true) return

        viewModel.isPlaying.value = true
        mediaPlayer?.release()
        mediaPlayer = null
        playbackTimer = Timer()

        val task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's thread, so the position read and LiveData write
                // are moved to main; a position read from a player no longer in a valid state
                // throws IllegalStateException, which is caught here.
                lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        viewModel.playTime.value = mediaPlayer?.currentPosition
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        context?.let {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            mediaPlayer?.setDataSource(it, Uri.fromFile(File(viewModel.tempPath)))

            mediaPlayer?.setOnPreparedListener {
                mediaPlayer?.start()
                playbackTimer?.schedule(task, 0L, 10)
            }

            // On completion the display is set to the full duration so the clip length stays
            // visible after playing.
            mediaPlayer?.setOnCompletionListener {
                viewModel.isPlaying.value = false
                playbackTimer?.cancel()
                viewModel.playTime.value = mediaPlayer?.duration ?: 0
                mediaPlayer?.release()
            }

            // prepareAsync returns at once; start and polling happen later in the prepared
            // listener.
            mediaPlayer?.prepareAsync()
        }
    }

    /**
     * Acts only while playing; like completion, it shows the full duration rather than the stop
     * position.
     */
    private fun stopPlayback() {
        if (viewModel.isPlaying.value == true) {
            viewModel.playTime.value = mediaPlayer?.duration
            viewModel.isPlaying.value = false
            playbackTimer?.cancel()
            mediaPlayer?.stop()
            mediaPlayer?.release()
        }
    }

    /**
     * Timer, player and recorder are released before the base view teardown.
     */
    override fun onDestroyView() {
        playbackTimer?.cancel()
        mediaPlayer?.release()
        recorder?.release()
        super.onDestroyView()
    }

    /**
     * Leaving the screen halts playback so audio and the polling timer do not keep running in the
     * background.
     */
    override fun onStop() {
        super.onStop()
        stopPlayback()
        viewModel.onStopped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.i("$logTag onViewCreated()")
        // Radio listeners are attached here, after the base view setup.
        setupRadioListeners()
    }
}
