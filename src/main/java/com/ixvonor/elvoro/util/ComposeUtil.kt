package com.ixvonor.elvoro.util

import android.content.Context
import android.os.Build
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.core.content.ContextCompat
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import android.graphics.Color as AndroidColor

/**
 * Compose helpers shared by the screens: colours by name or hex, dp and px, texts with a
 * highlighted part, and GIF loading.
 */
object ComposeUtil {

    enum class ScrollDirection {
        UP,
        DOWN
    }

    private var gifLoader: ImageLoader? = null

    /**
     * A colour given by its name in the app's colours ("explore blue", "elvoro fun yellow 60%")
     * or as a hex string, "RRGGBB" or "AARRGGBB", with or without a leading '#' (the self-service
     * configs give "434343"). Anything else gives Color.Unspecified.
     */
    fun parseColor(context: Context, colorName: String?): Color {
        val name = colorName?.trim().orEmpty()
        if (name.isEmpty()) return Color.Unspecified
        if (name.startsWith("#") || name.matches(Regex("[0-9a-fA-F]{6}([0-9a-fA-F]{2})?"))) return hexToColor(name)
        val resourceName = name.lowercase().replace("%", "").trim().replace(Regex("[^a-z0-9]+"), "_")
        val id = context.resources.getIdentifier(resourceName, "color", context.packageName)
        return if (id != 0) Color(ContextCompat.getColor(context, id)) else Color.Unspecified
    }

    /**
     * The named colour as an ARGB value.
     */
    fun getColorByName(context: Context, colorName: String?): Long = parseColor(context, colorName).toArgb().toLong()

    /**
     * A hex colour with or without its leading '#', "RRGGBB" or "AARRGGBB".
     */
    fun hexToColor(hex: String?): Color {
        val value = hex?.trim()?.removePrefix("#") ?: return Color.Unspecified
        return try {
            Color(AndroidColor.parseColor("#$value"))
        } catch (e: IllegalArgumentException) {
            Color.Unspecified
        }
    }

    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * Truncated toward zero, so 601 px at density 2 gives 300.
     */
    fun pxToDp(px: Int, context: Context): Int = (px / context.resources.displayMetrics.density).toInt()

    /**
     * The list position remembered when a drag starts, compared with the position when it stops.
     */
    fun getPrevIndex(state: MutableIntState): Int = state.intValue

    fun setPrevIndex(state: MutableIntState, index: Int) {
        state.intValue = index
    }

    fun getPrevOffset(state: MutableIntState): Int = state.intValue

    fun setPrevOffset(state: MutableIntState, offset: Int) {
        state.intValue = offset
    }

    /**
     * The model for a GIF drawable, to be drawn with gifImageLoader.
     */
    fun gifModel(context: Context, @DrawableRes resId: Int): ImageRequest =
        ImageRequest.Builder(context).data(resId).build()

    /**
     * One image loader that decodes animated GIFs, shared by every caller.
     */
    fun gifImageLoader(context: Context): ImageLoader =
        gifLoader ?: ImageLoader.Builder(context.applicationContext)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) add(ImageDecoderDecoder.Factory()) else add(GifDecoder.Factory())
            }
            .build()
            .also { gifLoader = it }

    /**
     * The text with the first occurrence of highlightText drawn in highlightStyle.
     */
    @Composable
    fun HighlightedText(
        modifier: Modifier = Modifier,
        maxLines: Int = Int.MAX_VALUE,
        text: String,
        style: TextStyle,
        highlightText: String,
        highlightStyle: SpanStyle
    ) {
        Text(text = highlighted(text, highlightText, highlightStyle), modifier = modifier, style = style, maxLines = maxLines)
    }

    /**
     * Like HighlightedText, and a tap on the highlighted part calls onClick.
     */
    @Composable
    fun linkText(
        modifier: Modifier,
        text: String,
        style: TextStyle,
        linkText: String,
        linkStyle: SpanStyle,
        onClick: () -> Unit
    ) {
        val start = text.indexOf(linkText)
        ClickableText(text = highlighted(text, linkText, linkStyle), modifier = modifier, style = style) { offset ->
            if (start >= 0 && offset in start until start + linkText.length) onClick()
        }
    }

    @Composable
    fun StyledText(
        text: String,
        fontSize: TextUnit,
        lineHeight: TextUnit,
        color: Color,
        letterSpacing: TextUnit,
        overflow: TextOverflow,
        maxLines: Int
    ) {
        Text(
            text = text,
            fontSize = fontSize,
            lineHeight = lineHeight,
            color = color,
            letterSpacing = letterSpacing,
            overflow = overflow,
            maxLines = maxLines
        )
    }

    /**
     * Starts at maxTextSizeSp and shrinks by 1 sp while the text overflows its lines, down to
     * minTextSizeSp; past that, overflow applies.
     */
    @Composable
    fun createText(
        text: String,
        minTextSizeSp: TextUnit,
        maxTextSizeSp: TextUnit,
        color: Color,
        fontWeight: FontWeight,
        lines: Int,
        overflow: TextOverflow
    ) {
        var size by remember(text) { mutableStateOf(maxTextSizeSp) }
        Text(
            text = text,
            color = color,
            fontSize = size,
            fontWeight = fontWeight,
            maxLines = lines,
            overflow = overflow,
            onTextLayout = { result ->
                if (result.hasVisualOverflow && size.value - 1 >= minTextSizeSp.value) {
                    size = TextUnit(size.value - 1, size.type)
                }
            }
        )
    }

    private fun highlighted(text: String, part: String, style: SpanStyle): AnnotatedString = buildAnnotatedString {
        append(text)
        val start = if (part.isEmpty()) -1 else text.indexOf(part)
        if (start >= 0) addStyle(style, start, start + part.length)
    }
}
