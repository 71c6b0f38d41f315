package com.ixvonor.elvoro.ui.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R
import ui.base.compose_component.StyledTextBuilder

/**
 * Every bubble defaults its context to LocalContext.current and its callbacks to no-ops, so
 * calling one with no arguments still shows the dialog.
 */
class TrialExpiringBubbleBuilder : HomeOverlays {

    /**
     * The callbacks shift by one against the dialog: onAction sends "joy_bubble_cancel" to
     * onPrimary, the onFirst button sends "joy_bubble_cta_btn" with an empty second argument to
     * onSecond, and onSecond sends "joy_bubble_continue_btn" to onThird.
     */
    @Composable
    fun joyBubble25d(
        context: Context = LocalContext.current,
        onPrimary: (String) -> Unit = {},
        onSecond: (String, String) -> Unit = { _,_ -> },
        onThird: (String) -> Unit = {},
    ) {
        ShowRichTextDialog(
            context = context,
            onAction = { onPrimary("joy_bubble_cancel") },
            // Full text is title and message on two lines; the styles below mark parts of it
            text = StyledTextBuilder(
                context.getString(R.string.joy_bubble_25d_title) + "\n" +
                    context.getString(R.string.joy_bubble_25d_msg)
            )
                .addBold(context.getString(R.string.joy_bubble_25d_title))
                .addSize(context.getString(R.string.joy_bubble_25d_msg), 14)
                .addUnderline(context.getString(R.string.joy_bubble_25d_title_underline))
                .toAnnotatedString(),
            color = colorResource(id = R.color.blue_bubble),
            label = context.getString(R.string.joy_bubble_25d_cta_btn),
            onFirst = { onSecond("joy_bubble_cta_btn", "") },
            onSecond = { onThird("joy_bubble_continue_btn") },
        )
    }

    /**
     * Same callback mapping as joyBubble25d, with "d6_bubble_" tags.
     */
    @Composable
    fun d6Bubble(
        context: Context = LocalContext.current,
        onPrimary: (String) -> Unit = {},
        onSecond: (String, String) -> Unit = { _, _ -> },
        onThird: (String) -> Unit = {},
    ) {
        // The description_red text gets ThemeColors.paleBlue and bold on top of the 14 size set
        // for the whole description.
        ShowRichTextDialog(
            context = context,
            onAction = {
                onPrimary("d6_bubble_cancel")
            },
            // Full text is title and description on two lines; the styles below mark parts of it
            text = StyledTextBuilder(
                context.getString(R.string.d6_bubble_title) + "\n" +
                    context.getString(R.string.d6_bubble_description)
            )
                .addBold(context.getString(R.string.d6_bubble_title))
                .addUnderline(context.getString(R.string.d6_bubble_title_underscore))
                .addSize(context.getString(R.string.d6_bubble_description), 14)
                .addColor(
                    context.getString(R.string.d6_bubble_description_red),
                    ThemeColors.paleBlue
                )
                .addBold(context.getString(R.string.d6_bubble_description_red))
                .toAnnotatedString(),
            color = colorResource(id = R.color.blue_bubble),
            label = context.getString(R.string.d6_bubble_cta),
            onFirst = {
                onSecond("d6_bubble_cta_btn", "")
            },
            onSecond = {
                onThird("d6_bubble_continue_btn")
            },
        )
    }

}
