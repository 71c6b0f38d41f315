package com.ixvonor.elvoro.ui.live

import android.graphics.PointF
import android.view.View
import android.view.animation.AnimationUtils
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.core.view.isVisible
import app.databinding.LiveFragmentBinding
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.eventlog.BrazeManager
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import ui.base.compose_component.StyledTextBuilder
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.setVisible
import app.util.toggleVisibility

class LiveFragment : BaseMVVMFragment<LiveFragmentBinding>() {

    companion object {
        const val DEFAULT_DELAY_MS = 2000L
    }

    private val logTag: String = LiveFragment::class.java.simpleName

    private lateinit var lastTouchPoint: PointF

    fun toggleControls() {
        // When the fragment has no context, such as after it is detached, the whole toggle is
        // skipped and no view changes.
        context?.let {

            // The single animation is chosen from the group's visibility before any toggle runs.
            // Every view below shares it, so they all fade the same way and keep in step with the
            // group.
            val animation = if (binding.controlGroup.isVisible) {
                AnimationUtils.loadAnimation(
                    it, R.anim.fade_out
                )
            } else {
                AnimationUtils.loadAnimation(
                    it, R.anim.fade_in
                )
            }

            // A ConstraintLayout Group does not draw anything itself, so each referenced view is
            // animated one by one. Toggling the group then flips their visibility together.
            binding.controlGroup.referencedIds.forEach { id ->
                binding.mainLayout.findViewById<View>(id).startAnimation(animation)
            }
            binding.controlGroup.toggleVisibility()
            binding.backBtn.startAnimation(animation)
            binding.backBtn.toggleVisibility()
            // A toss button that is hidden stays out of the toggle, so showing the controls never
            // brings it back.
            if (!viewModel.isTossButtonHidden()) {
                binding.tossBtn.startAnimation(animation)
                binding.tossBtn.toggleVisibility()
            }
            if (viewModel.isAutoTrackingAvailable() && viewModel.isAutoTrackingEnabled()) {
                binding.autoTrackingBtn.startAnimation(animation)
                binding.autoTrackingBtn.toggleVisibility()
            }
            if (viewModel.isPanControlAvailable()) {
                if (viewModel.isAutoTrackingPanEnabled()) {
                    binding.autoTrackingBtn.startAnimation(animation)
                    binding.autoTrackingBtn.toggleVisibility()
                }
                binding.panRightView.startAnimation(animation)
                binding.panRightView.toggleVisibility()
                binding.panLeftView.startAnimation(animation)
                binding.panLeftView.toggleVisibility()
                // A training hint that is showing is dismissed when the controls toggle. Otherwise
                // the hint state is reset.
                if (viewModel.trainingHintState.value == true) {
                    viewModel.trainingHintState.value = false
                } else {
                    viewModel.resetTrainingHint()
                }
                // The training views are animated one by one, but visibility is flipped once
                // through their group.
                if (viewModel.isTrainingMode()) {
                    binding.trainingHintView.startAnimation(animation)
                    binding.trainingVideoTriUp.startAnimation(animation)
                    binding.trainingVidGroup.toggleVisibility()
                }
            }
            // The camera-switch control is only used when more than one camera is reported. A null
            // count counts as none.
            if (viewModel.cameraCountState.value != null && viewModel.cameraCountState.value!! > 1) {
                binding.switchCameraLl.startAnimation(animation)
                binding.switchCameraLl.toggleVisibility()
            }
            // This runs after the group has toggled, so the argument is true when the controls
            // have just been hidden.
            updateSwitchCameraHint(!binding.controlGroup.isShown)
        }
    }

    fun setupPaywall() = with(binding) {
        paywall.setContent {
            val paywallPromoCard = BrazeManager.paywallStateFlow.collectAsState()
            // A promo card counts as ready only when its title, description and action URL are all
            // non-empty. A null card gives false through the trailing "== true".
            val isCardReady = paywallPromoCard.value?.run {
                !title.isNullOrEmpty() && !description.isNullOrEmpty() && !actionUrl.isNullOrEmpty()
            } == true
            val context = LocalContext.current
            // Keyed on the card value, so logging runs once per distinct card and not on every
            // recomposition.
            LaunchedEffect(key1 = paywallPromoCard.value) { logPaywallPromoCard(paywallPromoCard) }

            // Both branches share the same CTA and FAQ handling. Only the title, message text and
            // CTA label differ.
            if (viewModel.getPaywallInfo().isSubscriber()) {
                // Show Paywall Subscriber
                val subscriberMsgText = with(ElvoroRemoteConfigManager) {
                    getLocalizedString(context, "ucs_live_faas_paywall_subscriber_msg")
                }
                val annotatedString = StyledTextBuilder(subscriberMsgText)
                    .addColor(
                        text = ElvoroRemoteConfigManager.getLocalizedString(
                            context, "ucs_faas_on_amazon_product_name",
                        ),
                        color = colorResource(R.color.yellow_elvoro),
                    )
                    .toAnnotatedString()
                PaywallContent(
                    title = getString(R.string.live_faas_paywall_subscriber_title),
                    message = annotatedString,
                    promoCard = if (isCardReady) paywallPromoCard.value else null,
                    onCta = {
                        viewModel.onBannerClicked(if (isCardReady) paywallPromoCard.value?.actionUrl else null)
                        closePaywall()
                    },
                    ctaText = getString(R.string.live_faas_paywall_subscriber_cta_text),
                    faqText = getString(R.string.live_faas_paywall_faq),
                    onFaq = {
                        viewModel.onPaywallTapped()
                        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                            R.id.liveFragment, R.id.faqFragment,
                            LiveFragmentDirections.toPageEvent("psp_activate"),
                        )
                    },
                )
            } else {
                // Show Paywall Subscribe
                val planeTooltipMsgText = with(ElvoroRemoteConfigManager) {
                    getLocalizedString(context, "ucs_live_faas_paywall_msg")
                }
                val annotatedString = StyledTextBuilder(planeTooltipMsgText)
                    .addColor(
                        text = ElvoroRemoteConfigManager.getLocalizedString(
                            context, "ucs_faas_on_amazon_product_name",
                        ),
                        color = colorResource(R.color.yellow_elvoro),
                    )
                    .toAnnotatedString()
                PaywallContent(
                    title = getString(R.string.live_faas_paywall_title),
                    message = annotatedString,
                    promoCard = if (isCardReady) paywallPromoCard.value else null,
                    onCta = {
                        viewModel.onBannerClicked(if (isCardReady) paywallPromoCard.value?.actionUrl else null)
                        closePaywall()
                    },
                    ctaText = getString(R.string.live_faas_paywall_cta_text),
                    faqText = getString(R.string.live_faas_paywall_faq),
                    onFaq = {
                        viewModel.onPaywallTapped()
                        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                            R.id.liveFragment, R.id.faqFragment,
                            LiveFragmentDirections.toPageEvent("psp_activate"),
                        )
                    },
                )
            }
            // This sits in the composition body, so it runs on every recomposition, including each
            // new value from the flow.
            viewModel.onBannerShown(if (isCardReady) paywallPromoCard.value?.actionUrl else null)
        }
        // The content is set before the view is made visible.
        binding.paywall.setVisible()
    }
}
