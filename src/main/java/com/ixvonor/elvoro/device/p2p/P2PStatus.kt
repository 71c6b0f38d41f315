/*
 * Connection and initialisation states, each paired with a fixed integer code from 0 to 11.
 */
package com.ixvonor.elvoro.device.p2p

enum class P2PStatus(val value: Int) {
    None(0),
    InitSuccess(1),
    InitFail(2),
    Disconnect(3),
    Connecting(4),
    Connected(5),
    ConnectFail(6),
    ConnectAuthFail(7),
    ConnectDTLSAuthFail(8),
    ConnectTimeout(9),
    ConnectAuthStart(10),
    ConnectDTLSAuthStart(11),
}
