/*
 * Renders a Braze content card in Compose: image-only cards draw through ImageOnlyCardView, while
 * any other card type draws nothing and only logs an error.
 */
package app.braze.compose

import androidx.compose.runtime.Composable

import com.braze.models.cards.Card
import com.braze.models.cards.ImageOnlyCard

import com.ixvonor.elvoro.ui.braze_views.ImageOnlyCardView

import logging.Logger

object ContentCardComposables {

    val composableCardContent: @Composable (Card) -> Unit = { c ->
        when {
            c is ImageOnlyCard -> ImageOnlyCardView(imageOnlyCard = c)
            else -> {
                Logger.error("Invalid card type c: $c")
            }
        }
    }
}
