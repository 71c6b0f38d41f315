/*
 * Draws one call-to-action label, read from R.string.d1_p1_cta, in white at 18sp; content extends
 * RowScope, so callers need a Row or a button body as receiver.
 */
package home.popups

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.R

internal class ButtonLabelD1P1(private val context: Context) {

    @Composable
    fun RowScope.content() {
        // Limiting the text to one line with Ellipsis stops long translations from wrapping and
        // making the row taller.
        Text(
            text = context.getString(R.string.d1_p1_cta),
            color = colorResource(id = R.color.white),
            fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
