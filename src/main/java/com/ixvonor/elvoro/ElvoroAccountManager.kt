/*
 * Keeps the signed-in account's licence and feature state, and the ids of events and diary videos
 * the user has seen or tagged. Two separate paths feed it. Assigning user recomputes a
 * BaseLicenseState from the user's V5License and publishes it through a StateFlow. Assigning
 * featureSet clears the flags, maps accountServiceStatus to a UserLicenseStatus, reads trial and
 * intro offers from the permission JSON, then turns on the flags and event types named in the
 * feature list. Most query methods read only licenseStatus or the flags. The seen and tagged id
 * sets must be loaded from their string preferences by loadEventData or loadFdnSeenData before any
 * mark call, because each mark rewrites the stored list from the in-memory set.
 */
package com.ixvonor.elvoro

import app.media.Utility
import delegate.StringPreference
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.ixvonor.elvoro.data.data_enum.EventType
import com.ixvonor.elvoro.data.data_enum.FeatureState
import com.ixvonor.elvoro.data.data_object.DiariesItem
import com.ixvonor.elvoro.data.data_object.FeatureSet
import com.ixvonor.elvoro.data.data_object.License
import com.ixvonor.elvoro.data.data_object.ReferralData
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.data.data_object.V5License
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import com.ixvonor.elvoro.util.PetTypeHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

class ElvoroAccountManager {

    /**
     * Nothing in this class assigns it; clearSession only clears it.
     */
    var subscriptionId: String? = null
    /**
     * Backing flags for the public is...Enabled properties. Within this class, only resetFlags
     * sets them to false, and only applyFeatureFlags and applyEventType set them to true.
     */
    private var doggieDiaryEnabled: Boolean = false
    private var cloudRecordingEnabled: Boolean = false

    private var howlingEnabled: Boolean = false
    private var cryingEnabled: Boolean = false
    private var continuousBarkingEnabled: Boolean = false

    private var selfieEnabled: Boolean = false
    private var activityEnabled: Boolean = false
    private var personEnabled: Boolean = false

    private var homeEmergencyEnabled: Boolean = false
    private var earthquakeEnabled: Boolean = false
    private var glassBreakingEnabled: Boolean = false

    private var elvoroOnOffEnabled: Boolean = false

    private var crLabelEnabled: Boolean = false

    private var scheduleOnOffEnabled: Boolean = false
    private var treatRecommendationEnabled: Boolean = false
    private var vipGroupEnabled: Boolean = false
    private var referralEnabled: Boolean = false

    private var minicamEnabled: Boolean = false
    private var elvoro3Enabled: Boolean = false

    private var liveViewTrackingEnabled: Boolean = false
    private var cloudRecordingTrackingEnabled: Boolean = false
    private var patrolModeEnabled: Boolean = false

    private var mfaEnabled: Boolean = false
    private var maasEnabled: Boolean = false

    /**
     * Event type and subtype strings added by applyEventType in feature-list order;
     * applyFeatureFlags empties it at the start of every call.
     */
    private val eventTypes = ArrayList<String>()

    /**
     * Setting the user also recomputes the licence state from the user's V5 licence.
     */
    var user: User? = null
        set(value) {
            field = value
            // The initializer above writes the backing field without running this setter, so
            // licenseState, declared below, is never touched before it exists. Each assignment
            // recomputes expiry against the current clock.
            licenseState.value = licenseStateOf(value?.license)
        }

    /**
     * Starts as V5LicenseStateA(null), the same value licenseStateOf gives for a missing licence.
     */
    private val licenseState = MutableStateFlow(licenseStateOf(null))

    /**
     * The signed-in user's V5 licence; null when there is no user or no licence.
     */
    val currentLicense: V5License?
        get() = user?.license

    val v5License: V5License?
        get() = currentLicense

    /**
     * A stored snapshot, not recomputed on read, so an expiry that passes after the last user
     * assignment shows only once user is set again.
     */
    val currentState: BaseLicenseState
        get() = licenseState.value

    /**
     * Read-only view of the same flow, so only the user setter can push new states.
     */
    fun licenseStateFlow(): StateFlow<BaseLicenseState> = licenseState

    /**
     * The share of a running trial that has passed, from 0 to 1; null unless the licence is a
     * trial with an end after its start.
     */
    val trialProgress: Float?
        get() {
            val license = currentLicense ?: return null
            // Times are in seconds: nowSeconds is subtracted from createdTime, and licenseStateOf
            // scales expireDate by 1000. A zero or negative span returns null instead of dividing
            // by it.
            if (!isTrialLicense(license) || license.expireDate <= license.createdTime) return null
            val nowSeconds = System.currentTimeMillis() / 1000
            // Example: created 1000, expires 2000, now 1250 gives 250 / 1000 = 0.25. A clock
            // before creation gives a negative share and one past expiry a share above 1, and the
            // next line clamps both.
            val elapsed = (nowSeconds - license.createdTime).toFloat() / (license.expireDate - license.createdTime)
            return elapsed.coerceIn(0f, 1f)
        }

    /**
     * Set by resolveTrial to the permission key whose LicenseType is exactly TRIAL, or null when
     * there is none.
     */
    var trialProductId: String? = null
    /**
     * Set by resolveUnlimitedTrial to the permission key typed TRIAL-UNLIMITED. It is refreshed
     * only when the status is snapshot-only.
     */
    var unlimitedTrialProductId: String? = null

    /**
     * Copied from the feature set's License by applyLicense, where extendDays 366 and 731 select
     * the yearly and two-year plans.
     */
    var extendDays: Int = 0
    var timeLeftDays: Int = 0

    /**
     * Recomputed from the permission JSON on each feature set assignment: isIntroPlanActive by
     * hasIntroPlanOffer and introAmount by findIntroAmount, after resetFlags has cleared both.
     */
    var isIntroPlanActive: Boolean = false
    var introAmount: Double? = null

    /** The intro offer of the feature set, as the trial-expiring bubbles read it: its price, and whether one is offered. */
    val offerRate: Float? get() = introAmount?.toFloat()
    val hasOffer: Boolean get() = isIntroPlanActive

    /**
     * Set when a feature list entry starts with FdnSubscription, and cleared by resetFlags.
     */
    var isFdnSubscriptionEnabled: Boolean = false

    val soldeNorEvents: MutableList<SoldeNorEvent> = ArrayList()

    var diaryItems = ArrayList<DiariesItem>()

    var rewardIds: IntArray? = null

    var lastSyncTimestamp = 0L

    /**
     * loadEventData fills this from eventSeenListString only while it is empty. markEventSeen
     * writes the whole set back.
     */
    var seenEventIds = mutableSetOf<Long>()

    /**
     * Same load and save rules as seenEventIds, using eventTaggedListString and markEventTagged.
     */
    var eventTaggedIds = mutableSetOf<Long>()

    /**
     * Holds the millisecond times of diary dates. loadFdnSeenData drops those older than a week.
     */
    var fdnSeenIds = mutableSetOf<Long>()

    /**
     * These three hold the sets above as JSON text under the given preference keys. Each mark call
     * overwrites the whole string.
     */
    private var eventSeenListString: String by StringPreference("recording_seen_list")

    private var eventTaggedListString: String by StringPreference("recording_tagged_list")

    private var fdnSeenListString: String by StringPreference("recording_fdn_seen_list")

    var featureSet: FeatureSet? = null
        set(value) {
            // Assigned first because the helpers applyLicense calls read featureSet?.permission
            // and must see the new value.
            field = value
            // The flag-setting code only ever turns flags on, so clearing here is what lets a
            // feature missing from the new set turn off. It also clears the intro values before
            // applyLicense recomputes them.
            resetFlags()
            applyLicense(value?.accountServiceStatus, value?.license)
            // A featureSet value that is not a JSON array counts as absent, which still empties
            // eventTypes.
            applyFeatureFlags(value?.featureSet?.takeIf { it.isJsonArray }?.asJsonArray)
        }

    // The referral page's data as last fetched, which self-service texts read.
    var referralData: ReferralData? = null

    var isDataLoaded: Boolean = false

    /**
     * The feature set's License, which is separate from the user's V5License in currentLicense.
     * This licence and licenseStatus drive the status queries below, while licenseState follows
     * the V5 licence.
     */
    var license: License? = null
    var licenseStatus: UserLicenseStatus = UserLicenseStatus.NO_LICENSE

    val abTestGroup: String
        get() {
            val lastId = user?.AccountId?.last()

            // The parity of the last character's char code picks the group. For example, '4' (52)
            // gives A and '7' (55) gives B. With no user or no AccountId, char 0 gives A.
            return if ((lastId ?: 0.toChar()).toInt() % 2 == 0) "A" else "B"
        }

    val locale: String
        get() {
            // Only underscores are replaced and letter case is kept, so en_US becomes en-US. The
            // default is the lower-case en-us.
            val localTag = user?.Locale?.replace("_", "-")

            return localTag ?: "en-us"
        }

    val trialExtendDays: Int
        get() {
            try {
                // permission is a JSON object whose values are each read as a string and parsed as
                // a JSON object of their own. The same walk appears in the trial and intro helpers
                // below.
                val licensesJson = featureSet?.permission
                if (licensesJson != null) {
                    val jsonObject = JSONObject(licensesJson.toString())
                    val keys = jsonObject.keys()
                    var licensePayload: JSONObject

                    while (keys.hasNext()) {
                        val currentDynamicKey = keys.next() as String
                        licensePayload = JSONObject(jsonObject.getString(currentDynamicKey))
                        val licenseType = licensePayload.optString("LicenseType")

                        // The first entry whose LicenseType is exactly TRIAL wins, so
                        // TRIAL-UNLIMITED entries are skipped. A TRIAL entry without ExtendDays
                        // makes getInt throw, and the catch leads to 0.
                        if (licenseType == "TRIAL") {
                            return licensePayload.getInt("ExtendDays")
                        }
                    }
                }
            } catch (e: JSONException) {
                Logger.error(e)
            }
            return 0
        }

    var isMinicamEnabled: Boolean
        get() = minicamEnabled
        set(value) {
            minicamEnabled = value
        }

    var isPatrolModeEnabled: Boolean
        get() = patrolModeEnabled
        set(value) {
            patrolModeEnabled = value
        }

    var isLiveViewTrackingEnabled: Boolean
        get() = liveViewTrackingEnabled
        set(value) {
            liveViewTrackingEnabled = value
        }

    var isElvoro3Enabled: Boolean
        get() = elvoro3Enabled
        set(value) {
            elvoro3Enabled = value
        }

    var isCloudRecordingTrackingEnabled: Boolean
        get() = cloudRecordingTrackingEnabled
        set(value) {
            cloudRecordingTrackingEnabled = value
        }

    var isMfaEnabled: Boolean
        get() = mfaEnabled
        set(value) {
            mfaEnabled = value
        }

    var isMaasEnabled: Boolean
        get() = maasEnabled
        set(value) {
            maasEnabled = value
        }

    var isTreatRecommendationEnabled: Boolean
        get() = treatRecommendationEnabled
        set(value) {
            treatRecommendationEnabled = value
        }

    var isReferralEnabled: Boolean
        get() = referralEnabled
        set(value) {
            referralEnabled = value
        }

    var isScheduleOnOffEnabled: Boolean
        get() = scheduleOnOffEnabled
        set(value) {
            scheduleOnOffEnabled = value
        }

    var isVipGroupEnabled: Boolean
        get() = vipGroupEnabled
        set(value) {
            vipGroupEnabled = value
        }
    var isDoggieDiaryEnabled: Boolean
        get() = doggieDiaryEnabled
        set(value) {
            doggieDiaryEnabled = value
        }

    var isCloudRecordingEnabled: Boolean
        get() = cloudRecordingEnabled
        set(value) {
            cloudRecordingEnabled = value
        }

    var isContinuousBarkingEnabled: Boolean
        get() = continuousBarkingEnabled
        set(value) {
            continuousBarkingEnabled = value
        }

    var isCryingEnabled: Boolean
        get() = cryingEnabled
        set(value) {
            cryingEnabled = value
        }

    var isHowlingEnabled: Boolean
        get() = howlingEnabled
        set(value) {
            howlingEnabled = value
        }

    var isPersonEnabled: Boolean
        get() = personEnabled
        set(value) {
            personEnabled = value
        }

    var isSelfieEnabled: Boolean
        get() = selfieEnabled
        set(value) {
            selfieEnabled = value
        }

    var isActivityEnabled: Boolean
        get() = activityEnabled
        set(value) {
            activityEnabled = value
        }

    var isEarthquakeEnabled: Boolean
        get() = earthquakeEnabled
        set(value) {
            earthquakeEnabled = value
        }

    var isGlassBreakingEnabled: Boolean
        get() = glassBreakingEnabled
        set(value) {
            glassBreakingEnabled = value
        }

    var isHomeEmergencyEnabled: Boolean
        get() = homeEmergencyEnabled
        set(value) {
            homeEmergencyEnabled = value
        }

    var isElvoroOnOffEnabled: Boolean
        get() = elvoroOnOffEnabled
        set(value) {
            elvoroOnOffEnabled = value
        }

    var isCrLabelEnabled: Boolean
        get() = crLabelEnabled
        set(value) {
            crLabelEnabled = value
        }

    fun isLoggedIn(): Boolean = user != null

    fun email(): String? = user?.Email

    fun getUserLicenseStatus(): UserLicenseStatus = licenseStatus

    /**
     * These three compare a status passed in, such as one from getUserLicenseStatus, instead of
     * reading licenseStatus.
     */
    fun isBeforeTrial(status: UserLicenseStatus): Boolean = status == UserLicenseStatus.BEFORE_TRIAL

    fun isTrialExpired(status: UserLicenseStatus): Boolean = status == UserLicenseStatus.TRIAL_EXPIRED

    fun isSubscriptionExpired(status: UserLicenseStatus): Boolean = status == UserLicenseStatus.SUBSCRIPTION_EXPIRED

    /** After a trial request: the trial now runs. */
    fun isTrialActivated(status: UserLicenseStatus): Boolean = status == UserLicenseStatus.TRIAL_ACTIVE

    /** After a trial request: a referral reward lengthened the running trial. */
    fun isTrialExtended(status: UserLicenseStatus): Boolean = status == UserLicenseStatus.TRIAL_REFERRAL_REWARD

    /**
     * A prefix test, so both TRIAL and TRIAL-UNLIMITED count as trials. A null type counts as no
     * trial.
     */
    private fun isTrialLicense(license: V5License): Boolean = license.licenseType?.startsWith("TRIAL") == true

    /**
     * No licence is the before-trial state; a failed payment is past due; an ended licence is an
     * expired trial or an expired plan; a running one is a trial or a paid plan.
     */
    private fun licenseStateOf(license: V5License?): BaseLicenseState = when {
        license == null -> V5LicenseStateA(null)
        // A failed payment is checked first, so it wins even when the licence has also ended.
        license.isPaymentFailed -> ExtendedLicenseState(license)
        // expireDate is in seconds and is scaled to milliseconds. A licence ending at exactly the
        // current millisecond counts as ended.
        license.expireDate * 1000 <= System.currentTimeMillis() ->
            if (isTrialLicense(license)) ExpiredTrialState(license) else AlternateLicenseState(license)
        isTrialLicense(license) -> V5LicenseStateB(license)
        else -> DefaultLicenseState(license)
    }

    /**
     * TRIAL_UNLIMITED counts as a running trial here. TRIAL_EXPIRED, TRIAL_CANCELLED and
     * TRIAL_CAMPAIGN_EXPIRED count only in isTrialRelated, and BEFORE_TRIAL counts in neither.
     */
    fun isTrialActive(): Boolean {
        return licenseStatus == UserLicenseStatus.TRIAL_REFERRAL_REWARD ||
            licenseStatus == UserLicenseStatus.TRIAL_ACTIVE ||
            licenseStatus == UserLicenseStatus.TRIAL_UNLIMITED
    }

    fun isTrialRelated(): Boolean {
        return when (licenseStatus) {
            UserLicenseStatus.TRIAL_REFERRAL_REWARD,
            UserLicenseStatus.TRIAL_UNLIMITED,
            UserLicenseStatus.TRIAL_ACTIVE,
            UserLicenseStatus.TRIAL_EXPIRED,
            UserLicenseStatus.TRIAL_CANCELLED,
            UserLicenseStatus.TRIAL_CAMPAIGN_EXPIRED -> true
            else -> false
        }
    }

    /**
     * Each element is read as a string and tested against prefixes in order; the first match wins
     * and an entry matching none is ignored. For example, SmartAlerts:Crying goes to
     * applyEventType as Crying, and anything starting with Referral sets isReferralEnabled.
     */
    private fun applyFeatureFlags(featureFlags: JsonArray?) {
        // Cleared before the null check, so a feature set without a list leaves no event types
        // behind.
        eventTypes.clear()
        val localDatesList = featureFlags ?: return
        val iterator = localDatesList.iterator()
        var currentFeature: String

        while (iterator.hasNext()) {
            currentFeature = iterator.next().asString
            when {
                // Drop the 12-character "SmartAlerts:" prefix
                currentFeature.startsWith(soldeNorPrefix) ->
                    applyEventType(currentFeature.takeLast(currentFeature.length - 12))
                currentFeature.startsWith(doggieDiaryFeature) ->
                    isDoggieDiaryEnabled = true
                currentFeature.startsWith(scheduleOnOffFeature) ->
                    isScheduleOnOffEnabled = true
                currentFeature.startsWith(treatRecommendationFeature) ->
                    isTreatRecommendationEnabled = true
                currentFeature.startsWith(vipGroupFeature) ->
                    isVipGroupEnabled = true
                currentFeature.startsWith(referralFeature) ->
                    isReferralEnabled = true
                currentFeature.startsWith(fdnSubscriptionFeature) ->
                    isFdnSubscriptionEnabled = true
                currentFeature.startsWith(minicamFeature) ->
                    isMinicamEnabled = true
                currentFeature.startsWith(elvoro3Feature) ->
                    isElvoro3Enabled = true
                currentFeature.startsWith(liveViewTrackingKey) ->
                    isLiveViewTrackingEnabled = true
                currentFeature.startsWith(cloudRecordingTrackingKey) ->
                    isCloudRecordingTrackingEnabled = true
                currentFeature.startsWith(patrolModeKey) ->
                    isPatrolModeEnabled = true
                currentFeature.startsWith(mfaKey) ->
                    isMfaEnabled = true
                currentFeature.startsWith(maasKey) ->
                    isMaasEnabled = true
            }
        }
    }

    /**
     * Returns the IntroAmount of the first permission entry that is a SUBSCRIPTION with ExtendDays
     * 31 and a positive amount. optDouble gives NaN for a missing amount, and NaN > 0.0 is false,
     * so such entries are skipped. Any exception is logged and yields null.
     */
    private fun findIntroAmount(): Double? {
        try {
            val licensesJson = featureSet?.permission
            if (licensesJson != null) {
                val jsonObject = JSONObject(licensesJson.toString())
                val keys = jsonObject.keys()
                var licensePayload: JSONObject

                while (keys.hasNext()) {
                    val currentDynamicKey = keys.next() as String
                    licensePayload = JSONObject(jsonObject.getString(currentDynamicKey))
                    val introAmount = licensePayload.optDouble("IntroAmount")
                    val extendDays = licensePayload.optInt("ExtendDays")
                    val licenseType = licensePayload.optString("LicenseType")

                    // Example: an entry with IntroAmount 2.99, ExtendDays 31 and type SUBSCRIPTION
                    // returns 2.99. The same entry with ExtendDays 366 is skipped.
                    if (introAmount > 0.0 && extendDays == 31 &&
                        licenseType == "SUBSCRIPTION"
                    ) {
                        return licensePayload.optDouble("IntroAmount")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error("$logTag $e")
        }
        return null
    }

    /**
     * Reads IntroCentAmount, a different field from IntroAmount, and makes no plan-length or type
     * check. So isIntroPlanActive can be true while introAmount is null.
     */
    private fun hasIntroPlanOffer(): Boolean {
        try {
            // Get the licenses JSON from the feature set
            val licensesJson = featureSet?.permission
            // If the licenses JSON is not null
            if (licensesJson != null) {
                // Create a JSONObject from the licenses JSON
                val jsonObject = JSONObject(licensesJson.toString())
                // Get the keys of the JSONObject
                val keys = jsonObject.keys()
                // Initialize a JSONObject for licensePayload
                var licensePayload: JSONObject

                // Iterate through the keys
                while (keys.hasNext()) {
                    // Get the current key
                    val currentDynamicKey = keys.next() as String
                    // Create a JSONObject from the licensePayload string
                    licensePayload = JSONObject(jsonObject.getString(currentDynamicKey))

                    // Check if the introCentAmount is greater than 0
                    if (licensePayload.optInt("IntroCentAmount") > 0) {
                        return true // Return true if introCentAmount is greater than 0
                    }
                }
            }
        } catch (e: Exception) {
            // Log the error if an exception occurs
            Logger.error("$logTag $e")
        }
        // Return false if no introCentAmount is greater than 0
        return false
    }

    /**
     * Runs before each new feature set is applied, and again directly from clearSession.
     */
    private fun resetFlags() {
        isDoggieDiaryEnabled = false
        isCloudRecordingEnabled = false
        isHowlingEnabled = false
        isCryingEnabled = false
        isContinuousBarkingEnabled = false
        isSelfieEnabled = false
        isActivityEnabled = false
        isPersonEnabled = false
        isHomeEmergencyEnabled = false
        isEarthquakeEnabled = false
        isGlassBreakingEnabled = false
        isElvoroOnOffEnabled = false
        isCrLabelEnabled = false
        isScheduleOnOffEnabled = false
        isTreatRecommendationEnabled = false
        isVipGroupEnabled = false
        isReferralEnabled = false
        isMinicamEnabled = false
        isElvoro3Enabled = false
        isMfaEnabled = false
        isMaasEnabled = false
        isIntroPlanActive = false


        introAmount = null

        isFdnSubscriptionEnabled = false
    }

    /**
     * Always stores the licence. A null or empty status means NO_LICENSE and skips the rest,
     * leaving extendDays, timeLeftDays and both trial product ids as they were.
     */
    private fun applyLicense(
        status: String?,
        license: License?
    ) {
        this.license = license
        when {
            status.isNullOrEmpty() -> {
                licenseStatus = UserLicenseStatus.NO_LICENSE
            }
            else -> {
                extendDays = license?.extendDays ?: 0
                timeLeftDays = license?.timeLeftDays ?: 0
                // Both helpers read featureSet, which the setter has already assigned.
                isIntroPlanActive = hasIntroPlanOffer()

                introAmount = findIntroAmount()

                Logger.info("$logTag ExtendDays: $extendDays, timeLeftDays: $timeLeftDays, hasIntroPlan: $isIntroPlanActive, introAmount: $introAmount")

                // Statuses are matched exactly against the companion event strings. Any other
                // non-empty value falls to NO_LICENSE.
                when (status) {
                    SUBSCRIPTION_ACTIVE_EVENT -> {
                        // A running referral reward window takes precedence over plan length.
                        licenseStatus = if (isReferralActive(license)) {
                            UserLicenseStatus.SUBSCRIPTION_REFERRAL_REWARD
                        } else {
                            // extendDays 366 gives yearly and 731 gives two-year. Any other value,
                            // 31 and 0 included, gives monthly.
                            when (extendDays) {
                                366 -> UserLicenseStatus.SUBSCRIPTION_YEARLY_PLAN
                                731 -> UserLicenseStatus.SUBSCRIPTION_2_YEAR_PLAN
                                else -> UserLicenseStatus.SUBSCRIPTION_MONTHLY_PLAN
                            }
                        }
                    }

                    TRIAL_BEFORE_TRIAL_EVENT -> licenseStatus =
                        UserLicenseStatus.BEFORE_TRIAL
                    TRIAL_BEFORE_CAMPAIGN_EVENT -> licenseStatus =
                        UserLicenseStatus.TRIAL_UNLIMITED
                    TRIAL_ACTIVE_EVENT -> licenseStatus =
                        if (isReferralActive(license)) {
                            UserLicenseStatus.TRIAL_REFERRAL_REWARD
                        } else {
                            UserLicenseStatus.TRIAL_ACTIVE
                        }
                    TRIAL_EXPIRED_EVENT -> licenseStatus =
                        UserLicenseStatus.TRIAL_EXPIRED
                    TRIAL_CANCELLED_EVENT -> licenseStatus =
                        UserLicenseStatus.TRIAL_CANCELLED
                    TRIAL_CAMPAIGN_EXPIRED_EVENT -> licenseStatus =
                        UserLicenseStatus.TRIAL_CAMPAIGN_EXPIRED
                    SUBSCRIPTION_CANCELLED_EVENT -> licenseStatus =
                        UserLicenseStatus.SUBSCRIPTION_EXPIRED
                    SUBSCRIPTION_GRACE_PERIOD_EVENT -> licenseStatus =
                        UserLicenseStatus.SUBSCRIPTION_GRACE_PERIOD
                    SNAPSHOT_ACTIVATE_EVENT ->
                        licenseStatus = UserLicenseStatus.SNAPSHOT_ONLY_ACTIVE
                    SNAPSHOT_INACTIVATE_EVENT ->
                        licenseStatus = UserLicenseStatus.SNAPSHOT_ONLY_INACTIVE
                    else ->
                        licenseStatus = UserLicenseStatus.NO_LICENSE
                }

                // Only one product id is refreshed per call. Snapshot-only statuses look for a
                // TRIAL-UNLIMITED entry, every other status looks for a TRIAL entry, and the other
                // id keeps its last value.
                if (isSnapshotOnly()) {
                    resolveUnlimitedTrial()
                } else {
                    resolveTrial()
                }
            }
        }
    }

    /**
     * Keys that match no branch are ignored. Barking only adds an event type, while cloud
     * recording, ElvoroOnOff and CRLabel only set a flag. A key that repeats in the feature list
     * adds its event type again.
     */
    private fun applyEventType(eventKey: String) {
        when (eventKey) {
            cloudRecordingFeature -> {
                isCloudRecordingEnabled = true
            }
            barkingType -> {
                eventTypes.add(EventType.TYPE_BARKING_ALL.type)
            }
            howlingType -> {
                isHowlingEnabled = true
                eventTypes.add(EventType.SUBTYPE_BARKING_HOWLING.subType)
            }
            cryingType -> {
                isCryingEnabled = true
                eventTypes.add(EventType.SUBTYPE_BARKING_CRYING.subType)
            }
            continuousBarkingType -> {
                isContinuousBarkingEnabled = true
                eventTypes.add(EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING.subType)
            }
            selfieType -> {
                isSelfieEnabled = true
                eventTypes.add(EventType.TYPE_SELFIE.type)
            }
            activityType -> {
                isActivityEnabled = true
                eventTypes.add(EventType.TYPE_ACTIVITY_ALL.type)
            }
            personType -> {
                isPersonEnabled = true
                eventTypes.add(EventType.TYPE_PERSON.type)
            }
            homeEmergencyType -> {
                isHomeEmergencyEnabled = true
                eventTypes.add(EventType.SUBTYPE_EMERGENCY_SMOKE.subType)
            }
            earthquakeType -> {
                isEarthquakeEnabled = true
                eventTypes.add(EventType.SUBTYPE_EMERGENCY_EARTHQUAKE.subType)
            }
            glassBreakingType -> {
                isGlassBreakingEnabled = true
                // Stores the key itself, GlassBreaking, rather than a value from EventType.
                eventTypes.add(eventKey)
            }
            elvoroOnOffFeature -> {
                isElvoroOnOffEnabled = true
            }
            crLabelFeature -> {
                isCrLabelEnabled = true
            }
        }
    }

    /**
     * True only while now is strictly after the reward start and strictly before its end, both
     * parsed with the app's date-time format. A missing or empty time, a null parse or any
     * exception gives false. Example: start 10:00, end 12:00 and now 11:00 gives true, while now
     * 12:00 gives false.
     */
    private fun isReferralActive(license: License?): Boolean {
        try {
            val format = Utility.createDateTimeFormat(true)
            val startDate = license?.rewardStartTime
            if (!startDate.isNullOrEmpty()) {
                val endDate = license?.rewardEndTime
                if (!endDate.isNullOrEmpty()) {
                    val cal1 = Calendar.getInstance()
                    cal1.time = format.parse(startDate) ?: return false
                    val cal2 = Calendar.getInstance()
                    cal2.time = format.parse(endDate) ?: return false
                    val now = Calendar.getInstance()
                    return cal1.before(now) && cal2.after(now)
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return false
    }

    /**
     * Returns the eventTypes list itself, not a copy. The next feature set assignment changes what
     * callers hold, and a caller's edits reach this class.
     */
    val validEvents: ArrayList<String>
        get() = eventTypes

    /**
     * Stores the first permission key typed TRIAL-UNLIMITED. With no match, no permission or a
     * JSON error, the id becomes null.
     */
    private fun resolveUnlimitedTrial() {
        try {
            val licensesJson = featureSet?.permission
            if (licensesJson != null) {
                val jsonObject = JSONObject(licensesJson.toString())
                val keys = jsonObject.keys()
                var licensePayload: JSONObject

                while (keys.hasNext()) {
                    val currentDynamicKey = keys.next() as String
                    licensePayload = JSONObject(jsonObject.getString(currentDynamicKey))
                    val licenseType = licensePayload.optString("LicenseType")

                    if (licenseType == "TRIAL-UNLIMITED") {
                        unlimitedTrialProductId = currentDynamicKey
                        return
                    }
                }
            }
        } catch (e: JSONException) {
            Logger.error("$logTag $e")
        }
        unlimitedTrialProductId = null
    }

    /**
     * The same search as resolveUnlimitedTrial for the exact type TRIAL, storing the key in
     * trialProductId.
     */
    private fun resolveTrial() {
        try {
            val licensesJson = featureSet?.permission
            if (licensesJson != null) {
                val jsonObject = JSONObject(licensesJson.toString())
                val keys = jsonObject.keys()
                var licensePayload: JSONObject

                while (keys.hasNext()) {
                    val currentDynamicKey = keys.next() as String
                    licensePayload = JSONObject(jsonObject.getString(currentDynamicKey))
                    val licenseType = licensePayload.optString("LicenseType")

                    if (licenseType == "TRIAL") {
                        trialProductId = currentDynamicKey
                        return
                    }
                }
            }
        } catch (e: JSONException) {
            Logger.error(e)
        }
        trialProductId = null
    }

    /**
     * Setting user and featureSet to null runs their setters, so licenseState returns to the
     * no-licence state and eventTypes empties before the resets below. The companion's cached id,
     * token and timestamp are shared, so getCurrentUserId returns an empty string afterwards.
     */
    fun clearSession() {
        cachedUserId = null
        subscriptionId = null
        user = null
        cachedUserToken = null
        featureSet = null
        license = null
        licenseStatus = UserLicenseStatus.NO_LICENSE
        resetFlags()
        isDataLoaded = false
        trialProductId = null
        diaryItems = ArrayList()
        cachedTimestamp = 0L
    }

    /**
     * Grace-period and referral-rewarded subscriptions count as subscribed. SUBSCRIPTION_EXPIRED
     * and every trial and snapshot status do not.
     */
    fun isSubscribed(): Boolean {
        return licenseStatus == UserLicenseStatus.SUBSCRIPTION_MONTHLY_PLAN ||
            licenseStatus == UserLicenseStatus.SUBSCRIPTION_YEARLY_PLAN ||
            licenseStatus == UserLicenseStatus.SUBSCRIPTION_2_YEAR_PLAN ||
            licenseStatus == UserLicenseStatus.SUBSCRIPTION_GRACE_PERIOD ||
            licenseStatus == UserLicenseStatus.SUBSCRIPTION_REFERRAL_REWARD
    }

    /**
     * Whether the account gets the newer home page (newHomeFragment) instead of the classic one
     * (homeFragment); off unless something turns it on, so the classic home is the one shown.
     */
    var newHomeEnabled = false

    fun isNewHomeEnabled(): Boolean = newHomeEnabled

    /**
     * The Barking key by itself does not count, since it only adds an event type and sets none of
     * these flags.
     */
    fun isBarkingFeatureEnabled(): Boolean {
        return isCryingEnabled || isHowlingEnabled || isContinuousBarkingEnabled
    }

    fun isEmergencyFeatureEnabled(): Boolean {
        return isHomeEmergencyEnabled || isEarthquakeEnabled || isGlassBreakingEnabled
    }

    fun isEarthquakeOrGlassEnabled(): Boolean {
        return isEarthquakeEnabled || isGlassBreakingEnabled
    }

    /**
     * A case-insensitive substring test on the raw status. Fdn_Trial_Active matches,
     * Sa_Trialunlimited_Activate does not, and a null status gives false.
     */
    fun isFdnFeature(): Boolean {
        return featureSet?.accountServiceStatus?.contains("fdn", true) ?: false
    }

    /**
     * Compares the feature set License's saleType with three of the sales type constants. No
     * licence or no sale type gives false.
     */
    fun hasStandardPlan(): Boolean {
        val salesType = license?.saleType ?: return false
        return salesType == SALES_TYPE_10100 ||
            salesType == SALES_TYPE_20100 ||
            salesType == SALES_TYPE_40100
    }

    /**
     * True only when the app supports snapshot-only plans and the sale type is SALES_TYPE_90010.
     */
    fun isSnapshotOnlyPlan(): Boolean {
        if (!ElvoroApp.isSnapshotOnlySupported()) {
            return false
        }
        val salesType = license?.saleType ?: return false
        return salesType == SALES_TYPE_90010
    }

    /**
     * Needs both the CloudRecording smart-alert key and a status that isActiveLicense accepts.
     */
    fun isCloudRecordingActive(): Boolean {
        return isCloudRecordingEnabled && isActiveLicense()
    }

    /**
     * The account's plan as it covers its dog cameras and its cat cameras: active with an active
     * licence, for the pets that the cameras watch (no known pet counts as a dog).
     */
    fun dogPlan(): FeatureState = planState(PetTypeHelper.getMultiDeviceState().value != PetTypeHelper.MultiDeviceState.CAT_ONLY)

    /**
     * Covers cameras in the CAT_ONLY and MIXED states. A mixed household is therefore covered by
     * both this and dogPlan.
     */
    fun catPlan(): FeatureState = planState(PetTypeHelper.getMultiDeviceState().value.let {
        it == PetTypeHelper.MultiDeviceState.CAT_ONLY || it == PetTypeHelper.MultiDeviceState.MIXED
    })

    /**
     * Example: CAT_ONLY with an active trial gives dogPlan NOT_AVAILABLE and catPlan ACTIVE. After
     * the trial expires, catPlan becomes AVAILABLE.
     */
    private fun planState(coversPet: Boolean): FeatureState = when {
        !coversPet -> FeatureState.NOT_AVAILABLE
        isActiveLicense() -> FeatureState.ACTIVE
        else -> FeatureState.AVAILABLE
    }

    /**
     * A case-sensitive test on the start of the raw Locale, before the underscore replacement that
     * the locale property applies.
     */
    fun isTaiwanOrHongKong(): Boolean {
        val localeTag = (user?.Locale)
        return localeTag != null && (localeTag.startsWith("tw") || localeTag.startsWith("hk"))
    }

    /**
     * Every trial, snapshot and subscription status that grants service. BEFORE_TRIAL, NO_LICENSE,
     * SNAPSHOT_ONLY_INACTIVE and the expired and cancelled states do not count.
     */
    fun isActiveLicense(): Boolean {
        return licenseStatus == UserLicenseStatus.TRIAL_REFERRAL_REWARD ||
            licenseStatus == UserLicenseStatus.TRIAL_ACTIVE ||
            licenseStatus == UserLicenseStatus.TRIAL_UNLIMITED ||
            licenseStatus == UserLicenseStatus.SNAPSHOT_ONLY_ACTIVE ||
            licenseStatus == UserLicenseStatus.SUBSCRIPTION_MONTHLY_PLAN ||
            licenseStatus == UserLicenseStatus.SUBSCRIPTION_YEARLY_PLAN ||
            licenseStatus == UserLicenseStatus.SUBSCRIPTION_2_YEAR_PLAN ||
            licenseStatus == UserLicenseStatus.SUBSCRIPTION_GRACE_PERIOD ||
            licenseStatus == UserLicenseStatus.SUBSCRIPTION_REFERRAL_REWARD
    }

    /**
     * Each set loads only while empty, so a set that already holds ids is neither reloaded nor
     * pruned. Call this before markEventSeen or markEventTagged: a mark on an empty set saves only
     * the new id over the stored list, and this method then skips loading.
     */
    fun loadEventData() {
        // Event ids are compared against the one-day cutoff scaled by 1000
        val reduceDay = (System.currentTimeMillis() - ONE_DAY_TIMESTAMP) * 1000
        val type = object : TypeToken<Set<Long>>() {}.type
        if (seenEventIds.size == 0) {
            // A stored string of ten characters or fewer is not parsed.
            if (eventSeenListString.length > 10) {
                seenEventIds = Gson().fromJson(eventSeenListString, type)
            }

            // Keeps only ids greater than reduceDay, and both sets use the same cutoff.
            seenEventIds = seenEventIds.filter { it > reduceDay }
                .toMutableSet()
            Logger.debug("loadEventSeenData  " + seenEventIds.size + " ")
        }
        if (eventTaggedIds.size == 0) {
            if (eventTaggedListString.length > 10) {
                eventTaggedIds = Gson().fromJson(eventTaggedListString, type)
            }

            eventTaggedIds = eventTaggedIds.filter { it > reduceDay }
                .toMutableSet()
            Logger.debug("loadEventTagData  " + eventTaggedIds.size)
        }
    }

    /**
     * The same load-once rule as loadEventData, with a one-week cutoff in plain milliseconds.
     * ONE_WEEK_TIMESTAMP is 604,800,000, so an entry whose diary date is more than seven days
     * before now is dropped.
     */
    fun loadFdnSeenData() {
        val reduceDay = System.currentTimeMillis() - ONE_WEEK_TIMESTAMP
        val type = object : TypeToken<Set<Long>>() {}.type
        if (fdnSeenIds.size == 0) {
            if (fdnSeenListString.length > 10) {
                fdnSeenIds = Gson().fromJson(fdnSeenListString, type)
            }
            Logger.debug("loadFdnSeenData  " + fdnSeenIds.size)

            fdnSeenIds = fdnSeenIds.filter { it > reduceDay }
                .toMutableSet()
            Logger.debug("loadFdnSeenData  " + fdnSeenIds.size + " ")
        }
    }

    /**
     * Adds the id, then serializes and stores the whole set, so each call rewrites the full list.
     * A duplicate id leaves the set unchanged but still rewrites it.
     */
    fun markEventSeen(eventId: Long) {
        Logger.debug("markEventSeen  " + eventId + "  ")
        seenEventIds.add(eventId)
        val jsonSeen = Gson().toJson(seenEventIds)
        eventSeenListString = jsonSeen
        Logger.debug("markEventSeen  " + eventSeenListString + "  ")
    }

    fun markEventTagged(eventId: Long) {
        Logger.debug("markEventTagged  " + eventId + "  ")
        eventTaggedIds.add(eventId)
        val jsonTagged = Gson().toJson(eventTaggedIds)
        eventTaggedListString = jsonTagged
        Logger.debug("markEventTagged  " + eventTaggedListString + "  ")
    }

    /**
     * The key is the diary date's millisecond time, so two videos with the same date share one
     * entry.
     */
    fun markFdnVideoSeen(diaryDate: Date) {
        Logger.debug("markFdnVideoSeen  " + diaryDate)
        fdnSeenIds.add(diaryDate.time)
        val jsonTagged = Gson().toJson(fdnSeenIds)
        fdnSeenListString = jsonTagged
        Logger.debug("markFdnVideoSeen " + fdnSeenListString + "  ")
    }

    /**
     * False for a null or empty cached id.
     */
    fun hasCachedUserId(): Boolean {
        return cachedUserId?.isNotEmpty() ?: false
    }

    /**
     * Minicam counts only on a standard plan. hasStandardPlanWithoutMinicam covers the other
     * standard plans.
     */
    fun hasMinicamPlan(): Boolean {
        return hasStandardPlan() && isMinicamEnabled
    }

    fun hasStandardPlanWithoutMinicam(): Boolean {
        return hasStandardPlan() && !isMinicamEnabled
    }

    fun isSnapshotOnlyActive(): Boolean {
        return licenseStatus == UserLicenseStatus.SNAPSHOT_ONLY_ACTIVE
    }

    /**
     * Both snapshot statuses. applyLicense uses this to choose which trial product to resolve.
     */
    fun isSnapshotOnly(): Boolean {
        return licenseStatus == UserLicenseStatus.SNAPSHOT_ONLY_INACTIVE ||
            licenseStatus == UserLicenseStatus.SNAPSHOT_ONLY_ACTIVE
    }

    /**
     * Scans the permission entries, not the licence, and returns true when any entry has SalesType
     * SALES_TYPE_90010. optInt gives 0 for a missing field, so such entries never match.
     */
    fun hasSnapshotSalesType(): Boolean {
        if (!ElvoroApp.isSnapshotOnlySupported()) {
            return false
        }
        try {
            val licensesJson = featureSet?.permission
            if (licensesJson != null) {
                val jsonObject = JSONObject(licensesJson.toString())
                val candidates = jsonObject.keys()
                var payload: JSONObject
                while (candidates.hasNext()) {
                    val key = candidates.next() as String
                    payload = JSONObject(jsonObject.getString(key))
                    val salesType = payload.optInt("SalesType")
                    if (salesType == SALES_TYPE_90010) {
                        return true
                    }
                }
            }
        } catch (e: JSONException) {
            Logger.error("$logTag $e")
        }
        return false
    }

    /**
     * Produced by applyLicense from accountServiceStatus. The query methods above group these
     * values into active, trial and subscribed sets.
     */
    enum class UserLicenseStatus {
        NO_LICENSE,
        TRIAL_REFERRAL_REWARD,
        SUBSCRIPTION_REFERRAL_REWARD,
        BEFORE_TRIAL,
        TRIAL_UNLIMITED,
        TRIAL_ACTIVE,
        TRIAL_EXPIRED,
        TRIAL_CANCELLED,
        TRIAL_CAMPAIGN_EXPIRED,
        SUBSCRIPTION_EXPIRED,
        SUBSCRIPTION_MONTHLY_PLAN,
        SUBSCRIPTION_YEARLY_PLAN,
        SUBSCRIPTION_2_YEAR_PLAN,
        SUBSCRIPTION_GRACE_PERIOD,
        SNAPSHOT_ONLY_ACTIVE,
        SNAPSHOT_ONLY_INACTIVE
    }

    /**
     * The V5 licence service names of the multiple-device plans.
     */
    enum class MultipleDeviceLicense(val serviceName: String) {
        BASIC("Basic"),
        PRO("Pro"),
        TRIAL("Trial")
    }

    companion object {
        /**
         * The one instance that the app and Koin share.
         */
        val instance: ElvoroAccountManager by lazy { ElvoroAccountManager() }

        /**
         * The signed-in account, as the repository keeps it in cachedUserId; "" when signed out.
         */
        fun getCurrentUserId(): String = cachedUserId ?: ""

        const val inactivateValue = "INACTIVATE"
        const val trialCutoffDate = "2021-11-09T00:00:00"
        private const val minicamFeature = "Minicam"
        private const val elvoro3Feature = "Elvoro3"
        private const val cloudRecordingTrackingKey = "CloudRecordingTracking"
        private const val mfaKey = "MFA"
        private const val maasKey = "MaaS"
        /**
         * Companion fields, so every instance shares one value. clearSession resets all three.
         */
        var cachedUserId: String? = null
        var cachedUserToken: String? = null
        var cachedTimestamp: Long = 0L
        /**
         * Twelve characters long; applyFeatureFlags strips exactly 12 characters, so changing this
         * text needs that count changed too.
         */
        private const val soldeNorPrefix = "SmartAlerts:"
        private const val barkingType = "Barking"
        private const val howlingType = "Howling"
        private const val cryingType = "Crying"
        private const val continuousBarkingType = "ContinuousBarking"
        private const val selfieType = "Selfie"
        private const val activityType = "Activity"
        private const val personType = "Person"
        private const val homeEmergencyType = "HomeEmergency"
        private const val glassBreakingType = "GlassBreaking"
        private const val earthquakeType = "Earthquake"
        private const val cloudRecordingFeature = "CloudRecording"
        private const val elvoroOnOffFeature = "ElvoroOnOff"
        private const val crLabelFeature = "CRLabel"
        private const val doggieDiaryFeature = "DoggieDiary"
        private const val scheduleOnOffFeature = "ElvoroScheduleOnOff"
        private const val treatRecommendationFeature = "TreatRecommendation"
        private const val vipGroupFeature = "VipGroup"
        private const val referralFeature = "Referral"
        private const val fdnSubscriptionFeature = "FdnSubscription"
        private const val liveViewTrackingKey = "LiveViewTracking"
        private const val patrolModeKey = "PatrolMode"
        const val SALES_TYPE_10100 = 10100
        const val SALES_TYPE_20100 = 20100
        const val SALES_TYPE_40100 = 40100
        const val SALES_TYPE_10101 = 10101
        const val SALES_TYPE_20101 = 20101
        const val SALES_TYPE_10110 = 10110
        const val SALES_TYPE_20110 = 20110
        const val SALES_TYPE_40110 = 40110
        const val SALES_TYPE_90000 = 90000
        const val SALES_TYPE_90010 = 90010
        /**
         * These strings are matched exactly, case included, against accountServiceStatus in
         * applyLicense.
         */
        const val SUBSCRIPTION_ACTIVE_EVENT = "Fdn_Subscription_Active"
        const val SUBSCRIPTION_CANCELLED_EVENT = "Fdn_Subscription_Cancelled"
        const val SUBSCRIPTION_GRACE_PERIOD_EVENT = "Fdn_Subscription_Graceperiod"
        const val TRIAL_BEFORE_TRIAL_EVENT = "Fdn_Trial_Beforetrial"
        const val TRIAL_BEFORE_CAMPAIGN_EVENT = "Fdn_Trial_Beforecampaigntrial"
        const val TRIAL_ACTIVE_EVENT = "Fdn_Trial_Active"
        const val TRIAL_EXPIRED_EVENT = "Fdn_Trial_Expired"
        const val TRIAL_CANCELLED_EVENT = "Fdn_Trial_Cancelled"
        const val TRIAL_CAMPAIGN_EXPIRED_EVENT = "Fdn_Trial_Campaignexpired"
        const val SNAPSHOT_ACTIVATE_EVENT = "Sa_Trialunlimited_Activate"
        const val SNAPSHOT_INACTIVATE_EVENT = "Sa_Trialunlimited_Inactivate"
        const val logTag = "ElvoroAccountManager"
        /**
         * 86,400,000 ms. loadEventData scales its cutoff by 1000 after subtracting this, while
         * loadFdnSeenData uses the week value directly.
         */
        const val ONE_DAY_TIMESTAMP = 24 * 60 * 60 * 1000L
        const val ONE_WEEK_TIMESTAMP = 7 * ONE_DAY_TIMESTAMP
    }
}
