package app.util

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap
import kotlin.math.abs

/**
 * Forwards a click to onAccepted only when more than minimumIntervalMillis of uptime has passed
 * since that view's last accepted click, tracked per view. Closer clicks go to onBusy, and only
 * when busyHint is set; they leave the stored time unchanged.
 */
abstract class DebouncedClickListener(private val minimumIntervalMillis: Long, private val busyHint: String? = null) : View.OnClickListener {
    // 'WeakHashMap' prevents references to views that are already destroyed
    private val lastClickTimes = WeakHashMap<View, Long>()

    override fun onClick(clickedView: View) {
        val now = SystemClock.uptimeMillis()
        val lastRecordedClickTime = lastClickTimes[clickedView]

        if (lastRecordedClickTime != null && abs(now - lastRecordedClickTime) <= minimumIntervalMillis) {
            busyHint?.let { onBusy(clickedView, it) }
        } else {
            lastClickTimes[clickedView] = now
            onAccepted(clickedView)
        }
    }

    abstract fun onAccepted(v: View?)
    abstract fun onBusy(v: View?, busyHint: String)
}
