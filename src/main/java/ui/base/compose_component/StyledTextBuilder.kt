/*
 * Builds a Compose AnnotatedString from one fixed base text by recording style requests and
 * applying them only at conversion time. The chainable add methods each append a StyleOperation to
 * a list and return the same builder, so nothing is styled until toAnnotatedString or build runs.
 * That method appends the base text once, then walks the recorded operations in the order they
 * were added. For each one it searches the base text for the target substring and lays a matching
 * SpanStyle over it. Each call rebuilds from the same list, so later adds show up in the next
 * conversion.
 */
package ui.base.compose_component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

class StyledTextBuilder(val text: String) {
    /**
     * Insertion order is kept, so when two operations cover the same range, the later span is
     * added after the earlier one.
     */
    private val operations = mutableListOf<StyleOperation>()

    fun addColor(text: String, color: Color): StyledTextBuilder {
        operations.add(StyleOperation.AddColor(text, color))
        return this
    }

    fun addBold(text: String): StyledTextBuilder {
        operations.add(StyleOperation.AddBold(text))
        return this
    }

    fun addItalic(text: String): StyledTextBuilder {
        operations.add(StyleOperation.AddItalic(text))
        return this
    }

    fun addUnderline(text: String): StyledTextBuilder {
        operations.add(StyleOperation.AddUnderline(text))
        return this
    }

    /**
     * size is read as sp at conversion time, so addSize("Sale", 18) gives that part 18.sp.
     */
    fun addSize(text: String, size: Int): StyledTextBuilder {
        operations.add(StyleOperation.AddSize(text, size))
        return this
    }

    /** The names the pages colour a part under: highlight and changeColor are addColor, build is toAnnotatedString. */
    fun highlight(text: String, color: Color) = addColor(text, color)

    fun changeColor(strToBeColorChange: String, changedColor: Color) = addColor(strToBeColorChange, changedColor)

    fun build() = toAnnotatedString()

    // Each operation styles only the first occurrence of its text.
    fun toAnnotatedString(): AnnotatedString = buildAnnotatedString {
        // The base text is appended before any style so that indices found in it match positions
        // in the builder.
        append(this@StyledTextBuilder.text)
        operations.forEach { operation ->
            when (operation) {
                is StyleOperation.AddColor -> {
                    // indexOf is case-sensitive and returns -1 when the part is absent, so the
                    // check below skips it without error. For example, with text "Total: 5 TL",
                    // addColor("5", red) finds index 7 and colours the range 7 to 8.
                    val startIndex = this@StyledTextBuilder.text.indexOf(operation.text)
                    if (startIndex >= 0) {
                        addStyle(
                            style = SpanStyle(color = operation.color),
                            start = startIndex,
                            end = startIndex + operation.text.length
                        )
                    }
                }

                is StyleOperation.AddBold -> {
                    val startIndex = this@StyledTextBuilder.text.indexOf(operation.text)
                    if (startIndex >= 0) {
                        addStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold),
                            start = startIndex,
                            end = startIndex + operation.text.length
                        )
                    }
                }

                is StyleOperation.AddItalic -> {
                    val startIndex = this@StyledTextBuilder.text.indexOf(operation.text)
                    if (startIndex >= 0) {
                        addStyle(
                            style = SpanStyle(fontStyle = FontStyle.Italic),
                            start = startIndex,
                            end = startIndex + operation.text.length
                        )
                    }
                }

                is StyleOperation.AddUnderline -> {
                    val startIndex = this@StyledTextBuilder.text.indexOf(operation.text)
                    if (startIndex >= 0) {
                        addStyle(
                            style = SpanStyle(textDecoration = TextDecoration.Underline),
                            start = startIndex,
                            end = startIndex + operation.text.length
                        )
                    }
                }

                is StyleOperation.AddSize -> {
                    val startIndex = this@StyledTextBuilder.text.indexOf(operation.text)
                    if (startIndex >= 0) {
                        addStyle(
                            style = SpanStyle(fontSize = operation.size.sp),
                            start = startIndex,
                            end = startIndex + operation.text.length
                        )
                    }
                }
            }
        }
    }

    /**
     * Being sealed makes the when above exhaustive, so a new operation type will not compile until
     * a matching branch is added there.
     */
    sealed class StyleOperation {
        data class AddColor(val text: String, val color: Color) : StyleOperation()
        data class AddBold(val text: String) : StyleOperation()
        data class AddItalic(val text: String) : StyleOperation()
        data class AddUnderline(val text: String) : StyleOperation()
        data class AddSize(val text: String, val size: Int) : StyleOperation()
    }
}
