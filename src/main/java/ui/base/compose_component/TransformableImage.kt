/*
 * Shows a chat image full screen over a fully dimmed window, where the user can zoom and pan it,
 * with an optional download button on top. TransformableImageDialog hosts PinchZoomImage.
 * PinchZoomImage keeps scale and offset in two remembered states: the transform gesture and the
 * double-tap write them, and the graphics layer reads them when drawing. Small private extensions
 * read and write those states.
 */
package ui.base.compose_component

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.foundation.gestures.detectTapGestures
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.home.NannyChatViewModel
import coil.compose.rememberAsyncImagePainter
import ui.effect.bounceClick

/**
 * A full-screen Compose Dialog showing a zoomable image, with an optional
 * download button at the bottom.
 *
 * The window behind the dialog is fully dimmed (dim = 1.0).
 * The system's back button dismisses the dialog.
 */
@Composable
fun TransformableImageDialog(
    image: NannyChatViewModel.ChatImage,
    onDownload: (() -> Unit)? = null,
    onDismiss: () -> Unit,
) {
    // Turning off usePlatformDefaultWidth lets the content fill the whole screen width. Back
    // presses and outside taps both reach onDismiss through onDismissRequest.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Fully dim the window behind the dialog.
        val view = LocalView.current
        (view.parent as DialogWindowProvider)
            .window
            .setDimAmount(1.0f)

        // Children draw in order, so the download button, added after the image, sits above it.
        Box(
            modifier = Modifier
                .fillMaxSize(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            PinchZoomImage(
                image = image,
                contentScale = ContentScale.FillWidth,
            )
            // With no download callback, only the image is shown.
            if (onDownload != null) {
                // A 40 dp tap target pinned to the bottom centre of the dialog, whose click runs
                // onDownload.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .size(40.dp)
                        .bounceClick(true, onClick = { onDownload() }),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Color.Unspecified leaves the drawable's own colours untinted.
                    Icon(
                        painter = painterResource(R.drawable.ic_download_hint),
                        contentDescription = "",
                        modifier = Modifier.align(Alignment.TopCenter),
                        tint = Color.Unspecified,
                    )
                }
            }
        }
    }
}

/**
 * A zoomable image composable: pinch to zoom, drag to pan, double-tap to reset.
 */
@Composable
fun PinchZoomImage(
    image: NannyChatViewModel.ChatImage,
    contentScale: ContentScale
) {
    // Both states are read inside graphicsLayer, so a change redraws the layer rather than
    // recomposing the Image.
    val scale = remember { mutableStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }

    BoxWithConstraints(modifier = Modifier.fillMaxSize(1f)) {
        // Each gesture event multiplies the scale by zoomChange and clamps it to 1..5. For
        // example, a scale of 4 with a zoomChange of 1.5 gives 6, which is stored as 5. The
        // rotation argument is ignored.
        val state = rememberTransformableState { zoomChange, panChange, _ ->
            scale.setScale((scale.getScale() * zoomChange).coerceIn(1f, 5f))
            // Pan configs
            val dragSpeed = 1.3f
            // The limit is half the extra size gained by zooming. For example, a scale of 3 and a
            // maxWidth value of 400 give (3 - 1) * 400 / 2 = 400. At scale 1 the limit is 0, which
            // pins the image in place.
            val maxOffsetX = ((scale.getScale() - 1) * maxWidth.value) / 2
            val maxOffsetY = ((scale.getScale() - 1) * maxHeight.value) / 2

            // The pan is sped up by 1.3 and clamped against the limits of the new scale, so
            // zooming out also pulls the offset back in. For example, an x of 390 plus 1.3 * 20
            // gives 416, which is stored as 400.
            offset.setOffset(
                Offset(
                    (offset.getOffset().x + dragSpeed * panChange.x)
                        .coerceIn(-maxOffsetX, maxOffsetX),
                    (offset.getOffset().y + dragSpeed * panChange.y)
                        .coerceIn(-maxOffsetY, maxOffsetY)
                )
            )
        }

        // Each image subtype supplies its own source, which is handed to Coil's async painter.
        val source = when (image) {
            is NannyChatViewModel.ChatImage.Remote -> image.source()
            is NannyChatViewModel.ChatImage.Local -> image.source()
        }

        Image(
            painter = rememberAsyncImagePainter(source),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize(1f)
                .transformable(state = state)
                .graphicsLayer {
                    scaleX = scale.getScale()
                    scaleY = scale.getScale()
                    translationX = offset.getOffset().x
                    translationY = offset.getOffset().y
                }
                .pointerInput(Unit) {
                    // A double-tap returns the image to its unzoomed, centred state.
                    detectTapGestures(
                        onDoubleTap = {
                            scale.setScale(1f)
                            offset.setOffset(Offset.Zero)
                        }
                    )
                },
            contentScale = contentScale,
        )
    }
}

/**
 * Thin accessors that name the value of each state holder.
 */
private fun MutableState<Float>.getScale() = value

private fun MutableState<Float>.setScale(scale: Float) {
    value = scale
}

private fun MutableState<Offset>.getOffset() = value

private fun MutableState<Offset>.setOffset(offset: Offset) {
    value = offset
}
