/*
 * Reusable Compose pieces for a settings screen: a tinted section header bar, a clickable setting
 * row with optional slots, and a themed on/off switch, plus a preview that stacks them.
 * SettingItem lays its row out left to right as leading icon, title with an optional red dot
 * overlay, optional tag, then trailing content and action pushed to the right edge. The caller
 * owns all state: SettingSwitch only reports toggles through its callback, and SettingItem
 * forwards taps to clickEvent.
 */
package app.settings.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.adapters.ThemeColors
import ui.effect.clickableOnClick

@Composable
@Preview(showBackground = true)
fun SettingPagePreview() {
    // Preview-only sample with no-op callbacks, showing a header over one row that fills every
    // optional slot.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SectionHeader(title = "CAMERA SETTING")
        SettingItem(
            leadingIcon = { Icon(Icons.Outlined.Person, contentDescription = "avatar") },
            title = "Account",
            tag = { Text("NEW") },
            trailingContent = { SettingSwitch(onCheckedChange = {}) },
            trailingAction = {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowForwardIos,
                    contentDescription = "arrow forward",
                    modifier = Modifier.padding(10.dp),
                    tint = ThemeColors.greyBlue
                )
            },
            clickEvent = {}
        )
    }
}

@Composable
fun SectionHeader(
    title: String,
    color: Color = ThemeColors.lightBlue,
    background: Color = ThemeColors.paleOrange
) {
    // Height is fixed at 44dp while the padding takes 15dp on top and 5dp below, so the title is
    // centred in the remaining 24dp band near the bottom of the bar.
    Row(
        Modifier
            .height(44.dp)
            .fillMaxWidth()
            .background(background)
            .padding(start = 15.dp, top = 15.dp, bottom = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )

    }
}

@Composable
fun SettingItem(
    leadingIcon: @Composable (() -> Unit)? = null,
    showRedDot: Boolean = true,
    title: String,
    titleColor: Color = ThemeColors.greyBlueDark,
    tag: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    trailingAction: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    clickEvent: () -> Unit
) {
    // heightIn sets only a 44dp minimum, so a tall slot such as a wrapped tag grows the row
    // instead of clipping it; the click modifier comes after the padding in the chain, so it
    // applies to the inset area.
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .background(ThemeColors.white)
            .padding(horizontal = 15.dp, vertical = 8.dp)
            .clickableOnClick(enabled = enabled, onClick = { clickEvent() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 11dp gap is added only with an icon, so rows without one start the title right at
        // the 15dp padding.
        if (leadingIcon != null) {
            leadingIcon()
            Spacer(Modifier.width(11.dp))
        }
        // The Box lets the dot overlap the title; the title's 8dp end padding matches the dot's
        // 8dp width, so the dot sits in that gap at the top-right corner.
        Box(contentAlignment = Alignment.TopStart) {
            Text(
                text = title,
                modifier = Modifier.padding(end = 8.dp),
                color = titleColor,
                fontSize = 16.sp
            )


            // showRedDot defaults to true, so callers must pass false to hide the dot.
            if (showRedDot) {
                Image(
                    painter = painterResource(id = R.drawable.bg_relation_mark),
                    contentDescription = "Red Dot",
                    modifier = Modifier
                        .width(8.dp)
                        .height(8.dp)
                        .align(Alignment.TopEnd)
                )
            }

        }

        // The tag is wrapped in a Surface with an 8dp start gap that separates it from the title
        // area.
        if (tag != null) {
            Surface(
                modifier = Modifier.padding(start = 8.dp)
            ) {
                tag()
            }
        }
        // fillMaxWidth here takes the width left over in the outer Row, and End arrangement pushes
        // both trailing slots to the right edge.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (trailingContent != null) {
                trailingContent()
            }
            // The 8dp spacer is always emitted, even when both trailing slots are null.
            Spacer(Modifier.width(8.dp))
            if (trailingAction != null) {
                trailingAction()
            }
        }


    }
}

@Composable
fun SettingSwitch(
    disabled: Boolean = false,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit
) {
    // When disabled, checked is forced to false, so only the disabled-unchecked colours are
    // supplied; a disabled switch always shows as off whatever the caller passes.
    Switch(
        checked = if (disabled) false else checked,
        onCheckedChange = { onCheckedChange(it) },
        modifier = Modifier.height(16.dp),
        enabled = !disabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = ThemeColors.white,
            checkedTrackColor = ThemeColors.deepGreen,
            checkedTrackAlpha = 1f,
            uncheckedThumbColor = ThemeColors.white,
            uncheckedTrackColor = ThemeColors.grayLight,
            uncheckedTrackAlpha = 1f,
            disabledUncheckedThumbColor = ThemeColors.white,
            disabledUncheckedTrackColor = ThemeColors.grayMedium,
        )
    )
}
