package com.ixvonor.elvoro.device.p2p.cmd.data

import com.google.gson.annotations.SerializedName as c

/**
 * Every property has a default, so DeviceInfo() can be built with no arguments; all Int fields
 * start at 0 except VOL, which starts at 70.
 */
data class DeviceInfo(
    @c("CAM")
    var CAM: Int = 0,
    @c("NV")
    var NV: Int = 0,
    @c("BA")
    var BA: Int = 0,
    @c("VER")
    var VER: String = "0",
    @c("LIB")
    var LIB: String = "234.900",
    @c("NEW_VER")
    var NEW_VER: String = "0",
    @c("NEW_LIB")
    var NEW_LIB: String = "",
    @c("VOL")
    var VOL: Int = 70,
    @c("SC")
    var SC: Int = 0,
    @c("treat_tossing_profile")
    var treatTossProfile: Int = 0,
    @c("live_tracking")
    var liveTracking: Int = 0,
    @c("cr_tracking")
    var crTracking: Int = 0,
    @c("patrolMode")
    var patrolMode: Int = 0,
    @c("liveAutoZoom")
    var liveAutoZoom: Int = 0,
    @c("crAutoZoom")
    var crAutoZoom: Int = 0,
    @c("voiceControl")
    var voiceControl: Int = 0,
)
