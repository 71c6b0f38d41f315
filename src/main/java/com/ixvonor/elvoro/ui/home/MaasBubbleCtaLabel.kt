/*
 * Supplies a fixed call-to-action label for this bubble as row content, usable as a @Composable
 * RowScope.() -> Unit.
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

class MaasBubbleCtaLabel(private val context: Context) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        // It renders bold white 14sp text from the bubble string resource. The string is fetched
        // through the held Context on every composition, and text too wide for the row ends in an
        // ellipsis.
        Text(
            text = context.getString(R.string.maas_bubble_cta_btn_B),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
