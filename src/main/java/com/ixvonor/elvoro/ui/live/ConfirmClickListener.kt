/*
 * Handles a dialog's confirm button by dismissing the dialog first, then calling
 * getShowAnimation(true) on the fragment's view model.
 */
package com.ixvonor.elvoro.ui.live

import android.content.DialogInterface

class ConfirmClickListener(private val fragment: LiveFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        fragment.viewModel.getShowAnimation(true)
    }
}
