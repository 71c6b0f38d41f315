/*
 * Builds the account-deletion warning screen: it shows the account identifier and a summary of the
 * current license, then sends the user on to verification or back to the menu. initViewModel sets
 * the toolbar, fills the texts, runs updateSubscriptionStatus once and attaches the button
 * listeners. Both buttons log a click event before they navigate. updateSubscriptionStatus picks
 * its texts from licenseStatus: trial statuses and subscription statuses each get a remaining-days
 * title, an expiry line and a closing line, while any other status hides the first two views and
 * restyles the alert area.
 */
package com.ixvonor.elvoro.ui.account.account_delete_license

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.AccountDeleteLicenseBinding
import app.util.applyColor
import app.util.applyUnderline
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.setBackgroundColorCompat
import app.util.setDebouncedClickListener
import app.util.setGone
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.nav2.AccountDeleteLicenseViewModel

class AccountDeleteLicenseFragment :
    BaseMVVMFragment<AccountDeleteLicenseBinding>() {

    override val logTag: String = "AccountDeleteLicenseFragment"

    override val layoutId: Int = R.layout.fragment_account_delete_license

    override val viewModel: AccountDeleteLicenseViewModel by viewModel()

    override fun dismissLoadingView() = Unit

    override fun initViews() {
        // Hands the view model to the layout's data-binding variable before any text is filled in
        // by initViewModel.
        binding.setSubscriptionStatus(viewModel)
    }

    override fun initViewModel() {
        setToolBarState(ToolBarState.ShowTitle {
            ToolBarWithIcons(getString(R.string.delete_account_nav))
        })

        binding.accountIdTv.text = viewModel.accountIdentifier
        binding.accountIdTv.applyUnderline()
        // Runs once, while the screen is set up; the texts are not refreshed later if the license
        // status changes.
        updateSubscriptionStatus()
        binding.confirmDeleteTv.applyUnderline()
        binding.confirmDeleteTv.setDebouncedClickListener { onConfirmDeleteClick() }
        binding.deleteAccountCancel.setDebouncedClickListener { onCancelClick() }
    }

    override fun initListeners() {}

    fun onMenuButtonClicked() {
        popBackToMenu()
    }

    private fun popBackToMenu() {
        // Pops every destination above menuFragment and keeps menuFragment itself (inclusive is
        // false); with no NavController found, nothing happens.
        findNavControllerOrNull()?.popBackStack(R.id.menuFragment, false)
    }

    private fun onConfirmDeleteClick() {
        // The event is sent before navigation, so it is logged even if the navigation call ends up
        // doing nothing.
        sendAccountDeletionClicked("Warning", "Continue to delete account")
        // Passes this fragment's destination id together with the target destination and the
        // action that links them.
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.accountDeleteLicenseFragment,
            R.id.accountVerifyFragment,
            R.id.action_accountDeleteLicenseFragment_to_accountVerifyFragment
        )
    }

    private fun onCancelClick() {
        sendAccountDeletionClicked("Warning", "Cancel")
        popBackToMenu()
    }

    fun updateSubscriptionStatus() {
        // Trial statuses and subscription statuses use the same layout but different string
        // resources; every other status takes the else branch.
        when (viewModel.accountManager.licenseStatus) {
            ElvoroAccountManager.UserLicenseStatus.TRIAL_REFERRAL_REWARD,
            ElvoroAccountManager.UserLicenseStatus.TRIAL_UNLIMITED,
            ElvoroAccountManager.UserLicenseStatus.TRIAL_ACTIVE -> {
                // When the license expires within a day, a fixed string replaces the count.
                // Otherwise, with 5 days left, the formatted title contains "5" and applyColor
                // colors that substring red.
                binding.subscriptionRemainDayTv.text = if (viewModel.isTrialExpiringSoon()) {
                    getString(R.string.delete_account_status_trial_title_less_1day)
                } else {
                    getString(R.string.delete_account_status_trial_title, viewModel.getRemainingTrialDays()).applyColor(
                        viewModel.getRemainingTrialDays().toString(),
                        ContextCompat.getColor(ElvoroApp.appContext, R.color.shopping_red)
                    )
                }

                // expireDate is read through a safe call, so a missing v5License passes null
                // rather than throwing.
                binding.subscriptionStatusContent1.text = getExpiredInfo3(
                    R.string.delete_account_status_trial_content_1,
                    viewModel.accountManager.v5License?.expireDate
                )

                binding.subscriptionStatusContent2.text =
                    getString(R.string.delete_account_status_trial_content_2)
            }

            ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_MONTHLY_PLAN,
            ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_YEARLY_PLAN,
            ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_2_YEAR_PLAN,
            ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_GRACE_PERIOD,
            ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_REFERRAL_REWARD -> {
                binding.subscriptionRemainDayTv.text = if (viewModel.isTrialExpiringSoon()) {
                    getString(R.string.delete_account_status_fdn_title_less_1day)
                } else {
                    getString(R.string.delete_account_status_fdn_title, viewModel.getRemainingTrialDays()).applyColor(
                        viewModel.getRemainingTrialDays().toString(),
                        ContextCompat.getColor(ElvoroApp.appContext, R.color.shopping_red)
                    )
                }

                binding.subscriptionStatusContent1.text = getExpiredInfo3(
                    R.string.delete_account_status_fdn_content_1,
                    viewModel.accountManager.v5License?.expireDate
                )

                binding.subscriptionStatusContent2.text =
                    getString(R.string.delete_account_status_fdn_content_2)
            }

            else -> {
                // With no remaining-days or expiry text to show, those two views are hidden, and
                // only the generic second content line is left.
                binding.subscriptionRemainDayTv.setGone()
                binding.subscriptionStatusContent1.setGone()

                binding.subscriptionStatusContent2.text =
                    getString(R.string.delete_account_status_non_fdn_content)

                // If the fragment is detached, context is null and the background stays unchanged.
                context?.let {
                    binding.alertView.setBackgroundColorCompat(it, R.color.app_bg_color)
                }

                // Limit the alert image to 20% of the alert view's width
                val set1 = ConstraintSet()
                // Cloning copies the alert view's current constraints, so applyTo changes only the
                // image's width percentage and leaves the other constraints as they were.
                set1.clone(binding.alertView)
                set1.constrainPercentWidth(R.id.license_status_alert_img, 0.2f)
                set1.applyTo(binding.alertView)
            }
        }
    }
}
