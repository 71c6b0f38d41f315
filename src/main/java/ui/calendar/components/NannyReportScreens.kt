/*
 * Compose pieces of the calendar's nanny report: a titled card frame, the daily summary, a
 * scrolling row of video highlights with their menu sheets, the intro, a tooltip sheet, the
 * onboarding pager and an insight bar chart. They take their data and callbacks as parameters and
 * hold no state beyond the highlight list's scroll state, so the calling page decides what is
 * visible and what each tap does. The sheets and the onboarding dialog compose nothing while
 * hidden.
 */
package ui.calendar.components

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapters.ThemeColors
import app.calendar.state.CalendarItem
import app.media.CrEventUtil
import coil.compose.AsyncImage
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_object.calendar.InsightReportUiByType
import com.ixvonor.elvoro.ui.calendar.CalendarViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.effect.clickableOnClick

/*
 * The nanny report's sections, sheets, intro and onboarding, as the calendar page lays them out.
 */

@Composable
fun BasicRoundedItemCard(
    title: String,
    backgroundColor: Color = ThemeColors.white,
    drawScope: DrawScope.() -> Unit = {},
    info: @Composable () -> Unit,
) {
    // Zero elevation draws a flat card; the padding in the modifier sits outside the card and
    // spaces it from its neighbours.
    Card(
        shape = RoundedCornerShape(16.dp),
        backgroundColor = backgroundColor,
        elevation = 0.dp,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // drawBehind comes before padding, so the drawScope lambda covers the whole card body,
        // padding included, behind the title and info.
        Column(Modifier.drawBehind(drawScope).padding(16.dp)) {
            SectionTitle(title)
            info()
        }
    }
}

@Composable
fun SectionTitle(title: String) {
    // The test tag is the title text itself, so tests find a section by what it shows, and two
    // sections with the same title share a tag.
    Text(
        text = title,
        modifier = Modifier.padding(bottom = 8.dp).semantics { testTag = title },
        color = ThemeColors.greyBlueDark,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
fun DailySummaryContent(
    diary: DiariesItem?,
    summary: String?,
    summaryUiType: CalendarItem,
    onDiaryClick: (DiariesItem) -> Unit,
) {
    Column {
        // The snapshot appears only for a diary marked available; a null or unavailable diary
        // leaves only the text below.
        if (diary != null && diary.isAvailable) {
            AsyncImage(
                model = diary.snapshotUrl,
                contentDescription = "daily diary",
                modifier = Modifier.fillMaxWidth().height(180.dp).clickableOnClick { onDiaryClick(diary) },
            )
        }
        // Loading takes precedence: while loading, the placeholder shows even if a summary exists.
        // When not loading, a null summary shows nothing.
        if (summaryUiType.status.isLoading) {
            Text(LocalContext.current.getString(R.string.nanny_report_loading_description), color = ThemeColors.greyBlue)
        } else if (summary != null) {
            Text(summary, color = ThemeColors.greyBlueDark, fontSize = 15.sp)
        }
    }
}

@Composable
fun VideoHighlightList(
    highlights: List<SoldeNorEvent>,
    onAction: (CalendarViewModel.ItemClickAction, Int, SoldeNorEvent) -> Unit,
    onScroll: (CalendarViewModel.ScrollDirection) -> Unit,
) {
    val listState = rememberLazyListState()
    // Keyed on listState, which rememberLazyListState keeps across recompositions, so one
    // collector runs while the list is shown.
    LaunchedEffect(listState) {
        // last starts at 0, the first index of a fresh list. Going from index 0 to 2 reports
        // Right, then going from 2 to 1 reports Left; an unchanged index reports nothing.
        var last = 0
        snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
            if (index != last) onScroll(if (index > last) CalendarViewModel.ScrollDirection.Right else CalendarViewModel.ScrollDirection.Left)
            last = index
        }
    }
    LazyRow(state = listState, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Items are keyed by timestamp, so each highlight in the list needs a distinct one,
        // because LazyRow does not accept duplicate keys.
        itemsIndexed(highlights, key = { _, event -> event.timestamp }) { index, event ->
            Column(Modifier.width(200.dp)) {
                Box {
                    // A tap on the thumbnail asks to play this highlight and passes its index in
                    // the list.
                    AsyncImage(
                        model = event.thumbnailUrl,
                        contentDescription = "highlight $index",
                        modifier = Modifier.fillMaxWidth().height(112.dp)
                            .clickableOnClick { onAction(CalendarViewModel.ItemClickAction.HIGHLIGHT_PLAY, index, event) },
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The title takes the remaining width on one line, which leaves room for the
                    // menu mark after it.
                    Text(
                        LocalContext.current.getString(CrEventUtil.getEventTitleRes(event.cloudEventType)),
                        modifier = Modifier.weight(1f),
                        color = ThemeColors.greyBlueDark,
                        maxLines = 1,
                    )
                    // The menu mark reports a kebab click with the same index and event as the
                    // thumbnail.
                    Text(
                        "⋮",
                        modifier = Modifier.padding(horizontal = 8.dp)
                            .clickableOnClick { onAction(CalendarViewModel.ItemClickAction.HIGHLIGHT_KEBAB_CLICK, index, event) },
                        color = ThemeColors.greyBlueDark,
                    )
                }
            }
        }
    }
}

/** A menu sheet at the bottom: its rows, then a cancel row; shown while [visible]. */
@Composable
private fun MenuSheet(visible: Boolean, rows: List<Pair<String, () -> Unit>>, onCancel: () -> Unit) {
    // When hidden, nothing is composed at all, rather than an invisible layer.
    if (!visible) return
    // The dark overlay fills the screen and a tap on it cancels; the rows sit at its bottom.
    Box(Modifier.fillMaxSize().background(ThemeColors.overlayDark).clickableOnClick(onClick = onCancel), contentAlignment = Alignment.BottomCenter) {
        Column(Modifier.fillMaxWidth().background(ThemeColors.white).padding(8.dp)) {
            // Each row runs its action and then onCancel, so any choice also closes the sheet.
            rows.forEach { (label, action) ->
                TextButton(onClick = { action(); onCancel() }, modifier = Modifier.fillMaxWidth()) { Text(label, color = ThemeColors.greyBlueDark) }
            }
            // The cancel row is always last and only calls onCancel.
            TextButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
                Text(LocalContext.current.getString(R.string.g_cancel), color = ThemeColors.greyBlueDark)
            }
        }
    }
}

@Composable
fun VideoHighlightMenuSheet(
    selectedHighlight: Pair<Int, SoldeNorEvent>?,
    onDownloadClick: (SoldeNorEvent) -> Unit,
    onDeleteClick: (SoldeNorEvent) -> Unit,
    onDismiss: () -> Unit = {},
) {
    // Only the event in the pair is used; its index is ignored here.
    val event = selectedHighlight?.second
    val context = LocalContext.current
    // A null selection hides the sheet. The rows are built only when an event exists, so each
    // lambda holds a non-null event.
    MenuSheet(
        visible = event != null,
        rows = if (event == null) emptyList() else listOf(
            context.getString(R.string.cr_event_menu_download) to { onDownloadClick(event) },
            context.getString(R.string.cr_event_menu_delete) to { onDeleteClick(event) },
        ),
        onCancel = onDismiss,
    )
}

@Composable
fun DailyDiaryMenuSheet(
    diary: DiariesItem?,
    context: Context,
    onPlayClick: (DiariesItem) -> Unit,
    onDownloadClick: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    // Works like the highlight sheet: a null diary hides it, and the download row calls
    // onDownloadClick without the diary.
    MenuSheet(
        visible = diary != null,
        rows = if (diary == null) emptyList() else listOf(
            context.getString(R.string.nanny_report_title_daily_diary) to { onPlayClick(diary) },
            context.getString(R.string.cr_event_menu_download) to onDownloadClick,
        ),
        onCancel = onDismiss,
    )
}

@Composable
fun MascotGreetingCard(onClick: () -> Unit, content: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp).clickableOnClick(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

@Composable
fun MascotGreetingContent(type: CalendarViewModel.MascotGreetingsType, context: Context) {
    // The test tag comes from the greeting type's elementLog, so tests can tell each type apart
    // while the text stays the same.
    Text(context.getString(R.string.nanny_report_title), color = ThemeColors.greyBlueDark, modifier = Modifier.semantics { testTag = type.elementLog })
}

@Composable
fun NannyReportIntroHeader() {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            context.getString(R.string.nanny_report_onboarding_page_1_heading),
            color = ThemeColors.greyBlueDark,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.semantics { testTag = "nanny_report_intro" },
        )
        Text(context.getString(R.string.nanny_report_onboarding_page_1_subheading), color = ThemeColors.greyBlue, textAlign = TextAlign.Center)
    }
}

@Composable
fun NannyReportIntroContent(isAutoCalmEnabled: Boolean, context: Context, onTryClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        OnboardingFeatureRow(
            icon = R.drawable.ic_tooltip,
            title = context.getString(R.string.nanny_report_onboarding_page_1_title_diary),
            subTitle = context.getString(R.string.nanny_report_onboarding_page_1_subtitle_diary),
        )
        OnboardingFeatureRow(
            icon = R.drawable.ic_tooltip,
            title = context.getString(R.string.nanny_report_onboarding_page_1_title_highlights),
            subTitle = context.getString(R.string.nanny_report_onboarding_page_1_subtitle_highlights),
        )
        // The reports row joins the diary and highlights rows only when auto calm is enabled,
        // giving two or three rows.
        if (isAutoCalmEnabled) {
            OnboardingFeatureRow(
                icon = R.drawable.ic_tooltip,
                title = context.getString(R.string.nanny_report_onboarding_page_1_title_reports),
                subTitle = context.getString(R.string.nanny_report_onboarding_page_1_subtitle_reports),
            )
        }
        Spacer(Modifier.height(16.dp))
        TextButton(onClick = onTryClick, modifier = Modifier.semantics { testTag = "nanny_report_try" }) {
            Text(context.getString(R.string.nanny_report_cta_learn_more), color = ThemeColors.steelBlue, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun NannyReportIntroFooter() {
    Text(
        LocalContext.current.getString(R.string.nanny_report_gray_out_intro),
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        color = ThemeColors.greyBlue,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun NannyReportTooltipSheet(isVisible: Boolean, onDismiss: () -> Unit) {
    if (!isVisible) return
    Box(Modifier.fillMaxSize().background(ThemeColors.overlayDark).clickableOnClick(onClick = onDismiss), contentAlignment = Alignment.BottomCenter) {
        // The empty click handler gives the sheet body its own click target in front of the
        // overlay, whose tap dismisses.
        Column(Modifier.fillMaxWidth().background(ThemeColors.white).clickableOnClick { }) {
            ReportTooltipsList()
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NannyReportOnboardingDialog(pagerState: PagerState, isVisible: Boolean, coroutineScope: CoroutineScope, pageCount: Int) {
    // Returns before composing when hidden; the caller owns both the pager state and the scope
    // used for its animation.
    if (!isVisible) return
    Box(Modifier.fillMaxSize().background(ThemeColors.overlayDark), contentAlignment = Alignment.Center) {
        HorizontalPager(state = pagerState) { page ->
            val next: () -> Unit = { coroutineScope.launch { pagerState.animateScrollToPage((page + 1).coerceAtMost(pageCount - 1)) } }
            // Pages 0 and 1 have their own content; every later page shows the third page.
            when (page) {
                0 -> NannyReportOnboardingPage1(next)
                1 -> NannyReportOnboardingPage2(next)
                else -> NannyReportOnboardingPage3(next)
            }
        }
    }
}

/** One insight report: the day's average against the days before, and its descriptions. */
@Composable
fun InsightReportCard(
    report: InsightReportUiByType,
    descriptions: List<String>,
    petName: String,
    onAction: (CalendarViewModel.ItemClickAction) -> Unit,
) {
    Column {
        // Bars align to the bottom, so they grow upward from a shared baseline.
        Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Each ratio sets a bar height of 4 + 60 × ratio dp: 0 gives 4dp, 0.5 gives 34dp and 1
            // gives 64dp, so a zero still shows a stub.
            report.getPercentages().forEach { ratio ->
                Box(Modifier.width(12.dp).height((4 + 60 * ratio).dp).background(ThemeColors.steelBlue))
            }
        }
        // The pet's name comes before the report's formatted value.
        Text("$petName: ${report.formatSummaryValue()}", color = ThemeColors.greyBlueDark, modifier = Modifier.padding(top = 8.dp))
        // Only the first description is shown; an empty list shows none.
        descriptions.firstOrNull()?.let { Text(it, color = ThemeColors.greyBlue, fontSize = 13.sp) }
        // The learn-more button appears only for reports flagged withAutoCalmEntry and sends the
        // auto-calm entry action.
        if (report.withAutoCalmEntry) {
            TextButton(onClick = { onAction(CalendarViewModel.ItemClickAction.HIGHLIGHT_AUTO_CALM_ENTRY_CLICK) }) {
                Text(LocalContext.current.getString(R.string.nanny_report_cta_learn_more), color = ThemeColors.steelBlue)
            }
        }
    }
}
