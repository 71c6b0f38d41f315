/*
 * Wraps the network list read from the JSON key ap_list; the list is nullable, so callers must
 * handle its absence.
 */
package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class WifiItemList(
    @SerializedName("ap_list")
    var apList: List<WifiItem>?
)
