package com.ixvonor.elvoro.ui.home

import android.view.View
import com.ixvonor.elvoro.IElvoroAccount

/** Dismisses the dialog and signs in with the details of [account]. */
class AccountDetailClickListener(
        private val fragment: HomeFragment,
        private val account: IElvoroAccount.Account,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismissDialog()
        // The account must be IElvoroAccount.Account.Details; any other subtype throws
        // ClassCastException here, after the dialog is already dismissed.
        fragment.viewModel.signIn(
                (account as IElvoroAccount.Account.Details).name,
                (account as IElvoroAccount.Account.Details).email,
                (account as IElvoroAccount.Account.Details).phone,
                (account as IElvoroAccount.Account.Details).avatar,
        )
    }
}
