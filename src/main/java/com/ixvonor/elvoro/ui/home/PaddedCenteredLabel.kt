/*
 * Renders caller-supplied text as a centered, bold single-line label inside a row. Unlike the
 * sibling labels, it takes a ready String, so it needs no Context and does no resource lookup.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import theme.AppColors

class PaddedCenteredLabel(private val text: String) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 24.dp),
            color = AppColors.buttonText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
