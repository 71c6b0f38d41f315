/*
 * Stores the app's settings and per-user state in the Android SharedPreferences files
 * SYSTEM_PREFS, APP_PREFS and MEMBER_PREFS, plus a legacy file named after the package, behind
 * typed getters and setters. Most per-user entries put the current user id in front of the key
 * through getAccountScopedKey, so several accounts can share one file without overwriting each
 * other. Lists, maps, Locale and config objects are turned into JSON by the shared Gson instance
 * and stored as strings. Writes go through the private put helpers, which do nothing while
 * isLocked is set, and reads go through get helpers that fall back to a default. Seen ids live in
 * appRepository instead of SharedPreferences, and the companion reads and writes keys formatted
 * with an account id without any instance state.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_enum.ActivateOnBoardingType
import com.ixvonor.elvoro.data.data_object.AndroidConfig
import com.ixvonor.elvoro.data.data_object.AnnouncementsItem
import com.ixvonor.elvoro.data.data_object.EnvConfig
import com.ixvonor.elvoro.data.data_object.FwUpgradeInfo
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import com.ixvonor.elvoro.data.data_object.PolicyConsentInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.data.data_enum.TooltipShowRecord
import kotlinx.coroutines.flow.first
import logging.Logger
import java.util.Locale

/**
 *  儲存SharedPreferences資料用
 */
class PreferenceHelper constructor(
    val appRepository: AppPreferencesRepository,

    val memberRepository: MemberPrefs,

) {

    /**
     * One Gson instance serves every JSON reader and writer in this class. Lists, maps, Locale and
     * config objects are all stored as JSON text in the String slot of a prefs file and parsed
     * back with a TypeToken that carries their generic type.
     */
    val gson = Gson()

    /**
     * The context is read from ElvoroApp.appContext the first time getContext runs and is then
     * cached. Building this helper therefore does not touch the application context, but every
     * file lookup needs it to be ready by the time of that first call.
     */
    private val contextLazy = lazy { ElvoroApp.appContext }

    /**
     * While this is true, putBooleanPref, putIntPref, putLongPref and putStringPref return without
     * writing, so every setter that goes through them is silently ignored and reads still return
     * what was stored before. The companion setter and the clear methods do not check this flag.
     */
    private var isLocked = false

    /**
     * SysPrefs, AppPrefs, MemPrefs
     */
    companion object {

        /**
         * Reads a value from the prefs file named by prefersType, using prefersKey with accountId
         * put in place of its %s. The runtime type of defaultValue decides which typed getter
         * runs. Example: key "%s_fw_version", account "a1" and default 0 become
         * getInt("a1_fw_version", 0). A default of any type outside String, Int, Long, Float and
         * Boolean, such as a Double, is returned as it is without reading the file.
         */
        fun getDataByAccountId(
            prefersKey: String,
            prefersType: String,
            accountId: String,
            defaultValue: Any
        ): Any? {
            // String.format puts accountId in place of the %s. A key without %s comes back
            // unchanged, because Java's formatter ignores extra arguments.
            val fullKey = String.format(prefersKey, accountId)
            Logger.debug(
                "$TAG setDataByAccountId $prefersKey, $prefersType, $accountId, $fullKey, $defaultValue"
            )
            val mPrefs: SharedPreferences =
                ElvoroApp.appContext.getSharedPreferences(prefersType, Context.MODE_PRIVATE)

            // The default has to have the same type the value was written with. SharedPreferences
            // typed getters throw ClassCastException when the stored entry has another type.
            return when (defaultValue) {
                is String -> {
                    mPrefs.getString(fullKey, defaultValue)
                }

                is Int -> {
                    mPrefs.getInt(fullKey, defaultValue)
                }

                is Long -> {
                    mPrefs.getLong(fullKey, defaultValue)
                }

                is Float -> {
                    mPrefs.getFloat(fullKey, defaultValue)
                }

                is Boolean -> {
                    mPrefs.getBoolean(fullKey, defaultValue)
                }

                else -> {
                    defaultValue
                }
            }
        }

        /**
         * Writes value to the prefs file named by prefersType, under prefersKey formatted with
         * accountId as in getDataByAccountId. A null value or a value of an unsupported type falls
         * into the else branch and writes nothing, so this method cannot remove a key. It writes
         * even while an instance has isLocked set.
         */
        fun setDataByAccountId(prefersKey: String, prefersType: String, accountId: String, value: Any?) {
            val fullKey = String.format(prefersKey, accountId)
            Logger.debug(
                "$TAG setDataByAccountId $prefersKey, $prefersType, $accountId, $value"
            )
            val mEditor: SharedPreferences.Editor =
                ElvoroApp.appContext.getSharedPreferences(prefersType, Context.MODE_PRIVATE)
                    .edit()
            // Each branch commits its own one-entry edit with apply, which updates memory at once
            // and writes the file to disk in the background.
            when (value) {
                is String -> {
                    mEditor.putString(fullKey, value).apply()
                }

                is Int -> {
                    mEditor.putInt(fullKey, value).apply()
                }

                is Long -> {
                    mEditor.putLong(fullKey, value).apply()
                }

                is Float -> {
                    mEditor.putFloat(fullKey, value).apply()
                }

                is Boolean -> {
                    mEditor.putBoolean(fullKey, value).apply()
                }

                else -> {
                    // do nothing
                }
            }
        }

        const val TAG = "PreferenceHelper"

        // SharedPreferences mFile Name
        const val SYSTEM_PREFS = "system_prefs"
        const val MEMBER_PREFS = "member_prefs"
        const val APP_PREFS = "app_prefs"

        // System Prefs Mode
        const val MOBILE_UUID = "mobile_uuid"
        const val ENABLE_SETUP_DEVICE_TYPE = "enable_setup_device_type"
        const val SETUP_PSP_DEVICE_LIST = "setup_psp_device_list"
        const val DISABLE_THEME_LIST = "disable_theme_list"
        const val DEVICE_LIST_SIZE = "device_list_Size"
        const val ENABLE_PSEUDO_LOCALE = "enable_pseudo_locale"
        const val CURRENT_PSEUDO_LOCALE = "current_pseudo_locale"
        const val ENABLE_PREFS_CONTROL = "enable_prefs_control"
        const val RECENT_ACCOUNT_LIST = "recent_account_list"
        const val RECENT_CHINA_ACCOUNT_LIST = "recent_china_account_list"
        const val RECENT_PWD_LIST = "recent_pwd_list"
        const val RECENT_CHINA_PWD_LIST = "recent_china_pwd_list"
        const val HIDE_ONBOARDINGS = "hide_onboardings"
        const val HIDE_POPUPS = "hide_popups"
        const val HARDWARE_DECODE_SETTING = "hardware_decode_setting"

        // App Prefs Mode
        const val USER_ID = "user_id"
        const val ACCOUNT_ID = "account_id"
        const val POLICY_CONSENT_INFO = "policy_consent_info"
        const val ELVORO_WIFI_PWD = "ElvoroWifiPwd"
        const val ELVORO_WIFI_SSID = "ElvoroWifiSsid"
        const val SETUP_ONBOARDING = "setup_onboarding"
        const val SETUP_ONBOARDING_CAT = "setup_onboarding_cat"
        const val SETUP_ELVORO_SUCCESS = "setup_elvoro_success"
        const val SETUP_ELVORO_SUCCESS_CAT = "setup_elvoro_success_cat"
        const val LIVE_SWIPE_ONBOARDING = "live_swipe_onboarding"
        const val LIVE_TOSS_ONBOARDING = "live_toss_onboarding"
        const val LIVE_TOSS_ONBOARDING_CAT = "live_toss_onboarding_cat"
        const val LIVE_ONBOARDING_PAN = "live_onboarding_pan"
        const val LIVE_ONBOARDING_PAN_CAT = "live_onboarding_pan_cat"
        const val LIVE_ONBOARDING_AUTO_TRACKING = "live_onboarding_auto_tracking"
        const val LIVE_ONBOARDING_AUTO_TRACKING_CAT = "live_onboarding_auto_tracking_cat"
        const val LIVE_ONBOARDING_AUTO_ZOOM = "live_onboarding_auto_zoom"
        const val LIVE_ONBOARDING_FINISH = "live_onboarding_finish"
        const val LIVE_ONBOARDING_FINISH_CAT = "live_onboarding_finish_cat"
        const val LIVE_ONBOARDING_SND_FINISH = "live_onboarding_snd_finish"
        const val LIVE_ONBOARDING_SND_FINISH_CAT = "live_onboarding_snd_finish_cat"
        const val LIVE_ONBOARDING_LAST_TIME = "live_onboarding_last_time"
        const val LIVE_ONBOARDING_LAST_TIME_CAT = "live_onboarding_last_time_cat"
        /**
         * Each *_FORMAT key has one %s that gets an id put in before use. For example, device
         * "cam1" gives "cam1_force_check_firmware_time". Keys without %s are used as written or
         * with the user-id prefix from getAccountScopedKey.
         */
        const val FORCE_CHECK_FIRMWARE_TIME_FORMAT = "%s_force_check_firmware_time"
        const val TWO_STEP_VERIFY_CODE_FORMAT = "%s_two_step_verify_code"
        const val TWO_STEP_VERIFY_CANDIDATE_CODE_FORMAT = "%s_two_step_verify_candidate_code"
        const val LIVE_ONBOARDING_SPECIAL_TOSS_FORMAT = "%s_live_onboarding_special_toss"
        const val VIDEO_QUALITY_FORMAT = "%s_video_quality"
        const val VIDEO_ORI_QUALITY_FORMAT = "%s_video_ori_quality"
        const val AUDIO_GAIN_MAX = "AudioGainMax"

        const val ACTIVATE_SCHEDULE_DEVICE_LIST = "activate_schedule_device_list"
        const val LICENSE_FEATURE = "license_feature"
        const val FW_UPGRADE_INFO = "fw_upgrade_info"
        const val PET_PROFILES = "pet_profiles"
        const val ACTIVATE_LICENSE_TIME = "activate_license_time"
        const val FINISH_SET_UP_TIME = "finish_set_up_time"
        const val FINISH_CR_TUTORIAL_TIME = "finish_cr_tutorial_time"
        const val FINISH_CR_24HR_DISAPPEAR_TIME = "finish_cr_24hr_disappear_time"
        const val CR_VOMIT_TOOLTIP_TIME = "cr_vomit_tooltip_time"
        const val CR_MULTIPLE_DELETE_TOOLTIP_TIME = "cr_multiple_delete_tooltip_time"

        const val CR_INTRO_SHOWED = "cr_intro_showed"
        const val CR_24HR_DISAPPEAR_SHOWED = "cr_24hr_disappear_showed"
        const val CR_SUB_TAB_INTRO_SHOWED = "cr_sub_tab_intro_showed"
        const val CR_RECOMMEND_INTRO_SHOWED = "cr_recommend_intro_showed"

        // Member Prefs Mode
        const val USER_PASSWORD = "user_password"
        const val ACCOUNT_INFO = "account_info"
        const val DEVICE_INFO = "device_info"
        const val LAST_SA_EVENT_DATE = "last_sa_event_date"

        // App Prefs Key
        const val ENV_CONFIG = "env_config"
        const val FW_STATE_CONFIG = "fw_state_config"

        const val CONTROL_SA_PAGE_LIST = "control_sa_page_list"

        const val SA_EVENT_COUNT_IN_DAY = "sa_event_count_in_day"
        const val DEBUG_ENABLE = "debug_enable"
        const val DEBUG_PET_TYPE = "debug_pet_type"
        const val FW_VERSION_FORMAT = "%s_fw_version"
        const val ZENDESK_NAME = "zendesk_name"
        const val ZENDESK_UNREAD = "zendesk_unread"
        const val ZENDESK_NOTIFY_LIST = "zendesk_notify_list"

        // from default SharedPreferences
        const val USER_ID_LEGACY = "UserId"
        /**
         * USER_ID_LEGACY and USER_PWD_LEGACY are looked up only in the file named after the
         * package, through getStringFromPackagePrefs, while getUserId and getUserPassword move old
         * values into the current files.
         */
        const val USER_PWD_LEGACY = "UserPwd"

        const val HAS_WATCHED_VOMIT_EVENT_TIME = "has_watched_vomit_event_time"
        const val HOME_MODE_STATUS_MAP = "home_mode_status_map"
        const val HOME_LOCATION_ADDRESS_MAP = "home_location_address_map"
        const val LAST_HOME_LOCATION_LAT = "last_home_location_lat"
        const val LAST_HOME_LOCATION_LNG = "last_home_location_lng"
        const val LAST_HOME_LOCATION_ADDRESS = "last_home_location_address"
        const val IS_FROM_WIFI_UNSTABLE_POPUP = "is_from_wifi_unstable_popup"
        const val PIP_ENABLED = "pip_enabled"
        const val LAST_VH_PUSH_RECEIVED_TIMESTAMP = "last_vh_push_received_timestamp"
        const val LATEST_USER_DIARY_CHECK_IN_TIME = "latest_user_diary_check_in_time"
        const val LATEST_USER_VIDEO_HISTORY_CHECK_IN_TIME = "latest_user_video_history_check_in_time"
        const val LAST_DIARY_REPORT_TIMESTAMP = "last_diary_report_timestamp"
        const val CLICK_TALK_HINT_TIME = "click_talk_hint_time"
        const val CLICK_TALK_AFTER_SETUP_ELVORO3 = "click_talk_after_setup_elvoro3"
        const val CALENDAR_BUBBLE_SHOW_TIME_RECORD = "calendar_bubble_show_time_record"
        const val MAAS_BUBBLE_CLOSE_DATE_RECORD = "maas_bubble_close_date_record"
        const val PAYMENT_FAIL_BUBBLE_CLOSE_DAY = "payment_fail_bubble_close_day"

        const val LAST_SEEN_MAP = "last_seen_map"
        const val AUTO_CALM_ONBOARDING_SHOW_TIME_RECORD = "auto_calm_onboarding_show_time_record"
        const val NANNY_REPORT_ONBOARDING = "nanny_report_onboarding"
        const val PET_LAST_UPDATE_TIME = "pet_last_update_time"
        const val SNACK_LAST_UPDATE_TIME = "snack_last_update_time"
        const val SAVE_VOLUME_ID = "default_volume_id"
        const val RECORDING_SEEN_LIST = "recording_seen_list"
        const val RECORDING_FDN_SEEN_LIST = "recording_fdn_seen_list"
        const val RECORDING_TAGGED_LIST = "recording_tagged_list"
        const val HIGHLIGHT_SEEN_LIST = "highlight_seen_list"
        const val ANNOUNCEMENT_SEEN_LAST_LIST = "announcement_seen_last_list"
        const val ANNOUNCEMENT_SEEN_LAST_ID = "announcement_seen_last_id"
        const val WEB_TREAT_RECOMMEND = "web_treat_recommend"
        const val WEB_POPUP_SEEN_LIST = "web_popup_seen_list"
        const val JOY_BUBBLE_DISPLAY_STATUS = "joy_bubble_display_status"
        const val JOY_BUBBLE_CLOSE_TIME_STAMP = "joy_bubble_close_time_stamp"
        const val NANNY_FEED_LATEST_FETCH_TIME = "nanny_feed_latest_fetch_time"
        const val NANNY_CHAT_DISCLAIMER_SHOWED = "nanny_chat_disclaimer_showed"
        const val NANNY_CHAT_INPUT_BOX_CLICKED = "nanny_chat_input_box_clicked"
        const val SA_ONBOARDING_PART_1_SHOWED = "sa_onboarding_part_1_showed"
        const val LAST_POPUP_TIME = "last_popup_time"
        const val SA_ONBOARDING_PART_2_SHOWED = "sa_onboarding_part_2_showed"
        const val POPUP_731_LAST_SEEN_DAY = "731_popup_last_seen_day"
        const val APP_UPDATE_POPUP_VERSION_CHECK = "app_update_popup_version_check"
        const val HAS_UNACTIVATED_AMAZON_FAAS = "has_unactivated_amazon_faas"

        const val SA_ONBOARDING_CR_TRACKING = "sa_onboarding_cr_tracking"
        const val SA_ONBOARDING_CR_TRACKING_CAT = "sa_onboarding_cr_tracking_cat"

        // Self-Service
        const val SELF_SERVICE_L10N_LANGUAGE_CODE = "self_service_l10n_language_code"
        const val SELF_SERVICE_L10N_FETCH_TIME = "self_service_l10n_fetch_time"
        const val SELF_SERVICE_LAST_FETCH_CONFIG_NAME = "self_service_last_fetch_config_name"

        /* Auto Login */
        const val IS_AUTO_LOGIN = "is_auto_login"
        /**
         * Some keys here contain spaces or capital letters. SharedPreferences accepts any string
         * as a key, so they are stored exactly as written, and changing the text would lose values
         * already stored under it.
         */
        const val AVAILABLE_FREE_TRIAL_BEFORE_ACTIVATE = "available free trial before activate"

        const val CHINA_AGREE_POLICY = "china_agree_policy"

        const val UNACTIVATE_PAGE_CANCEL_CLICK = "Unacticate page cancel click"

        const val MULTIPLE_DEVICE_AUTO_ON_PAGE_CANCEL_CLICK = "Multiple device auto-on page cancel click"

        const val TOSS_TREAT_COUNT = "tossTreatCount"
        const val TALK_COUNT = "talkCount"
        const val TOSS_TREAT_COUNT_F3 = "tossTreatCount_F3"
        const val TALK_COUNT_F3 = "talkCount_F3"
        const val TOSS_TREAT_COUNT_F3_DOG_PSP = "tossTreatCount_F3_Dog_PSP"
        const val TALK_COUNT_F3_DOG_PSP = "talkCount_F3_Dog_PSP"
    }

    /**
     * Member Prefs Mode
     */

    var accountId: String
        get() = getStringPref(APP_PREFS, ACCOUNT_ID)
        set(value) = putStringPref(APP_PREFS, ACCOUNT_ID, value)

    /**
     * Kept as one JSON object in APP_PREFS, without the account prefix. An empty entry, or text
     * that Gson cannot parse into this map type, reads back as an empty map, and the parse error
     * is logged.
     */
    var policyConsentInfo: Map<String, PolicyConsentInfo>
        get() {
            val type = object : TypeToken<Map<String, PolicyConsentInfo>>() {}.type
            val json = getStringPref(APP_PREFS, POLICY_CONSENT_INFO)
            return try {
                if (json.isNotEmpty()) {
                    // The TypeToken keeps the value type PolicyConsentInfo, so Gson builds those
                    // objects for the map values instead of generic maps.
                    gson.fromJson<Map<String, PolicyConsentInfo>>(json, type)
                } else {
                    emptyMap()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                emptyMap()
            }
        }
        set(value) = putStringPref(APP_PREFS, POLICY_CONSENT_INFO, gson.toJson(value))

    /**
     * getStringPref maps a missing entry to "", so this returns "" and not null even though the
     * type allows null.
     */
    fun getAccountInfo(): String? {
        return getStringPref(
            MEMBER_PREFS,
            ACCOUNT_INFO
        )
    }

    /**
     * A null value removes the entry, because SharedPreferences treats putString with null as a
     * remove.
     */
    fun setAccountInfo(value: String?) {
        putStringPref(
            MEMBER_PREFS,
            ACCOUNT_INFO,
            value
        )
    }

    /**
     * Returns the password from MEMBER_PREFS. When that is empty, it tries the legacy entry in the
     * package-named file and moves it into MEMBER_PREFS. If both are empty, it returns "", not
     * null.
     */
    fun getUserPassword(): String? {
        val userPassword = getStringPref(
            MEMBER_PREFS,
            USER_PASSWORD
        )
        if (userPassword.isNullOrEmpty()) {
            // 相容舊版user_password是存在default
            val userPwdLegacy = getStringFromPackagePrefs(USER_PWD_LEGACY)
            // The isNullOrEmpty check already ensures length is above zero, so the second
            // condition only confirms that the legacy value is not blank in length.
            if (userPwdLegacy.isNullOrEmpty().not()
                && userPwdLegacy?.length!! > 0
            ) {
                // Copying the value means the next call finds it in MEMBER_PREFS. The legacy entry
                // is left in place. While isLocked is set the copy is skipped, but the legacy
                // value is still returned.
                setUserPassword(userPwdLegacy)
                return userPwdLegacy
            }
        }
        return userPassword
    }

    fun setUserPassword(value: String?) {
        putStringPref(
            MEMBER_PREFS,
            USER_PASSWORD,
            value
        )
    }

    fun getDeviceInfo(): String? {
        return getStringPref(
            MEMBER_PREFS,
            DEVICE_INFO
        )
    }

    fun setDeviceInfo(value: String?) {
        putStringPref(
            MEMBER_PREFS,
            DEVICE_INFO,
            value
        )
    }

    fun getLicenseFeature(): String? {
        return getStringPref(
            MEMBER_PREFS,
            LICENSE_FEATURE
        )
    }

    fun setLicenseFeature(value: String?) {
        putStringPref(
            MEMBER_PREFS,
            LICENSE_FEATURE,
            value
        )
    }

    fun getActivateScheduleDeviceList(): String? {
        return getStringPref(
            MEMBER_PREFS,
            ACTIVATE_SCHEDULE_DEVICE_LIST
        )
    }

    fun setActivateScheduleDeviceList(value: String?) {
        putStringPref(
            MEMBER_PREFS,
            ACTIVATE_SCHEDULE_DEVICE_LIST,
            value
        )
    }

    /**
     * The key has the user id in front, for example "u42_last_sa_event_date". It lives in
     * MEMBER_PREFS, so clearMemberPrefs and clearAllPrefs erase it for every account.
     */
    fun getLastSaEventDate(): String {
        return getStringPref(
            MEMBER_PREFS,
            getAccountScopedKey(LAST_SA_EVENT_DATE)
        )
    }

    fun setLastSaEventDate(value: String) {
        putStringPref(
            MEMBER_PREFS,
            getAccountScopedKey(LAST_SA_EVENT_DATE),
            value
        )
    }

    /**
     * from default SharedPreferences
     */
    private fun getStringFromPackagePrefs(key: String): String? {
        // This opens the file named after the application package id. The user id and password
        // migrations read their legacy entries from it.
        val mPrefs: SharedPreferences = getContext().getSharedPreferences(
            getContext().packageName,
            Context.MODE_PRIVATE
        )
        // A missing legacy key returns "", which the callers treat the same as absent.
        return mPrefs.getString(key, "")
    }

    /**
     * MEMBER_PREFS
     */
    suspend fun clearMemberPrefs() {
        val mPrefs = getContext().getSharedPreferences(MEMBER_PREFS, Context.MODE_PRIVATE)
        val mEditor = mPrefs.edit()

        // The repository's red dots are cleared before the file. If clearRedDots throws, the
        // exception leaves the method before MEMBER_PREFS is cleared.
        appRepository.clearRedDots()

        // clear removes every entry in MEMBER_PREFS, including the password, account info,
        // auto-login flag and all account-scoped member entries. apply then commits this in the
        // background.
        mEditor.clear()
        mEditor.apply()
    }

    fun clearPackagePrefs() {
        // Empties both the package-named file that holds the legacy user id and password and its
        // sibling file with "_common" added to the name. isLocked does not stop this.
        getContext().getSharedPreferences(getContext().packageName, Context.MODE_PRIVATE).edit().clear().apply()
        getContext().getSharedPreferences(getContext().packageName + "_common", Context.MODE_PRIVATE).edit().clear().apply()
    }

    /**
     * Erases MEMBER_PREFS and APP_PREFS in full, including entries with every user's id in front.
     * SYSTEM_PREFS, the recent account lists and the package-named files are kept. isLocked does
     * not stop this.
     */
    fun clearAllPrefs() {
        // MEMBER_PREFS
        getContext().getSharedPreferences(MEMBER_PREFS, Context.MODE_PRIVATE).edit().clear().apply()
        // APP_PREFS
        getContext().getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }

    /**
     * This dumps the MEMBER_PREFS map, without the user password, and the whole APP_PREFS map at
     * verbose level. SYSTEM_PREFS is not included.
     */
    fun logPreferences(context: Context) {
        // filterKeys drops only the exact key USER_PASSWORD. All other member entries,
        // account-scoped ones included, are logged as stored.
        val memPrefs = context.getSharedPreferences(MEMBER_PREFS, Context.MODE_PRIVATE)
            .all.filterKeys { it != USER_PASSWORD }
        Logger.verbose("$TAG =========== memPrefs START ===========")
        Logger.verbose("$TAG $memPrefs")
        Logger.verbose("$TAG =========== memPrefs END ===========")

        // This reads through the context passed in, not the cached one. The map holds the
        // account-prefixed entries of every user who has used the file.
        val appPrefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)
            .all
        Logger.verbose("$TAG =========== appPrefs START ===========")
        Logger.verbose("$TAG $appPrefs")
        Logger.verbose("$TAG =========== appPrefs END ===========")
    }

    /**
     * Seen ids are kept by appRepository, not in these SharedPreferences files. Each setter here
     * has a matching getter below that reads the same repository value.
     */
    suspend fun setLastActivitySeenId(id: Long) {
        appRepository.saveLastActivitySeenId(id)
    }

    suspend fun setLastBarkingSeenId(id: Long) {
        appRepository.saveLastBarkingSeenId(id)
    }

    suspend fun setLastCalmingSeenId(id: Long) {
        appRepository.saveLastCalmingSeenId(id)
    }

    suspend fun setLastEmergencySeenId(id: Long) {
        appRepository.saveLastEmergencySeenId(id)
    }

    suspend fun setLastMeowingSeenId(id: Long) {
        appRepository.saveLastMeowingSeenId(id)
    }

    suspend fun setLastPersonSeenId(id: Long) {
        appRepository.saveLastPersonSeenId(id)
    }

    suspend fun setLastPetEmergencySeenId(id: Long) {
        appRepository.saveLastPetEmergencySeenId(id)
    }

    suspend fun setLastRecommendSeenId(id: Long) {
        appRepository.saveLastRecommendSeenId(id)
    }

    suspend fun setLastSelfieSeenId(id: Long) {
        appRepository.saveLastSelfieSeenId(id)
    }

    /**
     * first() suspends until the repository flow sends a value, then stops collecting. The caller
     * gets a one-time snapshot, not a subscription.
     */
    suspend fun getLastActivitySeenId(): Long =
        appRepository.observeActivitySeenId().first()

    suspend fun getLastBarkingSeenId(): Long =
        appRepository.observeBarkingSeenId().first()

    suspend fun getLastCalmingSeenId(): Long =
        appRepository.observeCalmingSeenId().first()

    suspend fun getLastEmergencySeenId(): Long =
        appRepository.observeEmergencySeenId().first()

    suspend fun getLastMeowingSeenId(): Long =
        appRepository.observeMeowingSeenId().first()

    suspend fun getLastPersonSeenId(): Long =
        appRepository.observePersonSeenId().first()

    suspend fun getLastPetEmergencySeenId(): Long =
        appRepository.observePetEmergencySeenId().first()

    suspend fun getLastRecommendSeenId(): Long =
        appRepository.observeRecommendSeenId().first()

    suspend fun getLastSelfieSeenId(): Long =
        appRepository.observeSelfieSeenId().first()

    /**
     * The unread flag has no account prefix, so all users of the device share it. The name below
     * has the user id in front of its key.
     */
    fun setZendeskUnread(value: Boolean) =
        putBooleanPref(APP_PREFS, ZENDESK_UNREAD, value)

    fun isZendeskUnread(): Boolean =
        getBooleanPref(APP_PREFS, ZENDESK_UNREAD, false)

    fun setZendeskName(value: String) =
        putStringPref(APP_PREFS, getAccountScopedKey(ZENDESK_NAME), value)

    fun getZendeskName(): String =
        getStringPref(APP_PREFS, getAccountScopedKey(ZENDESK_NAME)) ?: ""

    /**
     * The list is kept as a JSON array of numbers in APP_PREFS, shared by all accounts.
     */
    fun setZendeskNotifyList(value: ArrayList<Int>) =
        putStringPref(APP_PREFS, ZENDESK_NOTIFY_LIST, gson.toJson(value))

    /**
     * An empty entry gives an empty list. Text that Gson cannot parse is logged and also gives an
     * empty list, so callers never see the exception.
     */
    fun getZendeskNotifyList(): ArrayList<Int> {
        val type = object : TypeToken<ArrayList<Int>>() {}.type
        val notifyList = getStringPref(APP_PREFS, ZENDESK_NOTIFY_LIST)
        return try {
            if (notifyList.isNullOrEmpty()) {
                ArrayList()
            } else {
                gson.fromJson(notifyList, type)
            }
        } catch (e: Exception) {
            Logger.error("$TAG $e")
            ArrayList()
        }
    }

    /**
     * Kept in MEMBER_PREFS without the account prefix. clearMemberPrefs and clearAllPrefs
     * therefore turn auto-login off, because a missing entry reads as false.
     */
    fun setAutoLogin(value: Boolean) =
        putBooleanPref(MEMBER_PREFS, IS_AUTO_LOGIN, value)

    fun isAutoLogin(): Boolean =
        getBooleanPref(MEMBER_PREFS, IS_AUTO_LOGIN, false)

    /**
     * This and the next two timestamps have the user id in front of their keys and read 0 when
     * they were never set.
     */
    var latestUserDiaryCheckInTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(LATEST_USER_DIARY_CHECK_IN_TIME), 0)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(LATEST_USER_DIARY_CHECK_IN_TIME), value)

    var latestUserVideoHistoryCheckInTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(LATEST_USER_VIDEO_HISTORY_CHECK_IN_TIME), 0)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(LATEST_USER_VIDEO_HISTORY_CHECK_IN_TIME), value)

    var lastDiaryReportTimestamp: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(LAST_DIARY_REPORT_TIMESTAMP), 0)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(LAST_DIARY_REPORT_TIMESTAMP), value)

    /**
     * APP_PREFS Prefs Mode
     */
    fun setUserId(value: String?) =
        putStringPref(APP_PREFS, USER_ID, value)

    /**
     *  如果APP_PREF有NULL或空的USER ID，就讀取現在版本default, 或舊版member_prefs下的ID
     */
    fun getUserId(): String? {
        // Looks in three places in order: APP_PREFS, then the legacy "UserId" in the package-named
        // file, then USER_ID in MEMBER_PREFS. The first non-empty value found is copied into
        // APP_PREFS, so later calls stop at this first read.
        var userId = getStringPref(APP_PREFS, USER_ID)

        if (userId.isNullOrEmpty()) {
            // Check old version SharedPreferences, get default pkg name prefs
            val useIdPkgDefaultPrefs = getStringFromPackagePrefs(USER_ID_LEGACY)
            if (useIdPkgDefaultPrefs.isNullOrEmpty().not()
                && (useIdPkgDefaultPrefs?.length ?: 0) > 0
            ) {
                // The legacy package-file entry is copied but not deleted. A later
                // clearPackagePrefs is what removes it.
                setUserId(useIdPkgDefaultPrefs)
                userId = useIdPkgDefaultPrefs
                return userId
            }

            // 更舊，直接在MEM_PREF取出再存回APP_PREF
            val tmpUserId = getStringPref(MEMBER_PREFS, USER_ID)
            // The older MEMBER_PREFS location is checked only when the package file gave nothing.
            if (tmpUserId.isNullOrEmpty().not()) {
                setUserId(tmpUserId)
                userId = tmpUserId
                // Writing null removes USER_ID from MEMBER_PREFS, so the value then exists only in
                // APP_PREFS. While isLocked is set, neither the copy nor the removal happens, but
                // the id is still returned.
                putStringPref(MEMBER_PREFS, USER_ID, null)
                return userId
            }
        }
        // When all three places are empty, this returns the "" read from APP_PREFS.
        return userId
    }

    /**
     * The Wi-Fi name and password are stored as plain strings under keys with the user id in
     * front, so each account keeps its own pair. A null value removes the entry.
     */
    fun setElvoroWifiSsid(value: String?) =
        putStringPref(APP_PREFS, getAccountScopedKey(ELVORO_WIFI_SSID), value)

    fun getElvoroWifiSsid(): String? {
        return getStringPref(APP_PREFS, getAccountScopedKey(ELVORO_WIFI_SSID))
    }

    fun setElvoroWifiPwd(value: String?) =
        putStringPref(APP_PREFS, getAccountScopedKey(ELVORO_WIFI_PWD), value)

    fun getElvoroWifiPwd(): String? {
        return getStringPref(APP_PREFS, getAccountScopedKey(ELVORO_WIFI_PWD))
    }

    /**
     * These onboarding and setup flags all have the user id in front of their keys and read false
     * when they were never set. Dog and cat variants are kept apart by their _CAT keys.
     */
    fun setSetupOnboarding(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ONBOARDING), value)

    fun isSetupOnboarding(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ONBOARDING), false)

    fun setSetupElvoroSuccess(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ELVORO_SUCCESS), value)

    fun isSetupElvoroSuccess(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ELVORO_SUCCESS), false)

    fun setSetupOnboardingCat(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ONBOARDING_CAT), value)

    fun isSetupOnboardingCat(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ONBOARDING_CAT), false)

    fun setSetupElvoroSuccessCat(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ELVORO_SUCCESS_CAT), value)

    fun isSetupElvoroSuccessCat(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ELVORO_SUCCESS_CAT), false)

    // Marks setup as succeeded and resets the live onboarding flags
    fun onSetupElvoroSuccess() {
        // Sets the success flag and then clears setup onboarding and five live-onboarding flags.
        // The swipe and auto-zoom flags are not touched, so those keep their stored values.
        setSetupElvoroSuccess(true)
        setSetupOnboarding(false)
        setLiveOnboardingPan(false)
        setLiveTossOnboarding(false)
        setLiveOnboardingFinish(false)
        setLiveOnboardingSndFinish(false)
        setLiveOnboardingAutoTracking(false)
    }

    // Marks setup as succeeded and resets the live onboarding flags (cat)
    fun onSetupElvoroSuccessCat() {
        // The cat version of the step above works the same way on the _CAT keys. It has no
        // auto-zoom or swipe counterpart and leaves the dog flags unchanged.
        setSetupElvoroSuccessCat(true)
        setSetupOnboardingCat(false)
        setLiveOnboardingPanCat(false)
        setLiveTossOnboardingCat(false)
        setLiveOnboardingFinishCat(false)
        setLiveOnboardingSndFinishCat(false)
        setLiveOnboardingAutoTrackingCat(false)
    }

    fun setLiveSwipeOnboarding(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_SWIPE_ONBOARDING), value)

    fun isLiveSwipeOnboarding(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_SWIPE_ONBOARDING), false)

    fun setLiveTossOnboarding(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_TOSS_ONBOARDING), value)

    fun isLiveTossOnboarding(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_TOSS_ONBOARDING), false)

    fun setLiveTossOnboardingCat(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_TOSS_ONBOARDING_CAT), value)

    fun isLiveTossOnboardingCat(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_TOSS_ONBOARDING_CAT), false)

    fun setLiveOnboardingPan(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_PAN), value)

    fun isLiveOnboardingPan(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_PAN), false)

    fun setLiveOnboardingPanCat(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_PAN_CAT), value)

    fun isLiveOnboardingPanCat(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_PAN_CAT), false)

    fun setLiveOnboardingAutoTracking(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_TRACKING), value)

    fun isLiveOnboardingAutoTracking(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_TRACKING), false)

    fun setLiveOnboardingAutoTrackingCat(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_TRACKING_CAT), value)

    fun isLiveOnboardingAutoTrackingCat(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_TRACKING_CAT), false)

    fun setLiveOnboardingAutoZoom(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_ZOOM), value)

    fun isLiveOnboardingAutoZoom(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_ZOOM), false)

    fun setLiveOnboardingFinish(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_FINISH), value)

    fun isLiveOnboardingFinish(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_FINISH), false)

    fun setLiveOnboardingFinishCat(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_FINISH_CAT), value)

    fun isLiveOnboardingFinishCat(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_FINISH_CAT), false)

    fun setLiveOnboardingSndFinish(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SND_FINISH), value)

    fun isLiveOnboardingSndFinish(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SND_FINISH), false)

    fun setLiveOnboardingSndFinishCat(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SND_FINISH_CAT), value)

    fun isLiveOnboardingSndFinishCat(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SND_FINISH_CAT), false)

    /**
     * getSnackLastUpdateTime and getPetLastUpdateTime use getLongPref's default, so they return -1
     * when nothing was stored. Other timestamps in this class return 0 in that case.
     */
    fun setSnackLastUpdateTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(SNACK_LAST_UPDATE_TIME), value)

    fun getSnackLastUpdateTime(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(SNACK_LAST_UPDATE_TIME))

    fun setPetLastUpdateTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(PET_LAST_UPDATE_TIME), value)

    fun getPetLastUpdateTime(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(PET_LAST_UPDATE_TIME))

    /**
     * The volume ids are stored as a JSON string array under "default_volume_id" in APP_PREFS,
     * without the account prefix.
     */
    fun setDefaultVolumeIds(value: ArrayList<String>) =
        putStringPref(APP_PREFS, SAVE_VOLUME_ID, gson.toJson(value))

    fun getDefaultVolumeIds(): ArrayList<String> {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        val volumeIds = getStringPref(APP_PREFS, SAVE_VOLUME_ID)
        return try {
            if (volumeIds.isNullOrEmpty()) {
                ArrayList()
            } else {
                gson.fromJson(volumeIds, type)
            }
        } catch (e: Exception) {
            Logger.error("$TAG $e")
            ArrayList()
        }
    }

    /**
     * The map is stored with HashMap.toString, not as JSON. For example, {cam1=100, cam2=250} is
     * kept as the text "{cam1=100, cam2=250}", and getLastSeenMap parses that text back with a
     * regex.
     */
    fun setLastSeenMap(value: HashMap<String, Long>) =
        putStringPref(APP_PREFS, getAccountScopedKey(LAST_SEEN_MAP), value.toString())


    fun getLastSeenMap(): HashMap<String, Long> {
        val lastSeenMap = getStringPref(APP_PREFS, getAccountScopedKey(LAST_SEEN_MAP))
        return try {
            if (lastSeenMap.isNotEmpty()) {
                // Each match takes a run of letters, digits and underscores before "=" and a run
                // of digits after it. A key is read back intact only if it uses just those
                // characters, and a value only if it is a run of plain digits with no sign.
                val regex = Regex("(\\w+)=(\\d+)")
                val matches = regex.findAll(lastSeenMap)
                val map = HashMap<String, Long>()
                for (match in matches) {
                    val key = match.groupValues[1]
                    // A digit run too long for Long makes toLong throw. The catch below then logs
                    // the error and returns an empty map, dropping every entry.
                    val value = match.groupValues[2].toLong()
                    map[key] = value
                }
                map
            } else {
                HashMap()
            }
        } catch (e: Exception) {
            Logger.error("$TAG $e")
            HashMap()
        }
    }

    /**
     * The default is true, so a recommendation counts as on until it is turned off for the
     * account.
     */
    fun isWebTreatRecommend(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(WEB_TREAT_RECOMMEND), true)

    fun setWebTreatRecommend(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(WEB_TREAT_RECOMMEND), value)

    fun getJoyBubbleDisplayStatus(): String? =
        getStringPref(APP_PREFS, getAccountScopedKey(JOY_BUBBLE_DISPLAY_STATUS))

    fun setJoyBubbleDisplayStatus(value: String?) =
        putStringPref(APP_PREFS, getAccountScopedKey(JOY_BUBBLE_DISPLAY_STATUS), value)

    /**
     * Returns -1 when the close time was never stored, which sets an unset record apart from a
     * real timestamp.
     */
    fun getJoyBubbleCloseTimeStamp() =
        getLongPref(APP_PREFS, getAccountScopedKey(JOY_BUBBLE_CLOSE_TIME_STAMP), -1)

    fun setJoyBubbleCloseTimeStamp(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(JOY_BUBBLE_CLOSE_TIME_STAMP), value)

    /**
     * With no record stored, the getter returns TooltipShowRecord.NOT_SEEN.value.
     */
    fun getAutoCalmOnboardingShowTime(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(AUTO_CALM_ONBOARDING_SHOW_TIME_RECORD),
            TooltipShowRecord.NOT_SEEN.value)

    fun setAutoCalmOnboardingShowTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(AUTO_CALM_ONBOARDING_SHOW_TIME_RECORD), value)

    fun setNannyReportOnboarding(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(NANNY_REPORT_ONBOARDING), value)

    fun isNannyReportOnboarding() =
        getBooleanPref(APP_PREFS, getAccountScopedKey(NANNY_REPORT_ONBOARDING), false)

    fun setNannyFeedLatestFetchTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(NANNY_FEED_LATEST_FETCH_TIME), value)

    fun getNannyFeedLatestFetchTime(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(NANNY_FEED_LATEST_FETCH_TIME), 0)

    /**
     * This "showed" marker is stored as a Long, not a Boolean, and reads 0 when it was never set.
     */
    fun setNannyChatDisclaimerShowed(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(NANNY_CHAT_DISCLAIMER_SHOWED), value)

    fun getNannyChatDisclaimerShowed(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(NANNY_CHAT_DISCLAIMER_SHOWED), 0)

    fun setNannyChatInputBoxClicked(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(NANNY_CHAT_INPUT_BOX_CLICKED), value)

    fun getNannyChatInputBoxClicked(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(NANNY_CHAT_INPUT_BOX_CLICKED), 0)

    // default: 10000
    var saOnboardingPart1Showed: Int
        get() = getIntPref(APP_PREFS, getAccountScopedKey(SA_ONBOARDING_PART_1_SHOWED), 10000)
        set(value) = putIntPref(APP_PREFS, getAccountScopedKey(SA_ONBOARDING_PART_1_SHOWED), value)

    /**
     * The last popup time has the user id in front of its key and reads 0 when it was never set.
     */
    fun getLastPopupTime(): Long = getLongPref(APP_PREFS, getAccountScopedKey(LAST_POPUP_TIME), 0)

    fun setLastPopupTime(value: Long) = putLongPref(APP_PREFS, getAccountScopedKey(LAST_POPUP_TIME), value)

    fun setSaOnboardingPart2Showed(value: Int) =
        putIntPref(APP_PREFS, getAccountScopedKey(SA_ONBOARDING_PART_2_SHOWED), value)

    // default: 10002
    fun getSaOnboardingPart2Showed() =
        getIntPref(APP_PREFS, getAccountScopedKey(SA_ONBOARDING_PART_2_SHOWED), 10002)

    /**
     * The tracking flags have the user id in front of their keys and read false when they were
     * never set, with a separate cat key.
     */
    fun setSaOnboardingCrTracking(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(SA_ONBOARDING_CR_TRACKING), value)

    fun isSaOnboardingCrTracking(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(SA_ONBOARDING_CR_TRACKING), false)

    fun setSaOnboardingCrTrackingCat(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(SA_ONBOARDING_CR_TRACKING_CAT), value)

    fun isSaOnboardingCrTrackingCat(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(SA_ONBOARDING_CR_TRACKING_CAT), false)

    fun set731PopupLastSeenDay(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(POPUP_731_LAST_SEEN_DAY), value)

    /**
     * Returns -1 when no day was stored.
     */
    fun get731PopupLastSeenDay() =
        getLongPref(APP_PREFS, getAccountScopedKey(POPUP_731_LAST_SEEN_DAY), -1)

    /**
     * Kept in MEMBER_PREFS without the account prefix, so it is shared by all users and erased by
     * clearMemberPrefs.
     */
    fun setWebPopupSeenList(value: ArrayList<String>) =
        putStringPref(MEMBER_PREFS, WEB_POPUP_SEEN_LIST, gson.toJson(value))

    fun getWebPopupSeenList(): ArrayList<String> {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        val webPopupList = getStringPref(MEMBER_PREFS, WEB_POPUP_SEEN_LIST)
        return try {
            if (webPopupList.isNullOrEmpty()) {
                ArrayList()
            } else {
                gson.fromJson(webPopupList, type)
            }
        } catch (e: Exception) {
            Logger.error("$TAG $e")
            ArrayList()
        }
    }

    fun setHasUnactivatedAmazonFaas(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(HAS_UNACTIVATED_AMAZON_FAAS), value)

    fun isHasUnactivatedAmazonFaas() =
        getBooleanPref(APP_PREFS, getAccountScopedKey(HAS_UNACTIVATED_AMAZON_FAAS), false)

    /**
     * The firmware upgrade list is one JSON array in APP_PREFS, shared by all accounts. Reads fall
     * back to an empty list on empty or unparsable text.
     */
    fun setFwUpgradeInfoList(value: ArrayList<FwUpgradeInfo>) =
        putStringPref(APP_PREFS, FW_UPGRADE_INFO, gson.toJson(value))

    fun getFwUpgradeInfoList(): ArrayList<FwUpgradeInfo> {
        val type = object : TypeToken<ArrayList<FwUpgradeInfo>>() {}.type
        val listOfObjects = getStringPref(APP_PREFS, FW_UPGRADE_INFO)
        return try {
            if (listOfObjects.isNullOrEmpty()) {
                ArrayList()
            } else {
                gson.fromJson(listOfObjects, type)
            }
        } catch (e: Exception) {
            Logger.error("$TAG $e")
            ArrayList()
        }
    }


    var announcementSeenLastList: ArrayList<AnnouncementsItem>?
        get() {
            val type = object : TypeToken<ArrayList<AnnouncementsItem>>() {}.type
            // With nothing stored, the text is "" and Gson returns null for empty input, so the
            // elvis gives an empty list. Text that is not valid JSON is not caught here and throws
            // to the caller.
            return gson.fromJson(
                getStringPref(MEMBER_PREFS, ANNOUNCEMENT_SEEN_LAST_LIST),
                type
            ) ?: ArrayList()
        }
        set(value) = putStringPref(MEMBER_PREFS, ANNOUNCEMENT_SEEN_LAST_LIST, gson.toJson(value))


    /**
     * The record has the user id in front of its key. A null value removes it, and reading an
     * absent record returns "".
     */
    fun setMaasBubbleCloseDateRecord(value: String?) =
        putStringPref(APP_PREFS, getAccountScopedKey(MAAS_BUBBLE_CLOSE_DATE_RECORD), value)


    fun getMaasBubbleCloseDateRecord(): String? =
        getStringPref(APP_PREFS, getAccountScopedKey(MAAS_BUBBLE_CLOSE_DATE_RECORD))


    fun setPaymentFailBubbleCloseDay(value: String) =
        putStringPref(APP_PREFS, getAccountScopedKey(PAYMENT_FAIL_BUBBLE_CLOSE_DAY), value)


    /**
     * Returns "" when no day was stored for the current user.
     */
    fun getPaymentFailBubbleCloseDay(): String =
        getStringPref(APP_PREFS, getAccountScopedKey(PAYMENT_FAIL_BUBBLE_CLOSE_DAY))


    /**
     * Kept in MEMBER_PREFS without the account prefix. It reads 0 when unset and is erased by
     * clearMemberPrefs.
     */
    fun setClickTalkHintTime(value: Long) =
        putLongPref(MEMBER_PREFS, CLICK_TALK_HINT_TIME, value)


    fun getClickTalkHintTime(): Long =
        getLongPref(MEMBER_PREFS, CLICK_TALK_HINT_TIME, 0)


    fun setCalendarBubbleShowTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(CALENDAR_BUBBLE_SHOW_TIME_RECORD), value)


    /**
     * With no record stored, the getter returns TooltipShowRecord.DEFAULT.value.
     */
    fun getCalendarBubbleShowTime(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(CALENDAR_BUBBLE_SHOW_TIME_RECORD), TooltipShowRecord.DEFAULT.value)


    /**
     * The language code and fetch time are stored once per device in APP_PREFS. The config name
     * below has the user id in front of its key.
     */
    fun setSelfServiceL10nLanguageCode(value: String) =
        putStringPref(APP_PREFS, SELF_SERVICE_L10N_LANGUAGE_CODE, value)


    fun getSelfServiceL10nLanguageCode(): String =
        getStringPref(APP_PREFS, SELF_SERVICE_L10N_LANGUAGE_CODE)


    fun setSelfServiceL10nFetchTime(value: Long) =
        putLongPref(APP_PREFS, SELF_SERVICE_L10N_FETCH_TIME, value)


    fun getSelfServiceL10nFetchTime(): Long =
        getLongPref(APP_PREFS, SELF_SERVICE_L10N_FETCH_TIME, 0)

    var selfServiceLastFetchConfigName: String
        get() = getStringPref(APP_PREFS, getAccountScopedKey(SELF_SERVICE_LAST_FETCH_CONFIG_NAME))
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(SELF_SERVICE_LAST_FETCH_CONFIG_NAME), value)

    // default: 30
    var availableFreeTrial: Int
        get() = getIntPref(APP_PREFS, getAccountScopedKey(AVAILABLE_FREE_TRIAL_BEFORE_ACTIVATE), 30)
        set(value) = putIntPref(APP_PREFS, getAccountScopedKey(AVAILABLE_FREE_TRIAL_BEFORE_ACTIVATE), value)

    // The record key of a self-service page (recordPageSeenKey) and the seen smart-alert popup
    // version, both per account.
    fun putBoolean(key: String, value: Boolean) = putBooleanPref(APP_PREFS, getAccountScopedKey(key), value)

    /**
     * Stores the seen popup version under the key "sa popup seen version" with the user id in
     * front.
     */
    fun setSaPopupSeen(version: Int) = putIntPref(APP_PREFS, getAccountScopedKey("sa popup seen version"), version)


    /**
     * Kept in MEMBER_PREFS for all users, reading false when unset.
     */
    fun setClickTalkAfterSetupElvoro3(value: Boolean) =
        putBooleanPref(MEMBER_PREFS, CLICK_TALK_AFTER_SETUP_ELVORO3, value)


    fun isClickTalkAfterSetupElvoro3(): Boolean =
        getBooleanPref(MEMBER_PREFS, CLICK_TALK_AFTER_SETUP_ELVORO3, false)


    fun setEnablePseudoLocale(value: Boolean) =
        putBooleanPref(SYSTEM_PREFS, ENABLE_PSEUDO_LOCALE, value)


    /**
     * This device-wide setting in SYSTEM_PREFS defaults to true, so the pseudo locale counts as on
     * until it is turned off.
     */
    fun isEnablePseudoLocale() =
        getBooleanPref(SYSTEM_PREFS, ENABLE_PSEUDO_LOCALE, true)

    /**
     * The Locale is turned into JSON by Gson through reflection, and getPseudoLocale reads it back
     * the same way.
     */
    fun setPseudoLocale(value: Locale) =
        putStringPref(SYSTEM_PREFS, CURRENT_PSEUDO_LOCALE, gson.toJson(value))


    /**
     * Returns Locale.US when nothing is stored, and also when Gson throws while rebuilding the
     * Locale.
     */
    fun getPseudoLocale(): Locale {
        val locale: Locale
        val text = getStringPref(SYSTEM_PREFS, CURRENT_PSEUDO_LOCALE)
        try {
            locale = if (text.isNullOrEmpty()) {
                Locale.US
            } else {
                gson.fromJson(text, Locale::class.java)
            }
        } catch (e: Exception) {
            return Locale.US
        }
        return locale
    }

    fun setEnablePrefsControl(value: Boolean) =
        putBooleanPref(SYSTEM_PREFS, ENABLE_PREFS_CONTROL, value)


    /**
     * This device-wide setting in SYSTEM_PREFS defaults to true.
     */
    fun isEnablePrefsControl() =
        getBooleanPref(SYSTEM_PREFS, ENABLE_PREFS_CONTROL, true)

    /**
     * The recent account and password lists live in SYSTEM_PREFS, so they survive clearMemberPrefs
     * and clearAllPrefs. Each is one JSON string array.
     */
    fun setRecentAccountList(value: ArrayList<String>) =
        putStringPref(SYSTEM_PREFS, RECENT_ACCOUNT_LIST, gson.toJson(value))

    fun getRecentAccountList(): ArrayList<String> {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        val listOfObjects = getStringPref(SYSTEM_PREFS, RECENT_ACCOUNT_LIST)
        return try {
            // getStringPref never returns null, so isNotEmpty alone separates an unset list from
            // stored text.
            if (listOfObjects.isNotEmpty()) {
                gson.fromJson(listOfObjects, type)
            } else {
                ArrayList()
            }
        } catch (e: Exception) {
            Logger.error("$TAG $e")
            ArrayList()
        }
    }

    fun setRecentChinaAccountList(value: ArrayList<String>) =
        putStringPref(SYSTEM_PREFS, RECENT_CHINA_ACCOUNT_LIST, gson.toJson(value))

    fun getRecentChinaAccountList(): ArrayList<String> {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        val listOfObjects = getStringPref(SYSTEM_PREFS, RECENT_CHINA_ACCOUNT_LIST)
        return try {
            if (listOfObjects.isNotEmpty()) {
                gson.fromJson(listOfObjects, type)
            } else {
                ArrayList()
            }
        } catch (e: Exception) {
            Logger.error("$TAG $e")
            ArrayList()
        }
    }

    /**
     * The recent password list is stored as a JSON string array in SYSTEM_PREFS, shared across
     * accounts.
     */
    fun setRecentPwdList(value: ArrayList<String>) =
        putStringPref(SYSTEM_PREFS, RECENT_PWD_LIST, gson.toJson(value))

    fun getRecentPwdList(): ArrayList<String> {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        val listOfObjects = getStringPref(SYSTEM_PREFS, RECENT_PWD_LIST)
        return try {
            if (listOfObjects.isNotEmpty()) {
                gson.fromJson(listOfObjects, type)
            } else {
                ArrayList()
            }
        } catch (e: Exception) {
            Logger.error("$TAG $e")
            ArrayList()
        }
    }

    fun setRecentChinaPwdList(value: ArrayList<String>) =
        putStringPref(SYSTEM_PREFS, RECENT_CHINA_PWD_LIST, gson.toJson(value))

    fun getRecentChinaPwdList(): ArrayList<String> {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        val listOfObjects = getStringPref(SYSTEM_PREFS, RECENT_CHINA_PWD_LIST)
        return try {
            if (listOfObjects.isNotEmpty()) {
                gson.fromJson(listOfObjects, type)
            } else {
                ArrayList()
            }
        } catch (e: Exception) {
            Logger.error("$TAG $e")
            ArrayList()
        }
    }

    /**
     * The list is stored as one string joined with "-". For example, ["A","B"] becomes "A-B", and
     * an empty list becomes "". An element that contains "-" is split into several entries when
     * read back.
     */
    fun setEnableSetupDeviceType(value: List<String>) =
        putStringPref(
            APP_PREFS, getAccountScopedKey(ENABLE_SETUP_DEVICE_TYPE),
            if (value.isEmpty()) "" else value.joinToString("-")
        )

    fun getEnableSetupDeviceTypes(): List<String> {
        val value = getStringPref(APP_PREFS, getAccountScopedKey(ENABLE_SETUP_DEVICE_TYPE))
        // Only outer whitespace is trimmed, so a stored value of only spaces reads as an empty
        // list.
        val trimValue = value.trim()
        return if (trimValue.isEmpty())
            // split("-") on "A-B" gives ["A","B"]. Two dashes next to each other would give an
            // empty element between them.
            listOf()
        else trimValue.split("-")
    }

    fun setDeviceListSize(value: Int) =
        putIntPref(SYSTEM_PREFS, DEVICE_LIST_SIZE, value)


    /**
     * The device list size is device-wide in SYSTEM_PREFS and reads 0 when unset.
     */
    fun getDeviceListSize() =
        getIntPref(SYSTEM_PREFS, DEVICE_LIST_SIZE, 0)


    fun setActivateLicenseTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(ACTIVATE_LICENSE_TIME), value)


    fun getActivateLicenseTime(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(ACTIVATE_LICENSE_TIME), 0)


    /**
     * The hide flags are in SYSTEM_PREFS, so they apply to every account and survive
     * clearAllPrefs.
     */
    fun isHideOnboardings(): Boolean =
        getBooleanPref(SYSTEM_PREFS, HIDE_ONBOARDINGS, false)


    fun setHideOnboardings(value: Boolean) =
        putBooleanPref(SYSTEM_PREFS, HIDE_ONBOARDINGS, value)

    fun isHidePopups(): Boolean =
        getBooleanPref(SYSTEM_PREFS, HIDE_POPUPS, false)

    fun setHidePopups(value: Boolean) =
        putBooleanPref(SYSTEM_PREFS, HIDE_POPUPS, value)

    /**
     * The setup and tutorial times below have the user id in front of their keys and read 0 when
     * unset.
     */
    fun getFinishSetUpTime(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(FINISH_SET_UP_TIME), 0)

    fun setFinishSetUpTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(FINISH_SET_UP_TIME), value)

    fun getFinishCrTutorialTime(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(FINISH_CR_TUTORIAL_TIME), 0)

    fun setFinishCrTutorialTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(FINISH_CR_TUTORIAL_TIME), value)

    fun getFinishCr24hrDisappearTime(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(FINISH_CR_24HR_DISAPPEAR_TIME), 0)

    fun setFinishCr24hrDisappearTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(FINISH_CR_24HR_DISAPPEAR_TIME), value)

    /**
     * These show markers are Ints with the user id in front of their keys. Each getter has its own
     * non-zero default, noted above it.
     */
    fun setCrIntroShowed(value: Int) =
        putIntPref(APP_PREFS, getAccountScopedKey(CR_INTRO_SHOWED), value)

    // default: 10000
    fun getCrIntroShowed() =
        getIntPref(APP_PREFS, getAccountScopedKey(CR_INTRO_SHOWED), 10000)

    fun setCr24hrDisappearShowed(value: Int) =
        putIntPref(APP_PREFS, getAccountScopedKey(CR_24HR_DISAPPEAR_SHOWED), value)

    // default: 20000
    fun getCr24hrDisappearShowed() =
        getIntPref(APP_PREFS, getAccountScopedKey(CR_24HR_DISAPPEAR_SHOWED), 20000)

    /**
     * The sub-tab intro marker has only a setter in this class.
     */
    fun setCrSubTabIntroShowed(value: Int) =
        putIntPref(APP_PREFS, getAccountScopedKey(CR_SUB_TAB_INTRO_SHOWED), value)

    fun setCrRecommendIntroShowed(value: Int) =
        putIntPref(APP_PREFS, getAccountScopedKey(CR_RECOMMEND_INTRO_SHOWED), value)

    // default: 10000
    fun getCrRecommendIntroShowed() =
        getIntPref(APP_PREFS, getAccountScopedKey(CR_RECOMMEND_INTRO_SHOWED), 10000)

    fun setCrVomitTooltipTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(CR_VOMIT_TOOLTIP_TIME), value)

    /**
     * Returns -1 when no tooltip time was stored.
     */
    fun getCrVomitTooltipTime() =
        getLongPref(APP_PREFS, getAccountScopedKey(CR_VOMIT_TOOLTIP_TIME), -1)

    var crMultipleDeleteTooltipTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(CR_MULTIPLE_DELETE_TOOLTIP_TIME), TooltipShowRecord.DEFAULT.value)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(CR_MULTIPLE_DELETE_TOOLTIP_TIME), value)

    /**
     * Stored as the enum's number in MEMBER_PREFS with the user id in front. The getter maps the
     * number back through fromNumber and uses NONE's number when nothing is stored.
     */
    var controlSaPageList: ActivateOnBoardingType
        get() = ActivateOnBoardingType.fromNumber(
                getIntPref(
                    MEMBER_PREFS, getAccountScopedKey(CONTROL_SA_PAGE_LIST),
                    ActivateOnBoardingType.NONE.number
                )
            )
        set(value) = putIntPref(MEMBER_PREFS, getAccountScopedKey(CONTROL_SA_PAGE_LIST), value.number)

    /**
     * A null config is ignored and the previously stored JSON stays. The same holds for
     * setFwStateConfig.
     */
    fun setEnvConfig(value: EnvConfig?) {
        if (value != null) {
            putStringPref(
                APP_PREFS,
                ENV_CONFIG, gson.toJson(value)
            )
        }
    }

    /**
     * When nothing is stored, the text is "", and Gson returns null for empty input. Unlike the
     * list readers, this has no try/catch, so a parse exception reaches the caller.
     */
    fun getEnvConfig(): EnvConfig? {
        val envConfig = getStringPref(APP_PREFS, ENV_CONFIG)
        return gson.fromJson(envConfig, EnvConfig::class.java)
    }

    fun setFwStateConfig(value: AndroidConfig?) {
        if (value != null) {
            putStringPref(
                APP_PREFS,
                FW_STATE_CONFIG, gson.toJson(value)
            )
        }
    }

    /**
     * Works like getEnvConfig: null when unset, and a parse exception goes to the caller.
     */
    fun getFwStateConfig(): AndroidConfig? {
        val fwStateConfig = getStringPref(APP_PREFS, FW_STATE_CONFIG)
        return gson.fromJson(fwStateConfig, AndroidConfig::class.java)
    }

    fun setAppUpdatePopupVersionCheck(value: Int) =
        putIntPref(APP_PREFS,
            APP_UPDATE_POPUP_VERSION_CHECK, value)


    /**
     * The app-update check version is device-wide in APP_PREFS and reads 0 when unset.
     */
    fun getAppUpdatePopupVersionCheck() =
        getIntPref(APP_PREFS,
            APP_UPDATE_POPUP_VERSION_CHECK, 0)


    /**
     * The Double is stored as its decimal string, because SharedPreferences has no double type.
     */
    fun setAudioGainMax(value: Double) =
        putStringPref(APP_PREFS, AUDIO_GAIN_MAX, value.toString())

    fun getAudioGainMax(recorderDefault: Double): Double {
        return getStringPref(APP_PREFS, AUDIO_GAIN_MAX)?.toDoubleOrNull() ?: (recorderDefault + 0.5)
    }

    /**
     * The key is per device and has no account prefix, for example
     * "cam1_force_check_firmware_time". It reads -1 when unset.
     */
    fun getForceCheckFirmwareTime(deviceId: String): Long {
        return getLongPref(APP_PREFS, String.format(FORCE_CHECK_FIRMWARE_TIME_FORMAT, deviceId))
    }

    fun setForceCheckFirmwareTime(deviceId: String, value: Long) {
        putLongPref(APP_PREFS, String.format(FORCE_CHECK_FIRMWARE_TIME_FORMAT, deviceId), value)
    }

    /**
     * Uses the same "-"-joined form as setEnableSetupDeviceType, with the user id in front of the
     * key.
     */
    fun setSetupPspDeviceList(value: List<String>) {
        putStringPref(APP_PREFS, getAccountScopedKey(SETUP_PSP_DEVICE_LIST),
            if (value.isEmpty()) "" else value.joinToString("-")
        )
    }

    fun getSetupPspDeviceList(): List<String> {
        val value = getStringPref(APP_PREFS, getAccountScopedKey(SETUP_PSP_DEVICE_LIST))
        val trimValue = value.trim()
        return if (trimValue.isEmpty())
            listOf()
        else trimValue.split("-")
    }

    /**
     * Turns the write lock on or off for this instance. While it is on, all setters that go
     * through the private put helpers are ignored.
     */
    fun setLocked(isLock: Boolean) {
        this.isLocked = isLock
    }

    fun setDebugEnable(value: Boolean) =
        putBooleanPref(APP_PREFS, getAccountScopedKey(DEBUG_ENABLE), value)


    /**
     * The debug flag has the user id in front of its key. The debug pet type below is shared by
     * all accounts and reads 0 when unset.
     */
    fun isDebugEnable() =
        getBooleanPref(APP_PREFS, getAccountScopedKey(DEBUG_ENABLE), false)

    fun setDebugPetType(value: Int) =
        putIntPref(APP_PREFS, DEBUG_PET_TYPE, value)

    fun getDebugPetType(): Int =
        getIntPref(APP_PREFS, DEBUG_PET_TYPE, 0)

    /**
     * Pet profiles are one JSON array with the user id in front of the key. The reader returns an
     * empty list on empty or unparsable text.
     */
    fun setPetProfiles(value: ArrayList<PetProfilesItem>) =
        putStringPref(APP_PREFS, getAccountScopedKey(PET_PROFILES), gson.toJson(value))

    fun getPetProfiles(): ArrayList<PetProfilesItem> {
        val key = getAccountScopedKey(PET_PROFILES)
        val type = object : TypeToken<ArrayList<PetProfilesItem>>() {}.type
        val value = getStringPref(APP_PREFS, key)
        return try {
            if (value.isNullOrEmpty()) {
                ArrayList()
            } else {
                gson.fromJson(value, type)
            }
        } catch (e: Exception) {
            Logger.error("$TAG $e")
            ArrayList()
        }
    }

    // NotifyManager's count of alert notifications, its push count and the day of the last
    // doggie-diary push.
    fun getNotifyCount() = getIntPref(MEMBER_PREFS, getAccountScopedKey("notify_count"), 0)

    fun setNotifyCount(value: Int) = putIntPref(MEMBER_PREFS, getAccountScopedKey("notify_count"), value)

    /**
     * The push count reads 0 when unset and has the user id in front of its key in MEMBER_PREFS.
     */
    fun getPushCount() = getIntPref(MEMBER_PREFS, getAccountScopedKey("push_count"), 0)

    fun setDoggieDiaryDate(value: String) = putStringPref(MEMBER_PREFS, getAccountScopedKey("doggie_diary_date"), value)

    // The trial day (days left) on which the diary's speech box was closed; it shows again on another day.
    fun getDdSpeechBoxCloseDay() = getIntPref(MEMBER_PREFS, getAccountScopedKey("dd_speech_box_close_day"), -1)

    /**
     * Stored in MEMBER_PREFS, so clearMemberPrefs resets it and the getter then returns -1.
     */
    fun setDdSpeechBoxCloseDay(value: Int) = putIntPref(MEMBER_PREFS, getAccountScopedKey("dd_speech_box_close_day"), value)

    // Cleared when a web page's "got it" button is clicked.
    fun setShowGotIt(value: Boolean) = putBooleanPref(MEMBER_PREFS, getAccountScopedKey("show_got_it"), value)

    /**
     * A per-account Int in MEMBER_PREFS that reads 0 when unset. Resetting it for a new day is up
     * to the caller.
     */
    fun setSaEventCountInDay(value: Int) =
        putIntPref(MEMBER_PREFS, getAccountScopedKey(SA_EVENT_COUNT_IN_DAY), value)

    fun getSaEventCountInDay() =
        getIntPref(MEMBER_PREFS, getAccountScopedKey(SA_EVENT_COUNT_IN_DAY), 0)

    fun setMobileUuid(value: String) =
        putStringPref(SYSTEM_PREFS, MOBILE_UUID, value)

    /**
     * Returns "" when no uuid has been stored yet. The uuid lives in SYSTEM_PREFS, so the clear
     * methods keep it.
     */
    fun getMobileUuid() =
        getStringPref(SYSTEM_PREFS, MOBILE_UUID)

    /**
     * Below: SYSTEM_PREFS Mode
     */
    fun setHardwareDecodeSetting(value: Int) =
        putIntPref(SYSTEM_PREFS, HARDWARE_DECODE_SETTING, value)


    /**
     * Returns the stored decode setting, or a default that depends on device support: 1 when
     * hardware decoding is supported, 2 when it is not.
     */
    fun getHardwareDecodeSetting(): Int {
        val defaultHardwareValue = when (ElvoroApp.isHwDecodeSupported()) {
            true -> 1
            false -> 2
        }

        val value = getIntPref(SYSTEM_PREFS, HARDWARE_DECODE_SETTING, defaultHardwareValue)
        // A stored 0 counts as unset. For example, with support present, a stored 0 returns 1 and
        // a stored 2 returns 2.
        return when (value != 0) {
            true -> value
            else -> defaultHardwareValue
        }
    }

    /**
     * Below: APP_PREFS Mode
     */

    fun setLiveOnboardingSpecialToss(value: String) =
        putStringPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SPECIAL_TOSS_FORMAT), value)

    fun getLiveOnboardingSpecialToss(): String =
        getStringPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SPECIAL_TOSS_FORMAT))

    fun setLiveOnboardingLastTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_LAST_TIME), value)

    /**
     * Both last-time getters use getLongPref's default, so they return -1 when nothing was stored.
     */
    fun getLiveOnboardingLastTime(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_LAST_TIME))

    fun setLiveOnboardingLastTimeCat(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_LAST_TIME_CAT), value)

    fun getLiveOnboardingLastTimeCat(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_LAST_TIME_CAT))

    /**
     * The policy consent flag is device-wide in APP_PREFS and reads false when unset.
     */
    fun setChinaAgreePolicy(value: Boolean) =
        putBooleanPref(APP_PREFS, CHINA_AGREE_POLICY, value)


    fun isChinaAgreePolicy(): Boolean =
        getBooleanPref(APP_PREFS, CHINA_AGREE_POLICY, false)

    /**
     * The quality is stored per device by its Int value under "<deviceId>_video_quality", without
     * the account prefix.
     */
    fun setVideoQuality(deviceId: String, value: QualityType) =
        putIntPref(APP_PREFS, VIDEO_QUALITY_FORMAT.format(deviceId), value.value)


    /**
     * When nothing is stored for the device, Middle720's value is used before mapping back through
     * QualityType.from.
     */
    fun getVideoQuality(deviceId: String): QualityType =
        QualityType.from(getIntPref(APP_PREFS,
            VIDEO_QUALITY_FORMAT.format(deviceId), QualityType.Middle720.value))

    fun setVideoOriQuality(deviceId: String, value: Boolean) =
        putBooleanPref(APP_PREFS, VIDEO_ORI_QUALITY_FORMAT.format(deviceId), value)


    /**
     * The original-quality flag is per device, without the account prefix, and reads false when
     * unset.
     */
    fun isVideoOriQuality(deviceId: String): Boolean =
        getBooleanPref(APP_PREFS, VIDEO_ORI_QUALITY_FORMAT.format(deviceId), false)

    // 2-step Verify Code
    fun setTwoStepVerifyCode(value: String?) =
        putStringPref(APP_PREFS, TWO_STEP_VERIFY_CODE_FORMAT.format(ElvoroAccountManager.getCurrentUserId()), value)


    /**
     * The code is kept under the current user id put into the format, for example
     * "u42_two_step_verify_code". A null value given to the setter removes it.
     */
    fun getTwoStepVerifyCode(): String? =
        getStringPref(APP_PREFS, TWO_STEP_VERIFY_CODE_FORMAT.format(ElvoroAccountManager.getCurrentUserId()))


    fun setTwoStepVerifyCandidateCode(value: String?) =
        putStringPref(APP_PREFS, TWO_STEP_VERIFY_CANDIDATE_CODE_FORMAT.format(ElvoroAccountManager.getCurrentUserId()), value)

    fun getTwoStepVerifyCandidateCode(): String? =
        getStringPref(APP_PREFS, TWO_STEP_VERIFY_CANDIDATE_CODE_FORMAT.format(ElvoroAccountManager.getCurrentUserId()))

    /**
     * The push timestamp has the user id in front of its key and reads 0 when unset.
     */
    var lastVhPushReceivedTimestamp: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(LAST_VH_PUSH_RECEIVED_TIMESTAMP), 0)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(LAST_VH_PUSH_RECEIVED_TIMESTAMP), value)

    fun setHasWatchedVomitEventTime(value: Long) =
        putLongPref(APP_PREFS, getAccountScopedKey(HAS_WATCHED_VOMIT_EVENT_TIME), value)

    fun getHasWatchedVomitEventTime(): Long =
        getLongPref(APP_PREFS, getAccountScopedKey(HAS_WATCHED_VOMIT_EVENT_TIME), 0)


    /** Whether home mode is on, by camera. */
    var homeModeStatusMap: Map<String, Boolean>
        get() = getMapPref(HOME_MODE_STATUS_MAP, object : TypeToken<Map<String, Boolean>>() {}.type)
        set(value) = putStringPref(APP_PREFS, HOME_MODE_STATUS_MAP, gson.toJson(value))

    /** The home address of home mode, by camera. */
    var homeLocationAddressMap: Map<String, String>
        get() = getMapPref(HOME_LOCATION_ADDRESS_MAP, object : TypeToken<Map<String, String>>() {}.type)
        set(value) = putStringPref(APP_PREFS, HOME_LOCATION_ADDRESS_MAP, gson.toJson(value))

    /** The home last registered for home mode, which turning it on again reuses. */
    var lastHomeLocationLat: Double
        get() = Double.fromBits(getLongPref(APP_PREFS, LAST_HOME_LOCATION_LAT, 0.0.toBits()))
        set(value) = putLongPref(APP_PREFS, LAST_HOME_LOCATION_LAT, value.toBits())

    /**
     * Each coordinate is stored as the raw 64-bit pattern of the Double in a Long entry, so it
     * reads back exactly. An unset entry reads as the bits of 0.0, which is 0.0.
     */
    var lastHomeLocationLng: Double
        get() = Double.fromBits(getLongPref(APP_PREFS, LAST_HOME_LOCATION_LNG, 0.0.toBits()))
        set(value) = putLongPref(APP_PREFS, LAST_HOME_LOCATION_LNG, value.toBits())

    /**
     * The address is device-wide in APP_PREFS and reads "" when unset.
     */
    var lastHomeLocationAddress: String
        get() = getStringPref(APP_PREFS, LAST_HOME_LOCATION_ADDRESS)
        set(value) = putStringPref(APP_PREFS, LAST_HOME_LOCATION_ADDRESS, value)

    /** Set when the Wi-Fi signal page is opened from the unstable-signal popup; the page clears it. */
    var isFromWifiUnstablePopup: Boolean
        get() = getBooleanPref(APP_PREFS, IS_FROM_WIFI_UNSTABLE_POPUP, false)
        set(value) = putBooleanPref(APP_PREFS, IS_FROM_WIFI_UNSTABLE_POPUP, value)

    /** The picture-in-picture setting of the live view. */
    var isPipEnabled: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(PIP_ENABLED), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(PIP_ENABLED), value)

    /**
     * Parses a JSON map stored in APP_PREFS under key, with no account prefix. Empty text gives
     * null from Gson, and so an empty map. A parse error is logged with the key and also gives an
     * empty map. The value type T is not checked beyond what the TypeToken passed in gives.
     */
    private fun <T> getMapPref(key: String, type: java.lang.reflect.Type): Map<String, T> = try {
        gson.fromJson<Map<String, T>>(getStringPref(APP_PREFS, key), type) ?: emptyMap()
    } catch (e: Exception) {
        Logger.error("$TAG $key unreadable: $e")
        emptyMap()
    }

    /**
     * All four put helpers check isLocked first. Each opens the named file and commits one entry
     * with apply, which updates memory at once and writes the file in the background.
     */
    private fun putBooleanPref(level: String, key: String, value: Boolean) {
        if (isLocked) return
        val mPrefs = getContext().getSharedPreferences(level, Context.MODE_PRIVATE)
        val editor = mPrefs.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    private fun putIntPref(level: String, key: String, value: Int) {
        if (isLocked) return
        val mPrefs = getContext().getSharedPreferences(level, Context.MODE_PRIVATE)
        val editor = mPrefs.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    private fun putLongPref(level: String, key: String, value: Long) {
        if (isLocked) return
        val mPrefs = getContext().getSharedPreferences(level, Context.MODE_PRIVATE)
        val editor = mPrefs.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * The get helpers open the named file on every call and return the default when the key is
     * missing.
     */
    private fun getIntPref(level: String, key: String, defaultValue: Int): Int {
        val mPrefs = getContext().getSharedPreferences(level, Context.MODE_PRIVATE)
        return mPrefs.getInt(key, defaultValue)
    }

    /**
     * The -1 default is used by every getter that does not pass its own value, such as
     * getSnackLastUpdateTime.
     */
    private fun getLongPref(level: String, key: String, defaultValue: Long = -1): Long {
        val mPrefs = getContext().getSharedPreferences(level, Context.MODE_PRIVATE)
        return mPrefs.getLong(key, defaultValue)
    }

    private fun getBooleanPref(level: String, key: String, defaultValue: Boolean): Boolean {
        val mPrefs = getContext().getSharedPreferences(level, Context.MODE_PRIVATE)
        return mPrefs.getBoolean(key, defaultValue)
    }

    private fun getStringPref(level: String, key: String): String {
        val mPrefs = getContext().getSharedPreferences(level, Context.MODE_PRIVATE)
        // A missing key reads as "", so string getters in this class return "" and not null for
        // unset values.
        return mPrefs.getString(key, "") ?: ""
    }

    /**
     * Passing null for value removes the key, because SharedPreferences treats putString with null
     * as a remove. getUserId uses this to clear the legacy MEMBER_PREFS id.
     */
    private fun putStringPref(
        level: String, // "SYSTEM_PREFS", "MEMBER_PREFS", "APP_PREFS"
        key: String, value: String?
    ) {
        if (isLocked) return
        val mPrefs = getContext().getSharedPreferences(level, Context.MODE_PRIVATE)
        val editor = mPrefs.edit()
        editor.putString(key, value)
        editor.apply()
    }

    // Prefixes the key with the current user id
    private fun getAccountScopedKey(key: String): String {
        // Puts the current user id and an underscore in front of the key. For example, user "u42"
        // and "pip_enabled" give "u42_pip_enabled". The id is read on every call, so after
        // switching accounts the same getter reads another user's entry.
        return ElvoroAccountManager.getCurrentUserId() + "_" + key
    }

    private fun getContext(): Context {
        // Reading the lazy value triggers the first lookup of the application context, and later
        // calls reuse it.
        return contextLazy.value
    }

    /**
     * Page flags use pageKey exactly as given in APP_PREFS, without the user id in front, unlike
     * putBoolean above. They read false when unset.
     */
    fun getPageFlag(pageKey: String): Boolean {
        return getBooleanPref(APP_PREFS, pageKey, false)
    }

    fun setPageFlag(pageKey: String, value: Boolean) {
        putBooleanPref(APP_PREFS, pageKey, value)
    }

}
