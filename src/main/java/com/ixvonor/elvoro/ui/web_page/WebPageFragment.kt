/*
 * Shows a web page in a WebView that is built at runtime and placed in the binding's container.
 * initViewModel picks the URL, back-navigation flag and toolbar title from the fragment arguments
 * or the generated nav args, then creates the WebView. onViewCreated loads the stored URL if one
 * was set by then. When the page is ready, license, account and device data from preferences are
 * sent into it. Dialog events from the deep link manager start cancelling or resuming a
 * subscription, and the cancel result either pops back to the menu or shows a toast.
 */
package com.ixvonor.elvoro.ui.web_page

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.ui.nav.CommonBrowserViewModel
import com.google.gson.Gson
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
    private var pendingPath: String? = null
    private var navTitle = ""


    /**
     * Back is first offered to handleBackPress2. Only when that returns false does the flag choose
     * between popping to the home destination, which stays on the stack because inclusive is
     * false, and the base behaviour.
     */
    override fun handleBackPress() {
        if (!handleBackPress2()) {
            if (isNeedBackToHome) {
                findNavControllerOrNull()?.popBackStack(viewModel.deepLinkManager.homeFragmentId, false)
            } else {
                super.handleBackPress()
            }
        }
    }

    override fun initViews() {
        // Nothing.
    }

    override fun initViewModel() {
        setToolBarState(ToolBarState.ShowEmpty)
        // A non-empty url argument wins, and an empty or missing one falls back to
        // navArgs.urlValue. With no arguments bundle at all, pendingPath stays null, no page is
        // loaded, and isNeedBackToHome stays false.
        arguments?.let {
            val url = it.getString(URL_KEY)
            if (url?.isNotEmpty() == true) {
                pendingPath = url
            } else {
                pendingPath = navArgs.urlValue
            }
            isNeedBackToHome = it.getBoolean(NEED_BACK_TO_HOME_KEY, false)
            navTitle = it.getString(NAV_TITLE_KEY, "")
        }

        // The nav-args title takes priority over NAV_TITLE_KEY. When both are empty no title event
        // is sent, so the toolbar keeps the ShowEmpty state set above.
        if (navArgs.titleValue.isNotEmpty()) {
            viewModel.deepLinkManager.navigationEvents.value =
                DeepLinkManager.DeepLinkEvent.SetToolBarTitle(navArgs.titleValue)
        } else {
            if (navTitle.isNotEmpty()) {
                viewModel.deepLinkManager.navigationEvents.value =
                    DeepLinkManager.DeepLinkEvent.SetToolBarTitle(navTitle)
            }
        }

        // Without a context no WebView is created, so getWebView returns null and initWebView is
        // skipped.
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
        // Only CancelSubscription and ResumeSubscription reach the view model. TitleChanged and
        // any other event are logged and ignored.
        viewModel.deepLinkManager.dialogEvents.observe(viewLifecycleOwner, Observer {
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
                    WebPageViewModel.CancelSubscriptionStatus.SUCCESS -> {
                        // The success flag is stored on the deep link manager before popping back
                        // to menuFragment, which is kept on the stack. The flag therefore outlives
                        // this fragment's view.
                        viewModel.deepLinkManager.isCancelSubscriptionSuccess = true
                        findNavControllerOrNull()?.popBackStack(R.id.menuFragment, false)
                    }
                    WebPageViewModel.CancelSubscriptionStatus.UPDATE_LICENSE_FAIL -> {
                        showToast(getString(R.string.g_update_license_failed))
                    }
                    WebPageViewModel.CancelSubscriptionStatus.NETWORK_ERROR -> {
                        showToast(
                            getString(R.string.g_connection_fail_internet_msg)
                        )
                    }
                    // Other errors give the user no feedback beyond the log line above.
                    WebPageViewModel.CancelSubscriptionStatus.OTHER_ERROR -> {
                        // DO NOTHING
                    }
                }
            }
        })
    }

    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        // The override decision is delegated to the activity-scoped tracker view model.
        return tracker.shouldOverrideUrlLoading(url)
    }

    /**
     * On a loading timeout this only logs a warning and does not hide any loading view itself.
     */
    override fun dismissLoadingView() {
        Logger.warn("$TAG loadingTimeout")
    }

    override fun onPageReady(view: WebView?) {
        // Stored account info is used when it is non-null and non-empty. Otherwise the fallback
        // user is built with the current locale tag and serialized with Gson.
        view ?: return
        // Without a signed-in account, a placeholder user serialized as JSON is sent instead.
        val accountInfo = viewModel.preferences.getAccountInfo()?.takeIf { it.isNotEmpty() }
            ?: Gson().toJson(createTestUser(Utility.getLocaleTag(true)))

        view.sendWebviewInfo(
            license = viewModel.preferences.getLicenseFeature(),
            accountInfo = accountInfo,
            deviceInfo = viewModel.preferences.getDeviceInfo()
        )

    }

    /**
     * All fields are fixed values except Locale, which comes from the caller.
     */
    private fun createTestUser(locale: String): User {
        return User(
            Email = "user@mail.example",
            Phone = "+1234567890",
            AccountId = "AccountId",
            CognitoId = "CognitoId",
            CognitoToken = "CognitoToken",
            Locale = locale,
            serviceRegion = "US",
            mfaAuthCode = "",
            mfaAuthCodeCandidate = "",
            Status = "Status",
            Type = "type",
            timezone = "America/New_York"
        )
    }

    override fun onDestroyView() {
        // Clearing the path means a later onViewCreated loads nothing unless initViewModel sets it
        // again.
        pendingPath = null
        mWebView?.let { webView ->
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            requireBinding().webViewContainer.removeView(webView)
            webView.destroyWebView()
            mWebView = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$TAG onViewCreated()")
        // showLoading runs just before the load. A null pendingPath, such as after onDestroyView
        // or when no URL was found, skips both steps.
        pendingPath?.let { webUrl ->
            showLoading()
            Logger.info("$TAG webUrl: $webUrl")
            loadUrlWithParams(webUrl)
        }
    }

}
