package app.velnevio

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Success, error and placeholder all show the loading indicator; the state parameter goes unused.
 */
object SubcomposeImageLambdas {
  val ImageSuccessLambda:
      @Composable
      (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit) =
    { state ->
      showLoadingIndicator()
    }

  val ImageErrorLambda:
      @Composable
      (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit) =
    { state ->
      showLoadingIndicator()
    }

  val ImagePlaceholderLambda: @Composable (() -> Unit) = {
    showLoadingIndicator()
  }
}
