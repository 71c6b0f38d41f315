/*
 * Dialog click listener that ignores every click, shared as one singleton.
 */
package com.ixvonor.elvoro.ui.diary

import android.content.DialogInterface

object NoOpDialogClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }

}
