package theme

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The design system's theme: a page names a colour by its token and a text by its style, and the
 * theme resolves them. Plain colours on Material 3, light surfaces with dark text.
 */
class ColorToken(val color: Color) {
    /** The same colour at the given opacity. */
    fun withAlpha(alpha: Float) = ColorToken(color.copy(alpha = alpha))
}

val ScreenBackground = ColorToken(Color(0xFFF5F5F5))
val ScaffoldBackground = ColorToken(Color(0xFFF5F5F5))
val CardBackground = ColorToken(Color(0xFFFFFFFF))
val SurfacePrimary = ColorToken(Color(0xFFFFFFFF))
val SurfaceSecondary = ColorToken(Color(0xFFF0F0F3))
val SurfaceAccent = ColorToken(Color(0xFFFFDA6A))
val InputBackground = ColorToken(Color(0xFFF0F0F3))
val TextPrimary = ColorToken(Color(0xFF212121))
val PrimaryText = TextPrimary
val TextSecondary = ColorToken(Color(0xFF5F5F5F))
val TextTertiary = ColorToken(Color(0xFF757575))
val TextOnDark = ColorToken(Color(0xFFFFFFFF))
val IconSecondary = ColorToken(Color(0xFF757575))
val Accent = ColorToken(Color(0xFFD84315))
val LinkText = ColorToken(Color(0xFF0062CC))
val ButtonPrimary = ColorToken(Color(0xFFFFC107))
val DisabledBackground = ColorToken(Color(0xFFD6D6D6))
val ShadowOverlay = ColorToken(Color(0x99F5F5F5))
val StatusError = ColorToken(Color(0xFFC62828))
val StatusWarning = ColorToken(Color(0xFFFFB300))
val SignalGoodText = ColorToken(Color(0xFF2E7D32))
val SignalWeakText = ColorToken(Color(0xFFE65100))
val SignalPoorText = ColorToken(Color(0xFFC62828))
val StepActiveBackground = ColorToken(Color(0xFFFFC107))
val StepInactiveBackground = ColorToken(Color(0xFFE0E0E0))
val StepInactiveText = ColorToken(Color(0xFF757575))

/** The text styles, from the largest. body() and caption() give the same styles as the values. */
class AppTypography {
    val headline = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    val heading = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold)
    val title = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold)
    val subtitle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
    val body = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    val bodyBold = body.copy(fontWeight = FontWeight.Bold)
    val bodyEmphasis = body.copy(fontWeight = FontWeight.SemiBold)
    val label = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold)
    val caption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
    val small = caption
    val button = TextStyle(fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold)
    val buttonText = button

    fun body() = body
    fun caption() = caption
}

object AppTheme {
    val typography = AppTypography()

    fun typography() = typography

    fun color(token: ColorToken): Color = token.color
}

fun typography(): AppTypography = AppTheme.typography

/**
 * The colours by token; the groups name the tokens that some pages read as Group.Member. fromContext
 * serves a drawing lambda that runs outside composition.
 */
object AppColors {
    fun color(token: ColorToken): Color = token.color

    fun resolve(token: ColorToken): Color = token.color

    fun fromContext(context: Context, token: ColorToken): Color = token.color

    fun subtleText(): Color = TextSecondary.color

    val primary: Color get() = ButtonPrimary.color

    object Background { val Page = ScreenBackground }

    object Surface {
        val Card = CardBackground
        val BACKGROUND = ScreenBackground
    }

    object Overlay { val Shadow = ShadowOverlay }

    object Text { val SECONDARY = TextSecondary }

    object Link { val HIGHLIGHT = LinkText }

    /** Text over a dark page, such as the photo crop's black background. */
    object OnDark { val TEXT_PRIMARY = TextOnDark }
}
