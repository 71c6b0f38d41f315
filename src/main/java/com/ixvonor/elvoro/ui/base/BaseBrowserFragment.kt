/*
 * Base fragment that hosts a WebView: it attaches the clients, loads URLs with extra query
 * parameters, handles back navigation and sends file uploads from web pages to the system chooser.
 * Subclasses supply the WebView, the URL override rule, page-ready handling and a tracker, and
 * initWebView must run before pages load so the clients are attached. When manual web history is
 * enabled, navigation is recorded in historyUrls and back steps replay that list instead of the
 * WebView's own back stack. An upload stores the page's callback in filePathCallback and starts
 * the chooser, and onActivityResult answers the callback and then clears it.
 */
package com.ixvonor.elvoro.ui.base

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.ui.nav.CommonBrowserViewModel
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.util.PetTypeHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import app.util.addQueryParam
import app.util.configureWebSettings

abstract class BaseBrowserFragment<T: ViewDataBinding>: BaseMVVMFragment<T>()  {

    private var pendingUrl: String? = null
    lateinit var webClient: WebViewClient
    lateinit var chromeClient: WebChromeClient
    /**
     * Callback of the upload the page is waiting on; set in onShowFileChooser, then answered and
     * cleared in onActivityResult.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var lastLoadTime: Long = 0

    /**
     * URLs in visit order, kept only when manual web history is enabled; back navigation treats
     * the last entry as the current page.
     */
    private val historyUrls = ArrayList<String>()

    abstract fun getWebView(): WebView?

    abstract fun onPageReady(view: WebView?)

    open fun onWebViewAttached(view: WebView?) {}

    abstract fun shouldOverrideUrl(
        view: WebView?,
        url: String?,
    ): Boolean

    abstract val tracker: CommonBrowserViewModel

    override fun initViewModel() {}

    open fun initWebView() {
        Logger.info("$logTag initWebView() ")
        getWebView()?.let {
            it.configureWebSettings()
            chromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?,
                ): Boolean {
                    Logger.info("$logTag onShowFileChooser()")
                    // A pending callback from an earlier chooser is answered with null first, so
                    // that request ends before the new callback replaces it.
                    val storedCallback = this@BaseBrowserFragment.filePathCallback
                    storedCallback?.onReceiveValue(null)
                    this@BaseBrowserFragment.filePathCallback = filePathCallback

                    val intentGet = Intent(Intent.ACTION_GET_CONTENT)
                    intentGet.addCategory(Intent.CATEGORY_OPENABLE)
                    intentGet.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    intentGet.type = "*/*"
                    val intent = Intent(Intent.ACTION_CHOOSER)
                    intent.putExtra(Intent.EXTRA_INTENT, intentGet)
                    startActivityForResult(
                        Intent.createChooser(intent, null),
                        REQUEST_FILE_CHOOSER
                    )

                    // Returning true tells the WebView the app will deliver the chosen files
                    // through the stored callback.
                    return true
                }
            }


            webClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    Logger.info("$logTag onPageFinished $url")
                    tracker.deepLinkManager.onUrlLoaded(url)
                    dismissLoading()
                    // Runs in lifecycleScope so the delayed onPageReady call is dropped if the
                    // fragment's lifecycle ends during the 300 ms wait.
                    lifecycleScope.launch {
                        delay(300)
                        onPageReady(view)
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    Logger.info("$logTag onPageStarted $url")
                }


                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest,
                    error: WebResourceError,
                ) {
                    super.onReceivedError(view, request, error)
                    Logger.info("$logTag onReceivedError()  ${error.errorCode} ${error.description}")
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView, request: WebResourceRequest
                ): Boolean {
                    Logger.info("$logTag shouldOverrideUrlLoading url: ${request.url}")
                    // The subclass decides first; true means it handled the URL and the WebView
                    // loads nothing.
                    if (shouldOverrideUrl(view, request.url.toString())) {
                        return true
                    }
                    // In manual history mode the app loads the URL itself and records it,
                    // returning true so the WebView does not also load it.
                    if (ElvoroApp.isManualWebHistoryEnabled()) {
                        view.loadUrl(request.url.toString())
                        historyUrls.add(request.url.toString())
                        Logger.warn("historyUrls: $historyUrls")
                        return true
                    }

                    return false
                }
            }
        }

        getWebView()?.webChromeClient = chromeClient
        getWebView()?.webViewClient = webClient
    }

    fun isWebViewReady(): Boolean {
        getWebView()?.url
        return true
    }

    fun reloadWebView() {
        getWebView()?.reload()
    }


    /**
     * Appends app_version and, when a pet type is set, pet_type before loading; history stores the
     * URL as passed in, without these parameters.
     */
    fun loadUrlWithParams(url: String) {
        var s = url
        s = s.addQueryParam("app_version", "7.46.0".replace("-develop", ""))
        PetTypeHelper.getWebPetTypeParameter()?.let { type ->
            s = s.addQueryParam("pet_type", type.value)
        }
        Logger.info("$logTag Url after add query parameters: $s")
        getWebView()?.loadUrl(s)
        if (ElvoroApp.isManualWebHistoryEnabled()) {
            historyUrls.add(url)
        }
    }

    fun canWebViewGoBack(): Boolean {
        if (ElvoroApp.isManualWebHistoryEnabled() == true) {
            // Needs at least two entries: the current page and one to go back to.
            return if (historyUrls.size < 2) false else true
        }
        val webBackForwardList = getWebView()?.copyBackForwardList()
        val canWebViewGoBack: Boolean = getWebView()?.canGoBack() ?: false

        webBackForwardList?.let { list ->
            if (list.currentIndex > 0) {
                val lastPageUrl = list.getItemAtIndex(list.currentIndex - 1).url
                val currentUrl = getWebView()?.url
                Logger.debug("$logTag canWebViewGoBack, lastPageUrl=$lastPageUrl, currentUrl=$currentUrl")
            }
        }
        return canWebViewGoBack
    }

    fun goBackInWebView() {
        if (ElvoroApp.isManualWebHistoryEnabled() == true) {
            // With history [A, B, C] this loads B and drops C, leaving [A, B]; the list must hold
            // at least two entries, which handleBackPress2 checks through canWebViewGoBack.
            getWebView()?.loadUrl(historyUrls[historyUrls.size - 2])
            historyUrls.removeLast()
        } else {
            getWebView()?.goBack()
        }
    }

    /**
     * Returns true when the WebView used the back press to go back one page, and false to let the
     * caller handle it.
     */
    fun handleBackPress2(): Boolean {
        if (canWebViewGoBack()) {
            goBackInWebView()
            return true
        }
        return false
    }


    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.info("$logTag onActivityResult()")

        // Handled only when an upload is pending and the request code matches; any other result
        // falls through to super.
        filePathCallback?.let {
            if (requestCode == REQUEST_FILE_CHOOSER) {
                if (data != null) {
                    val clipData = data.clipData
                    val url: String? = data.dataString
                    var dataToRequest: Array<Uri?>? = null
                    // A single pick comes back in dataString, so size defaults to 1; several picks
                    // set it to the ClipData item count, so three files give three slots.
                    var size = 1
                    if (clipData != null) {
                        size = clipData.itemCount
                    }
                    Logger.info("$logTag data count: $size")
                    dataToRequest = arrayOfNulls(size)
                    // If the user cancels, every slot stays null, so isHaveNull is true and the
                    // page receives null.
                    if (resultCode == Activity.RESULT_OK) {
                        if (clipData == null) {
                            dataToRequest = arrayOf(Uri.parse(url))
                        } else {
                            for (i in 0 until clipData.itemCount) {
                                val item: ClipData.Item = clipData.getItemAt(i)
                                dataToRequest[i] = item.uri
                            }
                        }
                    }

                    val isHaveNull = dataToRequest.any { it == null }
                    Logger.info("$logTag isHaveNull $isHaveNull")

                    try {
                        if (!isHaveNull) {
                            // requireNoNulls turns Array<Uri?> into the Array<Uri> the callback
                            // expects; the null check above keeps it from failing.
                            it.onReceiveValue(dataToRequest.requireNoNulls())
                        } else {
                            it.onReceiveValue(null)
                        }
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                } else {
                    it.onReceiveValue(null)
                }

                // Cleared so the next chooser starts fresh, and the return skips super for this
                // handled request.
                filePathCallback = null
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        // The WebView is paused before the fragment's own onPause, and in onResume it resumes
        // after super.
        getWebView()?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        getWebView()?.onResume()
    }

    companion object {
        /**
         * Request code that links the chooser result in onActivityResult to onShowFileChooser.
         */
        const val REQUEST_FILE_CHOOSER = 1212
    }
}
