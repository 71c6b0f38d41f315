/*
 * Supplies a fixed call-to-action label as a value of type @Composable RowScope.() -> Unit, so an
 * instance can be handed to any API that takes row content.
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

class BubbleCtaLabel(private val context: Context) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        // Invoking it draws one white, semibold 14sp line. The string is read through the held
        // Context on each composition rather than cached. Longer text is cut with an ellipsis
        // instead of wrapping.
        Text(
            text = context.getString(R.string.d15_bubble_cta),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
