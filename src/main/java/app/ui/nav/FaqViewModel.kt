/*
 * ViewModel for the FAQ screen that exposes the account manager's locale and a log tag that can be
 * renamed.
 */
package app.ui.nav

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import logging.Logger

class FaqViewModel (private val accountManager: ElvoroAccountManager): BaseViewModel() {


    private var currentTag: String = "FaqViewModel"
    override val tag: String
        get() = this.currentTag
    /**
     * The returned value is accountManager.locale, passed on as is.
     */
    fun getAccountKey():String {
        return accountManager.locale
    }

    fun setTag(name: String) {
        currentTag = name
    }

    override fun onCleared() {
        super.onCleared()
        Logger.debug("onCleared()")
    }
}
