/*
 * Runs a two-page device setup onboarding as a fragment that hosts Compose content, with user
 * swiping turned off so the pager moves only through its buttons and the back key. The view model
 * is the shared state: it gets the device data from the navigation arguments, holds the current
 * page index, and sends the analytics events. A LaunchedEffect copies each settled pager page into
 * the view model. The toolbar title and the toolbar's arrow action read that index back: the arrow
 * logs an FAQ click and opens the Wi-Fi setup FAQ for that page. The second page's button
 * completes onboarding and navigates to live view.
 */
package com.ixvonor.elvoro.ui.setup.setup_onboarding.mini360

import analytics.EventLogger as AnalyticsTracker
import analytics.FirebaseEvent as Ga4Event
import analytics.TrackingEvent
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import theme.ScreenBackground as BackgroundColor
import theme.DisabledBackground as DisabledColor
import theme.AppColors as FurboColors
import theme.ButtonPrimary as PrimaryColor
import theme.TextPrimary as TextColor
import theme.SurfaceSecondary as TipBackgroundColor
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.ui.base.BaseFragment2
import com.ixvonor.elvoro.ui.base.TopBarType
import com.ixvonor.elvoro.ui.live.LiveViewEntry
import com.ixvonor.elvoro.ui.setup.setup_set_wifi.SetupSetWifiFragmentDirections as SetupSetWifiDirections
import com.ixvonor.elvoro.util.ComposeUtil
import components.AppText as ElvoroText
import components.IconAction
import components.AppToolbar as SetupToolbar
import app.databinding.ComposeFragmentBinding as Mini360SetupOnboardingBinding
import kotlinx.coroutines.launch
import logging.Logger
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import onboarding.Mini360SetupOnboardingArgs
import onboarding.Mini360SetupOnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.compose_component.ComposePager as FurboPager
import theme.typography
import app.shared.core.locale.LocaleHelper as RegionUtil
import utils.ResourceUtil

/**
 * Gives the base fragment a log tag and a layout id, and fills in the initData and initUI hooks.
 * The layout must contain the composeView that initUI fills with the pager.
 */
class Mini360SetupOnboarding : BaseFragment2<Mini360SetupOnboardingBinding>() {
    override val logTag = "Mini360SetupOnboarding"
    override val layoutId = R.layout.mini360_setup_onboarding

    /**
     * Koin view model. It holds the page index, the device data and the analytics calls that every
     * page and the toolbar read.
     */
    override val viewModel: Mini360SetupOnboardingViewModel by viewModel()

    /**
     * Navigation arguments. Only deviceData is read here, and it is passed to the view model in
     * initData.
     */
    val navArgs: Mini360SetupOnboardingArgs by navArgs()

    /**
     * Hands the device data to the view model, whose getProductId and getDeviceIndex later feed
     * the FAQ and live-view navigation.
     */
    override fun initData() {
        viewModel.setDeviceData(navArgs.deviceData)
    }

    fun onStartHook() {

    }

    fun onDestroyHook() {

    }

    /**
     * Initializes the view model first, then sets a custom top bar, then installs the Compose
     * pager into the binding's composeView.
     */
    override fun initUI() {
        viewModel.initialize()
        // The lambda's value is passed through as toolbarHeight. The title itself does not use it;
        // it is chosen from the view model's page index.
        setTopBar(TopBarType.Custom.NavigationRequest { pageIndex ->
            val title = if (viewModel.getPageIndex() == 0) {
                stringResource(id = R.string.mini_3_setup_setup_headline_101)
            } else {
                stringResource(id = R.string.mini_3_setup_setup_headline_102)
            }
            SetupToolbar(
                title = title,
                toolbarHeight = pageIndex,
                action = run {
                    // The next-arrow icon does not advance the pager. It calls onNextButtonClick,
                    // which leaves this screen for the FAQ.
                    IconAction(
                        iconRes = R.drawable.q_icn_arrow_next_white,
                        onClick = {
                            onNextButtonClick()
                        }
                    )
                }
            )
        })
        // set ComposeView
        requireBinding().composeView.setContent {
            // The pager reads from the view model through the enclosing fragment, so it needs no
            // arguments.
            OnboardingScreenPager()
        }
    }

    // ************* Ui *************

    private fun onNextButtonClick() {
        // Both calls read the same stored page index, so the event and the FAQ destination always
        // describe the same page. Tracking runs first, before navigation leaves the screen.
        trackFaqClicked(viewModel.getPageIndex())
        navigateToSetWifi(viewModel.getPageIndex())
    }

    @Composable
    fun OnboardingScreenPager() {
        // Must equal the size of the page list passed to FurboPager below, which is 2. A larger
        // count would give the pager indices with no content.
        val pageCount = 2
        val pagerState = rememberPagerState(initialPage = 0) {
            pageCount
        }

        // This scope is tied to the composition and runs the pager scroll animations that button
        // and back clicks start.
        val scope = rememberCoroutineScope()

        // With userScrollEnabled false and no indicator, the buttons and the BackHandler are the
        // only ways to change pages.
        FurboPager(
            pagerState,
            listOf<@Composable () -> Unit>(
                {
                    OnboardingPage1(
                        onCtaBtnClick = {
                            viewModel.trackButtonClicked("Next")
                            scope.launch {
                                // From page 0 this yields 1. This handler is attached only to the
                                // first page, so it never goes past the last index.
                                val nextPage = pagerState.currentPage + 1
                                pagerState.animateScrollToPage(nextPage)
                            }
                        }
                    )
                },
                {
                    // The last page completes onboarding in the view model before navigating, so
                    // that state is recorded before the fragment leaves.
                    OnboardingPage2(
                        onCtaBtnClick = {
                            viewModel.trackButtonClicked("Next")
                            viewModel.completeOnboarding()
                            navigateToLivePage()
                        }
                    )
                }
            ),
            Modifier.fillMaxSize(),
            userScrollEnabled = false,
            showIndicator = false
        )

        // Keyed on currentPage, so it runs at first composition (page 0) and again after each page
        // change. Each run stores the index and then logs a page view for that index.
        LaunchedEffect(pagerState.currentPage) {
            viewModel.setPageIndex(pagerState.currentPage)
            viewModel.trackPageViewed()
        }

        // Handles back while this composition is active. On page 1 it animates to page 0. On page
        // 0 previousPage is -1, so the press is only logged and the pager does not move.
        BackHandler {
            viewModel.trackBackPressed()
            scope.launch {
                val previousPage = pagerState.currentPage - 1
                if (previousPage >= 0) {
                    pagerState.animateScrollToPage(previousPage)
                }
            }
        }
    }

    /**
     * Full-width, 48 dp pill button with no elevation. The enabled flag picks both the background
     * color and the text color from the two color pairs.
     */
    @Composable
    fun NextCtaButton(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        content: String,
        containerColorEnabled: Color = FurboColors.resolve(PrimaryColor),
        containerColorDisabled: Color = FurboColors.resolve(DisabledColor),
        contentColorEnabled: Color = FurboColors.resolve(TextColor),
        contentColorDisabled: Color = FurboColors.resolve(BackgroundColor),
        onClick: () -> Unit
    ) {
        // The background goes through buttonColors, but the text color is set directly on the
        // ElvoroText inside. Both are switched by the same enabled check.
        Button(
            modifier = modifier
                .fillMaxWidth()
                .height(48.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            ),
            shape = RoundedCornerShape(48.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (enabled) containerColorEnabled else containerColorDisabled
            ),
            onClick = { onClick() },
            enabled = enabled
        ) {
            // Limited to one line with an ellipsis, so long localized labels are cut off instead
            // of growing the 48 dp button.
            ElvoroText(
                text = content,
                color = if (enabled) contentColorEnabled else contentColorDisabled,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography().button
            )
        }
    }

    /**
     * First page: a headline, body text and a device image in a scrollable area, with the next
     * button pinned below it.
     */
    @Composable
    fun OnboardingPage1(
        onCtaBtnClick: () -> Unit
    ) {
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(FurboColors.resolve(BackgroundColor))
        ) {
            // The 0.8 and 0.2 weights split the column's height so the button area keeps a fixed
            // share, while longer content scrolls inside the LazyColumn.
            LazyColumn(
                modifier = Modifier.weight(0.8f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    ElvoroText(
                        text = context.getString(R.string.mini_3_setup_setup_body_1),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 36.dp),
                        color = FurboColors.resolve(TextColor),
                        textAlign = TextAlign.Center,
                        style = typography().headline
                    )
                    ElvoroText(
                        text = context.getString(R.string.mini_3_setup_setup_body_1_2),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        color = FurboColors.resolve(TextColor),
                        textAlign = TextAlign.Center,
                        style = typography().body
                    )
                    // Fills the width and scales the height to match, so the image's aspect ratio
                    // decides how tall the list content gets.
                    Image(
                        painter = painterResource(id = R.drawable.activation_mini3_center),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
            // The button box takes the remaining 20% of the height. Its default enabled value of
            // true keeps the disabled colors unused on this page.
            Box(modifier = Modifier.weight(0.2f)) {
                NextCtaButton(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    containerColorEnabled = FurboColors.resolve(PrimaryColor),
                    containerColorDisabled = FurboColors.resolve(DisabledColor),
                    content = context.getString(R.string.drinkingPage_body_btn),
                    contentColorEnabled = FurboColors.resolve(TextColor),
                    contentColorDisabled = FurboColors.resolve(BackgroundColor),
                    onClick = onCtaBtnClick
                )
            }
        }
    }

    /**
     * Second page: the same 80/20 layout, with a headline, region-dependent tip text, a tips image
     * and a rounded tip row above the next button.
     */
    @Composable
    fun OnboardingPage2(
        onCtaBtnClick: () -> Unit
    ) {
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(FurboColors.resolve(BackgroundColor))
        ) {
            LazyColumn(
                modifier = Modifier.weight(0.8f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    ElvoroText(
                        text = context.getString(R.string.mini_3_setup_inhome_head_2),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp)
                            .padding(top = 36.dp),
                        color = FurboColors.resolve(TextColor),
                        textAlign = TextAlign.Center,
                        style = typography().headline
                    )
                    // A TextView is used so getText can keep the resource's styled spans, which a
                    // plain String passed to ElvoroText would drop.
                    AndroidView(
                        // Initialize the [TextView] with `ctx`
                        factory = { ctx -> TextView(ctx) },
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .padding(vertical = 10.dp),
                        // Write accessors to update `TextView`
                        update = { it -> bindTipTextView(context, it) }
                    )
                    // Drawn full width like the first page's image, below the centered tip text.
                    Image(
                        painter = painterResource(id = R.drawable.setup_mini3_tips),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        contentScale = ContentScale.FillWidth
                    )
                    // Padding is applied before and after the background, so the outer 24/12 dp
                    // inset the rounded box and the inner 14/16 dp pad its contents.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 24.dp, vertical = 12.dp)
                            .fillMaxWidth()
                            .background(FurboColors.resolve(TipBackgroundColor), RoundedCornerShape(16.dp))
                            .padding(horizontal = 14.dp, vertical = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Fixed 30 dp icon at the start of the tip row.
                        Image(
                            painter = painterResource(id = R.drawable.ic_wrong_treat),
                            contentDescription = "ic_wrong_treat",
                            modifier = Modifier.size(30.dp),
                            contentScale = ContentScale.Fit
                        )
                        // weight(1f) gives the TextView whatever row width the two images leave,
                        // so long text wraps instead of pushing the images out.
                        AndroidView(
                            // Initialize the [TextView] with `ctx`
                            factory = { ctx -> TextView(ctx) },
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 10.dp),
                            // Write accessors to update `TextView`
                            update = { it -> bindSubTextView(context, it) }
                        )
                        // Unweighted children are measured before weighted ones, so this image
                        // claims 35% of the row width first and the text gets the rest.
                        Image(
                            painter = painterResource(id = R.drawable.img_mini3_treats),
                            contentDescription = "ic_wrong_treat",
                            modifier = Modifier.fillMaxWidth(0.35f),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
            // An extra 16 dp top padding separates the button from the scrolled content on this
            // page.
            Box(modifier = Modifier.weight(0.2f)) {
                NextCtaButton(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 24.dp),
                    containerColorEnabled = FurboColors.resolve(PrimaryColor),
                    containerColorDisabled = FurboColors.resolve(DisabledColor),
                    content = context.getString(R.string.drinkingPage_body_btn),
                    contentColorEnabled = FurboColors.resolve(TextColor),
                    contentColorDisabled = FurboColors.resolve(BackgroundColor),
                    onClick = onCtaBtnClick
                )
            }
        }
    }

    /**
     * Runs as the AndroidView update, so it repeats on recomposition. The country code is compared
     * with "US" ignoring case: "us" gives body 2, and every other code gives body 1.
     */
    private fun bindTipTextView(context: Context, it: TextView) {
        it.text = if (RegionUtil.getCountryCode().equals("US", true)) {
            // The fragment's getText returns a CharSequence with the resource's styling, unlike
            // context.getString in the Compose texts above.
            getText(R.string.mini_3_setup_inhome_body_2)
        } else {
            getText(R.string.mini_3_setup_inhome_body_1)
        }
        // TextView.setTextSize(float) takes the value in scaled pixels, so 14 follows the user's
        // font scale.
        it.textSize = 14F
        it.setTextColor(
            ContextCompat.getColor(it.context, R.color.elvoro_text_font)
        )
        it.textAlignment = View.TEXT_ALIGNMENT_CENTER
        // setLineHeight expects pixels, so 20 dp is converted using the composable's context.
        it.setLineHeight(ComposeUtil.dpToPx(20, context))
    }

    /**
     * Same styling as the tip text but start-aligned, because it sits between two images in the
     * row instead of spanning the page.
     */
    private fun bindSubTextView(context: Context, it: TextView) {
        it.text = getText(R.string.mini_3_setup_inhome_body_3)
        it.textSize = 14F
        it.setTextColor(
            ContextCompat.getColor(it.context, R.color.elvoro_text_font)
        )
        it.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        it.setLineHeight(ComposeUtil.dpToPx(20, context))
    }

    // End Ui

    // Navigation & Analytics Report
    fun navigateToSetWifi(pageIndex: Int) {
        // Page 0 maps to "placement_suggestion". Every other index, including out-of-range values,
        // maps to "treats_recommendation".
        val entryPoint = if (pageIndex == 0) {
            "placement_suggestion"
        } else {
            "treats_recommendation"
        }
        // Builds the FAQ action from the Wi-Fi setup screen's generated directions, passing the
        // page's entry point and the view model's product id.
        val action = SetupSetWifiDirections.actionToFaq(
            originatedFrom = entryPoint,
            deviceType = viewModel.getProductId()
        )
        // If no nav controller is found, the call is skipped and nothing happens. Otherwise the
        // helper navigates with the action, guarded by the onboarding fragment's destination id.
        this.findNavControllerOrNull()?.navigateIfFromStartWithDirections(R.id.mini360SetupOnboardingFragment, action)
    }

    /**
     * Both names depend only on the page index. Indices other than 0 and 1 send null values in
     * both maps instead of failing.
     */
    fun trackFaqClicked(pageIndex: Int) {
        val pageName = when (pageIndex) {
            0 -> {
                // Uses the localized headline, so the "Page Name" value differs by app language.
                ResourceUtil.getString(context, R.string.mini_3_setup_setup_headline_101)
            }
            1 -> {
                ResourceUtil.getString(context, R.string.mini_3_setup_setup_headline_102)
            }
            else -> {
                null
            }
        }
        val faqPageName = when (pageIndex) {
            0 -> {
                "Placement Suggestion"
            }
            1 -> {
                "Treats Recommendation"
            }
            else -> {
                null
            }
        }

        // Holds the same two values as the GA4 map but under display-style keys. Both are sent by
        // the single logEvent call.
        val logMap = hashMapOf(
            "Page Name" to pageName,
            "FAQ Page" to faqPageName
        )
        val ga4Map = mapOf(
            "page_name" to pageName,
            "link_name" to faqPageName
        )
        // One call carries both the named tracking event and the GA4 event, so the two always log
        // together.
        AnalyticsTracker.logEvent(
            TrackingEvent("Setup FAQ Clicked", logMap),
            Ga4Event("faq_clicked", ga4Map)
        )
    }

    /**
     * Picks the device index to open in live view and navigates there tagged with the
     * setup-onboarding entry.
     */
    private fun navigateToLivePage() {
        Logger.debug("toLivePage ${viewModel.getDeviceIndex()}")

        // A stored index of -1 is treated as no device chosen and falls back to 0. For example, -1
        // becomes 0, while 2 is passed through unchanged.
        val pageIndex = if (viewModel.getDeviceIndex() != -1) {
            viewModel.getDeviceIndex()
        } else {
            Logger.info("Go to the first device")
            0
        }
        // Passes the chosen index and the setup-onboarding entry type to the live view
        // destination.
        val action = Mini360SetupOnboardingDirections.actionToLiveView(pageIndex, LiveViewEntry.LV_SETUP_ONBOARDING)
        // This guard uses a different source destination id than navigateToSetWifi, plus
        // mainFragment. With no nav controller, nothing happens.
        this.findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.setupOnboardingMini360Fragment,
            R.id.mainFragment, action
        )
    }
    // End Navigation
}
