package com.ixvonor.elvoro.ui.live

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.live.onboardings.AutoTrackOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.AutoTrackZoomMiniOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.PanOnboardingCat
import com.ixvonor.elvoro.ui.live.onboardings.PanOnboardingDog
import com.ixvonor.elvoro.ui.live.onboardings.SpecialTossOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossTreatCatOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossTreatDogOnboarding
import com.ixvonor.elvoro.ui.live.onboardings.TossTreatOnboarding
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import app.databinding.LiveFragmentBinding
import kotlinx.coroutines.Job
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media.TimerFlow
import app.util.setGone

class LiveFragment : BaseMVVMFragment<LiveFragmentBinding>() {

    private val fragmentTag: String = LiveFragment::class.java.simpleName

    private val args: LiveFragmentArgs by navArgs()

    private val viewModel: LiveViewModel by viewModel()

    private var fragmentBinding: LiveFragmentBinding? = null

    // For onboarding
    private var isEnterOnboardingMode = false
    private var autoHideJob: Job? = null
    private var fadeInJob: Job? = null

    private var highlightView: View? = null
    private var tossTreatOnboarding: TossTreatOnboarding? = null
    private var hasStartedTreat = false

    private lateinit var tossBtnPosition: PointF
    private lateinit var dragLastPoint: PointF

    override fun getLogTag(): String = fragmentTag

    fun setupAutoTrackOnboarding() {
        AutoTrackZoomMiniOnboarding(
            mixpanelAPI = viewModel.getMixpanelApi(),
            guard = viewModel.getOnboardingGuard(),
        ).apply {
            // If no stub view is returned, the binding stays unset but start() still runs.
            inflateOnboardingStub(layoutId)?.let {
                onboardingBinding = DataBindingUtil.bind(it)
                onboardingBinding?.lifecycleOwner = viewLifecycleOwner
            }
            start()

            // The observer is attached after start(). LiveData hands a new observer its latest
            // value, so a state set during start is still delivered.
            onboardingState.observe(viewLifecycleOwner) {
                it?.let { state ->
                    Logger.d("${getLogTag()} AutoTrackOnboardingState changed=$state")
                    // The view model receives every state, including those the when ignores below.
                    viewModel.updateAutoTrackOnboardingState(state)
                    when (state) {
                        AutoTrackOnboarding.AutoTrackOnboardingState.AUTO_TRACK_PAGE -> {
                            // Onboarding is closed before auto track starts.
                            finishOnboarding()
                            startAutoTrack()
                        }

                        AutoTrackOnboarding.AutoTrackOnboardingState.FINISH -> {
                            completeOnboarding(true)
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    fun startVideoPreviewFadeIn() {
        context?.let {
            val animation = AnimationUtils.loadAnimation(it, R.anim.fade_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    Logger.d("${getLogTag()} videoPreviewFadeIn onAnimationEnd")
                    // postValue applies later on the main thread, so the flag may not be set yet
                    // on the next line.
                    viewModel.getVideoPreviewShowing().postValue(true)

                    // Capture the preview after a short delay if it is still showing
                    fadeInJob = TimerFlow.startCountDown(2000L) {
                        if (viewModel.getVideoPreviewShowing().value == true) {
                            if (isViewReady()) {
                                captureVideoPreview()
                            }
                        }
                    }
                }

                override fun onAnimationStart(animation: Animation?) {
                    Logger.d("${getLogTag()} videoPreviewFadeIn onAnimationStart")
                }
            })

            // One Animation instance drives both views, so the preview and its background fade in
            // together.
            binding.videoPreview.startAnimation(animation)
            binding.videoPreviewBg.startAnimation(animation)
        }
    }

    fun setupPanOnboardingCat() {

        PanOnboardingCat(
            mixpanelAPI = viewModel.getMixpanelApi(),
            guard = viewModel.getOnboardingGuard()
        ).apply {
            inflateOnboardingStub(layoutId)?.let {
                onboardingBinding = DataBindingUtil.bind(it)
                onboardingBinding?.lifecycleOwner = viewLifecycleOwner
            }
            start()

            onboardingState.observe(viewLifecycleOwner) {
                it?.let { state ->
                    Logger.d("${getLogTag()} PanOnboardingCatState changed=$state")
                    when (state) {
                        PanOnboardingCat.PanOnboardingCatState.WATCH_TRAIN_VIDEO -> {

                            // The flag is set before onboarding is closed and the video is played.
                            viewModel.setWatchingTrainingVideo(true)
                            finishOnboarding()
                            playTrainingVideo(TrainingVideoInfo.CAT_TRAINING_PLAY)
                        }

                        PanOnboardingCat.PanOnboardingCatState.WATCH_LATER -> {
                            finishOnboarding()
                            // The string labels where the video was saved from.
                            saveTrainingVideoForLater(TrainingVideoInfo.CAT_TRAINING_PLAY, "Pan Onboarding")
                        }

                        PanOnboardingCat.PanOnboardingCatState.FINISH -> {
                            finishOnboarding()
                        }
                    }
                }
            }

            // Pan gestures during the cat onboarding are forwarded to the view model.
            panEvent.observe(viewLifecycleOwner) {
                it?.let { event ->
                    viewModel.onPanEvent(event)
                }
            }
        }
    }

    fun startVideoPreviewFadeOut() {
        context?.let {
            val animation = AnimationUtils.loadAnimation(it, R.anim.fade_out)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    Logger.d("${getLogTag()} videoPreviewFadeOut onAnimationEnd")
                    viewModel.getVideoPreviewShowing().postValue(false)
                }

                override fun onAnimationStart(animation: Animation?) {
                    Logger.d("${getLogTag()} videoPreviewFadeOut onAnimationStart")
                }
            })

            // One Animation instance drives both views, so the preview and its background fade out
            // together.
            binding.videoPreview.startAnimation(animation)
            binding.videoPreviewBg.startAnimation(animation)
        }
    }

    fun setupPanOnboardingDog() {
        PanOnboardingDog(
            mixpanelAPI = viewModel.getMixpanelApi(),
            guard = viewModel.getOnboardingGuard(),
        ).apply {
            inflateOnboardingStub(layoutId)?.let {
                onboardingBinding = DataBindingUtil.bind(it)
                onboardingBinding?.lifecycleOwner = viewLifecycleOwner
            }
            start()

            onboardingState.observe(viewLifecycleOwner) {
                it?.let { state ->
                    Logger.d("${getLogTag()} PanOnboardingDogState changed=$state")
                    when (state) {
                        PanOnboardingDog.PanOnboardingDogState.FINISH -> {
                            finishOnboarding()
                        }
                    }
                }
            }
        }
    }

    /**
     * The caller builds this instance, unlike the other setups, which create their own.
     */
    fun setupSpecialTossOnboarding(specialTossOnboarding: SpecialTossOnboarding) {
        specialTossOnboarding.apply {
            inflateOnboardingStub(layoutId)?.let {
                onboardingBinding = DataBindingUtil.bind(it)
                onboardingBinding?.lifecycleOwner = viewLifecycleOwner
            }
            start()

            shouldDispense.observe(viewLifecycleOwner) {
                it?.let { shouldDispense ->
                    if (shouldDispense) {
                        // The special toss dispenses through tossBtn, not tossBtnView as the
                        // regular toss onboarding does.
                        binding.tossBtn.performClick()
                    }
                }
            }

            onboardingState.observe(viewLifecycleOwner) {
                it?.let { state ->
                    Logger.d("${getLogTag()} SpecialTossOnboardingState changed=$state")
                    when (state) {
                        SpecialTossOnboarding.SpecialTossOnboardingState.FINISH -> {
                            completeOnboarding(true)
                        }
                    }
                }
            }
        }
    }

    fun setupTossTreatOnboarding(type: OnboardingManager.OnboardingUiType) {
        val onboarding = when (type) {
            OnboardingManager.OnboardingUiType.DOG_LIKE -> TossTreatDogOnboarding(
                mixpanelAPI = viewModel.getMixpanelApi(),
                guard = viewModel.getOnboardingGuard(),
            )

            OnboardingManager.OnboardingUiType.CAT_LIKE -> TossTreatCatOnboarding(
                mixpanelAPI = viewModel.getMixpanelApi(),
                guard = viewModel.getOnboardingGuard()
            )

            else -> null
        }

        // Other UI types get no toss onboarding, and tossTreatOnboarding keeps its previous value.
        onboarding?.run {
            // Keeps a reference to the running toss onboarding in the fragment.
            tossTreatOnboarding = this
            inflateOnboardingStub(layoutId)?.let {
                onboardingBinding = DataBindingUtil.bind(it)
                onboardingBinding?.lifecycleOwner = viewLifecycleOwner
            }
            start()

            shouldDispense.observe(viewLifecycleOwner) {
                it?.let { shouldDispense ->
                    if (shouldDispense) {
                        // Dispensing goes through tossBtnView's click listener. performClick does
                        // not pass through the touch listener set in setupTossButtonListeners.
                        binding.tossBtnView.performClick()
                    }
                }
            }

            onboardingState.observe(viewLifecycleOwner) {
                it?.let { state ->
                    Logger.d("${getLogTag()} TossTreatOnboardingState changed=$state")
                    when (state) {
                        TossTreatOnboarding.TossTreatOnboardingState.WATCH_TRAIN_VIDEO -> {
                            finishOnboarding()
                            // A missing videoInfo falls back to the dog toss video, for the cat
                            // onboarding as well.
                            playTrainingVideo(state.videoInfo ?: TrainingVideoInfo.DOG_TRAINING_TOSS)
                        }

                        TossTreatOnboarding.TossTreatOnboardingState.WATCH_LATER -> {
                            finishOnboarding()
                            saveTrainingVideoForLater(
                                state.videoInfo ?: TrainingVideoInfo.DOG_TRAINING_TOSS,
                                "Toss Onboarding"
                            )
                        }

                        TossTreatOnboarding.TossTreatOnboardingState.FINISH -> {
                            finishOnboarding()
                        }
                    }
                    // The view model receives every state here, including ones the when ignores,
                    // and only after the fragment has already acted on it.
                    viewModel.updateTossTreatOnboardingState(state)
                }
            }
        }
    }

    /**
     * The touch listener consumes events itself and does not call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupTossButtonListeners() {
        binding.tossBtn.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (isViewReady()) {
                    // Before layout, x and y are not final. The listener stays until the view is
                    // ready, then removes itself so the springs are built only once.
                    binding.tossBtn.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // The spring rests at the laid-out X, so a dragged button returns to where
                    // layout placed it.
                    springAnimationX = createSpringAnimation(
                        binding.tossBtn,
                        DynamicAnimation.X,
                        binding.tossBtn.x
                    )

                    springAnimationY = createSpringAnimation(
                        binding.tossBtn,
                        DynamicAnimation.Y,
                        binding.tossBtn.y
                    )

                    // Records the laid-out home position of the button for later drags.
                    tossBtnPosition.set(binding.tossBtn.x, binding.tossBtn.y)
                }
            }
        })

        // Taps and drags on the toss control are handled in onTossBtnTouch.
        binding.tossBtnView.setOnTouchListener { view, event -> onTossBtnTouch(view, event) }
    }

    fun prepareOnboarding() {}

    /**
     * Resets every onboarding flag so that refreshControls sees normal mode.
     */
    fun exitOnboardingMode(checkPayWall: Boolean) {
        highlightView?.setGone()
        highlightView = null
        hideOnboardingOverlay()
        // Clearing the step lets observers leave any step-specific UI.
        viewModel.getOnboardingStep().value = null
        isEnterOnboardingMode = false
        hasStartedTreat = false
        refreshControls()
        // When a paywall is required but checkPayWall is false, nothing further is shown.
        if (viewModel.isPayWallRequired()) {
            if (checkPayWall) {
                showPayWall()
            }
        } else {
            hideOnboardingOverlay()
        }
    }

}
