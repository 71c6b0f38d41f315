/*
 * Draws the body of the copy confirmation toast, a fixed-size translucent black box with 14 dp
 * rounded corners that holds one bold white line of text. It is an extension on
 * AnimatedVisibilityScope, so it is called inside an AnimatedVisibility block, and that block
 * decides when the toast appears or hides. The text comes from string resources through the
 * fragment on each recomposition.
 */
package com.ixvonor.elvoro.ui.referral

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixvonor.elvoro.R

import app.adapters.ThemeColors

internal class CopyToastContent(
    private val fragment: ReferralFragment,
) {

    @Composable
    fun AnimatedVisibilityScope.renderCopyToast() {
        // Padding comes after the background, so the 16 by 8 dp inset sits inside the rounded box
        // and leaves about 205 by 38 dp for the text.
        Column(
            modifier = Modifier
                .height(54.dp)
                .width(237.dp)
                .background(
                    ThemeColors.blackTranslucent,
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = fragment.getString(R.string.refer_after_copy_general),
                color = ThemeColors.white,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
