package com.ixvonor.elvoro.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.shared.core.device.DeviceEventListener
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.device.p2p.P2PStatus

/**
 * Base ViewModel to track loading state.
 */
abstract class BaseViewModel : ViewModel(), DeviceEventListener {
    abstract val tag: String

    enum class LoadingProgressStatus {
        SHOW,
        SHOW_WITH_TRANSLUCENT,
        DISMISS,
        DISMISS_WITH_CHECK
    }

    /**
     * Holds the last requested loading indicator state for the UI to observe.
     */
    var loadingStatus = MutableLiveData<LoadingProgressStatus>()

    open var requestId: Long? = null

    var title: String = ""

    /**
     * The listener callbacks are empty no-ops, so subclasses override only the events they handle.
     */
    override fun onBind() {

    }

    override fun onUnbind() {

    }

    override suspend fun onP2pStatus(event: Int, errCode: String, status: P2PStatus) {
    }

    override fun onRefresh() {
    }

    override fun onReset() {
    }

    override fun onDestroy() {
    }

    override fun onInitFailed(error: DeviceManager.InitFail) {
    }

    override fun onDeviceChanged() {

    }

    override fun onClose() {
    }
}
