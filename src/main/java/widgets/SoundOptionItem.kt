/*
 * Rows of the auto-calm sound settings: a category heading with its description, and one
 * selectable sound. The sound row keeps no state of its own. The caller passes in whether the
 * sound is chosen and whether it is playing, and gets taps back only as a SOUND_SELECT action.
 */
package widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.ui.settings.setting_atuo_calm.AutoCalmViewModel
import ui.effect.clickableOnClick

/** A sound category's heading and what its sounds do. */
@Composable
fun TitleAndDescription(title: String, description: String) {
    Column(Modifier.fillMaxWidth()) {
        Text(text = title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = ThemeColors.slate)
        Text(text = description, fontSize = 12.sp, color = ThemeColors.slate)
    }
}

/** One sound to choose: its name and a radio button; a tap on the row chooses it. */
@Composable
fun SoundOptionItem(
    label: String,
    isSelected: Boolean,
    isPlaying: Boolean,
    onActionClick: (AutoCalmViewModel.SettingAction) -> Unit
) {
    // The action carries no label, so the caller's lambda must know which sound the row stands
    // for. The border shows playback, not choice: deep green while the sound plays and peach
    // otherwise, while the choice shows only in the radio button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, if (isPlaying) ThemeColors.deepGreen else ThemeColors.peach, RoundedCornerShape(8.dp))
            .clickableOnClick { onActionClick(AutoCalmViewModel.SettingAction.SOUND_SELECT) }
            .padding(horizontal = 16.dp)
            .height(48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, fontSize = 14.sp, color = ThemeColors.greyBlueDark)
        // A null onClick makes the radio button display-only, so a tap on it falls through to the
        // row's click.
        RadioButton(
            selected = isSelected,
            onClick = null,
            colors = RadioButtonDefaults.colors(selectedColor = ThemeColors.deepGreen, unselectedColor = ThemeColors.grayLight)
        )
    }
}
