package com.ixvonor.elvoro.ui.live

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PointF
import android.util.Range
import android.view.MotionEvent
import android.view.View
import android.view.animation.TranslateAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.live.onboardings.TossTreatOnboarding
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import app.databinding.LiveFragmentBinding
import app.media.FileManager
import app.media.TimerFlow
import app.prefs.PreferenceHelper
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.setGone
import app.util.setVisible
import adapter.setEnableFunction
import eventlog.EventLogManager
import logging.Logger
import kotlin.math.atan
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import live.LiveFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveFragment : BaseMVVMFragment<LiveFragmentBinding>() {

  private val logTag = "LiveFragment"

  override val viewModel: LiveViewModel by viewModel()

  private var _binding: LiveFragmentBinding? = null

  private val argsLazy = lazy(::getSessionState)
  private val presenter: FileManager get() = argsLazy.value
  private val playerController = lazy(::getSpeakerState)
  private fun getPlayerController(): PreferenceHelper = playerController.value

  private var lastRecordClickTime: Long = 0L

  // region Permissions
  private val cameraPermissionLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
      createPermissionCallback { onSnapshotCaptured() })

  private val permissionCheckLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
      createPermissionCallback { onPermissionsResult() })

  private val storagePermissionLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
      createGrantedPermissionCallback { onTalkToggle() })

  // region BroadcastReceiver
  private val keyReceiver = LiveKeyReceiver()

  private val intentFilter = IntentFilter().apply {
    addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
    addAction(Intent.ACTION_SCREEN_OFF)
  }

  private var photoPreviewCallback: Job? = null
  private var autoHideJob: Job? = null
  private var isEnterOnboardingMode = false
  private var hideJob: Job? = null
  private var fadeInJob: Job? = null
  private var isActiveSession = false

  private val hideAnimation: TranslateAnimation by lazy { createHideAnimation() }
  private val showAnimation: TranslateAnimation by lazy { createShowAnimation() }

  private lateinit var xAnimation: SpringAnimation
  private lateinit var yAnimation: SpringAnimation
  private var pulseAnimator: ValueAnimator? = null
  private var isDragging = false
  private var isSwipeRecording = false

  private var originPoint = PointF()
  private var dragLastPoint = PointF()
  private var dragDownPoint = PointF()
  private var defaultX = 655
  private var defaultY = -133
  private var lastState = -1

  private var highlightView: View? = null
  private var tossTreatOnboarding: TossTreatOnboarding? = null
  private var hasStartedTreat = false

  private val layoutId = R.layout.live_fragment
  private val args by navArgs<LiveFragmentArgs>()

  companion object {
    const val SHORT_DELAY_MS = 1_500L
    const val LONG_DELAY_MS = 2_000L
    const val DEBUG_MODE = false
    const val MAX_SWIPE_DISTANCE = 3_000f
    const val SWIPE_THRESHOLD = 1_500f
    const val SNAP_FRACTION = 0.5f
    const val DRAG_DISTANCE_MAX = 350
    const val EDGE_SWIPE_DISTANCE = 200
    val ALLOWED_RANGE = Range(-120, -60) // Allowed range for swipe angles, in degrees
    const val TALK_TIMEOUT_MS = 2000L
    const val DEFAULT_DELAY_MS = 2_000L
  }

  private fun onTrainingClick(content: String, result: TrainingVideoInfo, view: View) {
    viewModel.setIsTrainingVideoClicked(true)
    viewModel.logTrainingVideoPlay(content)
    hideTrainingVideo()
    navigateToTrainingVideo(result)
  }

  private fun onContentClick(content: String, view: View) {
    hideTrainingVideo()
    viewModel.logTrainingVideoClose(content)
  }

  private fun onPermissionsResult() {
    viewModel.refreshPermissionState()
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun onTossTouch(view: View, motionEvent: MotionEvent): Boolean {
    // New view position: where the view sat when the drag (re)started, plus how far the finger has
    // moved since then in view-local coordinates. Only used by ACTION_MOVE.
    val dX = dragDownPoint.x - dragLastPoint.x + motionEvent.x
    val dY = dragDownPoint.y - dragLastPoint.y + motionEvent.y
    when (motionEvent.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        isDragging = true
        dragLastPoint[motionEvent.x] = motionEvent.y
        dragDownPoint[view.x] = view.y
        // Stop any running spring so the view follows the finger instead of being pulled back.
        xAnimation.cancel()
        yAnimation.cancel()
      }

      MotionEvent.ACTION_UP -> {
        isDragging = false
        // A finished swipe hides the button at its origin. Any other release springs it back
        // through xAnimation/yAnimation.
        if (!isSwipeRecording) {
          xAnimation.start()
          yAnimation.start()
        } else {
          view.x = originPoint.x
          view.y = originPoint.y
          view.setGone()
        }
      }

      MotionEvent.ACTION_MOVE -> {
        // Moves that arrive after the synthetic ACTION_UP below has cleared isDragging are
        // ignored.
        if (!isDragging) return true
        view.x = dX
        view.y = dY
        val x = view.x - originPoint.x
        val y = view.y - originPoint.y
        val dragDistance = sqrt(x * x + y * y)
        // Angle of the offset from originPoint in degrees. Screen y grows downward, so upward
        // drags are negative. When x > 0 the result lies in (-90, 90). Otherwise 180 is
        // subtracted, giving (-270, -90]. Example: x = 50, y = -300 gives atan(-6) ≈ -80.5°.
        val endDegree = if (x > 0) {
          atan((y / x).toDouble()).toFloat() * 180 / Math.PI
        } else {
          atan((y / x).toDouble()).toFloat() * 180 / Math.PI - 180
        }
        // A swipe needs more than 200 px of travel and a truncated angle in -120..-60, both ends
        // inclusive: mostly upward, within about 30° of vertical. The -80.5° example at 304 px
        // qualifies.
        if (dragDistance > EDGE_SWIPE_DISTANCE && endDegree.toInt() in ALLOWED_RANGE) {
          isSwipeRecording = true
          view.performClick()
          // The synthetic ACTION_UP runs the up branch with isSwipeRecording already set, so the
          // view snaps back to originPoint and is hidden.
          view.dispatchTouchEvent(
            MotionEvent.obtain(
              0, 0, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0
            )
          )
        } else if (dragDistance < DRAG_DISTANCE_MAX) {
          // Below DRAG_DISTANCE_MAX the drag base moves with the view. The next move is then
          // measured from here.
          dragDownPoint[view.x] = view.y
        } else {
          // Dragging 350 px or more in a non-swipe direction ends the drag. The view then springs
          // back because isSwipeRecording is false.
          view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0))
        }
      }
    }
    return true
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun onDragTouch(view: View, event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        dragLastPoint[event.x] = event.y
      }

      MotionEvent.ACTION_UP -> {
        // Set before performClick so onClick skips the toss hint.
        isSwipeRecording = true
        view.performClick()
      }
    }
    return true
  }

  private fun onClick(view: View) {
    // The hint is shown only when no swipe, recording, pending recording, talk, snapshot,
    // onboarding or dialog is active.
    if (!isSwipeRecording && viewModel.getRecordingState().value != true && !viewModel.isRecordingPending()) {
      if (viewModel.getTalkingState().value != true && viewModel.getSnapshotState().value != true &&
        !viewModel.isOnboardingShowing() && !viewModel.isDialogShowing()
      ) {
        showTossHint()
      }
    }
  }

  private fun onBackClick(view: View) {
    Logger.info("$logTag onClick backBtn")
    viewModel.onBackClicked()
    backHomePage()
  }

  private fun onSettingClick(view: View) {
    Logger.info("$logTag onClick settingBtn")
    viewModel.setLeavePage("Setting")
    viewModel.onSettingClicked()
    val directions = LiveFragmentDirections.actionLiveFragmentToDeviceSettingFragment(viewModel.getDeviceId())
    findNavControllerOrNull()?.navigateIfFromStartWithDirections(
      currentDestinationId = R.id.liveFragment,
      idInBackStack = R.id.deviceSettingFragment,
      directions = directions
    )
  }

  private fun onTossClick(view: View) {
    Logger.info("$logTag onClick tossBtn")
    EventLogManager.logDeviceEvent(
      "Live Treat Tossed", viewModel.getUserId(), viewModel.getDeviceId()
    )

    viewModel.tossTreat()

    binding.tossBtn.setGone()
    binding.previousCameraBtn.setEnableFunction(isEnabled = false)
    binding.nextCameraBtn.setEnableFunction(isEnabled = false)
    // The toss button and camera switching stay disabled for LONG_DELAY_MS (2 s) after each toss.
    // The timer restores them.
    fadeInJob = TimerFlow.startCountDown(mills = LONG_DELAY_MS) { enableTossAgain() }
    playFlyAnimation(binding.tossBtn)
  }

  private fun enableTossAgain() {
    Logger.info("$logTag Toss function enable again")
    // The countdown can fire after the view is gone, so bindings are touched only while they
    // exist.
    if (isBindingReady()) {
      if (binding.controlGroup.isVisible) {
        if (viewModel.getTreatSet() != LiveViewModel.TreatSet.NORMAL) {
          updateTossImage()
        }
        binding.tossBtn.setVisible()
      }
      // Clearing this re-enables swipe handling and the toss hint.
      isSwipeRecording = false

      tossTreatOnboarding?.onTossEnabled()

      binding.previousCameraBtn.setEnableFunction(isEnabled = true)
      binding.nextCameraBtn.setEnableFunction(isEnabled = true)
      // onFirstTossEnabled runs at most once per fragment instance.
      if (!hasStartedTreat) {
        viewModel.onFirstTossEnabled()
        hasStartedTreat = true
      }
    }
  }

}
