/*
 * Supplies the banner's call-to-action label as row content, typed @Composable RowScope.() -> Unit
 * so it can be passed directly as a row's content block.
 */
package com.ixvonor.elvoro.ui.home

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.ixvonor.elvoro.R

class NannyBannerCtaLabel(private val context: Context) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        // It renders white semibold 12sp text on one line, with center alignment inside the Text's
        // bounds. At 12sp it is smaller than the 14sp bubble labels, and any overflow ends in an
        // ellipsis.
        Text(
            text = context.getString(R.string.nanny_banner_maas_cta),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
