/*
 * Builds the bottom-sheet menu for a diary item with download and share actions plus a separate
 * cancel button, and composes nothing when the item is null. Each handler works on the owning
 * CalendarFragment and its view models, and every handler ends by calling closeDiaryMenu on the
 * calendar view model. Download goes straight to the diary view model when any permission is
 * granted, and otherwise launches the fragment's permission request.
 */
package com.ixvonor.elvoro.ui.calendar

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import ui.base.compose_component.ButtonStyle
import ui.base.compose_component.IosLikeBottomSheetMenu

class DiaryItemMenuContent(
    private val item: DiariesItem?,
    private val fragment: CalendarFragment,
    private val context: Context
) {

    @Composable
    fun renderMenu() {
        if (item != null) {
            val downloadButton = ButtonStyle(
                text = fragment.getString(R.string.cr_event_menu_download),
                onClick = { onDownloadClicked(fragment, item) }
            )
            val shareButton = ButtonStyle(
                text = fragment.getString(R.string.nanny_report_cta_share),
                onClick = { onShareClicked(fragment, item, context) }
            )
            val menuButtons = listOf(downloadButton, shareButton)
            val cancelButton = ButtonStyle(
                text = fragment.getString(R.string.g_cancel),
                textStyle = TextStyle(fontWeight = FontWeight.Medium),
                onClick = { onCancelClicked(fragment) }
            )
            // Action buttons and the cancel button go in as separate lists; closing the sheet
            // without pressing a button also calls closeDiaryMenu through onMenuDismissed.
            IosLikeBottomSheetMenu(
                menuButtons,
                listOf(cancelButton),
                true,
                onDismissRequest = { onMenuDismissed(fragment) }
            )
        }
    }

    companion object {

        private fun onDownloadClicked(fragment: CalendarFragment, item: DiariesItem) {
            if (fragment.isAnyPermissionGranted) {
                fragment.diaryViewModel.requestDownload(item)
            } else {
                fragment.diaryPermissionLauncher.launch(fragment.downloadPermissionIntent)
            }
            // The download is recorded on both branches, including when only the permission
            // request was launched and no download was requested yet.
            fragment.viewModel.recordDownload(item)
            fragment.viewModel.closeDiaryMenu()
        }

        private fun onShareClicked(fragment: CalendarFragment, item: DiariesItem, context: Context) {
            fragment.viewModel.trackEvent("Nanny Report Video Shared", item)
            fragment.diaryViewModel.shareDiary(item, context)
            fragment.viewModel.closeDiaryMenu()
        }

        private fun onCancelClicked(fragment: CalendarFragment) {
            fragment.viewModel.closeDiaryMenu()
        }

        private fun onMenuDismissed(fragment: CalendarFragment) {
            fragment.viewModel.closeDiaryMenu()
        }
    }
}
