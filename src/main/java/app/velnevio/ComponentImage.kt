/*
 * Draws one self-service image unit in Compose and also formats text diagnostics for that unit.
 * showImageViewElement builds a modifier from the unit's layout values and click actions, then
 * asks extractImageRoute how to load the asset. A bundled drawable is drawn directly; a bundled
 * GIF or a remote URL goes through Coil, with showLoadingIndicator and showLoadFailedImage filling
 * the loading and error slots. diagnoseImageItem and describeImageProperties each return one line,
 * indented for a given layer.
 */
package app.velnevio

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.SelfServiceContentScale
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.ui.base.ss_compose_ui.ImageRoute
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import app.lazylist.parseModifierItems
import androidx.compose.foundation.pager.PagerState
import logging.Logger

const val componentImageTag = "ComponentImage"

@Composable
fun showImageViewElement(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    columnScope: ColumnScope?,
    rowScope: RowScope?,
    boxScope: BoxScope?,
    pagerState: PagerState?,
    size: IntSize?,
    debugInfo: Pair<String, Int>
) {
    Logger.info("$componentImageTag ShowImageViewElement(), tag: ${items.tag}, local: ${items.assetName}, url: ${items.assetUrl}, " +
            "modifier: ${items.modifierValue}")

    Logger.info("SS-Debug ${debugInfo.first}(Image), id: ${items.tag}")

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Layout values are parsed into the modifier first, and the unit's mapped click actions are
    // then chained onto that result. debugInfo.second and pagerState are passed through to the
    // action wiring.
    val modifier = Modifier
        .parseModifierItems(context, columnScope, items, rowScope, boxScope, size)
        .withUnitActions(helper, debugInfo.second, helper.mapViewActions(items.onClickActionsValue), coroutineScope, pagerState)
    val contentScale = toContentScale(items.contentScale)
    val alignment = toAlignment(items.alignmentValue)

    // This loader carries the extra decoders and is handed only to the two SubcomposeAsyncImage
    // routes. The LOCAL route draws through painterResource and does not use it.
    val imageLoader = context.buildImageLoader()

    when (extractImageRoute(items)) {
        ImageRoute.LOCAL -> {
            val localResId = getDrawableResourceId(context, items.assetName)
            // getIdentifier returns 0 when no drawable has that name, and 0 names no resource that
            // painterResource could load, so the failure box is shown instead.
            if (localResId == 0) {
                showLoadFailedImage()
            } else Image(
                painter = painterResource(id = localResId),
                contentDescription = items.descriptionValue,
                modifier = modifier,
                alignment = alignment,
                contentScale = contentScale)
        }
        ImageRoute.LOCAL_GIF -> {
            // The request data is the resource id found by name, not a URL. Size.ORIGINAL decodes
            // at the asset's own dimensions, so the image is resized only by contentScale when it
            // is drawn.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(context)
                    .data(getDrawableResourceId(context, items.assetName))
                    .size(Size.ORIGINAL)
                    .scale(Scale.FILL)
                    .crossfade(true)
                    .build(),
                contentDescription = items.descriptionValue,
                imageLoader = imageLoader,
                modifier = modifier,
                loading = { showLoadingIndicator() },
                error = {
                    Logger.debug("$componentImageTag ShowImageViewElement() fail, url: ${items.assetUrl}")
                    showLoadFailedImage()
                },
                alignment = alignment,
                contentScale = contentScale
            )
        }
        ImageRoute.REMOTE -> {
            // Load the image from a remote source
            val remoteUrl = ElvoroConfigManager.getSelfServiceImageUrl(items.assetUrl)
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(context)
                    .data(remoteUrl)
                    .size(Size.ORIGINAL)
                    .scale(Scale.FILL)
                    .crossfade(true)
                    .build(),
                contentDescription = items.descriptionValue,
                imageLoader = imageLoader,
                modifier = modifier,
                loading = { showLoadingIndicator() },
                error = {
                    Logger.debug("$componentImageTag ShowImageViewElement() fail, url: $remoteUrl")
                    showLoadFailedImage()
                },
                alignment = alignment,
                contentScale = contentScale)
        }
    }
}

/**
 * The assetUrl check comes first, so a unit that has both fields set always loads remotely.
 * Example: assetName "gif_intro" with an empty assetUrl gives LOCAL_GIF. The same name with any
 * non-empty assetUrl gives REMOTE. An empty assetName with an empty assetUrl falls to REMOTE.
 */
fun extractImageRoute(items: SelfServiceUnitView) =
    when {
        items.assetUrl.isNotEmpty() -> ImageRoute.REMOTE
        // This test and the next split non-empty names only on the "gif_" prefix, so exactly one
        // of them matches.
        items.assetName.isNotEmpty() && !items.assetName.startsWith("gif_") -> ImageRoute.LOCAL
        items.assetName.isNotEmpty() && items.assetName.startsWith("gif_") -> ImageRoute.LOCAL_GIF
        else -> ImageRoute.REMOTE
    }

@Composable
fun showLoadFailedImage() {
    // The box fills its bounds with white, and the text's own align(Center) overrides the TopStart
    // content alignment.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = "Image load failed",
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

@Composable
fun showLoadingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The spinner colour is read from the app's colour resources through the current context,
        // and the indicator is 80dp wide.
        CircularProgressIndicator(
            color = Color(ContextCompat.getColor(LocalContext.current, R.color.elvoro_fun_yellow)),
            strokeWidth = 6.dp,
            modifier = Modifier
                .align(Alignment.Center)
                .width(80.dp)
        )
    }
}

/**
 * This looks the name up in the app package's drawable type and returns 0 when nothing matches.
 * Callers must handle that 0.
 */
fun getDrawableResourceId(context: Context, localImageName: String): Int {
    return context.resources.getIdentifier(
        localImageName,
        "drawable",
        context.packageName
    )
}

/**
 * Previews only the loading spinner, with no image unit behind it.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun previewComponentImage() {
    MaterialTheme {
        showLoadingIndicator()
    }
}

/**
 * Only the first failing check is reported, in this order: width, height, empty assets, content
 * scale, then alignment. The result is prefixed by getIndentPrefix for the layer.
 */
fun diagnoseImageItem(layerIndex: Int, items: SelfServiceUnitView): String {
    return buildString {
        when {
            // Only a numeric value at or below zero is flagged here. Example: "0" and "-5" fail.
            // "full" and the empty string pass, and so does "abc", because toFloatOrNull yields
            // null and that becomes 1F.
            items.modifierValue?.width != null &&
                    items.modifierValue!!.width.isNotEmpty() &&
                    items.modifierValue!!.width != "full" &&
                    (items.modifierValue!!.width.toFloatOrNull() ?: 1F) <= 0F -> {
                append("🚫 Unexpected width value, it should be positive float value or \"full\"")
            }
            items.modifierValue?.height != null &&
                    items.modifierValue!!.height.isNotEmpty() &&
                    items.modifierValue!!.height != "full" &&
                    (items.modifierValue!!.height.toFloatOrNull() ?: 1F) <= 0F -> {
                append("🚫 Unexpected height value, it should be positive float value or \"full\"")
            }
            // This is the case that extractImageRoute would send to REMOTE with an empty URL.
            items.assetName.isEmpty() && items.assetUrl.isEmpty() -> {
                append("🚫 assetName and assetUrl could not both be empty")
            }
            // An empty contentScale is accepted. A non-empty value must equal the type string of
            // FIT or FILL.
            items.contentScale.isNotEmpty() &&
                    (items.contentScale != SelfServiceContentScale.FIT.type &&
                    items.contentScale != SelfServiceContentScale.FILL.type) -> {
                append("🚫 Unexpected content scale value, it should be fit/fill")
            }
            // An empty alignment is accepted. Otherwise the value must be one of these nine names,
            // matched exactly and case-sensitively.
            items.alignmentValue.isNotEmpty() &&
                    !listOf("topStart", "topCenter", "topEnd",
                        "centerStart", "center", "centerEnd",
                        "bottomStart", "bottomCenter", "bottomEnd").contains(items.alignmentValue) -> {
                append("🚫 Unexpected alignment value, it should be valid direction")
            }
            else -> { append("✅") }
        }
    }.let { diagnosis ->
        "${getIndentPrefix(layerIndex)}▇ Diagnosis: $diagnosis"
    }
}

/**
 * Values are printed as they are, so a missing modifierValue shows width and height as "null".
 */
fun describeImageProperties(layerIndex: Int, items: SelfServiceUnitView): String {
    return buildString {
        append("width: ${items.modifierValue?.width}, height: ${items.modifierValue?.height}, ")
        append("assetName: ${items.assetName}, assetUrl: ${items.assetUrl}, ")
        append("contentScale: ${items.contentScale}, ")
        append("alignment: ${items.alignmentValue}")
    }.let { properties ->
        "${getIndentPrefix(layerIndex)}▇ Properties: $properties"
    }
}

// Image loader with animated image and GIF decoding support
fun Context.buildImageLoader(): ImageLoader {
    // Each call returns a new loader built from this context, with both decoder factories added to
    // its component registry.
    return ImageLoader.Builder(this)
        .components {
            add(ImageDecoderDecoder.Factory())
            add(GifDecoder.Factory())
        }.build()
}
