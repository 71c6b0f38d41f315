/*
 * Runs delayed work on coroutines and hands the results to the main thread, either as one call
 * after a delay or as repeated ticks of the remaining time.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimerFlow {
    companion object {
        /**
         * Uses a scope of its own, so only the returned Job can cancel it.
         */
        @JvmStatic
        fun startCountDown(
            millisInFuture: Long,
            finish: () -> Unit
        ): Job = CoroutineScope(Dispatchers.Default).launch {
            delay(millisInFuture)
            withContext(Dispatchers.Main) {
                finish()
            }
        }

        // Calls tick on the main thread with the remaining time every interval, then cancels the scope.
        @JvmStatic
        fun startTickCountDown(
            scope: CoroutineScope,
            millisInFuture: Long,
            countDownInterval: Long,
            tick: (Long) -> Unit
        ): Job = scope.launch(Dispatchers.Default) {
            var time = countDownInterval
            delay(countDownInterval)
            // For example, 3000 ms in 1000 ms steps ticks 2000 and then 1000, with no tick for 0.
            while (time < millisInFuture) {
                withContext(Dispatchers.Main) { tick(millisInFuture - time) }
                time += countDownInterval
                delay(countDownInterval)
            }
            cancel()
        }
    }
}
