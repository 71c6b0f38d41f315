/*
 * Compose pieces of a chat sheet. NannyChatLayout only arranges slots from its caller, and the
 * header, divider, message list and input here can fill those slots. The sheet takes all the
 * height the top slot leaves, and inside it the messages take whatever the header, divider and
 * input leave. The caller owns the input text, the list state and the focus requester; the pieces
 * only report clicks, edits and focus back to it.
 */
package chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import kotlinx.coroutines.CoroutineScope

/**
 * The nanny chat's sheet over the new home: the space above it, then on a white sheet its header,
 * a divider, the messages (taking the room left) and the input.
 */
@Composable
fun NannyChatLayout(
    isExpanded: Boolean,
    topSpace: @Composable () -> Unit,
    header: @Composable () -> Unit,
    divider: @Composable () -> Unit,
    messages: @Composable () -> Unit,
    input: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        topSpace()
        // weight(1f) gives the sheet all the height topSpace does not use, so topSpace's height
        // decides how high the sheet reaches.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f)
                .background(ThemeColors.white, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        ) {
            header()
            divider()
            // Collapsed, the sheet still shows its latest messages; expanded it fills the page.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) { messages() }
            // Composed after the weighted messages box, the input stays at the bottom of the
            // sheet.
            input()
        }
    }
}

/** The sheet's title, which opens the debug dialog, and the button that collapses the sheet. */
@Composable
fun NannyChatHeader(onDebugClick: () -> Unit, onCollapseClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title takes the row's spare width, which pushes the collapse glyph to the end, and
        // that whole width is the target for onDebugClick.
        Text("Elvoro Nanny", Modifier.weight(1f).clickable { onDebugClick() }, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // Padding comes after clickable, so the 8 dp on each side is part of the click area.
        Text("⌄", Modifier.clickable { onCollapseClick() }.padding(horizontal = 8.dp), fontSize = 20.sp)
    }
}

@Composable
fun NannyChatDivider() = Divider(color = ThemeColors.grayLight)

/** The chat's messages, oldest first: the user's questions at the end, the answers at the start. */
@Composable
fun NannyChatMessageList(
    state: LazyListState,
    messages: List<NannyChatMessageType>,
    scope: CoroutineScope,
    density: Density,
) {
    // The state comes from the caller, so the caller can scroll the list, for instance to the
    // newest message.
    LazyColumn(state = state, modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        itemsIndexed(messages) { _, message ->
            Box(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                // Questions sit at the end of the full-width box and answers at its start.
                when (message) {
                    is NannyChatMessageType.QuestionMessage -> ChatBubble(message.text, Alignment.CenterEnd)
                    is NannyChatMessageType.TextMessage -> ChatBubble(message.text, Alignment.CenterStart)
                }
            }
        }
    }
}

@Composable
private fun androidx.compose.foundation.layout.BoxScope.ChatBubble(text: String, alignment: Alignment) {
    // Modifier.align needs the BoxScope this extension has, and padding after background puts the
    // 12 dp inside the grey bubble.
    Text(
        text,
        modifier = Modifier.align(alignment).background(ThemeColors.grayLight, RoundedCornerShape(12.dp)).padding(12.dp),
        fontSize = 14.sp,
    )
}

/** The question's text field, with the actions (upload, send) after it. */
@Composable
fun NannyChatInput(
    enabled: Boolean,
    text: String,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    actions: @Composable () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The field keeps no text of its own: it shows the caller's text, so typing appears only
        // once the caller passes the new value from onValueChange back in.
        TextField(
            value = text,
            onValueChange = onValueChange,
            enabled = enabled,
            modifier = Modifier.weight(1f).focusRequester(focusRequester).onFocusChanged { onFocusChanged(it.isFocused) },
        )
        // The actions take their own width after the weighted field.
        actions()
    }
}
