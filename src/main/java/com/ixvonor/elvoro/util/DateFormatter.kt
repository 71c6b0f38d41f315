package com.ixvonor.elvoro.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Date formats for the backend's date strings, such as "2021-11-09T00:00:00".
 */
object DateFormatter {
    /**
     * With isUtc the strings are read as UTC, otherwise in the device's time zone.
     */
    fun createDateFormat(isUtc: Boolean): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            if (isUtc) timeZone = TimeZone.getTimeZone("UTC")
        }
}
