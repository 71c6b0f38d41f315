/*
 * Click handler that toggles a lock on the firmware manager's preferences and colors the lock
 * button to match.
 */
package com.ixvonor.elvoro

import android.view.View
import logging.Logger

internal class LockPreferencesClickListener(
    private val activity: MainActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        Logger.debug("ElvoroMainActivity Click lock preferences")
        // The navigating flag doubles as the lock state: it is flipped first, then read back for
        // the lock call and the button color.
        MainActivity.setNavigating(activity, MainActivity.isNavigatingOf(activity).not())

        val firmwareManager = MainActivity.getFirmwareManagerOf(activity)
        firmwareManager.setLocked(MainActivity.isNavigatingOf(activity))
        // Locked shows yellow and unlocked shows gray.
        if (MainActivity.isNavigatingOf(activity)) {
            MainActivity.getBinding(activity).lockPrefsBtn.setBackgroundColor(
                activity.getColor(R.color.yellow_elvoro)
            )
        } else {
            MainActivity.getBinding(activity).lockPrefsBtn.setBackgroundColor(
                activity.getColor(R.color.gray_e5)
            )
        }
    }
}
