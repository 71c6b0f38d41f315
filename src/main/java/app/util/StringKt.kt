/*
 * Extension functions on String that build URLs with extra query parameters, parse hex, URL and
 * HTML text, and wrap strings in Android spans or a Compose AnnotatedString for styled display.
 * Most styling helpers copy the receiver into a SpannableStringBuilder, style only the first
 * occurrence of each target found with indexOf, and return that builder as a CharSequence. If a
 * target is missing they return the receiver unchanged. If setSpan throws, they log the exception
 * through Logger.debug and also return the unchanged receiver. Each function is independent, and
 * no state is kept between calls.
 */
package app.util

import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import app.adapters.ThemeColors
import com.ixvonor.enctools.EncJNI
import com.ixvonor.elvoro.ElvoroApp
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import logging.Logger
import markup.HtmlEngine
import rendering.TextRendererHub

fun String.addQueryParam(key: String, value: String): String {
    val uri = this.toUri().buildUpon().appendQueryParameter(key, value).build()
    return uri.toString()
}

fun String.addQueryParams(params: Map<String, String>): String {
    val uriBuilder = this.toUri().buildUpon()
    // Parameters are appended in the map's iteration order. An empty map gives back the URI string
    // as parsed.
    params.forEach { (key, value) ->
        uriBuilder.appendQueryParameter(key, value)
    }
    return uriBuilder.build().toString()
}

/**
 * Passes the value returned by encInit, together with the receiver, to encryptTob64data and
 * returns that result as is, which may be null.
 */
fun String.encryptToBytes(): ByteArray? {
    val encJNI = EncJNI()
    encJNI.encInit()
    val encData = encJNI.encryptTob64data(encJNI.encInit(), this@encryptToBytes)
    return encData
}

/**
 * Escaped "&lt;b&gt;", two-character "\n" sequences and real newlines all become <br> before
 * parsing. A null render falls back to the original string.
 */
fun String.htmlToPlainText(): String {
    // The replacements run in this order, so the escaped form is replaced before any parsing sees
    // it.
    val input = this.replace("&lt;b&gt;", "<br>").replace("\\n", "<br>").replace("\n", "<br>")
    val parsed = HtmlEngine.session.parser.parse(input)
    return TextRendererHub.current().renderer.render(parsed) ?: this
}

/**
 * Each pair of hex digits becomes one byte, so "0aFF" gives [10, -1]. An odd length or a non-hex
 * pair throws, and the catch then returns the string's own character bytes instead.
 */
fun String.hexToBytes(): ByteArray {
    return try {
        if (this.length % 2 != 0) {
            throw IllegalStateException("Must have an even length")
        }
        chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
    } catch (e: Exception) {
        toByteArray()
    }
}

fun String.keepVersionChars(): String {
    return this.replace(Regex("[^0-9/.]"), "")
}

// Keeps only the last two labels of the URL's host.
fun String.extractDomain(): String? {
    // URL throws on a malformed or relative string, which is caught and gives null.
    return try {
        val url = URL(this)
        val pList = url.host.split(".")
        if (pList.size >= 2) {
            pList.takeLast(2).joinToString(".")
        } else url.host
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun String.toAnnotatedHtml(): AnnotatedString {
    // FROM_HTML_MODE_COMPACT separates block elements with single newlines, and the result keeps
    // its markup as spans.
    val spanned = HtmlCompat.fromHtml(
        SpannableStringBuilder(this).toString(),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )
    return buildAnnotatedString {
        val raw = spanned.toString()
        // Counts the leading whitespace removed by trim, so span offsets can be shifted back. With
        // raw "\n\nHi" lead is 2, and a span at 2..4 maps to 0..2.
        val lead = raw.length - raw.trimStart().length
        val trimmed = raw.trim()
        append(trimmed)

        // Span offsets are read from the Spanned produced by fromHtml and shifted to the trimmed text.
        val spans = spanned.getSpans(0, spanned.length, Any::class.java)
        spans.forEach { span ->
            val start = (spanned.getSpanStart(span) - lead).coerceIn(0, trimmed.length)
            val end = (spanned.getSpanEnd(span) - lead).coerceIn(0, trimmed.length)
            when (span) {
                is StyleSpan -> {
                    // Plain Typeface.NORMAL style spans match no branch and add nothing.
                    when (span.style) {
                        Typeface.BOLD -> {
                            addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                        }

                        Typeface.ITALIC -> {
                            addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                        }

                        Typeface.BOLD_ITALIC -> {
                            addStyle(
                                SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                                start,
                                end
                            )
                        }
                    }
                }
                is UnderlineSpan -> {
                    addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                }
                is ForegroundColorSpan -> {
                    addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
                }
                is StrikethroughSpan -> {
                    addStyle(
                        SpanStyle(textDecoration = TextDecoration.LineThrough),
                        start,
                        end
                    )
                }

                is URLSpan -> {
                    // Links get the theme color plus a "URL" string annotation holding the href,
                    // which click handling can look up by tag over the same range.
                    addStyle(
                        SpanStyle(color = ThemeColors.deepGreen),
                        start,
                        end
                    )
                    addStringAnnotation(
                        tag = "URL",
                        annotation = span.url,
                        start = start,
                        end = end
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * Removes every character other than ASCII letters, digits and hyphens, so "Hello World!" becomes
 * "HelloWorld".
 */
fun String.keepSlugChars(): String {
    return this.replace(Regex("[^A-Za-z0-9-]"), "")
}

 fun String.setClickableLink(linkText:String,color:Int,callback:(String)->Unit): CharSequence
{
    try {
        // Only the first occurrence of linkText is styled and clickable.
        if (this.contains(linkText)) {
            val ss = SpannableStringBuilder(this)
            ss.setSpan(StyleSpan(Typeface.BOLD), indexOf(linkText), indexOf(linkText) + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            ss.setSpan(UnderlineSpan(),indexOf(linkText), indexOf(linkText) + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    callback(linkText)
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // color is treated as a color resource id and resolved against the application
                    // context every time the span is drawn.
                    ds.color = ContextCompat.getColor(ElvoroApp.appContext, color)
                }
            }
            ss.setSpan(clickableSpan, indexOf(linkText), indexOf(linkText) + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return ss
        }
    } catch (e: Exception) {
        Logger.debug(e.toString())
    }
    return this
}

fun String.applyBold(boldText:String): CharSequence
{
    try {
        if (this.contains(boldText)) {
            val dealString = SpannableStringBuilder(this)
            // Flag 0 is passed instead of an exclusive-exclusive constant.
            dealString.setSpan(StyleSpan(Typeface.BOLD), indexOf(boldText), indexOf(boldText) + boldText.length, 0)
            return dealString
        }
    } catch (e: Exception) {
        Logger.debug(e.toString())
    }
    return this
}

fun String.applyStyles(underLineText: String, colorText:String,color:Int, boldText1: String,boldText2: String? = null): CharSequence
{
    try {
        // Unlike the guarded helpers, this returns the builder even when no target text is found,
        // so the result is always spannable unless setSpan throws.
        val displayText = SpannableStringBuilder(this)
        if (this.contains(underLineText)) {
            displayText.setSpan(UnderlineSpan(), indexOf(underLineText), indexOf(underLineText) + underLineText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (this.contains(colorText)) {
            displayText.setSpan(ForegroundColorSpan(color), indexOf(colorText), indexOf(colorText) + colorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (this.contains(boldText1)) {
            displayText.setSpan(StyleSpan(Typeface.BOLD), indexOf(boldText1), indexOf(boldText1) + boldText1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // boldText2 is optional. Null or empty skips the second bold range.
        if (!boldText2.isNullOrEmpty() && this.contains(boldText2)) {
            displayText.setSpan(StyleSpan(Typeface.BOLD), indexOf(boldText2), indexOf(boldText2) + boldText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return displayText
    } catch (e: Exception) {
        Logger.debug(e.toString())
    }
    return this
}

fun String.applyColorBold(colorText:String,color:Int): CharSequence
{
    try {
        if (this.contains(colorText)) {
            // Color and bold cover the same first-occurrence range.
            val dealString = SpannableStringBuilder(this)
            dealString.setSpan(ForegroundColorSpan(color), indexOf(colorText), indexOf(colorText) + colorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            dealString.setSpan(StyleSpan(Typeface.BOLD), indexOf(colorText), indexOf(colorText) + colorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return dealString
        }
    } catch (e: Exception) {
        Logger.debug(e.toString())
    }
    return this
}

fun String.applyColorAndBold(colorText: String,color:Int,boldText: String): CharSequence
{
    try {
        // Color and bold targets are located on their own, and either may be missing without
        // affecting the other.
        val dealString = SpannableStringBuilder(this)
        if (this.contains(colorText)) {
            dealString.setSpan(ForegroundColorSpan(color), indexOf(colorText), indexOf(colorText) + colorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (this.contains(boldText)) {
            dealString.setSpan(StyleSpan(Typeface.BOLD), indexOf(boldText), indexOf(boldText) + boldText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return dealString
    } catch (e: Exception) {
        Logger.debug(e.toString())
    }
    return this
}

fun String.applyColorAndTwoBold(colorText: String,color:Int,boldText1: String,boldText2: String): CharSequence
{
    try {
        val dealString = SpannableStringBuilder(this)
        if (this.contains(colorText)) {
            dealString.setSpan(ForegroundColorSpan(color), indexOf(colorText), indexOf(colorText) + colorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (this.contains(boldText1)) {
            dealString.setSpan(StyleSpan(Typeface.BOLD), indexOf(boldText1), indexOf(boldText1) + boldText1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // When boldText2 equals boldText1, indexOf finds the same range and it is styled twice.
        if (this.contains(boldText2)) {
            dealString.setSpan(StyleSpan(Typeface.BOLD), indexOf(boldText2), indexOf(boldText2) + boldText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return dealString
    } catch (e: Exception) {
        Logger.debug(e.toString())
    }
    return this
}

fun String.applyColor(colorText:String,color:Int): CharSequence
{
    try {
        if (this.contains(colorText)) {
            val dealString = SpannableStringBuilder(this)
            dealString.setSpan(ForegroundColorSpan(color), indexOf(colorText), indexOf(colorText) + colorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return dealString
        }
    } catch (e: Exception) {
        Logger.debug(e.toString())
    }
    return this
}

fun String.applyTwoColors(colorText1: String,color1:Int,colorText2: String,color2:Int): CharSequence
{
    try {
        // Both texts must be present, otherwise neither is colored.
        if (this.contains(colorText1) && this.contains(colorText2)) {
            val dealString = SpannableStringBuilder(this)
            dealString.setSpan(ForegroundColorSpan(color1), indexOf(colorText1), indexOf(colorText1) + colorText1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            dealString.setSpan(ForegroundColorSpan(color2), indexOf(colorText2), indexOf(colorText2) + colorText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return dealString
        }
    } catch (e: Exception) {
        Logger.debug(e.toString())
    }
    return this
}

fun String.applyUnderlineAndBold(underLineText: String, boldText: String): CharSequence
{
    try {
        // Only underLineText is checked before both spans are set.
        if (this.contains(underLineText)) {
            val dealString = SpannableStringBuilder(this)
            dealString.setSpan(UnderlineSpan(), indexOf(underLineText), indexOf(underLineText) + underLineText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            dealString.setSpan(StyleSpan(Typeface.BOLD), indexOf(boldText), indexOf(boldText) + boldText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return dealString
        }
    } catch (e: Exception) {
        Logger.debug(e.toString())
    }
    return this
}

// Splits around each occurrence of splitStr, keeping the delimiters as separate items.
fun String.splitKeepingDelimiters(splitStr: String): List<String> {
    // splitStr is placed inside the regex unescaped, so regex metacharacters in it take effect.
    // "a,b" with "," gives [a, ",", b]. An exact match is returned alone, since splitting "," by
    // itself would give ["", ",", ""].
    return if (this == splitStr) listOf(this) else this.split(Regex("(?<=${splitStr})|(?=${splitStr})"))
}

fun String.truncate(limit: Int): String {
    // limit must not be negative when the string is non-empty, because substring would then throw.
    return if (this.length > limit) {
        this.substring(0, limit)
    } else this
}

fun String.toSnakeCase(): String {
    // Locale.ENGLISH keeps lowercasing independent of the device locale. Only spaces become
    // underscores, so "Hello World" gives "hello_world".
    return lowercase(Locale.ENGLISH).replace(" ", "_")
}

fun String.urlDecode(): String {
    return try {
        // Form decoding turns "+" into a space. A malformed percent sequence throws and yields an
        // empty string.
        URLDecoder.decode(this, "UTF-8")
    } catch (_: Exception) {
        ""
    }
}

fun String.urlEncode(): String {
    return try {
        // Form encoding writes spaces as "+". Any failure yields an empty string.
        URLEncoder.encode(this, "UTF-8")
    } catch (e: Exception) {
        ""
    }
}

fun String.asIs(): String {
    return this
}
