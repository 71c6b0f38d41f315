/*
 * Locks the activity to portrait for 1 or landscape for 2; other values leave requestedOrientation
 * unchanged.
 */
package com.ixvonor.elvoro

import android.content.pm.ActivityInfo

internal fun MainActivity.testOrientationChanged(orientation: Int) {
    if (orientation == 1)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    else if (orientation == 2)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}
