/*
 * Shows a single self-service unit view in a Column that fills the available space and aligns
 * content to the top and start. The helper and unit are passed unchanged to
 * ShowSelfServiceUnitView, which decides everything that appears. This screen holds no state of
 * its own.
 */
package app.selfservice2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.velnevio.ShowSelfServiceUnitView

import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.SelfServiceUiHelper

@Composable
fun SelfServiceDemoScreen(
    helper: SelfServiceUiHelper,
    selfServiceViewUnit: SelfServiceUnitView
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ShowSelfServiceUnitView(helper, selfServiceViewUnit)
    }
}
