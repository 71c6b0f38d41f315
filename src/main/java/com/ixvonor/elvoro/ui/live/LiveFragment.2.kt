package com.ixvonor.elvoro.ui.live

import android.graphics.PointF
import android.util.Range
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.live_training.TrainingVideoInfo
import app.databinding.LiveFragmentBinding
import eventlog.EventLogManager
import app.util.findNavControllerOrNull
import app.util.setGone as gone
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener as setOnSingleClickListener
import app.util.setVisible as visible
import app.media.ShareHelper
import kotlinx.coroutines.Job
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveFragment : BaseMVVMFragment<LiveFragmentBinding>() {

    companion object {
        const val ANIMATION_DURATION_MS = 200

        // 2 seconds
        const val TALK_TIMEOUT_MS = 2000L

        @JvmField
        val VALUE_RANGE: Range<Int> = Range(0, 100)
    }

    private val fragmentName: String = "LiveFragment"

    override val viewModel: LiveViewModel by viewModel()

    override var viewBinding: LiveFragmentBinding? = null

    override val layoutId: Int = R.layout.live_fragment

    private val navArgs by navArgs<LiveFragmentArgs>()

    /**
     * Launchers are registered when the fragment is constructed because registerForActivityResult
     * must run before the fragment is created. A partial grant does nothing. An empty result map
     * counts as granted, because all() is true on an empty collection.
     */
    private val snapshotPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) onSnapshotPermissionGranted()
        }

    private val recordPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) viewModel.onVideoClick()
        }

    private val talkPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) onTalkPermissionGranted()
        }

    private var lastRecordClickTime = 0L

    private var hideJob: Job? = null

    private var photoPreviewCallback: Job? = null

    private var isEnterOnboardingMode = false

    private var isDragging: Boolean = false

    private lateinit var springAnimationX: SpringAnimation

    private lateinit var springAnimationY: SpringAnimation

    private var downPoint = PointF()

    private var movePoint = PointF()

    private var lastPoint = PointF()

    private var hitBase = 0

    private var aliveValue = 0

    private fun onPhotoButtonClick(view: View) {
        Logger.info("$logTag onClick photoBtn")
        // Taps are ignored while the controls are hidden.
        if (!binding.controlGroup.isShown) return
        if (isAnyPermissionGranted()) {
            EventLogManager.logDeviceEvent(
                "Live Snapshot Captured",
                viewModel.deviceModel, viewModel.deviceId
            )
            onSnapshotFlash()
            viewModel.onSnapshotClick()
        } else {
            snapshotPermissionLauncher.launch(storagePermissions)
        }
    }

    private fun onRecordButtonClick(view: View) {
        Logger.info("$logTag onClick recordBtn")
        if (!binding.controlGroup.isShown) return
        // The stamp is taken before the permission check, so a tap that only opens the permission
        // request still starts the window. With an accepted tap at t=1000 ms, a tap at 2400 is
        // dropped and one at 2500 passes. Dropped taps do not move the stamp. The zero start lets
        // the first tap through.
        val now = System.currentTimeMillis()
        // Ignore taps repeated within 1.5 seconds
        if (now - lastRecordClickTime < 1500L) return
        lastRecordClickTime = now
        if (isAnyPermissionGranted()) {
            viewModel.onVideoClick()
        } else {
            recordPermissionLauncher.launch(storagePermissions)
        }
    }

    private fun onTalkButtonClick(view: View) {
        Logger.info("$logTag onClick talkBtn")
        if (!binding.controlGroup.isShown) return
        talkPermissionLauncher.launch(recordAudioPermissions)
    }

    private fun onPhotoPreviewClick(view: View) {
        Logger.info("$logTag onClick photo preview")
        viewModel.showPhotoPreview.value = false
        // The preview closes in every case, but the share only happens when pnsFlg is false.
        if (!viewModel.pnsFlg) {
            EventLogManager.logEvent("Live Snapshot Shared")
            ShareHelper.shareImage(viewModel.newPhotoPath, context)
        }
    }

    private fun onVideoPreviewClick(view: View) {
        Logger.info("$logTag onClick video preview")
        viewModel.showVideoPreview.value = false
        EventLogManager.logEvent("Live Recording Shared")
        ShareHelper.shareVideo(viewModel.newVideoPath, context)
    }

    private fun onPreviousCameraClick(view: View) {
        Logger.info("$logTag onClick previous camera button")
        // Dialog and paywall are cleared before switching so they do not stay over the other
        // camera.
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

    private fun onTalkHintCloseClick(view: View) {
        viewModel.showTalkHint.value = false
        liveSettings.clickTalkHintTime = System.currentTimeMillis()
    }

    private fun onAutoTrackingSettingClick(view: View) {
        viewModel.logAutoInteractionButtonClickEvent("Auto Tracking Setting")
        // Auto zoom wins whenever it is supported; auto tracking is the fallback.
        if (viewModel.isSupportAutoZoom()) {
            navigateToAutoZoom()
        } else {
            navigateToAutoTracking()
        }
    }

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
        // Consuming ACTION_DOWN is what makes the view receive the later UP or CANCEL. Without it
        // the touch-up handler would never run.
        return true
    }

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

    private fun onTalkPermissionGranted() {
        // The event is picked from isTalking before viewModel.onTalkClick runs, so this must stay
        // ahead of that call. The timer started here pairs with the "Live Talk Ended" event logged
        // when talk stops.
        if (viewModel.isTalking) {
            EventLogManager.logDeviceEvent(
                "Live Talk Ended",
                viewModel.deviceModel, viewModel.deviceId
            )
        } else {
            EventLogManager.logEvent("Live Talk Started")
            EventLogManager.startTimedEvent("Live Talk Ended")
        }
        viewModel.onTalkClick()
    }

    private fun onSnapshotPermissionGranted() {
        EventLogManager.logDeviceEvent(
            "Live Snapshot Captured",
            viewModel.deviceModel, viewModel.deviceId
        )
        onSnapshotFlash()
        viewModel.onSnapshotClick()
    }

    private fun provideLiveSettings() = viewModel.liveSettings

    private fun onBackClick(errorCode: Int, view: View) {
        trackLiveConnectFailCta(errorCode = errorCode, cta = "Back")
        dismissCustomDialog()
        backHomePage()
    }

    private fun onRetryClick(errorCode: Int, view: View) {
        trackLiveConnectFailCta(
            errorCode = errorCode,
            ctaResId = R.string.g_try_again,
            connectionType = viewModel.currentConnectionType()
        )
        dismissCustomDialog()
        // The entry is set before onLoad so the reload counts as coming from the retry dialog.
        viewModel.setNavigationEntry(LiveViewEntry.toValue(LiveViewEntry.RETRY_DIALOG))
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

    private fun getPlayerController() = viewModel.playerController

    private fun onSupportClick(errorCode: Int, view: View) {
        viewModel.logButtonClick("liveConnectFail")
        trackLiveConnectFailCta(errorCode = errorCode, ctaResId = R.string.g_support)

        // A local copy lets the nullable activity be checked once and smart-cast for both calls.
        val activity = activity
        if (activity != null && getChatService().isAvailable(activity)) {
            getChatService().connectToSupport(
                activity,
                listOf(
                    "prob_connection",
                    if (viewModel.isElvoroMini) "unable_to_connect_mini" else "unable_to_connect_fb"
                ),
                entryPoint = if (viewModel.isElvoroMini) "unable_to_connect_mini" else "unable_to_connect_fb"
            )
        }
    }

    private fun createHideAnimation(): TranslateAnimation {
        // Height is read once, on first access, and the lazy holder keeps the result. If the view
        // is not laid out yet, the height is 0 and the slide never moves. For example, a 48 px
        // text view hides by moving from 0 to -48.
        val height = binding.lowFpsTextview.height
        val animation = TranslateAnimation(0f, 0f, 0f, -height.toFloat())
        animation.duration = resources.getInteger(R.integer.slide_anim_duration).toLong()
        // The view snaps back to its place when the hide animation ends.
        animation.fillAfter = false
        return animation
    }

    /**
     * NONE skips locking, so this must only be read from the main thread.
     */
    private val hideAnimationLazy = lazy(LazyThreadSafetyMode.NONE) { createHideAnimation() }
    val hideAnimation: TranslateAnimation get() = hideAnimationLazy.value

    private fun createShowAnimation(): TranslateAnimation {
        val height = binding.lowFpsTextview.height
        val anim = TranslateAnimation(0F, 0F, -height.toFloat(), 0F)
        anim.duration = resources.getInteger(R.integer.slide_anim_duration).toLong()
        // The view stays at the end position after the show animation.
        anim.fillAfter = true
        return anim
    }

    private val showAnimationLazy = lazy { createShowAnimation() }
    val showAnimation: TranslateAnimation get() = showAnimationLazy.value

    override fun handleBackPress() {
        backHomePage()
    }

    override fun initViews() {
        binding.viewModel = viewModel
        viewModel.initialize()
    }

    private fun showTrainingHint(video: TrainingVideoInfo, content: String) {
        // Listeners are set again on every show so they capture the current video and content.
        binding.trainingHintText.setOnSingleClickListener {
            onTrainingHintClick(content, video, it)
        }
        binding.trainingHintCloseBtn.setOnSingleClickListener {
            onTrainingHintCloseClick(content, it)
        }
        viewModel.setTrainingHintShown(true)
        binding.trainingVidGroup.visible()
        viewModel.onTrainingHintShown(content)
    }

    private fun onSnapshotFlash() {
        val anim = AlphaAnimation(1F, 0F)
        anim.duration = 200
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // The animation can end after the view is destroyed, so binding must not be
                // touched then.
                if (!isLayoutReady()) return
                binding.flashView.gone()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // The flash is made visible first, then fades from 1 to 0 over 200 ms, then is hidden.
        binding.flashView.visible()
        binding.flashView.startAnimation(anim)
    }

    private fun navigateToAutoTracking() {
        val action = LiveFragmentDirections.actionLiveFragmentToAutoTracking(viewModel.deviceId)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.liveFragment, R.id.autoTrackingFragment, action
        )
    }

    private fun navigateToAutoZoom() {
        val action = LiveFragmentDirections.actionLiveFragmentToAutoZoom(viewModel.deviceId)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.liveFragment, R.id.autoZoomFragment, action
        )
    }

    fun hidePaywall() {
        binding.paywall.gone()
    }
}
