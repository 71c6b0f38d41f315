package com.ixvonor.elvoro.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import app.adapters.ThemeColors
import app.media.I18NUtil
import com.ixvonor.elvoro.R
import ui.base.compose_component.StyledTextBuilder

/**
 * Builds the trial-expiring bubbles.
 *
 * Holds no state. Strings come from the context argument, which defaults to LocalContext.current.
 *
 * Each composable here shows one rich-text dialog bubble.
 *
 * Every bubble defaults its context to LocalContext.current and its callbacks to no-ops, so
 * calling one with no arguments still shows the dialog.
 */
class TrialExpiringBubbleBuilder : HomeOverlays {
    companion object {
        /** The tags the price bubble reports: its close, the payment page it opens, and its gift line. */
        const val EVENT_SPEC_OFFER_BUBBLE_CLOSE = "Spec Offer Bubble Close"
        const val PAYMENT_FROM_HOME_MAIN = "Home Main"
        const val BUBBLE_TAG_OTHER = "Other"
        const val HOME_TOP_TINY_GIFT_BUBBLE = "Home Top Tiny Gift Bubble"
    }

    /**
     * Picks one bubble for the given trial day and hands it the click callbacks unchanged, so a
     * null callback passed in stays null. The defaults are no-ops.
     */
    @Composable
    fun ShowBubble(
        dayForBubble: HomeViewModel.TimeLeftDayForBubble,
        bubblePrice: Float?,
        isRedPrice: Boolean,
        onClickElvoroMiniPremium: ((String) -> Unit)? = {},
        onClickElvoro360Premium: ((String, String) -> Unit)? = { _, _ -> },
        onNotNowClick: ((String) -> Unit)? = {},
    ) {
        when (dayForBubble) {
            HomeViewModel.TimeLeftDayForBubble.SIXTH -> d6Bubble(
                onPrimary = onClickElvoroMiniPremium ?: {},
                onSecond = onClickElvoro360Premium ?: { _, _ -> },
                onThird = onNotNowClick ?: {},
            )

            HomeViewModel.TimeLeftDayForBubble.FIFTH -> d5Bubble(
                onTap = onClickElvoroMiniPremium ?: {},
                onPreview = onClickElvoro360Premium ?: { _, _ -> },
                onClick = onNotNowClick ?: {},
            )

            HomeViewModel.TimeLeftDayForBubble.FORTH -> showD4Bubble(
                onMoreInfoClick = onClickElvoroMiniPremium ?: {},
                onMiniDeviceClick = onClickElvoro360Premium ?: { _, _ -> },
                onBuyNowClick = onNotNowClick ?: {},
            )

            HomeViewModel.TimeLeftDayForBubble.SECOND -> {
                // Only the SECOND day looks at isRedPrice, and bubblePrice is used only by the
                // red-price bubble.
                if (isRedPrice) {
                    RedPriceBubble(
                        premiumPrice = bubblePrice,
                        onClickUnSubscribe = onClickElvoroMiniPremium ?: {},
                        onClickExpired = onClickElvoro360Premium ?: { _, _ -> },
                        onClickSubscribe = onNotNowClick ?: {},
                    )
                } else {
                    // dayForBubble is always SECOND on this path.
                    lastSevenDaysBubble(
                        dayForBubble = dayForBubble,
                        onRegularLabel = onClickElvoroMiniPremium ?: {},
                        onRegularModel = onClickElvoro360Premium ?: { _, _ -> },
                        onRegularLabel2 = onNotNowClick ?: {},
                    )
                }
            }
        }
    }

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
            onFirstAction = { onRegularLabel.invoke(onRegularLabel.toString()) },
            text = spannableRegular,
            label = context.getString(R.string.joy_bubble_last_7_days_cta_btn),
            onTwoActionMiniDesc = { onRegularModel.invoke(onRegularModel.toString(), onRegularModel.toString()) },
            onSelectMini = { onRegularLabel2.invoke(onRegularLabel2.toString()) },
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
            onFirstAction = {onMiniLabel.invoke(onMiniLabel.toString())},
            text = spannableMiniLabel,
            label = context.getString(R.string.joy_bubble_27d_cta_btn),
            onTwoActionMiniDesc = {onMiniModel.invoke(onMiniModel.toString(), onMiniModel.toString())},
            onSelectMini = {onMiniLabel2.invoke(onMiniLabel2.toString())},
            color = colorResource(R.color.customer_love_coral),
        )
    }

    @Composable
    fun renderBubble(
        bubble: HomeViewModel.TimeLeftDayForBubble,
        chasingSubscribedPriceForBubble: Float?,
        isPriceLoaded: Boolean,
        insightPageFrom: (String) -> Unit = {},
        paymentPageGo: (String, String) -> Unit = { e, s -> },
        logEventPlayScreen: (String) -> Unit = {}
    ) {
        // This is a statement, not an expression, so a bubble value without a branch renders
        // nothing.
        when (bubble) {
            HomeViewModel.TimeLeftDayForBubble.SIXTH -> {
                JoyBubble(onClickUnSubscribe = insightPageFrom, onClickExpired = paymentPageGo, onClickSubscribe = logEventPlayScreen)
            }

            HomeViewModel.TimeLeftDayForBubble.FIFTH -> {
                ExpiringBubble(onClick = insightPageFrom, onPairClick = paymentPageGo, onLinkClick = logEventPlayScreen)
            }

            HomeViewModel.TimeLeftDayForBubble.FORTH -> {
                fourDayBubble(onMiniLabel = insightPageFrom, onMiniModel = paymentPageGo, onMiniLabel2 = logEventPlayScreen)
            }

            HomeViewModel.TimeLeftDayForBubble.SECOND -> {
                // The priced bubble needs the subscription price, so until it loads this day falls
                // back to the generic last-seven-days bubble.
                if (isPriceLoaded) {
                    TrialBubble29d(
                        ignoreSelf = insightPageFrom,
                        price = chasingSubscribedPriceForBubble,
                        ignorePeer = paymentPageGo,
                        cancelTrial = logEventPlayScreen
                    )
                } else {
                    lastSevenDaysBubble(onRegularLabel = insightPageFrom, dayForBubble = bubble, onRegularModel = paymentPageGo, onRegularLabel2 = logEventPlayScreen)
                }
            }
        }
    }

    @Composable
    fun renderPriceBubble(
        context: Context = LocalContext.current,
        bubble: HomeViewModel.TimeLeftDayForBubble,
        subscribedPrice: Float?,
        insightPageFrom: (String) -> Unit = {},
        paymentPageGo: (String, String) -> Unit = { e, s -> },
        logEventPlayScreen: (String) -> Unit = {}
    ) {
        // The shown day is bubble.day + 1, so a day of 6 reads as 7. "{{price}}" is filled after
        // getString, so the formatted price never passes through format arguments.
        val tittle = context.getString(R.string.joy_bubble_last_7_days_msg, bubble.day + 1)
            .replace("{{price}}", I18NUtil.formatPrice(subscribedPrice))
        // Both styles take the price phrase built with the same replacement as the title, so they
        // mark text that appears in it.
        val annotatedStr = StyledTextBuilder(tittle)
            .addBold(context.getString(R.string.joy_bubble_last_7_days_msg_bold, bubble.day+1))
            .addBold(
                context.getString(R.string.joy_bubble_last_7_days_msg_color)
                    .replace("{{price}}", I18NUtil.formatPrice(subscribedPrice))
            )
            .addColor(
                context.getString(R.string.joy_bubble_last_7_days_msg_color)
                    .replace("{{price}}", I18NUtil.formatPrice(subscribedPrice)),
                colorResource(R.color.customer_love_coral)
            ).toAnnotatedString()
        // Closing reports EVENT_SPEC_OFFER_BUBBLE_CLOSE through insightPageFrom. The button opens
        // payment tagged PAYMENT_FROM_HOME_MAIN and BUBBLE_TAG_OTHER.
        ShowRichTextDialog(
            context = context,
            onFirstAction = {
                insightPageFrom.invoke(EVENT_SPEC_OFFER_BUBBLE_CLOSE)
            }, text = annotatedStr,
            color = colorResource(R.color.customer_love_coral),
            label = context.getString(R.string.joy_bubble_29d_cta_btn), onTwoActionMiniDesc = {
                paymentPageGo.invoke(PAYMENT_FROM_HOME_MAIN, BUBBLE_TAG_OTHER)
            }, onSelectMini = {
                logEventPlayScreen.invoke(HOME_TOP_TINY_GIFT_BUBBLE)
            })
    }

    /**
     * Stacks several bubbles in one column to compare them in one preview.
     */
    @Preview
    @Composable
    fun LastSevenDaysBubblesPreview() {
        Column {
            lastSevenDaysBubble(dayForBubble = HomeViewModel.TimeLeftDayForBubble.SIXTH)
            lastSevenDaysBubble(dayForBubble = HomeViewModel.TimeLeftDayForBubble.FIFTH)
            lastSevenDaysBubble(dayForBubble = HomeViewModel.TimeLeftDayForBubble.FORTH)
            lastSevenDaysBubble(dayForBubble = HomeViewModel.TimeLeftDayForBubble.SECOND)
        }
    }

    @Preview
    @Composable
    fun TrialBubblesPreview() {
        Column {
            showD4Bubble()
            d5Bubble()
            d6Bubble()
            RedPriceBubble(premiumPrice = 10f)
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

    @Preview
    @Composable
    fun TimeLeftBubbles() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            renderPriceBubble(bubble = HomeViewModel.TimeLeftDayForBubble.SIXTH, subscribedPrice = 10f)
            renderPriceBubble(bubble = HomeViewModel.TimeLeftDayForBubble.FIFTH, subscribedPrice = 10f)
            renderPriceBubble(bubble = HomeViewModel.TimeLeftDayForBubble.FORTH, subscribedPrice = 10f)
            renderPriceBubble(bubble = HomeViewModel.TimeLeftDayForBubble.SECOND, subscribedPrice = 10f)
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
            text = messageAnnotatedString,
            color = colorResource(R.color.customer_love_coral),
            label = ignoreLabel,
            onFirstAction = { ignoreSelf("29d") },
            onTwoActionMiniDesc = { ignorePeer("29d", "29d") },
            onSelectMini = { cancelTrial("29d") }
        )
    }

    @Composable
    @Preview
    fun PreviewTrialBubbles() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            JoyBubble()
            ExpiringBubble()
            fourDayBubble()
            TrialBubble29d(price = 10f)
        }
    }

    @Composable
    fun RedPriceBubble(
        context: Context = LocalContext.current,
        premiumPrice: Float? = null,
        onClickUnSubscribe: (String) -> Unit = {},
        onClickExpired: (String, String) -> Unit = { _, _ -> },
        onClickSubscribe: (String) -> Unit = {}
    ) {
        // premiumPrice reaches the formatter as given, null included. The result replaces every
        // {{price}} in the template, so a price of 10f fills each placeholder.
        val highlightPrice = context.getString(R.string.d2_bubble_red)
            .replace("{{price}}", I18NUtil.formatPrice(premiumPrice))

        // The price line goes after a line break, so it sits on its own line. addColor and addBold
        // both get that same highlightPrice string.
        val spanText = StyledTextBuilder(
            context.getString(R.string.d2_bubble_content) + "\n" + highlightPrice
        ).addBold(context.getString(R.string.d2_bubble_underscore))
            .addUnderline(context.getString(R.string.d2_bubble_underscore))
            .addColor(highlightPrice, ThemeColors.paleBlue)
            .addBold(highlightPrice)
            .toAnnotatedString()

        // Every callback reports the d2_bubble_cta label. onClickExpired also gets the filled-in price
        // line first.
        ShowRichTextDialog(
            context,
            { onClickUnSubscribe(context.getString(R.string.d2_bubble_cta)) },
            spanText,
            colorResource(R.color.customer_love_coral),
            context.getString(R.string.d2_bubble_cta),
            { onClickExpired(highlightPrice, context.getString(R.string.d2_bubble_cta)) },
            { onClickSubscribe(context.getString(R.string.d2_bubble_cta)) }
        )
    }

    @Composable
    fun JoyBubble(
        context: Context = LocalContext.current,
        onClickUnSubscribe: (String) -> Unit = {},
        onClickExpired: (String, String) -> Unit = { _, _ -> },
        onClickSubscribe: (String) -> Unit = {}
    ) {
        // Size 14 is given only to the description string. The underline gets its own
        // joy_bubble_6d_title_underline string, not the full title.
        val spanText = StyledTextBuilder(
            context.getString(R.string.joy_bubble_6d_title) + "\n" +
                context.getString(R.string.joy_bubble_6d_description)
        ).addBold(context.getString(R.string.joy_bubble_6d_title))
            .addSize(context.getString(R.string.joy_bubble_6d_description), 14)
            .addUnderline(context.getString(R.string.joy_bubble_6d_title_underline))
            .toAnnotatedString()

        ShowRichTextDialog(
            context,
            { onClickUnSubscribe(context.getString(R.string.joy_bubble_6d_cta)) },
            spanText,
            colorResource(R.color.customer_love_coral),
            context.getString(R.string.joy_bubble_6d_cta),
            { onClickExpired(context.getString(R.string.d2_bubble_cta), context.getString(R.string.d2_bubble_cta)) },
            { onClickSubscribe(context.getString(R.string.joy_bubble_6d_cta)) }
        )
    }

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
            onFirstAction = remember(onTap) { { onTap("joy_bubble_26d") } },
            text = annotatedString,
            color = colorResource(R.color.blue_bubble),
            label = context.getString(R.string.joy_bubble_26d_cta_btn),
            onTwoActionMiniDesc = remember(onPreview) { { onPreview("joy_bubble_26d", "cta") } },
            onSelectMini = remember(onClick) { { onClick("joy_bubble_26d") } },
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
            .addColor(context.getString(R.string.d5_bubble_description_red), ThemeColors.paleBlue)
            .addBold(context.getString(R.string.d5_bubble_description_red))
        val annotatedString = builder.toAnnotatedString()

        // The "d5_bubble" id passed to every callback tells callers which bubble fired, and
        // preview also gets "cta".
        ShowRichTextDialog(
            context = context,
            onFirstAction = remember(onTap) { { onTap("d5_bubble") } },
            text = annotatedString,
            color = colorResource(R.color.blue_bubble),
            label = context.getString(R.string.d6_bubble_cta),
            onTwoActionMiniDesc = remember(onPreview) { { onPreview("d5_bubble", "cta") } },
            onSelectMini = remember(onClick) { { onClick("d5_bubble") } },
        )
    }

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
            onFirstAction = { onPrimary("joy_bubble_cancel") },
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
            onTwoActionMiniDesc = { onSecond("joy_bubble_cta_btn", "") },
            onSelectMini = { onThird("joy_bubble_continue_btn") },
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
            onFirstAction = {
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
            onTwoActionMiniDesc = {
                onSecond("d6_bubble_cta_btn", "")
            },
            onSelectMini = {
                onThird("d6_bubble_continue_btn")
            },
        )
    }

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
        onPayTrialMini: (String) -> Unit = {},
        onMiniTrialPayment: (String, String) -> Unit = { _, _ -> },
        onPayTrialPackMini: (String) -> Unit = {}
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

        // The dialog takes no-argument actions, so each caller callback is wrapped in a lambda with
        // the bubble's tag. The callbacks only run when the matching action fires, not when the
        // bubble is composed.
        ShowRichTextDialog(
            context = context, onFirstAction = { onPayTrialMini("joy_bubble_27d") }, text = msgContent,
            color = colorResource(R.color.blue_bubble), label = context.getString(R.string.joy_bubble_27d_cta_btn),
            onTwoActionMiniDesc = { onMiniTrialPayment("joy_bubble_27d", "cta") }, onSelectMini = { onPayTrialPackMini("joy_bubble_27d") }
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
        onMoreInfoClick: (String) -> Unit = {},
        onMiniDeviceClick: (String, String) -> Unit = { _, _ -> },
        onBuyNowClick: (String) -> Unit = {}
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

        // These are wired the same way as the 27-day bubble, each callback called with the
        // bubble's tag inside a no-argument lambda. The button label comes from its own resource,
        // separate from the message strings.
        ShowRichTextDialog(
            context = context, onFirstAction = { onMoreInfoClick("d4_bubble") }, text = msgContent,
            color = colorResource(R.color.blue_bubble), label = context.getString(R.string.d6_bubble_cta),
            onTwoActionMiniDesc = { onMiniDeviceClick("d4_bubble", "cta") }, onSelectMini = { onBuyNowClick("d4_bubble") }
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
        ShowFourActionDialog(context, content1, content2, content3, content4)
    }

    @Composable
    override fun ShowTitledMessage(anchor: Context, title: AnnotatedString, subtitle: AnnotatedString, message: String, color: Long, onClick: () -> Unit) =
        ShowLinkedMessage(anchor, title, subtitle, Color(color), message, onClick)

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
