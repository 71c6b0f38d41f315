/*
 * After the superclass's onClick runs, logs a Setup FAQ click event tagged with the English page
 * title.
 */
package ui

import eventlog.EventLogManager as Analytics

open class SetupFaqClick(val engPageTitle: String) : DebugActionList() {

    override fun onClick() {
        super.onClick()
        Analytics.logEvent("Setup FAQ Clicked", "Page Name", engPageTitle)
    }
}
