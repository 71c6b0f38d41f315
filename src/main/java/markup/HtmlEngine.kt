package markup

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Parses HTML into styled text; String.htmlToPlainText in app.util reads it through the session's
 * parser.
 */
object HtmlEngine {
    val session = Session()

    class Session {
        val parser = Parser()
    }

    class Parser {
        fun parse(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
