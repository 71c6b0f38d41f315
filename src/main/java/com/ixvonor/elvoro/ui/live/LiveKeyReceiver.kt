/*
 * Turns system broadcasts into key events for observers. A close-system-dialogs broadcast with a
 * home-key or recent-apps reason, or a screen-off broadcast, is posted as a KeyType on
 * keyTypeLiveData. All other broadcasts are ignored.
 */
package com.ixvonor.elvoro.ui.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData

import app.media.SingleLiveEvent

class LiveKeyReceiver : BroadcastReceiver() {

    private val keyTypeSource = SingleLiveEvent<KeyType>()
    val keyTypeLiveData: LiveData<KeyType> = keyTypeSource

    companion object {
        private const val HOME_KEY_REASON = "homekey"
        private const val RECENT_APPS_REASON = "recentapps"
        private const val REASON_EXTRA = "reason"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // A null intent gives a null action, and String?.equals then returns false for both
        // checks, so nothing is posted.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            val reason = intent?.getStringExtra(REASON_EXTRA)
            // A missing reason, or any reason other than the two constants, posts nothing.
            if (reason != null) {
                if (reason == HOME_KEY_REASON) {
                    // postValue can be called from any thread and hands the value to observers on
                    // the main thread.
                    keyTypeSource.postValue(KeyType.HOME_KEY)
                } else if (reason == RECENT_APPS_REASON) {
                    keyTypeSource.postValue(KeyType.RECENT_APPS)
                }
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            keyTypeSource.postValue(KeyType.POWER_KEY)
        }
    }

    enum class KeyType {
        RECENT_APPS,
        HOME_KEY,
        POWER_KEY,
    }
}
