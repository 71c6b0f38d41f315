package com.ixvonor.elvoro.device

import com.ixvonor.elvoro.device.p2p.P2PStatus

interface DeviceEventListener {
    fun onDisconnected()
    fun onConnected()

    fun onError()
    fun onStart()
    fun onStop()
    fun onRelease()

    fun onInitFailed(error: DeviceManager.InitFail)

    fun onReady()

    /**
     * This is a suspend function, so callers must invoke it from a coroutine.
     */
    suspend fun onP2PStatusChanged(deviceIndex: Int, deviceId: String, status: P2PStatus)

    // The outcomes of DeviceManager's polls (unbind, a newly bound device, a Wi-Fi change); a
    // listener overrides those it waits for.
    fun onUnbindSucceeded() = Unit
    fun onUnbindFailed() = Unit
    fun onCheckUpdateSucceeded() = Unit
    fun onCheckUpdateFailed() = Unit
    fun onWifiChanged() = Unit
    fun onWifiRefreshFailed() = Unit
}
