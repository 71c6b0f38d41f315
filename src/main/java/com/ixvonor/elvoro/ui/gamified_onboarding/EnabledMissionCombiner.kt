/*
 * Enabled only while the flag is on and either missions are pending or an index is given.
 */
package com.ixvonor.elvoro.ui.gamified_onboarding

import com.ixvonor.elvoro.ui.gamified_onboarding.GamifiedOnboardingViewModel.MissionsState

internal fun combine(
    enabled: Boolean,
    state:   MissionsState,
    index:   Int?,
): Boolean = enabled && (state.isPending || index != null)
