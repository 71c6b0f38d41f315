/*
 * Draws one cloud-recording card in Compose: a 35dp header row with the event title, the date-time
 * text and a black-tinted menu icon, above a full-width thumbnail with a centered play-style icon.
 * Every input comes through the constructor and renderCard reads them on each composition, so
 * showing different data takes a new instance. The title string comes from CloudEventTitleRes for
 * the event type and is resolved through the given context.
 */
package app.ui.cloudrecord

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import app.events.CloudEventTitleRes
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.CloudEventType

class CloudRecordVideoCardLambda(
    private val context: Context,
    private val type: CloudEventType,
    private val dateTimeText: String,
    @DrawableRes val placeholderPicRes: Int,
    private val hasTag: Boolean,
) {
    /**
     * Must be called from a composable context. The Column wraps its content, so the card's size
     * comes from the header row and the thumbnail.
     */
    @Composable
    fun renderCard() {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(35.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Gives the title a 15dp inset from the card's left edge.
                Spacer(modifier = Modifier.width(15.dp))

                // weight(1f) lets the title take all width left over in the row, which pushes the
                // date text and the menu icon to the end.
                Text(
                    text = context.getString(CloudEventTitleRes.getTitleRes(type)),
                    modifier = Modifier.weight(1f), fontSize = 15.sp
                )
                Text(
                    text = dateTimeText,
                    color = ThemeColors.instance.greyBlueDark,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )

                // The 4dp padding sits inside the 32dp square, so the drawn icon is 24dp. No click
                // handler is attached here.
                Image(
                    painter = painterResource(id = R.drawable.ic_play_screen_kebab_menu),
                    contentDescription = "menu",
                    modifier = Modifier
                        .width(32.dp)
                        .height(32.dp)
                        .padding(4.dp),
                    colorFilter = ColorFilter.tint(Color.Black)
                )
            }
            // The Box stacks its children, so the play icon is drawn on top of the thumbnail.
            // hasTag picks the icon: true shows the replay drawable and false shows the plain play
            // drawable, 40dp high in both cases.
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // FillWidth scales the image to the card's width and keeps its aspect ratio, so
                // the height follows from the image.
                Image(
                    painter = painterResource(id = placeholderPicRes),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
                (if (hasTag) R.drawable.ic_play_screen_replay else R.drawable.ic_play_screen_play).let { resId ->
                    Image(
                        painter = painterResource(resId),
                        contentDescription = "Play icon",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .height(40.dp)
                            .wrapContentWidth()
                    )
                }

            }
        }

    }
}
