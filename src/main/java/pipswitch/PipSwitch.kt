package pipswitch

import androidx.compose.runtime.Composable
import widgets.AppSwitch

/** The picture-in-picture switch; a shadowed one (no plan for it) takes no taps. */
@Composable
fun PipSwitch(isShadowed: Boolean, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    AppSwitch({ checked }, onCheckedChange, enabled = !isShadowed)
}
