/*
 * A list row and a switch, both in the app's theme colours. AppListItem lays out an optional
 * leading image or icon, then a text column that takes the width left over, then optional trailing
 * content, with a divider under the row. The target area decides whether the row itself is
 * clickable. AppSwitch wraps Material3's Switch with fixed colours and reads its checked state
 * through a lambda.
 */
package widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.common.ui.components.listitem.TargetArea
import components.AppText
import theme.AppTheme
import theme.ButtonPrimary
import theme.DisabledBackground
import theme.ScreenBackground
import theme.SurfacePrimary
import theme.TextPrimary
import theme.TextSecondary

/** What a list item shows before its title: an image as drawn, or an icon in the text colour. */
sealed class Leading(@DrawableRes val resId: Int)

/**
 * It is drawn at 40dp without a tint, so the drawable keeps its own colours.
 */
class LeadingImage(@DrawableRes resId: Int) : Leading(resId)

/**
 * It is drawn at 24dp and tinted with the primary text colour.
 */
class LeadingIcon(@DrawableRes resId: Int) : Leading(resId)

/** What a list item shows after its text; fillHeight centres it in the row's full height. */
class TrailingContent(val fillHeight: Boolean, val content: @Composable () -> Unit)

/** A row of a list: leading, title over subtitle, trailing; the target area says what takes a tap. */
@Composable
fun AppListItem(
    title: AnnotatedString,
    leading: Leading? = null,
    subtitle: AnnotatedString? = null,
    trailing: TrailingContent? = null,
    targetArea: TargetArea = TargetArea.FullTappable,
    showDivider: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Any target area other than FullTappable leaves the row without a click modifier, so onClick
    // is never called from this composable; only clickable content inside the row takes taps then.
    val tap = if (targetArea == TargetArea.FullTappable) Modifier.clickable(onClick = onClick) else Modifier
    Column(Modifier.fillMaxWidth()) {
        Row(
            tap.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The when covers both sealed subclasses and null, so a new Leading subclass must be
            // added here too.
            when (leading) {
                is LeadingImage -> Image(painterResource(leading.resId), null, Modifier.size(40.dp))
                is LeadingIcon -> Icon(painterResource(leading.resId), null, Modifier.size(24.dp), tint = TextPrimary.color)
                null -> {}
            }
            // A weight of 1f gives the text column the width that the leading and trailing parts
            // leave, so the trailing content keeps its place at the row's end.
            Column(Modifier.weight(1f)) {
                AppText(title, style = AppTheme.typography.subtitle)
                subtitle?.let { AppText(it, color = TextSecondary.color, style = AppTheme.typography.caption) }
            }
            trailing?.let {
                // With fillHeight, the box takes the height the row allows and centres the content
                // in it; otherwise the box wraps the content, and the row's vertical centring
                // places it.
                Box(if (it.fillHeight) Modifier.fillMaxHeight() else Modifier, contentAlignment = Alignment.Center) {
                    it.content()
                }
            }
        }
        // The divider sits inside the outer column, below the padded row, so it spans the full
        // width in the screen background colour.
        if (showDivider) HorizontalDivider(color = ScreenBackground.color)
    }
}

/** An on/off switch; checked is read on each composition. */
@Composable
fun AppSwitch(
    checked: () -> Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The thumb colour is the same in both states, so on and off show only in the track: the
    // primary button colour when checked, and the disabled background colour, with a matching
    // border, when not.
    Switch(
        checked = checked(),
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = SurfacePrimary.color,
            checkedTrackColor = ButtonPrimary.color,
            uncheckedThumbColor = SurfacePrimary.color,
            uncheckedTrackColor = DisabledBackground.color,
            uncheckedBorderColor = DisabledBackground.color,
        ),
    )
}
