package com.ixvonor.elvoro.ui.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import com.ixvonor.elvoro.R
import ui.base.compose_component.StyledTextBuilder
import app.adapters.ThemeColors

class TrialExpiringBubbleBuilder : HomeOverlays {

    /**
     * Shows the 27-day trial bubble.
     *
     * The message combines the title and body text; the body is sized to 14, the title is bold,
     * part of it is underlined and part of it is drawn in the coral color.
     *
     * @param context Android context used to resolve strings
     * @param onPayTrialMini Callback behind the first action of the bubble
     * @param onMiniTrialPayment Callback behind the second action of the bubble
     * @param onPayTrialPackMini Callback behind the third action of the bubble
     */
    @Composable
    fun show27dTrialBubble(
        context: Context = LocalContext.current,
        onPayTrialMini: (String) -> Unit = { ignoreTrialText(it) },
        onMiniTrialPayment: (String, String) -> Unit = { first, second -> ignoreTrialPair(first, second) },
        onPayTrialPackMini: (String) -> Unit = { ignoreTrialLabel(it) }
    ) {

        // Each style call fetches its text again from the same context used to build the message,
        // so the styled text matches the title or body joined here. The newline puts the title on
        // its own line above the body.
        val msgContent = StyledTextBuilder("${context.getString(R.string.joy_bubble_27d_title)}\n${context.getString(R.string.joy_bubble_27d_msg)}")
            .addSize(context.getString(R.string.joy_bubble_27d_msg), 14)
            .addBold(context.getString(R.string.joy_bubble_27d_title))
            .addUnderline(context.getString(R.string.joy_bubble_27d_title_underline))
            .addColor(context.getString(R.string.joy_bubble_27d_title_color), colorResource(R.color.customer_love_coral))
            .toAnnotatedString()

        // The dialog takes no-argument actions, so each caller callback is wrapped in a lambda and
        // handed to a helper rather than called here. The callbacks only run when the matching
        // action fires, not when the bubble is composed.
        ShowRichTextDialog(
            context = context, onFirstAction = { invokeMiniLabel7(onPayTrialMini) }, text = msgContent,
            color = colorResource(R.color.blue_bubble), label = context.getString(R.string.joy_bubble_27d_cta_btn),
            onTwoActionMiniDesc = { previewMiniDevice(onMiniTrialPayment) }, onSelectMini = { selectMini(onPayTrialPackMini) }
        )
    }

    /**
     * Uses the default implementation from [HomeOverlays].
     *
     * @param context The context to use for resource resolution.
     * @param content1 First callback.
     * @param content2 Second callback.
     * @param content3 Third callback.
     */
    @Composable
    override fun ShowThreeActionDialog(context: Context, content1: () -> Unit, content2: () -> Unit, content3: () -> Unit) {
        super.ShowThreeActionDialog(context, content1, content2, content3)
    }

    /**
     * This has no behavior of its own: all four callbacks go to the default in HomeOverlays
     * unchanged and in the same order.
     */
    @Composable
    override fun ShowFourActionDialog(
        context: Context,
        content1: () -> Unit,
        content2: () -> Unit,
        content3: () -> Unit,
        content4: () -> Unit
    ) {
        super.ShowFourActionDialog(context, content1, content2, content3, content4)
    }

    /**
     * Uses the default implementation from [HomeOverlays].
     *
     * @param context The Android context used for resources.
     * @param content1 First callback.
     * @param content2 Second callback.
     * @param content3 Third callback.
     */
    @Composable
    override fun ShowThreeOptionMenu(context: Context, content1: () -> Unit, content2: () -> Unit, content3: () -> Unit) {
        super.ShowThreeOptionMenu(context, content1, content2, content3)
    }

    @Composable
    /**
     * Shows the D4 bubble.
     *
     * The message combines the title and description; the title is bold, the description is
     * sized to 14, and the highlighted parts of both are drawn in a theme color, the highlighted
     * part of the description also in bold.
     *
     * @param context Android context used to resolve strings
     * @param onMoreInfoClick Callback behind the first action of the bubble
     * @param onMiniDeviceClick Callback behind the second action of the bubble
     * @param onBuyNowClick Callback behind the third action of the bubble
     */
    fun showD4Bubble(
        context: Context = LocalContext.current,
        onMoreInfoClick: (String) -> Unit = { ignoreText(it) },
        onMiniDeviceClick: (String, String) -> Unit = { first, second -> ignorePair(first, second) },
        onBuyNowClick: (String) -> Unit = { ignoreLabel(it) }
    ) {

        // The highlighted part of the description gets two styles, a theme color and then bold.
        // Keeping both calls on the same resource keeps the two styles on the same text.
        val msgContent = StyledTextBuilder("${context.getString(R.string.d4_bubble_title)}\n${context.getString(R.string.d4_bubble_description)}")
            .addBold(context.getString(R.string.d4_bubble_title))
            .addColor(context.getString(R.string.d4_bubble_title_red), ThemeColors.paleBlue)
            .addSize(context.getString(R.string.d4_bubble_description), 14)
            .addColor(context.getString(R.string.d4_bubble_description_red), ThemeColors.paleBlue)
            .addBold(context.getString(R.string.d4_bubble_description_red))
            .toAnnotatedString()

        // These are wired the same way as the 27-day bubble, each callback handed to its own
        // helper inside a no-argument lambda. The button label comes from its own resource,
        // separate from the message strings.
        ShowRichTextDialog(
            context = context, onFirstAction = { select360(onMoreInfoClick) }, text = msgContent,
            color = colorResource(R.color.blue_bubble), label = context.getString(R.string.d6_bubble_cta),
            onTwoActionMiniDesc = { preview360Device(onMiniDeviceClick) }, onSelectMini = { tap360(onBuyNowClick) }
        )
    }

    /**
     * Uses the default implementation from [HomeOverlays].
     *
     * @param context The context to use for resource access.
     * @param content1 First callback.
     * @param content2 Second callback.
     * @param content3 Third callback.
     * @param content4 Fourth callback.
     */
    @Composable
    override fun ShowFourOptionMenu(context: Context, content1: () -> Unit, content2: () -> Unit, content3: () -> Unit, content4: () -> Unit) {
        super.ShowFourOptionMenu(context, content1, content2, content3, content4)
    }

    /**
     * Shows a rich text bubble; uses the default implementation from [HomeOverlays].
     *
     * @param context The context used for resource access.
     * @param onFirstAction First callback.
     * @param text The rich text content to display.
     * @param color The accent color.
     * @param label The label for the primary action button.
     * @param onTwoActionMiniDesc Second callback.
     * @param onSelectMini Third callback.
     */
    @Composable
    override fun ShowRichTextDialog(context: Context,
                                    onFirstAction: () -> Unit,
                                    text: AnnotatedString, color: Color, label: String,
                                    onTwoActionMiniDesc: () -> Unit,
                                    onSelectMini: () -> Unit
    ) {
        // Both bubbles in this class pass through here, so any behavior added to this override
        // changes both.
        super.ShowRichTextDialog(context, onFirstAction, text, color, label, onTwoActionMiniDesc, onSelectMini)
    }

    /**
     * Shows a message with a linked part; uses the default implementation from [HomeOverlays].
     *
     * @param context The context used for resource access.
     * @param textClick The first rich text section.
     * @param actionDes The second rich text section.
     * @param color The accent color.
     * @param btnLabel The label for the button.
     * @param actionMiniSelect Callback for the action.
     */
    @Composable
    override fun ShowLinkedMessage(context: Context, textClick: AnnotatedString, actionDes: AnnotatedString, color: Color, btnLabel: String, actionMiniSelect: () -> Unit) {
        // Arguments are forwarded unchanged, so what gets shown is whatever the HomeOverlays
        // default does with them.
        super.ShowLinkedMessage(context, textClick, actionDes, color, btnLabel, actionMiniSelect)
    }
}
