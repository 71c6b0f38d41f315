package app.velnevio

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A row of pageCount dots of the given radius, dotsGap apart, the pager's current page in activeColor
 * and the others in inactiveColor (ARGB values).
 */
@Composable
fun drawPagerIndicatorWithPagerState(
    modifier: Modifier,
    pagerState: PagerState,
    pageCount: Int,
    radius: Dp,
    dotsGap: Dp,
    activeColor: Long,
    inactiveColor: Long,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dotsGap, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(pageCount) { index ->
            val color = Color(if (index == pagerState.currentPage) activeColor else inactiveColor)
            Canvas(Modifier.size(radius * 2)) { drawCircle(color = color) }
        }
    }
}
