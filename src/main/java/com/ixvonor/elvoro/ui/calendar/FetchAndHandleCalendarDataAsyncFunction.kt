/*
 * Runs a check, then one or more rounds of fetches, retrying while the server asks for a wait and
 * the time budget allows. Each round sorts the results into successes and error codes.
 * onAllSuccess receives the successes only when every result succeeded; otherwise onError receives
 * one chosen code. An error message is read as JSON that carries TimeWait in seconds and a Code.
 */
package com.ixvonor.elvoro.ui.calendar

import kotlinx.coroutines.delay
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import app.repository.Result

internal class FetchAndHandleCalendarDataAsyncFunction(
    private val checkFunction: suspend (String) -> Boolean,
    private val key: String,
    private val fetchFunction: suspend () -> List<Result<*>>,
    private val viewModel: CalendarViewModel,
    private val requestName: String,
    private val onAllSuccess: suspend (List<Result.Success<*>>) -> Unit,
    private val onError: ((Int?) -> Unit),
    private val timeoutMillis: Long,
) {
    suspend operator fun invoke() {
        // A true check returns at once without fetching.
        if (checkFunction(key)) return
        val startTime = System.currentTimeMillis()
        var timeWait = 0L
        var results = fetchFunction()
        while (true) {
            val successes = mutableListOf<Result.Success<*>>()
            val errorCodes = mutableListOf<Int?>()
            results.forEach { apiResult ->
                when (apiResult) {
                    is Result.Success<*> -> {
                        successes.add(apiResult)
                    }

                    is Result.Error -> {
                        Logger.error("${viewModel.logTag()} $requestName Error" + apiResult.code + " " + apiResult.message)
                        try {
                            val errorJson = JSONObject(apiResult.message ?: "")
                            // A missing TimeWait gives 0, and the largest wait among the round's
                            // errors wins; for example, waits of 5 and 10 give a 10 s delay.
                            val newTimeWait = errorJson.optLong("TimeWait")
                            if (timeWait < newTimeWait) {
                                timeWait = newTimeWait
                            }
                            errorCodes.add(errorJson.getInt("Code"))
                        } catch (e: JSONException) {
                            // A message that is not JSON, or one with no Code, falls back to the
                            // result's own code; a TimeWait read before that failure is still
                            // kept.
                            errorCodes.add(apiResult.code)
                            Logger.error(e)
                        }
                    }
                }
            }
            // An empty results list also counts as all success and calls onAllSuccess with an
            // empty list.
            if (results.size == successes.size) {
                onAllSuccess(successes)
                break
            } else {
                // 80002 takes priority over 80003; any other mix of codes reports null.
                if (errorCodes.contains(80002)) {
                    onError(80002)
                } else if (errorCodes.contains(80003)) {
                    onError(80003)
                } else {
                    onError(null)
                }
            }
            // Elapsed time is checked before the delay, so the last wait can run past
            // timeoutMillis. timeWait is reset, so a round with no TimeWait stops the loop.
            if (timeWait != 0L && (System.currentTimeMillis() - startTime) <= timeoutMillis) {
                delay(timeWait * 1000)
                results = fetchFunction()
                timeWait = 0L
            } else {
                break
            }
        }

    }
}
