/*
 * Shows a swipeable pager of feature pages with a bottom text-and-button panel and a close icon,
 * styled by the pet type passed in the navigation arguments. initListeners starts the view model's
 * data load and builds the Compose tree, which reads the view model's UI state flow for the page
 * set, title, button text and button action. Page swipes, button taps and closing are each
 * reported to the view model. handleBtnAction records the chosen action in pendingAction before
 * running it, so the response observer set up in initViewModel can replay it from the retry
 * buttons of the error dialogs. Success responses move to the main screen.
 */
package com.ixvonor.elvoro.ui.nanny_page

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.ApiResponse
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyPageBtnAction
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel.NannyValuePage
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.DeepLinkManager
import ui.base.compose_component.ComposePager
import ui.base.compose_component.composePopupElement
import ui.base.compose_component.PagerIndicator
import app.databinding.FragmentElvoroNannyPageBinding
import logging.Logger
import app.util.findNavControllerOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.layout.Page1FdnContent
import app.layout.Page1NannyContent
import app.layout.Page2AltContent
import app.layout.Page2FdnContent
import app.layout.Page2NannyContent
import app.layout.Page3Content
import app.layout.Page4Content
import app.layout.Page4VideoContent
import app.layout.Page5Content
import app.layout.Page5VideoContent

@ExperimentalFoundationApi
class ElvoroNannyFragment : BaseMVVMFragment<FragmentElvoroNannyPageBinding>() {

    override val layoutId: Int = R.layout.fragment_elvoro_nanny_page

    /**
     * Backing field that the base class fills and clears through setBinding; bindingOrNull returns
     * it as it stands.
     */
    private var _binding: FragmentElvoroNannyPageBinding? = null
    override val bindingOrNull: FragmentElvoroNannyPageBinding?
        get() = _binding
    override fun setBinding(binding: FragmentElvoroNannyPageBinding?) {
        _binding = binding
    }
    /**
     * Nothing is inflated here; the whole screen is built in initListeners through the compose
     * view.
     */
    override fun initViews() = Unit

    override val viewModel: ElvoroNannyViewModel by viewModel()
    override val logTag: String = "ElvoroNannyFragment"
    private val vm: ElvoroNannyViewModel
        get() = viewModel

    /**
     * Supplies deviceId and petTypeValue. petTypeValue selects the colours and close icon below,
     * and it is passed to every analytics-style view model call.
     */
    val navArgs: ElvoroNannyFragmentArgs by navArgs()
    /**
     * Holds the last action sent through handleBtnAction. It is null until the first button tap,
     * so a dialog retry before that does nothing.
     */
    private var pendingAction: NannyPageBtnAction? = null

    override fun initListeners() {
        // Without a context, neither the data load nor the page-shown report runs, but the UI
        // below is still built.
        context?.let { context ->
            vm.initData(context, navArgs.deviceId, navArgs.petTypeValue)
            vm.onPageShown(navArgs.petTypeValue)
        }

        // Only FCN_SERIES gets the first colour set and the rounded close icon; every other pet
        // type gets the second set. The hex strings carry no leading '#' and are converted by
        // ComposeUtil.hexToColor.
        val isFcnSeries = navArgs.petTypeValue == NannyValuePage.FCN_SERIES
        val backgroundColor = if (isFcnSeries) {
            "E5DCD8"
        } else {
            "fefaeb"
        }
        val indicatorPageColor = if (isFcnSeries) {
            "AE8A79"
        } else {
            "f7cd3d"
        }
        val indicatorBorderColor = if (isFcnSeries) {
            "D7C5BB"
        } else {
            "fdf0c4"
        }
        binding.composeView.setContent {
            // collectAsState recomposes the tree on each new state. The pages, title, button text
            // and button action all read uiState.value, so they always reflect the latest
            // emission.
            val uiState = vm.getUiStateFlow().collectAsState()

            MaterialTheme {
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // The pager takes 70% of the column's height, and the popup element below
                        // fills what remains, so both share one background colour.
                        ComposePager(
                            composePages = buildPageContent(uiState.value.getValuePage(), LocalContext.current),
                            modifier = Modifier
                                .fillMaxHeight(0.7f)
                                .fillMaxWidth()
                                .background(ComposeUtil.hexToColor(backgroundColor))
                                .padding(top = 40.dp),
                            userScrollEnabled = true,
                            showIndicator = true,
                            indicator = { pagerState: PagerState ->
                                // indicator is drawn only while the fragment is attached
                                context?.let {
                                    // The active and inactive colours are turned into ARGB ints
                                    // and then widened to Long, the form PagerIndicator receives
                                    // here.
                                    PagerIndicator(
                                        context = it,
                                        pagerState = pagerState,
                                        activeColor = ComposeUtil.hexToColor(indicatorPageColor).toArgb().toLong(),
                                        inactiveColor = ComposeUtil.hexToColor(indicatorBorderColor).toArgb().toLong()
                                    )
                                }
                            },
                            onPageChanged = { newIndex: Int, lastIndex: Int ->
                                if (lastIndex != newIndex) {
                                    // Only real moves are reported. A swipe from the first page to
                                    // the second calls onPageScrolled(petType, 1, 0), while a
                                    // callback with equal indices is dropped.
                                    vm.onPageScrolled(navArgs.petTypeValue, newIndex, lastIndex)
                                }
                            }
                        )

                        // Show bottom content with popup element
                        composePopupElement(
                            context = LocalContext.current,
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth()
                                .background(ComposeUtil.hexToColor(backgroundColor)),
                            content = {
                                Text(
                                    text = uiState.value.getTitleText(),
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .padding(horizontal = 24.dp),
                                    color = colorResource(R.color.agile_black),
                                    fontSize = 18.sp,
                                    textAlign = TextAlign.Center
                                )
                            },
                            buttonText = uiState.value.getButtonText(),
                            buttonAction = {
                                vm.onButtonClicked(navArgs.petTypeValue)
                                handleBtnAction(uiState.value.getBtnAction())
                            }
                        )
                    }
                }
                // close page btn
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon uses the same isFcnSeries choice as the colours, so the close
                    // button matches the palette.
                    Image(
                        painter = painterResource(
                            if (isFcnSeries) {
                                R.drawable.ic_x_rounded
                            } else {
                                R.drawable.ic_xmark
                            }
                        ),
                        contentDescription = "close page",
                        modifier = Modifier
                            .clickable {
                                // The close is reported before the back stack pops. If no nav
                                // controller is found, the report still happens but the page
                                // stays.
                                vm.onCloseClicked(navArgs.petTypeValue)
                                this@ElvoroNannyFragment.findNavControllerOrNull()?.popBackStack()
                            }
                    )
                }
            }
        }
    }

    // build pages contents based on nanny page type
    private fun buildPageContent(type: NannyValuePage, context: Context): List<@Composable () -> Unit> = when (type) {
        // When is used as an expression, so it must cover every NannyValuePage value, and adding a
        // value needs a branch here. Each branch gives five page lambdas. Their order is the page
        // index reported in onPageScrolled.
        NannyValuePage.FCN_SERIES -> listOf<@Composable () -> Unit>(
            { Page1NannyContent(context) },
            { Page2NannyContent(context) },
            { Page3Content(context, vm.getAccountManager().isFdnFeature()) },
            { Page4Content(context) },
            { Page5Content(context) }
        )

        // FDN_SERIES and FPN_SERIES share one page list. Page2FdnContent checks isFdnFeature each
        // time it composes.
        NannyValuePage.FDN_SERIES,
        NannyValuePage.FPN_SERIES -> listOf<@Composable () -> Unit>(
            { Page1FdnContent(context) },
            { Page2FdnContent(context, vm.getAccountManager().isFdnFeature()) },
            { Page2AltContent(context) },
            { Page4VideoContent(context) },
            { Page5VideoContent(context) },
        )
    }

    /**
     * Called from the button with the action taken from the current UI state at tap time, and
     * again from dialog retries. Each action maps to exactly one view model call. Its outcome
     * comes back through getApiResponse, which initViewModel observes.
     */
    private fun handleBtnAction(selectedAction: NannyPageBtnAction) {
        Logger.debug("$logTag, onPetNannyPageClickActions: $selectedAction")
        // Stored before dispatch so a failure dialog can rerun the same action. On a retry this
        // reassigns the same value.
        pendingAction = selectedAction
        when (selectedAction) {
            NannyPageBtnAction.CLAIM_FREE_DAY -> vm.claimFreeDay()
            NannyPageBtnAction.CLAIM_INTRO_OFFER -> vm.claimIntroOffer()
            // Only the web value page call needs the pet type.
            NannyPageBtnAction.TO_WEB_VALUE_PAGE -> vm.openWebValuePage(navArgs.petTypeValue)
            NannyPageBtnAction.AUTO_RENEW -> vm.autoRenew()
            NannyPageBtnAction.UPDATE_PAYMENT -> vm.updatePayment()
            NannyPageBtnAction.ACTIVATE_PSP -> vm.activatePsp()
            NannyPageBtnAction.TO_WEB_SAVE_LIFE -> vm.openWebSaveLife()
        }
    }

    /**
     * The observer is bound to viewLifecycleOwner, so dialogs and navigation are only triggered
     * while this view exists. Null emissions are skipped.
     */
    override fun initViewModel() {
        vm.getApiResponse()
            .observe(viewLifecycleOwner, {
                it ?: return@observe
                when (it) {
                    // SUCCESS, RESUME_NEED_RESIGN and SUCCESS_RESUME each navigate to the main
                    // screen with the same fade-in enter and slide-out-bottom exit animations.
                    ApiResponse.SUCCESS -> {
                        val builder = NavOptions.Builder()
                            .setEnterAnim(R.anim.fade_in)
                            .setExitAnim(R.anim.slide_out_bottom)
                        findNavControllerOrNull()?.navigate(
                            ElvoroNannyFragmentDirections.toMain(),
                            builder.build()
                        )
                    }
                    ApiResponse.RESUME_NEED_RESIGN -> {
                        val builder = NavOptions.Builder()
                            .setEnterAnim(R.anim.fade_in)
                            .setExitAnim(R.anim.slide_out_bottom)
                        findNavControllerOrNull()?.navigate(
                            ElvoroNannyFragmentDirections.toMain(),
                            builder.build()
                        )
                        // The external-browser event is posted after the navigation home, so the
                        // app shows home while the confirmation URL opens outside it.
                        vm.getDeepLinkManager().navigationEvents.value =
                            DeepLinkManager.DeepLinkEvent.OpenExternalBrowser(ElvoroConfigManager.resumeConfirmingUrl)
                    }
                    ApiResponse.SUCCESS_RESUME -> {
                        val builder = NavOptions.Builder()
                            .setEnterAnim(R.anim.fade_in)
                            .setExitAnim(R.anim.slide_out_bottom)
                        findNavControllerOrNull()?.navigate(
                            ElvoroNannyFragmentDirections.toMain(),
                            builder.build()
                        )
                    }
                    // Both the cancel and OK buttons only close the dialog, and tapping outside it
                    // does nothing because the background is not clickable. The pending action is
                    // not replayed.
                    ApiResponse.TRIAL_ACTIVATE_ERROR_DIALOG -> {
                        showCustomHintDialog(
                            imageResId = R.drawable.interactive_bg_activation,
                            message = getString(R.string.md_account_already_have_trial_license_msg),
                            cancelBtnFunc = { dismissCustomDialog() },
                            midBtnStr = getString(R.string.g_ok),
                            midBtnFunc = { dismissCustomDialog() },
                            isBackgroundClickable = false
                        )
                    }
                    // The retry button closes the dialog and replays pendingAction through
                    // handleBtnAction, which calls the view model again. Cancel only closes the
                    // dialog.
                    ApiResponse.NO_NETWORK -> {
                        showDialogNoNetwork(
                            cancelBtnFunc = { dismissCustomDialog() }
                        ) {
                            dismissCustomDialog()
                            pendingAction?.let { handleBtnAction(it) }
                        }
                    }
                    // Uses the same retry behaviour as NO_NETWORK, so a failed claim or payment
                    // call can be repeated from the dialog.
                    ApiResponse.SOMETHING_WRONG -> {
                        showDialogSomethingWrong(
                            cancelBtnFunc = { dismissCustomDialog() },
                            midBtnFunc = {
                                dismissCustomDialog()
                                pendingAction?.let { handleBtnAction(it) }
                            }
                        )
                    }
                    // NONE is treated as no response and changes nothing on screen.
                    ApiResponse.NONE -> Unit
                }
            })
    }

    override fun onDestroyView() {
        // The view model is told before the base class tears down the view and binding.
        vm.onViewDestroyed()
        super.onDestroyView()
    }

    /**
     * Overridden as a no-op, so base class requests to hide a loading view have no effect on this
     * screen.
     */
    override fun dismissLoadingView() = Unit
}
