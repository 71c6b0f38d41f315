/*
 * Builds settings-screen pieces in Jetpack Compose: a bold section header with an optional
 * trailing slot, a small footer caption, a toggle row with a circular icon, title, optional
 * subtitle and switch, and a gradient banner. SettingSwitchSection combines them into a header,
 * one rounded white card and an optional footer. Each card row comes from a
 * SoldeNorViewModel.SwitchItem, with its strings resolved through the current Context and its
 * checked value read from the item. Toggles go back to the caller through onCheckedChange together
 * with the item that changed, and the section keeps no state of its own. The preview functions
 * render sample instances.
 */
package component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.settings.setting_smart_alert.SoldeNorViewModel
import app.adapters.ThemeColors

@Preview
@Composable
fun PreviewComingSoonBanner() {
    ComingSoonBanner()
}

/**
 * Stacks an enabled and a disabled row so the dim overlay and the disabled switch colours can be
 * compared; both rows use the default icon and tint.
 */
@Preview
@Composable
fun PreviewSwitchRows() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingSwitchRow(
            modifier = Modifier.background(ThemeColors.white),
            disabled = false,
            title = "Title",
            checked = true,
            onCheckedChange = {},
        )
        SettingSwitchRow(
            modifier = Modifier.background(ThemeColors.white),
            disabled = true,
            title = "Title",
            checked = true,
            onCheckedChange = {},
        )
    }
}

@Preview
@Composable
fun PreviewFooter() {
    SettingFooter(
        modifier = Modifier.background(ThemeColors.white),
        footerText = "Header",
    )
}

@Preview
@Composable
fun PreviewHeader() {
    SettingHeader(
        modifier = Modifier.background(ThemeColors.white),
        headerText = "Header",
    )
}

/**
 * The three padding calls add up, giving 12dp above, 18dp below and 16dp on each side of the
 * full-width caption.
 */
@Composable
fun SettingFooter(
    modifier: Modifier = Modifier, footerText: String,
) = Text(
    text = footerText,
    modifier = modifier
        .fillMaxWidth()
        .padding(top = 12.dp)
        .padding(bottom = 18.dp)
        .padding(horizontal = 16.dp),
    color = ThemeColors.slate,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
)

/**
 * SpaceBetween keeps the title at the start and puts whatever decoView emits at the end of the
 * 46dp row; the default empty decoView leaves only the title.
 */
@Composable
fun SettingHeader(
    modifier: Modifier = Modifier,
    headerText: String,
    decoView: @Composable RowScope.() -> Unit = {},
) {
    Row(
        modifier = modifier
            .height(46.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = headerText,
            modifier = Modifier.padding(start = 12.dp),
            color = ThemeColors.slate,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        decoView()
    }
}

/**
 * Section-level disabled greys out every row, blurred softens the whole section including header
 * and footer, and a null footerText omits the footer.
 */
@Composable
fun SettingSwitchSection(
    modifier: Modifier = Modifier,
    disabled: Boolean,
    blurred: Boolean = false,
    headerText: String,
    headerDeco: @Composable RowScope.() -> Unit,
    footerText: String?,
    switchItems: List<SoldeNorViewModel.SwitchItem>,
    onCheckedChange: (Boolean, SoldeNorViewModel.SwitchItem) -> Unit,
) {
    // An empty list renders nothing, not even the header or footer.
    if (switchItems.isEmpty()) return
    // Read once here and reused in the loop to turn titleRes and subtitleRes into strings.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .blur(radius = if (blurred) 2.dp else 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingHeader(headerText = headerText, decoView = { headerDeco() })
        // Clipping before the background makes the white fill follow the 12dp rounded corners
        // shared by all rows.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(colorResource(id = R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A row is disabled when the whole section is disabled or the item itself is not
            // enabled.
            switchItems.forEachIndexed { i, switchItem ->

                val disabledItem = disabled || !switchItem.enabled
                // The icon circle colour depends only on the item's own enabled flag. With a
                // disabled section and an enabled item, the circle stays lightRed while the switch
                // is still greyed out.
                val iconBgColor = when (switchItem.enabled) {
                    true -> ThemeColors.lightRed
                    else -> ThemeColors.sandDark
                }
                val title = context.getString(switchItem.titleRes)
                // A null subtitleRes gives a null subtitle, which SettingSwitchRow then skips.
                val subtitle = switchItem.subtitleRes?.let {
                    context.getString(it)
                }

                // The row never flips its own value; it shows checkedState.value and passes the
                // new value plus this SwitchItem up, so the display changes only when that state
                // changes.
                SettingSwitchRow(
                    disabled = disabledItem,
                    iconRes = switchItem.iconRes,
                    iconTint = iconBgColor,
                    title = title,
                    subtitle = subtitle,
                    checked = switchItem.checkedState.value,
                    onCheckedChange = {
                        onCheckedChange(it, switchItem)
                    },
                )

                // Dividers go only between rows: with three items lastIndex is 2, so dividers
                // follow i = 0 and i = 1 but not the last row.
                if (i < switchItems.lastIndex) {
                    Divider(color = ThemeColors.paleOrange)
                }
            }
        }

        footerText?.let {
            SettingFooter(footerText = it)
        }
    }
}

@Composable
fun ComingSoonBanner() {
    // Compose resolves the infinite offsets to the drawn bounds, so the three stops at 0, 0.6 and
    // 1 run from bottom-left to top-right.
    val gradient = Brush.linearGradient(
        0.0f to Color(0xffffe4ca),
        0.6f to Color(0xffffefba),
        1.0f to Color(0xffcbfaef),
        start = Offset(0f, Float.POSITIVE_INFINITY),
        end = Offset(Float.POSITIVE_INFINITY, 0f),
    )

    // Clipping before the background gives the gradient 8dp rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(gradient),
        contentAlignment = Alignment.TopStart,
    ) {
        val context = LocalContext.current
        val bannerString = context.getString(R.string.smart_alert_coming_soon)
        Text(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            text = bannerString,
            color = ThemeColors.greyBlue,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Stateless toggle row: the caller supplies checked and handles onCheckedChange, and disabled both
 * dims the row and blocks the switch.
 */
@Composable
fun SettingSwitchRow(
    modifier: Modifier = Modifier,
    disabled: Boolean,
    iconRes: Int = R.drawable.ic_cr_person_enable,
    iconTint: Color = ThemeColors.lightRed,
    title: String,
    subtitle: String? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .drawWithContent {
                // Content is drawn first and the whiteDim rectangle is laid over it when disabled,
                // dimming icon, texts and switch together. The padding comes after this modifier,
                // so the overlay also covers the padded area.
                drawContent()
                if (disabled) {
                    drawRect(color = ThemeColors.whiteDim)
                }
            }
            .padding(horizontal = 12.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The colorFilter tints only the icon painter, while drawBehind paints the iconTint circle
        // under it within the 35dp box.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier
                .size(35.dp)
                .drawBehind {
                    drawCircle(color = iconTint)
                },
            colorFilter = ColorFilter.tint(ThemeColors.greyBlueDark)
        )
        Spacer(Modifier.width(8.dp))
        // Takes 85% of the width left after the icon and spacer; the trailing Row then fills the
        // remainder and pushes the switch to the end.
        Column(
            modifier = Modifier.fillMaxWidth(0.85f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = ThemeColors.greyBlueDark,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )

            // Both null and empty subtitles are skipped, so no extra 4dp gap appears under the
            // title.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = 4.dp),
                    color = ThemeColors.greyBlueDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.semantics(
                    mergeDescendants = false
                ) {
                    // The test tag is built from the icon resource id, not from the title.
                    testTag = "switch_$iconRes"
                },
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
    }
}
