/*
 * Shows and edits one on/off device setting. On start it sets the device on both view models, then
 * connects over P2P and polls until the link is up before asking the device for its current value.
 * That value is copied into a temporary LiveData whose observer pushes it into the screen's view
 * model, which then backs the Compose toggle. On back, the edited value is compared with the
 * device's and either sent as a command, with the screen closing on its callback, or the screen
 * closes at once. Request failures and timeouts show an error dialog that navigates up.
 */
package com.ixvonor.elvoro.ui.settings.setting_treat_jam

import kotlinx.coroutines.Dispatchers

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import args.SettingArgs

import bottomsheet.TooltipBottomSheet

import card.SettingCard

import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.ui.base.BaseFragment2
import app.devicesetting.DeviceSettingViewModel

import components.AppText as AnnotatedText
import components.AppToolbar as SettingToolbar

import app.databinding.ComposeFragmentBinding as TreatJamAssistFragmentBinding

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import logging.Logger
import ui.effect.clickableOnClick

import app.util.navigateIfFromStartWithDirections

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import theme.AppColors as ColorResolver
import theme.AppColors.Link as LinkColors
import theme.AppColors.Surface as SurfaceColors
import theme.AppColors.Text as TextColors

import ui.base.compose_component.StyledTextBuilder as ColoredTextBuilder

import scaffold.AppScaffold as SettingScaffold

import theme.typography

import toggle.TreatJamAssistToggle

import tooltip.TooltipContents

/**
 * The device view model holds the value read from and written to the device. The screen view model
 * holds the value being edited and which full-page overlay is showing.
 */
class TreatJamAssistFragment :
    BaseFragment2<TreatJamAssistFragmentBinding>() {

    override val logTag: String = "TreatJamAssistFragment"
    override val layoutId: Int = R.layout.treat_jam_assist_fragment


    val treatJamAssistViewModel: TreatJamAssistViewModel by viewModel()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so its values and callbacks are
     * shared with other fragments of that activity and outlive this one.
     */
    private val deviceSettingViewModel: DeviceSettingViewModel by sharedViewModel()
    /**
     * The base class gets the shared device view model as its view model.
     */
    override val viewModel get() = deviceSettingViewModel

    private val navArgs: SettingArgs by navArgs()

    @Composable
    fun FullPageScreen() {
        // collectAsState makes this recompose whenever the overlay content changes.
        val content = treatJamAssistViewModel.fullPageContent.collectAsState().value

        // The tooltip sheet is always composed and only told whether to show. The onboarding
        // screen is composed only for ONBOARDING. TOOLTIP and NONE add nothing beyond the sheet.
        showFullPage(
            FullPageContent { _ ->
                TooltipBottomSheet(
                    content == TreatJamAssistViewModel.FullPageContent.TOOLTIP,
                    {
                        treatJamAssistViewModel.dismissTooltip()
                    },
                    modifier = Modifier.testTag("tooltip_bottom_sheet_view_treat_jam_assist"),
                    title = stringResource(id = R.string.treat_jam_assist),
                    fromScreen = "treat_jam_assist",
                    tooltipContent = TooltipContents.treatJamAssist,
                )

                when (content) {
                    TreatJamAssistViewModel.FullPageContent.ONBOARDING -> {
                        TreatJamAssistOnboardingScreen()
                    }

                    TreatJamAssistViewModel.FullPageContent.TOOLTIP,
                    TreatJamAssistViewModel.FullPageContent.NONE -> {
                    }
                }
            },
        )
    }

    /**
     * Reached directly when nothing changed, or from the set-command callback observer once the
     * device has answered.
     */
    private fun finishSettings() {
        treatJamAssistViewModel.onSettingsFinished()
        super.onBackPressed()
    }

    /**
     * Works only through the toolbar state, by making it not visible.
     */
    private fun hideLoading() {
        setToolBarState(ToolBarState.Visibility(false))
    }

    /**
     * Example: the toggle is on and the device holds false, so true != false and the command is
     * sent. The screen then waits for onSetTreatJamAssistOnOffCmdCallback to close. If the device
     * value is still null, any Boolean differs from null, so a command is sent as well.
     */
    private fun applySettingOrFinish() {
        setInProgress(true)

        val stateTreatJamAssistEnabled = treatJamAssistViewModel.isTreatJamAssistEnabled()
        val deviceTreatJamAssistEnabled = deviceSettingViewModel.treatJamAssistEnabled.value

        Logger.info("$logTag onBackPress isSettingChanged()= ${stateTreatJamAssistEnabled != deviceTreatJamAssistEnabled}")
        if (stateTreatJamAssistEnabled != deviceTreatJamAssistEnabled) {
            deviceSettingViewModel.setTreatJamAssistOnOff(stateTreatJamAssistEnabled)
        } else {
            finishSettings()
        }
    }

    /**
     * The loop has no attempt limit. It ends only when the connection reports Connected or when
     * lifecycleScope is cancelled with the fragment's lifecycle.
     */
    private fun startGetP2pData() {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            deviceSettingViewModel.connectP2p()

            // Poll every 200 ms until the P2P connection is up, then request the setting
            while (isActive) {
                // The status is read fresh on every pass, for the deviceId set by setDevice in
                // initData.
                val status = (deviceSettingViewModel.p2pManager.getConnection(deviceSettingViewModel.deviceId).status)

                if (status == P2PStatus.Connected) {
                    deviceSettingViewModel.requestTreatJamAssistSetting()
                    break
                }
                delay(200L)
            }
        }
    }

    private fun initData2() {
        // A value not yet loaded (null) becomes false. This write fires the observer in
        // observeViewModel, which copies the value into the screen view model.
        deviceSettingViewModel.tempTreatJamAssistEnable.value = (deviceSettingViewModel.treatJamAssistEnabled.value) ?: false
        Logger.verbose("$logTag initData() \n${deviceSettingViewModel.treatJamAssistEnabled.value} \n${deviceSettingViewModel.tempTreatJamAssistEnable.value}")
    }

    @Composable
    fun TreatJamAssistOnboardingScreen() {
        // This runs once when the onboarding content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            // Keyed on Unit, so it runs again only if the onboarding content leaves composition
            // and comes back.
            treatJamAssistViewModel.onOnboardingShown()
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun TreatJamAssistSettingScreen() {
        // The whole settings page scrolls as one column. The 104 dp spacer leaves empty room below
        // the last item.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "TreatJamAssistSettingScreen"
                    },
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // ----------------------------------------------------------
            // Treat Jam Assist Settings
            TreatJamAssistSettings()

            // ----------------------------------------------------------
            // Learn More hint
            LearnMoreHint()
            Spacer(modifier = Modifier.height(104.dp))
        }
    }

    @Composable
    fun TreatJamAssistSettings() {
        SettingCard(false) {
            // Flipping the toggle changes only the screen view model. Nothing reaches the device
            // until back is pressed.
            TreatJamAssistToggle(false, isEnabled = treatJamAssistViewModel.isTreatJamAssistEnabled()) {
                treatJamAssistViewModel.setTreatJamAssistEnabled(it)
            }
        }
    }

    @Composable
    fun LearnMoreHint() {
        // A click first sends the learn-more event, then navigates. It passes this fragment's
        // destination id with the directions, which carry "tossing_jam" and the device type.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickableOnClick(
                        onClick = {
                            deviceSettingViewModel.sendLearnMoreEvent("Treat Jam Assist")
                            val directions = TreatJamAssistFragmentDirections.actionToLearnMore(
                                "tossing_jam",
                                deviceSettingViewModel.deviceType,
                            )
                            findNavController().navigateIfFromStartWithDirections(R.id.treatJamAssistFragment, directions)
                        },
                    )
                    .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                modifier =
                    Modifier
                        .size(12.dp),
                painter = painterResource(id = R.drawable.ic_tooltip_treat_jam_assist_setting),
                contentDescription = "ic_tooltip_treat_jam_assist_setting",
                tint = ColorResolver.resolve(TextColors.SECONDARY),
            )

            // Takes the full hint string and recolors the learn-more substring inside it with the
            // link highlight color. The rest keeps the secondary color given to AnnotatedText.
            val text =
                ColoredTextBuilder(
                    stringResource(
                        id = R.string.treat_jam_assist_setting_tooltip,
                    ),
                )
                    .changeColor(
                        strToBeColorChange =
                            stringResource(
                                id = R.string.treat_jam_assist_setting_tooltip_learn_more,
                            ),
                        changedColor = ColorResolver.resolve(LinkColors.HIGHLIGHT),
                    )
                    .build()

            AnnotatedText(
                text = text,
                modifier =
                    Modifier
                        .padding(start = 4.dp)
                        .semantics {
                            testTag = "learn_more_treat_jam_assist_hint"
                        },
                color = ColorResolver.resolve(TextColors.SECONDARY),
                maxLines = 2,
                style = typography().caption,
            )
        }
    }

    @Composable
    fun Toolbar(resId: Int) {
        // The height value comes through from the scaffold's topBar lambda.
        SettingToolbar(title = stringResource(id = R.string.treat_jam_assist), toolbarHeight = resId)
    }

    // overrides
    override fun onLoadingTimeout() {
        Logger.debug("$logTag loadingTimeout")
    }

    /**
     * Order matters. While onboarding shows, back is swallowed. While the tooltip shows, back only
     * dismisses it. Only with no overlay does back go on to compare and save the setting.
     */
    override fun handleBackPress() {
        val content = treatJamAssistViewModel.fullPageContent.value

        if (content.isShowOnboarding()) {
            return
        } else if (content.isShowTooltip()) {
            treatJamAssistViewModel.dismissTooltip()
            return
        }
        applySettingOrFinish()
    }

    /**
     * setDevice must come before startGetP2pData, because the polling loop reads deviceId and the
     * P2P connection for that device.
     */
    override fun initData() {
        deviceSettingViewModel.setDevice(navArgs.device)
        treatJamAssistViewModel.setDevice(navArgs.device)

        showLoading()
        startGetP2pData()
    }

    /**
     * initData2 runs before the content is set, so the first observer push already carries the
     * device value, or false when there is none yet.
     */
    override fun initUI() {
        hideLoading()
        initData2()

        requireBinding().composeView.setContent {
            SettingScaffold(
                modifier =
                    Modifier
                        .background(ColorResolver.resolve(SurfaceColors.BACKGROUND))
                        .padding(
                            horizontal = 16.dp,
                        ),
                topBar = { id ->
                    Toolbar(id)
                },
                content = {
                    TreatJamAssistSettingScreen()
                },
            )

            FullPageScreen()
        }
        treatJamAssistViewModel.loadData()
    }

    override fun observeViewModel() {
        // Each observer here ignores null. This one casts to Boolean, so a non-Boolean value would
        // throw ClassCastException.
        deviceSettingViewModel.tempTreatJamAssistEnable.observe(
            viewLifecycleOwner,
            object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    if (value == null) return
                    val value = value as Boolean
                    Logger.info("$logTag tempTreatJamAssistEnable() observe $value")
                    treatJamAssistViewModel.updateTreatJamAssistEnabled(
                        value
                    )
                }
            },
        )

        // Any non-null result, true or false, closes the screen. The value is only logged.
        deviceSettingViewModel.onSetTreatJamAssistOnOffCmdCallback.observe(
            viewLifecycleOwner,
            object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    if (value == null) return
                    val value = value as Boolean
                    Logger.debug("$logTag onSetTreatJamAssistOnOffCmdCallback() observe $value")
                    finishSettings()
                }
            },
        )

        // The failure flag and error dialog happen only while the fragment is attached and
        // visible. Otherwise the callback is logged and dropped.
        deviceSettingViewModel.onRequestFailCallback.observe(
            viewLifecycleOwner,
            object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    if (value == null) return
                    Logger.debug("$logTag onRequestFailCallback() observe $value")

                    if (isAttachedAndVisible()) {
                        deviceSettingViewModel.setRequestFailed(true)
                        showErrorDialog(::navigateUp)
                    }
                }
            },
        )

        // When visible, it behaves like a request failure. When not visible, it reports a load
        // failure and shows the dialog only if no device value has ever arrived. If a value
        // exists, nothing more happens.
        deviceSettingViewModel.onTimeOutCallback.observe(
            viewLifecycleOwner,
            object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    if (value == null) return
                    val value = value as Boolean
                    Logger.debug("$logTag onTimeOutCallback() observe $value")

                    if (isAttachedAndVisible()) {
                        deviceSettingViewModel.setRequestFailed(true)
                        showErrorDialog(::navigateUp)
                    } else {
                        // No setting has been loaded from the device yet
                        if (deviceSettingViewModel.treatJamAssistEnabled.value == null) {
                            treatJamAssistViewModel.onLoadFailed()
                            showErrorDialog(::navigateUp)
                        }
                    }
                }
            },
        )
    }
}
