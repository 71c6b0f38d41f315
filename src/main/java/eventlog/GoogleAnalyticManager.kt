/*
 * Forwards analytics calls to Firebase Analytics, passing every key through toSnakeCase first.
 * init must run first: until it sets firebaseAnalytics, and for good when the app's
 * isFirebaseDisabled flag is true, every call does nothing through the null-safe access. The user
 * id and default attributes are read from the shared event-log object on each access. Values that
 * bundleOf or Firebase reject with IllegalArgumentException are dropped.
 */
package eventlog

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.User
import logging.Logger
import app.util.toSnakeCase

object GoogleAnalyticManager {
    private const val logTag = "EventLog_GA"

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private const val userIdKey = "user_id"
    private val superProperties: Map<String, Any?>
        get() = MixpanelEventLog.userAttributes

    private val userId: String
        get() = MixpanelEventLog.getDistinctId()

    /**
     * Fixed at false, so every log guarded by it, error logs included, is skipped.
     */
    private val debugEnabled = false

    fun init() {
        if (debugEnabled) {
            Logger.debug("$logTag init()")
        }

        if (!ElvoroApp.isFirebaseDisabled) firebaseAnalytics = Firebase.analytics
    }

    /**
     * Each attribute value is stored through toString, so a null becomes the text null; all
     * attributes go in one setDefaultEventParameters call, so one IllegalArgumentException drops
     * the whole set.
     */
    fun initUserProfile(user: User?) {
        if (debugEnabled) {
            Logger.debug("$logTag initUserProfile(), userId: $userId, attributes: $superProperties")
        }

        firebaseAnalytics?.setUserId(userId)

        try {
            val bundle = Bundle()

            superProperties.keys.forEach { key ->
                val value = superProperties[key].toString()

                if (debugEnabled) {
                    Logger.debug("$logTag initUserProfile, key: $key, value: $value")
                }

                key.toSnakeCase().also {
                    bundle.putString(it, value)
                }
            }

            firebaseAnalytics?.setDefaultEventParameters(bundle)
        } catch (e: IllegalArgumentException) {
            if (debugEnabled) {
                Logger.error("$logTag invalid super property")
            }
        }
    }

    /**
     * Firebase clears a default parameter whose value is null and leaves the other parameters in
     * place.
     */
    fun removeSuperProperty(key: String) {
        if (debugEnabled) {
            Logger.debug("$logTag removeSuperProperty(), key: $key")
        }

        try {
            val bundle = bundleOf(key.toSnakeCase() to null)
            firebaseAnalytics?.setDefaultEventParameters(bundle)
        } catch (e: IllegalArgumentException) {
            if (debugEnabled) {
                Logger.error("$logTag invalid super property")
            }
        }
    }

    fun resetAnalytics() {
        firebaseAnalytics?.resetAnalyticsData()
    }

    /**
     * Names starting with RD_Debug are dropped, and so is any call with null props. Each prop goes
     * through its own bundleOf, so a value type bundleOf rejects loses only that key. Example:
     * props with two valid entries and one unsupported value give a bundle of user_id plus the two
     * valid keys.
     */
    fun sendEvent(eventName: String, props: HashMap<String, Any?>?) {
        if (eventName.startsWith("RD_Debug")) {
            return
        }

        props?.also {
            if (debugEnabled) {
                Logger.debug("$logTag sendEvent: $eventName, props: $it")
            }

            // user_id goes in first, so a prop whose converted key is also user_id overwrites it.
            val bundle = bundleOf(userIdKey to userId)

            it.keys.forEach { key ->
                try {
                    bundle.putAll(bundleOf(key.toSnakeCase() to it[key]))
                } catch (e: IllegalArgumentException) {
                    // ignore invalid property
                }
            }

            firebaseAnalytics?.logEvent(eventName.toSnakeCase(), bundle)
        }
    }

    /**
     * toString turns a null value into the text null; unsetPeopleProperty passes a real null to
     * clear the property.
     */
    fun setPeopleProperty(key: String, value: Any?) {
        if (debugEnabled) {
            Logger.debug("$logTag setPeopleProperty(), key: $key, value: $value")
        }

        try {
            firebaseAnalytics?.setUserProperty(key.toSnakeCase(), value.toString())
        } catch (e: IllegalArgumentException) {
            if (debugEnabled) {
                Logger.error("$logTag invalid people property")
            }
        }
    }

    /**
     * Unlike initUserProfile, the value keeps its own type in the bundle instead of being turned
     * into a string.
     */
    fun setSuperProperty(key: String, value: Any?) {
        if (debugEnabled) {
            Logger.debug("$logTag setSuperProperty(), $key, $value")
        }

        try {
            val bundle = bundleOf(key.toSnakeCase() to value)
            firebaseAnalytics?.setDefaultEventParameters(bundle)
        } catch (e: IllegalArgumentException) {
            if (debugEnabled) {
                Logger.error("$logTag invalid super property")
            }
        }
    }

    fun unsetPeopleProperty(key: String) {
        if (debugEnabled) {
            Logger.debug("$logTag unsetPeopleProperty(), key: $key")
        }

        try {
            firebaseAnalytics?.setUserProperty(key.toSnakeCase(), null)
        } catch (e: IllegalArgumentException) {
            if (debugEnabled) {
                Logger.error("$logTag invalid people property")
            }
        }
    }

    /**
     * Sets one user property per entry; a null value is passed as null, and no exception is caught
     * here.
     */
    fun updateLicense(licenseInfo: HashMap<String, Any?>) {
        if (debugEnabled) {
            Logger.info("$logTag updateLicense(), $licenseInfo")
        }

        licenseInfo.forEach {
            firebaseAnalytics?.setUserProperty(it.key.toSnakeCase(), it.value?.toString())
        }
    }

    /**
     * Writes the device fields into props before sending, so a map passed by the caller is changed
     * and keeps these keys, replacing any same-named ones; deviceIndex is stored under Camera Num.
     */
    fun trackDeviceEvent(eventName: String, props: HashMap<String, Any?> = HashMap(), device: Device, deviceIndex: Int) {
        props.apply {
            put("Camera Num", deviceIndex)
            put("Elvoro Device ID", device.deviceId)
            put("Elvoro Product", EventLogManager.getElvoroTypeName(device.productId))
            put("Elvoro Product ID", device.productId)
            put("Elvoro Device Type", EventLogManager.toSellTypeKey(device.deviceType))
            put("Firmware", device.firmwareVersion)
            put("Firmware Library", device.libraryVersion)
        }

        sendEvent(eventName, props)
    }
}
