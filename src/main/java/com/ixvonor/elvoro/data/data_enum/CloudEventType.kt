/*
 * Maps each event string the cloud server sends to the fixed strings that analytics logs for it.
 * It also groups the entries: isEmergencyEvent picks the three home emergencies, and
 * autoCalmEventTypes lists the auto-calming family that alertTypes holds.
 */
package com.ixvonor.elvoro.data.data_enum

/**
 * A cloud-recording event: type is the string the server sends in an event's Types (or, for the
 * refined ones, Labels); the three log values are what analytics records as "Event Type",
 * "Event Label" and "Playing Sound Type".
 */
enum class CloudEventType(
    val type: String,
    val eventTypeLog: String,
    val eventLabelLog: String? = null,
    val playingSoundLog: String? = null,
) {
    /**
     * Arguments are positional: type, eventTypeLog, then the optional eventLabelLog and
     * playingSoundLog, which stay null when left out. Every type string in this list is distinct,
     * so it can identify an entry. eventTypeLog cannot: four dog entries log "Dog Activity", four
     * cat entries log "Cat Activity" and nine entries log "Auto Calming".
     */
    EVENT_PERSON("PersonDetection", "Person"),
    EVENT_SMOKE("HomeEmergency", "Smoke/CO Alarm"),
    EVENT_GLASS_BREAKING("GlassBreaking", "Glass Breaking"),
    EVENT_EARTHQUAKE("Earthquake", "Earthquake"),
    EVENT_DOG_ACTIVITY("DogMoveAbove10Sec", "Dog Activity"),
    /**
     * The refined dog events keep "Dog Activity" as their Event Type and differ only by Event
     * Label; EatDrink, for example, logs "Dog Activity" with "Dog Eating".
     */
    EVENT_DOG_EAT_DRINK("EatDrink", "Dog Activity", "Dog Eating"),
    EVENT_DOG_RUNNING("Run", "Dog Activity", "Dog Running"),
    EVENT_DOG_PEE_POO("PeePoo", "Dog Activity", "Dog Potty"),
    EVENT_DOG_SELFIE("Selfie", "Dog Selfie"),
    EVENT_DOG_BARKING("Barking", "Barking"),
    EVENT_DOG_CONTINUOUS_BARKING("ContinuousBarking", "Continuous Barking"),
    EVENT_DOG_HOWLING("Howling", "Dog Howling"),
    EVENT_DOG_CRYING("Crying", "Dog Crying"),
    EVENT_DOG_VOMIT("Vomit", "Dog Vomit"),
    EVENT_CAT_ACTIVITY("CatActivity", "Cat Activity"),
    EVENT_CAT_EAT_DRINK("CatEatDrink", "Cat Activity", "Cat Eating"),
    EVENT_CAT_RUNNING("CatRun", "Cat Activity", "Cat Running"),
    EVENT_CAT_PEE_POO("CatPeePoo", "Cat Activity", "Cat Potty"),
    EVENT_CAT_SELFIE("CatSelfie", "Cat Selfie"),
    EVENT_CAT_MEOWING("Meowing", "Meowing"),
    EVENT_CAT_CONTINUOUS_MEOWING("ContinuousMeowing", "Continuous Meowing"),
    EVENT_CAT_FIGHTING("Fighting", "Cat Fighting"),
    EVENT_CAT_CRYING("CatCrying", "Cat Crying"),
    EVENT_CAT_VOMIT("CatVomit", "Cat Vomit"),
    /**
     * The continuous and excessive events have their own Event Type strings, and the log text need
     * not match the server string: "ContinuousPeePoo" logs "Dog Excessive Potty".
     */
    EVENT_EXCESSIVE_POTTY("ContinuousPeePoo", "Dog Excessive Potty"),
    EVENT_EXCESSIVE_VOMIT("ContinuousVomit", "Dog Excessive Vomit"),
    EVENT_CONTINUOUS_CRYING("ContinuousCrying", "Dog Continuous Crying"),
    EVENT_CONTINUOUS_HOWLING("ContinuousHowling", "Dog Continuous Howling"),
    EVENT_CAT_EXCESSIVE_POTTY("ContinuousCatPeePoo", "Cat Excessive Potty"),
    EVENT_CAT_EXCESSIVE_VOMIT("ContinuousCatVomit", "Cat Excessive Vomit"),
    EVENT_CAT_CONTINUOUS_CRYING("ContinuousCatCrying", "Cat Continuous Crying"),
    EVENT_AUTO_CALMING("AutoCalm", "Auto Calming"),
    EVENT_AUTO_CALMING_BARKING("CalmBarking", "Auto Calming", "Barking"),
    /**
     * Only these five entries fill all four values. Their Event Label is "Playing Sound", and the
     * fourth value names the sound, such as "Whistle".
     */
    EVENT_AUTO_CALMING_ACTION_CRINKLE("CalmActionCrinkle", "Auto Calming", "Playing Sound", "Plastic Bag Crinkle"),
    EVENT_AUTO_CALMING_ACTION_WHISTLE("CalmActionWhistle", "Auto Calming", "Playing Sound", "Whistle"),
    EVENT_AUTO_CALMING_ACTION_CUSTOM("CalmActionCustom", "Auto Calming", "Playing Sound", "My Record"),
    EVENT_AUTO_CALMING_ACTION_528HZ("CalmAction528Hz", "Auto Calming", "Playing Sound", "528Hz Music"),
    EVENT_AUTO_CALMING_ACTION_WHITE_NOISE("CalmActionWhiteNoise", "Auto Calming", "Playing Sound", "White Noise"),
    EVENT_AUTO_CALMING_STOP_REWARD("CalmStopReward", "Auto Calming", "Rewarding"),
    EVENT_AUTO_CALMING_STOP_CALM("CalmStopCalm", "Auto Calming", "Calming");

    /**
     * Home emergencies: smoke or CO alarm, glass breaking and earthquake.
     */
    fun isEmergencyEvent(): Boolean = this == EVENT_SMOKE || this == EVENT_GLASS_BREAKING || this == EVENT_EARTHQUAKE

    companion object {
        /**
         * Builds a new list on each call, in declaration order, holding every EVENT_AUTO_CALMING
         * entry.
         */
        fun autoCalmEventTypes(): List<CloudEventType> = listOf(
            EVENT_AUTO_CALMING,
            EVENT_AUTO_CALMING_BARKING,
            EVENT_AUTO_CALMING_ACTION_CRINKLE,
            EVENT_AUTO_CALMING_ACTION_WHISTLE,
            EVENT_AUTO_CALMING_ACTION_CUSTOM,
            EVENT_AUTO_CALMING_ACTION_528HZ,
            EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
            EVENT_AUTO_CALMING_STOP_REWARD,
            EVENT_AUTO_CALMING_STOP_CALM,
        )

        /**
         * The types whose icons keep their own colours while unseen: the auto-calming ones.
         */
        val alertTypes: List<CloudEventType> = autoCalmEventTypes()
    }
}
