/*
 * Forwards a click on a confirm account dialog: it closes the fragment's sheet, then hands the
 * dialog payload to the view model.
 */
package com.ixvonor.elvoro.ui.home

import android.view.View
import com.ixvonor.elvoro.IElvoroAccount

/**
 * Helper class for dialog click listener
 */
class AccountDialogClickListener(
    private val fragment: NewHomeFragment,
    private val dialog: IElvoroAccount.AccountDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.closeSheet()
        // Assumes the dialog is a Confirm; any other subtype makes this cast throw.
        fragment.viewModel.handleAccountAction((dialog as IElvoroAccount.AccountDialog.Confirm).payload)
    }
}
