/*
 * Waits 150 ms, then animates this list 300 dp further over 400 ms, converting dp with the given
 * density, for example 600 px at density 2.
 */
package com.ixvonor.elvoro.ui.home

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

suspend fun LazyListState.scrollByDp(density: Density) {
    delay(150)
    val offsetPx = with(density) { 300.dp.toPx() }
    this@scrollByDp.animateScrollBy(offsetPx, tween(durationMillis = 400))
}
