package com.ixvonor.elvoro.ui.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R
import ui.base.compose_component.StyledTextBuilder

/**
 * Each composable here shows one rich-text dialog bubble.
 */
class TrialExpiringBubbleBuilder : BubbleBuilder {

    /**
     * Builds the 26D joy bubble: bold title with an underlined part, 14sp message
     * with a coral highlighted part.
     */
    @Composable
    fun joyBubble(
        context: Context = LocalContext.current,
        onTap: (String) -> Unit = {},
        onPreview: (String, String) -> Unit = { _, _ -> },
        onClick: (String) -> Unit = {},
    ) {
        // The dialog text is the title, a newline, then the message; each styling call below names
        // a piece of this same text.
        val builder = StyledTextBuilder("${context.getString(R.string.joy_bubble_26d_title)}\n${context.getString(R.string.joy_bubble_26d_msg)}")
            .addBold(context.getString(R.string.joy_bubble_26d_title))
            .addUnderline(context.getString(R.string.joy_bubble_26d_title_underline))
            .addSize(context.getString(R.string.joy_bubble_26d_msg), 14)
            .addColor(context.getString(R.string.joy_bubble_26d_msg_color), colorResource(R.color.customer_love_coral))
            .addBold(context.getString(R.string.joy_bubble_26d_title))
            .addBold(context.getString(R.string.joy_bubble_26d_msg_color))

        val annotatedString: AnnotatedString = builder.toAnnotatedString()

        // Each callback is wrapped with a fixed bubble id, and the wrapper is rebuilt only when
        // the passed callback changes, so recomposition keeps handing the dialog the same lambda.
        ShowRichTextDialog(
            context = context,
            onTap = remember(onTap) { { onTap("joy_bubble_26d") } },
            text = annotatedString,
            color = colorResource(R.color.blue_bubble),
            label = context.getString(R.string.joy_bubble_26d_cta_btn),
            onPreview = remember(onPreview) { { onPreview("joy_bubble_26d", "cta") } },
            onClick = remember(onClick) { { onClick("joy_bubble_26d") } },
        )
    }

    /**
     * Builds the D5 bubble: bold title with an underlined part, 14sp description
     * with a highlighted bold part.
     */
    @Composable
    fun d5Bubble(
        context: Context = LocalContext.current,
        onTap: (String) -> Unit = {},
        onPreview: (String, String) -> Unit = { _, _ -> },
        onClick: (String) -> Unit = {}
    ) {
        // The dialog text is the title, a newline, then the description; the styling calls name
        // pieces of it.
        val builder = StyledTextBuilder("${context.getString(R.string.d5_bubble_title)}\n${context.getString(R.string.d5_bubble_description)}")
            .addBold(context.getString(R.string.d5_bubble_title))
            .addSize(context.getString(R.string.d5_bubble_description), 14)
            .addUnderline(context.getString(R.string.d5_bubble_title_underscore))
            .addColor(context.getString(R.string.d5_bubble_description_red), ThemeColors.instance.paleBlue)
            .addBold(context.getString(R.string.d5_bubble_description_red))
        val annotatedString = builder.toAnnotatedString()

        // The "d5_bubble" id passed to every callback tells callers which bubble fired, and
        // preview also gets "cta".
        ShowRichTextDialog(
            context = context,
            onTap = remember(onTap) { { onTap("d5_bubble") } },
            text = annotatedString,
            color = colorResource(R.color.blue_bubble),
            label = context.getString(R.string.d6_bubble_cta),
            onPreview = remember(onPreview) { { onPreview("d5_bubble", "cta") } },
            onClick = remember(onClick) { { onClick("d5_bubble") } },
        )
    }
}
