/*
 * Handles Huawei HMS push callbacks. Each incoming message goes first to Braze's HMS handler, and
 * only messages Braze does not claim reach the app's own parsing. That parsing reads the message's
 * data string as JSON, takes the nested "JMessageExtra" object and passes its "extras" value to
 * NotifyManager tagged "JPush-HMS". New push tokens are handed to Braze.
 */
package com.ixvonor.elvoro.notification.china

import com.braze.Braze
import com.braze.push.BrazeHuaweiPushHandler
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.ixvonor.elvoro.notification.NotifyManager
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

class HuaweiPushService : HmsMessageService() {

    companion object {
        const val TAG = "HuaweiPushService"
        const val HUAWEI_APP_ID = "<HUAWEI_APP_ID>"
    }

    /**
     * 應用於處理Push通知
     */
    override fun onMessageReceived(message: RemoteMessage?) {//got receive message

        if (message == null) {
            Logger.debug(
                "HuaweiPushService Received message entity is null!"
            )
            return
        }

        // Braze
        if (BrazeHuaweiPushHandler.handleHmsRemoteMessageData(applicationContext, message.dataOfMap)){
            return
        }

        // If the messages are not empty, parse message content and obtain parameters.
        if (message.data != null && message.data!!.isNotEmpty()) {
            Logger.info("HuaweiPushService onMessageReceived" + message.data)

            var extraObject: JSONObject? = null
            try {
                val jsonObject = JSONObject(message.data)
                // A payload without "JMessageExtra", or whose value does not parse as a JSON
                // object, or that lacks "extras", throws JSONException. The catch below then logs
                // it and drops it.
                val extraObjectString = jsonObject.get("JMessageExtra")
                extraObject = JSONObject(extraObjectString.toString())
                val tag = extraObject.get("extras")
                // If getInstance() yields null, the safe call skips delivery and the message is
                // lost without a log entry.
                NotifyManager.getInstance()
                    ?.handlePushMessage(this, tag, System.currentTimeMillis(), "JPush-HMS")
            } catch (e: JSONException) {
                Logger.error(e)
                e.printStackTrace()
            }
        }


    }

    override fun onMessageSent(msgId: String?) { //message sent

    }

    override fun onNewToken(token: String?) { // got new token
        super.onNewToken(token)
        // Each new token replaces the one Braze holds.
        Braze.getInstance(applicationContext).registeredPushToken = token
    }

    override fun onSendError(msgId: String?, exception: Exception?) {
        // sending message exception
    }


    /**
     * 錯誤回調
     */
    override fun onTokenError(e: Exception) {
        // Token errors are passed to the base class only. Nothing is logged and no retry is made
        // here.
        super.onTokenError(e)
    }
}
