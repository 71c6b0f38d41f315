/*
 * Shows the Wi-Fi signal level of one device on a Compose screen hosted in a data-bound
 * ComposeView. It also offers a refresh action and a route to an external Wi-Fi checker. The
 * device id from the navigation arguments is set on two view models. One is scoped to this
 * fragment; the other is scoped to the activity and shared. The fragment copies the shared view
 * model's rssiLevel LiveData into the fragment view model's rssiLevel, and the Compose tree
 * collects the fragment view model's rssiLevelState. That level chooses the status artwork, the
 * text, the colour and one of three instruction layouts. Two firmware-failure LiveData streams on
 * the shared view model open a connection-failed popup, which logs analytics and navigates back.
 */
package com.ixvonor.elvoro.ui.settings.setting_wifi_signal

import analytics.EventLogger as AnalyticsManager
import analytics.FirebaseEvent
import analytics.TrackingEvent
import android.content.DialogInterface
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import args.WifiSignalFragmentArgs
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.cmd.data.RssiLevel
import com.ixvonor.elvoro.ui.base.BaseFragment2
import app.devicesetting.DeviceSettingViewModel
import components.AppButton
import components.AppText
import components.AppTextButton
import components.AppToolbar
import components.ButtonStyle
import components.EnabledButtonState
import components.LoadingButtonState
import components.TextButtonProperty
import app.shared.core.locale.LocaleHelper as RegionManager
import app.databinding.ComposeFragmentBinding as WifiSignalFragmentBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import scaffold.AppScaffold
import theme.AppTheme
import theme.LinkText
import theme.ScaffoldBackground
import theme.ScreenBackground
import theme.SignalGoodText
import theme.SignalPoorText
import theme.SignalWeakText
import theme.StepActiveBackground
import theme.StepInactiveBackground
import theme.StepInactiveText

/**
 * Fragment whose whole screen is drawn by Compose inside the binding's composeView, while
 * navigation, popups and toolbar control come from BaseFragment2.
 */
class WifiSignalFragment : BaseFragment2<WifiSignalFragmentBinding>() {
    /**
     * Prefixed onto the message logged by onLoadingTimeout.
     */
    override val logTag: String = "WifiSignalFragment"

    /**
     * Fragment-scoped, created through Koin; it holds the level the Compose tree reads and the
     * full-page content state.
     */
    private val wifiSignalViewModel: WifiSignalViewModel by viewModel()

    /**
     * Activity-scoped through Koin, so this instance is shared with other fragments of the same
     * activity; the override below hands it to the base class as its viewModel.
     */
    private val deviceSettingViewModel: DeviceSettingViewModel by activityViewModel()
    override val viewModel get() = deviceSettingViewModel

    /**
     * Supplies deviceId, which initUI sets as repoId on both view models.
     */
    val navArgs: WifiSignalFragmentArgs by navArgs()

    override val layoutId: Int = R.layout.wifi_signal_fragment

    /**
     * Nothing to load here; all setup runs in initUI.
     */
    override fun initData() {}

    /**
     * Both view models get the device id before any other call, because the following steps and
     * the UI work against that device.
     */
    override fun initUI() {
        deviceSettingViewModel.repoId = navArgs.deviceId
        wifiSignalViewModel.repoId = navArgs.deviceId
        // Seeds the fragment view model with the shared level as it stands now; later changes
        // arrive through the observer in observeViewModel.
        wifiSignalViewModel.rssiLevel = deviceSettingViewModel.rssiLevel.value
        // One-shot flag: it is cleared as soon as it is read, so only the first entry after the
        // popup reports "Wi-Fi Signal Unstable Popup" and any later entry reports "Camera Setting
        // Page".
        if (deviceSettingViewModel.pref.isFromWifiUnstablePopup) {
            deviceSettingViewModel.pref.isFromWifiUnstablePopup = false
            deviceSettingViewModel.setCurrentPage("Wi-Fi Signal Unstable Popup")
        } else {
            deviceSettingViewModel.setCurrentPage("Camera Setting Page")
        }
        // Hides the base toolbar, since the Compose scaffold draws its own toolbar.
        sendDismissEvent()
        deviceSettingViewModel.setOnLongConnectingEnable(true)
        requireBinding().composeView.setContent {
            // Collecting the state makes the scaffold recompose whenever the level changes, which
            // swaps the artwork, the texts and the instruction layout together.
            val rssiLevel by wifiSignalViewModel.rssiLevelState.collectAsState()
            AppScaffold(
                modifier = Modifier.background(AppTheme.color(ScaffoldBackground)),
                topBar = {
                    ComposeToolbar(it)
                },
                content = {
                    ComposeWifiSignalSettings(rssiLevel)
                },
            )
            // Composed after the scaffold inside the same setContent block, so it follows the
            // full-page content state alongside the main screen.
            ComposeFullPageScreen()
        }
    }

    /**
     * Only defers to the superclass; the Compose content adapts to the new configuration without
     * extra handling here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Tells the shared view model that this page is no longer visible each time the fragment
     * stops.
     */
    override fun onStop() {
        super.onStop()
        deviceSettingViewModel.onStopWifiSignalPage()
    }

    /**
     * Back presses are ignored while the shared view model is loading, so the user cannot leave in
     * the middle of a refresh.
     */
    override fun handleBackPress() {
        if (!deviceSettingViewModel.isLoading.value) {
            super.onBackPressed()
        }
    }

    override fun observeViewModel() {
        // Null emissions are skipped. Otherwise the firmware dialog is dismissed first and then
        // the failure popup opens, so the two dialogs never stack.
        deviceSettingViewModel.showUpdateFirmwareFailDialog.observe(viewLifecycleOwner) {
            it ?: return@observe
            deviceSettingViewModel.dismissUpdateFirmwareDialog()
            showConnectionFailedPopup()
        }
        // Handled the same way as the fail-dialog signal: both paths end in the same
        // connection-failed popup.
        deviceSettingViewModel.IsUpdateFirmwareError.observe(viewLifecycleOwner) {
            it ?: return@observe
            deviceSettingViewModel.dismissUpdateFirmwareDialog()
            showConnectionFailedPopup()
        }
        // Keeps the fragment view model in step with the shared level, for example after
        // refreshRssi produces a new reading; null readings leave the last level in place.
        deviceSettingViewModel.rssiLevel.observe(viewLifecycleOwner) {
            it ?: return@observe
            wifiSignalViewModel.rssiLevel = it
        }
    }

    /**
     * A loading timeout is only logged and leaves the screen as it is.
     */
    override fun onLoadingTimeout() {
        Logger.debug(logTag + " loadingTimeout")
    }

    /**
     * Reads the full-page state and passes a FullPageContent to showFullPage on each
     * recomposition. Both ONBOARDING and NONE currently render nothing.
     */
    @Composable
    fun ComposeFullPageScreen() {
        val fullPageContent = wifiSignalViewModel.contentFullPage.collectAsState().value
        showFullPage(
            FullPageContent {
                when (fullPageContent) {
                    WifiSignalViewModel.FullPageContent.ONBOARDING -> {}
                    WifiSignalViewModel.FullPageContent.NONE -> {}
                }
            },
        )
    }

    /**
     * Logs a "shown" analytics event, picks a region-specific body text and opens a popup with a
     * single accept action. Accepting logs a click event and navigates back.
     */
    private fun showConnectionFailedPopup() {
        // Two maps carry the same facts: title-case keys for the TrackingEvent and snake_case keys
        // for the FirebaseEvent, with the accept action added to each.
        val onConnectionFailedAccepted = DialogInterface.OnClickListener { _, _ ->
            val params = hashMapOf(
                "Content" to "P2P Connection Failed",
                "Trigger Condition" to "Elvoro WiFi Signal Refreshed",
                "Event Action" to "Accept",
            )

            val withParams = mapOf(
                "content" to "P2P Connection Failed",
                "trigger_condition" to "elvoro_wifi_signal_refreshed",
                "event_action" to "Accept",
            )

            AnalyticsManager.logEvent(
                TrackingEvent("Popup Clicked", params),
                FirebaseEvent("popup_clicked", withParams),
            )

            navigateBack()
        }

        // The comparison ignores case, so both "us" and "US" select the US variant of the body;
        // any other code, including an empty one, selects the default text.
        val connectionFailedBodyRes = if (RegionManager.getCountryCode().equals("US", ignoreCase = true)) {
            R.string.base_content_connection_failed_us
        } else {
            R.string.base_content_connection_failed
        }
        val params = hashMapOf(
            "Content" to "P2P Connection Failed",
            "Trigger Condition" to "Elvoro WiFi Signal Refreshed",
        )

        val withParams = mapOf(
            "content" to "P2P Connection Failed",
            "trigger_condition" to "elvoro_wifi_signal_refreshed",
        )

        // The display event is logged before the popup opens, so it is recorded even if the user
        // never taps accept.
        AnalyticsManager.logEvent(
            TrackingEvent("Popup Showed", params),
            FirebaseEvent("popup_displayed", withParams),
        )
        val connectionFailedTitle = getString(R.string.base_title_connection_failed)
        val connectionFailedBody = getString(connectionFailedBodyRes)
        // Arguments go body first, then title, then the accept label, then the listener that runs
        // on accept.
        openCommonThreeButtonSingleLineContentWithMonitorIconPopup(
            connectionFailedBody,
            connectionFailedTitle,
            getString(R.string.acceptable_text),
            onConnectionFailedAccepted,
        )
    }

    /**
     * Preview with a fixed Good level; it reuses the real toolbar and settings composables but not
     * the live state collection.
     */
    @Preview(showBackground = true)
    @Composable
    fun ComposePreWifiSettingScreen() {
        AppScaffold(
            modifier = Modifier.background(AppTheme.color(ScaffoldBackground)),
            topBar = {
                ComposeToolbar(it)
            },
            content = {
                ComposeWifiSignalSettings(RssiLevel.Good)
            },
        )
    }

    /**
     * Stacks the status card above the instruction area, and both are driven by the same level.
     */
    @Composable
    fun ComposeWifiSignalSettings(rssiLevel: RssiLevel) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.color(ScreenBackground)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ComposeWifiCheckerStatus(rssiLevel)

            ComposeRssiInstruction(rssiLevel)
        }
    }

    /**
     * Maps the level onto a background drawable, a result text and a text colour, then overlays
     * that text on the level artwork.
     */
    @Composable
    fun ComposeWifiCheckerStatus(rssiLevel: RssiLevel) {
        val backgroundRes = when (rssiLevel) {
            RssiLevel.Good -> R.drawable.wifi_signal_result_bg_good
            RssiLevel.Fair -> R.drawable.wifi_signal_result_bg_fair
            RssiLevel.Weak -> R.drawable.wifi_signal_result_bg_weak_improvement
            RssiLevel.Poor -> R.drawable.wifi_signal_result_bg_poor_improvement
        }

        val signalText = when (rssiLevel) {
            RssiLevel.Good -> stringResource(R.string.wifi_signal_result_good)
            RssiLevel.Fair -> stringResource(R.string.wifi_signal_result_fair)
            RssiLevel.Weak -> stringResource(R.string.wifi_signal_result_weak)
            RssiLevel.Poor -> stringResource(R.string.wifi_signal_result_poor)
        }

        // Fair deliberately shares Good's colour; only Weak and Poor get their own warning
        // colours.
        val signalColor = when (rssiLevel) {
            RssiLevel.Good -> AppTheme.color(SignalGoodText)
            RssiLevel.Fair -> AppTheme.color(SignalGoodText)
            RssiLevel.Weak -> AppTheme.color(SignalWeakText)
            RssiLevel.Poor -> AppTheme.color(SignalPoorText)
        }

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            // matchParentSize makes the arrow background stretch to whatever height the inner
            // column needs, including the extra description row for Weak or Poor.
            Image(
                painter = painterResource(id = R.drawable.wifi_signal_result_arrow_bg),
                contentDescription = "Wifi checker background",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.matchParentSize()
            )
            // The card takes 83% of the width and is centred within the arrow background.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.83f)
                    .padding(top = 32.dp, bottom = 40.dp)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // FillWidth with wrapContentHeight lets the drawable's aspect ratio set the
                    // card height, and the result text is pinned 16dp above the card's bottom
                    // edge.
                    Image(
                        painter = painterResource(id = backgroundRes),
                        contentDescription = "Wifi RSSI level: $rssiLevel",
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    )
                    AppText(
                        signalText,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 16.dp),
                        color = signalColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.label,
                    )
                }

                // Only Weak and Poor get an extra line, each limited to one ellipsised line; Good
                // and Fair show the card alone.
                if (rssiLevel == RssiLevel.Weak) {
                    AppText(
                        stringResource(R.string.wifi_signal_settings_improvement_popup_description),
                        modifier = Modifier.padding(top = 12.dp),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.body,
                    )
                }
                if (rssiLevel == RssiLevel.Poor) {
                    AppText(
                        stringResource(R.string.wifi_signal_settings_improvement_nearby_popup_description),
                        modifier = Modifier.padding(top = 12.dp),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.body,
                    )
                }
            }
        }
    }

    /**
     * isLoading is collected here and passed down, so every layout's button switches to its
     * loading state while a refresh runs.
     */
    @Composable
    fun ComposeRssiInstruction(rssiLevel: RssiLevel) {
        val isLoading by deviceSettingViewModel.isLoading.collectAsState()
        // The when over the enum is exhaustive; Weak and Poor share one improvement layout.
        when (rssiLevel) {
            RssiLevel.Good -> {
                ComposeSignalGoodView(isLoading)
            }
            RssiLevel.Fair -> {
                ComposeSignalFairView(isLoading)
            }
            RssiLevel.Weak, RssiLevel.Poor -> {
                ComposeSignalImprovementView(isLoading)
            }
        }
    }

    /**
     * The inner column takes weight 1f of the full-height outer column, which pins the button to
     * the bottom with 50dp of padding while the message stays centred above it.
     */
    @Composable
    fun ComposeSignalGoodView(isLoading: Boolean) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.checker_arrow_check),
                    contentDescription = "Wifi checker - check image",
                    modifier = Modifier.size(50.dp),
                    contentScale = ContentScale.Fit
                )

                AppText(
                    text = stringResource(id = R.string.wifi_signal_connection_good),
                    modifier = Modifier.padding(top = 16.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.heading,
                )
                AppText(
                    text = stringResource(id = R.string.wifi_signal_connection_good_description),
                    modifier = Modifier.padding(50.dp, 8.dp, 50.dp, 0.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 50.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The label is the OK string, but tapping it runs onRefreshClicked, which logs a
                // "Refresh" event and requests a new reading.
                AppButton(
                    text = stringResource(id = R.string.base_ok),
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth(),
                    style = ButtonStyle.Primary,
                    state = {
                        if (isLoading) LoadingButtonState() else EnabledButtonState()
                    },
                    onClick = {
                        onRefreshClicked()
                    },
                )
            }
        }
    }

    /**
     * Same structure as the Good layout; only the strings differ and the side padding of the
     * description is 20dp instead of 50dp.
     */
    @Composable
    fun ComposeSignalFairView(isLoading: Boolean) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.checker_arrow_check),
                    contentDescription = "Wifi checker - check image",
                    modifier = Modifier.size(50.dp),
                    contentScale = ContentScale.Fit
                )

                AppText(
                    text = stringResource(id = R.string.wifi_signal_connection_fair),
                    modifier = Modifier.padding(top = 16.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.heading,
                )
                AppText(
                    text = stringResource(id = R.string.wifi_signal_connection_fair_description),
                    modifier = Modifier.padding(20.dp, 8.dp, 20.dp, 0.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 50.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                AppButton(
                    text = stringResource(id = R.string.base_ok),
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth(),
                    style = ButtonStyle.Primary,
                    state = {
                        if (isLoading) LoadingButtonState() else EnabledButtonState()
                    },
                    onClick = {
                        onRefreshClicked()
                    },
                )
            }
        }
    }

    /**
     * Loops two Lottie animations and highlights the step that matches the animation playing, with
     * an OK (refresh) button and a contact-support link below.
     */
    @Composable
    fun ComposeSignalImprovementView(isLoading: Boolean) {
        val firstComposition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.wifi_signal_improvement_step_1),
        )
        val secondComposition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.wifi_signal_improvement_step_2),
        )
        val animatable = rememberLottieAnimatable()
        // Starts at 1 so step 1 is highlighted and the first composition is shown before the
        // animations have loaded.
        var selectedIndex by remember { mutableIntStateOf(1) }
        // The country code picks between two wordings for step 1; step 2 uses the same string
        // everywhere.
        val isUS = RegionManager.getCountryCode().equals("US", ignoreCase = true)
        val actionLabel1 =
            if (isUS) stringResource(R.string.wifi_signal_settings_improvement_popup_2_nearby_2) else stringResource(
                R.string.wifi_signal_settings_improvement_popup_2_1,
            )
        val actionLabel2 = stringResource(R.string.wifi_signal_settings_improvement_popup_2_2)

        // Plays both animations in turn and highlights the matching step
        LaunchedEffect(firstComposition, secondComposition) {
            // The effect is keyed on both compositions, so it restarts as each one finishes
            // loading and only begins looping once neither is null.
            if (firstComposition == null || secondComposition == null) return@LaunchedEffect
            // Endless on purpose: the coroutine stops when LaunchedEffect leaves the composition.
            // Each animate call suspends until its composition has played, and only then does the
            // index move to the next step.
            while (true) {
                selectedIndex = 1
                animatable.animate(firstComposition)
                selectedIndex = 2
                animatable.animate(secondComposition)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 40.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The composition shown follows selectedIndex, which the effect switches just
                    // before animating the matching composition, so the drawn frames and the
                    // progress belong together.
                    LottieAnimation(
                        composition = if (selectedIndex == 1) firstComposition else secondComposition,
                        progress = { animatable.progress },
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth,
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // The two branches mirror each other. The active step gets the active circle
                // colour, the default text colour and bodyEmphasis; the inactive step gets the
                // inactive colours and a body-style label. For example, with selectedIndex 2, step
                // 1 is greyed and step 2 is emphasised.
                if (selectedIndex == 1) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        AppText(
                            "1",
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(AppTheme.color(StepActiveBackground))
                                .wrapContentSize(Alignment.Center),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.bodyEmphasis,
                        )
                        AppText(
                            actionLabel1,
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 8.dp),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AppTheme.typography.bodyEmphasis,
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        AppText(
                            "2",
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(AppTheme.color(StepInactiveBackground))
                                .wrapContentSize(Alignment.Center),
                            color = AppTheme.color(StepInactiveText),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.bodyEmphasis,
                        )
                        AppText(
                            actionLabel2,
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 8.dp),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AppTheme.typography.body,
                        )
                    }
                } else {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        AppText(
                            "1",
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(AppTheme.color(StepInactiveBackground))
                                .wrapContentSize(Alignment.Center),
                            color = AppTheme.color(StepInactiveText),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.bodyEmphasis,
                        )
                        AppText(
                            actionLabel1,
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 8.dp),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AppTheme.typography.body,
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        AppText(
                            "2",
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(AppTheme.color(StepActiveBackground))
                                .wrapContentSize(Alignment.Center),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.bodyEmphasis,
                        )
                        AppText(
                            actionLabel2,
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 8.dp),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AppTheme.typography.bodyEmphasis,
                        )
                    }
                }
                // The caption below the steps is the same whichever step is active.
                Spacer(modifier = Modifier.height(20.dp))
                AppText(
                    stringResource(R.string.wifi_signal_settings_improvement_popup_1),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.caption,
                )
            }
            // The bottom padding is 25dp here rather than 50dp, because this layout stacks two
            // actions.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 25.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                AppButton(
                    text = stringResource(id = R.string.base_ok),
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth(),
                    style = ButtonStyle.Primary,
                    state = {
                        if (isLoading) LoadingButtonState() else EnabledButtonState()
                    },
                    onClick = {
                        onRefreshClicked()
                    },
                )

                // Tapping this logs a "Contact Support" event and then opens the Wi-Fi checker
                // through openWifiChecker.
                AppTextButton(
                    text = stringResource(id = R.string.base_contact_supports),
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth(),
                    property = TextButtonProperty(),
                    textStyle = LinkText,
                    onClick = {
                        onContactSupportClicked()
                    },
                )
            }
        }
    }

    /**
     * Only changes toolbar visibility, turning off the base toolbar through setToolBarState.
     */
    private fun sendDismissEvent() {
        setToolBarState(ToolBarState.Visibility(false))
    }

    /**
     * The scaffold supplies the toolbar height as it, and this passes it on so the toolbar matches
     * the scaffold's layout.
     */
    @Composable
    fun ComposeToolbar(it: Int) {
        AppToolbar(
            title = stringResource(R.string.wifi_signal_settings_title),
            toolbarHeight = it,
        )
    }

    /**
     * Returns silently if the fragment is detached or the router refuses to navigate. Otherwise it
     * prepares the app for external navigation before routing, with the level as a lowercase word;
     * for example, Weak becomes the path ["wifi_checker", "weak"].
     */
    fun openWifiChecker() {
        val activity = activity ?: return
        if (appRouter.canNavigate(activity)) {
            ElvoroApp.prepareExternalNavigation()
            val quality = when (wifiSignalViewModel.rssiLevelState.value) {
                RssiLevel.Good -> "good"
                RssiLevel.Fair -> "fair"
                RssiLevel.Weak -> "weak"
                RssiLevel.Poor -> "poor"
            }
            appRouter.navigate(
                activity,
                listOf("wifi_checker", quality),
                deeplinkUrl = "wifi_checker",
            )
        }
    }

    /**
     * Tracking comes before navigation, so the click is recorded even though the user is leaving
     * for the checker.
     */
    fun onContactSupportClicked() {
        deviceSettingViewModel.trackWifiSignalButtonClicked(
            selectedButton = "Contact Support",
            rssiLevel = wifiSignalViewModel.rssiLevelState.value,
            isPremium = deviceSettingViewModel.isPremium,
        )
        openWifiChecker()
    }

    /**
     * Logs the click with the level shown at that moment, then asks the shared view model to
     * refresh; the new level reaches the UI through the rssiLevel observer in observeViewModel.
     */
    fun onRefreshClicked() {
        deviceSettingViewModel.trackWifiSignalButtonClicked(
            selectedButton = "Refresh",
            rssiLevel = wifiSignalViewModel.rssiLevelState.value,
            isPremium = deviceSettingViewModel.isPremium,
        )
        deviceSettingViewModel.refreshRssi()
    }
}
