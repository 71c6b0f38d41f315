/*
 * Renders a calendar in Compose with three parts: a month pager whose pages are seven-column
 * grids, a week pager whose pages are single rows, and a header row with previous and next arrows
 * around the month title. Both pagers pass each date to dayCell. dayCell works out the text
 * colour, the selection circle and the today underline from that date, the selected date and
 * today, and forwards clicks only for visible, in-bound dates. The caller owns the PagerState.
 * MonthYearPanelRow moves it from the arrow buttons and watches its current page to report the
 * scroll direction through onMonthScroll.
 */
package ui.calendar.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.calendar.CalendarDate
import com.ixvonor.elvoro.ui.calendar.CalendarViewModel
import kotlinx.coroutines.launch
import app.util.dayOfMonthPadded
import app.util.formatDate
import app.util.isSameDay
import app.util.isToday
import ui.effect.clickableOnClick
import logging.Logger
import java.util.Calendar
import java.util.Date

/**
 * Prefix for log lines from this file, such as the recomposition log in MonthPagerItem.
 */
const val TAG = "CalendarItem"

/**
 * Side length of every square day cell; MonthPagerItem also derives the pager height from it.
 */
val cellSize = 45.dp

/**
 * Header text style, used here for the month and year title in MonthYearPanelRow.
 */
@Composable
fun titleText(text: String, testTag: String = "") {
    Text(
        text,
        modifier = Modifier.testTag(testTag),
        color = colorResource(id = R.color.agile_black),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * One month per page, where each pair holds the month key as first and the day list as second. The
 * page index reads months directly, so the pager's page count must not exceed months.size.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MonthPagerItem(
    months: List<Pair<String, List<CalendarDate>>>,
    selectedDate: Date,
    today: Calendar = Calendar.getInstance(),
    onDateClicked: (CalendarDate) -> Unit,
    pagerState: PagerState
) {
    Logger.debug("$TAG [Recomposition] MonthPagerItem()")
    // The height fits six rows of cells with 10% extra each: 45dp * 1.1 * 6 = 297dp.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .height(cellSize * 1.1.toFloat() * 6)
            .fillMaxWidth()
            .semantics {
                testTag = "MonthlyPager"
            }
    ) { page ->
        val monthDayList = months[page]
        // Passes the day list and the month key in MonthGridView's parameter order, which is the
        // reverse of the pair's order.
        MonthGridView(monthDayList.second, monthDayList.first, selectedDate, today) { dateClicked ->
            onDateClicked(dateClicked)
        }
    }
}

/**
 * One week per page, drawn as a single row with a weekday label above every cell.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun WeekPagerItem(
    weeks: List<List<CalendarDate>>,
    selectedDate: Date,
    state: PagerState,
    today: Calendar = Calendar.getInstance(),
    onDateClicked: (CalendarDate) -> Unit
) {
    HorizontalPager(
        state = state,
        modifier = Modifier.semantics { testTag = "WeeklyPager" }
    ) { page ->
        val monthDayList = weeks[page]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The index picks the label from week_days_short, so a week list longer than that
            // array would throw, and index 0 must match the array's first weekday.
            monthDayList.forEachIndexed { index, calendarDate ->
                val weekDayText =
                    LocalContext.current.resources.getStringArray(R.array.week_days_short)[index]
                // Passing false for isInvisible means every date of the week is shown; only
                // out-of-bound dates refuse clicks.
                dayCell(
                    calendarDate,
                    false,
                    weekDayText,
                    selectedDate = selectedDate,
                    todayCalendar = today,
                    onDateClicked = { dateClicked -> onDateClicked(dateClicked) }
                )
            }
        }
    }
}

/**
 * Draws one date cell, optionally with a weekday label above the day number. It draws a filled
 * circle behind the selected date, an underline under today's date, and calls onDateClicked only
 * for visible, in-bound dates.
 */
@Composable
fun dayCell(
    calendarDate: CalendarDate,
    isInvisible: Boolean,
    weekDayText: String? = null,
    bgColor: Color = colorResource(id = R.color.elvoro_fun_yellow),
    underLineColor: Color = colorResource(id = R.color.elvoro_fun_yellow),
    selectedDate: Date,
    todayCalendar: Calendar,
    onDateClicked: (CalendarDate) -> Unit
) {
    // The first matching branch wins, so a hidden cell stays transparent even when it is today.
    // Today and the selected date are black even when out of bound, and out-of-bound dates are
    // dimmed even when they have a snapshot.
    val textColor = when {
        isInvisible -> colorResource(id = R.color.transparent)
        calendarDate.date.isToday() -> {
            colorResource(id = R.color.agile_black)
        }
        calendarDate.date.isSameDay(selectedDate) -> {
            colorResource(id = R.color.agile_black)
        }
        calendarDate.isDateOutOfBound.value -> {
            colorResource(id = R.color.agile_black_50)
        }
        // Among the remaining dates, only those with a snapshot get full black; the rest fall
        // through to the dimmed colour.
        calendarDate.hasSnapShot.value || calendarDate.date.isToday() -> {
            colorResource(id = R.color.agile_black)
        }
        else -> {
            colorResource(id = R.color.agile_black_50)
        }
    }
    // The weekday label is full black only on the selected date; every other label is drawn at
    // half alpha.
    val weekDayTextColor = when {
        calendarDate.date.isSameDay(selectedDate) -> colorResource(id = R.color.agile_black)
        else -> colorResource(id = R.color.agile_black).copy(0.5f)
    }
    // Hidden cells never show the selection circle or the bold weight, even if their date equals
    // selectedDate.
    val isSelected = !isInvisible && calendarDate.date.isSameDay(selectedDate)
    // The underline compares against the todayCalendar parameter, while textColor uses isToday(),
    // so a caller passing a different today moves the underline but not the colour.
    val hasDatUnderLine = if (!isInvisible) {
        calendarDate.date.isSameDay(todayCalendar.time)
    } else {
        false
    }
    // With a weekday label, the text is pinned to the top so both lines fit in the 45dp cell;
    // without one, the number is centred.
    Box(
        modifier = Modifier
            .size(cellSize)
            .drawBehind {
                // The radius is half the cell height, so in a 45dp cell the circle is 22.5dp and
                // touches the cell edges.
                if (isSelected) {
                    drawCircle(
                        bgColor,
                        radius = this.size.height / 2
                    )
                }
            }
            .semantics {
                // Colors are exposed in the test tag so UI tests can check the cell state
                testTag = mapOf(
                    "textColor_dateNum" to textColor.value.toLong().toULong().toString(),
                    "textColor_weekDayNum" to weekDayTextColor.value.toLong().toULong().toString(),
                    "bgColor" to if (isSelected) {
                        // Color.value is a packed ULong. Converting it to Long and back keeps the
                        // same bits, which are printed as an unsigned decimal.
                        bgColor.value.toLong().toULong().toString()
                    } else {
                        "empty"
                    },
                    "underLineColor" to if (hasDatUnderLine) {
                        underLineColor.value.toLong().toULong().toString()
                    } else {
                        "empty"
                    },
                ).toString()
                // Screen readers and tests read the formatted date rather than the padded day
                // number.
                contentDescription = calendarDate.date.formatDate()
            }
            .clickableOnClick {
                // Hidden cells and out-of-bound dates accept the tap but ignore it.
                if (!isInvisible && !calendarDate.isDateOutOfBound.value) {
                    onDateClicked(calendarDate)
                }
            },
        contentAlignment = if (weekDayText == null) Alignment.Center else Alignment.TopCenter
    ) {
        // The label and the number share one Text, so the 18sp lineHeight and the centre alignment
        // apply to both lines.
        Text(buildAnnotatedString {
            if (weekDayText != null) {
                withStyle(
                    SpanStyle(
                        color = weekDayTextColor,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append(weekDayText)
                }
                // The newline puts the day number on its own line under the label.
                append("\n")
            }
            withStyle(
                SpanStyle(
                    color = textColor,
                    fontSize = 16.sp,
                    fontWeight = when {
                        // The selected date is drawn extra bold in addition to its circle.
                        isSelected -> FontWeight.ExtraBold
                        else -> FontWeight.Medium
                    }
                )
            ) {
                append(calendarDate.date.dayOfMonthPadded())
            }
        }, modifier = Modifier.drawBehind {
            // The underline runs along the bottom edge of the text, 2px in from each side, 3dp
            // thick.
            if (hasDatUnderLine) {
                drawLine(
                    start = Offset(
                        x = 2.toFloat(),
                        y = this.size.height
                    ),
                    end = Offset(
                        x = this.size.width - 2.toFloat(),
                        y = this.size.height
                    ),
                    strokeWidth = 3.dp.toPx(),
                    cap = StrokeCap.Square,
                    color = underLineColor
                )
            }
        }, lineHeight = 18.sp, textAlign = TextAlign.Center)
    }
}

/**
 * Lays the days out in seven fixed columns. Dates outside monthKey are passed as invisible, so
 * they keep their grid slot but show nothing and ignore clicks.
 */
@Composable
fun MonthGridView(
    dayList: List<CalendarDate>,
    monthKey: String,
    selectedDate: Date,
    todayCalendar: Calendar,
    onDateClicked: (CalendarDate) -> Unit
) {
    val context = LocalContext.current
    LazyVerticalGrid(
        columns = GridCells.Fixed(7),
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalArrangement = Arrangement.SpaceBetween,
        content = {
            items(dayList.size) { index ->
                val calendarDate: CalendarDate = dayList[index]
                // Only the first row, indexes 0 to 6, carries weekday labels; from index 7 onward
                // the label is null and the number is centred.
                val weekDayText = when (index) {
                    in 0..6 -> {
                        // Index 0 takes the first entry of week_days_short, so dayList must start
                        // on that weekday for the labels to line up.
                        context.resources.getStringArray(R.array.week_days_short)[index]
                    }
                    else -> {
                        null
                    }
                }
                dayCell(
                    calendarDate,
                    !calendarDate.isSameMonth(monthKey),
                    weekDayText,
                    selectedDate = selectedDate,
                    todayCalendar = todayCalendar,
                    onDateClicked = { dateClicked -> onDateClicked(dateClicked) }
                )
            }
        },
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MonthYearPanelRow(
    monthKeyList: List<String>,
    pagerState: PagerState,
    onMonthScroll: (CalendarViewModel.ScrollDirection, Int) -> Unit
) {
    // The click handlers run outside composition, so they need this remembered scope to call the
    // suspending scrollToPage.
    val coroutineScope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        Box(
            modifier = Modifier
                .size(35.dp)
                .clickableOnClick {
                    // Going back one page from page 3 targets page 2, jumping without animation.
                    val targetPage = pagerState.currentPage - 1
                    coroutineScope.launch {
                        pagerState.scrollToPage(targetPage)
                    }
                },
            contentAlignment = Alignment.BottomCenter
        ) {
            // The left arrow is drawn only when a previous page exists.
            if (pagerState.currentPage > 0) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_calendar_arrow_left),
                    contentDescription = null,
                    modifier = Modifier.testTag("prev_month_btn"),
                    tint = colorResource(id = R.color.agile_black)
                )
            }
        }
        // The title reads monthKeyList by current page, so the list must cover every page of the
        // pager.
        titleText(monthKeyList[pagerState.currentPage], "month_year_text")
        Box(
            modifier = Modifier
                .size(35.dp)
                .clickableOnClick {
                    // Moves one page forward, so page 3 targets page 4.
                    val scrollToPrevPage = pagerState.currentPage + 1
                    coroutineScope.launch {
                        pagerState.scrollToPage(scrollToPrevPage)
                    }
                },
            contentAlignment = Alignment.BottomCenter
        ) {
            // The right arrow is drawn only when the current page is not the last.
            if (pagerState.currentPage < pagerState.pageCount - 1) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_calendar_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.testTag("next_month_btn"),
                    tint = colorResource(id = R.color.agile_black)
                )
            }
        }
    }

    // Reports the scroll direction each time the current page changes
    LaunchedEffect(key1 = pagerState) {
        // The -1 sentinel makes the first emission, the initial page, only record its position
        // without reporting a scroll.
        var lastPage = -1
        snapshotFlow {
            pagerState.currentPage
        }.collect {
            // No direction is reported while the pager has no pages.
            if (lastPage != -1 && pagerState.pageCount != 0) {
                // Moving from page 5 to page 4 reports Right with 4; moving from 5 to 6 reports
                // Left with 6.
                if (it < lastPage) {
                    Logger.debug("MonthlyPager onScroll= Right")
                    onMonthScroll(CalendarViewModel.ScrollDirection.Right, it)
                }
                if (it > lastPage) {
                    Logger.debug("MonthlyPager onScroll= Left")
                    onMonthScroll(CalendarViewModel.ScrollDirection.Left, it)
                }
            }
            // The page is recorded on every emission, so each report compares against the page
            // just before it.
            lastPage = it
        }
    }
}
