/*
 * Draws one white 18sp call-to-action label from R.string.d3_p1_cta; content extends RowScope, so
 * it can only be called where a Row or button body is the receiver.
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

class ButtonLabelD3P1(private val context: Context) {

    @Composable
    fun RowScope.content() {
        // The label stays on one line, and any overflow is replaced by an ellipsis.
        Text(
            text = context.getString(R.string.d3_p1_cta),
            color = colorResource(id = R.color.white),
            fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
