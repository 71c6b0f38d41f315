/*
 * Hosts every screen. It binds the main layout, points DeepLinkManager at the NavController and
 * forwards each destination change through navigateLocked. Links and notification data from
 * intents and pushes go to DeepLinkManager. Its navigationEvents and actionFlow come back here as
 * toolbar, bottom-tab, browser and popup changes. Queued popups are shown one at a time:
 * shownPopup marks the current one, and closePopup clears it before asking DeepLinkManager for the
 * next. The companion's accessors let code outside the class read and drive the private state: the
 * binding, the injected managers, the debug flags and the popup handling.
 */
package com.ixvonor.elvoro

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.snapshotFlow
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.databinding.DialogRatingDialogBinding
import app.databinding.MainActivityBinding
import app.databinding.PopupFirmwareUpgradeBinding
import app.databinding.PopupMobileLoginCodeBinding
import app.databinding.RatingDialogThanksBinding
import app.databinding.RatingLowDialogBinding
import app.media.Utility
import app.petcount.NotificationData
import app.prefs.PreferenceHelper
import app.util.configureWebSettings
import app.util.navigateOrPop
import app.util.registerReceiverNotExported
import com.google.gson.Gson
import com.ixvonor.elvoro.MainActivityViewModel.BottomNavState
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.data.data_object.MobileLoginInfo
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.FullPageContent
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.util.DeepLinkManager.DeepLinkEvent
import com.ixvonor.elvoro.util.DeepLinkManager.PopupEvent
import home.popups.Home731PopUps
import home.popups.HomeSuccessPopUps
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import logging.Logger
import org.koin.android.ext.android.inject

/**
 * The app's one activity. It binds main_activity, hosts the navigation graph that starts at
 * LaunchFragment, draws the toolbar, the full-page content and the bottom tabs (Home, FDN, Menu)
 * that the screens ask for, and hands elvoro:// links and notification taps to DeepLinkManager.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Set first thing in onCreate; every view reference below, including those used from the
     * companion accessors, assumes onCreate has run.
     */
    private lateinit var binding: MainActivityBinding
    /**
     * Also handed to DeepLinkManager, so links navigate through the same controller as the tabs.
     */
    private lateinit var navController: NavController

    /**
     * Built lazily on first read, which is binding.setViewModel in onCreate, by ViewModelLazy with
     * a dedicated store provider and factory rather than through Koin's viewModel entry.
     */
    private val viewModel: MainActivityViewModel by ViewModelLazy(
        MainActivityViewModel::class,
        ActivityStoreProvider(this),
        MainActivityViewModelFactory(this, null, null, this)
    )
    /**
     * The inject() delegates resolve lazily, on first use, to the same single instances that
     * appModule gives every other consumer.
     */
    private val preferences: PreferenceHelper by inject()
    private val deviceManager: DeviceManager by inject()
    private val deepLinkManager: DeepLinkManager by inject()
    private val elvoroAccountManager: ElvoroAccountManager by inject()
    private val accountApiHelper: AccountApiHelper by inject()

    /** Destination changes are handled one at a time (navigateLocked). */
    val navigationMutex = Mutex()

    /** The debug panel's preferences lock, toggled by its lock button. */
    private var isNavigating = false

    /** False until the pseudo-locale spinner has made its first, automatic selection. */
    private var isPendingUpdate = false

    /**
     * Starts as null, which onStatusBarStyleChanged ignores; as a StateFlow it drops a value equal
     * to the current one, so setting the same style twice is collected once.
     */
    private val statusBarStyle = MutableStateFlow<StatusBarStyle?>(null)

    /** The queued popup shown over the pages (firmware, web, rating or new-phone sign-in), null with none. */
    private var shownPopup: PopupEvent? = null

    /**
     * The order matters: the nav controller and the observers are set up before handleIntent, so a
     * launch link can navigate and its events are observed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.info("ElvoroMainActivity onCreate()")
        // Inflates main_activity and makes it the content view; the returned binding gives typed
        // access to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity)
        // Gives LiveData bound in the layout this activity's lifecycle, so bound views update only
        // while it is active.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // The layout must hold a NavHostFragment with the id nav_host_fragment; the cast fails
        // otherwise.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        // Assigned before handleIntent at the end of onCreate, so a link in the launch intent can
        // already navigate.
        deepLinkManager.navController = navController
        // Each change launches its own coroutine in the activity's lifecycle scope; these
        // coroutines are cancelled when the activity is destroyed.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            lifecycleScope.launch { navigateLocked(destination) }
        }

        initBottomNavigation()
        initDebugPanel()
        observeEvents()
        lifecycleScope.launch {
            // Every style set through setStatusBarStyle2 reaches this collector, which runs on the
            // main thread for as long as the activity lives.
            statusBarStyle.collect { StatusBarStyleCollector(this@MainActivity)(it) }
        }
        // Runs on the IO dispatcher so the FFmpeg setup stays off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { FFmpegInitCoroutine()(this) }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later reads of intent, for example after a recreate, see
        // the newest one.
        setIntent(intent)
        handleIntent(intent)
    }

    /** A push that comes while the app is in front (a sign-in code, a firmware notice) is handed on as a tap on its notification. */
    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a "data" extra is ignored.
            val data = intent.getStringExtra("data") ?: return
            // The JSON in "data" is parsed only for its eventType. The rebuilt intent has no data
            // URI, so handleIntent takes its notification branch with the raw JSON as NotifyData.
            handleIntent(Intent().putExtra("EventType", Gson().fromJson(data, NotificationData::class.java).eventType).putExtra("NotifyData", data))
        }
    }

    override fun onStart() {
        super.onStart()
        // Listens for two actions, the two-step sign-in code and the firmware notice, and only
        // between onStart and onStop, while the activity is visible.
        registerReceiverNotExported(pushReceiver, IntentFilter("com.ixvonor.elvoro.TWO_STEP_CODE_NOTIFICATION").apply { addAction("com.ixvonor.elvoro.ACTION_FW_NOTIFICATION") })
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so each visible period has exactly one
        // registration.
        unregisterReceiver(pushReceiver)
    }

    /** An elvoro:// link goes to DeepLinkManager as a page link, a notification tap as its data. */
    private fun handleIntent(intent: Intent?) {
        intent ?: return
        val uri = intent.data
        // Only URIs with the elvoro scheme count as page links. Other intents carrying an
        // EventType extra are treated as notification taps. An intent with neither does nothing.
        if (uri != null && uri.scheme == DEEP_LINK_SCHEME) {
            Logger.info("ElvoroMainActivity deep link: $uri")
            deepLinkManager.checkIntentUri2(uri)
        } else if (intent.hasExtra("EventType")) {
            deepLinkManager.checkNotifyAction2(intent)
        }
    }

    /** The page-level events that DeepLinkManager and the screens post for the activity. */
    private fun observeEvents() {
        // A null event posted to the LiveData is skipped.
        deepLinkManager.navigationEvents.observe(this) { event -> onDeepLinkEvent(event ?: return@observe) }
        deepLinkManager.actionFlow.observe(this) { popup -> if (popup != null) onPopupEvent(popup) }
        viewModel.externalUrl.observe(this) { url -> openBrowser(url) }
        // The dialog shows only for true; Try again asks the view model for the auto-login URL
        // again with isTryAgain set.
        viewModel.autoLoginFailed.observe(this) { failed ->
            if (failed == true) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.g_smthing_wrong)
                    .setMessage(R.string.g_smthing_wrong_description)
                    .setPositiveButton(R.string.g_try_again) { _, _ ->
                        viewModel.getWebConsoleAutoLoginUrl(isTryAgain = true)
                    }
                    .setNegativeButton(R.string.g_cancel, null)
                    .show()
            }
        }
    }

    private fun onDeepLinkEvent(event: DeepLinkEvent) {
        Logger.info("ElvoroMainActivity onDeepLinkEvent: $event")
        when (event) {
            is DeepLinkEvent.OpenExternalBrowser -> {
                // Parameters are joined as key=value pairs without encoding; for example, {a=1,
                // b=2} gives "a=1&b=2". A null or empty map leaves the URL unchanged.
                val query = event.queryParams?.entries?.joinToString("&") { "${it.key}=${it.value}" }
                val url = if (query.isNullOrEmpty()) event.url else "${event.url}?$query"
                viewModel.checkExternalBrowserUrl(url, event.autoLogin)
            }
            is DeepLinkEvent.OpenSubscribePspPageOnBrowser -> {
                val query = event.queryUtmData?.toQueryString().orEmpty()
                // The plan page always opens with auto-login on, with the UTM data, if any, as its
                // query.
                val url = MainActivityViewModel.dogNannyPlanUrl
                viewModel.checkExternalBrowserUrl(if (query.isEmpty()) url else "$url?$query", true)
            }
            is DeepLinkEvent.Toast2 -> Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show()
            is DeepLinkEvent.SetToolBarTitle -> {
                val title = ContentComposable(event)
                // The title is built from the event once, then drawn by the toolbar's compose
                // view.
                binding.toolBarComposeView.setContent { title() }
                binding.toolBarComposeView.isVisible = true
            }
            is DeepLinkEvent.SetToolbarVisibility -> binding.toolBarComposeView.isVisible = event.isVisible
            is DeepLinkEvent.SetBottomNavigation -> {
                binding.bottomNavigationLl.isVisible = event.isVisible
                binding.bottomBackground.isVisible = event.isVisible
            }
            is DeepLinkEvent.ShowPopup -> binding.popupLayout.isVisible = event.isShow
            is DeepLinkEvent.UpdateAppDebugInfo -> binding.debugImg.isVisible = event.enable
            // Pops back to whichever home page DeepLinkManager names, keeping that page (inclusive
            // false).
            DeepLinkEvent.ShowHomePage, DeepLinkEvent.BackToHomePage ->
                navController.popBackStack(deepLinkManager.homeFragmentId, false)
            DeepLinkEvent.GoAppStore -> openBrowser("market://details?id=$packageName")
            DeepLinkEvent.StartLiveChat -> viewModel.zendeskHelper.startLiveChat(this)
            DeepLinkEvent.RefreshMenuRedDot ->
                binding.navRightRedDot.isVisible = viewModel.redDotManager.checkNavMenuRedDot()
            // The licence is fetched again; the home page is then redrawn, or gone back to.
            is DeepLinkEvent.UpdateLicenseToHome -> lifecycleScope.launch {
                // Waits for the licence refresh to finish before choosing how to return to the
                // home page.
                accountApiHelper.refreshLicenseStatusAsync().await()
                if (event.isUpdateLicenseInHomepage) {
                    // The home page stays in place and is told to redraw through the RefreshUI
                    // action.
                    deepLinkManager.navigationEvents2.value = DeepLinkManager.DeepLinkAction.RefreshUI
                } else {
                    navController.popBackStack(deepLinkManager.homeFragmentId, false)
                }
            }
            else -> Unit
        }
    }

    private fun onPopupEvent(popup: PopupEvent) {
        Logger.info("ElvoroMainActivity onPopupEvent: $popup")
        when (popup) {
            // With a queued popup showing, closing it also brings on the next one. Otherwise only
            // the overlays are hidden and the queue is not advanced.
            PopupEvent.NoPopup, PopupEvent.DismissPopup -> if (shownPopup != null) closePopup() else hideDialogs()
            is PopupEvent.FirmwareForceUpgrade -> showPopup(popup) { firmwarePopup(popup.deviceIndex, isForce = true) }
            is PopupEvent.FirmwareUpgrade -> showPopup(popup) { firmwarePopup(popup.deviceIndex, isForce = false) }
            is PopupEvent.WebPopup -> showPopup(popup) { webPopup(popup.url) }
            // The rating popup has no parameters, so AppRating is matched as a single value.
            PopupEvent.AppRating -> showPopup(popup) { ratingPopup() }
            is PopupEvent.NewMobilePopup -> showPopup(popup, binding.mobilePopupLayout) { mobilePopup(popup.loginInfo) }
            is PopupEvent.ComposablePopup -> {
                // Composable popups skip showPopup: they don't set shownPopup or the last popup
                // time, and they draw into the full-page compose view instead of the popup layout.
                val content = TrialStateContent(popup.popupItem, HomeSuccessPopUps(), this, Home731PopUps())
                binding.baseFullCoveredComposeView.setContent { content.renderTrialState() }
                binding.baseFullCoveredComposeView.isVisible = true
            }
            else -> Unit
        }
    }

    /** Shows a queued popup over the pages and keeps the time it shows; another that comes while one shows waits at the head of the queue, the same one again is dropped. */
    private fun showPopup(popup: PopupEvent, layout: FrameLayout = binding.popupLayout, content: () -> View) {
        // The popup layout holds one view at a time, so while one is shown the new popup can't be
        // drawn yet.
        if (shownPopup != null) {
            if (popup != shownPopup) deepLinkManager.popupQueue.addFirst(popup)
            return
        }
        shownPopup = popup
        // The time is stored when a popup appears, not when it closes.
        preferences.setLastPopupTime(System.currentTimeMillis())
        layout.removeAllViews()
        // The white background and isClickable make the popup take the touches that would
        // otherwise reach the page beneath it.
        layout.addView(content().apply { setBackgroundResource(R.color.white); isClickable = true })
        layout.isVisible = true
    }

    /** Takes the popup down; the next queued one follows. */
    private fun closePopup() {
        // hideDialogs clears shownPopup before the next popup is requested; without that,
        // showPopup would put the next one back in the queue.
        hideDialogs()
        deepLinkManager.showQueuedPopup()
    }

    private fun firmwarePopup(deviceIndex: Int, isForce: Boolean): View = PopupFirmwareUpgradeBinding.inflate(layoutInflater).run {
        // An index outside the device list, or a device without a name, puts an empty name into
        // the title.
        val name = deviceManager.deviceList.getOrNull(deviceIndex)?.deviceName.orEmpty()
        popupTitle.text = getString(if (isForce) R.string.popup_firmware_force_title else R.string.popup_firmware_title, name)
        unplugText.setText(R.string.popup_firmware_unplug)
        pauseText.setText(R.string.popup_firmware_pause)
        mobileText.setText(R.string.popup_firmware_mobile)
        updateNowBtn.setText(R.string.popup_firmware_update_now)
        // The upgrade is requested before the popup closes and the next queued one follows.
        updateNowBtn.setOnClickListener { viewModel.upgradeFirmware(deviceIndex); closePopup() }
        // A forced update can't be put off.
        remindBtn.isVisible = !isForce
        remindBtn.setText(R.string.popup_firmware_remind)
        // Put off for later through the view model; the forced variant hides this button.
        remindBtn.setOnClickListener { viewModel.remindFirmwareLater(deviceIndex); closePopup() }
        root
    }

    /** The web popup's page; an elvoro:// link takes it down (the next queued popup follows), then goes to DeepLinkManager. */
    private fun webPopup(url: String): View = WebView(this).apply {
        configureWebSettings()
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val link = request.url.toString()
                // Ordinary links return false, so the WebView loads them itself.
                if (!link.startsWith("$DEEP_LINK_SCHEME://")) return false
                closePopup()
                // The popup closes first. DeepLinkManager's result then tells the WebView whether
                // the link was consumed, where true means the WebView does not load it.
                return deepLinkManager.checkWebUrl3(link)
            }
        }
        loadUrl(url)
    }

    /** The rating prompt: a good rating (four stars or more) is thanked with the store, a low one asks what to improve. */
    private fun ratingPopup(): View = DialogRatingDialogBinding.inflate(layoutInflater).run {
        dialogRatingTitleTextview.setText(R.string.popup_rating_title)
        dialogRatingContentTextview.setText(R.string.popup_rating_content)
        // With five stars and a step of 1, a rating is a whole number from 0 to 5.
        dialogRatingBar.numStars = 5
        dialogRatingBar.stepSize = 1f
        dialogRatingSubmitTv.setText(R.string.popup_rating_submit)
        dialogRatingSubmitTv.setOnClickListener {
            // Submitting with no star chosen (0) does nothing.
            if (dialogRatingBar.rating == 0f) return@setOnClickListener
            // 4 or 5 stars count as good and lead to the store. 1 to 3 lead to the feedback chat.
            val isGoodRating = dialogRatingBar.rating >= 4
            viewModel.recordRating(isGoodRating)
            val next = if (isGoodRating) {
                RatingDialogThanksBinding.inflate(layoutInflater).run {
                    ratingOptions(dialogRatingThankOption1TextView, R.string.popup_rating_store, DeepLinkEvent.GoAppStore, dialogRatingThankOption2TextView)
                    root
                }
            } else {
                RatingLowDialogBinding.inflate(layoutInflater).run {
                    ratingOptions(lowOption1Text, R.string.popup_rating_feedback, DeepLinkEvent.StartLiveChat, lowOption2Text)
                    root
                }
            }
            // The follow-up replaces the rating view within the same popup, so shownPopup stays
            // set until an option closes it.
            binding.popupLayout.removeAllViews()
            binding.popupLayout.addView(next.apply { setBackgroundResource(R.color.white); isClickable = true })
        }
        root
    }

    private fun ratingOptions(option: TextView, text: Int, event: DeepLinkEvent, notNow: TextView) {
        option.setText(text)
        // The popup closes before the event runs, so the store or chat opens with the queue
        // already advanced.
        option.setOnClickListener { closePopup(); onDeepLinkEvent(event) }
        notNow.setText(R.string.popup_rating_not_now)
        notNow.setOnClickListener { closePopup() }
    }

    /** The new-phone sign-in's code and details, with the code to copy and the password to reset if it wasn't the user. */
    private fun mobilePopup(info: MobileLoginInfo): View = PopupMobileLoginCodeBinding.inflate(layoutInflater).run {
        popupTitleText.setText(R.string.popup_mobile_title)
        loginCodeText.text = info.verifyCode
        codeHint.setText(R.string.popup_mobile_code_hint)
        titleText.setText(R.string.popup_mobile_info)
        dateTitleText.setText(R.string.popup_mobile_date)
        // info.date is in seconds; multiplying by 1000 gives the milliseconds that Date expects,
        // in the device's locale format.
        dateContentText.text = DateFormat.getDateTimeInstance().format(Date(info.date * 1000))
        locationTitleText.setText(R.string.popup_mobile_location)
        locationContentText.text = info.location
        deviceTitleText.setText(R.string.popup_mobile_device)
        deviceContentText.text = info.deviceModel
        copyCodeButton.setText(R.string.popup_mobile_copy)
        copyCodeButton.setOnClickListener {
            // The code is copied as plain text labelled "code". With no clipboard service nothing
            // happens.
            getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText("code", info.verifyCode))
        }
        resetPasswordButton.setText(R.string.popup_mobile_reset)
        // The popup closes before the browser opens the forgotten-password page.
        resetPasswordButton.setOnClickListener { closePopup(); openBrowser(WebUrls.forgetPasswordUrl()) }
        closeButton.setImageResource(R.drawable.ic_close)
        closeButton.setOnClickListener { closePopup() }
        root
    }

    private fun openBrowser(url: String) {
        val uri = Uri.parse(if (url.contains("://")) url else "https://$url")
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // With no app able to open the URI, the failure is only logged; the user sees nothing.
            Logger.warn("ElvoroMainActivity no app opens $uri")
        }
    }

    /** Shows the bottom tabs on the three tab pages only, with the current one selected. */
    internal fun onNavDestinationChanged(destination: NavDestination) {
        Logger.info("ElvoroMainActivity destination: ${destination.label}")
        // Each tab covers two destinations, an older and a newer page. Every other destination
        // hides the bar.
        val tab = when (destination.id) {
            R.id.homeFragment, R.id.newHomeFragment -> BottomNavState.HOME
            R.id.fdnFragment, R.id.elvoroNannyFragment -> BottomNavState.FDN
            R.id.menuFragment, R.id.newMenuFragment -> BottomNavState.MENU
            else -> null
        }
        binding.bottomNavigationLl.isVisible = tab != null
        binding.bottomBackground.isVisible = tab != null
        if (tab != null) {
            // Unlike a tap in onTabClicked, which leaves trackNavigation at its default, a
            // destination change marks the tab with trackNavigation false.
            viewModel.setBottomNavState(tab, trackNavigation = false)
        }
    }

    private fun initBottomNavigation() {
        // The compose version of the bar is hidden; the image and text views below draw the tabs.
        binding.bottomNavigationComposeView.isVisible = false
        binding.navLeftImageview.setImageResource(R.drawable.ic_nav_home_new)
        binding.navLeftTextview.setText(R.string.g_tab_home)
        binding.navMiddleImageview.setImageResource(R.drawable.ic_nav_report)
        binding.navMiddleTextview.setText(R.string.g_tab_nanny)
        binding.navRightImageview.setImageResource(R.drawable.ic_nav_menu)
        binding.navRightTextview.setText(R.string.g_tab_menu)
        binding.navLeftImageview.setOnClickListener { onTabClicked(BottomNavState.HOME) }
        binding.navLeftTextview.setOnClickListener { onTabClicked(BottomNavState.HOME) }
        binding.navMiddleImageview.setOnClickListener { onTabClicked(BottomNavState.FDN) }
        binding.navMiddleTextview.setOnClickListener { onTabClicked(BottomNavState.FDN) }
        binding.navRightImageview.setOnClickListener { onTabClicked(BottomNavState.MENU) }
        binding.navRightTextview.setOnClickListener { onTabClicked(BottomNavState.MENU) }
        // Redraws all three tabs whenever the view model's tab state changes, whether from a tap
        // or from a destination change.
        viewModel.bottomNavState.observe(this) { state ->
            // The current tab is drawn solid, the others faded.
            listOf(
                BottomNavState.HOME to listOf(binding.navLeftImageview, binding.navLeftTextview),
                BottomNavState.FDN to listOf(binding.navMiddleImageview, binding.navMiddleTextview),
                BottomNavState.MENU to listOf(binding.navRightImageview, binding.navRightTextview)
            ).forEach { (tab, views) ->
                views.forEach { it.isSelected = tab == state; it.alpha = if (tab == state) 1f else 0.4f }
            }
        }
        // The Menu tab's dot follows what the red-dot manager computes (checkNavMenuRedDot).
        lifecycleScope.launch {
            // snapshotFlow turns the Compose state into a flow that emits on each change, keeping
            // the Menu dot in step with the manager.
            snapshotFlow { viewModel.redDotManager.navMenuRedDot.value }.collect { binding.navRightRedDot.isVisible = it }
        }
    }

    private fun onTabClicked(tab: BottomNavState) {
        // Home never reports a red dot. The other tabs report whether their dot was showing at the
        // moment of the tap.
        val redDot = when (tab) {
            BottomNavState.HOME -> false
            BottomNavState.FDN -> binding.navMiddleRedDot.isVisible
            BottomNavState.MENU -> binding.navRightRedDot.isVisible
        }
        viewModel.setBottomNavState(tab, redDot = redDot)
        when (tab) {
            // The home tab goes to whichever home page DeepLinkManager names, with the global
            // action that matches it.
            BottomNavState.HOME -> navController.navigateOrPop(
                deepLinkManager.homeFragmentId,
                if (deepLinkManager.homeFragmentId == R.id.newHomeFragment) {
                    R.id.action_global_to_newHomeFragment
                } else {
                    R.id.action_global_to_homeFragment
                }
            )
            BottomNavState.FDN ->
                navController.navigateOrPop(R.id.elvoroNannyFragment, R.id.action_global_elvoroNannyFragment)
            BottomNavState.MENU ->
                navController.navigateOrPop(R.id.menuFragment, R.id.action_global_to_menuFragment)
        }
    }

    /** The debug panel: shown from the floating button once debugging is on in the debug tool. */
    private fun initDebugPanel() {
        // The panel starts closed. The floating button shows only when debugging is enabled in the
        // preferences, and UpdateAppDebugInfo can change that later.
        binding.debugInfoLayout.isVisible = false
        binding.debugImg.isVisible = preferences.isDebugEnable()
        binding.debugImg.setOnClickListener {
            binding.debugInfoLayout.isVisible = !binding.debugInfoLayout.isVisible
        }
        // Each listener object is invoked as a function with the clicked view.
        val appSelfServiceTest = AppSelfServiceTestClickListener(this)
        binding.appSsBtn.setOnClickListener { appSelfServiceTest(it) }
        val printPreferences = PrintPreferencesClickListener(this)
        binding.printPrefsBtn.setOnClickListener { printPreferences(it) }
        val clearPreferences = ClearPreferencesClickListener(this)
        binding.clearPrefsBtn.setOnClickListener { clearPreferences(it) }
        val lockPreferences = LockPreferencesClickListener(this)
        binding.lockPrefsBtn.setOnClickListener { lockPreferences(it) }
        val clearNannyReport = ClearNannyReportClickListener(this)
        binding.clearNannyReportBtn.setOnClickListener { clearNannyReport(it) }

        // A null locale in the supported list appears as "-".
        binding.pseudoLocaleSpinner.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            Utility.getSupportedLocales().map { it?.toString() ?: "-" }
        )
        binding.pseudoLocaleSpinner.onItemSelectedListener = PseudoLocaleSelectListener(this)
        binding.petTypeSpinner.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            listOf("-", "Dog nanny", "Cat nanny", "Generic")
        )
        // The stored index picks the entry, so positions 0 to 3 match the list above; animate is
        // false so no transition is drawn.
        binding.petTypeSpinner.setSelection(preferences.getDebugPetType(), false)
        binding.petTypeSpinner.onItemSelectedListener = PetTypeSelectListener(this)
        showAccountInfo()
    }

    private fun showAccountInfo() {
        binding.appVersionText.text = packageManager.getPackageInfo(packageName, 0).versionName
        // Empty when no user is signed in.
        binding.appAccountText.text = elvoroAccountManager.user?.Email.orEmpty()
    }

    fun getAccountManager(): ElvoroAccountManager = elvoroAccountManager

    fun updateToolBar(toolBarState: ToolBarState) {
        val toolBar = binding.toolBarComposeView
        when (toolBarState) {
            is ToolBarState.ShowTitle -> {
                toolBar.setContent { ScaffoldContent(toolBarState).renderScaffoldContent() }
                toolBar.isVisible = true
            }
            is ToolBarState.ShowCustomTitle -> {
                toolBar.setContent { RenderContent(toolBarState).renderContent() }
                toolBar.isVisible = true
            }
            // Clears the toolbar's content but leaves its visibility as it is.
            ToolBarState.ShowEmpty -> toolBar.setContent { }
            is ToolBarState.Visibility -> toolBar.isVisible = toolBarState.visibility
        }
    }

    fun showFullPageContent(fullPageContent: FullPageContent) {
        binding.baseFullCoveredComposeView.setContent {
            RenderContentInner(fullPageContent).renderContent()
        }
        binding.baseFullCoveredComposeView.isVisible = true
    }

    /** Takes down the full-page content and the popups drawn over the pages. */
    fun hideDialogs() {
        // Clearing shownPopup lets the next showPopup draw instead of queueing.
        shownPopup = null
        // Empty content drops the composition, so nothing stays in the full-page view.
        binding.baseFullCoveredComposeView.setContent { }
        binding.baseFullCoveredComposeView.isVisible = false
        binding.popupLayout.isVisible = false
        binding.mobilePopupLayout.isVisible = false
    }

    fun setVisibilityFlag(isShow: Boolean) {
        // Shows or hides only the status bar, not the navigation bar.
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (isShow) {
            controller.show(WindowInsetsCompat.Type.statusBars())
        } else {
            controller.hide(WindowInsetsCompat.Type.statusBars())
        }
    }

    fun setStatusBarStyle2(style: StatusBarStyle) {
        statusBarStyle.value = style
    }

    private fun onStatusBarStyleChanged(style: StatusBarStyle?) {
        style ?: return
        // Three styles map to white, one to black, and the other two to app colours.
        val color = when (style) {
            StatusBarStyle.ELVORO_YELLOW_STYLE -> ContextCompat.getColor(this, R.color.yellow_elvoro)
            StatusBarStyle.BLACK_STYLE -> Color.BLACK
            StatusBarStyle.SETTING_PAGE_STYLE -> ContextCompat.getColor(this, R.color.gray_e5)
            StatusBarStyle.WHITE_STYLE,
            StatusBarStyle.NEW_HOME_STYLE,
            StatusBarStyle.HOME_SHEET_EXPAND_STYLE -> Color.WHITE
        }
        window.statusBarColor = color
        // Only the black bar gets light icons; every other style sets dark icons for its pale
        // background.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            style != StatusBarStyle.BLACK_STYLE
    }

    private fun onPopupPageRequested(popup: PopupEvent) {
        Logger.info("ElvoroMainActivity onPopupPageRequested: $popup")
        // DeepLinkManager records the popup as current before it is shown.
        deepLinkManager.currentPopup = popup
        onPopupEvent(popup)
    }

    private fun showMessageAndRestart(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        // NEW_TASK together with CLEAR_TASK empties the task, so the new MainActivity is the only
        // activity left; finish then ends this one.
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    companion object {
        const val DEEP_LINK_SCHEME = "elvoro"

        /**
         * These accessors expose private members of the activity to code outside the class, so
         * they must not be called before onCreate has set the binding and the nav controller.
         */
        fun getBinding(activity: MainActivity): MainActivityBinding = activity.binding

        fun getNavControllerOf(activity: MainActivity): NavController = activity.navController

        fun getMainViewModelOf(activity: MainActivity): MainActivityViewModel = activity.viewModel

        /**
         * Returns the injected PreferenceHelper.
         */
        fun getFirmwareManagerOf(activity: MainActivity): PreferenceHelper = activity.preferences

        fun getDeviceManagerOf(activity: MainActivity): DeviceManager = activity.deviceManager

        /**
         * Returns the injected DeepLinkManager.
         */
        fun getPageState(activity: MainActivity): DeepLinkManager = activity.deepLinkManager

        fun isNavigatingOf(activity: MainActivity): Boolean = activity.isNavigating

        fun setNavigating(activity: MainActivity, value: Boolean) {
            activity.isNavigating = value
        }

        fun isPendingUpdateOf(activity: MainActivity): Boolean = activity.isPendingUpdate

        fun setFlag(activity: MainActivity, value: Boolean) {
            // Sets isPendingUpdate, the flag for the pseudo-locale spinner's first selection.
            activity.isPendingUpdate = value
        }

        /** The pseudo locale takes effect when the activity is built again. */
        fun applyLocaleChange(activity: MainActivity) {
            // Recreating runs onCreate again, so the whole UI is rebuilt under the newly chosen
            // locale.
            activity.recreate()
        }

        fun resetPopups(activity: MainActivity) {
            // The queue is emptied before the overlays are hidden, so no queued popup comes back
            // afterwards.
            activity.deepLinkManager.clearPopups()
            activity.hideDialogs()
        }

        fun onPopupPageRequested(activity: MainActivity, popup: PopupEvent) {
            activity.onPopupPageRequested(popup)
        }

        fun onStatusBarStyleChanged(activity: MainActivity, style: StatusBarStyle?) {
            activity.onStatusBarStyleChanged(style)
        }

        fun showMessageAndRestart(activity: MainActivity, message: String) {
            activity.showMessageAndRestart(message)
        }

        /** After the preferences are cleared, the panel shows the account that is left. */
        fun refreshAdState(activity: MainActivity) {
            activity.showAccountInfo()
        }
    }
}
