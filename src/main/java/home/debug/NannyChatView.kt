package home.debug

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.ui.home.NannyChatViewModel

/**
 * The chat box: its title (or the files to send once the chat has started), the picked photos and
 * files ([attachments]), the text field ([input]), and the upload and send buttons.
 */
@Composable
fun NannyChatView(
    title: String,
    isStart: Boolean,
    fileItemList: List<String>,
    attachButtonEnable: Boolean,
    func1: @Composable () -> Unit,
    func2: @Composable () -> Unit,
    action: (NannyChatViewModel.Action) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        if (fileItemList.isNotEmpty()) fileItemList.forEach { Text(it) }
        else if (isStart) Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Row { func1() }
        func2()
        Row {
            TextButton(onClick = { action(NannyChatViewModel.Action.OpenUploadMenu) }, enabled = attachButtonEnable) { Text("+") }
            TextButton(onClick = { action(NannyChatViewModel.Action.Send) }) { Text("Send") }
        }
    }
}
