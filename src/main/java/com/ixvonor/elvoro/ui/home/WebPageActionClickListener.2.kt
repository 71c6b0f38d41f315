/*
 * Click handler that closes the sheet, then opens the action's URL.
 */
package com.ixvonor.elvoro.ui.home

import android.view.View
import com.ixvonor.elvoro.ui.web_page.WebPageViewModel

private class WebPageActionClickListener2(
    private val fragment: NewHomeFragment,
    private val action: WebPageViewModel.WebPageAction,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.closeSheet()
        // The action must be WebPageAction.Open, or this cast throws ClassCastException on click.
        fragment.webPageViewModelOf().openUrl((action as WebPageViewModel.WebPageAction.Open).url)
    }
}
