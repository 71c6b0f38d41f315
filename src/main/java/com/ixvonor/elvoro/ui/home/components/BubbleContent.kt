/*
 * Draws a full-width image with a bubble overlay and, on its left side, a bold title above a
 * rounded button. Clicks from the bubbles and from the button all go to the single onClick
 * callback as a HomeNannyBubbles.BubbleClickEvent; the button always sends BUTTON_CLICK.
 */
package com.ixvonor.elvoro.ui.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.R
import app.adapters.ThemeColors

class BubbleContent(val imageRes: Int, val bubbles: HomeNannyBubbles, val onClick: (HomeNannyBubbles.BubbleClickEvent) -> Unit, val title: AnnotatedString, val label: String) {

    @Composable
    fun Content() {
        // Box draws its children in order, so the image is painted first and the bubbles and text
        // column sit on top of it.
        Box (contentAlignment = Alignment.TopStart) {

            Image(
                painter = painterResource(id = imageRes),
                null, modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            // The Box scope is handed over so the bubbles lay out inside this same box; each event
            // goes to onClick unchanged.
            bubbles.RenderBubbleButton(this) { event ->
                onClick(event)
            }

            // Padding applies before the width fraction: on a 360 dp box, 20 dp padding leaves 340
            // dp, and the column takes 55 percent of that, 187 dp, vertically centred.
            Column(modifier = Modifier
                .padding(start = 20.dp)
                .fillMaxWidth(0.55f)
                .align(Alignment.CenterStart), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                Text(title, color = colorResource(id = R.color.agile_black_10), fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier
                    .padding(start = 4.dp)
                    .fillMaxWidth(), maxLines = 3)
                // Zero elevation keeps the button flat when pressed or not, and widthIn keeps it
                // at least 120 dp wide for short labels.
                Button(onClick = { onClick(HomeNannyBubbles.BubbleClickEvent.BUTTON_CLICK) }, modifier = Modifier.padding(top = 12.dp).height(32.dp).widthIn(min = 120.dp), elevation = ButtonDefaults.elevation(0.dp, 0.dp), shape = RoundedCornerShape(20.dp), colors = ButtonDefaults.buttonColors(contentColor = ThemeColors.greyBlueDark, backgroundColor = ThemeColors.lightRed), contentPadding = PaddingValues(horizontal = 15.dp, vertical = 3.dp)) {
                    Text(label, color = colorResource(id = R.color.agile_black), fontWeight = FontWeight.Bold, maxLines = 1)
                }
            }
        }
    }

}
