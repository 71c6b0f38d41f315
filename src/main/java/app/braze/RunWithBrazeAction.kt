/*
 * Runs a RunWithBrazeWorker built from the constructor arguments as a coroutine in
 * BrazeLoggerTag.scope, not in the caller's scope. The caller suspends until the worker finishes
 * and gets its result. Because it uses await, any exception the worker throws is rethrown to the
 * caller.
 */
package app.braze

import com.braze.Braze
import kotlinx.coroutines.async

internal class RunWithBrazeAction(
    private val forceRefresh: Boolean,
    private val braze: Braze,
    private val data: Any?,
    private val block: Function2<Any?, Any?, Any?>,
    private val onError: Function0<Any?>
) {
    suspend fun run(): Any? {
        val defAPI = BrazeLoggerTag.scope.async {
            RunWithBrazeWorker(forceRefresh, braze, data, block, onError).invoke()
        }
        return defAPI.await()
    }
}
