/*
 * Drives the sign-in screen. It wires the email or phone field, the password field and the links
 * to the view model, then turns each sign-in status the view model reports into a dialog, an error
 * message or a navigation step. The sign-in button and the retry actions of the error dialogs both
 * call showLoading before viewModel.signIn, and each status branch dismisses the loading view
 * again. ElvoroApp.isPhoneLogin decides which account field is used, which error text is shown and
 * which history lists the debug account picker reads. The success, two-step and force-update
 * outcomes set auto-login before navigating away.
 */
package com.ixvonor.elvoro.ui.login

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.WebUrls as UrlProvider
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.login.LoginViewModel.SignInStatus
import app.media.Utility
import app.databinding.LoginFragmentBinding
import eventlog.EventLogManager
import logging.Logger
import navargs.LoginFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.PreferenceHelper
import ui.base.compose_component.ToolBarWithIcons
import app.util.findNavControllerOrNull
import app.util.setVisible
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.util.navigateOrPopWithDirections
import app.util.setDebouncedClickListener

/**
 * Screen class bound to LoginFragmentBinding; its view model comes from Koin and is handed to the
 * layout in initViews so the layout can bind to the view model's state.
 */
class LoginFragment : BaseMVVMFragment<LoginFragmentBinding>() {

    override val logTag: String = "LoginFragment"


    override fun initViews() {
        binding.viewModel = viewModel
    }

    /**
     * Back press leads to loginBeforeFragment, passing the login fragment id, the target id and
     * the action id to the nav helper; when no nav controller is found the call is skipped.
     */
    override fun handleBackPress() {
        Logger.info("onBackPress")
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.loginFragment,
            R.id.loginBeforeFragment,
            R.id.action_loginFragment_to_loginBeforeFragment,
        )
    }

    /**
     * Only the account argument is read, in initViewModel, where it prefills the login field
     * through initAccount.
     */
    val loginArgs: LoginFragmentArgs by navArgs()
    /**
     * The same PreferenceHelper the view model exposes; it is read lazily, so it is only fetched
     * when the debug account picker first needs the history lists.
     */
    private val accountHistory: PreferenceHelper by lazy {
        viewModel.preferences
    }
    override val viewModel: LoginViewModel by viewModel()
    override val layoutId: Int = R.layout.login_fragment

    override fun initListeners() {
        viewModel.openAppEvent.observe(viewLifecycleOwner) {
            // Null emissions are ignored; only true opens the app and false is dropped.
            it ?: return@observe
            if (it) {
                openElvoroApp()
            }
        }
        // Every branch except SUCCESS calls dismissLoading directly; SUCCESS dismisses through
        // dismissLoadingWithCheck with the home navigation as its callback.
        viewModel.signInStatus.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.info("$logTag status: $it")
            when (it) {
                SignInStatus.NETWORK_DISCONNECT,
                -> {
                    // First lambda retries: it navigates up, shows loading again and reruns
                    // signIn, which posts a fresh status back to this observer. The second lambda
                    // only navigates up.
                    showDialogNoNetwork(
                        {
                            navigateUp()
                            showLoading()
                            viewModel.signIn()
                        },
                        {
                            navigateUp()
                        },
                    )
                    dismissLoading()
                }
                // A format error marks the account field rather than the password and shows the
                // message for that login type.
                SignInStatus.EMAIL_FORMAT_INCORRECT -> {
                    viewModel.showAccountWarning(true)
                    viewModel.showErrorMessage(true, getString(R.string.login_sign_in_email_pwd_incorrect))
                    dismissLoading()
                }
                SignInStatus.PHONE_FORMAT_INCORRECT -> {
                    viewModel.showAccountWarning(true)
                    viewModel.showErrorMessage(true, getString(R.string.login_sign_in_phone_pwd_incorrect))
                    dismissLoading()
                }
                SignInStatus.INVALID_API_INPUT -> {
                    // Lambda order is the reverse of the network dialog: the first only navigates
                    // up and the second retries sign-in.
                    showDialogSomethingWrong(
                        {
                            navigateUp()
                        },
                        {
                            navigateUp()
                            showLoading()
                            viewModel.signIn()
                        },
                    )
                    dismissLoading()
                }
                SignInStatus.WRONG_EMAIL_OR_PWD -> {
                    // Both messages are looked up by id; in phone-login mode the phone text
                    // replaces the email one, so a phone user sees
                    // login_sign_in_phone_pwd_incorrect.
                    getString(R.string.login_sign_in_email_pwd_incorrect).let { websiteMsg ->
                        val temMsg = if (ElvoroApp.isPhoneLogin()) {
                            getString(R.string.login_sign_in_phone_pwd_incorrect)
                        } else {
                            websiteMsg
                        }
                        viewModel.showAccountWarning(true)
                        viewModel.showErrorMessage(true, temMsg)
                    }
                    dismissLoading()
                }
                // The error text is set first, then the hint dialog offers to continue to sign-up
                // with the entered email.
                SignInStatus.ACCOUNT_WITH_PRESERVED_FAAS -> {
                    viewModel.showErrorMessage(true, getString(R.string.sign_in_faas_to_sign_up_title))
                    handlePreservedFaas()
                    dismissLoading()
                }
                SignInStatus.NEED_TWO_STEP -> {
                    handleTwoStepNeeded()
                    dismissLoading()
                }
                SignInStatus.APP_FORCE_UPDATE -> {
                    handleForceUpdate()
                    dismissLoading()
                }
                SignInStatus.UNKNOWN_ERROR -> {
                    showDialogSomethingWrong(
                        {
                            navigateUp()
                        },
                        {
                            navigateUp()
                            showLoading()
                            viewModel.signIn()
                        },
                    )
                    dismissLoading()
                }
                // Clears the input error styling before the screen is left.
                SignInStatus.SUCCESS -> {
                    viewModel.showInputErrorState(false)
                    dismissLoadingWithCheck(::navigateToHomepageAndClearPwd)
                }
            }
        }
    }

    /**
     * This override only logs the timeout; it does not change any view itself.
     */
    override fun dismissLoadingView() {
        Logger.warn("$logTag loadingTimeout")
    }

    override fun initViewModel() {
        // The toolbar is a Compose component; the help icon logs an analytics event carrying the
        // page title, then opens the FAQ.
        setToolBarState(
            ToolBarState.ShowTitle(
                composeComponent = @Composable {
                    val ctx = LocalContext.current
                    ToolBarWithIcons(
                        title = ctx.getString(R.string.sign_in_nav_title),
                        endIcon = R.drawable.ic_help_outline_black_24dp,
                        onEndClick = {
                            EventLogManager.logEvent(
                                "Setup FAQ Clicked",
                                "Page Name",
                                Utility.getResourceString(
                                    ctx,
                                    R.string.sign_in_nav_title
                                ),
                            )
                            navigateToFaq()
                        },
                    )
                },
            ),
        )
        // OR-ing the flag adds an underline to the forgot-password link while keeping the paint
        // flags it already has.
        binding.forgetPwdText.paintFlags = binding.forgetPwdText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.forgetPwdText.setDebouncedClickListener {
            Logger.info("onClick forget password")
            openForgetPasswordPage()
        }

        // Only one of the two account fields is made visible and given listeners here; the other
        // field is left untouched.
        if (ElvoroApp.isPhoneLogin()) {
            binding.flagImage.setVisible()
            binding.phoneEdit.setVisible()

            // add listener to clear warning message when user input
            binding.phoneEdit.addTextChangedListener(object : TextWatcher {
                // Every edit sends VIEW_INPUT_CHANGE to the view model, including programmatic
                // setText calls from the debug picker.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.onViewEvent(VIEW_INPUT_CHANGE)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            // Focusing the account field always clears both warnings, whereas the password field
            // does so only while an account error is flagged.
            binding.phoneEdit.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    viewModel.showPasswordWarning(false)
                    viewModel.showAccountWarning(false)
                }
            }

        } else {
            binding.emailEdit.setVisible()

            binding.emailEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.onViewEvent(VIEW_INPUT_CHANGE)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            binding.emailEdit.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    viewModel.showPasswordWarning(false)
                    viewModel.showAccountWarning(false)
                }
            }
        }

        binding.visibleImage.setDebouncedClickListener {
            // A null value counts as hidden, so the first tap shows the password; postValue
            // applies the toggle asynchronously on the main thread.
            val isShow = viewModel.isPasswordVisible.value
                ?: false
            viewModel.isPasswordVisible.postValue(isShow.not())
        }

        // add listener to clear warning message when user input
        binding.passwordEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onViewEvent(VIEW_INPUT_CHANGE)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Warnings are cleared only when isAccountError is exactly true; null or false leaves them
        // as they are.
        binding.passwordEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && viewModel.isAccountError.value == true) {
                viewModel.showPasswordWarning(false)
                viewModel.showAccountWarning(false)
            }
        }

        binding.termServiceText.setDebouncedClickListener {
            navigateToTermsOfService()
        }
        binding.privacyText.setDebouncedClickListener {
            navigateToPrivacyPolicy()
        }

        // Shows loading before signIn; this pairs with the dismiss call in each status branch of
        // the observer.
        binding.signInButton.setDebouncedClickListener {
            showLoading()
            viewModel.signIn()
        }

        // Prefills the account from the navigation argument, then hides any error message by
        // passing an empty text.
        viewModel.initAccount(loginArgs.account)
        viewModel.showErrorMessage(false, "")
    }

    /**
     * Picks the destination by email verification: verified users go to the ThermoDetect screen
     * and others go to email verification. The password LiveData is cleared before navigating, and
     * the target id passed with the directions comes from homeDestinationId.
     */
    fun navigateToHomepageAndClearPwd() {
        viewModel.preferences.setAutoLogin(true)
        val direction =
            when {
                viewModel.isEmailVerified() -> {
                    LoginFragmentDirections.actionLoginFragmentToThermoDetectFragment()
                }
                else -> {
                    LoginFragmentDirections.actionLoginFragmentToVerifyEmailFragment()
                }
            }
        viewModel.userPwd.postValue("")
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.loginFragment,
            viewModel.homeDestinationId(),
            direction,
        )
    }

    /**
     * Marks auto-login before moving to the force-update screen, as the two-step and success paths
     * also do.
     */
    fun handleForceUpdate() {
        viewModel.preferences.setAutoLogin(true)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.loginFragment,
            R.id.appForceUpdateFragment,
            LoginFragmentDirections.actionLoginFragmentToAppForceUpdateFragment(),
        )
    }

    /**
     * Opens two-step verification with entry SIGN_IN and true as the two action arguments, after
     * marking auto-login.
     */
    fun handleTwoStepNeeded() {
        viewModel.preferences.setAutoLogin(true)
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.loginFragment,
            R.id.accountTwoStepVerifyFragment,
            LoginFragmentDirections.actionLoginFragmentToAccountTwoStepVerifyFragment(
                AccountTwoStepVerifyViewModel.VerifyEntry.SIGN_IN,
                true,
            ),
        )
    }

    fun handlePreservedFaas() {
        // The left button only calls navigateUp. The right button navigates to sign-up with the
        // current userEmail and then calls navigateUp.
        showCustomHintDialog(
            imageResId = 2131231486,
            title = getString(R.string.sign_in_faas_to_sign_up_title),
            message = getString(R.string.sign_in_faas_to_sign_up_content),
            leftBtnFunc = {
                navigateUp()
            },
            rightBtnStr = getString(R.string.sign_up_nav_title),
            rightBtnFunc = {
                val directions = LoginFragmentDirections.actionLoginFragmentToLoginSignup(
                    viewModel.userEmail.value as String,
                )
                findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                    R.id.loginFragment,
                    R.id.loginSignupFragment,
                    directions,
                )
                navigateUp()
            },
            isBackgroundClickable = false,
        )
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // The account picker icon is shown and wired only when buildType is exactly "debug"; any
        // other build returns right after the base call.
        if (ElvoroApp.buildType != "debug") {
            return
        }
        binding.accountSelectImage.setVisible()
        binding.accountSelectImage.setDebouncedClickListener {
            Logger.debug("$logTag click account select image")
            hideKeyboard()
            showAccountSelectDialog2()
        }
    }

    /**
     * Lists the recent accounts for the current login type and preselects the one already typed.
     * Choosing an entry fills the account field, and also fills the password field when the
     * password list has an entry at the same index. Accounts and passwords are matched by list
     * position alone.
     */
    fun showAccountSelectDialog2() {
        Logger.debug("$logTag showAccountSelectDialog()")

        context?.let {

            // get account history
            val accountList = if (ElvoroApp.isPhoneLogin()) {
                accountHistory.getRecentChinaAccountList()
            } else {
                accountHistory.getRecentAccountList()
            }

            MaterialDialog(it).show {
                cancelOnTouchOutside(true)
                // Setup title
                title(text = "Recent Account")
                listItemsSingleChoice(
                    items = accountList,
                    initialSelection = findAccountIndex(accountList),
                ) { _, index, text ->
                    Logger.verbose("$logTag [Debug] set account: $text, index: $index")
                    if (ElvoroApp.isPhoneLogin()) {
                        binding.phoneEdit.setText(text)
                        // Bounds check: an index outside the password list, such as 3 when only 2
                        // passwords are stored, leaves the password field unchanged.
                        if (index < accountHistory.getRecentChinaPwdList()
                                .size && index >= 0
                        ) {
                            val password = accountHistory.getRecentChinaPwdList()[index]
                            Logger.verbose("$logTag [Debug] set password")
                            binding.passwordEdit.setText(password)
                        }
                    } else {
                        binding.emailEdit.setText(text)
                        // set password if the account in list
                        if (index < accountHistory.getRecentPwdList()
                                .size && index >= 0
                        ) {
                            val password = accountHistory.getRecentPwdList()[index]
                            Logger.verbose("$logTag [Debug] set password")
                            binding.passwordEdit.setText(password)
                        }
                    }
                }
                // lifecycleOwner ties the dialog to the fragment's view lifecycle.
                lifecycleOwner(viewLifecycleOwner)
            }
        }
    }

    /**
     * Exact text match against the visible account field; the result is -1 when the typed text is
     * not in the list, for example an empty field.
     */
    fun findAccountIndex(list: ArrayList<String>): Int {
        return if (ElvoroApp.isPhoneLogin()) {
            list.indexOf(binding.phoneEdit.text.toString())
        } else {
            list.indexOf(binding.emailEdit.text.toString())
        }
    }

    /**
     * Opens the forgot-password URL through an ACTION_VIEW intent rather than the in-app web page
     * screen.
     */
    private fun openForgetPasswordPage() {
        val url = UrlProvider.forgetPasswordUrl()
        Logger.verbose("$logTag forgetPwdUrl: $url")
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Uses findNavController rather than the null-returning variant, and passes "homepage" as the
     * FAQ argument.
     */
    fun navigateToFaq() {
        findNavController().navigateOrPopWithDirections(
            R.id.faqFragment,
            LoginFragmentDirections.actionGlobalFaqFragment("homepage"),
        )
    }

    /**
     * The terms URL depends on the current user's Locale; when there is no user, null is passed to
     * termsUrl.
     */
    fun navigateToTermsOfService() {
        val directions = LoginFragmentDirections.actionLoginFragmentToWebPageFragment(
            url = UrlProvider.termsUrl(viewModel.accountManager.user?.Locale),
            title = getString(R.string.menu_terms_and_condition),
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.loginFragment,
            R.id.webPageFragment,
            directions,
        )
    }

    /**
     * Same pattern as the terms of service, using the privacy policy URL and title, and shown in
     * webPageFragment.
     */
    fun navigateToPrivacyPolicy() {
        val directions = LoginFragmentDirections.actionLoginFragmentToWebPageFragment(
            url = UrlProvider.privacyPolicyUrl(viewModel.accountManager.user?.Locale),
            title = getString(R.string.menu_privacy_policy),
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.loginFragment,
            R.id.webPageFragment,
            directions,
        )
    }

    companion object {
        /**
         * Event code that every text watcher above sends to onViewEvent.
         */
        const val VIEW_INPUT_CHANGE = 1
    }
}
