/*
 * Shows the screen that follows account deletion, with a toolbar title and one button. The button
 * clears data through LogoutViewModel and then moves to the login-before screen. initViews binds
 * the view model to the layout, and initViewModel sets the toolbar and the button's debounced
 * click handler.
 */
package com.ixvonor.elvoro.ui.account.account_delete_success

import ui.base.compose_component.ToolBarWithIcons
import app.databinding.AccountDeleteSuccessBinding
import app.navdirections.LogoutViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.setDebouncedClickListener
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment

class AccountDeleteSuccessFragment :
    BaseMVVMFragment<AccountDeleteSuccessBinding>() {

    override val logTag = "AccountDeleteConfirmFragment"
    override val viewModel: LogoutViewModel by viewModel()
    override val layoutId = R.layout.fragment_account_delete_success

    /**
     * Back presses get no handling here, because the body just returns.
     */
    override fun handleBackPress() {
        return
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initViewModel() {

        setToolBarState(
            ToolBarState.ShowTitle {
                ToolBarWithIcons(
                    title = getString(R.string.delete_account_nav)
                )
            }
        )

        binding.deleteAccountSuccessButton.setDebouncedClickListener {
            // Clearing is started before the navigation, in that order.
            viewModel.clearData()
            navigateToLoginBefore()
        }

    }

    private fun navigateToLoginBefore() {
        // The safe call skips navigation when no NavController is found.
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.accountDeleteSuccessFragment,
            R.id.loginBeforeFragment,
            R.id.action_accountDeleteSuccessFragment_to_loginBeforeFragment
        )
    }

    override fun initListeners() {}

    override fun dismissLoadingView() {}

}
