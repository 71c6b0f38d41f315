/*
 * Draws one white 18sp call-to-action label from R.string.d7_p1_cta; because content extends
 * RowScope, it must be invoked inside a Row or a button body.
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

class ButtonLabelD7P1(private val context: Context) {

    @Composable
    fun RowScope.content() {
        // maxLines = 1 together with Ellipsis truncates long text instead of wrapping it.
        Text(
            text = context.getString(R.string.d7_p1_cta),
            color = colorResource(id = R.color.white),
            fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
