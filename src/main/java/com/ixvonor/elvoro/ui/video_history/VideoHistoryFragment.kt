/*
 * Shows the video history as a Compose screen inside a single ComposeView. initListeners sets the
 * content and then starts the view model's flows and the first fetch. Screen collects the tabs,
 * the rows and the empty flag from VideoHistoryViewModel. Tab taps set selectedTab, and each row
 * is either a day header (no event) or an event card. A card's play button passes through
 * checkWaitRemainingEventBeforeAction before the player opens. Download results are collected
 * while the screen is composed, and an error shows the generic error dialog.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import app.databinding.ComposeFragmentBinding
import app.media.CrEventUtil
import app.util.findNavControllerOrNull
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.compose_component.ToolBarWithTitle

/**
 * The video history: the account's recordings by tab (with each tab's count), grouped by day,
 * each opening the player; a recording's video is saved from its row, and the toolbar opens the
 * multi-delete page.
 */
class VideoHistoryFragment : BaseMVVMFragment<ComposeFragmentBinding>() {
    override val logTag: String = "VideoHistoryFragment"
    override val layoutId: Int = R.layout.compose_fragment
    override val viewModel: VideoHistoryViewModel by viewModel()
    /**
     * One holder of the card composables is created with the fragment and used by every row.
     */
    private val cards = VideoHistoryCards()

    /**
     * All views are built in Compose from initListeners, so nothing is set up here.
     */
    override fun initViews() = Unit

    override fun dismissLoadingView() = dismissLoading()

    override fun initViewModel() {
        // The toolbar is set outside the Compose content, and its end button opens the
        // multi-delete page.
        setToolBarState(ToolBarState.ShowTitle {
            ToolBarWithTitle(
                title = LocalContext.current.getString(R.string.cloud_recording_nav_title),
                endContent = {
                    TextButton(onClick = { navigate(VideoHistoryFragmentDirections.toMultipleDelete()) }) {
                        Text(LocalContext.current.getString(R.string.cr_event_menu_delete))
                    }
                },
            )
        })
    }

    override fun initListeners() {
        // The content is set before the flows start and the fetch is made, so until they emit, the
        // collectAsState defaults below are shown.
        binding.composeView.setContent { Screen() }
        viewModel.onStartVideoHistoryFlows()
        viewModel.fetchEvents()
    }

    @Composable
    private fun Screen() {
        // With these defaults, a screen that has nothing yet shows no tabs, no rows and no
        // empty-state text, because empty starts as false.
        val tabs = viewModel.mainTabs().collectAsState(emptyList())
        val rows = viewModel.uiVideoHistory().collectAsState(emptyList())
        val empty = viewModel.isEmptyEvent().collectAsState(false)
        val context = LocalContext.current
        // Keyed on Unit, the collector starts once when Screen enters composition and stops when
        // it leaves; each status is handled as it arrives.
        LaunchedEffect(Unit) { viewModel.downloadStatus().collect { onDownloadStatus(it) } }
        Column(Modifier.fillMaxSize()) {
            LazyRow(Modifier.fillMaxWidth().padding(8.dp)) {
                items(tabs.value) { tab ->
                    TextButton(onClick = { viewModel.selectedTab.value = tab.mainTab as TabEventType }) {
                        Text("${CrEventUtil.getTabLabel(context, tab.mainTab)} ${tab.eventNum}")
                    }
                }
            }
            // The empty-state text sits above the list, which is still laid out below it.
            if (empty.value) {
                Text(context.getString(R.string.nanny_report_empty_state_heading), Modifier.padding(16.dp).semantics { testTag = "video_history_empty" })
            }
            LazyColumn(Modifier.fillMaxSize()) {
                items(rows.value) { row ->
                    val event = row.event
                    // Rows without an event are day headers, and a header with no text draws an
                    // empty line.
                    if (event == null) {
                        Text(row.dateHeader ?: "", Modifier.padding(16.dp))
                    } else {
                        Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) { EventCard(event) }
                    }
                }
            }
        }
    }

    @Composable
    private fun EventCard(event: SoldeNorEvent) {
        // The download button sits in the title row and goes straight to the view model. Of the
        // card's own events, only PlayClick is handled.
        cards.BasicVideoImageCard(
            modifier = Modifier.semantics { testTag = "video_history_event" },
            titleContent = {
                Row {
                    Text(LocalContext.current.getString(CrEventUtil.getEventTitleRes(event.cloudEventType)), Modifier.padding(8.dp).weight(1f))
                    TextButton(onClick = { viewModel.downloadVideo(event) }) {
                        Text(LocalContext.current.getString(R.string.cr_event_menu_download))
                    }
                }
            },
            viewOnImage = { cards.PlayIcon(it) },
            isSeen = event.isSeen,
            placeholderRes = CrEventUtil.getPlayerPlaceholderRes(event.cloudEventType, event.deviceType),
            snapShotUrl = event.thumbnailUrl,
            onEvent = { if (it == VideoHistoryCards.CardEvent.PlayClick) play(event) },
        )
    }

    /**
     * The navigation is passed as a block, so checkWaitRemainingEventBeforeAction decides whether
     * and when the player opens.
     */
    private fun play(event: SoldeNorEvent) = viewModel.checkWaitRemainingEventBeforeAction {
        navigate(VideoHistoryFragmentDirections.toCloudRecordPlayer(event, CloudRecordPlayerViewModel.EntryScreen.HOMEPAGE))
    }

    private fun navigate(directions: androidx.navigation.NavDirections) {
        // When no NavController is found, the call does nothing.
        findNavControllerOrNull()?.navigate(directions)
    }

    private fun onDownloadStatus(status: VideoHistoryViewModel.DownloadStatus) {
        // Only ERROR gets a response; every other status shows nothing.
        if (status == VideoHistoryViewModel.DownloadStatus.ERROR) showDialogSomethingWrong()
    }
}
