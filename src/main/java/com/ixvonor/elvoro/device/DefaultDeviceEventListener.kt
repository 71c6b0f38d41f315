/*
 * Gives every DeviceEventListener callback that has no body in the interface an empty
 * implementation, including the suspend P2P status callback, which returns at once. The class is
 * abstract only so that it must be subclassed, and a listener then overrides just the events it
 * handles.
 */
package com.ixvonor.elvoro.device

import androidx.compose.runtime.internal.StabilityInferred
import com.ixvonor.elvoro.device.p2p.P2PStatus

@StabilityInferred(parameters = 1)
abstract class DefaultDeviceEventListener : DeviceEventListener {
    override fun onDisconnected(): Unit = Unit

    override fun onConnected(): Unit = Unit

    override fun onError(): Unit = Unit

    override fun onStart(): Unit = Unit

    override fun onStop(): Unit = Unit

    override fun onRelease(): Unit = Unit

    override suspend fun onP2PStatusChanged(
        deviceIndex: Int,
        deviceId: String,
        status: P2PStatus,
    ) = Unit

    override fun onReady() : Unit = Unit

    override fun onInitFailed(error: DeviceManager.InitFail) : Unit = Unit
}
