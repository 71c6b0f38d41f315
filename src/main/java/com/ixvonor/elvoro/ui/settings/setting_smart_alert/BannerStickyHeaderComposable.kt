/*
 * Draws the grey-out banner as a list item and routes taps on it. Each tap is tracked first.
 * Subscribed users are then sent to a web page built with tracking parameters and their plan code,
 * while other users go through the fragment's nanny click handler.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import app.adapters.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvonor.elvoro.WebQueryUtmHelper

internal class BannerStickyHeaderComposable(
    private val showBanner: Boolean,
    private val fragment: SoldeNorFragment,
) {
    @Composable
    fun LazyItemScope.bannerContent() {
        // When showBanner is false, this item emits nothing at all.
        if (showBanner) {
            fragment.composeGreyOutItem(
                Modifier.background(color = ThemeColors.paleOrange),
                isSubscribed = fragment.sharedViewModel.isSubscribed(),
                onBannerClicked = { onBannerClicked(fragment) }
            )
        }
    }

    private fun onBannerClicked(fragment: SoldeNorFragment) {
        fragment.sharedViewModel
            .trackEvent("Camera Smart Alert Banner Clicked", "Unlock Smart Alerts")
        // Subscription is read again at click time, not taken from the value passed in when the
        // banner was drawn.
        if (fragment.sharedViewModel.isSubscribed()) {
            val url = WebQueryUtmHelper.buildUrl(
                WebQueryUtmHelper.UtmMedium.GREY_OUT_BANNER,
                utmSource = fragment.viewModel.utmParams.utmSource(),
                plan = fragment.viewModel.planInfo.planCode()
            )
            fragment.viewModel.navigator.openUrl(url)
        } else {
            fragment.onNannyClick()
        }
    }
}
