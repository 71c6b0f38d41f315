/*
 * Runs the two-step verification screen: it asks for a verification email, takes a 4-character
 * code, and shows the failure, expiry or success result for whatever
 * `AccountVerifyCodeViewModel.state` holds. `initViews` passes the nav args to the view model and
 * wires the clicks, and `observeViewModels` subscribes to the view model's state, code, messages
 * and resend flag. `VerifyStateObserver` restyles the whole screen each time the state changes.
 * When `formLogin` is set, a SUCCESS state feeds the account token into a `LoginViewModel`, and
 * its `signInStatus` either navigates home or pops back to login. The back key, the main button
 * and the back link each act on the current state and on `formLogin`, which `initViews` must set
 * before the other methods read it.
 */
package com.ixvonor.elvoro.ui.account_verify_code

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.login.LoginViewModel
import app.shared.common.databinding.FragmentAccountVerifyCodeBinding
import app.shared.common.analytics.AnalyticsTracker
import app.shared.common.extensions.applyTextStyle
import app.util.findNavControllerOrNull
import app.shared.common.extensions.getColorOf
import app.util.setGone
import app.util.hideKeyboard
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.util.setVisible
import app.util.showToast
import app.shared.common.screens.verify.AccountVerifyCodeFragmentArgs
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.shared.common.screens.base.showAlertDialog
import app.shared.common.screens.base.showContactSupportDialog
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen for two-step verification, reached either from the login flow or from the account page,
 * as shown by `formLogin` in the nav args.
 */
class AccountVerifyCodeFragment :
    BaseBindingFragment<FragmentAccountVerifyCodeBinding>() {

    /**
     * Holds the verification state, the typed code, messages and the `formLogin` flag that most
     * branches below read.
     */
    override val viewModel: AccountVerifyCodeViewModel by viewModel()
    /**
     * Nullable because the view can be destroyed; code here reads it through `requireBinding()`,
     * and async callbacks first check `isBindingAlive()`.
     */
    override var binding: FragmentAccountVerifyCodeBinding? = null
    override val layoutId: Int = R.layout.account_verify_code_fragment
    override val logTag: String = "AccountVerifyCodeFragment"

    /**
     * Koin's `viewModel()` scopes this instance to this fragment, so it is not shared with the
     * login screen. It is used only to submit the login after verification succeeds.
     */
    private val loginViewModel: LoginViewModel by viewModel()
    /**
     * Supplies `formLogin` and `skipSendEmail`, which `initViews` hands to the view model.
     */
    val navArgs: AccountVerifyCodeFragmentArgs by navArgs()

    /**
     * Maps one verification state onto every styled view: background, content, title, visibility,
     * hint, button text and button enablement. A null value, or a fragment without a context,
     * leaves the screen unchanged.
     */
    private inner class VerifyStateObserver<T>(private val fragment: AccountVerifyCodeFragment) : Observer<T> {
        override fun onChanged(value: T) {
            value?.let { v ->
                val verifyState = v as AccountVerifyCodeViewModel.TwoStepVerifyState
                Logger.debug("${fragment.logTag} verifyState= $verifyState")
                fragment.context?.let { ctx ->
                    // check verify 2-step result
                    if (verifyState == AccountVerifyCodeViewModel.TwoStepVerifyState.SUCCESS) {
                        // SUCCESS in login mode skips all restyling below. It shows a dialog, and
                        // the dialog's OK button starts the login.
                        if (fragment.viewModel.formLogin) {
                            // success and continue login
                            val msg = ctx.getString(R.string.account_verify_success)
                            fragment.showAlertDialog(
                                msg,
                                okText = ctx.getString(R.string.g_ok),
                                okListener = DialogInterface.OnClickListener { _, _ ->
                                    // try to login with verify pass token
                                    fragment.loginViewModel.email.value = ElvoroAccountManager.instance.email()
                                    fragment.loginViewModel.token.value = fragment.viewModel.accountManager.accountToken()
                                    // Shows the spinner before submitting. The `signInStatus`
                                    // observer later posts DISMISS_WITH_CHECK to hide it.
                                    fragment.viewModel.loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.SHOW)
                                    fragment.loginViewModel.submitLogin()
                                }
                            )
                            // Leaves the previous state's styling in place behind the dialog.
                            return
                        } else {
                            // Outside login mode, success is reported as turning two-step
                            // verification on, and the styling below then runs.
                            AnalyticsTracker.trackEvent(
                                "Two Step Verification",
                                "On"
                            )
                        }
                    }

                    // update styles
                    // background
                    val bgResId = when (verifyState) {
                        // Only the final states get their own image. Every other state uses the
                        // yellow image that `initViews` also sets at start.
                        AccountVerifyCodeViewModel.TwoStepVerifyState.VERIFY_LIMIT -> R.drawable.img_account_verify_fail
                        AccountVerifyCodeViewModel.TwoStepVerifyState.SUCCESS -> R.drawable.img_account_verify_success
                        else -> R.drawable.img_account_verify_yellow
                    }
                    fragment.requireBinding().background.setBackgroundResource(bgResId)

                    // content
                    fragment.requireBinding().accountVerifyContentTv.let { tv ->
                        tv.text = when (verifyState) {
                            // This `when` has no `else`, so it covers all seven states. Adding a
                            // state to the enum therefore needs a branch here, in the button text
                            // and enablement `when`s, and in the visibility block.
                            AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE -> ctx.getString(R.string.account_verify_enable_content)
                            AccountVerifyCodeViewModel.TwoStepVerifyState.LOGIN -> ctx.getString(R.string.account_verify_login_content)
                            AccountVerifyCodeViewModel.TwoStepVerifyState.SENDING,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.FAIL,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE2_LIMIT -> ctx.getString(R.string.account_verify_enter_code_content)
                            AccountVerifyCodeViewModel.TwoStepVerifyState.VERIFY_LIMIT -> ctx.getString(R.string.account_verify_fail_content)
                            // Success shows no body text, because the title carries the success
                            // message.
                            AccountVerifyCodeViewModel.TwoStepVerifyState.SUCCESS -> ""
                        }
                    }
                    // title
                    fragment.requireBinding().accountVerifyTitleTv.let { tv ->
                        tv.text = when (verifyState) {
                            // Only VERIFY_LIMIT and SUCCESS have a title, and those are the only
                            // states where the visibility block shows it.
                            AccountVerifyCodeViewModel.TwoStepVerifyState.VERIFY_LIMIT -> ctx.getString(R.string.account_verify_fail_title)
                            AccountVerifyCodeViewModel.TwoStepVerifyState.SUCCESS -> ctx.getString(R.string.account_verify_success)
                            else -> ""
                        }
                    }

                    // visibility
                    fragment.requireBinding().let { binding ->
                        when (verifyState) {
                            // Before the email is sent: the address and the contact link are
                            // shown, the code field is hidden, and ENABLE also offers the
                            // wrong-mail link that LOGIN hides.
                            AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE -> {
                                binding.accountVerifyEmailTv.setVisible()
                                binding.accountVerifyWrongMailTv.setVisible()
                                binding.accountVerifyResendTv.setGone()
                                binding.accountVerifyCodeEdittext.setGone()
                                binding.accountVerifyContactUsTv.setVisible()
                                binding.accountVerifyTitleTv.setGone()
                                binding.accountVerifyBackTv.setGone()
                            }
                            AccountVerifyCodeViewModel.TwoStepVerifyState.LOGIN -> {
                                binding.accountVerifyEmailTv.setVisible()
                                binding.accountVerifyWrongMailTv.setGone()
                                binding.accountVerifyResendTv.setGone()
                                binding.accountVerifyCodeEdittext.setGone()
                                binding.accountVerifyContactUsTv.setVisible()
                                binding.accountVerifyTitleTv.setGone()
                                binding.accountVerifyBackTv.setGone()
                            }
                            // Code-entry states: the code field and the resend link appear, and
                            // the email address is hidden.
                            AccountVerifyCodeViewModel.TwoStepVerifyState.SENDING,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.FAIL,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE2_LIMIT -> {
                                binding.accountVerifyEmailTv.setGone()
                                binding.accountVerifyWrongMailTv.setGone()
                                binding.accountVerifyResendTv.setVisible()
                                binding.accountVerifyCodeEdittext.setVisible()
                                binding.accountVerifyContactUsTv.setVisible()
                                binding.accountVerifyTitleTv.setGone()
                                binding.accountVerifyBackTv.setGone()
                            }
                            // Too many failed tries. The main button becomes contact support, so
                            // the separate contact link is hidden, and the back link returns to
                            // login or to the account page depending on `formLogin`.
                            AccountVerifyCodeViewModel.TwoStepVerifyState.VERIFY_LIMIT -> {
                                binding.accountVerifyEmailTv.setGone()
                                binding.accountVerifyWrongMailTv.setGone()
                                binding.accountVerifyResendTv.setGone()
                                binding.accountVerifyCodeEdittext.setGone()
                                binding.accountVerifyTitleTv.setVisible()
                                // back button text depends on whether we came from login
                                binding.accountVerifyBackTv.run {
                                    text = ctx.getString(
                                        if (fragment.viewModel.formLogin)
                                            R.string.account_verify_back_login
                                        else
                                        R.string.account_verify_back
                                    )
                                    applyTextStyle()
                                    setVisible()
                                }
                                binding.accountVerifyContactUsTv.setGone()
                            }
                            // Outside login mode, success shows only the title, the background and
                            // the main button, whose text becomes back.
                            AccountVerifyCodeViewModel.TwoStepVerifyState.SUCCESS -> {
                                binding.accountVerifyEmailTv.setGone()
                                binding.accountVerifyWrongMailTv.setGone()
                                binding.accountVerifyResendTv.setGone()
                                binding.accountVerifyCodeEdittext.setGone()
                                binding.accountVerifyTitleTv.setVisible()
                                binding.accountVerifyBackTv.setGone()
                                binding.accountVerifyContactUsTv.setGone()
                            }
                        }
                    }

                    // hint and hint color
                    fragment.requireBinding().accountVerifyCodeEdittext.let { et ->
                        // different color of hint
                        when (verifyState) {
                            // A red hint explains why the code was rejected: invalid for FAIL,
                            // expired for ENABLE2_LIMIT. Every other state resets it to the gray
                            // entry prompt.
                            AccountVerifyCodeViewModel.TwoStepVerifyState.FAIL -> {
                                et.setHintTextColor(et.context.getColorOf(R.color.alert_red))
                                et.setHint(R.string.account_verify_error_invalide_code)
                            }
                            AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE2_LIMIT -> {
                                et.setHintTextColor(et.context.getColorOf(R.color.alert_red))
                                et.setHint(R.string.account_verify_error_expired)
                            }
                            else -> {
                                et.setHintTextColor(et.context.getColorOf(R.color.gray_7e))
                                et.setHint(R.string.account_verify_enter_code_hint)
                            }
                        }
                    }

                    // button text
                    fragment.requireBinding().accountVerifyCheckBtn.let { button ->
                        button.text = when (verifyState) {
                            // In every state the main button names its click action in
                            // `initViews`: send email, submit code, contact support, or go back.
                            AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.LOGIN -> ctx.getString(R.string.account_verify_send_email)
                            AccountVerifyCodeViewModel.TwoStepVerifyState.SENDING,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.FAIL,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE2_LIMIT -> ctx.getString(R.string.g_submit)
                            AccountVerifyCodeViewModel.TwoStepVerifyState.VERIFY_LIMIT -> ctx.getString(R.string.account_verify_fail_contact_support)
                            AccountVerifyCodeViewModel.TwoStepVerifyState.SUCCESS -> ctx.getString(R.string.account_verify_back)
                        }
                    }

                    // button enabled
                    fragment.requireBinding().accountVerifyCheckBtn.let { button ->
                        button.isEnabled =  when (verifyState) {
                            // In code-entry states the button is enabled only for exactly 4
                            // characters. For example, "123" gives false, "1234" gives true, and a
                            // null code gives false because `null == 4` is false.
                            AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.LOGIN,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.VERIFY_LIMIT,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.SUCCESS -> true
                            AccountVerifyCodeViewModel.TwoStepVerifyState.SENDING,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.FAIL,
                            AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE2_LIMIT ->
                                fragment.viewModel.verifyCode.value?.length == 4
                        }
                    }
                }
            }
        }
    }

    /**
     * Pops back to the account destination and keeps it on top. If the nav controller is missing
     * nothing happens, and per Navigation, if that destination is not on the back stack nothing is
     * popped.
     */
    private fun popToAccount() {
        findNavControllerOrNull()?.popBackStack(R.id.accountFragment, false)
    }

    /**
     * Same as `popToAccount`, but targets the login destination.
     */
    private fun popToLogin() {
        findNavControllerOrNull()?.popBackStack(R.id.loginFragment, false)
    }

    /**
     * Marks `navigationState` on the login view model, then navigates home with this fragment's
     * destination id passed to the `navigateIfFromStartWithDirections` helper. It does nothing if
     * no nav controller is found.
     */
    private fun navigateToHomepage() {
        loginViewModel.navigationState.value = true
        val args = ElvoroNavDirections.toHome()
        findNavControllerOrNull()?.let { nav ->
            nav.navigateIfFromStartWithDirections(R.id.accountVerifyCodeFragment, args)
        }
    }

    /**
     * VERIFY_LIMIT leaves the screen, to login or to the account page. ENABLE2_LIMIT does not
     * leave; it resets to the send-email state of the current mode, LOGIN or ENABLE. Every other
     * state uses the default back behavior.
     */
    override fun onBackPressed() {
        if (viewModel.formLogin) {
            when (viewModel.state.value) {
                AccountVerifyCodeViewModel.TwoStepVerifyState.VERIFY_LIMIT -> popToLogin()
                AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE2_LIMIT -> viewModel.setVerifyState(
                    AccountVerifyCodeViewModel.TwoStepVerifyState.LOGIN
                )
                else -> super.onBackPressed()
            }
        } else {
            when (viewModel.state.value) {
                AccountVerifyCodeViewModel.TwoStepVerifyState.VERIFY_LIMIT -> popToAccount()
                AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE2_LIMIT -> viewModel.setVerifyState(
                    AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE
                )
                else -> super.onBackPressed()
            }
        }
    }

    /**
     * Exposes the view model to the layout's data binding.
     */
    override fun bindViewModel() {
        requireBinding().viewModel = viewModel
    }

    override fun initViews() {
        // Must run first, because every later branch on `formLogin`, including the one in
        // `observeViewModels`, reads the value set here.
        viewModel.setFormLoginAndSkip(navArgs.formLogin, navArgs.skipSendEmail)

        // initial background
        requireBinding().background.setBackgroundResource(R.drawable.img_account_verify_yellow)

        // set initial email
        requireBinding().accountVerifyEmailTv.let { tv ->
            tv.text = ElvoroAccountManager.instance.email()
            tv.applyTextStyle()
        }

        // click Verify button
        requireBinding().accountVerifyCheckBtn.setDebouncedClickListener {
            // One button serves every state, and the action is chosen from the current state when
            // it is clicked, not from the button's text.
            when (viewModel.state.value) {
                AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE,
                AccountVerifyCodeViewModel.TwoStepVerifyState.LOGIN -> {
                    // send verify email
                    viewModel.sendVerifyEmail()
                }
                AccountVerifyCodeViewModel.TwoStepVerifyState.SENDING,
                AccountVerifyCodeViewModel.TwoStepVerifyState.FAIL,
                AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE2_LIMIT -> {
                    // try to verify 2 step code
                    requireBinding().accountVerifyCodeEdittext.hideKeyboard()
                    // Repeats the 4-character check that also controls `isEnabled`, so a shorter
                    // or null code never reaches `verifyTwoStepCode`.
                    val code = viewModel.verifyCode.value
                    code?.let {
                        if (it.length == 4) {
                            // get 2-step verify pass token
                            viewModel.verifyTwoStepCode()
                        }
                    }
                }
                // Pops to the account page. The back text that `VerifyStateObserver` sets for
                // SUCCESS matches this.
                AccountVerifyCodeViewModel.TwoStepVerifyState.SUCCESS -> {
                    // back to account page
                    popToAccount()
                }
                AccountVerifyCodeViewModel.TwoStepVerifyState.VERIFY_LIMIT -> {
                    // show contact support
                    val triggeredReasons = listOf(
                        "prob_login",
                        "prob_account_verification",
                        "verifail_toomany"
                    )
                    showContactSupportDialog(triggeredReasons, eventLabel = "account_verifail_toomany")
                }
            }
        }

        // click resend
        requireBinding().accountVerifyResendTv.let { tv ->
            tv.applyTextStyle()
            tv.setDebouncedClickListener {
                // Resending uses the same call as the first send. The `resendEnabled` observer
                // then animates the email-sent hint.
                viewModel.sendVerifyEmail()
            }
        }

        // click contact support
        requireBinding().accountVerifyContactUsTv.let { tv ->
            tv.applyTextStyle()
            tv.setDebouncedClickListener {
                val triggeredReasons = listOf(
                    "prob_login",
                    "prob_account_verification"
                )
                showContactSupportDialog(triggeredReasons, eventLabel = "account_2stepverification")
            }
        }

        // click "back" button
        requireBinding().accountVerifyBackTv.let { tv ->
            tv.applyTextStyle()
            // Matches the label that `VerifyStateObserver` chose for VERIFY_LIMIT: back to login
            // when `formLogin` is set, otherwise back to the account page.
            tv.setDebouncedClickListener {
                // back to login or account page
                if (viewModel.formLogin) {
                    popToLogin()
                } else {
                    popToAccount()
                }
            }
        }
    }

    override fun observeViewModels() {
        // The login result is only observed in login mode. That is the only mode in which the
        // success dialog calls `submitLogin`.
        if (viewModel.formLogin) {
            // observe to trigger login
            loginViewModel.signInStatus.observe(viewLifecycleOwner, Observer { signInStatus ->
                signInStatus?.let { status ->
                    viewModel.loadingStatus.postValue(BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK)
                    // Every status except SUCCESS is handled the same way: log the error code,
                    // hide loading and pop back to the login destination.
                    when (status) {
                        LoginViewModel.SignInStatus.SUCCESS -> {
                            // Login success
                            postNavigation(::navigateToHomepage)
                        }
                        else -> {
                            // Other error and back to login page
                            Logger.debug("$logTag unknown error, error code: ${loginViewModel.errorCode}, $status")
                            hideLoading()
                            findNavControllerOrNull()?.popBackStack(R.id.loginFragment, false)
                        }
                    }
                }
            })
        }

        // to show error message if has one
        viewModel.messageState.observe(viewLifecycleOwner, Observer {
            // Null or empty messages are ignored, so the view model can clear a message without a
            // blank toast appearing.
            it?.let { msg ->
                if (msg.isNotEmpty()) {
                    showToast(msg)
                }
            }
        })

        // observe verify 2 step status
        viewModel.state.observe(viewLifecycleOwner, VerifyStateObserver(this))

        // observe verify code and check the button status
        viewModel.verifyCode.observe(viewLifecycleOwner, Observer { code ->
            code?.let {
                // Keeps the button in step with typing, but only in code-entry states. In other
                // states it stays as `VerifyStateObserver` set it, because there the button does
                // not submit a code.
                when (viewModel.state.value) {
                    AccountVerifyCodeViewModel.TwoStepVerifyState.SENDING,
                    AccountVerifyCodeViewModel.TwoStepVerifyState.FAIL,
                    AccountVerifyCodeViewModel.TwoStepVerifyState.ENABLE2_LIMIT -> {
                        // verify button is clickable only when code length == 4
                        requireBinding().accountVerifyCheckBtn.isEnabled = it.length == 4
                    }
                    else -> { }
                }
            }
        })

        // observe to show or hide the email sent hint
        viewModel.resendEnabled.observe(viewLifecycleOwner, Observer { isResending ->
            isResending?.let {
                // True slides the hint down to its laid-out position over 800 ms and makes it
                // visible when the animation starts. False slides it away over 200 ms.
                if (it) {
                    // slide the hint in
                    requireBinding().accountVerifyHintTv.animate()
                        .translationY(0f)
                        .setDuration(800)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator?) {
                                Logger.debug("$logTag showEmailSentHint, Show animation")
                                // Animator callbacks can run after the view is destroyed, so the
                                // binding is checked before it is touched.
                                if (isBindingAlive()) {
                                    requireBinding().accountVerifyHintTv.setVisible()
                                }
                            }

                            override fun onAnimationEnd(animation: Animator) {
                            }
                        })
                } else {
                    // slide the hint out if it is shown
                    if (requireBinding().accountVerifyHintTv.visibility == View.VISIBLE) {
                        // Moving the hint up by its own height takes it just above its laid-out
                        // position; for example, a height of 48 px gives a translationY of -48f.
                        // It is then set to gone when the animation ends.
                        requireBinding().accountVerifyHintTv.animate()
                            .translationY(-requireBinding().accountVerifyHintTv.height.toFloat())
                            .setDuration(200)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    Logger.debug("$logTag showEmailSentHint, Hide animation")
                                    if (isBindingAlive()) {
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
     * Left empty: setup happens in `initViews` and `observeViewModels`.
     */
    override fun initData() {
    }
}
