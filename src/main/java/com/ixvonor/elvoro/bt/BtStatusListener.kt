package com.ixvonor.elvoro.bt

interface BtStatusListener {
    fun onConnected() {}

    /** The camera's Bluetooth link dropped, or the scan asks for the camera's Bluetooth to be woken. */
    fun onDisconnected() {}
    /**
     * error stays empty unless the status carries a failure message.
     */
    fun btStatusChange(setupStep: SetupStep, status: SetupStatus, error: String = "")
}
