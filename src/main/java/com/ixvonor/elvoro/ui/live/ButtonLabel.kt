/*
 * Renders a single bold, centred, one-line label inside a Row, with its text and colour taken from
 * an optional dialog state.
 */
package com.ixvonor.elvoro.ui.live

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.R

/**
 * When dialogState is null, or its value is null, defaultText and the agile_black colour resource
 * are used instead. Text and colour fall back independently of each other.
 */
class ButtonLabel(private val dialogState: LiveViewModel.DialogState?, private val defaultText: String){
    @Composable
    fun RowScope.renderLabel(){
        Text(
            modifier = Modifier.widthIn(min=190.dp, max=280.dp),
            text = dialogState?.text() ?: defaultText,
            color = dialogState?.textColor() ?: colorResource(id = R.color.agile_black),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
