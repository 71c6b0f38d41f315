package com.ixvonor.elvoro

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state2.PageEvent
import com.ixvonor.elvoro.data.data_object.ToolbarFunction
import com.ixvonor.elvoro.data.data_sealed.BaseLicenseState
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.ui.home.HomeViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import com.ixvonor.elvoro.AppConfig
import com.ixvonor.elvoro.ElvoroRedDotManager
import eventlog.EventLogManager as Analytics
import app.prefs.PreferenceHelper as AppPreferences
import app.media.SingleLiveEvent
import app.media.LogoutHelper
import app.media.ZendeskHelper as SupportChatHelper
import app.repository.Result
import app.repository.ElvoroApiService as ElvoroRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

class MainActivityViewModel(
    val accountManager: ElvoroAccountManager,
    val deviceManager: DeviceManager,
    val deepLinkManager: DeepLinkManager,
    val preferences: AppPreferences,
    val elvoroRepository: ElvoroRepository,
    val repo: ElvoroRepository,
    val zendeskHelper: SupportChatHelper,
    val redDotManager: ElvoroRedDotManager,
    val logoutHelper: LogoutHelper
) : BaseViewModel() {

    override var tag: String = "MainActivityViewModel"

    var loadingProgress: MutableLiveData<Triple<LoadingProgressStatus, String?, Long?>> =
        MutableLiveData()

    var toolbarFunction: ToolbarFunction? = null

    val deviceCount: Int get() = deviceManager.deviceCount

    private val bottomNavStateData = MutableLiveData(BottomNavState.HOME)
    val bottomNavState: LiveData<BottomNavState> = bottomNavStateData

    private val logoutResult = SingleLiveEvent<Boolean>()

    private val externalUrlData = MutableLiveData<String>()
    val externalUrl: LiveData<String> = externalUrlData

    val autoLoginFailed = SingleLiveEvent<Boolean>()

    private var pageQuery: String = ""

    fun checkExternalBrowserUrl(url: String, autoLogin: Boolean) {
        Logger.debug("$tag checkExternalBrowserUrl(), url: $url, autoLogin: $autoLogin")

        // Only a link on the elvoro.com domain that also holds the furbomini scheme, while the
        // review status is "in_review", goes to the MaaS page. It opens directly from home; from
        // elsewhere the back stack pops to home, which is kept, and the redirect page is flagged
        // for it.
        if (url.contains(ELVORO_COM_DOMAIN, true) && url.contains(
                ELVORO_MINI_SCHEME,
                true
            ) && ElvoroRemoteConfigManager.maasLandingVersion == "in_review"
        ) {
            deepLinkManager.navController
                .apply {
                    val destinationId = currentDestination?.id
                    if (destinationId == R.id.homeFragment) {
                        deepLinkManager.openWebPage(AppConfig.maasPageUrl)
                    } else {
                        deepLinkManager.deepLinkState =
                            DeepLinkManager.DeepLinkAction.PageMaaSComingSoon
                        popBackStack(R.id.homeFragment, false)
                    }
                }
        } else if (isOwnSite(url, ELVORO_COM_DOMAIN) && autoLogin) {
            pageQuery = "&page=" + url.substringAfter(ELVORO_COM_DOMAIN)
            getWebConsoleAutoLoginUrl()
        } else if (isOwnSite(url, ELVORO_CN_DOMAIN) && autoLogin) {
            pageQuery = "&page=" + url.substringAfter(ELVORO_CN_DOMAIN)
            getWebConsoleAutoLoginUrl()
        } else {
            externalUrlData.postValue(url)
        }
    }

    // Auto-login is for the app's own sites: the address's host must be the domain or one under it.
    private fun isOwnSite(url: String, domain: String): Boolean {
        val host = Uri.parse(if (url.contains("://")) url else "https://$url").host.orEmpty()
        return host.equals(domain, true) || host.endsWith(".$domain", true)
    }

    fun getWebConsoleAutoLoginUrl(isTryAgain: Boolean = false) {
        Logger.debug("$tag getWebConsoleAutoLoginUrl(), isTryAgain: $isTryAgain")

        // Without a cached user id there is no auto-login: the plain account page opens and no
        // loading indicator is shown.
        if (!accountManager.hasCachedUserId()) {
            externalUrlData.postValue(accountUrl)
            return
        }

        // The tag tells the observer whether this spinner belongs to the first attempt or a retry.
        if (isTryAgain) {
            loadingProgress.postValue(
                Triple(LoadingProgressStatus.SHOW, EXTERNAL_BROWSER_RETRY_TAG, null)
            )
        } else {
            loadingProgress.postValue(Triple(LoadingProgressStatus.SHOW, EXTERNAL_BROWSER_TAG, null))
        }

        viewModelScope.launch(Dispatchers.Main) {
            when (val apiResult = repo.getWebConsoleLink()) {
                is Result.Success -> {
                    // The auto-login link carries credentials, so it is not logged
                    Logger.debug("$tag getWebConsoleAutoLoginUrl(), success")
                    externalUrlData.postValue(apiResult.data?.webAuthedLink + pageQuery)
                }
                is Result.Error -> {
                    Logger.debug("$tag getWebConsoleAutoLoginUrl(), error, ${apiResult.value}, ${apiResult.message}")
                    // A first failure lets the UI offer a retry; a failed retry falls back to the
                    // plain account page.
                    if (isTryAgain) {
                        externalUrlData.postValue(accountUrl)
                    } else {
                        autoLoginFailed.postValue(true)
                    }
                }
            }

            // Runs after both success and error, so the spinner shown above is always dismissed.
            loadingProgress.postValue(Triple(LoadingProgressStatus.DISMISS, null, null))
        }
    }

    fun logout() {
        loadingStatus.value = LoadingProgressStatus.SHOW
        viewModelScope.launch(Dispatchers.Main) {
            // The logout result is posted before the loading state is dismissed.
            logoutResult.postValue(logoutHelper.logoutAsync(this).await())
            loadingStatus.postValue(LoadingProgressStatus.DISMISS)
        }
    }

    /** The firmware popup's "update now": the camera installs its newer firmware, and the update's start is kept, as the settings hub keeps it. */
    fun upgradeFirmware(deviceIndex: Int) {
        val deviceId = deviceManager.deviceList.getOrNull(deviceIndex)?.deviceId ?: return
        val list = preferences.getFwUpgradeInfoList()
        list.firstOrNull { it.deviceId == deviceId }?.lastUpdateTime = System.currentTimeMillis()
        preferences.setFwUpgradeInfoList(list)
        deviceManager.getElvoroP2P(deviceIndex).cmd.updateFirmware()
    }

    /** The firmware popup's "remind me later": the remind time that the home page's firmware check waits two days from. */
    fun remindFirmwareLater(deviceIndex: Int) {
        val deviceId = deviceManager.deviceList.getOrNull(deviceIndex)?.deviceId ?: return
        val list = preferences.getFwUpgradeInfoList()
        list.firstOrNull { it.deviceId == deviceId }?.lastRemindTime = System.currentTimeMillis()
        preferences.setFwUpgradeInfoList(list)
    }

    fun recordRating(isGoodRating: Boolean) {
        // The rating is kept as the surveys the account has received; a good rating adds "FB0030".
        val ratingCodes = if (isGoodRating) listOf("FB002", "FB0025", "FB0030") else listOf("FB002", "FB0025")
        viewModelScope.launch(Dispatchers.Main) {
            when (val apiResult = repo.updateAccount(ratingCodes)) {
                is Result.Success -> {
                    Logger.info("$tag recordRating Success: ${apiResult.data}")
                    accountManager.user?.InAppSurveyReceived = ratingCodes
                }
                is Result.Error -> Logger.info("$tag recordRating Error: ${apiResult.message}")
            }
        }
    }

    /** Clears the stored nanny reports (the debug panel's button); preferences stay. */
    fun clearNannyReportDb() {
        viewModelScope.launch(Dispatchers.IO) {
            repo.resetLocalData()
        }
    }

    fun refreshDeviceList(deviceId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            deviceManager.refreshDevice(deviceId)
        }
    }

    fun setBottomNavState(
        bottomNavState: BottomNavState,
        trackNavigation: Boolean = true,
        redDot: Boolean = false
    ) {
        Logger.debug("setBottomNavState ${bottomNavStateData.value} -> $bottomNavState")
        if (trackNavigation) {
            Analytics.logEventWithTwoProperties(
                "Navigation Bar Clicked",
                "Icon",
                bottomNavState.iconName,
                "Red Dot",
                redDot
            )
        }
        // Analytics fires even when the same tab is chosen again, but observers are notified only
        // on a real change.
        if (bottomNavStateData.value != bottomNavState) {
            bottomNavStateData.value = bottomNavState
        }
    }

    // Pushes each Elvoro 3's stored auto-tracking setting to its P2P client
    fun updateAutoTracking() {
        // The index into deviceList is reused for the P2P setting and client, so all three must
        // share one order.
        deviceManager.deviceList.forEachIndexed { index, device ->
            if (device.isElvoro3()) {
                val value = if (deviceManager.getP2pSetting(index).liveTracking) 1 else 0
                deviceManager.getElvoroP2P(index).cmd.setAutoTracking(value, 1, 1)
            }
        }
    }

    // The trial-expiring popup (TrialStateContent): the state last shown.
    val trialExpiredUi = MutableLiveData<HomeViewModel.TrialExpiredUI>()

    init {
        viewModelScope.launch { accountManager.licenseStateFlow().collect { queueTrialExpiringPopup(it) } }
    }

    /**
     * By the licence's state: a running trial's popup is queued once on each of its last 7, 3 and
     * 1 days (today counted, as the seen day records), at its first level, on the MaaS or FaaS
     * journey. The home page shows it with the other queued popups.
     */
    private fun queueTrialExpiringPopup(state: BaseLicenseState) {
        if (state !is V5LicenseStateB) return
        val day = (state.endTime - System.currentTimeMillis() / 1000) / (60 * 60 * 24) + 1
        if (day !in listOf(7L, 3L, 1L) || preferences.get731PopupLastSeenDay() == day) return
        preferences.set731PopupLastSeenDay(day)
        val journey = if (accountManager.isMaasEnabled) "MAAS" else "FAAS"
        val ui = HomeViewModel.TrialExpiredUI.valueOf("${journey}_D${day}_L1")
        deepLinkManager.popupQueue.addLast(DeepLinkManager.PopupEvent.ComposablePopup(PageEvent.TrialExpiringPopup(uiState = ui)))
    }

    fun setTrialExpiredUi(ui: HomeViewModel.TrialExpiredUI) {
        trialExpiredUi.value = ui
    }

    // Dismissing a level shows the next one at once; an L3 level has none.
    fun advanceTrialUi(current: HomeViewModel.TrialExpiredUI, next: HomeViewModel.TrialExpiredUI? = null) {
        trackTrialPopup(current, "Dismiss")
        next?.let { deepLinkManager.actionFlow.value = DeepLinkManager.PopupEvent.ComposablePopup(PageEvent.TrialExpiringPopup(uiState = it)) }
    }

    fun trackTrialTap(ui: HomeViewModel.TrialExpiredUI) = trackTrialPopup(ui, "Tap")

    // Plans are bought on the web pages, opened with the web console's auto-login.
    fun showShortOffer(request: OfferRequest) = openOffer(request, WebUrls.renewSubscriptionUrl())

    fun showMaasOffer(request: OfferRequest) = openOffer(request, AppConfig.maasPageUrl)

    fun showPrimaryOffer(request: OfferRequest) = openOffer(request, WebUrls.subscriptionUrl())

    private fun openOffer(request: OfferRequest, url: String) {
        trackTrialPopup(request.uiState, "Accept")
        checkExternalBrowserUrl(url, true)
    }

    private fun trackTrialPopup(ui: HomeViewModel.TrialExpiredUI, action: String) =
        Analytics.logEventWithTwoProperties("Trial Expiring Popup Clicked", "Content", ui.name, "Event Action", action)

    enum class BottomNavState(val iconName: String) {
        HOME("Home"),
        FDN("FDN"),
        MENU("Menu")
    }

    companion object {
        const val EXTERNAL_BROWSER_TAG = "openExternalBrowser"
        const val EXTERNAL_BROWSER_RETRY_TAG = "openExternalBrowserRetry"
        const val ELVORO_COM_DOMAIN = "elvoro.com"
        const val ELVORO_CN_DOMAIN = "elvoro.cn"
        const val ELVORO_MINI_SCHEME = "furbomini"

        private val baseUrl: String
            get() = AppConfig.webBaseUrl.replace("https://", "")

        /**
         * Plain concatenation, so this needs webBaseUrl to end in "/".
         */
        val accountUrl: String
            get() = baseUrl + "account"

        val dogNannyPlanUrl: String
            get() = "${baseUrl}plan/furbodognanny"

        // The web console's pages that DeepLinkManager opens, signed in.
        fun homeUrl(): String = baseUrl

        fun utmHomeUrl(): String = baseUrl

        fun deviceUrl(): String = baseUrl + "account/devices"

        fun petProfileUrl(): String = baseUrl + "account/pets"

        fun getUpdateCardUrl(): String = WebUrls.updateCardUrl()
    }
}
