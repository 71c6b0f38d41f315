package com.ixvonor.elvoro.data.data_object

import com.google.gson.annotations.SerializedName as c

/**
 * All four fields are non-null Strings that default to empty text.
 */
data class L10nResourceResponse(
    @c("Vdn_TypeformUrl") val vdnTypeFormUrl: String = "",
    @c("Fdn_Cancel_TypeformUrl") val fdnCancelTypeFormUrl: String = "",
    @c("Fdn_PastDue_Cancel_TypeformUrl") val fdnPastDueCancelTypeFormUrl: String = "",
    @c("FWUpdateTitle") val fwUpdateTitle: String = ""
)
