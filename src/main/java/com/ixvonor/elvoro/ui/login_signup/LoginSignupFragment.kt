/*
 * Runs the sign-up screen of the login flow. On setup it binds the view model to the layout,
 * builds the toolbar and wires the visible input field, the password field, the legal links and
 * the sign-up button. The sign-up button and the retry buttons in the dialogs show loading and
 * then call tryToSignUp. Each value the view model then posts on signUpStatus is handled in
 * initListeners: failures dismiss loading and show an inline error or a dialog, and success
 * dismisses loading and then navigates. The view model's account value, error states and password
 * visibility are the state that the fields, dialogs and navigation share.
 */
package com.ixvonor.elvoro.ui.login_signup

import eventlog.EventLogManager
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.WebUrls as AppUrls
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.login.LoginFragmentDirections
import com.ixvonor.elvoro.ui.login.LoginViewModel
import com.ixvonor.elvoro.ui.login.LoginViewModel.SignUpStatus
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.LoginSignupFragmentBinding
import app.util.applyUnderline
import app.util.applyBold
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener
import app.util.setVisible
import logging.Logger
import login.LoginSignupFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media.Utility

/**
 * Sign-up screen that shows either a phone field or an email field, depending on
 * ElvoroApp.isPhoneLogin(). It shows loading while a request runs and turns each
 * SignUpStatus into inline errors, dialogs or navigation.
 */
class LoginSignupFragment : BaseMVVMFragment<LoginSignupFragmentBinding>() {
    override val logTag: String = "LoginSignupFragment"
    override val viewModel: LoginViewModel by viewModel()
    /**
     * Supplies emailFromSignIn, which prefills the account field when the sign-in screen passes a
     * value.
     */
    private val navArgs by navArgs<LoginSignupFragmentArgs>()

    override val layoutId: Int
        get() = R.layout.login_signup_fragment

    /**
     * Only logs, then leaves the back behaviour to the base fragment.
     */
    override fun handleBackPress() {
        Logger.info("onBackPress")
        super.handleBackPress()
    }

    override fun initViews() {
        // Lets the data-bound layout read the view model's fields directly.
        binding.viewModel = viewModel
    }

    override fun initViewModel() {
        // The help icon logs the click with this screen's title as the page name, then opens the
        // general FAQ.
        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle(
                composeComponent = {
                    ToolBarWithIcons(
                        title = getString(R.string.sign_up_nav_title),
                        endIcon = R.drawable.ic_help_outline_black_24dp,
                        onEndClick = {
                            EventLogManager.logEvent(
                                "Setup FAQ Clicked",
                                "Page Name",
                                Utility.getResourceString(
                                    context,
                                    R.string.sign_up_nav_title
                                )
                            )
                            navigateToFaq()
                        }
                    )
                }
            )
        )
        // The login mode picks which account field is wired and made visible. The sign-up button
        // still clears focus on both fields.
        if (ElvoroApp.isPhoneLogin()) {
            binding.flagImage2.setVisible()
            binding.phoneEdittext.apply {
                setVisible()
                // After every edit, the error message is re-checked against MIN_INPUT_LENGTH. The
                // email field and the password field use the same hook.
                addTextChangedListener(
                    afterTextChanged = { viewModel.hideInputErrorMessage(MIN_INPUT_LENGTH) },
                    beforeTextChanged = { _, _, _, _ -> },
                    onTextChanged = { _, _, _, _ -> }
                )
                // Gaining focus always clears both error states, even when no error is shown. The
                // password field clears them only when isPwdError is true.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        viewModel.showPasswordErrorState(false)
                        viewModel.showInputErrorState(false)
                    }
                }
            }
        } else {
            binding.emailEdittext.apply {
                setVisible()
                addTextChangedListener(
                    afterTextChanged = { viewModel.hideInputErrorMessage(MIN_INPUT_LENGTH) },
                    beforeTextChanged = { _, _, _, _ -> },
                    onTextChanged = { _, _, _, _ -> }
                )
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        viewModel.showPasswordErrorState(false)
                        viewModel.showInputErrorState(false)
                    }
                }
            }

            // The reminder shows only in email mode, and only when the view model accepts the
            // first locale of the current configuration.
            if (viewModel.checkIfCanShowFaasReminder(resources.configuration.locales[0])) {
                // The bold string is passed to applyBold so that part of the reminder text is
                // emphasised.
                binding.tvFaasReminder.text = getString(R.string.sign_up_faas_remind).applyBold(
                    getString(R.string.sign_up_faas_remind_bold)
                )
                binding.tvFaasReminder.setVisible()
                binding.faasReminderLearnMore.applyUnderline()
                binding.faasReminderLearnMore.setDebouncedClickListener {
                    navigateToFaqFromSignUp()
                }
                binding.faasReminderLearnMore.setVisible()
            }
        }
        // A null visibility value counts as false, so the first tap makes the password visible.
        binding.visibleImage2.setDebouncedClickListener {
            viewModel.isPasswordVisible.value =
                !(viewModel.isPasswordVisible.value ?: false)
        }
        binding.passwordEdittext.apply {
            addTextChangedListener(
                afterTextChanged = { viewModel.hideInputErrorMessage(MIN_INPUT_LENGTH) },
                beforeTextChanged = { _, _, _, _ -> },
                onTextChanged = { _, _, _, _ -> }
            )
        }
        // Focus clears the errors only when isPwdError holds true. A null or false value leaves
        // the error states as they are.
        binding.passwordEdittext.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && viewModel.isPwdError.value == true) {
                viewModel.showPasswordErrorState(false)
                viewModel.showInputErrorState(false)
            }
        }
        binding.termServiceTextview.setDebouncedClickListener {
            openTermsOfService()
        }
        binding.privacyTextview.setDebouncedClickListener {
            openPrivacyPolicy()
        }
        // Clearing focus first keeps the focus listeners from clearing error states while the
        // request runs. showLoading comes before tryToSignUp so that every status handled below
        // has a loading view to dismiss.
        binding.signUpBtn.setDebouncedClickListener {
            binding.emailEdittext.clearFocus()
            binding.phoneEdittext.clearFocus()
            binding.passwordEdittext.clearFocus()
            showLoading()
            viewModel.tryToSignUp()
        }
        // A null or empty argument leaves the account value untouched, so the user's current input
        // is kept.
        if (navArgs.emailFromSignIn?.isNotEmpty() == true) {
            viewModel.inputAccount().value = navArgs.emailFromSignIn
        }
        // Starts with both error states off and empty messages, so no error carries over from an
        // earlier visit.
        viewModel.showInputErrorState(isError = false, message = "")
        viewModel.showPasswordErrorState(isError = false, message = "")
    }

    /**
     * Only logs the timeout and does nothing more.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    override fun initListeners() {
        // Null statuses are skipped. Every non-null branch ends by dismissing loading, so the
        // spinner started by the button or a retry is always closed.
        viewModel.signUpStatus.observe(viewLifecycleOwner) { status ->
            if (status == null) return@observe
            Logger.info("sign up status: $status")
            when (status) {
                // finishSignUp runs first and checkLoginStatus gets an empty string. Navigation
                // waits on dismissLoadingWithCheck: phone mode goes to login and email mode goes
                // to two-step verification.
                SignUpStatus.SUCCESS -> {
                    viewModel.finishSignUp()
                    viewModel.checkLoginStatus.postValue("")
                    dismissLoadingWithCheck { if (ElvoroApp.isPhoneLogin()) navigateToLogin() else navigateToTwoStepVerifyScreen() }
                }
                SignUpStatus.INVALID_INPUT -> {
                    showUnexpectedErrorDialog()
                    dismissLoading()
                }

                // The same message is used for the inline error and as the dialog title. The
                // dialog offers a way to go to sign-in.
                SignUpStatus.ACCOUNT_ALREADY_EXIST -> {
                    val errorMsg = if (ElvoroApp.isPhoneLogin()) {
                        getString(R.string.login_sign_up_phone_already_register)
                    } else {
                        getString(R.string.login_sign_up_email_already_register)
                    }

                    viewModel.showInputErrorState(
                        true,
                        errorMsg
                    )
                    showSignUpDialog(errorMsg)
                    dismissLoading()
                }

                SignUpStatus.EMAIL_FORMAT_INCORRECT -> {
                    viewModel.showInputErrorState(
                        true,
                        getString(R.string.login_sign_up_email_format_incorrect)
                    )
                    dismissLoading()
                }

                SignUpStatus.PHONE_FORMAT_INCORRECT -> {
                    viewModel.showInputErrorState(
                        true,
                        getString(R.string.login_sign_up_phone_format_incorrect)
                    )
                    dismissLoading()
                }

                // The dialog's retry button calls tryToSignUp again with the current input.
                SignUpStatus.NETWORK_DISCONNECT -> {
                    showNoInternetDialog()
                    dismissLoading()
                }

                SignUpStatus.UNKNOWN_ERROR -> {
                    showUnexpectedErrorDialog()
                    dismissLoading()
                }
            }
        }
    }

    /**
     * With no user in accountManager the register action is used, otherwise the login action. Both
     * pass loginFragment as the destination id to the guarded navigation.
     */
    private fun navigateToLogin() {
        val action = if (viewModel.accountManager.user == null) {
            LoginSignupFragmentDirections.actionNavTabHomeAutoLoginFragmentToNavTabHomeRegisterFragment()
        } else {
            LoginSignupFragmentDirections.actionNavTabHomeAutoLoginFragmentToNavTabHomeLoginFragment()
        }
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.loginSignupFragment, R.id.loginFragment, action)
    }

    /**
     * Opens verification with the SIGN_UP entry and loginWithPwd set to false, marking this as a
     * new account.
     */
    private fun navigateToTwoStepVerifyScreen() {
        val action = LoginSignupFragmentDirections.actionLoginSignupFragmentToAccountTwoStepVerifyFragment(
            entry = AccountTwoStepVerifyViewModel.VerifyEntry.SIGN_UP,
            loginWithPwd = false
        )

        findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.loginSignupFragment, R.id.accountTwoStepVerifyFragment, action)
    }

    /**
     * The background cannot dismiss this dialog. The sign-in button carries the current account
     * value to the login screen as emailFromSignUp before it closes the dialog. The other button
     * only closes it.
     */
    private fun showSignUpDialog(alertString: String?) {
        showCustomHintDialog(
            imageResId = 2131231486,
            title = alertString,
            message = getString(R.string.sign_up_faas_to_sign_in_content),
            isBackgroundClickable = false,
            rightBtnStr = getString(R.string.sign_in_nav_title),
            rightBtnFunc = {
                val action = LoginSignupFragmentDirections.actionLoginSignupFragmentToLoginFragment(
                    emailFromSignUp = viewModel.inputAccount().value
                )
                findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.loginSignupFragment, R.id.loginFragment, action)

                dismissCustomDialog()
            },
            leftBtnFunc = { dismissCustomDialog() }
        )
    }

    private fun openPrivacyPolicy() {
        // When there is no user, a null locale is passed to privacyPolicyUrl.
        val privacyUrl = AppUrls.privacyPolicyUrl(viewModel.accountManager.user?.Locale)

        // The URL opens in the in-app web page, titled with the privacy policy string.
        val action = LoginSignupFragmentDirections.actionLoginSignupFragmentToWebPageFragment(
            url = privacyUrl,
            viewTitle = getString(R.string.menu_privacy_policy)
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.loginSignupFragment, R.id.webPageFragment, action)
    }

    private fun openTermsOfService() {
        // Built the same way as the privacy link: a null user gives a null locale.
        val termUrl = AppUrls.termsUrl(viewModel.accountManager.user?.Locale)
        val action = LoginSignupFragmentDirections.actionLoginSignupFragmentToWebPageFragment(
            url = termUrl,
            viewTitle = getString(R.string.menu_terms_and_condition)
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.loginSignupFragment, R.id.webPageFragment, action)
    }

    /**
     * The FAQ source tag is "homepage", unlike the "sign_up_reminder" tag used for the reminder
     * link. This path uses findNavController with navigateOrPopWithDirections instead of the
     * guarded helper.
     */
    private fun navigateToFaq() {
        val param = LoginFragmentDirections.actionGlobalFAQ("homepage")
        findNavController().navigateOrPopWithDirections(R.id.faqFragment, param)
    }

    /**
     * Shown for NETWORK_DISCONNECT. Retry closes the dialog, shows loading and signs up again, so
     * the observer runs once more.
     */
    private fun showNoInternetDialog() {
        showCustomHintDialog(
            imageResId = 2131231622,
            title = getString(R.string.login_sign_in_no_internet_title),
            message = getString(R.string.login_sign_in_no_internet_msg),
            isBackgroundClickable = false,
            rightBtnStr = getString(R.string.g_try_again),
            rightBtnFunc = {
                dismissCustomDialog()
                showLoading()
                viewModel.tryToSignUp()
            },
            leftBtnFunc = {
                dismissCustomDialog()
            }
        )
    }

    /**
     * Shared by INVALID_INPUT and UNKNOWN_ERROR. It works like the no-internet dialog and differs
     * only in its texts.
     */
    private fun showUnexpectedErrorDialog() {
        showCustomHintDialog(
            imageResId = 2131231693,
            title = getString(R.string.g_something_went_wrong_title),
            message = getString(R.string.g_try_again_later_content),
            isBackgroundClickable = false,
            rightBtnStr = getString(R.string.g_try_again),
            rightBtnFunc = {
                dismissCustomDialog()
                showLoading()
                viewModel.tryToSignUp()
            },
            leftBtnFunc = {
                dismissCustomDialog()
            }
        )
    }

    private fun navigateToFaqFromSignUp() {
        // Logs the tap before navigating, so a click on the reminder can be told apart from the
        // toolbar help icon.
        Logger.info("$logTag faas reminder learn more onClick, to FAQ page")
        val action = LoginFragmentDirections.actionGlobalFAQ("sign_up_reminder")

        // Uses the same guarded navigation as the other links, with this screen as the start and
        // the FAQ as the target.
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.loginSignupFragment, R.id.faqFragment, action)
    }

    companion object {
        // Passed to the view model whenever an input field changes
        const val MIN_INPUT_LENGTH = 6
    }
}
