/*
 * Shows the FAAS activation confirmation page, where the continue button asks the view model to
 * send an activation request. The fragment watches faasActivateStatus: SUCCESS moves to the nanny
 * home, ERROR opens a dialog that offers help, and any other value is ignored. The toolbar is
 * hidden, and the back button and loading-view dismissal do nothing.
 */
package com.ixvonor.elvoro.ui.faas_activation_confirm

import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.faas_activation_confirm.FaasActivationConfirmationViewModel.FaasActivateStatus
import app.databinding.FaasConfirmationPageBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections

class FaasActivationConfirmationFragment : BaseMVVMFragment<FaasConfirmationPageBinding>() {
    override val layoutId = R.layout.faas_confirmation_page
    override val viewModel: FaasActivationConfirmationViewModel by viewModel()
    override val logTag = "FaasActivationConfirmationFragment"


    override fun dismissLoadingView() {
        //do nothing
    }

    override fun initViews() {
        // do nothing
    }

    override fun initViewModel() {
        // The result does not come back here. It arrives later through the faasActivateStatus
        // observer set up in initListeners.
        requireBinding().btContinue.setOnClickListener { viewModel.postActivationRequest() }

        // Hide toolbar
        setToolBarState(ToolBarState.Visibility(false))
    }

    override fun initListeners() {
        viewModel.faasActivateStatus.observe(viewLifecycleOwner) {
            // Null values are skipped, so only a set status is logged and acted on.
            it ?: return@observe

            Logger.debug("$logTag faasActivateStatus: $it")

            when (it) {
                FaasActivateStatus.SUCCESS -> {
                    // This passes this fragment as the start, home as the destination and the
                    // nanny-home directions. If findNavControllerOrNull returns null, the safe
                    // call means no navigation happens.
                    findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                        startId = R.id.faasActivationConfirmationFragment,
                        destinationId = R.id.homeFragment,
                        direction = FaasActivationConfirmationDirections.toNannyHome()
                    )
                }

                FaasActivateStatus.ERROR -> showErrorDialog()

                else -> {
                    // DO NOTHING
                }
            }
        }
    }

    /**
     * Overridden with an empty body, so pressing back does nothing on this screen.
     */
    override fun handleBackPress() {
        // do nothing
    }

    /**
     * The dialog cannot be closed by tapping outside it. Cancel only dismisses it, while the right
     * button opens help and then dismisses it.
     */
    private fun showErrorDialog() {
        showCustomHintDialog(
            R.drawable.stars_meow_mobile_error,
            title = getString(R.string.faas_comfirmation_page_error_title),
            message = getString(R.string.faas_comfirmation_page_error_content),
            cancelBtnFunc = {
                dismissCustomDialog()
            },
            rightBtnFunc = {
                findNavControllerOrNull()?.navigateIfFromStart(
                    startId = R.id.faasActivationConfirmationFragment,
                    destinationId = R.id.helpFragment,
                    actionId = R.id.action_faasActivationConfirmationFragment_to_helpFragment
                )

                dismissCustomDialog()
            },
            rightBtnStr = getString(R.string.faas_comfirmation_page_error_btn),
            isBackgroundClickable = false
        )

        // This runs right after the dialog is shown, so the error event is cleared before the user
        // picks either button.
        viewModel.clearFaasActivateEvent()
    }
}
