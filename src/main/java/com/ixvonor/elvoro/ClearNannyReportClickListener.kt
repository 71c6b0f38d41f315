/*
 * Click handler that logs the click and asks the activity's main view model to clear the nanny
 * report database.
 */
package com.ixvonor.elvoro

import android.view.View
import logging.Logger

internal class ClearNannyReportClickListener(
    private val activity: MainActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        Logger.debug("ElvoroMainActivity Click clear nanny report DB")

        MainActivity.getMainViewModelOf(activity).clearNannyReportDb()
    }
}
