/*
 * Draws one call-to-action label from R.string.d1_sad_cta in the agile_black color resource at
 * 18sp; as a RowScope extension, content must be called inside a Row or a button body.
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

internal class ButtonLabelD1Sad(private val context: Context) {

    @Composable
    fun RowScope.content() {
        // Unlike the D1P1 and D1P2 labels, this one uses R.color.agile_black instead of white;
        // text longer than one line ends in an ellipsis.
        Text(
            text = context.getString(R.string.d1_sad_cta),
            color = colorResource(id = R.color.agile_black),
            fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
