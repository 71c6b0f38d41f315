/*
 * Holds the styling for a dot indicator: a modifier, theme colors for active and inactive dots,
 * and dot padding of 4dp horizontal and 8dp vertical.
 */
package app.braze.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.adapters.ThemeColors

data class IndicatorStyle (
    val modifier: Modifier = Modifier,
    val activeColor: Color = ThemeColors.lightRed,
    val inActiveColor: Color = ThemeColors.creamWhite,
    val dotsPadding: PaddingValues = PaddingValues(4.dp, 8.dp)
)
