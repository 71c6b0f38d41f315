package com.ixvonor.elvoro.ui.live

import android.content.IntentFilter
import android.graphics.PointF
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.showCustomDialog
import com.ixvonor.elvoro.ui.base.showDialogWithTitle
import app.databinding.LiveFragmentBinding
import app.util.findNavControllerOrNull
import app.util.registerReceiverNotExported as registerReceiverCompat
import app.util.setGone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media.TimerFlow

class LiveFragment : BaseMVVMFragment<LiveFragmentBinding>() {

    companion object {
        const val IS_DEBUG = false
    }

    private val args: LiveFragmentArgs by navArgs()

    override val viewModel: LiveViewModel by viewModel()

    var viewBinding: LiveFragmentBinding? = null

    private var autoHideJob: Job? = null
    private var fadeInJob: Job? = null
    private var hideJob: Job? = null
    private var photoPreviewCallback: Job? = null
    private val keyReceiver = LiveKeyReceiver()
    private val intentFilter = IntentFilter()

    var isEnterOnboardingMode = false
    var isActiveSession = false
    lateinit var springAnimation: SpringAnimation

    private var touchStartPoint = PointF()
    private var touchMovePoint = PointF()
    private var pinchMidPoint = PointF()
    private var touchMode = 0
    private var lastTreatImageIndex = 0

    fun fadeInPhotoPreview() {
        context?.let { context ->
            val fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in)
            fadeIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    Logger.info("${getLogTag()} photoPreviewFadeIn onAnimationEnd")
                    viewModel.isPhotoPreviewShowing().postValue(true)
                    // The countdown starts only after the fade-in ends, so the 2000 ms runs while
                    // the preview is fully visible.
                    photoPreviewCallback = TimerFlow.startCountDown(2000L) {
                        // Rechecked when the timer fires because the preview may have been hidden,
                        // or the layout torn down, during the wait.
                        if (viewModel.isPhotoPreviewShowing().value == true && isLayoutReady())
                            onRecordStopped()
                    }
                }

                override fun onAnimationStart(animation: Animation?) {
                    Logger.info("${getLogTag()} photoPreviewFadeIn onAnimationStart")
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
                    Logger.info("${getLogTag()} photoPreviewFadeOut onAnimationEnd")
                    viewModel.isPhotoPreviewShowing().postValue(false)
                }

                override fun onAnimationStart(animation: Animation?) {
                    Logger.info("${getLogTag()} photoPreviewFadeOut onAnimationStart")
                }
            })
            binding.photoPreview.startAnimation(fadeOut)
            binding.photoPreviewBg.startAnimation(fadeOut)
        }
    }

    fun updateTossImage() {
        Logger.info("${getLogTag()} setTossImage ${viewModel.treatSet().name}")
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
                        // The range is inclusive, so a set offers maxImage + 1 choices; with
                        // TREAT_IMAGE_GINGER_MAX = 18 that is indices 0..18, where 18 means the
                        // cake.
                        value = (0..maxImage).random()
                    } while (value == lastTreatImageIndex)
                    return value
                }
                // lastTreatImageIndex starts at 0 and is shared across all sets, so the first toss
                // never picks index 0, and switching sets still excludes the old index.
                lastTreatImageIndex = getRandomNumber()
                // The top index stands for the cake image
                if (lastTreatImageIndex == maxImage) {
                    binding.tossBtnView.setImageResource(R.drawable.ic_treat_cake)
                } else {
                    // The resource name is the prefix plus the index, e.g. "ic_xmas3" for index 3,
                    // so drawables must exist for every index below the set's maximum.
                    binding.tossBtnView.setImageResource(
                        resources.getIdentifier(
                            imageName + lastTreatImageIndex,
                            "drawable",
                            context?.packageName
                        )
                    )
                }
            }
            // The castle set always shows the cake, with no random pick.
            LiveViewModel.TreatSet.CASTLE -> {
                binding.tossBtnView.setImageResource(R.drawable.ic_treat_cake)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("${getLogTag()} onDestroy() ======================================")
    }

    override fun onDestroyView() {
        Logger.info("${getLogTag()} onDestroyView() ======================================")
        binding.tossGlowView.clearAnimation()
        setShouldCheckPermission(true)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Logger.info("${getLogTag()} onPause() ======================================")
        viewModel.onFragmentPause()
    }

    override fun onResume() {
        super.onResume()
        Logger.info("${getLogTag()} onResume() ======================================")
        viewModel.onFragmentResume()
        // The pending action is consumed once, so the next resume goes back to resuming live.
        if (viewModel.pendingAction() == "liveConnectFail") {
            viewModel.setPendingAction("")
            // On this path live is not resumed; the auto-hide timeout runs after a 30 ms delay
            // instead.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(30L)
                onAutoHideTimeout()
            }
        } else
            viewModel.resumeLive()
        enterFullscreen()
    }

    override fun onStart() {
        super.onStart()
        Logger.info("${getLogTag()} onStart() ======================================")
        // Permission checks stay off between onStart and onDestroyView.
        setShouldCheckPermission(false)
        viewModel.attachSurfaceView(binding.surfaceView)
        viewModel.onFragmentStart()
        activity?.let { activity ->
            activity.registerReceiverCompat(keyReceiver, intentFilter)
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.info("${getLogTag()} onStop() ======================================")
        isActiveSession = false
        // Timers are cancelled before state is reset so none of them fires onRecordStopped or
        // hides controls after the fragment stops.
        fadeInJob?.cancel()
        autoHideJob?.cancel()
        photoPreviewCallback?.cancel()
        viewModel.isPhotoPreviewShowing().postValue(false)
        hideJob?.cancel()

        viewModel.isLiveControlActive().postValue(false)
        if (isEnterOnboardingMode)
            updateOnboardingMode()

        // While the connect progress bar shows and the app is still in the foreground, the pending
        // connection is cancelled; in every other case live is stopped.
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
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; catching it lets onStop finish. It pairs with the registration in
            // onStart.
            try {
                it.unregisterReceiver(keyReceiver)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

        }

    }

    fun backHomePage(isCameraOff: Boolean) {
        if (isCameraOff) {
            viewModel.closeCamera(true)
        }
        Logger.debug("${getLogTag()} backHomePage() isCameraOff=$isCameraOff")
        try {
            // popBackStack returns false when the home destination is not on the back stack; then
            // only the top entry is popped. With no nav controller the result is null and nothing
            // is popped.
            val backSuccess = findNavControllerOrNull()?.popBackStack(
                viewModel.navConfig().homeDestinationId(), false
            )
            Logger.debug("${getLogTag()} backHomePage() backSuccess=$backSuccess")
            if (backSuccess == false)
                findNavControllerOrNull()?.popBackStack()
        } catch (e: IllegalStateException) {
            Logger.error("${getLogTag()} $e")
        }

    }

    override fun setBinding(binding: LiveFragmentBinding?) {
        viewBinding = binding
    }

    fun updateSwitchCameraHint(isHide: Boolean) {
        Logger.debug("${getLogTag()} checkSwitchCameraHintUI() isHide=$isHide isEnterOnboardingMode=$isEnterOnboardingMode deviceSize=${viewModel.deviceSize().value} SwitchHint=${playerController.isSwitchCameraHintShown()}")
        if (isEnterOnboardingMode || isHide) {
            viewModel.isSwitchCameraHintVisible().value = false
        } else {
            viewModel.isSwitchCameraHintVisible().value =
                viewModel.deviceSize().value?.let { it > 1 } ?: false && !playerController.isSwitchCameraHintShown()
        }
    }

    fun showConnectFailDialog() {
        // Returns early so a second failure does not stack another dialog.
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

    override fun dismissLoadingView() {
        Logger.debug("${getLogTag()} loadingTimeout")
    }

    fun createSpringAnimation(
        view: View,
        property: DynamicAnimation.ViewProperty,
        finalPosition: Float
    ): SpringAnimation {
        val animation = SpringAnimation(view, property)
        // The start velocity is in the property's units per second, so the view moves before the
        // spring pulls it back.
        animation.setStartVelocity(3000f)
        val force = SpringForce(finalPosition)
        // 1500 equals SpringForce.STIFFNESS_MEDIUM.
        force.setStiffness(1500f)
        // A damping ratio below 1 is underdamped, so the view overshoots and bounces before it
        // settles at finalPosition.
        force.setDampingRatio(0.5f)
        animation.setSpring(force)
        return animation
    }

}

/**
 * Each maximum is the cake index; regular drawables run from 0 to one less than it.
 */
private const val TREAT_IMAGE_VALENTINE_MAX = 8
private const val TREAT_IMAGE_GINGER_MAX = 18
private const val TREAT_IMAGE_XMAS_MAX = 12
