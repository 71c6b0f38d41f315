/*
 * Builds the bottom-sheet menu for a SoldeNorEvent video given as a pair of video number and
 * event, and composes nothing when the pair is null. While composing, it tells the cloud record
 * view model which entry screen is open, tagged with the selected date and video number. The menu
 * always has delete and cancel, with download placed first only for qualifying videos, and every
 * handler ends by calling closeSoldeNorMenu.
 */
package com.ixvonor.elvoro.ui.calendar

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.adapters.ThemeColors
import app.util.formatDate
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import ui.base.compose_component.ButtonStyle
import ui.base.compose_component.IosLikeBottomSheetMenu

class SoldeNorMenuContent(
    private val pair: Pair<Int, SoldeNorEvent>?,
    private val fragment: CalendarFragment
) {

    @Composable
    fun renderMenu() {
        if (pair != null) {
            val videoNumber = pair.first
            val video = pair.second
            // Download is offered only for videos that have a status and at least one label
            val showDownload = video.status > 0 && video.labels?.isNotEmpty() == true
            val cloudRecordViewModel: HomeCloudRecordViewModel = fragment.cloudRecordViewModel
            // Runs on every recomposition of the menu, not once per opening; the NANNY_REPORT
            // object is changed in place, so a pair (3, event) leaves videoNum at 3 and date at
            // the formatted selected date until the next call.
            cloudRecordViewModel.openEntryScreen(
                CloudRecordPlayerViewModel.EntryScreen.NANNY_REPORT.apply {
                    date = fragment.viewModel.selectedDate.value.formatDate()
                    videoNum = videoNumber
                }
            )

            val menuButtons = ArrayList<ButtonStyle>()
            // Example: status 1 with one label gives download then delete; status 0, or null or
            // empty labels, gives delete alone.
            if (showDownload) {
                menuButtons.add(
                    ButtonStyle(
                        text = fragment.getString(R.string.cr_event_menu_download),
                        onClick = { onDownloadClicked(fragment, video) }
                    )
                )
            }
            val deleteButton = ButtonStyle(
                text = fragment.getString(R.string.cr_event_menu_delete),
                textColor = ThemeColors.instance.lavender,
                textStyle = TextStyle(fontWeight = FontWeight.Bold),
                onClick = { onDeleteClicked(fragment, video) }
            )
            menuButtons.add(deleteButton)
            val cancelButton = ButtonStyle(
                text = fragment.getString(R.string.g_cancel),
                textStyle = TextStyle(fontWeight = FontWeight.Medium),
                onClick = { onCancelClicked(fragment) }
            )
            IosLikeBottomSheetMenu(
                menuButtons,
                listOf(cancelButton),
                true,
                onDismissRequest = { onMenuDismissed(fragment) }
            )
        }
    }

    companion object {

        private fun onDownloadClicked(fragment: CalendarFragment, video: SoldeNorEvent) {
            // With custom navigation enabled, download plays the video instead; otherwise the
            // download is requested and then the permission launcher starts on every click,
            // whatever permission is already held.
            if (fragment.isCustomNavigationEnabled) {
                fragment.playSoldeNorVideo(video)
            } else {
                fragment.cloudRecordViewModel.requestDownload(video)
                fragment.downloadLauncher.launch(fragment.downloadPermissionIntent)
            }
            fragment.viewModel.closeSoldeNorMenu()
        }

        private fun onDeleteClicked(fragment: CalendarFragment, video: SoldeNorEvent) {
            // The video is deleted as soon as the button is pressed; this handler asks for no
            // confirmation.
            fragment.cloudRecordViewModel.deleteVideo(video)
            fragment.viewModel.closeSoldeNorMenu()
        }

        private fun onCancelClicked(fragment: CalendarFragment) {
            fragment.viewModel.closeSoldeNorMenu()
        }

        private fun onMenuDismissed(fragment: CalendarFragment) {
            fragment.viewModel.closeSoldeNorMenu()
        }
    }
}
