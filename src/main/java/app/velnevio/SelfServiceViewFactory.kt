/*
 * Builds SelfServiceView trees for four reusable widgets: a grey text, two button styles and an
 * underlined link. Each builder copies the caller's action list with toMutableList, so the view
 * keeps its own list. Text widgets fire their actions through a clickable span covering the whole
 * string. Buttons put them on the base view's onClickActions and wrap a single text child.
 */
package app.velnevio

import com.ixvonor.elvoro.data.data_enum.SelfServiceFontWeight
import com.ixvonor.elvoro.data.data_enum.SelfServiceShape
import com.ixvonor.elvoro.data.data_object.SelfServiceClickableText
import com.ixvonor.elvoro.data.data_object.SelfServiceColorText
import com.ixvonor.elvoro.data.data_object.SelfServiceModifier
import com.ixvonor.elvoro.data.data_object.SelfServiceView
import com.ixvonor.elvoro.data.data_object.SelfServiceViewAction
import com.ixvonor.elvoro.data.data_object.SelfServiceViewButton
import com.ixvonor.elvoro.data.data_object.SelfServiceViewText

object SelfServiceViewFactory {

/**
 * The same string is the text, the colour span and the clickable span, so the whole text is
 * coloured at size 16 and a tap anywhere on it fires every action.
 */
fun createTextView(text: String, actions: List<SelfServiceViewAction>): SelfServiceView {
    return SelfServiceViewText(
        text = text,
        fontSize = 16,
        colorTextList = listOf(
            SelfServiceColorText(
                content = text,
                color = "7C7C7C"
            )
        ),
        clickableTextList = listOf(
            SelfServiceClickableText(
                content = text,
                clickAction = actions.toMutableList(),
            )
        )
    )
}

/**
 * The modifier width, the size-18 medium text and the action wiring match createRoundedButton.
 * Only the height (50 versus 48) and the corner radius (30 versus 12) differ.
 */
fun createPillButton(
    backgroundColor: String,
    text: String,
    isTextReplaceable: Boolean = false,
    textColor: String,
    actions: List<SelfServiceViewAction>,
): SelfServiceViewButton {
    // isTextReplaceable, false by default, only sets the text child's enabled flag, not anything
    // on the button.
    return SelfServiceViewButton(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "0.9",
                height = "50",
                backgroundColor = backgroundColor,
                shape = SelfServiceShape.RoundedRectangle.type,
                cornerRadius = 30,
            ),
            onClickActions = actions.toMutableList(),
        ),
        children = listOf(
            SelfServiceViewText(
                text = text,
                textColor = textColor,
                fontWeight = SelfServiceFontWeight.Medium,
                fontSize = 18,
                enabled = isTextReplaceable,
            ),
        ),
    )
}

/**
 * Built the same way as createPillButton, with a height of 48 and a tighter corner radius of 12.
 */
fun createRoundedButton(
    backgroundColor: String,
    text: String,
    isTextReplaceable: Boolean = false,
    textColor: String,
    actions: List<SelfServiceViewAction>,
): SelfServiceViewButton {
    return SelfServiceViewButton(
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "0.9",
                height = "48",
                backgroundColor = backgroundColor,
                shape = SelfServiceShape.RoundedRectangle.type,
                cornerRadius = 12,
            ),
            onClickActions = actions.toMutableList(),
        ),
        children = listOf(
            SelfServiceViewText(
                text = text,
                textColor = textColor,
                fontWeight = SelfServiceFontWeight.Medium,
                fontSize = 18,
                enabled = isTextReplaceable,
            ),
        ),
    )
}

/**
 * Like createTextView but at size 14. The whole text is also listed for underlining. Its colour is
 * the name string "explore blue" rather than a six-character code.
 */
fun createExploreLinkView(text: String, actions: List<SelfServiceViewAction>): SelfServiceView {
    return SelfServiceViewText(
        text = text,
        fontSize = 14,
        colorTextList = listOf(
            SelfServiceColorText(
                content = text,
                color = "explore blue"
            )
        ),
        underlineTextList = listOf(text),
        clickableTextList = listOf(
            SelfServiceClickableText(
                content = text,
                clickAction = actions.toMutableList(),
            )
        )
    )
}
}
