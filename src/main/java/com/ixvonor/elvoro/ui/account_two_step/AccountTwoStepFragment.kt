/*
 * Lets the user switch two-step verification on or off with a toggle whose listener acts only
 * while the resumed flag, set in onResume and cleared in onPause, is true. Switching it on while
 * the view model reports it off logs an event and opens the verify screen, and switching it off
 * while enabled asks for confirmation first. onStart syncs the toggle from the user data before
 * onResume sets the flag, so that programmatic change triggers neither navigation nor a dialog. A
 * learn-more link opens a help article.
 */
package com.ixvonor.elvoro.ui.account_two_step

import android.widget.CompoundButton
import com.ixvonor.elvoro.R
import app.core.main.databinding.AccountTwoStepBinding
import eventlog.EventLogManager as Analytics
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithDirections
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.core.main.ui.twostep.AccountTwoStepDirections
import app.core.main.ui.twostep.AccountTwoStepViewModel
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.core.main.NavigationActions
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountTwoStepFragment : BaseBindingFragment<AccountTwoStepBinding>() {
    private val screenTag: String = "AccountTwoStepFragment"
    override val logTag get() = screenTag
    override val layoutId: Int get() = R.layout.account_two_step_fragment

    override val viewModel: AccountTwoStepViewModel by viewModel()


    /**
     * True only between onResume and onPause; the checked-change listener returns early whenever
     * it is false.
     */
    var resumed: Boolean = false
    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onStart() {
        super.onStart()
        // Falls back to unchecked when the user data has no value yet.
        binding.twoStepToggle.setCheck(viewModel.userLiveData.value?.isTwoStepEnabled ?: false)
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initViews() {
        binding.twoStepImage.setBackgroundResource(R.drawable.img_two_step_verify_blue)

        binding.twoStepToggle.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
            // Ignore changes while not resumed, e.g. when the toggle is reset programmatically
            if (!resumed) return@setOnCheckedChangeListener

            Logger.debug("$screenTag isChecked=$isChecked, isTwoStepEnable=${viewModel.isTwoStepEnable}")
            if (isChecked) {
                // Only a change from off to on acts here; checking the toggle while already
                // enabled does nothing.
                if (!viewModel.isTwoStepEnable) {
                    Analytics.logEvent(
                        eventName = "Account Two Step Verification Set"
                        , attributeName = "Two Step Verification"
                        , content = "On"
                    )
                    // True when the view model's email field holds non-empty text, and passed to
                    // the verify destination as return2Main.
                    val return2Main = viewModel.emailField.getText()?.isNotEmpty() == true
                    navigateToVerify(return2Main)
                }
            } else if (viewModel.isTwoStepEnable) {
                logDialogView(eventName = "Disable Two Step Verification")
                // On No, the toggle is set back to checked with resumed cleared around the call so
                // the listener ignores that change, then restored; on Yes, both choices are logged
                // and the view model disables two-step.
                showConfirmDialog(
                    message = getString(R.string.account_two_step_cancel_confirm_content),
                    title = getString(R.string.account_two_step_cancel_confirm_title),
                    negativeText = getString(R.string.g_no),
                    negativeListener = { _, _ ->
                        logDialogEvent(eventName = "Disable Two Step Verification", content = "No")
                        resumed = false
                        binding.twoStepToggle.setCheck(true)
                        resumed = true
                    },
                    positiveText = getString(R.string.g_yes),
                    positiveListener = { _, _ ->
                        logDialogEvent(eventName = "Disable Two Step Verification", content = "Yes")
                        Analytics.logEvent(
                            eventName = "Account Two Step Verification Set"
                            , attributeName = "Two Step Verification"
                            , content = "Off"
                        )
                        viewModel.disableTwoStep()
                    }
                )
            }
        }
        binding.accountVerifyLearnMore.setDebouncedClickListener {
            openLearnMore()
        }
    }

    private fun openLearnMore() {
        Analytics.logEvent("Camera Learn More Clicked", "Function Name", "Two Step Verification")
        val directions = NavigationActions.getHelpLink(
            "https://help.example/hc/%s/articles/360054661352"
        )
        // Passes the FAQ destination id with the help-link directions; nothing happens when no nav
        // controller is found.
        findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.faqFragment, directions)
    }

    private fun navigateToVerify(return2Main: Boolean = false) {
        val navYDirections = AccountTwoStepDirections.toVerify(return2Main = return2Main)
        // Passes the two-step and verify destination ids along with the directions; skipped when
        // no nav controller is available.
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.accountTwoStepFragment,
            R.id.accountTwoStepVerifyFragment,
            navYDirections
        )
    }

    override fun onInitialize() {
    }

    override fun onRelease() {
    }
}
