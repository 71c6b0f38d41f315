/*
 * Draws a row of circular dots that bounce upward one after another in an endless loop, as a
 * typing indicator. TypingDots builds one animated offset per dot from a shared infinite
 * transition through animateDot, staggering each start by 200 ms. Each Dot reads its current value
 * to shift itself up.
 */
package app.ui.typingdots

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 單一個點，依 offsetY 向上偏移。
 */
@Composable
fun Dot(offsetY: Float, dotSize: Dp, color: Color) {
    Spacer(
        Modifier
            .size(dotSize)
            .offset(y = -offsetY.dp)
            .background(color = color, shape = CircleShape),
    )
}

/**
 * 以跳動的方式來堆疊多個點使統合起來好像像在「輸入中。。。」。
 */
@Composable
fun TypingDots(dotCount: Int, dotSize: Dp, dotColor: Color, dotSpacer: Dp, durationMillis: Int) {
    // The bounce height grows with the dot count: 3 dots give 4.5. It is used in dp both as each
    // dot's peak lift and as the Row's top padding, so the row reserves room for the highest dot.
    val maxOffset = (dotCount * 1.5).toFloat()
    val infiniteTransition = rememberInfiniteTransition(label = "")

    // 填入多個動畫，透過動畫使點上下跳動
    val dotsOffset: List<State<Float>> = (0 until dotCount).map { index ->
        // 每個點依序錯開 200 毫秒
        infiniteTransition.animateDot(durationMillis, maxOffset, 200, index * 200)
    }
    Row(
        modifier = Modifier.padding(top = maxOffset.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        dotsOffset.forEach {
            // 加入點
            Dot(
                offsetY = it.value,
                dotSize = dotSize,
                color = dotColor,
            )
            // 點與點之間留空間
            Spacer(modifier = Modifier.width(dotSpacer))
        }
    }
}

/**
 * 給予各種參數來產生動畫。。。
 */
@Composable
fun InfiniteTransition.animateDot(
    durationMillis: Int, maxOffset: Float, riseDuration: Int, delay: Int,
): State<Float> {
    // initialValue and targetValue are both 0, so all motion comes from the keyframes below.
    return animateFloat(
        initialValue = 0f, // 初始 y 座標
        targetValue = 0F,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                this.durationMillis = durationMillis // 總時間
                0f at delay using LinearEasing
                maxOffset at (riseDuration + delay) using LinearEasing
                // Take one cycle with durationMillis 1200 and index 1: the offset is 0 at 200 ms,
                // peaks at 400 ms and is back to 0 at 800 ms. It then rests at 0 until 1200 ms,
                // when the cycle repeats.
                0f at (delay + durationMillis / 2)
            },
        ),
        label = "",
    )
}
