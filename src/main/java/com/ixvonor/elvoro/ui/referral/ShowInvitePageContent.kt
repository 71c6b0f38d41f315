/*
 * Lays out the referral invite page inside a Box: a scrolling list with the invite content and a
 * copy-button item, a share button fixed below it, and a centered copy toast over both. The caller
 * supplies the list state, view data, link, code, button label and a shared MutableState flag.
 * That flag is passed to the copy-button item, decides whether the toast is visible, and keys a
 * LaunchedEffect that runs CopyToastCoroutine on the given scope. A share click goes to the
 * fragment first, and then a SHARE click event is logged through the fragment's view model.
 */
package com.ixvonor.elvoro.ui.referral

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.adapters.ThemeColors
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import kotlinx.coroutines.CoroutineScope
import ui.base.compose_component.HeroButton

class ShowInvitePageContent(
    private val listState: LazyListState,
    private val unitView: SelfServiceUnitView,
    private val fragment: ReferralFragment,
    private val inviteLink: String?,
    private val referralCode: String?,
    private val showCopyToast: MutableState<Boolean>,
    private val buttonLabel: String,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Content extends BoxScope so the toast can be aligned to the center of the enclosing Box; the
     * Box draws the toast after the column, so it appears on top of the list and the button.
     */
    @Composable
    fun BoxScope.Content() {
        // The list takes weight(1f) inside this column, so it gets all the height the button
        // column leaves and scrolls, while the button stays at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // LazyColumn with weight
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = listState,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Items are added in a fixed order: the invite content first, then the copy
                // button.
                buildItems()
            }

            // Button with shadow
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(20.dp)
                    .align(Alignment.End),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Sharing is disabled until an invite link exists, and the click passes that link.
                HeroButton(enabled = inviteLink != null,
                    enabledBackground = ThemeColors.lightRed,
                    enabledContent = ThemeColors.white,
                    onClick = { onShareClicked(inviteLink) },
                    content = buttonLabel,
                    disabledBackground = ThemeColors.peach,
                    disabledContent = ThemeColors.greyBlueDark
                )
            }
        }
        // The toast is visible only while showCopyToast is true, and it fades in and out as the
        // flag flips.
        AnimatedVisibility(
            visible = showCopyToast.value,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // A new CopyToastContent is created on each recomposition of this block and bound to
            // the same fragment.
            with(CopyToastContent(fragment)) { renderCopyToast() }
        }
        // Keyed on the flag's value, this effect runs on first composition and again on every
        // change, in both directions, cancelling the previous run.
        LaunchedEffect(showCopyToast.value) {
            coroutineScope.CopyToastCoroutine(showCopyToast)
        }
    }
    private fun LazyListScope.buildItems() {
        item {
            with(InvitePageItem(unitView, fragment)) { renderInvitePage() }
        }
        item {
            with(CopyButtonItem(fragment, inviteLink, referralCode, showCopyToast)) {
                renderCopyButton()
            }
        }
    }

    /**
     * Receives the invite link. The share runs before the SHARE click event is reported.
     */
    private fun onShareClicked(unitView: String?) {
        // A null link is passed through as is; the button is disabled while the link is null.
        fragment.shareAction(unitView)

        fragment.viewModel.logClickEvent(ReferralViewModel.ReferralClickEvent.SHARE)
    }
}
