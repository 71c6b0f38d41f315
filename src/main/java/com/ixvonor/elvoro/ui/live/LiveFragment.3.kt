package com.ixvonor.elvoro.ui.live

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.live.onboardings.AutoTrackCatOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.AutoTrackDogOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.AutoTrackOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossSurveyCatOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossSurveyDogOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossSurveyOnboarding
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import app.databinding.LiveAutoTrackOnboardingBinding
import app.databinding.LiveFragmentBinding
import app.databinding.LiveSurveyOnboardingBinding
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveFragment : BaseMVVMFragment<LiveFragmentBinding>() {

    companion object

    private var lastRecordClickTime: Long = 0
    private var hideJob: Job? = null
    private var fadeInJob: Job? = null
    override val viewModel: LiveViewModel by viewModel()
    val args: LiveFragmentArgs by navArgs()
    private var isActiveSession = false
    private var highlightView: View? = null

    fun navigateToTrainingVideo(video: TrainingVideoInfo) {
        val deviceName = viewModel.deviceName
        val action = LiveFragmentDirections.toTrainingVideo(deviceName, video)
        // Nothing happens when no NavController is found.
        findNavControllerOrNull()?.let {
            it.navigateIfFromStartWithDirections(
                fromDest = R.id.liveFragment,
                destId = R.id.liveTrainingFragment,
                directions = action
            )
        }
    }

    fun inflateOnboardingStub(layoutResId: Int): View? =
        ViewStub(context).run {
            layoutResource = layoutResId
            // The stub must have a parent before inflate() is called, and adding it also gives it
            // the layout params changed below.
            binding.surfaceGuideline.addView(this)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Keeps the inflated view so it can be removed later.
            highlightView = inflate()
            highlightView
        }

    fun updateButtonVisibility() {
        // Hidden first, then shown again if either auto zoom or auto tracking is available.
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

            Logger.d("$logTag [Auto Zoom] viewModel.isAutoTrackingOn.value=${viewModel.isAutoTrackingOn.value} ")
        }

        if (viewModel.isPanSupported) {
            viewModel.panUiMode.value = LiveViewModel.PanUiMode.IDLE
            binding.panRightView.setVisible()
            binding.panLeftView.setVisible()

            // Runs after the auto zoom block, so when both are available, the auto tracking
            // setting replaces the auto zoom value in isAutoTrackingOn.
            if (viewModel.isAutoTrackingAvailable) {
                binding.autoTrackingBtn.setVisible()
                viewModel.isAutoTrackingOn.value = viewModel.autoTrackingSetting
            }

            Logger.d("$logTag [Auto Tracking] viewModel.isAutoTrackingOn.value=${viewModel.isAutoTrackingOn.value} ")

        } else {
            binding.panRightView.setGone()
            binding.panLeftView.setGone()
        }
    }

    fun showTossSurveyOnboarding(uiType: OnboardingManager.OnboardingUiType) {
        // Any other UI type gives null, and then no onboarding is shown.
        val onboarding = when (uiType) {
            OnboardingManager.OnboardingUiType.DOG_LIKE -> TossSurveyDogOnboarding(
                viewModel.deviceType,
                viewModel.deviceName
            )

            OnboardingManager.OnboardingUiType.CAT_LIKE -> TossSurveyCatOnboarding(
                viewModel.deviceType,
                viewModel.deviceName
            )

            else -> null
        }
        onboarding?.apply {
            inflateOnboardingStub(layoutResId)?.let {
                binding = DataBindingUtil.bind<LiveSurveyOnboardingBinding>(it)
                binding?.lifecycleOwner = viewLifecycleOwner
            }
            show()

            // The observer is tied to the view lifecycle, so it is removed when the view is
            // destroyed.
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

    fun showAutoTrackOnboarding(uiType: OnboardingManager.OnboardingUiType) {
        val onboarding = when (uiType) {
            OnboardingManager.OnboardingUiType.DOG_LIKE -> AutoTrackDogOnboarding(
                viewModel.deviceType,
                viewModel.deviceName
            )

            OnboardingManager.OnboardingUiType.CAT_LIKE -> AutoTrackCatOnboarding(
                viewModel.deviceType,
                viewModel.deviceName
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
                // Every non-null state reaches the view model first, including states that are not
                // handled below.
                viewModel.onAutoTrackOnboardingStateChanged(state)
                when (state) {
                    AutoTrackOnboarding.AutoTrackOnboardingState.AUTO_TRACK_PAGE -> {
                        // The overlay is removed before auto tracking is turned on. FINISH only
                        // updates the paywall and leaves the view in place.
                        removeOnboardingView()
                        onAutoTrackingSelected()
                    }

                    AutoTrackOnboarding.AutoTrackOnboardingState.FINISH -> {
                        updatePayWall(true)
                    }

                    else -> {}
                }
            }
        }
    }

    fun updateSurfaceViewParams() {
        // Runs the ratio setup only once per session, because isActiveSession is set at the end of
        // this block; later calls only reset the scale.
        if (isActiveSession.not()) {
            var liveViewRatio = "16:9"
            val mainLayout = binding.mainLayout
            // Before the first layout pass the measured height is 0, so the division is skipped
            // and the default 16:9 ratio is used.
            if (mainLayout.measuredHeight != 0) {
                // Width over height, e.g. 2400 / 1080 = 2.22 gives 18:9, while 1920 / 1200 = 1.6
                // makes the zoom layout fill the width with its height set by constraints.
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
            binding.surfaceView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = liveViewRatio
                // Copies the zoom layout's measured height so both views keep the same height.
                height =
                    binding.surfaceViewZoomLayout.measuredHeight
            }
            isActiveSession = true
            Logger.trace("$logTag updateSurfaceViewParams liveViewRatio:${liveViewRatio}")
        }

        binding.surfaceViewZoomLayout.setScale(
            aScaleFactor = 1.0f,
            autoResumeTracking = false
        )

        // Apply the scale reset once more after a short delay
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500L)
            if (isLayoutReady()) {
                binding.surfaceViewZoomLayout.setScale(
                    aScaleFactor = 1.0f,
                    autoResumeTracking = false
                )
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initUI() {
        // Returns before any listener is set, so an unavailable device leaves the screen without
        // click handlers.
        if (isDeviceUnavailable(preferenceHelper, viewModel.deviceId)) return

        // The nav argument is used only when the view model has no index yet (-1), so an index it
        // already holds is not replaced.
        if (viewModel.deviceIndex == -1 && args.deviceIndex != -1) {
            viewModel.deviceIndex = args.deviceIndex
        }
        viewModel.fromSetup = args.fromSetup
        viewModel.entryPoint = args.entryPoint

        Logger.event("$logTag initUI(), deviceIndex: ${viewModel.deviceIndex}, fromSetup: ${viewModel.fromSetup} ${viewModel.entryPoint}")

        binding.surfaceView.setDebouncedClickListener { onScreenTap() }
        binding.backBtn.setDebouncedClickListener { onBackClick() }
        binding.settingBtn.setDebouncedClickListener { onSettingClick() }

        // Toss uses a longer 2000 ms debounce than the 1500 ms used by the talk, camera and
        // tracking buttons.
        binding.tossBtnView.setDebouncedClickListener(2000L) { onTossClick() }
        setupTossButtonListeners()
        binding.photoBtn.setDebouncedClickListener { onPhotoButtonClick() }
        binding.recordBtn.setDebouncedClickListener { onRecordButtonClick() }

        binding.talkBtn.setDebouncedClickListener(
            delay = 1500L,
            message = "Toggle talk too quickly"
        ) { onTalkButtonClick() }

        binding.photoPreview.setDebouncedClickListener { onPhotoPreviewClick() }
        binding.videoPreview.setDebouncedClickListener { onVideoPreviewClick() }

        binding.previousCameraBtn.setDebouncedClickListener(
            delay = 1500L,
            message = "Switch too quickly"
        ) { onPreviousCameraClick() }

        binding.nextCameraBtn.setDebouncedClickListener(
            delay = 1500L,
            message = "Switch too quickly"
        ) { onNextCameraClick() }

        binding.talkHintTextview.setDebouncedClickListener { onSleepTimerClick() }

        // Debug info is hidden only in a release config with debug turned off and outside tests.
        if (!preferenceHelper.isDebugEnable() &&
            !ElvoroApp.isRunningTest &&
            ElvoroApp.buildType == "release"
        ) {
            binding.textDebugInfo.setGone()
        } else {
            binding.textDebugInfo.setVisible()
        }

        binding.autoTrackingBtn.setDebouncedClickListener(
            delay = 1500L,
            message = "try to set auto tracking too often"
        ) { onAutoTrackingSettingClick() }

        binding.panLeftView.setOnTouchListener { view, event ->
            onPanLeftTouch(view, event)
        }
        binding.panRightView.setOnTouchListener { view, event ->
            onPanRightTouch(view, event)
        }

        // Called last, after every listener is in place.
        resetState()
    }
}
