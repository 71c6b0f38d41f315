/*
 * Draws one white 18sp call-to-action label from R.string.maas_d7_p1_cta; content extends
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

class MaasButtonLabelD7P1(private val context: Context) {

    @Composable
    fun RowScope.content() {
        // A single line with Ellipsis keeps the height of the row fixed when the string is long.
        Text(
            text = context.getString(R.string.maas_d7_p1_cta),
            color = colorResource(id = R.color.white),
            fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
