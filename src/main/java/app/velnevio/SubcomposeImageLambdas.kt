package app.velnevio

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter as b_2
import coil.compose.SubcomposeAsyncImageScope as q_2

/**
 * Success, error and placeholder all show the loading indicator; the state parameter goes unused.
 */
object SubcomposeImageLambdas {
  val ImageSuccessLambda:
      @Composable
      (q_2.(b_2.State.Success) -> Unit) =
    { state ->
      showLoadingIndicator()
    }

  val ImageErrorLambda:
      @Composable
      (q_2.(b_2.State.Error) -> Unit) =
    { state ->
      showLoadingIndicator()
    }

  val ImagePlaceholderLambda: @Composable (() -> Unit) = {
    showLoadingIndicator()
  }
}
