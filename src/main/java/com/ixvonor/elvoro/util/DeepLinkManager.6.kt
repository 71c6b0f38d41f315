package com.ixvonor.elvoro.util

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import java.util.ArrayDeque
import app.media.SingleLiveEvent

class DeepLinkManager(private val accountManager: ElvoroAccountManager) {
    companion object {
        const val PROPERTIES_KEY = "Properties"
        const val ACTION_SEND_BRAZE_EVENT = "sendBrazeEvent"
        const val BRAZE_EVENT_KEY = "brazeEvent"
        const val ACTION_SEND_BRAZE_ATTRIBUTE = "sendBrazeAttribute"
    }

    private var currentPopup: Popup? = null
    @Volatile
    private var busy = false
    private var pendingUrl: String? = null

    /**
     * java.util.ArrayDeque is not synchronized and throws on a null element, so a null Popup
     * cannot be queued and cross-thread use needs outside locking.
     */
    private val popupQueue: ArrayDeque<Popup> = ArrayDeque()
    private val actionFlow: SingleLiveEvent<Popup> = SingleLiveEvent()

    /**
     * Sealed, so a `when` expression over DeepLinkAction must cover every subclass, and adding one
     * stops such sites compiling until a branch exists. Data classes compare by field values, so
     * equal payloads give equal actions.
     */
    sealed class DeepLinkAction {
        // To home page
        data object HomeNavClick : DeepLinkAction()

        // Activate a license, with optional UTM parameters
        data class ActivateLicense(
            val utmSource: String? = null,
            val utmMedium: String? = null,
            val utmCampaign: String? = null
        ) : DeepLinkAction()

        // Referral is not supported
        data object NoSupportReferral : DeepLinkAction()

        // Show the referral page
        data class GoToReferralPage(val referralType: ReferralFragment.ReferralType) : DeepLinkAction()

        // Show the nanny page
        data class GoToNannyPage(val petType: ElvoroNannyViewModel.NannyValuePage) : DeepLinkAction()

        // Reactivate a license with an optional promo code and UTM parameters
        data class ReactivationLicense(
            val promoCode: String?,
            val utmSource: String? = null,
            val utmMedium: String? = null,
            val utmCampaign: String? = null,
        ) : DeepLinkAction()

        // Refresh the UI
        data object RefreshUI : DeepLinkAction()

        // Popup finished
        data object PopupFinish : DeepLinkAction()

        // Cancel the subscription
        data object CancelSubscription : DeepLinkAction()

        // Resume the subscription with an optional promote code
        data class ResumeSubscription(val promoteCode: String?) : DeepLinkAction()

        // Play a smart alert event
        data class PlayCrEvent(val event: SoldeNorEvent) : DeepLinkAction()

        // Show the pet profile
        data object ShowPetProfile : DeepLinkAction()

        // Show the event list, optionally for an event type or a sub tab
        data class ShowEventList(
            val eventType: TabEventType? = null,
            val isSubTab: Boolean = false
        ) : DeepLinkAction()

        // Show the event list and auto play video
        data object ShowEventListAutoPlayVideo : DeepLinkAction()
    }

}
