/*
 * True only if a mission with that index exists and has a claimedAt; an unknown index gives false.
 */
package com.ixvonor.elvoro.ui.gamified_onboarding

import com.ixvonor.elvoro.ui.gamified_onboarding.GamifiedOnboardingViewModel.MissionsState

internal fun claimedMissionContinuation(
    currentState: MissionsState,
    index:        Int,
): Boolean = currentState.missions
    .find { it.index == index }
    ?.claimedAt != null
