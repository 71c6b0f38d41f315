/*
 * Rewrites JSON arrays and maps so that Date values become LONG-format date strings. Nested arrays
 * and maps are rewritten at any depth because the two functions call each other, and other array
 * elements pass through unchanged. Maps also lose entries with non-string keys, which are logged
 * as a warning, and entries whose values are not of a listed type.
 */
package app.braze

import com.braze.enums.BrazeDateFormat.LONG
import com.braze.support.BrazeLogger.Priority.W
import com.braze.support.BrazeLogger.brazelog
import com.braze.support.formatDate
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

object JsonSanitizer {

  fun sanitizeJsonArray(array: JSONArray): JSONArray {
    val writeableArray = JSONArray()
    for (i in 0 until array.length()) {
      val value = array[i]
      if (value is Date) {
        writeableArray.put(value.formatDate(LONG))
      } else if (value is JSONArray) {
        writeableArray.put(sanitizeJsonArray(value))
      } else if (value is Map<*, *>) {
        writeableArray.put(sanitizeMap(value))
      } else {
        writeableArray.put(value)
      }
    }
    return writeableArray
  }

  fun sanitizeMap(value: Map<*, *>): Map<*, *> {
    val grouped = value.keys.groupBy { it is String }
    val invalidKeys = grouped[false].orEmpty()
    if (invalidKeys.isNotEmpty()) {
      value.brazelog(W, message = NonStringKeyWarningLog(invalidKeys))
    }
    // For example, {"a": Date, 1: "x", "b": Any()} yields only "a" with its formatted date. Key 1
    // is logged and dropped, "b" is dropped without a log, and entries with null values are kept.
    return value.entries.filter { it.key is String }
        .map { it.key to it.value }
        .filter {
          val v = it.second
          v is Date ||
              v is Map<*, *> ||
              v is Long ||
              v is Int ||
              v is Double ||
              v is Boolean ||
              v is String ||
              v is JSONObject ||
              v is JSONArray ||
              v == null
        }
        .associate {
          val v = it.second
          it.first to when (v) {
            is Date -> v.formatDate(LONG)
            is JSONArray -> sanitizeJsonArray(v)
            is Map<*, *> -> sanitizeMap(v)
            else -> v
          }
        }
  }
}
