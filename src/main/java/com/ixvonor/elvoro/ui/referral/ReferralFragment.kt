/*
 * Hosts a two-tab Compose screen inside a data-bound layout and switches between an invite page
 * and a reward page. The pages are built by app.referral factory functions and fed by
 * ReferralViewModel's uiState and referralData flows. The selected tab, the copy-toast flag and
 * the list state live in Compose state inside ReferralScreen. The error overlay is a
 * fragment-level Compose state that showErrorView and dismissErrorView set from outside the
 * composition. The helper composables and actions for copying, sharing, tooltips and web
 * navigation are public, so the page content objects it builds can call back into the fragment.
 */
package com.ixvonor.elvoro.ui.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavArgsLazy
import app.adapters.ThemeColors
import app.databinding.FragmentReferralPageBinding
import app.media.I18NUtil
import app.referral.createDiscountInvitePage
import app.referral.createDiscountRewardPage
import app.referral.createInvitePage
import app.referral.createRewardPage
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithBundle
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.base.NoOpClickListener
import kotlinx.coroutines.launch

/**
 * The referral pages: an invite tab (the invite page with the referral code to copy and a share
 * button) and a rewards tab (the reward page, the history and the claim button). Both pages are
 * self-service views built in app.referral; the data comes from the view model.
 */
class ReferralFragment : BaseMVVMFragment<FragmentReferralPageBinding>() {

    /**
     * Tab indices come from ordinal, so this order must match the order of the Tab calls below:
     * REFERRAL is index 0 and REWARD is index 1.
     */
    enum class ReferralType { REFERRAL, REWARD }

    override val logTag = "ReferralFragment"

    override val layoutId = R.layout.fragment_referral_page

    override val viewModel: ReferralViewModel by createViewModelLazy(
        ReferralViewModel::class,
        ViewModelStoreProvider(FragmentProvider(this)),
        factoryProducer = ViewModelFactoryProvider(FragmentProvider(this), null, null, this)
    )

    private val navArgs by NavArgsLazy(ReferralFragmentArgs::class, ArgumentsProvider(this))

    /**
     * Holds the close and retry callbacks of the error overlay. Because it is Compose state,
     * setting or clearing it recomposes ReferralScreen, and null hides the overlay.
     */
    private var errorView by mutableStateOf<Pair<(View) -> Unit, (View) -> Unit>?>(null)

    override fun initViews() {
        // The whole screen is Compose content hosted in the layout's ComposeView.
        binding.referralComposeView.setContent { ReferralScreen() }
    }

    override fun initViewModel() {}

    override fun initListeners() {}

    override fun dismissLoadingView() {}

    @Composable
    private fun ReferralScreen() {
        val state = viewModel.uiState.collectAsState()
        val data by viewModel.referralData.collectAsState()
        // The starting tab comes from the navigation arguments. Later taps change only this
        // remembered local state, not the arguments.
        var tab by remember { mutableStateOf(navArgs.referralType) }
        val showCopyToast = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        val context = requireContext()
        // Both pages are created once and kept across recompositions. showDefault picks the
        // default pages; otherwise the discount variants are used.
        val invitePage = remember { if (navArgs.showDefault) createInvitePage(context) else createDiscountInvitePage(context) }
        val rewardPage = remember { if (navArgs.showDefault) createRewardPage(context) else createDiscountRewardPage(context) }
        // Keyed on the current uiState value, so the effect is cancelled and restarted each time
        // the view model moves between Loading, Success and Failure.
        LaunchedEffect(state.value) { ReferralTabLayoutCoroutine.run(state, this@ReferralFragment) }
        // Restarts on every tab change. The reward tab runs the tooltip setup, and the invite tab
        // sets the toolbar title back to the invite heading.
        LaunchedEffect(tab) {
            if (tab == ReferralType.REWARD) {
                TooltipsSetupCoroutine(this@ReferralFragment).invokeSuspend()
            } else {
                setToolBarState(ToolBarState.ShowTitle { Text(getString(R.string.refer_invite_heading_general)) })
            }
        }
        Column(Modifier.fillMaxSize()) {
            TabRow(selectedTabIndex = tab.ordinal, backgroundColor = ThemeColors.white) {
                Tab(tab == ReferralType.REFERRAL, { tab = ReferralType.REFERRAL }, text = { Text(getString(R.string.live_share_title)) })
                Tab(tab == ReferralType.REWARD, { tab = ReferralType.REWARD }, text = { Text(getString(R.string.refer_page_name_rewards)) })
            }
            // weight(1f) gives the page all the height left under the tab row.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                if (tab == ReferralType.REFERRAL) {
                    with(
                        ShowInvitePageContent(
                            listState, invitePage, this@ReferralFragment, data?.referralLink, data?.referralCode,
                            showCopyToast, getString(R.string.live_share_title), scope
                        )
                    ) { Content() }
                } else {
                    RewardPageContent(data, rewardPage, this@ReferralFragment, context).content(this)
                }
                // Drawn after the page inside the same Box, so the overlay sits on top of
                // whichever tab is showing. Its buttons pass the fragment's root view to the
                // stored callbacks.
                errorView?.let { (onClose, onRetry) ->
                    Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
                        Text(getString(R.string.g_try_again_later_content))
                        Button(onClick = { onRetry(requireView()) }) { Text(getString(R.string.g_try_again)) }
                        TextButton(onClick = { onClose(requireView()) }) { Text(getString(R.string.g_ok)) }
                    }
                }
            }
        }
    }

    fun showErrorView(onCloseClick: (View) -> Unit, onRetryClick: (View) -> Unit, showSkeletonLoading: Boolean) {
        // Setting the pair shows the overlay on the next recomposition, until dismissErrorView
        // clears it.
        errorView = onCloseClick to onRetryClick
    }

    fun dismissErrorView() {
        errorView = null
    }

    /** The referral code with a button that copies the invite link. */
    @Composable
    fun CopyLinkSection(modifier: Modifier, gifHeightFraction: String?, guideImagePadding: String?, onCopyClicked: () -> Unit) {
        // The button is enabled only while gifHeightFraction is non-null. A tap copies that string
        // to the clipboard as plain text labelled referral, then calls onCopyClicked.
        // guideImagePadding is the text shown on the left, or empty when null.
        Row(modifier, Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Text(guideImagePadding ?: "", color = ThemeColors.greyBlueDark)
            Button(enabled = gifHeightFraction != null, onClick = {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("referral", gifHeightFraction))
                onCopyClicked()
            }) { Text(getString(R.string.refer_after_copy_general)) }
        }
    }

    /** One reward of the history: its date, the days it gives and whether it was claimed. */
    @Composable
    fun historyRow(modifier: Modifier, createdAt: Long, rewardDays: Int, isClaimed: Boolean, context: Context) {
        Row(modifier, Arrangement.SpaceBetween, Alignment.CenterVertically) {
            // createdAt is multiplied by 1000 before formatting, so a value of 5 is passed as
            // 5000. The days text is taupe for claimed rewards and grey-blue for unclaimed ones.
            Text(I18NUtil.formatDate(createdAt * 1000), color = ThemeColors.greyBlueDark)
            Text("+$rewardDays", color = if (isClaimed) ThemeColors.taupe else ThemeColors.greyBlueDark)
        }
    }

    fun shareAction(inviteLink: String?) {
        // A null link makes sharing a no-op.
        val link = inviteLink ?: return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // The chooser's title is the referral code the view model holds right now, which may be
        // null.
        startActivity(Intent.createChooser(intent, viewModel.referralData.value?.referralCode))
    }

    fun showTooltips() {
        showBasicAlertDialog(
            getString(R.string.refer_rewards_banner_text_general),
            getString(R.string.refer_page_name_rewards),
            getString(R.string.g_ok),
            NoOpClickListener
        )
    }

    fun goToWebView(url: String) {
        // The address travels in the bundle under the key url. Navigation is skipped when no nav
        // controller can be found.
        val bundle = Bundle().apply { putString("url", url) }
        findNavControllerOrNull()?.navigateOrPopWithBundle(R.id.webPageFragment, R.id.action_global_to_web, bundle)
    }
}
