/*
 * Gson-mapped network readings whose JSON keys match the property names. Every field except
 * rssiLevel has a default, so Kotlin callers must pass it.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

import com.google.gson.annotations.SerializedName as JsonKey

data class ElvoroNetworkInfo(
    @JsonKey("quality")
    val quality: Int = 0,

    @JsonKey("rssi")
    val rssi: Int = 0,

    @JsonKey("rssiLevel")
    val rssiLevel: RssiLevel,

    @JsonKey("noise")
    val noise: Int = 0,

    @JsonKey("lastFiveHbTime")
    val lastFiveHbTime: ArrayList<Int> = ArrayList(),

    @JsonKey("ssid")
    val ssid: String = "",
)
