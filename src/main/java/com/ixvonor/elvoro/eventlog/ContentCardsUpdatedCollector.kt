/*
 * Turns a batch of Braze content cards into typed items and pushes them to BrazeManager's flows.
 * invoke first emits the raw list, then sorts it by updated time, maps each card to an Item and
 * keeps only the Item.Image results. From those it takes the first card whose feed_type extra is
 * psp_bubble, pay_wall_banner or home_live_pay_wall, and emits a bubble item, a live paywall
 * banner or a home call-to-action to the matching flow. Because the list is sorted newest-updated
 * first, firstOrNull picks the most recently updated card of each kind.
 */
package com.ixvonor.elvoro.eventlog

import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.ixvonor.elvoro.eventlog.BrazeManager.Item
import com.ixvonor.elvoro.ui.home.NewHomeViewModel
import com.ixvonor.elvoro.ui.live.LiveViewModel
import eventlog.parseColor
import eventlog.parseContentCardTitle2
import logging.Logger

class ContentCardsUpdatedCollector(private val list: List<Card>) {
    /**
     * The arguments are compared in reverse, giving descending order: a card updated at 200 sorts
     * before one updated at 100.
     */
    internal class CardUpdatedComparator : Comparator<Card> {
        override fun compare(card1: Card, card2: Card) = card2.updated compareTo card1.updated
    }

    suspend operator fun invoke() {
        BrazeManager.contentCardsFlow().emit(list)
        val imageItems = list.sortedWith(CardUpdatedComparator()).map { card ->
            Logger.debug("BrazeManager initContentCards() cardType:" + card.cardType + " extras:" + card.extras + " forJsonPut:" + card.forJsonPut())
            when (card) {
                is ImageOnlyCard -> {
                    Item.Image(
                        card = card,
                        extras = card.extras
                    )
                }

                is CaptionedImageCard -> {
                    // A captioned card with custom_card set to "true" becomes an image item
                    // carrying its title as body; a missing flag defaults to "false", so the card
                    // becomes Item.Captioned and the later filter drops it.
                    if( (card.extras["custom_card"] ?: "false") == "true" ){
                        Item.Image(
                            card = card,
                            body = card.title,
                            imageUrl = card.imageUrl,
                            extras = card.extras
                        )
                    } else {
                        Item.Captioned(
                            card = card,
                            info = card
                        )
                    }
                }

                is ShortNewsCard -> {
                    Item.ShortNews(
                        card = card,
                        info = card
                    )
                }

                is TextAnnouncementCard -> {
                    Item.TextAnnouncement(card = card, info = card)
                }

                else ->  Item.Default(card)
            }
        }.filterIsInstance<Item.Image>()
        val pspBubble = imageItems.firstOrNull { card->
            card.extras["feed_type"] == "psp_bubble"
        }?.let {
            Logger.info("BrazeManager, psp_bubble Card")
            it
        }
        // The bubble is published only when body, image URL, promo_code and cta_content are all
        // non-empty; otherwise nothing is emitted and the flow keeps its previous value.
        if( pspBubble != null && !pspBubble.body.isNullOrEmpty() && !pspBubble.imageUrl.isNullOrEmpty() && !pspBubble.extras["promo_code"].isNullOrEmpty() && !pspBubble.extras["cta_content"].isNullOrEmpty() ) {
            // Only emit when no bubble is shown yet or the shown one was created at another time
            if(BrazeManager.pspBubbleFlow().value?.card?.created != pspBubble.card.created){
                BrazeManager.pspBubbleFlow().emit(pspBubble)
            }
        }
        // Missing extras fall back to an empty imageUrl and ctaText and to null colors; couponCode
        // stays nullable here, unlike in the home variant.
        val liveWallCard = imageItems.firstOrNull { it.extras["feed_type"] == "pay_wall_banner" }?.let { Logger.info("BrazeManager Live paywall card")
            LiveViewModel.BannerCard(
                imageUrl = it.imageUrl ?: "",
                content = it.extras.parseContentCardTitle2(it.body),
                color = it.extras["background_color"]?.let { color ->
                    color.parseColor()
                },
                couponCode = it.extras["promo_code"],
                ctaText = it.extras["cta_content"] ?: "",
                textColor = it.extras["cta_content_color"]?.let { color ->
                    color.parseColor()
                },
                buttonColor = it.extras["cta_background_color"]?.let { color ->
                    color.parseColor()
                }
            )
        }
        liveWallCard?.also {
            BrazeManager.liveWallFlow().emit(it)
        }

        // Uses the same mapping as the live banner but builds NewHomeViewModel.CtaContent, keeping
        // imageUrl nullable and defaulting couponCode to empty.
        imageItems.firstOrNull { it.extras["feed_type"] == "home_live_pay_wall" }?.let {
            NewHomeViewModel.CtaContent(
                imageUrl = it.imageUrl,
                content = it.extras.parseContentCardTitle2(it.body),
                color = it.extras["background_color"]?.let { color ->
                    color.parseColor()
                },
                couponCode = it.extras["promo_code"] ?: "",
                ctaText = it.extras["cta_content"] ?: "",
                textColor = it.extras["cta_content_color"]?.let { color ->
                    color.parseColor()
                },
                buttonColor = it.extras["cta_background_color"]?.let { color  ->
                    color.parseColor()
                },
            )
        }?.also {
            BrazeManager.homeWallFlow().emit(it)
        }
    }
}
