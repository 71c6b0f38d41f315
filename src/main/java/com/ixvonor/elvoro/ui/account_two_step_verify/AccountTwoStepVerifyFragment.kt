/*
 * Drives a two-step verification screen: the user asks for a verification email, then types a
 * four-digit code, and the screen redraws for every TwoStepVerifyState the view model publishes.
 * initViews passes the nav args to the view model and wires click handlers that read the current
 * state value when tapped. observeViewModel turns each state into a background, texts, view
 * visibility, hint colour and button label. When viewModel.formLogin is set, a success shows a
 * dialog that starts sign-in through LoginViewModel, and its status then leads to the home screen
 * or back to login. Back handling pops to login or account depending on formLogin and the current
 * state.
 */
package com.ixvonor.elvoro.ui.account_two_step_verify

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.common.core.databinding.AccountTwoStepVerifyBinding
import app.util.findNavControllerOrNull
import app.util.getColorCompat as getColor
import app.util.setGone
import app.util.hideKeyboard
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.util.setVisible
import app.util.showToast
import app.util.applyUnderline
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.common.core.ui.verify.TwoStepVerifyNavArgs
import app.common.core.ui.verify.VerifyNavGraphDirections
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.account_two_step_verify.AccountTwoStepVerifyViewModel.TwoStepVerifyState
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.login.LoginViewModel
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountTwoStepVerifyFragment : BaseBindingFragment<AccountTwoStepVerifyBinding>() {
    override val logTag = javaClass.simpleName

    override val viewModel: AccountTwoStepVerifyViewModel by viewModel()
    /**
     * A second view model, used only on the paths guarded by viewModel.formLogin: the sign-in
     * observer, the success dialog and navigateToHomepage.
     */
    private val loginViewModel: LoginViewModel by viewModel()

    override val layoutId: Int = R.layout.account_two_step_verify_fragment

    /**
     * Nav args are read lazily through this delegate, and initViews reads them twice through
     * getNavArgs.
     */
    private val navArgsLazy by navArgs<TwoStepVerifyNavArgs>()

    /**
     * Backing field for the binding; the base class stores and clears it through setBinding, and
     * bindingOrNull exposes it.
     */
    private var _binding: AccountTwoStepVerifyBinding? = null

    override val bindingOrNull: AccountTwoStepVerifyBinding?
        get() = _binding

    override fun setBinding(binding: AccountTwoStepVerifyBinding?) {
        this._binding = binding
    }

    override fun bindViewModel() {
        requireBinding().viewModel = viewModel
    }

    override fun initViews() {
        // The nav args go into the view model before any click handler exists: formLogin is passed
        // as firstTime, along with the skipSendCode flag.
        viewModel.initializeUi(firstTime = getNavArgs().formLogin, skipSendCode = getNavArgs().skipSendCode)
        requireBinding().accountVerifyBgImage.setBackgroundResource(R.drawable.img_two_step_verify_yellow)
        requireBinding().accountVerifyEmailTv.run {
            // Set email text
            text = ElvoroAccountManager.cachedUserId

            applyUnderline()
        }

        // The action is picked from the state value at tap time, so one button sends the email,
        // submits the code, opens support or leaves the screen; a null state falls into the empty
        // else branch.
        requireBinding().accountVerifyCheckBtn.setDebouncedClickListener {
            when (viewModel.state.value) {
                TwoStepVerifyState.ENABLE, TwoStepVerifyState.LOGIN -> {
                    viewModel.sendVerifyEmail()
                }
                TwoStepVerifyState.ENTER_CODE,
                TwoStepVerifyState.FAIL_EXPIRED,
                TwoStepVerifyState.FAIL_INVALID -> {
                    requireBinding().accountVerifyCodeEdittext.hideKeyboard()

                    val code = viewModel.codeInput.value
                    // Verification runs only for exactly four characters, matching the enable rule
                    // in the state and codeInput observers; for example "123" does nothing and
                    // "1234" calls verifyTwoStepCode.
                    if (!code.isNullOrEmpty() && code.length == 4) {
                        viewModel.verifyTwoStepCode()
                    }
                }
                TwoStepVerifyState.FAIL_TOO_MANY_TIMES -> {
                    // After too many failed attempts the button becomes a support entry, and the
                    // dialog gets three topic keys plus a message key for this failure.
                    showSupportDialog(
                        listOf(
                            "prob_login",
                            "prob_account_verification",
                            "verifail_toomany"
                        ),
                        messageId = "account_verifail_toomany"
                    )
                }
                // Reached in practice only outside the login flow, because a success with
                // formLogin shows a dialog and skips relabelling this button.
                TwoStepVerifyState.SUCCESS -> {
                    // just go back
                    popToAccount()
                }
                else -> {
                    // Do nothing
                }
            }

        }

        // Resend always asks for a new email, whatever the current state; the observer shows this
        // link only in the three code-entry states.
        requireBinding().accountVerifyResendTv.run {
            applyUnderline()

            setDebouncedClickListener {
                viewModel.sendVerifyEmail()
            }
        }

        requireBinding().accountVerifyContactUsTv.run {
            applyUnderline()

            // Opens the same support dialog as the too-many-attempts state, with two topic keys
            // and a general two-step message key.
            setDebouncedClickListener {
                showSupportDialog(
                    listOf(
                        "prob_login",
                        "prob_account_verification"
                    ),
                    messageId = "account_2stepverification"
                )
            }
        }

        requireBinding().accountVerifyBackTv.run {
            applyUnderline()

            setDebouncedClickListener {
                // The back link is visible only in FAIL_TOO_MANY_TIMES, and its target follows the
                // same formLogin split as its label.
                if (viewModel.formLogin) {
                    popToLogin()
                } else { popToAccount() }
            }
        }
    }

    fun getNavArgs(): TwoStepVerifyNavArgs = navArgsLazy

    override fun observeViewModel() {
        // The sign-in observer is attached only if formLogin is true at the moment
        // observeViewModel runs.
        if (viewModel.formLogin) {
            loginViewModel.signInStatus.observe(viewLifecycleOwner, Observer { status ->
                status?.let {
                    // Every non-null sign-in status first dismisses the loading indicator that the
                    // success dialog showed before calling startSignIn.
                    viewModel.loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK)
                    when (status) {
                        LoginViewModel.SignInStatus.SUCCESS -> {
                            runAfterLogin {
                                navigateToHomepage()
                            }
                        }
                        else -> {
                            Logger.debug("$logTag unknown error, error code: ${loginViewModel.errorCode}, $status")
                            dismissLoading()

                            // Any status other than SUCCESS pops back to the login screen and
                            // keeps it on the stack (inclusive is false).
                            findNavControllerOrNull()?.popBackStack(R.id.loginFragment, false)
                        }
                    }
                }
            })
        }

        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { message ->
            message?.let {
                // An empty message is ignored, so the view model can post "" without showing a
                // toast.
                if (message.isNotEmpty()) {
                    showToast(message)
                }
            }
        })

        viewModel.state.observe(viewLifecycleOwner, Observer { verifyState ->
            verifyState?.let {
                Logger.debug("$logTag verifyState= $verifyState")

                context?.let { context ->
                    if (verifyState == TwoStepVerifyState.SUCCESS && viewModel.formLogin) {
                        showMessageDialog(
                            message = context.getString(R.string.account_verify_success),
                            positiveText = context.getString(R.string.g_ok),
                            positiveClickListener = DialogInterface.OnClickListener { _, _ ->
                                loginViewModel.userId.value = ElvoroAccountManager.cachedUserId
                                // The sign-in inputs come from the cached user id and the account
                                // manager's subscriptionId, and are written just before
                                // startSignIn.
                                loginViewModel.token.value = viewModel.accountManager.subscriptionId
                                // SHOW is posted before sign-in starts, and the signInStatus
                                // observer posts DISMISS_WITH_CHECK once a status arrives.
                                viewModel.loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.SHOW)
                                loginViewModel.startSignIn()
                            }
                        )
                    }
                    else {

                        // Only SUCCESS and FAIL_TOO_MANY_TIMES have their own artwork; every other
                        // state falls back to the yellow image set in initViews.
                        requireBinding().accountVerifyBgImage.run {
                            when (verifyState) {
                                TwoStepVerifyState.SUCCESS -> setBackgroundResource(R.drawable.img_two_step_verify_success)
                                TwoStepVerifyState.FAIL_TOO_MANY_TIMES -> setBackgroundResource(R.drawable.img_two_step_verify_fail)
                                else -> setBackgroundResource(R.drawable.img_two_step_verify_yellow)
                            }
                        }

                        requireBinding().accountVerifyContentTv.run {
                            // Every state is listed and there is no else branch, so a new
                            // TwoStepVerifyState must be added here and in the button label for
                            // these expressions to stay exhaustive.
                            text = when (verifyState) {
                                TwoStepVerifyState.ENABLE -> context.getString(R.string.account_verify_enable_content)
                                TwoStepVerifyState.LOGIN -> context.getString(R.string.account_verify_login_content)
                                TwoStepVerifyState.ENTER_CODE,
                                TwoStepVerifyState.FAIL_EXPIRED,
                                TwoStepVerifyState.FAIL_INVALID -> context.getString(R.string.account_verify_enter_code_content)
                                TwoStepVerifyState.FAIL_TOO_MANY_TIMES -> context.getString(R.string.account_verify_fail_content)
                                TwoStepVerifyState.SUCCESS -> ""
                            }
                        }

                        requireBinding().accountVerifyTitleTv.run {
                            // The title carries text only for SUCCESS and FAIL_TOO_MANY_TIMES,
                            // which are also the only states that make it visible below.
                            text = when (verifyState) {
                                TwoStepVerifyState.SUCCESS -> context.getString(R.string.account_verify_success)
                                TwoStepVerifyState.FAIL_TOO_MANY_TIMES -> context.getString(R.string.account_verify_fail_title)
                                else -> ""
                            }
                        }

                        // Sets the visibility of each view per state: ENABLE and LOGIN show the
                        // email, and only ENABLE shows the wrong-mail link; the three code states
                        // show the code field and the resend link; the two end states hide
                        // everything except the title.
                        when (verifyState) {
                            TwoStepVerifyState.ENABLE -> {
                                // 顯示email
                                requireBinding().accountVerifyEmailTv.setVisible()
                                requireBinding().accountVerifyWrongMailTv.setVisible()

                                // 顯示有問題嗎？
                                requireBinding().accountVerifyContactUsTv.setVisible()

                                // 隱藏編輯代碼
                                requireBinding().accountVerifyCodeEdittext.setGone()
                                // 隱藏resend code
                                requireBinding().accountVerifyResendTv.setGone()
                                requireBinding().accountVerifyTitleTv.setGone()
                                requireBinding().accountVerifyBackTv.setGone()
                            }
                            TwoStepVerifyState.ENTER_CODE,
                            TwoStepVerifyState.FAIL_EXPIRED,
                            TwoStepVerifyState.FAIL_INVALID -> {
                                // 隱藏email
                                requireBinding().accountVerifyEmailTv.setGone()
                                requireBinding().accountVerifyWrongMailTv.setGone()

                                // 顯示resend code
                                requireBinding().accountVerifyResendTv.setVisible()
                                // 顯示編輯代碼
                                requireBinding().accountVerifyCodeEdittext.setVisible()
                                // 顯示有問題嗎？
                                requireBinding().accountVerifyContactUsTv.setVisible()
                                requireBinding().accountVerifyTitleTv.setGone()
                                requireBinding().accountVerifyBackTv.setGone()
                            }
                            TwoStepVerifyState.LOGIN -> {
                                // 顯示email
                                requireBinding().accountVerifyEmailTv.setVisible()
                                requireBinding().accountVerifyWrongMailTv.setGone()

                                // 顯示有問題嗎？
                                requireBinding().accountVerifyContactUsTv.setVisible()

                                // 隱藏編輯代碼
                                requireBinding().accountVerifyCodeEdittext.setGone()
                                // 隱藏resend code
                                requireBinding().accountVerifyResendTv.setGone()
                                requireBinding().accountVerifyTitleTv.setGone()
                                requireBinding().accountVerifyBackTv.setGone()
                            }
                            TwoStepVerifyState.FAIL_TOO_MANY_TIMES -> {
                                // 隱藏email
                                requireBinding().accountVerifyEmailTv.setGone()
                                requireBinding().accountVerifyWrongMailTv.setGone()

                                // 隱藏有問題嗎？
                                requireBinding().accountVerifyContactUsTv.setGone()
                                // 隱藏編輯代碼
                                requireBinding().accountVerifyCodeEdittext.setGone()
                                // 隱藏resend code
                                requireBinding().accountVerifyResendTv.setGone()
                                requireBinding().accountVerifyTitleTv.setVisible()
                                requireBinding().accountVerifyBackTv.run {
                                    // The label follows formLogin, matching the click target, and
                                    // the underline is applied again after the new text is set.
                                    text = context.getString(if (viewModel.formLogin) R.string.account_verify_back_login else R.string.account_verify_back)
                                    applyUnderline()
                                    setVisible()
                                }
                            }
                            // Reached only when formLogin is false, because the login-flow success
                            // returns early through the dialog branch.
                            TwoStepVerifyState.SUCCESS -> {
                                // 隱藏email
                                requireBinding().accountVerifyEmailTv.setGone()
                                requireBinding().accountVerifyWrongMailTv.setGone()

                                // 隱藏有問題嗎？
                                requireBinding().accountVerifyContactUsTv.setGone()

                                // 隱藏編輯代碼
                                requireBinding().accountVerifyCodeEdittext.setGone()
                                // 隱藏resend code
                                requireBinding().accountVerifyResendTv.setGone()
                                requireBinding().accountVerifyTitleTv.setVisible()
                                requireBinding().accountVerifyBackTv.setGone()
                            }
                        }

                        // Hint message
                        requireBinding().accountVerifyCodeEdittext.run {
                            // Invalid and expired codes swap the hint for a red error message;
                            // every other state restores the gray prompt, so the error clears when
                            // the state moves on.
                            when (verifyState) {
                                TwoStepVerifyState.FAIL_INVALID -> {
                                    // Inside run the receiver is the EditText, so this getString
                                    // call goes to the fragment, while the colour uses the view's
                                    // context.
                                    hint = getString(R.string.account_verify_error_invalide_code)
                                    setHintTextColor(getColor(this.context, R.color.alert_red))
                                }
                                TwoStepVerifyState.FAIL_EXPIRED -> {
                                    hint = getString(R.string.account_verify_error_expired)
                                    setHintTextColor(getColor(this.context, R.color.alert_red))
                                }
                                else -> {
                                    hint = getString(R.string.account_verify_enter_code_hint)
                                    setHintTextColor(getColor(this.context, R.color.gray_7e))
                                }
                            }
                        }

                        // Button title
                        requireBinding().accountVerifyCheckBtn.run {
                            text = when (verifyState) {
                                TwoStepVerifyState.ENABLE,
                                TwoStepVerifyState.LOGIN -> context.getString(R.string.account_verify_send_email)
                                TwoStepVerifyState.SUCCESS -> context.getString(R.string.account_verify_back)
                                TwoStepVerifyState.ENTER_CODE,
                                TwoStepVerifyState.FAIL_EXPIRED,
                                TwoStepVerifyState.FAIL_INVALID -> context.getString(R.string.g_submit)
                                TwoStepVerifyState.FAIL_TOO_MANY_TIMES -> context.getString(R.string.account_verify_fail_contact_support)
                            }

                            // In the code-entry states the button stays disabled until exactly
                            // four characters are typed, so a null or three-character code leaves
                            // it off; every other state enables it.
                            isEnabled = when (verifyState) {
                                TwoStepVerifyState.ENTER_CODE,
                                TwoStepVerifyState.FAIL_EXPIRED,
                                TwoStepVerifyState.FAIL_INVALID -> {
                                    val code = viewModel.codeInput.value
                                    code != null && code.length == 4
                                }
                                else -> true
                            }
                        }
                    }
                }
            }
        })

        // Keeps the button enable rule in step with typing, but only in the code-entry states; in
        // other states typing leaves the button as the state observer set it.
        viewModel.codeInput.observe(viewLifecycleOwner, Observer { code ->
            code?.let {
                when (viewModel.state.value) {
                    TwoStepVerifyState.ENTER_CODE,
                    TwoStepVerifyState.FAIL_EXPIRED,
                    TwoStepVerifyState.FAIL_INVALID -> {
                        requireBinding().accountVerifyCheckBtn.isEnabled = code.length == 4
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        })

        // A true value slides the email-sent hint to translationY 0 over 800 ms and makes it
        // visible as the animation starts; a false value slides it up by its own height over 200
        // ms and hides it at the end, but only if it is visible.
        viewModel.completed.observe(viewLifecycleOwner, Observer { bool ->
            bool?.let {
                if (bool) {
                    requireBinding().accountVerifyHintTv.animate()
                        .translationY(0f)
                        .setDuration(800)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                Logger.debug("$logTag showEmailSentHint, Show animation")
                                // The animator callback can fire after this fragment is no longer
                                // the active one, so the binding is touched only while
                                // isActiveFragment is true.
                                if (isActiveFragment()) {
                                    requireBinding().accountVerifyHintTv.setVisible()
                                }
                            }

                            override fun onAnimationEnd(animation: Animator) {
                            }
                        })
                } else {
                    // Skipping the hide animation when the hint is not visible also avoids reading
                    // the height of a view that is gone.
                    if (requireBinding().accountVerifyHintTv.visibility == View.VISIBLE) {
                        requireBinding().accountVerifyHintTv
                            .animate()
                            .translationY(-requireBinding().accountVerifyHintTv.height.toFloat())
                            .setDuration(200)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    Logger.debug("$logTag showEmailSentHint, Hide animation")
                                    if (isActiveFragment()) {
                                        requireBinding().accountVerifyHintTv.setGone()
                                    }
                                }
                            })
                    }
                }
            }
        })
    }

    /**
     * Nothing extra to release here.
     */
    override fun onRelease() {}

    /**
     * In the login flow, ENTER_CODE and FAIL_TOO_MANY_TIMES return to login. Outside it,
     * ENTER_CODE moves back to ENABLE and stays on this screen, while SUCCESS and
     * FAIL_TOO_MANY_TIMES return to account. All other states, including FAIL_EXPIRED and
     * FAIL_INVALID, use the base behaviour.
     */
    override fun handleBackPress() {
        val state = viewModel.state.value
        if (viewModel.formLogin) {
            when (state) {
                TwoStepVerifyState.ENTER_CODE,
                TwoStepVerifyState.FAIL_TOO_MANY_TIMES -> {
                    popToLogin()
                }
                else -> {
                    super.handleBackPress()
                }
            }
        } else {
            when (state) {
                TwoStepVerifyState.ENTER_CODE -> {
                    // Posting ENABLE makes the state observer redraw the email-request layout, and
                    // no navigation happens.
                    viewModel.postState(TwoStepVerifyState.ENABLE)
                }
                TwoStepVerifyState.SUCCESS,
                TwoStepVerifyState.FAIL_TOO_MANY_TIMES -> {
                    popToAccount()
                }
                else -> {
                    super.handleBackPress()
                }
            }
        }
    }

    private fun popToAccount() {
        // Pops back to the account fragment and keeps it on the stack; if no nav controller is
        // found, nothing happens.
        findNavControllerOrNull()?.popBackStack(R.id.accountFragment, false)
    }

    private fun popToLogin() {
        // Pops back to the login fragment and keeps it on the stack; if no nav controller is
        // found, nothing happens.
        findNavControllerOrNull()?.popBackStack(R.id.loginFragment, false)
    }

    /**
     * Navigate to homepage after login succeed
     */
    private fun navigateToHomepage() {
        // The logged-in flag is saved before navigating. Clearing formLogin next means any later
        // state change renders and handles back press with the account rules, not the login rules.
        loginViewModel.preference.setLoggedIn(true)

        viewModel.formLogin = false
        // The home action is passed together with this screen's id and the home id to
        // navigateIfFromStartWithDirections, and nothing happens if no nav controller is found.
        VerifyNavGraphDirections.actionToHome().also { direction ->
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.accountTwoStepVerifyFragment, R.id.homeFragment, direction)
        }
    }
}
