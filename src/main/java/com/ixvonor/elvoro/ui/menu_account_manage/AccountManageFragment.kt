/*
 * Shows the account management screen with two actions, updating the card and cancelling a
 * subscription. Each action first logs an analytics event that includes its red-dot state.
 * Updating the card and cancelling a non-bundle subscription navigate to a web page. Cancelling a
 * bundle subscription shows a dialog whose confirmation opens a chat request. The update-card red
 * dot is set during setup and whenever the view model reports a change, and a check is requested
 * on each resume.
 */
package com.ixvonor.elvoro.ui.menu_account_manage

import android.content.DialogInterface

import com.ixvonor.elvoro.R

import com.ixvonor.elvoro.WebUrls
import eventlog.EventLogManager as AnalyticsHelper
import app.databinding.AccountManageBinding
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.shared.core.ui.accountmanage.AccountManageViewModel
import app.shared.core.ui.accountmanage.WebPageDirections
import com.ixvonor.elvoro.ui.base.BaseBindingFragment

import logging.Logger

import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountManageFragment : BaseBindingFragment<AccountManageBinding>() {

    override val logTag: String = "AccountManageFragment"

    override val viewModel: AccountManageViewModel by viewModel()


    override val layoutId: Int = R.layout.account_manage_fragment

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun initViews() {
        // The event records whether the red dot was visible at the moment of the click, before any
        // navigation.
        binding.updateCard.setDebouncedClickListener {
            AnalyticsHelper.logEvent(
                "Manage Subscription Page Clicked",
                "Event Action",
                "Update Card Info",
                "Red Dot",
                binding.updateCard.isTitleRedDotVisible
            )
            openUpdateCardPage()
        }
        binding.cancelSubscription.setDebouncedClickListener {
            AnalyticsHelper.logEvent(
                "Manage Subscription Page Clicked",
                "Event Action",
                "Cancel Subscription",
                "Red Dot",
                binding.cancelSubscription.isTitleRedDotVisible
            )
            // Bundle subscriptions cannot be cancelled on the billing page, so the user is sent to
            // support instead.
            if (viewModel.deviceManager.isBundle) {
                showBasicAlertDialog(
                    message = getString(R.string.account_manage_contact_support),
                    positiveStr = getString(R.string.g_ok),
                    positiveFunc = onContactSupportConfirmed
                )
            } else {
                openBillingPage()
            }
        }
        // Sets the initial red dot before any change arrives from the view model.
        updateRedDot()
    }

    // Opens a support request for cancelling a bundle subscription
    private val onContactSupportConfirmed = DialogInterface.OnClickListener { _, _ ->
        run {
            // If the fragment is detached, the activity is null and the confirmation does nothing.
            activity?.let { activity ->
                if (mChatService.canOpenChat(activity)) {
                    mChatService.openRequest(
                        activity,
                        mutableListOf("prob_bundle_cancel"),
                        description = activity.getString(R.string.account_zendesk_cancel_faas_msg),
                        formType = "cancel_sub_bundle",
                    )
                }
            }
        }
    }

    override fun observeViewModel() {
        viewModel.redDotChanged.observe(viewLifecycleOwner) {
            // Null emissions are skipped, so only real change signals refresh the dot.
            it ?: return@observe
            updateRedDot()
        }
    }

    override fun onResume() {
        super.onResume()
        // The outcome arrives through redDotChanged, which calls updateRedDot.
        viewModel.checkRedDot()
    }

    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
    }

    private fun openBillingPage() {
        val action = WebPageDirections.toWebPage(WebUrls.billingUrl())
        // With no nav controller available, the click does nothing.
        findNavControllerOrNull()?.let {
            it.navigateIfFromStartWithDirections(R.id.accountManageFragment, R.id.webPageFragment, action)
        }
    }

    private fun openUpdateCardPage() {
        val action = WebPageDirections.toWebPage(WebUrls.updateCardUrl())
        findNavControllerOrNull()?.let {
            it.navigateIfFromStartWithDirections(R.id.accountManageFragment, R.id.webPageFragment, action)
        }
    }

    private fun updateRedDot() {
        // Only the update-card dot is set here. The cancel-subscription dot is read for analytics
        // but never set in this fragment.
        binding.updateCard.setTitleRedDot(viewModel.redDotManager.isUpdateCardRedDot())
    }
}
