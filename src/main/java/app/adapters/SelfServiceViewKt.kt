package app.adapters

import androidx.compose.runtime.Composable
import app.velnevio.ShowSelfServiceUnitView
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.SelfServiceUiHelper

/**
 * Calls underlying compose component to render a Self Service Unit view
 */
@Composable
fun renderSelfService(
    helper: SelfServiceUiHelper,
    selfServiceConfig: SelfServiceUnitView
) {
    // The helper and config are passed through unchanged to the composable.
    ShowSelfServiceUnitView(helper, selfServiceConfig)
}
