/*
 * Formats seconds as mm:ss, e.g. 125 gives 02:05, and reads a string resource in English whatever
 * the device locale is.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

fun Int.formatMinutesSeconds(): String {
    val minutes = this / 60
    val remainingSeconds = this % 60
    return String.format("%02d:%02d", minutes, remainingSeconds)
}

fun Int.getEnglishString(
    context: Context,
): String {
    val config = Configuration(context.resources.configuration)
    config.setLocale(Locale.ENGLISH)
    return context.createConfigurationContext(config).resources.getString(this)
}
