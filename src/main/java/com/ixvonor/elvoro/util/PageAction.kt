package com.ixvonor.elvoro.util

import com.ixvonor.elvoro.data.data_object.SelfServiceTrackingEvent
import java.util.HashMap

/**
 * Data classes compare by value. SendTrackingEvent's default replaceMap is a new empty map for
 * each instance. Because it is a mutable HashMap, changing it changes equals and hashCode, which
 * breaks lookups if the event is already a map key or set element.
 */
sealed class PageAction {
    /**
     * Close the page.
     * @param isBackHome  Whether to return to the home page.
     */
    data class ClosePage(val isBackHome: Boolean)  : PageAction()

    /**
     * Next step for customizing your own Page.
     * @param  name     String.
     */

    data class CustomPage(val name: String) : PageAction() {
        /**
         * The printed name "Custom" differs from the class name and stays the same even if the
         * class is renamed.
         */
        override fun toString(): String {
            return "Custom(name=$name)"
        }
    }

    /**
     * Next step by deeplink.
     * @param  deeplink        Deeplink string.
     */
    data class DeeplinkPage(val deeplink: String) : PageAction() {
        /**
         * Prints the full deeplink text under the name "Deeplink".
         */
        override fun toString(): String {
            return "Deeplink(deeplink=$deeplink)"
        }
    }

    /**
     * Go to InApp WebPage with url.
     * @param  url      A link string with url .
     */
    data class InAppWebPage(val url: String) : PageAction()

    /**
     * Next step for your navigation.
     * @param  pageName     Next page name.
     */
    data class NextPage(val pageName: String) : PageAction()

    /**
     * Record page action locally.
     * @param  key  the record key
     **/
    data class RecordPageActionLocal(val key: String) : PageAction()

    /**
     * Send tracking event.
     * @param  trackingEvent     [SelfServiceTrackingEvent] to tracking event name
     * @param  replaceMap         Values to replace in the tracking event.
     */
    data class SendTrackingEvent(
        val trackingEvent: SelfServiceTrackingEvent,
        val replaceMap: HashMap<String, String> = hashMapOf()
    ) : PageAction()

    /**
     * Set event tracking time keys.
     * @param keys list of Key
     **/
    data class SetEventTrackingTimeKey(val keys: List<String>) : PageAction()

    /**
     *  Trigger swipe gesture to next page
     **/
    data object SwipeToNextPage: PageAction()

    /**
     *  Trigger swipe gesture to previous page
     **/
    data object SwipeToPreviousPage: PageAction()

    /**
     * Unknown action
     */
    data object UnknownAction : PageAction() {
        /**
         * Spelled "UnKnownAction", unlike the object name.
         */
        override fun toString(): String {
            return "UnKnownAction"
        }
    }
}
