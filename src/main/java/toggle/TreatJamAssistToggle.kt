/*
 * Shows the treat-jam assist label beside a switch and reports switch changes through
 * onCheckedChange.
 */
package toggle

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R
import components.AppText
import theme.AppTheme
import widgets.AppSwitch

/** The treat-jam assist row: its name and its switch, which a disabled row doesn't take. */
@Composable
fun TreatJamAssistToggle(disabled: Boolean, isEnabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the label take the width the switch leaves, which keeps the switch at
        // the row's end.
        AppText(stringResource(R.string.treat_jam_assist), Modifier.weight(1f), style = AppTheme.typography.subtitle)
        // The switch takes input only when disabled is false; its checked state is isEnabled, read
        // through the lambda.
        AppSwitch({ isEnabled }, onCheckedChange, enabled = !disabled)
    }
}
