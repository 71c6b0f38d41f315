/*
 * Wraps one EventsItem as a mutable, parcelable alert model for the event list and recording
 * screens. The constructor copies the item's fields into vars under other names. A block of
 * read-only aliases maps those vars back to the item's names, so callers see the current values
 * rather than the wrapped item. The category checks read cloudEventType, which stays null until a
 * caller assigns it; classifyCloudEvent computes such a value but does not assign it. updateFrom
 * merges a newer copy of the same event, equality rests only on timestamp and eventId, and
 * parcelling writes just the wrapped item as Gson JSON.
 */
package com.ixvonor.elvoro.data.data_object

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_enum.EventBannerType
import com.ixvonor.elvoro.data.data_enum.EventType

/**
 * Model class representing a Smart Alert event.
 */
class SoldeNorEvent(private val event: EventsItem) : Parcelable {

    /**
     * Links to neighbouring and parent events; nothing here sets them, and they take no part in
     * equals or parcelling.
     */
    var previousEvent: SoldeNorEvent? = null
    var nextEvent: SoldeNorEvent? = null
    var parentEvent: SoldeNorEvent? = null
    /**
     * Null until assigned from outside; while it is null, every when-based category check below
     * returns false.
     */
    var cloudEventType: CloudEventType? = null
    var bannerType: EventBannerType? = null
    /**
     * When true, updateFrom keeps the current title instead of taking the incoming one.
     */
    var titleLocked = false
    /**
     * Not read from the EventsItem; it defaults to ELVORO_2 and is exposed again as elvoroType.
     */
    var deviceType: Device.ElvoroType = Device.ElvoroType.ELVORO_2

    /** Set by the event list once the row's thumbnail has loaded; never parcelled. */
    var thumbnailReady = false

    /** Set when a row changed the event, so the list binds it again; never parcelled. */
    var isUpdated = false
    
    // Mapping from EventsItem
    var eventId: String = event.deviceId
    /**
     * Each var copies one EventsItem field under another name: id to timestamp, groupId to
     * startTime, duration to status, videos to labels and videoCodec to deviceName.
     */
    var timestamp: Long = event.id
    var startTime: Long = event.groupId
    var status: Int = event.duration
    /**
     * labels holds the item's videos list, while the item's own labels list lands in extras;
     * classifyCloudEvent reads the item's labels directly, not either var.
     */
    var labels: List<String>? = event.videos
    var deviceName: String = event.videoCodec
    
    var title: String = event.thumbnail
    
    var eventTypes: List<String> = event.types
    var extras: List<String>? = event.labels
    var summary: String = event.caption
    
    /**
     * These start at their defaults on every construction, including after unparcelling, since the
     * EventsItem does not supply them.
     */
    var note: String = ""
    var read: Boolean = false
    var starred: Boolean = false
    var dismissed: Boolean = false
    var pinned: Boolean = false
    var muted: Boolean = false
    var hidden: Boolean = false

    // The names that the recording screens read these values under.
    val id: Long get() = timestamp
    val deviceId: String get() = eventId
    val groupId: Long get() = startTime
    val duration: Int get() = status
    val urls: List<String>? get() = labels
    val videoUrls: List<String>? get() = labels
    /**
     * Counts the entries in labels (the videos copy), giving 0 when it is null.
     */
    val videoCount: Int get() = labels?.size ?: 0
    val codec: String get() = deviceName
    val videoCodec: String get() = deviceName
    val tags: List<String>? get() = extras
    val thumbnailUrl: String get() = title
    val snapshotUrl: String get() = title
    val photoUrl: String get() = title
    val elvoroType: Device.ElvoroType get() = deviceType
    /**
     * Matches the first type string against EventType.type; an empty list or an unknown string
     * falls back to TYPE_ALL.
     */
    val eventType: EventType get() = EventType.values().firstOrNull { it.type == eventTypes.firstOrNull() } ?: EventType.TYPE_ALL
    /**
     * The JvmName is needed because the plain read var already generates a JVM setter
     * setRead(boolean), which this property's default setter would clash with; the same holds for
     * the starred, dismissed, hidden and titleLocked pairs below.
     */
    @set:JvmName("setIsRead")
    var isRead: Boolean
        get() = read
        set(value) { read = value }
    /**
     * A second alias of read, so marking an event seen also marks it read; its default setter
     * setSeen causes no clash.
     */
    var isSeen: Boolean
        get() = read
        set(value) { read = value }
    @set:JvmName("setIsStarred")
    var isStarred: Boolean
        get() = starred
        set(value) { starred = value }
    @set:JvmName("setIsDismissed")
    var isDismissed: Boolean
        get() = dismissed
        set(value) { dismissed = value }
    @set:JvmName("setIsHidden")
    var isHidden: Boolean
        get() = hidden
        set(value) { hidden = value }
    @set:JvmName("setIsTitleLocked")
    var isTitleLocked: Boolean
        get() = titleLocked
        set(value) { titleLocked = value }

    /**
     * Rebuilds the event only from the JSON written by writeToParcel, so the instance starts again
     * from the item's values.
     */
    constructor(parcel: Parcel) : this(
        event = Gson().fromJson(parcel.readString(), EventsItem::class.java)
    )

    fun isCatActivity() = when (cloudEventType) {
        CloudEventType.EVENT_CAT_EAT_DRINK, CloudEventType.EVENT_CAT_RUNNING,
        CloudEventType.EVENT_CAT_PEE_POO, CloudEventType.EVENT_CAT_ACTIVITY -> true
        else -> false
    }

    fun isCatVocal() = when (cloudEventType) {
        CloudEventType.EVENT_CAT_FIGHTING, CloudEventType.EVENT_CAT_CRYING,
        CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING, CloudEventType.EVENT_CAT_MEOWING -> true
        else -> false
    }

    /**
     * Unlike the cloudEventType checks, the selfie test reads the raw type strings, so a cat
     * selfie counts even while cloudEventType is null.
     */
    fun isCatEvent() = isCatActivity() || isCatVocal() || eventTypes.contains(CAT_SELFIE)

    fun isDogActivity() = when (cloudEventType) {
        CloudEventType.EVENT_DOG_EAT_DRINK, CloudEventType.EVENT_DOG_RUNNING,
        CloudEventType.EVENT_DOG_PEE_POO, CloudEventType.EVENT_DOG_ACTIVITY -> true
        else -> false
    }

    fun isDogVocal() = when (cloudEventType) {
        CloudEventType.EVENT_DOG_HOWLING, CloudEventType.EVENT_DOG_CONTINUOUS_BARKING,
        CloudEventType.EVENT_DOG_CRYING, CloudEventType.EVENT_DOG_BARKING -> true
        else -> false
    }

    /**
     * Same shape as isCatEvent, with the SELFIE string for the selfie case.
     */
    fun isDogEvent() = isDogActivity() || isDogVocal() || eventTypes.contains(SELFIE)

    /**
     * Covers both excessive-potty types as well as the basic pee/poo ones.
     */
    fun isPeePooEvent() = when (cloudEventType) {
        CloudEventType.EVENT_DOG_PEE_POO, CloudEventType.EVENT_CAT_PEE_POO,
        CloudEventType.EVENT_EXCESSIVE_POTTY, CloudEventType.EVENT_CAT_EXCESSIVE_POTTY -> true
        else -> false
    }

    fun isVomitEvent() = when (cloudEventType) {
        CloudEventType.EVENT_DOG_VOMIT, CloudEventType.EVENT_CAT_VOMIT,
        CloudEventType.EVENT_EXCESSIVE_VOMIT, CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT -> true
        else -> false
    }
    
    /**
     * Requires status 0 as well as a recent timestamp, which is taken as microseconds. Example: a
     * timestamp 30,000,000 µs before now gives a gap under 60,000,000, so the result is true; a
     * timestamp ahead of now gives a negative gap and also counts.
     */
    fun isRecent(): Boolean {
        // Recent logic: checks if the event timestamp lies within the last 60 seconds
        // Converted to microseconds for comparison
        val nowMicros = System.currentTimeMillis() * 1000
        return status == 0 && (nowMicros - timestamp) < TIME_WINDOW_MICROS
    }

    /**
     * Only the two single vomit types; the excessive variants fall through to false, unlike in
     * isVomitEvent.
     */
    fun isBasicVomit() = when (cloudEventType) {
        CloudEventType.EVENT_DOG_VOMIT, CloudEventType.EVENT_CAT_VOMIT -> true
        else -> false
    }

    /**
     * Only the refined eat/drink, running and pee/poo types; the general DOG_ACTIVITY and
     * CAT_ACTIVITY values return false.
     */
    fun isMotionEvent() = when (cloudEventType) {
        CloudEventType.EVENT_DOG_EAT_DRINK, CloudEventType.EVENT_DOG_RUNNING,
        CloudEventType.EVENT_DOG_PEE_POO, CloudEventType.EVENT_CAT_EAT_DRINK,
        CloudEventType.EVENT_CAT_RUNNING, CloudEventType.EVENT_CAT_PEE_POO -> true
        else -> false
    }

    /**
     * Maps the event's first type, refined by its labels, to a CloudEventType.
     */
    fun classifyCloudEvent(event: EventsItem, isCrLabelActive: Boolean): CloudEventType? {
        // Reads the passed item, not the wrapped one, and only its first type; an empty types list
        // yields null.
        if (event.types.isEmpty()) return null
        val eventType = event.types[0]

        // Exact matches for main types
        listOf(
            CloudEventType.EVENT_DOG_BARKING,
            CloudEventType.EVENT_DOG_CONTINUOUS_BARKING,
            CloudEventType.EVENT_DOG_HOWLING,
            CloudEventType.EVENT_DOG_CRYING,
            CloudEventType.EVENT_CAT_MEOWING,
            CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING,
            CloudEventType.EVENT_CAT_FIGHTING,
            CloudEventType.EVENT_CAT_CRYING,
            CloudEventType.EVENT_GLASS_BREAKING,
            CloudEventType.EVENT_EARTHQUAKE,
            CloudEventType.EVENT_PERSON,
            CloudEventType.EVENT_SMOKE
        ).find { it.type == eventType }?.let { return it }

        // For these three types the labels pick a subtype. The first enum in list order whose type
        // string appears in labels wins, so list order sets priority. Example: labels holding both
        // the whistle and crinkle types give ACTION_CRINKLE.
        when (eventType) {
            CloudEventType.EVENT_AUTO_CALMING.type -> {
                // Auto-calming always resolves to some value, falling back to the barking subtype
                // when labels are missing or none of them match.
                if (event.labels.isNullOrEmpty()) return CloudEventType.EVENT_AUTO_CALMING_BARKING
                return listOf(
                    CloudEventType.EVENT_AUTO_CALMING_BARKING,
                    CloudEventType.EVENT_AUTO_CALMING_ACTION_CRINKLE,
                    CloudEventType.EVENT_AUTO_CALMING_ACTION_WHISTLE,
                    CloudEventType.EVENT_AUTO_CALMING_ACTION_CUSTOM,
                    CloudEventType.EVENT_AUTO_CALMING_ACTION_528HZ,
                    CloudEventType.EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
                    CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD,
                    CloudEventType.EVENT_AUTO_CALMING_STOP_CALM
                ).find { event.labels!!.contains(it.type) } ?: CloudEventType.EVENT_AUTO_CALMING_BARKING
            }
            CloudEventType.EVENT_DOG_ACTIVITY.type -> {
                // Activity subtypes are refined only when isCrLabelActive is true; otherwise the
                // general activity type is returned even if the labels name a subtype.
                if (isCrLabelActive && !event.labels.isNullOrEmpty()) {
                    return listOf(
                        CloudEventType.EVENT_DOG_EAT_DRINK,
                        CloudEventType.EVENT_DOG_RUNNING,
                        CloudEventType.EVENT_DOG_PEE_POO,
                        CloudEventType.EVENT_EXCESSIVE_POTTY
                    ).find { event.labels!!.contains(it.type) } ?: CloudEventType.EVENT_DOG_ACTIVITY
                }
                return CloudEventType.EVENT_DOG_ACTIVITY
            }
            CloudEventType.EVENT_CAT_ACTIVITY.type -> {
                if (isCrLabelActive && !event.labels.isNullOrEmpty()) {
                    return listOf(
                        CloudEventType.EVENT_CAT_EAT_DRINK,
                        CloudEventType.EVENT_CAT_RUNNING,
                        CloudEventType.EVENT_CAT_PEE_POO,
                        CloudEventType.EVENT_CAT_EXCESSIVE_POTTY
                    ).find { event.labels!!.contains(it.type) } ?: CloudEventType.EVENT_CAT_ACTIVITY
                }
                return CloudEventType.EVENT_CAT_ACTIVITY
            }
        }

        // Direct matches for others
        return when (eventType) {
            // Reached only by types not handled above; any other string returns null.
            CloudEventType.EVENT_DOG_SELFIE.type -> CloudEventType.EVENT_DOG_SELFIE
            CloudEventType.EVENT_CAT_SELFIE.type -> CloudEventType.EVENT_CAT_SELFIE
            CloudEventType.EVENT_DOG_VOMIT.type -> CloudEventType.EVENT_DOG_VOMIT
            CloudEventType.EVENT_CAT_VOMIT.type -> CloudEventType.EVENT_CAT_VOMIT
            CloudEventType.EVENT_EXCESSIVE_VOMIT.type -> CloudEventType.EVENT_EXCESSIVE_VOMIT
            CloudEventType.EVENT_CONTINUOUS_CRYING.type -> CloudEventType.EVENT_CONTINUOUS_CRYING
            CloudEventType.EVENT_CONTINUOUS_HOWLING.type -> CloudEventType.EVENT_CONTINUOUS_HOWLING
            CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT.type -> CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT
            CloudEventType.EVENT_CAT_CONTINUOUS_CRYING.type -> CloudEventType.EVENT_CAT_CONTINUOUS_CRYING
            else -> null
        }
    }

    /**
     * Returns 0 because nothing parcelled is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two wrappers with the same timestamp and eventId are equal even if their status, title or
     * flags differ; hashCode uses the same two fields, and updateFrom changes neither.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SoldeNorEvent) return false
        return other.timestamp == timestamp && other.eventId == eventId
    }

    override fun hashCode(): Int = 31 * timestamp.hashCode() + eventId.hashCode()

    fun getElapsedMinutes(): Int {
        // A startTime of 1000 or less counts as missing and yields 1 minute.
        if (startTime <= 1000L) return 1
        // startTime and timestamp are in microseconds
        val diffMicros = timestamp - startTime
        val diffSeconds = (diffMicros / 1000000).toInt()
        // Rounds the whole-second difference up to minutes. Example: a 125,000,000 µs gap is 125
        // s, giving 2 + 1 = 3, while exactly 120 s gives 2. Sub-second remainders are dropped
        // first, so 60.5 s gives 1.
        return (diffSeconds / 60) + (if (diffSeconds % 60 > 0) 1 else 0)
    }

    /**
     * Merges a refreshed copy of the same event. Status, cloudEventType and labels are always
     * taken, and the title only when it is not locked. The read, starred and other flags, note,
     * summary, extras and isUpdated stay as they were.
     */
    fun updateFrom(event: SoldeNorEvent) {
        if (status != event.status) {
            status = event.status
        }
        if (cloudEventType != event.cloudEventType) {
            cloudEventType = event.cloudEventType
        }
        labels = event.labels
        if(!titleLocked && title != event.title){
            title = event.title
        }
    }

    /**
     * Named CREATOR so the companion becomes the static CREATOR field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SoldeNorEvent> {
        override fun createFromParcel(parcel: Parcel): SoldeNorEvent = SoldeNorEvent(parcel)

        override fun newArray(size: Int): Array<SoldeNorEvent?> = arrayOfNulls(size)

        const val PERSON_DETECTION = "PersonDetection"
        const val EARTHQUAKE = "Earthquake"
        const val BARKING = "Barking"
        const val ELVORO_ON_OFF = "ElvoroOnOff"
        const val CONTINUOUS_BARKING = "ContinuousBarking"
        /**
         * The window used by isRecent, in microseconds.
         */
        const val TIME_WINDOW_MICROS: Int = 60000000
        const val CRYING = "Crying"
        const val HOWLING = "Howling"
        const val SELFIE = "Selfie"
        const val DOG_MOVE_ABOVE_10_SEC = "DogMoveAbove10Sec"
        const val EAT_DRINK = "EatDrink"
        const val CALM_ACTION_528HZ = "CalmAction528Hz"
        const val RUN = "Run"
        const val PEE_POO = "PeePoo"
        const val VOMIT = "Vomit"
        const val MEOWING = "Meowing"
        const val CALM_ACTION_WHITE_NOISE = "CalmActionWhiteNoise"
        const val CONTINUOUS_MEOWING = "ContinuousMeowing"
        const val CAT_CRYING = "CatCrying"
        const val FIGHTING = "Fighting"
        /**
         * isCatEvent tests eventTypes for this string; SELFIE is the dog counterpart used by
         * isDogEvent.
         */
        const val CAT_SELFIE = "CatSelfie"
        const val CAT_ACTIVITY = "CatActivity"
        const val CAT_EAT_DRINK = "CatEatDrink"
        const val CAT_RUN = "CatRun"
        const val CAT_PEE_POO = "CatPeePoo"
        const val CAT_VOMIT = "CatVomit"
        const val AUTO_CALM = "AutoCalm"
        const val CALM_BARKING = "CalmBarking"
        const val CALM_ACTION_CRINKLE = "CalmActionCrinkle"
        const val CALM_ACTION_WHISTLE = "CalmActionWhistle"
        const val CALM_ACTION_CUSTOM = "CalmActionCustom"
        const val CALM_STOP_REWARD = "CalmStopReward"
        const val CALM_STOP_CALM = "CalmStopCalm"
        const val CONTINUOUS_PEE_POO = "ContinuousPeePoo"
        const val CONTINUOUS_VOMIT = "ContinuousVomit"
        const val CONTINUOUS_CRYING = "ContinuousCrying"
        const val CONTINUOUS_HOWLING = "ContinuousHowling"
        const val CONTINUOUS_CAT_PEE_POO = "ContinuousCatPeePoo"
        const val CONTINUOUS_CAT_VOMIT = "ContinuousCatVomit"
        const val CONTINUOUS_CAT_CRYING = "ContinuousCatCrying"
        const val HOME_EMERGENCY = "HomeEmergency"
        /**
         * Holds the same string as HOME_EMERGENCY, so either name matches the same type.
         */
        const val HOME_EMERGENCY_ALIAS = "HomeEmergency"
        const val GLASS_BREAKING = "GlassBreaking"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the wrapped EventsItem as received, not the current var values. Status, title,
        // labels, flags, cloudEventType and the event links set later are therefore not carried
        // across.
        parcel.writeString(Gson().toJson(event))
    }
}
