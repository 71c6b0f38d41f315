/*
 * Shows the two-step verification setting as a switch and turns user flips into confirm dialogs:
 * switching on offers a move to the verify screen, and switching off asks before the view model
 * cancels two-step. A flag gates the switch listener so that state set by code opens no dialog.
 * onStart loads the user's saved state into the switch while the flag is still false, and only
 * onResume arms it. Each dialog choice sends a popup event, while the switch-on flip and the
 * disable confirm each log an event through EventLogManager. A learn-more link opens FAQ
 * directions with the "2sv_intro" entry.
 */
package com.ixvonor.elvoro.ui.account.account_two_step

import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.AccountTwoStepBinding
import eventlog.EventLogManager
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.twostep.AccountTwoStepViewModel

class AccountTwoStepFragment : BaseMVVMFragment<AccountTwoStepBinding>() {
    private val tag = "AccountTwoStepFragment"

    /**
     * Set only through setBinding and read back through bindingOrNull; it stays null until
     * setBinding hands in a binding.
     */
    private var mBinding: AccountTwoStepBinding? = null
    override val viewModel: AccountTwoStepViewModel by viewModel()

    // The switch listener only reacts while resumed, and not to changes made by code
    var toggleListenerEnabled = false

    override val layoutId: Int
        get() = R.layout.account_two_step_fragment

    override val bindingOrNull: AccountTwoStepBinding?
        get() = mBinding

    override fun setBinding(binding: AccountTwoStepBinding?) {
        this.mBinding = binding
    }

    override val logTag: String
        get() = tag

    override fun initViews() {
        // Gives the layout's data-binding expressions this view model.
        binding.viewModel = viewModel
    }

    override fun initViewModel() {
        setToolBarState(BaseMVVMFragment.ToolBarState.ShowTitle {
            ToolBarWithIcons(getString(R.string.account_two_step_verification))
        })
        binding.accountVerifyImage.setBackgroundResource(R.drawable.img_two_step_verify_blue)

        // The case is picked from the new checked state together with the saved setting. Checked
        // while not enabled opens the turn-on dialog, and any flip while enabled opens the disable
        // dialog. Unchecked while not enabled matches neither branch and does nothing.
        binding.accountVerifyLabel.setOnCheckedChangeListener { _, isChecked ->
            if (!toggleListenerEnabled) return@setOnCheckedChangeListener

            Logger.debug("$logTag isChecked=$isChecked, isTwoStepEnable=${viewModel.isTwoStepEnabled()}")
            if (isChecked && !viewModel.isTwoStepEnabled()) { // turn on
                sendPopupShowMixpanel(contentString = "Turn On Two Step Verification")
                EventLogManager.logEvent(
                    "Account Two Step Verification Set",
                    "Two Step Verification",
                    "On"
                )
                val title = getString(R.string.account_two_step_turn_on_confirm_title)
                val content = getString(R.string.account_two_step_turn_on_confirm_content)

                // In this dialog the negative button carries the turn-on action and the positive
                // button carries "later".
                showBasicAlertDialog(
                    message = content,
                    title = title,
                    negativeStr = getString(R.string.account_two_step_turn_on_action_on),
                    negativeFunc = { _, _ ->
                        sendPopupClickMixpanel(contentString = "Turn On Two Step Verification", actionString = "Accept")
                        navigateToVerify()
                    },
                    positiveStr = getString(R.string.account_two_step_turn_on_action_later),
                    positiveFunc = { _, _ ->
                        sendPopupClickMixpanel(contentString = "Turn On Two Step Verification", actionString = "Decline")
                        binding.accountVerifyLabel.setCheck(false)
                    }
                )
            } else if (viewModel.isTwoStepEnabled()) { // turn off
                sendPopupShowMixpanel(contentString = "Disable Two Step Verification")
                val title = getString(R.string.account_two_step_cancel_confirm_title)
                val content = getString(R.string.account_two_step_cancel_confirm_content)

                showBasicAlertDialog(
                    message = content,
                    title = title,
                    negativeStr = getString(R.string.g_cancel),
                    negativeFunc = { _, _ ->
                        sendPopupClickMixpanel(contentString = "Disable Two Step Verification", actionString = "No")
                        toggleListenerEnabled = false
                        binding.accountVerifyLabel.setCheck(true)
                        toggleListenerEnabled = true
                    },
                    negativeTextColor = R.color.ios_dialog_confirm_blue,
                    positiveStr = getString(R.string.account_two_step_cancel_confirm_cta_disable),
                    positiveFunc = { _, _ ->
                        sendPopupClickMixpanel(contentString = "Disable Two Step Verification", actionString = "Yes")
                        EventLogManager.logEvent(
                            "Account Two Step Verification Set",
                            "Two Step Verification",
                            "Off"
                        )
                        viewModel.cancelTwoStep()
                    },
                    positiveTextColor = R.color.urgency_red,
                )
            }
        }
        binding.accountVerifyLearnMore.setDebouncedClickListener { navigateToLearnMore() }
    }

    override fun initListeners() {
    }

    /**
     * Does nothing for this screen.
     */
    override fun dismissLoadingView() = Unit

    fun navigateToLearnMore() {
        EventLogManager.logEvent(
            "Camera Learn More Clicked",
            "Function Name",
            "Two Step Verification"
        )
        // Only the entry is given; the other faqDirections arguments keep their defaults.
        ElvoroNavDirections.faqDirections("2sv_intro").apply {
            // If no NavController is found the navigation is skipped, but the event above has
            // already been logged.
            findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.faqFragment, this)
        }
    }

    fun navigateToVerify() {
        val navGraphId = R.id.accountTwoStepFragment
        val destinationId = R.id.accountTwoStepVerifyFragment
        val entry = AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE
        val isSkipSendCode = !viewModel.getAccountManager().email().isNullOrEmpty()

        AccountTwoStepDirections.toVerifyDirections(
            entry,
            isSkipSendCode
        ).apply {
            // The helper receives this screen's id, the verify screen's id and the directions.
            // Nothing happens if no NavController is found.
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                navGraphId,
                destinationId,
                this
            )
        }
    }

    override fun onPause() {
        // The flag is cleared before super.onPause, so any switch change made during the pause is
        // ignored.
        toggleListenerEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The flag is armed only after super.onResume, so switch state set up to and during resume
        // opens no dialog.
        toggleListenerEnabled = true
    }

    override fun onStart() {
        super.onStart()
        // This runs while the flag is still false, because it starts false and onPause clears it,
        // so loading the saved state opens no dialog. A missing user or a null twoStepEnable
        // counts as off.
        binding.accountVerifyLabel.setCheck(viewModel.getAccountManager().user?.twoStepEnable == true)
    }

}
