package com.ixvonor.elvoro.ui.dialog.cr_24hr_disappear

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.util.DeepLinkManager
import eventlog.EventLogManager

/**
 * The hints that recordings disappear after 24 hours: one on a recording's row, then one on its
 * menu. Subclasses give each step's text and how the steps advance; finishing records the time.
 */
abstract class AbstractCr24HrDisappearOnBoarding(
    protected val accountManager: ElvoroAccountManager,
    protected val deepLinkManager: DeepLinkManager,
    protected val preference: PreferenceHelper,
) {

    enum class Cr24HrDisappearStep {
        STEP_1_DISAPPEAR_HINT,
        STEP_2_KEBAB_MENU,
        DISMISS
    }

    /** The step shown; a new onboarding starts at the first hint. */
    val currentStep = MutableLiveData(Cr24HrDisappearStep.STEP_1_DISAPPEAR_HINT)

    val stepLiveData: MutableLiveData<Cr24HrDisappearStep> get() = currentStep

    abstract val hintImageRes: Int

    abstract fun getHintText(context: Context): CharSequence

    abstract fun nextStep()

    fun start() {
        EventLogManager.logEvent("Tutorial Started", "Content", CONTENT)
        EventLogManager.markEventTimestamp("Tutorial Completed")
    }

    fun confirm(action: String) {
        EventLogManager.logEvent("Tutorial Clicked", "Content", CONTENT, "Event Action", action)
    }

    fun confirmStep2() = confirm("Got it")

    open fun onDismiss() {
        preference.setFinishCr24hrDisappearTime(System.currentTimeMillis())
        EventLogManager.logEvent("Tutorial Completed", "Content", CONTENT)
    }

    private companion object {
        const val CONTENT = "CR 24hr Disappear"
    }
}
