/*
 * Draws the same R.string.d1_sad_cta label as ButtonLabelD1Sad, in agile_black at 18sp; content
 * extends RowScope, so callers need a Row-like receiver.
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

internal class ButtonLabelD1SadAlt(private val context: Context) {

    @Composable
    fun RowScope.content() {
        // One line with Ellipsis stops long translations from wrapping and changing the height of
        // the row.
        Text(
            text = context.getString(R.string.d1_sad_cta),
            color = colorResource(id = R.color.agile_black),
            fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
