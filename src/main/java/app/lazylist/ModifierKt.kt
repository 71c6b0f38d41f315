/*
 * Turns the SelfServiceModifier in a SelfServiceUnitView into a Compose Modifier chain.
 * parseModifierItems is the entry point. It applies padding, shadow, style, box alignment, clip
 * and border in that order, then paints a background image on top if one is given. Size strings
 * are either numbers or the "full" keyword, and numbers below 1 act as fractions of the parent.
 * toShape keeps the background, shadow, border and clip outlines the same for one item.
 */
package app.lazylist

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.ixvonor.elvoro.data.data_enum.SelfServiceShape
import com.ixvonor.elvoro.data.data_object.SelfServiceModifier
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.ComposeUtil
import app.velnevio.toAlignment
import androidx.compose.foundation.border

/**
 * A null item returns the receiver unchanged. The left and right values become start and end, so
 * they swap sides in right-to-left layouts.
 */
internal fun Modifier.applyPadding(item: SelfServiceModifier?): Modifier =
    item?.run {
        padding(
            start = paddingLeft.dp,
            top = paddingTop.dp,
            end = paddingRight.dp,
            bottom = paddingBottom.dp
        )
    } ?: this


/**
 * 将像素值按屏幕密度换算为dp
 */
internal fun pxToDp(pix: Int, context: Context): Int {
    val density = context.resources.displayMetrics.density
    // The result is truncated toward zero. For example, 1080 px at density 2.75 gives 392.7, which
    // becomes 392.
    return (pix / density).toInt()
}

/**
 * A numeric string below 1 is a fraction. With a parent size, "0.5" on an 800 px parent at density
 * 2 gives 0.5 × 400 = 200 dp. Without a parent size it becomes fillMaxHeight(0.5). A value of 1 or
 * more is a literal dp, so "1" means 1 dp rather than full height. Among non-numeric strings, only
 * "full" has an effect.
 */
internal fun Modifier.applyHeight(h: String, size: IntSize?, context: Context): Modifier {
    return if (h.toFloatOrNull() != null) {
        val height = h.toFloat()
        // The 0 fallback is never used, because the first branch only runs when size is non-null.
        val dp = pxToDp(size?.height ?: 0, context).toFloat()
        if (height < 1f && size != null) {
            this.height((height * dp).dp)
        } else if (height < 1f) {
            this.fillMaxHeight(height)
        } else {
            this.height(height.dp)
        }
    } else {
        if (h == FULL_VALUE) {
        this.fillMaxHeight(fraction = 1f)
        } else {
        this
        }
            }

}

/**
 * Follows the same rules as applyHeight, using the parent width: fraction below 1, literal dp
 * otherwise, and "full" to fill.
 */
internal fun Modifier.applyWidth(w: String, size: IntSize?, context: Context): Modifier {
    return if (w.toFloatOrNull() != null) {
        val width = w.toFloat()
        val dp = pxToDp(size?.width ?: 0, context).toFloat()
        if (width < 1f && size != null) {
            this.width((width * dp).dp)
        } else if (width < 1f) {
            this.fillMaxWidth(width)
        } else {
            this.width(width.dp)
        }
    } else {
        if (w == FULL_VALUE) this.fillMaxWidth(fraction = 1f) else this
    }

}

/**
 * No shadow is drawn unless a shadow object is present. Elevation comes from radiusValue, and one
 * parsed color serves as both ambient and spot color.
 */
internal fun Modifier.applyShadow(context: Context, modifier: SelfServiceModifier?): Modifier {
    return if (modifier?.shadow != null) {
        val shadowColorHex = modifier.shadow.colorValue
        val shadowColor = ComposeUtil.parseColor(
            context,
            shadowColorHex
        )
        this.shadow(
            elevation = modifier.shadow.radiusValue.dp,
            shape = toShape(modifier.shape, modifier.cornerRadius),
            ambientColor = shadowColor, spotColor = shadowColor
        )
    } else {
        this
    }
}


/**
 * Any non-null item gets a border from borderWidth, the parsed borderColor and the item's shape.
 */
internal fun Modifier.applyBorder(context: Context, item: SelfServiceModifier?): Modifier =
    item?.run {
        val width = borderWidth.dp
        val color = ComposeUtil.parseColor(context, item.borderColor)
        val shape = toShape(item.shape, item.cornerRadius)
        this@applyBorder.border(width, color, shape)
    } ?: this


/**
 * Clips to the same shape used for the background and border, so content after this point stays
 * inside that outline.
 */
internal fun Modifier.applyClip(item: SelfServiceModifier?): Modifier =
    item?.run { this@applyClip.clip(toShape(this.shape, this.cornerRadius)) } ?: this

@Composable
fun Modifier.parseModifierItems(
    context: Context, columnScope: ColumnScope?,
    cItem: SelfServiceUnitView, rowScope: RowScope?, boxScope: BoxScope?, parentSize: IntSize?
): Modifier {
    // Order matters here. Padding comes first, so the shadow, background, border and clip are all
    // drawn inside the padded area.
    var modifier = this.applyPadding(item = cItem.modifierValue)
        .applyShadow(context, cItem.modifierValue)
        .applyStyle(context, cItem.modifierValue, parentSize)
        .applyAlignment(columnScope, rowScope, boxScope, cItem.modifierValue)
        .applyClip(cItem.modifierValue).applyBorder(
            LocalContext.current, cItem.modifierValue
        )
    // 背景图：优先使用网络图片，其次使用本地drawable资源
    when {
        // A non-empty network URL takes precedence over a local drawable name. The image is
        // cropped to fill the element.
        !cItem.modifierValue?.backgroundImageUrl.isNullOrEmpty() ->
            modifier = modifier.paint(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(
                        context
                    ).data(cItem.modifierValue?.backgroundImageUrl).build(), contentScale = ContentScale.Crop
                ), contentScale = ContentScale.Crop
            )
        // The drawable is looked up by name in the app's own package and scaled with Fit rather
        // than Crop.
        !cItem.modifierValue?.backgroundImage.isNullOrEmpty() -> {
            val backgroundResId = context.resources.getIdentifier(
                cItem.modifierValue?.backgroundImage, "drawable", context.packageName
            )
            // getIdentifier gives 0 for a name with no drawable in the app; that background is skipped.
            if (backgroundResId != 0) modifier = modifier.paint(
                painter = painterResource(backgroundResId), contentScale = ContentScale.Fit
            )
        }
    }
    return modifier
}

internal fun Modifier.applyAlignment(
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?, item: SelfServiceModifier?
): Modifier {
    if (item == null) {
        return this
    }
    // Alignment is only applied inside a BoxScope with a non-empty alignment string. In all other
    // cases the modifier is returned unchanged.
    return if (boxScope != null && item.alignmentValue.isNotEmpty()) {
        with(boxScope) { this@applyAlignment.align(toAlignment(item.alignmentValue)) }
    } else {
        this
    }
}

internal fun Modifier.applyStyle(c: Context, s: SelfServiceModifier?, parentSize: IntSize?): Modifier {
    if (s == null) {
        return this
    }
    //数值小于1时按父布局尺寸的比例计算，否则按dp
    var modifier = this.applyWidth(s.width, parentSize, c).applyHeight(s.height, parentSize, c)
        .run {
            // The wrap-content flags are compared with true, so a null value counts as false.
            if (s.isWrapContentWidthValue == true) this.wrapContentWidth() else this
        }.run {
            if (s.isWrapContentHeight == true) this.wrapContentHeight() else this
        }
    val backgroundColor = ComposeUtil.parseColor(c, s.backgroundColorValue)
    // The background is skipped when the parsed color comes back as Color.Unspecified.
    if (backgroundColor != Color.Unspecified) {
        modifier = modifier.background(color = backgroundColor, shape = toShape(s.shape, s.cornerRadius))
    }
    //如果需要图标的Size
    if (s.imageSize > 0) {
        modifier = modifier.size(s.imageSize.dp)
    }
    // A null opacity is treated as 1. Values outside 0 to 1, such as 1.5, skip the alpha step
    // entirely.
    if (s.opacity ?: 1f in 0f..1f) {
        modifier = modifier.alpha(alpha = s.opacity ?: 1f)
    }
    // The aspect ratio is only applied when positive, so 0 or a negative value leaves the modifier
    // unchanged.
    return if (s.aspectRatioValue > 0f) {
        modifier.aspectRatio(s.aspectRatioValue)
    } else {
        modifier
    }
}

fun toShape(shape: String?, cornerRadius: Int?): Shape {
    // Capsule and RoundedRectangle both become RoundedCornerShape with cornerRadius in dp, where a
    // null radius means 0. A null or unrecognised name falls back to RectangleShape.
    return if (shape == SelfServiceShape.RectangleShape.type) RectangleShape
    else if (shape == SelfServiceShape.CircleShape.type) CircleShape
    else if (shape == SelfServiceShape.Capsule.type) RoundedCornerShape(
        (cornerRadius?.toFloat() ?: 0f).dp
    )
    else if (shape == SelfServiceShape.RoundedRectangle.type) RoundedCornerShape(
        (cornerRadius?.toFloat() ?: 0f).dp
    )
    else RectangleShape
}



/**
 * Dimension keyword meaning fill the parent. It is matched by exact, case-sensitive equality in
 * applyWidth and applyHeight.
 */
const val FULL_VALUE = "full"


const val COMPOSE_MODIFIER_TAG = "ComposeModifier"
