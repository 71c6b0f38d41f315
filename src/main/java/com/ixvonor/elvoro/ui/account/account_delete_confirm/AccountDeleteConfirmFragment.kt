/*
 * Runs a two-step account deletion: a confirm screen first, then a panel that asks for a reason.
 * Tapping the positive button only sets isDeleting to true. The isDeleting observer then shows the
 * reason panel and disables both confirm buttons, and cancelling or pressing back sets it to false
 * again. The radio listeners store the chosen reason number (1 to 6) in reasonLiveData and uncheck
 * the other options. Submitting calls freezeAccount, and the view model's result LiveData then
 * leads either to the success screen or to an error dialog.
 */
package com.ixvonor.elvoro.ui.account.account_delete_confirm

import android.view.View
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import ui.base.compose_component.ToolBarWithIcons
import app.databinding.FragmentAccountDeleteConfirmBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.showKeyboard
import account.AccountDeleteConfirmViewModel

class AccountDeleteConfirmFragment :
    BaseMVVMFragment<FragmentAccountDeleteConfirmBinding>() {

    private val TAG = "AccountDeleteConfirmFragment"
    override val logTag: String = TAG

    override val layoutId: Int = R.layout.fragment_account_delete_confirm

    override val viewModel: AccountDeleteConfirmViewModel by viewModel()

    override fun initViewModel() {
        setToolBarState(
            ToolBarState.ShowTitle(
                composeComponent = {
                    ToolBarWithIcons(
                        title = getString(R.string.delete_account_nav)
                    )
                }
            )
        )
        // Each listener acts only when its option becomes checked. The number it passes is the
        // value stored as the reason, so changing these numbers changes what is submitted.
        binding.tellWhyChoose1.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) onReasonSelected(1)
        }
        binding.tellWhyChoose2.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) onReasonSelected(2)
        }
        binding.tellWhyChoose3.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) onReasonSelected(3)
        }
        binding.tellWhyChoose4.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) onReasonSelected(4)
        }
        binding.tellWhyChoose5.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) onReasonSelected(5)
        }
        binding.tellWhyChoose6.setOnRadioCheckedChangeListener { _, isChecked ->
            if (isChecked) onReasonSelected(6)
        }
        binding.deleteConfirmNegative.setDebouncedClickListener {
            // Reports the click with these two labels before leaving for the menu.
            sendAccountDeletionClicked("Sad Joy", "Cancel")
            navigateToMenu()
        }
        binding.deleteConfirmPositive.setDebouncedClickListener {
            sendAccountDeletionClicked("Sad Joy", "I understand")
            // Nothing is deleted here; the isDeleting observer reacts by opening the reason panel.
            viewModel.isDeleting.value = true
        }
        // Setting isDeleting to false hides the panel and turns the confirm buttons back on.
        binding.tellWhyNegative.setDebouncedClickListener { viewModel.isDeleting.value = false }
        binding.tellWhyPositive.setDebouncedClickListener {
            // The keyboard may still be open from the free-text field that reason 6 shows.
            hideKeyboard()
            viewModel.freezeAccount()
        }
    }

    /**
     * For example, choosing 3 stores 3, unchecks options 1, 2, 4, 5 and 6, and hides the free-text
     * field. The listeners ignore an option being unchecked, so these calls do not store a
     * different reason.
     */
    private fun onReasonSelected(it: Int) {
        viewModel.reasonLiveData.value = it
        // Only the selected reason stays checked
        if (it != 1) binding.tellWhyChoose1.setRadioCheck(false)
        if (it != 2) binding.tellWhyChoose2.setRadioCheck(false)
        if (it != 3) binding.tellWhyChoose3.setRadioCheck(false)
        if (it != 4) binding.tellWhyChoose4.setRadioCheck(false)
        if (it != 5) binding.tellWhyChoose5.setRadioCheck(false)
        if (it != 6) binding.tellWhyChoose6.setRadioCheck(false)
        // Reason 6 shows the free-text field, opens the keyboard and scrolls to the bottom so the
        // field stays in view above the keyboard.
        if (it == 6) {
            binding.tellWhyOtherEtv.setVisible()
            binding.tellWhyOtherEtv.showKeyboard()
            binding.tellWhyReasonScroll.fullScroll(View.FOCUS_DOWN)
        } else {
            // Making the field invisible rather than gone keeps its layout space, so the view does
            // not shift when the reason changes.
            binding.tellWhyOtherEtv.setInvisible()
        }
    }

    override fun handleBackPress() {
        // While the reason panel is open, the first back press only closes it; a later back press
        // leaves for the menu.
        if (viewModel.isDeleting.value == true) {
            viewModel.isDeleting.value = false
            return
        }
        navigateToMenu()
    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    /**
     * Replaces the base implementation with an empty body, so nothing is dismissed here.
     */
    override fun dismissLoadingView() {
    }

    override fun initListeners() {
        viewModel.isDeleting.observe(viewLifecycleOwner) {
            // A null value is skipped, so the panel only changes for an explicit true or false.
            setTellWhyVisible(it ?: return@observe)
        }
        viewModel.result.observe(viewLifecycleOwner) {
            // On true the screen moves to success. On false the error dialog appears and the
            // reason panel stays open so the user can try again; a null value is ignored.
            if (it ?: return@observe) {
                navigateToSuccess()
                return@observe
            }
            showReasonError()
        }
    }

    private fun setTellWhyVisible(visible: Boolean) {
        if (visible) {
            binding.tellWhyLl.setVisible()
            binding.tellWhyBlurView.setVisible()
            binding.deleteConfirmPositive.isEnabled = false
            binding.deleteConfirmNegative.isEnabled = false
            return
        }
        binding.deleteConfirmPositive.isEnabled = true
        binding.deleteConfirmNegative.isEnabled = true
        binding.tellWhyLl.setGone()
        binding.tellWhyBlurView.setGone()
    }

    private fun navigateToSuccess() {
        // The controller can be null, for example once the fragment is detached, and then the call
        // does nothing.
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.accountDeleteConfirmFragment,
            R.id.accountDeleteSuccessFragment,
            R.id.action_accountDeleteConfirmFragment_to_accountDeleteSuccessFragment
        )
    }

    private fun showReasonError() {
        val title = getString(R.string.delete_account_reason_error_title)
        val subTitle = getString(R.string.delete_account_reason_error_subtitle)
        // The dialog's only button does nothing beyond closing it, so the user stays on the reason
        // panel.
        showBasicAlertDialog(
            subTitle,
            title,
            getString(R.string.g_ok),
            { _, _ ->
                // no-op
            }
        )
    }

    private fun navigateToMenu() {
        // With inclusive set to false, menuFragment stays on the stack and every screen above it,
        // including this one, is removed.
        findNavControllerOrNull()?.popBackStack(R.id.menuFragment, false)
    }
}
