/*
 * Closes the home fragment's sheet on any click, ignoring the clicked view.
 */
package com.ixvonor.elvoro.ui.home

import android.view.View

internal class CloseClickListener(private val fragment: NewHomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.closeSheet()
}
