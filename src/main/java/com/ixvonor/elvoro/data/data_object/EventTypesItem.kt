package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to 0, so EventTypesItem() builds an all-zero item and callers may set only
 * some fields. Several property names differ from the strings given to c (smokeAlarm with
 * "HomeEmergency", eat with "EatDrink"). Because fields are var, changing one also changes equals
 * and hashCode.
 */
data class EventTypesItem(
    @c("PersonDetection") var personDetection: Int = 0,
    @c("ContinuousBarking") var continuousBarking: Int = 0,
    @c("DogMoveAbove10Sec") var dogMoveAbove10Sec: Int = 0,
    @c("EatDrink") var eat: Int = 0,
    @c("Run") var run: Int = 0,
    @c("PeePoo") var potty: Int = 0,
    @c("Barking") var barking: Int = 0,
    @c("Selfie") var selfie: Int = 0,
    @c("AutoCalm") var autoCalm: Int = 0,
    @c("Crying") var crying: Int = 0,
    @c("Howling") var howling: Int = 0,
    @c("Vomit") var vomiting: Int = 0,
    @c("ContinuousMeowing") var catContinuousMeowing: Int = 0,
    @c("CatActivity") var catActivity: Int = 0,
    @c("CatEatDrink") var catEat: Int = 0,
    @c("CatRun") var catRun: Int = 0,
    @c("CatPeePoo") var catPotty: Int = 0,
    @c("Meowing") var catMeowing: Int = 0,
    @c("CatSelfie") var catSelfie: Int = 0,
    @c("CatCrying") var catCrying: Int = 0,
    @c("Fighting") var catFighting: Int = 0,
    @c("CatVomit") var catVomiting: Int = 0,
    @c("HomeEmergency") var smokeAlarm: Int = 0,
    @c("GlassBreaking") var glassBreak: Int = 0,
    @c("Earthquake") var earthquake: Int = 0,
    @c("ContinuousPeePoo") var excessivePotty: Int = 0,
    @c("ContinuousVomit") var excessiveVomit: Int = 0,
    @c("ContinuousCrying") var continuousCrying: Int = 0,
    @c("ContinuousHowling") var continuousHowling: Int = 0,
    @c("ContinuousCatPeePoo") var catExcessivePotty: Int = 0,
    @c("ContinuousCatVomit") var catExcessiveVomit: Int = 0,
    @c("ContinuousCatCrying") var catContinuousCrying: Int = 0,
)
