/*
 * Lays out a top-aligned, start-aligned column of eight settings rows, each built by settingItem
 * with text styled through StyledTextBuilder. The rows differ only in which optional arguments
 * they pass: a left image, a right-side text, a trailing image id, a switch flag or custom
 * padding. Every value is written inline, and the column takes no parameters, so changing a row
 * means editing its call here.
 */
package ui.base.compose_component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.adapters.ThemeColors

object SettingPageContent {
    @Composable
    fun Content(){
        Column(
          modifier = Modifier,
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
            // Image ids below are drawable resource ids
            settingItem(
                modifier = Modifier.fillMaxWidth(),
                customLeftImage = 2131231254,
                customLeftText =
                  StyledTextBuilder("bedroom").toAnnotatedString(),
                roundTopCorners = true,
                toggleBooleanValue = true,
                showTopDivider = true,
            )

            // The only row that passes nextImageResourceId.
            settingItem(
                modifier = Modifier.fillMaxWidth(),
                customLeftText = StyledTextBuilder("Treat Size").toAnnotatedString(),
                nextImageResourceId = 2131231594,
                toggleBooleanValue = true,
                showTopDivider = true,
            )

            // Passes just text and a divider flag, leaving every other option at settingItem's
            // defaults.
            settingItem(
                modifier = Modifier.fillMaxWidth(),
                customLeftText = StyledTextBuilder("Treat Size").toAnnotatedString(),
                showTopDivider = true,
            )

            // The only row with showSwitch = true.
            settingItem(
                modifier = Modifier.fillMaxWidth(),
                customLeftText = StyledTextBuilder("Treat Size").toAnnotatedString(),
                showSwitch = true,
                toggleBooleanValue = true,
                showTopDivider = true,
            )

            // addColor receives the same string the builder was created with, so the color targets
            // the whole right-hand text.
            settingItem(
                modifier = Modifier.fillMaxWidth(),
                customLeftText = StyledTextBuilder("Night Vision").toAnnotatedString(),
                customRightText =
                StyledTextBuilder("Auto-detection")
                    .addColor("Auto-detection", ThemeColors.lightBlue).toAnnotatedString(),
                toggleBooleanValue = true,
                showTopDivider = true,
            )

            settingItem(
                modifier = Modifier.fillMaxWidth(),
                customLeftText = StyledTextBuilder("Barking Alert").toAnnotatedString(),
                toggleBooleanValue = true,
                showTopDivider = true,
            )

            // The right text spans two lines split by a newline, and the second line begins with a
            // space as written.
            settingItem(
                modifier = Modifier.fillMaxWidth(),
                customLeftText = StyledTextBuilder("Firmware Version").toAnnotatedString(),
                customRightText = StyledTextBuilder("090-001.078\n Up to date").toAnnotatedString(),
                showTopDivider = true,
            )

            // Last row: the only one with showTopDivider = false and padding = 14, and its two
            // colored substrings match the text on either side of the newline.
            settingItem(
                modifier = Modifier.fillMaxWidth(),
                customLeftImage = 2131231414,
                customLeftText =
                  StyledTextBuilder("Refer a Friend" +
                    "\nGet free Petwatch Plus days").addColor("Refer a Friend", ThemeColors.lavender)
                    .addColor("Get free Petwatch Plus days", ThemeColors.lightBlue)
                    .toAnnotatedString(),
                padding = 14,
                toggleBooleanValue = true,
                showTopDivider = false
            )
        }
    }
}
