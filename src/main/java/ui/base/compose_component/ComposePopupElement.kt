/*
 * Renders a vertically stacked popup body: an optional caller-supplied slot, a full-width
 * pill-shaped button and an optional underlined link, all centred horizontally. Colours are passed
 * in as names and turned into Compose colours through ComposeUtil.parseColor with the given
 * Context, so callers must use names that helper recognises.
 */
package ui.base.compose_component

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.util.ComposeUtil

@Composable
fun composePopupElement(
    context: Context,
    modifier: Modifier,
    content: (@Composable () -> Unit)? = null,
    buttonColorName: String = "customer love coral",
    textColorName: String = "white",
    buttonText: String,
    buttonAction: () -> Unit,
    linkText: String? = null,
    linkAction: (() -> Unit)? = null,
) {
    // Resolved once here because it feeds the button's colours; the label colour is resolved
    // inline below.
    val color = ComposeUtil.parseColor(context, buttonColorName)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The box reserves half of the height the Column offers, for example 200dp of 400dp, even
        // when content is null, so the button always sits below that gap.
        Box(
            modifier = Modifier
                .fillMaxHeight(0.5f),
            contentAlignment = Alignment.Center
        ) {
            content?.let {
                content()
            }
        }

        // Zero elevation in both states keeps the button flat, and a 25dp corner radius on a 50dp
        // height gives fully rounded ends.
        Button(
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            ),
            shape = RoundedCornerShape(25.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .height(50.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = color
            ),
            onClick = { buttonAction() }
        ) {
            Text(
                buttonText,
                color = ComposeUtil.parseColor(context, textColorName),
                fontWeight = FontWeight.W400,
                fontSize = 18.sp,
            )
        }

        // The link appears only when linkText is set; if linkAction is null, the link is still
        // clickable but does nothing.
        linkText?.also {
            val lightBlue = ComposeUtil.parseColor(context, "explore blue")
            Text(
                text = linkText,
                color = lightBlue,
                modifier = Modifier
                    .drawBehind {
                        val strokeWidth = 1.dp.toPx()
                        // Underline drawn slightly above the bottom edge of the text
                        val verticalOffset = size.height - 2.sp.toPx()
                        drawLine(
                            color = lightBlue,
                            start = Offset(0f, verticalOffset),
                            end = Offset(size.width, verticalOffset),
                            strokeWidth = strokeWidth
                        )
                    }
                    .clickable { linkAction?.invoke() },
            )
        }
    }


}
