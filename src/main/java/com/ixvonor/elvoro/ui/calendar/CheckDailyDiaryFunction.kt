/*
 * Returns false for every key, so a caller's check never skips fetching.
 */
package com.ixvonor.elvoro.ui.calendar

private class CheckDailyDiaryFunction : suspend (String) -> Boolean {
    override suspend fun invoke(key: String): Boolean {
        return false
    }
}
