/*
 * Holds the preferences and product id shared by the onboarding subclasses and sends popup
 * analytics events through EventLogManager. Each tracking method resolves a product type name from
 * productId and sends it with the raw id and the caller's content label. Subclasses therefore pass
 * only the label and, for clicks, the action.
 */
package com.ixvonor.elvoro.ui.live.onboardings

import app.prefs.PreferenceHelper
import eventlog.EventLogManager

abstract class BaseOnboarding(
    val preferences: PreferenceHelper,
    val productId: String) {

    abstract fun saveOnboardingState()

    fun trackPopupClicked(content: String, action: String) {
        val elvoroType = EventLogManager.getElvoroTypeName(productId)
        eventlog.EventLogManager.sendEvent(
            "Popup Clicked",
            hashMapOf<String, Any?>(
                "Content" to content,
                "Elvoro Product" to elvoroType,
                "Elvoro Product ID" to productId,
                "Event Action" to action
            )
        )
    }

    fun trackPopupDismissed(content: String) {
        val elvoroType = EventLogManager.getElvoroTypeName(productId)
        eventlog.EventLogManager.sendEvent(
            "Popup Dismissed",
            hashMapOf<String, Any?>(
                "Content" to content,
                "Elvoro Product" to elvoroType,
                "Elvoro Product ID" to productId
            )
        )
    }

    fun trackPopupShown(content: String) {
        val elvoroType = EventLogManager.getElvoroTypeName(productId)
        EventLogManager.sendEvent(
            "Popup Showed",
            hashMapOf<String, Any?>(
                "Content" to content,
                "Elvoro Product" to elvoroType,
                "Elvoro Product ID" to productId
            )
        )
        // Starts a timestamp under the "Popup Clicked" event name as soon as the popup is reported
        // as shown.
        EventLogManager.markEventTimestamp("Popup Clicked")
    }
}
