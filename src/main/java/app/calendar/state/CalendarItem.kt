/*
 * Models the closed set of cards a calendar day can show, each pairing a nullable payload with a
 * mutable LoadState. The parent holds a log label and a fixed priority. Each subclass overrides
 * status so its default can differ: MascotGreeting starts as Success while the others start Idle.
 * Payloads and status are var, so callers update items in place.
 */
package app.calendar.state

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_object.calendar.InsightReportUiByType
import com.ixvonor.elvoro.ui.calendar.CalendarViewModel

/**
 * Each subclass passes a distinct priority from 1 (DailySummary) to 5 (MascotGreeting); this file
 * never reads the number.
 */
sealed class CalendarItem(open var status: LoadState = LoadState.Idle, val itemTypeLog: String, val priority: Int) {

    data class DailyDiary(
        var diary: DiariesItem? = null,
        override var status: LoadState = LoadState.Idle
    ) : CalendarItem(itemTypeLog = "Daily Diary", priority = 4)

    data class InsightReport(
        var reports: List<InsightReportUiByType>? = null,
        override var status: LoadState = LoadState.Idle
    ) : CalendarItem(itemTypeLog = "", priority = 3)

    data class VideoHighlight(
        var eventList: SnapshotStateList<SoldeNorEvent>? = null,
        override var status: LoadState = LoadState.Idle
    ) : CalendarItem(itemTypeLog = "Video Highlight", priority = 2)

    data class DailySummary(
        var summary: String? = null,
        override var status: LoadState = LoadState.Idle
    ) : CalendarItem(itemTypeLog = "Summary", priority = 1)

    data class MascotGreeting(
        var type: CalendarViewModel.MascotGreetingsType = CalendarViewModel.MascotGreetingsType.DEFAULT_CURRENT_DATE,
        var entryLog: HashMap<String, Any> = HashMap(),
        override var status: LoadState = LoadState.Success()
    ) : CalendarItem(
        itemTypeLog = "Greeting", priority = 5
    )
}
