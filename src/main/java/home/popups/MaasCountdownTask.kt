/*
 * Counts down from totalSeconds and mirrors the time left into three string states for hours,
 * minutes and seconds. start passes its own CoroutineScope and the total in milliseconds to
 * TimerFlow.startTickCountDown. Each remaining value delivered to the tick lambda goes through
 * updateCountdown, which splits it and hands the two-digit parts to setMaasHour, setMaasMinute and
 * setMaasSecond.
 */
package home.popups

import androidx.compose.runtime.MutableState
import app.media.TimerFlow
import kotlinx.coroutines.CoroutineScope

class MaasCountdownTask(
    private val totalSeconds: Int,
    private val hourState: MutableState<String>,
    private val minuteState: MutableState<String>,
    private val secondState: MutableState<String>
) {

    suspend fun CoroutineScope.start() {
        // Because 1000L is a Long, totalSeconds is widened before the multiplication, so a large
        // second count cannot overflow Int arithmetic.
        TimerFlow.startTickCountDown(
            this,
            (totalSeconds * 1000L),
            300L
        ) {
            updateCountdown(
                hourState = hourState,
                minuteState = minuteState,
                secondState = secondState,
                remaining = it
            )
        }
    }

    // Writes the remaining milliseconds as zero-padded hours, minutes and seconds.
    private fun updateCountdown(
        hourState: MutableState<String>,
        minuteState: MutableState<String>,
        secondState: MutableState<String>,
        remaining: Long
    ) {
        // Hours do not wrap at 24, and %02d only pads, so 100 hours prints as "100"; for example,
        // 3,725,000 ms gives 1, shown as "01".
        val hour = remaining / 1000 / 60 / 60
        setMaasHour(hourState, "%02d".format(hour))
        // Continuing the example, 3,725,000 / 1000 / 60 = 62, and 62 % 60 leaves 2, shown as "02".
        val minute = remaining / 1000 / 60 % 60
        setMaasMinute(minuteState, "%02d".format(minute))
        // 3,725 % 60 leaves 5, shown as "05"; integer division drops any leftover milliseconds
        // below a full second.
        val second = remaining / 1000 % 60
        setMaasSecond(secondState, "%02d".format(second))
    }

}
