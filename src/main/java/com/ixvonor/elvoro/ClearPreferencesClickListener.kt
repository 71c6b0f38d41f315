/*
 * Click handler that wipes all preferences held by the firmware manager, then shows a restart
 * message and refreshes the ad state, in that order.
 */
package com.ixvonor.elvoro

import android.view.View
import logging.Logger

internal class ClearPreferencesClickListener(
    private val activity: MainActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        Logger.debug("ElvoroMainActivity Click clear preferences")
        MainActivity.getFirmwareManagerOf(activity).clearAllPrefs()

        val message = "Preferences cleared & restartApp"
        MainActivity.showMessageAndRestart(activity, message)
        MainActivity.refreshAdState(activity)
    }
}
