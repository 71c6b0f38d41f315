/*
 * Builds the Compose screens of two paged intro flows. Pages in the first flow share a background
 * colour looked up through ComposeUtil.parseColor; pages in the second use a fixed ARGB constant
 * or no background at all. Each page takes a Context, reads its text from string resources, and
 * stacks a title over an illustration with overlays on top. Overlays are layered by emitting them
 * after the image inside a Box or ConstraintLayout, so later children draw over earlier ones.
 * NotificationBubble is the shared card that several pages lay over their images, each page
 * passing its own width fraction, height, offset and text size.
 */
package app.layout

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.adapters.ThemeColors
import app.velnevio.buildAnnotatedText
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.ComposeUtil

// ===== 基础页面组件 =====

@Composable
fun Page1NannyContent(context: Context) {
    // First page of the first flow. Fixed 20dp spacers sit above and below the title, and the
    // column centres vertically, so the whole spacer-title-image group floats in the middle with
    // equal free space above and below. The image fills the width, and Fit keeps its aspect ratio,
    // so its height follows the drawable's proportions instead of a fixed dp value.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeUtil.parseColor(context, "pot pourri")),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        // This title styling is repeated verbatim on pages one to five of this flow: 30sp, W500
        // weight, 35sp line height, 14dp side padding and agile_black colour. A style change has
        // to be made in every copy.
        Text(
            text = context.getString(R.string.fcn_nanny_page1_title),
            modifier = Modifier
                .padding(horizontal = 14.dp),
            color = colorResource(id = R.color.agile_black),
            fontSize = 30.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            lineHeight = 35.sp,
        )

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        Image(
            painter = painterResource(
                id = R.drawable.fcn_nanny_page1
            ),
            contentDescription = "page 1",
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Second page. It uses the same title block as page one but leaves a 40dp gap before the
 * illustration, which carries a single NotificationBubble drawn across its top edge.
 */
@Composable
fun Page2NannyContent(context: Context) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeUtil.parseColor(context, "pot pourri")),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        Text(
            text = context.getString(R.string.fcn_nanny_page2_title),
            modifier = Modifier
                .padding(horizontal = 14.dp),
            color = colorResource(id = R.color.agile_black),
            fontSize = 30.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            lineHeight = 35.sp,
        )

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(40.dp))

        // The Box has no size of its own and wraps its children, so the full-width image sets its
        // height. The bubble draws on top because it is emitted second. The bubble's
        // align(TopCenter) overrides the Box's TopStart default and centres the 80%-wide card. At
        // height 65dp, minus NotificationBubble's 5dp vertical padding on each side, the visible
        // card is 55dp tall.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // 使用灵活的比例调整方式：宽度固定，高度基于比例自动调整
            Image(
                painter = painterResource(
                    id = R.drawable.fcn_nanny_page2
                ),
                contentDescription = "page 2",
                modifier = Modifier
                    .fillMaxWidth(), // 宽度填满父容器
                contentScale = ContentScale.Fit
            )

            // Notification bubble
            NotificationBubble(
                text = context.getString(R.string.fcn_nanny_page2_notification_text),
                iconRes = R.drawable.detail_notification_cat,
                modifier = Modifier
                    .fillMaxWidth(0.80f)
                    .height(65.dp)
                    .align(Alignment.TopCenter), // 在Box中顶部居中显示
            )
        }
    }
}

/**
 * Third page with two staggered bubbles over the illustration. When showVomit is true, the first
 * bubble shows the vomit text with icon_vomit. Otherwise it shows the general movement text with
 * the generic activity icon. The meowing bubble below it never changes. The flag defaults to
 * false, so callers that omit it get the general variant.
 */
@Composable
fun Page3Content(context: Context, showVomit: Boolean = false) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeUtil.parseColor(context, "pot pourri")),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        Text(
            text = context.getString(R.string.fcn_nanny_page3_title),
            modifier = Modifier
                .padding(horizontal = 14.dp),
            color = colorResource(id = R.color.agile_black),
            fontSize = 30.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            lineHeight = 35.sp,
        )

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(40.dp))

        // As on page two, this Box wraps the full-width image. The overlay Column below is emitted
        // after the image, so both bubbles draw above it.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // 使用灵活的比例调整方式：宽度固定，高度基于比例自动调整
            Image(
                painter = painterResource(
                    id = R.drawable.fcn_nanny_page3
                ),
                contentDescription = "page 3",
                modifier = Modifier
                    .fillMaxWidth(), // 宽度填满父容器
                contentScale = ContentScale.Fit
            )

            // 在图片上叠加bubble
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top, // 让内容保持上部对齐
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This spacer takes 22% of the overlay column's height, so the bubbles start a
                // proportional distance down instead of a fixed dp amount. Anything that changes
                // the column's height also moves where the bubbles land.
                Spacer(
                    modifier = Modifier
                        .fillMaxHeight(0.22f)
                )

                // Vomit选择或general选择的共同notification bubble
                NotificationBubble(
                    text = if (showVomit) context.getString(R.string.fcn_nanny_page3_vomit_notification_text) else context.getString(R.string.notification_move_above_10_sec_title_general),
                    iconRes = if (showVomit) R.drawable.icon_vomit else R.drawable.ic_cr_activity_generic_enable,
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .height(65.dp)
                        .offset(x = (-40).dp),
                    textSize = 14.sp
                )

                // offset shifts only where a bubble is drawn, not its slot in the column. The
                // first bubble, moved 40dp left, and this one, moved 25dp right, keep their
                // stacking order but appear zig-zagged. Their widths also differ (70% and 80%), so
                // each centred slot starts at a different x before the offset is applied.
                NotificationBubble(
                    text = context.getString(R.string.fcn_nanny_page3_meowing_notification_text),
                    iconRes = R.drawable.icon_meow,
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .height(65.dp)
                        .offset(x = 25.dp),
                    textSize = 14.sp
                )

            }

        }
    }
}

/**
 * Fourth page. It shows a fixed-ratio illustration with a smaller tag image and caption centred
 * over it.
 */
@Composable
fun Page4Content(context: Context) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeUtil.parseColor(context, "pot pourri")),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        Text(
            text = context.getString(R.string.fcn_nanny_page4_title),
            modifier = Modifier
                .padding(horizontal = 14.dp),
            color = colorResource(id = R.color.agile_black),
            fontSize = 30.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            lineHeight = 35.sp,
        )

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(40.dp))

        // aspectRatio(1.06f) derives the box height from its full width. On a 360dp-wide screen
        // the box is about 339.6dp tall. The image fills that box with Fit, so it is letterboxed
        // if the drawable's own ratio differs.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.06f),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(
                    id = R.drawable.fcn_nanny_page4
                ),
                contentDescription = "page 4",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            // Modifier order matters here. The padding is applied first, so fillMaxWidth(0.5f)
            // takes half of the width left after the 25dp end inset. For a 360dp box that is 335 ×
            // 0.5 = 167.5dp wide, and aspectRatio(1.05f) then makes it about 159.5dp tall.
            // Centring measures the padding as part of the box, so the visible tag sits 12.5dp
            // left and 10dp above true centre.
            Box(
                modifier = Modifier
                    .padding(end = 25.dp, bottom = 20.dp)
                    .fillMaxWidth(0.5f)
                    .aspectRatio(1.05f)
                    .align(Alignment.Center),
                contentAlignment = Alignment.TopStart
            ) {
                // The tag background fills the whole inner box, stretched to the square-ish area
                // that aspectRatio(1.05f) defines.
                Image(
                    painter = painterResource(
                        R.drawable.ic_security_hint_status_bg
                    ),
                    contentDescription = "tag",
                    modifier = Modifier.fillMaxSize(),
                )
                // The caption is pinned bottom-start inside the tag, inset 8dp from the start and
                // 4dp from the bottom. Because fillMaxHeight(0.17f) comes after the padding, it
                // takes 17% of the remaining height: about (159.5 − 4) × 0.17 ≈ 26.4dp in the
                // 360dp example. wrapContentWidth lets the text keep its natural width.
                Text(
                    text = context.getString(R.string.fcn_nanny_page4_ai_tag_wording),
                    modifier = Modifier
                        .padding(start = 8.dp, bottom = 4.dp)
                        .align(Alignment.BottomStart)
                        .fillMaxHeight(0.17f)
                        .wrapContentWidth(),
                    color = colorResource(id = R.color.agile_black),
                    textAlign = TextAlign.Justify,
                )
            }
        }
    }
}

/**
 * Fifth page. It lays out an illustration with a centred column on top: icon, content title,
 * price-tag image and a comment text built from two string resources.
 */
@Composable
fun Page5Content(context: Context) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeUtil.parseColor(context, "pot pourri")),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        Text(
            text = context.getString(R.string.fcn_nanny_page5_title),
            modifier = Modifier
                .padding(horizontal = 14.dp),
            color = colorResource(id = R.color.agile_black),
            fontSize = 30.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            lineHeight = 35.sp,
        )

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(40.dp))

        // The box uses the same 1.06 width-to-height ratio as page four. TopCenter alignment
        // centres the 80%-wide overlay column horizontally and keeps it at the top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.06f),
            contentAlignment = Alignment.TopCenter
        ) {
            // The illustration gets 30dp of top padding inside the box, while the overlay column
            // starts at the box's top edge. The subscribe icon therefore begins 30dp above the
            // illustration.
            Image(
                painter = painterResource(
                    id = R.drawable.fcn_nanny_page5
                ),
                contentDescription = "page 5",
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 30.dp),
                contentScale = ContentScale.Fit
            )

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.80f),
                verticalArrangement = Arrangement.Top, // 让内容保持上部对齐
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon has a fixed 80 × 80dp size, independent of screen width, unlike the
                // fraction-based sizes around it.
                Image(
                    painter = painterResource(
                        id = R.drawable.nanny_page5_subscribe_icon
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .height(80.dp)
                        .width(80.dp)
                )

                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = context.getString(R.string.fcn_nanny_page5_content_title),
                    color = colorResource(id = R.color.agile_black),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(10.dp))

                // The price tag has no size modifier, so it is drawn at the drawable's intrinsic
                // size.
                Image(
                    painter = painterResource(
                        id = R.drawable.nanny_page5_price_tag
                    ),
                    contentDescription = "",
                )

                Spacer(modifier = Modifier.height(10.dp))

                // 使用扩展函数生成部分加粗的文本
                val annotatedText = buildAnnotatedText(
                    context,
                    context.getString(R.string.fcn_nanny_page5_content_comment),
                    boldTextList = listOf(context.getString(R.string.fcn_nanny_page5_content_comment_bold))
                )

                // Colour, size and centring set here apply to all of the text returned by
                // buildAnnotatedText. Only the parts it marks differ.
                Text(
                    text = annotatedText,
                    color = colorResource(id = R.color.agile_black),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

//---------------------FDN Start----------------

@Composable
fun Page1FdnContent(context: Context) {
    // First page of the second flow, on a fixed ARGB background. The title carries weight(1f), so
    // the column measures the unweighted image first and gives the title all the leftover height.
    // The title area therefore grows or shrinks with screen height. maxLines 3 with Ellipsis cuts
    // off text that still does not fit. Because the weighted title takes all remaining space, the
    // Center arrangement has nothing left to distribute.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFEFAEB)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题部分
        Text(
            text = context.getString(R.string.fdn_nanny_page1_title),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .weight(1f),
            color = colorResource(id = R.color.agile_black),
            fontWeight = FontWeight.Bold,
            fontSize = 28.sp,
            textAlign = TextAlign.Center,
            lineHeight = 35.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )

        // The image fills the width below the weighted title, which pushes it to the bottom of the
        // column.
        Image(
            painter = painterResource(
                id = R.drawable.fdn_nanny_page1
            ),
            contentDescription = "page 1",
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.Fit
        )
    }
}

// 公共的 Notification Bubble 组件
@Composable
fun NotificationBubble(
    text: String,
    iconRes: Int,
    modifier: Modifier,
    textSize: TextUnit = 16.sp
) {
    // Shared card used by the overlay pages. The caller's modifier (width fraction, height,
    // offset) is applied before the 5dp vertical padding, so the shadow, clip and background are
    // drawn inside it. A caller height of 65dp gives a 55dp visible card. The background is white
    // at 0.92 alpha, so the illustration beneath shows faintly through it.
    Box(
        modifier = modifier
            .padding(vertical = 5.dp)
            .shadow(elevation = 5.dp, shape = RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(colorResource(id = R.color.white).copy(alpha = 0.92f)),
        contentAlignment = Alignment.Center,
    ) {
        // The row fills the card minus 12dp on each side. It holds a fixed leading icon, the text
        // and the caller's icon. The text's weight(1f) gives it all width the two icons do not
        // use, so long text wraps inside the card.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 12.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The leading icon square is 40% of the row height, about 22dp in a 55dp card. It
            // always shows check_status_icon_time; iconRes only affects the trailing icon.
            Box(
                modifier = Modifier
                    .fillMaxHeight(0.4f).aspectRatio(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(
                        R.drawable.check_status_icon_time
                    ),
                    contentDescription = "page 2",
                    modifier = Modifier
                        .fillMaxSize(),
                )
            }

            // 通知文本
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                color = colorResource(id = R.color.agile_black),
                fontSize = textSize,
                fontWeight = FontWeight.W500,
            )

            // The trailing icon is 68% of the row height and square, about 37.4dp in a 55dp card.
            // FillBounds stretches the drawable to exactly that square, and drawBehind paints the
            // disc before the icon is drawn over it.
            Image(
                painter = painterResource(iconRes),
                contentDescription = "icon",
                modifier = Modifier
                    .fillMaxHeight(0.68f)
                    .aspectRatio(1f)
                    .drawBehind {
                        // drawCircle with no radius or centre uses half the smaller side and the
                        // middle of the draw area. The lightRed disc therefore fills the icon's
                        // square exactly.
                        drawCircle(color = ThemeColors.lightRed)
                    },
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * Second page of the second flow. It has the same weighted title as page one, then an illustration
 * with two bubbles. showVomit swaps the first bubble between the vomit and general-movement text
 * and icon, as on the first flow's page three. The barking bubble is fixed.
 */
@Composable
fun Page2FdnContent(context: Context, showVomit: Boolean = false) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFEFAEB)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题部分
        Text(
            text = context.getString(R.string.fdn_nanny_page2_title),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .weight(1f),
            color = colorResource(id = R.color.agile_black),
            fontWeight = FontWeight.Bold,
            fontSize = 28.sp,
            textAlign = TextAlign.Center,
            lineHeight = 35.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )

        // This Box wraps the full-width image. The overlay Column emitted after it draws the
        // bubbles on top.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // 使用灵活的比例调整方式：宽度固定，高度基于比例自动调整
            Image(
                painter = painterResource(
                    id = R.drawable.fdn_nanny_page2
                ),
                contentDescription = "page 3",
                modifier = Modifier
                    .fillMaxWidth(), // 宽度填满父容器
                contentScale = ContentScale.Fit
            )

            // 在图片上叠加bubble
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5f),
                verticalArrangement = Arrangement.Top, // 让内容保持上部对齐
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Because the overlay column is only half the available height, this 10% spacer is
                // about 5% of that height. It nudges both bubbles slightly below the top.
                Spacer(
                    modifier = Modifier
                        .fillMaxHeight(0.1f)
                        .fillMaxWidth()
                )

                // Vomit选择或general选择的共同notification bubble
                NotificationBubble(
                    text = if (showVomit) context.getString(R.string.fcn_nanny_page3_vomit_notification_text) else context.getString(R.string.notification_move_above_10_sec_title_general),
                    iconRes = if (showVomit) R.drawable.icon_vomit else R.drawable.ic_cr_activity_generic_enable,
                    modifier = Modifier
                        .fillMaxWidth(0.75f)
                        .height(65.dp)
                        .offset(x = (-13).dp),
                    textSize = 15.sp
                )
                // Both bubbles are 75% wide. The first is offset 13dp left and this one 7dp right,
                // a small stagger that does not change their slots in the column.
                NotificationBubble(
                    text = context.getString(R.string.fdn_nanny_page_barking_notification_text),
                    iconRes = R.drawable.key_detection_barking,
                    modifier = Modifier
                        .fillMaxWidth(0.75f)
                        .height(65.dp)
                        .offset(x = 7.dp),
                    textSize = 15.sp
                )
            }
        }
    }
}

/**
 * Alternate second page. It uses the page-three title resource and shows the first flow's cat
 * notification alongside a person notification. It has no spacer, so the first bubble starts at
 * the very top of the overlay.
 */
@Composable
fun Page2AltContent(context: Context) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFEFAEB)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题部分
        Text(
            text = context.getString(R.string.fdn_nanny_page3_title),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .weight(1f),
            color = colorResource(id = R.color.agile_black),
            fontWeight = FontWeight.Bold,
            fontSize = 28.sp,
            textAlign = TextAlign.Center,
            lineHeight = 35.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // 使用灵活的比例调整方式：宽度固定，高度基于比例自动调整
            Image(
                painter = painterResource(
                    id = R.drawable.fdn_nanny_page3
                ),
                contentDescription = "page 2",
                modifier = Modifier
                    .fillMaxWidth(), // 宽度填满父容器
                contentScale = ContentScale.Fit
            )

            // The overlay is limited to half the available height and aligned top. The two 65dp
            // bubbles stack from the illustration's top edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5f),
                verticalArrangement = Arrangement.Top, // 让内容保持上部对齐
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                NotificationBubble(
                    text = context.getString(R.string.fcn_nanny_page2_notification_text),
                    iconRes = R.drawable.detail_notification_cat,
                    modifier = Modifier
                        .fillMaxWidth(0.75f)
                        .height(65.dp)
                        .offset(x = 22.dp),
                    textSize = 15.sp
                )

                // The offsets run the opposite way to page two: the first bubble moves 22dp right
                // and this one 18dp left, staggering them in mirror order.
                NotificationBubble(
                    text = context.getString(R.string.fdn_nanny_page_person_notification_text),
                    iconRes = R.drawable.ic_cr_person_enable,
                    modifier = Modifier
                        .fillMaxWidth(0.75f)
                        .height(65.dp)
                        .offset(x = (-18).dp),
                    textSize = 15.sp
                )
            }
        }
    }
}

/**
 * Fourth page of the second flow. This column sets no background, so whatever the caller draws
 * behind it shows through. Four labels are positioned over the illustration with ConstraintLayout
 * guidelines instead of nested boxes.
 */
@Composable
fun Page4VideoContent(context: Context) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题部分
        Text(
            text = context.getString(R.string.fdn_nanny_page4_title),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .weight(1f),
            color = colorResource(id = R.color.agile_black),
            fontWeight = FontWeight.Bold,
            fontSize = 28.sp,
            textAlign = TextAlign.Center,
            lineHeight = 35.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )

        // The layout's height is its width divided by 1.13. On a 360dp-wide screen it is about
        // 318.6dp tall, and every guideline below is a fraction of these two sides.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.13f)
        ) {
            // In the 360 × 318.6dp example, the start guideline sits 68.4dp from the start and the
            // end guideline 86.4dp from the end (x ≈ 273.6dp). The top guideline is at about
            // 12.7dp and the middle one at about 188dp. Changing a fraction moves both labels tied
            // to it.
            val startGuideline = createGuidelineFromStart(0.19f)
            val endGuideline = createGuidelineFromEnd(0.24f)
            val topGuideline = createGuidelineFromTop(0.04f)
            val midGuideline = createGuidelineFromTop(0.59f)

            // Four references are created, one per label. The background image gets no
            // constraints, so it is placed at the layout origin, and fillMaxSize makes it cover
            // the whole area. Because it is emitted first, the labels draw over it.
            val (activityVideoText, activityVideoTime, selfieVideoText, selfieVideoTime) = createRefs()

            // 背景图片
            Image(
                painter = painterResource(id = R.drawable.fdn_nanny_page4),
                contentDescription = "page 4",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )

            // Activity Video Text
            Text(
                text = context.getString(R.string.fdn_nanny_page_activity_video_text),
                modifier = Modifier
                    .wrapContentWidth()
                    .constrainAs(activityVideoText) {
                        // The activity label's top sits on the top guideline and its start on the
                        // start guideline, so it grows rightward from that corner.
                        top.linkTo(topGuideline)
                        start.linkTo(startGuideline)
                    },
                color = colorResource(id = R.color.agile_black),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Justify,
            )

            // Activity Video Time
            Text(
                text = "15s",
                modifier = Modifier
                    .wrapContentWidth()
                    .constrainAs(activityVideoTime) {
                        // The time label is a literal "15s" rather than a resource string, so it
                        // is the same in every locale. Its end is tied to the end guideline, so it
                        // grows leftward and stays right-aligned with the other time label.
                        top.linkTo(topGuideline)
                        end.linkTo(endGuideline)
                    },
                color = colorResource(id = R.color.agile_black),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Justify,
            )

            // Selfie Video Text
            Text(
                text = context.getString(R.string.fdn_nanny_page_selfie_video_text),
                modifier = Modifier
                    .wrapContentWidth()
                    .constrainAs(selfieVideoText) {
                        // The selfie label repeats the activity label's start constraint on the
                        // middle guideline, keeping both text labels in one left-aligned column.
                        top.linkTo(midGuideline)
                        start.linkTo(startGuideline)
                    },
                color = colorResource(id = R.color.agile_black),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Justify,
            )

            // Selfie Video Time
            Text(
                text = "15s",
                modifier = Modifier
                    .wrapContentWidth()
                    .constrainAs(selfieVideoTime) {
                        // This end-anchored label mirrors the first time label on the middle
                        // guideline.
                        top.linkTo(midGuideline)
                        end.linkTo(endGuideline)
                    },
                color = colorResource(id = R.color.agile_black),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Justify,
            )
        }
    }
}

/**
 * Fifth page of the second flow. Like the first flow's fifth page, it overlays a column with
 * title, price tag and partly bold comment on a fixed-ratio illustration. Here the column is
 * pushed down by a fixed spacer instead of starting at the top.
 */
@Composable
fun Page5VideoContent(context: Context) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题部分
        Text(
            text = context.getString(R.string.fdn_nanny_page5_title),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .weight(1f),
            color = colorResource(id = R.color.agile_black),
            fontWeight = FontWeight.Bold,
            fontSize = 28.sp,
            textAlign = TextAlign.Center,
            lineHeight = 35.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )

        // With BottomCenter alignment, the image, which is smaller than the box, sits against the
        // bottom edge and is centred horizontally.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.06f),
            contentAlignment = Alignment.BottomCenter
        ) {
            // fillMaxSize(0.95f) comes before the padding, so the image slot is 95% of the box,
            // and the 10dp top padding is taken from inside that slot. For a 360 × 339.6dp box,
            // the slot is 342 × about 322.6dp, with the drawing fitted into the lower part.
            Image(
                painter = painterResource(
                    id = R.drawable.fdn_nanny_page5
                ),
                contentDescription = "page 5",
                modifier = Modifier
                    .fillMaxSize(0.95f)
                    .padding(top = 10.dp),
                contentScale = ContentScale.Fit
            )

            // The column fills the full box height, so BottomCenter only centres it horizontally
            // at 80% width, and Top arrangement stacks its children from the top.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.80f),
                verticalArrangement = Arrangement.Top, // 让内容保持上部对齐
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A fixed 120dp gap places the title at the same distance from the top on every
                // screen, while the illustration under it scales with width.
                Spacer(
                    modifier = Modifier.height(120.dp)
                )

                // The title is 70% of the column's width, which is 56% of the box width. It allows
                // two lines and ends in an ellipsis beyond that.
                Text(
                    text = context.getString(R.string.fdn_nanny_page5_content_title),
                    modifier = Modifier.fillMaxWidth(0.7f),
                    color = colorResource(id = R.color.agile_black),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W500,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                Spacer(modifier = Modifier.height(10.dp))

                Image(
                    painter = painterResource(
                        id = R.drawable.nanny_page5_price_tag
                    ),
                    contentDescription = "",
                )

                Spacer(modifier = Modifier.height(10.dp))

                // 使用扩展函数生成部分加粗的文本
                val annotatedText = buildAnnotatedText(
                    context,
                    context.getString(R.string.fdn_nanny_page5_content_comment),
                    boldTextList = listOf(context.getString(R.string.fdn_nanny_page5_content_comment_bold))
                )

                // The comment uses 15sp text with a tight 18sp line height. Wrapped lines stay
                // close together within the column's 80% width.
                Text(
                    text = annotatedText,
                    color = colorResource(id = R.color.agile_black),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                )
            }
        }

    }
}

// 预览组件
@Preview
@Composable
fun PreviewThemeDefault() {
    MaterialTheme {
    }
}

@Preview
@Composable
fun PreviewThemeAlt() {
    MaterialTheme {
    }
}

@Preview
@Composable
fun PreviewThemeThird() {
    MaterialTheme {
    }
}

@Preview
@Composable
fun PreviewThemeFourth() {
    MaterialTheme {
    }
}

@Preview
@Composable
fun PreviewThemeFifth() {
    MaterialTheme {
    }
}

@Preview
@Composable
fun PreviewThemeSixth() {
    MaterialTheme {
    }
}

@Preview(locale = "zh-rTW")
@Composable
fun PreviewThemeZhTwDefault() {
    MaterialTheme {
    }
}

@Preview(locale = "zh-rCN")
@Composable
fun PreviewThemeZhCnDefault() {
    MaterialTheme {
    }
}

@Preview(locale = "zh-rTW")
@Composable
fun PreviewThemeZhTwAlt() {
    MaterialTheme {
    }
}

@Preview(locale = "zh-rCN")
@Composable
fun PreviewThemeZhCnAlt() {
    MaterialTheme {
    }
}
