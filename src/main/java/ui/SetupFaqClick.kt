package ui

import eventlog.Analytics

open class SetupFaqClick(val engPageTitle: String) : DebugActionList() {

    /**
     * Runs the base click behaviour first, then logs the English page title.
     */
    override fun onClick() {
        super.onClick()
        Analytics.trackEvent("Setup FAQ Clicked", "Page Name", engPageTitle)
    }
}
