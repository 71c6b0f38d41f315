/*
 * Dialog click listener whose onClick ignores the dialog and button arguments.
 */
package com.ixvonor.elvoro.ui.calendar

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
