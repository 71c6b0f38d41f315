/*
 * Replaces a TextView's text with a copy underlined across its full length, keeping existing
 * spans.
 */
package app.util

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView

fun TextView.applyUnderline() {
    val attrString = SpannableString(this.text)
    val attrMap = UnderlineSpan()
    attrString.setSpan(attrMap, 0, attrString.length, 0)

    this.text = attrString
}
