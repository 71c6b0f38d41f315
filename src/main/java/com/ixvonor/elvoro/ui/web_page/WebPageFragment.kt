package com.ixvonor.elvoro.ui.web_page

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.ui.nav.CommonBrowserViewModel
import com.google.gson.Gson
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.User
import com.ixvonor.elvoro.ui.base.BaseBrowserFragment
import com.ixvonor.elvoro.util.DeepLinkManager
import app.databinding.WebCommonFragmentBinding
import app.util.destroyWebView
import app.util.findNavControllerOrNull
import app.util.sendWebviewInfo
import app.util.showToast
import logging.Logger
import nav.webpage.WebPageFragmentArgs
import org.json.JSONArray
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media.Utility

class WebPageFragment : BaseBrowserFragment<WebCommonFragmentBinding>() {

    companion object {
        /** Argument key for the URL of the page to open. */
        const val URL_KEY = "url"

        /**
         * @see navTitle. Argument key for a toolbar title known in advance.
         **/
        const val NAV_TITLE_KEY = "web_nav_title"

        /**
         * @see isNeedBackToHome. Argument key: back navigation returns to the home destination.
         */
        const val NEED_BACK_TO_HOME_KEY = "isNeedBackToHome"
    }

    override val viewModel: WebPageViewModel by viewModel()

    override val tracker: CommonBrowserViewModel by sharedViewModel()

    private val navArgs by navArgs<WebPageFragmentArgs>()
    override val layoutId: Int
        get() = R.layout.web_common_fragment
    private val TAG: String = "WebPageFragment"
    override val logTag get() = TAG
    private var mWebView: WebView? = null
    override fun getWebView() = mWebView
    private var isNeedBackToHome: Boolean = false
    private var navTitle = ""


    /**
     * The WebView's own history is consumed first. Only when it has nothing to go back to does the
     * fragment navigate: to home if requested, otherwise up only while back is enabled.
     */
    override fun handleBackPress() {
        if (!handleWebViewBack()) {
            if (isNeedBackToHome) {
                // inclusive = false keeps the home destination on the stack and pops everything
                // above it.
                findNavControllerOrNull()?.popBackStack(viewModel.deepLinkManager.homeDestinationId, false)
            } else if (isBackEnabled()) {
                super.handleBackPress()
            }
        }
    }

    override fun initViews() {
        // Nothing.
    }

    override fun initViewModel() {
        setToolBarState(ToolBarState.ShowEmpty)
        // A non-empty URL argument wins over navArgs.urlValue. A null or empty string falls back
        // to the nav arg.
        arguments?.let {
            val url = it.getString(URL_KEY)
            if (url?.isNotEmpty() == true) {
                viewModel.deepLinkManager.setPendingPath(url)
            } else {
                viewModel.deepLinkManager.setPendingPath(navArgs.urlValue)
            }
            isNeedBackToHome = it.getBoolean(NEED_BACK_TO_HOME_KEY, false)
            navTitle = it.getString(NAV_TITLE_KEY, "")
        }

        // The nav-arg title takes precedence over the NAV_TITLE_KEY argument. If both are empty,
        // no title event is posted.
        if (navArgs.titleValue.isNotEmpty()) {
            viewModel.deepLinkManager.utmEvents.value =
                DeepLinkManager.DeepLinkEvent.SetToolBarTitle(navArgs.titleValue)
        } else {
            if (navTitle.isNotEmpty()) {
                viewModel.deepLinkManager.utmEvents.value =
                    DeepLinkManager.DeepLinkEvent.SetToolBarTitle(navTitle)
            }
        }

        // With no attached context no WebView is created, so mWebView stays null and initWebView
        // is skipped.
        context?.let {
            mWebView = WebView(it)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            mWebView?.layoutParams = params
            requireBinding().webViewContainer.addView(mWebView)

            initWebView()
        }
    }

    override fun initListeners() {
        viewModel.deepLinkManager.deepLinkEvents.observe(viewLifecycleOwner, Observer {
            it?.let { event ->
                Logger.info("$TAG DeepLinkManager webPageEvent: ${event::class.simpleName}")

                when (event) {
                    DeepLinkManager.DialogEvent2.CancelSubscription -> {
                        viewModel.cancelSubscription()
                    }
                    is DeepLinkManager.DialogEvent2.ResumeSubscription -> {
                        viewModel.resumeSubscription(event.promoteCode)
                    }
                    is DeepLinkManager.DialogEvent2.TitleChanged -> {
                    }
                    else -> Unit
                }
            }
        })

        viewModel.cancelSubscriptionStatus.observe(viewLifecycleOwner, Observer {
            it?.let { status ->
                Logger.info("$TAG cancelSubscriptionStatus: $status")

                when (status) {
                    // The deep-link manager is reactivated before popping to menuFragment, which
                    // stays on the stack.
                    WebPageViewModel.CancelSubscriptionState.SUCCESS -> {
                        viewModel.deepLinkManager.setActive(true)
                        findNavControllerOrNull()?.popBackStack(R.id.menuFragment, false)
                    }
                    WebPageViewModel.CancelSubscriptionState.UPDATE_LICENSE_FAIL -> {
                        showToast(getString(R.string.g_update_license_failed))
                    }
                    WebPageViewModel.CancelSubscriptionState.NETWORK_ERROR -> {
                        showToast(
                            getString(R.string.g_connection_fail_internet_msg)
                        )
                    }
                    WebPageViewModel.CancelSubscriptionState.OTHER_ERROR -> {
                        // DO NOTHING
                    }
                }
            }
        })
    }

    /**
     * Returning true tells the WebView not to load the URL itself, leaving it to handleUrl.
     */
    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        return tracker.handleUrl(url)
    }

    override fun dismissLoadingView() {
        Logger.warn("$TAG loadingTimeout")
    }

    override fun onPageReady(view: WebView?) {
        view ?: return
        // Without a stored locale, a placeholder user serialized as JSON is sent instead.
        val locale =
            if (viewModel.userState.locale?.isNotEmpty() == true) {
                viewModel.userState.locale
            } else {
                Gson().toJson(
                    createTestUser(Utility.getLocaleTag(true))
                )
            }


        val token = viewModel.userState.cognitoToken
        val license = viewModel.licenseState.license
        val uuid = viewModel.userState.deviceUuid
        // An unknown two-step state is reported as disabled.
        val isAuthEnabled = viewModel.userState.isTwoStepAuthEnabled() ?: false

        // Only the URL_KEY argument is checked, so a page opened through navArgs.urlValue gets a
        // null list even on the announcement page.
        val uuidList = if (
            arguments?.getString(URL_KEY)
                ?.contains(ElvoroConfigManager.getAnnouncementUrl()) == true
        ) getAnnounceReddotUuidString() else null

        view.sendWebviewInfo(
            token = token,
            license = license,
            locale = locale,
            uuid = uuid,
            isAuthEnabled = isAuthEnabled,
            uuidList = uuidList
        )

    }

    /**
     * Announcements with a null redDot2 are skipped. For example, three announcements with one
     * null give a two-element JSON array, and none give "[]".
     */
    private fun getAnnounceReddotUuidString(): String {
        val uuidList = ArrayList<String>()

        val redDotList = viewModel.userState.announcements

        redDotList?.forEach {
            it.redDot2?.let { uuid ->
                uuidList.add(uuid)
            }
        }

        Logger.debug("$TAG getAnnounceReddotUuidString() uuidList=$uuidList, redDotList=$redDotList")

        return JSONArray(uuidList).toString()
    }

    /**
     * Every field but locale is fixed, so only the locale reflects the device.
     */
    private fun createTestUser(locale: String): User {
        return User(
            email = "user@mail.example",
            phoneNumber = "+1234567890",
            accountId = "AccountId",
            cognitoId = "CognitoId",
            cognitoToken = "CognitoToken",
            locale = locale,
            country = "US",
            userLicenses = arrayListOf(),
            hasNewAnnouncement = false,
            registerType = "",
            cognitoSecret = "",
            status = "Status",
            accountType = "type",
            timezone = "America/New_York"
        )
    }

    override fun onDestroyView() {
        // Clears the pending path so a later view creation does not reload this page.
        viewModel.deepLinkManager.setPendingPath(null)
        mWebView?.let { webView ->
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            requireBinding().webViewContainer.removeView(webView)
            webView.destroyWebView()
            mWebView = null
        }
        // The WebView is torn down while the binding is still available to requireBinding().
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$TAG onViewCreated()")
        // A page is loaded only when a pending path is set. The loading view shown here has no
        // dismissal in this class beyond the timeout log.
        viewModel.deepLinkManager.pendingPath?.let { webUrl ->
            showLoadingView()
            Logger.info("$TAG webUrl: $webUrl")
            loadWebUrl(webUrl)
        }
    }

}
