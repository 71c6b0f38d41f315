/*
 * A full-width settings card: a Column clipped to 12 dp corners on the card background, shown at
 * half opacity when disabled.
 */
package card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import theme.CardBackground

/** A settings page's white rounded card; a disabled card is dimmed. */
@Composable
fun SettingCard(disabled: Boolean, content: @Composable ColumnScope.() -> Unit) {
    // alpha comes after background in the chain, so the half opacity applies to the content while
    // the card's fill is drawn at full strength.
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(CardBackground.color).alpha(if (disabled) 0.5f else 1f),
        content = content,
    )
}
