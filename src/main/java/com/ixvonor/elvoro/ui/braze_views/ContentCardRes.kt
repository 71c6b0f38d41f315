package com.ixvonor.elvoro.ui.braze_views

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.braze.models.cards.Card
import com.ixvonor.elvoro.R

/**
 * One card of the home page's content-card pager: a Braze card (drawn as the card itself, as one
 * of the app's own default banners, or not at all), or another card such as the preview's samples.
 */
sealed class ContentCardRes {

    open fun isDismissible(): Boolean = false

    data class BrazeRes(
        val card: Card?,
        val cardRes: CardRes,
        val defaultUiType: DefaultContentCardUi.Type? = null,
    ) : ContentCardRes() {
        enum class CardRes { DEFAULT_UI, ERROR, CONTENT_CARD }

        val type: DefaultContentCardUi.Type?
            get() = defaultUiType

        override fun isDismissible(): Boolean = card?.isDismissibleByUser == true
    }

    sealed class OtherRes : ContentCardRes()

    data class Sample(val index: Int, val color: Color = Color.LightGray) : OtherRes()
}

/** The banners that the app draws itself for a Braze card that names one. */
class DefaultContentCardUi {
    enum class Type(@DrawableRes val res: Int) {
        PAYMENT_FAILED_BANNER(R.drawable.home_banner_bubble_bg)
    }
}
