/*
 * Renders the reward page as one lazy-list item: a full-width column hosting
 * ShowSelfServiceUnitView, driven by a SelfServiceUiHelper with the
 * "referral_reward_page_config_v2" config name, followed by a 20 dp spacer. Actions raised by that
 * view come back through handleAction, which either toggles the view model's loading indicator or
 * opens an in-app web page through the fragment. Any other action is only logged.
 */
package com.ixvonor.elvoro.ui.referral

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.velnevio.ShowSelfServiceUnitView
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.SelfServiceUiHelper
import com.ixvonor.elvoro.util.SsPageAction
import logging.Logger

class ShowRewardPageItem(
    private val view: SelfServiceUnitView,
    private val fragment: ReferralFragment
    ) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The same view object is handed to both the helper and items, and isPartOfView is
            // true, so this renders as a piece of the enclosing list.
            ShowSelfServiceUnitView(
                helper =
                    SelfServiceUiHelper(
                        isPartOfView = true,
                        configName = "referral_reward_page_config_v2",
                        view,
                        uiActionCallback = ::handleAction,
                    ),
                items = view
            )
        }
        // The spacer sits outside the column, so the 20 dp gap comes after the content within the
        // same item.
        Spacer(modifier = Modifier.height(20.dp))
    }

    /**
     * Passed as a function reference, this is the only route by which the self-service view can
     * reach the fragment or the view model.
     */
    private fun handleAction(action: SsPageAction) {
        when (action) {

            is SsPageAction.LoadingAnimation -> fragment.viewModel.setLoadingVisible(action.haveToShow)

            is SsPageAction.GoToInAppWebPage -> fragment.goToWebView(action.url)

            else -> {
                // Unhandled actions are not passed on; they leave only a debug log line tagged
                // with the fragment's logTag.
                Logger.debug(
                    fragment.logTag + " ShowInvitePage() not permit action: $action"
                )
            }
        }
    }
}
