/*
 * Renders the banner kind chosen by the view model into a Compose view. Each tap goes to the view
 * model with a fixed product name and the banner source from remote config. Body taps go to the
 * MAAS or FAAS click method that matches the banner kind, and every buy button goes to
 * onBannerBuyClicked. No panel reacts to appearing.
 */
package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.ui.home.HomeViewModel.HomePageBanner

internal fun HomeFragment.bindHomeBanner(banner: HomePageBanner) {
  // setContent replaces what was composed before, so calling again with NOTHING_TO_SHOW leaves the
  // view empty.
  binding.homeBannerComposeView.setContent {
    when (banner) {
      HomePageBanner.NOTHING_TO_SHOW -> {
      }

      // In this panel a body tap and a close tap report the same MAAS click. Only the button
      // reports a buy.
      HomePageBanner.MAAS_BANNER ->
        ShowThreeButtonPanel(
          context = ElvoroApp.appContext,
          layoutAction = { onMaasBannerClick() },
          closeAction = { onMaasBannerInfoClick() },
          buttonAction = { onMaasBannerBuyClick() },
          appearAction = {},
        )

      HomePageBanner.MAAS_BANNER_GENERAL ->
        ShowThreeOptionMenu(
          context = ElvoroApp.appContext,
          bannerClickAction = { onMaasGeneralBannerClick() },
          appearAction = {},
          buttonAction = { onMaasGeneralBannerBuyClick() },
        )

      HomePageBanner.FAAS_BANNER ->
        ShowConfirmPanel(
          context = ElvoroApp.appContext,
          bannerClickAction = { onFaasBannerClick() },
          appearAction = {},
          buttonAction = { onFaasBannerBuyClick() },
        )
    }
  }
}

private fun HomeFragment.onMaasBannerClick() {
  viewModel.onMaasBannerClicked("Elvoro Mini", ElvoroRemoteConfigManager.getBannerSource())
}

/**
 * Sends exactly the same call as onMaasBannerClick, so the view model cannot tell a close tap from
 * a body tap.
 */
private fun HomeFragment.onMaasBannerInfoClick() {
  viewModel.onMaasBannerClicked("Elvoro Mini", ElvoroRemoteConfigManager.getBannerSource())
}

private fun HomeFragment.onMaasBannerBuyClick() {
  viewModel.onBannerBuyClicked("Elvoro Mini", ElvoroRemoteConfigManager.getBannerSource())
}

private fun HomeFragment.onMaasGeneralBannerClick() {
  viewModel.onMaasBannerClicked("Elvoro Mini", ElvoroRemoteConfigManager.getBannerSource())
}

private fun HomeFragment.onMaasGeneralBannerBuyClick() {
  viewModel.onBannerBuyClicked("Elvoro Mini", ElvoroRemoteConfigManager.getBannerSource())
}

/**
 * The 360 banner has its own click method but shares the buy method with the MAAS banners. The
 * product name is the only thing that tells them apart.
 */
private fun HomeFragment.onFaasBannerClick() {
  viewModel.onFaasBannerClicked("Elvoro 360", ElvoroRemoteConfigManager.getBannerSource())
}

private fun HomeFragment.onFaasBannerBuyClick() {
  viewModel.onBannerBuyClicked("Elvoro 360", ElvoroRemoteConfigManager.getBannerSource())
}
