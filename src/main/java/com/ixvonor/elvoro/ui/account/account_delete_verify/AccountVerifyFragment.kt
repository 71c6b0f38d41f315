/*
 * Asks the user to re-enter a phone number or email and a password before account deletion, and
 * opens the delete-confirm screen only when checkCredentials accepts them. initViewModel sets the
 * toolbar and picks the phone or email field from ElvoroApp.isPhoneLogin(). It also attaches text
 * watchers so that each edit re-runs updateNextButtonState, which posts a flag that is true only
 * when both fields are filled. Each attempt is logged as Success or Fail, and the forgot-password
 * link opens an external page.
 */
package com.ixvonor.elvoro.ui.account.account_delete_verify

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import elvoro.account.AccountVerifyViewModel
import eventlog.EventLogManager
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.AccountVerifyFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.setDebouncedClickListener
import app.util.setVisible
import app.util.showKeyboard
import app.util.applyUnderline
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.WebUrls
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment

class AccountVerifyFragment: BaseMVVMFragment<AccountVerifyFragmentBinding>() {

    override val logTag = "AccountVerifyFragment"
    private val mViewModel: AccountVerifyViewModel by viewModel()
    /**
     * Exposes the Koin-injected view model through the base class's viewModel property.
     */
    override val viewModel get() = mViewModel
    override val layoutId = R.layout.fragment_account_verify
    private val mBinding get() = binding

    override fun initViews() {
        mBinding.setAccount(mViewModel)
    }

    override fun initViewModel() {

        setToolBarState(
            ToolBarState.ShowTitle {
                ToolBarWithIcons(
                    title = getString(R.string.delete_account_verification_nav)
                )
            }
        )

        mBinding.forgetPwdText.applyUnderline()
        mBinding.forgetPwdText.setDebouncedClickListener {
            hideKeyboard()
            openForgetPasswordPage()
            // With inclusive set to false, the home destination stays on the stack and everything
            // above it is removed, so the user leaves this flow once the page opens.
            findNavControllerOrNull()?.popBackStack(
                mViewModel.deepLinkManager.homeFragmentId,
                false
            )
        }

        mBinding.nextButton.setDebouncedClickListener {
            // On a match, the result is logged, the keyboard is hidden and the confirm screen
            // opens. On a mismatch, the failure is logged and an alert appears, with its text
            // chosen by the login mode.
            if (mViewModel.checkCredentials()) {
                logVerificationResult("Success")
                hideKeyboard()
                navigateToDeleteConfirm()
            } else {
                logVerificationResult("Fail")
                val errorMessage =
                    if (ElvoroApp.isPhoneLogin()) R.string.login_sign_in_phone_pwd_incorrect
                    else R.string.login_sign_in_email_pwd_incorrect
                showBasicAlertDialog(
                    message = getString(errorMessage),
                    positiveStr = getString(R.string.g_ok),
                    positiveFunc = { dialog, _ -> }
                )
            }
        }

        mBinding.visibleButton.setDebouncedClickListener {
            // A null flag counts as false, so the first tap posts true.
            val currentState = mViewModel.isVerified.value ?: false
            // postValue applies the value later on the main thread, so observers see it only after
            // this handler returns.
            mViewModel.isVerified.postValue(!currentState)
        }

        // Only the field for the active login mode is shown, watched and given the keyboard.
        if (ElvoroApp.isPhoneLogin()) {
            mBinding.cnGroup.setVisible()
            mBinding.phoneEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateNextButtonState()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            mBinding.phoneEdit.showKeyboard()
        } else {
            mBinding.emailEdit.setVisible()
            mBinding.emailEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateNextButtonState()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            mBinding.emailEdit.showKeyboard()
        }

        // The password field is watched in both modes, so the flag updates when either field is
        // edited.
        mBinding.passwordEdit.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    override fun initListeners() {}
    override fun dismissLoadingView() {}

    /**
     * Both inputs are trimmed, so text made only of spaces counts as empty. A phone of two spaces
     * with the password "abc" gives false, while "123" with "abc" gives true. The result is posted
     * to isLoading.
     */
    private fun updateNextButtonState() {
        val phoneOrEmailNotEmpty = if (ElvoroApp.isPhoneLogin()) {
            val phone = mBinding.phoneEdit.text?.trim()
            !phone.isNullOrEmpty()
        } else {
            val email = mBinding.emailEdit.text?.trim()
            !email.isNullOrEmpty()
        }
        val passwordNotEmpty = mBinding.passwordEdit.text?.trim().isNullOrEmpty().not()
        mViewModel.isLoading.postValue(phoneOrEmailNotEmpty && passwordNotEmpty)
    }

    private fun navigateToDeleteConfirm() {
        // The current, target and action ids are passed to navigateIfFromStart, and the safe call
        // skips this when no NavController is found.
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.accountVerifyFragment,
            R.id.accountDeleteConfirmFragment,
            R.id.action_accountVerifyFragment_to_accountDeleteConfirmFragment
        )
    }

    private fun openForgetPasswordPage() {
        val url = WebUrls.forgetPasswordUrl()
        // ACTION_VIEW with the parsed URL lets the system choose an app to show the page.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    private fun logVerificationResult(result: String) {
        // Logs a single event with one property that carries either Success or Fail.
        EventLogManager.logEventWithOneProperty(
            "Account Deletion Verified",
            "Account Verified Result",
            result
        )
    }

}
