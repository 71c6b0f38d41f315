// A stand-in for JPush's message receiver (the JPush SDK isn't served; there is no JPush server
// here): a BroadcastReceiver whose callbacks do nothing by themselves, and which hands a broadcast
// that carries a custom message's extras (EXTRA_MESSAGE) to onMessage.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_MESSAGE = "extra";

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getStringExtra(EXTRA_MESSAGE);
        if (extra != null) {
            onMessage(context, new CustomMessage(extra));
        }
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onRegister(Context context, String registrationId) {
    }
}
