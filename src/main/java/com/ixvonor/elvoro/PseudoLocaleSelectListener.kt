/*
 * Spinner listener that applies and saves a chosen pseudo locale, then either reopens the current
 * popup or navigates to the pseudo page.
 */
package com.ixvonor.elvoro

import android.view.View
import android.widget.AdapterView
import app.media.Utility
import logging.Logger
import app.util.navigateOrPop

internal class PseudoLocaleSelectListener(
    private val activity: MainActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // While no update is pending, a selection only sets the activity flag and changes nothing
        // else.
        if (MainActivity.isPendingUpdateOf(activity).not()) {
            MainActivity.setFlag(activity, true)
            return
        }

        Logger.debug("ElvoroMainActivity select pseudo locale in position: $position")
        val selectedNewLocale = Utility.getSupportedLocales()[position]
        // A null entry for this position stops here, before any locale is applied or saved.
        if (selectedNewLocale == null) return

        Logger.debug("ElvoroMainActivity select pseudo locale in locale: $selectedNewLocale")
        Utility.applyPseudoLocale(activity, selectedNewLocale)
        MainActivity.getFirmwareManagerOf(activity).setPseudoLocale(selectedNewLocale)
        MainActivity.applyLocaleChange(activity)

        // With a popup check pending, popups are reset and the current one is requested again;
        // with no current popup, nothing more happens.
        if (MainActivity.getPageState(activity).isPopupCheckPending) {
            MainActivity.getPageState(activity).currentPopup?.let { event ->
                MainActivity.resetPopups(activity)
                MainActivity.onPopupPageRequested(activity, event)
            }
        } else {
            MainActivity.getNavControllerOf(activity).navigateOrPop(
                R.id.pseudoPageFragment,
                R.id.action_global_to_pseudoPageFragment
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
