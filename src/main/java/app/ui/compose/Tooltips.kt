/*
 * Lays out the auto-calming tooltip text as a flat run of styled strings: an opening paragraph,
 * four title and description pairs, then a closing paragraph. Each helper looks up a string
 * resource through the current context and follows it with a spacer. AutoCalmTooltips adds no
 * container of its own, so the caller's parent layout decides how the emitted children are
 * arranged.
 */
package app.ui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R

@Composable
fun AutoCalmTooltips() {
    // Open text
    TooltipBodyText(R.string.auto_calming_tooltips_begin_desc)

    TooltipTitleText(R.string.auto_calming_tooltips_528_music_title)
    TooltipBodyText(R.string.auto_calming_tooltips_528_music_desc)

    TooltipTitleText(R.string.auto_calming_tooltips_white_noise_title)
    TooltipBodyText(R.string.auto_calming_tooltips_white_noise_desc)

    TooltipTitleText(R.string.auto_calming_tooltips_whistle_title)
    TooltipBodyText(R.string.auto_calming_tooltips_whistle_desc)

    TooltipTitleText(R.string.auto_calming_tooltips_plastic_bag_title)
    TooltipBodyText(R.string.auto_calming_tooltips_plastic_bag_desc)

    TooltipEndingText(R.string.auto_calming_tooltips_ending_desc)
}

@Composable
fun TooltipBodyText(@StringRes id: Int) {
    Text(
        text = LocalContext.current.getString(id),
        fontSize = 14.sp,
        color = ThemeColors.greyBlueDark,
        fontWeight = FontWeight.Normal,
    )
    // 28 dp separates this paragraph from the next section, while titles use only 10 dp so they
    // sit close to their own description.
    Spacer(modifier = Modifier.height(28.dp))
}

@Composable
fun TooltipTitleText(@StringRes id: Int) {
    Text(
        text = LocalContext.current.getString(id),
        fontSize = 14.sp,
        color = ThemeColors.forest,
        fontWeight = FontWeight.SemiBold,
    )
    Spacer(modifier = Modifier.height(10.dp))
}

@Composable
fun TooltipEndingText(@StringRes id: Int) {
    // The closing paragraph has the same size and weight as body text and differs only in its
    // slate colour.
    Text(
        text = LocalContext.current.getString(id),
        fontSize = 14.sp,
        color = ThemeColors.slate,
        fontWeight = FontWeight.Normal,
    )
    Spacer(modifier = Modifier.height(28.dp))
}
