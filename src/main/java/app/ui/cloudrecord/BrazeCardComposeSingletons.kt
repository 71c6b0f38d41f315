/*
 * Keeps two composable lambdas as properties of a singleton object, so each is built once when the
 * object is first used and every caller gets the same instance: one fills a card slot, the other
 * draws an avatar.
 */
package app.ui.cloudrecord

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braze.models.cards.Card
import com.braze.models.cards.ImageOnlyCard
import com.ixvonor.elvoro.ui.braze_views.ImageOnlyCardView

internal object BrazeCardComposeSingletons {
    // Only image-only cards are rendered; other card types draw nothing
    val brazeCardLambda: @Composable ((Card) -> Unit) = { card ->
        if (card is ImageOnlyCard) {
            ImageOnlyCardView(card = card)
        }
    }
    /**
     * Draws a drawable resource moved 16dp down, taking 30% of the available width with height
     * following the image, and scaled with Fit so its aspect ratio is kept.
     */
    val avatarLambda: @Composable (() -> Unit) = {
        Image(
            painter = painterResource(2131231609),
            contentDescription = "img_nanny_chat_avatar",
            modifier = Modifier.offset(y = 16.dp).fillMaxWidth(0.3f).wrapContentHeight(),
            contentScale = ContentScale.Fit
        )
    }
}
