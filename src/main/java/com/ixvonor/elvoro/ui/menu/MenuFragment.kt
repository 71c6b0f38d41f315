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
import com.ixvonor.elvoro.SubscriptionState
import com.ixvonor.elvoro.WebQueryParams
import com.ixvonor.elvoro.WebQueryUtmHelper
import com.ixvonor.elvoro.WebUrls
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.custom.CustomLabel
import com.ixvonor.elvoro.ui.dialog.sa_too_many_alert.TooManyAlertStep
import com.ixvonor.elvoro.ui.referral.ReferralFragment
import com.ixvonor.elvoro.util.NavState
import com.ixvonor.elvoro.util.PetTypeHelper
import ui.base.compose_component.StyledTextBuilder
import ui.base.compose_component.ToolBarWithIcons
import ui.base.compose_component.settingItem
import ui.base.compose_component.settingRow
import app.databinding.MenuFragmentBinding
import event.TimeEvent
import app.util.applyUnderline
import extension.createLinkText
import app.util.findNavControllerOrNull
import extension.getScreenY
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
import logging.Logger as AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppColors
import app.media.I18NUtil
import app.media.Utility

class MenuFragment : BaseMVVMFragment<MenuFragmentBinding>() {

    private val tag = "MenuFragment"
    override val logTag: String get() = tag

    private val layoutResId: Int = R.layout.menu_fragment
    override val layoutId: Int get() = layoutResId

    override val viewModel: MenuViewModel by viewModel()

    /**
     * These are resolved lazily on first access, so the view model is created before they are
     * read.
     */
    private val sessionHolder by lazy { viewModel.sessionHolder }
    private val navState by lazy { viewModel.navState }
    private val deviceManager by lazy { viewModel.deviceManager }

    var menuBinding: MenuFragmentBinding? = null

    override val bindingOrNull: MenuFragmentBinding? get() = menuBinding

    override fun setBinding(binding: MenuFragmentBinding?) {
        menuBinding = binding
    }

    /* ---------- Init ---------- */

    override fun initViews() {
        // The view model is bound before initData so the layout's bindings can see it from the
        // start.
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

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userManager
                .subscriptionState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { subscriptionState ->

                    val isElvoroOwner = viewModel.deviceManager.isElvoroOwner

                    // An account counts as primary when it has at least one primary device.
                    val isPrimaryAccount = viewModel.userManager.primaryDeviceCount != 0
                    context?.let {
                        viewModel.updateSubscriptionUi(it, subscriptionState, isElvoroOwner, isPrimaryAccount)
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.menuUiState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { state ->

                    // 1) card/hint
                    if (state.isSubscriptionVisible) binding.subscriptionLayout.setVisible()
                    else binding.subscriptionLayout.setGone()
                    if (state.licenseIcon != null) {
                        binding.menuFdnLicenseIcon.setImageDrawable(state.licenseIcon)
                    }

                    if (state.layoutAction != null) {
                        binding.subscriptionLayout.isClickable = true
                        binding.subscriptionLayout.setDebouncedClickListener {
                            // The red dot is read at click time, so the logged flag reflects what
                            // is shown when the user taps.
                            val isActive = binding.menuFdnLicenseActionRedDotImage.isVisible
                            state.layoutAction?.let { subscriptionItem ->
                                executeMenuAction(subscriptionItem)
                                viewModel.logActionClick(subscriptionItem, isActive)
                            }
                        }
                    } else {
                        binding.subscriptionLayout.isClickable = false
                    }

                    // 2) title/subtitle/expire
                    if (state.planName == null) binding.menuFdnLicensePlanName.setGone()
                    else binding.menuFdnLicensePlanName.setVisible().also {
                        binding.menuFdnLicensePlanName.text = state.planName
                    }
                    if (state.status == null) binding.menuFdnLicenseStatus.setGone()
                    else binding.menuFdnLicenseStatus.setVisible().also {
                        binding.menuFdnLicenseStatus.text = state.status
                    }

                    if (state.content == null) binding.menuFdnLicenseContent.setGone()
                    else binding.menuFdnLicenseContent.setVisible().also {
                        binding.menuFdnLicenseContent.text = state.content
                    }
                    // When links are present, this replaces the plain content text set above with
                    // a linked version. The LinkMovementMethod set in initViewModel is what makes
                    // those spans clickable.
                    state.links?.let { links ->
                        context?.let {
                            binding.menuFdnLicenseContent.text =
                                createLinkText(state.content.toString(), links, R.color.shopping_red, ::onClickLinkText)
                        }
                    }

                    // 3) Action button
                    if (state.actionText.isNullOrEmpty()) binding.menuFdnLicenseActionBtn.setGone()
                    else binding.menuFdnLicenseActionBtn.setVisible().also {
                        binding.menuFdnLicenseActionBtn.text = state.actionText
                    }
                    if (state.buttonAction != null) {
                        binding.menuFdnLicenseActionBtn.isClickable = true
                        binding.menuFdnLicenseActionBtn.setDebouncedClickListener {
                            val isActive = binding.menuFdnLicenseActionRedDotImage.isVisible
                            state.buttonAction?.let { buttonAction ->
                                executeMenuAction(buttonAction)
                                viewModel.logActionClick(buttonAction, isActive)
                            }
                        }
                    } else {
                        binding.menuFdnLicenseActionBtn.isClickable = false
                    }

                    binding.menuFdnLicenseActionRedDotImage.isVisible = state.isActionRedDotVisible
                    binding.customLabelArrow.isVisible = state.isArrowVisible

                    // Once real menu state has arrived, show the pending too-many-devices alert
                    if (state != MenuViewModel.MenuUiState() &&
                        navState.tooManyAlertStep == TooManyAlertStep.STEP_2_MENU
                    ) {
                        // The alert is launched a moment later, after this state has been applied
                        // to the views. Its vertical position is read from cameraSettingTitle on
                        // screen. This runs in the fragment's lifecycleScope, not the view's.
                        lifecycleScope.launch(Dispatchers.Main) {
                            delay(10L)
                            showTooManyAlertIfNeeded()
                        }
                    }
                }
        }

        binding.account.setDebouncedClickListener {
            viewModel.logMenuClick("Account", binding.account.hasRedDot())
            toAccountPage()
        }

        binding.menuComposeView.setContent {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both lists start empty, so each section and its dividers stay hidden until the
                // first emission.
                val menuPageMenuItem = viewModel.menuEntryItem.collectAsState(emptyList())
                val menuHelpItem = viewModel.menuHelpItem.collectAsState(emptyList())
                var helpRedDot by remember {
                    mutableStateOf(false)
                }
                // LaunchedEffect(Unit) reads the help red dot once when this content enters
                // composition. It is not re-read while the menu stays on screen.
                LaunchedEffect(Unit) {
                    helpRedDot = viewModel.hasHelpRedDot()
                }

                if (menuPageMenuItem.value.isNotEmpty()) {
                    Divider()
                    menuPageMenuItem.value.forEachIndexed { index, menuEntryItem ->
                        when (menuEntryItem) {
                            MenuViewModel.MenuEntryItem.ELVORO_STORE -> {
                                val title = getString(R.string.page_title_store)
                                val iconRes = R.drawable.btn_item_settings_buy
                                val showSystemArrow = true
                                // Every row except the last draws its own divider; the Divider
                                // after the loop closes the section. For three items, indices 0
                                // and 1 get dividers and index 2 does not.
                                val showHorizontalDivider = index != menuPageMenuItem.value.size - 1
                                settingItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    iconRes = iconRes,
                                    title = StyledTextBuilder(title).toAnnotatedString(),
                                    titleSize = 16,
                                    showSystemArrow = showSystemArrow,
                                    showHorizontalDivider = showHorizontalDivider,
                                    onClick = {
                                        toElvoroStore()
                                        viewModel.logMenuClick("Elvoro Store", false)
                                    }
                                )
                            }

                            MenuViewModel.MenuEntryItem.REFERRAL_ENTRY -> {
                                // Title and subtitle share one string on two lines. The builder
                                // below styles each part by matching its text.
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
                                        color = AppColors.subtitleGray
                                    )
                                    .toAnnotatedString()

                                settingItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    iconRes = iconRes,
                                    title = newTitle,
                                    titleSize = 14,
                                    showSystemArrow = showSystemArrow,
                                    showHorizontalDivider = showHorizontalDivider,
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
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp))
                    Divider()
                    menuHelpItem.value.forEachIndexed { index, helpItem ->
                        when (helpItem) {
                            MenuViewModel.MenuHelpItem.HELP_ENTRY -> {
                                val title = getString(R.string.menu_help)
                                val iconRes = R.drawable.btn_item_settings_help
                                val showHelpRedDot = helpRedDot
                                val showSystemArrow = true
                                val showHorizontalDivider = index != menuHelpItem.value.size - 1

                                settingItem(
                                    modifier = Modifier.fillMaxWidth(),
                                    iconRes = iconRes,
                                    showCustomRedDot = showHelpRedDot,
                                    title = StyledTextBuilder(title).toAnnotatedString(),
                                    titleSize = 16,
                                    showSystemArrow = showSystemArrow,
                                    showHorizontalDivider = showHorizontalDivider,
                                    onClick = {
                                        viewModel.logMenuClick("Help", helpRedDot)
                                        toHelpPage()
                                    }
                                )
                            }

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
                                    showSystemArrow = showSystemArrow,
                                    showHorizontalDivider = showHorizontalDivider,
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

        binding.safetyTextview.applyUnderline()
        binding.safetyTextview.setDebouncedClickListener {
            viewModel.logMenuClick("Safety Information", false)
            openWebPage(WebUrls.safetyInfoUrl())
        }

        binding.legalTextview.applyUnderline()
        binding.legalTextview.setDebouncedClickListener {
            viewModel.logMenuClick("Terms and Conditions", false)
            val user = viewModel.userManager.user
            openWebPage(WebUrls.termsUrl(user?.regionCode), getString(R.string.menu_terms_and_condition))
        }

        binding.policyTextview.applyUnderline()
        binding.policyTextview.setDebouncedClickListener {
            viewModel.logMenuClick("Privacy Policy", false)
            val user = viewModel.userManager.user
            openWebPage(WebUrls.privacyPolicyUrl(user?.regionCode), getString(R.string.menu_privacy_policy))
        }

        binding.deleteAccountTv.applyUnderline()
        binding.deleteAccountTv.setDebouncedClickListener {
            viewModel.logMenuClick("Delete Account", false)
            toAccountDelete()
        }

        context?.also {
            binding.versionTextview.text =
                it.getString(
                    R.string.menu_version,
                    Utility.getAppVersionName(it)
                )
        }

        // re-render devices list
        renderDeviceList()

        // Without LinkMovementMethod, the link spans in the content text would not respond to
        // taps.
        binding.menuFdnLicenseContent.movementMethod = LinkMovementMethod.getInstance()

        viewModel.refreshMenu()
    }

    override fun initListeners() {
        viewModel.deviceFwUpdateEvent.observe(viewLifecycleOwner) {
            // Null events are ignored; the same guard appears in the other observers.
            it ?: return@observe
            AppLogger.info("$tag deviceFwUpdateEvent, index: ${it.first}, isNeedUpdate: ${it.second}")
            // Device rows are inserted at positions matching their device index (see
            // addDeviceItem), so the event's index picks the row for that device. The cast assumes
            // every child up to that position is a CustomLabel.
            val view = binding.deviceContainer[it.first] as CustomLabel
            view.setTitleRedDot(it.second)
        }

        viewModel.errorUiEvent.observe(viewLifecycleOwner) { pair ->
            pair ?: return@observe

            when (pair.first) {
                MenuViewModel.ErrorUiType.SNACK -> {
                    // In release builds a SNACK error shows nothing.
                    if (ElvoroApp.buildType != "release") {
                        binding.root.showSnackbar("activate failed, debug msg: ${pair.second}")
                    }
                }

                // Both buttons of this dialog only dismiss it.
                MenuViewModel.ErrorUiType.TRIAL_ACTIVATE_ERROR_DIALOG -> {
                    showBasicAlertDialog(
                        iconId = R.drawable.icon_alert_common,
                        textBody = getString(R.string.md_account_already_have_trial_license_msg),
                        optionStartListener = TrialDialogRetry(),
                        optionEndText = getString(R.string.g_ok),
                        optionEndListener = TrialDialogOk(),
                        showContactLink = false,
                        applyCustomClickListener = true
                    )
                }

                MenuViewModel.ErrorUiType.SOMETHING_WRONG -> {
                    showDialogSomethingWrong(
                        buttonLeftListener = WrongRetryListener(),
                        buttonRightListener = WrongRetryAndRefreshListener()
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

        viewModel.closeMenuEvent.observe(viewLifecycleOwner) {
            it ?: return@observe

            // The Home target is set before popping, so the destination left on top can read it.
            // Passing false keeps backStackDestinationId itself on the stack.
            navState.setNavTarget(NavState.NavTarget.Home)
            findNavControllerOrNull()?.popBackStack(navState.backStackDestinationId, false)
        }

        viewModel.resumeLicenseStatus.observe(viewLifecycleOwner) {
            it ?: return@observe
            AppLogger.debug("$tag resumeLicenseStatus: $it")

            when (it) {
                MenuViewModel.ResumeLicenseStatus.FAIL -> {
                    showAlertDialog(
                        msg = getString(R.string.menu_resume_license_fail_msg),
                        positiveText = getString(R.string.g_ok),
                        positiveListener = { _, _ -> }
                    )
                }

                // If the license or its expire time is null, no expiry event is queued.
                MenuViewModel.ResumeLicenseStatus.SUCCESS -> {
                    (viewModel.userManager.subscriptionState.value as SubscriptionState)
                        .license?.expireTime?.also { utcMillis ->
                            addTimeEvent(utcMillis.toLong())
                        }
                }

                MenuViewModel.ResumeLicenseStatus.RE_SIGN -> {
                    viewModel.navState.webRequest.value = NavState.WebRequest.Url(WebUrls.resumeSubscriptionUrl())
                }
            }
        }

        navState.menuEvent.observe(viewLifecycleOwner) {
            it ?: return@observe

            // Only the Close event acts here; other menu events are ignored.
            if (it == NavState.MenuEvent.Close) {
                navigateUp()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // handleNavTarget runs first and short-circuits the check. When it handles a target, the
        // cancel-success dialog is skipped and the flag stays set for a later onStart. It is also
        // held back while the too-many-devices alert is waiting at STEP_2_MENU.
        if (!handleNavTarget() &&
            navState.tooManyAlertStep != TooManyAlertStep.STEP_2_MENU &&
            navState.needShowCancelSuccess
        ) {
            // The flag is cleared before showing the dialog, so it appears only once.
            navState.needShowCancelSuccess = false

            showAlertDialog(
                msg = getString(R.string.account_cancel_subscription_success_msg),
                positiveText = getString(R.string.g_ok),
                positiveListener = { _, _ -> }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.info("$tag onViewCreated()")

        // Device status is refreshed each time the view is created.
        viewModel.refreshDeviceStatus()
    }

    /**
     * On timeout this override only logs; it does not hide any view.
     */
    override fun dismissLoadingView() {
        AppLogger.error("$tag loadingTimeout")
    }

    private fun handleNavTarget(): Boolean {
        val navTarget = navState.navTarget
        AppLogger.debug("$tag check navTarget: $navTarget")
        val deviceIndex = navState.deviceIndex
        var isHandled = false

        if (navTarget != NavState.NavTarget.None) {
            AppLogger.debug("$tag onStart $navTarget, deviceIndex: $deviceIndex")

            when (navTarget) {
                NavState.NavTarget.Help -> {
                    navState.clearNavTarget()
                    toHelpPage()
                }

                NavState.NavTarget.Account -> {
                    navState.clearNavTarget()
                    toAccountPage()
                }

                NavState.NavTarget.ActiveAccount -> {
                    // With an inactive license, this returns false and the target stays set, so
                    // onStart may show the cancel-success dialog instead.
                    if (viewModel.userManager.mainLicenseState.isActive.not()) return false

                    toAccountPage()
                }

                NavState.NavTarget.DeviceSetting,
                NavState.NavTarget.DeviceWifi,
                NavState.NavTarget.DeviceFirmware,
                NavState.NavTarget.DeviceNightVision,
                NavState.NavTarget.DeviceSound,
                NavState.NavTarget.DeviceTreat,
                NavState.NavTarget.DeviceAlert,
                NavState.NavTarget.DeviceSchedule,
                NavState.NavTarget.DeviceSharing,
                NavState.NavTarget.DeviceLight,
                NavState.NavTarget.DeviceVideoQuality,
                NavState.NavTarget.DeviceRemove -> {
                    // Device targets do not clear the nav target here, unlike Help and Account.
                    toDeviceSettingPage(deviceIndex)
                }

                else -> {
                    // Any other target, including ones not listed above, is dropped so it cannot
                    // fire again on the next onStart.
                    navState.clearNavTarget()
                    return false
                }
            }
            isHandled = true
        }

        return isHandled
    }

    fun showTooManyAlertIfNeeded(): Boolean {
        // This returns true whenever the step is STEP_2_MENU, even if no nav controller was found.
        if (viewModel.navState.tooManyAlertStep == TooManyAlertStep.STEP_2_MENU) {
            val directions = MenuFragmentDirections.actionMenuFragmentToSaTooManyAlertDialog(
                posY = binding.cameraSettingTitle.getScreenY()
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

    fun executeMenuAction(actionBtnType: MenuViewModel.MenuActionType) {
        AppLogger.info("$tag, executeMenuAction: $actionBtnType")
        when (actionBtnType) {
            is MenuViewModel.MenuActionType.ResumeLicense -> {
                viewModel.resumeLicense()
            }

            is MenuViewModel.MenuActionType.ActivateTrial -> {
                viewModel.activateTrial()
            }

            is MenuViewModel.MenuActionType.Refresh -> {
                viewModel.refresh()
            }

            is MenuViewModel.MenuActionType.OpenPlanPage -> {
                openPetTypeWebPage()
            }

            is MenuViewModel.MenuActionType.ReSign -> {
                viewModel.reSign()
            }

            is MenuViewModel.MenuActionType.RestorePurchase -> {
                viewModel.restorePurchase()
            }
        }
    }

    /**
     * The answer is passed to showDefault: true for Yes, false for No.
     */
    fun showDefaultUiDialog(showDefault: (Boolean) -> Unit) {
        showAlertDialog(
            msg = "Do you want to show the default UI?",
            positiveText = "Yes",
            positiveListener = { _, _ ->
                showDefault(true)
            },
            negativeText = "No",
            negativeListener = { _, _ ->
                showDefault(false)
            }
        )
    }

    fun addTimeEvent(expUtcMillis: Long) {
        val newEvent = NavState.PendingEvent.TimeEvent(TimeEvent.LicenseExpire(utcMillis = expUtcMillis))
        // addFirst puts the expiry event ahead of any events already pending.
        navState.pendingEvents.addFirst(newEvent)
        navState.notifyPendingEvents()
    }

    /**
     * Link taps go through the shared web request rather than this fragment's navigation.
     */
    private fun onClickLinkText(link: String) {
        AppLogger.info("$tag onClickLinkText(), link: $link")
        viewModel.logMenuClick("Web Subscription Link", false)
        navState.webRequest.value = NavState.WebRequest.Url(link)
    }

    fun openWebPage(url: String, title: String? = null, isPopup: Boolean = false) {
        if (isPopup) {
            showLoadingView(false)
            // Popup pages are queued behind existing pending events instead of navigating at once.
            navState.pendingEvents.addLast(NavState.PendingEvent.PopupWeb(url))
            navState.notifyPendingEvents()
        } else {
            // A null title is passed as an empty string.
            val directions = MenuFragmentDirections.actionMenuFragmentToWebPageFragment(url, title = title ?: "")
            findNavControllerOrNull()?.navigateIfFromStartWithDirections(
                R.id.menuFragment,
                R.id.webPageFragment,
                directions
            )
        }
    }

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
        AppLogger.info("$tag toElvoroStore()")
        // Locale.ROOT keeps lowercasing independent of the device language. A null country code is
        // passed on as null.
        val locale = I18NUtil.getCountryCode()
            ?.lowercase(Locale.ROOT)

        // Nothing opens when no store URL is returned for this locale.
        WebUrls.storeUrl(locale)?.also {
            openWebPage(it)
        }
    }

    fun toDeviceSettingPage(deviceIndex: Int) {
        // Only the upper bound is checked against the current device count.
        if (deviceIndex >= deviceManager.deviceCount) {
            AppLogger.error("$tag toDeviceSettingPage(), wrong deviceIndex: $deviceIndex")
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

    fun forwardReferralEntry() {
        // When the referral state is inactive, tapping the entry does nothing.
        if (viewModel.userManager.referralState.isActive) {
            // Only debug builds ask whether to show the default UI. Other builds navigate directly
            // with the default arguments.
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

    inner class NoNetworkRetryListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissCustomDialog()
        }
    }

    inner class NoNetworkRetryAndRefreshListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissCustomDialog()
            // Unlike the plain retry listener, this also reloads the license for the current user.
            viewModel.reloadLicense(viewModel.userManager.userId)
        }
    }

    inner class WrongRetryListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissCustomDialog()
        }
    }

    inner class WrongRetryAndRefreshListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissCustomDialog()
            // Same as NoNetworkRetryAndRefreshListener: dismiss, then reload the license for the
            // current user.
            viewModel.reloadLicense(viewModel.userManager.userId)
        }
    }

    fun renderDeviceList() {
        val devices = viewModel.deviceManager.devices

        // Each device also requests its update status. The reply arrives as deviceFwUpdateEvent
        // carrying the same index.
        for ((index, device) in devices.withIndex()) {
            AppLogger.debug("$tag device name: ${device.name}")
            // The first row draws the upper divider and the last draws the lower one. A single
            // device gets both.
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
        // The red dot is captured when the row is built. The click log reports this value, not
        // later updates made through setTitleRedDot.
        val hasRedDot = viewModel.hasDeviceRedDot(index)
        val customLabelView = CustomLabel.CustomLabelBuilder(requireContext())
            .setTitle(device.name)
            .setIcon(if (device.isElvoro) R.drawable.ic_menu_device_elvoro else R.drawable.ic_menu_device_mini)
            .setRedDot(hasRedDot)
            .setArrowVisible(true)
            .setUpperDivider(showUpperDivider)
            .setLowerDivider(showLowerDivider)
            .setOnItemClickListener {
                viewModel.logMenuClick("Camera $index", hasRedDot)
                toDeviceSettingPage(index)
            }
            .build()

        // Each row's id is offset by its index, so no two device rows in the container share an
        // id.
        customLabelView.id = 2131362505 + index
        // Inserting at the device's own index keeps container children in device order, which the
        // deviceFwUpdateEvent observer depends on.
        binding.deviceContainer.addView(customLabelView, index)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first show.
        EventLogManager.logEvent("Menu Showed")
    }

    fun openPetTypeWebPage() {
        // With no known state, the plan page defaults to dog-only.
        val parameter = when (PetTypeHelper.multiNannyState.value as PetTypeHelper.MultiNannyState?) {
            PetTypeHelper.MultiNannyState.CAT_NANNY -> PetTypeHelper.WebPetTypeParameter.CAT_ONLY
            PetTypeHelper.MultiNannyState.GENERIC -> PetTypeHelper.WebPetTypeParameter.GENERIC
            PetTypeHelper.MultiNannyState.DOG_NANNY -> PetTypeHelper.WebPetTypeParameter.DOG_ONLY
            null -> PetTypeHelper.WebPetTypeParameter.DOG_ONLY
        }
        // The chosen parameter is stored as well as being passed in the query below.
        PetTypeHelper.setWebPetTypeParameter(parameter)

        val webQuery = WebQueryParams(
            baseUrl = WebQueryUtmHelper.getPlanPageUrl(),
            petType = parameter,
            utmSource = WebQueryUtmHelper.UtmSource.APP,
            utmMedium = WebQueryUtmHelper.UtmMedium.MENU
        )
        // A null URL is sent as an empty string.
        navState.webRequest.value = NavState.WebRequest.Url(
            webQuery.url ?: "",
            utmQuery = webQuery.utmQuery
        )
    }
}
