package rendering

import android.text.Spanned

/**
 * Renders text that HtmlEngine parsed as plain text: the styling drops, a <br> stays a line break.
 */
object TextRendererHub {
    val renderer = Renderer()

    fun current(): TextRendererHub = this

    class Renderer {
        fun render(text: Spanned): String? = text.toString()
    }
}
