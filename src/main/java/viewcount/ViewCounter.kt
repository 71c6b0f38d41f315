package viewcount

import com.ixvonor.elvoro.ElvoroAccountManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Counts the recordings of the account's cameras that the app has fetched: those of the last 30
 * days, and those of each of the last four weeks, oldest first. Each call counts them again.
 */
object ViewCounter : KoinComponent {
    private val accountManager: ElvoroAccountManager by inject()
    private val month = MutableStateFlow(0)
    private val trend = MutableStateFlow(emptyList<Int>())
    private val week = TimeUnit.DAYS.toMillis(7)

    /** The recordings' ages in milliseconds (their timestamps are in microseconds). */
    private fun ages() = accountManager.soldeNorEvents.map { System.currentTimeMillis() - it.timestamp / 1000 }

    fun monthViewCounts(): StateFlow<Int> = month.apply { value = ages().count { it < TimeUnit.DAYS.toMillis(30) } }

    fun trendViewCounts(): StateFlow<List<Int>> =
        trend.apply { value = (3 downTo 0).map { weeks -> ages().count { it >= weeks * week && it < (weeks + 1) * week } } }
}
