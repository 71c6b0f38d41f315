/*
 * Dialog click handler that ignores which button was pressed and simply calls hideLive on the
 * fragment.
 */
package com.ixvonor.elvoro.ui.live

import android.content.DialogInterface

class HideClickListener(private val fragment: LiveFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        fragment.hideLive()
    }
}
