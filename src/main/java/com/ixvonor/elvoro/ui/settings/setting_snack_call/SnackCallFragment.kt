/*
 * Lets the user choose between the default and a custom treat toss sound, record a custom sound
 * into a temp file, play it back, delete it, and save or upload it when the screen stops. All
 * state goes through the activity-scoped DeviceSettingViewModel. deviceNameLive is true while
 * recording, snackCallLiveData tells whether a recording exists, snackCallDoneLive is true while
 * playing, and redDotLive and volumeLive drive the time text. RecorderHelper callbacks and
 * MediaPlayer events update these values, and updateButtonStates derives the button flags from
 * them. On back press the screen reverts the setting, discards changes or leaves, and it leaves
 * only after snackCallSetLive answers a back press.
 */
package com.ixvonor.elvoro.ui.settings.setting_snack_call

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType.Custom
import com.ixvonor.elvoro.device.p2p.cmd.data.SnackCallType.Default
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.util.PetTypeHelper.SingleNannyState
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.SnackcallFragmentBinding
import app.devicesetting.DeviceSettingViewModel
import eventlog.EventLogManager
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import app.media.RecorderHelper
import app.media.Utility
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.util.setDebouncedClickListener

class SnackCallFragment : BaseMVVMFragment<SnackcallFragmentBinding>() {
    /**
     * Backing field for the binding, which the base class reads through bindingOrNull and sets
     * through setBinding.
     */
    private var _binding: SnackcallFragmentBinding? = null
    override val layoutId: Int get() = R.layout.snackcall_fragment
    override val logTag: String = "SnackCallFragment"
    /**
     * Scoped to the activity, so values outlive this fragment; initListeners resets the screen
     * flags for that reason.
     */
    override val viewModel by activityViewModel<DeviceSettingViewModel>()

    override val bindingOrNull: SnackcallFragmentBinding? get() = _binding
    override fun setBinding(binding: SnackcallFragmentBinding?) {
        this._binding = binding
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    /**
     * Maps recorder events onto view model state; onStarted also sets snackCallReadyLive, which
     * handleBackPress reads to see that a recording was begun during this visit.
     */
    private fun initRecorderListeners() {
        recorder?.setRecordListener(object : RecorderHelper.RecorderListener {
            override fun onFinished() {
                lifecycleScope.launch(Dispatchers.Main) {
                    // A finished recording is kept, so snackCallLiveData becomes true and playback
                    // is enabled.
                    viewModel.deviceNameLive.value = false
                    viewModel.snackCallLiveData.value = true
                    updateButtonStates()
                }
            }

            override fun onStopped() {
                lifecycleScope.launch(Dispatchers.Main) {
                    // A stopped recording is not kept, so snackCallLiveData becomes false.
                    viewModel.deviceNameLive.value = false
                    viewModel.snackCallLiveData.value = false
                    updateButtonStates()
                }
            }

            override fun onProgress(ms: Int) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Recording progress goes to redDotLive; its observer formats it into
                    // timeText.
                    viewModel.redDotLive.value = ms
                }
            }

            override fun onSaved() {

            }

            override fun onStarted() {
                viewModel.snackCallReadyLive.value = true
                lifecycleScope.launch(Dispatchers.Main) {
                    viewModel.deviceNameLive.value = true
                    viewModel.redDotLive.value = 0
                    updateButtonStates()
                }
            }
        })
    }

    /**
     * Created in initViewModel and released in onDestroyView; player is recreated for each
     * playback, and timer2 polls the playback position.
     */
    private var recorder: RecorderHelper? = null
    private var player: MediaPlayer? = null
    private var timer2: Timer? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun initViewModel() {
        setToolBarState(
            ToolBarState.ShowTitle(
                composeComponent = {
                    ToolBarWithIcons(
                        title = getString(R.string.treat_toss_sound_title)
                    )
                }
            )
        )

        //init
        context?.apply {
            recorder = RecorderHelper(this)
            // The local path holds the saved copy; the temp path receives new recordings, and
            // whether that file exists decides if a recording is present.
            viewModel.snackCallLocalPath = "${filesDir}/${viewModel.snackCallFileName}"
            viewModel.snackCallTempPath = "${filesDir}/temp_${viewModel.snackCallFileName}"
        }

        // Stays unset if there was no context, because recorder is then null too.
        recorder?.outputPath = viewModel.snackCallTempPath

        // Acts as a toggle: while recording it finishes the recording, otherwise it requests
        // RECORD_AUDIO, and the recorder starts in the permission callback.
        binding.recordButton.setDebouncedClickListener { view ->
            if (viewModel.deviceNameLive.value == true)
                recorder?.finishRecording()
            else
                permissionLauncher5.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
        }

        binding.playPauseButton.setDebouncedClickListener { view ->
            if (viewModel.snackCallDoneLive.value == false) {
                play()
            } else {
                stopPlayback()
            }
        }

        binding.deleteButton.setDebouncedClickListener { view ->
            if (viewModel.snackCallDoneLive.value == true)
                // Playback is stopped before deleteSnackCall2 runs.
                stopPlayback()
            viewModel.deleteSnackCall2()
        }

        // The when covers both nanny states, so it needs no else branch.
        binding.defaultRecording.setTitle(
            getString(
                when (viewModel.nannyState) {
                    SingleNannyState.DOG_NANNY -> R.string.treat_toss_sound_default_dog
                    SingleNannyState.CAT_NANNY -> R.string.treat_toss_sound_default_cat
                }
            ))
        binding.treatTossSoundHint.text = when (viewModel.nannyState) {
            SingleNannyState.DOG_NANNY -> getString(R.string.treat_toss_sound_hint_dog)
            SingleNannyState.CAT_NANNY -> getString(R.string.treat_toss_sound_hint_cat)
        }
    }

    override fun initListeners() {
        //init data
        viewModel.snackCallDoneLive.value = false
        // Flags are reset on entry because the shared view model may still hold values from an
        // earlier visit.
        viewModel.deviceNameLive.value = false
        viewModel.snackCallReadyLive.value = false
        viewModel.snackCallLiveData.value = false
        // Records the type on entry so handleBackPress can tell whether the user changed it.
        viewModel.snackCallSettingLiveValue.value = viewModel.snackCallTypeLive.value

        // Overrides the false set above whenever a recording from before is still at the temp
        // path.
        viewModel.snackCallLiveData.value = File(viewModel.snackCallTempPath).exists()
        updateButtonStates()

        viewModel.onStopLive.observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer
                // hasNavigated limits saving to once per fragment instance, even if onStopLive
                // fires again.
                if (!hasNavigated) {
                    hasNavigated = true
                    ensureFilesDir()
                    saveRecording()
                }
            }
        )

        viewModel.snackCallSetLive.observe(viewLifecycleOwner, Observer {
            // The hub re-sends this event to show the camera's sound; only the answer to a back press leaves.
            it ?: return@Observer
            // The flag is set only in handleBackPress, so events before a back press are ignored
            // here.
            if (!getShouldCheckPermission()) return@Observer
            // Any other type is logged with an empty type name.
            val type = when (it) {
                SnackCallType.Default -> "Default"
                SnackCallType.Custom -> "Custom"
                else -> ""
            }
            val eventParams =
                hashMapOf<String, Any?>(
                    "Treat Toss Sound Type" to type
                )
            EventLogManager.logDeviceEventByManager(
                "Camera Treat Toss Sound Set", eventParams,
                viewModel.deviceManager,
                viewModel.getScopeDeviceIndex()
            )
            syncSuperOnBackPress()
        })

        viewModel.onboardingLive.observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer
                // The timeout dialog only appears while resumed; its action leaves the screen.
                if (isResumed) {
                    viewModel.setDeviceInfoLoaded(true)
                    showTimeOutDialog {
                        navigateUp()
                    }
                }
            }
        )
        viewModel.errorLive2.observe(
            viewLifecycleOwner,
            Observer {
                it ?: return@Observer
                // On a failed set, the alert's OK button marks info loaded and leaves the screen.
                if (isResumed) {
                    showBasicAlertDialog(
                        message = getString(R.string.treat_toss_sound_set_fail_msg),
                        positiveStr = getString(R.string.g_ok),
                        positiveFunc = DialogInterface.OnClickListener { dialog, _ ->
                            viewModel.setDeviceInfoLoaded(true)
                            navigateUp()
                        }
                    )
                }
            }
        )

        //recorder callback
        initRecorderListeners()

        viewModel.snackCallTypeLive.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            val type = it
            Logger.info("$logTag snackCallType type: $type")
            updateButtonStates()

            // Syncs the radios to the type; setting customRecording.isChecked can fire its
            // listener, which writes Custom again, but the second pass finds it already checked,
            // so the cycle stops.
            when (type) {
                Default -> {
                    binding.defaultRecording.setRadioCheck(true)
                    binding.customRecording.isChecked = false
                }

                Custom -> {
                    binding.defaultRecording.setRadioCheck(false)
                    binding.customRecording.isChecked = true
                }

                else -> {}
            }
        })

        viewModel.deviceNameLive.observe(viewLifecycleOwner, Observer {
            // Only the null check runs; recording state changes are acted on in the recorder
            // callbacks.
            it ?: return@Observer
        })

        viewModel.redDotLive.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            // redDotLive carries recording progress, and volumeLive carries the playback position
            // or duration; both write the same text.
            binding.timeText.text = formatPlaybackTime(it)
        })
        viewModel.volumeLive.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            Logger.debug("$logTag playing time: $it")
            binding.timeText.text = formatPlaybackTime(it)
        })

        viewModel.snackCallLiveData.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            // When a recording exists, its duration is read with a temporary MediaPlayer and
            // shown; when none exists, 0 is shown.
            val isSnackCallDataExist = it
            Logger.info("$logTag isSnackCallDataExist(): $isSnackCallDataExist")
            val file = File(viewModel.snackCallTempPath)
            Logger.info("$logTag viewModel.snackCallTempPath isExist: ${file.exists()}")
            updateButtonStates()

            lifecycleScope.launch(Dispatchers.Main) {
                // The short waits give a just-finished recording time to appear on disk; if the
                // file is still missing, the duration is not updated.
                if (!file.exists()) {
                    delay(100)
                }

                if (!isSnackCallDataExist) {
                    viewModel.volumeLive.value = 0
                } else {
                    val ctx = context ?: return@launch
                    if (!file.exists()) return@launch
                    delay(50)

                    // create returns null when the file cannot be prepared, and then no duration
                    // is shown; the player is released once the duration has been read.
                    MediaPlayer.create(ctx, Uri.fromFile(file))?.apply {
                        viewModel.volumeLive.value = duration
                        release()
                    }
                }
            }
        })

        viewModel.restorePrevDeviceInfo2()
    }


    private fun setRadioListeners() {
        // Only checking a radio writes the type; unchecking does nothing, and choosing default
        // during a recording stops that recording first.
        binding.defaultRecording.setOnRadioCheckedChangeListener { button, isChecked ->
            Logger.info("$logTag click defaultRecording, isChecked: $isChecked")
            if (isChecked) {
                //stop recording
                if (viewModel.deviceNameLive.value == true) {
                    recorder?.stopRecording()
                }
                viewModel.snackCallTypeLive.value = Default
            }
        }

        binding.customRecording.setOnCheckedChangeListener { button, isChecked ->
            Logger.info("$logTag click customRecording, isChecked: $isChecked")
            if (isChecked) {
                viewModel.snackCallTypeLive.value = Custom
            }
        }
    }

    /**
     * Values at or above 5900 show as 6000, so 5950 shows as 6000 while 3000 is shown unchanged.
     */
    private fun formatPlaybackTime(ms: Int): String {
        // Near the end the full length is shown
        return Utility.formatCentiseconds(if (ms >= 5900) 6000 else ms)
    }

    override fun onDestroyView() {
        // The timer is cancelled before the player is released, so its task stops polling the
        // player.
        timer2?.cancel()
        player?.release()
        recorder?.releaseResources()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the screen leaves the foreground, before the view model's stop
        // handling runs.
        stopPlayback()
        viewModel.onStopSetting()
    }

    /**
     * Set the first time onStopLive triggers saving.
     */
    private var hasNavigated = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$logTag onViewCreated()")
        setRadioListeners()
    }

    override fun dismissLoadingView() {
        // The loading timeout only logs here.
        Logger.debug("$logTag loadingTimeout")
    }

    private fun ensureFilesDir() {
        // Creates the files directory if it is missing, so the copy in saveRecording has a target
        // folder.
        context?.apply {
            val file = java.io.File(filesDir.absolutePath)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
    }

    private fun saveRecording() {
        // The recording (the recorder writes it at the temp path) is copied to the local path and
        // uploaded. If the copy fails, nothing is sent. With no recording, the sound is downloaded instead.
        val inputPath = viewModel.snackCallTempPath

        if (File(inputPath).exists()) {
            // copyFile's Boolean result gates the upload; the temp file itself is what gets sent.
            if (viewModel.fileManager.copyFile(inputPath, viewModel.snackCallLocalPath)) {
                viewModel.performSnackCallRequest2(File(inputPath), true)
            }
        } else {
            viewModel.downloadSnackCall2()
        }
    }

    private fun play() {
        // With no recording there is nothing to play, and the state is left unchanged.
        if (viewModel.snackCallLiveData.value != true)
            return

        viewModel.snackCallDoneLive.value = true
        // Each play gets a fresh player, and the previous one is released first.
        player?.release()
        player = null
        // A new Timer is needed each time, because a cancelled java.util.Timer cannot schedule
        // again.
        timer2 = Timer()

        val timerTask = object : TimerTask() {
            // Runs on the timer thread and hands each reading to the main thread; currentPosition
            // throws IllegalStateException on a released player, which is caught.
            override fun run() {
                lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        viewModel.volumeLive.value = player?.currentPosition
                    } catch (exception: IllegalStateException) {
                        exception.printStackTrace()
                    }
                }
            }
        }

        context?.apply {
            player = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
            }

            player?.setDataSource(this, Uri.fromFile(File(viewModel.snackCallTempPath)))
            player?.setOnPreparedListener {
                player?.start()
                // Polling starts only after preparation, every 10 ms from the start.
                timer2?.schedule(timerTask, 0, 10)
            }

            player?.setOnCompletionListener {
                // On completion the timer stops, the full duration is shown and the player is
                // released.
                viewModel.snackCallDoneLive.value = false
                timer2?.cancel()
                viewModel.volumeLive.value = player?.duration ?: 0
                player?.release()
            }

            // prepareAsync keeps preparation off the main thread; start happens in the prepared
            // listener.
            player?.prepareAsync()
        }
    }

    private fun stopPlayback() {
        // This does nothing unless playing, so calls from onStop, delete or the play button are
        // harmless when idle; otherwise it shows the full duration.
        if (viewModel.snackCallDoneLive.value != true) return

        viewModel.volumeLive.value = player?.duration
        viewModel.snackCallDoneLive.value = false
        timer2?.cancel()
        player?.stop()
        player?.release()
    }

    private fun updateButtonStates() {
        // postValue applies later on the main thread. Busy means recording or a recording exists;
        // loading means Custom with no recording; download means Custom with a recording.
        viewModel.autoCalmBusyLive.postValue(viewModel.deviceNameLive.value == true || viewModel.snackCallLiveData.value == true)
        viewModel.autoCalmLoadingLive.postValue(
            viewModel.snackCallTypeLive.value == Custom && viewModel.snackCallLiveData.value == false
        )
        viewModel.snackCallDownloadLive.postValue(
            viewModel.snackCallTypeLive.value == Custom && viewModel.snackCallLiveData.value == true
        )
    }

    /**
     * Registered as a field initializer, since registerForActivityResult must be called before the
     * fragment is started; the callback passed to createPermissionCallback starts the recorder.
     */
    private val permissionLauncher5 =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            createPermissionCallback {
                recorder?.start()
            }
        )

    override fun handleBackPress() {
        // Arms the snackCallSetLive observer so the next answer leaves the screen; back presses
        // are ignored while recording.
        setShouldCheckPermission(true)
        if (viewModel.deviceNameLive.value == true) return
        Logger.info("$logTag onBackPress(), ${viewModel.snackCallTypeLive.value} ")
        when (viewModel.snackCallTypeLive.value) {
            Default -> {
                Logger.info("$logTag Default snack call")
                // Choosing Default drops any unsaved recording; if the type differs from the one
                // on entry, the settings are restored instead of leaving at once.
                val file = File(viewModel.snackCallTempPath)
                if (file.exists()) {
                    file.delete()
                }

                if (viewModel.snackCallSettingLiveValue.value != viewModel.snackCallTypeLive.value) {
                    viewModel.restoreSnackCallSettings()
                } else {
                    syncSuperOnBackPress()
                }
            }

            Custom -> {
                Logger.info("$logTag Custom snack call, hasChangeSnackCall: ${viewModel.snackCallReadyLive.value}")
                // If recording was begun this visit, an existing recording's changes are
                // discarded; with none, the type reverts to Default and the settings are restored.
                // If only the type changed, a recording is discarded, or else the type reverts to
                // Default and the screen leaves.
                if (viewModel.snackCallReadyLive.value == true) {
                    if (viewModel.snackCallLiveData.value == true) {
                        viewModel.discardSnackCallChanges()
                    } else {
                        viewModel.snackCallTypeLive.value = Default
                        viewModel.restoreSnackCallSettings()
                    }
                } else if (viewModel.snackCallSettingLiveValue.value != viewModel.snackCallTypeLive.value) {
                    if (viewModel.snackCallLiveData.value == true) {
                        viewModel.discardSnackCallChanges()
                    } else {
                        viewModel.snackCallTypeLive.value = Default
                        syncSuperOnBackPress()
                    }
                } else
                    syncSuperOnBackPress()
            }

            else -> syncSuperOnBackPress()
        }
    }

    /**
     * Calls the base back handling directly, skipping this override's checks.
     */
    private fun syncSuperOnBackPress() = super.handleBackPress()
}
