/*
 * Describes one bottom navigation entry, and its red-dot flag is Compose MutableState, so toggling
 * it recomposes any composable that reads it.
 */
package ui.base.compose_component

import androidx.compose.runtime.MutableState
import com.ixvonor.elvoro.ui.base.compose_component.BottomNavTypeNew
import com.ixvonor.elvoro.ui.base.compose_component.RedDotStyle

data class BottomNavData(
    val type: BottomNavTypeNew,
    val icon: Int,
    val textId: Int,
    var isRedDotShow: MutableState<Boolean>,
    var redDotStyle: RedDotStyle,
)
