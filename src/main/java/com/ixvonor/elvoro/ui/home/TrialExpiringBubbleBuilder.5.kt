package com.ixvonor.elvoro.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import app.media.I18NUtil
import com.ixvonor.elvoro.R
import ui.base.compose_component.StyledTextBuilder

class TrialExpiringBubbleBuilder : HomeOverlays {

    @Preview
    @Composable
    fun TimeLeftBubbles() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            renderPriceBubble(bubble = HomeViewModel.TimeLeftDayForBubble.SIXTH, price = 10f)
            renderPriceBubble(bubble = HomeViewModel.TimeLeftDayForBubble.FIFTH, price = 10f)
            renderPriceBubble(bubble = HomeViewModel.TimeLeftDayForBubble.FORTH, price = 10f)
            renderPriceBubble(bubble = HomeViewModel.TimeLeftDayForBubble.SECOND, price = 10f)
        }
    }

    /**
     * Previews render the bubbles stacked with a fixed sample price of 10.
     */
    @Preview
    @Composable
    fun TrialExpiringBubbles() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            joyBubble25d()
            joyBubble()
            show27dTrialBubble()
            TrialBubble29d(price = 10f)
        }
    }

    @Composable
    fun TrialBubble29d(
        context: Context = LocalContext.current,
        price: Float? = null,
        ignoreSelf: (String) -> Unit = {},
        ignorePeer: (String, String) -> Unit = { _, _ -> },
        cancelTrial: (String) -> Unit = {},
    ) {
        // The {{price}} placeholder is replaced with the formatted price. The result becomes the
        // second line of the message and is also the span styled below.
        val messagePrefix = context.getString(R.string.joy_bubble_29d_msg).replace("{{price}}", I18NUtil.formatPrice(price))
        val message = context.getString(R.string.joy_bubble_29d_title) + "\n" +
            messagePrefix

        val keyPart = context.getString(R.string.joy_bubble_29d_title_underline)
        val pricePart = messagePrefix
        // pricePart is the whole substituted second line, not just the number. So bold and the
        // coral colour apply to the entire price sentence, while the title underline string is
        // both bolded and underlined.
        val messageAnnotatedString = StyledTextBuilder(message)
            .addBold(keyPart)
            .addBold(pricePart)
            .addUnderline(context.getString(R.string.joy_bubble_29d_title_underline))
            .addColor(pricePart, colorResource(R.color.customer_love_coral))
            .toAnnotatedString()
        val ignoreLabel = context.getString(R.string.joy_bubble_29d_cta_btn)

        // Every callback is tagged "29d" so the caller can tell which bubble fired. ignorePeer
        // passes the tag as both of its arguments.
        ShowRichTextDialog(
            context = context,
            messageAnnotatedString = messageAnnotatedString,
            underlineColor = colorResource(R.color.customer_love_coral),
            underlineText = ignoreLabel,
            ignoreSelf = { ignoreSelf("29d") },
            ignorePeer = { ignorePeer("29d", "29d") },
            cancelTrial = { cancelTrial("29d") }
        )
    }

}
