/*
 * Closes the overlay first, then asks the web page view model to confirm.
 */
package com.ixvonor.elvoro.ui.home

class DefaultOverlayConfirmListener(private val f: HomeFragment) : android.view.View.OnClickListener {

  override fun onClick(view: android.view.View) {
    f.dismissOverlay()
    f.webPageViewModel.confirm()
  }
}
