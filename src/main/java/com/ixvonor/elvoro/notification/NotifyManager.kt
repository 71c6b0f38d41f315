/*
 * Turns incoming push payloads into Android system notifications, in-app broadcasts or stored
 * preference state. onPushReceived deserializes the payload with Gson into NotificationData, gives
 * it the next notification id and detects chat and campaign pushes. formatMessage then rewrites
 * the title and message in place, and buildNotification decides by eventType whether to drop,
 * broadcast, record or post it. createPushIntent builds the tap Intent and logs analytics; posting
 * runs on a coroutine that loads the large icon with Glide on IO and then creates the channel and
 * notifies on Main. The shared state is notifyIdCounter, the preference counters behind
 * notifyRepository and the process-wide announcement tags on the companion.
 */
package com.ixvonor.elvoro.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import eventlog.EventLogManager as Analytics
import app.util.getColorCompat
import app.petcount.NotificationData
import app.prefs.AppPreferencesRepository
import app.prefs.MemberPrefs
import app.prefs.PreferenceHelper
import app.media.Utility
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.EventType
import com.ixvonor.elvoro.worker_manager.PushWorker
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance holds its own notification id counter and preference helper, so ids stay distinct
 * only within one instance; getInstance hands out one shared instance.
 */
class NotifyManager {

    private val logTag = "NotifyManager"
    private val channelId = "elvoro_notification_channel"
    private val channelName = "Elvoro Channel"
    private val channelDescription = "For receive smart alerts"
    /**
     * Pre-incremented in onPushReceived, so the first push gets id 1 and the second gets id 2; the
     * same value is the system notification id, the NOTIFICATION_ID_KEY extra and the entry stored
     * for chat messages.
     */
    private var notifyIdCounter = 0

    /**
     * Only the smoke, earthquake and glass subtypes are posted on this channel; areChannelsEnabled
     * checks it together with the default channel.
     */
    private val emergencyChannelId = "elvoro_notification_emergency_channel"
    private val emergencyChannelName = "Elvoro Emergency Channel"
    private val emergencyChannelDescription = "For receive emergency alerts"
    private val selfieChannelId = "elvoro_notification_selfie_channel"
    private val selfieChannelName = "Elvoro Selfie Channel"
    private val selfieChannelDescription = "For receive dog selfie alerts"
    private var idRound = 0
    /**
     * Built from the application context when the instance is created; it backs the notify and
     * push counters, the per-day event count and date, the firmware upgrade list, the chat
     * notification id list and the diary date used below.
     */
    private var notifyRepository: PreferenceHelper = PreferenceHelper(AppPreferencesRepository(ElvoroApp.appContext)
        , MemberPrefs(ElvoroApp.appContext))

    /** ActionType: AUTO: opened from the notification itself. MANUAL: opened from a notification action button.*/
    enum class ActionType(val actionType: String) {
        // createPushIntent puts AUTO on the main tap intent, and buildNotification overwrites it
        // with MANUAL on the copies used for the two action buttons.
        AUTO("Auto"),
        MANUAL("Manual");
    }

    /** ClickPushAction: the page a notification action button leads to. LIVE_VIEW: "Live View". CR_VIDEO: "Cloud Recording".*/
    enum class ClickPushAction(val action: String) {
        /**
         * Stored under the "Event Action" extra, which only the button intents carry; the main tap
         * intent has no "Event Action" extra.
         */
        LIVE_VIEW("Live View"),
        CR_VIDEO("Cloud Recording");
    }

    /* Companion Helpers */
    companion object {
        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(): NotifyManager? {
            if (instance == null)
                instance = NotifyManager()
            return instance
        }

        /**
         * Expects the notificationId assigned in onPushReceived, which is also carried in the tap
         * intent under NOTIFICATION_ID_KEY and kept in the chat id list.
         */
        fun cancelNotification(id: Int) {
            NotificationManagerCompat.from(ElvoroApp.appContext).cancel(id)
        }

        private const val MAX_ID_ROUND = 50000
        private const val ID_STRIDE = 1000
        private var instance: NotifyManager? = null

        /**
         * These type strings are matched against NotificationData.eventType in the when blocks
         * below; an eventType that matches none of them falls into each block's else branch.
         */
        const val NEW_VERSION_RELEASED_TYPE = "NewVersionReleased"
        const val VENDOR_UPDATED_TYPE = "VendorUpdated"
        const val ZENDESK_TYPE = "ZENDESK"
        /**
         * onPushReceived searches the whole payload text for this marker to recognise chat message
         * pushes, whatever eventType the payload itself carried.
         */
        private const val ZENDESK_MESSAGE_ACTION = "zd.chat.msg"
        private const val ZENDESK_END_ACTION = "zd.chat.end"

        /**
         * Extra name under which createPushIntent stores the notification id in the tap intent.
         */
        const val NOTIFICATION_ID_KEY = "Notification Id"

        /**
         * EVENT_TYPE_KEY, EVENT_ID_KEY and DEVICE_ID_KEY hold the same strings that
         * createPushIntent writes as literal extra names, so code reading them with these
         * constants finds those extras.
         */
        const val EVENT_TYPE_KEY = "EventType"
        const val EVENT_ID_KEY = "EventId"
        const val DEVICE_ID_KEY = "DeviceId"
        const val LOGIN_CODE_KEY = "LoginCode"
        const val LOGIN_TIME_KEY = "LoginTime"
        const val LOGIN_LOCATION_KEY = "LoginLocation"
        const val LOGIN_DEVICE_KEY = "LoginDevice"

        /**
         * Handled the same as EventType.TYPE_BARKING_ALL.type in every when block and in
         * isAlertEvent; isPushableEvent includes neither of them.
         */
        const val BARKING_TYPE = "BARKING"

        /**
         * For these three types buildNotification updates the stored firmware upgrade entry whose
         * deviceId matches the push.
         */
        const val FIRMWARE_UPGRADING_TYPE = "FirmwareUpgrading"
        const val FIRMWARE_UPGRADE_SUCCESS_TYPE = "FirmwareUpgradeSuccess"
        const val FIRMWARE_UPGRADE_FAIL_TYPE = "FirmwareUpgradeFail"
        const val DOGGIE_DIARY_TYPE = "DoggieDiary"
        const val MIXPANEL_TYPE = "Mixpanel"

        /**
         * formatMessage appends the device name to the title for both types, even when the user
         * has only one device.
         */
        const val ELVORO_ONLINE_TYPE = "ElvoroOnline"
        const val ELVORO_OFFLINE_TYPE = "ElvoroOffline"

        /**
         * onPushReceived sets this type when the raw payload contains ZENDESK_MESSAGE_ACTION,
         * replacing any eventType the payload carried.
         */
        const val ZENDESK_MESSAGE_TYPE = "ZendeskMessage"
        const val CUSTOM_TYPE = "Custom"
        /**
         * Of the three auto-charge types, only AUTO_CHARGE_FAILED_3_TIME_TYPE gets its message
         * formatted with failureCount.
         */
        const val AUTO_CHARGE_FAILED_TYPE = "AutoChargeFailed"
        const val AUTO_CHARGE_FAILED_3_TIME_TYPE = "AutoChargeFailed3Time"
        const val AUTO_CHARGE_FAILED_4_TIME_TYPE = "AutoChargeFailed4Time"
        const val NEW_REDEEMABLE_REWARD_TYPE = "NewRedeemableRewardFDN"
        const val NEW_MOBILE_LOGIN_TYPE = "NewMobileLogin"

        /**
         * The message of this type holds a login code, so it is masked as *** in the send log.
         */
        const val TWO_STEP_CODE_TYPE = "TwoStepCode"
        const val CLOUD_RECORDING_REMINDER_TYPE = "CloudRecordingReminder"

        const val ONE_MINUTE_MILLIS = 60000

        /* Announcement tags */
        private var lastChange3DaysTag = "VDN_LAST_CHANGE_3_DAYS_LEFT"

        fun getLastChange3DaysTag(): String {
            return Companion.lastChange3DaysTag
        }

        fun setLastChange3DaysTag(
            lastChange3DaysTag: String
        ) {
            Companion.lastChange3DaysTag = lastChange3DaysTag
        }

        private var lastChangeHalfwayTag = "VDN_LAST_CHANGE_HALFWAY"

        fun getLastChangeHalfwayTag(): String {
            return Companion.lastChangeHalfwayTag
        }

        fun setLastChangeHalfwayTag(
            lastChangeHalfwayTag: String
        ) {
            Companion.lastChangeHalfwayTag = lastChangeHalfwayTag
        }


        private var lastChange1DayTag = "VDN_LAST_CHANGE_1_DAY_LEFT"

        fun getLastChange1DayTag(): String {
            return Companion.lastChange1DayTag
        }

        fun setLastChange1DayTag(
            lastChange1DayTag: String
        ) {
            Companion.lastChange1DayTag = lastChange1DayTag
        }

        private var homeEmergencyAnnouncementTag = "HOME_EMERGENCY_ANNOUNCEMENT"

        fun getHomeEmergencyAnnouncementTag(): String {
            return Companion.homeEmergencyAnnouncementTag
        }

        fun setHomeEmergencyAnnouncementTag(
            homeEmergencyAnnouncementTag: String
        ) {
            Companion.homeEmergencyAnnouncementTag = homeEmergencyAnnouncementTag
        }
    }

    /**
     * Mutates nd in place. Localization runs first, then the pet-name swap, then the type-specific
     * edits, so every substitution works on the localized text. titleId and messageId are resource
     * names that resolveLocalizedString looks up; when a name is missing, the payload's own text
     * stays.
     */
    private fun formatMessage(nd: NotificationData, context: Context) {
        if (nd.titleId.isNotEmpty()) {
            nd.title = resolveLocalizedString(context, nd.titleId, nd.title)
        }
        if (nd.messageId.isNotEmpty()) {
            nd.message = resolveLocalizedString(context, nd.messageId, nd.message)
        }

        if (nd.petName.isNotEmpty()) {
            // Both the upper-case and the lower-case placeholder strings from resources are
            // replaced, ignoring case, by the pet name; an empty petName leaves the message
            // untouched.
            nd.message = nd.message.replace(context.resources.getString(R.string.notification_msg_replace_dog_uppercase), nd.petName, true)
            nd.message = nd.message.replace(context.resources.getString(R.string.notification_msg_replace_dog_lowercase), nd.petName, true)
        }

        when (nd.eventType) {
            BARKING_TYPE, EventType.TYPE_BARKING_ALL.type, EventType.TYPE_ACTIVITY_ALL.type, EventType.SUBTYPE_ACTIVITY_EATING.subType,
            EventType.SUBTYPE_ACTIVITY_RUNNING.subType, EventType.SUBTYPE_ACTIVITY_PEE_POO.subType, EventType.TYPE_PERSON.type, EventType.TYPE_SELFIE.type,
            EventType.SUBTYPE_BARKING_HOWLING.subType, EventType.SUBTYPE_BARKING_CRYING.subType, EventType.SUBTYPE_EMERGENCY_SMOKE.subType,
            EventType.SUBTYPE_EMERGENCY_GLASS.subType, EventType.SUBTYPE_EMERGENCY_EARTHQUAKE.subType -> {
                // The device name is appended only for accounts with more than one device: with
                // totalDeviceCount 2 the title becomes "<title> - <deviceName>", and with 1 it
                // stays unchanged.
                if (nd.totalDeviceCount > 1) {
                    nd.title += " - ${nd.deviceName}"
                }
            }
            EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING.subType -> {
                if (nd.totalDeviceCount > 1) {
                    nd.title += " - ${nd.deviceName}"
                }
                // The comparison is on the string, so continuousSoundCount "1" picks the singular
                // resource, while "3" (or "01") picks the plural resource, each filled with that
                // count text.
                val countText = context.resources.getString(if (nd.continuousSoundCount == "1") R.string.notification_continuous_barking_msg_singular else R.string.notification_continuous_barking_msg_plural, nd.continuousSoundCount)
                // The message acts as the format pattern and the count text is its argument, so
                // the message's format specifier receives, for example, the plural sentence built
                // for "3".
                nd.message = nd.message.format(String.format(countText))
            }
            FIRMWARE_UPGRADE_FAIL_TYPE, FIRMWARE_UPGRADING_TYPE, FIRMWARE_UPGRADE_SUCCESS_TYPE -> {
                // The firmware placeholder resource string is replaced by the device name,
                // ignoring case, in both the title and the message.
                nd.title = nd.title.replace(context.resources.getString(R.string.notification_firmware_upgrade_title_replace), nd.deviceName, true)
                nd.message = nd.message.replace(context.resources.getString(R.string.notification_firmware_upgrade_title_replace), nd.deviceName, true)
            }
            MIXPANEL_TYPE -> {
                // The campaign fields replace whatever localization produced above, because
                // onPushReceived only chooses this type when one of them is non-empty.
                nd.title = nd.mixpanelTitle
                nd.message = nd.mixpanelMessage
            }
            // No type-specific edit; the author and message text were already set by
            // onPushReceived.
            ZENDESK_MESSAGE_TYPE -> {

            }
            ELVORO_ONLINE_TYPE , ELVORO_OFFLINE_TYPE -> {
                // Unlike the alert group above, the device name is appended regardless of
                // totalDeviceCount.
                nd.title += " - ${nd.deviceName}"
            }
            AUTO_CHARGE_FAILED_3_TIME_TYPE -> {
                // The message is the format pattern and failureCount is its single argument.
                nd.message = String.format(
                    nd.message,
                    nd.failureCount
                )
            }
            TWO_STEP_CODE_TYPE -> {
                // The {code} placeholder is replaced only when it is present and the code is
                // non-empty; otherwise the message is left as it arrived.
                if (nd.message.contains("{code}", true) && nd.mobileVerifyCode.isNotEmpty()) {
                    nd.message = nd.message.replace("{code}", nd.mobileVerifyCode, true)
                }
            }
        }
    }

    /**
     * Registers the channel on Android O and later, then posts under nd.notificationId, so a later
     * post with the same id replaces the one already shown. Re-creating a channel with an existing
     * id keeps the importance the user set, so calling this for every post is harmless.
     */
    private fun createChannelAndNotify(
        context: Context,
        builder: NotificationCompat.Builder,
        channelId: String,
        channelName: String,
        channelDescription: String,
        nd: NotificationData
    ){
        val systemNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_DEFAULT applies only when the channel is first created; after that the
            // importance stays as the user left it.
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            );

            channel.description = channelDescription
            channel.setShowBadge(true)

            systemNotificationManager.createNotificationChannel(channel);
        }

        // notificationId is a unique int for each notification that you must define
        val notificationManager = NotificationManagerCompat.from(context)
        // On Android O and later this must follow channel creation, because a notification posted
        // to a channel that does not exist is not shown.
        notificationManager.notify(nd.notificationId, builder.build())
    }

    /**
     * Decides what happens to one formatted push. createPushIntent runs first, so its analytics
     * event is logged even when a later branch returns without posting. Then the code updates the
     * counters, applies the per-type rules, builds the notification with optional buttons and
     * posts it asynchronously.
     */
    @SuppressLint("SimpleDateFormat")
    private fun buildNotification(context: Context, nd: NotificationData) {
        Logger.debug("$logTag buildNotification ${nd.eventType}")
        val intent = createPushIntent(context, nd)
        // The default channel is used unless the emergency branch below switches all three values.
        var notifyChannelId = channelId
        var notifyChannelName = channelName
        var notifyChannelDescription = channelDescription

        // Add fdn actions
        var isFdnRewardAvailable = false
        // The flag is set only when category contains "fdn" in any case and status equals "active"
        // in any case; a null category or status leaves it false. The when below clears it for
        // every type outside the alert and emergency groups, so the buttons only ever appear on
        // those.
        nd.category?.let { category ->
            if (category.contains("fdn", ignoreCase = true)) {
                nd.status?.let { status ->
                    isFdnRewardAvailable = status.equals("active", ignoreCase = true) == true
                }
            }
        }

        // Below 10000 nothing changes here. At or above 10000, each alert event adds one: 10000
        // becomes 10001 with no action, 10001 becomes 10002 and enqueues a single PushWorker after
        // 5 minutes, and 10002 becomes 10003 with no action. A cloud recording reminder at or
        // above 10000 resets the count to 0.
        val notifyCount = notifyRepository.getNotifyCount()
        if (notifyCount >= 10000 && isAlertEvent(nd.eventType)) {
            val notifyCountUpdate = notifyCount + 1
            notifyRepository.setNotifyCount(notifyCountUpdate)
            if (notifyCountUpdate == 10002) {
                //Launch background worker
                val resetRebootTimeWorkRequest = OneTimeWorkRequestBuilder<PushWorker>()
                    .setInitialDelay(5, TimeUnit.MINUTES)
                    .build()
                WorkManager.getInstance(context).enqueue(resetRebootTimeWorkRequest)
            }
        } else if (notifyCount >= 10000 && nd.eventType == CLOUD_RECORDING_REMINDER_TYPE) {
            notifyRepository.setNotifyCount(0)
        }

        // For pushable events, unless the stored push count equals 10004, this keeps a per-day
        // tally keyed by the yyyyMMdd string: the first event on a new day stores the date and
        // sets the tally to 1, and a third event on the same day leaves it at 3.
        if (isPushableEvent(nd.eventType) && notifyRepository.getPushCount() != 10004) {
            val dateFormat = Utility.formatToStringYyyyMmDd(System.currentTimeMillis())
            val lastDate = notifyRepository.getLastSaEventDate()
            if (lastDate != dateFormat) {
                notifyRepository.setLastSaEventDate(dateFormat)
                notifyRepository.setSaEventCountInDay(1)
            } else {
                notifyRepository.setSaEventCountInDay(notifyRepository.getSaEventCountInDay() + 1)
            }
        }

        // The alert types posted here are dropped while the app is in the foreground; these checks
        // run after the counters above, so suppressed events are still counted.
        when (nd.eventType) {
            EventType.TYPE_BARKING_ALL.type, BARKING_TYPE, EventType.TYPE_SELFIE.type, EventType.TYPE_ACTIVITY_ALL.type,
            EventType.SUBTYPE_ACTIVITY_EATING.subType, EventType.SUBTYPE_ACTIVITY_RUNNING.subType,
            EventType.SUBTYPE_ACTIVITY_PEE_POO.subType, EventType.TYPE_PERSON.type, EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING.subType,
            EventType.SUBTYPE_BARKING_CRYING.subType, EventType.SUBTYPE_BARKING_HOWLING.subType -> {
                if (ElvoroApp.isAppInForeground()) {
                    // no system notification while the app is in foreground
                    return
                }
            }
            ELVORO_ONLINE_TYPE, ELVORO_OFFLINE_TYPE -> {
                if (ElvoroApp.isAppInForeground()) {
                    // no system notification while the app is in foreground
                    return
                }
                // Online and offline notices are posted only in the background and never get the
                // reward buttons.
                isFdnRewardAvailable = false
            }
            EventType.SUBTYPE_EMERGENCY_SMOKE.subType,
            EventType.SUBTYPE_EMERGENCY_EARTHQUAKE.subType,
            EventType.SUBTYPE_EMERGENCY_GLASS.subType -> {
                // The channel is switched before the foreground check, but a foreground return
                // posts nothing, so the emergency channel only matters for background posts.
                notifyChannelId = emergencyChannelId
                notifyChannelName = emergencyChannelName
                notifyChannelDescription = emergencyChannelDescription
                if (ElvoroApp.isAppInForeground()) {
                    // no system notification while the app is in foreground
                    return
                }
            }
            FIRMWARE_UPGRADING_TYPE, FIRMWARE_UPGRADE_SUCCESS_TYPE, FIRMWARE_UPGRADE_FAIL_TYPE -> {
                Logger.info("$logTag notifyFwUpgrade(), data: $nd")
                // On success, the entry with the push's deviceId is marked as the latest version
                // and its lastUpdateTime is cleared; on failure only lastUpdateTime is cleared;
                // while upgrading, the list is left as it is. When no entry matches, the list is
                // saved back unchanged.
                val list = notifyRepository.getFwUpgradeInfoList()
                val isUpgradeCompleted = nd.eventType == FIRMWARE_UPGRADE_SUCCESS_TYPE
                if (isUpgradeCompleted) {
                    list.find { it.deviceId == nd.deviceId }?.apply {
                        lastUpdateTime = 0L
                        isLatestVersion = true
                        lastUpdateTime = 0L
                    }
                    notifyRepository.setFwUpgradeInfoList(list)
                } else if (nd.eventType == FIRMWARE_UPGRADE_FAIL_TYPE) {
                    list.find { it.deviceId == nd.deviceId }?.let {
                        it.lastUpdateTime = 0L
                    }
                }
                notifyRepository.setFwUpgradeInfoList(list)
                if (ElvoroApp.isAppInForeground()) {
                    // In the foreground the whole NotificationData goes out as JSON under "data"
                    // instead of a system notification.
                    val broadcastAction = Intent("com.ixvonor.elvoro.ACTION_FW_NOTIFICATION")
                    broadcastAction.putExtra("data", Gson().toJson(nd))
                    context.sendBroadcast(broadcastAction)
                    return
                }
                isFdnRewardAvailable = false
            }
            TWO_STEP_CODE_TYPE -> {
                if (ElvoroApp.isAppInForeground()) {
                    // In the foreground the code reaches the app as a broadcast instead of being
                    // posted; in the background it is posted without buttons.
                    val broadcastAction = Intent("com.ixvonor.elvoro.TWO_STEP_CODE_NOTIFICATION")
                    broadcastAction.putExtra("data", Gson().toJson(nd))
                    context.sendBroadcast(broadcastAction)
                    return
                }
                isFdnRewardAvailable = false
            }
            MIXPANEL_TYPE, CLOUD_RECORDING_REMINDER_TYPE -> {
                isFdnRewardAvailable = false
            }
            ZENDESK_MESSAGE_TYPE -> {
                // The new notification id is appended to the stored chat list and the unread flag
                // is set. There is no foreground check, so chat messages are posted even while the
                // app is open.
                val zendeskNotifyIds = notifyRepository.getZendeskNotifyList()
                zendeskNotifyIds.add(nd.notificationId)
                notifyRepository.setZendeskNotifyList(zendeskNotifyIds)
                notifyRepository.setZendeskUnread(true)
                isFdnRewardAvailable = false
            }
            DOGGIE_DIARY_TYPE -> {
                // Clears the cached timestamp on ElvoroAccountManager and stores today's date as
                // yyyyMMdd in the default time zone; this type is also posted regardless of
                // foreground state.
                ElvoroAccountManager.cachedTimestamp = 0L
                val dateFormat = SimpleDateFormat("yyyyMMdd")
                val date: String = dateFormat.format(Date())
                notifyRepository.setDoggieDiaryDate(date)
                isFdnRewardAvailable = false
            }
            AUTO_CHARGE_FAILED_TYPE, AUTO_CHARGE_FAILED_3_TIME_TYPE, AUTO_CHARGE_FAILED_4_TIME_TYPE -> {
                // Past-due reminders are shown only in the background and without buttons.
                if (ElvoroApp.isAppInForeground()) return
                isFdnRewardAvailable = false
            }
            VENDOR_UPDATED_TYPE -> {
                // This type is only ever broadcast, as JSON under "data"; it never produces a
                // system notification, whether the app is in the foreground or not.
                val broadcastAction = Intent("com.ixvonor.elvoro.ACTION_DEVICE_UPDATE")
                broadcastAction.putExtra("data", Gson().toJson(nd))
                context.sendBroadcast(broadcastAction)
                return
            }
            "" -> {
                // A push with an empty eventType is logged and dropped, after createPushIntent has
                // already run for it.
                Logger.error("$logTag no handle notification ${nd.title}  ${nd.message}")
                return
            }
            else -> {
                // Any other type, such as NEW_MOBILE_LOGIN_TYPE or CUSTOM_TYPE, is posted without
                // buttons, even while the app is in the foreground.
                isFdnRewardAvailable = false
            }
        }

        // Long.toInt keeps only the low 32 bits of the clock, so the value may be negative. It
        // serves as the PendingIntent request code: PendingIntent matching ignores extras, so
        // without a fresh request code FLAG_UPDATE_CURRENT would overwrite the extras behind an
        // earlier notification that is still shown.
        val id = System.currentTimeMillis().toInt()
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // Auto-cancel removes the notification when it is tapped, and BigTextStyle shows the full
        // message when expanded. DEFAULT_ALL sound and vibration apply before Android O; from O
        // on, the channel decides.
        val builder = NotificationCompat.Builder(context, notifyChannelId)
            .setSmallIcon(R.drawable.img_home_logo)
            .setColor(getColorCompat(context, R.color.yellow_elvoro))
            .setContentTitle(nd.title)
            .setContentText(nd.message)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setDefaults(Notification.DEFAULT_ALL)
            .setStyle(NotificationCompat.BigTextStyle().bigText(nd.message))

        // features: add view FDN button
        if (isFdnRewardAvailable) {
            // The copy keeps every extra of the tap intent, adds the page to open under "Event
            // Action" and overrides "Action Type" with MANUAL.
            val liveViewIntent = Intent(intent)
                .putExtra(
                    "Event Action", ClickPushAction.LIVE_VIEW.action
                )
                .putExtra(
                    "Action Type",
                    ActionType.MANUAL.actionType
                )
            val crVideoIntent = Intent(intent)
                .putExtra(
                    "Event Action", ClickPushAction.CR_VIDEO.action
                )
                .putExtra(
                    "Action Type",
                    ActionType.MANUAL.actionType
                )
            // Request codes id + 1 and id + 2 keep the two button PendingIntents apart from the
            // main one and from each other, because their intents differ only in extras.
            val rewardLiveViewPendingIntent = PendingIntent.getActivity(
                context,
                id + 1,
                liveViewIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val rewardCrVideoPendingIntent = PendingIntent.getActivity(
                context,
                id + 2,
                crVideoIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            Logger.debug("$logTag notifyId=${nd.notificationId}, eventType=${nd.eventType}, eventId=${nd.eventId}, intentId=$id")
            builder
                .addAction(
                    R.mipmap.ic_launcher_elvoro_new,
                    context.getString(R.string.notification_action_liveview),
                    rewardLiveViewPendingIntent
                )
                .addAction(
                    R.mipmap.ic_launcher_elvoro_new,
                    context.getString(R.string.notification_action_cr_video),
                    rewardCrVideoPendingIntent
                )
        }

        // load the large icon off the main thread, then post the notification on the main thread
        GlobalScope.launch(Dispatchers.IO) {
            // The login code is never written to the log; every other type logs its message in
            // full.
            val loggedMessage = if (nd.eventType == TWO_STEP_CODE_TYPE) "***" else nd.message
            Logger.error("${logTag} send notification, ${nd.title}, msg=${loggedMessage}")

            // loadBitmap blocks while Glide decodes, which is why this runs on Dispatchers.IO; a
            // null bitmap leaves the notification without a large icon.
            loadBitmap(context, nd)?.let { bitmap ->
                builder.setLargeIcon(bitmap)
            }

            // The builder is finished on IO and then handed to Main within the same coroutine, so
            // channel creation and notify run only after the icon step completes.
            withContext(Dispatchers.Main) {
                createChannelAndNotify(context, builder, notifyChannelId, notifyChannelName, notifyChannelDescription, nd)
            }
        }
    }

    private fun loadVectorBitmap(context: Context, drawableResourceId: Int): Bitmap? {
        return try {
            val drawable = VectorDrawableCompat.create(context.resources, drawableResourceId, null)
                ?: return null
            val bitmap =
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        } catch (e: Exception) {
            Logger.verbose("$logTag getBitmap failed")
            null
        }
    }

    /**
     * Picks an image source and decodes it synchronously to 100x100: the payload image URL when it
     * is non-empty, otherwise the icon for the smoke, earthquake or glass subtype, otherwise the
     * default icon. Glide's get() blocks and is rejected on the main thread, so this is only
     * called from the IO coroutine. On any failure it retries with the default icon.
     */
    private fun loadBitmap(context: Context, nd: NotificationData): Bitmap? {
        return try {
            // The result is either a URL String or an Int resource id; Glide's load accepts both.
            val imageUrl = when {
                !nd.image.isNullOrEmpty() -> nd.image
                nd.eventType == EventType.SUBTYPE_EMERGENCY_SMOKE.subType -> R.drawable.ic_notify_smoke
                nd.eventType == EventType.SUBTYPE_EMERGENCY_EARTHQUAKE.subType -> R.drawable.ic_notify_emergency
                nd.eventType == EventType.SUBTYPE_EMERGENCY_GLASS.subType -> R.drawable.ic_notify_glass_breaking
                else -> R.drawable.ic_notify_elvoro_new
            }
            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .submit(100, 100)
                .get()
        } catch (e: Exception) {
            Logger.error("$logTag ${e.message}")
            Glide.with(context)
                .asBitmap()
                .load(R.drawable.ic_notify_elvoro_new)
                .submit(100, 100)
                .get()
        }
    }

    /**
     * Builds the Intent a tap opens, normally MainActivity, and labels the push for analytics by
     * eventType. When analytics apply, it logs "Push Notification Received" and attaches all
     * tracking extras; isTrackRequired can suppress only the log call. The only call in this code
     * uses the default true.
     */
    private fun createPushIntent (context: Context, nd: NotificationData, isTrackRequired: Boolean = true): Intent {
        // Navigate to Specific Page
        var intent = Intent(context, MainActivity::class.java)
        var analyticsTitle: String? = null
        var analyticsType: String? = null
        var analyticsLabel: String? = null
        // The alert, online/offline and firmware-upgrading branches set this to false in the
        // foreground; every other type leaves it true. When it is false, the intent gets none of
        // the extras added below.
        var sendAnalytics = true

        when (nd.eventType) {
            EventType.TYPE_BARKING_ALL.type, BARKING_TYPE -> {
                analyticsType = EventType.TYPE_BARKING_ALL.mixpanelType
                analyticsTitle = "Barking Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.TYPE_SELFIE.type -> {
                analyticsType = EventType.TYPE_SELFIE.mixpanelType
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.TYPE_ACTIVITY_ALL.type -> {
                analyticsType = EventType.TYPE_ACTIVITY_ALL.mixpanelType
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.SUBTYPE_ACTIVITY_EATING.subType -> {
                analyticsType = EventType.SUBTYPE_ACTIVITY_EATING.mixpanelType
                analyticsLabel = EventType.SUBTYPE_ACTIVITY_EATING.mixpanelEventLabel
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.SUBTYPE_ACTIVITY_RUNNING.subType -> {
                analyticsType = EventType.SUBTYPE_ACTIVITY_RUNNING.mixpanelType
                analyticsLabel = EventType.SUBTYPE_ACTIVITY_RUNNING.mixpanelEventLabel
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.SUBTYPE_ACTIVITY_PEE_POO.subType -> {
                analyticsType = EventType.SUBTYPE_ACTIVITY_PEE_POO.mixpanelType
                analyticsLabel = EventType.SUBTYPE_ACTIVITY_PEE_POO.mixpanelEventLabel
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.TYPE_PERSON.type -> {
                analyticsType = EventType.TYPE_PERSON.mixpanelType
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.SUBTYPE_EMERGENCY_SMOKE.subType -> {
                analyticsType = EventType.SUBTYPE_EMERGENCY_SMOKE.mixpanelType
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.SUBTYPE_EMERGENCY_GLASS.subType -> {
                analyticsType = EventType.SUBTYPE_EMERGENCY_GLASS.mixpanelType
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.SUBTYPE_EMERGENCY_EARTHQUAKE.subType -> {
                analyticsType = EventType.SUBTYPE_EMERGENCY_EARTHQUAKE.mixpanelType
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING.subType -> {
                analyticsType = EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING.mixpanelType
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.SUBTYPE_BARKING_CRYING.subType -> {
                analyticsType = EventType.SUBTYPE_BARKING_CRYING.mixpanelType
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            EventType.SUBTYPE_BARKING_HOWLING.subType -> {
                analyticsType = EventType.SUBTYPE_BARKING_HOWLING.mixpanelType
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            ELVORO_ONLINE_TYPE -> {
                analyticsType = "Elvoro Online"
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            ELVORO_OFFLINE_TYPE -> {
                analyticsType = "Elvoro Offline"
                analyticsTitle = "Smart Alert"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            FIRMWARE_UPGRADING_TYPE -> {
                analyticsTitle = "Firmware Upgrade Reminder"
                sendAnalytics = !ElvoroApp.isAppInForeground()
            }
            FIRMWARE_UPGRADE_SUCCESS_TYPE -> {
                analyticsTitle = "Firmware Upgrade Reminder"
            }
            FIRMWARE_UPGRADE_FAIL_TYPE -> {
                analyticsTitle = "Firmware Upgrade Reminder"
            }
            DOGGIE_DIARY_TYPE -> {
                analyticsTitle = "DD Reminder"
            }
            AUTO_CHARGE_FAILED_TYPE,
            AUTO_CHARGE_FAILED_3_TIME_TYPE,
            AUTO_CHARGE_FAILED_4_TIME_TYPE -> {
                analyticsTitle = "Past Due Reminder"
            }
            ZENDESK_MESSAGE_TYPE -> {
                // Added before the sendAnalytics check, so the chat message travels in the intent
                // under ZENDESK_MESSAGE_TYPE in every case.
                intent.putExtra(ZENDESK_MESSAGE_TYPE, nd.message)
                analyticsTitle = ""
            }
            NEW_MOBILE_LOGIN_TYPE -> {
                analyticsTitle = "New Sign In Reminder"
            }
            TWO_STEP_CODE_TYPE -> {
                analyticsTitle = "New Sign In Reminder"
            }
            MIXPANEL_TYPE, CUSTOM_TYPE -> {
                if (nd.clickToLink.isNotEmpty()) {
                    // A non-empty clickToLink replaces the MainActivity intent with a VIEW intent
                    // for that URI, and all later extras go onto this new intent.
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(nd.clickToLink))
                }
                analyticsTitle = ""
            }
            CLOUD_RECORDING_REMINDER_TYPE -> {
                analyticsTitle = "Cloud Recording Reminder"
            }
            else -> {
                analyticsTitle = ""
            }
        }
        // Both branches below run only when sendAnalytics is true; isTrackRequired gates the
        // analytics log alone, while the extras are added either way.
        if (sendAnalytics) {
            if (isTrackRequired) {
                val shareArgsMap = hashMapOf<String, Any?>(
                    "Push Type" to analyticsTitle,
                    "Event Type" to analyticsType,
                    "Event Label" to analyticsLabel,
                    "Image Type" to (if (nd.image.isNullOrEmpty()) "Icon" else "Snapshot"),
                    "Title" to nd.title,
                    "Message" to nd.message,
                    "Push System" to nd.pushSystem
                )

                // The latency trace goes into both the analytics map and the intent, but only when
                // it is non-empty.
                if (!nd.timeStampTrace.isNullOrEmpty()) {
                    shareArgsMap["Latency Timestamp Trace"] = nd.timeStampTrace
                    intent.putExtra("Latency Timestamp Trace", nd.timeStampTrace)
                }

                // The product and firmware fields are recorded only when deviceType is non-empty;
                // the device id reaches the intent in every case through the "DeviceId" extra
                // below.
                if (!nd.deviceType.isNullOrEmpty()) {
                    shareArgsMap["Elvoro Product"] = nd.productName
                    shareArgsMap["Elvoro Product ID"] = nd.productId
                    shareArgsMap["Elvoro Device ID"] = nd.deviceId
                    shareArgsMap["Elvoro Device Type"] = nd.deviceType
                    shareArgsMap["Firmware"] = nd.deviceFwVers
                    shareArgsMap["Firmware Library"] = nd.deviceFwLibVers

                    intent.putExtra("Elvoro Product", nd.productName)
                    intent.putExtra("Elvoro Product ID", nd.productId)
                    intent.putExtra("Elvoro Device Type", nd.deviceType)
                    intent.putExtra("Firmware", nd.deviceFwVers)
                    intent.putExtra("Firmware Library", nd.deviceFwLibVers)
                }

                Analytics.logEvent("Push Notification Received", shareArgsMap)
            }

            // These extras are the main way the opened page learns about the push. "Action Type"
            // is AUTO here and is overwritten on the button copies, while "NotifyData" carries the
            // whole NotificationData as JSON.
            intent.putExtra("DeviceId", nd.deviceId)
                .putExtra("EventType", nd.eventType)
                .putExtra("Push Type", analyticsTitle)
                .putExtra("Event Type", analyticsType)
                .putExtra("Event Label", analyticsLabel)
                .putExtra("Image Type", if (nd.image.isNullOrEmpty()) "Icon" else "Snapshot")
                .putExtra("Title", nd.title)
                .putExtra("Message", nd.message)
                .putExtra("Push System", nd.pushSystem)
                .putExtra(NOTIFICATION_ID_KEY, nd.notificationId)
                .putExtra("EventId", nd.eventId)
                .putExtra("Action Type", ActionType.AUTO.actionType)
                .putExtra("Client Receive Time", System.currentTimeMillis().toDouble() / 1000)
                .putExtra("Client Receive Time", System.currentTimeMillis())
                .putExtra("NotifyData", Gson().toJson(nd))

            // "Transfer Page" is added only when clickToPage is non-empty.
            if (nd.clickToPage.isNotEmpty()) {
                intent.putExtra("Transfer Page", nd.clickToPage)
            }
        }
        return intent
    }

    /**
     * Looks up a string resource by its name in the app's own package; getIdentifier returns 0
     * when no resource has that name, and then the caller's default text is returned. A missing
     * titleId name, for example, keeps the payload title.
     */
    private fun resolveLocalizedString(context: Context, stringKey: String, defaultValue: String): String {
        var resources = context.resources
        val stringResId = resources.getIdentifier(stringKey, "string", context.packageName)

        if ("release" == "debug" && notifyRepository.isEnablePseudoLocale()) {
            val locale = notifyRepository.getPseudoLocale()
            val config = context.resources.configuration
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            resources = context.createConfigurationContext(config).resources
        }

        return if (stringResId != 0) {
            resources.getString(stringResId)
        } else {
            defaultValue
        }
    }

    private fun toUniqueId(id: Int): Int {
        return idRound * ID_STRIDE + id
    }

    private fun advanceIdRound() {
        ++idRound
        if (idRound >= MAX_ID_ROUND) {
            idRound = 0
        }
    }

    /**
     * True for exactly 14 types: the two barking-all spellings, the activity and person/selfie
     * types, and the barking and emergency subtypes. It is used only by the notify-count rule in
     * buildNotification.
     */
    private fun isAlertEvent(eventType: String): Boolean {
        return eventType == BARKING_TYPE
                || eventType == EventType.TYPE_BARKING_ALL.type
                || eventType == EventType.TYPE_ACTIVITY_ALL.type
                || eventType == EventType.SUBTYPE_ACTIVITY_EATING.subType
                || eventType == EventType.SUBTYPE_ACTIVITY_RUNNING.subType
                || eventType == EventType.SUBTYPE_ACTIVITY_PEE_POO.subType
                || eventType == EventType.TYPE_PERSON.type
                || eventType == EventType.TYPE_SELFIE.type
                || eventType == EventType.SUBTYPE_BARKING_HOWLING.subType
                || eventType == EventType.SUBTYPE_BARKING_CRYING.subType
                || eventType == EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING.subType
                || eventType == EventType.SUBTYPE_EMERGENCY_SMOKE.subType
                || eventType == EventType.SUBTYPE_EMERGENCY_GLASS.subType
                || eventType == EventType.SUBTYPE_EMERGENCY_EARTHQUAKE.subType
    }

    /**
     * True only when both the default and the emergency channel pass isChannelEnabled.
     */
    fun areChannelsEnabled(context: Context): Boolean {
        return isChannelEnabled(context, channelId) && isChannelEnabled(context, emergencyChannelId)
    }

    /**
     * On Android O and later, the result is false for an empty id, false when app notifications
     * are off, and false for a channel set to IMPORTANCE_NONE; a channel that exists with any
     * other importance counts as enabled. Below O, only the app-wide setting counts.
     */
    private fun isChannelEnabled(context: Context, channelId: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channelId.isNotEmpty()) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                if (!notificationManager.areNotificationsEnabled()) {
                    return false
                }

                // a channel that does not exist yet counts as enabled
                val channel = notificationManager.getNotificationChannel(channelId)
                return !(channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE)
            }
            return false
        } else {
            val notificationManager = NotificationManagerCompat.from(context)
            return notificationManager.areNotificationsEnabled()
        }
    }

    /**
     * The same set as isAlertEvent minus BARKING_TYPE and EventType.TYPE_BARKING_ALL.type, so 12
     * types; the parentheses do not change the result because every term is joined by OR.
     */
    private fun isPushableEvent(eventType: String): Boolean {
        return (eventType == EventType.TYPE_ACTIVITY_ALL.type
                || eventType == EventType.SUBTYPE_ACTIVITY_EATING.subType
                || eventType == EventType.SUBTYPE_ACTIVITY_RUNNING.subType
                || eventType == EventType.SUBTYPE_ACTIVITY_PEE_POO.subType
                || eventType == EventType.TYPE_PERSON.type
                || eventType == EventType.TYPE_SELFIE.type
                || eventType == EventType.SUBTYPE_BARKING_HOWLING.subType
                || eventType == EventType.SUBTYPE_BARKING_CRYING.subType
                || eventType == EventType.SUBTYPE_BARKING_CONTINUOUS_BARKING.subType
                || eventType == EventType.SUBTYPE_EMERGENCY_SMOKE.subType
                || eventType == EventType.SUBTYPE_EMERGENCY_GLASS.subType)
                || eventType == EventType.SUBTYPE_EMERGENCY_EARTHQUAKE.subType
    }

    private fun broadcastFwUpgrade(context: Context, nd: NotificationData) {
        Logger.info("$logTag notifyFwUpgrade(), data: $nd")
        val broadcastAction = Intent("com.ixvonor.elvoro.ACTION_FW_NOTIFICATION")
        broadcastAction.putExtra("data", Gson().toJson(nd))
        context.sendBroadcast(broadcastAction)
    }

    /** A push from FCM, JPush or Huawei push, handed on as it arrived. */
    fun <T> handlePushMessage(context: Context = ElvoroApp.appContext, data: T, receivedTime: Long, source: String) =
        onPushReceived(context, data, receivedTime, source)

    /**
     * Entry point for every push. It deserializes the payload, stamps the push system and the next
     * notification id, caches the user token and classifies chat and campaign pushes. It then
     * formats and builds the notification, in that order, because buildNotification relies on the
     * final title, message and eventType.
     */
    fun <T> onPushReceived(
        context: Context,
        customMessage: T,
        timestamp: Long,
        pushSystem: String
    ) {
        Logger.debug("$logTag Foreground=${ElvoroApp.isAppInForeground()}, pushSystem=${pushSystem}")

        Analytics.init2()

        // A JSONObject is re-parsed from its text, while any other payload goes through Gson's
        // tree conversion; fields absent from the payload keep NotificationData's defaults.
        val notificationData = if (customMessage is JSONObject) {
            Gson().fromJson(customMessage.toString(), NotificationData::class.java)
        } else {
            Gson().fromJson(Gson().toJsonTree(customMessage), NotificationData::class.java)
        }
        notificationData.pushSystem = pushSystem
        notificationData.notificationId = ++notifyIdCounter
        ElvoroAccountManager.cachedUserToken = notificationData.userToken

        // The check runs on the payload's toString, so the marker is found anywhere in the text,
        // including nested values.
        if (customMessage.toString().contains(ZENDESK_MESSAGE_ACTION)) {
            notificationData.eventType = ZENDESK_MESSAGE_TYPE
            var messageJson = ""
            try {
                messageJson = customMessage.toString()
                // Cuts from the first {"author" up to, but not including, the last }: for
                // {"data":{"author":"A","message":"Hi"}} this leaves
                // {"author":"A","message":"Hi"}. Without the marker, indexOf gives -1, substring
                // throws, and the catch drops the push with no notification.
                messageJson = messageJson.substring(
                    messageJson.indexOf("{\"author\""),
                    messageJson.lastIndexOf("}")
                )
                val jsonObject = JSONObject(messageJson)
                notificationData.title = jsonObject.getString("author")
                notificationData.message = jsonObject.getString("message")
            } catch(jsonException: Exception) {
                Logger.error("$logTag ${jsonException.message}")
                return
            }
        } else if (notificationData.mixpanelMessage.isNotEmpty() || notificationData.mixpanelTitle.isNotEmpty()) {
            notificationData.eventType = MIXPANEL_TYPE
        }

        // Formatting must come first: the when blocks in buildNotification and createPushIntent
        // read the title, message and eventType that formatMessage and the lines above finalized.
        formatMessage(notificationData, context)
        buildNotification(context, notificationData)
    }
}
