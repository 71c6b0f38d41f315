package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to 0, so EventTypesItem() builds an all-zero item and callers may set only
 * some fields. Several property names differ from the strings given to SerializedName (smokeAlarm with
 * "HomeEmergency", eat with "EatDrink"). Because fields are var, changing one also changes equals
 * and hashCode.
 */
data class EventTypesItem(
    @SerializedName("PersonDetection") var personDetection: Int = 0,
    @SerializedName("ContinuousBarking") var continuousBarking: Int = 0,
    @SerializedName("DogMoveAbove10Sec") var dogMoveAbove10Sec: Int = 0,
    @SerializedName("EatDrink") var eat: Int = 0,
    @SerializedName("Run") var run: Int = 0,
    @SerializedName("PeePoo") var potty: Int = 0,
    @SerializedName("Barking") var barking: Int = 0,
    @SerializedName("Selfie") var selfie: Int = 0,
    @SerializedName("AutoCalm") var autoCalm: Int = 0,
    @SerializedName("Crying") var crying: Int = 0,
    @SerializedName("Howling") var howling: Int = 0,
    @SerializedName("Vomit") var vomiting: Int = 0,
    @SerializedName("ContinuousMeowing") var catContinuousMeowing: Int = 0,
    @SerializedName("CatActivity") var catActivity: Int = 0,
    @SerializedName("CatEatDrink") var catEat: Int = 0,
    @SerializedName("CatRun") var catRun: Int = 0,
    @SerializedName("CatPeePoo") var catPotty: Int = 0,
    @SerializedName("Meowing") var catMeowing: Int = 0,
    @SerializedName("CatSelfie") var catSelfie: Int = 0,
    @SerializedName("CatCrying") var catCrying: Int = 0,
    @SerializedName("Fighting") var catFighting: Int = 0,
    @SerializedName("CatVomit") var catVomiting: Int = 0,
    @SerializedName("HomeEmergency") var smokeAlarm: Int = 0,
    @SerializedName("GlassBreaking") var glassBreak: Int = 0,
    @SerializedName("Earthquake") var earthquake: Int = 0,
    @SerializedName("ContinuousPeePoo") var excessivePotty: Int = 0,
    @SerializedName("ContinuousVomit") var excessiveVomit: Int = 0,
    @SerializedName("ContinuousCrying") var continuousCrying: Int = 0,
    @SerializedName("ContinuousHowling") var continuousHowling: Int = 0,
    @SerializedName("ContinuousCatPeePoo") var catExcessivePotty: Int = 0,
    @SerializedName("ContinuousCatVomit") var catExcessiveVomit: Int = 0,
    @SerializedName("ContinuousCatCrying") var catContinuousCrying: Int = 0,
)
