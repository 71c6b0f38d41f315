/*
 * Supplies reusable composable slot lambdas: a one-line call-to-action label, Loading and Error
 * content for Coil's subcompose async image, and two empty slots. Since they are object
 * properties, each lambda is created once and the same instance is passed on every recomposition.
 * The image lambdas receive the painter state but only use its type to pick what to show.
 */
package app.ui.cloudrecord

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import app.velnevio.showLoadFailedImage
import app.velnevio.showLoadingIndicator
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.ixvonor.elvoro.R

internal object HomeBubbleComposeSingletons {
    /**
     * The label is resolved from a string resource through the composition's current context,
     * drawn at 17sp and cut to a single line.
     */
    val reportCtaButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            LocalContext.current.getString(R.string.joy_bubble_nanny_report_cta),
            fontSize = 17.sp,
            maxLines = 1
        )
    }
    /**
     * Ignores the Loading state it receives and just shows the shared loading indicator;
     * placeholderAltLambda does exactly the same.
     */
    val placeholderImageLambda: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) = { showLoadingIndicator() }
    // Plain white box shown when the image fails to load
    val boxBackgroundLambda: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit) = {
        Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        }
    }
    val placeholderAltLambda: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) = { showLoadingIndicator() }
    /**
     * Runs for the Error state and shows the load-failed image.
     */
    val loadingLambda: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit) = { showLoadFailedImage() }
    /**
     * Empty content for slots that require a lambda but should draw nothing.
     */
    val emptyLambda: @Composable (() -> Unit) = {  }
    val bannerLayoutLambda: @Composable (BoxScope.() -> Unit) = {  }
}
