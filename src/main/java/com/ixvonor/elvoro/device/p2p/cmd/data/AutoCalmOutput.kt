/*
 * Carries the three auto-calm settings under the same Gson names as AutoCalm, without the
 * supported audio list.
 */
package com.ixvonor.elvoro.device.p2p.cmd.data

import com.google.gson.annotations.SerializedName

data class AutoCalmOutput(
    @SerializedName("enable") val enable: Int = 0,
    @SerializedName("startAudio") val startAudio: Int = 0,
    @SerializedName("treatToss") val treatToss: Int = 0
)
