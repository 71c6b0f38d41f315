/*
 * Builds the app's title toolbars in Compose. ToolBarContainer and ToolBarPlainContainer give a
 * 56dp, full-width row with 10dp side padding; only the first paints a background. Inside one of
 * these, ToolBarThreeSections splits the width into start, middle and end slots. ToolBarWithTitle,
 * ToolBarWithIcons and ToolBarWithTextActions each put a bold title in the middle slot and fill
 * the side slots with caller composables, badge-capable icon buttons, or clickable text.
 * ToolBarPreview stacks sample toolbars for the IDE preview, each inside a container.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package ui.base.compose_component

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R
import ui.effect.clickableOnClick

/**
 * Lays out a bold title in the middle slot, followed by optional trailingContent, and hands the
 * two side composables to ToolBarThreeSections. The side lambdas take no RowScope, so each is
 * wrapped in a lambda that calls it only when non-null. An empty side slot still takes its share
 * of the width.
 */
@Composable
fun ToolBarWithTitle(
    title: String,
    trailingContent: (@Composable RowScope.() -> Unit)? = null,
    startContent: (@Composable () -> Unit)? = null,
    endContent: (@Composable () -> Unit)? = null
) {
    ToolBarThreeSections(
        midContent = {
            Row(
                modifier = Modifier
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = ThemeColors.greyBlueDark,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // The trailing content sits right after the title in the same row, so the pair is
                // centred together by the middle slot.
                if (trailingContent != null) {
                    trailingContent()
                }
            }
        },
        startContent = {
            startContent?.invoke()
        },
        endContent = {
            endContent?.invoke()
        }
    )
}

/**
 * Same three-slot layout as ToolBarWithTitle, but each side holds a ToolBarIconButton. A button
 * appears only when its drawable id is non-null; its badge flag and click handler pass through
 * unchanged. The default side modifiers pad 12dp on every side except the outer edge. Those
 * paddings go on the image before the click modifier.
 */
@Composable
fun ToolBarWithIcons(
    title: String,
    trailingContent: (@Composable RowScope.() -> Unit)? = null,
    startIcon: Int? = null,
    startBadge: Boolean = false,
    startModifier: Modifier = Modifier.padding(start = 0.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
    onStartClick: () -> Unit = {},
    endIcon: Int? = null,
    endBadge: Boolean = false,
    endModifier: Modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 0.dp, bottom = 12.dp),
    onEndClick: () -> Unit = {}
) {
    ToolBarThreeSections(
        midContent = {
            Row(
                modifier = Modifier
                    .semantics(mergeDescendants = true) {
                        // Exposing test tags as resource ids makes "qaToolbar:<title>" visible to
                        // view-based UI automation. Only this toolbar variant sets a tag.
                        this.testTagsAsResourceId = true
                        testTag = "qaToolbar:$title"
                    }
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = ThemeColors.greyBlueDark,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                if (trailingContent != null) {
                    trailingContent()
                }
            }
        },
        startContent = {
            if (startIcon != null) {
                ToolBarIconButton(
                    modifier = startModifier,
                    iconRes = startIcon,
                    showBadge = startBadge,
                    onIconClick = onStartClick
                )
            }
        },
        endContent = {
            if (endIcon != null) {
                ToolBarIconButton(
                    modifier = endModifier,
                    iconRes = endIcon,
                    showBadge = endBadge,
                    onIconClick = onEndClick
                )
            }
        }
    )
}

/**
 * Three-slot toolbar whose side actions are plain text. Each side appears only when its string is
 * non-null. The title gets 8dp of horizontal padding, which the other variants do not add.
 */
@Composable
fun ToolBarWithTextActions(
    title: String,
    trailingContent: (@Composable RowScope.() -> Unit)? = null,
    startText: String? = null,
    startModifier: Modifier = Modifier,
    onStartClick: () -> Unit = {},
    endText: String? = null,
    endModifier: Modifier = Modifier,
    onEndClick: () -> Unit = {}
) {
    ToolBarThreeSections(
        midContent = {
            Row(
                modifier = Modifier
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    color = ThemeColors.greyBlueDark,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp)
                )

                if (trailingContent != null) {
                    trailingContent()
                }
            }
        },
        startContent = {
            if (startText != null) {
                // clickable is chained after the caller's startModifier. Padding given in that
                // modifier therefore lies outside the tappable area; only the text itself responds
                // to taps. The end action below follows the same rule.
                Text(
                    text = startText,
                    modifier = startModifier.clickable { onStartClick() },
                    color = ThemeColors.greyBlueDark,
                    fontSize = 17.sp
                )
            }
        },
        endContent = {
            if (endText != null) {
                Text(
                    text = endText,
                    modifier = endModifier.clickable { onEndClick() },
                    color = ThemeColors.greyBlueDark,
                    fontSize = 17.sp
                )
            }
        },
    )
}

/**
 * Arranges three slots side by side. The outer row has no size modifier of its own. Because its
 * children carry weights, it stretches to the width its parent allows, and fillMaxHeight on each
 * slot makes it as tall as the parent permits.
 */
@Composable
fun ToolBarThreeSections(
    midContent: @Composable RowScope.() -> Unit,
    startContent: (@Composable RowScope.() -> Unit)? = null,
    endContent: (@Composable RowScope.() -> Unit)? = null
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights 1:3:1 fix the slot widths regardless of content. In a 360dp container, the 10dp
        // padding on each side leaves 340dp, split 68dp / 204dp / 68dp. Content wider than its
        // slot is not given extra room.
        Row(
            modifier = Modifier
                .weight(1F)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The start slot is always composed, even when it is empty, so the middle slot stays
            // centred whether or not side content exists.
            if (startContent != null) {
                startContent()
            }
        }

        Row(
            modifier = Modifier
                .weight(3F)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            midContent()
        }

        // The end slot uses Arrangement.End, so its content hugs the right edge, mirroring the
        // start slot's left alignment.
        Row(
            modifier = Modifier
                .weight(1F)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (endContent != null) {
                endContent()
            }
        }
    }
}

/**
 * Standard toolbar frame: the caller's modifier comes first, then the lightRed background, a fixed
 * 56dp height, full width and 10dp horizontal padding. The background is applied before the
 * padding, so it also fills the padded margins.
 */
@Composable
fun ToolBarContainer(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = modifier
            .background(ThemeColors.lightRed)
            .height(56.dp)
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * Same frame as ToolBarContainer but with no background, so whatever lies behind shows through.
 */
@Composable
fun ToolBarPlainContainer(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = modifier
            .height(56.dp)
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * Preview only. Each sample toolbar is nested inside a container's content lambda, and the click
 * handlers show a Toast through the preview's LocalContext.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
fun ToolBarPreview() {
    val localContext = LocalContext.current
    val toolbarComposables = ToolBarComposables
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ToolBarContainer(
            content = toolbarComposables.logOutContent
        )

        Spacer(modifier = Modifier.height(16.dp))

        ToolBarContainer(
            content = {
                ToolBarWithIcons(
                    title = "Log out",
                    startIcon = R.drawable.ic_help_outline_black_24dp,
                    endIcon = R.drawable.ic_help_outline_black_24dp,
                    onEndClick = {
                        Toast.makeText(localContext, "Announcement", Toast.LENGTH_SHORT).show()
                    }
                )
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        ToolBarContainer(
            content = {
                ToolBarThreeSections(
                    midContent = toolbarComposables.titleContent,
                    endContent = { with(AnnouncementToolbarItem(localContext)) { Content() } }
                )
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        ToolBarContainer(
            content = {
                ToolBarWithTitle(
                    title = "Camera",
                    startContent = { CancelButton(localContext).Content() },
                    endContent = { DoneButton(localContext).Content() }
                )
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        ToolBarContainer(
            content = {
                ToolBarWithTitle(
                    title = "Album",
                    startContent = { CancelDialogButton(localContext).Content() }
                )
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        ToolBarContainer(
            content = {
                ToolBarWithTextActions(
                    title = "Album",
                    startText = "Cancel",
                    onStartClick = {
                        Toast.makeText(localContext, "Cancel", Toast.LENGTH_SHORT).show()
                    },
                    endText = "Done",
                    onEndClick = {
                        Toast.makeText(localContext, "Done", Toast.LENGTH_SHORT).show()
                    }
                )
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        ToolBarContainer(
            content = toolbarComposables.calendarContent
        )

        Spacer(modifier = Modifier.height(16.dp))

        ToolBarContainer(
            content = toolbarComposables.trashContent
        )

        Spacer(modifier = Modifier.height(16.dp))

        ToolBarPlainContainer(
            content = toolbarComposables.nannyChatContent
        )
    }
}

/**
 * Draws a drawable resource as a clickable image. An optional badge dot can be painted over it.
 * The default content description, "title bar icon", is what accessibility services read when the
 * caller gives none.
 */
@Composable
fun ToolBarIconButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    showBadge: Boolean = false,
    contentDescription: String? = "title bar icon",
    enabled: Boolean = true,
    onIconClick: () -> Unit
) {
    // The caller's modifier comes first, so its padding or size applies before the click handling
    // added by clickableOnClick. The enabled flag is forwarded so a disabled button keeps its look
    // but can be switched off for taps.
    val clickModifier = modifier.clickableOnClick(
        enabled = enabled,
        onClick = onIconClick
    )

    Image(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = clickModifier
            .drawWithContent {
                drawNotificationBadge(showBadge, this)
            }
    )
}

/**
 * Draws the wrapped content first, then, only when showBadge is true, a filled circle on top of
 * it. Because the content is drawn before the circle, the badge always sits above the icon pixels.
 */
private fun drawNotificationBadge(showBadge: Boolean, drawScope: ContentDrawScope) {
    drawScope.drawContent()
    if (showBadge) {
        val badgeColor = ThemeColors.lavender
        // Draw the badge to the top right of the content
        drawScope.drawCircle(
            color = badgeColor,
            radius = drawScope.run {
                4.dp.toPx()
            },
            center = Offset(
                x = drawScope.size.width - drawScope.run {
                    4.dp.toPx()
                },
                y = drawScope.run {
                    4.dp.toPx()
                }
            )
        )
    }
}
