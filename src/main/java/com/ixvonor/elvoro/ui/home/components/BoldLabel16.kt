package com.ixvonor.elvoro.ui.home.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class BoldLabel16(val label: String) {

    /**
     * Extension on RowScope, so it can only be called inside a Row.
     */
    @Composable
    fun RowScope.Content() {
        Text(label, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}
