/*
 * Tracks the multiple-delete tooltip tutorial. startOnboarding sets the state to Started and logs
 * a start event. After that, markTooltipShown logs completion, stores the current time in
 * preferences and posts true to visibleState. If markTooltipShown is called before any start, it
 * does nothing.
 */
package app.ui.screens

import app.media.SingleLiveEvent
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.OnboardingManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import eventlog.EventLogManager

class MultipleDeleteTooltipViewModel(
    val preference: PreferenceHelper
) : BaseViewModel() {

    private val tooltipName = "MultipleDeleteTooltipViewModel"

    /**
     * Stays null until startOnboarding runs, and nothing here resets it, so after one start every
     * later markTooltipShown call acts again.
     */
    var onboardingState: OnboardingManager.OnboardingState? = null

    fun getTooltipName() = tooltipName
    override val tag get() = tooltipName

    val visibleState = SingleLiveEvent<Boolean>()

    fun markTooltipShown(){
        if(onboardingState is OnboardingManager.OnboardingState.Started){
            trackOnboardingCompleted()
            // Stores wall-clock milliseconds since the epoch, overwritten each time this branch
            // runs.
            preference.crMultipleDeleteTooltipTime = System.currentTimeMillis()
            visibleState.value = true
        }
    }

     fun trackOnboardingCompleted(){
        EventLogManager.logTutorialEvent(
            action = "Tutorial Completed",
            contentKey = "Content",
            contentValue = deleteTrackingContent,
            triggerConditionKey = "Trigger Condition",
            triggerConditionValue = onboardingTrackingName
        )
    }

    fun startOnboarding() {
        onboardingState = OnboardingManager.OnboardingState.Started
        // The check always passes right after the assignment, so every call logs a start event,
        // including repeated calls.
        if(onboardingState is OnboardingManager.OnboardingState.Started)
            trackOnboardingStarted()
    }

    fun trackOnboardingStarted() {
        EventLogManager.logTutorialEvent(
            action = "Tutorial Started",
            contentKey = "Content",
            contentValue = deleteTrackingContent,
            triggerConditionKey = "Trigger Condition",
            triggerConditionValue = onboardingTrackingName
        )
        // Uses the same name as the action that trackOnboardingCompleted later logs.
        EventLogManager.markEventTimestamp("Tutorial Completed")
    }

    companion object {
        const val deleteTrackingContent = "Multiple Delete"
        const val onboardingTrackingName = "Multiple Delete Onboarding"
    }
}
