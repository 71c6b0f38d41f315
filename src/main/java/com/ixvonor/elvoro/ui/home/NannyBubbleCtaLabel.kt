/*
 * Supplies the bubble's call-to-action label as row content, typed @Composable RowScope.() -> Unit
 * for direct use as a row's content block.
 */
package com.ixvonor.elvoro.ui.home

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.ixvonor.elvoro.R

class NannyBubbleCtaLabel(private val context: Context) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        // It renders bold white 14sp text read through the held Context on each composition. Text
        // that does not fit the row's width is truncated with an ellipsis rather than wrapping.
        Text(
            text = context.getString(R.string.nanny_bubble_maas_cta),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
