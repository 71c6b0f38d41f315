/*
 * Stacks three LiveCameraItem variants in a top-aligned column, with 5 dp spacers between them, so
 * they can be seen together. Each item gets a HomeLiveData built with no arguments. The first two
 * differ only in isFull. The third adds a CtaContent with a long annotated promo message, two
 * color resources and a tooltip.
 */
package home.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.home.state.HomeLiveData
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.home.NewHomeViewModel

object SaveOfferPreview {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // HomeLiveData() compiles only because every constructor parameter has a default.
            LiveCameraItem(HomeLiveData(), isFull = false)

            // Only these fixed 5 dp gaps separate the items, since the Column adds no spacing of
            // its own.
            Spacer(modifier = Modifier.height(5.dp))

            LiveCameraItem(
                data = HomeLiveData(),
                isFull = true
            )
            Spacer(modifier = Modifier.height(5.dp))
            // Only this item carries a CTA. colorResource is itself composable, so building
            // CtaContent must stay inside Content.
            LiveCameraItem(
                data = HomeLiveData(),
                cta = NewHomeViewModel.CtaContent(
                    redeemInfo = AnnotatedString("Save up to $15 off with code “LOVE” on your plan!!!" +
                        " Go Go Go! Go Go Go!" +
                        " Go Go Go! Go Go Go!" +
                        " Go Go Go! Go Go Go!"),
                    containerBackgroundColor = colorResource(R.color.blue_elvoro),
                    containerContentColor = colorResource(R.color.white),
                    toolTip = "cta Content test"
                ),
                isFull = false
            )
        }
    }
}
