/*
 * Holds a reusable row-scoped Compose lambda that shows the g_next string resource as centered,
 * medium-weight, 17sp text.
 */
package setupadapter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.R

object SetupAdapterComposables {
    /**
     * The string is read through LocalContext during composition, so it follows the current
     * context's resources and locale.
     */
    val nextButton: @Composable RowScope.() -> Unit = {
        val context = LocalContext.current
        Text(
            text = context.getString(R.string.g_next),
            fontWeight = FontWeight.W500,
            fontSize = 17.sp,
            textAlign = TextAlign.Center
        )
    }
}
