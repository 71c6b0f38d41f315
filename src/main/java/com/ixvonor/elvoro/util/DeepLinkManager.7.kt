package com.ixvonor.elvoro.util

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.QueryUtmData
import java.util.ArrayDeque

class DeepLinkManager(private val accountManager: ElvoroAccountManager) {
    private var pendingUrl: String? = null

    /**
     * java.util.ArrayDeque rejects null elements and is not synchronized, so popups must be
     * non-null and the queue touched from one thread or under a lock.
     */
    private val popupQueue: ArrayDeque<Popup> = ArrayDeque()
    private var currentPopup: Popup? = null

    companion object {
        const val PROPERTIES_KEY = "Properties"
        const val BRAZE_EVENT_KEY = "brazeEvent"
        const val ACTION_SEND_BRAZE_ATTRIBUTE = "sendBrazeAttribute"
    }

    // UI events emitted while handling deep links
    sealed class DeepLinkEvent {
        /**
         * Because the class is sealed, every exhaustive when over DeepLinkEvent stops compiling
         * until a newly added subclass is handled.
         */
        data object BackToHomePage : DeepLinkEvent()
        /**
         * Callers that omit the optional arguments get autoLogin true and queryParams null.
         */
        data class OpenExternalBrowser(val url: String, val autoLogin: Boolean = true, val queryParams: Map<String, String>? = null) : DeepLinkEvent()
        data object StartLiveChat : DeepLinkEvent()
        data object JoinElvoroVip : DeepLinkEvent()
        data object ShowActivatePspDialog : DeepLinkEvent()
        data class OpenSubscribePspPageOnBrowser(val params: QueryUtmData?) : DeepLinkEvent()
        data class SetToolBarTitle(val title: String) : DeepLinkEvent()
        data object RefreshMenuRedDot : DeepLinkEvent()
        data class InvalidateJoyIconText(val isSnapshotUser: Boolean) : DeepLinkEvent()
        data object GoAppStore : DeepLinkEvent()
        data class UpdateAppDebugInfo(val enable: Boolean) : DeepLinkEvent()
        data class UpdateLicenseToHome(val isUpdateLicenseInHomepage: Boolean) : DeepLinkEvent()
        data class SetToolbarVisibility(val isVisible: Boolean) : DeepLinkEvent()
        data object ShowDebugToolSpinnerUI : DeepLinkEvent()
        data object HideDebugToolSpinnerUI : DeepLinkEvent()

        data object ShowPreferenceControlUI : DeepLinkEvent()
        data object HidePreferenceControlUI : DeepLinkEvent()
        
        data object ShowHidePopupUI : DeepLinkEvent()
        
        data object ShowHideOnboardingUI : DeepLinkEvent()

        data class SetBottomNavigation(val isVisible: Boolean) :  DeepLinkEvent()
        data class Toast(val msg: String) :  DeepLinkEvent()
    }

}
