/*
 * Callbacks for a failed command send, with its error code, and for a receive error.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

interface P2PCmdErrorListener {

    fun onSendCmdFail(deviceIndex: Int, p2pCmd: P2PCmd, error: Int)

    fun onReceiveAvError()
}
