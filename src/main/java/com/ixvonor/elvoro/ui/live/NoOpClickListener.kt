/*
 * Singleton dialog click listener that ignores the dialog and the button index and does nothing.
 */
package com.ixvonor.elvoro.ui.live

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {}
}
