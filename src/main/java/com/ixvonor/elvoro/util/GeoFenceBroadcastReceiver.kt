/*
 * Turns geofence transition broadcasts for home fences into a per-device at-home flag and a local
 * notification. For each triggering fence, onReceive looks the id up in GeofenceRegistrar.KEYS and
 * stores true on enter or false on exit in the "geofence_state" preferences. It then posts a
 * notification through sendNotificationInternal, which reads per-device metadata from the separate
 * "geofence_prefs" store, logs an analytics event and attaches both maps for MainActivity. Fences
 * not found by KEYS.find, and transitions other than enter or exit, change nothing.
 */
package com.ixvonor.elvoro.util

import eventlog.EventLogManager as Analytics
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.util.GeofenceRegistrar.KEYS
import logging.Logger
import app.petcount.NotificationData
import androidx.core.content.ContextCompat

/**
 * 地理围栏广播接收器（仅处理「是否在家」）
 * 负责：
 * 1. 接收系统地理围栏回调（进入/离开围栏）
 * 2. 更新设备的"是否在家"状态（SharedPreferences）
 * 3. 发送对应的通知
 * 4. 上报 Amplitude 数据
 */
class GeoFenceBroadcastReceiver : BroadcastReceiver() {

    /**
     * Helpers live in the companion so other code can call isAtHome and
     * sendEnterHomeNotificationForDevice without an instance of the receiver.
     */
    companion object {
        private const val TAG = "GeoFenceBroadcastReceiver"

        /**
         * The at-home flags are kept in this store, apart from the "geofence_prefs" store that
         * sendNotificationInternal reads device metadata from.
         */
        private const val STATE_PREFS_NAME = "geofence_state"
        private const val AT_HOME_KEY_PREFIX = "is_at_home_"

        private const val HOME_MODE_GROUP_KEY = "home_mode_notifications"

        /**
         * Enter and exit notifications get different bases so that one device's arrival and
         * departure can show as separate notifications.
         */
        private const val ENTER_ID_BASE = 10_000
        private const val EXIT_ID_BASE = 20_000

        /**
         * apply() writes asynchronously, but an isAtHome call that follows in the same process
         * already sees the new value in memory.
         */
        private fun setAtHome(context: Context, deviceId: String, atHome: Boolean) {
            context.getSharedPreferences(STATE_PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(AT_HOME_KEY_PREFIX + deviceId, atHome)
                .apply()
        }

        /** 依 fnType + 設備名稱產出「進入家」兩行文字（標題, 內文） */
        private fun buildEnterHomeTexts(
            context: Context,
            deviceName: String,
            fnType: String
        ): Pair<String, String> {
            val enteredBase = context.getString(2132017469)
            // The title joins the resource text and the device name with " - ", so a device named
            // "Kitchen" gets "<text> - Kitchen".
            val title = "$enteredBase - $deviceName"
            val messageRes = when (fnType) {
                "Dog" ->
                    2132017468
                "Cat" ->
                    2132017468
                else ->
                    2132017468
            }
            return title to context.getString(messageRes)
        }

        /**
         * hashCode() may be negative, and Kotlin's % keeps the sign, so the offset runs from -9999
         * to 9999; for example, a hash of 123456 gives 13456 and a hash of -123456 gives 6544.
         */
        private fun enterNotificationId(deviceId: String): Int =
            ENTER_ID_BASE + deviceId.hashCode() % 10_000

        /** 依 fnType + 設備名稱產出「離開家」兩行文字（標題, 內文） */
        private fun buildExitHomeTexts(
            context: Context,
            deviceName: String,
            fnType: String
        ): Pair<String, String> {
            val leftBase = context.getString(2132017467)
            val title = "$leftBase - $deviceName"
            val messageRes = when (fnType) {
                "Dog" ->
                    2132017466
                "Cat" ->
                    2132017466
                else ->
                    2132017466
            }
            return title to context.getString(messageRes)
        }

        /**
         * Same rule as for enter IDs, on the 20_000 base, so exit IDs fall between 10001 and
         * 29999.
         */
        private fun exitNotificationId(deviceId: String): Int =
            EXIT_ID_BASE + deviceId.hashCode() % 10_000

        /**
         * 查詢設備當前是否在家（"is_at_home_" + deviceId）
         */
        fun isAtHome(context: Context, deviceId: String): Boolean {
            // A device that has never had a transition recorded reads as not at home.
            return context.getSharedPreferences(STATE_PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(AT_HOME_KEY_PREFIX + deviceId, false)
        }

        /**
         * Posts the enter notification only; unlike the ENTER branch of onReceive, it does not
         * call setAtHome.
         */
        fun sendEnterHomeNotificationForDevice(context: Context, deviceId: String, deviceName: String, deviceFnType: String) {
            Logger.debug("$TAG sendEnterHomeNotificationForDevice(), deviceId=$deviceId, deviceName= $deviceName, deviceFnType=$deviceFnType")
            val (title, message) = buildEnterHomeTexts(context, deviceName, deviceFnType)
            sendNotificationInternal(context, title, message, enterNotificationId(deviceId), deviceId)
        }

        /**
         * Both the analytics event and the tap extras are built from one set of per-device values,
         * so the event that is logged and the data the activity receives match.
         */
        private fun sendNotificationInternal(context: Context, title: String, message: String, notificationId: Int, deviceId: String) {
            Logger.debug("$TAG sendNotificationInternal(), title: $title, message: $message, notificationId: $notificationId, deviceId: $deviceId")

            // 從 SharedPreferences 獲取設備信息用於 Amplitude 上報
            val prefs = context.getSharedPreferences("geofence_prefs", Context.MODE_PRIVATE)
            // Any key missing from the metadata store becomes an empty string, so neither map ever
            // holds null.
            val elvoroProduct = prefs.getString(KEYS.productKey(deviceId), "") ?: ""
            val elvoroProductId = prefs.getString(KEYS.productIdKey(deviceId), "") ?: ""
            val elvoroDeviceType = prefs.getString(KEYS.deviceTypeKey(deviceId), "") ?: ""
            val elvoroPetType = prefs.getString(KEYS.petTypeKey(deviceId), "") ?: ""
            val firmware = prefs.getString(KEYS.firmwareKey(deviceId), "") ?: ""
            val firmwareLibrary = prefs.getString(KEYS.firmwareLibraryKey(deviceId), "") ?: ""
            val elvoroAccountId = prefs.getString(KEYS.accountIdKey(deviceId), "") ?: ""
            val licenseJson = prefs.getString(KEYS.licenseKey(deviceId), "") ?: ""
            // Empty or unparseable license JSON yields an empty map, so a bad value is logged and
            // the notification is still posted.
            val licenseProperties: HashMap<String, Any> = try {
                if (licenseJson.isNotEmpty()) {
                    Gson().fromJson(
                        licenseJson, object : TypeToken<HashMap<String, Any>>() {}.type
                    )
                } else {
                    hashMapOf()
                }
            } catch (e: Exception) {
                Logger.error("$TAG Failed to parse licenseProperties: $e")
                hashMapOf()
            }

            val amplifyLogPushData = hashMapOf<String, Any>(
                "Push Type" to "Home Mode",
                "Title" to title,
                "Message" to message,
                "Elvoro Product" to elvoroProduct,
                "Elvoro Product ID" to elvoroProductId,
                "Elvoro Device ID" to deviceId,
                "Elvoro Device Type" to elvoroDeviceType,
                "Elvoro Pet Type" to elvoroPetType,
                "Firmware" to firmware,
                "Firmware Library" to firmwareLibrary,
                "Client Receive Time" to System.currentTimeMillis(),
                "Elvoro Account ID" to elvoroAccountId,
                "Latency Timestamp Trace" to "",
                "Event ID" to "",
                "Event Type" to "",
                "Event Label" to "",
                "Pet UUID" to "",
                "Image Type" to "",
                "Push Platform" to "",
                "App Environment" to "",
                "First Instant Update" to false
            ).apply {
                // License entries are added last, so any key that matches a base field replaces
                // that field's value.
                putAll(licenseProperties)
            }

            // This map uses snake_case keys and wraps the message in a list; it is passed as the
            // "AmplitudeEventLogData" extra.
            val deepLinkData = hashMapOf(
                "push_type" to "home_mode",
                "title" to title,
                "message" to listOf(message),
                "elvoro_product" to elvoroProduct,
                "elvoro_product_id" to elvoroProductId,
                "elvoro_device_id" to deviceId,
                "elvoro_device_type" to elvoroDeviceType,
                "elvoro_pet_type" to elvoroPetType,
                "firmware" to firmware,
                "firmware_library" to firmwareLibrary,
                "is_first_instant_update" to false,
            )

            // 上报 Amplitude 数据
            Analytics.logEvent(
                "Push Notification Received",
                amplifyLogPushData
            )

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // 創建通知渠道
            val notificationChannel = NotificationChannel(
                "home_mode_channel",
                "Home Mode",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Notifications for home mode status"
                setSound(null, null)
                enableVibration(false)
                setShowBadge(true)
            }
            // Calling this again with the same channel id does not create a second channel, so it
            // is harmless on every notification.
            notificationManager.createNotificationChannel(notificationChannel)

            // 創建通知點擊的 Intent
            val notificationIntent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed because a receiver has no activity task to start from;
                // CLEAR_TOP brings an existing MainActivity forward instead of stacking another
                // one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("EventLogData", amplifyLogPushData)
                putExtra("AmplitudeEventLogData", deepLinkData)
                putExtra("EventType", "")
                putExtra("Notification Id", notificationId)
                putExtra("EventId", "")
                putExtra("NotifyData", Gson().toJson(NotificationData()))
            }

            // Using the notification id as the request code keeps a separate PendingIntent per
            // device and transition, and FLAG_UPDATE_CURRENT replaces the extras when the same id
            // fires again.
            val pendingIntent = PendingIntent.getActivity(
                context,
                notificationId,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // 構建通知
            val notification = NotificationCompat.Builder(context, "home_mode_channel")
                .setSmallIcon(2131231575)
                .setColor(ContextCompat.getColor(context, 2131100739))
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setGroup(HOME_MODE_GROUP_KEY)
                .setOnlyAlertOnce(true)
                .build()

            // Posting again under an existing id replaces that notification, and setOnlyAlertOnce
            // keeps the replacement from alerting a second time.
            notificationManager.notify(notificationId, notification)
        }
    }

    /**
     * Instance-side wrapper used by onReceive for both transitions.
     */
    private fun sendNotification(context: Context, title: String, message: String, notificationId: Int, deviceId: String) {
        sendNotificationInternal(context, title, message, notificationId, deviceId)
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger.info("$TAG ===== onReceive called! ===== action: ${intent.action}")
        // fromIntent returns null for an intent that carries no geofencing data, which the check
        // below handles.
        val geofencingEvent = GeofencingEvent.fromIntent(intent)

        Logger.info("$TAG geofencingEvent: $geofencingEvent")
        if (geofencingEvent == null) {
            Logger.error("$TAG geofencingEvent is null!")
            return
        }

        // 1. 檢查是否有錯誤
        if (geofencingEvent.hasError()) {
            // On error the event has no usable transitions, so nothing is changed.
            Logger.error("$TAG GeofencingEvent 發生錯誤: ${geofencingEvent.errorCode}")
            return
        }

        // 2. 獲取觸發類型：是進入了 (ENTER)，還是離開了 (EXIT)
        val geofenceTransition = geofencingEvent.geofenceTransition

        // 3. 獲取觸發此事件的 Geofence ID 列表
        geofencingEvent.triggeringGeofences?.forEach { geofence ->
            val fenceId = geofence.requestId

            Logger.info("$TAG 踩到圍欄了！收到的 ID 是: $fenceId")

            // 4. 根據圍欄 ID 執行對應邏輯
            val entry = GeofenceRegistrar.KEYS.find(fenceId)
            // Only fences that KEYS.find resolves are handled; any other id skips just this fence
            // and continues with the rest.
            if (entry == null) {
                Logger.info("$TAG 收到其他的圍欄事件（非家庭圍欄），忽略處理。fenceId=$fenceId")
                return@forEach
            }
            // The entry is destructured into device id, display name and function type, which
            // select the notification texts below.
            val (deviceId, deviceName, fnType) = entry

            // The when has no else branch, so a transition other than ENTER or EXIT, such as
            // dwell, updates nothing and posts nothing.
            when (geofenceTransition) {
                // The flag is written before the notification, so it is already stored even if
                // posting the notification throws.
                Geofence.GEOFENCE_TRANSITION_ENTER -> {
                    // 設備進入家的範圍
                    Logger.info("$TAG 進入家的範圍，deviceId=$deviceId, deviceFnType=$fnType")

                    // 更新本地狀態（僅更新家庭狀態，不改動推播意圖）
                    setAtHome(context, deviceId, true)

                    val (title, message) = buildEnterHomeTexts(context, deviceName, fnType)
                    sendNotification(context, title, message, enterNotificationId(deviceId), deviceId)
                }

                Geofence.GEOFENCE_TRANSITION_EXIT -> {
                    // 設備離開家的範圍
                    Logger.info("$TAG 離開家的範圍，deviceId=$deviceId, deviceFnType=$fnType")

                    // 更新本地狀態（僅更新家庭狀態，不改動推播意圖）
                    setAtHome(context, deviceId, false)

                    // Exit uses its own texts and ID base, so this notification does not replace
                    // the same device's arrival notification unless the two hash offsets happen to
                    // collide.
                    val (title, message) = buildExitHomeTexts(context, deviceName, fnType)
                    sendNotification(context, title, message, exitNotificationId(deviceId), deviceId)
                }
            }
        }
    }
}
