/*
 * Holds a weekly schedule as seven day flags plus seven four-number entries, and converts it to a
 * Schedule by encoding each day as one comma-separated string.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

import com.google.gson.annotations.SerializedName

data class ScheduleV2(
    @SerializedName("enable") val enable: Boolean,
    @SerializedName("enabledDay") val enabledDay: List<Boolean>,
    @SerializedName("schedule") val schedule: List<MutableList<Int>>,
) {
    private fun convertBooleanToString(boolean: Boolean): String {
        return if (boolean) {
            "1"
        } else {
            "0"
        }
    }

    private fun convertIntArrayToString(intArray: List<Int>): String {
        // Reads only the first four values, so a list shorter than four throws
        // IndexOutOfBoundsException.
        return intArray[0].toString() + "," +
                intArray[1].toString() + "," +
                intArray[2].toString() + "," +
                intArray[3].toString()
    }

    fun transferToScheduleV1(): Schedule {
        // enabledDay and schedule must each have at least seven entries, or indexing throws.
        for (i in 0 until 7) {
            val isEnableDay = enabledDay[i]
            // Disabled days keep their zeros unchanged.
            val onOffEnd = schedule[i][2] == 0 && schedule[i][3] == 0
            if (isEnableDay && onOffEnd) {
                // an enabled day whose last two values are 0 gets 23 and 59 instead
                schedule[i][2] = 23
                // This writes into the schedule lists themselves, so the ScheduleV2 instance is
                // changed and later calls see the updated values.
                schedule[i][3] = 59
            }
        }
        // Example: enable true and day 0 enabled with [8,30,17,0] give false, then 1, then
        // "1,8,30,17,0" as the first day string.
        return Schedule(
            false,
            if (enable) 1 else 0,
            "${convertBooleanToString(enabledDay[0])},${convertIntArrayToString(schedule[0])}",
            "${convertBooleanToString(enabledDay[1])},${convertIntArrayToString(schedule[1])}",
            "${convertBooleanToString(enabledDay[2])},${convertIntArrayToString(schedule[2])}",
            "${convertBooleanToString(enabledDay[3])},${convertIntArrayToString(schedule[3])}",
            "${convertBooleanToString(enabledDay[4])},${convertIntArrayToString(schedule[4])}",
            "${convertBooleanToString(enabledDay[5])},${convertIntArrayToString(schedule[5])}",
            "${convertBooleanToString(enabledDay[6])},${convertIntArrayToString(schedule[6])}",
        )
    }
}
