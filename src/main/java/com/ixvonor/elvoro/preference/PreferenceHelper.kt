/*
 * Wraps Android SharedPreferences in typed Kotlin properties spread over three files (system,
 * member and app) and reads a legacy file named after the package. Every property getter and
 * setter goes through the get*Pref and put*Pref helpers at the end of the class, which open the
 * named file with MODE_PRIVATE and save with apply(). Most lists and maps are kept as Gson JSON
 * strings and parsed again on each read; most of these getters fall back to a new empty collection
 * when the text is empty or cannot be parsed. Per-user values pass through getAccountScopedKey,
 * which adds the current account's prefix each time the property is used. The suspend functions
 * send last-seen ids to AppRepository, and the writesBlocked flag stops the put and remove
 * helpers.
 */
package com.ixvonor.elvoro.preference

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.data.data_enum.ActivateOnBoardingType
import com.ixvonor.elvoro.data.data_object.AndroidConfig
import com.ixvonor.elvoro.data.data_object.AnnouncementsItem
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.EnvConfig
import com.ixvonor.elvoro.data.data_object.FwUpgradeInfo
import com.ixvonor.elvoro.data.data_object.LiveConnectFailedRecord
import com.ixvonor.elvoro.data.data_object.PetProfilesItem
import com.ixvonor.elvoro.data.data_object.PolicyConsentInfo
import com.ixvonor.elvoro.device.p2p.AudioRecorder
import com.ixvonor.elvoro.device.p2p.cmd.data.QualityType
import com.ixvonor.elvoro.data.data_enum.TooltipShowRecord
import java.util.Locale
import kotlinx.coroutines.flow.first
import logging.Logger
import repository.AppRepository
import repository.MemberRepository

/**
 * appRepo holds the last-seen ids, which the suspend getters and savers read and write, and
 * clear() empties it before it wipes member prefs.
 */
class PreferenceHelper(
    private val appRepo: AppRepository,
    private val memberRepo: MemberRepository,
) {

    /**
     * One Gson with default settings encodes and decodes every JSON-backed property. Stored JSON
     * therefore follows Gson's default field naming, and renaming a field in a stored data class
     * stops its old value from being read back.
     */
    private val gson = Gson()

    @Suppress("ConstPropertyName")
    companion object {
        const val TAG = "PreferenceHelper"
        // The three file names: system_prefs holds device-wide settings, member_prefs is wiped by
        // clear() and clearAllPrefs(), and app_prefs is wiped only by clearAllPrefs(). logPrefs()
        // dumps only the member and app files.
        const val SYSTEM_PREFS = "system_prefs"
        const val MEMBER_PREFS = "member_prefs"
        const val APP_PREFS = "app_prefs"

        // Keys from here to DEVICE_LIST_SIZE are used with SYSTEM_PREFS and are never
        // account-scoped. The three map keys after it are also unscoped, but they live in
        // APP_PREFS.
        const val MOBILE_UUID = "mobile_uuid"
        const val ENABLE_PREFS_CONTROL = "enable_prefs_control"
        const val ENABLE_PSEUDO_LOCALE = "enable_pseudo_locale"
        const val CURRENT_PSEUDO_LOCALE = "current_pseudo_locale"
        const val HIDE_POPUPS = "hide_popups"
        const val HIDE_ONBOARDINGS = "hide_onboardings"
        const val RECENT_ACCOUNT_LIST = "recent_account_list"
        const val RECENT_PWD_LIST = "recent_pwd_list"
        const val RECENT_CHINA_ACCOUNT_LIST = "recent_china_account_list"
        const val RECENT_CHINA_PWD_LIST = "recent_china_pwd_list"
        const val DEVICE_LIST_SIZE = "device_list_Size"
        const val DEVICE_CONNECTED_SSID_MAP = "device_connected_ssid_map"
        const val HOME_MODE_STATUS_MAP = "home_mode_status_map"
        const val HOME_LOCATION_ADDRESS_MAP = "home_location_address_map"

        // Each _CAT key is passed through getAccountScopedKey before use and is cleared by
        // resetCatOnboarding. Its counterpart without the suffix is cleared by resetDogOnboarding.
        const val SETUP_ONBOARDING_CAT = "setup_onboarding_cat"
        const val SETUP_ELVORO_SUCCESS_CAT = "setup_elvoro_success_cat"

        const val LIVE_TOSS_ONBOARDING_CAT = "live_toss_onboarding_cat"
        const val LIVE_ONBOARDING_PAN_CAT = "live_onboarding_pan_cat"
        const val LIVE_ONBOARDING_AUTO_TRACKING_CAT = "live_onboarding_auto_tracking_cat"
        const val LIVE_ONBOARDING_FINISH_CAT = "live_onboarding_finish_cat"
        const val LIVE_ONBOARDING_SND_FINISH_CAT = "live_onboarding_snd_finish_cat"

        const val LIVE_ONBOARDING_LAST_TIME_CAT = "live_onboarding_last_time_cat"

        const val SETUP_ELVORO_SUCCESS = "setup_elvoro_success"
        const val SETUP_MINI360_SUCCESS = "setup_mini360_success"
        const val SETUP_ONBOARDING = "setup_onboarding"
        const val SETUP_ONBOARDING_MINI360 = "setup_onboarding_mini360"
        const val LIVE_ONBOARDING_AUTO_TRACKING_MINI360 = "live_onboarding_auto_tracking_mini360"
        const val LIVE_ONBOARDING_PAN_MINI360 = "live_onboarding_pan_mini360"
        const val LIVE_TOSS_ONBOARDING_MINI360 = "live_toss_onboarding_mini360"
        const val LIVE_ONBOARDING_AUTO_TRACKING = "live_onboarding_auto_tracking"
        const val LIVE_ONBOARDING_PAN = "live_onboarding_pan"
        const val LIVE_ONBOARDING_AUTO_ZOOM = "live_onboarding_auto_zoom"
        const val LIVE_TOSS_ONBOARDING = "live_toss_onboarding"
        const val LIVE_SWIPE_ONBOARDING = "live_swipe_onboarding"
        const val LIVE_ONBOARDING_FINISH = "live_onboarding_finish"
        const val LIVE_ONBOARDING_SND_FINISH = "live_onboarding_snd_finish"
        const val LIVE_ONBOARDING_LAST_TIME = "live_onboarding_last_time"
        const val LIVE_ONBOARDING_SPECIAL_TOSS_FORMAT = "%s_live_onboarding_special_toss"
        const val LIVE_AUTO_PLAY_SW_ENABLE = "live_auto_play_sw_enable"
        const val LIVE_PIP_MODE_SW_ENABLE = "live_pip_mode_sw_enable"

        const val SETUP_PSP_DEVICE_LIST = "setup_psp_device_list"
        const val PSP_ACTIVATE_REMINDER_PAGE = "psp_activate_reminder_page"
        const val PSP_ACTIVATE_REMINDER_DEBUG_GROUP = "psp_activate_reminder_debug_group"
        const val PSP_ACTIVATE_REMINDER_VARIANT = "psp_activate_reminder_variant"
        const val ENABLE_SETUP_DEVICE_TYPE = "enable_setup_device_type"
        const val SNACK_LAST_UPDATE_TIME = "snack_last_update_time"
        const val LICENSE_STATE = "license_state"
        const val LICENSE_FEATURE = "license_feature"
        const val LICENSE_FLOW_STATE = "license_flow_state"

        // Most keys from here on are passed through getAccountScopedKey when read. The exceptions
        // are noted at the properties that use them.
        const val LAST_VH_PUSH_RECEIVED_TIMESTAMP = "last_vh_push_received_timestamp"
        const val CALM_MY_PET_RECORDING_LAST_UPDATE_TIME = "calm_my_pet_recording_last_update_time"
        const val CALM_MY_PET_NEW_FEATURE_RED_DOT_SEEN = "calm_my_pet_new_feature_red_dot_seen"
        const val HOME_MODE_NEW_FEATURE_RED_DOT_SEEN = "home_mode_new_feature_red_dot_seen"
        const val LAST_HOME_LOCATION_LAT = "last_home_location_lat"
        const val LAST_HOME_LOCATION_LNG = "last_home_location_lng"
        const val LAST_HOME_LOCATION_ADDRESS = "last_home_location_address"
        const val LAST_FAVORITE_LIST_COUNT = "last_favorite_list_count"
        const val LAST_APP_REVIEW_SHOWN_DATE = "last_app_review_shown_date"

        const val LAST_DIARY_REPORT_TIMESTAMP = "last_diary_report_timestamp"

        const val DEFAULT_VOLUME_ID = "default_volume_id"

        const val NANNY_FEED_LATEST_FETCH_TIME = "nanny_feed_latest_fetch_time"
        const val NANNY_CHAT_INPUT_BOX_CLICKED = "nanny_chat_input_box_clicked"
        const val NANNY_CHAT_DISCLAIMER_SHOWED = "nanny_chat_disclaimer_showed"
        const val NANNY_REPORT_ONBOARDING = "nanny_report_onboarding"
        const val NANNY_EXPLORE_RED_DOT_ITEM_CLICKED_LIST = "nanny_explore_red_dot_item_clicked_list"
        const val NANNY_FEED_FEED_TYPE_VALUE = "nanny_feed_feed_type_value"
        const val LATEST_USER_DIARY_CHECK_IN_TIME = "latest_user_diary_check_in_time"
        const val LATEST_USER_VIDEO_HISTORY_CHECK_IN_TIME = "latest_user_video_history_check_in_time"
        const val HAS_RECEIVED_PERSONALITY_EVENT = "has_received_personality_event"

        const val ANNOUNCEMENT_SEEN_LAST_LIST = "announcement_seen_last_list"
        const val GAMIFICATION_STARTED_TIME = "gamification_started_time"
        const val CUMULATIVE_TOSS_TREAT_COUNT = "cumulative_toss_treat_count"
        const val TOSS_TREAT_COUNT_F3_DOG_PSP = "tossTreatCount_F3_Dog_PSP"
        const val TALK_COUNT_F3_DOG_PSP = "talkCount_F3_Dog_PSP"

        const val CUMULATIVE_FAVORITE_VIDEO_COUNT = "cumulative_favorite_video_count"

        const val HAS_SEEN_PROGRESS_ONBOARDING = "has_seen_progress_onboarding"
        const val HAS_COMPLETED_MISSION_0 = "has_completed_mission_0"
        const val HAS_WATCHED_DAILY_DIARY = "has_watched_daily_diary"
        const val HAS_SAVED_FAVORITE_VIDEO = "has_saved_favorite_video"
        const val HAS_SHARED_VIDEO = "has_shared_video"
        const val PET_PROFILES_CREATED = "pet_profiles_created"
        const val NEED_INSTANT_UPDATE_ONBOARDING = "need_instant_update_onboarding"
        const val NEED_PET_ID_CARD_ONBOARDING = "need_pet_id_card_onboarding"
        const val NEED_TO_CHECK_NOTIFICATION_PERMISSION = "need_to_check_notification_permission"
        const val APP_UPDATE_POPUP_VERSION_CHECK = "app_update_popup_version_check"

        const val PET_PROFILE_ONBOARDING_COMPLETED = "pet_profile_onboarding_completed"
        const val PET_PROFILE_ONBOARDING_SHOWED_TIME = "pet_profile_onboarding_showed_time"

        // Zendesk
        const val ZENDESK_UNREAD = "zendesk_unread"
        const val ZENDESK_NOTIFY_LIST = "zendesk_notify_list"
        const val ZENDESK_NAME = "zendesk_name"

        const val POLICY_CONSENT_INFO = "policy_consent_info"

        const val AMPLITUDE_CAMERA_SETTING_MAP = "amplitude_camera_setting_map"

        const val WEB_TREAT_RECOMMEND = "web_treat_recommend"

        const val TOSS_TREAT_COUNT = "tossTreatCount"
        const val TALK_COUNT = "talkCount"
        const val TOSS_TREAT_COUNT_F3 = "tossTreatCount_F3"
        const val TALK_COUNT_F3 = "talkCount_F3"
        const val PENDING_GAIN_POPUP_MISSION_INDEX = "pending_gain_popup_mission_index"

        const val GAMIFIED_ONBOARDING_OPT_OUT = "gamified_onboarding_opt_out"
        const val GAMIFIED_ONBOARDING_LAST_GROUP = "gamified_onboarding_last_group"

        const val HAS_SHOWN_MISSION_0_LOCKER = "has_shown_mission_0_locker"
        const val SELF_SERVICE_L10N_FETCH_TIME = "self_service_l10n_fetch_time"
        const val SELF_SERVICE_L10N_LANGUAGE_CODE = "self_service_l10n_language_code"
        const val SELF_SERVICE_LAST_FETCH_CONFIG_NAME = "self_service_last_fetch_config_name"
        // String.format fills %s with ElvoroAccountManager.getCurrentAccountId(), so an id abc
        // gives abc_two_step_verify_code. logPrefs leaves out any key containing two_step_verify.
        const val TWO_STEP_VERIFY_CANDIDATE_CODE_FORMAT = "%s_two_step_verify_candidate_code"
        const val TWO_STEP_VERIFY_CODE_FORMAT = "%s_two_step_verify_code"

        const val USER_ID = "user_id"
        const val USER_PASSWORD = "user_password"
        // Key names inside the legacy file named after the package. The userId and userPassword
        // getters copy these values into the current files the first time those files have nothing
        // stored.
        const val LEGACY_USER_ID = "UserId"
        const val LEGACY_USER_PWD = "UserPwd"
        // This key is stored account-scoped, so the real key ends with this name. logPrefs depends
        // on that suffix to keep the value out of its dump.
        const val ELVORO_WIFI_PWD = "ElvoroWifiPwd"
        const val ELVORO_WIFI_SSID = "ElvoroWifiSsid"
        const val DEBUG_PET_TYPE = "debug_pet_type"
        const val DEBUG_ENABLE = "debug_enable"
        const val ACCOUNT_ID = "account_id"
        const val ACCOUNT_INFO = "account_info"

        const val PET_LAST_UPDATE_TIME = "pet_last_update_time"
        const val PET_PROFILES = "pet_profiles"

        const val PUSH_IMAGE_TOKEN_MAP = "push_image_token_map"
        const val PUSH_PET_ID_TAGGING_MAP = "push_pet_id_tagging_map"

        const val ENV_CONFIG = "env_config"
        const val ENV_CONFIG_CN = "env_config_cn"
        const val ENV_CONFIG_GLOBAL = "env_config_global"
        const val FW_STATE_CONFIG = "fw_state_config"
        const val FW_STATE_CONFIG_CN = "fw_state_config_cn"
        const val FW_STATE_CONFIG_GLOBAL = "fw_state_config_global"
        const val FW_UPGRADE_INFO = "fw_upgrade_info"
        // These formats are filled with a device id and not with an account prefix. One device's
        // setting is therefore shared by every account that uses that device on this phone.
        const val FORCE_CHECK_FIRMWARE_TIME_FORMAT = "%s_force_check_firmware_time"
        const val VIDEO_QUALITY_FORMAT = "%s_video_quality"
        const val VIDEO_ORI_QUALITY_FORMAT = "%s_video_ori_quality"
        const val LAST_SEEN_MAP = "last_seen_map"
        const val RECORDING_TAGGED_LIST = "recording_tagged_list"
        const val RECORDING_SEEN_LIST = "recording_seen_list"
        const val RECORDING_FDN_SEEN_LIST = "recording_fdn_seen_list"
        // The key contains spaces. SharedPreferences accepts any string as a key, so it is stored
        // exactly as written after the account prefix.
        const val AVAILABLE_FREE_TRIAL_BEFORE_ACTIVATE = "available free trial before activate"
        const val STICKER_GENERATION_RETRY_COUNT = "sticker_generation_retry_count"
        const val STICKER_LAST_POLLING_JOB_ID = "sticker_last_polling_job_id"
        const val LICENSE_PROPERTIES = "license_properties"
        const val QUICK_AUDIO_RECORD_MAP = "quick_audio_record_map"

        const val HIGHLIGHT_SEEN_LIST = "highlight_seen_list"

        const val IS_AUTO_LOGIN = "is_auto_login"
        const val DEVICE_INFO = "device_info"
        const val ACTIVATE_SCHEDULE_DEVICE_LIST = "activate_schedule_device_list"

        // The value is kept as a string rather than a number, so audioGainMax can tell a missing
        // or unparsable value apart from a stored number.
        const val AUDIO_GAIN_MAX = "AudioGainMax"

        const val FINISH_SET_UP_TIME = "finish_set_up_time"
        const val FINISH_MINI360_SET_UP_TIME = "finish_mini360_set_up_time"
        const val AUTO_CALM_ONBOARDING_SHOW_TIME_RECORD = "auto_calm_onboarding_show_time_record"
        const val CLICK_TALK_HINT_TIME = "click_talk_hint_time"
        const val CLICK_TALK_AFTER_SETUP_ELVORO3 = "click_talk_after_setup_elvoro3"

        const val PET_ID_VIDEO_TAGGING_COUNT = "pet_id_video_tagging_count"
        const val PET_PHOTO_FLASH_CARD_DONT_SHOW_AGAIN = "pet_photo_flash_card_dont_show_again"
        const val PET_PHOTO_FLASH_CARD_SAVED_TIME = "pet_photo_flash_card_saved_time"
        const val PET_ID_TAGGING_FLASH_CARD_SHOWED_TIME = "pet_id_tagging_flash_card_showed_time"
        const val PET_ID_TAGGING_FLASH_CARD_DISPLAY_TIME = "pet_id_tagging_flash_card_display_time"
        const val PET_ID_TAGGING_FLASH_CARD_DONT_SHOW_AGAIN = "pet_id_tagging_flash_card_dont_show_again"
        const val PERSONALITY_FLASH_CARD_SAVED_TIME = "personality_flash_card_saved_time"
        const val PERSONALITY_FLASH_CARD_DONT_SHOW_AGAIN = "personality_flash_card_dont_show_again"
        const val HAS_WATCHED_VOMIT_EVENT_TIME = "has_watched_vomit_event_time"

        const val PREPAID_POPUP_CTA_CLICKED = "prepaid_popup_cta_clicked"

        const val TREAT_JAM_VIBRATION_COUNT = "treat_jam_vibration_count"

        const val TREAT_RECOMMEND_DONT_SHOW_AGAIN = "treat_recommend_dont_show_again"

        const val REFERRAL_UNREAD = "referral_unread"

        const val CONTROL_SA_PAGE_LIST = "control_sa_page_list"

        // Year End Wrap 2026 entry
        const val YEAR_END_WRAP_2026_ENTRY = "year_end_wrap_2026_entry"

        // Prepaid experiment
        const val PREPAID_FAAS_CONVERSION_DEBUG_GROUP = "prepaid_faas_conversion_debug_group"
        const val PREPAID_FAAS_CONVERSION_VARIANT = "prepaid_faas_conversion_variant"
        const val HAS_UNACTIVATED_AMAZON_FAAS = "has_unactivated_amazon_faas"

        const val LIVE_VIEW_RECORDING_TOOLTIP_DISMISSED = "live_view_recording_tooltip_dismissed"

        // live connect failed record
        const val LIVE_CONNECT_FAILED_RECORDS = "live_connect_failed_records"

        /**
         * Reads a value stored under [prefersKey] formatted with [accountId]; the type of
         * [defaultValue] decides which SharedPreferences getter is used.
         */
        fun getDataByAccountId(prefersKey: String, prefersType: String, accountId: String, defaultValue: Any): Any? {
            // String.format replaces the %s in prefersKey with accountId. For example,
            // ("%s_video_quality", "d1") gives d1_video_quality, and a key with no %s is used
            // unchanged because extra format arguments are ignored.
            val prefKey = String.format(prefersKey, accountId)
            Logger.info("$TAG setDataByAccountId $prefersKey, $prefersType, $accountId, $prefKey, $defaultValue")
            // The companion has no instance, so it uses ElvoroApp.appContext directly. prefersType
            // is the file name, normally one of the three file constants.
            val mPrefs: SharedPreferences = ElvoroApp.appContext.getSharedPreferences(prefersType, Context.MODE_PRIVATE)

            return mPrefs.run {
                // The runtime type of defaultValue chooses the getter, so it must match the type
                // last stored under the key; SharedPreferences throws ClassCastException when the
                // two differ. A Double or any other default type skips the read and is returned
                // unchanged.
                when (defaultValue) {
                    is String -> getString(prefKey, defaultValue)
                    is Int -> getInt(prefKey, defaultValue)
                    is Long -> getLong(prefKey, defaultValue)
                    is Float -> getFloat(prefKey, defaultValue)
                    is Boolean -> getBoolean(prefKey, defaultValue)
                    else -> defaultValue
                }
            }
        }

        /**
         * Writes [value] under [prefersKey] formatted with [accountId]; unsupported types are ignored.
         */
        fun setDataByAccountId(prefersKey: String, prefersType: String, accountId: String, value: Any?) {
            // Keys are built the same way as in getDataByAccountId, so a value written here is
            // read back there when prefersKey, prefersType and accountId are the same.
            val prefKey = String.format(prefersKey, accountId)
            Logger.info("$TAG setDataByAccountId $prefersKey, $prefersType, $accountId, $value")
            val mPrefs: SharedPreferences = ElvoroApp.appContext.getSharedPreferences(prefersType, Context.MODE_PRIVATE)
            val editor = mPrefs.edit()

            // A null value, or any type other than the five listed, matches no branch, so nothing
            // is written. This path never checks writesBlocked, which only the instance helpers
            // read.
            when (value) {
                is String -> editor.putString(prefKey, value).apply()
                is Int -> editor.putInt(prefKey, value).apply()
                is Long -> editor.putLong(prefKey, value).apply()
                is Float -> editor.putFloat(prefKey, value).apply()
                is Boolean -> editor.putBoolean(prefKey, value).apply()
            }
        }
    }

    // When set, all preference writes are skipped.
    private var writesBlocked = false

    /**
     * This is resolved on first use, so ElvoroApp must have its context set before any preference
     * is read or written.
     */
    val context: Context by lazy { ElvoroApp.appContext }

    // --- System prefs ---
    var mobileUuid: String
        get() = getStringPref(SYSTEM_PREFS, MOBILE_UUID)
        set(value) = putStringPref(SYSTEM_PREFS, MOBILE_UUID, value)

    /**
     * Both toggles read as true until a false is stored, because true is their default.
     */
    var isEnablePrefsControl: Boolean
        get() = getBooleanPref(SYSTEM_PREFS, ENABLE_PREFS_CONTROL, true)
        set(value) = putBooleanPref(SYSTEM_PREFS, ENABLE_PREFS_CONTROL, value)

    var isEnablePseudoLocale: Boolean
        get() = getBooleanPref(SYSTEM_PREFS, ENABLE_PSEUDO_LOCALE, true)
        set(value) = putBooleanPref(SYSTEM_PREFS, ENABLE_PSEUDO_LOCALE, value)

    /**
     * Stored as the Gson JSON of a Locale. The setter writes the whole object as text, and the
     * getter rebuilds it.
     */
    var currentPseudoLocale: Locale
        get() {
            val json = getStringPref(SYSTEM_PREFS, CURRENT_PSEUDO_LOCALE)
            return try {
                // An unset key reads as an empty string. Both that case and any exception thrown
                // while parsing fall back to Locale.US.
                if (json.isEmpty()) {
                    Locale.US
                } else {
                    gson.fromJson(json, Locale::class.java)
                }
            } catch (e: Exception) {
                Locale.US
            }
        }
        set(value) = putStringPref(SYSTEM_PREFS, CURRENT_PSEUDO_LOCALE, gson.toJson(value))

    var isHidePopups: Boolean
        get() = getBooleanPref(SYSTEM_PREFS, HIDE_POPUPS, false)
        set(value) = putBooleanPref(SYSTEM_PREFS, HIDE_POPUPS, value)

    var isHideOnboardings: Boolean
        get() = getBooleanPref(SYSTEM_PREFS, HIDE_ONBOARDINGS, false)
        set(value) = putBooleanPref(SYSTEM_PREFS, HIDE_ONBOARDINGS, value)

    /**
     * Each read parses a new list, so adding to the returned list changes nothing stored until the
     * whole list is assigned back through the setter. Empty text gives an empty list, and
     * malformed JSON is logged and also gives an empty list. The three lists below work the same
     * way on their own SYSTEM_PREFS keys.
     */
    var recentAccountList: ArrayList<String>
        get() {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            val json = getStringPref(SYSTEM_PREFS, RECENT_ACCOUNT_LIST)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<ArrayList<String>>(json, type)
                } else {
                    ArrayList()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                ArrayList()
            }
        }
        set(value) = putStringPref(SYSTEM_PREFS, RECENT_ACCOUNT_LIST, gson.toJson(value))

    /**
     * Same parsing and empty-list fallback as recentAccountList, but under RECENT_PWD_LIST.
     */
    var recentPasswordList: ArrayList<String>
        get() {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            val json = getStringPref(SYSTEM_PREFS, RECENT_PWD_LIST)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<ArrayList<String>>(json, type)
                } else {
                    ArrayList()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                ArrayList()
            }
        }
        set(value) = putStringPref(SYSTEM_PREFS, RECENT_PWD_LIST, gson.toJson(value))

    /**
     * Same JSON list scheme as recentAccountList, kept apart under its own key so the two lists
     * never mix.
     */
    var recentChinaAccountList: ArrayList<String>
        get() {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            val json = getStringPref(SYSTEM_PREFS, RECENT_CHINA_ACCOUNT_LIST)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<ArrayList<String>>(json, type)
                } else {
                    ArrayList()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                ArrayList()
            }
        }
        set(value) = putStringPref(SYSTEM_PREFS, RECENT_CHINA_ACCOUNT_LIST, gson.toJson(value))

    var recentChinaPasswordList: ArrayList<String>
        get() {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            val json = getStringPref(SYSTEM_PREFS, RECENT_CHINA_PWD_LIST)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<ArrayList<String>>(json, type)
                } else {
                    ArrayList()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                ArrayList()
            }
        }
        set(value) = putStringPref(SYSTEM_PREFS, RECENT_CHINA_PWD_LIST, gson.toJson(value))

    /**
     * Stored in SYSTEM_PREFS, so the count is not per account, and it reads 0 before the first
     * write.
     */
    var deviceListSize: Int
        get() = getIntPref(SYSTEM_PREFS, DEVICE_LIST_SIZE, 0)
        set(value) = putIntPref(SYSTEM_PREFS, DEVICE_LIST_SIZE, value)

    // --- Member prefs ---
    var isAutoLogin: Boolean
        get() = getBooleanPref(MEMBER_PREFS, IS_AUTO_LOGIN, false)
        set(value) = putBooleanPref(MEMBER_PREFS, IS_AUTO_LOGIN, value)

    /**
     * The getter and setter use the same MEMBER_PREFS key, so clear() and clearAllPrefs() both
     * remove the password.
     */
    var userPassword: String?
        get() {
            val password = getStringPref(MEMBER_PREFS, USER_PASSWORD)
            // Migration runs only when member prefs hold an empty string. A non-empty legacy value
            // is written through the setter and returned, so later reads find it in MEMBER_PREFS.
            // While writes are blocked that write is skipped, and the legacy file is checked on
            // every read.
            if (password.isEmpty()) {
                // Migrate the password kept in the legacy package-named preferences.
                val legacyPassword = getPackagePrefString(LEGACY_USER_PWD)
                if (!legacyPassword.isNullOrEmpty()) {
                    userPassword = legacyPassword
                    return legacyPassword
                }
            }
            return password
        }
        set(value) = putStringPref(MEMBER_PREFS, USER_PASSWORD, value)

    var deviceInfo: String?
        get() = getStringPref(MEMBER_PREFS, DEVICE_INFO)
        set(value) = putStringPref(MEMBER_PREFS, DEVICE_INFO, value)

    var accountInfo: String?
        get() = getStringPref(MEMBER_PREFS, ACCOUNT_INFO)
        set(value) = putStringPref(MEMBER_PREFS, ACCOUNT_INFO, value)

    var activateScheduleDeviceList: String?
        get() = getStringPref(MEMBER_PREFS, ACTIVATE_SCHEDULE_DEVICE_LIST)
        set(value) = putStringPref(MEMBER_PREFS, ACTIVATE_SCHEDULE_DEVICE_LIST, value)

    /**
     * Scoped per account and true when nothing is stored. licenseFeature below is one unscoped key
     * shared by every account.
     */
    var isLicenseState: Boolean
        get() = getBooleanPref(MEMBER_PREFS, getAccountScopedKey(LICENSE_STATE), true)
        set(value) = putBooleanPref(MEMBER_PREFS, getAccountScopedKey(LICENSE_STATE), value)

    var licenseFeature: String?
        get() = getStringPref(MEMBER_PREFS, LICENSE_FEATURE)
        set(value) = putStringPref(MEMBER_PREFS, LICENSE_FEATURE, value)

    /**
     * Per-account int that reads 0 until set.
     */
    var licenseFlowState: Int
        get() = getIntPref(MEMBER_PREFS, getAccountScopedKey(LICENSE_FLOW_STATE), 0)
        set(value) = putIntPref(MEMBER_PREFS, getAccountScopedKey(LICENSE_FLOW_STATE), value)

    /**
     * There is no try block here. An unset key gives an empty string, which Gson parses to null,
     * and the elvis turns that into an empty list. Malformed JSON, however, throws out of this
     * getter to the caller.
     */
    var lastAnnouncementSeenList: ArrayList<AnnouncementsItem>?
        get() {
            val type = object : TypeToken<ArrayList<AnnouncementsItem>>() {}.type
            return gson.fromJson<ArrayList<AnnouncementsItem>>(getStringPref(MEMBER_PREFS, ANNOUNCEMENT_SEEN_LAST_LIST), type)
                ?: ArrayList()
        }
        set(list) = putStringPref(MEMBER_PREFS, ANNOUNCEMENT_SEEN_LAST_LIST, gson.toJson(list))

    var clickTalkAfterSetupElvoro3: Boolean
        get() = getBooleanPref(MEMBER_PREFS, CLICK_TALK_AFTER_SETUP_ELVORO3, false)
        set(value) = putBooleanPref(MEMBER_PREFS, CLICK_TALK_AFTER_SETUP_ELVORO3, value)

    /**
     * A long time value in MEMBER_PREFS that reads 0 until set. It is not account-scoped, and
     * clear() wipes it.
     */
    var datetimeClickTalkHintTime: Long
        get() = getLongPref(MEMBER_PREFS, CLICK_TALK_HINT_TIME, 0L)
        set(value) = putLongPref(MEMBER_PREFS, CLICK_TALK_HINT_TIME, value)

    /**
     * The enum is stored as its number, under an account-scoped key.
     */
    var controlSaPageList: ActivateOnBoardingType
        get() {
            val key = getAccountScopedKey(CONTROL_SA_PAGE_LIST)
            // With nothing stored, NONE's number is read and fromNumber turns it back into an enum
            // value. What fromNumber returns for an unknown number depends on
            // ActivateOnBoardingType.
            return ActivateOnBoardingType.fromNumber(getIntPref(MEMBER_PREFS, key, ActivateOnBoardingType.NONE.number))
        }
        set(value) = putIntPref(MEMBER_PREFS, getAccountScopedKey(CONTROL_SA_PAGE_LIST), value.number)

    /**
     * The TypeToken makes Gson build nested maps of strings three levels deep. Empty text or a
     * parse error gives an empty map, and the error is logged.
     */
    var amplitudeCameraSettingMap: Map<String, Map<String, Map<String, String>>>
        get() {
            val type = object : TypeToken<Map<String, Map<String, Map<String, String>>>>() {}.type
            val json = getStringPref(MEMBER_PREFS, AMPLITUDE_CAMERA_SETTING_MAP)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<Map<String, Map<String, Map<String, String>>>>(json, type)
                } else {
                    emptyMap()
                }
            } catch (e: Exception) {
                Logger.error("$TAG getAmplitudeCameraSettingMap error: $e")
                emptyMap()
            }
        }
        set(value) = putStringPref(MEMBER_PREFS, AMPLITUDE_CAMERA_SETTING_MAP, gson.toJson(value))

    // --- App prefs ---
    var debugEnable: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(DEBUG_ENABLE), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(DEBUG_ENABLE), value)

    /**
     * A device-wide int in APP_PREFS that reads 0 until set.
     */
    var appUpdatePopupVersionCheck: Int
        get() = getIntPref(APP_PREFS, APP_UPDATE_POPUP_VERSION_CHECK, 0)
        set(value) = putIntPref(APP_PREFS, APP_UPDATE_POPUP_VERSION_CHECK, value)

    /**
     * Lookup order when APP_PREFS has no id: first the legacy package file, then MEMBER_PREFS. The
     * value found is written to APP_PREFS through the setter. A copy from member prefs is then
     * removed by storing null, so the id lives only in APP_PREFS, which clear() leaves alone.
     */
    var userId: String?
        get() {
            val id = getStringPref(APP_PREFS, USER_ID)
            if (id.isEmpty()) {
                // Migrate the id kept in the legacy package-named preferences or in member prefs.
                val legacyId = getPackagePrefString(LEGACY_USER_ID)
                if (!legacyId.isNullOrEmpty()) {
                    userId = legacyId
                    return legacyId
                }
                val memberUserId = getStringPref(MEMBER_PREFS, USER_ID)
                if (memberUserId.isNotEmpty()) {
                    userId = memberUserId
                    // Storing null here removes the old member-prefs key, so this branch runs at
                    // most once per stored id while writes are not blocked.
                    putStringPref(MEMBER_PREFS, USER_ID, null)
                    return memberUserId
                }
            }
            return id
        }
        set(value) = putStringPref(APP_PREFS, USER_ID, value)

    /**
     * An unscoped key in APP_PREFS. An empty string means no account has been stored.
     */
    var accountId: String
        get() = getStringPref(APP_PREFS, ACCOUNT_ID)
        set(value) = putStringPref(APP_PREFS, ACCOUNT_ID, value)

    /**
     * The SSID and password are scoped by account. Their stored keys are the account prefix, an
     * underscore, and then the constant.
     */
    var elvoroWifiSsid: String?
        get() = getStringPref(APP_PREFS, getAccountScopedKey(ELVORO_WIFI_SSID))
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(ELVORO_WIFI_SSID), value)

    var elvoroWifiPwd: String?
        get() = getStringPref(APP_PREFS, getAccountScopedKey(ELVORO_WIFI_PWD))
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(ELVORO_WIFI_PWD), value)

    var debugPetType: Int
        get() = getIntPref(APP_PREFS, DEBUG_PET_TYPE, 0)
        set(value) = putIntPref(APP_PREFS, DEBUG_PET_TYPE, value)

    /**
     * Uses a literal key, not a constant. Gson writes the Int keys as JSON object names and the
     * TypeToken turns them back into Ints, so {"1":2} reads as 1 mapped to 2.
     */
    var appLoginSteps: Map<Int, Int>
        get() {
            val type = object : TypeToken<Map<Int, Int>>() {}.type
            val json = getStringPref(APP_PREFS, "appLoginSteps")
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<Map<Int, Int>>(json, type)
                } else {
                    emptyMap()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                emptyMap()
            }
        }
        set(value) = putStringPref(APP_PREFS, "appLoginSteps", gson.toJson(value))

    /**
     * Read and written under the key for the current region, so changing region reads a different
     * entry. An unset key gives an empty string, which Gson parses to null. The setter ignores
     * null, so clearEnvAndFwConfig is the way to drop a stored config.
     */
    var envConfig: EnvConfig?
        get() = gson.fromJson(getStringPref(APP_PREFS, getEnvConfigKey()), EnvConfig::class.java)
        set(config) {
            if (config != null) {
                putStringPref(APP_PREFS, getEnvConfigKey(), gson.toJson(config))
            }
        }

    /**
     * Follows the same pattern as envConfig, but under the firmware-state key for the current
     * region.
     */
    var androidConfig: AndroidConfig?
        get() = gson.fromJson(getStringPref(APP_PREFS, getFwStateConfigKey()), AndroidConfig::class.java)
        set(config) {
            if (config != null) {
                putStringPref(APP_PREFS, getFwStateConfigKey(), gson.toJson(config))
            }
        }

    /**
     * A device-wide list of firmware upgrade entries. It is not account-scoped, and empty or
     * malformed JSON reads as an empty list.
     */
    var fwUpgradeInfos: ArrayList<FwUpgradeInfo>
        get() {
            val type = object : TypeToken<ArrayList<FwUpgradeInfo>>() {}.type
            val json = getStringPref(APP_PREFS, FW_UPGRADE_INFO)
            return try {
                if (!json.isNullOrEmpty()) {
                    gson.fromJson<ArrayList<FwUpgradeInfo>>(json, type)
                } else {
                    ArrayList()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                ArrayList()
            }
        }
        set(value) = putStringPref(APP_PREFS, FW_UPGRADE_INFO, gson.toJson(value))

    /**
     * No default is passed, so an unset value reads as getLongPref's -1 rather than 0.
     */
    var calmMyPetRecordingLastUpdateTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(CALM_MY_PET_RECORDING_LAST_UPDATE_TIME))
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(CALM_MY_PET_RECORDING_LAST_UPDATE_TIME), value)

    /**
     * Reads as TooltipShowRecord.NOT_SEEN.value until something else is stored. The value at 603
     * uses the same default under its own per-account key.
     */
    var calmMyPetNewFeatureRedDotSeen: Long
        get() = getLongPref(
            APP_PREFS,
            getAccountScopedKey(CALM_MY_PET_NEW_FEATURE_RED_DOT_SEEN),
            TooltipShowRecord.NOT_SEEN.value
        )
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(CALM_MY_PET_NEW_FEATURE_RED_DOT_SEEN), value)

    var homeModeNewFeatureRedDotSeen: Long
        get() = getLongPref(
            APP_PREFS,
            getAccountScopedKey(HOME_MODE_NEW_FEATURE_RED_DOT_SEEN),
            TooltipShowRecord.NOT_SEEN.value
        )
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(HOME_MODE_NEW_FEATURE_RED_DOT_SEEN), value)

    /**
     * Doubles are stored through putDoublePref as raw long bits, and both coordinates read as 0.0
     * until first set. They are device-wide, not per account.
     */
    var lastHomeLocationLat: Double
        get() = getDoublePref(APP_PREFS, LAST_HOME_LOCATION_LAT, 0.0)
        set(value) = putDoublePref(APP_PREFS, LAST_HOME_LOCATION_LAT, value)

    var lastHomeLocationLng: Double
        get() = getDoublePref(APP_PREFS, LAST_HOME_LOCATION_LNG, 0.0)
        set(value) = putDoublePref(APP_PREFS, LAST_HOME_LOCATION_LNG, value)

    var lastHomeLocationAddress: String
        get() = getStringPref(APP_PREFS, LAST_HOME_LOCATION_ADDRESS)
        set(value) = putStringPref(APP_PREFS, LAST_HOME_LOCATION_ADDRESS, value)

    /**
     * A per-account count that reads 0 until set, like the timestamps that follow.
     */
    var lastFavoriteListCount: Int
        get() = getIntPref(APP_PREFS, getAccountScopedKey(LAST_FAVORITE_LIST_COUNT), 0)
        set(value) = putIntPref(APP_PREFS, getAccountScopedKey(LAST_FAVORITE_LIST_COUNT), value)

    var lastVhPushReceivedTimestamp: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(LAST_VH_PUSH_RECEIVED_TIMESTAMP), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(LAST_VH_PUSH_RECEIVED_TIMESTAMP), value)

    var latestUserDiaryCheckInTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(LATEST_USER_DIARY_CHECK_IN_TIME), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(LATEST_USER_DIARY_CHECK_IN_TIME), value)

    var latestUserVideoHistoryCheckInTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(LATEST_USER_VIDEO_HISTORY_CHECK_IN_TIME), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(LATEST_USER_VIDEO_HISTORY_CHECK_IN_TIME), value)

    var hasReceivedPersonalityEvent: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(HAS_RECEIVED_PERSONALITY_EVENT), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(HAS_RECEIVED_PERSONALITY_EVENT), value)

    var isPspActivateReminderPage: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(PSP_ACTIVATE_REMINDER_PAGE), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(PSP_ACTIVATE_REMINDER_PAGE), value)

    /**
     * The debug group is one device-wide key, while the variant below is stored per account.
     * Switching accounts keeps the group but reads another variant.
     */
    var pspActivateReminderDebugGroup: String
        get() = getStringPref(APP_PREFS, PSP_ACTIVATE_REMINDER_DEBUG_GROUP)
        set(value) = putStringPref(APP_PREFS, PSP_ACTIVATE_REMINDER_DEBUG_GROUP, value)

    var pspActivateReminderVariant: String
        get() = getStringPref(APP_PREFS, getAccountScopedKey(PSP_ACTIVATE_REMINDER_VARIANT))
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(PSP_ACTIVATE_REMINDER_VARIANT), value)

    var isTreatRecommendDontShowAgain: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(TREAT_RECOMMEND_DONT_SHOW_AGAIN), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(TREAT_RECOMMEND_DONT_SHOW_AGAIN), value)

    var isWebTreatRecommend: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(WEB_TREAT_RECOMMEND), true)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(WEB_TREAT_RECOMMEND), value)

    /**
     * Per-account string that reads empty until set.
     */
    var yearEndWrap2026Entry: String
        get() = getStringPref(APP_PREFS, getAccountScopedKey(YEAR_END_WRAP_2026_ENTRY))
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(YEAR_END_WRAP_2026_ENTRY), value)

    /**
     * This is also device-wide, while the matching variant at 671 is per account.
     */
    var prepaidFaasConversionDebugGroup: String
        get() = getStringPref(APP_PREFS, PREPAID_FAAS_CONVERSION_DEBUG_GROUP)
        set(value) = putStringPref(APP_PREFS, PREPAID_FAAS_CONVERSION_DEBUG_GROUP, value)

    var prepaidFaasConversionVariant: String
        get() = getStringPref(APP_PREFS, getAccountScopedKey(PREPAID_FAAS_CONVERSION_VARIANT))
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(PREPAID_FAAS_CONVERSION_VARIANT), value)

    /**
     * A per-account int that reads as 30 until a value is stored.
     */
    var availableFreeTrialBeforeActivate: Int
        get() = getIntPref(APP_PREFS, getAccountScopedKey(AVAILABLE_FREE_TRIAL_BEFORE_ACTIVATE), 30)
        set(value) = putIntPref(APP_PREFS, getAccountScopedKey(AVAILABLE_FREE_TRIAL_BEFORE_ACTIVATE), value)

    var hasUnactivatedAmazonFaas: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(HAS_UNACTIVATED_AMAZON_FAAS), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(HAS_UNACTIVATED_AMAZON_FAAS), value)

    var isPrepaidPopupCtaClicked: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(PREPAID_POPUP_CTA_CLICKED), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(PREPAID_POPUP_CTA_CLICKED), value)

    var hasShownMission0Locker: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(HAS_SHOWN_MISSION_0_LOCKER), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(HAS_SHOWN_MISSION_0_LOCKER), value)

    var petProfileOnboardingCompleted: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(PET_PROFILE_ONBOARDING_COMPLETED), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(PET_PROFILE_ONBOARDING_COMPLETED), value)

    /**
     * No default is given, so an unset value reads as -1.
     */
    var datetimePetProfileOnboardingShowedTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(PET_PROFILE_ONBOARDING_SHOWED_TIME))
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(PET_PROFILE_ONBOARDING_SHOWED_TIME), value)

    var hasSeenProgressOnboarding: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(HAS_SEEN_PROGRESS_ONBOARDING), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(HAS_SEEN_PROGRESS_ONBOARDING), value)

    var hasCompletedMission0: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(HAS_COMPLETED_MISSION_0), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(HAS_COMPLETED_MISSION_0), value)

    var hasWatchedDailyDiary: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(HAS_WATCHED_DAILY_DIARY), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(HAS_WATCHED_DAILY_DIARY), value)

    var hasSavedFavoriteVideo: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(HAS_SAVED_FAVORITE_VIDEO), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(HAS_SAVED_FAVORITE_VIDEO), value)

    var hasSharedVideo: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(HAS_SHARED_VIDEO), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(HAS_SHARED_VIDEO), value)

    var hasWatchedVomitEventTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(HAS_WATCHED_VOMIT_EVENT_TIME), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(HAS_WATCHED_VOMIT_EVENT_TIME), value)

    /**
     * -1 is the stored marker for no pending index. Setting null writes -1, and any negative
     * stored value reads back as null. For example, setting 2 reads back 2, and setting null reads
     * back null.
     */
    var pendingGainPopupMissionIndex: Int?
        get() {
            val index: Int = getIntPref(APP_PREFS, getAccountScopedKey(PENDING_GAIN_POPUP_MISSION_INDEX), -1)
            return if (index >= 0) index else null
        }
        set(value) = putIntPref(APP_PREFS, getAccountScopedKey(PENDING_GAIN_POPUP_MISSION_INDEX), value ?: -1)

    /**
     * Per-account setup timestamps that read 0 until set.
     */
    var datetimeActivateSuccess: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(FINISH_SET_UP_TIME), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(FINISH_SET_UP_TIME), value)

    var datetimeMini360ActivateSuccess: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(FINISH_MINI360_SET_UP_TIME), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(FINISH_MINI360_SET_UP_TIME), value)

    /**
     * Starts as TooltipShowRecord.NOT_SEEN.value, like the red-dot values above.
     */
    var autoCalmOnboardingShowTimeRecord: Long
        get() = getLongPref(
            APP_PREFS,
            getAccountScopedKey(AUTO_CALM_ONBOARDING_SHOW_TIME_RECORD),
            TooltipShowRecord.NOT_SEEN.value
        )
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(AUTO_CALM_ONBOARDING_SHOW_TIME_RECORD), value)

    /**
     * A device-wide list shared by all accounts. Each read parses a new list, so any change must
     * be assigned back to be kept.
     */
    var liveConnectFailedRecords: ArrayList<LiveConnectFailedRecord>
        get() {
            val type = object : TypeToken<ArrayList<LiveConnectFailedRecord>>() {}.type
            val json = getStringPref(APP_PREFS, LIVE_CONNECT_FAILED_RECORDS)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<ArrayList<LiveConnectFailedRecord>>(json, type)
                } else {
                    ArrayList()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                ArrayList()
            }
        }
        set(value) = putStringPref(APP_PREFS, LIVE_CONNECT_FAILED_RECORDS, gson.toJson(value))

    /**
     * Stored as one dash-joined string: [a, b] becomes a-b and reads back as [a, b]. Blank text
     * reads as an empty list. An item that holds a dash itself comes back split into two items.
     */
    var setupPspDeviceList: List<String>
        get() {
            val text = getStringPref(APP_PREFS, getAccountScopedKey(SETUP_PSP_DEVICE_LIST)).trim()
            if (text.isEmpty()) {
                return emptyList()
            }
            return text.split("-")
        }
        set(value) = putStringPref(
            APP_PREFS,
            getAccountScopedKey(SETUP_PSP_DEVICE_LIST),
            if (value.isEmpty()) "" else value.joinToString("-")
        )

    /**
     * Uses the same dash-joined format as setupPspDeviceList, under its own per-account key.
     */
    var enableSetupDeviceType: List<String>
        get() {
            val text = getStringPref(APP_PREFS, getAccountScopedKey(ENABLE_SETUP_DEVICE_TYPE)).trim()
            if (text.isEmpty()) {
                return emptyList()
            }
            return text.split("-")
        }
        set(value) = putStringPref(
            APP_PREFS,
            getAccountScopedKey(ENABLE_SETUP_DEVICE_TYPE),
            if (value.isEmpty()) "" else value.joinToString("-")
        )

    /**
     * No default is given, so this reads -1 until set.
     */
    var snackLastUpdateTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(SNACK_LAST_UPDATE_TIME))
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(SNACK_LAST_UPDATE_TIME), value)

    /**
     * A device-wide map from string keys to consent records. Empty text or a parse error gives an
     * empty map, and the error is logged.
     */
    var consentInfo: Map<String, PolicyConsentInfo>
        get() {
            val type = object : TypeToken<Map<String, PolicyConsentInfo>>() {}.type
            val json = getStringPref(APP_PREFS, POLICY_CONSENT_INFO)
            return try {
                if (json.isNotEmpty()) {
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
     * Also reads -1 when unset, because getLongPref's default is used.
     */
    var petLastUpdateTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(PET_LAST_UPDATE_TIME))
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(PET_LAST_UPDATE_TIME), value)

    /**
     * Per-account list of pet profiles. Each read parses a new list, so edits must be assigned
     * back. Empty or malformed JSON gives an empty list.
     */
    var petProfiles: ArrayList<PetProfilesItem>
        get() {
            val key = getAccountScopedKey(PET_PROFILES)
            val type = object : TypeToken<ArrayList<PetProfilesItem>>() {}.type
            val json = getStringPref(APP_PREFS, key)
            return try {
                if (!json.isNullOrEmpty()) {
                    gson.fromJson<ArrayList<PetProfilesItem>>(json, type)
                } else {
                    ArrayList()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                ArrayList()
            }
        }
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(PET_PROFILES), gson.toJson(value))

    var isPetProfilesCreated: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(PET_PROFILES_CREATED), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(PET_PROFILES_CREATED), value)

    var liveTossOnboarding: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_TOSS_ONBOARDING), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_TOSS_ONBOARDING), value)

    var liveTossOnboardingCat: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_TOSS_ONBOARDING_CAT), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_TOSS_ONBOARDING_CAT), value)

    var liveTossOnboardingMini360: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_TOSS_ONBOARDING_MINI360), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_TOSS_ONBOARDING_MINI360), value)

    var liveOnboardingAutoTracking: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_TRACKING), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_TRACKING), value)

    var liveOnboardingAutoTrackingCat: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_TRACKING_CAT), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_TRACKING_CAT), value)

    /**
     * Backed by the mini360 auto-tracking key, not a key with its own name. resetMini360Onboarding
     * clears it.
     */
    var liveVideoOnceMini360: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_TRACKING_MINI360), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_TRACKING_MINI360), value)

    var liveOnboardingAutoZoom: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_ZOOM), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_AUTO_ZOOM), value)

    var liveVideoSwipe: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_SWIPE_ONBOARDING), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_SWIPE_ONBOARDING), value)

    /**
     * The names look alike, but liveVideoPan uses the plain pan key, which resetDogOnboarding
     * clears. liveOnboardingPan uses the _CAT key, which resetCatOnboarding clears.
     */
    var liveVideoPan: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_PAN), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_PAN), value)

    var liveOnboardingPan: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_PAN_CAT), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_PAN_CAT), value)

    var liveVideoPanMini360: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_PAN_MINI360), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_PAN_MINI360), value)

    var isLiveOnboardingFinish: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_FINISH), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_FINISH), value)

    var isLiveOnboardingSndFinish: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SND_FINISH), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SND_FINISH), value)

    /**
     * The properties ending in 2 use the _CAT keys and are cleared by resetCatOnboarding.
     */
    var liveOnboardingFinish2: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_FINISH_CAT), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_FINISH_CAT), value)

    var liveOnboardingSndFinish2: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SND_FINISH_CAT), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SND_FINISH_CAT), value)

    /**
     * Both last-time values read -1 until set, because no default is passed.
     */
    var datetimeLiveOnboardingLastTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_LAST_TIME))
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_LAST_TIME), value)

    var datetimeLiveOnboardingLastTime2: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_LAST_TIME_CAT))
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_LAST_TIME_CAT), value)

    var liveOnboardingSpecialToss: String
        get() = getStringPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SPECIAL_TOSS_FORMAT))
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(LIVE_ONBOARDING_SPECIAL_TOSS_FORMAT), value)

    /**
     * Both switches read as true until a false is stored.
     */
    var livePipModeSwEnable: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_PIP_MODE_SW_ENABLE), true)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_PIP_MODE_SW_ENABLE), value)

    var liveAutoPlaySwEnable: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_AUTO_PLAY_SW_ENABLE), true)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_AUTO_PLAY_SW_ENABLE), value)

    var liveViewRecordingTooltipDismissed: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_VIEW_RECORDING_TOOLTIP_DISMISSED), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(LIVE_VIEW_RECORDING_TOOLTIP_DISMISSED), value)

    /**
     * Uses the SETUP_ELVORO_SUCCESS key. resetDogOnboarding sets it to true.
     */
    var radarSetupComplete: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ELVORO_SUCCESS), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ELVORO_SUCCESS), value)

    var isSetupMini360Success: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_MINI360_SUCCESS), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_MINI360_SUCCESS), value)

    /**
     * Uses the SETUP_ONBOARDING key. resetDogOnboarding sets it to false.
     */
    var onboardingReComplete: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ONBOARDING), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ONBOARDING), value)

    var setupOnboardingMini360: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ONBOARDING_MINI360), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ONBOARDING_MINI360), value)

    /**
     * Reads as true for an account until it is explicitly set to false.
     */
    var isNeedInstantUpdateOnboarding: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(NEED_INSTANT_UPDATE_ONBOARDING), true)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(NEED_INSTANT_UPDATE_ONBOARDING), value)

    var isNeedPetIdCardOnboarding: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(NEED_PET_ID_CARD_ONBOARDING), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(NEED_PET_ID_CARD_ONBOARDING), value)

    var isNeedToCheckNotificationPermission: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(NEED_TO_CHECK_NOTIFICATION_PERMISSION), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(NEED_TO_CHECK_NOTIFICATION_PERMISSION), value)

    /**
     * Stored under DEFAULT_VOLUME_ID as a device-wide JSON list. Empty or malformed text reads as
     * an empty list.
     */
    var neverSetDefaultVolumeIdList: ArrayList<String>
        get() {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            val json = getStringPref(APP_PREFS, DEFAULT_VOLUME_ID)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<ArrayList<String>>(json, type)
                } else {
                    ArrayList()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                ArrayList()
            }
        }
        set(value) = putStringPref(APP_PREFS, DEFAULT_VOLUME_ID, gson.toJson(value))

    var isPetPhotoFlashCardDontShowAgain: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(PET_PHOTO_FLASH_CARD_DONT_SHOW_AGAIN), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(PET_PHOTO_FLASH_CARD_DONT_SHOW_AGAIN), value)

    var datetimePetPhotoFlashCardSavedTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(PET_PHOTO_FLASH_CARD_SAVED_TIME), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(PET_PHOTO_FLASH_CARD_SAVED_TIME), value)

    var datetimePetIdTaggingFlashCardShowedTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(PET_ID_TAGGING_FLASH_CARD_SHOWED_TIME), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(PET_ID_TAGGING_FLASH_CARD_SHOWED_TIME), value)

    var datetimePetIdTaggingFlashCardDisplayTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(PET_ID_TAGGING_FLASH_CARD_DISPLAY_TIME), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(PET_ID_TAGGING_FLASH_CARD_DISPLAY_TIME), value)

    /**
     * Kept as a long count per account, starting at 0.
     */
    var timesPetIdVideoTaggingDone: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(PET_ID_VIDEO_TAGGING_COUNT), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(PET_ID_VIDEO_TAGGING_COUNT), value)

    var isPetIdTaggingFlashCardDontShowAgain: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(PET_ID_TAGGING_FLASH_CARD_DONT_SHOW_AGAIN), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(PET_ID_TAGGING_FLASH_CARD_DONT_SHOW_AGAIN), value)

    var isPersonalityFlashCardDontShowAgain: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(PERSONALITY_FLASH_CARD_DONT_SHOW_AGAIN), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(PERSONALITY_FLASH_CARD_DONT_SHOW_AGAIN), value)

    var datetimePersonalityFlashCardSavedTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(PERSONALITY_FLASH_CARD_SAVED_TIME), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(PERSONALITY_FLASH_CARD_SAVED_TIME), value)

    /**
     * The TypeToken makes Gson turn JSON object names into Long keys.
     */
    var petIdTaggingImageMap: Map<Long, String>
        get() {
            val json = getStringPref(APP_PREFS, getAccountScopedKey(PUSH_PET_ID_TAGGING_MAP))
            return try {
                val map: Map<Long, String>? = if (json.isNotEmpty()) {
                    val type = object : TypeToken<Map<Long, String>>() {}.type
                    gson.fromJson(json, type)
                } else {
                    HashMap()
                }
                // If Gson yields null, for example from the text null, the !! throws inside the
                // try. The catch then returns an empty HashMap, just as it does for malformed
                // JSON.
                map!!
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                HashMap()
            }
        }
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(PUSH_PET_ID_TAGGING_MAP), gson.toJson(value))

    /**
     * Parses the stored string. An empty or non-numeric value falls back to the recorder's default
     * gain plus 0.5, so a default of 1.0 gives 1.5. The setter stores Double.toString, which
     * parses back to the same value.
     */
    var audioGainMax: Double
        get() = getStringPref(APP_PREFS, AUDIO_GAIN_MAX).toDoubleOrNull()
            ?: (AudioRecorder.getDefaultAudioGain() + 0.5)
        set(value) = putStringPref(APP_PREFS, AUDIO_GAIN_MAX, value.toString())

    /**
     * An empty string stands for null in both directions. Setting null stores an empty string, and
     * an empty string reads as null.
     */
    var gamifiedOnboardingLastGroup: String?
        get() {
            val group = getStringPref(APP_PREFS, getAccountScopedKey(GAMIFIED_ONBOARDING_LAST_GROUP))
            return if (group.isEmpty()) null else group
        }
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(GAMIFIED_ONBOARDING_LAST_GROUP), value ?: "")

    var isGamifiedOnboardingOptOut: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(GAMIFIED_ONBOARDING_OPT_OUT), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(GAMIFIED_ONBOARDING_OPT_OUT), value)

    var selfServiceLastFetchConfigName: String
        get() = getStringPref(APP_PREFS, getAccountScopedKey(SELF_SERVICE_LAST_FETCH_CONFIG_NAME))
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(SELF_SERVICE_LAST_FETCH_CONFIG_NAME), value)

    var nannyReportOnboarding: Boolean
        get() = getBooleanPref(APP_PREFS, getAccountScopedKey(NANNY_REPORT_ONBOARDING), false)
        set(value) = putBooleanPref(APP_PREFS, getAccountScopedKey(NANNY_REPORT_ONBOARDING), value)

    /**
     * An unset value reads as an empty string, not null, even though the type allows null.
     */
    var nannyFeedFeedTypeValue: String?
        get() = getStringPref(APP_PREFS, getAccountScopedKey(NANNY_FEED_FEED_TYPE_VALUE))
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(NANNY_FEED_FEED_TYPE_VALUE), value)

    var nannyChatInputBoxClicked: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(NANNY_CHAT_INPUT_BOX_CLICKED), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(NANNY_CHAT_INPUT_BOX_CLICKED), value)

    var datetimeNannyChatDisclaimerShowed: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(NANNY_CHAT_DISCLAIMER_SHOWED), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(NANNY_CHAT_DISCLAIMER_SHOWED), value)

    var nannyFeedLatestFetchTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(NANNY_FEED_LATEST_FETCH_TIME), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(NANNY_FEED_LATEST_FETCH_TIME), value)

    var lastDiaryReportTimestamp: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(LAST_DIARY_REPORT_TIMESTAMP), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(LAST_DIARY_REPORT_TIMESTAMP), value)

    /**
     * Per-account list of clicked item ids. Each read parses a new list, so adding an id only
     * persists when the list is assigned back.
     */
    var nannyExploreReddotItemClickList: ArrayList<String>
        get() {
            val key = getAccountScopedKey(NANNY_EXPLORE_RED_DOT_ITEM_CLICKED_LIST)
            val type = object : TypeToken<ArrayList<String>>() {}.type
            val json = getStringPref(APP_PREFS, key)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<ArrayList<String>>(json, type)
                } else {
                    ArrayList()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                ArrayList()
            }
        }
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(NANNY_EXPLORE_RED_DOT_ITEM_CLICKED_LIST), gson.toJson(value))

    /**
     * Stored as HashMap.toString() rather than JSON, so the setter and this parser must agree on
     * the {key=value, ...} format.
     */
    var lastSeenMap: HashMap<String, Long>
        get() {
            val text = getStringPref(APP_PREFS, getAccountScopedKey(LAST_SEEN_MAP))
            return try {
                if (text.isNotEmpty()) {
                    // Stored as HashMap.toString(), e.g. "{key=123, other=456}".
                    val map = HashMap<String, Long>()
                    // Only pairs with a key of word characters and a value of digits only are
                    // captured. For example, {cam1=100, b=7} gives cam1 to 100 and b to 7, and
                    // other text is skipped.
                    for (match in Regex("(\\w+)=(\\d+)").findAll(text)) {
                        val (key, value) = match.destructured
                        // A number beyond the Long range throws here. The catch then returns an
                        // empty map, which drops every other entry too.
                        map[key] = value.toLong()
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
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(LAST_SEEN_MAP), value.toString())

    /**
     * Per-account map that falls back to an empty LinkedHashMap when the text is empty or
     * unparsable.
     */
    var quickAudioRecordMap: Map<String, Boolean>
        get() {
            val key = getAccountScopedKey(QUICK_AUDIO_RECORD_MAP)
            val type = object : TypeToken<Map<String, Boolean>>() {}.type
            val json = getStringPref(APP_PREFS, key)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<Map<String, Boolean>>(json, type)
                } else {
                    LinkedHashMap()
                }
            } catch (e: Exception) {
                Logger.error("$TAG getQuickAudioRecordMap error: $e")
                LinkedHashMap()
            }
        }
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(QUICK_AUDIO_RECORD_MAP), gson.toJson(value))

    /**
     * Both sticker values are reset by resetMissionProgress.
     */
    var stickerGenerationRetryCount: Int
        get() = getIntPref(APP_PREFS, getAccountScopedKey(STICKER_GENERATION_RETRY_COUNT), 0)
        set(value) = putIntPref(APP_PREFS, getAccountScopedKey(STICKER_GENERATION_RETRY_COUNT), value)

    /**
     * An empty string means no job id: null is stored as an empty string and read back as null.
     */
    var stickerLastPollingJobId: String?
        get() {
            val jobId = getStringPref(APP_PREFS, getAccountScopedKey(STICKER_LAST_POLLING_JOB_ID))
            return if (jobId.isEmpty()) null else jobId
        }
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(STICKER_LAST_POLLING_JOB_ID), value ?: "")

    /**
     * The values are typed Any, so Gson picks its defaults when reading: numbers come back as
     * Double and objects as maps. An Int 3 that was put in reads back as 3.0.
     */
    var licenseProperties: HashMap<String, Any>
        get() {
            val key = getAccountScopedKey(LICENSE_PROPERTIES)
            val type = object : TypeToken<HashMap<String, Any>>() {}.type
            val json = getStringPref(APP_PREFS, key)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<HashMap<String, Any>>(json, type)
                } else {
                    HashMap()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                HashMap()
            }
        }
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(LICENSE_PROPERTIES), gson.toJson(value))

    /**
     * This map and the two below are device-wide, not per account. Each read parses a new map, and
     * empty or bad JSON reads as an empty map.
     */
    var homeModeStatusMap: Map<String, Boolean>
        get() {
            val type = object : TypeToken<Map<String, Boolean>>() {}.type
            val json = getStringPref(APP_PREFS, HOME_MODE_STATUS_MAP)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<Map<String, Boolean>>(json, type)
                } else {
                    emptyMap()
                }
            } catch (e: Exception) {
                Logger.error("$TAG getHomeModeStatusMap error: $e")
                emptyMap()
            }
        }
        set(value) = putStringPref(APP_PREFS, HOME_MODE_STATUS_MAP, gson.toJson(value))

    var homeLocationAddressMap: Map<String, String>
        get() {
            val type = object : TypeToken<Map<String, String>>() {}.type
            val json = getStringPref(APP_PREFS, HOME_LOCATION_ADDRESS_MAP)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<Map<String, String>>(json, type)
                } else {
                    emptyMap()
                }
            } catch (e: Exception) {
                Logger.error("$TAG getHomeLocationAddressMap error: $e")
                emptyMap()
            }
        }
        set(value) = putStringPref(APP_PREFS, HOME_LOCATION_ADDRESS_MAP, gson.toJson(value))

    var deviceConnectedSsidMap: Map<String, String>
        get() {
            val type = object : TypeToken<Map<String, String>>() {}.type
            val json = getStringPref(APP_PREFS, DEVICE_CONNECTED_SSID_MAP)
            return try {
                if (json.isNotEmpty()) {
                    gson.fromJson<Map<String, String>>(json, type)
                } else {
                    emptyMap()
                }
            } catch (e: Exception) {
                Logger.error("$TAG getDeviceConnectedSsidMap error: $e")
                emptyMap()
            }
        }
        set(value) = putStringPref(APP_PREFS, DEVICE_CONNECTED_SSID_MAP, gson.toJson(value))

    /**
     * An alias of cumulativeTossTreatCount that reads and writes the same per-account key. Only
     * this class can use its setter.
     */
    var debugPetTypeCumulativeTossTreatCount: Int
        get() = cumulativeTossTreatCount
        private set(value) {
            cumulativeTossTreatCount = value
        }

    /**
     * Per-account counter that reads 0 until set.
     */
    var cumulativeTossTreatCount: Int
        get() = getIntPref(APP_PREFS, getAccountScopedKey(CUMULATIVE_TOSS_TREAT_COUNT), 0)
        set(value) = putIntPref(APP_PREFS, getAccountScopedKey(CUMULATIVE_TOSS_TREAT_COUNT), value)

    var cumulativeFavoriteVideoCount: Int
        get() = getIntPref(APP_PREFS, getAccountScopedKey(CUMULATIVE_FAVORITE_VIDEO_COUNT), 0)
        set(value) = putIntPref(APP_PREFS, getAccountScopedKey(CUMULATIVE_FAVORITE_VIDEO_COUNT), value)

    var gamificationStartedTime: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(GAMIFICATION_STARTED_TIME), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(GAMIFICATION_STARTED_TIME), value)

    var datetimeLastAppReviewShown: Long
        get() = getLongPref(APP_PREFS, getAccountScopedKey(LAST_APP_REVIEW_SHOWN_DATE), 0L)
        set(value) = putLongPref(APP_PREFS, getAccountScopedKey(LAST_APP_REVIEW_SHOWN_DATE), value)

    var treatJamVibrationCount: Int
        get() = getIntPref(APP_PREFS, getAccountScopedKey(TREAT_JAM_VIBRATION_COUNT), 0)
        set(value) = putIntPref(APP_PREFS, getAccountScopedKey(TREAT_JAM_VIBRATION_COUNT), value)

    // Zendesk
    var isZendeskUnread: Boolean
        get() = getBooleanPref(APP_PREFS, ZENDESK_UNREAD, false)
        set(value) = putBooleanPref(APP_PREFS, ZENDESK_UNREAD, value)

    /**
     * The name is stored per account, while the unread flag above and the notify list below are
     * device-wide.
     */
    var zendeskName: String
        get() = getStringPref(APP_PREFS, getAccountScopedKey(ZENDESK_NAME))
        set(value) = putStringPref(APP_PREFS, getAccountScopedKey(ZENDESK_NAME), value)

    /**
     * A device-wide JSON list of Ints. Empty or malformed text reads as an empty list.
     */
    var zendeskNotifyList: ArrayList<Int>
        get() {
            val type = object : TypeToken<ArrayList<Int>>() {}.type
            val json = getStringPref(APP_PREFS, ZENDESK_NOTIFY_LIST)
            return try {
                if (!json.isNullOrEmpty()) {
                    gson.fromJson<ArrayList<Int>>(json, type)
                } else {
                    ArrayList()
                }
            } catch (e: Exception) {
                Logger.error("$TAG $e")
                ArrayList()
            }
        }
        set(value) = putStringPref(APP_PREFS, ZENDESK_NOTIFY_LIST, gson.toJson(value))

    /**
     * Reads as true until it is set to false.
     */
    var isReferralUnread: Boolean
        get() = getBooleanPref(APP_PREFS, REFERRAL_UNREAD, true)
        set(value) = putBooleanPref(APP_PREFS, REFERRAL_UNREAD, value)

    /**
     * Scoped by the raw account id from ElvoroAccountManager rather than by getAccountScopedKey's
     * prefix, so these two keys follow their own pattern.
     */
    var twoStepVerifyCandidateCode: String?
        get() = getStringPref(APP_PREFS, String.format(TWO_STEP_VERIFY_CANDIDATE_CODE_FORMAT, ElvoroAccountManager.getCurrentAccountId()))
        set(value) = putStringPref(APP_PREFS, String.format(TWO_STEP_VERIFY_CANDIDATE_CODE_FORMAT, ElvoroAccountManager.getCurrentAccountId()), value)

    var twoStepVerifyCode: String?
        get() = getStringPref(APP_PREFS, String.format(TWO_STEP_VERIFY_CODE_FORMAT, ElvoroAccountManager.getCurrentAccountId()))
        set(value) = putStringPref(APP_PREFS, String.format(TWO_STEP_VERIFY_CODE_FORMAT, ElvoroAccountManager.getCurrentAccountId()), value)

    /**
     * Uses pageKey as given, with no account prefix. A caller that wants a value per account must
     * pass an already scoped key.
     */
    fun getPageSeen(pageKey: String): Boolean =
        getBooleanPref(APP_PREFS, pageKey, false)

    fun setPageSeen(pageKey: String, flag: Boolean) =
        putBooleanPref(APP_PREFS, pageKey, flag)

    /**
     * The cat setup flags are plain functions over per-account keys. resetCatOnboarding calls both
     * setters.
     */
    fun setSetupOnboardingCat(isShow: Boolean) {
        putBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ONBOARDING_CAT), isShow)
    }
    fun getIsShowSetupOnboardingCat(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ONBOARDING_CAT), false)

    fun setSetupElvoroSuccessCat(isShow: Boolean) {
        putBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ELVORO_SUCCESS_CAT), isShow)
    }
    fun getIsShowSetupElvoroSuccessCat(): Boolean =
        getBooleanPref(APP_PREFS, getAccountScopedKey(SETUP_ELVORO_SUCCESS_CAT), false)

    /**
     * The time is stored per device. getForceCheckFirmwareTime reads -1 for a device that has
     * never been set.
     */
    fun setForceCheckFirmwareTime(deviceId: String, forceCheckTime: Long) {
        val key = String.format(FORCE_CHECK_FIRMWARE_TIME_FORMAT, deviceId)
        putLongPref(APP_PREFS, key, forceCheckTime)
    }

    fun getForceCheckFirmwareTime(deviceId: String): Long {
        val key = String.format(FORCE_CHECK_FIRMWARE_TIME_FORMAT, deviceId)
        return getLongPref(APP_PREFS, key)
    }

    /**
     * Stores the QualityType's int value under the same per-device key that getVideoQuality reads.
     */
    fun setVideoQuality(deviceId: String, value: QualityType) {
        val key = String.format(VIDEO_QUALITY_FORMAT, deviceId)
        putIntPref(APP_PREFS, key, value.value)
    }

    fun getVideoQuality(deviceId: String, elvoroType: Device.ElvoroType): QualityType {
        // This when is an expression over Device.ElvoroType, so adding a type stops compilation
        // until it gets a default here. The default applies only when nothing is stored for
        // deviceId; a stored value always wins.
        val defaultQuality = when (elvoroType) {
            Device.ElvoroType.ELVORO_3, Device.ElvoroType.ELVORO_3_CAT, Device.ElvoroType.ELVORO_35,
            Device.ElvoroType.ELVORO_35_CAT, Device.ElvoroType.ELVORO_1, Device.ElvoroType.ELVORO_2,
            Device.ElvoroType.ELVORO_25, Device.ElvoroType.ELVORO_MINI, Device.ElvoroType.ELVORO_MINI_2 -> QualityType.Middle720
            Device.ElvoroType.ELVORO_MINI_3, Device.ElvoroType.ELVORO_MINI_2K -> QualityType.QHD1440
            Device.ElvoroType.ELVORO_4 -> QualityType.UHD2160
        }
        // A stored int wins over the type's default. Either number is turned back into a
        // QualityType by QualityType.from.
        val key = String.format(VIDEO_QUALITY_FORMAT, deviceId)
        return QualityType.from(getIntPref(APP_PREFS, key, defaultQuality.value))
    }

    fun setVideoOriQuality(deviceId: String, isOriQuality: Boolean) {
        val key = String.format(VIDEO_ORI_QUALITY_FORMAT, deviceId)
        putBooleanPref(APP_PREFS, key, isOriQuality)
    }

    /**
     * Reads false for a device that has never been set.
     */
    fun isVideoOriQuality(deviceId: String): Boolean {
        val key = String.format(VIDEO_ORI_QUALITY_FORMAT, deviceId)
        return getBooleanPref(APP_PREFS, key, false)
    }

    /**
     * Only the put*Pref helpers and removePref check this flag. clear(), clearAllPrefs(),
     * clearPackagePrefs(), setDataByAccountId and the repository saves still write while it is
     * set.
     */
    fun setBlockAllRepositoryWrite(isBlock: Boolean) {
        writesBlocked = isBlock
    }

    // --- Last seen ids kept in AppRepository ---

    suspend fun getLastActivitySeenId(): Long = appRepo.getLastActivitySeenIdFlow().first()

    /**
     * Each getter takes the first value that the repository flow emits, and suspends until one
     * arrives.
     */
    suspend fun getLastBarkingSeenId(): Long = appRepo.getLastBarkingSeenIdFlow().first()

    suspend fun getLastCalmingSeenId(): Long = appRepo.getLastCalmingSeenIdFlow().first()

    suspend fun getLastEmergencySeenId(): Long = appRepo.getLastEmergencySeenIdFlow().first()

    suspend fun getLastMeowingSeenId(): Long = appRepo.getLastMeowingSeenIdFlow().first()

    suspend fun getLastPersonSeenId(): Long = appRepo.getLastPersonSeenIdFlow().first()

    suspend fun getLastPetEmergencySeenId(): Long = appRepo.getLastPetEmergencySeenIdFlow().first()

    suspend fun getLastSelfieSeenId(): Long = appRepo.getLastSelfieSeenIdFlow().first()

    /**
     * The saves go through AppRepository, not SharedPreferences, so writesBlocked does not stop
     * them, and clear() wipes them through appRepo.clear().
     */
    suspend fun saveLastActivitySeenId(id: Long) {
        appRepo.saveLastActivitySeenId(id)
    }

    suspend fun saveLastBarkingSeenId(id: Long) {
        appRepo.saveLastBarkingSeenId(id)
    }

    suspend fun saveLastCalmingSeenId(id: Long) {
        appRepo.saveLastCalmingSeenId(id)
    }

    suspend fun saveLastEmergencySeenId(id: Long) {
        appRepo.saveLastEmergencySeenId(id)
    }

    suspend fun saveLastMeowingSeenId(id: Long) {
        appRepo.saveLastMeowingSeenId(id)
    }

    suspend fun saveLastPersonSeenId(id: Long) {
        appRepo.saveLastPersonSeenId(id)
    }

    suspend fun saveLastPetEmergencySeenId(id: Long) {
        appRepo.saveLastPetEmergencySeenId(id)
    }

    suspend fun saveLastSelfieSeenId(id: Long) {
        appRepo.saveLastSelfieSeenId(id)
    }

    // --- Onboarding / mission resets ---

    fun resetMissionFlags() {
        // Clears the two display flags first, then all progress through resetMissionProgress. This
        // is the broader of the two mission resets.
        hasShownMission0Locker = false
        hasSeenProgressOnboarding = false
        resetMissionProgress()
    }

    fun resetMissionProgress() {
        // Clears the mission-0 flag. The pending index is stored as -1, the retry count as 0 and
        // the job id as an empty string.
        hasCompletedMission0 = false
        pendingGainPopupMissionIndex = null
        stickerGenerationRetryCount = 0
        stickerLastPollingJobId = null
    }

    fun resetMini360Onboarding() {
        // The success flag is set to true, not cleared, while the step flags are set to false. The
        // cat and dog resets below follow the same pattern for their own keys.
        isSetupMini360Success = true
        setupOnboardingMini360 = false
        liveVideoPanMini360 = false
        liveTossOnboardingMini360 = false
        liveVideoOnceMini360 = false
    }

    fun resetCatOnboarding() {
        // Sets the cat success flag and then clears the cat setup flag and every _CAT live step.
        setSetupElvoroSuccessCat(true)
        setSetupOnboardingCat(false)
        liveOnboardingPan = false
        liveTossOnboardingCat = false
        liveOnboardingFinish2 = false
        liveOnboardingSndFinish2 = false
        liveOnboardingAutoTrackingCat = false
    }

    fun resetDogOnboarding() {
        // Sets the plain success flag, then clears the plain setup flag and each live step whose
        // key has no suffix.
        radarSetupComplete = true
        onboardingReComplete = false
        liveVideoPan = false
        liveTossOnboarding = false
        isLiveOnboardingFinish = false
        isLiveOnboardingSndFinish = false
        liveOnboardingAutoTracking = false
    }

    /**
     * Prefixes [key] with the current account so the value is kept per account.
     */
    fun getAccountScopedKey(key: String): String {
        // Called on every access, so a property follows whichever account is current at that
        // moment. With prefix p, license_state becomes p_license_state, and switching accounts
        // makes the same property read another key.
        return ElvoroAccountManager.getAccountKeyPrefix() + "_" + key
    }

    // ==========================================================================
    // Raw SharedPreferences access
    // ==========================================================================

    /**
     * Plain string → SharedPreferences (no account-scoping).
     */
    fun putStringPref(fileName: String, key: String, value: String?) {
        // Returns before opening the file while writes are blocked. apply() updates the in-memory
        // copy at once and writes to disk in the background, so a read right afterwards already
        // sees the new value. A null value removes the key.
        if (writesBlocked) {
            return
        }
        val mPrefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val edit: SharedPreferences.Editor = mPrefs.edit()
        edit.putString(key, value)
        edit.apply()
    }
    /** Raw getter paired with putStringPref. */
    fun getStringPref(fileName: String, key: String): String {
        // A missing key reads as an empty string, which is why most getters treat empty text as
        // unset. The elvis covers getString's nullable return.
        val mPrefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        return mPrefs.getString(key, "") ?: ""
    }

    /**
     * Plain int→SharedPreferences (no account-scoping).
     */
    fun putIntPref(fileName: String, key: String, value: Int) {
        // Skipped while writes are blocked, like every other put helper.
        if (writesBlocked) {
            return
        }
        val mPrefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val edit: SharedPreferences.Editor = mPrefs.edit()
        edit.putInt(key, value)
        edit.apply()
    }
    /** Raw getter paired with putIntPref. */
    fun getIntPref(fileName: String, key: String, defaultValue: Int): Int {
        // The caller's default is returned only when the key is missing. A key stored with another
        // type throws ClassCastException.
        val mPrefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        return mPrefs.getInt(key, defaultValue)
    }

    /**
     * Plain long→SharedPreferences (no account-scoping).
     */
    fun putLongPref(fileName: String, key: String, value: Long) {
        // Skipped while writes are blocked.
        if (writesBlocked) {
            return
        }
        val mPrefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val edit: SharedPreferences.Editor = mPrefs.edit()
        edit.putLong(key, value)
        edit.apply()
    }
    /** Raw getter paired with putLongPref. */
    fun getLongPref(fileName: String, key: String, defaultValue: Long = -1): Long {
        // A caller that passes no default gets -1 for a missing key, so petLastUpdateTime reads -1
        // before its first write.
        val mPrefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        return mPrefs.getLong(key, defaultValue)
    }

    /**
     * Plain boolean→SharedPreferences (no account-scoping).
     */
    fun putBooleanPref(fileName: String, key: String, value: Boolean) {
        // Skipped while writes are blocked.
        if (writesBlocked) {
            return
        }
        val mPrefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val edit: SharedPreferences.Editor = mPrefs.edit()
        edit.putBoolean(key, value)
        edit.apply()
    }
    /**
     * As with the other getters, defValue is used only when the key is absent.
     */
    fun getBooleanPref(fileName: String, key: String, defValue: Boolean): Boolean {
        val mSharedPreferences: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        return mSharedPreferences.getBoolean(key, defValue)
    }

    /**
     * Plain double→SharedPreferences (no account-scoping). Double isn't
     * natively supported by SharedPreferences so the value is stored as
     * its long bits.
     */
    fun putDoublePref(fileName: String, key: String, value: Double) {
        // Skipped while writes are blocked. For example, 0.5 is stored as the long
        // 4602678819172646912, and Double.fromBits turns that back into 0.5.
        if (writesBlocked) {
            return
        }
        val mPrefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val edit: SharedPreferences.Editor = mPrefs.edit()
        edit.putLong(key, value.toBits())
        edit.apply()
    }
    /** Raw getter paired with putDoublePref. */
    fun getDoublePref(fileName: String, key: String, defaultValue: Double): Double {
        val mPrefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        // putDoublePref stores the long bits, so the missing-key default
        // must be the bits of defaultValue to round-trip cleanly.
        val bits = mPrefs.getLong(key, defaultValue.toBits())
        // This conversion is exact, so a stored NaN or negative zero reads back unchanged.
        return Double.fromBits(bits)
    }

    /** Remove a single key. */
    fun removePref(fileName: String, key: String) {
        // Also skipped while writes are blocked. After a removal, each getter falls back to its
        // own default.
        if (writesBlocked) {
            return
        }
        val mPrefs: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val edit: SharedPreferences.Editor = mPrefs.edit()
        edit.remove(key)
        edit.apply()
    }

    /**
     * Reads from the legacy preferences file named after the package.
     */
    fun getPackagePrefString(key: String): String? {
        // Opens the file named after the application package. A missing key returns an empty
        // string, which the migration getters treat as nothing to copy.
        val mPrefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        return mPrefs.getString(key, "")
    }

    suspend fun clear() {
        // The member editor is taken before the suspend call, but it is cleared only after
        // appRepo.clear() returns. If that call throws, member prefs stay as they were. App and
        // system prefs, including userId, are never touched, and writesBlocked is not checked.
        val memberPrefsEdit = context.getSharedPreferences(MEMBER_PREFS, Context.MODE_PRIVATE).edit()
        appRepo.clear()
        memberPrefsEdit.clear()
        memberPrefsEdit.apply()
    }

    fun clearAllPrefs() {
        // Wipes member and app prefs, but not system prefs or the repository, and does this
        // whether or not writes are blocked.
        val memberPrefsEdit = context.getSharedPreferences(MEMBER_PREFS, Context.MODE_PRIVATE).edit()
        memberPrefsEdit.clear()
        memberPrefsEdit.apply()

        val editApp = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).edit()
        editApp.clear()
        editApp.apply()
    }

    fun clearPackagePrefs() {
        // Empties the package-named legacy file and its _common sibling. After that, the userId
        // and userPassword migrations have nothing left to copy.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().clear().apply()
        context.getSharedPreferences(context.packageName + "_common", Context.MODE_PRIVATE).edit().clear().apply()
    }

    fun getEnvConfigKey(): String {
        // The region flag decides which config entry envConfig reads and writes, so the two
        // regions keep separate stored configs.
        return if (ElvoroApp.isChinaRegion) {
            ENV_CONFIG_CN
        } else {
            ENV_CONFIG_GLOBAL
        }
    }

    fun getFwStateConfigKey(): String {
       // This is the firmware-state counterpart of getEnvConfigKey, with the same region rule.
       return if (ElvoroApp.isChinaRegion) {
           FW_STATE_CONFIG_CN
       } else {
           FW_STATE_CONFIG_GLOBAL
       }
    }

    fun clearEnvAndFwConfig() {
        // Removes only the current region's two entries. The other region's stored configs stay,
        // and after removal both properties read null.
        removePref(APP_PREFS, getEnvConfigKey())
        removePref(APP_PREFS, getFwStateConfigKey())
    }

    fun logPrefs(context: Context) {
        // Passwords and verify codes are left out of the dump.
        val memberPrefsMap = context.getSharedPreferences(MEMBER_PREFS, Context.MODE_PRIVATE).all
            .filterKeys { it != USER_PASSWORD }
        // In app prefs the Wi-Fi password key carries the account prefix, so it is matched by
        // suffix. Matching any key that contains two_step_verify covers both formatted verify
        // keys. All other values are logged at verbose level.
        val appPrefsMap = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).all
            .filterKeys { !it.endsWith(ELVORO_WIFI_PWD) && !it.contains("two_step_verify") }
        Logger.verbose("PreferenceHelper =========== memPrefs START ===========")
        Logger.verbose("PreferenceHelper $memberPrefsMap")
        Logger.verbose("PreferenceHelper =========== memPrefs END ===========")
        Logger.verbose("PreferenceHelper =========== appPrefs START ===========")
        Logger.verbose("PreferenceHelper $appPrefsMap")
        Logger.verbose("PreferenceHelper =========== appPrefs END ===========")
    }
}
