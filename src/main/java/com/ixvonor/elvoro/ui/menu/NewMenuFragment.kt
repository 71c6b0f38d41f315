/*
 * Fragment for the menu screen: it shows account, help, the device list, a license/subscription
 * card, legal links and the app version. Click listeners are wired in initViews, and the license
 * card is drawn from ElvoroAccountManager.userLicenseStatus by updateSubscriptionStatusUI; the
 * same status also picks what the card's action button does. View-model events redraw the card,
 * set device red dots, show activation errors and route back home once a trial starts. On each
 * onStart, a pending deep-link target is consumed. A repeating coroutine keeps the help red dot
 * current and is cancelled in onDestroyView. Every navigation passes R.id.newMenuFragment as the
 * expected start destination.
 */
package com.ixvonor.elvoro.ui.menu

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.shared.core.AccountManager
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.WebUrls
import app.shared.core.analytics.AnalyticsTracker
import app.shared.core.databinding.NewMenuFragmentBinding
import app.util.setDebouncedClickListener as clicksDebounce
import app.util.findNavControllerOrNull
import app.util.setGone as gone
import app.util.setInvisible as invisible
import app.util.navigateIfFromStart as navigateSafely
import app.util.navigateIfFromStartWithDirections as navigateSafely
import app.util.navigateIfFromStartWithDirections as navigateSafelyTo
import app.shared.core.extension.snackbar
import app.shared.core.extension.toHtml
import app.util.applyUnderline as underline
import app.util.setVisible as visible
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import app.shared.core.ui.base.snackDialog
import app.shared.core.ui.menu.MenuViewModel
import app.shared.core.ui.menu.NewMenuFragmentDirections
import app.shared.core.util.AppUtils
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.data.data_object.License
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.custom.CustomLabel
import com.ixvonor.elvoro.util.DeepLinkManager
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewMenuFragment : BaseBindingFragment<NewMenuFragmentBinding>() {
    override val logTag: String = "MenuFragment"
    override val viewModel: MenuViewModel by viewModel()
    override val layoutId: Int
        get() = R.layout.new_menu_fragment
    /**
     * These lazy delegates read their managers from the view model on first access, so the
     * fragment and view model share the same instances.
     */
    private val accountManager: AccountManager by lazy { viewModel.accountManager }
    private val deepLinkManager: DeepLinkManager by lazy { viewModel.deepLinkManager }
    private val deviceManager: DeviceManager by lazy { viewModel.deviceManager }
    /**
     * Holds the help red-dot polling loop. It is launched in the fragment's lifecycleScope, not
     * the view's, so it must be cancelled by hand when the view goes away.
     */
    private var uiJob: Job? = null

    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initViews() {
        // The red dot's state at click time is recorded before navigating, so analytics can tell
        // whether the dot drew the click.
        binding.account.clicksDebounce {
            reportMenuClick("Account", binding.account.showTitleRedDot)
            toAccountPage()
        }

        // for debug mode start
        binding.debugTool.clicksDebounce {
            // The debug tool entry is only made visible below when accountManager.isDebugMode is
            // set.
            findNavControllerOrNull()?.navigateSafely(
                R.id.newMenuFragment,
                R.id.action_newMenuFragment_to_debugToolFragment
            )
        }
        // for debug mode end

        binding.subscriptionLayout.clicksDebounce {
            val curUser = viewModel.elvoroAccountManager.currentUser
            // contains matches a substring, not an exact code. A null user or null country makes
            // the comparison false, so the click goes ahead. The early return also skips the
            // analytics event.
            if (curUser?.country?.contains("tw") == true) {
                // Disable this feature for tw region.
                return@clicksDebounce
            }
            // In BEFORE_TRIAL the click does nothing; updateSubscriptionStatusUI hides this layout
            // in that state anyway. inAvailable = true queues the subscription page through the
            // deep link manager instead of pushing the in-app web view.
            if (viewModel.elvoroAccountManager.userLicenseStatus != ElvoroAccountManager.UserLicenseStatus.BEFORE_TRIAL) {
                reportMenuClick("Subscription", false)
                openWebPage(WebUrls.subscriptionUrl(), inAvailable = true)
            }
        }

        binding.help.clicksDebounce {
            reportMenuClick("Help", binding.help.showTitleRedDot)
            toHelpPage()
        }

        binding.menuFdnLicenseActionBtn.clicksDebounce {
            val userLicense = viewModel.elvoroAccountManager.userLicense
            // With no license this defaults to false, so the ACTIVE_* branch below sends such
            // users to the renew page rather than the manage page.
            val isAutoRew = userLicense?.isAutoRenew ?: false

            // The action dispatched here depends on the same status that
            // updateSubscriptionStatusUI uses to set the button's label and visibility.
            when (viewModel.elvoroAccountManager.userLicenseStatus) {
                ElvoroAccountManager.UserLicenseStatus.TRIAL_START_REQUESTED,
                ElvoroAccountManager.UserLicenseStatus.BEFORE_TRIAL_DEVICE_NO_ACTIVE -> {
                    // The analytics label follows the promotion flag. The red-dot image's
                    // visibility is recorded as it stands when the button is clicked.
                    if (AppConfig.isPromotionEnabled()) {
                        reportMenuClick("Try 30 Days Free", false)
                    } else {
                        reportMenuClick("Claim for FREE", binding.menuFdnLicenseActionRedDotImage.isVisible)
                    }
                    // The pending trial entry is cleared before activation is requested. On
                    // success the view model fires trialActivatedEvent, which observeViewModel
                    // handles.
                    viewModel.deepLinkManager.setTrialEntryPending(false)
                    viewModel.requestTrialActivation()
                }
                ElvoroAccountManager.UserLicenseStatus.BEFORE_FREE_TRIAL_END,
                ElvoroAccountManager.UserLicenseStatus.ACTIVE_FREE_TRIAL,
                ElvoroAccountManager.UserLicenseStatus.FREE_TRIAL_EXPIRED,
                ElvoroAccountManager.UserLicenseStatus.FREE_TRIAL_REVOKED,
                ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_EXPIRED -> {
                    reportMenuClick("Learn more", binding.menuFdnLicenseActionRedDotImage.isVisible)

                    openWebPage(WebUrls.learnMoreUrl(viewModel.elvoroAccountManager))
                }
                ElvoroAccountManager.UserLicenseStatus.CANCELLATION_PENDING -> {
                    reportMenuClick("Resume Subscription", binding.menuFdnLicenseActionRedDotImage.isVisible)

                    openWebPage(WebUrls.resumeSubscriptionUrl())
                }
                ElvoroAccountManager.UserLicenseStatus.ACTIVE_MONTHLY,
                ElvoroAccountManager.UserLicenseStatus.ACTIVE_YEARLY,
                ElvoroAccountManager.UserLicenseStatus.ACTIVE_TWO_YEARLY,
                ElvoroAccountManager.UserLicenseStatus.FREE_TRIAL_CANCELLED -> {
                    // Auto-renewing plans go to the manage page, which logs its own "Manage
                    // Subscription" event. Non-renewing plans log "Resume Subscription" and open
                    // the renew URL.
                    if (isAutoRew) {
                        toManageSubscriptionPage()
                    } else {
                        reportMenuClick("Resume Subscription", binding.menuFdnLicenseActionRedDotImage.isVisible)
                        openWebPage(WebUrls.renewSubscriptionUrl())
                    }
                }
                ElvoroAccountManager.UserLicenseStatus.IN_ONHOLD_PERIOD -> {
                    // An on-hold subscription always goes to the manage page, whatever isAutoRenew
                    // says.
                    toManageSubscriptionPage()
                }
                else -> {
                }
            }
        }

        binding.freeElvoro.clicksDebounce {
            // Only the analytics label changes with the promotion flag; the URL opened is the same
            // either way.
            if (AppConfig.isPromotionEnabled()) {
                reportMenuClick("Refer Friends for Free Elvoro Dog Nanny", binding.freeElvoro.showTitleRedDot)
            } else {
                reportMenuClick("Free Elvoro Dog Nanny", binding.freeElvoro.showTitleRedDot)
            }

            openWebPage(WebUrls.freeElvoroUrl())
        }

        binding.safetyTextview.underline()
        binding.safetyTextview.clicksDebounce {
            reportMenuClick("Safety Information", false)

            openWebPage(WebUrls.safetyInfoUrl())
        }
        binding.legalTextview.underline()
        binding.legalTextview.clicksDebounce {
            reportMenuClick("Terms and Conditions", false)
            // The terms URL is built from the signed-in user's country and gets null when there is
            // no current user. The localized title is passed so the web view can show it.
            val curUser = viewModel.elvoroAccountManager.currentUser
            openWebPage(
                WebUrls.termsUrl(curUser?.country),
                getString(R.string.menu_terms_and_condition)
            )
        }
        binding.policyTextview.underline()
        binding.policyTextview.clicksDebounce {
            reportMenuClick("Privacy Policy", false)
            val curUser = viewModel.elvoroAccountManager.currentUser
            openWebPage(
                WebUrls.privacyPolicyUrl(curUser?.country),
                getString(R.string.menu_privacy_policy)
            )
        }

        // The version line is set only while a context is attached; the version name is formatted
        // into the localized template.
        context?.let {
            binding.version.text = it.getString(R.string.menu_version, AppUtils.getVersionName(it))
        }

        // initial device labels
        addDeviceLabels()

        // Refresh the help icon red dot every second
        uiJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                withContext(Dispatchers.Main) {
                    binding.help.setIconRedDot(viewModel.helpManager.hasNewContent())
                }
                delay(1000)
            }
        }

        if (accountManager.isDebugMode) {
            binding.debugTool.visible()
        }

        // freeElvoro is only ever hidden here, never shown.
        updateFreeElvoroVisibility()
        // This draws the card's first state; licenseStatusUpdatedEvent redraws it later.
        updateSubscriptionStatusUI()
    }

    override fun observeViewModel() {
        // The event carries (device index, needs update). The index addresses deviceContainer's
        // children directly. This works because addDeviceLabels inserts each label at its device's
        // position, so labels take the first n slots.
        viewModel.deviceFwUpdateEvent.observe(viewLifecycleOwner, Observer {
            it?.let {
                Logger.info("$logTag deviceFwUpdateEvent, index: ${it.first}, isNeedUpdate: ${it.second}")
                (binding.deviceContainer[it.first] as CustomLabel).setTitleRedDot(it.second)
            }
        })
        viewModel.activateFailedEvent.observe(viewLifecycleOwner, Observer {
            it?.let {
                // The message from the event is put straight into the snackbar text.
                binding.root.snackbar("activate failed, msg: $it")
            }
        })
        // Any non-null payload triggers a full redraw; the value itself is not read.
        viewModel.licenseStatusUpdatedEvent.observe(viewLifecycleOwner, Observer {
            it?.let {
                updateSubscriptionStatusUI()
            }
        })
        viewModel.trialActivatedEvent.observe(viewLifecycleOwner, Observer {
            it?.let {
                // The trial-activation page is queued as the redirect first. Then the back stack
                // is popped to homeFragment, which stays on the stack because inclusive is false.
                viewModel.deepLinkManager.redirectTo(DeepLinkManager.RedirectPage.PAGE_TRIAL_ACTIVATION)
                findNavControllerOrNull()?.popBackStack(R.id.homeFragment, false)
            }
        })
    }

    override fun onDestroyView() {
        // Cancelling before super stops the polling loop from touching binding after the view is
        // torn down.
        uiJob?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This is logged on every resume, so coming back from a child page counts as another
        // showing.
        AnalyticsTracker.logEvent("Menu Showed")
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start, so a deep link that arrives while the menu is in the back
        // stack is handled when the menu becomes visible again.
        handleNavTarget()

        if (viewModel.deepLinkManager.isCancelSubscriptionSuccess) {
            // The one-shot flag is reset before the dialog is shown, so the message appears once
            // per cancellation. The OK listener is empty.
            viewModel.deepLinkManager.isCancelSubscriptionSuccess = false
            snackDialog(
                message = getString(R.string.account_cancel_subscription_success_msg),
                positiveText = getString(R.string.g_ok),
                positiveFun = DialogInterface.OnClickListener { _, _ -> }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$logTag onViewCreated()")
        // Data is requested each time a view is created, including after returning from the back
        // stack.
        viewModel.loadData()
    }

    @Synchronized
    private fun updateSubscriptionStatusUI() {
        Logger.info("$logTag updateSubscriptionStatusUI()")
        with(binding.subscriptionLayout) { visible() }
        with(binding.menuFdnLicenseExpiredInfo) { visible() }
        with(binding.menuFdnLicenseActionBtn) { gone() }
        with(binding.menuFdnLicenseContent) {
            text = getString(R.string.sub_239_fdn_license_content_manage_hint)
                .toHtml(
                    getString(R.string.sub_239_fdn_license_content_manage_hint_bold)
                )
        }

        // freeTrialDays is only used by the TRIAL_START_REQUESTED branch, where it fills the
        // before-trial content text.
        val freeTrialLengths = viewModel.elvoroAccountManager.freeTrialDays
        val userLicense = viewModel.elvoroAccountManager.userLicense
        val isAutoRew = userLicense?.isAutoRenew ?: false
        Logger.info("$logTag isAutoRew: $isAutoRew, user license status: ${viewModel.elvoroAccountManager.userLicenseStatus}")
        when (viewModel.elvoroAccountManager.userLicenseStatus) {
            ElvoroAccountManager.UserLicenseStatus.BEFORE_TRIAL -> {
                // Before any trial the whole card is hidden, which matches the click handler doing
                // nothing in this state.
                binding.subscriptionLayout.gone()
            }
            ElvoroAccountManager.UserLicenseStatus.BEFORE_FREE_TRIAL_END -> {
                with(binding.menuFdnLicensePlan) {
                    text = getString(R.string.sub_239_fdn_license_type_trial)
                }
                with(binding.menuFdnLicenseExpiredInfo) {
                    // A trial that has not ended shows trialEndDate, while ACTIVE_FREE_TRIAL below
                    // shows expiredDate.
                    text = formatExpiredDate(userLicense?.trialEndDate)
                }
            }
            ElvoroAccountManager.UserLicenseStatus.FREE_TRIAL_CANCELLED -> {
                with(binding.menuFdnLicensePlan) {
                    text = getString(R.string.sub_239_fdn_license_type_subscription)
                }
                // A cancelled free trial is labelled as a subscription. The expiry date replaces
                // the default text only when the license does not auto-renew.
                showExpiredInfo(isAutoRew, userLicense)
            }
            ElvoroAccountManager.UserLicenseStatus.TRIAL_START_REQUESTED -> {
                with(binding.menuFdnLicensePlan) {
                    text = getString(R.string.sub_239_fdn_license_type_before_trial)
                }
                with(binding.menuFdnLicenseExpiredInfo) { gone() }
                with(binding.menuFdnLicenseContent) {
                    // The trial length fills the template's placeholder, and the second string
                    // marks which part is rendered bold.
                    text = getString(R.string.fdn_license_content_before_trail, freeTrialLengths)
                        .toHtml(
                            getString(R.string.sub_239_fdn_license_content_before_trail_bold)
                        )
                }
                with(binding.menuFdnLicenseActionBtn) { visible() }
                with(binding.menuFdnLicenseActionBtn) {
                    text = getString(R.string.sub_239_fdn_license_action_start_trail)
                }
                with(binding.customLabelArrow) { invisible() }
            }
            ElvoroAccountManager.UserLicenseStatus.BEFORE_TRIAL_DEVICE_NO_ACTIVE -> {
                with(binding.menuFdnLicensePlan) {
                    text = getString(R.string.sub_239_fdn_license_type_before_trial)
                }
                with(binding.menuFdnLicenseExpiredInfo) { gone() }
                with(binding.menuFdnLicenseActionBtn) { visible() }
                with(binding.menuFdnLicenseActionBtn) {
                    text = getString(R.string.sub_239_fdn_license_action_start_trail)
                }
            }
            ElvoroAccountManager.UserLicenseStatus.ACTIVE_FREE_TRIAL -> {
                with(binding.menuFdnLicensePlan) {
                    text = getString(R.string.sub_239_fdn_license_type_trial)
                }
                with(binding.menuFdnLicenseExpiredInfo) {
                    text = formatExpiredDate(userLicense?.expiredDate)
                }
            }
            // These three states share the trial plan label and the generic expired text, with no
            // date.
            ElvoroAccountManager.UserLicenseStatus.CANCELLATION_PENDING,
            ElvoroAccountManager.UserLicenseStatus.FREE_TRIAL_EXPIRED,
            ElvoroAccountManager.UserLicenseStatus.FREE_TRIAL_REVOKED -> {
                with(binding.menuFdnLicensePlan) {
                    text = getString(R.string.sub_239_fdn_license_type_trial)
                }
                with(binding.menuFdnLicenseExpiredInfo) {
                    text = getString(R.string.fdn_license_plan_expired)
                }
            }
            ElvoroAccountManager.UserLicenseStatus.SUBSCRIPTION_EXPIRED -> {
                with(binding.menuFdnLicensePlan) {
                    // Bundle plans get their own label; every other paid plan shows the generic
                    // subscription label.
                    text = if (viewModel.elvoroAccountManager.isBundlePlan) {
                        getString(R.string.fdn_license_type_bundle)
                    } else {
                        getString(R.string.sub_239_fdn_license_type_subscription)
                    }
                }
                with(binding.menuFdnLicenseExpiredInfo) {
                    text = getString(R.string.fdn_license_plan_expired)
                }
            }
            ElvoroAccountManager.UserLicenseStatus.ACTIVE_MONTHLY -> {
                with(binding.menuFdnLicensePlan) {
                    text = if (viewModel.elvoroAccountManager.isBundlePlan) {
                        getString(R.string.fdn_license_type_bundle)
                    } else {
                        getString(R.string.sub_239_fdn_license_type_subscription)
                    }
                }
                with(binding.menuFdnLicenseExpiredInfo) {
                    // The period label is set first, then showExpiredInfo replaces it with the
                    // expiry date when the plan does not auto-renew. For example, ACTIVE_MONTHLY
                    // with isAutoRenew false ends up showing the formatted date instead of the
                    // monthly label.
                    text = getString(R.string.fdn_license_plan_month)
                }
                showExpiredInfo(isAutoRew, userLicense)
            }
            ElvoroAccountManager.UserLicenseStatus.ACTIVE_YEARLY -> {
                with(binding.menuFdnLicensePlan) {
                    text = if (viewModel.elvoroAccountManager.isBundlePlan) {
                        getString(R.string.fdn_license_type_bundle)
                    } else {
                        getString(R.string.sub_239_fdn_license_type_subscription)
                    }
                }
                with(binding.menuFdnLicenseExpiredInfo) {
                    text = getString(R.string.fdn_license_plan_year)
                }
                showExpiredInfo(isAutoRew, userLicense)
            }
            ElvoroAccountManager.UserLicenseStatus.ACTIVE_TWO_YEARLY -> {
                with(binding.menuFdnLicensePlan) {
                    text = if (viewModel.elvoroAccountManager.isBundlePlan) {
                        getString(R.string.fdn_license_type_bundle)
                    } else {
                        getString(R.string.sub_239_fdn_license_type_subscription)
                    }
                }
                with(binding.menuFdnLicenseExpiredInfo) {
                    text = getString(R.string.fdn_license_plan_2_year)
                }
                showExpiredInfo(isAutoRew, userLicense)
            }
            ElvoroAccountManager.UserLicenseStatus.IN_ONHOLD_PERIOD -> {
                with(binding.menuFdnLicensePlan) {
                    text = if (viewModel.elvoroAccountManager.isBundlePlan) {
                        getString(R.string.fdn_license_type_bundle)
                    } else {
                        getString(R.string.sub_239_fdn_license_type_subscription)
                    }
                }
                with(binding.menuFdnLicenseExpiredInfo) {
                    // The on-hold state shows a past-due message in place of the expiry or period
                    // line.
                    text = getString(R.string.sub_239_fdn_license_plan_past_due)
                }
            }
            ElvoroAccountManager.UserLicenseStatus.IN_PAYMENT_GRACE_PERIOD,
            ElvoroAccountManager.UserLicenseStatus.IN_GRACE_PERIOD -> {
                // Both grace-period states hide the whole card, the same as BEFORE_TRIAL.
                binding.subscriptionLayout.gone()
            }
            else -> {
            }
        }
    }

    /**
     * Formats a license date string with the localized expired-date template.
     * Returns an empty string when the date is missing or cannot be parsed to a date.
     */
    private fun formatExpiredDate(date: String?): String {
        // The result stays empty when date is null, so the caller sets blank text.
        var expiredDate = ""
        if (date != null) {
            // The string is parsed with the UTC format from AppUtils. The Calendar uses the
            // device's default time zone, so the day, month and year shown are local. If parse
            // returns null, "" is returned at once and the log line below is skipped.
            val sdf = AppUtils.getUtcDateFormat(true)
            val calendar = Calendar.getInstance()
            calendar.time = sdf.parse(date) ?: return ""
            // {d}, {m} and {y} in the localized template are replaced in turn. Calendar.MONTH is
            // zero-based, so January picks the first entry of R.array.months.
            val tempDate = getString(R.string.fdn_license_state_expired_format)
                .replace("{d}", "${calendar[Calendar.DATE]}")
                .replace("{m}", resources.getStringArray(R.array.months)[calendar[Calendar.MONTH]])
                .replace("{y}", "${calendar[Calendar.YEAR]}")
            expiredDate = tempDate
        }
        Logger.info("$logTag getExpiredInfo(), date: $expiredDate")
        return expiredDate
    }

    /**
     * The expiry line is only overwritten when the plan does not auto-renew; otherwise the text
     * already set by the caller stays.
     */
    private fun showExpiredInfo(isAutoRew: Boolean, userLicense: License?) {
        if (!isAutoRew) {
            with(binding.menuFdnLicenseExpiredInfo) {
                text = formatExpiredDate(userLicense?.expiredDate)
            }
        }
    }

    private fun addDeviceLabels() {
        val devices = viewModel.devices
        var index = 0
        // Arguments are evaluated left to right, so index++ passes the old value and the size
        // check sees the new one. With three devices the calls are (0, false), (1, false) and (2,
        // true), so only the last label gets the divider flag. checkDeviceUpdate(index - 1) then
        // checks the label just added.
        devices.forEach { device ->
            Logger.debug("$logTag device name: ${device.name}")
            addDeviceLabel(index++, device, devices.size == index)
            viewModel.checkDeviceUpdate(index - 1)
        }
    }

    private fun addDeviceLabel(index: Int, device: Device, isLastOne: Boolean) {
        // The red dot is read once when the label is built; later changes arrive through
        // deviceFwUpdateEvent. The click listener captures this first value, so analytics reports
        // the dot as it was at build time.
        val isReset = viewModel.isDeviceNeedUpdate(index)
        val devLabel = CustomLabel.Builder(requireContext())
            .title(device.name)
            .icon(if (device.isElvoro) R.drawable.ic_menu_device_elvoro else R.drawable.ic_menu_device_mini)
            .titleRedDot(isReset)
            .showArrow(true)
            .showDivider(isLastOne)
            .onClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    reportMenuClick("Camera $index", isReset)
                    toDeviceSettingPage(index)
                }
            })
            .build()
        // Offsetting the base id by index + 1 gives each device label its own id.
        devLabel.id = R.id.device_infos_label + index + 1
        // Inserting at index keeps device labels ahead of any other children, which the fw-update
        // observer relies on when it casts children by index.
        binding.deviceContainer.addView(devLabel, index)
    }

    private fun updateFreeElvoroVisibility() {
        // The entry is only ever hidden here, never shown.
        if (!viewModel.elvoroAccountManager.isFreeElvoroEnabled) {
            binding.freeElvoro.gone()
        }
    }

    private fun reportMenuClick(item: String, redDot: Boolean) {
        with(AnalyticsTracker) {
            // Parameters are passed as alternating name/value pairs.
            logEventWithParams("Menu Clicked", "Menu Item", item, "Red Dot", redDot)
        }
    }

    private fun handleNavTarget() {
        val navTarget = deepLinkManager.navTarget
        Logger.debug("$logTag check navTarget: $navTarget")
        val deviceIndex = deepLinkManager.deviceIndex
        if (navTarget != DeepLinkManager.RedirectPage.DEFAULT) {
            Logger.debug("$logTag onStart $navTarget, deviceIndex: $deviceIndex")
            // Help, account and unknown targets are cleared before handling. PAGE_MANAGE_SUBS and
            // the camera targets leave navTarget set. PAGE_MANAGE_SUBS opens the account page only
            // when a license exists; otherwise nothing happens here.
            when (navTarget) {
                DeepLinkManager.RedirectPage.PAGE_HELP -> {
                    deepLinkManager.clearNavTarget()
                    toHelpPage()
                }
                DeepLinkManager.RedirectPage.PAGE_ACCOUNT -> {
                    deepLinkManager.clearNavTarget()
                    toAccountPage()
                }
                DeepLinkManager.RedirectPage.PAGE_MANAGE_SUBS -> {
                    if (viewModel.elvoroAccountManager.hasLicense) {
                        toAccountPage()
                    }
                }
                // Camera targets use deepLinkManager.deviceIndex, and toDeviceSettingPage drops
                // the navigation when that index is past the known devices.
                DeepLinkManager.RedirectPage.PAGE_CAMERA_SETTINGS,
                DeepLinkManager.RedirectPage.PAGE_CAMERA_AUDIO_SETTINGS,
                DeepLinkManager.RedirectPage.PAGE_CAMERA_TIME_ZONE_SETTINGS,
                DeepLinkManager.RedirectPage.PAGE_CAMERA_WAKE_LOCK_SETTINGS,
                DeepLinkManager.RedirectPage.PAGE_CAMERA_SIGN_OUT_SDCARD_SETTINGS,
                DeepLinkManager.RedirectPage.PAGE_CAMERA_UPGRADE_SETTINGS,
                DeepLinkManager.RedirectPage.PAGE_CAMERA_ABOUT_ELVORO_SETTINGS,
                DeepLinkManager.RedirectPage.PAGE_CAMERA_TOGGLE_CROP_SETTINGS,
                DeepLinkManager.RedirectPage.PAGE_CAMERA_ORIENTATION_SETTINGS,
                DeepLinkManager.RedirectPage.PAGE_CAMERA_WIFI_SETTINGS -> toDeviceSettingPage(
                    deviceIndex
                )
                else -> {
                    deepLinkManager.clearNavTarget()
                }
            }
        }
    }

    // Queues the page for the deep link manager when inAvailable, otherwise opens the in-app web view
    private fun openWebPage(uri: String, title: String? = null, inAvailable: Boolean = false) {
        // The redirect path ignores title. The event is added to the end of the pending queue,
        // then the queue is processed at once.
        if (inAvailable) {
            viewModel.deepLinkManager.pendingRedirects.addLast(DeepLinkManager.RedirectEvent.PAGE_INAPP_WEB(uri))
            viewModel.deepLinkManager.processRedirects()
        } else {
            // A missing title becomes an empty string, because the generated directions take a
            // non-null title.
            val directions = NewMenuFragmentDirections.actionNewMenuFragmentToInAppWebViewFragment(
                url = uri,
                title = title ?: ""
            )
            findNavControllerOrNull()?.navigateSafelyTo(R.id.newMenuFragment, directions)
        }
    }

    // <editor-fold desc="Direct To Page">

    private fun toAccountPage() {
        findNavControllerOrNull()?.navigateSafely(
            R.id.newMenuFragment,
            R.id.action_newMenuFragment_to_accountFragment
        )
    }

    private fun toManageSubscriptionPage() {
        Logger.debug("$logTag toManageSubscriptionPage()")
        // The analytics event is logged here, so callers of this method do not log their own.
        reportMenuClick("Manage Subscription", binding.menuFdnLicenseActionRedDotImage.isVisible)
        findNavControllerOrNull()?.navigateSafely(
            R.id.newMenuFragment,
            R.id.action_newMenuFragment_to_accountManageFragment
        )
    }

    private fun toHelpPage() {
        findNavControllerOrNull()?.navigateSafely(
            R.id.newMenuFragment,
            R.id.action_newMenuFragment_to_helpFragment
        )
    }

    private fun toDeviceSettingPage(deviceIndex: Int) {
        // The bounds check uses deviceManager.devices, not the view model's list used to build the
        // labels. An index equal to or above its size is logged and dropped.
        if (deviceIndex >= deviceManager.devices.size) {
            Logger.error("$logTag toDeviceSettingPage(), wrong deviceIndex: $deviceIndex")
            return
        }
        val directions = NewMenuFragmentDirections.navUpdateDeviceFragment(
            deviceIndex
        )
        findNavControllerOrNull()?.navigateSafelyTo(R.id.newMenuFragment, directions)
    }
    // </editor-fold>
}
