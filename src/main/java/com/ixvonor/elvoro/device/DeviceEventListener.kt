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
}
