/*
 * Draws the same priced R.string.d3_p2_cta label as PriceButtonLabelD3P2, in white at 18sp on one
 * line; content is a RowScope extension and must run inside a Row-like scope.
 */
package home.popups

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.media.I18NUtil
import com.ixvonor.elvoro.R

class PriceButtonLabelD3P2Alt(
    private val context: Context,
    private val price: Float
) {

    @Composable
    fun RowScope.content() {
        // Each {{price}} placeholder is replaced with I18NUtil.formatPrice(price), and text
        // without the placeholder passes through as it is.
        val trialThankYouCTA = context.getString(R.string.d3_p2_cta).replace(
            "{{price}}", I18NUtil.formatPrice(price)
        )
        Text(
            text = trialThankYouCTA,
            color = colorResource(id = R.color.white),
            fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
