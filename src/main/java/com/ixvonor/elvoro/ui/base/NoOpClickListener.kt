/*
 * Dialog click listener that ignores every click, for buttons needing no action.
 */
package com.ixvonor.elvoro.ui.base

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // Do nothing.
    }
}
