/*
 * Closes the sheet, then loads the action's URL in the web page view model; the action must be a
 * WebPageLinkAction or the cast throws.
 */
package com.ixvonor.elvoro.ui.home

import android.view.View
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel

class WebPageLinkClickListener2(
  private val fragment: NewHomeFragment,
  private val action: WebPageViewModel.WebPageAction
) : View.OnClickListener {
  override fun onClick(v: View) {
    fragment.closeSheet()
    fragment.webPageViewModelOf()
      .loadUrl((action as WebPageViewModel.WebPageAction.WebPageLinkAction).url)
  }
}
