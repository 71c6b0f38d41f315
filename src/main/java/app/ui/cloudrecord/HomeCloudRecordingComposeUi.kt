/*
 * Builds the Compose pieces of the cloud recording home screen: event timeline rows, an activation
 * prompt, a swipe-up banner, an empty-list line and the horizontally scrolling main and sub tab
 * rows. Timeline rows share one pattern: EventCard reports its measured height into remembered
 * state, and that state sizes the EventIcon rail beside it, so the rail matches the card after the
 * first layout pass. Tab rows turn each MainTabData or SubTabData into a MainTab or SubTab. Their
 * icons, titles and labels come from getMainTabIconRes, getSubTabTitle and buildMainTabLabel, and
 * their clicks go back through the caller's callbacks. The colour helpers and DrawScope extensions
 * are plain functions called from inside the composables' draw modifiers.
 */
package app.ui.cloudrecord

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_sealed.TabEventType
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel.MainTabViewState
import com.ixvonor.elvoro.ui.cloud_record.MainTabData
import com.ixvonor.elvoro.util.ComposeUtil
import app.state2.MainTab
import app.ui.subtab.SubTabData
import ui.effect.clickableOnClick
import logging.Logger
import app.adapters.ThemeColors
import app.media.CrEventUtil
import app.media.Utility

/**
 * Opts into the experimental Compose UI API because the tab rows and tabs set
 * testTagsAsResourceId, which lets UI tests find their testTag values as resource ids.
 */
@OptIn(ExperimentalComposeUiApi::class)
class HomeCloudRecordingComposeUi {
    /**
     * Renders a fixed two-row sample timeline, a dog barking entry and a cat activity entry, for
     * the given device name. The times, durations and images are constants rather than event data,
     * and a click anywhere on the column calls onClickEvent.
     */
    @Composable
    fun DeviceCard(
        context: Context,
        deviceName: String,
        onClickEvent: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White)
                .drawWithContent {
                    // drawWithContent paints the forest rectangle over the column's whole size
                    // before drawContent. It therefore covers the white background set just above,
                    // while the rows still draw on top of it.
                    drawRect(
                        color = ThemeColors.forest,
                        size = size
                    )

                    drawContent()
                }
                .clickableOnClick { onClickEvent() }
        ) {

            Row(
                Modifier
                    .padding(top = 2.dp)
                    .fillMaxWidth()
            ) {
                // Each row keeps its own height state. It starts at 0, so the EventIcon rail has
                // zero height in the first composition. After EventCard is placed, its height in
                // dp is written here, which recomposes the row with a rail as tall as the card.
                var contentHeight by remember { mutableStateOf(0) }
                EventTimeCard(
                    Modifier.width(80.dp),
                    Utility.formatTimeOfDay(1703463631000L),
                    deviceName
                )
                EventIcon(
                    Modifier.height(contentHeight.dp),
                    CloudEventType.EVENT_DOG_BARKING,
                    false
                )
                // onGloballyPositioned reports the card's height in pixels, and ComposeUtil.pxToDp
                // turns it into the Int dp value that the EventIcon above reads through
                // contentHeight.
                EventCard(
                    Modifier.onGloballyPositioned { coordinates ->
                        contentHeight = ComposeUtil.pxToDp(coordinates.size.height, context)
                    },
                    CloudEventType.EVENT_DOG_BARKING,
                    false,
                    duration = "15s",
                    imageRes = 2131231516
                )
            }

            // Second sample row, built the same way as the first but without the 2dp top padding
            // on the Row.
            Row(Modifier.fillMaxWidth()) {
                var contentHeight by remember { mutableStateOf(0) }
                EventTimeCard(
                    Modifier.width(80.dp),
                    Utility.formatTimeOfDay(1703462911000L),
                    deviceName
                )
                EventIcon(
                    Modifier.height(contentHeight.dp),
                    CloudEventType.EVENT_CAT_ACTIVITY,
                    false
                )
                EventCard(
                    Modifier.onGloballyPositioned { coordinates ->
                        contentHeight = ComposeUtil.pxToDp(coordinates.size.height, context)
                    },
                    CloudEventType.EVENT_CAT_ACTIVITY,
                    false,
                    duration = "15s",
                    imageRes = 2131231515
                )
            }
        }
    }

    /**
     * Left column of a timeline row, with the time above the device name. Both texts are limited
     * to 65dp and two lines with an ellipsis, and a 20dp spacer pushes them down from the row's
     * top.
     */
    @Composable
    fun EventTimeCard(modifier: Modifier = Modifier, eventTime: String, device: String) {
        Column(
            modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                modifier = Modifier.width(65.dp),
                text = eventTime,
                color = ThemeColors.slate,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                modifier = Modifier.width(65.dp),
                text = device,
                color = ThemeColors.slate,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }

    /**
     * Timeline row for one SoldeNorEvent, built like the DeviceCard rows. A null event still
     * renders, using fallback values: time 0, fixed note text, glass breaking type, unseen and
     * "0s". Clicks are dropped in that case, because onClickEvent needs a non-null event.
     */
    @Composable
    fun AlertCard(
        modifier: Modifier = Modifier,
        event: SoldeNorEvent? = null,
        context: Context = LocalContext.current,
        onClickEvent: (SoldeNorEvent) -> Unit,
    ) {
        Row(
            modifier
                .fillMaxWidth()
                .clickableOnClick {
                    // The whole row is clickable even when event is null, so the handler checks
                    // the event itself before forwarding it.
                    if (event != null) {
                        onClickEvent.invoke(event)
                    }
                }
        ) {
            var contentHeight by remember { mutableStateOf(0) }

            // A null event formats time 0 and shows the fixed fallback text in the device line.
            EventTimeCard(
                Modifier.width(80.dp),
                Utility.formatTimeOfDay((event?.timestamp ?: 0L) / 1000),
                event?.note ?: "Test deivce"
            )

            EventIcon(
                Modifier.height(contentHeight.dp),
                event?.cloudEventType ?: CloudEventType.EVENT_GLASS_BREAKING,
                event?.isSeen ?: false
            )
            // The duration is integer-divided by 90000 and given an "s" suffix. For example,
            // 270000 shows "3s", while any value under 90000, or a null event, shows "0s".
            EventCard(
                Modifier.onGloballyPositioned { coordinates ->
                    contentHeight = ComposeUtil.pxToDp(coordinates.size.height, context)
                },
                event?.cloudEventType ?: CloudEventType.EVENT_GLASS_BREAKING,
                event?.isSeen ?: false,
                duration = "${(event?.duration ?: 0) / 90000}s"
            )
        }
    }

    /**
     * Swipe-up banner. The background image is scaled to full width, and the Box overlays a
     * centred row of hint icon, localized text and hint icon, separated by 32dp spacers.
     */
    @Composable
    fun RecommendBanner(context: Context = LocalContext.current) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(id = R.drawable.bg_swipe_up_banner),
                contentDescription = "Recommend banner",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_swipe_up_hint),
                    contentDescription = "",
                    modifier = Modifier
                        .height(12.dp)
                        .width(15.dp)
                )
                Spacer(Modifier.width(32.dp))
                // The string is read through the context parameter, which defaults to LocalContext
                // but can be supplied by the caller.
                Text(
                    text = context.getString(R.string.cr_rec_onboarding_swipe_up_banner),
                    modifier = Modifier.padding(vertical = 6.dp),
                    color = ThemeColors.slate,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Justify,
                )
                Spacer(Modifier.width(32.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_swipe_up_hint),
                    contentDescription = "",
                    modifier = Modifier
                        .height(12.dp)
                        .width(15.dp)
                )

            }

        }
    }

    /**
     * Centred activation prompt with an icon, the annotated description at 90% width, and a
     * text-plus-arrow row. Only that row is clickable, so taps on the icon or the description do
     * not call onClickEvent.
     */
    @Composable
    fun ActivatePrompt(
        annotatedText: AnnotatedString = AnnotatedString("Replay alert-triggered Cloud Recording videos of important pet-related moments."),
        buttonText: String = "Activate now",
        onClickEvent: () -> Unit,
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = 2131231511),
                contentDescription = "play with CR",
                modifier = Modifier
                    .height(40.dp)
                    .width(40.dp)
            )
            Text(
                text = annotatedText,
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(0.9f),
                color = ThemeColors.slate,
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                Modifier
                    .wrapContentWidth()
                    .clickableOnClick { onClickEvent() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    buttonText,
                    color = ThemeColors.accent,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(5.dp))
                Image(
                    painter = painterResource(id = 2131231494),
                    contentDescription = "blue arrow",
                    modifier = Modifier
                        .height(20.dp)
                        .width(20.dp)
                )
            }

            Spacer(modifier = Modifier.height(14.dp))
        }

    }

    /**
     * Horizontal list of sub tabs. Each tab is drawn by SubTab from its SubTabData and forwards
     * the tapped TabEventType to onClickEvent. User scrolling is off when enable is true and on
     * with the default false.
     */
    @Composable
    fun SubTabRow(
        subTabs: List<SubTabData>,
        onClickEvent: (type: TabEventType) -> Unit,
        enable: Boolean = false
    ) {

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // Exposes testTag as the resource id so UI tests can locate the row as
                    // qaSubTabLayout.
                    testTagsAsResourceId = true
                    testTag = "qaSubTabLayout"
                },
            contentPadding = PaddingValues(
                horizontal = 10.dp,
                vertical = 8.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            userScrollEnabled = !enable
        ) {
            // items gets the list with no key function, so each sub tab is tracked by its position
            // in subTabs.
            items(subTabs) { tab ->
                SubTab(tab.subTabEvent, tab.enable, tab.isSelected)
                { type -> onClickEvent(type) }
            }

        }
    }


    /**
     * Rounded, elevated card showing the event thumbnail at 80dp width and the duration text,
     * which turns gray once isSeen is true. The caller's modifier comes first in the chain, so a
     * size measured through it includes this card's 10dp horizontal and top padding.
     */
    @Composable
    fun EventCard(
        modifier: Modifier = Modifier,
        eventType: CloudEventType,
        isSeen: Boolean,
        context: Context = LocalContext.current,
        duration: String = "10s",
        imageRes: Int = 2131231512,
    ) {
        Card(
            modifier
                .wrapContentSize()
                .padding(horizontal = 10.dp)
                .padding(top = 10.dp),
            shape = RoundedCornerShape(10.dp),
            elevation = 4.dp
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = imageRes),
                    contentDescription = "",
                    modifier = Modifier.width(80.dp)
                )
                Text(
                    text = duration,
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = if (isSeen) ThemeColors.grayMedium else ThemeColors.slate,
                    fontSize = 12.sp
                )
            }
        }
    }


    /**
     * Timeline rail for one event: a 4dp light red line filling the Box height, which the caller
     * sets through modifier, with the event icon at the top over a coloured dot. Setting noUnseen
     * to true leaves only the line.
     */
    @Composable
    fun EventIcon(
        modifier: Modifier = Modifier,
        eventType: CloudEventType,
        isSeen: Boolean,
        noUnseen: Boolean = false
    ) {
        Box(
            modifier = modifier.width(40.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            Column(
                Modifier
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(ThemeColors.lightRed)
            ) {
            }
            if (noUnseen.not()) {
                // The icon drawable is chosen per event type by CrEventUtil.getEventIconRes.
                val painter = painterResource(CrEventUtil.getEventIconRes(eventType))
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .height(40.dp)
                        .width(40.dp)
                        .drawBehind {
                            // drawBehind paints the dot before the image, so the tinted icon sits
                            // on a circle filling its 40dp bounds. drawCircle with no radius or
                            // centre uses half the shorter side, centred.
                            drawEventDot(eventType, isSeen)
                        },
                    colorFilter = eventIconTint(eventType, isSeen),
                )
            }
        }
    }

    /**
     * The tint pairs with the dot colour from drawEventDot. It is white on the gray seen dot and
     * on the lavender urgent dot, and black only for an unseen event that isUrgentEvent rejects.
     */
    fun eventIconTint(eventType: CloudEventType, isSeen: Boolean): ColorFilter {
        return if (isSeen) {
            ColorFilter.tint(Color.White)
        } else {
            if (isUrgentEvent(eventType)) {
                ColorFilter.tint(Color.White)
            } else {
                ColorFilter.tint(Color.Black)
            }
        }
    }

    /**
     * Seen takes priority over urgency. A seen smoke event gets a gray dot, an unseen smoke event
     * a lavender dot, and an unseen dog barking event a light red dot.
     */
    fun DrawScope.drawEventDot(eventType: CloudEventType, isSeen: Boolean) {
        val color = if (isSeen) {
            ThemeColors.grayMedium
        } else {
            if (isUrgentEvent(eventType)) {
                ThemeColors.lavender
            } else {
                ThemeColors.lightRed
            }
        }
        drawCircle(color = color)
    }

    /**
     * Only smoke, earthquake and glass breaking count as urgent; every other CloudEventType gets
     * the non-urgent colours.
     */
    fun isUrgentEvent(eventType: CloudEventType) =
        (eventType == CloudEventType.EVENT_SMOKE || eventType == CloudEventType.EVENT_EARTHQUAKE || eventType == CloudEventType.EVENT_GLASS_BREAKING)

    /**
     * Chooses the sub tab frame, always with 30dp corners. Selected tabs get a filled light red
     * pill whether or not they are enabled. Enabled, unselected tabs get a 2dp gradient border,
     * and the rest get a 2dp dark border.
     */
    fun Modifier.subTabFrame(isSelected: Boolean, enable: Boolean): Modifier =
        if (isSelected) {
            background(ThemeColors.lightRed, RoundedCornerShape(30.dp))
        } else if (enable) {
            // The gradient runs between fixed pixel offsets rather than the tab's size. Each
            // colour stop therefore falls at the same pixel position on every tab, and pixels past
            // the end offset take the last colour.
            border(
                2.dp,
                Brush.linearGradient(
                    0f to Color(0xFFFFC601),
                    0.28f to Color(0xFFFFB58A),
                    0.53f to Color(0xFFDFB2FF),
                    0.81f to Color(0xFF5197D8),
                    1f to Color(0xFF329CFF),
                    start = Offset(100f, 0f),
                    end = Offset(130f, 100f)
                ),
                RoundedCornerShape(30.dp)
            )
        } else {
            border(2.dp, ThemeColors.overlayDark, RoundedCornerShape(30.dp))
        }

    /**
     * Scrolling row of main tabs. The state parameter lets a caller hold and drive the scroll
     * position, and user scrolling is off when enable is true. Each tab's red dot is looked up in
     * redArray, where a missing key means no dot. eventNum is not passed, so MainTab's default of
     * 0 keeps the count suffix off for these tabs.
     */
    @Composable
    fun MainTabRow(
        mainTabs: List<MainTabData>,
        redArray: Map<TabEventType, Boolean>,
        onClickEvent: (mainTab: TabEventType, mainTabViewState: MainTabViewState) -> Unit,
        state: LazyListState = rememberLazyListState(),
        enable: Boolean = false,
    ) {


        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "qaMainTabLayout"
                },
            state = state,
            contentPadding = PaddingValues(horizontal = 10.dp),
            userScrollEnabled = !enable
        ) {
            // The cast lets the MainTab value serve as a TabEventType key into redArray; a value
            // that is not a TabEventType would throw ClassCastException here.
            items(mainTabs) { tab ->
                MainTab(
                    tab.mainTab,
                    tab.mainTabViewState,
                    tab.isSelected,
                    (redArray[tab.mainTab as TabEventType] ?: false),
                    onClickEvent = onClickEvent
                )
            }
        }

    }

    /**
     * Pill-shaped sub tab. Its title comes from getSubTabTitle and its frame from subTabFrame. The
     * text is bold when selected and dimmed when not enabled, and enable is also passed to
     * clickableOnClick along with the handler.
     */
    @Composable
    fun SubTab(
        tabEventType: TabEventType,
        enable: Boolean,
        isSelected: Boolean,
        onClickEvent: (type: TabEventType) -> Unit,
    ) {
        val text = getSubTabTitle(LocalContext.current, tabEventType)

        // subTabFrame comes before padding in the chain, so the fill or border surrounds the 16dp
        // by 8dp padding as well as the text.
        Text(
            modifier = Modifier
                .subTabFrame(isSelected, enable)
                .wrapContentSize()
                .padding(16.dp, 8.dp)
                .clickableOnClick(enable) { onClickEvent(tabEventType) }
                .semantics {
                    testTagsAsResourceId = true
                    // Adding the page name keeps each sub tab's tag distinct for UI tests.
                    testTag = "qaCrSubTabs:${tabEventType.pageName}"
                },
            text = text,
            color = if (enable)
                ThemeColors.slate
            else
                ThemeColors.overlayDark,
            fontSize = 14.sp,
            fontWeight = if (isSelected)
                FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center,
        )


    }

    /**
     * One main tab. A 66dp box holds the category icon over a ringed badge, with a lock for LOCKED
     * tabs or an optional red dot otherwise, and the label with an optional count sits below. Only
     * a selected tab in the ENABLE state gets the underline and bold text. clickableOnClick is
     * given false only for DISABLE, and its handler reports the tab together with its view state.
     */
    @Composable
    fun MainTab(
        mainTabEvent: MainTab,
        mainTabViewState: MainTabViewState,
        isTabSelected: Boolean = false,
        isRedDot: Boolean = false,
        eventNum: Int = 0,
        onClickEvent: (TabEventType, MainTabViewState) -> Unit = { _, _ -> },
    ) {

        Column(
            modifier = Modifier
                .semantics(mergeDescendants = true) {
                    testTagsAsResourceId = true
                    testTag = "qaCrTabs:${(mainTabEvent as TabEventType).pageName}"
                }
                .wrapContentSize()
                .background(Color.White)
                .drawBehind {
                    // The line is centred 2dp above the bottom with a 4dp stroke, so it covers the
                    // bottom 4dp of the column. LOCKED and DISABLE tabs show no line even when
                    // selected.
                    if (isTabSelected && mainTabViewState == MainTabViewState.ENABLE) {
                        // underline along the bottom edge of a selected tab
                        val y = size.height - 2.dp.toPx()
                        drawLine(
                            color = ThemeColors.lightRed,
                            start = Offset(0f, y),
                            end = Offset(size.width, y),
                            strokeWidth = 4.dp.toPx()
                        )
                    }
                }
                .clickableOnClick(mainTabViewState != MainTabViewState.DISABLE) {
                    onClickEvent.invoke(mainTabEvent as TabEventType, mainTabViewState)
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 62dp image sits at the bottom start of a 66dp box, which leaves 4dp at the top
            // and end where the lock or red dot can overlap the icon's corner.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .padding(horizontal = 5.dp)
                    .height(66.dp)
                    .width(66.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    painter = painterResource(
                        id = getMainTabIconRes(
                            mainTabEvent,
                            mainTabViewState
                        )
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .height(62.dp)
                        .width(62.dp)
                        .drawBehind {
                            // Circles are drawn under the icon from back to front: an outline ring
                            // 2px past the radius, the state badge, then a white disc 6px inside
                            // the radius. At a density of 2, the 62dp image is 124px wide, so the
                            // radius is 62px, the outline reaches 64px, the white disc 56px, and
                            // an ENABLE badge shows as a 6px ring between them.
                            val radius = size.width / 2f
                            // The +2 and -6 offsets are raw pixels, so the ring widths do not
                            // scale with screen density.
                            drawCircle(color = ThemeColors.tabOutline, radius = radius + 2)
                            drawMainTabBadge(
                                mainTabEvent,
                                mainTabViewState,
                                radius
                            )
                            drawCircle(color = Color.White, radius = radius - 6)
                        }
                        .align(Alignment.BottomStart),
                )
                // A locked tab shows the lock in the top end corner and never the red dot, even
                // when isRedDot is true.
                if (mainTabViewState == MainTabViewState.LOCKED) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_lock),
                        contentDescription = "Lock image",
                        modifier = Modifier
                            .height(28.dp)
                            .width(28.dp)
                            .align(Alignment.TopEnd),
                    )

                } else {
                    if (isRedDot) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_red_dot),
                            contentDescription = "Red Dot",
                            modifier = Modifier
                                .padding(top = 5.dp)
                                .width(15.dp)
                                .height(15.dp)
                                .align(Alignment.TopEnd),
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(5.dp))
            Column(
                Modifier.padding(vertical = 2.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // countTextWidth starts at 0dp and is set once the count text is placed. The first
                // pass therefore lets the name take up to 102dp, and the next pass caps it to the
                // space the count leaves.
                var countTextWidth by remember { mutableStateOf(0.dp) }
                val density = LocalDensity.current
                val context = LocalContext.current
                // The count is skipped for every state other than ENABLE, so locked, disabled and
                // dismissed tabs show only their name.
                val label = buildMainTabLabel(
                    context,
                    mainTabEvent,
                    eventNum,
                    mainTabViewState != MainTabViewState.ENABLE
                )
                val textColor = if (mainTabViewState == MainTabViewState.ENABLE)
                    ThemeColors.slate
                else
                    ThemeColors.overlayDark
                val fontWeight = if (isTabSelected && mainTabViewState == MainTabViewState.ENABLE)
                    FontWeight.Bold else FontWeight.Normal
                // Example: a count measured at 24dp limits the name to 78dp, and a longer name is
                // cut to one line with an ellipsis, so name and count together stay within 102dp.
                Text(
                    text = label.first,
                    modifier = Modifier.widthIn(max = 102.dp - countTextWidth),
                    color = textColor,
                    fontSize = 12.sp,
                    fontWeight = fontWeight,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The count text is only composed when buildMainTabLabel returned a non-empty
                // suffix.
                if (label.second.isNotEmpty()) {
                    Text(
                        text = label.second,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(bottom = 2.dp)
                            .onGloballyPositioned {
                                // The measured pixel width is converted to dp with the current
                                // density so it can be subtracted from the 102dp cap.
                                countTextWidth = with(density) { it.size.width.toDp() }
                            },
                        color = textColor,
                        fontSize = 12.sp,
                        fontWeight = fontWeight,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
            }
            Spacer(modifier = Modifier.height(5.dp))
        }

    }

    /**
     * Draws the middle badge circle of a main tab according to its view state. MainTab passes its
     * radius as width, so LOCKED draws 4px inside it and DISABLE draws at it. ENABLE draws a
     * gradient disc of half the draw area's width, which matches that radius in MainTab. DISMISS
     * draws nothing and only logs.
     */
    fun DrawScope.drawMainTabBadge(
        mainTab: MainTab,
        mainTabViewState: MainTabViewState,
        width: Float,
    ) {
        when (mainTabViewState) {
            MainTabViewState.LOCKED -> {
                drawCircle(
                    color = ThemeColors.overlayDark,
                    radius = width - 4
                )
            }

            MainTabViewState.DISABLE -> {
                drawCircle(
                    color = ThemeColors.overlayDark,
                    radius = width
                )
            }

            MainTabViewState.ENABLE -> {

                // With no start or end offsets, linearGradient runs from the draw area's top left
                // corner to its bottom right corner.
                drawCircle(
                    brush = Brush.linearGradient(
                        0f to Color(0xFFFFC601),
                        0.28f to Color(0xFFFFB58A),
                        0.53f to Color(0xFFDFB2FF),
                        0.81f to Color(0xFF5197D8),
                        1f to Color(0xFF329CFF)
                    ),
                    radius = size.width / 2

                )
            }

            MainTabViewState.DISMISS -> {
                Logger.debug("HomeCloudRecordingComposeUi, error MainTabViewState")
            }
        }

    }

    /**
     * Maps a main tab to its icon, using the enable artwork only for ENABLE and the disable
     * artwork for every other state. MainRecommend has one icon for all states.
     */
    fun getMainTabIconRes(
        mainTabEvent: MainTab,
        mainTabViewState: MainTabViewState,
    ): Int {

        val isEnableTab = (mainTabViewState == MainTabViewState.ENABLE)

        val iconRes = when (mainTabEvent) {
            is TabEventType.MainActivity ->
                if (isEnableTab)
                    R.drawable.ic_cr_activity_generic_enable
                else
                    R.drawable.ic_cr_activity_generic_disable

            is TabEventType.MainAll ->
                if (isEnableTab)
                    R.drawable.ic_cr_all_enable
                else
                    R.drawable.ic_cr_all_disable

            is TabEventType.MainBarking ->
                if (isEnableTab)
                    R.drawable.ic_cr_barking_dog_enable
                else
                    R.drawable.ic_cr_barking_dog_disable

            is TabEventType.MainHomeSecurity ->
                if (isEnableTab)
                    R.drawable.ic_cr_home_security_enable
                else
                    R.drawable.ic_cr_home_security_disable

            is TabEventType.MainPetEmergency ->
                if (isEnableTab)
                    R.drawable.ic_cr_pet_emergency_enable
                else
                    R.drawable.ic_cr_pet_emergency_disable

            is TabEventType.MainMeowing ->
                if (isEnableTab)
                    R.drawable.ic_cr_meowing_cat_enable
                else
                    R.drawable.ic_cr_meowing_cat_disable

            is TabEventType.MainAutoCalming ->
                if (isEnableTab)
                    R.drawable.ic_cr_calm_my_pet_enable
                else
                    R.drawable.ic_cr_calm_my_pet_disable

            is TabEventType.MainPerson ->
                if (isEnableTab)
                    R.drawable.ic_cr_person_enable
                else
                    R.drawable.ic_cr_person_disable

            is TabEventType.MainRecommend ->
                R.drawable.ic_cr_recommend

            is TabEventType.MainSelfie ->
                if (isEnableTab)
                    R.drawable.ic_cr_selfie_generic_enable
                else
                    R.drawable.ic_cr_selfie_generic_disable

            is TabEventType.MainHealth ->
                if (isEnableTab)
                    R.drawable.ic_cr_health_enable
                else
                    R.drawable.ic_cr_health_disable


            else -> {
                // Any MainTab that is not one of the TabEventType main tabs listed above reaches
                // this branch and throws NoWhenBranchMatchedException.
                throw NoWhenBranchMatchedException()
            }

        }

        return iconRes
    }

    /**
     * Resolves a sub tab title. Every main tab type maps to the shared cloud_recording_all string,
     * and each sub type gets its own string. The when has no else branch, so it compiles only
     * while every TabEventType subtype is listed, and a new subtype needs a branch here.
     */
    fun getSubTabTitle(context: Context, tabEventType: TabEventType): String {
        return context.getString(
            when (tabEventType) {
                is TabEventType.MainHomeSecurity -> R.string.cloud_recording_all
                is TabEventType.SubGlassBreaking -> R.string.cloud_recording_glass_breaking
                is TabEventType.SubSmoke -> R.string.cloud_recording_emergency_co_smoke
                is TabEventType.SubEarthquake -> R.string.cloud_recording_earthquake

                is TabEventType.MainPetEmergency -> R.string.cloud_recording_all
                is TabEventType.SubExcessivePotty -> R.string.vh_sub_excessive_potty
                is TabEventType.SubExcessiveVomit -> R.string.vh_sub_excessive_vomit
                is TabEventType.SubContinuousCrying -> R.string.vh_sub_conti_crying
                is TabEventType.SubContinuousHowling -> R.string.vh_sub_conti_howling

                is TabEventType.MainBarking -> R.string.cloud_recording_all
                is TabEventType.SubBarking -> R.string.cloud_recording_sound_dog
                is TabEventType.SubContinuousBarking -> R.string.cloud_recording_sound_continuous_sound_dog
                is TabEventType.SubCrying -> R.string.cloud_recording_sound_crying_dog
                is TabEventType.SubHowling -> R.string.cloud_recording_sound_howling_dog

                is TabEventType.MainMeowing -> R.string.cloud_recording_all
                is TabEventType.SubMeowing -> R.string.cloud_recording_sound_cat
                is TabEventType.SubContinuousMeowing -> R.string.cloud_recording_sound_continuous_sound_cat
                is TabEventType.SubCatCrying -> R.string.cloud_recording_sound_crying_cat
                is TabEventType.SubCatFighting -> R.string.cloud_recording_sound_fighting_cat

                is TabEventType.MainActivity -> R.string.cloud_recording_all
                is TabEventType.SubActivity -> R.string.cloud_recording_activity_activity
                is TabEventType.SubEatDrink -> R.string.cloud_recording_activity_eating_generic
                is TabEventType.SubRunning -> R.string.cloud_recording_activity_running
                is TabEventType.SubPeePoo -> R.string.cloud_recording_activity_peepoo

                is TabEventType.MainHealth -> R.string.cloud_recording_all
                is TabEventType.SubVomit -> R.string.cloud_recording_vomit

                is TabEventType.MainPerson -> R.string.cloud_recording_all
                is TabEventType.MainSelfie -> R.string.cloud_recording_all
                is TabEventType.MainRecommend -> R.string.cloud_recording_all
                is TabEventType.MainAutoCalming -> R.string.cloud_recording_all
                is TabEventType.MainAll -> R.string.cloud_recording_all
            }

        )


    }

    /**
     * Returns the tab name and a separate count suffix so MainTab can size them apart. For
     * example, eventNum 3 with countSkip false gives the name plus " (3)". A count of zero or
     * less, or countSkip true, gives an empty suffix, which MainTab does not render. MainTab
     * values not listed fall back to cloud_recording_all.
     */
    fun buildMainTabLabel(
        context: Context,
        mainTab: MainTab,
        eventNum: Int,
        countSkip: Boolean = false,
    ): Pair<String, String> {
        val label = context.getString(
            when (mainTab) {
                is TabEventType.MainHomeSecurity -> R.string.vh_security
                is TabEventType.MainPetEmergency -> R.string.vh_emergency
                is TabEventType.MainHealth -> R.string.vh_health
                is TabEventType.MainRecommend -> R.string.cloud_recording_recommend
                is TabEventType.MainAll -> R.string.cloud_recording_all
                is TabEventType.MainBarking -> R.string.cloud_recording_sound_dog
                is TabEventType.MainAutoCalming -> R.string.vh_tab_auto_calming
                is TabEventType.MainActivity -> R.string.cloud_recording_activity
                is TabEventType.MainPerson -> R.string.cloud_recording_person
                is TabEventType.MainSelfie -> R.string.cloud_recording_selfie
                is TabEventType.MainMeowing -> R.string.cloud_recording_sound_cat
                else -> R.string.cloud_recording_all
            }

        )


        return if (eventNum > 0 && !countSkip) {
            Pair(label, " ($eventNum)")
        } else {
            Pair(label, "")
        }
    }

    /**
     * Returns the index of the first item whose isSelectedValue is true, or 0 when the first item
     * is that one or when none is. Flags [false, false, true] give 2; with no true flag,
     * indexOfFirst returns -1, which also becomes 0.
     */
    fun List<MainTabData>.countUnseenTabs(): Int {
        val index = indexOfFirst { it.isSelectedValue }
        return if (index > 0) {
            index
        } else {
            0
        }
    }

    /** The line that stands in the list while the account's cameras have no recordings. */
    @Composable
    fun EmptyCalendar() {
        // Reads its text with stringResource from the composition's resources, rather than through
        // a Context parameter as RecommendBanner does.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 24.dp),
            text = stringResource(R.string.g_player_empty_video_list),
            color = ThemeColors.slate,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}
