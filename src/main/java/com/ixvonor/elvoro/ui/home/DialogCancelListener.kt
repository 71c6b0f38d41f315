package com.ixvonor.elvoro.ui.home

import android.content.DialogInterface

/** Dialog button listener that does nothing. */
object DialogCancelListener : DialogInterface.OnClickListener {
    /**
     * The body is empty, so the button adds no action of its own.
     */
    override fun onClick(
            dialog: DialogInterface,
            which: Int,
    ) {
    }
}
