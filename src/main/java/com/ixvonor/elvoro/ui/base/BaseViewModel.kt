package com.ixvonor.elvoro.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixvonor.elvoro.device.DeviceEventListener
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

    /**
     * How long the loading view may stay up; null gives the fragment's default timeout.
     */
    var loadingDuration: Long? = null

    /**
     * Any non-null value makes the fragment show its generic error dialog.
     */
    val errorFlag = MutableLiveData<Boolean?>()

    fun setLoadingStatus(status: LoadingProgressStatus?) {
        loadingStatus.value = status
    }

    open var requestId: Long? = null

    var title: String = ""

    /**
     * The listener callbacks are empty no-ops, so subclasses override only the events they handle.
     */
    override fun onConnected() {

    }

    override fun onDisconnected() {

    }

    override suspend fun onP2PStatusChanged(deviceIndex: Int, deviceId: String, status: P2PStatus) {
    }

    override fun onReady() {
    }

    override fun onError() {
    }

    override fun onRelease() {
    }

    override fun onInitFailed(error: DeviceManager.InitFail) {
    }

    override fun onStart() {

    }

    override fun onStop() {
    }
}
