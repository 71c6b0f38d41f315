/*
 * Builds a message naming the card whose control impression is logged, reading the card id only
 * when invoked.
 */
package app.braze

import com.braze.models.cards.Card

internal class CardImpressionLog(private val card: Card) : Function0<String> {
    override fun invoke(): String =
        "Logging control impression event for card with id: ${card.id}"
}
