package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable

/**
 * Builds the trial-expiring bubbles.
 */
class TrialExpiringBubbleBuilder : HomeOverlays {
    /**
     * Picks one bubble for the given trial day and hands it the click callbacks unchanged, so a
     * null callback passed in stays null. The defaults are no-ops.
     */
    @Composable
    fun ShowBubble(
        dayForBubble: HomeViewModel.TimeLeftDayForBubble,
        bubblePrice: Float?,
        isRedPrice: Boolean,
        onClickElvoroMiniPremium: ((String) -> Unit)? = {},
        onClickElvoro360Premium: ((String, String) -> Unit)? = { _, _ -> },
        onNotNowClick: ((String) -> Unit)? = {},
    ) {
        when (dayForBubble) {
            HomeViewModel.TimeLeftDayForBubble.SIXTH -> d6Bubble(
                onClickElvoroMiniPremium = onClickElvoroMiniPremium,
                onClickElvoro360Premium = onClickElvoro360Premium,
                onNotNowClick = onNotNowClick,
            )

            HomeViewModel.TimeLeftDayForBubble.FIFTH -> d5Bubble(
                onClickElvoroMiniPremium = onClickElvoroMiniPremium,
                onClickElvoro360Premium = onClickElvoro360Premium,
                onNotNowClick = onNotNowClick,
            )

            HomeViewModel.TimeLeftDayForBubble.FORTH -> showD4Bubble(
                onClickElvoroMiniPremium = onClickElvoroMiniPremium,
                onClickElvoro360Premium = onClickElvoro360Premium,
                onNotNowClick = onNotNowClick,
            )

            HomeViewModel.TimeLeftDayForBubble.SECOND -> {
                // Only the SECOND day looks at isRedPrice, and bubblePrice is used only by the
                // red-price bubble.
                if (isRedPrice) {
                    RedPriceBubble(
                        bubblePrice = bubblePrice,
                        onClickElvoroMiniPremium = onClickElvoroMiniPremium,
                        onClickElvoro360Premium = onClickElvoro360Premium,
                        onNotNowClick = onNotNowClick,
                    )
                } else {
                    // dayForBubble is always SECOND on this path.
                    lastSevenDaysBubble(
                        bubble = dayForBubble,
                        onClickElvoroMiniPremium = onClickElvoroMiniPremium,
                        onClickElvoro360Premium = onClickElvoro360Premium,
                        onNotNowClick = onNotNowClick,
                    )
                }
            }
        }
    }
}
