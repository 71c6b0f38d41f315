package ui.base.compose_component

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Üst düz çizgi ve alt eğri çizgi
class CurvedBottomShape(val radius: Float = 0f) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // The path starts at the top-left origin, and close() draws the left edge.
        val path = Path().apply {
            lineTo(size.width, 0f)
            // Example: with height 100 and radius 20, the sides stop at y 80 and the curve dips to
            // about 97.8, inside the bounds. With radius 0 the bottom is straight.
            lineTo(size.width, size.height - radius)
            // Sağ kenardan sol kenara doğru eğri çiz
            cubicTo(
                x1 = size.width,                 // control point 1 x (sağ kenar)
                y1 = size.height - radius,       // control point 1 y
                x2 = size.width / 2,             // control point 2 x (merkezde ortaya yakın)
                y2 = size.height + radius,       // control point 2 y (daha aşağıda, eğri yaratır)
                x3 = 0f,                         // end point x (sol kenar)
                y3 = size.height - radius        // end point y
            )
            close()
        }
        return Outline.Generic(path)
    }
}
