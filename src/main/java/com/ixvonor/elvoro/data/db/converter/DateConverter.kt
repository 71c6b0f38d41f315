/*
 * Room type converters that store Date values as epoch-millisecond Longs and String-to-String
 * HashMaps as Gson JSON text, with a null date passing through as null.
 */
package com.ixvonor.elvoro.data.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.HashMap

class DateConverter {
    @TypeConverter
    fun dateToLong(date: Date?): Long? {
        return date?.time
    }
    @TypeConverter
    fun longToDate(long: Long?): Date? {
        return long?.let { Date(it) }
    }

    @TypeConverter
    fun mapFromString(value: String): HashMap<String, String>? {
        return Gson().fromJson(value, object : TypeToken<HashMap<String, String>>() {}.type)
    }

    @TypeConverter
    fun mapToString(map: HashMap<String, String>?): String? {
        // A null map is written as an empty string rather than null.
        return map?.run { Gson().toJson(this) } ?: ""
    }
}
