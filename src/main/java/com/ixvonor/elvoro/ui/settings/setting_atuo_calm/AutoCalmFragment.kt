/*
 * Runs the auto calm settings screen for one device: Compose content hosted in a view-binding
 * layout, with edits held in AutoCalmViewModel and device state held in the activity-wide
 * DeviceSettingViewModel. On start it passes the navigation device id to both view models and
 * seeds tempAutoCalmData, either from a copy of the saved autoCalmData or from a fresh AutoCalm
 * while it polls the P2P link. The content is drawn only while featureState is ACTIVE. On back
 * press it builds a setting, compares it with the saved one and either sends setAutoCalm or leaves
 * at once. After a send, the page closes from the on/off command, failure or timeout callbacks.
 */
package com.ixvonor.elvoro.ui.settings.setting_atuo_calm

import android.content.DialogInterface
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import app.adapters.ThemeColors
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.FeatureState
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.ixvonor.elvoro.device.p2p.cmd.data.AutoCalm
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.util.ComposeUtil
import app.databinding.FragmentAutoCalmBinding
import ui.base.compose_component.ToolBarWithTitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.devicesetting.DeviceSettingViewModel
import app.ui.compose.AutoCalmOnboardingScreen
import components.SettingSubSwitchItem
import components.SettingSwitchItem
import components.SoundSelectionSection
import ui.effect.clickableOnClick
import app.settings.composables.SettingSwitch
import soldenor.SoldeNorFragmentArgs
import logging.Logger

/**
 * Keeps its binding in currentBinding through the setBinding and bindingOrNull overrides, and
 * keeps the last toast so that a new one can replace it.
 */
class AutoCalmFragment: BaseMVVMFragment<FragmentAutoCalmBinding>() {
    private var currentBinding: FragmentAutoCalmBinding? = null
    /**
     * Kept between events so that each new "playing" event cancels the toast still on screen
     * before showing its own, instead of stacking them.
     */
    private var toast: Toast? = null

    override val logTag: String = "AutoCalmFragment"
    override val bindingOrNull: FragmentAutoCalmBinding? get() = currentBinding
    override fun setBinding(binding: FragmentAutoCalmBinding?) {
        this.currentBinding = binding
    }

    override val layoutId = R.layout.fragment_auto_calm
    /**
     * Left empty because the whole UI is built by setContent in initViewModel.
     */
    override fun initViews() {}

    override val viewModel: AutoCalmViewModel by viewModel()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so autoCalmData, tempAutoCalmData
     * and the command callbacks are the same objects other fragments of that activity see.
     */
    val sharedViewModel: DeviceSettingViewModel by sharedViewModel()
    private val navArgs: SoldeNorFragmentArgs by navArgs()

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED; if recorderHelper is null, the result is dropped by the
     * safe call.
     */
    private val permissionLauncher4: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        createPermissionCallback {
            viewModel.recorderHelper?.onPermissionResult()
        }
    )

    override fun initViewModel() {
        // The device id goes to both view models first, because initData and startGetP2pData read
        // sharedViewModel.deviceIndex.
        sharedViewModel.setDeviceIndex(navArgs.deviceId)
        viewModel.setupDeviceId(navArgs.deviceId)
        // If the fragment has no context, the sound list and selected sound are left
        // uninitialized.
        context?.let{
            viewModel.initializeSoundData(it)
            viewModel.initializeSelectedSound(it)
        }
        setupTopBar()
        // Runs before setContent so that tempAutoCalmData already holds a value when the observers
        // and the composition first read it.
        initData()
        requireBinding().autoCalmComposeView.setContent {
            // Under NOT_AVAILABLE and AVAILABLE the compose view stays blank.
            when (sharedViewModel.featureState) {
                FeatureState.NOT_AVAILABLE, FeatureState.AVAILABLE -> {} // do nothing
                FeatureState.ACTIVE -> {
                    // The full-page onboarding is declared before the scrolling settings column.
                    renderTooltipSheet()
                    renderContent()
                }
            }
        }
        viewModel.resetPlayingState()
    }

    override fun initListeners() {
        // LiveData delivers the value initData set as soon as the view lifecycle is active, so the
        // view model receives the starting data through this path too.
        sharedViewModel.tempAutoCalmData.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.info("${logTag} tempAutoCalmData() observe $it")
            viewModel.updateData(it)
        }

        sharedViewModel.onPlayAutoCalmAudioCmdCallback.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.debug("${logTag} onPlayAutoCalmAudioCmdCallback() success")
            viewModel.onPlayAutoCalmAudioCallback()
        }
        // Nothing is shown if the fragment is detached, since Toast needs a context.
        viewModel.onAutoCalmElvoroPlayingEvent.observe(viewLifecycleOwner) {
            it?: return@observe
            context ?: return@observe
            toast?.cancel()
            toast = Toast.makeText(
                context,
                getString(R.string.auto_calm_elvoro_playing_popup_msg),
                Toast.LENGTH_SHORT)
            toast?.show()
        }

        // Any non-null result closes the page; the value is only logged, not inspected.
        sharedViewModel.onSetAutoCalmOnOffCmdCallback.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.debug("$logTag onSetAutoCalmOnOffCmdCallback() observe $it")
            exitPage()
        }

        sharedViewModel.onRequestFailCallback.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.debug("$logTag onRequestFailCallback() observe $it")
            // A dialog is shown only while the page is in the foreground, and
            // setCoroutinesStatus(true) is called before it; a failure that arrives in the
            // background is ignored.
            if (isResumed) {
                sharedViewModel.setCoroutinesStatus(true)
                showTimeOutDialog { exitPage() }
            }
        }

        sharedViewModel.onTimeOutCallback.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.debug("$logTag onTimeOutCallback() observe $it")

            if (isResumed){
                sharedViewModel.setCoroutinesStatus(true)
                showTimeOutDialog { exitPage() }
            } else {
                if (sharedViewModel.autoCalmData.value == null) {
                    viewModel.intubationState()
                    showTimeOutDialog { exitPage() }
                }
            }
        }
    }

    /**
     * Also runs from the toolbar back icon. Each guard returns early, so a save starts only when
     * no onboarding, tooltip, recording or empty custom recording is pending.
     */
    override fun handleBackPress() {
        val state = viewModel.fullPageContent.value
        // ignore when onboarding is showing
        if (state.isShowOnboarding) {
            return
        }

        // if tool tip is showing, close it firstly
        if (state.isShowTooltip) {
            viewModel.onAutoCalmToolTipClick()
            return
        }
        // ignore event when recording sound
        if (viewModel.recordingState.isRecording) {
            return
        }

        // custom sound selected without a finished recording
        val currentSound = viewModel.currentSelectedSoundType
        // For example, if a custom sound is picked but the recording is not complete, the dialog's
        // OK resets the selection and saves, while "try again" just closes the dialog and stays on
        // the page.
        if (currentSound?.isCustomSound() == true && !viewModel.recordingState.isComplete) {
            showEmptyRecordingDialog()
            return
        }

        saveSettingOrExit()
    }

    /**
     * Overridden to only log, so the loading started by saveSettingOrExit is not hidden here; the
     * page ends through the command, failure or timeout callbacks.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    /**
     * Calls the base handleBackPress so that this class's guards are skipped, after the view model
     * has done its exit work.
     */
    private fun exitPage() {
        viewModel.onExitPage()
        super.handleBackPress()
    }

    /**
     * Equality decides whether anything is sent. If nothing was changed, the built setting equals
     * the saved one and the page exits at once. If the saved data is null, any built setting
     * differs, so it is sent and the page waits for the command callback.
     */
    private fun saveSettingOrExit() {
        showLoading()
        val newSetting = viewModel.buildAutoCalmSetting()
        val currentSetting = sharedViewModel.autoCalmData.value
        Logger.info("$logTag onBackPress isSettingChanged()= ${newSetting != currentSetting}")
        if (newSetting != currentSetting) {
            sharedViewModel.setAutoCalm(newSetting, "")
        } else {
            exitPage()
        }
    }

    private fun setupTopBar() {
        this.setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle(
                composeComponent = {
                    val context = LocalContext.current
                    ToolBarWithTitle(
                        title = context.getString(
                            R.string.auto_calm_nav_title,
                        ),
                        startContent = {
                            IconButton(onClick = { handleBackPress() }) {
                                Icon(Icons.Default.ArrowBack, contentDescription = null)
                            }
                        }
                    )
                }
            )
        )
    }

    private fun initData() {
        val tempAutoCalmData = sharedViewModel.tempAutoCalmData
        val autoCalmData = sharedViewModel.autoCalmData.value
        // A null saved value means nothing has loaded yet, so a default AutoCalm seeds the editor
        // while the device is queried. Otherwise a copy keeps tempAutoCalmData a separate instance
        // from autoCalmData.
        val initValue = when (autoCalmData) {
            null -> {
                startGetP2pData()
                AutoCalm()
            } // new data create
            else -> autoCalmData.copy()
        }
        tempAutoCalmData.value = initValue
        Logger.debug("$logTag initData() \n${sharedViewModel.autoCalmData.value.toString()} \n${sharedViewModel.tempAutoCalmData.value.toString()}")
    }

    private fun showEmptyRecordingDialog() {
        showBasicAlertDialog(
            message = getString(R.string.auto_calm_error_empty_recording),
            title = null,
            positiveStr = getString(R.string.g_ok),
            positiveFunc = DialogInterface.OnClickListener { _, _ ->
                viewModel.resetCustomSoundSelection()
                saveSettingOrExit()
            },
            positiveTextColor = R.color.ios_dialog_confirm_blue,
            negativeStr = getString(R.string.g_try_again),
            negativeFunc = DialogInterface.OnClickListener { _, _ -> dismissBasicAlertDialog() },
            negativeTextColor = R.color.ios_dialog_confirm_blue,
        )
    }
    /**
     * Runs on the main dispatcher in lifecycleScope and checks the P2P status every 200 ms, with
     * no attempt limit. The loop ends only after getAutoCalmOnOff is sent once on Connected, or
     * when the scope is cancelled, which isActive and delay both observe.
     */
    private fun startGetP2pData(){
        lifecycleScope.launch(Dispatchers.Main) {
            dismissLoadingWithCheck()
            sharedViewModel.setP2pLoading()
            // poll until the device is connected, then query the auto calm state once
            while (isActive) {
                val p2p = sharedViewModel.deviceManager.getElvoroP2P(sharedViewModel.deviceIndex).status
                if (p2p == P2PStatus.Connected) {
                    sharedViewModel.deviceManager.getElvoroP2P(sharedViewModel.deviceIndex).cmd.getAutoCalmOnOff()
                    break
                }
                delay(200)
            }
        }
    }

    /**
     * The pager has three pages with 0-based indices, but every report to the view model is
     * 1-based. For example, next on index 1 reports 2 and scrolls to index 2; next on index 2
     * reports 3, and since 3 is not below 3, intubationState runs instead of a scroll.
     */
    @Composable
    fun renderOnboarding() {
        // Keyed on Unit, so the shown event fires once each time the onboarding enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            viewModel.onOnboardingShown()
        }
        // Remembered across recompositions and set just before animateScrollToPage, so the
        // page-change callback that the scroll triggers can tell it was not a user swipe.
        var programmaticallyScrolled by remember { mutableStateOf(false) }
        val coroutineScope = rememberCoroutineScope()
        val pagerState = rememberPagerState(0) { 3 }
        AutoCalmOnboardingScreen(
            pagerState,
            {
                viewModel.onOnboardingSkipped(pagerState.currentPage + 1)
                viewModel.intubationState()
            },
            {
                val page = pagerState.currentPage + 1
                viewModel.onOnboardingNext(page)
                if (page < 3) {
                    coroutineScope.launch {
                        programmaticallyScrolled = true
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                } else {
                    viewModel.intubationState()
                }
            },
            { page, previousPage ->
                // swipes caused by the next button are not reported as user swipes
                if (programmaticallyScrolled) {
                    programmaticallyScrolled = false
                } else {
                    // For example, a user swipe from index 0 to index 1 reports (1, 2);
                    // onOnboardingPageShown is called for every page change, whether or not it
                    // came from a swipe.
                    viewModel.onOnboardingSwiped(previousPage + 1, page + 1)
                }
                viewModel.onOnboardingPageShown(page + 1)
            }
        )
    }

    /**
     * The opt-in is needed for testTagsAsResourceId, which exposes the test tags as resource ids
     * to UI tests.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun renderContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "AutoCalmSettingScreen"
                },
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            renderAutoCalmSwitch()
            // The sound picker and the extra option are composed only while auto calm is on, so
            // switching it off removes them from the tree.
            if (viewModel.isAutoCalmOn()) {
                renderSoundSection()
                renderExtraOptionSwitch()
            }
            renderLearnMore()
            Spacer(Modifier.height(104.dp))
        }
    }

    @Composable
    fun renderAutoCalmSwitch() {
        SettingSwitchItem(false) {
            // The switch shows the view model's current value and sends each toggle back to it;
            // the displayed state changes only through the view model.
            SettingSwitch(false, viewModel.isAutoCalmOn()) { viewModel.onAutoCalmSwitchChanged(it) }
        }
    }

    @Composable
    fun renderExtraOptionSwitch() {
        SettingSubSwitchItem {
            SettingSwitch(false, viewModel.isExtraOptionEnabled()) { viewModel.onExtraOptionChanged(it) }
        }
    }

    @Composable
    fun renderSoundSection() {
        val context = LocalContext.current
        // collectAsState makes the section recompose whenever either sound list flow emits.
        val soundList = viewModel.soundList.collectAsState().value
        val customSoundList = viewModel.customSoundList.collectAsState().value
        SoundSelectionSection(viewModel.getSoundSectionTitle(context)) {
            AutoCalmSoundOptions(customSoundList, context, soundList, this@AutoCalmFragment)
        }
    }

    @Composable
    fun renderTooltipSheet() {
        // Collected as state, so toggling isShowOnboarding recomposes the overlay. showFullPage is
        // called on every composition, and its content is empty unless onboarding is due.
        val fullPageContent = viewModel.fullPageContent.collectAsState().value
        showFullPage(BaseMVVMFragment.FullPageContent {
            if (fullPageContent.isShowOnboarding) {
                renderOnboarding()
            }
        })
    }

    @Composable
    fun renderLearnMore() {
        val context = LocalContext.current
        Spacer(Modifier.height(2.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableOnClick {
                    // Opens the FAQ at the "Auto Calming" topic and records the click in the view
                    // model.
                    sharedViewModel.openFaqPage("Auto Calming")
                    viewModel.onLearnMoreClick()
                }
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(R.drawable.ic_tooltip),
                "ic_tooltip_auto_calm_setting",
                Modifier.size(12.dp),
                ThemeColors.greyBlueDark
            )
            // Draws the learn-more text in grey-blue, with the learn_more_color string given a
            // deep-green SpanStyle.
            ComposeUtil.HighlightedText(
                Modifier
                    .padding(start = 4.dp)
                    .semantics { testTag = "learn_more_auto_calm_hint" },
                2,
                context.getString(R.string.auto_calming_faq_learn_more),
                TextStyle(
                    color = ThemeColors.greyBlueDark,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                ),
                context.getString(R.string.auto_calming_faq_learn_more_color),
                SpanStyle(color = ThemeColors.deepGreen)
            )
        }
    }
}
