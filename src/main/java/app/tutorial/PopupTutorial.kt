/*
 * Shared base for the recommendation tutorial popups. It computes two entitlement flags once at
 * construction, logs shown, clicked and dismissed events, and handles the Got it action.
 * Subclasses supply only buildContent. trackPopupShown also marks timestamps under the click and
 * dismiss event names.
 */
package app.tutorial

import android.content.Context
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.util.DeepLinkManager
import app.prefs.PreferenceHelper
import eventlog.EventLogManager

/**
 * Base for the CR recommendation tutorial popups: entitlement state, event logging and popup content.
 */
abstract class PopupTutorial(
    val accountManager: ElvoroAccountManager,
    val deepLinkManager: DeepLinkManager,
    val preference: PreferenceHelper
) {

    private val hasPrimaryEntitlement: Boolean
    private val hasSecondaryEntitlement: Boolean

    /**
     * Both flags are fixed at construction, so a later login or entitlement change is seen only by
     * a new instance. Each flag needs its status check true and the value at its index above zero.
     * A null entitlements result counts as false.
     */
    init {
        hasPrimaryEntitlement =
            accountManager.isLoggedIn() && (accountManager.getEntitlements()
                ?.get(8)
                ?.let { it > 0 } ?: false)
        hasSecondaryEntitlement =
            accountManager.isSecondaryActive() && (accountManager.getEntitlements()
                ?.get(5)
                ?.let { it > 0 } ?: false)
    }

    abstract fun buildContent(context: Context): CharSequence

    fun disableDeepLink() {
        deepLinkManager.setBrazeSessionActive(false)
    }

    // How many of the two entitlements are active
    fun getEntitlementState() = when {
        hasPrimaryEntitlement && hasSecondaryEntitlement -> 2
        hasPrimaryEntitlement && !hasSecondaryEntitlement -> 1
        !hasPrimaryEntitlement && hasSecondaryEntitlement -> 1
        else -> 0
    }

    fun trackPopupClicked() {
        EventLogManager.logPopupAction(
           "Popup Clicked",
           "Content",
           "CR Recommendation Tutorial",
           "Event Action",
           "Got it"
        )
    }

    fun trackPopupDismissed() {
        EventLogManager.logPopupEvent("Popup Dismissed", "Content", "CR Recommendation Tutorial")
    }

    fun trackPopupShown() {
        EventLogManager.logPopupEvent("Popup Showed", "Content", "CR Recommendation Tutorial")
        EventLogManager.markEventTimestamp("Popup Clicked")
        EventLogManager.markEventTimestamp("Popup Dismissed")
    }

    /**
     * The click is logged first, then the event-list action is posted. The preference then stores
     * REQUEST_CODE_SECOND, not FIRST.
     */
    fun onGotItClicked() {
        trackPopupClicked()
        deepLinkManager.popupEvents2.value =
            DeepLinkManager.DeepLinkAction.ShowEventList(TabEventType.MainRecommend())
        preference.setCrRecommendIntroShowed(REQUEST_CODE_SECOND)
    }

    companion object {
        const val REQUEST_CODE_FIRST = 10000
        const val REQUEST_CODE_SECOND = 10001

        /**
         * This is the longest pet name, in characters, that PetNameTutorial will insert into its
         * message.
         */
        const val PET_SLOT_MAX = 8
    }
}
