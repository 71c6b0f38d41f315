// A stand-in for the content card of Braze's Jetpack Compose module (that module isn't served):
// draws one Braze card in its styling (the styling's own content, or else the card's image, title
// and description), marks it while unread, and on a tap hands it to the click handler, logging the
// click with Braze when the handler doesn't take it.
package com.braze.jetpackcompose.contentcards.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.braze.jetpackcompose.contentcards.styling.ContentCardStyling
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard

@Composable
fun ContentCard(card: Card, clickHandler: (Card) -> Boolean, style: ContentCardStyling) {
    Box(
        style.modifier
            .shadow(style.shadowRadius, style.shape)
            .clip(style.shape)
            .background(style.backgroundColor)
            .clickable {
                if (!clickHandler(card)) {
                    card.logClick()
                }
            },
    ) {
        val content = style.cardContent
        if (content != null) {
            content(card)
        } else {
            DefaultCardContent(card)
        }
        if (!card.viewed) {
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(style.unreadIndicatorColor),
            )
        }
    }
}

@Composable
private fun DefaultCardContent(card: Card) {
    val (imageUrl, title, description) = when (card) {
        is ImageOnlyCard -> Triple(card.imageUrl, null, null)
        is CaptionedImageCard -> Triple(card.imageUrl, card.title, card.description)
        is ShortNewsCard -> Triple(card.imageUrl, card.title, card.description)
        is TextAnnouncementCard -> Triple(null, card.title, card.description)
        else -> Triple(null, null, null)
    }
    Column(Modifier.fillMaxWidth()) {
        if (!imageUrl.isNullOrEmpty()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }
        if (!title.isNullOrEmpty()) {
            Text(title, Modifier.padding(horizontal = 12.dp, vertical = 4.dp), fontWeight = FontWeight.Bold)
        }
        if (!description.isNullOrEmpty()) {
            Text(description, Modifier.padding(horizontal = 12.dp, vertical = 4.dp))
        }
    }
}
