package com.ixvonor.elvoro.ui.live

import android.content.IntentFilter
import android.graphics.PointF
import android.graphics.drawable.AnimationDrawable
import android.util.Range
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.OnboardingManager.OnboardingStep
import com.ixvonor.elvoro.OnboardingManager.OnboardingUiType
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.showAppAlertDialog
import com.ixvonor.elvoro.ui.live.LiveKeyReceiver.KeyType
import com.ixvonor.elvoro.ui.live.LiveViewModel.FpsStatus
import com.ixvonor.elvoro.ui.live.LiveViewModel.PlayStatus
import com.ixvonor.elvoro.ui.live.LiveViewModel.RecordStatus
import com.ixvonor.elvoro.ui.live.LiveViewModel.SnapshotStatus
import com.ixvonor.elvoro.ui.live.LiveViewModel.TalkingStatus
import com.ixvonor.elvoro.ui.live.onboardings.GingerbreadTossOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.XmasTossOnboarding
import app.databinding.LiveFragmentBinding
import app.util.setGone
import app.util.setVisible
import app.util.showToast
import com.bumptech.glide.load.engine.DiskCacheStrategy as j_2
import kotlinx.coroutines.Dispatchers as i1_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger

class LiveFragment : BaseMVVMFragment<LiveFragmentBinding>() {
  companion object {
    /**
     * lateinit, so any read before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var ALLOWED_RANGE: Range<Int>
  }

  private lateinit var permissionLauncher3: ActivityResultLauncher<Array<String>>

  private lateinit var intentFilter: IntentFilter

  private var isActiveSession = false
  private var isRecording = false

  private val navArgs: LiveFragmentArgs by navArgs()

  private lateinit var keyReceiver: LiveKeyReceiver

  private var tossJob: Job? = null

  private var hideJob: Job? = null
  /**
   * lateinit, so it must be assigned before its first read.
   */
  private lateinit var dragLastPoint: PointF

  /**
   * Every observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed and
   * re-added on the next initListeners call. Each observer returns early on a null value.
   */
  override fun initListeners() = with(viewModel) {
    // Any non-null value counts as a stop. Both jobs are cancelled before their states are posted
    // false. postValue delivers the false on the main thread later, not inline.
    stopActionEvent().observe(viewLifecycleOwner) { confirmed ->
      confirmed ?: return@observe

      tossJob?.cancel()
      tossState().postValue(false)
      hideJob?.cancel()
      hideState().postValue(false)
    }

    connectProgress().observe(viewLifecycleOwner) { progressValue ->
      val progress = progressValue ?: return@observe
      binding.connectVideoProgressbar.progress = progress
      // A progress of 0 restores the control group and back button and resets the panel. Any other
      // value only moves the bar.
      if (progress == 0) {
        binding.controlGroup.setVisible()
        binding.backBtn.setVisible()
        resetControlPanel()
      }
    }

    playStatus().observe(viewLifecycleOwner) { st ->
      val status = st ?: return@observe
      Logger.info(logTag + " playStatus: " + status)
      when (status) {
        PlayStatus.CAMERA_OFF -> {
          updateCameraOff(true)
        }

        PlayStatus.P2P_CONNECTED -> {
          onSnapshotFlash()
          // Play starts on this event only when no dialog is showing. While a dialog is up,
          // startPlay is not called here.
          if (!isDialogShowing()) {
            viewModel.startPlay()
          }
        }

        PlayStatus.SUCCESS -> {
          viewModel.onPlaySuccess()
          // When shouldSkipResume() is true, only onResumeLive is skipped. The smart alert setup
          // and onLiveStarted still run.
          if (viewModel.shouldSkipResume().not()) {
            onResumeLive()
          }
          cameraSoldeNorSet()
          viewModel.onLiveStarted()
        }
        PlayStatus.FAILED -> {
          refreshLiveState()
          onAutoHideTimeout()
        }
        PlayStatus.REACH_DEVICE_LIMIT -> {
          refreshLiveState()
          showAppAlertDialog(
            message = getString(R.string.live_connect_elvoro_fail_message),
            title = getString(R.string.live_connect_elvoro_fail_title),
            positiveTitle = getString(R.string.live_try_again),
            positiveAction = { retryConnection() },
            neutralTitle = getString(R.string.g_back),
            neutralAction = { findNavController().navigateUp() },
            isCancelable = true
          )
        }
        PlayStatus.Init -> {
        }
      }
    }
    snapshotStatus().observe(viewLifecycleOwner) { st ->
      val snapshotStatus = st ?: return@observe

      Logger.info(logTag + " snapshotStatus: " + snapshotStatus)
      when (snapshotStatus) {
        SnapshotStatus.RUNNING -> showToast(getString(R.string.live_saving_photo))
        SnapshotStatus.FINISH -> {
          // While the control group is hidden, a finished snapshot neither loads the preview nor
          // calls resumeLiveView.
          if (binding.controlGroup.visibility != View.VISIBLE) return@observe
          val context = context

          // When detached, context is null and the preview load is skipped, but resumeLiveView
          // below still runs.
          if (context != null) {
            // sizeMultiplier(0.1F) scales the target size before decoding. A 400x300 preview view
            // gets a 40x30 image.
            Glide.with(context)
              .load(
                presenterValue
                  .getSnapshotFile(viewModel.deviceId(), viewModel.currentDevice().mediaId())
              )
              .t(j_2.b)
              .T0(true)
              .sizeMultiplier(0.1F)
              .into(binding.photoPreview)
          }

          resumeLiveView()
        }
        SnapshotStatus.SAVE_FAIL -> {
          showAppAlertDialog(
            message = getString(R.string.live_save_photo_fail),
            positiveTitle = getString(R.string.g_ok),
            positiveAction = {},
            isCancelable = true,
          )
        }
        SnapshotStatus.STORAGE_LOW -> {
          showAppAlertDialog(
            message = getString(R.string.live_photo_storage_not_enough_msg),
            title = getString(R.string.live_photo_storage_not_enough_title),
            positiveTitle = getString(R.string.g_ok),
            positiveAction = {},
            negativeTitle = getString(R.string.live_go_to_setting_msg),
            negativeAction = { openAppSettings() },
            isCancelable = true,
          )
        }
      }
    }

    recordStatus().observe(viewLifecycleOwner) { st ->
      val recordStatus = st ?: return@observe

      Logger.info(logTag + " record status: " + recordStatus)
      when (recordStatus) {
        RecordStatus.RUNNING -> showToast(getString(R.string.live_saving_video))

        RecordStatus.FINISH -> {
          if (binding.controlGroup.visibility != View.VISIBLE) return@observe
          val context = context

          if (context != null) {
            // The video preview loads the snapshot file for the current device and media id, the
            // same file as the photo preview.
            Glide.with(context)
              .load(
                presenterValue
                  .getSnapshotFile(viewModel.deviceId(), viewModel.currentDevice().mediaId())
              )
              .t(j_2.b)
              .T0(true)
              .sizeMultiplier(0.1F)
              .into(binding.videoPreview)
          }

          // Like resumeLiveView above, this runs even when context is null.
          resumeAfterRecord()
        }
        // When detached, this returns before changing the button. STOP_RECORD instead still
        // reaches onShowStatus.
        RecordStatus.START_RECORD -> {
          val context = context ?: return@observe

          binding.recordBtn.background =
            ContextCompat.getDrawable(context, R.drawable.ic_record_stop)
        }

        RecordStatus.STOP_RECORD -> {
          val context = context

          if (context != null) {
            binding.recordBtn.background =
              ContextCompat.getDrawable(context, R.drawable.ic_record_start)
          }

          // Only STOP_RECORD calls onShowStatus. STOP_RECORD_WITHOUT_FLASH just swaps the button
          // background.
          onShowStatus()
        }

        RecordStatus.STOP_RECORD_WITHOUT_FLASH -> {
          val context = context ?: return@observe

          binding.recordBtn.background =
            ContextCompat.getDrawable(context, R.drawable.ic_record_start)
        }

        RecordStatus.SAVE_FAIL -> {
          showAppAlertDialog(
            message = getString(R.string.live_save_video_fail),
            positiveTitle = getString(R.string.g_ok),
            positiveAction = {},
            isCancelable = true,
          )
        }

        RecordStatus.STORAGE_LOW -> {
          showAppAlertDialog(
            message = getString(R.string.live_video_recording_error_msg),
            title = getString(R.string.live_video_recording_error_title),
            positiveTitle = getString(R.string.g_ok),
            positiveAction = {},
            negativeTitle = getString(R.string.live_go_to_setting_msg),
            negativeAction = { openAppSettings() },
            isCancelable = true,
          )
        }
      }
    }
    talkingStatus().observe(viewLifecycleOwner) { talkingStatus ->
      val talkingStatus = talkingStatus ?: return@observe

      val logLevel = Logger
      logLevel.info(logTag + " talking status: " + talkingStatus)

      when (talkingStatus) {
        // The talkingAnimation background must be an AnimationDrawable. The casts in both branches
        // throw ClassCastException otherwise.
        TalkingStatus.START_TALKING -> {
          logLevel.debug(logTag + " START_TALKING talkingAnimation start")
          val context = context

          if (context != null) {
            binding.talkBtn.background =
              ContextCompat.getDrawable(context, R.drawable.ic_talking)
          }

          (binding.talkingAnimation.background as AnimationDrawable)
            .start()

          binding.talkingAnimation.setVisible()
        }
        TalkingStatus.STOP_TALKING -> {
          logLevel.debug(logTag + " STOP_TALKING talkingAnimation end")
          val context = context

          if (context != null) {
            binding.talkBtn.background =
              ContextCompat.getDrawable(context, R.drawable.ic_talk)
          }

          (binding.talkingAnimation.background as AnimationDrawable)
            .stop()
          binding.talkingAnimation.setGone()
        }
      }
    }
    fpsStatus().observe(viewLifecycleOwner) { fpsStatus ->
      val fpsStatus = fpsStatus ?: return@observe

      val logLevel = Logger
      logLevel.info(logTag + " fps status: " + fpsStatus)

      when (fpsStatus) {
        FpsStatus.STABLE -> {
          // The slide-out plays only while the view is visible, so repeated STABLE or INIT values
          // do not replay it.
          if (binding.lowFpsTextview.isVisible) {
            logLevel.debug(logTag + " FpsStatus.STABLE, Hide animation")

            binding.lowFpsTextview.startAnimation(getLeftSlideAnimation())
            binding.lowFpsTextview.setGone()
          }
        }
        FpsStatus.INIT -> {
          if (binding.lowFpsTextview.isVisible) {
            logLevel.debug(logTag + " FpsStatus.INIT, Hide animation")

            binding.lowFpsTextview.startAnimation(getLeftSlideAnimation())
            binding.lowFpsTextview.setGone()
          }
        }
        // No visibility check here, so each LOW_FPS_RATE value replays the slide-in, even when the
        // view is already shown.
        FpsStatus.LOW_FPS_RATE -> {
          logLevel.debug(logTag + " FpsStatus.LOW_RATE, Show animation")

          binding.lowFpsTextview.setVisible()
          binding.lowFpsTextview.startAnimation(getRightSlideAnimation())
        }
      }
    }
    hideOverlayEvent().observe(viewLifecycleOwner) { b ->
      b ?: return@observe

      onHideOverlay()
    }

    toastMessage().observe(viewLifecycleOwner) {
      it ?: return@observe

      showToast(it)
    }
    rotationLimitEvent().observe(viewLifecycleOwner) { b ->
      b ?: return@observe

      // Launched in the fragment's lifecycleScope, so it is cancelled when the fragment is
      // destroyed, not when its view is.
      lifecycleScope.launch(i1_2.e()) {
        notifyRotationLimit()
      }
    }
    debugInfo().observe(viewLifecycleOwner) {
      val info = it ?: return@observe

      // The connection times are divided by 1000f and shown in seconds, so 1500 becomes "1.5s".
      // Bitrate is multiplied by 8 and divided by 1024, so 16384 shows as "128K".
      val sb = StringBuffer()
        .append("connect: " + info.connectType)
        .append(" / " + info.resolution?.resolution)
        .append(
          " (" +
                  qualitySettings.getQuality(viewModel.deviceId()).resolution +
                  ")",
        )
        .append(
          "\n HW decode: ${viewModel.isHwDecode()} ${if (viewModel.isHwToSw()) "HW->SW" else ""}"
        )
        .append("\n connect status: ${viewModel.connectStatus()}")
        .append("\n connect error: ${viewModel.connectError()}")
        .append("\n cmd error: ${viewModel.cmdError()}")
        .append("\n sessionT: " + info.sessionConnectionTime / 1000f + "s")
        .append("\n channelT: " + info.channelConnectionTime / 1000f + "s")
        .append("\n first frameT: " + info.firstFrameTime / 1000f + "s")
        .append("\n decodeT: " + info.decodeFirstFrameTime / 1000f + "s")
        .append("\n FPS: ${info.frameRate}")
        .append("\n BPS: ${info.bitrate * 8 / 1024}K")
        // yellow bar time
        .append("\n yellowBarT: ${viewModel.yellowBarTime()}ms")

      binding.textDebugInfo.text = sb.toString()
    }

    // Home, recent apps and power key all end in exitOnKeyPress. Any other key type is ignored.
    keyReceiver.keyEvent().observe(viewLifecycleOwner) {
      val type = it ?: return@observe
      when (type) {
        KeyType.HOME_KEY -> {
          Logger.info(logTag + " User click [home]")

          exitOnKeyPress()
        }

        KeyType.RECENT_APPS -> {
          Logger.info(logTag + " User click [recent apps]")

          exitOnKeyPress()
        }
        KeyType.POWER_KEY -> {
          Logger.info(logTag + " User click [power key]")

          exitOnKeyPress()
        }
        else -> {}
      }
    }

    // auto track
    autoTrackEnabled().observe(viewLifecycleOwner) { enable ->
      enable ?: return@observe

      binding.autoTrackingBtn.setImageResource(
        if (enable) R.drawable.ic_live_auto_track_on_g else R.drawable.ic_live_auto_track_off_g
      )
    }
    // Every onboarding step first sets talk active and hides the overlay (updateHidden(true)),
    // then dispatches on the step type.
    liveOnboarding().observe(viewLifecycleOwner) { step ->
      val onboardingStep = step ?: return@observe

      Logger.info(logTag + " Show liveOnboarding, type= " + step)
      setTalkActive(true)
      updateHidden(true)

      when (onboardingStep) {
        is OnboardingStep.StepCallBack -> showOnboardingStep(onboardingStep.type)

        is OnboardingStep.Snapshot -> {
          // Snapshot steps with a UI type other than CAT_LIKE or DOG_LIKE get only the common
          // setup above.
          when (onboardingStep.type) {
            OnboardingUiType.CAT_LIKE -> showCatLikeOnboarding()

            OnboardingUiType.DOG_LIKE -> showDogLikeOnboarding()

            else -> Unit
          }
        }

        is OnboardingStep.Iv -> showOnboardingUi(onboardingStep.type)

        is OnboardingStep.Toss -> handleTossAction()

        is OnboardingStep.Close -> hideOnboardingUi(onboardingStep.type)
        // special event toss data
        is OnboardingStep.GingerBread -> {
          // The treat set is chosen before onResumeLive and before the special toss onboarding is
          // shown.
          viewModel.setTreatSet(LiveViewModel.TreatSet.GINGER_BREAD_ICON)
          onResumeLive()

          showSpecialTossOnboarding(
            GingerbreadTossOnboarding(mListener = viewModel.onboardingListener()),
          )
        }

        is OnboardingStep.Xmas -> {
          viewModel.setTreatSet(LiveViewModel.TreatSet.XMAS_ICON)
          onResumeLive()

          showSpecialTossOnboarding(
            XmasTossOnboarding(mListener = viewModel.onboardingListener()),
          )
        }

        is OnboardingStep.Motion -> onMotionEnd()
      }
    }
  }
}
