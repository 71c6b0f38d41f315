/*
 * Composable used for the PSP bubble that renders the card bubble inside the fragment's
 * ProvideContent wrapper.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable

class PspBubbleContent(private val fragment: HomeFragment) {
    @Composable
    fun renderPspBubble() {
        fragment.ProvideContent {
            CardBubbleContent(fragment).renderCardBubble()
        }
    }
}
