/*
 * Shows a settings screen that turns voice control on or off for one device. initViewModel passes
 * the device index from the navigation args to both view models. If the shared view model has no
 * stored value yet, it polls the device's P2P link. It then builds the Compose UI and preloads the
 * full-page overlay. The switch only changes local state in VoiceControlViewModel. On back press,
 * that state is compared with the device value: if they differ, a set command is sent, and the
 * screen closes only when the command callback fires. Onboarding and tooltip overlays take over
 * back handling while they are shown.
 */
package com.ixvonor.elvoro.ui.settings.setting_voice_control

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.util.ComposeUtil
import app.databinding.VoiceControlFragmentBinding
import app.adapters.ThemeColors
import ui.base.compose_component.ToolTipsBottomSheet
import ui.base.compose_component.ToolBarWithTitle
import voicecontrol.ToolTipsBottomSheetContent
import elvoro.settings.voicecontrol.SettingItem
import ui.base.toolbar.ToolbarScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ui.effect.clickableOnClick
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings.composables.SettingSwitch
import app.devicesetting.DeviceSettingViewModel
import soldenor.SoldeNorFragmentArgs

/**
 * Uses two view models: DeviceSettingViewModel holds the device's stored value and the P2P
 * callbacks, and VoiceControlViewModel holds the switch and overlay state for this screen.
 */
class VoiceControlFragment : BaseMVVMFragment<VoiceControlFragmentBinding>() {

    override val logTag: String = "VoiceControlFragment"

    /**
     * Only deviceIndex is read from these args.
     */
    private val navArgs by navArgs<SoldeNorFragmentArgs>()

    override val layoutId: Int
        get() = R.layout.fragment_voice_control

    /**
     * Set and cleared through setBinding and exposed through bindingOrNull.
     */
    private var currentBinding: VoiceControlFragmentBinding? = null

    val voiceControlViewModel: VoiceControlViewModel by viewModel()

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments there see the
     * same instance.
     */
    override val viewModel: DeviceSettingViewModel by sharedViewModel()

    override val bindingOrNull: VoiceControlFragmentBinding?
        get() = currentBinding

    override fun setBinding(binding: VoiceControlFragmentBinding?) {
        this.currentBinding = binding
    }

    override fun initViews() {
    }

    /**
     * The device index is set before initData3, because the polling loop reads
     * viewModel.deviceIndex.
     */
    override fun initViewModel() {
        viewModel.setDeviceIndex(navArgs.deviceIndex)
        voiceControlViewModel.setDeviceIndex(navArgs.deviceIndex)

        initStatusBar()
        initData3()

        // FullPageScreen is emitted after the toolbar screen in the same content block.
        requireBinding().voiceControl.setContent {
            ToolbarScreen(
                modifier = Modifier
                    .background(ThemeColors.white)
                    .padding(horizontal = 16.dp),
                toolbar = {
                    renderToolbar()
                },
                screen = {
                    renderContent()
                }
            )
            FullPageScreen()
        }
        voiceControlViewModel.preloadFullPageContent()
    }

    private fun initStatusBar() {
        setToolBarState(ToolBarState.Visibility(false))
        setStatusBarStyle(StatusBarStyle.SETTING_PAGE_STYLE)
    }

    /**
     * If voiceControlEnable is true, the temp value becomes true and nothing is polled. If it is
     * null, polling starts and the temp value falls back to false until the device answers.
     */
    private fun initData3() {
        // Without a known value, start polling the device and show the switch as off meanwhile
        viewModel.tempVoiceControlEnable().value = viewModel.voiceControlEnable().value ?: run {
            startGetP2pData()
            false
        }
        Logger.verbose("$logTag initData() \n${viewModel.voiceControlEnable().value.toString()} \n${viewModel.tempVoiceControlEnable().value.toString()}")
    }

    /**
     * Runs on the main thread and checks the link status every 200 ms. On the first Connected
     * status it sends a single getVoiceControl query and leaves the loop. The loop has no timeout
     * of its own; it ends only when the lifecycle scope is cancelled.
     */
    private fun startGetP2pData() {
        lifecycleScope.launch(Dispatchers.Main) {
            dismissLoadingWithCheck()
            viewModel.connectP2p()

            // Wait until the device P2P connection is up, then query the voice control state
            while (true) {
                if (isActive) {
                    // The P2P object is looked up again on each pass rather than cached.
                    when (viewModel.deviceManager.getElvoroP2P(viewModel.deviceIndex).status) {
                        P2PStatus.Connected -> {
                            viewModel.deviceManager.getElvoroP2P(viewModel.deviceIndex)
                                .cmd.getVoiceControl()
                            break
                        }
                        else -> {
                        }
                    }
                    delay(200)
                } else {
                    break
                }
            }
        }
    }

    override fun initListeners() {
        // Forwards each non-null value into VoiceControlViewModel, so the switch follows the
        // device value once it arrives; null emissions are skipped.
        viewModel.tempVoiceControlEnable().observe(viewLifecycleOwner) { it ?: return@observe
            Logger.info("$logTag tempVoiceControlEnable() observe $it")
            voiceControlViewModel.setVoiceControlEnable(it)
        }

        // Fires once the on/off command sent from handleBackPress is acknowledged, and closes the
        // screen.
        viewModel.onSetVoiceControlOnOffCmdCallback().observe(viewLifecycleOwner) { it ?: return@observe
            Logger.debug("$logTag onSetVoiceControlOnOffCmdCallback() observe $it")
            finishSettings()
        }

        viewModel.onRequestFailCallback().observe(viewLifecycleOwner) { it ?: return@observe
            Logger.debug("$logTag onRequestFailCallback() observe $it")
            // The dialog only appears while the fragment is resumed; confirming it navigates up.
            if (isResumed) {
                viewModel.setErrorShown(true)
                showTimeOutDialog { navigateUp() }
            }
        }

        viewModel.onTimeOutCallback().observe(viewLifecycleOwner) { it ?: return@observe
            Logger.debug("$logTag onTimeOutCallback() observe $it")
            if (isResumed) {
                viewModel.setErrorShown(true)
                showTimeOutDialog { navigateUp() }
            } else if (viewModel.voiceControlEnable().value == null){
                voiceControlViewModel.onLoadFailed()
                showTimeOutDialog { navigateUp() }
            }
        }
    }

    @Composable
    fun FullPageScreen() {
        // collectAsState makes this recompose each time the overlay state changes.
        val fullPageContent = voiceControlViewModel.fullPageContent().collectAsState().value
        showFullPage(FullPageContent {
            when (fullPageContent) {
                VoiceControlViewModel.FullPageContent.ONBOARDING -> {
                    // This branch calls showOnboarding and sets the white status bar style each
                    // time it is composed.
                    renderSideEffects()
                    setStatusBarStyle(StatusBarStyle.WHITE_STYLE)
                }
                VoiceControlViewModel.FullPageContent.TOOLTIP -> {
                    ToolTipsBottomSheet(
                        tooltipTitle = LocalContext.current.getString(R.string.voice_control_how),
                        tag = "voice_control",
                        dismissOnBackPress = true,
                        onDismiss = { voiceControlViewModel.hideTooltip() },
                        scrollableContent = ToolTipsBottomSheetContent.lambda
                    )
                }
                // No overlay content for NONE.
                VoiceControlViewModel.FullPageContent.NONE -> Unit
            }
        })
    }

    @Composable
    fun renderSideEffects() {
        voiceControlViewModel.showOnboarding()
    }

    @Composable
    fun renderToolbar() {
        ToolBarWithTitle(getString(R.string.voice_control))
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun renderContent() {
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "AutoCalmSettingScreen"
                },
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
        ) {
            renderSwitch()
            renderLearnMoreRow()
            // Leaves 104 dp of empty space at the end of the scrollable column.
            Spacer(modifier = Modifier.height(104.dp))
        }
    }

    @Composable
    fun renderSwitch() {
        SettingItem(selected = false) {
            // Reads the switch from local state. Changes go only to onSwitchChanged and reach the
            // device only at back press.
            val voiceControlEnable = voiceControlViewModel.isVoiceControlEnable()
            SettingSwitch(false, voiceControlEnable) {
                voiceControlViewModel.onSwitchChanged(it)
            }
        }
    }

    @Composable
    fun renderLearnMoreRow() {
        val context = LocalContext.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableOnClick {
                    // Logs the tap and then shows the tooltip, which FullPageScreen renders as a
                    // bottom sheet.
                    viewModel.logTooltipEvent("Voice Control")
                    voiceControlViewModel.showTooltip()
                }
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_tooltip),
                contentDescription = "ic_tooltip_voice_control_setting",
                modifier = Modifier.size(12.dp),
                tint = ThemeColors.coral
            )

            // Passes the learn-more text in coral, plus a second string with a light blue span
            // style.
            ComposeUtil.HighlightedText(
                Modifier
                    .padding(start = 4.dp)
                    .semantics { testTag = "learn_more_voice_control_hint" },
                2,
                context.getString(R.string.voice_control_learn_more),
                TextStyle(
                    color = ThemeColors.coral,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                ),
                context.getString(R.string.voice_control_learn_more_blue),
                SpanStyle(color = ThemeColors.lightBlue)
            )
        }
    }

    /**
     * Calls the base class handleBackPress directly, so the compare-and-send logic in the override
     * is not run again.
     */
    private fun finishSettings() {
        voiceControlViewModel.onFinish()
        super.handleBackPress()
    }

    /**
     * An open onboarding overlay swallows the press, and an open tooltip is closed. Otherwise the
     * switch is compared with the device value. For example, a stored true with the switch set to
     * false sends setVoiceControlOnOff(false) and keeps the screen open. A stored null with the
     * switch false also counts as changed, since false != null.
     */
    override fun handleBackPress() {
        val fullPageContent = voiceControlViewModel.fullPageContent().value
        if (fullPageContent.isShowOnboarding) {
            return
        }
        if (fullPageContent.isShowTooltip) {
            voiceControlViewModel.hideTooltip()
            return
        }
        setShouldCheckPermission(true)
        val enableChanged = voiceControlViewModel.isVoiceControlEnable()
        val originVoiceControlEnable = viewModel.voiceControlEnable().value
        Logger.info("$logTag onBackPress isSettingChanged()= ${enableChanged != originVoiceControlEnable}")

        // Equal values need no command, so the screen closes at once.
        if (enableChanged == originVoiceControlEnable) {
            finishSettings()
        } else {
            viewModel.setVoiceControlOnOff(enableChanged)
        }

    }

    /**
     * Only logs; this override hides nothing itself.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
