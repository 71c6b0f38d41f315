/*
 * Wraps the Braze SDK in one process-wide companion. setupBrazeManager creates the client only
 * when an API key is configured, and every call that reaches Braze checks that client first, so
 * these calls do nothing before setup or without a key. Content cards flow from Braze's
 * subscription into contentCards, which logDismissed trims and logout empties. The remaining flows
 * are UI flags that callers read and set through the accessor functions.
 */
package com.ixvonor.elvoro.eventlog

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.braze.Braze
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.models.cards.Card
import com.braze.models.outgoing.BrazeProperties
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONObject

/**
 * The app's side of Braze: user attributes and custom events, content cards (the home bubble and
 * the paywall cards read from the flows below) and in-app messages. Braze is called only once
 * setupBrazeManager has found an API key in the app's configuration; without one (as here) the
 * calls stop at this class and nothing reaches Braze.
 */
class BrazeManager {

    /** A content card as the app sorts it: only image items are shown. */
    sealed class Item(open val card: Card) {
        /**
         * The only Item that implements CardData: contentCardId is the card's id and title is
         * body, so an Image can sit in pspBubble and be read through cardDataFlow.
         */
        data class Image(
            override val card: Card,
            val body: String? = null,
            val imageUrl: String? = null,
            val extras: Map<String, String> = emptyMap()
        ) : Item(card), Companion.CardData {
            override fun contentCardId(): String = card.id
            override fun extras(): Map<String, String> = extras
            override fun title(): String? = body
        }

        data class Captioned(override val card: Card, val info: Card) : Item(card)
        data class ShortNews(override val card: Card, val info: Card) : Item(card)
        data class TextAnnouncement(override val card: Card, val info: Card) : Item(card)
        data class Default(override val card: Card) : Item(card)
    }

    companion object {
        private const val TAG = "BrazeManager"

        /** The data of the card shown as the home page's bubble. */
        interface CardData {
            fun contentCardId(): String?
            fun extras(): Map<String, String>
            fun title(): String?
        }

        /**
         * Null until setupBrazeManager finds a key, and each Braze-facing method tests it. logout
         * and logDismissed still edit the local flows without a client.
         */
        private var braze: Braze? = null

        val sessionActive = MutableLiveData(false)
        val isPopupShowing = MutableStateFlow(false)
        val isLoadingShowing = MutableStateFlow(false)
        private val isDialogShowing = MutableStateFlow(false)
        private val brazeEnabled = MutableStateFlow(false)
        private val currentTabPosition = MutableStateFlow(0)
        private val contentCards = MutableStateFlow<List<Card>>(emptyList())
        private val pspBubble = MutableStateFlow<Item.Image?>(null)

        /** Reads the API key; with one, subscribes to content cards and asks for them. */
        fun setupBrazeManager(context: Context) {
            // Once a client exists, a second call returns here, so the subscription is registered
            // only once. After a call that finds no key, the client stays null and a later call
            // tries again.
            if (braze != null) return
            val apiKey = Braze.getConfiguredApiKey(BrazeConfigurationProvider(context.applicationContext))
            if (apiKey.isNullOrEmpty()) {
                Logger.info("$TAG setupBrazeManager(), no API key: Braze stays off")
                return
            }
            braze = Braze.getInstance(context.applicationContext).apply {
                // Each update replaces the whole list with event.allCards, emitted from a new
                // coroutine on the default dispatcher.
                subscribeToContentCardsUpdates { event ->
                    CoroutineScope(Dispatchers.Default).launch { contentCards.emit(event.allCards) }
                }
                // Asks for cards right after subscribing, so the first update reaches the handler.
                requestContentCardsRefresh()
            }
            brazeEnabled.value = true
        }

        fun changeUser(user: User) {
            braze?.changeUser(user.AccountId)
        }

        fun logout() {
            Logger.info("$TAG logout()")
            // Clears only the local card state; the Braze user is not changed here.
            contentCards.value = emptyList()
            pspBubble.value = null
        }

        fun setCustomAttribute(key: String, value: Any?) {
            val user = braze?.currentUser ?: return
            // Values go to the matching typed overload, and a null unsets the attribute. Any other
            // type, String included, is stored as its toString text.
            when (value) {
                null -> user.unsetCustomUserAttribute(key)
                is Boolean -> user.setCustomUserAttribute(key, value)
                is Int -> user.setCustomUserAttribute(key, value)
                is Long -> user.setCustomUserAttribute(key, value)
                is Float -> user.setCustomUserAttribute(key, value)
                is Double -> user.setCustomUserAttribute(key, value)
                else -> user.setCustomUserAttribute(key, value.toString())
            }
        }

        /** A nested attribute: the properties as one JSON object under the key. */
        fun setCustomAttributes(key: String, properties: Map<String, Any?>) {
            braze?.currentUser?.setCustomUserAttribute(key, JSONObject(properties), false)
        }

        fun unsetCustomAttribute(key: String) {
            braze?.currentUser?.unsetCustomUserAttribute(key)
        }

        fun updateLicense(attributes: Map<String, Any?>) {
            // Each entry goes through setCustomAttribute, so a null value unsets that attribute
            // instead of writing null.
            attributes.forEach { (key, value) -> setCustomAttribute(key, value) }
        }

        fun logCustomEvent(eventName: String) {
            braze?.logCustomEvent(eventName)
        }

        fun logCustomEvent(eventName: String, properties: Map<String, Any?>) {
            logCustomEventWithProperties(eventName, properties)
        }

        fun logCustomEventWithProperties(eventName: String, properties: Map<String, Any?>) {
            // Null values are dropped before the JSON is built, so a null event property is simply
            // absent. Attributes differ: there, a null unsets.
            braze?.logCustomEvent(eventName, BrazeProperties(JSONObject(properties.filterValues { it != null })))
        }

        /** The event with the device's fields, as the other analytics sinks send it. */
        fun logDeviceEvent(eventName: String, props: Map<String, Any?>, device: Device, deviceIndex: Int) {
            // Works on a copy, so the caller's map is not changed. The device fields are written
            // after props, so a caller's "Firmware" key, for example, is replaced by
            // device.firmwareVersion.
            val map = HashMap(props)
            map["Camera Num"] = deviceIndex
            map["Elvoro Device ID"] = device.deviceId
            map["Elvoro Product"] = Device.ElvoroType.getNameByProductId(device.productId)
            map["Elvoro Product ID"] = device.productId
            map["Elvoro Device Type"] = device.deviceType
            map["Firmware"] = device.firmwareVersion
            map["Firmware Library"] = device.libraryVersion
            logCustomEventWithProperties(eventName, map)
        }

        fun logImpression(card: Card) {
            if (braze != null) card.logImpression()
        }

        fun logDismissed(context: Context, card: Card) {
            Logger.info("$TAG logDismissed() ${card.id}, ${context.packageName}")
            // The card is marked dismissed in Braze only when a client exists. It leaves the local
            // list either way, and the bubble is cleared when it holds the same card id.
            if (braze != null) card.isDismissed = true
            contentCards.value = contentCards.value.filter { it.id != card.id }
            if (pspBubble.value?.card?.id == card.id) pspBubble.value = null
        }

        /** In-app messages show on the home tab only. */
        fun whiteList(): List<Int> = listOf(0)

        fun showInAppFlow(activity: Activity) {
            // Ties Braze's in-app messages to this activity; hideInAppFlow with the same activity
            // unregisters it.
            if (braze != null) BrazeInAppMessageManager.getInstance().registerInAppMessageManager(activity)
        }

        fun hideInAppFlow(activity: Activity) {
            if (braze != null) BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(activity)
        }

        /**
         * These return the mutable flows themselves, so callers can both read and set them.
         */
        fun currentTabPositionFlow() = currentTabPosition
        fun brazeEnabledFlow() = brazeEnabled
        fun dialogShowingFlow() = isDialogShowing
        fun popUpShowingFlow() = isPopupShowing
        fun loadingFlow() = isLoadingShowing
        fun contentCardsFlow() = contentCards
        fun pspBubbleFlow() = pspBubble
        /**
         * The same flow object as pspBubbleFlow, typed read-only as CardData.
         */
        fun cardDataFlow(): StateFlow<CardData?> = pspBubble
    }
}
