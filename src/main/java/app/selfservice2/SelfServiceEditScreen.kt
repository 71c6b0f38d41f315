/*
 * Composable inspector panels for a tree of SelfServiceUnitView nodes. EditorPanel reads the root
 * from a State and keeps the focused node in remembered state. It lays out UnitTreeList, which
 * shows a layout-information card and the recursive UnitTree, above UnitScreen, which shows the
 * focused node's details through UnitItem. Tapping a box in the tree writes that node into the
 * focus state, which highlights the box and swaps the details shown. The detail sections print
 * only the fields that are set, using the shared LabeledValue, LabeledList and LabeledText rows.
 */
package app.selfservice2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.getColorCompat
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.ViewType
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView

/**
 * Shows an image node's source fields, then its alignment and contentScale.
 */
@Composable
fun ImageViewDetails(view: SelfServiceUnitView, action: () -> Unit = {}) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The receiver scope lets the node's fields be read without the view prefix.
        with(view) {
            // Each source field is shown only when it is not an empty string, so a node with just
            // a URL shows only the URL row.
            if (assetName != "") {
                LabeledText("assetName (R.id.xx)", assetName)
            }

            if (assetUrl != "") {
                LabeledText("assetUrl (http://)", assetUrl)
            }

            // Unlike the source fields, alignment and contentScale are always printed, even when
            // empty.
            LabeledValue("alignment", alignmentValue)
            LabeledValue("contentScale", contentScale)
        }
    }
}

/**
 * Detail section for layout node types, holding the two axis alignments, both shown without any
 * emptiness check.
 */
@Composable
fun LayoutDetails(view: SelfServiceUnitView, action: () -> Unit = {}) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LabeledValue("mainAxisAlignment", view.mainAxisAlignment)
        LabeledValue("crossAxisAlignment", view.crossAxisAlignmentValue)
    }
}

/**
 * Builds the full detail column for one node: a view type row, a type-specific section, a divider
 * and then the modifier section.
 */
@Composable
fun UnitItem(
    viewUnitView: SelfServiceUnitView,
    action: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LabeledValue("view type", viewUnitView.viewType)
        // The branches compare the viewType string with the type of each ViewType entry. Box,
        // player, card and spacer add nothing, and a type matching no branch also adds nothing,
        // because this when is a statement with no else.
        when (viewUnitView.viewType) {
            ViewType.VIEW_TYPE_HORIZONTAL_GRID_LAYOUT.type,
            ViewType.VIEW_TYPE_VERTICAL_GRID_LAYOUT.type,
            ViewType.VIEW_TYPE_HORIZONTAL_SCROLL_LAYOUT.type,
            ViewType.VIEW_TYPE_VERTICAL_SCROLL_LAYOUT.type,
            ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT.type,
            ViewType.VIEW_TYPE_VERTICAL_LAYOUT.type -> {
                // All six row, column, grid and scroll layout types share the same alignment
                // section.
                LayoutDetails(viewUnitView)
            }

            ViewType.VIEW_TYPE_TEXT_VIEW.type -> TextDetails(viewUnitView)
            ViewType.VIEW_TYPE_BOX.type -> {}
            ViewType.VIEW_TYPE_PLAYER_VIEW.type -> {}
            // Image and GIF nodes share one section.
            ViewType.VIEW_TYPE_IMAGE_VIEW.type,
            ViewType.VIEW_TYPE_GIF_VIEW.type -> {
                ImageViewDetails(viewUnitView, action)
            }

            ViewType.VIEW_TYPE_CARD_VIEW.type -> {}
            ViewType.VIEW_TYPE_SPACER.type -> {}
        }
        // The divider and modifier section follow every node type, including the ones with no
        // type-specific section.
        Divider()
        ModifierDetails(viewUnitView)
    }
}

/**
 * The whole section, heading included, is skipped when modifierValue is null. Otherwise each field
 * appears only when set: nullable ones when non-null, strings when non-empty, and numbers when
 * nonzero.
 */
@Composable
fun ModifierDetails(viewUnitView: SelfServiceUnitView, action: () -> Unit = {}) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        viewUnitView.modifierValue?.let { modifierValue ->
            Text("modifier: ", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            with(modifierValue) {
                // These flags are nullable, so false is still printed and only null hides the row.
                isWrapContentWidthValue?.let {
                    LabeledValue("isWrapContentWidth", it.toString())
                }

                isWrapContentHeightValue?.let {
                    LabeledValue("isWrapContentHeight", it.toString())
                }

                if (width.isNotEmpty()) {
                    LabeledValue("width", width)
                }
                if (height.isNotEmpty()) {
                    LabeledValue("height", height)
                }
                // A shadow always prints its color and its radius together, as two rows.
                shadow?.let { shadow ->
                    LabeledValue("shadow color", shadow.colorValue)
                    LabeledValue("shadow Radius ", shadow.radiusValue.toString())
                }
                if (backgroundColorValue.isNotEmpty()) {
                    LabeledValue("backgroundColor", backgroundColorValue)
                }
                if (backgroundImageUrl.isNotEmpty()) {
                    LabeledValue("backgroundImageUrl", backgroundImageUrl)
                }
                if (backgroundImageValue.isNotEmpty()) {
                    LabeledValue("backgroundColor", backgroundImageValue)
                }
                // Zero counts as unset here, so an aspect ratio of 1.5f prints as "1.5" but 0f
                // prints nothing.
                if (aspectRatioValue != 0f) {
                    LabeledValue("aspectRatio", aspectRatioValue.toString())
                }
                // The value is prefixed with a space, so a width of 2 renders as "borderWidth:
                // 2".
                if (borderWidth != 0) {
                    LabeledValue("borderWidth", " $borderWidth")
                }
                if (borderColor.isNotEmpty()) {
                    LabeledValue("borderColor", borderColor)
                }
                if (imageSize != 0) {
                    LabeledValue("imageSize", imageSize.toString())
                }
                if (alignmentValue.isNotEmpty()) {
                    LabeledValue("alignment", alignmentValue)
                }
                if (paddingTop != 0) {
                    LabeledValue("paddingTop", paddingTop.toString())
                }
                if (paddingBottom != 0) {
                    LabeledValue("paddingBottom", paddingBottom.toString())
                }
                if (paddingLeft != 0) {
                    LabeledValue("paddingLeft", paddingLeft.toString())
                }
                if (paddingRight != 0) {
                    LabeledValue("paddingRight", paddingRight.toString())
                }

                // The value goes through toFloat, so an integral opacity such as 1 displays as
                // "1.0".
                opacity?.let { opacity ->
                    LabeledValue("opacity", opacity.toFloat().toString())
                }

                if (cornerRadius != 0) {
                    LabeledValue("cornerRadius", cornerRadius.toString())
                }
                if (shape.isNotEmpty()) {
                    LabeledValue("shape", shape)
                }
            }
        }
    }
}

/**
 * Shows a text node's content, its styling fields and its lists of styled segments, each only when
 * set.
 */
@Composable
fun TextDetails(view: SelfServiceUnitView, action: () -> Unit = {}) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        with(view) {
            // LabeledText puts the text on its own indented line, so long content wraps below the
            // label instead of beside it.
            if (text.isNotEmpty()) {
                LabeledText("text", text)
            }
            if (countDownText.isNotEmpty()) {
                LabeledValue("countDownText", countDownText)
            }
            if (textColor.isNotEmpty()) {
                LabeledValue("textColor", textColor)
            }
            // The font weight row is shown only when the string is non-empty, like the other style
            // fields.
            if (fontWeightValue.isNotEmpty()) LabeledValue(
                "fontWeight",
                fontWeightValue
            )
            if (fontSizeValue != 0) {
                LabeledValue("fontSize", fontSizeValue.toString())
            }
            if (fontFamilyValue.isNotEmpty()) {
                LabeledValue("fontFamily", fontFamilyValue)
            }
            if (fontStyleValue.isNotEmpty()) LabeledValue(
                "fontStyle",
                fontStyleValue
            )
            if (textAlignment.isNotEmpty()) {
                LabeledValue("textAlignment", textAlignment)
            }
            // LabeledList prints the list through its string form, so ["a", "b"] appears as "[a,
            // b]".
            if (boldTextList.isNotEmpty()) {
                LabeledList("boldTextList", boldTextList)
            }
            if (colorTextList.isNotEmpty()) {
                // Each colored segment gets an empty header row, followed by an 8dp indented
                // column of the attributes it sets.
                colorTextList.forEach {
                    LabeledValue("colorTextList", "")
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        with(it) {
                            if (content.isNotEmpty()) {
                                LabeledText("content", content)
                            }
                            if (color.isNotEmpty()) {
                                LabeledValue("color", color)
                            }
                            // Opacity and both corner radii are nullable and converted toFloat for
                            // display, so 2 shows as "2.0".
                            opacityValue?.let { opacityValue ->
                                LabeledValue("opacity", opacityValue.toFloat().toString())
                            }
                            cornerRadiusX?.let { radiusX ->
                                LabeledValue("cornerRadiusX", radiusX.toFloat().toString())
                            }
                            cornerRadiusY?.let { radiusY ->
                                LabeledValue("cornerRadiusY", radiusY.toFloat().toString())
                            }
                            if (strokeColor.isNotEmpty()) LabeledValue(
                                "strokeColor",
                                strokeColor
                            )
                            // Only a positive stroke width is shown, so both zero and negative
                            // widths are hidden.
                            if (strokeWidthValue > 0f) LabeledValue(
                                "strokeWidth",
                                strokeWidthValue.toString()
                            )
                            strokeAlphaValue?.let { strokeAlphaValue ->
                                LabeledValue("strokeColorAlpha", strokeAlphaValue.toString())
                            }
                        }
                    }
                }
            }

            // Selected segments are printed as plain, unbolded Text lines with fixed prefixes
            // instead of labeled rows.
            if (selectedTextListValue.isNotEmpty()) {
                selectedTextListValue.forEach { selected ->
                    if (selected.content.isNotEmpty()) {
                        Text("colorTextList content: ${selected.content}")
                    }
                    if (selected.color.isNotEmpty()) {
                        Text("colorTextList color: ${selected.color}")
                    }
                    // Here the raw property is interpolated without toFloat, so the value appears
                    // in its own type's string form.
                    selected.opacityValue?.let {
                        Text("colorTextList opacity: ${selected.opacityValue}")
                    }
                    selected.cornerRadiusX?.let {
                        Text("colorTextList cornerRadiusX: ${selected.cornerRadiusX}")
                    }
                    selected.cornerRadiusY?.let {
                        Text("colorTextList cornerRadiusY: ${selected.cornerRadiusY}")
                    }
                    if (selected.strokeColor.isNotEmpty()) {
                        Text("colorTextList strokeColor: ${selected.strokeColor}")
                    }
                    if (selected.strokeWidthValue > 0f) {
                        Text("colorTextList strokeWidth: ${selected.strokeWidthValue}")
                    }
                    selected.strokeAlphaValue?.let {
                        Text("colorTextList strokeColorAlpha: ${selected.strokeAlphaValue}")
                    }
                }
            }

            if (italicTextListValue.isNotEmpty() == true) {
                LabeledList("italicTextList", italicTextListValue)
            }

            if (underlineTextList.isNotEmpty()) {
                LabeledList("underlineTextList", underlineTextList)
            }
            if (underlineColor.isNotEmpty()) {
                LabeledValue("underlineColor", underlineColor)
            }
            if (lineThroughTextListValue.isNotEmpty()) {
                LabeledList("lineThroughTextList", lineThroughTextListValue)
            }

            // Each clickable entry prints its content when non-empty and then a fixed "Actions"
            // line, which appears even when the content is empty.
            if (clickableTextList.isNotEmpty()) {
                clickableTextList.forEach { clickable ->
                    if (clickable.contentValue.isNotEmpty()) {
                        Text("clickableTextList content: ${clickable.contentValue}")
                    }
                    Text("Actions")
                }
            }

            // This flag is nullable, so false is still shown and only null hides the row.
            isTextReplaceable?.let { isTextReplaceable ->
                LabeledValue("isTextReplaceable", isTextReplaceable.toString())
            }
        }
    }
}


/**
 * Draws a one-line label and value pair. The bold "name: " is laid out first, and the value takes
 * the remaining row width, wrapping there if long.
 */
@Composable
fun LabeledValue(name: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text("$name: ", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(value, fontSize = 18.sp)
    }
}

/**
 * Stacks a bold label above the list's string form, which is indented 10dp.
 */
@Composable
fun LabeledList(name: String, value: List<String>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("$name: ", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(
            "$value",
            modifier = Modifier.padding(start = 10.dp),
            fontSize = 18.sp
        )
    }
}

/**
 * Uses the same stacked, indented layout as LabeledList, but for a single string, which suits long
 * text.
 */
@Composable
fun LabeledText(name: String, key: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("$name: ", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(
            key, modifier = Modifier
                .padding(start = 10.dp),
            fontSize = 18.sp
        )
    }
}


/**
 * Draws one node as a bordered box labelled with its viewType, with its children's boxes nested
 * inside it recursively.
 */
@Composable
fun UnitTree(
    view: SelfServiceUnitView,
    focusView: SelfServiceUnitView,
    onClick: (SelfServiceUnitView) -> Unit
) {
    // Modifier order matters here. The 8dp padding sits outside the border, the background fills
    // inside it, and the clickable area includes the inner 5dp padding but not the outer gap.
    Column(
        modifier = Modifier
            .padding(8.dp)
            .border(
                width = 1.dp,
                color = Color.Black
            )
            .background(
                if (focusView === view) {
                    Color.Yellow
                } else {
                    Color.White
                }
            )
            .clickable {
                // A tap inside a child's box is handled by the child's own clickable, so the
                // innermost box under the pointer is the node that gets reported.
                onClick.invoke(view)
            }
            .padding(5.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(view.viewType)
        view.childrenValue.forEach {
            // Each level forwards to the same callback, so a tap at any depth reaches the handler
            // passed in at the top.
            UnitTree(it, focusView) { view ->
                onClick(view)
            }
        }
    }
}

/**
 * Wraps the focused node's details in a single-item LazyColumn, so they scroll within whatever
 * space the modifier gives them.
 */
@Composable
fun UnitScreen(view: SelfServiceUnitView, modifier: Modifier) {
    LazyColumn(modifier = modifier) {
        item {
            UnitItem(view)
        }
    }
}

/**
 * Shows the root's information card followed by the whole tree. The border is added onto the
 * caller's modifier, so it always applies.
 */
@Composable
fun UnitTreeList(
    view: SelfServiceUnitView,
    focusView: SelfServiceUnitView,
    modifier: Modifier,
    onClick: (SelfServiceUnitView) -> Unit
) {
    LazyColumn(
        modifier = modifier.border(
            width = 1.dp,
            color = Color.Black
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            LayoutInformation(view)
        }
        item {
            // The entire tree is a single lazy item, so every nested box is composed together;
            // only the card and the tree are lazy.
            UnitTree(view, focusView, onClick)
        }
    }
}


/**
 * A rounded card of root-level settings. Its background comes from an app color resource resolved
 * through getColorCompat and the current context.
 */
@Composable
fun LayoutInformation(view: SelfServiceUnitView) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = Color(getColorCompat(context, R.color.elvoro_fun_yellow)),
                shape = RoundedCornerShape(size = 10.dp)
            )
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text("Layout Information:", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text("tag: ${view.tag}")
        Text("hasNavTitle: ${view.hasNavTitleValue}")
        // Only whether a countdown setting exists is shown, as true or false, not the setting
        // itself.
        Text("countDownSetting: ${view.countDownSettingValue != null}")
    }
}

/**
 * Renders nothing while the state holds null.
 */
@Composable
fun EditorPanel(selfServiceViewUnit: State<SelfServiceUnitView?>) {
    selfServiceViewUnit.value?.let { unitValue ->
        val focusOn = remember(unitValue) { mutableStateOf(unitValue) }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The weights split the height two to one, giving the tree two thirds and the details
            // one third.
            UnitTreeList(
                unitValue,
                focusOn.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(2f)
            ) { focusOn.value = it }
            UnitScreen(
                view = focusOn.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(Color.Cyan)
            )
        }
    }
}
