/*
 * Compose Shape whose outline is an upward-pointing triangle, usable for clipping or backgrounds.
 */
package ui.base.compose_component

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TriangleShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // The height comes from the width alone, as in an equilateral triangle; size.height is not
        // read. For example, a width of 100 gives a height of about 86.6.
        val height = (Math.sqrt(3.0) / 2.0).toFloat() * size.width
        val path = Path().apply {
            moveTo(x = size.width / 2f, y = 0f)
            lineTo(x = 0f, y = height)
            lineTo(x = size.width, y = height)
            close()
        }
        return Outline.Generic(path)
    }
}
