/*
 * Wraps the slot and preview objects as composable lambdas, typed as extensions on
 * SubcomposeAsyncImageScope for image loading states. Each of the six slot lambdas forwards its
 * receiver and state to one object's Content. Loading-typed lambdas fit a loading slot, and
 * Error-typed ones fit an error slot. The last three take no arguments and just call a preview's
 * Content.
 */
package home.debug

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Composable lambdas kept as single shared instances so they are not re-created on each use.
 */
object LiveCameraRowLambdas {

    /**
     * Here this is the SubcomposeAsyncImageScope receiver, passed on explicitly because Content
     * takes the scope as a plain parameter.
     */
    val emptySlotLambdaOne: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        { state: AsyncImagePainter.State.Loading -> EmptySlotOne.Content(this, state) }

    val emptySlotLambdaTwo: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
        { state: AsyncImagePainter.State.Error -> EmptySlotTwo.Content(this, state) }

    /**
     * Typed for Loading, so it draws the loading indicator through ErrorSlotWithIcon.
     */
    val errorSlotLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        { state: AsyncImagePainter.State.Loading -> ErrorSlotWithIcon.Content(this, state) }

    /**
     * Typed for Error, so it shows the load-failed image through PlaceholderSlotWithIcon.
     */
    val placeholderSlotLambda: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
        { state: AsyncImagePainter.State.Error -> PlaceholderSlotWithIcon.Content(this, state) }

    val emptySlotLambdaThree: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        { state: AsyncImagePainter.State.Loading -> EmptySlotThree.Content(this, state) }

    val emptySlotLambdaFour: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
        { state: AsyncImagePainter.State.Error -> EmptySlotFour.Content(this, state) }

    val saveOfferLambda: @Composable () -> Unit =
        { SaveOfferPreview.Content() }

    val statusLambda: @Composable () -> Unit =
        { StatusPreview.Content() }

    val statusAltLambda: @Composable () -> Unit =
        { StatusPreviewAlt.Content() }
}
