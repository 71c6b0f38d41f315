package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Shapes of the new home's cards. */
object FurboShapes {
    /** The content card on the home page, with the corners the card list clips its cards to. */
    fun contentCardShape(): Shape = RoundedCornerShape(4.dp)
}
