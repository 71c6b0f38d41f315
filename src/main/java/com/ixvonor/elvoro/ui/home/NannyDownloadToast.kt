/*
 * Shows a toast with the download success or failure string chosen by the flag, using the fragment
 * as context and requesting the finish animation.
 */
package com.ixvonor.elvoro.ui.home

import app.util.showToast
import com.ixvonor.elvoro.R

internal fun NannyDownloadToast(fragment: NewHomeFragment, success: Boolean) {
    showToast(
        context = fragment,
        text =
            if (success) fragment.getString(R.string.nanny_chat_download_success)
            else fragment.getString(R.string.nanny_chat_download_failed),
        showFinishAnimation = true
    )
}
