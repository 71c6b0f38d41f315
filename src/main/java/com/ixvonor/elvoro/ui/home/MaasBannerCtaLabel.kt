/*
 * Supplies the banner's call-to-action label as row content, usable wherever a @Composable
 * RowScope.() -> Unit is accepted.
 */
package com.ixvonor.elvoro.ui.home

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.ixvonor.elvoro.R

class MaasBannerCtaLabel(private val context: Context) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        // It renders white 14sp text, centered within the Text's own width, at the default font
        // weight. Overflow is cut with an ellipsis on a single line.
        Text(
            text = context.getString(R.string.maas_banner_cta_btn_B),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
