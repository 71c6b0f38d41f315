/*
 * Supplies the notification-permission step of an onboarding flow: string resources for its title,
 * body and two buttons, plus event logging when the user accepts, declines or skips. Every event
 * carries the same trigger-condition attribute.
 */
package onboarding3

import com.ixvonor.elvoro.R
import eventlog.EventLogManager
import onboarding.OnboardingPage

class NotificationPermissionOnboarding : OnboardingPage {

    override fun onAccept() {
        EventLogManager.logPopupClicked(name, "Accept", hashMapOf<String, Any?>("Trigger Condition" to "Elvoro Nanny Tutorial"))
    }

    override fun onDecline() {
        EventLogManager.logPopupClicked(name, "Decline", hashMapOf<String, Any?>("Trigger Condition" to "Elvoro Nanny Tutorial"))
    }

    /**
     * A skip is logged as the popup having been shown, not as a click.
     */
    override fun onSkip() {
        EventLogManager.logPopupShowed(name, hashMapOf<String, Any?>("Trigger Condition" to "Elvoro Nanny Tutorial"))
    }

    override val name: String = "Notification Permission"

    override val titleRes: Int = R.string.activation_onboarding_notification_title

    override val contentRes: Int = R.string.activation_onboarding_notification_content

    override val notNowRes: Int = R.string.activation_onboarding_notification_not_now

    override val settingRes: Int = R.string.activation_onboarding_notification_setting
}
