/*
 * Gson model of an activity response whose data maps event names to lists of counts, with getters
 * that add up fixed groups of those series.
 */
package com.ixvonor.elvoro.data.data_object.calendar

import com.google.gson.annotations.SerializedName

data class PetActivityReport(
    @SerializedName("DataTimeList")
    val dateTimeList: ArrayList<String> = arrayListOf(),
    @SerializedName("Data")
    val data: HashMap<String, ArrayList<Int>> = hashMapOf(),
    @SerializedName("Error")
    val error: Int? = null,
) {
    /**
     * Sums all counts in ten dog and cat activity series, where a missing key adds zero; for
     * example, Run [1,2] with CatRun [3] gives 6.
     */
    fun getActivityCount() = (data["DogMoveAbove10Sec"]?.sum() ?: 0) +
            (data["CatActivity"]?.sum() ?: 0) +
            (data["Run"]?.sum() ?: 0) +
            (data["CatRun"]?.sum() ?: 0) +
            (data["PeePoo"]?.sum() ?: 0) +
            (data["CatPeePoo"]?.sum() ?: 0) +
            (data["EatDrink"]?.sum() ?: 0) +
            (data["CatEatDrink"]?.sum() ?: 0) +
            (data["Vomit"]?.sum() ?: 0) +
            (data["CatVomit"]?.sum() ?: 0)

    fun getBarkingCount() = (data["Barking"]?.sum() ?: 0) +
            (data["ContinuousBarking"]?.sum() ?: 0) +
            (data["Howling"]?.sum() ?: 0) +
            (data["Crying"]?.sum() ?: 0)

    /**
     * Adds up the three cat vocal series in the same way, so an empty map gives 0.
     */
    fun getMeowingCount() = (data["Meowing"]?.sum() ?: 0) +
            (data["ContinuousMeowing"]?.sum() ?: 0) +
            (data["CatCrying"]?.sum() ?: 0)

    /**
     * True only when ContinuousBarking totals above zero, so a present but all-zero list gives
     * false.
     */
    fun hasContinuousBarking() =
        (data["ContinuousBarking"]?.sum() ?: 0) > 0
}
