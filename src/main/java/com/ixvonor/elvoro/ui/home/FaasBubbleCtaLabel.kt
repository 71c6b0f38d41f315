/*
 * Builds the call-to-action label for this bubble as row content. The caller picks one of two
 * string resources by passing isSubscriber at construction. Invoking it renders that text in one
 * line.
 */
package com.ixvonor.elvoro.ui.home

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.ixvonor.elvoro.R

class FaasBubbleCtaLabel(
    private val isSubscriber: Boolean,
    private val context: Context
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        Text(
            text = if (isSubscriber) {
                context.getString(R.string.faas_bubble_subscriber_cta_text)
            } else {
                context.getString(R.string.faas_bubble_cta_text)
            },
            color = colorResource(id = R.color.blue_elvoro),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
