package app.ui.nav

import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.ui.base.BaseViewModel
import logging.Logger

class FaqViewModel (private val accountManager: ElvoroAccountManager): BaseViewModel() {


    private var tag: String = "FaqViewModel"
    override fun getTag(): String {
        return this.tag
    }
    fun getAccountKey():String {
        return accountManager.getAccountKey()
    }

    /**
     * Replaces the name getTag returns. The onCleared log line does not include it.
     */
    fun setTag(name: String) {
        tag = name
    }

    override fun onCleared() {
        super.onCleared()
        Logger.log("onCleared()")
    }
}
