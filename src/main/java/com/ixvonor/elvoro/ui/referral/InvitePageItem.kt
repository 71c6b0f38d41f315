/*
 * Renders the referral invite page as one lazy-list item by handing a SelfServiceUnitView to the
 * shared self-service renderer, then adds a 20 dp gap. The renderer reports user actions through a
 * callback into handleAction, which routes them to the fragment. Loading-animation actions toggle
 * the dim overlay through the view model, and in-app web-page actions open the fragment's web
 * view. Every other action is only logged at debug level.
 */
package com.ixvonor.elvoro.ui.referral

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.util.SsPageAction
import com.ixvonor.elvoro.util.SelfServiceUiHelper

import logging.Logger

import app.velnevio.ShowSelfServiceUnitView

internal class InvitePageItem(
    private val view: SelfServiceUnitView,
    private val fragment: ReferralFragment,
) {

    @Composable
    fun LazyItemScope.renderInvitePage() {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The same view is passed twice: to the helper together with a fixed config name, and
            // as the items to draw.
            ShowSelfServiceUnitView(
                helper = SelfServiceUiHelper(isPartOfView = true, configName = "referral_invite_page_config_v2", unitView = view, uiActionCallback = { invitePageDimClickAction ->
                    handleAction(fragment, invitePageDimClickAction)
                }
                ),
                items = view
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
    }

    companion object {
        fun handleAction(fragment: ReferralFragment, action: SsPageAction) {
            when (action) {
                is SsPageAction.LoadingAnimation -> {
                    fragment.viewModel.updateDimVisibility(action.haveToShow)
                }

                is SsPageAction.GoToInAppWebPage -> {
                    fragment.goToWebView(action.url)
                }

                else -> {
                    // Any SsPageAction subtype without its own branch ends up here and has no
                    // effect beyond this debug log line.
                    Logger.debug("${fragment.logTag} ShowInvitePage() not permit action: $action")
                }
            }
        }
    }
}
