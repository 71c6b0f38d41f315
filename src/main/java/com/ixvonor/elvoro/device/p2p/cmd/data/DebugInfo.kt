/*
 * Gathers live-stream debug figures in mutable fields that start as null, zero or empty, plus a
 * new St_AvStatus from the IOTC library.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

import com.tutk.IOTC.St_AvStatus

class DebugInfo {
    // Live Stream/ DebugInfo
    var resolution: QualityType? = null
    var bitrate = 0
    var frameRate = 0
    var connectType: String = ""
    var sessionConnectionTime: Long = 0
    var channelConnectionTime: Long = 0
    var decodeFirstFrameTime: Long = 0
    var firstFrameTime: Long = 0
    var avStatus = St_AvStatus()
}
