/*
 * Renders a fixed label as one line of centred 15 sp text. It fits any composable slot with a
 * RowScope receiver, and that scope is never read.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class ButtonLabel(
    private val label: String
) : @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            label,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
