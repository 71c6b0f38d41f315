/*
 * Click handler that opens the self-service test screen through the activity's nav controller,
 * passing navigateOrPop the screen's fragment id and its global action id.
 */
package com.ixvonor.elvoro

import android.view.View
import logging.Logger
import app.util.navigateOrPop

internal class AppSelfServiceTestClickListener(
    private val activity: MainActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        Logger.debug("ElvoroMainActivity Click APP-SS test button")
        val destination: Int = R.id.action_global_selfServiceTestScreenFragment
        MainActivity.getNavControllerOf(activity).navigateOrPop(
            R.id.appSelfServiceTestFragment,
            destination
        )
    }
}
