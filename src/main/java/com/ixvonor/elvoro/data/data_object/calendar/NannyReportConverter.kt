/*
 * Room type converters that store insight report lists and string-to-int maps as JSON text
 * columns, creating a fresh Gson instance on each call.
 */
package com.ixvonor.elvoro.data.data_object.calendar

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class NannyReportConverter {

    @TypeConverter
    fun listInsightToString(value: List<PetInsightReport>): String =
        Gson().toJson(value)

    @TypeConverter
    fun listInsightFromString(value: String): List<PetInsightReport> =
        Gson().fromJson(value, object : TypeToken<List<PetInsightReport>>() {}.type)

    /**
     * A null map is written as an empty string, which Gson reads back as null, so mapFromString
     * turns it into an empty map.
     */
    @TypeConverter
    fun mapToString(value: HashMap<String, Int>?): String =
        value?.let { Gson().toJson(value) }.orEmpty()

    @TypeConverter
    fun mapFromString(value: String): HashMap<String, Int> =
        Gson().fromJson(value, object : TypeToken<HashMap<String, Int>>() {}.type) ?: HashMap()
}
