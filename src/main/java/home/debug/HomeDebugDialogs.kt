/*
 * Compose debug UI for the home screen: chip and card widgets, a text dialog, an hours dialog, a
 * filterable scenario list and a full-page action menu. DebugViewHost links them as a small stage
 * machine. The scenario picked in NannyChatDebugView decides whether a text dialog, an hours
 * dialog or nothing comes next. The entered value is then written into the scenario, and the
 * scenario is passed to onSend together with the steps NannyChatMockDataBuilder builds from it.
 * All state lives in remembered values inside the host, and the dialogs only report input through
 * callbacks. FullPageDebugMenu stands apart and forwards one actions callback to a fixed list of
 * items.
 */
package home.debug

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.home.NannyChatMockDataBuilder
import com.ixvonor.elvoro.ui.home.components.ComponentArea
import com.ixvonor.elvoro.ui.home.components.DebugViewStage
import com.ixvonor.elvoro.ui.home.components.FullPageDebugActions
import ui.effect.clickableOnClick

/**
 * The fill shows selection, yellow when selected and white otherwise; the caller owns that state
 * and must update `selected` from onClick for the chip to change.
 */
@Composable
fun SelectableChip(
    modifier: Modifier = Modifier,
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Modifier order matters here. The outer padding lies outside the clickable region, so gaps
    // between chips ignore taps. Clip runs before background, so the fill is rounded. The inner
    // padding comes after clickable, so that padding is part of the touch target.
    Text(
        title,
        modifier = modifier
            .padding(horizontal = 4.dp, vertical = 2.dp)
            .wrapContentSize()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, colorResource(R.color.black), RoundedCornerShape(8.dp))
            .background(if (selected) colorResource(R.color.elvoro_fun_yellow) else colorResource(R.color.white))
            .clickableOnClick {
                onClick()
            }
            .padding(horizontal = 8.dp, vertical = 4.dp)
    )
}

/**
 * Full-width bordered card with a bold title and grey subtitle; the whole card, padding included,
 * is the click target, and subtitle falls back to "Test" when omitted.
 */
@Composable
fun ClickableTitleCard(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "Test",
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(R.color.gray_7e)
            )
            .clickableOnClick {
                onClick()
            }
            .padding(
                vertical = 8.dp,
                horizontal = 16.dp
            )
    ) {
        Text(
            title,
            color = colorResource(R.color.black),
            fontWeight = FontWeight.Bold
        )
        Text(
            subtitle,
            color = colorResource(R.color.gray_7e)
        )
    }
}

@Composable
fun HourInputDialog(
    modifier: Modifier = Modifier,
    onClick: (Float) -> Unit,
) {
    // Text survives recomposition; it is never cleared after sending, so tapping Send again
    // resends the same value.
    val textValue = remember { mutableStateOf(TextFieldValue()) }
    
    Column(
        modifier = modifier.background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Debug Hour(s) ago Input Dialog",
            modifier = Modifier.padding(vertical = 8.dp),
            fontWeight = FontWeight.Bold
        )
        TextField(
            value = textValue.value,
            onValueChange = { textValue.value = it },
            modifier = Modifier.padding(8.dp),
            trailingIcon = {
                Text(
                    text = "Send",
                    modifier = Modifier.clickableOnClick {
                        // Text that doesn't parse as a float becomes 0: "1.5" gives 1.5f, while ""
                        // or "abc" gives 0f; the Number keyboard type is only a hint to the
                        // keyboard.
                        val hour = textValue.value.text.toFloatOrNull() ?: 0f
                        onClick(hour)
                    }
                )
            },
            label = { TextFieldSamples.getExampleText() },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            singleLine = true
        )
    }
}

@Preview
@Composable
fun PreviewFloatDialog() {
    // Preview shows the parsed hour in a Toast through the application context.
    HourInputDialog {
        Toast.makeText(ElvoroApp.appContext, "Hour: $it", Toast.LENGTH_SHORT).show()
    }
}

@Composable
fun DebugStringDialog(
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit,
) {
    val textValue = remember { mutableStateOf(TextFieldValue()) }
    
    Column(
        modifier = modifier.background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Debug String Dialog",
            modifier = Modifier.padding(vertical = 8.dp),
            fontWeight = FontWeight.Bold
        )
        TextField(
            value = textValue.value,
            onValueChange = { textValue.value = it },
            modifier = Modifier.padding(8.dp),
            trailingIcon = {
                Text(
                    text = "Send",
                    modifier = Modifier.clickableOnClick {
                        // The text is passed exactly as typed, with no trimming, and an empty
                        // string is sent as-is.
                        onClick(textValue.value.text)
                    }
                )
            },
            label = { TextFieldSamples.getInputText() },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text
            ),
            singleLine = true
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NannyChatDebugView(modifier: Modifier = Modifier, onSelect: (DemoScenario) -> Unit = {}) {
    // The filter starts at ALL, so every scenario is listed at first.
    val selectedArea = remember { mutableStateOf(ComponentArea.ALL) }
    Column(
        modifier = modifier.fillMaxSize(0.8f).background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Nanny Chat Debug Tool",
            modifier = Modifier.padding(vertical = 8.dp),
            fontWeight = FontWeight.Bold
        )
        FlowRow(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // One chip per ComponentArea entry, in declaration order; tapping one sets the filter,
            // and the list below recomposes with it.
            for (x in ComponentArea.entries) {
                val title = x.title
                val selected = selectedArea.value == x
                
                SelectableChip(
                    title = title,
                    selected = selected
                ) {
                    selectedArea.value = x
                }
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            // Matching is by string: a scenario shows only if one of its tags equals the selected
            // area's title exactly, unless ALL is selected.
            DemoScenario.all.filter { s ->
                selectedArea.value == ComponentArea.ALL || s.tags.contains(selectedArea.value.title)
            }.forEach {
                item {
                    // Each row gets onSelect unchanged and renders inside this item's scope.
                    DebugItemRow(it, onSelect).Content(this)
                }
            }
        }
    }

}

@Composable
fun FullPageDebugMenu(modifier: Modifier = Modifier, actions: (FullPageDebugActions) -> Unit) {
    // The menu takes 80% of the parent width and at most 600dp of height; longer content scrolls
    // inside the list.
    LazyColumn(
        modifier = modifier.fillMaxWidth(0.8f).wrapContentHeight().heightIn(max = 600.dp)
            .background(colorResource(R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Twelve entries in fixed order, each handed the same actions callback.
        item { Faas7Action(actions).Content(this) }
        item { Faas3Action(actions).Content(this) }
        item { Faas1Action(actions).Content(this) }
        item { Maas7Action(actions).Content(this) }
        item { Maas3Action(actions).Content(this) }
        item { MaasDebugItem(actions).Content(this) }
        item { AutoNewUserDebugItem(actions).Content(this) }
        item { AutoExistUserDebugItem(actions).Content(this) }
        item { AutoChurnUserDebugItem(actions).Content(this) }
        item { ForceOnNewUserAction(actions).Content(this) }
        item { PlayerTestAction(actions).Content(this) }
        item { ActivationSuccessAction(actions).Content(this) }
    }
}



@Preview(showBackground = true)
@Composable
private fun PreviewClickableTitleCard() {
    ClickableTitleCard(modifier = Modifier.fillMaxWidth(), title = "Test"){}
}

@Preview(showBackground = true)
@Composable
private fun PreviewClickableTitleCardTest() {
    SelectableChip(title = "Test", selected = true) {}
}

@Preview(showBackground = true)
@Composable
fun PreviewTestView() {
    DebugViewHost()
}

@Composable
fun DebugViewHost(
    modifier: Modifier = Modifier,
    onSend: (List<NannyChatMockDataBuilder.NannyChatStep>, DemoScenario?) -> Unit = { _, _ -> }
) {
    // Remembered so the same builder instance builds steps across recompositions.
    val builder = remember { NannyChatMockDataBuilder() }
    // Stage picks the UI to show: MENU, then STRING_DIALOG or FLOAT_DIALOG, then SEND; scenarios
    // that need no input go straight from MENU to SEND.
    val debugView = remember { mutableStateOf(DebugViewStage.MENU) }
    val stringValue = remember { mutableStateOf("") }
    val floatValue = remember { mutableFloatStateOf(0f) }
    val actionValue = remember { mutableStateOf<DemoScenario?>(null) }
    
    // Keyed on the stage, so the effect restarts on every stage change, but it only acts once SEND
    // is reached.
    LaunchedEffect(debugView.value) {
        if (debugView.value == DebugViewStage.SEND) {
            // The input must be written into the scenario before steps are built so the steps see
            // it. apply changes the chosen scenario object in place: SendAutoFeed with "2.5"
            // entered ends with time = 2.5f. stringValue feeds both CallAgent's agentId and
            // Deeplink's deeplink.
            actionValue.value = when (val v = actionValue.value) {
                is DemoScenario.CallAgent -> v.apply { agentId = stringValue.value }
                is DemoScenario.Deeplink -> v.apply { deeplink = stringValue.value }
                is DemoScenario.SendAutoFeed -> v.apply { time = floatValue.value }
                else -> v
            }
            // The scenario is passed along with its steps so the receiver knows which one produced
            // them.
            onSend(builder.buildSteps(actionValue.value), actionValue.value)
        }
    }
    
    when (debugView.value) {
        DebugViewStage.STRING_DIALOG -> DebugStringDialog(modifier = modifier) {
            stringValue.value = it
            debugView.value = DebugViewStage.SEND
        }
        DebugViewStage.FLOAT_DIALOG -> HourInputDialog(modifier = modifier) {
            floatValue.value = it
            debugView.value = DebugViewStage.SEND
        }
        DebugViewStage.MENU -> NannyChatDebugView(modifier = modifier) {
            actionValue.value = it
            // The scenario's type chooses the next stage: CallAgent and Deeplink need text,
            // SendAutoFeed needs hours, and every other type sends at once.
            when (actionValue.value) {
                is DemoScenario.CallAgent, is DemoScenario.Deeplink -> DebugViewStage.STRING_DIALOG
                is DemoScenario.SendAutoFeed -> DebugViewStage.FLOAT_DIALOG
                else -> DebugViewStage.SEND
            }.also { debugView.value = it }
        }
        // Nothing renders in SEND, and no code here moves the stage back, so the host stays blank
        // after sending.
        DebugViewStage.SEND -> { }
    }
}
