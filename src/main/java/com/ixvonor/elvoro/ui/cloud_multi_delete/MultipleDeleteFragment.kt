/*
 * Hosts the multi-delete screen in a Compose view inside the fragment's layout. The event list and
 * the picked timestamps come from MultipleDeleteViewModel as collected state. Each time either
 * changes, a LaunchedEffect passes them, with the select-all and panel flags, to
 * collectSelectionState. Row content, the panel buttons and select-all are delegated to helper
 * objects that take this fragment or the view model. Delete results arrive through the view
 * model's deleteStatus and go to DeleteStatusObserver, and the companion holds static entry points
 * for the error dialog, navigating up and the state holders.
 */
package com.ixvonor.elvoro.ui.cloud_multi_delete

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Checkbox
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.databinding.MultipleDeleteBinding
import app.util.findNavControllerOrNull
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks cloud recordings and deletes them together: a list with a check per recording, select
 * all, and a bottom panel (clear, delete) while anything is picked.
 */
class MultipleDeleteFragment : BaseMVVMFragment<MultipleDeleteBinding>() {
    override val layoutId: Int = R.layout.fragment_multiple_delete
    override val viewModel: MultipleDeleteViewModel by viewModel()
    override val logTag: String = "MultipleDeleteFragment"

    /**
     * There is nothing to bind from the layout; all content is set in initListeners.
     */
    override fun initViews() = Unit

    override fun dismissLoadingView() = dismissLoading()

    override fun initViewModel() {
        // Each delete result goes to a new DeleteStatusObserver bound to this fragment, and only
        // while the view lifecycle is active.
        viewModel.deleteStatus.observe(viewLifecycleOwner) { DeleteStatusObserver(this).onStatus(it) }
    }

    override fun initListeners() {
        // The title is set before the Compose content is put into the host view.
        SetNavTitleJob(this).setNavTitle()
        binding.composableLayout.setContent { Screen() }
    }

    @Composable
    private fun Screen() {
        val events = viewModel.events().collectAsState()
        val selectedIds = viewModel.selectedTimestamps().collectAsState()
        // Both flags are remembered across recompositions and start false; they are passed to
        // collectSelectionState together with the two lists.
        val selectAll = remember { mutableStateOf(false) }
        val visible = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        // Keyed on both values, so whenever the event list or the selection changes, the effect
        // cancels its previous run and starts again.
        LaunchedEffect(events.value, selectedIds.value) { collectSelectionState(events, selectedIds, selectAll, visible) }
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The checkbox's new value is ignored; the current selectAll value goes to
                // SelectAllCollector, which is collected in the composition's coroutine scope.
                Checkbox(checked = selectAll.value, onCheckedChange = {
                    scope.launch { SelectAllCollector(selectAll.value, viewModel).collect() }
                })
            }
            LazyColumn(Modifier.weight(1f)) {
                // Rows are keyed by timestamp, so a row keeps its state across reloads; LazyColumn
                // requires these keys to be unique within the list.
                items(events.value.size, key = { events.value[it].timestamp }) { index ->
                    LazyItemsContent(events.value, selectedIds.value, this@MultipleDeleteFragment)(this, index)
                }
            }
            if (visible.value) {
                Row(Modifier.fillMaxWidth().padding(8.dp)) {
                    // Clear passes true, the same value a checked select-all box passes.
                    TextButton(onClick = { scope.launch { SelectAllCollector(true, viewModel).collect() } }) {
                        ClearButtonContent(this@MultipleDeleteFragment)(this)
                    }
                    TextButton(onClick = { viewModel.deleteSelected() }) {
                        SelectedTextContent(this@MultipleDeleteFragment)(this)
                    }
                }
            }
        }
    }

    @Composable
    fun renderSoldeNorItem(event: SoldeNorEvent, selected: Boolean, modifier: Modifier) {
        Row(modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null onCheckedChange makes the box display-only; it shows the selected flag it is
            // given.
            Checkbox(checked = selected, onCheckedChange = null)
            VideoPreviewCardContent(event).Content()
        }
    }

    companion object {
        fun launchDeleteError(fragment: MultipleDeleteFragment) = fragment.showDialogSomethingWrong()

        fun navigateUpFromFragment(fragment: MultipleDeleteFragment) {
            fragment.findNavControllerOrNull()?.navigateUp()
        }

        fun setSelectAllFlag(flag: MutableState<Boolean>, value: Boolean) {
            flag.value = value
        }

        fun setVisibleFlag(flag: MutableState<Boolean>, value: Boolean) {
            flag.value = value
        }

        /**
         * These two functions read the current value of the collected state holders.
         */
        fun unwrapDisplayList(events: State<List<SoldeNorEvent>>): List<SoldeNorEvent> = events.value

        fun unwrapSelectionIds(selectedIds: State<List<Long>>): List<Long> = selectedIds.value
    }
}
