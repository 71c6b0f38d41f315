/*
 * A full-width row of toolbar height that acts as the back control. The whole row takes the tap,
 * not just the arrow, and passes it to the activity's back dispatcher, so any back handling the
 * page has registered runs as it would for the system back key.
 */
package widget

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R
import components.AppText
import components.AppToolbars
import theme.AppTheme

/** A back bar over a full-screen page: the back arrow and its text, with the count of photos chosen when there are any. */
@Composable
fun TitleBar(text: String, count: Int, textColor: Color) {
    // This is null when the composition provides no dispatcher owner; the bar still draws, but a
    // tap then does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Row(
        Modifier.fillMaxWidth().height(AppToolbars.HEIGHT.dp).clickable { backDispatcher?.onBackPressed() }.padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(R.drawable.ic_calendar_arrow_left), null, tint = textColor)
        // With text "Photos" and count 3 the label reads "Photos (3)"; a count of zero or below
        // shows the text alone.
        AppText(if (count > 0) "$text ($count)" else text, Modifier.padding(start = 8.dp), textColor, style = AppTheme.typography.label)
    }
}
