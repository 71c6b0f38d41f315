/*
 * Supplies the cat variant of the autotracking onboarding page. It provides the title, description
 * and animated image resource ids, and logs tutorial start and completion events. Both events
 * carry the same content and trigger-condition properties. The settings action goes through the
 * onboarding manager.
 */
package onboarding2

import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import eventlog.EventLogManager as Analytics

class CatOnboardingPage(val onboardingManager: OnboardingManager) : OnboardingPage {
    override fun trackStart() {
        Analytics.logEventWithTwoProperties("Tutorial Started", "Content", "Elvoro Nanny", "Trigger Condition", "Cat CR Tracking")
        // Marks a timestamp under the completion event's name at start time, not at completion.
        Analytics.markEventTimestamp("Tutorial Completed")
    }

    override fun trackCompleted() {
        Analytics.logEventWithTwoProperties("Tutorial Completed", "Content", "Elvoro Nanny", "Trigger Condition", "Cat CR Tracking")
    }

    override fun openSettings() {
        // Unlike the dog page, this page opens showDeviceCommand.
        onboardingManager.showDeviceCommand()
    }

    override fun getTitleRes(): Int {
        return R.string.activation_onboarding_autotracking_title_cat
    }

    override fun getDescriptionRes(): Int {
        return R.string.activation_onboarding_autotracking_description_cat
    }

    override fun getImageRes(): Int {
        return R.drawable.gif_activation_onboarding_cr_page_cat
    }
}
