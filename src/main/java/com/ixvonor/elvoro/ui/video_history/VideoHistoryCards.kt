/*
 * Builds the Compose cards for a video history timeline, where each event is a tappable snapshot
 * card that sits beside a time column and an event icon. BasicVideoImageCard is the shared core: a
 * title slot, a snapshot loaded with Coil, an optional overlay drawn over it and content centred
 * on it. The other cards wrap it with extra headers, buttons or stacked backgrounds. No card
 * handles its own taps; each reports a CardEvent through the onEvent callbacks passed down to it.
 * EventRow and PlaceholderCard measure one child in onGloballyPositioned, keep the height in
 * remembered state and size siblings from it, so their first frame uses a height of 0 and corrects
 * itself on recomposition.
 */
package com.ixvonor.elvoro.ui.video_history

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import ui.effect.clickableOnClick
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.util.ComposeUtil
import app.media.CrEventUtil
import ui.base.compose_component.StyledTextBuilder as StyledText
import app.adapters.ThemeColors

/**
 * Holds only composables and pure helpers as member functions and has no state of its own, so
 * callers need an instance only to reach them.
 */
class VideoHistoryCards {
    /**
     * The closed set of taps a card can report upward; being sealed lets a caller's when over it
     * be exhaustive without an else branch.
     */
    sealed class CardEvent {
        data object DebugClick : CardEvent()
        data object CollapseCardClick : CardEvent()
        data object ExpandCardClick : CardEvent()
        data object ButtonCardButtonClick : CardEvent()
        data object MenuClick : CardEvent()
        data object GreyOutClick : CardEvent()
        data object PlayClick : CardEvent()
    }

    /**
     * Draws one timeline slot: a 65dp column with the time and device name on the left, and on the
     * right a vertical yellow bar with the divider icon at its top. The fixed width keeps times on
     * different rows aligned.
     */
    @Composable
    fun EventTimeCard(
        modifier: Modifier = Modifier,
        eventTime: String,
        deviceName: String,
        dividerIcon: @Composable () -> Unit,
        onEvent: (CardEvent) -> Unit = {}
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = eventTime,
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .width(65.dp),
                    color = colorResource(id = R.color.agile_black),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Text(
                    text = deviceName,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .width(65.dp),
                    color = colorResource(id = R.color.agile_black),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // Only clickable in debug builds
                Spacer(
                    Modifier
                        .weight(1f)
                        .clickableOnClick(ElvoroApp.buildType == "debug") {
                            // With weight 1f the spacer takes all the column height left under the
                            // two texts, so this debug tap target is the blank area below them.
                            onEvent.invoke(CardEvent.DebugClick)
                        }
                )
            }
            // fillMaxHeight stretches the bar to the row's height, so the caller must bound that
            // height, as the preview does with 300dp.
            Box(
                modifier = Modifier.fillMaxHeight(),
                contentAlignment = Alignment.TopCenter
            ) {
                // Horizontal padding is applied before the width, so this slot is 24 + 4 + 24 =
                // 52dp wide with the 4dp bar centred in it, leaving room for a 40dp icon over the
                // bar.
                Spacer(
                    Modifier
                        .padding(horizontal = 24.dp)
                        .width(4.dp)
                        .fillMaxHeight()
                        .background(colorResource(id = R.color.yellow_light))
                )
                // Drawn after the bar, so the Box stacks the icon on top of it, aligned top
                // centre.
                dividerIcon.invoke()
            }
        }
    }

    /**
     * First card of an expanded group: a yellow header row with the group title and a collapse
     * arrow that emits CollapseCardClick, above a standard video card.
     */
    @Composable
    fun VideoImageExpandHeaderCard(
        modifier: Modifier = Modifier,
        groupTitle: String,
        titleText: String,
        duration: String,
        viewOnImage: @Composable BoxScope.(modifier: Modifier) -> Unit,
        placeholderRes: Int,
        isSeen: Boolean,
        snapShotUrl: String,
        onEvent: (CardEvent) -> Unit = {}
    ) {
        Column(
            modifier = modifier
        ) {
            // clip comes before clickableOnClick and background in the chain, so both the tap
            // feedback and the yellow fill are cut to the 10dp rounded corners.
            Row(modifier = Modifier
                .padding(bottom = 10.dp)
                .fillMaxWidth()
                .height(35.dp)
                .clip(RoundedCornerShape(10.dp))
                .semantics {
                    // Lets UI tests find the group header by tag.
                    testTag = "qaVhEventCard:title"
                }
                .clickableOnClick {
                    onEvent.invoke(CardEvent.CollapseCardClick)
                }
                .background(colorResource(id = R.color.yellow_light))
                , horizontalArrangement = Arrangement.Center
                , verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = groupTitle,
                    color = colorResource(id = R.color.app_dark_text),
                    fontSize = 15.sp,
                    maxLines = 1
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_expand_less_black_24dp),
                    contentDescription = "",
                    modifier = Modifier.size(25.dp)
                )
            }
            // The inner card's MenuClick and PlayClick events go to the same onEvent as the
            // header's collapse tap, so one handler sees all three.
            BasicVideoImageCard(
                titleContent = {
                    VideoTitleRow(
                        titleText = titleText,
                        duration = duration,
                        onMenuClick = { ac -> onEvent(ac) }
                    )
                },
                viewOnImage = viewOnImage,
                isSeen = isSeen,
                placeholderRes = placeholderRes,
                snapShotUrl = snapShotUrl,
                onEvent = { onEvent(it) }
            )
        }
    }

    /**
     * Later cards of an expanded group: the same video card as the header variant, without the
     * group header row.
     */
    @Composable
    fun VideoImageExpandMemberCard(
        modifier: Modifier = Modifier,
        titleText: String,
        duration: String,
        viewOnImage: @Composable BoxScope.(modifier: Modifier) -> Unit,
        placeholderRes: Int,
        snapShotUrl: String,
        isSeen: Boolean,
        onEvent: (CardEvent) -> Unit = {}
    ) {
        BasicVideoImageCard(
            modifier = modifier
            , titleContent = {
                // Video History Title Row
                VideoTitleRow(
                    titleText = titleText
                    , duration = duration
                    , onMenuClick = { ac -> onEvent(ac) }
                )
            }
            , viewOnImage = { m -> viewOnImage(m) }
            , isSeen = isSeen
            , placeholderRes = placeholderRes
            , snapShotUrl = snapShotUrl
            , onEvent = { onEvent(it) }
        )
    }

    /**
     * Collapsed group: a darkened front card shows placeholder text, and two blank cards behind
     * it, 95% and 90% as wide and 5dp and 10dp taller, peek out below it. Because the Box aligns
     * all three top centre, the extra height shows only along the bottom edge.
     */
    @Composable
    fun PlaceholderCard(
        modifier: Modifier = Modifier,
        titleText: String,
        placeHolderText: String,
        cardHeight: Int,
        snapShotUrl: String,
        isSeen: Boolean,
        onEvent: (CardEvent) -> Unit = {}
    ) {
        // Height of the front card in dp. It is 0 until the first layout, so the back cards start
        // 5dp and 10dp tall. For example, after a 180dp measurement they become 185dp and 190dp.
        var height by remember {
            mutableIntStateOf(value = 0)
        }
        val context = LocalContext.current
        Box(
            modifier = modifier
        ) {
            // Stacked cards behind the front card, sized from its measured height
            Card(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .height(height.dp + 10.dp)
                    .fillMaxWidth(fraction = 0.9f),
                shape = RoundedCornerShape(15.dp),
                elevation = 5.dp
            ) {
            }
            // Declared after the wider card, so the Box draws it on top. The front card is
            // declared last and covers both.
            Card(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .height(height.dp + 5.dp)
                    .fillMaxWidth(fraction = 0.95f),
                shape = RoundedCornerShape(15.dp),
                elevation = 5.dp
            ) {
            }
            // Every tap on this card means expand. Both the outer click modifier and the inner
            // onEvent mapping turn any event, including PlayClick from the image, into
            // ExpandCardClick.
            BasicVideoImageCard(
                modifier = Modifier
                    .onGloballyPositioned {
                        // Writing the state triggers recomposition of the back cards, so they
                        // follow the front card whenever its measured size changes.
                        height = ComposeUtil.pxToDp(it.size.height, context)
                    }
                    .clickableOnClick {
                        onEvent.invoke(CardEvent.ExpandCardClick)
                    },
                titleContent = {
                    YellowTitleBar(
                        titleText = titleText
                    )
                },
                viewOnImage = { m ->
                    CenteredTitle(
                        modifier = m,
                        content = placeHolderText
                    )
                },
                onDrawOverlay = {
                    drawRect(Color.Black, alpha = 0.5f)
                },
                isSeen = isSeen,
                placeholderRes = cardHeight,
                snapShotUrl = snapShotUrl,
                onEvent = {
                    onEvent.invoke(CardEvent.ExpandCardClick)
                }
            )
        }
    }

    /**
     * Pairs a leading slot, such as EventTimeCard, with a trailing card. The leading slot gets a
     * height equal to the trailing card's measured height plus 20dp, so the timeline bar spans the
     * card and its gap.
     */
    @Composable
    fun EventRow(
        modifier: Modifier = Modifier,
        leadingContent: @Composable (Modifier) -> Unit = {},
        trailingContent: @Composable (Modifier) -> Unit = {}
    ) {
        // Starts at 0, so on the first frame the leading slot is 20dp tall. If the trailing card
        // measures 200dp, the next frame gives the leading slot 220dp.
        var cardHeight by remember {
            mutableIntStateOf(value = 0)
        }
        val context = LocalContext.current
        Row(
            modifier = modifier.background(colorResource(id = R.color.white)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading content follows the measured height of the trailing content
            leadingContent(Modifier.height(cardHeight.dp + 20.dp))
            // The trailing content must put this modifier on its root. If it doesn't, the height
            // is never measured and the leading slot stays at 20dp.
            trailingContent(
                Modifier.onGloballyPositioned {
                    cardHeight = ComposeUtil.pxToDp(it.size.height, context)
                }
            )
        }
    }

    /**
     * A standard video card with a full-width rounded button below it that emits
     * ButtonCardButtonClick. Its overlay drawing is passed through to the image.
     */
    @Composable
    fun VideoImageWithButtonCard(
        modifier: Modifier = Modifier,
        titleText: String,
        duration: String,
        viewOnImage: @Composable BoxScope.(modifier: Modifier) -> Unit,
        onDrawOverlay: DrawScope.() -> Unit = {},
        placeholderRes: Int,
        snapShotUrl: String,
        buttonTitle: String,
        isSeen: Boolean,
        onEvent: (CardEvent) -> Unit = {}
    ) {
        Column(
            modifier = modifier
        ) {
            BasicVideoImageCard(
                titleContent = {
                    VideoTitleRow(
                        titleText = titleText,
                        duration = duration,
                        onMenuClick = { ac -> onEvent(ac) }
                    )
                },
                viewOnImage = { m -> viewOnImage(m) },
                onDrawOverlay = onDrawOverlay,
                isSeen = isSeen,
                placeholderRes = placeholderRes,
                snapShotUrl = snapShotUrl,
                onEvent = { onEvent(it) }
            )
            // Button Card
            Button(
                onClick = {
                    onEvent.invoke(CardEvent.ButtonCardButtonClick)
                },
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(30.dp),

                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.elvoro_fun_yellow),
                    contentColor = colorResource(id = R.color.agile_black)
                )
            ) {
                Text(text = buttonTitle)
            }
        }
    }

    /**
     * Shared card body for every variant: the caller's title row, then the snapshot, with the
     * optional overlay and centred content on top of it.
     */
    @Composable
    fun BasicVideoImageCard(
        modifier: Modifier = Modifier
        , titleContent: @Composable () -> Unit
        , viewOnImage: @Composable BoxScope.(modifier: Modifier) -> Unit
        , onDrawOverlay: DrawScope.() -> Unit = {}
        , isSeen: Boolean
        , placeholderRes: Int
        , snapShotUrl: String
        , onEvent: (CardEvent) -> Unit = {}
    ) {
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(15.dp),
            elevation = 5.dp
        ) {
            Column {
                // Title content
                titleContent.invoke()

                // Any tap on the image area reports PlayClick. Wrappers can remap it, as
                // PlaceholderCard does.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableOnClick {
                            onEvent.invoke(CardEvent.PlayClick)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    VideoHistoryImage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .drawWithContent {
                                // The image draws first and the overlay after it, so the overlay
                                // covers everything including the seen dimming. For a seen
                                // PlaceholderCard, its own 0.5 black layer stacks on the seen
                                // layer and darkens the image further.
                                drawContent()
                                onDrawOverlay()
                            },
                        placeholderRes = placeholderRes,
                        snapShotUrl = snapShotUrl,
                        isSeen = isSeen
                    )
                    // The BoxScope alignment is prebuilt into the modifier handed over, so content
                    // such as ReplayIcon or CenteredTitle lands centred over the snapshot when it
                    // applies that modifier.
                    viewOnImage(Modifier.align(Alignment.Center))
                }
            }
        }
    }

    /**
     * White text over the snapshot, with a blurred black shadow offset 5 by 10 px to keep it
     * readable on light images. The string goes through StyledText to become an annotated string.
     */
    @Composable
    fun CenteredTitle(modifier: Modifier = Modifier, content: String) {
        Text(
            text = StyledText(content).toAnnotatedString(),
            modifier = modifier.padding(horizontal = 16.dp),
            color = colorResource(id = R.color.white),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
            style = TextStyle(
                shadow = Shadow(
                    color = colorResource(id = R.color.black),
                    offset = Offset(5f, 10f),
                    blurRadius = 10f
                )
            )
        )
    }

    @Composable
    fun EventIcon(
        modifier: Modifier = Modifier,
        eventType: CloudEventType,
        isSeen: Boolean
    ) {
        // The drawable comes from CrEventUtil.getEventIconRes for the event type, and the tint
        // from eventColorFilter.
        Image(
            painter = painterResource(id = CrEventUtil.getEventIconRes(eventType)),
            contentDescription = "",
            colorFilter = eventColorFilter(
                eventType.isEmergencyEvent(),
                CloudEventType.autoCalmEventTypes().contains(eventType),
                isSeen
            ),
            modifier = modifier
                .height(40.dp)
                .width(40.dp)
                .drawBehind {
                    // drawBehind paints before the image, so the disc sits under the icon.
                    // drawCircle with no radius or centre uses half the smaller side at the
                    // centre, which fills the 40dp box as a circle.
                    drawEventIndicator(eventType.isEmergencyEvent(), isSeen)
                }
        )
    }

    /**
     * The order of the branches sets precedence: seen, then emergency, then auto-calm. A seen
     * emergency event is tinted white, an unseen emergency event white, an unseen auto-calm event
     * untinted (null keeps its own colours), and any other unseen event black.
     */
    fun eventColorFilter(isEmergency: Boolean, isAutoCalm: Boolean, isSeen: Boolean) = when {
        isSeen -> ColorFilter.tint(Color.White)
        isEmergency -> ColorFilter.tint(Color.White)
        isAutoCalm -> null
        else -> ColorFilter.tint(Color.Black)
    }

    /**
     * Same precedence as eventColorFilter without the auto-calm case: seen gives grey, unseen
     * emergency gives lavender, and every other unseen event, auto-calm included, gives light red.
     */
    fun DrawScope.drawEventIndicator(isEmergency: Boolean, isSeen: Boolean) {
        when {
            isSeen -> {
                drawCircle(
                    color = ThemeColors.grayMedium
                )
            }

            isEmergency -> {
                drawCircle(
                    color = ThemeColors.lavender
                )
            }

            else -> {
                drawCircle(
                    color = ThemeColors.lightRed
                )
            }
        }

    }

    /**
     * Fixed 40dp height; wrapContentWidth lets the width follow the drawable's aspect ratio.
     */
    @Composable
    fun PlayIcon(
        modifier: Modifier = Modifier
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_play_screen_play),
            contentDescription = "Play icon",
            modifier = modifier
                .height(40.dp)
                .wrapContentWidth(),
        )
    }

    /**
     * Same sizing as PlayIcon, with the replay drawable.
     */
    @Composable
    fun ReplayIcon(
        modifier: Modifier = Modifier
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_play_screen_replay),
            contentDescription = "Play icon",
            modifier = modifier
                .height(40.dp)
                .wrapContentWidth(),
        )
    }

    /**
     * Renders each card variant with fixed sample values in one tall column; the 1600dp height
     * gives room for all five cards with their 30dp gaps.
     */
    @Preview(heightDp = 1600)
    @Composable
    fun PreviewCards() {
        Column(
            modifier = Modifier.background(Color.White),
            verticalArrangement = Arrangement.spacedBy(30.dp),
            horizontalAlignment = Alignment.Start
        ) {
            VideoImageWithButtonCard(
                titleText = "Title",
                duration = "Duration",
                viewOnImage = { m -> ReplayIcon(modifier = m) },
                placeholderRes = 2131231512,
                snapShotUrl = "",
                buttonTitle = "Button",
                isSeen = false,
            )

            VideoImageExpandMemberCard(
                titleText = "Title",
                duration = "Duration",
                viewOnImage = { m -> ReplayIcon(modifier = m) },
                placeholderRes = 2131231512,
                snapShotUrl = "",
                isSeen = false,
            )

            VideoImageExpandHeaderCard(
                groupTitle = "Group Title",
                titleText = "Title",
                duration = "Duration",
                viewOnImage = { m -> ReplayIcon(modifier = m) },
                placeholderRes = 2131231512,
                isSeen = false,
                snapShotUrl = "",
            )

            PlaceholderCard(
                titleText = "Title",
                placeHolderText = "Place Holder",
                cardHeight = 2131231512,
                snapShotUrl = "",
                isSeen = false
            )

            BasicVideoImageCard(
                titleContent = {
                    VideoTitleRow(
                        titleText = "Title",
                        duration = "Duration"
                    )
                },
                viewOnImage = { m -> ReplayIcon(modifier = m) },
                isSeen = false,
                placeholderRes = 2131231512,
                snapShotUrl = ""
            )
        }
    }

    /**
     * Shows the two title styles used in the card title slot, one above the other.
     */
    @Preview
    @Composable
    fun PreviewTitleCard() {
        Column(
            modifier = Modifier.background(color = colorResource(id = R.color.white)),
            horizontalAlignment = Alignment.Start
        ) {
            VideoTitleRow(
                titleText = "Title",
                duration = "Duration"
            )

            YellowTitleBar(
                titleText = "Title"
            )
        }
    }

    /**
     * Shows both overlay icons at their 40dp height.
     */
    @Preview
    @Composable
    fun PreviewActionIcons() {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            ReplayIcon()

            PlayIcon()
        }
    }

    /**
     * Two time slots side by side, both bounded to 300dp so their bars have a height to fill.
     */
    @Preview
    @Composable
    fun PreviewEventCards() {
        Row(
            modifier = Modifier.background(colorResource(id = R.color.white)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            EventTimeCard(
                modifier = Modifier.height(300.dp),
                eventTime = "Event Time",
                deviceName = "Device Name",
                dividerIcon = {
                    EventIcon(
                        eventType = CloudEventType.EVENT_PERSON,
                        isSeen = false
                    )
                }
            )

            // An empty divider slot shows the yellow bar alone.
            EventTimeCard(
                modifier = Modifier.height(300.dp),
                eventTime = "Event Time",
                deviceName = "Device Name",
                dividerIcon = {}
            )
        }
    }

    /**
     * Title row for video cards: the title takes all the width left over and stays on one line,
     * while the duration and a menu button sit at the end. The 35dp height matches YellowTitleBar,
     * so cards line up whichever title they use.
     */
    @Composable
    fun VideoTitleRow(
        modifier: Modifier = Modifier,
        titleText: String,
        duration: String,
        onMenuClick: (CardEvent) -> Unit = {}
    ) {
        Row(
            modifier = modifier
                .wrapContentWidth()
                .height(35.dp),
            horizontalArrangement = Arrangement.End
            , verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = titleText,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 15.dp),
                color = colorResource(id = R.color.app_dark_text),
                fontSize = 15.sp,
                maxLines = 1
            )

            Text(
                text = duration,
                color = colorResource(id = R.color.app_dark_text),
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )

            // A 32dp tap target with 4dp padding leaves a 24dp icon tinted black. The test tag
            // lets UI tests find the menu, and a tap emits MenuClick through onMenuClick.
            Image(
                painter = painterResource(id = R.drawable.ic_play_screen_kebab_menu),
                contentDescription = "menu",
                modifier = Modifier
                    .size(32.dp)
                    .padding(4.dp)
                    .semantics {
                        testTag = "qaVhMenu"
                    }
                    .clickableOnClick {
                        onMenuClick.invoke(CardEvent.MenuClick)
                    }
                , colorFilter = ColorFilter.tint(Color.Black)
            )
        }
    }

    /**
     * Centred one-line title on a 35dp yellow bar, used as the title slot of PlaceholderCard.
     */
    @Composable
    fun YellowTitleBar(
        modifier: Modifier = Modifier
        , titleText: String
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(35.dp)
                .background(colorResource(id = R.color.yellow_light)),
            horizontalArrangement = Arrangement.Center
            , verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = titleText,
                color = colorResource(id = R.color.app_dark_text),
                fontSize = 15.sp,
                maxLines = 1
            )
        }
    }

    /**
     * Loads the snapshot at snapShotUrl with Coil and shows the placeholder drawable while loading
     * and on failure. When isSeen is true it dims the result.
     */
    @Composable
    fun VideoHistoryImage(
        modifier: Modifier = Modifier
        , placeholderRes: Int
        , snapShotUrl: String
        , isSeen: Boolean
    ) {
        val context = LocalContext.current
        // Size.ORIGINAL asks Coil for the full-size image instead of one sized to the view, and
        // Scale.FILL with crossfade fades the loaded image in.
        val request = ImageRequest.Builder(context)
            .data(snapShotUrl)
            .size(Size.ORIGINAL)
            .scale(Scale.FILL)
            .crossfade(true)
            .build()

        // The subcompose variant allows composable loading and error slots. Both slots draw the
        // placeholder at full width, so the card keeps a height before the snapshot arrives.
        SubcomposeAsyncImage(
            model = request,
            contentDescription = "VideoHistoryImage",
            modifier = modifier
                .drawWithContent {
                    // The content draws first, then a 50% black rect covers it for seen events, so
                    // watched items read as greyed out.
                    drawContent()
                    if (isSeen) drawRect(Color.Black, alpha = 0.5f)
                },
            loading = {
                Image(
                    painter = painterResource(id = placeholderRes),
                    contentDescription = null,
                    modifier = modifier,
                    contentScale = ContentScale.FillWidth
                )
            },
            error = {
                Image(
                    painter = painterResource(id = placeholderRes),
                    contentDescription = null,
                    modifier = modifier,
                    contentScale = ContentScale.FillWidth
                )
            },
            contentScale = ContentScale.FillWidth
        )
    }
}
