package nanny

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.ui.home.NannyChatViewModel

/** A photo picked for the next question, by its name, with a mark that removes it. */
@Composable
fun NannyChatItem(item: NannyChatViewModel.ImageItem, onRemove: () -> Unit) = AttachedItem(item.name, onRemove)

/** A file picked for the next question, by its name, with a mark that removes it. */
@Composable
fun NannyFileItem(name: String, onRemove: () -> Unit) = AttachedItem(name, onRemove)

@Composable
private fun AttachedItem(name: String, onRemove: () -> Unit) {
    Row(
        modifier = Modifier.padding(4.dp).background(ThemeColors.grayLight, RoundedCornerShape(8.dp)).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(name, fontSize = 12.sp, maxLines = 1)
        Text("✕", Modifier.padding(start = 8.dp).clickable { onRemove() }, fontSize = 12.sp)
    }
}
