package app.shared.core.locale

import java.util.Locale

object LocaleHelper {
    /** The phone's country, which the camera is told for its Wi-Fi region. */
    fun getCountryCode(): String = Locale.getDefault().country
}
