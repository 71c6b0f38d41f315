/*
 * Shows a debug editor screen that loads a self-service page from the page id and resource passed
 * as navigation arguments, then draws it with Compose inside a general popup layout. initViews
 * hides the toolbar and asks the view model to load the page config. initViewModel draws the view
 * model's unit view and screen state, and sends state changes from the drawn screen back to the
 * view model. showActionToast turns a page action into a short toast label.
 */
package com.ixvonor.elvoro.ui.debug_tool.selfservice_editor

import android.widget.Toast
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import app.databinding.FragmentGeneralPopupBinding
import app.selfservice2.SelfServiceEditViewModel
import app.selfservice2.SelfServiceEditorFragmentArgs
import app.selfservice2.renderScreen
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.PageAction
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelfServiceEditorFragment : BaseMVVMFragment<FragmentGeneralPopupBinding>() {
    override val viewModel: SelfServiceEditViewModel by viewModel()
    override val layoutId: Int get() = R.layout.fragment_gerneral_popup
    private val screenTag: String = "SelfServiceEditFragment"
    override val logTag get() = screenTag

    private val args by navArgs<SelfServiceEditorFragmentArgs>()

    override fun initViewModel() {
        // Both LiveData values are read with observeAsState inside the composition, so the screen
        // is redrawn whenever either one changes.
        binding.composableLayout.setContent {
            BoxWithConstraints {
                val state = viewModel.unitView.observeAsState()
                val screenState = viewModel.screenState.observeAsState()
                // wide layout when more than 600dp is available
                val width = maxWidth > 600.dp
                // The trailing lambda gets each new screen state from the drawn screen and stores
                // it in the view model, which then flows back through screenState above.
                renderScreen(viewModel.viewName, state, screenState, width) {
                    viewModel.setScreenState(it)
                }
            }
        }
    }

    override fun initViews() {

        viewModel.run {
            // The toolbar-hide event is emitted before the config load is requested.
            deepLinkManager.navigationEvents.value = DeepLinkManager.DeepLinkEvent.SetToolbarVisibility(false)
            loadConfig(args.pageId, args.resource)
        }

    }

    override fun initListeners() = Unit

    fun showActionToast(event: PageAction) {

        // The when is used as a value with no else branch, so every PageAction case must be listed
        // here.
        val tips = when (event) {
            is PageAction.ClosePage -> "ClosePage"
            is PageAction.RecordPageActionLocal -> "seen: ${event.key}"
            is PageAction.DeeplinkPage -> "Deeplink: ${event.deeplink}"
            PageAction.UnknownAction -> "UnKnownAction"
            is PageAction.CustomPage -> "Custom: ${event.name}"
            is PageAction.InAppWebPage -> "InAppWeb: ${event.url}"
            is PageAction.NextPage -> "NextPage: ${event.pageName}"
            PageAction.SwipeToNextPage -> "SwipeToNextPage"
            PageAction.SwipeToPreviousPage -> "SwipeToPreviousPage"
            is PageAction.SetEventTrackingTimeKey -> "SetEventTrackingTimeKey"
            is PageAction.SendTrackingEvent -> "eventName: ${event.trackingEvent.eventNameValue}"
        }
        // If the fragment is detached, context is null and no toast is shown.
        context?.let {
            Toast.makeText(it, tips, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On a loading timeout this only logs the screen tag.
     */
    override fun dismissLoadingView() {
        Logger.debug("$screenTag loadingTimeout")
    }
}
