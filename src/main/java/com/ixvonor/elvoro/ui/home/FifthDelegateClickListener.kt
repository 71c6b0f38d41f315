package com.ixvonor.elvoro.ui.home

import android.view.View

/** Click listener that dismisses the fragment's dialog. */
class FifthDelegateClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only dismisses the dialog; the clicked view is ignored.
        fragment.dismissDialog()
    }
}
