/*
 * Maps each event filter to the type and subType strings that identify it and to the mixpanel type
 * and label it is reported under.
 */
package com.ixvonor.elvoro.data.data_enum

/**
 * All four fields default to empty, so an entry that gives only three values leaves
 * mixpanelEventLabel empty.
 */
enum class EventType(val type: String = "",
                     val subType: String = "",
                     val mixpanelType: String = "",
                     val mixpanelEventLabel: String = "",) {
    /**
     * TYPE_ entries leave subType empty and stand for a whole category.
     */
    TYPE_ALL("All", "", "All"),
    TYPE_RECOMMEND_ALL("Recommend", "", "For You"),
    TYPE_ACTIVITY_ALL("DogMoveAbove10Sec", "", "Dog Activity"),
    TYPE_PERSON("PersonDetection", "", "Person"),
    TYPE_SELFIE("Selfie", "", "Dog Selfie"),
    TYPE_EMERGENCY_ALL("HomeEmergency", "", "Home Emergency"),
    TYPE_BARKING_ALL("Barking", "", "Barking"),
    /**
     * SUBTYPE_ entries repeat their category's type and add a subType; the smoke entry uses
     * HomeEmergency as both type and subType.
     */
    SUBTYPE_EMERGENCY_SMOKE("HomeEmergency", "HomeEmergency", "Smoke/CO Alarm"),
    SUBTYPE_EMERGENCY_GLASS("HomeEmergency", "GlassBreaking", "Glass Breaking"),
    SUBTYPE_EMERGENCY_EARTHQUAKE("HomeEmergency", "Earthquake", "Earthquake"),
    SUBTYPE_BARKING_BARKING("Barking", "Barking", "Barking"),
    SUBTYPE_BARKING_CONTINUOUS_BARKING("Barking", "ContinuousBarking", "Continuous Barking"),
    SUBTYPE_BARKING_CRYING("Barking", "Crying", "Crying"),
    SUBTYPE_BARKING_HOWLING("Barking", "Howling", "Howling"),
    SUBTYPE_ACTIVITY_ACTIVITY("DogMoveAbove10Sec", "Activity", "Activity"),
    /**
     * These activity subtypes share the mixpanelType Dog Activity and put the specific action,
     * such as Eating, in mixpanelEventLabel.
     */
    SUBTYPE_ACTIVITY_EATING("DogMoveAbove10Sec", "EatDrink", "Dog Activity", "Eating"),
    SUBTYPE_ACTIVITY_RUNNING("DogMoveAbove10Sec", "Run", "Dog Activity", "Running"),
    SUBTYPE_ACTIVITY_PEE_POO("DogMoveAbove10Sec", "PeePoo", "Dog Activity", "Potty")
}
