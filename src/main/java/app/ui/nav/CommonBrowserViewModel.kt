/*
 * Decides whether a web view should hand a URL to DeepLinkManager instead of loading it, logging
 * under a tag that can be renamed.
 */
package app.ui.nav

import com.ixvonor.elvoro.ui.base.BaseViewModel
import com.ixvonor.elvoro.util.DeepLinkManager
import logging.Logger

class CommonBrowserViewModel(val deepLinkManager: DeepLinkManager) : BaseViewModel() {


    companion object {
        const val DEEP_LINK_PREFIX = "elvoro://"
    }

    private var currentTag: String = "CommonBrowserViewModel"
    override val tag: String
        get() = this.currentTag

    fun handleDeepLink(url: String?): Boolean {
        val b = url != null && deepLinkManager.checkWebUrl3(url)
        return b
    }

    fun shouldOverrideUrlLoading(url: String?): Boolean {
        Logger.debug("$tag  overrideUrlLoading(), url: $url")
        if (url != null) {
            if (url.startsWith(DEEP_LINK_PREFIX) && handleDeepLink(url)) {
                return true
            }
        }
        return false
    }

    /**
     * The new name replaces the tag in every later log line, including the one in onCleared.
     */
    fun setTag(name: String) {
        currentTag = name
    }
    override fun onCleared() {
        super.onCleared()
        Logger.debug("$tag  onCleared()")
    }


}
