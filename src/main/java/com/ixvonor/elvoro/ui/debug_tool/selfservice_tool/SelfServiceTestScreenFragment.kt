/*
 * Shows the self-service test screen as Compose content inside the general popup layout, hides the
 * app toolbar, and opens the editor when the view model asks. Each value from openEditorEvent is a
 * pair of resource and page id, which becomes a SelfServiceEditorAction for the nav controller.
 */
package com.ixvonor.elvoro.ui.debug_tool.selfservice_tool

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.util.DeepLinkManager
import app.databinding.FragmentGeneralPopupBinding
import logging.Logger
import app.util.navigateOrPopWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelfServiceTestScreenFragment :
    BaseMVVMFragment<FragmentGeneralPopupBinding>() {
    override var bindingOrNull: FragmentGeneralPopupBinding? = null

    /** The base class hands the inflated binding here, as this page holds its own. */
    override fun setBinding(binding: FragmentGeneralPopupBinding?) {
        bindingOrNull = binding
    }

    override val layoutId: Int = R.layout.fragment_gerneral_popup
    override val logTag: String = "SelfServiceTestScreen"

    override val viewModel: SelfServiceTestViewModel by viewModel()

    override fun initViews() {
        // Assigning value instead of posting it must happen on the main thread, and it takes
        // effect at once.
        viewModel.mainViewModel().navigationEvents.value = DeepLinkManager.DeepLinkEvent.SetToolbarVisibility(false)
    }

    override fun initViewModel() {
        binding.composableLayout.setContent {
            SelfServiceTestScreen(viewModel)
        }
    }

    override fun initListeners() {
        // Because the observer is tied to viewLifecycleOwner, it stops when the view is destroyed.
        // Null pairs are ignored, and each pair destructures with resource first.
        viewModel.openEditorEvent().observe(viewLifecycleOwner, Observer { configPair ->
            configPair?.let { (resource, pageId) ->
                val action = SelfServiceNavActions.toSelfServiceEditor(pageId = pageId, resource = resource)
                viewModel.onEditorOpened()
                findNavController().navigateOrPopWithDirections(
                    R.id.selfServiceEditorFragment,
                    action
                )
            }
        })
    }

    /**
     * This only logs the timeout and hides no view.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
