/*
 * Shows the retention screen that comes before account deletion. It has a toolbar with a help
 * icon, a contact-support button, an underlined continue-to-delete text and, for subscribers only,
 * a hint with a clickable account-console link. Setup happens in initViewModel: the subscription
 * hint is set first, then the toolbar, then the click handlers. Each user choice logs an analytics
 * event and then navigates. FAQ opens the FAQ screen, contact support opens live chat and pops
 * back to home, and continue moves on to the license step.
 */
package com.ixvonor.elvoro.ui.account.account_delete

import ui.accountdelete.AccountDeleteViewModel
import android.text.method.LinkMovementMethod
import androidx.navigation.fragment.findNavController
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.MainActivityViewModel
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.util.DeepLinkManager
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.FragmentAccountDeleteBinding
import eventlog.EventLogManager
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.applyUnderline
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateOrPopWithDirections
import app.util.setClickableLink
import app.util.setGone
import app.util.setVisible
import app.util.setDebouncedClickListener

class AccountDeleteFragment :
    BaseMVVMFragment<FragmentAccountDeleteBinding>() {
    override val layoutId = R.layout.fragment_account_delete

    /**
     * A no-op, so this screen never hides a loading view.
     */
    override fun dismissLoadingView() = Unit

    override val logTag = "AccountDeleteFragment"
    override val viewModel by viewModel<AccountDeleteViewModel>()

    override fun initViews() {
        // Gives the layout's data-binding expressions access to the view model.
        requireBinding().viewModel = viewModel

    }

    override fun initViewModel() {
        // The license status is read once, during setup. A change in subscription while this
        // screen stays open is not shown.
        updateSubscriptionStatusUI()

        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle {
                ToolBarWithIcons(
                    title = getString(R.string.delete_account_nav),
                    endIcon = R.drawable.ic_help_outline_black_24dp,
                    onEndClick = {
                        EventLogManager.logEventWithTwoProperties("Account Deletion Clicked", "Content", "Retain", "Event Action", "FAQ")
                        onFaqClicked()
                    }
                )
            })

        requireBinding().contactButton.setDebouncedClickListener {
            onContactSupportClicked()
        }

        requireBinding().confirmDeleteText.apply {
            applyUnderline()
            setDebouncedClickListener {
                onContinueDeleteClicked()
            }
        }

        // Without LinkMovementMethod, the clickable span set in updateSubscriptionStatusUI would
        // not receive taps. It is set even when the text view is gone.
        requireBinding().retainContentText6.movementMethod = LinkMovementMethod.getInstance();

    }

    override fun initListeners() = Unit

    private fun onFaqClicked() {
        val action = AccountDeleteFragmentDirections.actionToFaqFragment("homepage")
        // "homepage" is passed as the FAQ screen's navigation argument, and the FAQ destination id
        // goes to the helper along with the action.
        findNavController().navigateOrPopWithDirections(R.id.faqFragment, action)
    }

    private fun onContactSupportClicked() {
        sendAccountDeletionClicked("Retain", "Contact support")
        openLiveChat()
        // With inclusive = false, the pop stops at the home destination and keeps home on the
        // stack. When no nav controller is found, live chat still opens but no pop happens.
        findNavControllerOrNull()?.popBackStack(
            destinationId = viewModel.deepLinkManager.homeFragmentId,
            inclusive = false
        )
    }

    private fun onContinueDeleteClicked() {
        sendAccountDeletionClicked("Retain", "Continue to delete account")
        // This screen's id is passed as the start, alongside the license screen's destination and
        // action ids.
        findNavControllerOrNull()?.navigateIfFromStart(
            startId = R.id.accountDeleteFragment,
            destinationId = R.id.accountDeleteLicenseFragment,
            actionId = R.id.action_accountDeleteFragment_to_accountDeleteLicenseFragment,
        )
    }

    private fun onClickLinkText(link: String) {
        Logger.verbose("$logTag onClickLinkText(), link: $link")
        // The link is not opened here. It is posted as an OpenExternalBrowser event, and whatever
        // observes navigationEvents acts on it.
        viewModel.deepLinkManager.navigationEvents.value =
            DeepLinkManager.DeepLinkEvent.OpenExternalBrowser(link)
    }

    private fun updateSubscriptionStatusUI() {
        Logger.verbose("$logTag updateSubscriptionStatusUI()")

        val status = viewModel.accountManager.getUserLicenseStatus()
        // The hint shows only for the three subscription plans. Every other license status hides
        // it.
        when (status) {
            ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_MONTHLY_PLAN,
            ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_YEARLY_PLAN,
            ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_2_YEAR_PLAN -> {
                requireBinding().retainContentText6.apply {
                    // The {{web_console_domain}} placeholder becomes accountUrl, and that same URL
                    // is made clickable. For example, "Manage at {{web_console_domain}}" becomes
                    // "Manage at " followed by the account URL as a tappable span.
                    val linkString = getString(R.string.fdn_license_content_manage_hint).replace("{{web_console_domain}}", MainActivityViewModel.accountUrl)
                    text = linkString.setClickableLink(MainActivityViewModel.accountUrl, R.color.app_dark_text){
                        onClickLinkText(it)
                    }
                    setVisible()
                }
            }

            else -> {
                requireBinding().retainContentText6.setGone()
            }
        }
    }
}
