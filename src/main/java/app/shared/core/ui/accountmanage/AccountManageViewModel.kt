package app.shared.core.ui.accountmanage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvonor.elvoro.ElvoroRedDotManager
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.ui.base.BaseViewModel

/**
 * The subscription-management page: whether the account's cameras came as a bundle (its
 * subscription is then cancelled through support), and the update-card row's red dot.
 */
class AccountManageViewModel(
    val deviceManager: DeviceManager,
    val redDotManager: ElvoroRedDotManager,
) : BaseViewModel() {
    override val tag = "AccountManageViewModel"

    private var shownRedDot: Boolean? = null

    private val _redDotChanged = MutableLiveData<Boolean?>()

    /** The update-card row's red dot, posted only when it differs from the last check. */
    val redDotChanged: LiveData<Boolean?> = _redDotChanged

    fun checkRedDot() {
        val redDot = redDotManager.isUpdateCardRedDot()
        if (redDot != shownRedDot) {
            shownRedDot = redDot
            _redDotChanged.value = redDot
        }
    }
}
