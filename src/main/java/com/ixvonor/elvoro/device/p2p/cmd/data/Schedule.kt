package com.ixvonor.elvoro.device.p2p.cmd.data

import com.google.gson.annotations.SerializedName

/**
 * The camera's on/off schedule in the first command set's form: sch is 1 while the schedule is on,
 * and each day is "enabled,startHour,startMinute,endHour,endMinute", such as "1,9,0,18,0".
 * Schedule(true) is the default schedule that a new setting starts from.
 */
data class Schedule(
    @Transient val isDefault: Boolean,
    @SerializedName("sch") var sch: Int,
    @SerializedName("mon") var mon: String,
    @SerializedName("tue") var tue: String,
    @SerializedName("wed") var wed: String,
    @SerializedName("thu") var thu: String,
    @SerializedName("fri") var fri: String,
    @SerializedName("sat") var sat: String,
    @SerializedName("sun") var sun: String,
) {
    constructor(isDefault: Boolean) : this(
        isDefault, 0, DEFAULT_DAY, DEFAULT_DAY, DEFAULT_DAY, DEFAULT_DAY, DEFAULT_DAY, DEFAULT_DAY, DEFAULT_DAY
    )

    /** The newer command set's form: the on flag, each day's flag and its four times. */
    fun transferToScheduleV2(): ScheduleV2 {
        val days = listOf(mon, tue, wed, thu, fri, sat, sun).map { day -> day.split(',').map { it.trim().toInt() } }
        return ScheduleV2(sch == 1, days.map { it[0] == 1 }, days.map { it.subList(1, 5).toMutableList() })
    }

    companion object {
        const val DEFAULT_DAY = "1,9,0,18,0"
    }
}
