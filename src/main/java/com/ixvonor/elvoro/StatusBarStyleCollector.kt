/*
 * Flow collector that forwards each status bar style, null included, to the activity's
 * onStatusBarStyleChanged.
 */
package com.ixvonor.elvoro

import com.ixvonor.elvoro.data.data_enum.StatusBarStyle

internal class StatusBarStyleCollector(
    private val activity: MainActivity
) : suspend (StatusBarStyle?) -> Unit {
    override suspend fun invoke(value: StatusBarStyle?) {
        MainActivity.onStatusBarStyleChanged(activity, value)
    }
}
