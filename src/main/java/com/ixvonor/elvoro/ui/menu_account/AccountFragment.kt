/*
 * Shows the account menu, wires its labels and logout button, and reacts to view-model results and
 * pending deep links. Setup runs through the base class hooks: initViews binds the view model,
 * initViewModel sets the toolbar and click handlers and shows one-off dialogs, and initListeners
 * observes the logout result. On every onStart the fragment consumes the deep-link state held by
 * DeepLinkManager, and a two-step request opens the two-step screen only when MFA is enabled.
 * Hidden debug enabling relies on tapCount and timeoutJob, which persist between taps.
 */
package com.ixvonor.elvoro.ui.menu_account

import android.view.View
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.util.DeepLinkManager
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.AccountFragmentBinding
import eventlog.EventLogManager
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPop
import app.util.setDebouncedClickListener
import app.util.setVisible
import app.util.showToast
import app.media.NetworkInfoHelper
import app.media.TimerFlow
import kotlinx.coroutines.Job
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.account.AccountViewModel

class AccountFragment : BaseMVVMFragment<AccountFragmentBinding>() {

    override val logTag: String = "AccountFragment"
    override val layoutId: Int get() = R.layout.account_fragment
    override val viewModel: AccountViewModel by viewModel()

    /**
     * Lazily reads the view model's DeepLinkManager, so it is the same object that initViewModel
     * and initListeners reach through viewModel.deepLinkManager.
     */
    private val navState: DeepLinkManager by lazy { viewModel.deepLinkManager }

    /**
     * Holds the pending reset countdown so each new tap can cancel it.
     */
    private var timeoutJob: Job? = null

    private var tapCount: Int = 0

    // Quick repeated taps on the account label enable the debug tool; the count resets after a pause
    private fun onDebugTap(view: View) {
        // Every tap cancels the previous countdown and starts a fresh one, so the count is cleared
        // only when no tap follows before the 1000 countdown ends. Five quick taps reach
        // DEBUG_TAP_COUNT, while four taps and a pause start again from zero.
        timeoutJob?.cancel()

        timeoutJob = TimerFlow.startCountDown(1000) {
            tapCount = 0
        }

        tapCount++

        if (tapCount == DEBUG_TAP_COUNT) {
            // The countdown is cancelled and the count reset here, so a sixth tap begins a new
            // series instead of passing the threshold.
            timeoutJob?.cancel()

            tapCount = 0

            // The toast and the preference write happen only on the first enable, so later series
            // of five taps do nothing visible.
            if (!viewModel.preferences.isDebugEnable()) {
                showToast(getString(R.string.debug_tool_enable_msg))
                viewModel.preferences.setDebugEnable(true)
            }

        }
    }

    override fun initViews() {
        requireBinding().setAccountViewModel(viewModel)
    }

    override fun initViewModel() {
        setToolBarState(ToolBarState.ShowTitle {
            ToolBarWithIcons(
                title = getString(R.string.account_nav)
            )
        })

        requireBinding().accountLabel.setOnClickListener {
            onDebugTap(it)
        }

        // The two-step label stays hidden unless MFA is enabled. Its text is set only when a user
        // is loaded, so with a null user it keeps its layout text.
        if (viewModel.accountManager.isMfaEnabled) {
            requireBinding().twoStepLabel.setVisible()
            viewModel.accountManager.user?.let { user ->
                requireBinding().twoStepLabel.setText(if (user.twoStepEnable) R.string.two_step_verification_on else R.string.two_step_verification_off)
            }
            requireBinding().twoStepLabel.setDebouncedClickListener {
                trackAccountClick("Two Step Verification", false)
                navigateToTwoStep()
            }
        }

        requireBinding().logoutBtn.setDebouncedClickListener {
            showBasicAlertDialog(
                message = getString(R.string.g_ask_logout),
                positiveStr = getString(R.string.g_ok),
                positiveFunc = { _, _ ->
                    if (NetworkInfoHelper.isNetworkConnected()) {
                        EventLogManager.sendEvent("Logout")
                        viewModel.onLogout()
                    } else {
                        showToast(getString(R.string.g_no_network_msg))
                    }

                },
                negativeStr = getString(R.string.g_cancel),
                negativeFunc = { _, _ ->
                })
        }

        // The flag is cleared before the dialog is shown, so the success message appears once and
        // not again when the view is recreated.
        if (viewModel.deepLinkManager.isCancelSubscriptionSuccess) {
            //cancel furboplus success info
            viewModel.deepLinkManager.isCancelSubscriptionSuccess = false
            showBasicAlertDialog(
                message = getString(R.string.account_cancel_subscription_success_msg),
                positiveStr = getString(R.string.g_ok),
                positiveFunc = { _, _ ->
                }
            )
        }

    }

    override fun initListeners() {
        // The result is handled whether logout succeeded or failed. The back stack is popped up to
        // and including startDest before the login screen is opened, and without a NavController
        // the observer does nothing.
        viewModel.logoutResultLiveData.observe(viewLifecycleOwner) { result ->
            result?.let { success ->
                // always navigate to login screen
                val nc = findNavControllerOrNull()
                    ?: return@observe  // no need to navigate to screen
                nc.popBackStack(viewModel.deepLinkManager.startDest, true)
                nc.navigateOrPop(
                    R.id.loginFragment,
                    R.id.action_global_to_loginFragment,
                )
            }
        }
    }

    fun checkNavTarget() {
        val navTarget = navState.deepLinkState

        Logger.debug("$logTag check navTarget: $navTarget")

        // Any non-default state is consumed by resetState, and only PageEventTwoStep leads to
        // navigation, so other deep-link actions are cleared here without effect. The reset runs
        // before navigating, so the next onStart does not open the two-step screen again.
        if (navTarget != DeepLinkManager.DeepLinkAction.DefaultAction) {
            Logger.debug("$logTag onStart $navTarget")
            when (navTarget) {
                DeepLinkManager.DeepLinkAction.PageEventTwoStep -> {
                    navState.resetState()
                    navigateToTwoStep()
                }
                else -> navState.resetState()
            }
        }
    }


    fun trackAccountClick(action: String, haveRedDot: Boolean) {
        EventLogManager.logEventWithTwoProperties(
            "Account Page Clicked",
            "Event Action", action,
            "Red Dot", haveRedDot
        )
    }

    /**
     * The MFA check is repeated here because checkNavTarget calls this too, without the label's
     * guard. The current and target destination ids go to navigateIfFromStartWithDirections
     * together with the action.
     */
    fun navigateToTwoStep() {
        if (viewModel.accountManager.isMfaEnabled) {
            val directions = AccountDirections.toTwoStepVerification()
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.accountFragment, R.id.accountTwoStepFragment,
                directions
            )
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Checking in onStart lets a deep link set while the fragment was in the background be
        // handled when the page returns.
        checkNavTarget()
    }

    /**
     * Overrides the base hook so that a loading timeout only logs a warning and does not change
     * the UI.
     */
    override fun dismissLoadingView() {
        Logger.warn("$logTag loadingTimeout")
    }

    companion object {
        const val DEBUG_TAP_COUNT = 5
    }

}
