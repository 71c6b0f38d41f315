/*
 * Draws a full-width, 100 dp tall promotions banner filled with ThemeColors.rose, holding a single
 * "Promotions" label placed at the start and centred vertically.
 */
package home.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.adapters.ThemeColors

@Composable
fun PromotionRow() {
    val context = LocalContext.current
    // The background is applied after the size modifiers, so the rose fill covers the whole 100 dp
    // row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(
                ThemeColors.rose,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 16 dp start padding insets the label from the row's edge, and no end padding is set.
        Text(
            text = "Promotions",
            modifier = Modifier.padding(start = 16.dp),
        )
    }
}
