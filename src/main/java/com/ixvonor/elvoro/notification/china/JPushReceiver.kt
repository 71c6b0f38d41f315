/*
 * Receives JPush SDK broadcasts. Connection changes are logged and also sent to the event log as
 * analytics. Custom messages have their extra string parsed as JSON, and the whole object is
 * passed to NotifyManager with source "JPush". Notification arrival and registration only log,
 * then defer to the base receiver.
 */
package com.ixvonor.elvoro.notification.china

import android.content.Context
import android.util.Log
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.ixvonor.elvoro.notification.NotifyManager
import eventlog.EventLogManager
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

class JPushReceiver : JPushMessageReceiver() {
    private val tag = "JPushReceiver"

    override fun onConnected(context: Context?, p1: Boolean) {
        Logger.debug("$tag Connected=$p1")
        Log.d(tag, "onConnected=$p1 ")
        // The event name depends on the connection flag, so connects and disconnects appear as two
        // separate events.
        EventLogManager.logEvent(if (p1) "JPush connected" else "JPush disconnected")
        super.onConnected(context, p1)
    }

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        // A null or empty extra is skipped with no log entry.
        if (!customMessage.extra.isNullOrEmpty()) {
            Logger.info("$tag ${customMessage.extra}")
            try {
                val extraObject = JSONObject(customMessage.extra)
                // Unlike the HMS and FCM paths, the whole extra object is forwarded here, not an
                // unwrapped "extras" value.
                NotifyManager.getInstance()
                    ?.handlePushMessage(data = extraObject, receivedTime = System.currentTimeMillis(), source = "JPush")
            } catch (e: JSONException) {
                Logger.error(e)
                e.printStackTrace()
            }
        }
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage) {
        Logger.debug("$tag onNotifyMessageArrived")
        super.onNotifyMessageArrived(context, notificationMessage)
    }

    override fun onRegister(context: Context?, registrationId: String) {
        Logger.debug("$tag onRegister")
        super.onRegister(context, registrationId)
    }

}
