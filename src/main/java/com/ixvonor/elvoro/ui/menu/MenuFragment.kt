/*
 * Runs the app's menu screen: a subscription card, a Compose list of store, referral, help and
 * debug entries, one label per paired device, footer links and the app version. Card content comes
 * from MenuViewModel: the license state flow feeds updateSubscriptionUi, and the resulting
 * uiStateFlow is rendered into the data-bound views. LiveData events report firmware-update dots,
 * errors and license-resume results. The deep-link manager, held here as navState, carries state
 * across screens: a pending deep-link target, the too-many-devices alert step and the
 * cancel-subscription flag. onStart and the UI-state collector read and clear that state. Every
 * navigation call names menuFragment as the expected current destination.
 */
package com.ixvonor.elvoro.ui.menu

import eventlog.EventLogManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.WebUrls
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkAction
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.custom.CustomLabel
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.PetTypeHelper
import ui.base.compose_component.StyledTextBuilder
import ui.base.compose_component.ToolBarWithIcons
import ui.base.compose_component.settingItem
import ui.base.compose_component.settingRow
import app.databinding.MenuFragmentBinding
import app.util.applyUnderline
import app.util.setClickableLink
import app.util.addQueryParams
import app.util.findNavControllerOrNull
import app.util.screenY
import app.util.navigateIfFromStart
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import app.util.showSnackbar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media.I18NUtil
import app.media.Utility

class MenuFragment : BaseMVVMFragment<MenuFragmentBinding>() {

    /**
     * Prefix for every log line written by this fragment; it is also returned as logTag.
     */
    private val tag = "MenuFragment"
    override val logTag: String get() = tag

    private val layoutResId: Int = R.layout.menu_fragment
    override val layoutId: Int get() = layoutResId

    /**
     * Koin resolves the view model lazily on first access.
     */
    override val viewModel: MenuViewModel by viewModel()

    /**
     * The deep-link manager's pending target, device index, too-many alert step and cancel flag
     * are read and reset throughout this fragment.
     */
    private val navState by lazy { viewModel.deepLinkManager }
    private val deviceManager by lazy { viewModel.deviceManager }

    /**
     * Holds the binding between setBinding calls; bindingOrNull returns it, so it stays null until
     * the base class supplies a binding.
     */
    var menuBinding: MenuFragmentBinding? = null

    override val bindingOrNull: MenuFragmentBinding? get() = menuBinding

    override fun setBinding(binding: MenuFragmentBinding?) {
        menuBinding = binding
    }

    /* ---------- Init ---------- */

    override fun initViews() {
        // Lets the layout's data-binding expressions read from this view model before its data is
        // initialised.
        binding.viewModel = viewModel
        viewModel.initData()
    }

    override fun initViewModel() {
        setToolBarState(
            BaseMVVMFragment.ToolBarState.ShowTitle(
                composeComponent = {
                    ToolBarWithIcons(getString(R.string.menu_title))
                }
            )
        )

        // Recomputes the card for each license-state emission, but flowWithLifecycle collects only
        // while the fragment is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.accountManager
                .licenseStateFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { subscriptionState ->

                    val isElvoroOwner = viewModel.deviceManager.deviceCount > 0

                    // Both flags come from the same device count, so two devices give true for
                    // both and zero devices give false for both.
                    val isPrimaryAccount = viewModel.deviceManager.deviceCount != 0
                    // Skips the update if the fragment is no longer attached to a context.
                    context?.let {
                        viewModel.updateSubscriptionUi(it, subscriptionState, isElvoroOwner, isPrimaryAccount)
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous emission's block if it is still suspended, so
            // only the newest state finishes rendering.
            viewModel.uiStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { state ->

                    // 1) card/hint
                    if (state.actionType != null) binding.subscriptionLayout.setVisible()
                    else binding.subscriptionLayout.setGone()
                    // A null icon leaves the previously shown drawable in place rather than
                    // clearing it.
                    if (state.icon != null) {
                        binding.menuServiceIcon.setImageDrawable(state.icon)
                    }

                    if (state.actionType != null) {
                        binding.subscriptionLayout.isClickable = true
                        // The listener captures this emission's state; the red dot's visibility is
                        // read at click time so the log records whether the hint was showing.
                        binding.subscriptionLayout.setDebouncedClickListener {
                            val isActive = binding.menuFdnLicenseActionRedDotImage.isVisible
                            state.actionType?.let { subscriptionItem ->
                                executeMenuAction(subscriptionItem)
                                viewModel.logActionClick(subscriptionItem, isActive)
                            }
                        }
                    } else {
                        // With no action type the card is not clickable, but the listener set by
                        // an earlier state is not removed.
                        binding.subscriptionLayout.isClickable = false
                    }

                    // 2) title/subtitle/expire
                    if (state.title == null) binding.menuFdnLicensePlanNameText.setGone()
                    else binding.menuFdnLicensePlanNameText.setVisible().also {
                        // Each text field follows the same rule: null hides the view, and non-null
                        // shows it and sets its text.
                        binding.menuFdnLicensePlanNameText.text = state.title
                    }
                    if (state.planDescription == null) binding.menuFdnLicenseStatusText.setGone()
                    else binding.menuFdnLicenseStatusText.setVisible().also {
                        binding.menuFdnLicenseStatusText.text = state.planDescription
                    }

                    if (state.planInteractiveDescription == null) binding.menuFdnLicenseContentText.setGone()
                    else binding.menuFdnLicenseContentText.setVisible().also {
                        binding.menuFdnLicenseContentText.text = state.planInteractiveDescription
                    }
                    // When a hint link exists, the content text is rebuilt with that link as a
                    // clickable span coloured shopping_red; taps on the span go to
                    // onClickLinkText.
                    state.planFrontDomainHintDescription?.let { link ->
                        context?.let {
                            binding.menuFdnLicenseContentText.text =
                                state.planInteractiveDescription.toString().setClickableLink(link, R.color.shopping_red, ::onClickLinkText)
                        }
                    }

                    // 3) Action button
                    if (state.actionText.isNullOrEmpty()) binding.menuFdnLicenseActionButton.setGone()
                    else binding.menuFdnLicenseActionButton.setVisible().also {
                        binding.menuFdnLicenseActionButton.text = state.actionText
                    }
                    if (state.actionType != null) {
                        binding.menuFdnLicenseActionButton.isClickable = true
                        binding.menuFdnLicenseActionButton.setDebouncedClickListener {
                            val isActive = binding.menuFdnLicenseActionRedDotImage.isVisible
                            state.actionType?.let { buttonAction ->
                                executeMenuAction(buttonAction)
                                viewModel.logActionClick(buttonAction, isActive)
                            }
                        }
                    } else {
                        binding.menuFdnLicenseActionButton.isClickable = false
                    }

                    // The arrow appears only when the card has an action to run.
                    binding.customLabelArrow.isVisible = state.actionType != null

                    // Once real menu state has arrived, show the pending too-many-devices alert
                    if (state != MenuViewModel.MenuUiState() &&
                        navState.tooManyAlertStep == TooManyAlertStep.STEP_2_MENU
                    ) {
                        // Uses the fragment's scope and waits 10 ms, so showTooManyAlertIfNeeded
                        // runs after this collector pass has returned.
                        lifecycleScope.launch(Dispatchers.Main) {
                            delay(10L)
                            showTooManyAlertIfNeeded()
                        }
                    }
                }
        }

        // The log records whether the account label's red dot was visible when it was tapped.
        binding.accountLabel.setDebouncedClickListener {
            viewModel.logMenuClick("Account", binding.accountLabel.isTitleRedDotVisible)
            toAccountPage()
        }

        binding.menuEntryList.setContent {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both lists start empty, so their sections and dividers stay hidden until the
                // view model emits.
                val menuPageMenuItem = viewModel.menuEntryItem.collectAsState(emptyList())
                val menuHelpItem = viewModel.menuHelpItem.collectAsState(emptyList())
                var helpRedDot by remember {
                    mutableStateOf(false)
                }
                // Runs once when this composition is entered; the result is kept in remembered
                // state, so a later change to the red dot needs a new composition.
                LaunchedEffect(Unit) {
                    helpRedDot = viewModel.hasHelpRedDot()
                }

                // Divider rules: a divider above the section, one after each item except the last,
                // and a closing divider. For example, two items give a divider after index 0 only.
                if (menuPageMenuItem.value.isNotEmpty()) {
                    Divider()
                    menuPageMenuItem.value.forEachIndexed { index, menuEntryItem ->
                        when (menuEntryItem) {
                            MenuViewModel.MenuEntryItem.ELVORO_STORE -> {
                                val title = getString(R.string.page_title_store)
                                val iconRes = R.drawable.btn_item_settings_buy
                                val showSystemArrow = true
                                val showHorizontalDivider = index != menuPageMenuItem.value.size - 1
                                settingItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    iconRes = iconRes,
                                    title = StyledTextBuilder(title).toAnnotatedString(),
                                    titleSize = 16,
                                    clickable = showSystemArrow,
                                    showDivider = showHorizontalDivider,
                                    onClick = {
                                        toElvoroStore()
                                        viewModel.logMenuClick("Elvoro Store", false)
                                    }
                                )
                            }

                            MenuViewModel.MenuEntryItem.REFERRAL_ENTRY -> {
                                // The title has two lines; StyledTextBuilder then colours the
                                // title and subtitle by matching their text, and sizes the title
                                // at 16.
                                val title = getString(R.string.menu_refer_title) + "\n" + getString(R.string.menu_refer_subtitle)
                                val iconRes = R.drawable.btn_item_settings_refer
                                val showSystemArrow = true
                                val showHorizontalDivider = index != menuPageMenuItem.value.size - 1

                                val newTitle = StyledTextBuilder(title)
                                    .addColor(
                                        text = getString(R.string.menu_refer_title),
                                        color = colorResource(id = R.color.customer_love_coral)
                                    )
                                    .addSize(
                                        text = getString(R.string.menu_refer_title),
                                        size = 16
                                    )
                                    .addColor(
                                        text = getString(R.string.menu_refer_subtitle),
                                        color = colorResource(id = R.color.gray_7e)
                                    )
                                    .toAnnotatedString()

                                // The base size of 14 applies to the subtitle; the title part is
                                // raised to 16 by the builder above.
                                settingItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    iconRes = iconRes,
                                    title = newTitle,
                                    titleSize = 14,
                                    clickable = showSystemArrow,
                                    showDivider = showHorizontalDivider,
                                    onClick = {
                                        viewModel.logMenuClick("Free Elvoro Nanny", false)
                                        forwardReferralEntry()
                                    }
                                )
                            }
                        }
                    }
                    Divider()
                }

                if (menuHelpItem.value.isNotEmpty()) {
                    // A 20 dp gap separates the help section from the entry section above it.
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp))
                    Divider()
                    menuHelpItem.value.forEachIndexed { index, helpItem ->
                        when (helpItem) {
                            MenuViewModel.MenuHelpItem.HELP_ENTRY -> {
                                val title = getString(R.string.menu_help)
                                val iconRes = R.drawable.btn_item_settings_help
                                // The help badge mirrors the value loaded by the LaunchedEffect;
                                // it is false until that call returns.
                                val showHelpRedDot = helpRedDot
                                val showSystemArrow = true
                                val showHorizontalDivider = index != menuHelpItem.value.size - 1

                                settingItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    iconRes = iconRes,
                                    showBadge = showHelpRedDot,
                                    title = StyledTextBuilder(title).toAnnotatedString(),
                                    titleSize = 16,
                                    clickable = showSystemArrow,
                                    showDivider = showHorizontalDivider,
                                    onClick = {
                                        viewModel.logMenuClick("Help", helpRedDot)
                                        toHelpPage()
                                    }
                                )
                            }

                            // The debug entry uses settingRow with no icon; its test tag lets UI
                            // tests find it. It logs nothing when clicked.
                            MenuViewModel.MenuHelpItem.DEBUG_TOOL_ENTRY -> {
                                val title = getString(R.string.debug_tool_title)
                                val showSystemArrow = true
                                val showHorizontalDivider = index != menuHelpItem.value.size - 1

                                settingRow(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .testTag("debug_tool"),
                                    title = StyledTextBuilder(title).toAnnotatedString(),
                                    titleSize = 16,
                                    clickable = showSystemArrow,
                                    showDivider = showHorizontalDivider,
                                    onClick = {
                                        findNavControllerOrNull()?.navigateIfFromStart(
                                            R.id.menuFragment,
                                            R.id.debugToolFragment,
                                            R.id.action_menuFragment_to_debugToolFragment
                                        )
                                    }
                                )
                            }
                        }
                    }
                    Divider()
                }
            }
        }

        // The footer links are underlined text views. The terms and privacy links pass the user's
        // Locale, or null when there is no user, plus a page title.
        binding.safetyText.applyUnderline()
        binding.safetyText.setDebouncedClickListener {
            viewModel.logMenuClick("Safety Information", false)
            openWebPage(WebUrls.safetyInfoUrl())
        }

        binding.legalText.applyUnderline()
        binding.legalText.setDebouncedClickListener {
            viewModel.logMenuClick("Terms and Conditions", false)
            val user = viewModel.accountManager.user
            openWebPage(WebUrls.termsUrl(user?.Locale), getString(R.string.menu_terms_and_condition))
        }

        binding.policyText.applyUnderline()
        binding.policyText.setDebouncedClickListener {
            viewModel.logMenuClick("Privacy Policy", false)
            val user = viewModel.accountManager.user
            openWebPage(WebUrls.privacyPolicyUrl(user?.Locale), getString(R.string.menu_privacy_policy))
        }

        binding.deleteAccountText.applyUnderline()
        binding.deleteAccountText.setDebouncedClickListener {
            viewModel.logMenuClick("Delete Account", false)
            toAccountDelete()
        }

        // Version text shows the app's version name through a formatted string resource.
        context?.also {
            binding.versionText.text =
                it.getString(
                    R.string.menu_version,
                    Utility.getAppVersionName(it)
                )
        }

        // re-render devices list
        renderDeviceList()

        // LinkMovementMethod is what lets the clickable span set on this view receive taps.
        binding.menuFdnLicenseContentText.movementMethod = LinkMovementMethod.getInstance()

        // Asks the view model to reload menu data once all collectors and the Compose content are
        // in place.
        viewModel.refreshMenu()
    }

    override fun initListeners() {
        // Each event pairs a device index with whether it needs an update. The index must match a
        // label position from addDeviceItem, because that child is cast to CustomLabel.
        viewModel.deviceFwUpdateEvent.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.info("$tag deviceFwUpdateEvent, index: ${it.first}, isNeedUpdate: ${it.second}")
            val view = binding.deviceContainer[it.first] as CustomLabel
            view.setTitleRedDot(it.second)
        }

        viewModel.errorUiEvent.observe(viewLifecycleOwner) { pair ->
            pair ?: return@observe

            when (pair.first) {
                // The raw error message is shown only in non-release builds; release builds show
                // nothing for this type.
                MenuViewModel.ErrorUiType.SNACK -> {
                    if (ElvoroApp.buildType != "release") {
                        showSnackbar(binding.root, "activate failed, debug msg: ${pair.second}")
                    }
                }

                MenuViewModel.ErrorUiType.TRIAL_ACTIVATE_ERROR_DIALOG -> {
                    // The trial-conflict dialog's left and right buttons both only dismiss it.
                    showCustomHintDialog(
                        imageResId = R.drawable.icon_alert_common,
                        message = getString(R.string.md_account_already_have_trial_license_msg),
                        leftBtnFunc = TrialDialogRetry(),
                        rightBtnStr = getString(R.string.g_ok),
                        rightBtnFunc = TrialDialogOk()
                    )
                }

                MenuViewModel.ErrorUiType.SOMETHING_WRONG -> {
                    // Both no-network and something-wrong dialogs offer two buttons: one only
                    // dismisses, the other dismisses and reloads the license.
                    showDialogSomethingWrong(
                        cancelBtnFunc = WrongRetryListener(),
                        midBtnFunc = WrongRetryAndRefreshListener()
                    )
                }

                MenuViewModel.ErrorUiType.NO_NETWORK -> {
                    showDialogNoNetwork(
                        NoNetworkRetryListener(),
                        NoNetworkRetryAndRefreshListener()
                    )
                }
            }
        }

        // Handles the result of resumeLicense, which is started from executeMenuAction for a
        // Reactivate action.
        viewModel.resumeLicenseStatus.observe(viewLifecycleOwner) {
            it ?: return@observe
            Logger.debug("$tag resumeLicenseStatus: $it")

            when (it) {
                MenuViewModel.ResumeLicenseStatus.FAIL -> {
                    showBasicAlertDialog(
                        message = getString(R.string.menu_resume_license_fail_msg),
                        positiveStr = getString(R.string.g_ok),
                        positiveFunc = { _, _ -> }
                    )
                }

                // The resumed plan is read again, so the card shows it.
                MenuViewModel.ResumeLicenseStatus.SUCCESS -> {
                    viewModel.reloadLicense()
                }

                // RE_SIGN means the plan can't resume in place, so the resume-subscription web
                // page opens instead.
                MenuViewModel.ResumeLicenseStatus.RE_SIGN -> {
                    openWebPage(WebUrls.resumeSubscriptionUrl())
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Deep-link navigation comes first. The cancel-success alert shows only when no target was
        // handled and no too-many alert is pending. The flag is cleared before showing, so the
        // alert appears once.
        if (!handleNavTarget() &&
            navState.tooManyAlertStep != TooManyAlertStep.STEP_2_MENU &&
            navState.isCancelSubscriptionSuccess
        ) {
            navState.isCancelSubscriptionSuccess = false

            showBasicAlertDialog(
                message = getString(R.string.account_cancel_subscription_success_msg),
                positiveStr = getString(R.string.g_ok),
                positiveFunc = { _, _ -> }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$tag onViewCreated()")
    }

    override fun dismissLoadingView() {
        Logger.error("$tag loadingTimeout")
    }

    /**
     * Returns true when a deep-link target caused navigation. DefaultAction returns false without
     * touching state, and unknown targets reset the state and return false.
     */
    private fun handleNavTarget(): Boolean {
        val navTarget = navState.deepLinkState
        Logger.debug("$tag check navTarget: $navTarget")
        // A negative stored index, such as -1, becomes 0 here; toDeviceSettingPage then rejects
        // any index too large for the current device count.
        val deviceIndex = navState.currentIndex.coerceAtLeast(0)
        var isHandled = false

        if (navTarget != DeepLinkAction.DefaultAction) {
            Logger.debug("$tag onStart $navTarget, deviceIndex: $deviceIndex")

            when (navTarget) {
                DeepLinkAction.PageHelp -> {
                    // Help and account targets reset the state before navigating, so returning to
                    // this screen does not repeat them.
                    navState.resetState()
                    toHelpPage()
                }

                DeepLinkAction.PageAccount,
                DeepLinkAction.PageEventTwoStep -> {
                    // The two-step target stays set for the account page to open it next.
                    if (navTarget == DeepLinkAction.PageAccount) navState.resetState()
                    toAccountPage()
                }

                DeepLinkAction.PageDeviceSetting,
                DeepLinkAction.PageEventResetWifi,
                DeepLinkAction.PageEventUpgradeFirmware,
                DeepLinkAction.PageNightVision,
                DeepLinkAction.PageDeviceVolume,
                DeepLinkAction.PageEventTossTreatSound,
                DeepLinkAction.PageEventSoundAlert,
                DeepLinkAction.PageEventScheduleOnOff,
                DeepLinkAction.PageLiveResolution,
                DeepLinkAction.PageEventSoldeNorSetting,
                DeepLinkAction.PageAutoCalming,
                DeepLinkAction.PageEventVoiceControl -> {
                    // Device-setting targets all open the same page and leave the deep-link state
                    // set.
                    toDeviceSettingPage(deviceIndex)
                }

                else -> {
                    navState.resetState()
                    return false
                }
            }
            isHandled = true
        }

        return isHandled
    }

    /**
     * Returns true when the pending step is STEP_2_MENU and navigation to the alert dialog was
     * requested. The camera-settings title's screen Y position is passed as posY to the dialog.
     */
    fun showTooManyAlertIfNeeded(): Boolean {
        if (navState.tooManyAlertStep == TooManyAlertStep.STEP_2_MENU) {
            val directions = MenuFragmentDirections.actionMenuFragmentToSaTooManyAlertDialog(
                posY = binding.cameraSettingTitle.screenY
            )
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.menuFragment,
                R.id.SaTooManyAlertDialog,
                directions,
                true
            )

            return true
        }

        return false
    }

    /**
     * Maps each card action to either a view-model call (resume, trial, re-sign) or a web page
     * (learn more, subscribe, update card).
     */
    fun executeMenuAction(actionBtnType: MenuViewModel.MenuActionType) {
        Logger.info("$tag, executeMenuAction: $actionBtnType")
        when (actionBtnType) {
            is MenuViewModel.MenuActionType.Reactivate -> {
                viewModel.resumeLicense()
            }

            is MenuViewModel.MenuActionType.StartTrial -> {
                viewModel.activateTrial()
            }

            is MenuViewModel.MenuActionType.LearnMore -> {
                openWebPage(WebUrls.learnMoreUrl(viewModel.accountManager))
            }

            is MenuViewModel.MenuActionType.Subscribe -> {
                openPetTypeWebPage()
            }

            is MenuViewModel.MenuActionType.Churn -> {
                viewModel.reSign()
            }

            is MenuViewModel.MenuActionType.UpdatePayment -> {
                openWebPage(WebUrls.updateCardUrl())
            }
        }
    }

    /**
     * Always passes the user's choice to the callback: true for Yes and false for No.
     */
    fun showDefaultUiDialog(showDefault: (Boolean) -> Unit) {
        showBasicAlertDialog(
            message = "Do you want to show the default UI?",
            positiveStr = "Yes",
            positiveFunc = { _, _ ->
                showDefault(true)
            },
            negativeStr = "No",
            negativeFunc = { _, _ ->
                showDefault(false)
            }
        )
    }

    /**
     * Logs the tap as a web subscription link click before opening the URL in the in-app web page.
     */
    private fun onClickLinkText(link: String) {
        Logger.info("$tag onClickLinkText(), link: $link")
        viewModel.logMenuClick("Web Subscription Link", false)
        openWebPage(link)
    }

    /**
     * With isPopup set, the URL goes to the deep-link manager. Otherwise it opens the in-app web
     * page fragment, with an empty title when none is given.
     */
    fun openWebPage(url: String, title: String? = null, isPopup: Boolean = false) {
        if (isPopup) {
            navState.openWebPage(url)
        } else {
            val directions = MenuFragmentDirections.actionMenuFragmentToWebPageFragment(url, title = title ?: "")
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.menuFragment,
                R.id.webPageFragment,
                directions
            )
        }
    }

    /**
     * The trial dialog's two listeners both only dismiss the dialog.
     */
    inner class TrialDialogRetry : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissCustomDialog()
        }
    }

    inner class TrialDialogOk : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissCustomDialog()
        }
    }

    /**
     * Like toAccountPage and toAccountDelete, this does nothing when there is no nav controller.
     */
    fun toHelpPage() {
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.menuFragment,
            R.id.helpFragment,
            R.id.action_menuFragment_to_helpFragment
        )
    }

    fun toAccountPage() {
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.menuFragment,
            R.id.accountFragment,
            R.id.action_menuFragment_to_accountFragment
        )
    }

    fun toAccountDelete() {
        findNavControllerOrNull()?.navigateIfFromStart(
            R.id.menuFragment,
            R.id.accountDeleteFragment,
            R.id.action_menuFragment_to_accountDeleteFragment
        )
    }

    fun toElvoroStore() {
        Logger.info("$tag toElvoroStore()")
        // The store URL is keyed by the lowercased device country; for example, "US" becomes "us".
        // A null URL from storeUrl means nothing opens.
        val locale = Locale.getDefault().country
            .lowercase(Locale.ROOT)

        WebUrls.storeUrl(locale)?.also {
            openWebPage(it)
        }
    }

    fun toDeviceSettingPage(deviceIndex: Int) {
        // Rejects out-of-range indexes; for example, with two devices index 2 is logged and
        // ignored.
        if (deviceIndex >= deviceManager.deviceCount) {
            Logger.error("$tag toDeviceSettingPage(), wrong deviceIndex: $deviceIndex")
            return
        }

        val directions = MenuFragmentDirections.actionMenuFragmentToDeviceSettingFragment(
            deviceIndex = deviceIndex
        )
        findNavControllerOrNull()?.navigateIfFromStartWithDirections(
            R.id.menuFragment,
            R.id.deviceSettingFragment,
            directions
        )
    }

    /**
     * Does nothing when referral is disabled. Debug builds ask whether the referral page should
     * use its default UI; other builds use the one-argument route.
     */
    fun forwardReferralEntry() {
        if (viewModel.accountManager.isReferralEnabled) {
            if (ElvoroApp.buildType == "debug") {
                // Debug builds can choose whether the referral page shows its default UI
                showDefaultUiDialog { isDefault ->
                    val directions = MenuFragmentDirections.actionMenuFragmentToReferralFragment(
                        ReferralFragment.ReferralType.REFERRAL,
                        isDefault
                    )
                    findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                        R.id.menuFragment,
                        R.id.referralFragment,
                        directions
                    )
                }
            } else {
                val directions = MenuFragmentDirections.actionMenuFragmentToReferralFragment(
                    ReferralFragment.ReferralType.REFERRAL
                )
                findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                    R.id.menuFragment,
                    R.id.referralFragment,
                    directions
                )
            }
        }
    }

    /**
     * Retry only dismisses the dialog, while the refresh variant also reloads the license state.
     */
    inner class NoNetworkRetryListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissCustomDialog()
        }
    }

    inner class NoNetworkRetryAndRefreshListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissCustomDialog()
            viewModel.reloadLicense()
        }
    }

    /**
     * The something-wrong dialog uses the same pair: one listener dismisses, the other also
     * reloads the license.
     */
    inner class WrongRetryListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissCustomDialog()
        }
    }

    inner class WrongRetryAndRefreshListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissCustomDialog()
            viewModel.reloadLicense()
        }
    }

    /**
     * The first device gets an upper divider and the last a lower one; for example, with three
     * devices index 0 gets the upper and index 2 the lower, and a single device gets both. Each
     * device's update status is requested, and the answer arrives through deviceFwUpdateEvent.
     */
    fun renderDeviceList() {
        val devices = viewModel.deviceManager.deviceList

        for ((index, device) in devices.withIndex()) {
            Logger.debug("$tag device name: ${device.getDisplayName()}")
            val showUpperDivider = index == 0
            val showLowerDivider = devices.size == index + 1
            addDeviceItem(index, device, showUpperDivider, showLowerDivider)
            viewModel.requestDeviceUpdateStatus(index)
        }
    }

    fun addDeviceItem(
        index: Int,
        device: Device,
        showUpperDivider: Boolean,
        showLowerDivider: Boolean
    ) {
        // The red-dot state is read once when the label is built, and that same value is logged on
        // click.
        val hasRedDot = viewModel.hasDeviceRedDot(index)
        val customLabelView = CustomLabel.CustomLabelBuilder(requireContext())
            .setTitle(device.getDisplayName())
            .setIcon(if (device.isNotMini()) R.drawable.ic_menu_device_elvoro else R.drawable.ic_menu_device_mini)
            .setTitleRedDot(hasRedDot)
            .setArrowVisible(true)
            .setUpperDividerVisible(showUpperDivider)
            .setDividersVisible(showLowerDivider)
            .setOnClickListener {
                viewModel.logMenuClick("Camera $index", hasRedDot)
                toDeviceSettingPage(index)
            }
            .label

        // Each label's id is a fixed base plus its index, so labels get distinct ids.
        customLabelView.id = 2131362505 + index
        // Inserting at the device index keeps each child's position equal to its device index,
        // which the firmware-update observer relies on.
        binding.deviceContainer.addView(customLabelView, index)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Logs an analytics event each time the menu resumes, not only on first display.
        EventLogManager.logEvent("Menu Showed")
    }

    fun openPetTypeWebPage() {
        // A null pet-type state falls back to DOG_ONLY, the same as DOG_NANNY. The chosen
        // parameter is stored before it is added to the URL.
        val parameter = when (PetTypeHelper.multiNannyState.value as PetTypeHelper.MultiNannyState?) {
            PetTypeHelper.MultiNannyState.CAT_NANNY -> PetTypeHelper.WebPetTypeParameter.CAT_ONLY
            PetTypeHelper.MultiNannyState.GENERIC -> PetTypeHelper.WebPetTypeParameter.GENERIC
            PetTypeHelper.MultiNannyState.DOG_NANNY -> PetTypeHelper.WebPetTypeParameter.DOG_ONLY
            null -> PetTypeHelper.WebPetTypeParameter.DOG_ONLY
        }
        PetTypeHelper.setWebPetTypeParameter(parameter)

        // The subscription URL gets the pet type plus fixed source and medium parameters that mark
        // the visit as coming from the app menu.
        openWebPage(
            WebUrls.subscriptionUrl().addQueryParams(
                mapOf("pet_type" to parameter.value, "utm_source" to "app", "utm_medium" to "menu")
            )
        )
    }
}
