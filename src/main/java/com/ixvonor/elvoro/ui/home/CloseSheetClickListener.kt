/*
 * Click handler that only closes the home fragment's sheet and ignores the clicked view.
 */
package com.ixvonor.elvoro.ui.home

import android.view.View

private class CloseSheetClickListener(private val fragment: NewHomeFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.closeSheet()
    }
}
