package com.ixvonor.elvoro.ui.home;

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import com.ixvonor.elvoro.R
import app.media.I18NUtil
import ui.base.compose_component.StyledTextBuilder

class TrialExpiringBubbleBuilder : HomeOverlays {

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
                JoyBubble(insightPageFrom = insightPageFrom, paymentPageGo = paymentPageGo, logEventPlayScreen = logEventPlayScreen)
            }

            HomeViewModel.TimeLeftDayForBubble.FIFTH -> {
                ExpiringBubble(insightPageFrom = insightPageFrom, paymentPageGo = paymentPageGo, logEventPlayScreen = logEventPlayScreen)
            }

            HomeViewModel.TimeLeftDayForBubble.FORTH -> {
                fourDayBubble(insightPageFrom = insightPageFrom, paymentPageGo = paymentPageGo, logEventPlayScreen = logEventPlayScreen)
            }

            HomeViewModel.TimeLeftDayForBubble.SECOND -> {
                // The priced bubble needs the subscription price, so until it loads this day falls
                // back to the generic last-seven-days bubble.
                if (isPriceLoaded) {
                    Build29DayBubble(
                        insightPageFrom=insightPageFrom,
                        subscribedPrice=chasingSubscribedPriceForBubble,
                        paymentPageGo = paymentPageGo,
                        logEventPlayScreen = logEventPlayScreen
                    )
                } else {
                    lastSevenDaysBubble(insightPageFrom = insightPageFrom, bubble = bubble, paymentPageGo = paymentPageGo, logEventPlayScreen = logEventPlayScreen)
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
            closeDialog = {
                insightPageFrom.invoke(EVENT_SPEC_OFFER_BUBBLE_CLOSE)
            }, annotatedStr,
            color = colorResource(R.color.customer_love_coral),
            context.getString(R.string.joy_bubble_29d_cta_btn), action = {
                paymentPageGo.invoke(PAYMENT_FROM_HOME_MAIN, BUBBLE_TAG_OTHER)
            }, priceExt = {
                logEventPlayScreen.invoke(HOME_TOP_TINY_GIFT_BUBBLE)
            })
    }
}
