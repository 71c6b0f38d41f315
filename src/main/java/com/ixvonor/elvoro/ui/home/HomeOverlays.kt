/*
 * Defines Compose speech-bubble and banner overlays for the home screen as default methods of an
 * interface, each drawn purely from the texts, colours and callbacks the caller passes in, with no
 * state kept between calls. Taps go straight back out through the passed lambdas, and most
 * variants also report their first display through appearAction from a LaunchedEffect. Several
 * bubble variants draw their frame through ShowModifiedContainer, several flat cards draw theirs
 * through BoxContent, and ProvideContent is the outer slot that pins whichever bubble is chosen to
 * the bottom centre of the area it fills.
 */
package com.ixvonor.elvoro.ui.home

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import app.velnevio.buildAnnotatedText
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SelfServiceColorText
import com.ixvonor.elvoro.util.ComposeUtil
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.size.Size
import ui.base.compose_component.TriangleShape
import ui.effect.clickableOnClick

interface HomeOverlays {

    /**
     * Fills all available space and stacks its single child at the bottom centre with 5dp of
     * clearance, so a caller can pass any bubble without positioning it. The bubble is wrapped in
     * a content-sized Column, so the clickableOnClick modifier with its empty handler covers only
     * the bubble's own bounds, not the full-screen outer Column.
     */
    @Composable
    fun ProvideContent(bubble: @Composable () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 5.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Bottom
        ) {
            Column(
                Modifier
                    .wrapContentSize()
                    .clickableOnClick {}
            ) {
                bubble()
            }
        }
    }

    /**
     * Yellow speech bubble holding caller-styled text, one caller-coloured button and a close icon
     * over its top-right corner. The outer Box takes its height from its width: at 360dp wide it
     * is 360 / 2.45 ≈ 147dp tall. The 5dp horizontal padding comes after aspectRatio, so it is
     * taken out of that box, leaving 350dp of width for the content.
     */
    @Composable
    fun ShowRichTextDialog(
        context: Context,
        closeAction: () -> Unit,
        content: AnnotatedString,
        buttonColor: Color,
        buttonContent: String,
        buttonAction: () -> Unit,
        appearAction: () -> Unit
    ) {
        // LaunchedEffect keyed on Unit runs appearAction once, when this dialog enters
        // composition, and not on later recompositions. It runs again only if the dialog leaves
        // composition and comes back.
        LaunchedEffect(Unit) {
            appearAction()
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.45f)
                .padding(horizontal = 5.dp)
                .clickable(enabled = false) {}
        ) {
            // The frame is inset 12dp from the top and 11dp from each side. That inset lets the
            // 30dp close icon, aligned TopEnd in the outer Box, hang over the bubble's corner:
            // 12dp of the icon sits above the bubble and the other 18dp overlaps it.
            ShowModifiedContainer(
                Modifier
                    .fillMaxSize()
                    .padding(top = 12.dp)
                    .padding(horizontal = 11.dp),
                colorResource(R.color.yellow_light_bg)
            ) {
                // This Column's height comes from its own 2.8:1 ratio of the bubble width, not
                // from the bubble height, and it is pinned to the top. The align call resolves
                // through the enclosing Box's scope, because ShowModifiedContainer's content
                // lambda has no receiver. The inner body Box that actually lays this child out
                // still applies the alignment.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2.8f)
                        .align(Alignment.TopCenter),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Shows at most three lines and cuts longer text with an ellipsis. With a
                        // 22sp line height, three lines need about 66sp of vertical space.
                        Text(
                            content,
                            modifier = Modifier.padding(horizontal = 20.dp),
                            color = colorResource(R.color.agile_black),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 22.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                    }

                    // The button's width wraps its label, while the fixed 30dp height and 4dp
                    // vertical content padding keep it a compact pill. onClick only forwards to
                    // buttonAction and changes nothing here.
                    Button(
                        onClick = { buttonAction() },
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .wrapContentWidth()
                            .height(30.dp),
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                        shape = RoundedCornerShape(20.dp),
                        colors = ButtonDefaults.buttonColors(buttonColor),
                        contentPadding = PaddingValues(vertical = 4.dp)
                    ) {
                        Text(buttonContent)
                    }
                }
            }
            // Drawn after the bubble, so it paints on top of it. In this variant, only this 30dp
            // icon calls back: it invokes closeAction, and the bubble itself has no enabled click
            // handler.
            Image(
                painter = painterResource(id = R.drawable.ic_dd_close_speech_box),
                contentDescription = "Close icon",
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
                    .align(alignment = Alignment.TopEnd)
                    .clickable { closeAction() },
            )
        }
    }

    /**
     * Flat rounded card, not a speech bubble, whose whole surface calls bannerClickAction, with a
     * message and a pill button on its left side. A full-bleed background image is stretched with
     * FillBounds over the yellow fill. The Column is limited to 64% of the width, and BoxContent's
     * Box aligns children TopStart by default, so the column sits on the left at full height and
     * its Center arrangement centres the text and button vertically.
     */
    @Composable
    fun ShowConfirmPanel(
        context: Context,
        bannerClickAction: () -> Unit,
        buttonAction: () -> Unit,
        appearAction: () -> Unit
    ) {
        // Fires appearAction once per entry into composition, like the other variants that take
        // this callback.
        LaunchedEffect(Unit) {
            appearAction()
        }
        // The modifier goes on BoxContent's outer Column, so the clickable area covers the whole
        // card, image included.
        BoxContent(
            Modifier
                .fillMaxSize()
                .clickableOnClick {
                    bannerClickAction()
                }, colorResource(R.color.yellow_light_bg)) {
            Image(
                painter = painterResource(id = 2131230875),
                contentDescription = "Bubble Background",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Column(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.64f),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // Capped at two ellipsised lines, with 8dp of padding on each side inside the 64%
                // column.
                Text(
                    context.getString(R.string.d15_window),
                    color = colorResource(R.color.agile_black),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                )
                Spacer(modifier = Modifier.height(6.dp))
                // fillMaxWidth and height fix the slot first, and the padding comes after them, so
                // the 12dp per side is taken inside that slot and narrows the visible button. For
                // example, a 360dp card gives a 230.4dp column and a 206.4dp-wide button. The
                // colour is looked up by name through ComposeUtil.parseColor.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .padding(horizontal = 12.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                    contentPadding = PaddingValues(vertical = 2.dp),
                    colors = ButtonDefaults.buttonColors(ComposeUtil.parseColor(context, "customer love coral")),
                    shape = RoundedCornerShape(20.dp),
                    onClick = {
                        buttonAction()
                    }
                ) {
                    Text("")
                }
            }
        }
    }

    /**
     * Same card layout as ShowConfirmPanel, but with a literal ARGB fill, a background image
     * pinned to the right edge and sized by height, and a 14sp message. The 8dp horizontal padding
     * is on the column itself, so the text and button share the same inset.
     */
    @Composable
    fun ShowThreeOptionMenu(
        context: Context,
        bannerClickAction: () -> Unit,
        buttonAction: () -> Unit,
        appearAction: () -> Unit
    ) {
        LaunchedEffect(Unit) {
            appearAction()
        }
        BoxContent(
            Modifier
                .fillMaxSize()
                .clickableOnClick {
                    bannerClickAction()
                }, Color(0xFFE5DCD5)) {
            // FillHeight scales the image to the card height while keeping its proportions, and
            // CenterEnd pins it to the right edge. The left-hand 64% text column and the image
            // overlap only if the scaled image is wider than the remaining 36% of the card.
            Image(
                painter = painterResource(
                    id = R.drawable.vector_bubble_farwan_third
                ),
                contentDescription = "Bubble Background",
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd),
                contentScale = ContentScale.FillHeight
            )
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.64f)
                    .padding(horizontal = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // Two-line cap with ellipsis; fillMaxWidth lets the centred text use the whole
                // padded column.
                Text(
                    context.getString(R.string.nanny_banner_maas_content),
                    color = colorResource(R.color.agile_black),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(6.dp))
                // pressedElevation is zeroed as well as defaultElevation, so the button stays flat
                // while pressed; ShowConfirmPanel sets only the default elevation. The 10dp
                // horizontal padding comes after the height, so it narrows the visible button
                // inside its full-width slot.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .padding(horizontal = 10.dp),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                    ),
                    contentPadding = PaddingValues(vertical = 2.dp),
                    colors = ButtonDefaults.buttonColors(ComposeUtil.parseColor(context, "blue bubble")),
                    shape = RoundedCornerShape(20.dp),
                    onClick = {
                        buttonAction()
                    }
                ) {
                    Text("")
                }
            }
        }
    }

    /**
     * Coral speech bubble with a bold title, a message, a white button and a close icon. Here the
     * LaunchedEffect sits inside the Box content rather than at the top of the method. It still
     * runs appearAction once per entry into composition, because the effect is tied to its
     * position in this composable.
     */
    @Composable
    fun ShowThreeActionDialog(
        context: Context,
        closeAction: () -> Unit,
        buttonAction: () -> Unit,
        appearAction: () -> Unit
    ) {
        // The 16dp start and 5dp end padding are taken from inside the 2.4:1 box, so the bubble
        // sits to the right of centre.
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(2.4f)
                .padding(start = 16.dp, end = 5.dp)
                .clickableOnClick(false) {}
        ) {
            LaunchedEffect(Unit) {
                appearAction()
            }
            // Padding comes before fillMaxSize, so the bubble fills what remains after a 14dp top
            // inset and a 12dp end inset. The 30dp close icon at TopEnd therefore extends 14dp
            // above the bubble and 12dp past its right edge.
            ShowModifiedContainer(
                Modifier
                    .padding(top = 14.dp, end = 12.dp)
                    .fillMaxSize()
                    .align(Alignment.BottomCenter),
                colorResource(R.color.customer_love_coral)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 16.dp, end = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The title and message take their colour from ThemeColors.bubbleTextColor
                    // instead of a colour resource, and neither sets maxLines, so both wrap
                    // without a line limit.
                    Text(
                        context.getString(R.string.joy_bubble_payment_fail_title),
                        color = ThemeColors.bubbleTextColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(start = 3.dp)
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(
                        context.getString(R.string.joy_bubble_payment_fail_msg),
                        color = ThemeColors.bubbleTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Padding comes before fillMaxWidth, so the 40dp inset on each side is removed
                    // first and the button fills what is left. For a 280dp column, that gives a
                    // 200dp button.
                    Button(
                        modifier = Modifier
                            .padding(horizontal = 40.dp)
                            .fillMaxWidth()
                            .height(30.dp),
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                        colors = ButtonDefaults.buttonColors(ComposeUtil.parseColor(context, "white")),
                        shape = RoundedCornerShape(20.dp),
                        contentPadding = PaddingValues(vertical = 4.dp),
                        onClick = {
                            buttonAction()
                        }
                    ) {
                        Text("")
                    }
                }
            }
            // Last child of the Box, so it draws over the coral bubble's corner. Tapping it calls
            // only closeAction.
            Image(
                painter = painterResource(id = R.drawable.ic_dd_close_speech_box),
                contentDescription = "Close icon",
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
                    .align(alignment = Alignment.TopEnd)
                    .clickableOnClick { closeAction() },
            )
        }
    }

    /**
     * Speech-bubble panel with three separate callbacks: tapping the bubble body calls
     * layoutAction, the button calls buttonAction and the corner icon calls closeAction. Each of
     * these targets is a separate node in the tree, so a caller can tell the three gestures apart.
     */
    @Composable
    fun ShowActionPanel(
        context: Context,
        layoutAction: () -> Unit,
        closeAction: () -> Unit,
        buttonAction: () -> Unit,
        appearAction: () -> Unit
    ) {
        LaunchedEffect(Unit) {
            appearAction()
        }
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(2.52f)
                .padding(start = 16.dp, end = 5.dp)
        ) {
            // The click modifier follows the padding, so only the padded bubble area, including
            // its tail strip, calls layoutAction. The 12dp top and end margins do not respond to
            // taps.
            ShowModifiedContainer(
                Modifier
                    .fillMaxSize()
                    .padding(top = 12.dp, end = 12.dp)
                    .clickableOnClick {
                        layoutAction()
                    }, Color(0xFFE5DCD5)) {
                // As in ShowRichTextDialog, align resolves through the outer Box's scope and is
                // applied by the bubble's body Box. That pins the image to the body's right edge
                // at full body height.
                Image(
                    painter = painterResource(id = 2131231599),
                    contentDescription = "Bubble Background",
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.CenterEnd),
                    contentScale = ContentScale.FillHeight
                )
                // fillMaxWidth(0.6f) leaves the right 40% of the body to the image. For example, a
                // 300dp-wide body gives the text a 180dp column. The column sits at the default
                // TopStart, so it occupies the left side.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(0.6f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Bold, capped at two ellipsised lines; the text is read through the passed
                    // Context.
                    Text(
                        context.getString(R.string.maas_bubble_msg_B),
                        color = colorResource(R.color.agile_black),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // The horizontal padding comes after fillMaxWidth and height, so it shrinks
                    // the drawn button to 32dp less than the column width. The 30dp height stays
                    // fixed.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp)
                            .padding(horizontal = 16.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                        ),
                        colors = ButtonDefaults.buttonColors(ComposeUtil.parseColor(context, "blue bubble")),
                        shape = RoundedCornerShape(20.dp),
                        contentPadding = PaddingValues(vertical = 4.dp),
                        onClick = {
                            buttonAction()
                        }
                    ) {
                        Text("")
                    }
                }
            }
            Image(
                painter = painterResource(id = R.drawable.ic_dd_close_speech_box),
                contentDescription = "Close icon",
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
                    .align(alignment = Alignment.TopEnd)
                    .clickableOnClick { closeAction() },
            )
        }
    }

    /**
     * Yellow bubble with the same three callbacks as ShowActionPanel, but with a three-line
     * message and a coral button. The outer Box sets only aspectRatio and no fillMaxWidth, so its
     * size comes from the incoming constraints together with the 2.52:1 ratio.
     */
    @Composable
    fun ShowFourActionDialog(
        context: Context,
        layoutAction: () -> Unit,
        closeAction: () -> Unit,
        buttonAction: () -> Unit,
        appearAction: () -> Unit
    ) {
        // Has no click modifier of its own, so only the bubble body, the button and the close icon
        // respond to taps.
        Box(
            Modifier
                .aspectRatio(2.52f)
                .padding(start = 16.dp, end = 5.dp)
        ) {
            // Placed inside the Box content. It still runs appearAction once each time this dialog
            // enters composition.
            LaunchedEffect(Unit) {
                appearAction()
            }
            // align is parent data for the outer Box, so its place in the chain after the click
            // modifier does not change which area is clickable. Padding precedes the click
            // modifier, so the 12dp top and end margins stay inert.
            ShowModifiedContainer(
                Modifier
                    .fillMaxSize()
                    .padding(top = 12.dp, end = 12.dp)
                    .clickableOnClick {
                        layoutAction()
                    }
                    .align(Alignment.TopCenter), colorResource(R.color.yellow_light_bg)) {
                // TopEnd places the height-filling image against the body's right edge.
                Image(
                    painter = painterResource(
                        id = R.drawable.vector_bubble_farwan_farth
                    ),
                    contentDescription = "Bubble Background",
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.TopEnd),
                    contentScale = ContentScale.FillHeight,
                )
                // The 16dp start padding sits inside the 60% column, so the text and the
                // full-width button both start 16dp in from the bubble's left edge.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(0.6f)
                        .padding(start = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Allows three ellipsised lines, one more than most variants here; the extra
                    // 3dp start padding shifts the centred text slightly right.
                    Text(
                        context.getString(R.string.d15_bubble),
                        color = colorResource(R.color.agile_black),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        modifier = Modifier.padding(start = 3.dp)
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // This button has no horizontal padding, so it spans the full padded column
                    // width.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp),
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                        colors = ButtonDefaults.buttonColors(ComposeUtil.parseColor(context, "customer love coral")),
                        shape = RoundedCornerShape(20.dp),
                        contentPadding = PaddingValues(vertical = 4.dp),
                        onClick = {
                            buttonAction()
                        }
                    ) {
                        Text("")
                    }
                }
            }
            // The icon is the only element that calls closeAction; it overhangs the body by the
            // 12dp top and end padding.
            Image(
                painter = painterResource(id = R.drawable.ic_dd_close_speech_box),
                contentDescription = "Close icon",
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
                    .align(alignment = Alignment.TopEnd)
                    .clickableOnClick { closeAction() },
            )
        }
    }

    /**
     * Yellow speech bubble with a fixed bold message from resources, a body that calls
     * layoutAction, and a button and close icon with their own callbacks. ShowModifiedContainer
     * gets no size modifier here. Its children request full size, so the frame grows to the space
     * left after the 12dp top inset and the 11dp side insets.
     */
    @Composable
    fun ShowThreeButtonPanel(
        context: Context,
        layoutAction: () -> Unit,
        closeAction: () -> Unit,
        buttonAction: () -> Unit,
        appearAction: () -> Unit
    ) {
        // Runs appearAction once when the panel enters composition, before any tap can happen.
        LaunchedEffect(Unit) {
            appearAction()
        }
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(2.45f)
                .padding(horizontal = 5.dp)
        ) {
            // The two padding calls add up: 12dp on top and 11dp on each side. Both come before
            // the click modifier, so the inset margins do not call layoutAction.
            ShowModifiedContainer(
                Modifier
                    .padding(top = 12.dp)
                    .padding(horizontal = 11.dp)
                    .clickableOnClick {
                        layoutAction()
                    }, colorResource(R.color.yellow_light_bg)) {
                // Pinned CenterEnd in the body Box through the enclosing scope's align. FillBounds
                // stretches the picture to whatever box the image is measured at.
                Image(
                    painter = painterResource(id = 2131231597),
                    contentDescription = "Bubble Background",
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.CenterEnd),
                    contentScale = ContentScale.FillBounds
                )
                // The text column takes the left 60% of the body at full height, so Center
                // arrangement centres the message and button vertically.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(0.6f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        context.getString(R.string.nanny_bubble_maas_content),
                        color = colorResource(R.color.agile_black),
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        fontSize = 16.sp
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // The 16dp horizontal padding comes after the size modifiers, so the drawn
                    // button is 32dp narrower than the column. Press and default elevation are
                    // both zero.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp)
                            .padding(horizontal = 16.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                        ),
                        contentPadding = PaddingValues(vertical = 4.dp),
                        colors = ButtonDefaults.buttonColors(ComposeUtil.parseColor(context,"blue bubble")),
                        shape = RoundedCornerShape(20.dp),
                        onClick = {
                            buttonAction()
                        }
                    ) {
                        Text("")
                    }
                }
            }
            Image(
                painter = painterResource(id = R.drawable.ic_dd_close_speech_box),
                contentDescription = "Close icon",
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
                    .align(alignment = Alignment.TopEnd)
                    .clickableOnClick { closeAction() },
            )
        }
    }

    /**
     * Remote-image banner: loads bgImage with Coil as a full-bleed background, then overlays
     * caller-styled text and a caller-coloured call-to-action button on the right. With 360dp
     * available, the banner is 338.4dp wide (94%) and about 116.7dp tall (2.9:1). This variant
     * takes no appear or close callback.
     */
    @Composable
    fun ShowBrazeBanner(
        context: Context,
        content: AnnotatedString,
        ctaContent: AnnotatedString,
        bgImage: String,
        buttonColor: Color,
        buttonAction: () -> Unit
    ) {
        // clickableOnClick with false and an empty handler wraps the whole banner, so only the
        // button carries an action here.
        Box(
            Modifier
                .fillMaxWidth(0.94f)
                .aspectRatio(2.9f)
                .clickableOnClick(false) {}
        ) {
            // Size.ORIGINAL asks Coil to decode at the source's own pixel size rather than the
            // view size. FillBounds then stretches the result to the banner, so the picture's
            // aspect ratio is not preserved. The loading and error slots show the same local
            // placeholder, so a failed URL looks the same as one still loading.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(context)
                    .data(bgImage)
                    .size(Size.ORIGINAL)
                    .scale(Scale.FILL)
                    .crossfade(true)
                    .build(),
                contentDescription = "Braze image",
                imageLoader = ImageLoader.Builder(context)
                    .components {
                        // The decoder factories are registered in the order added, GIF decoder
                        // first, so animated sources can be decoded by this loader.
                        add(GifDecoder.Factory())
                        add(ImageDecoderDecoder.Factory())
                    }
                    .build(),
                modifier = Modifier.fillMaxSize(),
                loading = {
                    Image(
                        painter = painterResource(
                            id = R.drawable.ic_placeholder_elvoro
                        ),
                        contentDescription = "Image Placeholder",
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier.fillMaxSize()
                    )
                },
                error = {
                    Image(
                        painter = painterResource(
                            id = R.drawable.ic_placeholder_elvoro
                        ),
                        contentDescription = "Image Placeholder",
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier.fillMaxSize()
                    )
                },
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds
            )
            // Arrangement.End pushes the single column to the right. The 14dp bottom padding lifts
            // the column off the banner's lower edge.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 14.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The column takes 80% of the row's width and height, leaving the left 20% clear
                // for the background image. SpaceAround splits the free height evenly around the
                // text and the button.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .fillMaxHeight(0.8f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.SpaceAround
                ) {
                    // No overflow mode is set, so Text keeps its default Clip and any text past
                    // three lines is cut without an ellipsis.
                    Text(
                        content,
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.white),
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 3
                    )
                    // The button is 80% of the column width and 35dp tall, and it is coloured with
                    // buttonColor from the caller.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .height(35.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                        ),
                        colors = ButtonDefaults.buttonColors(buttonColor),
                        shape = RoundedCornerShape(20.dp),
                        contentPadding = PaddingValues(vertical = 4.dp),
                        onClick = {
                            buttonAction()
                        }
                    ) {
                        // The call-to-action label is held to one bold line in white, and may be
                        // styled further by ctaContent's own spans.
                        Text(
                            ctaContent,
                            color = colorResource(R.color.white),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }

    /**
     * Bubble drawn from a static image rather than ShowModifiedContainer, with a caller title, a
     * yellow button labelled from a resource string, and a close icon. Tapping anywhere on the
     * outer box and tapping the button both call buttonAction, so the action fires from either
     * surface. Only the corner icon calls closeAction.
     */
    @Composable
    fun ShowTextDialog(
        context: Context,
        title: String,
        closeAction: () -> Unit,
        buttonAction: () -> Unit
    ) {
        Box(
            Modifier
                .fillMaxWidth(0.94f)
                .aspectRatio(2.7f)
                .clickableOnClick { buttonAction() }
        ) {
            // The 12dp top and end padding inside this Box leave the top-right corner of the outer
            // box free for the close icon.
            Box(
                Modifier
                    .fillMaxSize()
                    .align(Alignment.BottomCenter)
                    .padding(top = 12.dp, end = 12.dp)
            ) {
                // The image keeps a 2.9:1 ratio of the inner width, while the outer box is 2.7:1,
                // so the image is slightly shorter than its container. For example, at 338.4dp
                // wide the outer box is 125.3dp tall, the inner box is 113.3dp and the image is
                // 112.6dp.
                Image(
                    painter = painterResource(id = 2131230867),
                    contentDescription = "Bubble Background",
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2.9f),
                    contentScale = ContentScale.FillBounds
                )
                // The 10dp top and 30dp bottom padding bound the area where SpaceAround spreads
                // the title and the button.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.TopCenter)
                        .padding(top = 10.dp, bottom = 30.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.SpaceAround
                ) {
                    // The 80dp start inset keeps the title off the left part of the bubble. No
                    // colour is given, so Material's current content colour applies.
                    Text(
                        title,
                        fontSize = 16.sp,
                        maxLines = 2,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 80.dp, end = 20.dp, bottom = 6.dp),
                    )
                    // Half the column wide and coloured from a colour resource. Its label comes
                    // from stringResource, so it is read inside composition rather than through
                    // the Context.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .height(35.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                        ),
                        colors = ButtonDefaults.buttonColors(colorResource(R.color.elvoro_fun_yellow)),
                        shape = RoundedCornerShape(20.dp),
                        contentPadding = PaddingValues(vertical = 4.dp),
                        onClick = {
                            buttonAction()
                        },
                    ) {
                        Text(stringResource(R.string.maas_bubble_msg_B))
                    }
                }
            }

            // Last child, so it draws on top of the bubble and is hit-tested before it at the
            // top-right corner. It calls closeAction, not the outer box's buttonAction.
            Image(
                painter = painterResource(id = R.drawable.ic_dd_close_speech_box),
                contentDescription = "Close icon",
                modifier = Modifier
                    .height(30.dp)
                    .width(30.dp)
                    .align(alignment = Alignment.TopEnd)
                    .clickableOnClick { closeAction() },
            )
        }
    }

    /**
     * Remote-image banner like the one above, at 2.4:1, with the text column pushed right by a
     * leading spacer rather than by End arrangement. The button uses backgroundColor. This variant
     * takes no appear or close callback.
     */
    @Composable
    fun ShowLinkedMessage(
        context: Context,
        content: AnnotatedString,
        ctaContent: AnnotatedString,
        backgroundColor: Color,
        imageUrl: String,
        buttonAction: () -> Unit
    ) {
        Box(
            Modifier
                .fillMaxWidth(0.94f)
                .aspectRatio(2.4f)
                .clickableOnClick(false) {}
        ) {
            // The Coil request and loader are set up as in the banner above: original-size decode,
            // stretched with FillBounds, and the same placeholder for loading and error.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .size(Size.ORIGINAL)
                    .scale(Scale.FILL)
                    .crossfade(true)
                    .build(),
                contentDescription = "Bubble Background",
                imageLoader = ImageLoader.Builder(context)
                    .components {
                        add(GifDecoder.Factory())
                        add(ImageDecoderDecoder.Factory())
                    }
                    .build(),
                modifier = Modifier.fillMaxSize(),
                loading = {
                    Image(
                        painter = painterResource(
                            id = R.drawable.ic_placeholder_elvoro
                        ),
                        contentDescription = "Image Placeholder",
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier.fillMaxSize()
                    )
                },
                error = {
                    Image(
                        painter = painterResource(
                            id = R.drawable.ic_placeholder_elvoro
                        ),
                        contentDescription = "Image Placeholder",
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier.fillMaxSize()
                    )
                },
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds
            )
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The first child of the Row takes 26% of the padded width, and the Column then
                // fills what is left. For example, with 338.4dp less 24dp of padding, the row is
                // 314.4dp, giving an 81.7dp spacer and a 232.7dp column.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth(0.26f)
                        .fillMaxHeight()
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.8f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.SpaceAround
                ) {
                    // Up to four ellipsised lines, one more than the other banner, in white 14sp.
                    Text(
                        content,
                        color = colorResource(R.color.white),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .widthIn(min = 60.dp)
                    )
                    // No contentPadding is given, so Material's default button padding applies.
                    // That leaves less room for the one-line label than the 4dp vertical padding
                    // used by the other 35dp buttons.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .height(35.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                        ),
                        colors = ButtonDefaults.buttonColors(backgroundColor),
                        shape = RoundedCornerShape(20.dp),
                        onClick = {
                            buttonAction()
                        }
                    ) {
                        Text(
                            ctaContent,
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.white),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }

    /**
     * Flat card with the same structure as ShowThreeOptionMenu, but on the yellow fill, with a
     * different message resource and a 25dp button. The whole card calls bannerClickAction.
     */
    @Composable
    fun ShowFourOptionOff(
        context: Context,
        bannerClickAction: () -> Unit,
        buttonAction: () -> Unit,
        appearAction: () -> Unit
    ) {
        LaunchedEffect(Unit) {
            appearAction()
        }
        BoxContent(
            Modifier
                .fillMaxSize()
                .clickableOnClick {
                    bannerClickAction()
                }, colorResource(R.color.yellow_light_bg)) {
            // Pinned CenterEnd through BoxContent's own BoxScope and scaled by height, like
            // ShowThreeOptionMenu's image.
            Image(
                painter = painterResource(id = 2131231597),
                contentDescription = "Bubble Background",
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd),
                contentScale = ContentScale.FillHeight,
            )
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.64f)
                    .padding(horizontal = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    context.getString(R.string.maas_banner_msg_B),
                    color = colorResource(R.color.agile_black),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(6.dp))
                // Both elevations are zero; the 10dp padding comes after the height, so it narrows
                // the drawn button inside its full-width slot.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(25.dp)
                        .padding(horizontal = 10.dp),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                    ),
                    contentPadding = PaddingValues(vertical = 2.dp),
                    colors = ButtonDefaults.buttonColors(ComposeUtil.parseColor(context, "blue bubble")),
                    shape = RoundedCornerShape(20.dp),
                    onClick = {
                        buttonAction()
                    }
                ) {
                    Text("")
                }
            }
        }
    }

    /**
     * Flat rounded card: the caller's modifier goes on an outer Column, and an inner Box fills it,
     * paints color with 10dp corners and passes its BoxScope to content so callers can align
     * children inside the card. The background is only drawn, with no clip, so children that
     * overflow the rounded corners are not cut off.
     */
    @Composable
    fun BoxContent(modifier: Modifier, color: Color, content: @Composable BoxScope.() -> Unit) {
        Column(modifier) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color, shape = RoundedCornerShape(10.dp))
            ) {
                content()
            }
        }
    }

    /**
     * Speech-bubble frame: a rounded body and a triangular tail, both painted in color. The
     * content lambda has no receiver, so align calls in callers' content resolve through their own
     * enclosing Box scope. The body does not clip its content.
     */
    @Composable
    fun ShowModifiedContainer(
        modifier: Modifier,
        color: Color,
        content: @Composable () -> Unit
    ) {
        Box(modifier) {
            // Speech-bubble tail along the bottom edge
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // rotate comes before background, so the TriangleShape is drawn turned 180 degrees
                // about the box centre. The size modifiers fix the box at 30dp wide and at the
                // Row's 50dp height.
                Box(
                    Modifier
                        .rotate(180f)
                        .background(color, TriangleShape())
                        .fillMaxHeight()
                        .width(30.dp)
                )
            }
            // Declared after the tail Row, so the body paints over the part of the tail that lies
            // behind it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopCenter)
            ) {
                // The body and the Spacer below it share the column height 6:1, so the body gets
                // six sevenths. For example, a 140dp frame gives a 120dp body and a 20dp strip.
                // The 50dp tail then shows 20dp below the body, and its other 30dp is hidden
                // behind the body.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(6f)
                        .background(color, shape = RoundedCornerShape(10.dp))
                ) {
                    content()
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .height(50.dp)
                )
            }
        }
    }

    /**
     * Blue bubble whose message depends on contain. True picks the subscriber message key and
     * false the general one, both fetched through ElvoroRemoteConfigManager. A third fetched
     * string is passed with a colour name to buildAnnotatedText as a SelfServiceColorText entry.
     * There is no appearAction, and the white button is the only control that calls back.
     */
    @Composable
    fun ShowToggleDialog(
        context: Context,
        contain: Boolean,
        buttonAction: () -> Unit
    ) {
        // Only the message key depends on contain; the coloured-text list is the same in both
        // cases.
        val message = buildAnnotatedText(
            context,
            if (contain) {
                ElvoroRemoteConfigManager.getStringResource(context, "ucs_faas_bubble_subscriber_msg")
            } else {
                ElvoroRemoteConfigManager.getStringResource(context, "ucs_faas_bubble_msg")
            },
            colorTextList = listOf(
                SelfServiceColorText(
                    ElvoroRemoteConfigManager.getStringResource(
                        context,
                        "ucs_faas_on_amazon_product_name"
                    ),
                    "elvoro fun yellow"
                )
            )
        )
        Box(
            Modifier
                .aspectRatio(2.52f)
                .padding(start = 16.dp, end = 5.dp)
                .clickableOnClick(false) {}
        ) {
            // The frame is inset 12dp on top and 11dp on each side; the Box around it has no width
            // fill, so its width comes from the incoming constraints and the 2.52 ratio.
            ShowModifiedContainer(
                Modifier
                    .fillMaxSize()
                    .padding(top = 12.dp)
                    .padding(horizontal = 11.dp),
                colorResource(R.color.blue_bubble)
            ) {
                // Left column, 30% wide and 80% tall, anchored CenterStart. Bottom arrangement
                // stacks the lock icon above the second image at the column's foot, 8dp apart.
                Column(
                    Modifier
                        .fillMaxWidth(0.3f)
                        .fillMaxHeight(0.8f)
                        .align(Alignment.CenterStart),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Bottom
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_lock_circle_yellow),
                        contentDescription = "lock",
                        modifier = Modifier
                            .padding(end = 18.dp)
                            .width(32.dp)
                            .height(32.dp)
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    Image(
                        painter = painterResource(id = R.drawable.vector_dd_joy_and_sunny_2),
                        contentDescription = "joy and sunny"
                    )
                }
                // End padding comes before the size modifiers, so the 75% is taken of the width
                // left after 18dp. The left edge of this column then sits at 0.25 × width − 4.5dp,
                // and it overlaps the left column. For example, a 300dp body puts it at 70.5dp,
                // 19.5dp inside the left column's 90dp.
                Column(
                    Modifier
                        .padding(end = 18.dp)
                        .fillMaxWidth(0.75f)
                        .fillMaxHeight(0.9f)
                        .align(Alignment.CenterEnd),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.SpaceAround
                ) {
                    // White text, three lines at most, clipped by default.
                    Text(
                        message,
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.white),
                        textAlign = TextAlign.Center,
                        maxLines = 3,
                        fontSize = 15.sp
                    )

                    // A white button filling 80% of the column, flat in both pressed and default
                    // states, forwarding to buttonAction.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .height(35.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                        ),
                        colors = ButtonDefaults.buttonColors(colorResource(R.color.white)),
                        shape = RoundedCornerShape(20.dp),
                        contentPadding = PaddingValues(vertical = 4.dp),
                        onClick = {
                            buttonAction()
                        }
                    ) {
                        Text("")
                    }
                }
            }
        }
    }

    /**
     * Declared without a body, so any concrete implementer of HomeOverlays must provide it. The
     * implementation decides how the four callbacks are wired.
     */
    @Composable

    fun ShowFourOptionMenu(

        anchor: android.content.Context,

        onFirst: () -> Unit,

        onSecond: () -> Unit,

        onThird: () -> Unit,

        onDelete: () -> Unit

    )

    /**
     * Also abstract. The color parameter arrives as a Long rather than a Color, so the
     * implementation decides how to turn it into a colour.
     */
    @Composable

    fun ShowTitledMessage(

        anchor: android.content.Context,

        title: AnnotatedString,

        subtitle: AnnotatedString,

        message: String,

        color: Long,

        onClick: () -> Unit

    )
}
