/*
 * Lets the user confirm an account by entering a phone number in the China region or an email
 * elsewhere, plus a password. The Next button is enabled only once both of those fields hold
 * non-blank text. Next asks the view model whether the account is verified: if so, it shows the
 * account-deletion tag dialog and returns to home; otherwise it shows a region-specific error. The
 * forgot-password link opens the account website in a browser, then unwinds the back stack to
 * home.
 */
package com.ixvonor.elvoro.ui.account_verify

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import app.shared.core.SettingsUtil
import app.shared.core.databinding.FragmentAccountVerifyBinding
import app.util.findNavControllerOrNull
import app.util.setDebouncedClickListener
import app.util.applyUnderline
import app.util.setVisible
import app.shared.core.ui.account.AccountVerifyViewModel
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.shared.core.ui.base.showMessageDialog
import app.shared.core.ui.base.showTagDialog
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AccountVerifyFragment :
    BaseBindingFragment<FragmentAccountVerifyBinding>() {

    override var _binding: FragmentAccountVerifyBinding? = null

    override val logTag: String = "AccountVerifyFragment"

    override val layoutId: Int = R.layout.fragment_account_verify

    /**
     * Created on first access by Koin's getViewModel; NONE skips locking, so this must only be
     * touched from the main thread.
     */
    override val viewModel: AccountVerifyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    override fun bindViewModel() {
        // Hands the view model to the data-binding layout, so layout expressions can read its
        // LiveData such as nextEnabled and passwordVisible.
        binding.viewModel = viewModel
    }

    override fun initView() {
        binding.forgetPwdTextview.applyUnderline()
        // The keyboard is hidden before leaving. popBackStack with inclusive false pops everything
        // above homeFragment but keeps home itself.
        binding.forgetPwdTextview.setDebouncedClickListener {
            hideKeyboard()
            openWebsite()
            findNavControllerOrNull()?.popBackStack(R.id.homeFragment, false)
        }

        binding.nextBtn.setDebouncedClickListener {
            // On success the dialog is requested and the stack is unwound to home in the same
            // click.
            if (viewModel.isVerified()) {
                showTagDialog(
                    listOf("account_deletion"),
                    positiveButtonTag = "account_deletion"
                )
                findNavControllerOrNull()?.popBackStack(R.id.homeFragment, false)

            } else {
                // The wording names phone or email to match whichever account field initView made
                // visible for the region.
                showMessageDialog(
                    if (ElvoroApp.isChinaRegion) getString(R.string.login_sign_in_phone_pwd_incorrect) else getString(R.string.login_sign_in_email_pwd_incorrect),
                    positiveText = getString(R.string.g_ok),
                    positiveListener = { _, _ -> }
                )
            }

        }

        binding.visibleBtn.setDebouncedClickListener {
            // A null value counts as hidden, so the first tap shows the password; postValue
            // applies the flip asynchronously.
            val visible = viewModel.passwordVisible.value ?: false
            viewModel.passwordVisible.postValue(!visible)
        }

        // Only one account field is shown and watched, and it is the same one
        // updateNextButtonState reads for this region.
        if (ElvoroApp.isChinaRegion) {
            binding.cnGroup.setVisible()
            binding.phoneEdittext.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    updateNextButtonState()
                }
            })
        } else {
            binding.emailEdittext.setVisible()
            binding.emailEdittext.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    updateNextButtonState()
                }
            })
        }
        // The password field is watched in both regions, so any edit re-evaluates the Next button.
        binding.passwordEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                updateNextButtonState()
            }
        })
    }


    override fun initObservers() {

    }

    override fun onClear() {
    }

    private fun openWebsite() {
        val url = SettingsUtil.getAccountUrl()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    private fun updateNextButtonState() {
        // Text is trimmed, so a field holding only spaces counts as empty; null text also gives
        // false. For example, email "a@b" with password "  " posts false.
        val accountFilled =
            (if (ElvoroApp.isChinaRegion) binding.phoneEdittext.text?.trim() else binding.emailEdittext.text?.trim())?.isNotEmpty()
                ?: false
        val passwordFilled = binding.passwordEdittext.text?.trim()?.isNotEmpty() ?: false
        viewModel.nextEnabled.postValue(accountFilled && passwordFilled)
    }
}
