package com.ixvonor.elvoro.bt

interface BtStatusListener {
    fun onConnected()
    /**
     * error stays empty unless the status carries a failure message.
     */
    fun btStatusChange(setupStep: SetupStep, status: SetupStatus, error: String = "")
}
