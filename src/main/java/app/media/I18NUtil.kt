/*
 * Formats dates, clock times, UTC timestamps and prices for the shared serviceRegion code, and
 * holds the {{...}} tokens that localized strings carry. Every formatter reads serviceRegion when
 * it is called and compares it ignoring case, so setting the field changes all later output. A
 * null or unlisted code falls to each formatter's final default branch. formatDate and formatTime
 * each build a new SimpleDateFormat from a region pattern and switch it to UTC when
 * ElvoroApp.useUtcTimeZone() is true. formatPrice adds a currency symbol before or after a number
 * formatted in the default locale.
 */
package app.media

import com.ixvonor.elvoro.ElvoroApp
import logging.Logger
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object I18NUtil {
    /**
     * Two-letter ISO 639 language codes read from the JDK Locale constants; for example,
     * Locale.ENGLISH.language is "en".
     */
    val CHINESE_CODE: String = Locale.CHINESE.language
    val ENGLISH_CODE: String = Locale.ENGLISH.language
    val FRENCH_CODE: String = Locale.FRENCH.language
    val GERMAN_CODE: String = Locale.GERMAN.language
    val ITALIAN_CODE: String = Locale.ITALIAN.language
    val JAPANESE_CODE: String = Locale.JAPANESE.language

    private const val LANGUAGE_DUTCH = "nl"
    private const val LANGUAGE_SPANISH = "es"
    private const val LANGUAGE_SWEDISH = "sv"
    /**
     * A literal token: formatPrice returns this exact string when either the region or the amount
     * is null.
     */
    const val PRICE_PLACEHOLDER: String = "{{price}}"

    private const val REGION_AU = "AU"
    private const val REGION_AU_LC = "au"
    private const val REGION_CA = "CA"
    private const val REGION_CA_LC = "ca"
    private const val REGION_CN = "CN"
    private const val REGION_CN_LC = "cn"
    private const val REGION_DE = "DE"
    private const val REGION_DE_LC = "de"
    private const val REGION_EU = "EU"
    private const val REGION_FR = "FR"
    private const val REGION_FR_LC = "fr"
    private const val REGION_GB_LC = "gb"
    private const val REGION_HK_LC = "hk"
    private const val REGION_INT = "INT"
    private const val REGION_IT_LC = "it"
    private const val REGION_JP = "JP"
    private const val REGION_JP_LC = "jp"
    private const val REGION_MX = "MX"
    private const val REGION_NL_LC = "nl"
    private const val REGION_ROW = "ROW"
    private const val REGION_SE_LC = "se"
    private const val REGION_SG = "SG"
    private const val REGION_SG_LC = "sg"
    private const val REGION_TW = "TW"
    private const val REGION_TW_LC = "tw"
    private const val REGION_UK = "UK"
    private const val REGION_US = "US"
    private const val REGION_US_LC = "us"
    private const val SPAIN = "es"
    const val TAG = "I18NUtil"
    const val TIME_PLACEHOLDER: String = "{{time}}"
    const val TRIAL_EXPIRED_DATE_PLACEHOLDER: String = "{{var_trial_expired_date}}"
    /**
     * Region code shared by every formatter and read on each call. Matching ignores case, so "us"
     * and "US" select the same branch. While it is null, dates and times use the default patterns
     * and formatPrice returns PRICE_PLACEHOLDER.
     */
    var serviceRegion: String? = null
    const val DATE_PLACEHOLDER: String = "{{date}}"
    const val PET_NAME_PLACEHOLDER: String = "{{pet_name}}"
    const val EVENT_COUNT_PLACEHOLDER: String = "{{event_count}}"
    const val PERCENTAGE_CHANGES_PLACEHOLDER: String = "{{percentage_changes}}"
    const val TYPE_VERB_PLACEHOLDER: String = "{{type_verb}}"
    const val NUMBER_OF_DAYS_PLACEHOLDER: String = "{{number_of_days}}"
    const val WEB_FAQ_DOMAIN_PLACEHOLDER: String = "{{web_faq_domain}}"
    const val EVENT_CAPTION_PLACEHOLDER: String = "{{EventCaption}}"
    const val COUNT_PLACEHOLDER: String = "{{count}}"
    private const val WEB_CONSOLE_DOMAIN_PLACEHOLDER = "{{web_console_domain}}"
    private const val DEVICE_EXTEND_DAY_PLACEHOLDER = "{{var_device_extend_day}}"
    private const val FREE_TRIAL_DAY_PLACEHOLDER = "{{var_free_trial_day}}"
    private const val REFERRAL_CODE_PLACEHOLDER = "{{referral_code}}"
    private const val REFERRAL_LINK_PLACEHOLDER = "{{referral_link}}"
    private const val REWARD_UNIT_PLACEHOLDER = "{{var_reward_unit}}"
    private const val UNCLAIMED_REWARD_DAY_PLACEHOLDER = "{{var_unclaimed_reward_day}}"

    /**
     * A null time means the current moment. The pattern comes from dateFormat; for example, region
     * "DE" and time 0 in UTC mode give "01.01.1970".
     */
    fun formatDate(time: Long?): String {
        Logger.debug("I18NUtil getDate(), serviceRegion: " + serviceRegion + ", time: " + time)
        val millis = time ?: System.currentTimeMillis()
        val simpleDateFormat: SimpleDateFormat = dateFormat
        // Only this local instance switches to UTC, because dateFormat returns a new object on
        // each read. Otherwise the formatter keeps the device's default time zone.
        if (ElvoroApp.useUtcTimeZone()) {
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        }
        val date = Date()
        date.time = millis
        return simpleDateFormat.format(date)
    }

    /**
     * Builds a new SimpleDateFormat on every read, so a caller can change its time zone without
     * affecting anyone else. The branches are tested in order and the first match wins. A null
     * region matches none of them and gets "MM-dd-yyyy"; "sg" matches SG ignoring case and gets
     * "dd/MM/yyyy".
     */
    val dateFormat: SimpleDateFormat
        get() {
            Logger.debug("I18NUtil getDateFormat(), serviceRegion: $serviceRegion")
            val pattern =
                if (serviceRegion.equals(REGION_US, true)) "MM-dd-yyyy"
                else if (serviceRegion.equals(REGION_CA, true)) "yyyy-MM-dd"
                else if (serviceRegion.equals(REGION_JP, true)) "yyyy/MM/dd"
                else if (serviceRegion.equals(REGION_AU, true) ||
                    serviceRegion.equals(REGION_UK, true) ||
                    serviceRegion.equals(REGION_SG, true)
                ) "dd/MM/yyyy"
                else if (serviceRegion.equals(REGION_DE, true)) "dd.MM.yyyy"
                else if (serviceRegion.equals(REGION_FR, true) ||
                    serviceRegion.equals(REGION_EU, true)
                ) "dd/MM/yyyy"
                else if (serviceRegion.equals(REGION_INT, true) ||
                    serviceRegion.equals(REGION_ROW, true) ||
                    serviceRegion.equals(REGION_TW, true) ||
                    serviceRegion.equals(REGION_CN, true)
                ) "yyyy-MM-dd"
                else if (serviceRegion.equals(REGION_MX, true)) "dd/MM/yyyy"
                else "MM-dd-yyyy"
            return SimpleDateFormat(pattern, Locale.getDefault())
        }

    /**
     * Returns a pattern string, not a formatter. "h:mm a" is a 12-hour clock with a marker, and
     * "H:mm" is a 24-hour clock with no leading zero on the hour. So 14:05 prints as "2:05 PM" in
     * an English locale or as "14:05". Null or unknown regions get "h:mm a".
     */
    private val timeFormat: String
        get() = when {
            serviceRegion.equals(REGION_US, true) ||
                serviceRegion.equals(REGION_CA, true) -> "h:mm a"
            serviceRegion.equals(REGION_JP, true) -> "H:mm"
            serviceRegion.equals(REGION_AU, true) ||
                serviceRegion.equals(REGION_UK, true) ||
                serviceRegion.equals(REGION_SG, true) -> "h:mm a"
            serviceRegion.equals(REGION_DE, true) ||
                serviceRegion.equals(REGION_FR, true) ||
                serviceRegion.equals(REGION_EU, true) -> "H:mm"
            serviceRegion.equals(REGION_INT, true) ||
                serviceRegion.equals(REGION_ROW, true) -> "h:mm a"
            serviceRegion.equals(REGION_TW, true) ||
                serviceRegion.equals(REGION_CN, true) -> "H:mm"
            serviceRegion.equals(REGION_MX, true) -> "H:mm"
            else -> "h:mm a"
        }

    /**
     * Treats the receiver as seconds since the epoch, hence the multiply by 1000, and always
     * formats in UTC whatever useUtcTimeZone says. For example, 86400 gives "1970-01-02T00:00:00",
     * with no zone suffix written.
     */
    fun Long.formatUtcTimestamp(): String {
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date = Date()
        date.time = this * 1000
        return dateFormat.format(date)
    }

    /**
     * Returns PRICE_PLACEHOLDER if either input is null. Otherwise the amount is formatted with
     * the default locale's NumberFormat, which keeps at most three fraction digits, and then
     * decorated per region. For example, 4.99 gives "$4.99" for "US" and "C$4.99" for "CA". Any
     * other non-null region also gets a leading "$".
     */
    fun formatPrice(introAmount: Float?): String {
        Logger.debug("I18NUtil serviceRegion: " + serviceRegion + ", introAmount: " + introAmount)
        if ((serviceRegion == null) || (introAmount == null)) return PRICE_PLACEHOLDER
        val returnVal = NumberFormat.getInstance().format(introAmount)
        return when {
            serviceRegion.equals(REGION_US, true) -> "$$returnVal"
            serviceRegion.equals(REGION_CA, true) -> "C$$returnVal"
            serviceRegion.equals(REGION_JP, true) -> "¥$returnVal"
            serviceRegion.equals(REGION_AU, true) -> "A$$returnVal"
            serviceRegion.equals(REGION_UK, true) -> "£$returnVal"
            serviceRegion.equals(REGION_SG, true) -> "S$$returnVal"
            // The three euro regions put the symbol after the number and turn every '.' into ','.
            // With a default locale that uses '.' as the decimal point, 4.99 becomes "4,99 €".
            serviceRegion.equals(REGION_DE, true) ->
                "$returnVal €".replace(".", ",")

            serviceRegion.equals(REGION_FR, true) ->
                "$returnVal €".replace(".", ",")

            serviceRegion.equals(REGION_EU, true) ->
                "$returnVal €".replace(".", ",")

            serviceRegion.equals(REGION_INT, true) -> "$$returnVal"
            serviceRegion.equals(REGION_ROW, true) -> "$$returnVal"
            serviceRegion.equals(REGION_TW, true) -> "NT$$returnVal"
            serviceRegion.equals(REGION_CN, true) -> "¥$returnVal"
            serviceRegion.equals(REGION_MX, true) -> "MXN$$returnVal"
            else -> "$$returnVal"
        }
    }

    fun formatTime(time: Long?): String {
        Logger.debug("I18NUtil getTime, serviceRegion: " + serviceRegion + ", time: " + time)
        // A null time means now. The pattern comes from timeFormat, and the zone switches to UTC
        // under the same condition as in formatDate.
        val millis = time ?: System.currentTimeMillis()
        val simpleDateFormat = SimpleDateFormat(timeFormat, Locale.getDefault())
        if (ElvoroApp.useUtcTimeZone()) {
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        }
        val date = Date()
        date.time = millis
        return simpleDateFormat.format(date)
    }
}
