/*
 * Runs a two-step email code verification screen whose layout is rebuilt each time the view
 * model's verifyState changes. Navigation arguments set the entry mode and skip flag in
 * initViewModel, and initListeners then observes verifyState, hintVisible and toastMessage. When
 * the entry reports isFromLogin, it also observes the login view model's sign-in status. On each
 * state change, renderState hides a shared set of views and one show method turns on the views and
 * click handlers it needs. Back press, success handling and the success button each branch on the
 * entry: SIGN_IN, SIGN_UP or MANUAL_TOGGLE.
 */
package com.ixvonor.elvoro.ui.account.account_two_step_verify

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import app.databinding.AccountTwoStepVerifyBinding
import app.util.applyUnderline
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import app.util.showToast
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseViewModel
import ui.base.compose_component.ToolBarWithIcons
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel.TwoStepVerifyState
import com.ixvonor.elvoro.ui.login.LoginViewModel
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountTwoStepVerifyFragment : BaseMVVMFragment<AccountTwoStepVerifyBinding>() {
    override val logTag: String = "AccountTwoStepVerifyFragment"
    override val viewModel: AccountTwoStepVerifyViewModel by viewModel()
    private val loginViewModel: LoginViewModel by viewModel()
    /**
     * Supplies verifyEntry and isSkipSendCode, which are handed to the view model in
     * initViewModel.
     */
    private val navArgs by navArgs<AccountTwoStepVerifyFragmentArgs>()
    override val layoutId = R.layout.account_two_step_verify_fragment

    /**
     * Back handling depends on the entry and the current state. A null state falls into the else
     * branches, so with SIGN_IN it pops back to login.
     */
    override fun handleBackPress() {
        when (viewModel.verifyEntry) {
            AccountTwoStepVerifyViewModel.VerifyEntry.SIGN_IN -> {
                // Back is ignored on the SIGN_IN success screen, so the user can leave only
                // through the success button.
                if (viewModel.verifyState.value == TwoStepVerifyState.SUCCESS) {
                    return
                } else {
                    navigateToLogin()
                }
            }
            AccountTwoStepVerifyViewModel.VerifyEntry.SIGN_UP,
            AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE,
            -> {
                // With SIGN_UP or MANUAL_TOGGLE, back from code entry returns to the send step
                // instead of leaving the screen. Back is swallowed on success, and only other
                // states get the default back behaviour.
                if (viewModel.verifyState.value == TwoStepVerifyState.ENTER_CODE) {
                    viewModel.updateVerifyState(TwoStepVerifyState.READY_TO_SEND_CODE)
                } else if (viewModel.verifyState.value == TwoStepVerifyState.SUCCESS) {
                    // Stay on the success screen
                } else {
                    super.handleBackPress()
                }
            }
        }
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun initViewModel() {
        setToolBarState(
            ToolBarState.ShowTitle {
                ToolBarWithIcons(
                    title = getString(R.string.account_two_step_verification),
                )
            },
        )
        // With adjust-pan, the window shifts up when the keyboard opens instead of resizing, which
        // keeps the focused code field in view.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        viewModel.setEntryArgs(navArgs.verifyEntry, navArgs.isSkipSendCode)
    }

    override fun initListeners() {
        // verifyEntry is read here, so setEntryArgs in initViewModel must already have run for
        // this check to see the real entry.
        if (viewModel.verifyEntry.isFromLogin()) {
            loginViewModel.signInStatus.observe(viewLifecycleOwner) { status ->
                when (status ?: return@observe) {
                    LoginViewModel.SignInStatus.SUCCESS -> {
                        dismissLoadingWithCheck(::navigateToHomepage)
                    }
                    else -> {
                        Logger.debug("$logTag unknown error, error code: ${loginViewModel.errorCode}, $status")
                        dismissLoading()
                        navigateToLogin()
                    }
                }
            }
        }
        viewModel.verifyState.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.debug("$logTag verifyState= $it")
            // Every non-null state re-renders the whole screen, so repeating the same state
            // rebuilds the same views again.
            renderState(it)
        }
        viewModel.hintVisible.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (it) {
                // Show path: the hint slides to translationY 0 over 800 ms and is made visible
                // when the animation starts. It only touches the binding while viewCreated is
                // true.
                binding.accountVerifyHintTv.animate()
                    .translationY(0f)
                    .setDuration(800)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            Logger.debug("$logTag showEmailSentHint, Show animation")
                            if (viewCreated) binding.accountVerifyHintTv.setVisible()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }
                    })
            } else {
                // Slide the hint up out of view
                if (binding.accountVerifyHintTv.visibility == View.VISIBLE) {
                    // Hide path, which runs only if the hint is visible: it slides up by its own
                    // height, so a 120 px hint ends at translationY -120, over 200 ms. It is then
                    // set gone at the end, again only while viewCreated is true.
                    binding.accountVerifyHintTv.animate()
                        .translationY(-binding.accountVerifyHintTv.height.toFloat())
                        .setDuration(200)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Hide the hint once the animation ends
                                Logger.debug("$logTag showEmailSentHint, Hide animation")
                                if (viewCreated) binding.accountVerifyHintTv.setGone()
                            }
                        })
                }
            }
        }

        viewModel.toastMessage.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Empty messages are skipped, so no blank toast is shown.
            if (it.isNotEmpty()) {
                showToast(it)
            }
        }
    }

    /**
     * Hides eight views before each render so that each show method only has to turn on its own
     * views. The code image and the check button are not in this list, and every show method sets
     * both of them.
     */
    private fun renderState(state: TwoStepVerifyState) {
        binding.accountVerifyTitleTv.setGone()
        binding.accountVerifyContentTv.setGone()
        binding.accountVerifyEmailTv.setGone()
        binding.accountVerifyResendTv.setGone()
        binding.accountVerifyCodeEdittext.setGone()
        binding.verifyErrorTv.setGone()
        binding.accountVerifyContactUsTv.setGone()
        binding.emailSentDescriptionTv.setGone()
        when (state) {
            TwoStepVerifyState.READY_TO_SEND_CODE -> {
                showReadyToSendState()
            }

            TwoStepVerifyState.ENTER_CODE, -> {
                showEnterCodeState()
            }

            TwoStepVerifyState.FAIL_TOO_MANY_TIMES -> {
                showFailTooManyState()
            }

            TwoStepVerifyState.SUCCESS -> {
                when (viewModel.verifyEntry) {
                    AccountTwoStepVerifyViewModel.VerifyEntry.SIGN_IN, AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE -> {
                        showSignedInSuccess()
                    }
                    AccountTwoStepVerifyViewModel.VerifyEntry.SIGN_UP -> {
                        // On sign-up success, if preferences report isHasUnactivatedAmazonFaas,
                        // the screen goes to the activation confirmation instead of showing the
                        // success view.
                        if (viewModel.preferences.isHasUnactivatedAmazonFaas()) navigateToFaasActivation()
                        else showSignedInSuccess()
                    }
                }
            }
        }
    }

    /**
     * Send step: the main button calls resendCode to request a code, and its click listener is
     * replaced on each render.
     */
    fun showReadyToSendState() {
        // Icon: Mail, then title, content, email and the send button
        binding.accountVerifyCodeImage.setBackgroundResource(R.drawable.img_two_step_verify_yellow)

        binding.accountVerifyTitleTv.apply {
            text = getString(R.string.account_verify_description)
            setTypeface(null, Typeface.BOLD)

            setVisible()
        }
        binding.accountVerifyContentTv.apply {
            text = getString(R.string.account_verify_description_send)
            setVisible()
        }

        binding.accountVerifyEmailTv.apply {
            // Shows the cached user id as the address the code goes to.
            text = ElvoroAccountManager.cachedUserId
            setTypeface(null, Typeface.BOLD)
            setVisible()
        }

        binding.accountVerifyCheckBtn.apply {
            text = getString(R.string.account_verify_description_CTA)
            setDebouncedClickListener {
                viewModel.resendCode()
            }
            setVisible()
        }
    }

    /**
     * Code entry step: it shows the input, the error line, and the submit, resend and contact
     * links, and wires each of their listeners.
     */
    fun showEnterCodeState() {
        // Content, email, code input, resend, error hint and the submit button
        binding.accountVerifyCodeImage.setBackgroundResource(R.drawable.img_two_step_verify_yellow)

        binding.accountVerifyContentTv.apply {
            text = getString(R.string.account_verify_email_sent_title)
            setVisible()
        }

        binding.accountVerifyEmailTv.apply {
            text = ElvoroAccountManager.cachedUserId
            setTypeface(null, Typeface.BOLD)
            setVisible()
        }
        binding.emailSentDescriptionTv.apply {
            text = getString(R.string.account_verify_email_sent_description)
            setVisible()
        }

        binding.accountVerifyCodeEdittext.apply {
            // Every text change forwards the full current text to onCodeChanged, so the view model
            // always holds the latest entry.
            addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Pass the entered code to the view model
                        viewModel.onCodeChanged(s.toString())
                    }

                    override fun beforeTextChanged(
                        text: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        text: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }
                },
            )
            // Focusing the field clears any error by setting an empty message.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Clear the error message when the field gains focus
                    viewModel.updateErrorMessage("")
                }
            }
            // Pressing the keyboard's done action submits the code
            setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard's done action goes through performClick on the submit button,
                    // so it follows the same path as a tap, including the tracking event and
                    // debounce. Returning true consumes the action, and any other action returns
                    // false to let the default handling run.
                    binding.accountVerifyCheckBtn.performClick()
                    v.clearFocus()

                    true
                } else {
                    false
                }
            }
            setVisible()
        }
        // Only visibility is set here; the error text is not assigned in this fragment.
        binding.verifyErrorTv.setVisible()

        binding.accountVerifyCheckBtn.apply {
            text = getString(R.string.g_submit)

            // Submit sends a tracking event first and then asks the view model to check the
            // entered code.
            setDebouncedClickListener {
                viewModel.sendTrackEvent("Submit")
                viewModel.submitCode()
            }
            setVisible()
        }
        binding.accountVerifyResendTv.apply {
            applyUnderline()
            // Resend uses the same resendCode call as the send step's button.
            setDebouncedClickListener {
                viewModel.sendTrackEvent("Resend Code")
                viewModel.resendCode()
            }
            setVisible()
        }
        binding.accountVerifyContactUsTv.apply {
            applyUnderline()
            setDebouncedClickListener {
                viewModel.sendTrackEvent("Contact Us")
                // Opens live chat tagged as a login and account-verification problem.
                openLiveChat(
                    tags = listOf(
                        "prob_login",
                        "prob_account_verification",
                    ),
                )
            }
            setVisible()
        }
    }

    /**
     * Lockout step: there is no code input or resend link, and the single button opens live chat
     * with an extra tag for too many failures.
     */
    fun showFailTooManyState() {
        // Icon: Fail, then title, email, description and the contact support button
        binding.accountVerifyCodeImage.setBackgroundResource(R.drawable.img_two_step_verify_fail)

        binding.accountVerifyTitleTv.apply {
            text = getString(R.string.account_verify_fail_title)
            setTypeface(null, Typeface.BOLD)
            setVisible()
        }

        binding.accountVerifyEmailTv.apply {
            text = ElvoroAccountManager.cachedUserId
            setTypeface(null, Typeface.BOLD)
            setVisible()
        }
        binding.emailSentDescriptionTv.apply {
            text = getString(R.string.account_verify_fail_description)
            setVisible()
        }

        binding.accountVerifyCheckBtn.apply {
            text = getString(R.string.account_verify_fail_contact_support)

            setDebouncedClickListener {
                viewModel.sendTrackEvent("Contact Customer Support")
                openLiveChat(
                    tags = listOf(
                        "prob_login",
                        "prob_account_verification",
                        "verifail_toomany",
                    ),
                )
            }
            setVisible()
        }
    }

    /**
     * Shows the two-step verification success screen
     */
    fun showSignedInSuccess() {
        // Icon: green check
        // Title: Two-step verification successful
        binding.accountVerifyCodeImage.setBackgroundResource(R.drawable.img_two_step_verify_success)
        binding.accountVerifyTitleTv.apply {
            text = getString(R.string.two_step_verification_successful)
            setTypeface(null, Typeface.BOLD)
            setVisible()
        }
        // The extra content line appears only after sign-up.
        if (viewModel.verifyEntry == AccountTwoStepVerifyViewModel.VerifyEntry.SIGN_UP) {
            binding.accountVerifyContentTv.apply {
                text = getString(R.string.faas_elvoro_comfirmation_page_content)

                setVisible()
            }
        }

        binding.accountVerifyCheckBtn.apply {
            // SIGN_UP and SIGN_IN get the same label, while MANUAL_TOGGLE gets a back label. The
            // when is exhaustive over the three entries.
            text = when (viewModel.verifyEntry) {
                AccountTwoStepVerifyViewModel.VerifyEntry.SIGN_UP,
                AccountTwoStepVerifyViewModel.VerifyEntry.SIGN_IN,
                -> getString(R.string.g_got_it)
                AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE -> getString(R.string.account_verify_back)
            }
            // SIGN_UP goes home, SIGN_IN finishes signing in, and MANUAL_TOGGLE pops back to the
            // account screen.
            setDebouncedClickListener {
                when (viewModel.verifyEntry) {
                    AccountTwoStepVerifyViewModel.VerifyEntry.SIGN_UP -> navigateToHomepage()
                    AccountTwoStepVerifyViewModel.VerifyEntry.SIGN_IN -> signIn()
                    AccountTwoStepVerifyViewModel.VerifyEntry.MANUAL_TOGGLE -> navigateToAccount()
                }
            }
            setVisible()
        }
    }

    /**
     * Fills the login view model from the cached user id and the account manager's email, shows
     * loading, and starts performSignIn. The result comes back through the signInStatus observer
     * in initListeners. The handleBackPress call at the end hits the SIGN_IN success branch when
     * the state is SUCCESS, and that branch returns without navigating.
     */
    fun signIn() {
        loginViewModel.emailInput.value = ElvoroAccountManager.cachedUserId
        loginViewModel.userEmail.value = viewModel.accountManager.email()
        viewModel.loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.SHOW)
        loginViewModel.performSignIn()
        handleBackPress()
    }

    /**
     * Marks sign-up as done and leaves this screen for the next step
     */
    private fun navigateToHomepage() {
        // Sets signUpFlag on the login view model before navigating.
        loginViewModel.signUpFlag.value = true
        // With an unactivated activation pending, the screen goes to the homepage; otherwise it
        // goes to the sign-up complete screen.
        val action = if (loginViewModel.preferences.isHasUnactivatedAmazonFaas()) {
            AccountTwoStepVerifyFragmentDirections.actionToHomepage()
        } else {
            AccountTwoStepVerifyFragmentDirections.actionToSignUpComplete()
        }
        // Passes this screen's id and the login view model's homeDestinationId along with the
        // chosen action.
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.accountTwoStepVerifyFragment,
            loginViewModel.homeDestinationId(),
            action,
        )
    }

    fun navigateToAccount() {
        // With inclusive set to false, the back stack is popped down to the account screen and
        // that screen stays on it.
        findNavControllerOrNull()?.popBackStack(
            R.id.accountFragment,
            false,
        )
    }

    /**
     * Used only from renderState, on sign-up success when an activation is pending.
     */
    fun navigateToFaasActivation() {
        val action = AccountTwoStepVerifyFragmentDirections.actionToFaasActivation()
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.accountTwoStepVerifyFragment,
            R.id.faasActivationConfirmationFragment,
            action,
        )
    }

    /**
     * Pops down to the login screen and keeps it, so login is shown with its existing state.
     */
    private fun navigateToLogin() {
        // Go back to the login screen on the back stack
        findNavControllerOrNull()?.popBackStack(
            R.id.loginFragment,
            false,
        )
    }

    /**
     * Overridden with an empty body, so calls to dismissLoadingView do nothing on this screen.
     */
    override fun dismissLoadingView() {
    }
}
