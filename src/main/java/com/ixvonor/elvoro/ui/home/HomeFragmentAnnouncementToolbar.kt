/*
 * Builds the home toolbar: the title bar image on the left and, unless the multi-device state is
 * cat-only, an announcement button on the right. The red-dot flag is fixed when the object is
 * created, so showing a changed flag needs a new instance. A tap logs the flag, records an event
 * with the flag as its one property, and opens the announcement URL through the fragment.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.runtime.Composable
import app.ui.cloudrecord.TitleBarComposeSingletons
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.PetTypeHelper
import ui.base.compose_component.ToolBarIconButton
import ui.base.compose_component.ToolBarThreeSections
import eventlog.EventLogManager
import logging.Logger

internal class HomeFragmentAnnouncementToolbar(
  private val announcementRed: Boolean,
  private val f: HomeFragment,
) {

  @Composable
  fun content() {
    ToolBarThreeSections(
      leftSection = TitleBarComposeSingletons.getTitleBarImageLambda(),
      rightSection = {
        if (PetTypeHelper.getMultiDeviceState().value != PetTypeHelper.MultiDeviceState.CAT_ONLY) {
          ToolBarIconButton(
            drawableId = R.drawable.ic_toolbar_announcement,
            isRedDotShow = announcementRed,
          ) {
            onAnnouncementClicked()
          }
        }
      },
    )
  }

  private fun onAnnouncementClicked() {
    Logger.debug("${f.logTag}, announcement clicked, isRedDotShow= ${announcementRed}")
    EventLogManager.logEventWithOneProperty("Homepage Announcement Clicked", "Red Dot", announcementRed)
    f.openWebPage(ElvoroConfigManager.getAnnouncementUrl())
  }
}
