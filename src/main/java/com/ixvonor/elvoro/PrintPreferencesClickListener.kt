/*
 * Click handler that has the firmware manager log its stored preferences, given the ElvoroApp
 * instance.
 */
package com.ixvonor.elvoro

import android.view.View
import logging.Logger

internal class PrintPreferencesClickListener(
    private val activity: MainActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        Logger.debug("ElvoroMainActivity Click print preferences")
        MainActivity.getFirmwareManagerOf(activity).logPreferences(ElvoroApp.instance)
    }
}
