package app.media

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.util.Base64
import app.prefs.PreferenceHelper
import com.ixvonor.elvoro.ElvoroApp
import logging.Logger
import org.koin.java.KoinJavaComponent
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

/**
 * App-wide helpers: units, dates and times, locales, strings, the device's identity and the
 * password encryption that the backend reads.
 */
object Utility {
    /**
     * The system property that holds the backend's RSA public key (X.509, Base64). The key is not
     * part of the app: without it, encryptWithRsa returns null and callers send the plain password.
     */
    const val RSA_PUBLIC_KEY_PROPERTY = "elvoro.rsa.publicKey"

    private const val DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

    /** The languages that the app has texts for; others fall back to English. */
    private val supportedLanguages = listOf(
        I18NUtil.ENGLISH_CODE, I18NUtil.CHINESE_CODE, I18NUtil.FRENCH_CODE, I18NUtil.GERMAN_CODE,
        I18NUtil.ITALIAN_CODE, I18NUtil.JAPANESE_CODE, "es", "nl", "sv"
    )

    // -- Units

    fun dpToPixels(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    /** A size in dp as the sp value that TextView.textSize takes, so it ignores the font scale. */
    @Suppress("DEPRECATION")
    fun dpToSp(dp: Float, context: Context): Float =
        dpToPixels(dp, context) / context.resources.displayMetrics.scaledDensity

    // -- Dates and times

    /** "m:ss" below an hour, "h:mm:ss" from an hour on; 61000 ms gives "1:01". */
    fun formatDuration(unit: TimeUnit, duration: Long): String {
        val totalSeconds = unit.toSeconds(duration)
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }

    /** Seconds and hundredths of a second: 5930 ms gives "05:93". */
    fun formatCentiseconds(milliseconds: Int): String =
        String.format(Locale.US, "%02d:%02d", milliseconds / 1000, milliseconds % 1000 / 10)

    /** The time of day of a moment in epoch seconds, in the service region's time format. */
    fun formatTimeOfDay(epochSeconds: Long): String = I18NUtil.formatTime(epochSeconds * 1000)

    /** The backend's date-time format, such as "2021-11-09T00:00:00"; in UTC with isUtc. */
    fun createDateTimeFormat(isUtc: Boolean): SimpleDateFormat =
        SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).apply {
            if (isUtc) timeZone = TimeZone.getTimeZone("UTC")
        }

    /** The device's time format (12 or 24 hours, as the user set it). */
    fun getTimeFormat(): DateFormat = android.text.format.DateFormat.getTimeFormat(ElvoroApp.appContext)

    fun formatCalendar(format: DateFormat, calendar: Calendar): String = format.format(calendar.time)

    /** The text read with the format; text that doesn't parse gives the current time. */
    fun parseCalendar(format: DateFormat, text: String): Calendar = Calendar.getInstance().apply {
        try {
            format.parse(text)?.let { time = it }
        } catch (e: Exception) {
            Logger.warn("Utility parseCalendar(), '$text' unparsable: ${e.message}")
        }
    }

    /** Now in local time, in the backend's date-time format. */
    fun getCurrentDateTimeString(): String = createDateTimeFormat(false).format(Date())

    /** Now in local time as ISO 8601, with the zone offset ("+08:00") when withOffset. */
    fun formatNowIsoLocal(withOffset: Boolean): String =
        SimpleDateFormat(if (withOffset) DATE_TIME_PATTERN + "XXX" else DATE_TIME_PATTERN, Locale.US).format(Date())

    /** A date as "yyyyMMdd" in local time, such as "20240131". */
    fun formatToStringYyyyMmDd(epochMillis: Long): String =
        SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(epochMillis))

    fun getUnixTimeSeconds(): Long = System.currentTimeMillis() / 1000

    /**
     * Whether more than the given amount of time has passed since a backend date-time (UTC). A
     * date that doesn't parse counts as not older.
     */
    fun isOlderThan(dateTime: String, amount: Float, unit: TimeUnit): Boolean {
        val since = try {
            createDateTimeFormat(true).parse(dateTime)?.time
        } catch (e: Exception) {
            null
        } ?: return false
        return System.currentTimeMillis() - since > (unit.toMillis(1) * amount).toLong()
    }

    // -- Locales

    /** The locales of the pseudo-locale picker, in the order of R.array.pseudo_locale. */
    fun getSupportedLocales(): List<Locale> = listOf(Locale.US, Locale.ENGLISH, Locale("en", "XA"))

    /** Makes the locale the default and the one that the context's resources use. */
    @Suppress("DEPRECATION")
    fun applyPseudoLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        for (resources in setOf(context.resources, context.applicationContext.resources)) {
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    /** The current locale as a language tag, "en-US", or with an underscore, "en_US". */
    fun getLocaleTag(useUnderscore: Boolean): String {
        val tag = Locale.getDefault().toLanguageTag()
        return if (useUnderscore) tag.replace('-', '_') else tag
    }

    /** The language of the current locale when the app has texts for it, English otherwise. */
    fun getSupportedLanguageCode(): String =
        Locale.getDefault().language.takeIf { it in supportedLanguages } ?: I18NUtil.ENGLISH_CODE

    // -- Strings

    /** The string in the context's language; "" without a context. */
    fun getResourceString(context: Context?, resId: Int): String = context?.getString(resId) ?: ""

    // -- The device and the app

    /** This installation's id, made once and kept in the system preferences. */
    fun getDeviceUuid(): String {
        val preferences = KoinJavaComponent.get<PreferenceHelper>(PreferenceHelper::class.java)
        return preferences.getMobileUuid().ifEmpty {
            UUID.randomUUID().toString().also { preferences.setMobileUuid(it) }
        }
    }

    /** Maker and model, such as "Google Pixel 8". */
    fun getDeviceName(): String =
        if (Build.MODEL.startsWith(Build.MANUFACTURER, true)) Build.MODEL else "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun isPackageInstalled(packageName: String, packageManager: PackageManager?): Boolean = try {
        packageManager?.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    // -- Encryption

    /**
     * The text encrypted with the backend's RSA public key (PKCS#1 padding), Base64. Null when
     * there is no text, no key, or the encryption fails.
     */
    fun encryptWithRsa(plainText: String?): String? {
        val key = System.getProperty(RSA_PUBLIC_KEY_PROPERTY)
        if (plainText == null || key.isNullOrEmpty()) return null
        return try {
            val publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            Base64.encodeToString(cipher.doFinal(plainText.toByteArray()), Base64.NO_WRAP)
        } catch (e: Exception) {
            Logger.error("Utility encryptWithRsa() failed: $e")
            null
        }
    }
}
