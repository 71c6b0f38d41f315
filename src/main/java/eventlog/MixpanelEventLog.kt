/*
 * Wraps one MixpanelAPI instance behind static calls for events, timed events, super properties
 * and people properties. init() must run first: it picks a token by ElvoroApp.buildType and
 * creates mixPanelApi. Until then each call only logs, since every one reaches Mixpanel through
 * mixPanelApi?. Identity goes from signUp to signIn to logout, which flushes and resets.
 * loadUserAttributes copies the current super properties into userAttributes with snake_case keys.
 */
package eventlog

import android.annotation.SuppressLint
import app.media.Utility
import app.util.toSnakeCase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.User
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

object MixpanelEventLog {
    const val LOG_TAG = "EventLog_Mixpanel"

    /**
     * Resolved on the first read of token, so ElvoroApp.buildType must be set by then; an unknown
     * build type falls back to the debug token.
     */
    private val tokenLazy = lazy {
        when (ElvoroApp.buildType) {
            "debug" -> "YOUR_MIXPANEL_DEBUG_TOKEN"
            "release" -> "YOUR_MIXPANEL_RELEASE_TOKEN"
            "staging" -> "YOUR_MIXPANEL_STAGING_TOKEN"
            else -> "YOUR_MIXPANEL_DEBUG_TOKEN"
        }
    }
    val token by tokenLazy
    /**
     * Set only by loadUserAttributes; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userAttributes: Map<String, Any?>

    /** Null until init() has run with a project token; every call below is a no-op until then. */
    @SuppressLint("StaticFieldLeak")
    var mixPanelApi: MixpanelAPI? = null

    fun init() {
        Logger.debug("$LOG_TAG init()")

        // The tokens above are placeholders: with no project token Mixpanel stays off.
        if (token.startsWith("YOUR_")) return
        mixPanelApi = MixpanelAPI.getInstance(ElvoroApp.appContext, token, true)
    }

    fun getEventCount(eventName: String): Double {
        // Returns Mixpanel's elapsed time in seconds for an event timed with setTimeEvent, or 0.0
        // while mixPanelApi is null.
        return mixPanelApi?.eventElapsedTime(eventName) ?: 0.0
    }

    fun flush() {
        Logger.debug("$LOG_TAG flush()")

        mixPanelApi?.flush()
    }

    fun sendEvent(eventName: String, props: HashMap<String, Any?>? = null) {
        Logger.debug("$LOG_TAG sendEvent: $eventName, props: $props")

        if (props == null) {
            mixPanelApi?.track(eventName)
        } else {
            mixPanelApi?.track(eventName, JSONObject(props))
        }
    }

    /**
     * Writes the device fields into props, so a map passed in by the caller is changed in place;
     * the default is a new map on each call.
     */
    fun sendDeviceEvent(eventName: String, props: HashMap<String, Any?> = hashMapOf(), device: Device, deviceIndex: Int) {
        props["Camera Num"] = deviceIndex
        props["Elvoro Device ID"] = device.deviceId
        props["Elvoro Product"] = EventLogManager.getElvoroTypeName(device.productId)
        props["Elvoro Product ID"] = device.productId
        props["Elvoro Device Type"] = EventLogManager.toSellTypeKey(device.deviceType)
        props["Firmware"] = device.firmwareVersion
        props["Firmware Library"] = device.libraryVersion
        // Pet type is chosen from the enum name: a name ending in _CAT maps to Cat, any other name
        // to Dog.
        props["Elvoro Pet Type"] = if (device.elvoroType.name.endsWith("_CAT")) EventLogManager.Cat else EventLogManager.Dog

        sendEvent(eventName, props)
    }

    fun setTimeEvent(eventName: String) {
        Logger.debug("$LOG_TAG setTimeEvent: $eventName")

        mixPanelApi?.timeEvent(eventName)
    }

    fun signUp(userAccount: String?) {
        Logger.debug("$LOG_TAG signUp(), userAccount: $userAccount")

        // The account is lowercased even when it holds a phone number, and a null account is
        // stored as an empty string.
        val email = userAccount?.lowercase(Locale.ROOT)

        setPeopleProperty("\$created", Utility.getCurrentDateTimeString(), true)

        if (ElvoroApp.isPhoneLogin()) {
            setPeopleProperty("\$phone", email ?: "", true)
        } else {
            setPeopleProperty("\$email", email ?: "", true)
        }
    }

    fun signIn(userAccount: String?, user: User) {
        Logger.debug("$LOG_TAG signIn(), userAccount: $userAccount")

        // Only user.AccountId becomes the distinct id; userAccount is used just for the log line.
        mixPanelApi?.identify(user.AccountId)
    }

    fun logout() {
        Logger.debug("$LOG_TAG logout()")

        // Flushing first sends queued events under the current identity before reset clears the
        // distinct id and super properties.
        mixPanelApi?.flush()
        mixPanelApi?.reset()
    }

    fun getDistinctId(): String {
        return mixPanelApi?.distinctId.orEmpty()
    }

    fun setSuperProperty(props: JsonObject) {
        Logger.debug("$LOG_TAG setSuperProperty(), props: $props")

        mixPanelApi?.registerSuperProperties(JSONObject(props.toString()))
    }

    fun setSuperPropertyValue(key: String, value: Any?) {
        val props = hashMapOf(key to value)

        try {
            // Gson turns the single-entry map into a JsonObject; only a JSONException from
            // re-parsing it is caught.
            setSuperProperty(Gson().toJsonTree(props).asJsonObject)
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    fun removeSuperProperty(key: String) {
        Logger.debug("$LOG_TAG removeSuperProperty(), key: $key")

        mixPanelApi?.unregisterSuperProperty(key)
    }

    fun updateLicense(props: JsonObject, isUpdateSuper: Boolean, isUpdatePeople: Boolean) {
        Logger.info("$LOG_TAG updateLicense()")

        if (isUpdateSuper) {
            setSuperProperty(props)
        }

        if (isUpdatePeople) {
            // Each value is read with asString, so a nested object, an array of more than one
            // element, or a JSON null makes Gson throw and stops the loop.
            for (key in props.keySet()) {
                setPeopleProperty(key, props.get(key).asString, false)
            }
        }
    }

    fun incrementPeopleProperty(key: String, count: Int) {
        Logger.debug("$LOG_TAG incrementPeopleProperty(), key: $key, count: $count")

        mixPanelApi?.people?.increment(key, count.toDouble())
    }

    fun setPeopleProperty(key: String, value: Any?, setOnce: Boolean = false) {
        Logger.debug("$LOG_TAG setPeopleProperty(), key: $key, value: $value")

        if (setOnce)
            mixPanelApi?.people?.setOnce(key, value)
        else
            mixPanelApi?.people?.set(key, value)
    }

    fun unsetPeopleProperty(key: String) {
        Logger.debug("$LOG_TAG unsetPeopleProperty(), key: $key")

        mixPanelApi?.people?.unset(key)
    }

    fun loadUserAttributes() {
        // With Mixpanel off this yields an empty map, so userAttributes is still initialized.
        val jsonObject = mixPanelApi?.superProperties ?: JSONObject()
        val map = hashMapOf<String, Any?>()

        for (key in jsonObject.keys()) {
            map[key.toString().toSnakeCase()] = jsonObject[key]
        }

        userAttributes = map
    }
}
