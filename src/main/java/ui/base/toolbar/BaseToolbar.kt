/*
 * Builds reusable Compose toolbar pieces: a styled centred label, a title row with an optional
 * trailing action, a column that stacks a toolbar above screen content, and two 56dp-high toolbar
 * rows. ToolbarLayout splits the bar into a flexible main area and a square end slot.
 * ThreeSectionToolbar splits it into left, middle and right areas weighted 1:3:1.
 */
package ui.base.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors

@Composable
fun CenteredText(
    text: String,
) {
    // TextAlign.Center only shows when the Text is wider than its content, for example when a
    // parent stretches it; otherwise the Text wraps its content.
    Text(
        text = text,
        color = ThemeColors.greyBlueDark,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun ToolbarScreen(
    modifier: Modifier,
    toolbar: @Composable () -> Unit,
    screen: @Composable () -> Unit,
) {
    // The toolbar is emitted first, so it sits above the screen; the Column gives no weights, so
    // the screen fills the remaining height only if its own modifiers ask for it.
    Column(
        modifier = Modifier.then(modifier),
    ) {
        toolbar()
        screen()
    }
}

@Composable
fun TitleWithAction(
    text: String,
    action: (@Composable () -> Unit)? = null,
) {
    // The 8dp spacing applies only between children, so a null action leaves just the title after
    // the 20dp start padding.
    Row(
        modifier = Modifier
            .padding(start = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = text,
            color = ThemeColors.greyBlueDark,
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
        )
        action?.invoke()
    }
}

@Composable
fun ToolbarLayout(
    mainComposable: @Composable RowScope.() -> Unit,
    endComposable: (@Composable BoxScope.() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .height(56.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives this row all the width left over after the end box.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            mainComposable()
        }
        // fillMaxHeight with aspectRatio(1f) makes a 56x56dp square that is kept even when
        // endComposable is null, so the main area's width stays the same.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f),
            contentAlignment = Alignment.Center,
        ) {
            endComposable?.invoke(this)
        }
    }
}

@Composable
fun ThreeSectionToolbar(
    midComposable: @Composable RowScope.() -> Unit,
    leftComposable: (@Composable RowScope.() -> Unit)? = null,
    rightComposable: (@Composable RowScope.() -> Unit)? = null,
) {
    // Side slots always take their share of the width, even when empty, so the middle stays
    // centred. For example, a 360dp width gives 72dp, 216dp and 72dp.
    Row(
        modifier = Modifier
            .height(56.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leftComposable?.invoke(this)
        }
        Row(
            modifier = Modifier
                .weight(3f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            midComposable()
        }
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            rightComposable?.invoke(this)
        }
    }
}
