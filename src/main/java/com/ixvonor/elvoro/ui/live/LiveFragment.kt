/*
 * Runs the live camera page. It wires a data-bound layout's buttons and touch areas to
 * LiveViewModel, and turns the view model's LiveData statuses (connect progress, play, snapshot,
 * record, talk, frame rate, onboarding step) into view changes. The toss swipe, the fly animation
 * and the preview fades run here in the view itself. Setup runs through initViews, initViewModel
 * and initListeners; onStart attaches the surface and registers the key receiver, onResume resumes
 * the stream or reports a failed connection, and onStop cancels the preview and hide timers, stops
 * or cancels the stream and unregisters the receiver. Onboarding steps inflate an overlay over the
 * stream and hide the controls, then hand the page back through exitOnboardingMode, which may show
 * the Compose paywall. Callbacks that can fire after the view is gone check isViewReady before
 * touching the binding.
 */
package com.ixvonor.elvoro.ui.live

import adapter.setEnableFunction
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.graphics.PointF
import android.graphics.drawable.AnimationDrawable
import android.util.Range
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding.LiveAutoTrackOnboardingBinding
import app.databinding.LiveFragmentBinding
import app.databinding.LiveSurveyOnboardingBinding
import app.media.FileManager
import app.media.ShareHelper
import app.media.TimerFlow
import app.prefs.PreferenceHelper
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.registerReceiverNotExported as registerReceiverCompat
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import app.util.showToast
import app.util.toggleVisibility
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.OnboardingManager.OnboardingStep
import com.ixvonor.elvoro.OnboardingManager.OnboardingUiType
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.eventlog.BrazeManager
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.showAppAlertDialog
import com.ixvonor.elvoro.ui.base.showCustomDialog
import com.ixvonor.elvoro.ui.base.showDialogWithTitle
import com.ixvonor.elvoro.ui.live.LiveKeyReceiver.KeyType
import com.ixvonor.elvoro.ui.live.LiveViewModel.FpsStatus
import com.ixvonor.elvoro.ui.live.LiveViewModel.PlayStatus
import com.ixvonor.elvoro.ui.live.LiveViewModel.RecordStatus
import com.ixvonor.elvoro.ui.live.LiveViewModel.SnapshotStatus
import com.ixvonor.elvoro.ui.live.LiveViewModel.TalkingStatus
import com.ixvonor.elvoro.ui.live.onboardings.AutoTrackCatOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.AutoTrackDogOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.AutoTrackOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.AutoTrackZoomMiniOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.GingerbreadTossOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.PanOnboardingCat
import com.ixvonor.elvoro.ui.live.onboardings.PanOnboardingDog
import com.ixvonor.elvoro.ui.live.onboardings.SpecialTossOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossSurveyCatOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossSurveyDogOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossSurveyOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossTreatCatOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossTreatDogOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossTreatOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.XmasTossOnboarding
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import eventlog.EventLogManager
import image.ImagePlaceholders
import java.io.File
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.hypot
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import live.LiveFragmentArgs
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.BezierAnimation
import ui.base.compose_component.StyledTextBuilder
import ui.effect.clickableOnClick

class LiveFragment : BaseMVVMFragment<LiveFragmentBinding>() {
  override val logTag = "LiveFragment"

  override val viewModel: LiveViewModel by viewModel()

  private var _binding: LiveFragmentBinding? = null

  private val presenter: FileManager by inject()

  private val playerController: PreferenceHelper by inject()

  @JvmName("playerControllerValue")
  private fun getPlayerController(): PreferenceHelper = playerController

  /**
   * Wall-clock time in milliseconds of the last record tap that got through; onRecordButtonClick
   * compares each new tap with it and only moves it forward when a tap is accepted.
   */
  private var lastRecordClickTime: Long = 0L

  // region Permissions
  private val cameraPermissionLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
      createPermissionCallback { onSnapshotPermissionGranted() })

  private val permissionCheckLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
      createPermissionCallback { onPermissionsResult() })

  private val storagePermissionLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
      createPermissionCallback { onTalkPermissionGranted() })

  // region BroadcastReceiver
  private val keyReceiver = LiveKeyReceiver()

  /**
   * Registered with these two actions in onStart and unregistered in onStop; LiveKeyReceiver turns
   * what it receives into KeyType values, which initListeners observes.
   */
  private val intentFilter = IntentFilter().apply {
    addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
    addAction(Intent.ACTION_SCREEN_OFF)
  }

  /**
   * Countdown jobs started by the preview fades and the toss code; onStop cancels
   * photoPreviewCallback, autoHideJob, hideJob and fadeInJob so no countdown fires against a
   * stopped page.
   */
  private var photoPreviewCallback: Job? = null

  private var autoHideJob: Job? = null

  /**
   * True while an onboarding step owns the page. setTalkActive sets it and exitOnboardingMode
   * clears it; updateSwitchCameraHint hides the hint while it is set, and onStop exits onboarding
   * when it is set.
   */
  private var isEnterOnboardingMode = false

  private var hideJob: Job? = null

  private var fadeInJob: Job? = null

  /**
   * Guards updateSurfaceViewParams so the aspect ratio is worked out once per start; onStop sets
   * it back to false so the next start measures again.
   */
  private var isActiveSession = false

  /**
   * Built on first use from lowFpsTextview's height at that moment, then reused for every later
   * hide of the low frame rate banner.
   */
  private val hideAnimation: TranslateAnimation by lazy { createHideAnimation() }

  private lateinit var xAnimation: SpringAnimation

  private lateinit var yAnimation: SpringAnimation

  private var pulseAnimator: ValueAnimator? = null

  /**
   * isDragging is true only between ACTION_DOWN and ACTION_UP on the toss view, so moves outside
   * that window are ignored. isSwipeRecording turns true once a swipe has fired a toss and stays
   * true until enableTossAgain or a control reset clears it; while it is set, onClick shows no
   * hint and a release hides the view instead of springing it back.
   */
  private var isDragging = false

  private var isSwipeRecording = false

  /**
   * Resting position of tossBtn, captured after the first layout pass; after a completed swipe the
   * toss view is put back here before it is hidden.
   */
  private var originPoint = PointF()

  /**
   * dragLastPoint holds the touch position inside the view at ACTION_DOWN, and dragDownPoint holds
   * the view's own position, refreshed on each short move. The view therefore follows the finger
   * by the touch's offset from where it was first pressed.
   */
  private var dragLastPoint = PointF()

  private var dragDownPoint = PointF()

  /**
   * Offsets that playFlyAnimation reads to set how far the flight curve leans sideways; only their
   * ratio to their combined length matters there.
   */
  private var defaultX = 655

  private var defaultY = -133

  private var lastState = -1

  private var highlightView: View? = null

  /**
   * Kept so enableTossAgain can tell the toss treat onboarding through onTossEnabled that a toss
   * is possible again.
   */
  private var tossTreatOnboarding: TossTreatOnboarding? = null

  /**
   * Makes viewModel.onFirstTossEnabled fire once per onboarding cycle; exitOnboardingMode and
   * resetState set it back to false.
   */
  private var hasStartedTreat = false

  override val layoutId = R.layout.live_fragment

  private val args by navArgs<LiveFragmentArgs>()

    companion object {
    const val SHORT_DELAY_MS = 1_500L
    const val LONG_DELAY_MS = 2_000L
    const val DEBUG_MODE = false
    const val MAX_SWIPE_DISTANCE = 3_000f
    const val SWIPE_THRESHOLD = 1_500f
    const val SNAP_FRACTION = 0.5f
    // Pixel distances from originPoint used by onTossTouch: past EDGE_SWIPE_DISTANCE a steep
    // upward drag counts as a swipe, and from DRAG_DISTANCE_MAX on, any other drag is ended.
    const val DRAG_DISTANCE_MAX = 350
    const val EDGE_SWIPE_DISTANCE = 200
    val ALLOWED_RANGE = Range(-120, -60) // Allowed range for swipe angles, in degrees
    const val TALK_TIMEOUT_MS = 2000L
    const val DEFAULT_DELAY_MS = 2_000L
        const val ANIMATION_DURATION_MS = 200

        @JvmField
        val VALUE_RANGE: Range<Int> = Range(0, 100)
        const val IS_DEBUG = false
        private val TAG = LiveFragment::class.java.simpleName
    }

  /**
   * Opens the training video from the hint. The click flag and the play log go first, then the
   * hint is hidden, then navigation happens.
   */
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

  /**
   * Moves the toss view with the finger and fires a toss on a steep upward swipe. The angle is
   * atan(y/x) in degrees, shifted by -180 when x is not positive, so leftward drags land between
   * -270 and -90. Screen y grows downward, so the -120..-60 band means within 30 degrees of
   * straight up. Example: view moved by x=-50 and y=-250 gives atan(5)=78.7, minus 180 is -101.3,
   * which is in range, and the distance 255 is over 200, so it counts as a swipe.
   */
  @SuppressLint("ClickableViewAccessibility")
  private fun onTossTouch(view: View, motionEvent: MotionEvent): Boolean {
    // Target position: the view's position at the last refresh plus how far the touch has moved
    // from the point first pressed within the view.
    val dX = dragDownPoint.x - dragLastPoint.x + motionEvent.x
    val dY = dragDownPoint.y - dragLastPoint.y + motionEvent.y
    when (motionEvent.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        isDragging = true
        dragLastPoint[motionEvent.x] = motionEvent.y
        dragDownPoint[view.x] = view.y
        // Stops any spring still running, otherwise it would keep pulling the view while the
        // finger moves it.
        springAnimationX.cancel()
        springAnimationY.cancel()
      }

      // After a plain drag the springs pull the view back home with a bounce. After a swipe it
      // jumps back to originPoint and stays hidden until enableTossAgain shows it.
      MotionEvent.ACTION_UP -> {
        isDragging = false
        if (!isSwipeRecording) {
          springAnimationX.start()
          springAnimationY.start()
        } else {
          view.x = originPoint.x
          view.y = originPoint.y
          view.setGone()
        }
      }

      MotionEvent.ACTION_MOVE -> {
        // Moves that arrive after an UP, including the synthetic UPs dispatched below, leave the
        // view where it is.
        if (!isDragging) return true
        view.x = dX
        view.y = dY
        val x = view.x - originPoint.x
        val y = view.y - originPoint.y
        val dragDistance = sqrt(x * x + y * y)
        val endDegree = if (x > 0) {
          atan((y / x).toDouble()).toFloat() * 180 / Math.PI
        } else {
          atan((y / x).toDouble()).toFloat() * 180 / Math.PI - 180
        }
        // android.util.Range includes both ends, and toInt truncates toward zero, so -120.7
        // becomes -120 and still counts.
        if (dragDistance > EDGE_SWIPE_DISTANCE && endDegree.toInt() in ALLOWED_RANGE) {
          isSwipeRecording = true
          // performClick runs the debounced click listener, which leads to onTossClick. The
          // synthetic UP that follows goes back through this method and puts the view back and
          // hides it.
          view.performClick()
          view.dispatchTouchEvent(
            MotionEvent.obtain(
              0, 0, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0
            )
          )
        } else if (dragDistance < DRAG_DISTANCE_MAX) {
          // A short drag refreshes the base position, so the next move adds onto where the view is
          // now.
          dragDownPoint[view.x] = view.y
        } else {
          // A long drag in any other direction is ended by feeding the view a synthetic UP, which
          // starts the springs and sends it home.
          view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0))
        }
      }
    }
    return true
  }

  /**
   * On press it stores the touch point; on release it marks the gesture as a swipe toss and clicks
   * the view, with no distance or angle check.
   */
  @SuppressLint("ClickableViewAccessibility")
  private fun onDragTouch(view: View, event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        dragLastPoint[event.x] = event.y
      }

      MotionEvent.ACTION_UP -> {
        isSwipeRecording = true
        view.performClick()
      }
    }
    return true
  }

  /**
   * Shows the toss hint only when nothing else is in progress: no swipe toss, no recording or
   * pending recording, no talk, no snapshot, no onboarding and no dialog.
   */
  private fun onClick(view: View) {
    if (!isSwipeRecording && viewModel.getRecordingState().value != true && !viewModel.isRecordingPending()) {
      if (viewModel.getTalkingState().value != true && viewModel.getSnapshotState().value != true &&
        !viewModel.isOnboardingShowing() && !viewModel.isDialogShowing()
      ) {
        showTossHint()
      }
    }
  }

  /**
   * The view model hears of the back tap before backHomePage pops the stack.
   */
  private fun onBackClick(view: View) {
    Logger.info("$logTag onClick backBtn")
    viewModel.onBackClicked()
    backHomePage()
  }

  /**
   * Records Setting as the page being left, then navigates to device settings for the current
   * deviceIndex through navigateIfFromStartWithDirections, with liveFragment as the required
   * start.
   */
  private fun onSettingClick(view: View) {
    Logger.info("$logTag onClick settingBtn")
    viewModel.setLeavePage("Setting")
    viewModel.onSettingClicked()
    val directions = LiveFragmentDirections.actionLiveFragmentToDeviceSettingFragment(viewModel.deviceIndex)
    findNavControllerOrNull()?.navigateIfFromStartWithDirections(
      startId = R.id.liveFragment,
      destinationId = R.id.deviceSettingFragment,
      direction = directions
    )
  }

  /**
   * Starts a toss. The event is logged, the view model tosses, the toss button hides and camera
   * switching is disabled; after LONG_DELAY_MS (2 s) enableTossAgain undoes this. The fly
   * animation lasts the same 2 s, and tossBtnView's click debounce is 2000 ms, so a second tap
   * inside that window does not start another toss.
   */
  private fun onTossClick(view: View) {
    Logger.info("$logTag onClick tossBtn")
    EventLogManager.logDeviceEvent(
      "Live Treat Tossed", viewModel.deviceManager, viewModel.deviceIndex
    )

    viewModel.tossTreat()

    binding.tossBtn.setGone()
    binding.previousCameraBtn.setEnableFunction(isEnabled = false)
    binding.nextCameraBtn.setEnableFunction(isEnabled = false)
    fadeInJob = TimerFlow.startCountDown(millisInFuture = LONG_DELAY_MS) { enableTossAgain() }
    playFlyAnimation(binding.tossBtn)
  }

  /**
   * Runs when the 2 s toss countdown ends, and does nothing if the view is gone. The toss buttons
   * come back only while the control group is visible, so a toss that ends while the controls are
   * hidden leaves them hidden. Treat sets other than NORMAL get a new random image first.
   */
  private fun enableTossAgain() {
    Logger.info("$logTag Toss function enable again")
    if (isViewReady()) {
      if (binding.controlGroup.isVisible) {
        if (viewModel.getTreatSet() != LiveViewModel.TreatSet.NORMAL) {
          updateTossImage()
        }
        binding.tossBtn.setVisible()
        binding.tossBtnView.setVisible()
      }
      isSwipeRecording = false

      tossTreatOnboarding?.onTossEnabled()

      binding.previousCameraBtn.setEnableFunction(isEnabled = true)
      binding.nextCameraBtn.setEnableFunction(isEnabled = true)
      // The first re-enable after hasStartedTreat was cleared reports onFirstTossEnabled, then
      // sets the flag so later tosses stay silent.
      if (!hasStartedTreat) {
        viewModel.onFirstTossEnabled()
        hasStartedTreat = true
      }
    }
  }

    private val fragmentName: String = "LiveFragment"

    private var viewBinding: LiveFragmentBinding? = null

    /**
     * isViewReady reads this, so it is false whenever setBinding has last been given null.
     */
    override val bindingOrNull: LiveFragmentBinding? get() = viewBinding

    private val navArgs by navArgs<LiveFragmentArgs>()

    /**
     * Each launcher acts only when every requested permission was granted; all() over an empty
     * result map is true, so an empty result also counts as granted.
     */
    private val snapshotPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) onSnapshotPermissionGranted()
        }

    /**
     * A grant leads straight to onVideoClick, the same call a tap makes when permission is already
     * held.
     */
    private val recordPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) viewModel.onVideoClick()
        }

    private val talkPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) onTalkPermissionGranted()
        }

    /**
     * Assigned on the first layout pass in setupTossButtonListeners; onTossTouch cancels and
     * starts them, so they must exist before the first touch on the toss view.
     */
    private lateinit var springAnimationX: SpringAnimation

    private lateinit var springAnimationY: SpringAnimation

    private var downPoint = PointF()

    private var movePoint = PointF()

    private var lastPoint = PointF()

    private var hitBase = 0

    private var aliveValue = 0

    /**
     * Ignored while the controls are hidden. With permission the snapshot is logged, the screen
     * flashes and the view model captures. Without it the storage permissions are requested, and
     * snapshotPermissionLauncher runs the same three steps once they are all granted.
     */
    private fun onPhotoButtonClick(view: View) {
        Logger.info("$logTag onClick photoBtn")
        if (!binding.controlGroup.isShown) return
        if (isAnyPermissionGranted()) {
            EventLogManager.logDeviceEvent(
                "Live Snapshot Captured",
                viewModel.deviceManager, viewModel.deviceIndex
            )
            onSnapshotFlash()
            viewModel.onSnapshotClick()
        } else {
            snapshotPermissionLauncher.launch(getStoragePermissions())
        }
    }

    private fun onRecordButtonClick(view: View) {
        Logger.info("$logTag onClick recordBtn")
        if (!binding.controlGroup.isShown) return
        val now = System.currentTimeMillis()
        // Ignore taps repeated within 1.5 seconds
        if (now - lastRecordClickTime < 1500L) return
        // Only accepted taps move the reference. Example: an accepted tap at 10,000 ms; the next
        // at 11,200 ms is dropped because 1,200 < 1,500; one at 11,600 ms passes and becomes the
        // new reference.
        lastRecordClickTime = now
        if (isAnyPermissionGranted()) {
            viewModel.onVideoClick()
        } else {
            recordPermissionLauncher.launch(getStoragePermissions())
        }
    }

    /**
     * Always requests the audio permissions. When they are already held the launcher reports them
     * as granted, and onTalkPermissionGranted then toggles the talk.
     */
    private fun onTalkButtonClick(view: View) {
        Logger.info("$logTag onClick talkBtn")
        if (!binding.controlGroup.isShown) return
        talkPermissionLauncher.launch(getRecordAudioPermissions())
    }

    /**
     * Closes the photo preview and shares the saved photo file through a file Uri, unless pnsFlg
     * is set, in which case it only closes.
     */
    private fun onPhotoPreviewClick(view: View) {
        Logger.info("$logTag onClick photo preview")
        viewModel.showPhotoPreview.value = false
        if (!viewModel.pnsFlg) {
            EventLogManager.logEvent("Live Snapshot Shared")
            ShareHelper.shareImage(Uri.fromFile(File(viewModel.newPhotoPath)), context)
        }
    }

    /**
     * Closes the video preview and always shares the saved video file; unlike the photo path there
     * is no pnsFlg check.
     */
    private fun onVideoPreviewClick(view: View) {
        Logger.info("$logTag onClick video preview")
        viewModel.showVideoPreview.value = false
        EventLogManager.logEvent("Live Recording Shared")
        ShareHelper.shareVideo(Uri.fromFile(File(viewModel.newVideoPath)), context)
    }

    /**
     * The alert dialog and paywall are cleared before the switch so neither stays over the next
     * camera's stream; onNextCameraClick does the same before onNextCamera.
     */
    private fun onPreviousCameraClick(view: View) {
        Logger.info("$logTag onClick previous camera button")
        dismissBasicAlertDialog()
        hidePaywall()
        viewModel.onPreviousCamera()
    }

    private fun onNextCameraClick(view: View) {
        Logger.info("$logTag onClick next camera button")
        dismissBasicAlertDialog()
        hidePaywall()
        viewModel.onNextCamera()
    }

    /**
     * Hides the talk hint and saves the time it was closed in the live settings.
     */
    private fun onTalkHintCloseClick(view: View) {
        viewModel.showTalkHint.value = false
        provideLiveSettings().clickTalkHintTime = System.currentTimeMillis()
    }

    /**
     * Logs the tap, then opens auto zoom settings on devices that support it and auto tracking
     * settings on the rest.
     */
    private fun onAutoTrackingSettingClick(view: View) {
        viewModel.logAutoInteractionButtonClickEvent("Auto Tracking Setting")
        if (viewModel.isSupportAutoZoom()) {
            navigateToAutoZoom()
        } else {
            navigateToAutoTracking()
        }
    }

    /**
     * Press and release on the left pan area go to onManualButtonTouchDown and
     * onManualButtonTouchUp. ACTION_CANCEL also ends the press, so a cancelled gesture does not
     * leave it held. Returning true keeps the rest of the gesture coming here.
     */
    private fun onPanLeftTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                viewModel.onManualButtonTouchDown()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                viewModel.onManualButtonTouchUp()
            }
            else -> {
                Logger.debug("$logTag pan left MotionEvent: ${event.action}")
            }
        }
        return true
    }

    /**
     * Press and release on the right pan area go to onNextCameraTouchDown and onNextCameraTouchUp,
     * with the same cancel handling as the left side.
     */
    private fun onPanRightTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                viewModel.onNextCameraTouchDown()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                viewModel.onNextCameraTouchUp()
            }
            else -> {
                Logger.debug("$logTag pan right MotionEvent: ${event.action}")
            }
        }
        return true
    }

    /**
     * Called once the audio permissions are granted. It reads isTalking before onTalkClick flips
     * it: an ongoing talk logs its end, and a new one logs its start and marks a timestamp under
     * the end event's name.
     */
    private fun onTalkPermissionGranted() {
        if (viewModel.isTalking) {
            EventLogManager.logDeviceEvent(
                "Live Talk Ended",
                viewModel.deviceManager, viewModel.deviceIndex
            )
        } else {
            EventLogManager.logEvent("Live Talk Started")
            EventLogManager.markEventTimestamp("Live Talk Ended")
        }
        viewModel.onTalkClick()
    }

    private fun onSnapshotPermissionGranted() {
        EventLogManager.logDeviceEvent(
            "Live Snapshot Captured",
            viewModel.deviceManager, viewModel.deviceIndex
        )
        onSnapshotFlash()
        viewModel.onSnapshotClick()
    }

    private fun provideLiveSettings() = viewModel.liveSettings

    /**
     * Overload used by the connect-fail dialog: it logs the Back CTA with the given code, closes
     * the dialog and returns home.
     */
    private fun onBackClick(errorCode: Int, view: View) {
        trackLiveConnectFailCta(errorCode = errorCode, cta = "Back")
        dismissCustomDialog()
        backHomePage()
    }

    /**
     * Logs Try Again with the current connection type, closes the dialog, records the retry dialog
     * as the navigation entry, then reloads with true.
     */
    private fun onRetryClick(errorCode: Int, view: View) {
        trackLiveConnectFailCta(
            errorCode = errorCode,
            ctaResId = R.string.g_try_again,
            connectionType = viewModel.currentConnectionType()
        )
        dismissCustomDialog()
        viewModel.setNavigationEntry(LiveViewEntry.RETRY_DIALOG)
        viewModel.onLoad(true)
    }

    private fun onFaqClick(errorCode: Int, view: View) {
        viewModel.logButtonClick("liveConnectFail")
        trackLiveConnectFailCta(errorCode = errorCode, ctaResId = R.string.g_view_faq)
        val action = LiveFragmentDirections.actionLiveFragmentToFaq(
            "unable_to_connect", viewModel.productType
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.liveFragment, R.id.faqFragment, action
        )
    }

    /**
     * Opens chat only when an activity exists and the chat service says it can. The tag list and
     * the source name both pick the mini or the standard variant from isElvoroMini.
     */
    private fun onSupportClick(errorCode: Int, view: View) {
        viewModel.logButtonClick("liveConnectFail")
        trackLiveConnectFailCta(errorCode = errorCode, ctaResId = R.string.g_support)

        val activity = activity
        if (activity != null && mChatService.canOpenChat(activity)) {
            mChatService.startChat(
                activity,
                listOf(
                    "prob_connection",
                    if (viewModel.isElvoroMini) "unable_to_connect_mini" else "unable_to_connect_fb"
                ),
                source = if (viewModel.isElvoroMini) "unable_to_connect_mini" else "unable_to_connect_fb"
            )
        }
    }

    /**
     * Slides the low frame rate banner up by its own height over the slide_anim_duration resource.
     * fillAfter is false, so the view is not held at the end position; the caller sets it gone.
     */
    private fun createHideAnimation(): TranslateAnimation {
        val height = binding.lowFpsTextview.height
        val animation = TranslateAnimation(0f, 0f, 0f, -height.toFloat())
        animation.duration = resources.getInteger(R.integer.slide_anim_duration).toLong()
        animation.fillAfter = false
        return animation
    }

    private val hideAnimationLazy = lazy(LazyThreadSafetyMode.NONE) { createHideAnimation() }

    /**
     * Slides the banner down from one height above into place; fillAfter keeps it drawn there.
     */
    private fun createShowAnimation(): TranslateAnimation {
        val height = binding.lowFpsTextview.height
        val anim = TranslateAnimation(0F, 0F, -height.toFloat(), 0F)
        anim.duration = resources.getInteger(R.integer.slide_anim_duration).toLong()
        anim.fillAfter = true
        return anim
    }

    private val showAnimationLazy = lazy { createShowAnimation() }

    /**
     * System back returns to the home destination rather than to whatever entry is just below.
     */
    override fun handleBackPress() {
        backHomePage()
    }

    /**
     * The binding gets the view model before initialize, so data-bound expressions see it from the
     * first pass.
     */
    override fun initViews() {
        binding.viewModel = viewModel
        viewModel.initialize()
    }

    /**
     * Wires the hint's text and close button with the content label used for logging, marks the
     * hint shown, shows the hint group, then reports it.
     */
    private fun showTrainingHint(video: TrainingVideoInfo, content: String) {
        binding.trainingHintText.setDebouncedClickListener {
            onTrainingClick(content, video, it)
        }
        binding.trainingHintCloseBtn.setDebouncedClickListener {
            onContentClick(content, it)
        }
        viewModel.setTrainingHintShown(true)
        binding.trainingVidGroup.setVisible()
        viewModel.onTrainingHintShown(content)
    }

    /**
     * Flash effect: flashView is shown and fades from full to zero alpha over 200 ms, then is
     * hidden. The end callback checks isViewReady because the view may be destroyed before the 200
     * ms pass.
     */
    private fun onSnapshotFlash() {
        val anim = AlphaAnimation(1F, 0F)
        anim.duration = 200
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (!isViewReady()) return
                binding.flashView.setGone()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.flashView.setVisible()
        binding.flashView.startAnimation(anim)
    }

    private fun navigateToAutoTracking() {
        val action = LiveFragmentDirections.actionLiveFragmentToAutoTracking(viewModel.deviceIndex)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.liveFragment, R.id.autoTrackingFragment, action
        )
    }

    private fun navigateToAutoZoom() {
        val action = LiveFragmentDirections.actionLiveFragmentToAutoZoom(viewModel.deviceIndex)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.liveFragment, R.id.autoZoomFragment, action
        )
    }

    fun hidePaywall() {
        binding.paywall.setGone()
    }

    /**
     * The device name is read at call time. When no NavController is found nothing happens.
     */
    fun navigateToTrainingVideo(video: TrainingVideoInfo) {
        val deviceName = viewModel.deviceName.value
        val action = LiveFragmentDirections.toTrainingVideo(deviceName, video)
        findNavControllerOrNull()?.let {
            it.navigateIfFromStartWithDirections(
                startId = R.id.liveFragment,
                destinationId = R.id.liveTrainingFragment,
                direction = action
            )
        }
    }

    /**
     * Adds an empty ViewStub to surfaceGuideline and gives it MATCH_PARENT both ways after addView
     * has attached default params, then inflates it. A ViewStub hands its layout params to the
     * inflated view, which takes its place in the parent. The result is kept in highlightView so
     * exitOnboardingMode can hide it.
     */
    fun inflateOnboardingStub(layoutResId: Int): View? =
        ViewStub(context).run {
            layoutResource = layoutResId
            binding.surfaceGuideline.addView(this)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            highlightView = inflate()
            highlightView
        }

    /**
     * Resets the button set for the current device. autoTrackingBtn starts gone and reappears if
     * auto zoom is available or pan auto tracking is available. When both apply, the pan branch
     * runs last, so isAutoTrackingOn ends up holding autoTrackingSetting.
     */
    fun updateButtonVisibility() {
        binding.autoTrackingBtn.setGone()

        if (viewModel.isTossDisabled) {
            binding.tossBtn.setGone()
        } else {
            binding.tossBtn.setVisible()
        }

        if (viewModel.isAutoZoomSupported) {
            if (viewModel.isAutoZoomAvailable) {
                binding.autoTrackingBtn.setVisible()
                // Restore the saved auto zoom setting
                viewModel.isAutoTrackingOn.value = viewModel.autoZoomSetting
            }

            Logger.debug("$logTag [Auto Zoom] viewModel.isAutoTrackingOn.value=${viewModel.isAutoTrackingOn.value} ")
        }

        // Pan devices start in the idle pan mode with both pan areas shown; others have both pan
        // areas hidden.
        if (viewModel.isPanSupported) {
            viewModel.panUiMode.value = LiveViewModel.PanUiMode.IDLE
            binding.panRightView.setVisible()
            binding.panLeftView.setVisible()

            if (viewModel.isAutoTrackingAvailable) {
                binding.autoTrackingBtn.setVisible()
                viewModel.isAutoTrackingOn.value = viewModel.autoTrackingSetting
            }

            Logger.debug("$logTag [Auto Tracking] viewModel.isAutoTrackingOn.value=${viewModel.isAutoTrackingOn.value} ")

        } else {
            binding.panRightView.setGone()
            binding.panLeftView.setGone()
        }
    }

    /**
     * Picks the dog or cat survey; any other type gives null and no overlay is shown. Unlike the
     * other onboardings, FINISH only removes the overlay and calls onTossSurveyFinished, without
     * going through exitOnboardingMode.
     */
    fun showTossSurveyOnboarding(uiType: OnboardingManager.OnboardingUiType) {
        val onboarding = when (uiType) {
            OnboardingManager.OnboardingUiType.DOG_LIKE -> TossSurveyDogOnboarding(
                viewModel.preferences,
                viewModel.deviceModel
            )

            OnboardingManager.OnboardingUiType.CAT_LIKE -> TossSurveyCatOnboarding(
                viewModel.preferences,
                viewModel.deviceModel
            )

            else -> null
        }
        // Inside apply the onboarding is the innermost receiver, so binding here is the
        // onboarding's own binding field, not the fragment's.
        onboarding?.apply {
            inflateOnboardingStub(layoutResId)?.let {
                binding = DataBindingUtil.bind<LiveSurveyOnboardingBinding>(it)
                binding?.lifecycleOwner = viewLifecycleOwner
            }
            show()

            state.observe(viewLifecycleOwner) { state ->
                if (state == null) return@observe

                Logger.info("$logTag EatSurveyOnboardingState changed=$state")
                when (state) {
                    TossSurveyOnboarding.EatSurveyOnboardingState.FINISH -> {
                        removeOnboardingView()
                        viewModel.onTossSurveyFinished()
                    }
                }
            }
        }
    }

    /**
     * Every state goes to the view model first. AUTO_TRACK_PAGE removes the overlay and opens auto
     * tracking; FINISH exits onboarding with the paywall check; other states only reach the view
     * model.
     */
    fun showAutoTrackOnboarding(uiType: OnboardingManager.OnboardingUiType) {
        val onboarding = when (uiType) {
            OnboardingManager.OnboardingUiType.DOG_LIKE -> AutoTrackDogOnboarding(
                viewModel.preferences,
                viewModel.deviceModel
            )

            OnboardingManager.OnboardingUiType.CAT_LIKE -> AutoTrackCatOnboarding(
                viewModel.preferences,
                viewModel.deviceModel
            )

            else -> null
        }
        onboarding?.apply {
            inflateOnboardingStub(layoutResId)?.let {
                binding = DataBindingUtil.bind<LiveAutoTrackOnboardingBinding>(it)
                binding?.lifecycleOwner = viewLifecycleOwner
            }
            show()

            state.observe(viewLifecycleOwner) { state ->
                if (state == null) return@observe

                Logger.info("$logTag AutoTrackOnboardingState changed=$state")
                viewModel.onAutoTrackOnboardingStateChanged(state)
                when (state) {
                    AutoTrackOnboarding.AutoTrackOnboardingState.AUTO_TRACK_PAGE -> {
                        removeOnboardingView()
                        navigateToAutoTracking()
                    }

                    AutoTrackOnboarding.AutoTrackOnboardingState.FINISH -> {
                        exitOnboardingMode(true)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Sets the stream's aspect ratio from the screen's width-to-height ratio once per start, then
     * resets zoom. Example: 1080x2340 gives 0.46, which is at most 1.6, so the zoom layout fills
     * the width with 16:9; 2340x1080 gives 2.17, so 18:9; 1920x1080 gives 1.78 and keeps 16:9. An
     * unmeasured layout (height 0) also keeps 16:9.
     */
    fun updateSurfaceViewParams() {
        if (isActiveSession.not()) {
            var liveViewRatio = "16:9"
            val mainLayout = binding.mainLayout
            if (mainLayout.measuredHeight != 0) {
                val phoneSizeRatio =
                    mainLayout.measuredWidth.toDouble() / mainLayout.measuredHeight
                if (phoneSizeRatio <= 1.6) {
                    binding.surfaceViewZoomLayout.layoutParams.apply {
                        width = ConstraintLayout.LayoutParams.MATCH_PARENT
                        height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        binding.surfaceViewZoomLayout.layoutParams = this
                    }
                } else if (phoneSizeRatio >= 2.0) {
                    liveViewRatio = "18:9"
                }
            }
            binding.surfaceViewZoomLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = liveViewRatio
            }
            // The surface takes the zoom layout's measured height as it stands now, before the new
            // ratio has been laid out.
            binding.surfaceView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = liveViewRatio
                height =
                    binding.surfaceViewZoomLayout.measuredHeight
            }
            isActiveSession = true
            Logger.verbose("$logTag updateSurfaceViewParams liveViewRatio:${liveViewRatio}")
        }

        // Zoom goes back to 1.0 without animation on every call, not only on the first one after a
        // start.
        binding.surfaceViewZoomLayout.zoomTo(1.0f, false)

        // Apply the scale reset once more after a short delay
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500L)
            if (isViewReady()) {
                binding.surfaceViewZoomLayout.zoomTo(1.0f, false)
            }
        }
    }

    /**
     * Wires every control's listener and ends with resetState. It returns at once, with nothing
     * wired, when isDeviceSizeMismatch is true. The nav argument's deviceIndex is copied only when
     * the view model has none (-1) and the argument has one, so an index the view model already
     * holds is kept.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViewModel() {
        if (isDeviceSizeMismatch(viewModel.preferences, viewModel.deviceManager)) return

        if (viewModel.deviceIndex == -1 && args.deviceIndex != -1) {
            viewModel.deviceIndex = args.deviceIndex
        }
        viewModel.fromSetup = args.fromSetup
        viewModel.entryPoint = args.entryPoint

        Logger.info("$logTag initUI(), deviceIndex: ${viewModel.deviceIndex}, fromSetup: ${viewModel.fromSetup} ${viewModel.entryPoint}")

        binding.surfaceView.setDebouncedClickListener { toggleControls() }
        binding.backBtn.setDebouncedClickListener { onBackClick(it) }
        binding.settingBtn.setDebouncedClickListener { onSettingClick(it) }

        // The 2000 ms debounce matches the 2 s toss re-enable delay. The talk, camera switch and
        // auto tracking buttons use 1500 ms with their own busy hint text.
        binding.tossBtnView.setDebouncedClickListener(2000L) { onTossClick(it) }
        setupTossButtonListeners()
        binding.photoBtn.setDebouncedClickListener { onPhotoButtonClick(it) }
        binding.recordBtn.setDebouncedClickListener { onRecordButtonClick(it) }

        binding.talkBtn.setDebouncedClickListener(
            debounce = 1500L,
            busyHint = "Toggle talk too quickly"
        ) { onTalkButtonClick(it) }

        binding.photoPreview.setDebouncedClickListener { onPhotoPreviewClick(it) }
        binding.videoPreview.setDebouncedClickListener { onVideoPreviewClick(it) }

        binding.previousCameraBtn.setDebouncedClickListener(
            debounce = 1500L,
            busyHint = "Switch too quickly"
        ) { onPreviousCameraClick(it) }

        binding.nextCameraBtn.setDebouncedClickListener(
            debounce = 1500L,
            busyHint = "Switch too quickly"
        ) { onNextCameraClick(it) }

        binding.talkHintTextview.setDebouncedClickListener { onTalkHintCloseClick(it) }

        // The debug text is hidden only when debug is off, no test is running and the build type
        // is release; if any one of these fails, it is shown.
        if (!viewModel.preferences.isDebugEnable() &&
            !ElvoroApp.isRunningTest &&
            ElvoroApp.buildType == "release"
        ) {
            binding.textDebugInfo.setGone()
        } else {
            binding.textDebugInfo.setVisible()
        }

        binding.autoTrackingBtn.setDebouncedClickListener(
            debounce = 1500L,
            busyHint = "try to set auto tracking too often"
        ) { onAutoTrackingSettingClick(it) }

        binding.panLeftView.setOnTouchListener { view, event ->
            onPanLeftTouch(view, event)
        }
        binding.panRightView.setOnTouchListener { view, event ->
            onPanRightTouch(view, event)
        }

        resetState()
    }

  private lateinit var permissionLauncher3: ActivityResultLauncher<Array<String>>

  private var isRecording = false

  private var tossJob: Job? = null

  /**
   * Subscribes to the view model's events on viewLifecycleOwner, so each observer stops with the
   * view. Every observer drops null values before acting.
   */
  override fun initListeners() = with(viewModel) {
    stopActionEvent().observe(viewLifecycleOwner) { confirmed ->
      confirmed ?: return@observe

      // A stop event cancels the toss and hide jobs and clears their states; postValue delivers
      // the false values on the main thread later, not immediately.
      tossJob?.cancel()
      tossState().postValue(false)
      hideJob?.cancel()
      hideState().postValue(false)
    }

    connectProgress().observe(viewLifecycleOwner) { progressValue ->
      val progress = progressValue ?: return@observe
      binding.connectVideoProgressbar.progress = progress
      // Progress 0 brings the controls and back button back and resets the control panel.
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

        // Once connected the screen flashes; playback starts only when no dialog is open.
        PlayStatus.P2P_CONNECTED -> {
          onSnapshotFlash()
          if (!isDialogShowing()) {
            viewModel.startPlay()
          }
        }

        // On success the controls are shown unless shouldSkipResume says otherwise; after that the
        // alert setting is read and the view model is told the stream started.
        PlayStatus.SUCCESS -> {
          viewModel.onPlaySuccess()
          if (viewModel.shouldSkipResume().not()) {
            onResumeLive()
          }
          cameraSoldeNorSet()
          viewModel.onLiveStarted()
        }
        // Failure resets progress, hides the controls and shows the connect-fail dialog.
        PlayStatus.FAILED -> {
          refreshLiveState()
          onAutoHideTimeout()
        }
        // The device limit case resets the page and offers retry, which reloads through
        // onLoad(true), or back, which navigates up one entry.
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
          // A finished snapshot only shows its thumbnail while the controls are visible; otherwise
          // the status is dropped and the preview does not fade in.
          if (binding.controlGroup.visibility != View.VISIBLE) return@observe
          val context = context

          if (context != null) {
            // Both caches are skipped so the file is read fresh each time rather than served from
            // an earlier load, and sizeMultiplier(0.1f) decodes at a tenth of the target size.
            Glide.with(context)
              .load(
                File(viewModel.newPhotoPath)
              )
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              .skipMemoryCache(true)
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
            Glide.with(context)
              .load(
                File(viewModel.newVideoPath)
              )
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              .skipMemoryCache(true)
              .sizeMultiplier(0.1F)
              .into(binding.videoPreview)
          }

          resumeAfterRecord()
        }
        // The record button's drawable tracks the recording: stop icon while recording, start icon
        // after. Only STOP_RECORD also flashes the screen; STOP_RECORD_WITHOUT_FLASH swaps the
        // icon alone.
        RecordStatus.START_RECORD -> {
          val context = context ?: return@observe

          binding.recordBtn.background =
            ContextCompat.getDrawable(context, R.drawable.ic_record_stop)
        }

        // With no context the icon stays as it is, but the flash still runs.
        RecordStatus.STOP_RECORD -> {
          val context = context

          if (context != null) {
            binding.recordBtn.background =
              ContextCompat.getDrawable(context, R.drawable.ic_record_start)
          }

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

      Logger.info(logTag + " talking status: " + talkingStatus)

      when (talkingStatus) {
        // The talk animation's background must be an AnimationDrawable; its frames start when
        // talking begins and stop when it ends, together with showing or hiding the view.
        TalkingStatus.START_TALKING -> {
          Logger.debug(logTag + " START_TALKING talkingAnimation start")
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
          Logger.debug(logTag + " STOP_TALKING talkingAnimation end")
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

      Logger.info(logTag + " fps status: " + fpsStatus)

      when (fpsStatus) {
        FpsStatus.STABLE -> {
          if (binding.lowFpsTextview.isVisible) {
            Logger.debug(logTag + " FpsStatus.STABLE, Hide animation")

            binding.lowFpsTextview.startAnimation(hideAnimation)
            binding.lowFpsTextview.setGone()
          }
        }
        FpsStatus.INIT -> {
          if (binding.lowFpsTextview.isVisible) {
            Logger.debug(logTag + " FpsStatus.INIT, Hide animation")

            binding.lowFpsTextview.startAnimation(hideAnimation)
            binding.lowFpsTextview.setGone()
          }
        }
        // The show animation is built inside post so it reads the banner's height after setVisible
        // has let it be laid out; a height of 0 would give a slide of no distance.
        FpsStatus.LOW_FPS_RATE -> {
          Logger.debug(logTag + " FpsStatus.LOW_RATE, Show animation")

          binding.lowFpsTextview.setVisible()
          binding.lowFpsTextview.post {
            if (isViewReady()) binding.lowFpsTextview.startAnimation(createShowAnimation())
          }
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

      lifecycleScope.launch(Dispatchers.Main) {
        notifyRotationLimit(this@LiveFragment)
      }
    }
    debugInfo().observe(viewLifecycleOwner) {
      val info = it ?: return@observe

      // Each time field is in milliseconds and shown in seconds, e.g. 1250 becomes 1.25s. BPS
      // multiplies by 8 and divides by 1024, e.g. 64000 gives 500K.
      val sb = StringBuffer()
        .append("connect: " + info.connectType)
        .append(" / " + info.resolution?.resolution)
        .append(
          " (" +
                  viewModel.preferences.getVideoQuality(viewModel.deviceId()).resolution +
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

    // Home, recent apps and power each end an ongoing talk through exitOnKeyPress; other key types
    // do nothing.
    keyReceiver.keyTypeLiveData.observe(viewLifecycleOwner) {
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
    // An onboarding step turns on onboarding mode and hides the controls before the matching
    // overlay is built; each overlay later hands the page back through exitOnboardingMode or its
    // own finish handling.
    liveOnboarding().observe(viewLifecycleOwner) { step ->
      val onboardingStep = step ?: return@observe

      Logger.info(logTag + " Show liveOnboarding, type= " + step)
      setTalkActive(true)
      updateHidden(true)

      when (onboardingStep) {
        is OnboardingStep.StepCallBack -> showTossSurveyOnboarding(onboardingStep.type)

        is OnboardingStep.Snapshot -> {
          when (onboardingStep.type) {
            OnboardingUiType.CAT_LIKE -> setupPanOnboardingCat()

            OnboardingUiType.DOG_LIKE -> setupPanOnboardingDog()

            else -> Unit
          }
        }

        is OnboardingStep.Iv -> setupTossTreatOnboarding(onboardingStep.type)

        is OnboardingStep.Toss -> setupAutoTrackOnboarding()

        is OnboardingStep.Close -> showAutoTrackOnboarding(onboardingStep.type)
        // special event toss data
        is OnboardingStep.GingerBread -> {
          // The seasonal sets change the treat set and bring the stream controls back before their
          // own overlay is shown.
          viewModel.setTreatSet(LiveViewModel.TreatSet.GINGER_BREAD_ICON)
          onResumeLive()

          setupSpecialTossOnboarding(
            GingerbreadTossOnboarding(viewModel.preferences),
          )
        }

        is OnboardingStep.Xmas -> {
          viewModel.setTreatSet(LiveViewModel.TreatSet.XMAS_ICON)
          onResumeLive()

          setupSpecialTossOnboarding(
            XmasTossOnboarding(viewModel.preferences),
          )
        }

        is OnboardingStep.Motion -> exitOnboardingMode(true)

        is OnboardingStep.MultipleDelete -> Unit
      }
    }
  }

    private val fragmentTag: String = LiveFragment::class.java.simpleName

    private var fragmentBinding: LiveFragmentBinding? = null

    private lateinit var tossBtnPosition: PointF


    /**
     * Every state goes to updateAutoTrackOnboardingState. AUTO_TRACK_PAGE exits onboarding and
     * then opens auto zoom; FINISH only exits.
     */
    fun setupAutoTrackOnboarding() {
        AutoTrackZoomMiniOnboarding(
            viewModel.preferences,
            viewModel.deviceModel,
        ).apply {
            inflateOnboardingStub(layoutResId)?.let {
                binding = DataBindingUtil.bind(it)
                binding?.lifecycleOwner = viewLifecycleOwner
            }
            show()

            state.observe(viewLifecycleOwner) {
                it?.let { state ->
                    Logger.debug("$logTag AutoTrackOnboardingState changed=$state")
                    viewModel.updateAutoTrackOnboardingState(state)
                    when (state) {
                        AutoTrackOnboarding.AutoTrackOnboardingState.AUTO_TRACK_PAGE -> {
                            exitOnboardingMode(true)
                            navigateToAutoZoom()
                        }

                        AutoTrackOnboarding.AutoTrackOnboardingState.FINISH -> {
                            exitOnboardingMode(true)
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Fades the video preview and its background in together. When the fade ends the preview is
     * marked as showing, and a 2 s countdown fades it out only if it is still showing. A tap on
     * the preview clears that flag first, so the fade-out is skipped.
     */
    fun startVideoPreviewFadeIn() {
        context?.let {
            val animation = AnimationUtils.loadAnimation(it, R.anim.fade_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    Logger.debug("$logTag videoPreviewFadeIn onAnimationEnd")
                    viewModel.getVideoPreviewShowing().postValue(true)

                    // Capture the preview after a short delay if it is still showing
                    fadeInJob = TimerFlow.startCountDown(2000L) {
                        if (viewModel.getVideoPreviewShowing().value == true) {
                            if (isViewReady()) {
                                startVideoPreviewFadeOut()
                            }
                        }
                    }
                }

                override fun onAnimationStart(animation: Animation?) {
                    Logger.debug("$logTag videoPreviewFadeIn onAnimationStart")
                }
            })

            binding.videoPreview.startAnimation(animation)
            binding.videoPreviewBg.startAnimation(animation)
        }
    }

    /**
     * WATCH_TRAIN_VIDEO sets the watching flag, exits onboarding and opens the cat training video.
     * WATCH_LATER exits and leaves a hint to it labelled Pan Onboarding, and FINISH only exits.
     * Pan events raised by the overlay go straight to onPanEvent.
     */
    fun setupPanOnboardingCat() {

        PanOnboardingCat(
            viewModel.preferences,
            viewModel.deviceModel
        ).apply {
            inflateOnboardingStub(layoutResId)?.let {
                binding = DataBindingUtil.bind(it)
                binding?.lifecycleOwner = viewLifecycleOwner
            }
            show()

            state.observe(viewLifecycleOwner) {
                it?.let { state ->
                    Logger.debug("$logTag PanOnboardingCatState changed=$state")
                    when (state) {
                        PanOnboardingCat.PanOnboardingCatState.WATCH_TRAIN_VIDEO -> {

                            viewModel.setWatchingTrainingVideo(true)
                            exitOnboardingMode(true)
                            navigateToTrainingVideo(TrainingVideoInfo.CAT_TRAINING_PLAY)
                        }

                        PanOnboardingCat.PanOnboardingCatState.WATCH_LATER -> {
                            exitOnboardingMode(true)
                            showTrainingHint(TrainingVideoInfo.CAT_TRAINING_PLAY, "Pan Onboarding")
                        }

                        PanOnboardingCat.PanOnboardingCatState.FINISH -> {
                            exitOnboardingMode(true)
                        }
                    }
                }
            }

            panEvent.observe(viewLifecycleOwner) {
                it?.let { event ->
                    viewModel.onPanEvent(event)
                }
            }
        }
    }

    /**
     * Fades the video preview out and marks it as not showing when the fade ends; without a
     * context nothing runs and the flag stays as it was.
     */
    fun startVideoPreviewFadeOut() {
        context?.let {
            val animation = AnimationUtils.loadAnimation(it, R.anim.fade_out)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    Logger.debug("$logTag videoPreviewFadeOut onAnimationEnd")
                    viewModel.getVideoPreviewShowing().postValue(false)
                }

                override fun onAnimationStart(animation: Animation?) {
                    Logger.debug("$logTag videoPreviewFadeOut onAnimationStart")
                }
            })

            binding.videoPreview.startAnimation(animation)
            binding.videoPreviewBg.startAnimation(animation)
        }
    }

    /**
     * Dog pan onboarding: only FINISH is handled, and it exits onboarding with the paywall check.
     */
    fun setupPanOnboardingDog() {
        PanOnboardingDog(
            viewModel.preferences,
            viewModel.deviceModel,
        ).apply {
            inflateOnboardingStub(layoutResId)?.let {
                binding = DataBindingUtil.bind(it)
                binding?.lifecycleOwner = viewLifecycleOwner
            }
            show()

            state.observe(viewLifecycleOwner) {
                it?.let { state ->
                    Logger.debug("$logTag PanOnboardingDogState changed=$state")
                    when (state) {
                        PanOnboardingDog.PanOnboardingDogState.FINISH -> {
                            exitOnboardingMode(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a seasonal overlay. When shouldDispense turns true it fires a real toss through the
     * button, and FINISH exits onboarding with the paywall check.
     */
    fun setupSpecialTossOnboarding(specialTossOnboarding: SpecialTossOnboarding) {
        specialTossOnboarding.apply {
            inflateOnboardingStub(layoutResId)?.let {
                layoutBinding = DataBindingUtil.bind(it)
                layoutBinding?.lifecycleOwner = viewLifecycleOwner
            }
            show()

            shouldDispense.observe(viewLifecycleOwner) {
                it?.let { shouldDispense ->
                    if (shouldDispense) {
                        // The special toss dispenses through tossBtnView, as the regular toss
                        // onboarding does.
                        binding.tossBtnView.performClick()
                    }
                }
            }

            state.observe(viewLifecycleOwner) {
                it?.let { state ->
                    Logger.debug("$logTag SpecialTossOnboardingState changed=$state")
                    when (state) {
                        SpecialTossOnboarding.SpecialTossOnboardingState.FINISH -> {
                            exitOnboardingMode(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the onboarding in tossTreatOnboarding so enableTossAgain can call onTossEnabled. A
     * dispense request clicks tossBtnView, which passes its 2000 ms debounce into onTossClick.
     * Both video states fall back to DOG_TRAINING_TOSS when the state carries no videoInfo. Every
     * state, handled or not, then goes to updateTossTreatOnboardingState.
     */
    fun setupTossTreatOnboarding(type: OnboardingManager.OnboardingUiType) {
        val onboarding = when (type) {
            OnboardingManager.OnboardingUiType.DOG_LIKE -> TossTreatDogOnboarding(
                viewModel.preferences,
                viewModel.deviceModel,
            )

            OnboardingManager.OnboardingUiType.CAT_LIKE -> TossTreatCatOnboarding(
                viewModel.preferences,
                viewModel.deviceModel
            )

            else -> null
        }

        onboarding?.run {
            tossTreatOnboarding = this
            inflateOnboardingStub(layoutResId)?.let {
                layoutBinding = DataBindingUtil.bind(it)
                layoutBinding?.lifecycleOwner = viewLifecycleOwner
            }
            show()

            shouldDispense.observe(viewLifecycleOwner) {
                it?.let { shouldDispense ->
                    if (shouldDispense) {
                        binding.tossBtnView.performClick()
                    }
                }
            }

            state.observe(viewLifecycleOwner) {
                it?.let { state ->
                    Logger.debug("$logTag TossTreatOnboardingState changed=$state")
                    when (state) {
                        TossTreatOnboarding.TossTreatOnboardingState.WATCH_TRAIN_VIDEO -> {
                            exitOnboardingMode(true)
                            navigateToTrainingVideo(state.videoInfo ?: TrainingVideoInfo.DOG_TRAINING_TOSS)
                        }

                        TossTreatOnboarding.TossTreatOnboardingState.WATCH_LATER -> {
                            exitOnboardingMode(true)
                            showTrainingHint(
                                state.videoInfo ?: TrainingVideoInfo.DOG_TRAINING_TOSS,
                                "Toss Onboarding"
                            )
                        }

                        TossTreatOnboarding.TossTreatOnboardingState.FINISH -> {
                            exitOnboardingMode(true)
                        }
                    }
                    viewModel.updateTossTreatOnboardingState(state)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupTossButtonListeners() {
        // Waits for a layout pass while the view is ready, then removes itself so the springs and
        // originPoint are captured once, from settled positions. The springs aim at tossBtnView's
        // resting x and y, so starting them pulls the view home.
        binding.tossBtn.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (isViewReady()) {
                    binding.tossBtn.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    springAnimationX = createSpringAnimation(
                        binding.tossBtnView,
                        DynamicAnimation.X,
                        binding.tossBtnView.x
                    )

                    springAnimationY = createSpringAnimation(
                        binding.tossBtnView,
                        DynamicAnimation.Y,
                        binding.tossBtnView.y
                    )

                    originPoint.set(binding.tossBtn.x, binding.tossBtn.y)
                }
            }
        })

        // onTossTouch returns true, so the view's own click handling never sees the touch; the
        // click listener runs only through performClick.
        binding.tossBtnView.setOnTouchListener { view, event -> onTossTouch(view, event) }
    }

    fun prepareOnboarding() {}

    /**
     * Hands the page back after an onboarding step: the overlay view is hidden and dropped, the
     * controls are shown again, the step is cleared and the mode and first-toss flags reset. When
     * the view model needs a paywall it is built only if checkPayWall is true; onStop passes
     * false, so leaving mid-onboarding builds no paywall.
     */
    fun exitOnboardingMode(checkPayWall: Boolean) {
        highlightView?.setGone()
        highlightView = null
        hideOnboardingOverlay()
        viewModel.getOnboardingStep().value = null
        isEnterOnboardingMode = false
        hasStartedTreat = false
        resetControlPanel()
        if (viewModel.isPayWallRequired()) {
            if (checkPayWall) {
                setupPaywall()
            }
        } else {
            hideOnboardingOverlay()
        }
    }

    lateinit var springAnimation: SpringAnimation

    private var touchStartPoint = PointF()

    private var touchMovePoint = PointF()

    private var pinchMidPoint = PointF()

    private var touchMode = 0

    private var lastTreatImageIndex = 0

    /**
     * Same pattern as the video preview: a fade-in, then a 2 s countdown that fades out only if
     * the preview is still showing. The countdown is held in photoPreviewCallback so onStop can
     * cancel it.
     */
    fun fadeInPhotoPreview() {
        context?.let { context ->
            val fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in)
            fadeIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    Logger.info("$logTag photoPreviewFadeIn onAnimationEnd")
                    viewModel.isPhotoPreviewShowing().postValue(true)
                    photoPreviewCallback = TimerFlow.startCountDown(2000L) {
                        if (viewModel.isPhotoPreviewShowing().value == true && isViewReady())
                            fadeOutPhotoPreview()
                    }
                }

                override fun onAnimationStart(animation: Animation?) {
                    Logger.info("$logTag photoPreviewFadeIn onAnimationStart")
                }
            })
            binding.photoPreview.startAnimation(fadeIn)
            binding.photoPreviewBg.startAnimation(fadeIn)
        }
    }

    fun fadeOutPhotoPreview() {
        context?.let { context ->
            val fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out)
            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    Logger.info("$logTag photoPreviewFadeOut onAnimationEnd")
                    viewModel.isPhotoPreviewShowing().postValue(false)
                }

                override fun onAnimationStart(animation: Animation?) {
                    Logger.info("$logTag photoPreviewFadeOut onAnimationStart")
                }
            })
            binding.photoPreview.startAnimation(fadeOut)
            binding.photoPreviewBg.startAnimation(fadeOut)
        }
    }

    /**
     * Gives the toss button a random seasonal image different from the last one. The glow is
     * hidden first. CASTLE always shows the cake, and any other set leaves the image as it is.
     */
    fun updateTossImage() {
        Logger.info("$logTag setTossImage ${viewModel.treatSet().name}")
        binding.tossGlowView.setGone()

        when (viewModel.treatSet()) {
            LiveViewModel.TreatSet.GINGERBREAD, LiveViewModel.TreatSet.XMAS, LiveViewModel.TreatSet.VALENTINE -> {
                val maxImage: Int = when (viewModel.treatSet()) {
                    LiveViewModel.TreatSet.GINGERBREAD -> TREAT_IMAGE_GINGER_MAX
                    LiveViewModel.TreatSet.XMAS -> TREAT_IMAGE_XMAS_MAX
                    LiveViewModel.TreatSet.VALENTINE -> TREAT_IMAGE_VALENTINE_MAX
                    else -> 0
                }

                val imageName: String = when (viewModel.treatSet()) {
                    LiveViewModel.TreatSet.GINGERBREAD -> "ic_ginger_bread"
                    LiveViewModel.TreatSet.XMAS -> "ic_xmas"
                    LiveViewModel.TreatSet.VALENTINE -> "ic_valentine"
                    else -> ""
                }

                // Picks an index different from the one shown last time
                fun getRandomNumber(): Int {
                    var value: Int
                    do {
                        // The range is inclusive, so XMAS (max 12) has 13 values.
                        // lastTreatImageIndex starts at 0, so the first pick is never 0.
                        value = (0..maxImage).random()
                    } while (value == lastTreatImageIndex)
                    return value
                }
                lastTreatImageIndex = getRandomNumber()
                // The top index stands for the cake image
                if (lastTreatImageIndex == maxImage) {
                    binding.tossBtnView.setImageResource(R.drawable.ic_treat_cake)
                } else {
                    // Indices below the max name a drawable by concatenation, e.g. ic_xmas3;
                    // getIdentifier returns 0 when no drawable has that name.
                    binding.tossBtnView.setImageResource(
                        resources.getIdentifier(
                            imageName + lastTreatImageIndex,
                            "drawable",
                            context?.packageName
                        )
                    )
                }
            }
            LiveViewModel.TreatSet.CASTLE -> {
                binding.tossBtnView.setImageResource(R.drawable.ic_treat_cake)
            }

            else -> Unit
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("$logTag onDestroy() ======================================")
    }

    /**
     * The glow animation is cleared while the binding still exists, before super runs; permission
     * checks are turned back on for after the page is left.
     */
    override fun onDestroyView() {
        Logger.info("$logTag onDestroyView() ======================================")
        binding.tossGlowView.clearAnimation()
        setShouldCheckPermission(true)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Logger.info("$logTag onPause() ======================================")
        viewModel.onFragmentPause()
    }

    /**
     * Tells the view model first, then either reports a pending connect failure or resumes the
     * stream, and goes fullscreen in both cases.
     */
    override fun onResume() {
        super.onResume()
        Logger.info("$logTag onResume() ======================================")
        viewModel.onFragmentResume()
        // The pending liveConnectFail value is consumed (set to empty) so it fires once; the
        // dialog waits 30 ms on the main thread, and the stream is not resumed in that case.
        if (viewModel.pendingAction() == "liveConnectFail") {
            viewModel.setPendingAction("")
            lifecycleScope.launch(Dispatchers.Main) {
                delay(30L)
                onAutoHideTimeout()
            }
        } else
            viewModel.resumeLive()
        enterFullscreen()
    }

    /**
     * Permission checks are paused while the page is in front. The surface is attached before
     * onFragmentStart, and the key receiver is registered through the not-exported helper.
     */
    override fun onStart() {
        super.onStart()
        Logger.info("$logTag onStart() ======================================")
        setShouldCheckPermission(false)
        viewModel.attachSurfaceView(binding.surfaceView)
        viewModel.onFragmentStart()
        activity?.let { activity ->
            activity.registerReceiverCompat(keyReceiver, intentFilter)
        }
    }

    /**
     * Cancels the timers, marks the preview and live controls inactive, and exits onboarding
     * without a paywall if one was running. It then ends the stream, clears the view model's live
     * state, and closes the hint and dialogs.
     */
    override fun onStop() {
        super.onStop()
        Logger.info("$logTag onStop() ======================================")
        isActiveSession = false
        fadeInJob?.cancel()
        autoHideJob?.cancel()
        photoPreviewCallback?.cancel()
        viewModel.isPhotoPreviewShowing().postValue(false)
        hideJob?.cancel()

        viewModel.isLiveControlActive().postValue(false)
        if (isEnterOnboardingMode)
            updateOnboardingMode()

        // If the stream is still connecting (progress bar visible) while the app is in front, the
        // connect is cancelled; otherwise the running stream is stopped.
        if (binding.connectVideoProgressbar.isVisible && !viewModel.isAppInBackground())
            viewModel.cancelConnecting()
        else
            viewModel.stopLive()
        viewModel.onFragmentStop()
        viewModel.clearLiveState()
        hideTrainingVideo()
        dismissBasicAlertDialog()
        dismissCustomDialog()
        activity?.let {
            try {
                it.unregisterReceiver(keyReceiver)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Closes the camera first when asked, then pops back to the view model's home destination,
     * keeping that destination on the stack.
     */
    fun backHomePage(isCameraOff: Boolean = false) {
        if (isCameraOff) {
            viewModel.closeCamera(true)
        }
        Logger.debug("$logTag backHomePage() isCameraOff=$isCameraOff")
        try {
            val backSuccess = findNavControllerOrNull()?.popBackStack(
                viewModel.homeDestinationId(), false
            )
            Logger.debug("$logTag backHomePage() backSuccess=$backSuccess")
            // popBackStack returns false when the home destination is not on the stack, and then a
            // single pop is done instead. With no NavController the result is null and no fallback
            // runs.
            if (backSuccess == false)
                findNavControllerOrNull()?.popBackStack()
        } catch (e: IllegalStateException) {
            Logger.error("$logTag $e")
        }

    }

    override fun setBinding(binding: LiveFragmentBinding?) {
        viewBinding = binding
    }

    /**
     * Hides the switch-camera hint in onboarding mode or when asked to; otherwise it shows it only
     * for more than one camera when it has not been shown before.
     */
    fun updateSwitchCameraHint(isHide: Boolean) {
        Logger.debug("$logTag checkSwitchCameraHintUI() isHide=$isHide isEnterOnboardingMode=$isEnterOnboardingMode deviceSize=${viewModel.deviceSize().value} SwitchHint=${viewModel.isSwitchCameraHintShown()}")
        if (isEnterOnboardingMode || isHide) {
            viewModel.isSwitchCameraHintVisible().value = false
        } else {
            // Elvis binds tighter than &&, so this reads (size > 1, or false when null) && not yet
            // shown. Example: size 2 and not shown gives true; a null size gives false.
            viewModel.isSwitchCameraHintVisible().value =
                viewModel.deviceSize().value?.let { it > 1 } ?: false && !viewModel.isSwitchCameraHintShown()
        }
    }

    /**
     * Shows the connect-fail dialog unless one is already open. The title, message and icon come
     * from the mini or the standard set, and its two buttons and two links lead to back, retry,
     * FAQ and support.
     */
    fun showConnectFailDialog() {
        if (isDialogShowing()) return
        val title = when {
            viewModel.isMiniDevice() -> R.string.live_connect_fail_title_mini
            else -> R.string.live_connect_elvoro_fail_title
        }
        val message = when {
            viewModel.isMiniDevice() -> getString(R.string.live_connect_fail_message_mini)
            else -> getString(R.string.live_connect_elvoro_fail_message)
        }
        val iconRid = when {
            viewModel.isMiniDevice() -> R.drawable.ic_failed_round
            else -> R.drawable.ic_failed_camera
        }
        showCustomDialog(
            iconRid = iconRid,
            title = getString(title),
            message = message,
            clickButton1 = { onBackClick(title, it) },
            clickButton2 = { onRetryClick(title, it) },
            isHorizontalButton = true,
            clickLinkButton1 = { onFaqClick(title, it) },
            clickLinkButton2 = { onSupportClick(title, it) }
        )

        showDialogWithTitle(titleRid = title)
    }

    fun hideTrainingVideo() {
        viewModel.setTrainingVideoVisible(false)
        binding.trainingVidGroup.setGone()
    }

    /**
     * Only logs; nothing is dismissed here.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    /**
     * Builds a spring toward finalPosition with stiffness 1500 and damping ratio 0.5. A damping
     * ratio below 1 makes the view overshoot and bounce before it settles, and the 3000 px/s start
     * velocity gives the first swing its push.
     */
    fun createSpringAnimation(
        view: View,
        property: DynamicAnimation.ViewProperty,
        finalPosition: Float
    ): SpringAnimation {
        val animation = SpringAnimation(view, property)
        animation.setStartVelocity(3000f)
        val force = SpringForce(finalPosition)
        force.setStiffness(1500f)
        force.setDampingRatio(0.5f)
        animation.setSpring(force)
        return animation
    }

    private lateinit var lastTouchPoint: PointF

    /**
     * Fades the controls in or out depending on whether controlGroup is visible now. One loaded
     * animation is started on each member of the group and on the extra buttons that apply to this
     * device, and each of them flips its visibility.
     */
    fun toggleControls() {
        context?.let {

            val animation = if (binding.controlGroup.isVisible) {
                AnimationUtils.loadAnimation(
                    it, R.anim.fade_out
                )
            } else {
                AnimationUtils.loadAnimation(
                    it, R.anim.fade_in
                )
            }

            binding.controlGroup.referencedIds.forEach { id ->
                binding.mainLayout.findViewById<View>(id)?.startAnimation(animation)
            }
            binding.controlGroup.toggleVisibility()
            binding.backBtn.startAnimation(animation)
            binding.backBtn.toggleVisibility()
            // The toss button flips with the controls unless the view model keeps it hidden.
            if (!viewModel.isTossButtonHidden()) {
                binding.tossBtn.startAnimation(animation)
                binding.tossBtn.toggleVisibility()
            }
            if (viewModel.isAutoTrackingAvailable && viewModel.isAutoTrackingEnabled()) {
                binding.autoTrackingBtn.startAnimation(animation)
                binding.autoTrackingBtn.toggleVisibility()
            }
            // Pan devices also flip both pan areas. autoTrackingBtn flips here only when the auto
            // tracking check above did not already flip it, so it never flips twice in one call.
            if (viewModel.isPanControlAvailable()) {
                if (viewModel.isAutoTrackingPanEnabled() &&
                    !(viewModel.isAutoTrackingAvailable && viewModel.isAutoTrackingEnabled())
                ) {
                    binding.autoTrackingBtn.startAnimation(animation)
                    binding.autoTrackingBtn.toggleVisibility()
                }
                binding.panRightView.startAnimation(animation)
                binding.panRightView.toggleVisibility()
                binding.panLeftView.startAnimation(animation)
                binding.panLeftView.toggleVisibility()
                // A shown training hint is marked hidden; otherwise the view model resets the hint
                // state. The training video group flips only in training mode.
                if (viewModel.trainingHintState.value == true) {
                    viewModel.trainingHintState.value = false
                } else {
                    viewModel.resetTrainingHint()
                }
                if (viewModel.isTrainingMode()) {
                    binding.trainingHintView.startAnimation(animation)
                    binding.trainingVideoTriUp.startAnimation(animation)
                    binding.trainingVidGroup.toggleVisibility()
                }
            }
            // The camera switch row flips only with more than one camera; a null count is treated
            // like one.
            if (viewModel.cameraCountState.value != null && viewModel.cameraCountState.value!! > 1) {
                binding.switchCameraLl.startAnimation(animation)
                binding.switchCameraLl.toggleVisibility()
            }
            // Reads the group's state after the flip, so hiding the controls also hides the
            // switch-camera hint.
            updateSwitchCameraHint(!binding.controlGroup.isShown)
        }
    }

    /**
     * Fills the paywall ComposeView and shows it. The content recomposes when the promo card flow
     * changes, since it is collected as state.
     */
    fun setupPaywall() = with(binding) {
        paywall.setContent {
            val paywallPromoCard = this@LiveFragment.viewModel.paywallPromoCard.collectAsState()
            // A promo card is used only when title, description and action URL are all non-empty;
            // otherwise banner is null and the CTA passes null to onBannerClicked.
            val isCardReady = paywallPromoCard.value?.run {
                !title.isNullOrEmpty() && !description.isNullOrEmpty() && !actionUrl.isNullOrEmpty()
            } == true
            val context = LocalContext.current
            // Keyed on the card value, so the log runs on first composition and again only when
            // the card changes.
            LaunchedEffect(key1 = paywallPromoCard.value) { this@LiveFragment.viewModel.logPaywallPromoCard(paywallPromoCard.value) }

            // Subscribers and non-subscribers get different title, message and CTA text; in both,
            // the product name inside the message is colored with the yellow color resource, and
            // the FAQ link opens the same page.
            if (this@LiveFragment.viewModel.getPaywallInfo().isSubscriber()) {
                // Show Paywall Subscriber
                val subscriberMsgText = with(ElvoroRemoteConfigManager) {
                    getStringResource(context, "ucs_live_faas_paywall_subscriber_msg")
                }
                val annotatedString = StyledTextBuilder(subscriberMsgText)
                    .addColor(
                        text = ElvoroRemoteConfigManager.getStringResource(
                            context, "ucs_faas_on_amazon_product_name",
                        ),
                        color = colorResource(R.color.yellow_elvoro),
                    )
                    .toAnnotatedString()
                PaywallContent(
                    title = getString(R.string.live_faas_paywall_subscriber_title),
                    content = annotatedString,
                    banner = if (isCardReady) paywallPromoCard.value else null,
                    ctaAction = {
                        this@LiveFragment.viewModel.onBannerClicked(if (isCardReady) paywallPromoCard.value?.actionUrl else null)
                        hidePaywall()
                    },
                    ctaContent = getString(R.string.live_faas_paywall_subscriber_cta_text),
                    faqContent = getString(R.string.live_faas_paywall_faq),
                    faqAction = {
                        this@LiveFragment.viewModel.onPaywallTapped()
                        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                            R.id.liveFragment, R.id.faqFragment,
                            LiveFragmentDirections.toPageEvent("psp_activate"),
                        )
                    },
                )
            } else {
                // Show Paywall Subscribe
                val planeTooltipMsgText = with(ElvoroRemoteConfigManager) {
                    getStringResource(context, "ucs_live_faas_paywall_msg")
                }
                val annotatedString = StyledTextBuilder(planeTooltipMsgText)
                    .addColor(
                        text = ElvoroRemoteConfigManager.getStringResource(
                            context, "ucs_faas_on_amazon_product_name",
                        ),
                        color = colorResource(R.color.yellow_elvoro),
                    )
                    .toAnnotatedString()
                PaywallContent(
                    title = getString(R.string.live_faas_paywall_title),
                    content = annotatedString,
                    banner = if (isCardReady) paywallPromoCard.value else null,
                    ctaAction = {
                        this@LiveFragment.viewModel.onBannerClicked(if (isCardReady) paywallPromoCard.value?.actionUrl else null)
                        hidePaywall()
                    },
                    ctaContent = getString(R.string.live_faas_paywall_cta_text),
                    faqContent = getString(R.string.live_faas_paywall_faq),
                    faqAction = {
                        this@LiveFragment.viewModel.onPaywallTapped()
                        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                            R.id.liveFragment, R.id.faqFragment,
                            LiveFragmentDirections.toPageEvent("psp_activate"),
                        )
                    },
                )
            }
            this@LiveFragment.viewModel.onBannerShown(if (isCardReady) paywallPromoCard.value?.actionUrl else null)
        }
        binding.paywall.setVisible()
    }

    private val viewModelLazy: Lazy<LiveViewModel> = viewModel()

    @Composable
    fun PaywallContent(
        context: Context = LocalContext.current,
        title: String,
        content: AnnotatedString,
        banner: LiveViewModel.DialogState? = null,
        ctaContent: String,
        ctaAction: () -> Unit,
        faqContent: String,
        faqAction: () -> Unit
    ) {
        // Full-screen overlay. The outer Box swallows taps, a rounded black layer at 80% alpha
        // dims the stream, and a centered column holds the lock icon, title, message, optional
        // banner, CTA and underlined FAQ link.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                // swallows taps so they do not reach the views underneath the overlay
                .clickableOnClick(false) { },
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.8f)
                    .background(color = colorResource(id = R.color.black), shape = RoundedCornerShape(10.dp))
            ) {}

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 40.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {

                Image(
                    painter = painterResource(id = R.drawable.ic_lock_yellow),
                    contentDescription = "Psp locker",
                    modifier = Modifier
                        .width(22.dp)
                        .height(28.dp),
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = title,
                    color = colorResource(id = R.color.white),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = content,
                    color = colorResource(id = R.color.white),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                banner?.let { dialogState ->
                    Spacer(modifier = Modifier.height(8.dp))
                    // The banner's width is capped at 500 dp. Its color comes from the card or
                    // falls back to the paywall red, and is drawn at half alpha either way.
                    Row(modifier = Modifier
                        .wrapContentSize()
                        .widthIn(0.dp, 500.dp)
                        .background(
                            color = ((dialogState.bannerBackgroundColor()
                                ?: colorResource(id = R.color.psp_pay_wall_red)).copy(alpha = 0.5f)),
                            shape = RoundedCornerShape(4.dp),
                        )
                        .padding(8.dp, 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The image shows only when the URL is non-empty; the loader gets both GIF
                        // decoders so animated images play, at a 28-pixel request size.
                        if (dialogState.imageUrl().isNotEmpty()) {
                            AsyncImage(
                                model = ImageRequest.Builder(context)
                                    .data(dialogState.imageUrl())
                                    .size(28)
                                    .scale(Scale.FILL)
                                    .crossfade(true)
                                    .build(),
                                contentDescription = "Braze image",
                                modifier = Modifier
                                    .size(28.dp, 28.dp),
                                imageLoader = ImageLoader.Builder(context)
                                    .components {
                                        add(ImageDecoderDecoder.Factory())
                                        add(GifDecoder.Factory())
                                    }
                                    .build(),
                                contentScale = ContentScale.FillHeight,
                                alignment = Alignment.Center,
                                placeholder = ImagePlaceholders.placeholder,
                                fallback = ImagePlaceholders.fallback
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                        }
                        Text(
                            text = dialogState.bannerContent(),
                            color = colorResource(id = R.color.white),
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textAlign = TextAlign.Start
                        )
                    }
                }
                Spacer(modifier = Modifier.height(15.dp))
                // The CTA uses the banner's button color when there is a banner that supplies one,
                // and the yellow color resource otherwise.
                Button(
                    onClick = ctaAction,
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(60.dp),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp
                    ),
                    shape = RoundedCornerShape(50.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = banner?.buttonColor() ?: colorResource(id = R.color.yellow_elvoro)
                    )
                ) {
                    Text(text = ctaContent)
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = StyledTextBuilder(faqContent)
                        .addUnderline(faqContent)
                        .toAnnotatedString(),
                    modifier = Modifier.clickableOnClick {
                        faqAction()
                    },
                    color = colorResource(id = R.color.white),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    // ---- The page's steps that its observers and listeners call.

    private fun isViewReady(): Boolean = bindingOrNull != null

    /** A tap on the toss button (rather than a swipe) shows how to toss. */
    private fun showTossHint() = showToast(getString(R.string.live_onboarding_toss_treat_title_1))

    /** Takes the inflated onboarding view off the page. */
    private fun removeOnboardingView() {
        // Removes the view from whatever ViewGroup holds it; a null reference or a view with no
        // parent leaves the page as it is.
        highlightView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        highlightView = null
    }

    /** The controls as they are before the stream starts. */
    private fun resetState() {
        isSwipeRecording = false
        hasStartedTreat = false
        resetControlPanel()
    }

    /**
     * Re-applies button visibility for the device and lets the switch-camera hint show again if it
     * qualifies. It runs after onboarding, on stream start, when progress returns to 0 and from
     * resetState.
     */
    private fun resetControlPanel() {
        isSwipeRecording = false
        updateButtonVisibility()
        updateSwitchCameraHint(false)
    }

    /** The stream is up: the controls show, and the paywall when the camera needs its plan. */
    private fun onResumeLive() {
        binding.controlGroup.setVisible()
        binding.backBtn.setVisible()
        resetControlPanel()
        if (viewModel.isPayWallRequired()) setupPaywall()
    }

    /** The camera is turned off: the page says so and goes back. */
    private fun updateCameraOff(isOff: Boolean) {
        // False does nothing; true shows a toast and pops home without closing the camera, since
        // backHomePage defaults to false.
        if (!isOff) return
        showToast(getString(R.string.live_camera_off))
        backHomePage()
    }

    /** Reads the camera's sound alert setting once the stream is up. */
    private fun cameraSoldeNorSet() = viewModel.refreshAlertSetting()

    /**
     * Puts the progress bar back to 0 and hides the controls after a failed or limited connection.
     */
    private fun refreshLiveState() {
        binding.connectVideoProgressbar.progress = 0
        binding.controlGroup.setGone()
    }

    /** The connection could not be made (or timed out): the page offers back, retry, FAQ and help. */
    private fun onAutoHideTimeout() = showConnectFailDialog()

    private fun retryConnection() = viewModel.onLoad(true)

    private fun resumeLiveView() = fadeInPhotoPreview()

    private fun resumeAfterRecord() = startVideoPreviewFadeIn()

    private fun onShowStatus() = onSnapshotFlash()

    private fun onHideOverlay() = hideOnboardingOverlay()

    /** Leaving the app by a key ends the talk, so the microphone doesn't stay open. */
    private fun exitOnKeyPress() {
        // Does nothing when no talk is active; onTalkClick toggles, so calling it outside a talk
        // would start one.
        if (viewModel.isTalking) viewModel.onTalkClick()
    }

    /** An onboarding step takes the page: its hints run instead of the usual controls. */
    private fun setTalkActive(active: Boolean) {
        // Sets the onboarding flag that updateSwitchCameraHint and onStop read.
        isEnterOnboardingMode = active
    }

    private fun updateHidden(hidden: Boolean) {
        if (hidden) binding.controlGroup.setGone() else binding.controlGroup.setVisible()
    }

    /**
     * Removes the overlay view and shows the controls again.
     */
    private fun hideOnboardingOverlay() {
        removeOnboardingView()
        updateHidden(false)
    }

    private fun updateOnboardingMode() = exitOnboardingMode(false)

    /**
     * The CTA label is cta when given, else the string for ctaResId, else empty when the id is 0.
     * The connection type default is read from the view model at each call.
     */
    private fun trackLiveConnectFailCta(
        errorCode: Int,
        cta: String? = null,
        ctaResId: Int = 0,
        connectionType: String = viewModel.currentConnectionType()
    ) {
        EventLogManager.logEvent(
            "Live Connect Fail CTA Clicked",
            "Error Code", errorCode,
            "CTA", cta ?: if (ctaResId != 0) getString(ctaResId) else "",
            "Connection Type", connectionType
        )
    }

    // Sends the view up along a curve while it shrinks and spins.
    fun playFlyAnimation(view: View) {
        // Curve points relative to where the view starts. Example with a 1080x2000 root: pL = 270
        // and distance = hypot(655, 133) ≈ 668.4, so path[1] = (-264.6, -2000), path[2] = (-1.0,
        // -2200) and path[3] = (-1.0, -2000). The four points go to BezierAnimation in this order.
        val path = arrayOfNulls<PointF>(4)

        val width = binding.root.width
        val pL = width / 4
        val height = binding.root.height
        val defaultXAbs = abs(defaultX)
        val defaultYAbs = abs(defaultY)

        val distance = hypot(defaultXAbs.toFloat(), defaultYAbs.toFloat())
        val p2x = pL * -0.0038f * defaultX / distance
        val top = -height.toFloat()

        path[0] = PointF(0f, 0f)
        path[1] = PointF(-pL * defaultX / distance, top)
        path[2] = PointF(p2x, 1.1f * top)
        path[3] = PointF(p2x, top)
        val translateAnimation =
            BezierAnimation(path.requireNoNulls()).apply {
                duration = 2000L
            }

        // No pivot is given, so the scale to a quarter size works around the view's top-left
        // corner; the rotation turns 720 degrees, two full turns, about the center. All three run
        // 2000 ms, the same as the toss re-enable delay, and AnimationSet(false) lets each keep
        // its own interpolator.
        val scaleAnimation =
            ScaleAnimation(1f, 0.25f, 1f, 0.25f).apply {
                duration = 2000L
            }
        val roatateAnimation =
            RotateAnimation(
                0f,
                720f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 2000L
            }

        val animationSet =
            AnimationSet(false).apply {
                addAnimation(roatateAnimation)
                addAnimation(translateAnimation)
                addAnimation(scaleAnimation)
            }

        view.startAnimation(animationSet)
    }
}


/**
 * Highest treat image index per seasonal set. Indices below it name drawables built from the set's
 * prefix plus the index, and the index itself shows the cake, so Valentine has 9 choices, ginger
 * bread 19 and Christmas 13.
 */
private const val TREAT_IMAGE_VALENTINE_MAX = 8
private const val TREAT_IMAGE_GINGER_MAX = 18
private const val TREAT_IMAGE_XMAS_MAX = 12
