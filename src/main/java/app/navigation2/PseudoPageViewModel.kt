/*
 * View model that only sets a fixed tag and logs a debug line when cleared.
 */
package app.navigation2

import logging.Logger
import com.ixvonor.elvoro.ui.base.BaseViewModel

class PseudoPageViewModel : BaseViewModel() {
    override var tag = "PseudoPageViewModel"
    override fun onCleared() {
        super.onCleared()
        Logger.debug("onCleared()")
    }
}
