/*
 * Builds Braze push notifications through a custom IBrazeNotificationFactory. On each
 * createNotification call it first registers two sound-bearing notification channels, then asks
 * Braze for the payload's channel id. It builds only when the payload carries a configuration
 * provider: a small icon, then Braze's field-copying helpers, then a priority and vibration chosen
 * by comparing the channel id with the two registered ids. All steps use the shared
 * ElvoroApp.appContext. Without a provider it returns null.
 */
package app.push.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import com.braze.IBrazeNotificationFactory
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationActionUtils
import com.braze.push.BrazeNotificationStyleFactory
import com.braze.push.BrazeNotificationUtils
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import logging.Logger

class CustomBrazeNotificationFactory : IBrazeNotificationFactory {

    /**
     * Runs on every createNotification call. Recreating a channel with an existing id does not
     * change its sound, vibration or importance, so edits to those settings reach only installs
     * where the channel does not yet exist.
     */
    private fun createNotificationChannels() {
        val notificationManager: NotificationManager =
            ElvoroApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()

        // Create high priority channel
        val highPriorityChannel =
            NotificationChannel(
                "braze_high_channel",
                "Braze High Priority Channel",
                NotificationManager.IMPORTANCE_HIGH
            )
        // The sound is an android.resource URI built from the app's package name and a raw
        // resource id. A channel's sound is fixed once the channel is created.
        highPriorityChannel.apply {
            description = "Braze High Priority Channel"
            setShowBadge(false)
            enableVibration(true)
            setSound(
                "android.resource://${ElvoroApp.appContext.packageName}/${R.raw.live_alert}".toUri(),
                audioAttributes
            )
        }
        notificationManager.createNotificationChannel(highPriorityChannel)

        // Create max priority channel
        val maxPriotrityChannel =
            NotificationChannel(
                "braze_max_channel",
                "Braze Max Priority Channel",
                NotificationManager.IMPORTANCE_HIGH
            )
        // Uses the same IMPORTANCE_HIGH as the high channel, so the two channels differ only in
        // sound. Any further difference comes from the builder priority set in createNotification.
        maxPriotrityChannel.apply {
            description = "Braze Max Priority Channel"
            setShowBadge(false)
            enableVibration(true)
            setSound(
                "android.resource://${ElvoroApp.appContext.packageName}/${R.raw.max_beep}".toUri(),
                audioAttributes
            )
        }
        notificationManager.createNotificationChannel(maxPriotrityChannel)
    }

    /**
     * Hands the builder and payload, in turn, to each Braze helper, which sets a field only when
     * the payload supplies it. It returns the same builder so calls can be chained.
     */
    private fun NotificationCompat.Builder.applyNotificationSettings(
        context: Context,
        appConfigProvider: BrazeConfigurationProvider,
        payload: BrazeNotificationPayload
    ): NotificationCompat.Builder {
        val brazeNotificationUtils = BrazeNotificationUtils
        brazeNotificationUtils.setContentIfPresent(
            this, payload
        )

        brazeNotificationUtils.setTickerIfPresent(
            this, payload
        )

        brazeNotificationUtils.setSetShowWhen(
            this, payload
        )

        // The content and delete intents are built from the payload's extras bundle rather than
        // from the payload object.
        brazeNotificationUtils.setContentIntentIfPresent(
            context, this, payload.notificationExtras
        )

        brazeNotificationUtils.setDeleteIntent(
            context, this, payload.notificationExtras
        )

        brazeNotificationUtils.setLargeIconIfPresentAndSupported(
            this, payload
        )

        brazeNotificationUtils.setSoundIfPresentAndSupported(
            this, payload
        )

        brazeNotificationUtils.setSummaryTextIfPresentAndSupported(
            this, payload
        )

        brazeNotificationUtils.setPriorityIfPresentAndSupported(
            this, payload
        )

        BrazeNotificationStyleFactory.setStyleIfSupported(
            this, payload
        )

        BrazeNotificationActionUtils.addNotificationActions(
            this, payload
        )

        brazeNotificationUtils.setAccentColorIfPresentAndSupported(
            this, payload
        )

        brazeNotificationUtils.setCategoryIfPresentAndSupported(
            this, payload
        )

        brazeNotificationUtils.setVisibilityIfPresentAndSupported(
            this, payload
        )

        brazeNotificationUtils.setPublicVersionIfPresentAndSupported(
            this, payload
        )

        brazeNotificationUtils.setNotificationBadgeNumberIfPresent(
            this, payload
        )
        return this
    }

    /**
     * The explicit resourceId wins when it is non-null. Otherwise the provider's small icon id is
     * used, and a value of 0 falls back to the application icon. Example: null with a small icon
     * id of 0 gives the app icon. createNotification passes R.drawable.setting, so there the
     * fallback is not reached.
     */
    private fun NotificationCompat.Builder.applySmallIcon(
        appConfigProvider: BrazeConfigurationProvider,
        resourceId: Int?
    ): NotificationCompat.Builder {
        val actualSmallNotificationIconResId: Int =
            resourceId ?: if (appConfigProvider.smallNotificationIconResourceId == 0) {
                appConfigProvider.applicationIconResourceId
            } else {
                appConfigProvider.smallNotificationIconResourceId
            }
        setSmallIcon(actualSmallNotificationIconResId)
        return this
    }

    override fun createNotification(payload: BrazeNotificationPayload): Notification? {
        Logger.debug("$logTag, createNotification, payload: $payload")
        createNotificationChannels()

        var notificationBuilder: NotificationCompat.Builder? = null
        val appConfigurationProvider = payload.configurationProvider
        // The returned id is compared with the two channel ids registered above. Any other id
        // keeps the priority set by the Braze helpers and gets no vibration pattern.
        val channelId =
            BrazeNotificationUtils.getOrCreateNotificationChannelId(payload)

        Logger.debug("$logTag, channelId: $channelId")

        if (appConfigurationProvider != null) {
            // With auto-cancel, the notification is dismissed when the user taps it.
            notificationBuilder =
                NotificationCompat.Builder(ElvoroApp.appContext, channelId).setAutoCancel(true)

            notificationBuilder = notificationBuilder.applySmallIcon(
                appConfigurationProvider, R.drawable.setting
            )

            notificationBuilder = notificationBuilder.applyNotificationSettings(
                ElvoroApp.appContext, appConfigurationProvider, payload
            )

            // Android reads this as alternating off and on durations in milliseconds: wait 100,
            // vibrate 200, wait 300, vibrate 400. The builder priority mainly matters before
            // Android O, where channels do not exist.
            val vibrationPattern = longArrayOf(100, 200, 300, 400)
            if (channelId == "braze_high_channel") {
                notificationBuilder = notificationBuilder
                    ?.setPriority(NotificationCompat.PRIORITY_HIGH)
                    ?.setVibrate(vibrationPattern)
            } else if (channelId == "braze_max_channel") {
                notificationBuilder = notificationBuilder
                    ?.setPriority(NotificationCompat.PRIORITY_MAX)
                    ?.setVibrate(vibrationPattern)
            }
        }

        // This is null when the payload has no configuration provider.
        return notificationBuilder?.build()
    }

    companion object {
        @JvmField
        val logTag: String = "CustomBrazeMessagingPayload"
    }
}
