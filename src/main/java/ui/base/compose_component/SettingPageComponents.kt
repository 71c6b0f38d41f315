/*
 * Builds single rows for a settings screen with Jetpack Compose. settingItem and settingRow share
 * one layout: a white Column that can be clicked, holding one Row and an optional Divider below
 * it. The Row holds a leading slot, a weighted title group, a flexible Spacer, an optional
 * subtitle on the right, and an arrow that appears only when the row is clickable. settingItem
 * fills the leading slot with an optional icon that can carry a badge dot. settingRow reserves the
 * same 30dp with an empty Spacer and colors its Premium label and arrow differently. The preview
 * renders one plain item.
 */
package ui.base.compose_component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R

/**
 * Setting页的ItemView
 *
 * @param modifier 改变外观属性
 * @param iconRes 左侧图标的资源文件（为空则不显示）
 * @param showBadge 是否在左侧图标右上角显示标记圆点
 * @param title 标题。允许传入加粗的String文本
 * @param titleSize 标题文字的大小
 * @param trailingIconRes 标题后面可以显示一个图片
 * @param showPremium 是否Show"Premium"标志
 * @param subtitle 副标题
 * @param subtitleSize 副标题文字的大小
 * @param onClick Click事件
 * @param clickable 处于可点击状态时，右侧有Arrow提示，底色也会在Click时变化。若此处传入false则整体不可点击
 * @param showDivider item下方是否添加Divider（下划线）
 */
@Composable
fun settingItem(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    showBadge: Boolean = false,
    title: AnnotatedString,
    titleSize: Int = 16,
    trailingIconRes: Int? = null,
    showPremium: Boolean = false,
    subtitle: AnnotatedString? = null,
    subtitleSize: Int = 14,
    onClick: () -> Unit = {},
    clickable: Boolean = false,
    showDivider: Boolean = false
) {
    // The background comes before clickable, so the press ripple draws over the white fill. The
    // start padding comes after clickable, so the 16dp inset is still part of the touch area. With
    // clickable false the row ignores onClick and shows no ripple.
    Column(
        modifier = modifier
            .background(Color.White)
            .clickable(onClick = onClick, enabled = clickable)
            .padding(start = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // fillMaxWidth gives the weighted children the full width to share. The 8dp end padding
        // keeps the subtitle and the arrow away from the right edge.
        Row(
            modifier = Modifier
                .padding(end = 8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null iconRes reserves no space at all. The title then starts right after the two
            // 16dp start paddings, so it does not line up with rows that have an icon.
            if (iconRes != null) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .width(30.dp)
                        .drawWithContent {
                            drawContent() // draw the original content first
                            // Worked example for a 30dp wide icon: the dot's center is at x = 30 -
                            // 6 = 24dp and y = 4 - 2 = 2dp. With a 4dp radius, the dot reaches 2dp
                            // above the icon's top edge.
                            if (showBadge) {
                                // 图标右上角的标记圆点
                                drawCircle(
                                    color = ThemeColors.lavender,
                                    radius = 4.dp.toPx(),
                                    center = Offset(
                                        x = size.width - 6.dp.toPx(),
                                        y = 4.dp.toPx() - 2.dp.toPx()
                                    )
                                )
                            }
                        }
                        .padding(1.dp)
                )
            }
            // The weights split the width left after the subtitle and arrow are measured, in a
            // 20:1 ratio against the Spacer below. For example, 210dp left over gives this group
            // 200dp and the Spacer 10dp.
            Row(
                verticalAlignment =
                    Alignment.CenterVertically, // 保证内容整体垂直居中
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .padding(vertical = 11.dp)
                    .padding(start = 16.dp)
                    .weight(20f) //设置比例权重
            ) {
                // The 8dp end padding separates the title from the trailing icon or the Premium
                // label.
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(end = 8.dp), // 与右侧元素保持间距
                    fontSize = titleSize.sp,
                    textAlign = TextAlign.Start
                )
                if (trailingIconRes != null) { // 标题后面可以显示一个图片
                    Image(
                        painter = painterResource(trailingIconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .size(18.dp)
                    )
                }
                // The label uses titleSize, so it stays the same size as the title when the title
                // is resized.
                if (showPremium) {
                    Text(
                        text = "Premium", color = colorResource(id = R.color.blue_elvoro),
                        fontSize = titleSize.sp
                    )
                }
            }
            // The Spacer takes the 1 share of the weight. This pushes the subtitle and the arrow
            // to the right end of the Row.
            Spacer(Modifier.weight(1f))

            // The subtitle has no weight, so it is measured before the title group. A long
            // subtitle can shrink the title's room. It is capped at two lines, and any overflow
            // ends in an ellipsis.
            subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(vertical = 8.dp),
                    fontSize = subtitleSize.sp,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // The arrow and click handling share the one clickable flag, so a row with an arrow
            // always responds to taps.
            if (clickable) {
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp),
                    contentScale = ContentScale.FillHeight,
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.agile_black))
                )
            }
        }
        // The Divider sits inside the Column's start padding, so it begins 16dp in from the left
        // edge and not at the edge.
        if (showDivider) {
            Divider()
        }
    }
}

/**
 * Setting页的子类ItemView
 *
 * @param modifier 改变外观属性
 * @param title 标题。允许传入加粗的String文本
 * @param titleSize 标题文字的大小
 * @param trailingIconRes 标题后面可以显示一个图片
 * @param showPremium 是否Show"Premium"标志
 * @param subtitle 副标题
 * @param subtitleSize 副标题文字的大小
 * @param onClick Click事件
 * @param clickable 处于可点击状态时，右侧有Arrow提示，底色也会在Click时变化。若此处传入false则整体不可点击
 * @param showDivider item下方是否添加Divider（下划线）
 */
@Composable
fun settingRow(
    modifier: Modifier = Modifier,
    title: AnnotatedString,
    titleSize: Int = 16,
    trailingIconRes: Int? = null,
    showPremium: Boolean = false,
    subtitle: AnnotatedString? = null,
    subtitleSize: Int = 14,
    onClick: () -> Unit = {},
    clickable: Boolean = false,
    showDivider: Boolean = false
) {
    // The container modifiers are in the same order as in settingItem, so both row kinds have the
    // same touch area, ripple and insets.
    Column(
        modifier = modifier
            .background(Color.White)
            .clickable(onClick = onClick, enabled = clickable)
            .padding(start = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(end = 8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // This empty 30dp Spacer matches the icon width in settingItem. Titles here line up
            // with settingItem rows that show an icon. There is no badge or icon in this slot.
            Spacer(modifier = Modifier.width(30.dp))
            Row(
                verticalAlignment =
                Alignment.CenterVertically, // 保证内容整体垂直居中
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .padding(vertical = 11.dp)
                    .padding(start = 16.dp)
                    .weight(20f) //设置比例权重
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(end = 8.dp), // 与右侧元素保持间距
                    fontSize = titleSize.sp,
                    textAlign = TextAlign.Start
                )
                if (trailingIconRes != null) { // 标题后面可以显示一个图片
                    Image(
                        painter = painterResource(trailingIconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .size(18.dp)
                    )
                }
                // Apart from the leading slot, this label color is one of only two differences
                // from settingItem. The other is the arrow tint below.
                if (showPremium) {
                    Text(
                        text = "Premium", color = ThemeColors.deepGreen,
                        fontSize = titleSize.sp
                    )
                }
            }
            Spacer(Modifier.weight(1f))

            subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(vertical = 8.dp),
                    fontSize = subtitleSize.sp,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // The arrow is tinted with ThemeColors.lightBlue here, where settingItem uses the
            // agile_black color resource.
            if (clickable) {
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp),
                    contentScale = ContentScale.FillHeight,
                    colorFilter = ColorFilter.tint(ThemeColors.lightBlue)
                )
            }
        }
        if (showDivider) {
            Divider()
        }
    }
}

/**
 * The preview passes only a title, so the row shows no icon, arrow, subtitle or divider, and it
 * cannot be clicked.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun settingItemPreview() {
    MaterialTheme {
        settingItem(title = AnnotatedString("Title"))
    }
}
