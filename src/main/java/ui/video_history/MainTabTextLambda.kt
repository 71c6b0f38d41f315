/*
 * Renders a tab's number in parentheses as small centred text, using the colour and weight fixed
 * when the instance is built.
 */
package ui.video_history

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class MainTabTextLambda constructor(
    private val index: Int,
    private val color: Color,
    private val fontWeight: FontWeight
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Text(
            "($index)",
            color = color,
            fontSize = 12.sp,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 2.dp)
        )
    }
}
