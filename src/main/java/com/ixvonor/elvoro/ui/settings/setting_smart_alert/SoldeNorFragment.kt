/*
 * Shows the smart alert settings for one device as a Compose screen hosted inside a data-bound
 * fragment. initViewModel passes the device index from the navigation arguments to
 * SoldeNorViewModel and loads settings, then sets the Compose content: a toolbar, a lazy list of
 * alert switches and a full-page overlay. The list reads the view model's feature state and
 * sections as flows. When the feature is inactive, the list shows a banner leading to the nanny
 * page for the pet type, disables the switches and blurs the learn-more hint. Tapping the hint
 * sets the view model's full-page content to the tooltip, which ComposeTooltip observes and shows,
 * and switch changes go back to the view model through setSwitchState.
 */
package com.ixvonor.elvoro.ui.settings.setting_smart_alert

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.home.HomeFragmentDirections
import com.ixvonor.elvoro.ui.nanny_page.ElvoroNannyViewModel
import com.ixvonor.elvoro.util.ComposeUtil
import com.ixvonor.elvoro.util.PetTypeHelper
import app.databinding.SoldeNorFragmentBinding
import app.devicesetting.DeviceSettingViewModel
import ui.effect.bounceClick
import ui.effect.clickableOnClick
import logging.Logger
import app.util.findNavControllerOrNull
import app.util.navigateOrPopWithDirections
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import component.SettingSwitchSection
import soldenor.SoldeNorFragmentArgs
import app.adapters.ThemeColors
import ui.base.toolbar.CenteredText
import ui.base.toolbar.ThreeSectionToolbar
import ui.base.toolbar.ToolbarScreen

/**
 * Koin supplies a SoldeNorViewModel scoped to this fragment and a DeviceSettingViewModel shared
 * with the host activity, so device info set by other device-setting screens can be read here.
 */
class SoldeNorFragment : BaseMVVMFragment<SoldeNorFragmentBinding>() {
    private val TAG = SoldeNorFragment::class.java.simpleName

    /**
     * Backs bindingOrNull: it is null until setBinding stores a binding, and null again after
     * setBinding is given null.
     */
    private var currentBinding: SoldeNorFragmentBinding? = null

    override val layoutId get() = R.layout.smart_alert_fragment

    override val viewModel: SoldeNorViewModel by viewModel()
    private val sharedViewModel: DeviceSettingViewModel by sharedViewModel()
    private val navArgs by navArgs<SoldeNorFragmentArgs>()

    override fun initViews() {
        requireBinding().viewModel = viewModel
    }

    @Composable
    fun ComposeToolbar() {
        // The collected state is only logged and does not change the toolbar. Collecting it still
        // makes this composable recompose and log again on each new feature state. The centered
        // title is the only toolbar section filled in.
        val toolbarStyle = viewModel.getFeatureState().collectAsState()
        Logger.info("$logTag toolbarStyle soldeNorState: ${toolbarStyle.value}")
        ThreeSectionToolbar(
            midComposable = {
                CenteredText(text = getString(R.string.smart_alert_nav))
            },
        )
    }

    override fun initViewModel() {
        setToolBarState(ToolBarState.Visibility(false))
        setStatusBarStyle(StatusBarStyle.SETTING_PAGE_STYLE)
        // setNavArgs runs first so that the device index from the navigation arguments is already
        // in the view model when loadSettings, which takes no arguments, is called.
        viewModel.setNavArgs(navArgs.deviceIndex)
        viewModel.loadSettings()
        // The check uses the device info currently held by the shared view model. When it passes,
        // the firmware upgrade dialog is shown and its callback opens the upgrade flow; otherwise
        // the view model's pending state is cleared instead.
        if (viewModel.isDeviceAvailable(sharedViewModel.deviceInfoLive.value as DeviceInfo?)) {
            showFirmwareUpgradeDialog {
                showUpgradeDialog()
            }
        } else {
            viewModel.clearPending()
        }
        // The toolbar screen and the tooltip overlay share one ComposeView. The list and toolbar
        // sit inside ToolbarScreen, while ComposeTooltip draws whatever full-page content the view
        // model currently holds.
        requireBinding().soldeNorComposeView.setContent {
            ToolbarScreen(
                modifier = Modifier
                    .background(ThemeColors.forest)
                    .padding(horizontal = 16.dp),
                { ComposeToolbar() },
                { ComposeSectionList() }
            )
            ComposeTooltip()
        }
    }

    override fun initListeners() {
        viewModel.loadingLive.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.also {
                navigateUp()
            }
        }
    }

    override val bindingOrNull: SoldeNorFragmentBinding? get() = currentBinding

    override fun setBinding(binding: SoldeNorFragmentBinding?) {
        this.currentBinding = binding
    }

    private fun showPersonDetectionDialog() {
        val content = getString(R.string.smart_alert_person_detection_alert_title)
        val subContent = getString(R.string.smart_alert_person_detection_alert_content)
        val colorId = R.color.ios_dialog_confirm_blue
        val contentLog = "Turn Off Video Recordings And Alerts"
        val propsLog =
            hashMapOf<String, Any>(
                "Trigger Condition" to "Turn Off Person Detection"
            )
        sendPopupShowMixpanel(
            contentString = contentLog,
            props = propsLog
        )
        showBasicAlertDialog(
            title = content,
            message = subContent,
            positiveStr = getString(R.string.smart_alert_person_detection_alert_disable),
            positiveFunc = { _, _ ->
                sendPopupClickMixpanel(contentString = contentLog, actionString = "Accept", props = propsLog)
                viewModel.updateAcceptState(false, viewModel.getAcceptValue())
            },
            positiveTextColor = colorId,
            negativeStr = getString(R.string.g_cancel),
            negativeFunc = { _, _ ->
                sendPopupClickMixpanel(contentString = contentLog, actionString = "Decline", props = propsLog)
            },
            negativeTextColor = colorId,
        )
    }

    /**
     * Preview that stacks both call-to-action variants on a dark background. Both keep the default
     * no-op tap action.
     */
    @Preview(showBackground = true)
    @Composable
    fun ComposeGreyOutBanner() {
        Column(
            modifier = Modifier
                .background(colorResource(R.color.agile_black_95)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ComposeGreyOutItem(withBackground = true)
            Spacer(Modifier.height(10.dp))
            ComposeGreyOutItem(withBackground = false)
        }
    }

    /**
     * withBackground only chooses the call-to-action label: true gives the activate-now text and
     * false the learn-more text. showRectBox runs when the call-to-action row is tapped and does
     * nothing by default.
     */
    @Composable
    fun ComposeGreyOutItem(
        modifier: Modifier = Modifier,
        withBackground: Boolean,
        showRectBox: () -> Unit = {}
    ) {
        val context = LocalContext.current
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(0.dp, 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(id = R.drawable.ic_greyout_tutorial_video_off), contentDescription = "Off icon", Modifier.size(40.dp))
            Text(
                text = context.getString(R.string.greyout_sa_info_description),
                fontSize = 16.sp,
                color = ThemeColors.greyBlueDark,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            val cta = if (withBackground) context.getString(R.string.greyout_info_activate_now_cta) else context.getString(R.string.greyout_info_learn_more_cta)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 9.dp)
                    .clickableOnClick { showRectBox() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = cta, color = ThemeColors.navy, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                Image(painter = painterResource(id = R.drawable.ic_setting_arrow_right), contentDescription = "Click arrow")
            }
        }
    }

    override val logTag: String get() = TAG

    /**
     * Only logs the timeout, so no loading view is hidden by this override.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    /**
     * Both the basic alert dialog and the custom dialog are dismissed every time the fragment
     * stops, so neither stays open while the screen is not visible.
     */
    override fun onStop() {
        super.onStop()
        dismissBasicAlertDialog()
        dismissCustomDialog()
    }

    @Composable
    fun ComposeEmergencyItem(isVisible: Boolean = false, switchItems: List<SoldeNorViewModel.SwitchItem> = viewModel.getEmergencyItems()) {
        SettingSwitchSection(
            disabled = !isVisible,
            headerText = getString(R.string.smart_alert_pet_emergency),
            headerDeco = {},
            footerText = getString(R.string.smart_alert_category_description_pet_emergency),
            switchItems = switchItems,
            onCheckedChange = { enabled, item -> viewModel.setSwitchState(enabled, item) }
        )
    }

    @OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
    @Composable
    fun ComposeSectionList() {
        // Both values come from StateFlows collected here, so any change to the feature state or
        // to the section list recomposes the whole list.
        val featureState = viewModel.getFeatureState().collectAsState()
        val sections = viewModel.getSections().collectAsState().value
        val isActive = featureState.value.isActive()
        // The subscribe hint shows when the feature is inactive. It drives both the banner and the
        // blur on the learn-more hint.
        val isSubscribeHint = !featureState.value.isActive()

        LazyColumn(
            modifier = Modifier
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "sa_sw_LazyColumn"
                },
            state = rememberLazyListState()
        ) {
            // The sticky header is always added under a fixed key but draws nothing while the
            // feature is active. For example, with an active feature isSubscribeHint is false, so
            // the header is empty, the emergency switches are enabled and the hint below is
            // neither blurred nor locked.
            stickyHeader("ShowGreyOutLockedBanner") {
                if (isSubscribeHint) {
                    ComposeGreyOutItem(
                        withBackground = false,
                        showRectBox = { navigateToNanny() }
                    )
                }
            }
            // The sections are the pet's alerts, which make one emergency group.
            item(key = "EmergencyItem") {
                ComposeEmergencyItem(isVisible = isActive, switchItems = sections)
            }
            item(
                key = "LearnMoreHint"
            ) {
                ComposeLearnMoreHint(isSubscribeHint)
            }
        }
    }

    @Composable
    fun ComposeLearnMoreHint(isFREOnly: Boolean = false) {
        Row(
            modifier = Modifier
                .padding(top = 10.dp, bottom = 104.dp)
                .fillMaxWidth()
                .bounceClick(!isFREOnly) {
                    viewModel.setFullPage(SoldeNorViewModel.FullPageContent.TOOLTIP)
                }
                // locked features are shown blurred
                .blur(if (isFREOnly) 2.dp else 0.dp)
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_tooltip),
                contentDescription = "ic_tooltip_smart_alert_setting",
                modifier = Modifier.size(12.dp),
                tint = ThemeColors.greyBlueDark
            )
            ComposeUtil.HighlightedText(
                Modifier
                    .padding(start = 4.dp)
                    .semantics { testTag = "learn_more_smart_alert_hint" },
                2,
                getString(R.string.smart_alert_tooltip_learn_more),
                TextStyle(color = ThemeColors.greyBlueDark, fontSize = 12.sp, textAlign = TextAlign.Center),
                getString(R.string.smart_alert_tooltip_learn_more_color),
                SpanStyle(color = ThemeColors.paleBlue)
            )
        }
    }

    @Composable
    fun ComposeTooltip() {
        // Hands the collected full-page state and this fragment to FullPageContentComposable. Each
        // change to that state, such as the TOOLTIP set by the learn-more hint, recomposes the
        // overlay.
        val fullPageContent = viewModel.getFullPageContent().collectAsState()
        showFullPage(FullPageContent {
            FullPageContentComposable(fullPageContent, this@SoldeNorFragment)()
        })
    }

    private fun showUpgradeDialog() {
        // Called from the firmware upgrade dialog's callback. It passes the fragment's current
        // context and true to the shared view model's showUpgrade.
        sharedViewModel.showUpgrade(context, true)
    }

    private fun navigateToNanny(): Unit? {
        // The when is the function's result and has no else branch, so DOG_NANNY and CAT_NANNY
        // cover every value getPetType can return. The dog case opens the FDN series page and the
        // cat case opens the FCN series page.
        return when (viewModel.getPetType()) {
            PetTypeHelper.SingleNannyState.DOG_NANNY -> {
                val nav = HomeFragmentDirections.toNannyPage(ElvoroNannyViewModel.NannyValuePage.FDN_SERIES)
                // Nothing happens when no NavController is found. Both branches target
                // elvoroNannyFragment and differ only in the series page.
                findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.elvoroNannyFragment,nav)
            }
            PetTypeHelper.SingleNannyState.CAT_NANNY -> {
                val nav = HomeFragmentDirections.toNannyPage(ElvoroNannyViewModel.NannyValuePage.FCN_SERIES)
                findNavControllerOrNull()?.navigateOrPopWithDirections(R.id.elvoroNannyFragment,nav)
            }
        }
    }
}
