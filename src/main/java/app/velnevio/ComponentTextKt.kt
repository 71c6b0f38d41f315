/*
 * Renders one server-described text unit as a Compose Text with bold, italic, color, underline,
 * strike-through and clickable spans, a dotted underline, rounded highlights behind chosen phrases
 * and an optional live countdown. ShowTextViewElement passes every string through resolveText,
 * which tries local overrides, then Android string resources, then placeholder substitution, and
 * builds annotated text from the results. A remembered TextLayoutResult and a list of selection
 * paths are filled in onTextLayout. The draw modifiers and the tap handler read them afterwards.
 * getSelectionRects turns character boxes into one rect per line for those paths, and diagnoseItem
 * and describeProperties produce indented diagnostic lines for a unit.
 */
package app.velnevio

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.data.data_enum.SelfServiceTextAlignment
import com.ixvonor.elvoro.data.data_object.SelfServiceClickableText
import com.ixvonor.elvoro.data.data_object.SelfServiceColorText
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import androidx.compose.foundation.pager.PagerState
import app.media.I18NUtil
import app.media.TimerFlow
import app.lazylist.parseModifierItems
import logging.Logger

private const val TAG = "ComponentText"

/**
 * Values of countDownTextValue that choose which part of the remaining time formatCountdownUnit
 * shows; any other value shows the unit's own text.
 */
const val DAY_UNIT = "day"

const val HOUR_UNIT = "hour"

const val MINUTE_UNIT = "minute"

const val SECOND_UNIT = "second"

/**
 * Replaced with accountManager.trialExtendDays by resolveText when the unit allows replacement.
 */
const val TRIAL_DAY_PLACEHOLDER = "{{trial_day}}"

/**
 * debugInfo.first labels the debug log line and debugInfo.second is handed to withUnitActions.
 * Only the layout result, selection paths and text state survive recompositions; everything else
 * is derived again from items and helper each time.
 */
@Composable
fun ShowTextViewElement(
    helper: SelfServiceUiHelper,
    items: SelfServiceUnitView,
    nestedColumn: ColumnScope?,
    nestedRow: RowScope?,
    nestedBox: BoxScope?,
    pagerState: PagerState?,
    componentSize: IntSize?,
    debugInfo: Pair<String, Int>
) {
    Logger.debug("$TAG ShowTextViewElement(), tag: ${items.tag}, text: ${items.text}, modifier: ${items.modifierValue}")
    Logger.debug("SS-Debug ${debugInfo.first}(Text), id: ${items.tag}")
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The modifier is built in layers: parsed layout modifiers, unit-level click actions, then the
    // optional underline, highlight drawing and span tap handling, each wrapping the ones before
    // it.
    var modifier = Modifier.parseModifierItems(
        context, nestedColumn, items, nestedRow, nestedBox, componentSize
    )
    val pageActions = helper.mapViewActions(items.onClickActionsValue)
    modifier = modifier.withUnitActions(
        helper,
        debugInfo.second,
        actions = pageActions,
        scope = scope,
        pagerState = pagerState
    )
    val color = ComposeUtil.parseColor(context, items.textColor)
    val fontWeight = toFontWeight(items.fontWeightValue)
    val fontSize = toTextSize(items.fontSizeValue)
    val fontFamily = toFontFamily(items.fontFamilyValue)
    val fontStyle = toFontStyle(items.fontStyleValue)
    val textAlign = toTextAlign(items.textAlignment)
    // Null until the first layout pass, so the draw and tap code draw nothing and use offset 0
    // until onTextLayout has run.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Holds one path per entry of selectedTextListValue, in the same order, because the highlight
    // drawer indexes both lists with the same index.
    val selectedPaths = remember { mutableStateOf(listOf<Path>()) }
    // A countdown unit shows "00" until its first tick. Keying remember on items.text resets the
    // state when the unit's text changes.
    val text =
        remember(items.text) { mutableStateOf(if (items.countDownTextValue.isEmpty()) items.text else "00") }
    // Keyed on Unit, so it runs once while this element stays in composition, and later changes to
    // the countdown setting don't restart it. The effect's CoroutineScope is handed to TimerFlow.
    LaunchedEffect(Unit) {
        items.countDownSettingValue?.let { cdSetting ->
            if (items.countDownTextValue.isNotEmpty()) {
                // millisBeforeExpiredValue picks the source: license expireDate in epoch seconds
                // minus now, license timeLeftSeconds with negatives clamped to 0, or the fixed
                // millisInFutureValue. For example, timeLeftSeconds 90 gives 90,000 ms, and a
                // missing license counts as 0 seconds.
                val millisInFuture = if (cdSetting.millisBeforeExpiredValue == EXPIRE_DATE_KEY) {
                    val license = helper.accountManager.v5License
                    Logger.info("LaunchedEffect expireDate: ${license?.expireDate}")
                    (license?.expireDate ?: 0) * 1000 - System.currentTimeMillis()
                } else if (cdSetting.millisBeforeExpiredValue == TIME_LEFT_SECONDS_KEY) {
                    val license = helper.accountManager.v5License
                    Logger.info("LaunchedEffect timeLeftSeconds: ${license?.timeLeftSeconds}")
                    (license?.timeLeftSeconds ?: 0).let {
                        if (it < 0) 0 else it * 1000L
                    }
                } else {
                        Logger.info("LaunchedEffect cdSetting.millisInFuture: ${cdSetting.millisInFutureValue}")
                        cdSetting.millisInFutureValue
                    }
                // Every intervalValue the remaining milliseconds go to formatCountdownUnit, whose
                // write into text recomposes this element.
                TimerFlow.startTickCountDown(
                    this,
                    millisInFuture,
                    cdSetting.intervalValue,
                    tick = {
                        // update UI for remaining time (unit: day/hour/minute/second)
                        formatCountdownUnit(items, text, it)
                    })
            }
        }
    }
    // i18n text
    val finalText = text.getText().resolveText(
        uiHelper = helper,
        context = context,
        isReplaceable = items.isTextReplaceable
    )
    // Stores the resolved string back into the state, so buildAnnotatedText and the indexOf search
    // in onTextLayout see display text rather than a key; each recomposition resolves the current
    // value again.
    text.updateText(text = finalText)

    // rich text
    val boldTextList = ArrayList<String>().apply {
        // Every span list is resolved with the same rules and replaceable flag as the main text,
        // so its entries are in the same form as the displayed string.
        items.boldTextList.forEach {
            add(
                it.resolveText(
                    uiHelper = helper,
                    context = context,
                    isReplaceable = items.isTextReplaceable
                )
            )
        }
    }
    // copy keeps each entry's other fields and swaps in only the resolved content.
    val colorTextList = ArrayList<SelfServiceColorText>().apply {
        items.colorTextList.forEach {
            add(
                it.copy(
                    content = it.content.resolveText(
                        uiHelper = helper,
                        context = context,
                        isReplaceable = items.isTextReplaceable
                    )
                )
            )
        }
    }
    val italicTextList = ArrayList<String>().apply {
        items.italicTextListValue.forEach {
            add(
                it.resolveText(
                    uiHelper = helper,
                    context = context,
                    isReplaceable = items.isTextReplaceable
                )
            )
        }
    }
    val underlineTextList = ArrayList<String>().apply {
        items.underlineTextList.forEach {
            add(
                it.resolveText(
                    uiHelper = helper,
                    context = context,
                    isReplaceable = items.isTextReplaceable
                )
            )
        }
    }
    val lineThroughTextList = ArrayList<String>().apply {
        items.lineThroughTextListValue.forEach {
            add(
                it.resolveText(
                    uiHelper = helper,
                    context = context,
                    isReplaceable = items.isTextReplaceable
                )
            )
        }
    }
    // Only the content is resolved; each entry's clickAction is kept as is.
    val clickableTextList = ArrayList<SelfServiceClickableText>().apply {
        items.clickableTextList.forEach {
            add(
                SelfServiceClickableText(
                    it.contentValue.resolveText(
                        uiHelper = helper,
                        context = context,
                        isReplaceable = items.isTextReplaceable
                    ), it.clickAction
                )
            )
        }
    }
    // Rebuilt only when the text or a span list changes; the lists are new objects each
    // recomposition, so the keys are compared by equality, not identity.
    val data = remember(
        text.getText(),
        boldTextList,
        colorTextList,
        italicTextList,
        underlineTextList,
        lineThroughTextList,
        clickableTextList
    ) {
        buildAnnotatedText(
            context = context,
            text = text.getText(),
            boldTextList = boldTextList,
            colorTextList = colorTextList,
            italicTextList = italicTextList,
            underlineTextList = underlineTextList,
            lineThroughTextList = lineThroughTextList,
            clickableTextList = clickableTextList
        )
    }
    // underline and dash line
    val underlineColor = ComposeUtil.parseColor(context, items.underlineColor)
    // The underline modifier is added only when the parsed color is not Color.Unspecified.
    if (underlineColor != Color.Unspecified) {
        modifier = modifier.drawBehind {
            // The layout is read at draw time, so the underline follows the latest layout and
            // nothing is drawn before the first layout pass.
            layoutResult.getLayout()?.let {
                for (lineIndex in 0 until it.lineCount) {
                    // One path per visual line from its left to its right edge at line bottom plus
                    // 2 px (bottom - 4 + 6); a line bottom of 40 puts it at y 42. The 10 px stroke
                    // with 1 px on and 1 px off makes the dotted band.
                    val path = Path()
                    // 4f is the default stroke width
                    path.moveTo(
                        it.getLineLeft(lineIndex),
                        it.getLineBottom(lineIndex) - 4f + 6
                    )

                    path.lineTo(
                        it.getLineRight(lineIndex),
                        it.getLineBottom(lineIndex) - 4f + 6
                    )

                    drawPath(
                        path = path,
                        color = underlineColor,
                        style = Stroke(
                            width = 10f, pathEffect = PathEffect.dashPathEffect(
                                floatArrayOf(1f, 1f), 0f
                            )
                        )
                    )
                }
            }
        }
    }
    // draw selected text background
    if (items.selectedTextListValue.isNotEmpty()) {
        // Fills each selection path with its entry's color at opacityValue (default 1), then
        // outlines it only when strokeWidthValue is above 0; the path list stays empty until the
        // first layout.
        modifier = modifier.drawBehind {
            val selectedTextPaths = selectedPaths.getSelectedTextPaths()
            selectedTextPaths.forEachIndexed { index, textPath ->
                val selectedText = items.selectedTextListValue[index]
                val argbColor = ComposeUtil.parseColor(context, selectedText.color)
                val colorOpacity = selectedText.opacityValue ?: 1f
                val path = textPath

                drawPath(
                    path = path,
                    color = argbColor.copy(alpha = colorOpacity),
                    style = Fill
                )
                if (selectedText.strokeWidthValue > 0) {
                    val strokeStyle = Stroke(width = selectedText.strokeWidthValue)
                    drawPath(
                        path = path,
                        color = ComposeUtil.parseColor(
                            context,
                            selectedText.strokeColor
                        ).copy(alpha = selectedText.strokeAlphaValue ?: 1f),
                        style = strokeStyle
                    )
                }
            }
        }
    }
    if (items.clickableTextList.isNotEmpty()) {
        // map clickable text items to their page actions
        val localClickables = ArrayList<SelfServiceClickableText>().apply {
            items.clickableTextList.forEach {
                add(
                    SelfServiceClickableText(
                        it.contentValue.resolveText(
                            uiHelper = helper,
                            context = context,
                            isReplaceable = items.isTextReplaceable
                        ), it.clickAction
                    )
                )
            }
        }
        val clickablePairs = localClickables.map { it.contentValue }
        // associate keeps the last entry when two clickable texts resolve to the same content, so
        // only that entry's actions run for it.
        val clickablePairsMap = localClickables.associate {
            Pair(it.contentValue, helper.mapViewActions(it.clickAction))
        }
        // Keyed on data, so the gesture detector restarts with each rebuilt annotated text. A tap
        // maps to a character offset through the stored layout, or 0 without one. Only the first
        // string annotation at that offset is checked, and actions run only when its tag equals a
        // resolved clickable content.
        modifier = modifier.pointerInput(data) {
            detectTapGestures(
                onTap = { offset ->
                    val offsetItem = layoutResult.getLayout()?.getOffsetForPosition(offset) ?: 0
                    data.getStringAnnotations(
                        start = offsetItem,
                        end = offsetItem
                    )
                        .firstOrNull()?.let { result ->
                            if (clickablePairs.contains(result.tag)) {
                                Logger.verbose("$TAG result.item: ${result.item} tag: ${result.tag}, action" + "${clickablePairsMap[result.tag]}")
                                clickablePairsMap[result.tag]?.let { actions ->
                                    helper.executeSelfServiceActions(
                                        actions = actions,
                                        coroutineScope = scope,
                                        pagerState = pagerState
                                    )
                                }
                            }
                        }
                }
            )
        }
    }
    // Line height is 1.2 times the font size, so 20.sp gives 24.sp. An unspecified size is passed
    // through as is, since arithmetic on TextUnit.Unspecified is not allowed.
    Text(
        text = data,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        lineHeight = if (fontSize == TextUnit.Unspecified) fontSize else fontSize * 1.2f,
        onTextLayout = { l ->
            layoutResult.setLayout(l)
            if (items.selectedTextListValue.isNotEmpty()) {
                // Rebuilt on every layout. Each entry's content is resolved and found at its first
                // occurrence in the current text. Content that is not found gives a start of -1,
                // for which getSelectionRects returns no rects, so that entry's path stays empty.
                selectedPaths.setSelectedTextPaths(items.selectedTextListValue.map {
                    val content = (it.content.resolveText(
                        uiHelper = helper,
                        context = context,
                        isReplaceable = items.isTextReplaceable
                    ))
                    // 5f is the default corner radius of the selection rectangle
                    val radiusX = it.cornerRadiusX ?: 5f
                    val radiusY = it.cornerRadiusY ?: 5f
                    val cornerRadius = CornerRadius(radiusX, radiusY)
                    val selectionPath = Path()
                    val startOffset = text.getText().indexOf(content)
                    // The end is one past the content. In getSelectionRects the box at end only
                    // closes the last run, so the rects stop at the right edge of the content's
                    // last character.
                    val endOffset = startOffset + content.length
                    val selectionRects = l.getSelectionRects(startOffset, endOffset)
                    // Only the first rect rounds its left corners and only the last rounds its
                    // right ones, so a highlight wrapping over lines reads as one shape; a single
                    // rect is rounded on all four.
                    selectionRects.forEachIndexed { index, rect ->
                        val topLeft =
                            if (index == 0) cornerRadius else CornerRadius.Zero
                        val bottomRight =
                            if (index == selectionRects.lastIndex) cornerRadius else CornerRadius.Zero
                        selectionPath.addRoundRect(
                            RoundRect(
                                rect.inflateRect(
                                    -2f, 7f
                                ),
                                topLeft = topLeft,
                                topRight = bottomRight,
                                bottomRight = bottomRight,
                                bottomLeft = topLeft
                            )
                        )
                    }
                    selectionPath
                })
            }
        }
    )
}

/**
 * Sentinel values of millisBeforeExpiredValue that take the countdown length from the account's
 * license instead of millisInFutureValue.
 */
private val EXPIRE_DATE_KEY = "expireDate"

private val TIME_LEFT_SECONDS_KEY = "timeLeftSeconds"

/**
 * Thin wrappers over value. Reads inside drawBehind or onTap happen at draw or tap time and see
 * the latest layout, and state read while drawing makes the draw modifiers redraw when it changes.
 */
private fun MutableState<TextLayoutResult?>.getLayout(): TextLayoutResult? = value

private fun MutableState<TextLayoutResult?>.setLayout(layout: TextLayoutResult?) {
    value = layout
}

private fun MutableState<List<Path>>.getSelectedTextPaths(): List<Path> = value

private fun MutableState<List<Path>>.setSelectedTextPaths(paths: List<Path>) {
    value = paths
}

private fun MutableState<String>.getText(): String = value

private fun MutableState<String>.updateText(text: String) {
    value = text
}

/**
 * The parameter order is vertical first. Left and right move out by horizontalDelta, top and
 * bottom by verticalDelta, and negative deltas shrink the rect.
 */
fun Rect.inflateRect(verticalDelta: Float, horizontalDelta: Float): Rect {
    return Rect(
        left = left - horizontalDelta,
        top = top - verticalDelta,
        right = right + horizontalDelta,
        bottom = bottom + verticalDelta
    )
}

/**
 * Merges per-character boxes over start..end (inclusive) into one rect per visual line. Returns an
 * empty list when start is negative or greater than end.
 */
fun TextLayoutResult.getSelectionRects(start: Int, end: Int): List<Rect> {
    val rects = mutableListOf<Rect>()
    if (start in 0..end) {
        // startRect is the first box of the current line run and endRect the last counted box; a
        // finished run is emitted as startRect stretched to endRect's right edge.
        var startRect: Rect? = null
        var endRect: Rect? = null
        for (offset in start..end) {
            // Boxes with right == 0 are skipped, except at end. An end past the last character
            // takes the last character's box.
            val (left, top, right, bottom) = getBoundingBox(minOf(offset, layoutInput.text.length - 1))
            // True only when start equals end or every earlier box had right 0; the end box then
            // becomes a whole run by itself, which the branch below emits as one rect.
            if (startRect == null && offset == end) startRect = Rect(
                left,
                top,
                right,
                bottom
            ).apply {
                endRect = this
            }
            // A changed bottom marks a new visual line. With A(0,0,10,20) and B(10,0,20,20) on one
            // line, C(0,20,10,40) and D(10,20,20,40) on the next, and start 0, end 3: C emits
            // (0,0,20,20), D emits (0,20,10,40), and D's own box is never added.
            if (right != 0f || offset == end) {
                if (startRect == null) {
                    startRect = Rect(left, top, right, bottom)
                } else if (endRect?.bottom != bottom || offset == end) {
                    rects.add(
                        startRect.copy(
                            right = endRect?.right ?: 0f
                        )
                    )
                    startRect = Rect(
                        left,
                        top,
                        right,
                        bottom
                    )
                }
                // Set for every counted box, including one that has just started a new run.
                endRect = Rect(
                    left,
                    top,
                    right,
                    bottom
                )
            }
        }
    }
    return rects
}

/**
 * Reports only the first problem found. Width or height is flagged only when it parses as a float
 * at or below 0, so "0" and "-5" fail while "full", empty or non-numeric text pass. Then the text
 * and textColor must be non-empty, the fontSize must be above 0, and textAlignment must be empty
 * or start, center or end. A unit with no problem gets a check mark.
 */
fun diagnoseItem(indent: Int, unit: SelfServiceUnitView): String {
    return StringBuilder().apply {
        val modifier = unit.modifierValue
        modifier?.width?.takeIf { it.isNotEmpty() && it != "full" }?.toFloatOrNull()?.takeIf { it <= 0 }?.let {
            append("🚫 Unexpected width value, it should be positive float value or \"full\"")
            // return@apply ends the builder early, so a bad width skips every later check while
            // let still adds the indent prefix.
            return@apply
        }
        modifier?.height?.takeIf { it.isNotEmpty() && it != "full" }?.toFloatOrNull()?.takeIf { it <= 0 }?.let {
            append("🚫 Unexpected height value, it should be positive float value or \"full\"")
            return@apply
        }
        when {
            unit.text.isEmpty() -> append("🚫 Unexpected text value, it should not be empty")
            unit.textColor.isEmpty() -> append("🚫 Unexpected textColor value, it should not be empty")
            unit.fontSizeValue <= 0 -> append("🚫 Unexpected fontSize value, it should be > 0")
            unit.textAlignment.isNotEmpty() && unit.textAlignment != SelfServiceTextAlignment.START.type && unit.textAlignment != SelfServiceTextAlignment.CENTER.type && unit.textAlignment != SelfServiceTextAlignment.END.type -> append("🚫 Unexpected textAlignment value, it should be start/center/end")
            else -> append("✅")
        }
    }.let { verifyStates ->
        "${getIndentPrefix(indent)}▇ Diagnosis: ${verifyStates}"
    }
}

/**
 * Builds one indented line of the unit's size and text fields; values from a null modifier print
 * as null.
 */
fun describeProperties(indent: Int, unit: SelfServiceUnitView): String {
    val status =
        "width: ${unit.modifierValue?.width}, height: ${unit.modifierValue?.height}, text: ${unit.text}, textColor: ${unit.textColor}, fontSize: ${unit.fontSizeValue}, textAlignment: ${unit.textAlignment}"
    return "${getIndentPrefix(indent)}▇ Properties: ${status}"
}

/**
 * An entry in the remote config local strings wins, and a null value there gives an empty string.
 * Next comes an Android string resource with this name. Otherwise, or when getString throws, the
 * string itself is returned. The lint suppression covers the name-based getIdentifier lookup.
 */
@SuppressLint("DiscouragedApi")
fun String.resolveText(
    uiHelper: SelfServiceUiHelper,
    context: Context,
    isReplaceable: Boolean?
): String {
    var finalText = when {
        ElvoroRemoteConfigManager.getLocalStrings().containsKey(this) ->
            ElvoroRemoteConfigManager.getLocalStrings()[this] ?: ""

        else -> {
            context.resources.getIdentifier(this, "string", context.packageName)
                .let { resId ->
                    if (resId != 0) {
                        try {
                            context.getString(resId)
                        } catch (e: Exception) {
                            this
                        }
                    } else {
                        this
                    }
                }

        }
    }
    // Placeholders are replaced only when isReplaceable is exactly true, so null counts as false;
    // each block replaces every occurrence of its placeholder.
    if (isReplaceable == true) {
        val accountManager = uiHelper.accountManager

        // {{trial_day}}
        if (finalText.contains(TRIAL_DAY_PLACEHOLDER)) {
            finalText = finalText.replace(
                TRIAL_DAY_PLACEHOLDER, "${accountManager.trialExtendDays}"
            )
        }

        // {{var_free_trial_day}}
        if (finalText.contains("{{var_free_trial_day}}")) {
            // Falls back to the settings' availableFreeTrial when trialExtendDays is 0:
            // trialExtendDays 0 with 7 available gives "7", and trialExtendDays 3 gives "3".
            val trialDay =
                if (accountManager.trialExtendDays == 0) uiHelper.settingsRepository.availableFreeTrial else accountManager.trialExtendDays
            finalText = finalText.replace("{{var_free_trial_day}}", "$trialDay")
        }

        // {{var_trial_expired_date}}
        if (finalText.contains("{{var_trial_expired_date}}")) {
            // expireDate is in seconds and is multiplied into milliseconds for formatDate; a
            // missing license formats 0 ms.
            val expiredDate = accountManager.v5License?.expireDate ?: 0
            finalText = finalText.replace(
                "{{var_trial_expired_date}}", I18NUtil.formatDate(expiredDate * 1000)
            )
        }

        // {{var_device_extend_day}}
        if (finalText.contains("{{var_device_extend_day}}")) {
            finalText = finalText.replace(
                "{{var_device_extend_day}}", "${accountManager.extendDays}"
            )
        }

        // {{referral_code}}
        if (finalText.contains("{{referral_code}}")) {
            // Without referral data the placeholder is replaced by itself and stays visible. The
            // unclaimed reward days below fall back to 0.
            finalText = finalText.replace(
                "{{referral_code}}", accountManager.referralData?.referralCode ?: "{{referral_code}}"
            )
        }

        // {{referral_link}}
        if (finalText.contains("{{referral_link}}")) {
            finalText = finalText.replace(
                "{{referral_link}}", accountManager.referralData?.referralLink ?: "{{referral_link}}"
            )
        }

        // {{var_unclaimed_reward_day}}
        if (finalText.contains("{{var_unclaimed_reward_day}}")) {
            finalText = finalText.replace(
                "{{var_unclaimed_reward_day}}", "${accountManager.referralData?.unclaimedRewardDays ?: 0}"
            )
        }

        // {{var_reward_unit}}
        if (finalText.contains("{{var_reward_unit}}")) {
            finalText = finalText.replace(
                "{{var_reward_unit}}", "${accountManager.referralData?.rewardUnit}"
            )
        }
    }
    return finalText
}

/**
 * Sets the text to one component of the remaining time, zero-padded to two digits. Days are a
 * total, while hours, minutes and seconds wrap. For 90,061,000 ms: day "01", hour "01", minute "01",
 * second "01". Any other unit shows item.text.
 */
fun formatCountdownUnit(
    item: SelfServiceUnitView,
    text: MutableState<String>,
    remainingMillis: Long
) {
    text.updateText(
        text = when (item.countDownTextValue) {
            // Minutes drop whole hours and then divide: 3,725,000 ms (1 h 2 min 5 s) gives 125,000
            // / 60,000 = 2, "02".
            MINUTE_UNIT -> String.format(
                "%02d",
                (remainingMillis % (60 * 60 * 1000)) / (60 * 1000)
            )

            // The same 3,725,000 ms gives 3,725,000 % 60,000 = 5,000, which is 5 seconds, "05".
            SECOND_UNIT -> String.format(
                "%02d",
                (remainingMillis % (60 * 1000)) / 1000
            )

            // Days are not wrapped, and %02d only sets a minimum width, so 100 days show as "100".
            DAY_UNIT -> String.format(
                "%02d",
                (remainingMillis / (24 * 60 * 60 * 1000))
            )

            // Hours wrap at one day: 90,000,000 % 86,400,000 = 3,600,000, which is 1 hour, "01".
            HOUR_UNIT -> String.format(
                "%02d",
                (remainingMillis % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
            )

            else -> item.text
        }
    )
}
