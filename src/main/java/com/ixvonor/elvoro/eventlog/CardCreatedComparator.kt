/*
 * Orders Braze cards newest-created first by comparing card2's creation time against card1's.
 */
package com.ixvonor.elvoro.eventlog

import com.braze.models.cards.Card

internal class CardCreatedComparator : Comparator<Card> {
    override fun compare(card1: Card, card2: Card) = card2.created compareTo card1.created
}
