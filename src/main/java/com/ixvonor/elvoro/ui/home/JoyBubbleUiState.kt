/*
 * Groups a TimeLeftDayForBubble and a TrialExpiringJourneyFlow into one value with data-class
 * equality.
 */
package com.ixvonor.elvoro.ui.home

data class JoyBubbleUiState(
    val timeLeftDay: HomeViewModel.TimeLeftDayForBubble,
    val flowType: HomeViewModel.TrialExpiringJourneyFlow
)
