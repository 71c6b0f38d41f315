package image

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter

/** What a remote image shows while it loads (placeholder) and when it can't be had (fallback). */
object ImagePlaceholders {
    val placeholder = ColorPainter(Color.LightGray)
    val fallback = ColorPainter(Color.Gray)
}
