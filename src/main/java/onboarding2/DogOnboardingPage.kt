/*
 * Supplies the dog variant of the autotracking onboarding page. It provides resource ids for
 * title, description and image, and logs start and completion events tagged with the dog trigger
 * condition. The settings action is delegated to the onboarding manager.
 */
package onboarding2

import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.R
import eventlog.EventLogManager as Analytics

class DogOnboardingPage(val onboardingManager: OnboardingManager) : OnboardingPage {
    override fun trackStart() {
        Analytics.logEventWithTwoProperties("Tutorial Started", "Content", "Elvoro Nanny", "Trigger Condition", "Dog CR Tracking")
        // Marks a timestamp keyed to the completion event while the tutorial is starting.
        Analytics.markEventTimestamp("Tutorial Completed")
    }

    override fun trackCompleted() {
        Analytics.logEventWithTwoProperties("Tutorial Completed", "Content", "Elvoro Nanny", "Trigger Condition", "Dog CR Tracking")
    }

    override fun openSettings() {
        // This page calls showSoldeNorSetting, where the cat page calls showDeviceCommand.
        onboardingManager.showSoldeNorSetting()
    }

    override fun getTitleRes(): Int {
        return R.string.activation_onboarding_autotracking_title_dog
    }

    override fun getDescriptionRes(): Int {
        return R.string.activation_onboarding_autotracking_description_dog
    }

    override fun getImageRes(): Int {
        return R.drawable.gif_sa_onboarding_cr_page
    }
}
