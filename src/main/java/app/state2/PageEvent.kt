package app.state2

import com.ixvonor.elvoro.ui.home.HomeViewModel

/**
 * Each subtype defaults pageString to its own constant, so callers normally pass only the event
 * data.
 */
sealed class PageEvent : PageSource {
    /**
     * Success event after a Trial activation.
     *
     * @param pageString A string specifying the page or context (e.g., "nanny_trial_activate_success").
     * @param freeTrialDays The duration of the free trial in days.
     * @param isTrialUser A boolean indicating if the user is currently considered a trial user.
     */
    data class NannyTrailActivateSuccess(
        override val pageString: String = "nanny_trial_activate_success",
        val freeTrialDays: Int,
        val isTrialUser: Boolean,
    ) : PageEvent()

    /**
     * pageString defaults to "license_page_success"; nextBillingAttempt has no default and must
     * always be given.
     */
    data class ResumeLicenseSuccess(
        override val pageString: String = "license_page_success",
        val nextBillingAttempt: Long,
    ) : PageEvent()

    /**
     * Event triggered when displaying a popup indicating that the trial is about to expire.
     *
     * @param pageString A string specifying the page or context (e.g., "trial_expiring_popup").
     * @param uiState The UI state of the trial expiring popup.
     */
    data class TrialExpiringPopup(
        override val pageString: String = "trial_expiring_popup",
        val uiState: HomeViewModel.TrialExpiredUI,
    ) : PageEvent()
}
