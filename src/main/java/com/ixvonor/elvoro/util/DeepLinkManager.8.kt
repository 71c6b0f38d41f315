package com.ixvonor.elvoro.util

import androidx.compose.runtime.internal.StabilityInferred
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_enum.TargetAudience
import com.ixvonor.elvoro.data.data_object.MobileLoginInfo
import com.ixvonor.elvoro.ui.dialog.fn_activation.AFnActivateOnboarding
import java.util.ArrayDeque
import app.media.SingleLiveEvent
import onboarding2.OnboardingPage
import app.state2.PageEvent

class DeepLinkManager {

    /**
     * Companion objects to store static constants
     */
    companion object {

        const val ACTION_SEND_BRAZE_EVENT = "sendBrazeEvent"

        const val ACTION_SEND_BRAZE_ATTRIBUTE = "sendBrazeAttribute"

        const val BRAZE_ATTRIBUTE = "brazeAttribute"

    }

    private val popupQueue = ArrayDeque<PopupEvent>()
    private val deepLinkFlow: SingleLiveEvent<DeepLinkAction2> = SingleLiveEvent()
    private var lastEventId: Long = 0
    private var pendingUrl: String? = null

    @StabilityInferred(parameters = 1)
    sealed class PopupEvent(val priority: Int) {

        // An onboarding popup only equals another onboarding popup
        override fun equals(other: Any?): Boolean =
            if ((other as PopupEvent) is FnActivateOnboarding) {
                this is FnActivateOnboarding
            } else {
                // Data-class subtypes generate their own equals, so this branch serves the object
                // subtypes and WebPopup outside debug, where it falls back to reference identity.
                super.equals(other)
            }

        /**
         * Every instance of a subtype hashes alike, so instances the equals rules treat as equal
         * always share a hash.
         */
        override fun hashCode(): Int = javaClass.hashCode()

        data class FirmwareForceUpgrade(val deviceIndex: Int) : PopupEvent(1)
        data class FirmwareUpgrade(val deviceIndex: Int) : PopupEvent(2)
        data class WebPopup(val url: String) : PopupEvent(3) {
            // In debug builds any two non-empty web popups count as the same popup
            override fun equals(other: Any?): Boolean =
                if (ElvoroApp.isDebugBuild && other is WebPopup) {
                    // A WebPopup with an empty url never equals another WebPopup here, even one
                    // whose url is also empty.
                    url.isNotEmpty() && other.url.isNotEmpty()
                } else {
                    // Outside debug, two WebPopups with the same url differ unless they are the
                    // same instance.
                    super.equals(other)
                }

            override fun hashCode(): Int = this::class.java.hashCode()
        }

        data class AppUpdate(
            val updateVersion: Int
        ) : PopupEvent(4)

        data class CrTrackingIntroPopup(
            val crTrackingIntro: OnboardingPage
        ) : PopupEvent(5)

        data class RatingView(val url: String, val audience: TargetAudience) :
            PopupEvent(6)

        /**
         * Shares priority 7 with FnActivateOnboarding.
         */
        object OnboardingSkip : PopupEvent(7)

        data class FnActivateOnboarding(val onBoardingType: AFnActivateOnboarding.ActivateOnBoardingUiType) : PopupEvent(7)

        data class ComposablePopup(val popupItem: PageEvent) : PopupEvent(0)

        data class NewMobilePopup(val loginInfo: MobileLoginInfo) : PopupEvent(0)

        object NoPopup : PopupEvent(0)

        object DismissPopup : PopupEvent(0)
    }

    @StabilityInferred(parameters = 1)
    sealed class Popup2 {
    }
}
