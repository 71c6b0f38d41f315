/*
 * Runs BrazeManager's setup with the given context and returns nothing.
 */
package com.ixvonor.elvoro.ui.home

import android.content.Context
import com.ixvonor.elvoro.eventlog.BrazeManager

fun HomePageEffect(context: Context) {
    BrazeManager.apply {
        setupBrazeManager(context)
    }
}
