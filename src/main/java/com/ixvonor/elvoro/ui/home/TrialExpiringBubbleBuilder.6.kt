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
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R
import ui.base.compose_component.StyledTextBuilder

class TrialExpiringBubbleBuilder : HomeOverlays {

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
      Build29DayBubble(premiumPrice = 10f)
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
      .replace("{{price}}", I18NUtil.formatter.formatPrice(premiumPrice))

    // The price line goes after a line break, so it sits on its own line. addColor and addBold
    // both get that same highlightPrice string.
    val spanText = StyledTextBuilder(
      context.getString(R.string.d2_bubble_content) + "\n" + highlightPrice
    ).addBold(context.getString(R.string.d2_bubble_underscore))
      .addUnderline(context.getString(R.string.d2_bubble_underscore))
      .addColor(highlightPrice, ThemeColors.getPaleBlue())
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

}
