/*
 * Copies each Boolean from the collected flow into the view model's enabledState, replacing the
 * previous value.
 */
package com.ixvonor.elvoro.ui.gamified_onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class EnabledStateCollector(
    private val model: GamifiedOnboardingViewModel,
) : FlowCollector<Boolean> {

    override suspend fun emit(enabled: Boolean) {
        model.enabledState.value = enabled
    }
}
