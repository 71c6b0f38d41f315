package scaffold

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.AppToolbars

/** A page: its top bar, handed the bar's height in dp, over the content, which takes the rest. */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable (Int) -> Unit = {},
    content: @Composable () -> Unit,
) {
    Column(modifier.fillMaxSize()) {
        topBar(AppToolbars.HEIGHT)
        Box(Modifier.fillMaxWidth().weight(1f)) { content() }
    }
}
