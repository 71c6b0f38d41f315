/*
 * Closes the overlay, then opens the stored action's link. That action must be a
 * WebPageLinkAction, or the cast throws a ClassCastException.
 */
package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.ui.web_page.WebPageViewModel

class WebPageLinkClickListener(
  private val f: HomeFragment,
  private val action: WebPageViewModel.WebPageAction,
) : android.view.View.OnClickListener {

  override fun onClick(view: android.view.View) {
    f.dismissOverlay()
    f.webPageViewModel.openLink((action as WebPageViewModel.WebPageAction.WebPageLinkAction).link())
  }
}
