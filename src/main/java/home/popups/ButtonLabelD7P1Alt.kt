/*
 * Draws the same white 18sp R.string.d7_p1_cta label as ButtonLabelD7P1; content extends RowScope
 * and needs a Row-like receiver.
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

class ButtonLabelD7P1Alt(private val context: Context) {

    @Composable
    fun RowScope.content() {
        // Text that is too long for one line is cut off with an ellipsis.
        Text(
            text = context.getString(R.string.d7_p1_cta),
            color = colorResource(id = R.color.white),
            fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
