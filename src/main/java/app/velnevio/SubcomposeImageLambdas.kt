package app.velnevio

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

/**
 * Success shows the loaded image; error and placeholder show the loading indicator. The state
 * parameter goes unused.
 */
object SubcomposeImageLambdas {
  val ImageSuccessLambda:
      @Composable
      (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit) =
    { state ->
      SubcomposeAsyncImageContent()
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
