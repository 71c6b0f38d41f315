/*
 * Renders the home bubble from the latest card data. When a content card is present, it shows a
 * linked message whose button applies the card's promo code. Otherwise it shows a toggle dialog
 * that reloads home content. In both cases it logs a paywall event carrying the promo code, which
 * is null when there is no card or no such extra.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.eventlog.BrazeManager
import eventlog.buildCtaContent
import eventlog.parseColor
import eventlog.parseContentCardTitle2
import logging.Logger
import eventlog.EventLogManager

class CardBubbleContent(
    private val fragment: HomeFragment
) {

    @Composable
    fun renderCardBubble() {
        // collectAsState subscribes during composition, so every new card value recomposes this
        // function; value is the current snapshot and may be null.
        val cardData = BrazeManager.cardDataFlow().collectAsState().value
        Logger.debug("${fragment.logTag} initViewModelObservers() cardData is null=${cardData==null}")

        val contentCard = cardData?.contentCardId()
        // A non-null contentCard already implies a non-null cardData, but the second check lets
        // the compiler smart-cast cardData in the block below.
        if (contentCard != null && cardData != null) {
            fragment.ShowLinkedMessage(
                context = LocalContext.current,
                content = cardData.extras().parseContentCardTitle2(
                    title = cardData.title()
                ),
                ctaContent = cardData.extras().buildCtaContent(
                    defaultText = cardData.extras()["cta_text"] ?: "",
                    defaultTextColor = "1e7bac"
                ),
                backgroundColor = cardData.extras()["cta_background_color"]
                    ?.parseColor()
                    ?: colorResource(id = R.color.white),
                imageUrl = (cardData as? BrazeManager.Item.Image)?.imageUrl ?: "",
                buttonAction = {
                    applyPromoCode(cardData) }
            )
        } else {
            // This branch runs when there is no card at all or the card has no content card id;
            // the dialog's callback reloads the home content.
            fragment.ShowToggleDialog(LocalContext.current, fragment.accountManager.isSubscribed(), { refreshHome() })
        }
        // paywallDeviceDetected
        EventLogManager.logEventWithOneProperty(
            "Subscription Required",
            "Paywall Device Detected",
            cardData?.extras()?.get("promo_code")
        )
    }

    /**
     * Does nothing when the extras lack promo_code; otherwise it sets the reactivation campaign
     * from the code alone, with the other three arguments null.
     */
    private fun applyPromoCode(cardData: BrazeManager.Companion.CardData) {
        cardData.extras()["promo_code"]?.let { fragment.viewModel.setReactivationCampaign(it, null, null, null) }
    }

    private fun refreshHome() {
        fragment.viewModel.refreshHomeContent()
    }
}
