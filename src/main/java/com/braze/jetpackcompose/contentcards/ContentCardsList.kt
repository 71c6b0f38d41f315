package com.braze.jetpackcompose.contentcards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Background content for SwipeToDismiss; intentionally draws nothing.
internal val swipeToDismissBackground: @Composable RowScope.() -> Unit = {
}
