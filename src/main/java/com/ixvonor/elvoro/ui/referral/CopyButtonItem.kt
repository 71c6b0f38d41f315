/*
 * Renders the referral list's copy-link row as a lazy-list item: it delegates layout to the
 * fragment's CopyLinkSection and adds a 20 dp gap below. A click goes through the companion's
 * onCopyClicked, which may set the shared showCopyToast flag and then logs a COPY click through
 * the fragment's view model. The flag is owned outside this class, and CopyToastCoroutine clears
 * it again after two seconds.
 */
package com.ixvonor.elvoro.ui.referral

import android.os.Build

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CopyButtonItem(
    private val fragment: ReferralFragment,
    private val gifUrl: String?,
    private val guideImagePadding: String?,
    private val showCopyToast: MutableState<Boolean>,
) {

    @Composable
    fun LazyItemScope.renderCopyButton() {
        fragment.CopyLinkSection(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth(),
            gifHeightFraction = gifUrl,
            guideImagePadding = guideImagePadding,
            onCopyClicked = {
                onCopyClicked(
                    fragment = fragment,
                    showCopyToast = showCopyToast
                )
            }
        )
        Spacer(modifier = Modifier.height(20.dp))
    }

    companion object {
        /**
         * It lives in the companion, so it works only from its arguments and not from instance
         * fields. The click lambda passes in the same fragment and state this item was built with.
         */
        private fun onCopyClicked(
            fragment: ReferralFragment,
            showCopyToast: MutableState<Boolean>,
        ) {
            // The in-app copy toast is raised only on API levels up to S_V2 (32). On higher levels
            // the flag is left unchanged, but the click event below is sent on every level.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                showCopyToast.value = true
            }
            fragment.viewModel.logClickEvent(ReferralViewModel.ReferralClickEvent.COPY)
        }
    }
}
