package app.dialog.tooManyAlert

import android.content.Context
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStringType
import eventlog.EventLogManager

abstract class TooManyAlertActions {
    abstract fun actionLabel(): String
    abstract fun deviceIndex(): Int?
    abstract fun nextStep2(): TooManyAlertStep
    abstract fun onStepDone(
        step: TooManyAlertStep? = null,
        deviceIndex: Int? = null,
    ): TooManyAlertStep

    abstract fun onShown()
    abstract fun onHidden()
    abstract fun buildMessage(
        context: Context,
        stringType: TooManyAlertStringType,
    ): CharSequence

    abstract fun showStep(step: TooManyAlertStep)

    /**
     * Sends the action under the "SA Tutorial Clicked" event through
     * EventLogManager.logEventWithOneProperty; the event timestamp is marked only when another click action
     * is expected to follow.
     */
    fun trackTutorialClick(action: String, haveNextClickAction: Boolean) {
        EventLogManager.logEventWithOneProperty(
            "SA Tutorial Clicked",
            "Event Action",
            action,
        )

        if (haveNextClickAction) {
            EventLogManager.markEventTimestamp("SA Tutorial Clicked")
        }
    }
}
