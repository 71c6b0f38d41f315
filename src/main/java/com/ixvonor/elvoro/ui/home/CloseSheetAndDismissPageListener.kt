/*
 * Click handler that closes the fragment's sheet, then dismisses the web page view model's page.
 */
package com.ixvonor.elvoro.ui.home

import android.view.View

private class CloseSheetAndDismissPageListener(private val fragment: NewHomeFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.closeSheet()
        fragment.webPageViewModelOf().dismissPage()
    }
}
