/*
 * Holds a device status record read by Gson. @SerializedName binds each property to its JSON key,
 * so a property can be renamed, as treatTossProfile is, without changing the key.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; through it
 * Gson keeps these defaults for keys missing from the JSON.
 */
data class DeviceInfo(
    @SerializedName("CAM")
    var CAM: Int = 0,
    @SerializedName("NV")
    var NV: Int = 0,
    @SerializedName("BA")
    var BA: Int = 0,
    @SerializedName("VER")
    var VER: String = "0",
    @SerializedName("LIB")
    var LIB: String = "234.900",
    @SerializedName("NEW_VER")
    var NEW_VER: String = "0",
    @SerializedName("NEW_LIB")
    var NEW_LIB: String = "",
    @SerializedName("VOL")
    var VOL: Int = 70,
    @SerializedName("SC")
    var SC: Int = 0,
    @SerializedName("treat_tossing_profile")
    var treatTossProfile: Int = 0,
    @SerializedName("live_tracking")
    var liveTracking: Int = 0,
    @SerializedName("cr_tracking")
    var crTracking: Int = 0,
    @SerializedName("patrolMode")
    var patrolMode: Int = 0,
    @SerializedName("liveAutoZoom")
    var liveAutoZoom: Int = 0,
    @SerializedName("crAutoZoom")
    var crAutoZoom: Int = 0,
    @SerializedName("voiceControl")
    var voiceControl: Int = 0,
)
