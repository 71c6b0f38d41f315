// A stand-in for the styling of Braze's Jetpack Compose content cards (that module isn't served):
// the container, colours, shape and padding of a card, and the content that draws it.
package com.braze.jetpackcompose.contentcards.styling

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.braze.models.cards.Card

class ContentCardStyling(
    val modifier: Modifier = Modifier,
    val backgroundColor: Color = Color.White,
    val cardContent: (@Composable (Card) -> Unit)? = null,
    val listPadding: Dp = 0.dp,
    val unreadIndicatorColor: Color = Color.Blue,
    val shape: Shape = RectangleShape,
    val shadowRadius: Dp = 0.dp,
)
