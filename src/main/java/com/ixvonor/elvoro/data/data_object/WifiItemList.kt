package com.ixvonor.elvoro.data.data_object

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as c

/**
 * The list may be null, so callers must handle absent as well as empty.
 */
@StabilityInferred(parameters = 0)
data class WifiItemList(
    @c("ap_list")
    var apList: List<WifiItem>?
)
