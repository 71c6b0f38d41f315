package com.ixvonor.elvoro.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.ixvonor.elvoro.R
import ui.base.compose_component.StyledTextBuilder

class TrialExpiringBubbleBuilder : HomeOverlays {

    /**
     * Stacks several bubbles in one column to compare them in one preview.
     */
    @Preview
    @Composable
    fun LastSevenDaysBubblesPreview() {
        Column {
            lastSevenDaysBubble(day = HomeViewModel.TimeLeftDayForBubble.SIXTH)
            lastSevenDaysBubble(day = HomeViewModel.TimeLeftDayForBubble.FIFTH)
            lastSevenDaysBubble(day = HomeViewModel.TimeLeftDayForBubble.FORTH)
            lastSevenDaysBubble(day = HomeViewModel.TimeLeftDayForBubble.SECOND)
        }
    }

    @Preview
    @Composable
    fun TrialBubblesPreview() {
        Column {
            showD4Bubble()
            d5Bubble()
            d6Bubble()
            RedPriceBubble(price = 10f)
        }
    }

    /**
     * Callbacks default to doing nothing, so the bubble renders without handlers.
     */
    @Composable
    fun ExpiringBubble(
        context: Context = LocalContext.current,
        onClick: (String) -> Unit = {},
        onPairClick: (String, String) -> Unit = { _, _ -> },
        onLinkClick: (String) -> Unit = {}
    ) {
        // Title and description are joined with a newline into one string. Each style call below
        // names a piece of it by its resource string rather than by position, so those strings
        // must stay as they are here.
        val text =
            context.getString(
            R.string.joy_bubble_5d_title) +
                "\n${context.getString(R.string.joy_bubble_5d_description)}"
        val builder = StyledTextBuilder(text)
            .addBold(context.getString(R.string.joy_bubble_5d_title))
            .addSize(context.getString(R.string.joy_bubble_5d_description), 14)
            .addUnderline(context.getString(R.string.joy_bubble_5d_title_underline))
            .addColor(context.getString(R.string.joy_bubble_26d_msg_color), colorResource(id = R.color.customer_love_coral))
            .addBold(context.getString(R.string.joy_bubble_5d_title))
            .addBold(context.getString(R.string.joy_bubble_26d_msg_color))

        val labelText = context.getString(R.string.joy_bubble_5d_cta)
        val bgColor = colorResource(id = R.color.blue_bubble)

        // Every callback reports the fixed id "joy_bubble_5d", and the pair callback adds
        // "joy_bubble_5d_cta", so handlers can tell which bubble and button were tapped.
        ShowRichTextDialog(
            context,
            { onClick.invoke("joy_bubble_5d") },
            builder.toAnnotatedString(),
            bgColor,
            labelText,
            { onPairClick.invoke("joy_bubble_5d", "joy_bubble_5d_cta") },
            { onLinkClick("joy_bubble_5d") },
        )
    }
}
