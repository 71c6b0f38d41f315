/*
 * Base logic for the vomit onboarding tooltip. Subclasses supply the text. This class logs
 * tutorial start and completion, stores the completion time in preferences, and builds the home
 * tab list from the account's dog and cat plans. Calls pair up in order: startTutorial logs
 * "Tutorial Started" and marks a timestamp under the "Tutorial Completed" name, which
 * completeOnboarding later logs.
 */
package onboarding

import android.content.Context
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record.MainTabData
import com.ixvonor.elvoro.util.DeepLinkManager
import eventlog.EventLogManager

abstract class TooltipPresenter(
    val accountManager: ElvoroAccountManager,
    val deepLinkManager: DeepLinkManager,
    val preference: PreferenceHelper,
) {

    abstract fun getTooltipText(context: Context): CharSequence

    /**
     * The tooltip time is saved before logging, so it is stored even if a later step fails. Only
     * then is completion logged and setBrazeSessionActive(false) called.
     */
    fun completeOnboarding() {
        preference.setCrVomitTooltipTime(System.currentTimeMillis())
        trackTutorialCompleted()
        deepLinkManager.setBrazeSessionActive(false)
    }

    fun startTutorial() {
        trackTutorialStarted()
    }

    /**
     * Each position is size + 1 at the moment of adding, so positions run 1, 2, 3 with no gaps.
     * With no plans the order is Health 1, All 2, Barking 3, Activity 4, Person 5. With both plans
     * it is Health 1, All 2, Barking 3, Meowing 4, Activity 5, Person 6. Only Health is selected.
     */
    fun buildTabs(): List<MainTabData> {
        return ArrayList<MainTabData>().apply {
            add(
                MainTabData(
                    TabEventType.MainHealth(),
                    size + 1,
                    isSelected = true,
                    mainTabViewState = HomeCloudRecordViewModel.MainTabViewState.ENABLE
                )
            )
            add(
                MainTabData(
                    TabEventType.MainAll(),
                    size + 1,
                    mainTabViewState = HomeCloudRecordViewModel.MainTabViewState.ENABLE
                )
            )

            // Without any active plan the barking tab is still shown
            if (
                (!accountManager.dogPlan().isActive() &&
                        !accountManager.catPlan().isActive())
            ) {
                add(
                    MainTabData(
                        TabEventType.MainBarking(),
                        size + 1,
                        mainTabViewState = HomeCloudRecordViewModel.MainTabViewState.ENABLE
                    )
                )
            }

            // This check and the no-plan check above cannot both be true, so Barking is added at
            // most once.
            if (accountManager.dogPlan().isActive()) {
                add(
                    MainTabData(
                        TabEventType.MainBarking(),
                        size + 1,
                        mainTabViewState = HomeCloudRecordViewModel.MainTabViewState.ENABLE
                    )
                )
            }

            if (accountManager.catPlan().isActive()) {
                add(
                    MainTabData(
                        TabEventType.MainMeowing(),
                        size + 1,
                        mainTabViewState = HomeCloudRecordViewModel.MainTabViewState.ENABLE
                    )
                )
            }

            add(
                MainTabData(
                    TabEventType.MainActivity(),
                    size + 1,
                    mainTabViewState = HomeCloudRecordViewModel.MainTabViewState.ENABLE
                )
            )
            add(
                MainTabData(
                    TabEventType.MainPerson(),
                    size + 1,
                    mainTabViewState = HomeCloudRecordViewModel.MainTabViewState.ENABLE
                )
            )
        }
    }

    fun trackTutorialStarted() {
        EventLogManager.logEvent(
            "Tutorial Started",
            "Content",
            "Vomit",
            "Trigger Condition",
            "Vomit Onboarding"
        )
        // The timestamp is marked under the completion event's name at start, before
        // trackTutorialCompleted logs that event.
        EventLogManager.markEventTimestamp("Tutorial Completed")
    }

    fun trackTutorialCompleted() {
        EventLogManager.logEvent(
            "Tutorial Completed",
            "Content",
            "Vomit",
            "Trigger Condition",
            "Vomit Onboarding"
        )
    }

    /**
     * Each read calls buildTabs, so every access returns a new list built from the plans at that
     * moment.
     */
    val tabs
        get() = buildTabs()
}
