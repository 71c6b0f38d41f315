/*
 * Draws a 20 dp lock image inside a Compose row, but only when the given HomeFragment reports that
 * cloud record playback is unavailable.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixvonor.elvoro.R

internal class LockerIconRenderer(
    private val fragment:HomeFragment
) {

    @Composable
    fun RowScope.renderLockerIcon() {
        // When playback is allowed nothing is emitted, so the row reserves no space for the icon.
        if (!fragment.canPlayCloudRecord()) {
            Image(
                painter = painterResource(id = R.drawable.elvoro_ic_cr_lock),
                contentDescription = "locker",
                modifier = Modifier.size(20.dp)
            )
        }
    }
}
