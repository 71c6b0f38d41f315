package com.ixvonor.elvoro.ui.home

import android.view.View

internal class ReactivationClickListener(private val fragment: NewHomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.closeSheet()
        // Closes the sheet first, then shows content tagged and screen-named "reactivation".
        fragment.hostContext.show(
            context = fragment.activity,
            tags = listOf("reactivation"),
            screenName = "reactivation"
        )
    }
}
