/*
 * Supplies the payment-failure call-to-action label as row content, typed @Composable RowScope.()
 * -> Unit so it can be passed directly as a button or row content block.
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

class PaymentFailCtaLabel(private val context: Context) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        // It renders in a coral color resolved from resources during composition, at 16sp bold.
        // That makes it the largest of these labels. It is limited to one ellipsized line.
        Text(
            text = context.getString(R.string.joy_bubble_payment_fail_cta_btn),
            color = colorResource(id = R.color.customer_love_coral),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
