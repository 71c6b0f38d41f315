/*
 * Stores the settings page as a composable lambda that simply calls SettingPageContent.Content.
 */
package ui.base.compose_component

import androidx.compose.runtime.Composable

object SettingsComposables {
  val settingPageLambda: @Composable () -> Unit = {
        SettingPageContent.Content()
    }
}
