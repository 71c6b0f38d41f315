package com.ixvonor.elvoro.ui.home

import android.view.View

/** Dismisses the dialog and opens a chat tagged for reactivation. */
class ReactivationClickListener(private val fragment: NewHomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.closeSheet()
        // fragment.activity is null once the fragment is detached and is passed to startChat
        // unchanged.
        fragment.zendeskHelper.startChat(
                fragment.activity,
                listOf("reactivation"),
                source = "reactivation",
        )
    }
}
