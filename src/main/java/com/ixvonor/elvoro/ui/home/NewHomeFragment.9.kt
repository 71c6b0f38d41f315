package com.ixvonor.elvoro.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.databinding.NewHomeFragmentBinding
import home.debug.HomePageToolBar
import theme.FurboShapes
import com.braze.Braze
import com.braze.jetpackcompose.contentcards.styling.ContentCardStyling
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.braze_views.BrazeContentCards
import com.ixvonor.elvoro.ui.braze_views.ContentCardRes
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel

class NewHomeFragment : BaseMVVMFragment<NewHomeFragmentBinding>() {
    @JvmField
    val logTag: String = "HomeFragment"

    @JvmField
    val pickMultipleMediaContract = PickMultipleMediaContract()

    @Composable
    fun HomePageMainPage() {
        val context = LocalContext.current
        // Each new emission from the flow recomposes the page with the new card list.
        val contentCards: List<ContentCardRes> by getViewModel().getContentCardsFlow().collectAsState()
        var showDebugPopupDialog by remember { mutableStateOf(false) }
        // Keyed on Unit, so the cache refresh runs once when this enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            Braze.getInstance(context).requestContentCardsRefreshFromCache()
        }
        // Box draws its children in order, so each later child sits on top: the chat over the
        // column, the bubbles over both, and the full-page screen over everything.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painter = painterResource(id = R.drawable.new_homepage_v4_bg),
                    contentScale = ContentScale.Crop
                )
                .semantics {
                    hideFromAccessibility()
                }
        ) {
            // The debug popup can only be opened in debug builds
            AnimatedVisibility(visible = showDebugPopupDialog && ElvoroApp.buildType == "debug") {
                renderPopupDialog(dismiss = { showDebugPopupDialog = false })
            }
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .onSizeChanged {
                        // Runs on every size change of the column, so the nanny chat height is
                        // recomputed whenever the header content grows or shrinks.
                        updateNannyChatHeight(context, it)
                    }
                    .semantics {
                        // Exposes test tags as resource ids so UI automation can find the nodes
                        // inside.
                        testTagsAsResourceId = true
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HomePageToolBar(
                    getFileInfoReader(),
                    getViewModel(),
                    ::navigateToFaasActivation,
                ) {
                    // This only raises the flag; the popup also needs a debug build to appear.
                    showDebugPopupDialog = true
                }
                ContentCardsList(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(3.9f),
                    contentCards,
                )
                renderContent()
            }
            // Read on every recomposition, so the chat appears or disappears with the account
            // setting.
            val showChat = getAccountManager().isNannyChatEnabled()
            if (showChat) {
                NannyChatScreen()
            }
            homeBubbles(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            )
            renderFullPageScreen()
        }
    }

    fun trackUtm(utmSource: String?, utmMedium: String?, utmCampaign: String?) {
        // The loading dialog is dismissed before sending; any UTM value may be null and is passed
        // on unchanged.
        showLoadingDialog(false)
        val accountId = getAccountManager().getAccountId()
        getViewModel().sendUtmParameters(accountId, utmSource, utmMedium, utmCampaign)
    }

    /**
     * Passes at most one card to the Braze list. Empty input stays empty, because first() would
     * throw on an empty list.
     */
    @Composable
    fun ContentCardsList(modifier: Modifier? = Modifier, cards: List<ContentCardRes>) {
        // Only the first content card is shown on the home page
        val displayCards = if (cards.isEmpty()) emptyList() else listOf(cards.first())
        BrazeContentCards(
            modifier = modifier,
            cards = displayCards,
            enablePullToRefresh = false,
            style = ContentCardStyling(
                modifier = Modifier.fillMaxSize(),
                unreadIndicatorColor = colorResource(R.color.transparent),
                shape = FurboShapes.contentCardShape(),
                shadowRadius = 0.dp,
            ),
            onCardClicked = { card -> onContentCardClick(card) },
            onCardShown = { card -> onCardShown(card) },
        )
    }

    fun navigateToFaasActivation() {
        // When no nav controller is found the safe call skips navigation.
        findNavControllerOrNull()?.navigateIfFromStart(
            fragmentToNavigate = R.id.newHomeFragment,
            fragmentToNavigateTo = R.id.faasActivationConfirmationFragment,
            actionId = R.id.action_newHomeFragment_to_faasActivationConfirmationFragment,
        )
    }

    fun navigateToCloudRecordPlayer(event: SoldeNorEvent?) {
        // The event may be null; the player is told it was opened from the nanny chat.
        val directions = HomeFragmentDirections2.actionNewHomeFragmentToCloudRecordPlayerFragment(
            event,
            CloudRecordPlayerViewModel.EntryScreen.NANNY_CHAT
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            fragmentToNavigate = R.id.newHomeFragment,
            fragmentToNavigateTo = R.id.cloudRecordPlayerFragment,
            directions = directions,
        )
    }

    companion object {
        const val DEFAULT_OFFSET: Int = 68
    }

    override fun getLogTag(): String =
        logTag
}
