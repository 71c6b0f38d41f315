/*
 * Shows an FAQ web page in a fragment. A WebView is built in code during view-model setup, added
 * to the binding's container, and loaded with a URL that is built once from the base URL and the
 * navigation arguments. The base browser class drives loading and back handling through the
 * overrides here, and URL-loading decisions go to an activity-scoped CommonBrowserViewModel. On
 * view teardown the WebView is blanked, detached, destroyed and dropped, so a recreated view gets
 * a new one.
 */
package com.ixvonor.elvoro.ui.web_faq

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.navigation.fragment.navArgs
import com.ixvonor.elvoro.ElvoroConfigManager
import com.ixvonor.elvoro.R
import app.databinding.FaqFragmentBinding
import app.ui.nav.CommonBrowserViewModel
import app.ui.nav.FaqFragmentArgs
import app.ui.nav.FaqViewModel
import app.util.destroyWebView
import com.ixvonor.elvoro.ui.base.BaseBrowserFragment
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment.ToolBarState
import ui.base.compose_component.ToolBarWithIcons
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FaqFragment : BaseBrowserFragment<FaqFragmentBinding>() {

    override val logTag = "FaqFragment"

    /**
     * The base class writes this through setBinding and reads it through bindingOrNull.
     */
    private var currentBinding: FaqFragmentBinding? = null
    override val viewModel: FaqViewModel by viewModel()

    /**
     * Activity scope gives every fragment of the same activity the same instance, which also
     * serves as the tracker.
     */
    private val webViewModel: CommonBrowserViewModel by activityViewModel()

    private var webView: WebView? = null
    override val layoutId = R.layout.faq_fragment

    private val navArgs by navArgs<FaqFragmentArgs>()

    /**
     * Built on first read in onViewCreated, when navArgs and viewModel are available, then kept
     * for the fragment's lifetime, even when its view is recreated.
     */
    private val url by lazy {
        buildUrl(this)
    }

    companion object {
        const val ENTRY_2SV_INTRO = "2sv_intro"
        const val ENTRY_NEWSIGNIN_ALERT = "newsignin_alert"
        const val ENTRY_HOMEPAGE = "homepage"
        const val ENTRY_SETUP_DEVICE = "setup_device"
        const val ENTRY_SETUP_NOGREEN = "setup_nogreen"
        const val ENTRY_SETUP_BLE_FAIL = "setup_ble_fail"
        const val ENTRY_SETUP_NOWIFILIST = "setup_nowifilist"
        const val ENTRY_SETUP_SMTHNGWRNG_FB = "setup_smthngwrng_fb"
        const val ENTRY_SETUP_SMTHNGWRNG_INET = "setup_smthngwrng_inet"
        const val ENTRY_SETUP_WRONG_WIFIPW = "setup_wrong_wifipw"
        const val ENTRY_SETUP_PET_TYPE = "setup_pet_type"
        const val ENTRY_SETUP_ADAPTER_ONBOARDING = "setup_adapter_onboarding"
        const val ENTRY_FW_UPDATE_FAIL = "fw_update_fail"
        const val ENTRY_UNABLE_TO_CONNECT = "unable_to_connect"
        const val ENTRY_AUTOTRACKING_INTRO = "autotracking_intro"
        const val ENTRY_PSP_ACTIVATE = "psp_activate"
        const val ENTRY_DAILY_HIGHLIGHT = "daily_highlight"
        const val ENTRY_SIGN_UP_REMINDER = "sign_up_reminder"
        const val ENTRY_ELVORO_REFERRAL = "elvoro_referral"

        /**
         * The base URL from ElvoroConfigManager is followed by a query string from a Uri.Builder
         * that has only query parameters. With entry "homepage" and no productId, the result is
         * the base URL plus "?platform=android&entry=homepage&locale=<getAccountKey()>". The
         * builder encodes each value.
         */
        private fun buildUrl(fragment: FaqFragment): String {
            return StringBuilder().apply {
                append("${ElvoroConfigManager.getEnvRecordUrl()}")
                val builder = Uri.Builder()
                builder.appendQueryParameter("platform", "android")
                // An empty entry or productId leaves that parameter out, but locale is always
                // appended, even when getAccountKey returns an empty value.
                if (fragment.navArgs.entry.isNotEmpty()) {
                    builder.appendQueryParameter("entry", fragment.navArgs.entry)
                }
                if (fragment.navArgs.productId.isNotEmpty()) {
                    builder.appendQueryParameter("product_id", fragment.navArgs.productId)
                }
                builder.appendQueryParameter("locale", fragment.viewModel.getAccountKey())
                append(builder.build())
            }.toString()
        }
    }

    override fun handleBackPress() {
        // The base back handling runs only when handleBackPress2 returns false and the WebView is
        // ready; in every other case this method does nothing more.
        if (!handleBackPress2() && isWebViewReady()) {
            super.handleBackPress()
        }
    }

    override fun initViews() {
        requireBinding().viewModel = viewModel
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViewModel() {
        super.initViewModel()

        setToolBarState(
            ToolBarState.ShowTitle {
                ToolBarWithIcons(title = getString(R.string.faq_nav))
            }
        )

        // With no context attached, no WebView is created and getWebView stays null.
        context?.let {
            webView = WebView(it)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            // setup WebView
            webView?.layoutParams = params
            // add WebView to the root container
            requireBinding().webViewContainer.addView(webView)
            // Runs after the view is in the container, so the WebView is set up once it is in the
            // layout.
            initWebView()
        }
    }

    override fun initListeners() {
        // do nothing
    }

    /**
     * Every URL decision is handed to the activity-scoped view model through tracker.
     */
    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        return tracker.shouldOverrideUrlLoading(url)
    }

    override val tracker: CommonBrowserViewModel
        get() = webViewModel

    override fun getWebView(): WebView? = webView

    override fun onPageReady(view: WebView?) {
    }

    override fun onWebViewAttached(view: WebView?) {
        // Replaces the WebView created in initViewModel with whatever view the base class passes,
        // including null.
        webView = view
    }

    override val bindingOrNull: FaqFragmentBinding? get() = currentBinding

    override fun setBinding(binding: FaqFragmentBinding?) {
        this.currentBinding = binding
    }

    override fun dismissLoadingView() {
        // Only logs on timeout; the loading view shown in onViewCreated is not hidden here.
        Logger.debug("$logTag loadingTimeout")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$logTag onViewCreated()")
        // The loading view is shown before the first read of url, so any delay while the URL is
        // built happens behind it.
        showLoading()
        Logger.info("$logTag url: $url")
        loadUrlWithParams(url)
    }

    override fun onDestroyView() {
        Logger.info("$logTag onDestroyView()")

        // The WebView is blanked, removed, destroyed and set to null in that order, all before
        // super.onDestroyView, because requireBinding still needs the binding to reach the
        // container.
        webView?.let {
            // 停止並清空內容
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)

            // 從 View 階層中移除
            requireBinding().webViewContainer.removeView(it)

            // 顯式銷毀 WebView 的核心模組
            it.destroyWebView()

            // 將引用設為 null
            webView = null
        }

        super.onDestroyView()
    }
}
