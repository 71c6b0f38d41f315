package com.ixvonor.elvoro.ui.dialog.cr_tutorial

import android.content.Context
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.util.DeepLinkManager
import eventlog.EventLogManager

/**
 * The cloud-recording tutorial: its step lives in DeepLinkManager.crTutorialStep, so the pages it
 * walks through (the main tab, a sub tab, an event's video) read it too. Subclasses give the
 * hints of each step and how the steps advance.
 */
abstract class AbstractCrTutorialOnBoarding(
    protected val accountManager: ElvoroAccountManager,
    protected val deepLinkManager: DeepLinkManager,
    protected val preference: PreferenceHelper,
) {

    enum class CrTutorialStep {
        STEP_1_MAINTAB,
        STEP_2_SUBTAB,
        STEP_3_WATCH_VIDEO,
        PLAY_VIDEO_END,
        COMPLETE,
        DISMISS
    }

    abstract fun getHintDrawable(): Int

    abstract fun getHintTitle(context: Context): CharSequence

    abstract fun getHintText(context: Context): CharSequence

    abstract fun advanceStep()

    abstract fun moveToNextStep()

    /** Leaving the tutorial: the step is cleared. */
    open fun onEnter() {
        EventLogManager.logEvent("CR Tutorial Completed")
        deepLinkManager.crTutorialStep.value = null
    }

    fun trackEvent(action: String) {
        EventLogManager.logEvent("CR Tutorial Clicked", "Event Action", action)
    }

    /** The newest recorded event, whose video the tutorial plays. */
    fun getSoldeNorEvent(): SoldeNorEvent? = accountManager.soldeNorEvents.firstOrNull()

    /** The newest event's video, if it has one. */
    fun videoUrl(): String? = getSoldeNorEvent()?.videoUrls?.firstOrNull()

    /** The sub tab that the tutorial opens after the Activity main tab. */
    fun currentSubTab(): TabEventType = TabEventType.SubActivity()

    fun hasWatchedVideo(): Boolean = accountManager.seenEventIds.isNotEmpty()

    fun isSubTabVisible(): Boolean = deepLinkManager.crTutorialStep.value == CrTutorialStep.STEP_2_SUBTAB

    fun showMainTabHint() {
        // The dialog calls this on the step it observes: setting the same step again would notify it again, without end.
        if (deepLinkManager.crTutorialStep.value != CrTutorialStep.STEP_1_MAINTAB) deepLinkManager.crTutorialStep.value = CrTutorialStep.STEP_1_MAINTAB
    }

    /**
     * The home page plays the event (its player page); after the video the tutorial can complete.
     * Posted, as the page opens its player only once the tutorial dialog has gone.
     */
    fun playVideo() {
        deepLinkManager.crTutorialStep.value = CrTutorialStep.PLAY_VIDEO_END
        getSoldeNorEvent()?.let { deepLinkManager.navigationEvents2.postValue(DeepLinkManager.DeepLinkAction.PlayCrEvent(it)) }
    }
}
