/*
 * Handles FCM messages along three routes. Braze pushes go to Braze's handler and stop there. Data
 * maps holding "JMessageExtra" are unwrapped to its "extras" value and sent to NotifyManager as
 * "JPush-FCM". Any other non-empty data map is sent whole as "FCM". A notification payload's body
 * is only logged, and refreshed tokens are only logged as well.
 */
package com.ixvonor.elvoro.notification.global

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixvonor.elvoro.notification.NotifyManager
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

class FcmService : FirebaseMessagingService() {

    companion object {
        const val TAG = "FcmService"
        const val CUSTOM_TYPE = "Custom"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // The Braze check comes first and returns, so a Braze push is never also passed to
        // NotifyManager.
        if(BrazeFirebaseMessagingService.isBrazePushNotification(remoteMessage)) {
            Logger.info(TAG + " is Braze notification, data: ${remoteMessage.data}")
            BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
            return
        }


        remoteMessage.data.isNotEmpty()
        Logger.info("Message data payload: %s", remoteMessage.data)

        //判斷消息裡面是否有自定義的key-value
        if (remoteMessage.data.containsKey("JMessageExtra")) {
            try {
                // The map value is the JSON text of an object. If that text is malformed or has no
                // "extras" key, JSONException is thrown and the message is logged, then dropped.
                val extraObjectString = remoteMessage.data["JMessageExtra"] as String
                val jObject = JSONObject(extraObjectString)
                val jObjectPayload = jObject.get("extras")


                NotifyManager.getInstance()?.handlePushMessage(
                    data = jObjectPayload, receivedTime = System.currentTimeMillis(), source = "JPush-FCM"
                )
            } catch (e: JSONException) {
                Logger.error(e)
                e.printStackTrace()
            }
        } else if (remoteMessage.data.isNotEmpty()) {
            // An empty data map that lacks "JMessageExtra" reaches neither branch, so only the
            // notification body below, if any, is logged.
            val receiveTime = System.currentTimeMillis()
            NotifyManager.getInstance()?.handlePushMessage(
                data = remoteMessage.data, receivedTime = receiveTime, source = "FCM"
            )
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            "Message Notification Body: ${it.body}".apply {
                // Only logged. The notification payload is not passed to NotifyManager.
                Logger.info("$TAG $this")
            }
        }

    }

    /**
     * Called when the FCM registration token is updated.
     */
    override fun onNewToken(token: String) {
        "Refreshed token: $token".apply {
            Logger.info("$TAG $this")
        }

        // Despite its name, this call only logs the token. Nothing is sent off the device.
        sendRegistrationTokenToServer2(token)
    }

    private fun logTaskDone() {
        Logger.info("$TAG Short lived task is done.")
    }

    /**
     * Logs the new registration token.
     *
     * @param token The new token.
     */
    private fun sendRegistrationTokenToServer2(token: String) {
        Logger.info("$TAG sendRegistrationTokenToServer($token)")
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

}
