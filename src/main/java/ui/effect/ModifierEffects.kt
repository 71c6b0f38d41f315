/*
 * Compose Modifier extensions for visual effects: thin borders drawn behind content, clicks and
 * toggles without a ripple, press animations, gradient fades over an edge, a brush tint clipped to
 * the content, and a moving shimmer. bounceClick and pressClickEffect hold a ButtonState, animate
 * a layer property from it, and hand the state to a pointer helper that flips it on down and up.
 * Most of these use composed so that each call site gets its own remembered state, density and
 * animations.
 */
package ui.effect

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.extension.compose_draw.ButtonState
import com.ixvonor.elvoro.extension.compose_draw.FadeSide

/**
 * The width is converted with the current density, and the line is centred half a stroke above the
 * bottom edge so the whole stroke stays inside the bounds. For example, 2dp at density 2 gives
 * 4px, so the line sits at height minus 2 and covers the last 4px.
 */
fun Modifier.bottomBorder(
    width: Dp,
    color: Color,
): Modifier = composed {
    val widthPx = with(LocalDensity.current) { width.toPx() }
    drawBehind {
        val lineY = size.height - widthPx / 2
        drawLine(
            color = color,
            start = Offset(0f, lineY),
            end = Offset(size.width, lineY),
            strokeWidth = widthPx
        )
    }
}

fun Modifier.bounceClick(
    enabled: Boolean,
    initialScale: Float = 0.85f,
    click: () -> Unit,
) = composed {
    // The scale animates to initialScale while the state is Pressed and back to 1 otherwise. When
    // disabled the layer is pinned at 1 and click is skipped, but the state still flips on each
    // touch.
    val scaleState = remember { mutableStateOf(ButtonState.Idle) }
    val scale by animateFloatAsState(if (scaleState.value == ButtonState.Pressed) initialScale else 1f, label = "")
    val interactionSource = remember { MutableInteractionSource() }
    this.graphicsLayer {
        scaleX = if (enabled) {
            scale
        } else {
            1f
        }
        scaleY = if (enabled) {
            scale
        } else {
            1f
        }
    }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
        ) {
            if (enabled) {
                click()
            }
        }
        .pointerInput(scaleState.value) {
            bounceClickInvoke(scaleState)
        }
}

fun Modifier.fadingEdges(
    side: FadeSide,
    color: Color,
    length: Dp,
    isVisible: Boolean,
    animationSpec: AnimationSpec<Dp>?,
) = composed {
    // A negative length draws no fade and adds no drawing.
    if (length < 0.dp) return@composed Modifier
    // Despite its name this holds an animated Dp distance. It is null when no animationSpec is
    // given, and then maxDist is used with no animation.
    val animatedAlpha = animationSpec?.let {
        animateDpAsState(
            targetValue = if (isVisible) length else 0.dp,
            animationSpec = it,
            label = "Fade width"
        ).value
    }

    drawWithContent {
        drawContent()
        val brushSize: Size = size
        // The first offset is where the gradient is fully coloured, at the chosen edge, and the
        // second is the opposite edge. For LEFT, the gradient runs from x 0 to the full width.
        val (colorChange: Offset, startColor: Offset) = when (side) {
            FadeSide.LEFT -> Offset.Zero to Offset(brushSize.width, 0f)
            FadeSide.RIGHT -> Offset(brushSize.width, 0f) to Offset.Zero

            FadeSide.BOTTOM -> Offset(0f, brushSize.height) to Offset.Zero
            FadeSide.TOP -> Offset.Zero to Offset(0f, brushSize.height)
        }

        val lengthPoint = when (side) {
            FadeSide.LEFT, FadeSide.RIGHT -> brushSize.width
            FadeSide.BOTTOM, FadeSide.TOP -> brushSize.height
        }

        // The colour stop is a fraction of the whole side. For example, 24dp at density 2 gives
        // 48px, and over a 480px width the stop is 0.1. The colour fades to transparent over the
        // first tenth from the edge, and the rest is transparent.
        val maxDist: Float = if (isVisible) length.toPx() else 0f
        val animatedDist = if(animatedAlpha != null){
            animatedAlpha.toPx()
        }else{
            maxDist
        }

        // draw the brush on top of the content
        drawRect(
            brush = Brush.linearGradient(
                0f to color,
                animatedDist / lengthPoint to Color.Transparent,
                start = colorChange,
                end = startColor
            ),
            size = size
        )
    }
}

/**
 * A remembered interaction source with a null indication gives a plain click with no ripple.
 * toggleableValue below does the same for a toggle.
 */
fun Modifier.clickableOnClick(enabled: Boolean = true, onClick: () -> Unit) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
}

fun Modifier.toggleableValue(value: Boolean, onValueChange: (Boolean) -> Unit) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    this.toggleable(value = value, interactionSource = interactionSource, indication = null, onValueChange = onValueChange)
}

/**
 * While idle, the layer is shifted by effectValue pixels on both axes, by default 8px up and left.
 * On press it animates to 0, so the content seems pushed down and right into place. The state
 * handling matches bounceClick.
 */
fun Modifier.pressClickEffect(
    effectValue: Float = -8f,
    click: () -> Unit,
) = composed {
    val translationState = remember { mutableStateOf(ButtonState.Idle) }
    val translation by animateFloatAsState(if (translationState.value == ButtonState.Pressed) 0f else effectValue, label = "")
    val interactionSource = remember { MutableInteractionSource() }
    this.graphicsLayer {
        translationY = translation
        translationX = translation
    }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
        ) {
            click()
        }
        .pointerInput(translationState.value) {
            pressClickInvoke(translationState)
        }
}

/**
 * An alpha just below 1 forces an offscreen layer, so SrcAtop paints the brush only where the
 * content has already drawn pixels. This tints the content's shape instead of its whole rectangle.
 */
fun Modifier.drawWithBrushOverlay(brush: Brush): Modifier =
    this.graphicsLayer(alpha = 0.99f).drawWithCache {
        onDrawWithContent {
            drawContent()
            drawRect(brush, blendMode = BlendMode.SrcAtop)
        }
    }

/**
 * The colours peak in opacity in the middle, which gives a bright band.
 */
fun Modifier.shimmer(
    width: Int = 300,
    height: Float = 0f,
    duration: Int = 1500,
): Modifier = composed {
    val colors = listOf(
        Color.White.copy(alpha = 0.3f),
        Color.White.copy(alpha = 0.5f),
        Color.White.copy(alpha = 1f),
        Color.White.copy(alpha = 0.5f),
        Color.White.copy(alpha = 0.3f)
    )
    val transition = rememberInfiniteTransition(label = "")
    // The band's right end, offsetX, moves from 0 to width plus duration over duration
    // milliseconds, then jumps back. With the defaults it moves from 0 to 1800, so the band starts
    // at -300 to 0 and ends at 1500 to 1800 pixels. A height of 0 keeps the gradient purely
    // horizontal.
    val offsetX by transition.animateFloat(
        initialValue = 0f,
        targetValue = (width + duration).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = duration,
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    background(
        brush = Brush.linearGradient(
            colors = colors,
            start = Offset(x = offsetX - width, y = 0f),
            end = Offset(x = offsetX, y = height)
        )
    )
}

fun Modifier.topBorder(
    width: Dp,
    color: Color,
): Modifier = composed {
    val widthPx = with(LocalDensity.current) { width.toPx() }
    // The line is centred on y 0, so half the stroke lies above the top edge, unlike bottomBorder,
    // which insets it.
    drawBehind {
        val lineY = 0f // 在最上方
        drawLine(
            color = color,
            start = Offset(0f, lineY),
            end = Offset(size.width, lineY),
            strokeWidth = widthPx,
        )
    }
}
