/*
 * Logs a popup click for a viewed sticker mission through the analytics manager, sending a
 * title-case event and a snake_case event in one call with a log key.
 */
package com.ixvonor.elvoro.ui.gamified_onboarding

import eventlog.EventLogManager as Analytics
import analytics.Event
import analytics.SnakeCaseEvent
import com.ixvonor.elvoro.ui.gamified_onboarding.GamifiedOnboardingViewModel.Companion.Mission

internal fun popupActionContinuation(mission: Mission) {
    // Mission Order is one-based, so index 0 reports 1, and only the title-case event carries the
    // icon theme and order. An empty pet UUID or pet type is sent as Unknown in both events.
    Analytics.logEvent(
        Event(
            eventName = "Popup Clicked",
            parameters = hashMapOf(
                "Theme" to "Gamified Onboarding With Sticker Reward",
                "Content" to "Sticker Viewed",
                "Icon Theme" to mission.iconTheme,
                "Mission Order" to (mission.index + 1),
                "Pet UUID" to mission.petUuid.ifEmpty { "Unknown" },
                "Elvoro Pet Type" to mission.petType.ifEmpty { "Unknown" },
                "Event Action" to "Complete Pet Profile",
            ),
        ),
        SnakeCaseEvent(
            eventName = "popup_clicked",
            parameters = mapOf(
                "theme" to "gamified_onboarding_with_sticker_reward",
                "content" to "Sticker Viewed",
                "pet_uuid" to mission.petUuid.ifEmpty { "Unknown" },
                "elvoro_pet_type" to mission.petType.ifEmpty { "Unknown" },
                "event_action" to "Complete Pet Profile",
            ),
        ),
        logKey = "GAMIFIED_POPUP_SHOWED",
    )
}
