package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Holds one string setting per notification event, each read from the JSON key named in its
 * annotation. Several property names differ from their keys ("HomeEmergency" fills smoke,
 * "ElvoroOnOff" fills elvoroAlert), so callers look settings up by event key, not by property name.
 * getByEventKey repeats the same 32 keys by hand. A field added here without a matching branch
 * there reads as "" through that lookup. A known key whose value is null returns null, while an
 * unknown key returns "", so the two cases stay distinguishable.
 */
data class NotificationSetting(
    @c("DogMoveAbove10Sec") val dogActivity: String? = "",
    @c("EatDrink") val dogEating: String? = "",
    @c("Run") val dogRunning: String? = "",
    @c("PeePoo") val dogPotty: String? = "",
    @c("Selfie") val dogSelfie: String? = "",
    @c("Barking") val barking: String? = "",
    @c("ContinuousBarking") val continuousBarking: String? = "",
    @c("Crying") val dogCrying: String? = "",
    @c("Howling") val dogHowling: String? = "",
    @c("Vomit") val dogVomit: String? = "",
    @c("ContinuousPeePoo") val dogExcessivePotty: String? = "",
    @c("ContinuousVomit") val dogExcessiveVomit: String? = "",
    @c("ContinuousCrying") val dogContCrying: String? = "",
    @c("ContinuousHowling") val dogContHowling: String? = "",
    @c("CatActivity") val catActivity: String? = "",
    @c("CatEatDrink") val catEating: String? = "",
    @c("CatRun") val catRunning: String? = "",
    @c("CatPeePoo") val catPotty: String? = "",
    @c("CatSelfie") val catSelfie: String? = "",
    @c("Meowing") val catMeowing: String? = "",
    @c("ContinuousMeowing") val catContinuousMeowing: String? = "",
    @c("CatCrying") val catCrying: String? = "",
    @c("Fighting") val catFighting: String? = "",
    @c("CatVomit") val catVomit: String? = "",
    @c("ContinuousCatPeePoo") val catExcessivePotty: String? = "",
    @c("ContinuousCatVomit") val catExcessiveVomit: String? = "",
    @c("ContinuousCatCrying") val catContCrying: String? = "",
    @c("HomeEmergency") val smoke: String? = "",
    @c("GlassBreaking") val glassBreak: String? = "",
    @c("Earthquake") val earthquake: String? = "",
    @c("PersonDetection") val personDetection: String? = "",
    @c("ElvoroOnOff") val elvoroAlert: String? = "",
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
