package com.ixvonor.elvoro

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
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
import app.databinding.MainActivityBinding
import app.media.Utility
import app.prefs.PreferenceHelper
import app.util.navigateOrPop
import com.ixvonor.elvoro.MainActivityViewModel.BottomNavState
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.FullPageContent
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import com.ixvonor.elvoro.util.DeepLinkManager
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

    private lateinit var binding: MainActivityBinding
    private lateinit var navController: NavController

    private val viewModel: MainActivityViewModel by ViewModelLazy(
        MainActivityViewModel::class,
        ActivityStoreProvider(this),
        MainActivityViewModelFactory(this, null, null, this)
    )
    private val preferences: PreferenceHelper by inject()
    private val deviceManager: DeviceManager by inject()
    private val deepLinkManager: DeepLinkManager by inject()
    private val accountManager: ElvoroAccountManager by inject()

    /** Destination changes are handled one at a time (navigateLocked). */
    val navigationMutex = Mutex()

    /** The debug panel's preferences lock, toggled by its lock button. */
    private var isNavigating = false

    /** False until the pseudo-locale spinner has made its first, automatic selection. */
    private var isPendingUpdate = false

    private val statusBarStyle = MutableStateFlow<StatusBarStyle?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.info("ElvoroMainActivity onCreate()")
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        deepLinkManager.navController = navController
        navController.addOnDestinationChangedListener { _, destination, _ ->
            lifecycleScope.launch { navigateLocked(destination) }
        }

        initBottomNavigation()
        initDebugPanel()
        lifecycleScope.launch {
            statusBarStyle.collect { StatusBarStyleCollector(this@MainActivity)(it) }
        }
        lifecycleScope.launch(Dispatchers.IO) { FFmpegInitCoroutine()(this) }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /** An elvoro:// link goes to DeepLinkManager as a page link, a notification tap as its data. */
    private fun handleIntent(intent: Intent?) {
        intent ?: return
        val uri = intent.data
        if (uri != null && uri.scheme == DEEP_LINK_SCHEME) {
            Logger.info("ElvoroMainActivity deep link: $uri")
            deepLinkManager.checkIntentUri(uri)
        } else if (intent.hasExtra("EventType")) {
            deepLinkManager.checkNotifyAction(intent)
        }
    }

    /** Shows the bottom tabs on the three tab pages only, with the current one selected. */
    internal fun onNavDestinationChanged(destination: NavDestination) {
        Logger.info("ElvoroMainActivity destination: ${destination.label}")
        val tab = when (destination.id) {
            R.id.homeFragment, R.id.newHomeFragment -> BottomNavState.HOME
            R.id.fdnFragment, R.id.elvoroNannyFragment -> BottomNavState.FDN
            R.id.menuFragment, R.id.newMenuFragment -> BottomNavState.MENU
            else -> null
        }
        binding.bottomNavigationLl.isVisible = tab != null
        binding.bottomBackground.isVisible = tab != null
        if (tab != null) {
            viewModel.setBottomNavState(tab, trackNavigation = false)
        }
    }

    private fun initBottomNavigation() {
        binding.bottomNavigationComposeView.isVisible = false
        binding.navLeftImageview.setOnClickListener { onTabClicked(BottomNavState.HOME) }
        binding.navLeftTextview.setOnClickListener { onTabClicked(BottomNavState.HOME) }
        binding.navMiddleImageview.setOnClickListener { onTabClicked(BottomNavState.FDN) }
        binding.navMiddleTextview.setOnClickListener { onTabClicked(BottomNavState.FDN) }
        binding.navRightImageview.setOnClickListener { onTabClicked(BottomNavState.MENU) }
        binding.navRightTextview.setOnClickListener { onTabClicked(BottomNavState.MENU) }
        viewModel.bottomNavState.observe(this) { state ->
            binding.navLeftImageview.isSelected = state == BottomNavState.HOME
            binding.navLeftTextview.isSelected = state == BottomNavState.HOME
            binding.navMiddleImageview.isSelected = state == BottomNavState.FDN
            binding.navMiddleTextview.isSelected = state == BottomNavState.FDN
            binding.navRightImageview.isSelected = state == BottomNavState.MENU
            binding.navRightTextview.isSelected = state == BottomNavState.MENU
        }
    }

    private fun onTabClicked(tab: BottomNavState) {
        val redDot = when (tab) {
            BottomNavState.HOME -> false
            BottomNavState.FDN -> binding.navMiddleRedDot.isVisible
            BottomNavState.MENU -> binding.navRightRedDot.isVisible
        }
        viewModel.setBottomNavState(tab, redDot = redDot)
        when (tab) {
            BottomNavState.HOME ->
                navController.navigateOrPop(R.id.homeFragment, R.id.action_global_to_homeFragment)
            BottomNavState.FDN ->
                navController.navigateOrPop(R.id.elvoroNannyFragment, R.id.action_global_elvoroNannyFragment)
            BottomNavState.MENU ->
                navController.navigateOrPop(R.id.menuFragment, R.id.action_global_to_menuFragment)
        }
    }

    /** The debug panel: shown from the floating button once debugging is on in the debug tool. */
    private fun initDebugPanel() {
        binding.debugInfoLayout.isVisible = false
        binding.debugImg.isVisible = preferences.isDebugEnable()
        binding.debugImg.setOnClickListener {
            binding.debugInfoLayout.isVisible = !binding.debugInfoLayout.isVisible
        }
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
        binding.petTypeSpinner.setSelection(preferences.getDebugPetType(), false)
        binding.petTypeSpinner.onItemSelectedListener = PetTypeSelectListener(this)
        showAccountInfo()
    }

    private fun showAccountInfo() {
        binding.appVersionText.text = packageManager.getPackageInfo(packageName, 0).versionName
        binding.appAccountText.text = accountManager.getUser()?.email.orEmpty()
    }

    fun getAccountManager(): ElvoroAccountManager = accountManager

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
        binding.baseFullCoveredComposeView.setContent { }
        binding.baseFullCoveredComposeView.isVisible = false
        binding.popupLayout.isVisible = false
        binding.mobilePopupLayout.isVisible = false
    }

    fun setVisibilityFlag(isShow: Boolean) {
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
        val color = when (style) {
            StatusBarStyle.ELVORO_YELLOW_STYLE -> ContextCompat.getColor(this, R.color.yellow_elvoro)
            StatusBarStyle.BLACK_STYLE -> Color.BLACK
            StatusBarStyle.SETTING_PAGE_STYLE -> ContextCompat.getColor(this, R.color.gray_e5)
            StatusBarStyle.WHITE_STYLE,
            StatusBarStyle.NEW_HOME_STYLE,
            StatusBarStyle.HOME_SHEET_EXPAND_STYLE -> Color.WHITE
        }
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            style != StatusBarStyle.BLACK_STYLE
    }

    private fun onPopupPageRequested(popup: DeepLinkManager.Popup) {
        Logger.info("ElvoroMainActivity onPopupPageRequested: $popup")
        deepLinkManager.enqueuePopup(popup)
    }

    private fun showMessageAndRestart(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    companion object {
        const val DEEP_LINK_SCHEME = "elvoro"

        fun getBinding(activity: MainActivity): MainActivityBinding = activity.binding

        fun getNavControllerOf(activity: MainActivity): NavController = activity.navController

        fun getMainViewModelOf(activity: MainActivity): MainActivityViewModel = activity.viewModel

        fun getFirmwareManagerOf(activity: MainActivity): PreferenceHelper = activity.preferences

        fun getDeviceManagerOf(activity: MainActivity): DeviceManager = activity.deviceManager

        fun getPageState(activity: MainActivity): DeepLinkManager = activity.deepLinkManager

        fun isNavigatingOf(activity: MainActivity): Boolean = activity.isNavigating

        fun setNavigating(activity: MainActivity, value: Boolean) {
            activity.isNavigating = value
        }

        fun isPendingUpdateOf(activity: MainActivity): Boolean = activity.isPendingUpdate

        fun setFlag(activity: MainActivity, value: Boolean) {
            activity.isPendingUpdate = value
        }

        /** The pseudo locale takes effect when the activity is built again. */
        fun applyLocaleChange(activity: MainActivity) {
            activity.recreate()
        }

        fun resetPopups(activity: MainActivity) {
            activity.deepLinkManager.clearPopups()
            activity.hideDialogs()
        }

        fun onPopupPageRequested(activity: MainActivity, popup: DeepLinkManager.Popup) {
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
