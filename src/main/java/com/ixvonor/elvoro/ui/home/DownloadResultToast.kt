/*
 * Shows a toast through the fragment with the download success or failure string, chosen by the
 * success flag.
 */
package com.ixvonor.elvoro.ui.home

import app.util.showToast
import com.ixvonor.elvoro.R

/**
 * Helper class for download result toast
 */
class DownloadResultToast(private val success: Boolean, private val fragment: NewHomeFragment) {
    fun show() {
        val text = if (success)
            fragment.getString(R.string.nanny_chat_download_success)
        else
            fragment.getString(R.string.nanny_chat_download_failed)
        fragment.showToast(text, true)
    }
}
