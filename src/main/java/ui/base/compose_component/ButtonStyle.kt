/*
 * Bundles a button's label, text colour, text style and click callback, with colour defaulting to
 * ThemeColors.navy and weight to normal.
 */
package ui.base.compose_component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.adapters.ThemeColors

data class ButtonStyle(
    val text: String,
    val textColor: Color = ThemeColors.navy,
    val textStyle: TextStyle = TextStyle(fontWeight = FontWeight.Normal),
    val clickAction: () -> Unit


)
