/*
 * Draws a 24dp lock image in a toolbar row whenever the view model reports access as inactive.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R

internal class ToolbarLockIconComposable(
    private val fragment: AutoCalmFragment
) {
    @Composable
    fun RowScope.RenderLockIcon() {
        // Only show the lock icon while access is inactive
        if (!fragment.viewModel.getAccessState().isActive) {
            // Padding is applied after size, so the 4dp start inset is taken from the 24dp box and
            // leaves 20dp of width for the image.
            Image(
                painter = painterResource(id = R.drawable.ic_sub_locker),
                contentDescription = "locker",
                modifier = Modifier.size(24.dp).padding(start = 4.dp)
            )
        }
    }
}
