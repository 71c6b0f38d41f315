package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Holds one string setting per notification event, each read from the JSON key named in its
 * annotation. Several property names differ from their keys ("HomeEmergency" fills smoke,
 * "ElvoroOnOff" fills elvoroAlert), so callers look settings up by event key, not by property name.
 * getByEventKey repeats the same 32 keys by hand. A field added here without a matching branch
 * there reads as "" through that lookup. A known key whose value is null returns null, while an
 * unknown key returns "", so the two cases stay distinguishable.
 */
data class NotificationSetting(
    @SerializedName("DogMoveAbove10Sec") val dogActivity: String? = "",
    @SerializedName("EatDrink") val dogEating: String? = "",
    @SerializedName("Run") val dogRunning: String? = "",
    @SerializedName("PeePoo") val dogPotty: String? = "",
    @SerializedName("Selfie") val dogSelfie: String? = "",
    @SerializedName("Barking") val barking: String? = "",
    @SerializedName("ContinuousBarking") val continuousBarking: String? = "",
    @SerializedName("Crying") val dogCrying: String? = "",
    @SerializedName("Howling") val dogHowling: String? = "",
    @SerializedName("Vomit") val dogVomit: String? = "",
    @SerializedName("ContinuousPeePoo") val dogExcessivePotty: String? = "",
    @SerializedName("ContinuousVomit") val dogExcessiveVomit: String? = "",
    @SerializedName("ContinuousCrying") val dogContCrying: String? = "",
    @SerializedName("ContinuousHowling") val dogContHowling: String? = "",
    @SerializedName("CatActivity") val catActivity: String? = "",
    @SerializedName("CatEatDrink") val catEating: String? = "",
    @SerializedName("CatRun") val catRunning: String? = "",
    @SerializedName("CatPeePoo") val catPotty: String? = "",
    @SerializedName("CatSelfie") val catSelfie: String? = "",
    @SerializedName("Meowing") val catMeowing: String? = "",
    @SerializedName("ContinuousMeowing") val catContinuousMeowing: String? = "",
    @SerializedName("CatCrying") val catCrying: String? = "",
    @SerializedName("Fighting") val catFighting: String? = "",
    @SerializedName("CatVomit") val catVomit: String? = "",
    @SerializedName("ContinuousCatPeePoo") val catExcessivePotty: String? = "",
    @SerializedName("ContinuousCatVomit") val catExcessiveVomit: String? = "",
    @SerializedName("ContinuousCatCrying") val catContCrying: String? = "",
    @SerializedName("HomeEmergency") val smoke: String? = "",
    @SerializedName("GlassBreaking") val glassBreak: String? = "",
    @SerializedName("Earthquake") val earthquake: String? = "",
    @SerializedName("PersonDetection") val personDetection: String? = "",
    @SerializedName("ElvoroOnOff") val elvoroAlert: String? = "",
) {

    // Looks up a setting by its JSON event key; unknown keys give an empty string.
    fun getByEventKey(eventKey: String): String? = when (eventKey) {
        "Crying" -> dogCrying
        "Howling" -> dogHowling
        "Barking" -> barking
        "DogMoveAbove10Sec" -> dogActivity
        "EatDrink" -> dogEating
        "Run" -> dogRunning
        "PeePoo" -> dogPotty
        "Vomit" -> dogVomit
        "Selfie" -> dogSelfie
        "ContinuousBarking" -> continuousBarking
        "ContinuousCrying" -> dogContCrying
        "ContinuousHowling" -> dogContHowling
        "ContinuousPeePoo" -> dogExcessivePotty
        "ContinuousVomit" -> dogExcessiveVomit
        "CatActivity" -> catActivity
        "CatRun" -> catRunning
        "CatEatDrink" -> catEating
        "CatPeePoo" -> catPotty
        "CatSelfie" -> catSelfie
        "CatVomit" -> catVomit
        "Meowing" -> catMeowing
        "ContinuousMeowing" -> catContinuousMeowing
        "CatCrying" -> catCrying
        "Fighting" -> catFighting
        "ContinuousCatPeePoo" -> catExcessivePotty
        "ContinuousCatVomit" -> catExcessiveVomit
        "ContinuousCatCrying" -> catContCrying
        "GlassBreaking" -> glassBreak
        "HomeEmergency" -> smoke
        "Earthquake" -> earthquake
        "PersonDetection" -> personDetection
        "ElvoroOnOff" -> elvoroAlert
        else -> ""
    }

}
