package com.ixvonor.elvoro.ui.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.ixvonor.elvoro.R
import ui.base.compose_component.StyledTextBuilder

/**
 * Holds no state. Strings come from the context argument, which defaults to LocalContext.current.
 */
class TrialExpiringBubbleBuilder(): HomeOverlays {

    @Composable
    fun lastSevenDaysBubble(
        context: Context = LocalContext.current,
        dayForBubble: HomeViewModel.TimeLeftDayForBubble,
        onRegularLabel : (String) -> Unit = { },
        onRegularModel : (String,String) -> Unit = { _,_ -> },
        onRegularLabel2 : (String) -> Unit = { },
    ){
        // Both the message and its bold part are formatted with day + 1, so they show the same
        // number. A day of 0 is shown as 1.
        val spannableRegular = StyledTextBuilder(context.getString(R.string.joy_bubble_last_7_days_general,dayForBubble.day+1))
            .addBold(context.getString(R.string.joy_bubble_last_7_days_general_bold,dayForBubble.day+1))
            .toAnnotatedString()

        // All three click handlers are passed through. Their defaults do nothing, so callers
        // supply only the ones they need.
        ShowRichTextDialog(
            context = context,
            onFirstClick = { onRegularLabel.invoke(onRegularLabel.toString()) },
            text = spannableRegular,
            label = context.getString(R.string.joy_bubble_last_7_days_cta_btn),
            onSecondClick = { onRegularModel.invoke(onRegularModel.toString(), onRegularModel.toString()) },
            onThirdClick = { onRegularLabel2.invoke(onRegularLabel2.toString()) },
            color = colorResource(R.color.customer_love_coral),
        )
    }

    @Composable
    fun fourDayBubble(
        context: Context = LocalContext.current,
        onMiniLabel : (String) -> Unit = { },
        onMiniModel : (String,String) -> Unit = { _,_ -> },
        onMiniLabel2 : (String) -> Unit = { },
    ){
        // The title and description are joined by a newline. Each style below is given the same
        // resource string that forms part of this text, and the description is set to size 14.
        val spannableMiniLabel = StyledTextBuilder(context.getString(R.string.joy_bubble_4d_title) + "\n" + context.getString(R.string.joy_bubble_4d_description))
            .addSize(context.getString(R.string.joy_bubble_4d_description),14)
            .addBold(context.getString(R.string.joy_bubble_4d_title))
            .addUnderline(context.getString(R.string.joy_bubble_4d_title_red))
            .addColor(context.getString(R.string.joy_bubble_4d_title_red),colorResource(R.color.customer_love_coral))
            .toAnnotatedString()

        ShowRichTextDialog(
            context = context,
            onFirstClick = {onMiniLabel.invoke(onMiniLabel.toString())},
            text = spannableMiniLabel,
            label = context.getString(R.string.joy_bubble_27d_cta_btn),
            onSecondClick = {onMiniModel.invoke(onMiniModel.toString(), onMiniModel.toString())},
            onThirdClick = {onMiniLabel2.invoke(onMiniLabel2.toString())},
            color = colorResource(R.color.customer_love_coral),
        )
    }

}
