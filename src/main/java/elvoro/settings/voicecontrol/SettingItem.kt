/*
 * Draws the voice-control listen setting as a rounded white card holding a label, an optional
 * trailing slot and a caller-supplied switch, with a smaller description line below the card. A
 * 10dp spacer comes before the card. When selected is true, a dim rectangle is painted over the
 * whole card after its children, so the content stays visible but shaded. Both texts are resolved
 * from string resources through the local context.
 */
package elvoro.settings.voicecontrol

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R

@Composable
fun SettingItem(selected: Boolean, trailing: (@Composable () -> Unit)? = null, switch: @Composable () -> Unit) {
    // Read once per composition to resolve the two string resources below.
    val context = LocalContext.current
    Spacer(modifier = Modifier.height(10.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(12.dp))
            .background(ThemeColors.white)
            .drawWithContent {
                // Drawing the children first puts the overlay above them. The earlier clip keeps
                // the overlay inside the rounded corners.
                drawContent()
                // Dim overlay drawn on top of the row content
                if (selected) {
                    drawRect(ThemeColors.whiteDim)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Takes 85% of the card width, so the label and trailing content share that part and the
        // switch is left the rest, for example 52.5dp of a 350dp card.
        Row(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .padding(horizontal = 16.dp), // Add padding inside the row
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = context.getString(R.string.voice_control_listen),
                modifier = Modifier.padding(vertical = 12.dp),
                color = ThemeColors.greyBlueDark,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.width(10.dp))
            // When trailing is null nothing is drawn here, but the 10dp spacer still follows the
            // label.
            trailing?.invoke()
        }
        // Placed after the inner row with no padding added by this code.
        switch.invoke()
    }
    // Sits outside the card, so the selected overlay does not shade it.
    Text(
        text = context.getString(R.string.voice_control_listen_description),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .padding(horizontal = 16.dp),
        color = ThemeColors.slate,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal
    )
}
