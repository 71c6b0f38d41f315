// A stand-in for the Compose image cropper (com.smarttoolfactory.cropper isn't served): shows the
// image fitted in its box under a fixed frame (overlayRatio of the box, of the given aspect ratio),
// lets it be panned and zoomed (up to maxZoom) while always covering the frame, and when crop turns
// true cuts the part of the bitmap under the frame and hands it to onCropSuccess.
package com.smarttoolfactory.cropper

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.smarttoolfactory.cropper.settings.CropProperties
import com.smarttoolfactory.cropper.settings.CropStyle
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ImageCropper(
    modifier: Modifier,
    imageBitmap: ImageBitmap,
    contentDescription: String?,
    cropStyle: CropStyle,
    cropProperties: CropProperties,
    crop: Boolean,
    onCropStart: () -> Unit,
    onCropSuccess: (ImageBitmap) -> Unit,
) {
    BoxWithConstraints(modifier.background(cropStyle.backgroundColor)) {
        val boxWidth = constraints.maxWidth.toFloat()
        val boxHeight = constraints.maxHeight.toFloat()
        val ratio = cropProperties.aspectRatio.value
        val side = min(boxWidth, boxHeight) * cropProperties.overlayRatio
        val frameSize = if (ratio >= 1f) Size(side, side / ratio) else Size(side * ratio, side)
        val frame = Rect(
            Offset((boxWidth - frameSize.width) / 2f, (boxHeight - frameSize.height) / 2f),
            frameSize,
        )
        val imageWidth = imageBitmap.width.toFloat()
        val imageHeight = imageBitmap.height.toFloat()
        // Fitted in the box, and never smaller than the frame.
        val baseScale = max(
            min(boxWidth / imageWidth, boxHeight / imageHeight),
            max(frame.width / imageWidth, frame.height / imageHeight),
        )
        var zoom by remember(imageBitmap) { mutableFloatStateOf(1f) }
        var pan by remember(imageBitmap) { mutableStateOf(Offset.Zero) }

        fun clampPan(offset: Offset, scale: Float): Offset {
            val maxX = (imageWidth * scale - frame.width) / 2f
            val maxY = (imageHeight * scale - frame.height) / 2f
            return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
        }

        // The image's top-left corner in the box for the current zoom and pan.
        fun imageTopLeft(scale: Float) = Offset(
            frame.center.x - imageWidth * scale / 2f + pan.x,
            frame.center.y - imageHeight * scale / 2f + pan.y,
        )

        Canvas(
            Modifier
                .fillMaxSize()
                .semantics { contentDescription?.let { this.contentDescription = it } }
                .pointerInput(imageBitmap, cropProperties, constraints) {
                    // Pan and zoom stop when the fingers lift, even when cropProperties.fling is
                    // true. The library lets the image keep gliding after a quick pan when fling
                    // is enabled.
                    detectTransformGestures { _, gesturePan, gestureZoom, _ ->
                        zoom = (zoom * gestureZoom).coerceIn(1f, max(1f, cropProperties.maxZoom))
                        val moved = if (cropProperties.pannable) pan + gesturePan else pan
                        pan = clampPan(moved, baseScale * zoom)
                    }
                },
        ) {
            val scale = baseScale * zoom
            val topLeft = imageTopLeft(scale)
            drawImage(
                imageBitmap,
                dstOffset = IntOffset(topLeft.x.roundToInt(), topLeft.y.roundToInt()),
                dstSize = IntSize((imageWidth * scale).roundToInt(), (imageHeight * scale).roundToInt()),
            )
            if (cropStyle.drawOverlay) {
                val dim = Color.Black.copy(alpha = 0.5f)
                drawRect(dim, Offset.Zero, Size(size.width, frame.top))
                drawRect(dim, Offset(0f, frame.bottom), Size(size.width, size.height - frame.bottom))
                drawRect(dim, Offset(0f, frame.top), Size(frame.left, frame.height))
                drawRect(dim, Offset(frame.right, frame.top), Size(size.width - frame.right, frame.height))
                // Only a plain rectangle frame is drawn here, and cropOutlineProperty is ignored.
                // The library draws the crop outline's own shape in the overlay, which is a
                // rounded rectangle on this screen.
                drawRect(Color.White, frame.topLeft, frame.size, style = Stroke(2f))
            }
            if (cropStyle.drawGrid) {
                for (i in 1..2) {
                    val x = frame.left + frame.width * i / 3f
                    val y = frame.top + frame.height * i / 3f
                    drawLine(Color.White, Offset(x, frame.top), Offset(x, frame.bottom))
                    drawLine(Color.White, Offset(frame.left, y), Offset(frame.right, y))
                }
            }
        }

        LaunchedEffect(crop) {
            if (!crop) return@LaunchedEffect
            onCropStart()
            val scale = baseScale * zoom
            val topLeft = imageTopLeft(scale)
            val cropped = withContext(Dispatchers.Default) {
                val source = imageBitmap.asAndroidBitmap()
                val x = ((frame.left - topLeft.x) / scale).roundToInt().coerceIn(0, source.width - 1)
                val y = ((frame.top - topLeft.y) / scale).roundToInt().coerceIn(0, source.height - 1)
                val width = (frame.width / scale).roundToInt().coerceIn(1, source.width - x)
                val height = (frame.height / scale).roundToInt().coerceIn(1, source.height - y)
                // Only the plain rectangle under the frame is cut here. The library also masks the
                // cropped bitmap with the crop outline's shape, so the rounded corners are lost
                // here.
                Bitmap.createBitmap(source, x, y, width, height)
            }
            onCropSuccess(cropped.asImageBitmap())
        }
    }
}
