/*
 * Shows the account-deletion confirmation screen; tapping the confirm text logs an analytics event
 * and moves on to the account verify screen. The view model comes from Koin and is attached to the
 * data binding in bindViewModel, while initViews sets up the click handler.
 */
package com.ixvonor.elvoro.ui.account_delete

import com.ixvonor.elvoro.R
import app.core.main.databinding.AccountDeleteBinding
import eventlog.EventLogManager as Analytics
import app.util.findNavControllerOrNull
import app.core.main.extension.normalize
import app.core.main.extension.safeNavigateAction
import app.util.setDebouncedClickListener
import app.core.main.ui.accountdelete.AccountDeleteViewModel
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountDeleteFragment: BaseBindingFragment<AccountDeleteBinding>() {

    override val logTag: String = "AccountDeleteFragment"
    override val layoutId: Int get() = R.layout.fragment_account_delete

    override val viewModel: AccountDeleteViewModel by viewModel()


    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initViews() {
        binding.confirmDeleteTv.normalize()
        binding.confirmDeleteTv.setDebouncedClickListener {
            Analytics.logEvent("Delete Account Clicked")
            // Navigation gets the current destination, the target and the action id; the safe call
            // skips navigation entirely when findNavControllerOrNull returns null.
            findNavControllerOrNull()?.safeNavigateAction(
                resId = R.id.accountDeleteFragment,
                nextResId = R.id.accountVerifyFragment,
                actionId = R.id.action_accountDeleteFragment_to_accountVerifyFragment
            )
        }
    }

    override fun onInitialize() {
    }

    override fun onRelease() {
    }
}
