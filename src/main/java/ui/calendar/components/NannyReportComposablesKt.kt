/*
 * Compose views for a report card while data is loading or absent: a card that shows a loading
 * row, a shimmering skeleton of a header and bar chart, the loading row itself, an empty-state
 * message, and a stack of shimmering bars. ReportCard is the only function that calls another one
 * here. It places GeneralLoading inside BasicRoundedItemCard and passes its title on as the test
 * tag. No state is shared; each function reads colours and strings from resources or ThemeColors
 * at composition time.
 */
package ui.calendar.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.ComposeUtil
import ui.effect.shimmer
import coil.compose.rememberAsyncImagePainter
import app.adapters.ThemeColors

@Composable
fun ReportCard(cardTitle: String) {
    // cardTitle is used twice: as the card's first argument and as GeneralLoading's tag. A title
    // "Naps" gives the semantics descriptions "GeneralLoadingText_Naps" and
    // "GeneralLoadingGifImage_Naps".
    BasicRoundedItemCard(
        cardTitle,
        backgroundColor = ThemeColors.white.copy(alpha = 0.7f),
        drawScope = { /* empty draw scope */ },
        info = {
            GeneralLoading(cardTitle)
        },
    )
}

@Composable
fun SkeletonPlaceholder() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row holds a round avatar placeholder followed by two line placeholders.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Avatar
            Box(
                modifier =
                    Modifier
                        .size(36.dp)
                        .background(
                            color = colorResource(R.color.agile_black_80),
                            shape = RoundedCornerShape(100f)
                        ).shimmer()
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The Row measures its fixed-size children first, so this fillMaxWidth takes only the
            // width left after the 36dp avatar and the 8dp gap.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Two 16dp lines with 5dp between them make the column 37dp tall, close to the
                // avatar's 36dp height.
                repeat(2) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(16.dp)
                                .clip(RoundedCornerShape(2.dp))
                                .background(colorResource(R.color.agile_black_90))
                                .shimmer()
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The 99dp chart area shimmers as a whole; the bars inside it get no shimmer of their own.
        Box(
            modifier =
                Modifier
                    .height(99.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(6.dp))
                    .background(colorResource(R.color.agile_black_95))
                    .shimmer(),
            contentAlignment = Alignment.Center
        ) {
            // Bars
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = 14.dp, vertical = 12.dp)
                        .fillMaxSize()
                        .offset(y = 4.dp)
                        .padding(horizontal = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(space = 9.dp, alignment = Alignment.End),
                verticalAlignment = Alignment.Bottom
            ) {
                repeat(7) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Only the top corners are rounded, so each bar has a flat base like a
                        // column in a chart.
                        Box(
                            modifier =
                                Modifier
                                    .height(38.dp)
                                    .width(12.dp)
                                    .clip(
                                        shape = RoundedCornerShape(
                                            topStart = 3.dp,
                                            topEnd = 3.dp
                                        )
                                    ).background(colorResource(R.color.agile_black_70))
                        )
                        // Bottom label
                        Text(
                            text = "S",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            color = colorResource(R.color.transparent)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The text and the image each carry a semantics description built from testTag, so tests can find
 * them for a given card.
 */
@Suppress("ktlint:standard:function-naming")
@Composable
fun GeneralLoading(testTag: String) {
    // The context is used both to look up the string and to build the gif model and image loader.
    val context = LocalContext.current
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 4.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = context.getString(R.string.nanny_report_loading_description),
            modifier =
                Modifier
                    .weight(1f)
                    .semantics {
                        this.contentDescription = "GeneralLoadingText_$testTag"
                    },
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            color = ThemeColors.slate
        )
        // Coil's painter loads the gif model with the loader that ComposeUtil builds from the same
        // context.
        Image(
            painter = rememberAsyncImagePainter(
                ComposeUtil.gifModel(context, R.drawable.gif_loading),
                ComposeUtil.gifImageLoader(context)
            ),
            contentDescription = null,
            modifier =
                Modifier
                    .fillMaxWidth(0.17f)
                    .aspectRatio(1f)
                    .semantics {
                        this.contentDescription =
                            "GeneralLoadingGifImage_$testTag"
                    },
        )
    }
}

@Suppress("ktlint:standard:function-naming")
@Composable
fun EmptyState() {
    val context = LocalContext.current
    // The column stacks, top to bottom: a 20dp gap, an image, the heading, and the subheading. All
    // of them are centred.
    Column(
        modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Image(
            painter = painterResource(R.drawable.img_nanny_report_not_ready_error),
            contentDescription = "img_nanny_report_not_ready_error",
            modifier = Modifier.fillMaxWidth(0.5f).aspectRatio(1f),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = context.getString(R.string.nanny_report_empty_state_heading),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = ThemeColors.greyBlueDark,
            lineHeight = 24.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))

        // The subheading uses a smaller, lighter style than the 18sp bold heading.
        Text(
            text = context.getString(R.string.nanny_report_empty_state_subheading),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 14.sp,
            color = ThemeColors.slate,
            lineHeight = 18.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Suppress("ktlint:standard:function-naming")
@Composable
fun ShimmerBars() {
    Column(
        modifier =
            Modifier
                .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // aspectRatio(20f) makes each bar one twentieth as tall as it is wide. In a 300dp-wide
        // column each bar is 15dp tall, and the six bars with five 8dp gaps take 6×15 + 5×8 =
        // 130dp.
        repeat(6) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(20f)
                        .clip(RoundedCornerShape(2.dp))
                        .background(colorResource(R.color.agile_black_90))
                        .shimmer()
            )
        }
    }
}
