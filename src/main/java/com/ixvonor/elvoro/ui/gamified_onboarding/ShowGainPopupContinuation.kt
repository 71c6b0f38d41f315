/*
 * Records that the sticker reward popup was shown after a gamified mission completed, sending a
 * title-case event and a snake_case event through the analytics manager.
 */
package com.ixvonor.elvoro.ui.gamified_onboarding

import eventlog.EventLogManager as Analytics
import analytics.Event
import analytics.SnakeCaseEvent
import com.ixvonor.elvoro.ui.gamified_onboarding.GamifiedOnboardingViewModel.Companion.Mission

internal fun showGainPopupContinuation(mission: Mission) {
    // Mission Order is the index plus one, and an empty pet UUID or pet type becomes Unknown. The
    // icon theme and order appear only in the title-case event.
    Analytics.logEvent(
        Event(
            eventName = "Popup Showed",
            parameters = hashMapOf(
                "Theme" to "Gamified Onboarding With Sticker Reward",
                "Content" to "Sticker Viewed",
                "Icon Theme" to mission.iconTheme,
                "Mission Order" to (mission.index + 1),
                "Pet UUID" to mission.petUuid.ifEmpty { "Unknown" },
                "Elvoro Pet Type" to mission.petType.ifEmpty { "Unknown" },
                "Trigger Condition" to "Gamified Mission Completed",
            ),
        ),
        SnakeCaseEvent(
            eventName = "popup_displayed",
            parameters = mapOf(
                "theme" to "gamified_onboarding_with_sticker_reward",
                "content" to "Sticker Viewed",
                "pet_uuid" to mission.petUuid.ifEmpty { "Unknown" },
                "elvoro_pet_type" to mission.petType.ifEmpty { "Unknown" },
                "trigger_condition" to "gamified_mission_completed",
            ),
        ),
    )
    // A separate event with only a key is logged after the paired events.
    Analytics.logEvent("GAMIFIED_POPUP_SHOWED")
}
