/*
 * Turns string values from a self-service layout description into Compose types such as content
 * scale, fonts, alignments, arrangements, shapes, padding and text sizes, and routes each
 * SelfServiceUnitView to the renderer for its view type. ShowSelfServiceUnitView runs the node's
 * appear actions through the helper when it enters composition. It then passes the parent scopes,
 * pager state, size and a (log prefix, depth) pair to the chosen renderer, and runs the disappear
 * actions when the node leaves composition. withUnitActions sends click actions to the same helper
 * and adds a debug-only long-press export dialog on the root layer. buildAnnotatedText styles the
 * first occurrence of each listed substring.
 */
package app.velnevio

import androidx.compose.foundation.pager.PagerState
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_enum.SelfServiceContentScale
import com.ixvonor.elvoro.data.data_enum.SelfServiceFontWeight
import com.ixvonor.elvoro.data.data_enum.SelfServiceShape
import com.ixvonor.elvoro.data.data_enum.SelfServiceTextAlignment
import com.ixvonor.elvoro.data.data_enum.ViewType
import com.ixvonor.elvoro.data.data_object.SelfServiceClickableText
import com.ixvonor.elvoro.data.data_object.SelfServiceColorText
import com.ixvonor.elvoro.data.data_object.SelfServiceModifier
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.PageAction
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import ui.effect.clickableOnClick
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Prefix for the error log written when buildAnnotatedText falls back to plain text.
 */
const val LOG_TAG = "ComponentBase"

const val DEEPLINK_SCHEME = "deeplink"

/**
 * Prefix for the per-node debug log lines written by ShowSelfServiceUnitView.
 */
internal const val DEBUG_TAG = "SS-Debug"

const val DEBUG_ENABLED = false

/**
 * A missing size becomes 0 dp and a missing color falls back to the name "black" passed to
 * ComposeUtil.parseColor. For example, (null, null) still returns a stroke, 0 dp wide. The context
 * is only handed on to the color parser.
 */
fun createBorderStroke(
    context: Context,
    borderSize: Int?,
    borderColor: String?
): BorderStroke? {
    return BorderStroke(
        (borderSize ?: 0).dp,
        ComposeUtil.parseColor(context, borderColor ?: "black")
    )
}

/**
 * FILL maps to Crop, so the image covers its bounds and the overflow is cut off. FIT and any other
 * string, including one not defined in SelfServiceContentScale, give Fit.
 */
fun toContentScale(contentScale: String): ContentScale {
    return when (contentScale) {
        SelfServiceContentScale.FILL.type -> ContentScale.Crop
        SelfServiceContentScale.FIT.type -> ContentScale.Fit
        else -> ContentScale.Fit
    }
}

/**
 * Matches exactly, and case-sensitively, against the name of each generic Compose family. Anything
 * else returns null, so the caller can leave the family unset instead of forcing a default.
 */
fun toFontFamily(family: String): FontFamily? {
    return when (family) {
        FontFamily.SansSerif.name -> FontFamily.SansSerif
        FontFamily.Serif.name -> FontFamily.Serif
        FontFamily.Monospace.name -> FontFamily.Monospace
        FontFamily.Cursive.name -> FontFamily.Cursive
        else -> null
    }
}

/**
 * Compares the input, ignoring case, with the toString of FontStyle.Normal and FontStyle.Italic.
 * An empty or unmatched style returns null rather than Normal.
 */
fun toFontStyle(style: String): FontStyle? {
    return if (style.isEmpty()) null else {
        when {
            style.equals(FontStyle.Normal.toString(), ignoreCase = true) -> FontStyle.Normal
            style.equals(FontStyle.Italic.toString(), ignoreCase = true) -> FontStyle.Italic
            else -> null
        }
    }
}

/**
 * Unlike toFontFamily, an unknown weight never yields null and falls back to FontWeight.Normal.
 */
fun toFontWeight(fontWeight: String): FontWeight {
    return when (fontWeight) {
        SelfServiceFontWeight.Thin.type -> FontWeight.Thin
        SelfServiceFontWeight.ExtraLight.type -> FontWeight.ExtraLight
        SelfServiceFontWeight.Light.type -> FontWeight.Light
        SelfServiceFontWeight.Normal.type -> FontWeight.Normal
        SelfServiceFontWeight.Medium.type -> FontWeight.Medium
        SelfServiceFontWeight.SemiBold.type -> FontWeight.SemiBold
        SelfServiceFontWeight.Bold.type -> FontWeight.Bold
        SelfServiceFontWeight.ExtraBold.type -> FontWeight.ExtraBold
        SelfServiceFontWeight.Black.type -> FontWeight.Black
        else -> FontWeight.Normal
    }
}

/**
 * The keys are literal strings, not enum types. Only "start" and "end" change the result, because
 * "centerHorizontal" and every unknown value both give CenterHorizontally.
 */
fun toHorizontalAlignment(alignment: String): Alignment.Horizontal {
    return when (alignment) {
        "start" -> Alignment.Start
        "end" -> Alignment.End
        "centerHorizontal" -> Alignment.CenterHorizontally
        else -> Alignment.CenterHorizontally
    }
}

/**
 * Padding is all or nothing. If the modifier is null or any side is negative, all four sides
 * become 0 dp. For example, left=8 with top=-1 gives no padding at all, not just a zero top.
 */
fun toPaddingValues(modifierItem: SelfServiceModifier?): PaddingValues {
    return if (modifierItem != null && modifierItem.paddingTop >= 0 && modifierItem.paddingBottom >= 0 &&
        modifierItem.paddingLeft >= 0 && modifierItem.paddingRight >= 0) {
        PaddingValues(
            start = modifierItem.paddingLeft.dp,
            top = modifierItem.paddingTop.dp,
            end = modifierItem.paddingRight.dp,
            bottom = modifierItem.paddingBottom.dp,
        )
    } else PaddingValues()
}

/**
 * Unknown alignment strings center the text.
 */
fun toTextAlign(alignment: String): TextAlign {
    return when (alignment) {
        SelfServiceTextAlignment.START.type -> TextAlign.Start
        SelfServiceTextAlignment.END.type -> TextAlign.End
        SelfServiceTextAlignment.CENTER.type -> TextAlign.Center
        else -> TextAlign.Center
    }
}

/**
 * A size of zero or less returns Unspecified, so the text keeps the font size from its style. For
 * example, 0 gives Unspecified and 14 gives 14.sp.
 */
fun toTextSize(fontSize: Int): TextUnit {
    return if (fontSize <= 0) TextUnit.Unspecified else {
        fontSize.sp
    }
}

/**
 * Same pattern as toHorizontalAlignment: only "top" and "bottom" move away from the centered
 * default.
 */
fun toVerticalAlignment(alignment: String): Alignment.Vertical {
    return when (alignment) {
        "top" -> Alignment.Top
        "bottom" -> Alignment.Bottom
        "centerVertical" -> Alignment.CenterVertically
        else -> Alignment.CenterVertically
    }
}

/**
 * Renders one node of the self-service tree. layerIndex is the node's depth, and 0 marks the root.
 * The scope, pager state and size arguments are passed unchanged to the renderer chosen by
 * items.viewType.
 */
@Composable
fun ShowSelfServiceUnitView(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    columnScope: ColumnScope? = null,
    rowScope: RowScope? = null,
    boxScope: BoxScope? = null,
    pagerState: PagerState? = null,
    size: IntSize? = null,
    layerIndex: Int = 0,
) {
    // Builds an indented log prefix. Depth 0 gives an empty string and depth 1 gives "|-1 ". Depth
    // 3 gives eight spaces followed by "|-3 ", because the indent is one level less than the
    // depth.
    val layerLog = buildString {
        for (i in 0 until layerIndex - 1) { append("    ") }
        if (layerIndex > 0) { append("|-$layerIndex ") }
    }

    // Keyed on Unit, so this runs once each time the node enters composition and not on
    // recomposition. Later changes to items therefore do not re-run the appear actions.
    LaunchedEffect(Unit) {
        // Only the root node sets popup visibility. When hasNavTitleValue is null, it defaults to
        // visible.
        if (layerIndex == 0) {
            helper.setPopupVisibility(items.hasNavTitleValue ?: true)
        }

        // Appear actions run without a coroutine scope or pager state, unlike the click path in
        // withUnitActions.
        val actions = helper.mapViewActions(items.onAppearActionsValue)
        helper.executeSelfServiceActions(actions)
    }

    // 根據視圖類型執行相應的顯示函數
    when (items.viewType) {
        ViewType.VIEW_TYPE_VERTICAL_LAYOUT.type -> ShowVerticalLayout(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT.type -> ShowHorizontalLayout(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT.type -> ShowVerticalScrollLayout(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_HORIZONTAL_SCROLL_LAYOUT.type -> ShowHorizontalScrollLayout(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_VERTICAL_GRID_LAYOUT.type -> ShowVerticalGridLayout(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_HORIZONTAL_GRID_LAYOUT.type -> ShowHorizontalGridLayout(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        // The pager renderers take no pager state argument, unlike the other branches.
        ViewType.VIEW_TYPE_VERTICAL_PAGER.type -> showVerticalPagerElement(
            helper, items, columnScope, rowScope, boxScope, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_HORIZONTAL_PAGER.type -> showHorizontalPagerElement(
            helper, items, columnScope, rowScope, boxScope, size, Pair(layerLog, layerIndex)
        )
        // The indicator receives the pagerState handed down by the caller, which is null unless a
        // caller passes one.
        ViewType.VIEW_TYPE_PAGER_INDICATOR.type -> showPagerIndicatorElement(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_BUTTON.type -> showButton(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_CARD_VIEW.type -> showCardViewElement(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_BOX.type -> ShowBoxElement(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_PLAYER_VIEW.type -> ShowPlayerElement(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        // Static images and GIFs share one renderer.
        ViewType.VIEW_TYPE_IMAGE_VIEW.type, ViewType.VIEW_TYPE_GIF_VIEW.type -> showImageViewElement(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_TEXT_VIEW.type -> ShowTextViewElement(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        ViewType.VIEW_TYPE_SPACER.type -> showSpacer(
            helper, items, columnScope, rowScope, boxScope, pagerState, size, Pair(layerLog, layerIndex)
        )
        else -> {
            // An unknown view type renders nothing and is only logged with this node's indent
            // prefix.
            Logger.debug("$DEBUG_TAG $layerLog\ud83d\udeab Unexpected view type: ${items.viewType}")
        }
    }

    // Placed after the content. onDispose runs when this node leaves composition, so the disappear
    // actions fire on removal and not on recomposition.
    DisposableEffect(Unit) {
        onDispose {
            helper.executeSelfServiceActions(helper.mapViewActions(items.onDisappearActionsValue))
        }
    }
}

/**
 * Maps the nine named box positions. Any other name centers the content.
 */
fun toAlignment(alignment: String): Alignment {
    return when (alignment) {
        "bottomCenter" -> Alignment.BottomCenter
        "bottomEnd" -> Alignment.BottomEnd
        "bottomStart" -> Alignment.BottomStart
        "center" -> Alignment.Center
        "centerEnd" -> Alignment.CenterEnd
        "centerStart" -> Alignment.CenterStart
        "topCenter" -> Alignment.TopCenter
        "topEnd" -> Alignment.TopEnd
        "topStart" -> Alignment.TopStart
        else -> Alignment.Center
    }
}

// In debug builds a long press on the root view offers exporting the SS config
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Modifier.withUnitActions(helper: SelfServiceUiHelper, layerIndex: Int, actions: List<PageAction>, scope: CoroutineScope? = null, pagerState: PagerState? = null): Modifier {
    // The dialog flag is remembered per call site. The dialog is composed here whenever the flag
    // is set, separately from the modifier this function returns.
    var showSSExport by remember { mutableStateOf(false) }
    if (showSSExport) {
        // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog
        // open. Only the two buttons clear the flag, and OK clears it before starting the export.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Button(onClick = {
                    showSSExport = false
                    helper.exportAppSsConfig2()
                }) {
                    Text("OK")
                }
            },
            dismissButton = {
                Button(onClick = { showSSExport = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Export SS config") },
            text = { Text("Export the current SS config?") }
        )
    }

    // There are three outcomes. At the root of a debug build, combinedClickable is used with no
    // ripple, and the long press is active even when there are no actions. Otherwise, a non-empty
    // action list makes the node clickable. An empty list returns the modifier unchanged, so the
    // node does not react to taps.
    return if (ElvoroApp.buildType == "debug") {
        if (layerIndex == 0) {
            this.combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onLongClick = {
                    Logger.debug("???? Long click")
                    showSSExport = true
                },
                onClick = {
                    if (actions.isNotEmpty()) {
                        // Unlike the appear actions, click actions are executed with the caller's
                        // coroutine scope and pager state.
                        helper.executeSelfServiceActions(actions, scope, pagerState)
                    }
                }
            )
        } else if (actions.isNotEmpty()) {
            this.clickableOnClick(true) {
                helper.executeSelfServiceActions(actions, scope, pagerState)
            }
        } else this
    } else if (actions.isNotEmpty()) {
        this.clickableOnClick(true) {
            helper.executeSelfServiceActions(actions, scope, pagerState)
        }
    } else this
}

/**
 * The words "start", "center" and "end" for the cross axis map straight onto Arrangement. Any
 * other value centers the content.
 */
fun toHorizontalArrangement(crossAxis: String): Arrangement.Horizontal {
    return when (crossAxis) {
        "start" -> Arrangement.Start
        "center" -> Arrangement.Center
        "end" -> Arrangement.End
        else -> Arrangement.Center
    }
}

/**
 * Reuses the horizontal vocabulary: "start" means Top and "end" means Bottom. This lets one
 * description drive either orientation.
 */
fun toVerticalArrangement(crossAxis: String): Arrangement.Vertical {
    return when (crossAxis) {
        "start" -> Arrangement.Top
        "center" -> Arrangement.Center
        "end" -> Arrangement.Bottom
        else -> Arrangement.Center
    }
}

/**
 * Main-axis counterpart that returns an Alignment instead of an Arrangement. Unknown values center
 * the content.
 */
fun toMainAxisHorizontal(mainAxis: String): Alignment.Horizontal {
    return when (mainAxis) {
        "start" -> Alignment.Start
        "center" -> Alignment.CenterHorizontally
        "end" -> Alignment.End
        else -> Alignment.CenterHorizontally
    }
}

/**
 * Vertical main axis: "start" maps to Top and "end" maps to Bottom, with centering as the default.
 */
fun toMainAxisVertical(mainAxis: String): Alignment.Vertical {
    return when (mainAxis) {
        "start" -> Alignment.Top
        "center" -> Alignment.CenterVertically
        "end" -> Alignment.Bottom
        else -> Alignment.CenterVertically
    }
}

// Text enhancement: bold, color, italic, underline, line-through and clickable parts
fun buildAnnotatedText(
    context: Context,
    text: String,
    boldTextList: List<String>? = null,
    colorTextList: List<SelfServiceColorText>? = null,
    italicTextList: List<String>? = null,
    underlineTextList: List<String>? = null,
    lineThroughTextList: List<String>? = null,
    clickableTextList: List<SelfServiceClickableText>? = null
): AnnotatedString {
    // The full text is appended once, and styles are layered over ranges of it. A substring that
    // appears in several lists gets all of those spans, for example bold plus a color. indexOf
    // finds only the first match, so in "a b a", bolding "a" styles only offsets 0 to 1.
    return try {
        buildAnnotatedString {
            append(text)
            boldTextList?.forEach { bold ->
                if (text.contains(bold) && isTextLongEnough(text, bold)) {
                    addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        text.indexOf(bold),
                        text.indexOf(bold) + bold.length
                    )
                }
            }
            // Each entry's color is parsed separately through ComposeUtil with the given context.
            colorTextList?.forEach {
                if (text.contains(it.content) && isTextLongEnough(text, it.content)) {
                    addStyle(
                        SpanStyle(
                            color = ComposeUtil.parseColor(context, it.color)
                        ),
                        text.indexOf(it.content),
                        text.indexOf(it.content) + it.content.length
                    )
                }
            }
            italicTextList?.forEach { italic ->
                if (text.contains(italic) && isTextLongEnough(text, italic)) {
                    addStyle(
                        SpanStyle(
                            fontStyle = FontStyle.Italic
                        ),
                        text.indexOf(italic),
                        text.indexOf(italic) + italic.length
                    )
                }
            }
            underlineTextList?.forEach { underline ->
                if (text.contains(underline) && isTextLongEnough(text, underline)) {
                    addStyle(
                        SpanStyle(
                            textDecoration = TextDecoration.Underline
                        ),
                        text.indexOf(underline),
                        text.indexOf(underline) + underline.length
                    )
                }
            }
            lineThroughTextList?.forEach { lineThrough ->
                if (text.contains(lineThrough) && isTextLongEnough(text, lineThrough)) {
                    addStyle(
                        SpanStyle(
                            textDecoration = TextDecoration.LineThrough
                        ),
                        text.indexOf(lineThrough),
                        text.indexOf(lineThrough) + lineThrough.length
                    )
                }
            }
            // Clickable parts get no visual styling here. They get a string annotation whose tag
            // and value are both the clickable text, so a tap handler can look up that tag at the
            // tapped offset.
            clickableTextList?.forEach { clickable ->
                if (text.contains(clickable.contentValue) && isTextLongEnough(text, clickable.contentValue)) {
                    addStringAnnotation(
                        tag = clickable.contentValue,
                        annotation = clickable.contentValue,
                        start = text.indexOf(clickable.contentValue),
                        end = text.indexOf(clickable.contentValue) + clickable.contentValue.length
                    )
                }
            }
        }
    } catch (e: Exception) {
        // Any exception while building drops every style and annotation, not just the failing one,
        // and returns the plain text.
        Logger.error("$LOG_TAG $e")
        buildAnnotatedString { append(text) }
    }
}

/**
 * Gives the same indent as the log prefix in ShowSelfServiceUnitView, without the depth marker.
 * Depths 0 and 1 give an empty string, and depth 2 gives four spaces.
 */
fun getIndentPrefix(layerIndex: Int): String {
    return StringBuilder().apply {
        for (i in 0 until layerIndex - 1) { append("    ") }
    }.toString()
}

/**
 * Capsule and RoundedRectangle both become RoundedCornerShape with the given radius in dp. A null
 * radius becomes 0 dp, which draws square corners, and this function does not compute any
 * half-height rounding for Capsule. Unknown shape names fall back to RectangleShape.
 */
fun toShape(shape: String, cornerRadius: Int?): Shape {
    return when (shape) {
        SelfServiceShape.RectangleShape.type -> RectangleShape
        SelfServiceShape.CircleShape.type -> CircleShape
        SelfServiceShape.Capsule.type -> RoundedCornerShape((cornerRadius ?: 0).dp)
        SelfServiceShape.RoundedRectangle.type -> RoundedCornerShape((cornerRadius ?: 0).dp)
        else -> RectangleShape
    }
}

/**
 * Returns true when the decorated text is no longer than the main text. For example, ("Hi",
 * "Hello") gives false. Every caller in buildAnnotatedText checks contains before this.
 */
fun isTextLongEnough(mainText: String, decoratedText: String): Boolean {
    return mainText.length >= decoratedText.length
}
