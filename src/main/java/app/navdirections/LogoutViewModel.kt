/*
 * Starts LogoutHelper.clearData in a coroutine on viewModelScope and returns at once. The tag
 * property reads currentTag on every access, so setTag changes the log tag right away.
 */
package app.navdirections

import androidx.lifecycle.viewModelScope
import app.media.LogoutHelper
import com.ixvonor.elvoro.ui.base.BaseViewModel
import kotlinx.coroutines.launch

class LogoutViewModel(
    private val logoutHelper: LogoutHelper
): BaseViewModel() {
    private var currentTag = "DeviceSettingViewModel"

    override val tag: String
        get() = currentTag

    fun setTag(tag: String) {
        this.currentTag = tag
    }


    fun clearData() {
        viewModelScope.launch {
            logoutHelper.clearData()
        }
    }

}
