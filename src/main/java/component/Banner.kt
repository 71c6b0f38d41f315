/*
 * Lays out a single clickable card: a fixed-size icon on the left and, to its right, a column with
 * the title in the subtitle style above the description in the caption style.
 */
package component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import components.AppText
import theme.AppTheme
import theme.SurfaceAccent
import theme.TextPrimary
import uitext.UiText

/** A tappable banner: icon, title and description on the accent surface. */
@Composable
fun Banner(modifier: Modifier = Modifier, title: UiText, @DrawableRes iconRes: Int, description: String, onClick: () -> Unit) {
    // Clip comes before background so the accent fills only the rounded shape. Clickable comes
    // before padding, so the 16dp padding is tappable too and the ripple stays inside the corners.
    Row(
        modifier.clip(RoundedCornerShape(12.dp)).background(SurfaceAccent.color).clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description leaves the icon out of accessibility; screen readers only
        // hear the two texts.
        Image(painterResource(iconRes), null, Modifier.size(40.dp))
        // weight(1f) gives the text column all the width the 40dp icon leaves, so long
        // descriptions wrap instead of pushing the card wider.
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            AppText(title.text, style = AppTheme.typography.subtitle)
            AppText(description, color = TextPrimary.color, style = AppTheme.typography.caption)
        }
    }
}
