package components

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R
import theme.AppTheme
import theme.ButtonPrimary
import theme.ColorToken
import theme.DisabledBackground
import theme.LinkText
import theme.SurfacePrimary
import theme.TextPrimary
import theme.TextSecondary

/** A text in the theme's colours and styles: dark body text unless told otherwise. */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = TextPrimary.color,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = AppTheme.typography.body,
) {
    Text(text, modifier, color, textAlign = textAlign, overflow = overflow, maxLines = maxLines, style = style)
}

/** A text whose parts carry their own colours (a highlighted link inside a sentence). */
@Composable
fun AppText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = TextPrimary.color,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = AppTheme.typography.body,
) {
    Text(text, modifier, color, overflow = TextOverflow.Ellipsis, maxLines = maxLines, style = style)
}

enum class ButtonStyle { Primary }

/** What a button shows: enabled takes taps, disabled is greyed, loading shows a spinner. */
sealed class ButtonState

class EnabledButtonState : ButtonState()

class DisabledButtonState : ButtonState()

class LoadingButtonState : ButtonState()

/** A full-height rounded button; state is read on each composition. */
@Composable
fun AppButton(
    text: String,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary,
    state: () -> ButtonState = { EnabledButtonState() },
    onClick: () -> Unit,
) {
    val current = state()
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = current is EnabledButtonState,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = ButtonPrimary.color,
            contentColor = TextPrimary.color,
            disabledContainerColor = DisabledBackground.color,
            disabledContentColor = TextSecondary.color,
        ),
    ) {
        if (current is LoadingButtonState) {
            CircularProgressIndicator(Modifier.size(20.dp), color = TextPrimary.color, strokeWidth = 2.dp)
        } else {
            Text(text, style = AppTheme.typography.button, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

class TextButtonProperty(val enabled: Boolean = true)

/** A borderless button whose text takes the colour of textStyle (a link's by default). */
@Composable
fun AppTextButton(
    text: String,
    modifier: Modifier = Modifier,
    property: TextButtonProperty = TextButtonProperty(),
    textStyle: ColorToken = LinkText,
    onClick: () -> Unit,
) {
    TextButton(onClick, modifier, enabled = property.enabled) {
        Text(text, color = textStyle.color, style = AppTheme.typography.label)
    }
}

/** An icon button at the end of a tool bar. */
class IconAction(@DrawableRes val iconRes: Int, val onClick: () -> Unit)

/**
 * The page's tool bar: back (the activity's back press, which the page handles), the title, and an
 * optional action. toolbarHeight is in dp.
 */
@Composable
fun AppToolbar(title: String, toolbarHeight: Int = AppToolbars.HEIGHT, action: IconAction? = null) {
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Row(
        Modifier.fillMaxWidth().height(toolbarHeight.dp).background(SurfacePrimary.color),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = { backDispatcher?.onBackPressed() }) {
            Icon(painterResource(R.drawable.ic_calendar_arrow_left), "back", tint = TextPrimary.color)
        }
        Text(
            title,
            Modifier.weight(1f),
            TextPrimary.color,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme.typography.subtitle,
        )
        if (action != null) {
            IconButton(onClick = action.onClick) {
                Icon(painterResource(action.iconRes), "next", tint = TextPrimary.color)
            }
        } else {
            Spacer(Modifier.size(48.dp))
        }
    }
}

object AppToolbars {
    const val HEIGHT = 56

    /** A scaffold's top bar: the tool bar with this title, at the height the scaffold hands it. */
    fun topBar(title: String = ""): @Composable (Int) -> Unit = { height -> AppToolbar(title, height) }
}
