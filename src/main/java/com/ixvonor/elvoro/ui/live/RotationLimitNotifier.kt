/*
 * Suspends for one second, then shows the rotation-limit message as a toast from the fragment.
 */
package com.ixvonor.elvoro.ui.live

import app.util.showToast
import com.ixvonor.elvoro.R
import kotlinx.coroutines.delay

suspend fun notifyRotationLimit(fragment: LiveFragment) {

    delay(1000)
    fragment.showToast(
        fragment.getString(R.string.live_notify_rotation_limit),
        true
    )
}
