/*
 * Composes a bottom-sheet menu for one event: a delete entry that is always there, a download
 * entry when it is allowed, and a cancel row below them. A null event composes nothing. Every
 * handler ends by clearing selectedMenuEvent. If storage permissions are granted, download goes
 * straight to the cloud record view model. Otherwise the event is stored there and the permission
 * request is launched.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel
import ui.base.compose_component.ButtonStyle
import ui.base.compose_component.IosLikeBottomSheetMenu
import logging.Logger
import app.adapters.ThemeColors

@Composable
internal fun HomeFragment.downloadDeleteMenuScreen(soldeNorEvent: SoldeNorEvent?) {
  if (soldeNorEvent != null) {
    Logger.debug("$logTag downloadDeleteMenuScreen()")
    // Download is offered when the status is positive and there is at least one label, or whenever
    // canPlayCloudRecord() is true. For example, status 0 with labels shows download only if cloud
    // playback is allowed.
    val showDownloadOption = (soldeNorEvent.status > 0 && !soldeNorEvent.labels.isNullOrEmpty()) || canPlayCloudRecord()
    // This runs on every composition while an event is present and marks the home page as the
    // player's entry screen.
    cloudRecordViewModel.openEntryScreen(CloudRecordPlayerViewModel.EntryScreen.HOMEPAGE)

    val topButtonList = mutableListOf<ButtonStyle>()
    if (showDownloadOption) {
      topButtonList.add(ButtonStyle(
        text = getString(R.string.cr_event_menu_download),
        clickAction = { onDownloadClicked(soldeNorEvent) }))
    }
    // Delete is always added after download, so it is the last top entry. It is drawn in bold
    // lavender.
    topButtonList.add(ButtonStyle(
      text = getString(R.string.cr_event_menu_delete),
      textColor = ThemeColors.lavender,
      textStyle = TextStyle(fontWeight = FontWeight.Bold),
      clickAction = { onDeleteClicked(soldeNorEvent) }))

    val bottomButtonList = listOf(ButtonStyle(
      text = getString(R.string.g_cancel),
      textStyle = TextStyle(fontWeight = FontWeight.Medium),
      clickAction = { onCancelClicked() }))

    IosLikeBottomSheetMenu(
      topLayerBtns = topButtonList,
      bottomLayerBtns = bottomButtonList,
      dismissOnBackPress = true,
      onDismiss = { onDismissClicked() },
    )
  }
}

private fun HomeFragment.onDownloadClicked(soldeNorEvent: SoldeNorEvent) {
  if (arePermissionsGranted(getStoragePermissions())) {
    // A positive status uses downloadVideo. A status of zero or below uses the cloud record
    // download.
    if (soldeNorEvent.status > 0) {
      cloudRecordViewModel.downloadVideo(soldeNorEvent)
    } else {
      cloudRecordViewModel.downloadCloudRecordVideo(soldeNorEvent)
    }
  } else {
    // Remember the event, then ask for the permission
    cloudRecordViewModel.userSelectedDownloadVideo = soldeNorEvent
    downloadPermissionLauncher.launch(getStoragePermissions())
  }
  // The selection is cleared in both branches, including while the permission request is still
  // pending.
  selectedMenuEvent = null
}

private fun HomeFragment.onDeleteClicked(soldeNorEvent: SoldeNorEvent) {
  cloudRecordViewModel.deleteEvent(soldeNorEvent)
  selectedMenuEvent = null
}

private fun HomeFragment.onCancelClicked() {
  selectedMenuEvent = null
}

/**
 * Dismissing the sheet, including with the back button, clears the selection just as Cancel does.
 */
private fun HomeFragment.onDismissClicked() {
  selectedMenuEvent = null
}
