/*
 * Passes the collected Braze cards to updateSystemicBanner as a new mutable list.
 */
package com.ixvonor.elvoro.ui.home

import com.braze.models.cards.Card

internal suspend fun NewHomeViewModel.collectBannerCards(cards: List<Card>) {
    updateSystemicBanner(cards.toMutableList())
}
