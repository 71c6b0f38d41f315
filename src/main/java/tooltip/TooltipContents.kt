package tooltip

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvonor.elvoro.R
import components.AppText

/** What the settings pages' tooltip sheets say. */
object TooltipContents {
    val treatJamAssist: @Composable () -> Unit = { AppText(stringResource(R.string.treat_jam_assist_tooltip_description)) }
}
