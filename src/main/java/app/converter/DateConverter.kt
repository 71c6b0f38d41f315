/*
 * Room type converters that store Date values as epoch-millisecond Long columns and
 * string-to-string HashMaps as Gson JSON text, each pair mapping a value one way and back.
 */
package app.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.HashMap

class DateConverter {
    @TypeConverter
    fun dateToLong(date: Date?): Long? {
        // A null date stays null; otherwise the column holds milliseconds since the epoch.
        return date?.time
    }

    @TypeConverter
    fun longToDate(value:  Long?): Date? {
        return value?.let {
            Date(value)
        }
    }

    @TypeConverter
    fun fromJsonMap(value: String): HashMap<String, String>? {
        val mapType = object: TypeToken<HashMap<String, String>>() {
        }.type
        val gson = Gson()
        return gson.fromJson(value, mapType)
    }

    @TypeConverter
    fun toJsonMap(map: HashMap<String, String>?): String? {
        val gson = Gson()
        return if (map == null) "" else gson.toJson(map)
    }
}
