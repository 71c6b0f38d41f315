/*
 * Builds the rows of the auto-calm settings page: the main switch row with its description, the
 * treat-toss row under a reward header, and a column that puts a header above the sound choices.
 * Each switch comes in as a composable slot, so the caller keeps the switch's state and handles
 * its toggling; the private SwitchRow only places it beside a title. All texts but the sound title
 * come from string resources, read through the composition's Context.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import app.settings.composables.SectionHeader
import com.ixvonor.elvoro.R

/** The auto-calm page's main row: its title and switch, dimmed while selected, and its description below. */
@Composable
fun SettingSwitchItem(selected: Boolean, switch: @Composable () -> Unit) {
    val context = LocalContext.current
    // selected changes nothing but the row's background, whiteDim instead of white; the switch
    // slot is drawn the same either way.
    SwitchRow(context.getString(R.string.auto_calm_setting_sw_title), selected, switch)
    Text(
        text = context.getString(R.string.auto_calm_setting_sw_desc),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        color = ThemeColors.greyBlueDark,
        fontSize = 12.sp
    )
}

/** The row under the sounds: a treat tossed as well, on its own switch. */
@Composable
fun SettingSubSwitchItem(switch: @Composable () -> Unit) {
    SectionHeader(LocalContext.current.getString(R.string.auto_calm_category_heading_reward))
    // selected is fixed at false here, so the treat row always keeps the plain white background
    // whatever its switch shows.
    SwitchRow(LocalContext.current.getString(R.string.auto_calm_sw_label_toss_treat), false, switch)
}

/** A titled section that holds the sound choices. */
@Composable
fun SoundSelectionSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        SectionHeader(title)
        content()
    }
}

@Composable
private fun SwitchRow(title: String, selected: Boolean, switch: @Composable () -> Unit) {
    // Clip comes before background so the tint fills the rounded shape. SpaceBetween puts the
    // title at the start and the switch at the end, with the gap in between.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) ThemeColors.whiteDim else ThemeColors.white)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, color = ThemeColors.greyBlueDark, fontSize = 16.sp)
        // The slot is called inside the Row, so whatever it emits becomes the row's last child,
        // centred vertically with the title.
        switch()
    }
}
